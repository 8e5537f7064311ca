/*
 * Pairs the settings view's callbacks for logout completion and bindable-user results with a
 * presenter that logs out and clears the cache.
 */
package app.settings;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;

public interface SettingsContract {

    interface SettingsView extends PageView {

        void onLogoutComplete();

        void showCanBindUserList(CanBindModeUserBean bean);
    }

    interface SettingsPresenter extends Presenter<SettingsView> {
        void logout();

        void clear();
    }

}
