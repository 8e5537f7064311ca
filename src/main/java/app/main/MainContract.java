/*
 * Declares the contract for the main screen. The view side offers display hooks for user info, ads
 * at numbered locations, sharing, praise, orders, feedback, login, permission results, status bar
 * styling, tabs and background colors. Most hooks take the Activity or Context they should use.
 * The presenter side adds app setup, storage permission requests and checks, marketing and
 * account-count fetches, a user-detail refresh and an update check. MainPresenter implements the
 * presenter side and calls these view hooks from bus events and network results.
 */
package app.main;

import android.app.Activity;
import android.content.Context;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.bean.picture.PhotoColorBean;

import app.ui.view.PageView;

import java.util.List;

public interface MainContract {

    interface View2 extends PageView {
        // ── 业务能力 ──────────────────────────────────────────────
        void updateUserInfo();

        void showLoginOutAd();

        void shareFile(Context context, String filePath);

        void showPraise(Activity activity);

        void showAdConfigList(List<GetAdTimePeriodConfigBean> list);

        void showVideo(Activity context);

        /**
         * MainPresenter fills operName and catalog from a scan-result event's content and hint.
         */
        void showScanResultAd(int adLocation, String operName, String catalog, Activity context);

        void showInitScanResultAd(int adLocation, Activity context);

        void showEngineerOrder();

        void showCustomService(Context context, String title);

        void showFeedBack();

        /**
         * MainPresenter passes the event's message as fileType and its isShow flag as addCallBack.
         */
        void showRecoverProgressAd(Activity activity, int progress, String fileType, boolean addCallBack);

        void showRecoverFinishAd(Activity activity, int adLocation, String fileType);

        void showScanPauseAd(Activity activity, String fileType);

        void showLogin();

        /**
         * The runnable is the event's completion callback, passed through unchanged.
         */
        void showPreviewDelDialog(Activity activity, String fileType, Runnable runnable);

        void showPhotoRepair(String path);

        /**
         * The activity is the event's context, or the main view's own context for locations 7 to
         * 10.
         */
        void showAdByLocation(int adLocation, String fileType, BaseActivity activity);

        void showFreeMakeOrder(int recoverType);

        void showSoftUpdate(SoftUpdateBean bean);

        void showPreLoadAd(Activity context);

        void showAdConfigs(Activity context, List<GetAdTimePeriodConfigBean> beanList);

        void showCanBindMobileUsers(CanBindModeUserBean userBean);

        void showRegisterReadWritePermissionsSuccess();

        void setIndicatorVisible(boolean visible);

        void setStatusBarIconWhite(boolean white);

        void showTab(int tab);

        void showBgColorList(List<PhotoColorBean> beanList);
    }

    interface Presenter extends mvp.Presenter<View2> {
        void initAppUtils(Context context);

        void requestWriteStoragePermission();

        void checkStoragePermission();

        void getMarketingResult();

        void getUserAccountNumList();

        void refreshUserDetail();

        void softUpdate();

    }
}
