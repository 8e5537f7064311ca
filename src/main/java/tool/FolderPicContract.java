/*
 * The contract between the installed-app list screen and its presenter. The view calls scanApps,
 * and the result comes back through showAppList.
 */
package tool;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.other.AppInfoBean;

import java.util.List;

/**
 * The installed-app list: the presenter lists the apps, largest first, and the view shows them.
 */
public interface FolderPicContract {

    interface View extends PageView {

        void showAppList(List<AppInfoBean> apps);
    }

    interface Presenter extends mvp.Presenter<View> {

        /**
         * Starts listing the apps; the result arrives through View.showAppList.
         */
        void scanApps();
    }
}
