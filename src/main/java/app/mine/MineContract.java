/*
 * Declares the page contract for the "mine" screen. MineView lists the callbacks a presenter uses
 * to push results and events to the screen. MinePresenter lists the requests the screen can make.
 * The presenter is typed on MineView through Presenter, which ties each presenter to one view
 * type.
 */
package app.mine;

import android.view.View;

import mvp.Presenter;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.my.UserRefundNumBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;

import java.util.List;

public interface MineContract {

    /**
     * Each method here receives one finished result or event, so the view does no loading itself.
     */
    interface MineView extends PageView {
        void startServiceChat(View view);
        void onNewServiceMessage(String messageId);
        void showGoodsList(GoodListBean data);
        void setUnreadFeedbackCount(int count);
        void showSoftUpdate(SoftUpdateBean data);
        void showNewVersion();
        void onLogin();
        void onUserInfoUpdated();
        void onLogout();
        void onAdDisliked();
        void showRefundNum(List<UserRefundNumBean> data);
        void showCanBindMobileUsers(CanBindModeUserBean data);
        void onUserDetailComplete();
        void refreshPage();
    }

    /**
     * Calls here start the loads whose results come back through MineView.
     */
    interface MinePresenter extends Presenter<MineView> {
        void loadServiceMessages(boolean isPersonChange);
        void loadUserDetail();

        void onServiceClick(View view);

        void loadGoodsList();

        void userUnreadFeedbackCount();

        void softUpdate();
    }
}
