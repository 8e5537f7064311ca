/*
 * Declares the contract for the engineer list screen: a view that shows engineer lists and reacts
 * to user-info updates and logout.
 */
package app.main;

import cn.misatix.data.http.core.bean.order.EngineerBean;

import app.ui.view.PageView;

import java.util.List;

public interface EngineerContract {

    interface View2 extends PageView {
        // ── 业务能力 ──────────────────────────────────────────────
        void showEngineerList(List<EngineerBean> beanList);

        void onUserInfoUpdated();

        void onLogout();
    }

    interface Presenter extends mvp.Presenter<View2> {
    }
}
