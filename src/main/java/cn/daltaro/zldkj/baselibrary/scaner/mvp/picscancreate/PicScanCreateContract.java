/*
 * Contract between the scan-create screen and its presenter: the presenter side requests storage
 * and camera permission, runs the standard check and uses the VIP trial, while the view side
 * receives their results along with finish requests, text to copy and ad triggers.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate;

import cn.misatix.data.http.core.bean.other.CheckStandardBean;

import app.ui.view.PageView;

public interface PicScanCreateContract {

    interface View2 extends PageView {

        void onServiceConfigUpdatedView();

        void onFinishRequest(String event);

        void onReset();

        // 检测标准化
        void onCheckStandardResult(CheckStandardBean checkStandardBean);

        // 复制文本到剪贴板
        void onCopyText(String copyText);

        // 检测标准化：VIP
        public void onCheckStandardVip(CheckStandardBean checkStandardBean);

        // 广告助手显示照片广告
        void onShowPhotoAd(int numbers);

        void onHideLoading();

        // 相机权限获取成功
        void showRegisterCameraPermissionsSuccess();

        // 读写权限获取成功
        void showRegisterReadWritePermissionsSuccess();
    }

    /**
     * View2 is the view type this presenter binds to.
     */
    interface Presenter extends mvp.Presenter<View2> {

        void requestReadWritePermission();

        // 检测标准化
        void checkStandard(String function_type);

        void useExperienceVip();

        void requestCameraPermission();
    }
}
