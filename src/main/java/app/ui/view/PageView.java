/*
 * Defines the calls a presenter makes on its screen: loading and progress dialogs in show/dismiss
 * pairs, messages, login state, night mode and reload. Presenters such as ImageSavePresenter pair
 * each show with a dismiss on both the success and error paths.
 */
package app.ui.view;

import androidx.fragment.app.FragmentActivity;

public interface PageView {

    /**
     * 显示加载状态
     */
    void showLoading();

    /**
     * 隐藏加载状态
     */
    void dismissLoadingDialog();

    void dismissLoadingCustomDialog();
    void dismissLoadingCustomMsgDialogOfNoCancelable();

    void showWheelProgressDialog(int progress,String message);

    void closeWheelProgressDialog();

    void showCollectSuccess();

    void showCancelCollectSuccess();

    /**
     * 显示自定义Msg加载状态
     */
    void showLoadingCustomMsgDialog(String msg);
    void showLoadingCustomMsgDialogOfNoCancelable(String msg);

    /**
     * 显示错误信息
     */
    void showError();

    void showLogoutView();

    void showLoginView();

    /**
     * 正常显示
     */
    void showNormal();

    /**
     * 显示异常错误信息
     */
    void showErrorMsg(String msg);

    /**
     * 显示toast
     */
    void showToast(String msg);


    void showLoadingDialog();
    void showLoadingDialogOfNoCancelable();
    void dismissLoadingDialogOfNoCancelable();

    /**
     * 夜间模式切换
     */
    void useNightMode(boolean isNight);

    /**
     * 重新加载
     */
    void reload();

    /**
     * Presenters use the returned activity as a Context, for example to reach the content resolver
     * when reading DocumentFile streams.
     */
    FragmentActivity getViewContext();
}
