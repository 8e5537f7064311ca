/*
 * Declares the contract for the common picture-creation screen. The view side receives results for
 * permissions, standard checks, random comments, rewards and relayed app events. The presenter
 * side exposes permission checks, checkStandard for a background color and loadCommentRandom.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import cn.misatix.data.http.core.bean.other.CheckStandardBean;

import app.ui.view.PageView;

public interface PicCommonCreateContract {
    interface PicCommonCreateView extends PageView {
        void onServiceConfigUpdatedView();

        void onFinishByActy(String acty);

        void onRefreshRequired();

        void onCheckStandardFailed(CheckStandardBean checkStandardBean);

        void onCommentLoaded(String comment);

        void onCheckStandardPassed(CheckStandardBean checkStandardBean);

        void onAwardReceived(int num);

        void onUserInfoUpdatedView();

        void showRegisterCameraPermissionsSuccess();

        void showRegisterReadWritePermissionsSuccess();
    }

    interface Presenter extends mvp.Presenter<PicCommonCreateView> {
        void checkReadWritePermission();

        void checkCameraPermission();

        void checkStandard(String bgColor);

        void loadCommentRandom();
    }
}
