/*
 * Runs the app's main screen: a bottom tab bar over one container into which four fragments are
 * added once and then only shown or hidden. setupTabs reads pageStatus and buttonText from
 * SimplifyUtil, picks the home fragment, visible tabs and labels, then hands a launch tab index to
 * showTab, which routes it through one of three selectors keyed by the same pageStatus. Direct
 * taps switch by view id, and every switch goes through switchFragment, which keeps
 * currentFragment pointing at the shown fragment. The class also serves the presenter's view
 * callbacks: update prompts, the bind-phone guide, customer service, feedback, and file sharing
 * that routes by path and extension and lowers a free-export counter.
 */
package cn.zalmevex.picture.recovery.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.AppHelper;
import helper.StatusBarUtil;
import app.helper.FilePathUtil;
import app.helper.BoldToast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.main.fragment.HomeFragment;
import cn.zalmevex.picture.recovery.ui.main.fragment.HomePicRepairFragment;
import cn.zalmevex.picture.recovery.ui.main.fragment.MyFragment;
import cn.zalmevex.picture.recovery.ui.main.fragment.ToolsFragment;
import cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m.PicManagerFragment;
import cn.misatix.app.general.module.mvp.feedback.ServiceFeedBackActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.BindPhoneConfigBean;
import cn.misatix.data.http.core.bean.other.SoftUpdateBean;
import cn.misatix.data.http.core.bean.picture.PhotoColorBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.UmengShareUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.misatix.inlandlib.ui.commom.popup.SharePopup;

import app.main.MainPresenter;
import app.main.MainContract;

import app.file.FileTypeUtil;
import util.FileOpenUtil;

import app.recover.scan.AndroidDataShareUtil;

import helper.ShareHelper;

import app.core.ActivityManager2;

import app.dialog.MessageDialog;
import app.dialog.BindPhoneDialog;
import app.dialog.UpdateDialog;

import base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseServiceActivity<MainPresenter> implements MainContract.View2 {


    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.ll_container_bottom)
    public LinearLayout llContainerBottom;

    @BindView(R.id.tv_tab_1)
    public TextView tvTab1;

    @BindView(R.id.tv_tab_2)
    public TextView tvTab2;
    @BindView(R.id.tv_tab_3)
    public TextView tvTab3;
    @BindView(R.id.tv_tab_4)
    public TextView tvTab4;

    @BindView(R.id.iv_tab_1)
    public ImageView ivTab1;
    @BindView(R.id.iv_tab_2)
    public ImageView ivTab2;
    @BindView(R.id.iv_tab_3)
    public ImageView ivTab3;
    @BindView(R.id.iv_tab_4)
    public ImageView ivTab4;
    @BindView(R.id.iv_h_service)
    public ImageView iv_h_service;

    @BindView(R.id.ll_tab_1)
    public LinearLayout llTab1;
    @BindView(R.id.ll_tab_2)
    public LinearLayout llTab2;
    @BindView(R.id.ll_tab_3)
    public LinearLayout llTab3;
    @BindView(R.id.ll_tab_4)
    public LinearLayout llTab4;
    @BindView(R.id.ll_container_tab)
    public LinearLayout llContainerTab;

    /**
     * Typed as BaseFragment because setupTabs may store a HomeFragment, a HomePicRepairFragment or
     * a ToolsFragment here, depending on pageStatus.
     */
    public BaseFragment homeFragment;

    public ToolsFragment toolsFragment;

    public PicManagerFragment picManagerFragment;
    public MyFragment myFragment;
    /**
     * Set first by setupTabs and then by every switchFragment call; switchFragment and
     * onActivityResult both dereference it, so nothing may switch tabs before setupTabs has run.
     */
    public BaseFragment currentFragment;

    /**
     * Created on first use by showBindPhoneGuide and reused afterwards, so repeat guides rebind
     * data onto the same dialog.
     */
    public BindPhoneDialog bindPhoneDialog;

    /**
     * Rebuilt by showSharePopup only when it is missing, has no content view, or belongs to
     * another context; otherwise the same popup is reused.
     */
    public SharePopup sharePopup;

    /**
     * Zero-based tab index being applied; the selectors set it on entry and reset it to -1 once
     * the fragment switch is done, so -1 means no switch in progress.
     */
    public int pendingTab = -1;

    /**
     * Highest launch index setupTabs accepts before it falls back to 0; pageStatus 6, 9, 1 and the
     * default branch set it, while 3, 4 and 7 keep the current value, which is 2 on first run.
     */
    public int maxTabIndex = 2;

    /**
     * Layout mode read from SimplifyUtil; it decides both the tab set built in setupTabs and which
     * selector showTab uses.
     */
    public int pageStatus = 3;
    /**
     * Label of the second tab in the full layouts; replaced by SimplifyUtil.getButtonText() in
     * setupTabs.
     */
    public String buttonText = "照片查找";

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void inject() {
        // Keeps an existing presenter, so a repeated inject call does not drop state held by the
        // first one.
        if (this.mPresenter == null) {
            this.mPresenter = new MainPresenter();
        }
    }

    @Override
    public void initToolbar() {
        // Delegates status bar styling for this activity's window to StatusBarUtil.
        StatusBarUtil.setStatusBar(this.mActivity, this.mActivity.getWindow());
    }

    @Override
    public void initEventAndData() {
        // Tabs are built before any presenter call, so any presenter result that reaches showTab
        // or the fragments finds currentFragment and the fragments in place; the account list is
        // fetched only for a logged-in user, and the bind-phone lookup only when
        // SimplifyUtil.isHarmonyOSNEXT() is true.
        this.setupTabs();
        this.mPresenter.softUpdate();
        if (SimplifyUtil.checkLogin()) {
            this.mPresenter.getUserAccountNumList();
        }
        this.mPresenter.loadAdConfigList();
        if (SimplifyUtil.isHarmonyOSNEXT()){
            this.mPresenter.loadCanBindMobileUsers();
        }
    }

    /**
     * Must run once the bound views exist, because it changes tab visibility, icons and labels and
     * then calls showTab.
     */
    public final void setupTabs() {

        // Read on every call, so a changed stored page status takes effect the next time tabs are
        // built.
        pageStatus = SimplifyUtil.getPageStatus();
        buttonText = SimplifyUtil.getButtonText();

        // Every fragment is created fresh here; the switch below may replace homeFragment and
        // toolsFragment again with new instances.
        homeFragment = HomeFragment.newInstance();
        picManagerFragment = PicManagerFragment.newInstance();
        toolsFragment = ToolsFragment.newInstance();
        myFragment = MyFragment.newInstance();


        homeFragment = HomePicRepairFragment.newInstance();


        new StringBuilder().append("pageStatus:").append(pageStatus);
        // Each branch sets which tab layouts are visible and their icons and labels; tabs it does
        // not touch keep their layout defaults.
        switch (pageStatus) {
            // Statuses 6 and 9 hide tab 2 and show tabs 1, 3 and 4, which is the three-tab layout
            // selectTabMedium maps as 0, 1, 2.
            case 9:
            case 6:
                homeFragment = HomeFragment.newInstance();
                toolsFragment = ToolsFragment.newInstance();

                llTab2.setVisibility(View.GONE);
                llTab3.setVisibility(View.VISIBLE);
                llTab4.setVisibility(View.VISIBLE);

                ivTab1.setImageResource(R.drawable.selector_tab_home);
                ivTab2.setImageResource(R.drawable.selector_tab_tool);
                ivTab3.setImageResource(R.drawable.selector_tab_manager);

                tvTab1.setText("首页");
                tvTab3.setText("照片管理");
                maxTabIndex = 2;
                break;
            // Status 3 shows the photo-repair home with tab 2 labelled from buttonText, and leaves
            // tab 4 and maxTabIndex as they are.
            case 3:
                homeFragment = HomePicRepairFragment.newInstance();
                toolsFragment = ToolsFragment.newInstance();

                llTab2.setVisibility(View.VISIBLE);
                llTab3.setVisibility(View.VISIBLE);

                ivTab1.setImageResource(R.drawable.selector_tab_home);
                ivTab2.setImageResource(R.drawable.selector_tab_tool);
                ivTab3.setImageResource(R.drawable.selector_tab_manager);

                tvTab1.setText("首页");
                tvTab2.setText(buttonText);
                tvTab3.setText("照片管理");
                break;
            // Status 1 is the two-tab layout: home holds a second ToolsFragment instance, separate
            // from toolsFragment, and only tabs 1 and 4 stay visible, so launch indices 0 and 1
            // are the only ones kept.
            case 1:
                homeFragment = ToolsFragment.newInstance();
                llTab2.setVisibility(View.GONE);
                llTab3.setVisibility(View.GONE);

                tvTab1.setText("首页");
                tvTab4.setText("我的");

                ivTab1.setImageResource(R.drawable.selector_tab_home);
                ivTab4.setImageResource(R.drawable.selector_tab_my);
                maxTabIndex = 1;
                break;
            // Status 4 differs from 3 only in hiding tab 2; showTab still routes it through
            // selectTabFull.
            case 4:
                homeFragment = HomePicRepairFragment.newInstance();
                toolsFragment = ToolsFragment.newInstance();

                llTab2.setVisibility(View.GONE);
                llTab3.setVisibility(View.VISIBLE);

                ivTab1.setImageResource(R.drawable.selector_tab_home);
                ivTab2.setImageResource(R.drawable.selector_tab_tool);
                ivTab3.setImageResource(R.drawable.selector_tab_manager);

                tvTab1.setText("首页");
                tvTab2.setText(buttonText);
                tvTab3.setText("照片管理");
                break;
            // Status 7 hides tabs 2 and 3 but keeps the photo-repair home; showTab routes it
            // through selectTabMedium.
            case 7:
                homeFragment = HomePicRepairFragment.newInstance();
                toolsFragment = ToolsFragment.newInstance();

                llTab2.setVisibility(View.GONE);
                llTab3.setVisibility(View.GONE);

                ivTab1.setImageResource(R.drawable.selector_tab_home);
                ivTab4.setImageResource(R.drawable.selector_tab_my);

                tvTab1.setText("首页");
                tvTab4.setText("我的");
                break;
            // Any other status, 2 for instance, shows all four tabs with the plain home and allows
            // launch indices up to 3.
            default:
                homeFragment = HomeFragment.newInstance();
                toolsFragment = ToolsFragment.newInstance();

                llTab2.setVisibility(View.VISIBLE);
                llTab3.setVisibility(View.VISIBLE);
                llTab4.setVisibility(View.VISIBLE);

                ivTab1.setImageResource(R.drawable.selector_tab_home);
                ivTab2.setImageResource(R.drawable.selector_tab_tool);
                ivTab3.setImageResource(R.drawable.selector_tab_manager);

                tvTab1.setText("首页");
                tvTab2.setText(buttonText);
                tvTab3.setText("照片管理");
                maxTabIndex = 3;
                break;
        }


        // All fragments are added to one container and hidden, so switching later is only hide and
        // show, with no fragment re-created or re-attached.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction
                .add(R.id.fl_container, myFragment)
                .hide(myFragment);
        if (toolsFragment != null) {
            transaction.add(R.id.fl_container, toolsFragment)
                    .hide(toolsFragment);
        }
        if (picManagerFragment != null) {
            transaction.add(R.id.fl_container, picManagerFragment)
                    .hide(picManagerFragment);
        }
        // Home is added last and shown in the same transaction; commitAllowingStateLoss lets this
        // commit go through even if state was already saved.
        transaction.add(R.id.fl_container, homeFragment)
                .show(homeFragment)
                .commitAllowingStateLoss();
        // Recorded right away so the first switchFragment call hides the home fragment, even while
        // the commit above is still pending.
        currentFragment = homeFragment;

        // The stored launch tab is one-based; subtracting 1 turns it into the index the selectors
        // use.
        String launchShowTab = SimplifyUtil.getLaunchShowTab();
        try {
            // Any value Integer.valueOf rejects, including null and non-numeric text, throws and
            // falls back to tab 0.
            pendingTab = Integer.valueOf(launchShowTab) - 1;
        } catch (Exception e) {
            pendingTab = 0;
        }
        // Only the upper bound is clamped: with maxTabIndex 2, "4" gives 3 and becomes 0, while
        // "0" gives -1 and passes through, reaching each selector's default branch and so the home
        // tab.
        if (pendingTab > maxTabIndex) {
            pendingTab = 0;
        }
        // Status 6 with launch tab "3", for example, gives index 2 here, which selectTabMedium
        // shows as the tab 4 fragment.
        showTab(pendingTab);
    }

    @Override
    public void showTab(int status) {
        // Same index, different meaning per layout: statuses 6, 9 and 7 take the three-slot
        // selector, status 1 the two-slot one, and all others the four-slot one, so index 1 means
        // tools, photo manager or my page depending on pageStatus.
        pendingTab = status;
        switch (pageStatus) {
            case 9:
            case 6:
            case 7:
                selectTabMedium(status);
                break;
            case 1:
                selectTabSimple(status);
                break;

            default:
                selectTabFull(status);
                break;
        }
    }

    /**
     * 全功能
     */
    public void selectTabFull(int position) {
        pendingTab = position;
        // Four slots in tab order: 1 tools, 2 photo manager, 3 my page; 0 and any other value, -1
        // included, select home.
        switch (position) {
            case 1:
                clearTabSelection();
                selectTab(llTab2);
                switchFragment(toolsFragment);
                pendingTab = -1;
                break;
            case 2:
                clearTabSelection();
                selectTab(llTab3);
                switchFragment(picManagerFragment);
                pendingTab = -1;
                break;
            case 3:
                clearTabSelection();
                selectTab(llTab4);
                switchFragment(myFragment);
                pendingTab = -1;
                break;
            case 0:
            default:
                clearTabSelection();
                selectTab(llTab1);
                switchFragment(homeFragment);
                pendingTab = -1;
                break;
        }
    }

    /**
     * 中间
     */
    public void selectTabMedium(int position) {
        pendingTab = position;
        // Skips tab 2: index 1 selects tab 3 with the photo manager and index 2 selects tab 4 with
        // the my page; anything else selects home.
        switch (position) {
            case 1:
                clearTabSelection();
                selectTab(llTab3);
                switchFragment(picManagerFragment);
                pendingTab = -1;
                break;
            case 2:
                clearTabSelection();
                selectTab(llTab4);
                switchFragment(myFragment);
                pendingTab = -1;
                break;
            case 0:
            default:
                clearTabSelection();
                selectTab(llTab1);
                switchFragment(homeFragment);
                pendingTab = -1;
                break;
        }
    }

    /**
     * 精简
     */
    public void selectTabSimple(int position) {
        pendingTab = position;
        // Only index 1 differs from the default and selects tab 4 with the my page; every other
        // index selects home.
        switch (position) {
            case 1:
                clearTabSelection();
                selectTab(llTab4);
                switchFragment(myFragment);
                pendingTab = -1;
                break;
            case 0:
            default:
                clearTabSelection();
                selectTab(llTab1);
                switchFragment(homeFragment);
                pendingTab = -1;
                break;
        }
    }

    public final void clearTabSelection() {
        // setSelected on a ViewGroup is dispatched to its children, so clearing each tab layout
        // also clears its icon and label, and their selector drawables fall back to the unselected
        // state.
        for (int i = 0; i < llContainerTab.getChildCount(); i++) {
            llContainerTab.getChildAt(i).setSelected(false);
        }
    }

    public final void selectTab(LinearLayout linearLayout) {
        // Marking the layout and its direct children selected drives the tab icon and label
        // selectors for the new tab.
        linearLayout.setSelected(true);
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            linearLayout.getChildAt(i).setSelected(true);
        }
    }

    @Override
    public void setStatusBarIconWhite(boolean isWhite) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, available from API 23 as the version check requires, is
        // what turns icons dark, so white icons are got by leaving it out and keeping only the
        // layout flag.
        if (isWhite) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // 恢复黑色状态栏图标
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both flags together keep content drawn under the status bar while switching its
                // icons to dark.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public final void switchFragment(BaseFragment fragment) {
        // Uses commit rather than commitAllowingStateLoss, so a switch made after state has been
        // saved would throw.
        getSupportFragmentManager().beginTransaction()
                .hide(currentFragment)   // 隐藏当前显示的fragment
                .show(fragment)        // 显示要切换的Fragment
                .commit();
        // Must be updated after the transaction so the next switch hides this fragment and
        // activity results reach it.
        currentFragment = fragment;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the visible fragment gets the result forwarded; hidden fragments added in setupTabs
        // receive nothing from here.
        super.onActivityResult(requestCode, resultCode, data);
        // 确保主Activity也能处理Fragment的回调
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick({R.id.ll_tab_1, R.id.ll_tab_2, R.id.ll_tab_3, R.id.ll_tab_4})
    public void onViewClicked(View view) {
        // isFastRepeatClick drops quick repeat taps before any switch, so a double tap does not
        // run two transactions.
        if (isFastRepeatClick()) return;
        // Maps by view id, not through the pageStatus selectors; tabs set to GONE in setupTabs
        // cannot be tapped, so each layout only reaches its visible tabs.
        switch (view.getId()) {
            case R.id.ll_tab_1:
                clearTabSelection();
                selectTab(llTab1);
                switchFragment(homeFragment);
                pendingTab = -1;
                break;
            case R.id.ll_tab_2:
                clearTabSelection();
                selectTab(llTab2);
                switchFragment(toolsFragment);
                pendingTab = -1;
                break;
            case R.id.ll_tab_3:
                clearTabSelection();
                selectTab(llTab3);
                switchFragment(picManagerFragment);
                pendingTab = -1;
                break;
            case R.id.ll_tab_4:
                clearTabSelection();
                selectTab(llTab4);
                switchFragment(myFragment);
                pendingTab = -1;
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 at first, so the first press
     * always toasts.
     */
    public long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling is consumed in every branch, so the base class never sees a back key press
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // 检查时间差，如果距离上次 onResume 在 300ms 内，忽略这次事件
            if (System.currentTimeMillis() - lastResumeTime < 300) {
                // Swallows a back press that arrives within 300 ms of onResume, so a press carried
                // over from the previous screen does not count toward exiting.
                return true; // 拦截事件，不继续往下传
            }

            if (isFinishing()) { // 检查 Activity 是否正在关闭
                return true; // 如果正在关闭，直接返回 true，拦截事件
            }

            // Example: a first press at 10000 ms toasts and records the time; a second at 11500 ms
            // is 1500 ms later, within 2000, and closes all activities; a second at 12500 ms would
            // toast again instead.
            long currentTime = System.currentTimeMillis();
            // 检查是否在2秒内再次按下返回键
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime; // 记录本次按下返回键的时间
                return true; // 拦截事件
            } else {
                // ActivityManager2 finishes every activity it tracks rather than only this one, so
                // the whole app closes.
                ActivityManager2.getInstance().finishAll();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by onResume and read by onKeyDown for the 300 ms guard.
     */
    public long lastResumeTime = 0; // 记录最近一次 onResume 的时间

    @Override
    public void onResume() {
        super.onResume();
        // Taken after super.onResume so the guard window starts once the activity is back in the
        // foreground.
        lastResumeTime = System.currentTimeMillis(); // 记录 onResume 的时间
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        // 移除系统自动保存的Fragment状态
        if (outState != null) {
            // Dropping this key removes any fragment state already put under it, so a re-created
            // activity restores no fragments beside the fresh set that setupTabs adds.
            outState.remove("android:support:fragments");
        }
        // 不调用super.onSaveInstanceState，完全避免Fragment状态保存
    }

    /**
     * Without super, neither fragment nor view state is written into outState for this activity.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不调用super.onSaveInstanceState，完全避免Fragment状态保存
    }

    /**
     * Several View2 callbacks below have empty bodies, so presenter results routed to them change
     * nothing on this screen.
     */
    @Override
    public void showScanPauseAd(Activity activity, String msg) {
    }

    @Override
    public void showRecoverFinishAd(Activity activity, int errCode, String msg) {

    }

    @Override
    public void showRecoverProgressAd(Activity activity, int status, String msg, boolean showDialog) {
        new StringBuilder().append("showDialog:").append(showDialog);
    }


    @Override
    public void showVideo(Activity activity) {

    }

    @Override
    public void showPraise(Activity activity) {
    }

    @Override
    public void showScanResultAd(int position, String s, String s1, Activity activity) {

    }

    @Override
    public void showPhotoRepair(String imgPath) {

    }

    @Override
    public void showBgColorList(List<PhotoColorBean> list) {

    }

    @Override
    public void updateUserInfo() {

    }


    @Override
    public void showLoginOutAd() {

    }

    @Override
    public void showAdConfigList(List<GetAdTimePeriodConfigBean> data) {

    }

    @Override
    public void showInitScanResultAd(int index, Activity activity) {

    }

    @Override
    public void setIndicatorVisible(boolean b) {

    }

    @Override
    public void showLogin() {
        // After a login the account list is fetched again, the same request initEventAndData makes
        // only for a logged-in user.
        this.mPresenter.getUserAccountNumList();
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {

    }


    @Override
    public void showCustomService(Context context, String corp) {
        String appId = "YOUR_WECHAT_APP_ID";
        // Opens the customer service screen with arguments built from the fixed app and
        // corporation ids plus the corp value passed in.
        this.startActivity(CustomerServiceActivity.class,
                CustomerServiceActivity.createArguments(appId, "YOUR_WECOM_CORP_ID", corp));
    }

    @Override
    public void shareFile(Context context, String file) {
        // A path under another app's Android/data directory goes through AndroidDataShareUtil when
        // FileOpenUtil reports that area accessible; paths of this app's own package fall through
        // to the extension checks.
        if (FileOpenUtil.isAndroidDataAccessible() && file.contains("Android/data") && !file.contains(getPackageName())) {
            AndroidDataShareUtil.shareFile(context, file);

            // The free-export counter drops by 1 only when checkIsGoh is false and the counter is
            // above 0, so it never goes below 0 through this method.
            if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
            }
        } else {
            // Image, video, audio and html files share straight through ShareHelper; the extension
            // is read again for each check.
            if (FileTypeUtil.isImageFile(FilePathUtil.getFileExtension(file)) ||
                    FileTypeUtil.isVideoFile(FilePathUtil.getFileExtension(file)) ||
                    FileTypeUtil.isAudioFile(FilePathUtil.getFileExtension(file)) ||
                    "html".equals(FilePathUtil.getFileExtension(file))) {
                ShareHelper.shareFile(this, new File(file));

                if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
                }

            } else if (FileTypeUtil.isDocumentFile(FilePathUtil.getFileExtension(file))) {
                // Document files share the same way and lower the counter under the same
                // condition.
                ShareHelper.shareFile(this, new File(file));

                if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
                }

            } else
                showSharePopup(context, new File(file));
        }
    }

    /**
     * Public flag read only by showSoftUpdate: when set, a no-update result shows the up-to-date
     * toast once and clears the flag.
     */
    public boolean updateChecked = false;

    @Override
    public void showSoftUpdate(SoftUpdateBean softUpdateBean) {
        // Statuses 2 to 5 are stored under update_status, and anything else stores -1.
        if (softUpdateBean.getStatus() == 2 || softUpdateBean.getStatus() == 3 || softUpdateBean.getStatus() == 4 || softUpdateBean.getStatus() == 5) {
            SPCommonUtil.set("update_status", softUpdateBean.getStatus());
        } else {
            SPCommonUtil.set("update_status", -1);
            // Status 1 or 0 with updateChecked true shows the toast; with it false the result
            // passes silently.
            if (updateChecked){
                BoldToast.showBoldToast("您当前是最新版本");
                updateChecked = false;
            }
        }
        // Status 2 is stored but raises no dialog; only 3, 4 and 5 open it.
        if (softUpdateBean.getStatus() == 3 || softUpdateBean.getStatus() == 4 || softUpdateBean.getStatus() == 5) {
            this.showUpdateDialog(mActivity, softUpdateBean);
        }
    }

    @Override
    public void showEngineerOrder() {

    }

    @Override
    public void showFeedBack() {
        this.startActivity(ServiceFeedBackActivity.class);
    }

    @Override
    public void showPreLoadAd(Activity activity) {

    }

    @Override
    public void showAdConfigs(Activity activity, List<GetAdTimePeriodConfigBean> data) {

    }

    @Override
    public void showAdByLocation(int location, String msg, BaseActivity activity) {
        new StringBuilder().append("showAdEvent:").append(location).append("--").append(msg);
    }


    @Override
    public void showFreeMakeOrder(int type) {

    }

    @Override
    public void showPreviewDelDialog(Activity activity, String message, Runnable runnable) {

    }

    @Override
    public void showCanBindMobileUsers(CanBindModeUserBean deviceUserBean) {
        // The guide pref defaults to true, so the guide is allowed until something stores false
        // under is_show_guide_bind_phone.
        boolean isShowGuide = (boolean) SPCommonUtil.get("is_show_guide_bind_phone", true);
        new StringBuilder().append("isShowGuide:").append(isShowGuide);
        new StringBuilder().append("deviceUserBean.getUsers().size():").append(deviceUserBean.getUsers().size());
        // Needs at least one bindable user; with an empty list nothing else is read.
        if (isShowGuide && deviceUserBean.getUsers().size() > 0) {
            BindPhoneConfigBean config = SimplifyUtil.getGuideBindMobileConfig();
            new StringBuilder().append("config:").append(new Gson().toJson(config));
            // Guide switch is matched by substring, so any value containing "1", such as "1" or
            // "0,1", shows the guide; a null config shows nothing.
            if (config != null && config.getGuideSwitch().contains("1")) {
                showBindPhoneGuide(deviceUserBean, config);
            }
        }
    }

    public final void showBindPhoneGuide(CanBindModeUserBean deviceUserBean, BindPhoneConfigBean config) {
        // Created lazily and kept for reuse, so data must be bound again before each show.
        if (bindPhoneDialog == null)
            bindPhoneDialog = new BindPhoneDialog(this);
        // bindData runs before show so the dialog always presents the current users and config.
        bindPhoneDialog.bindData(deviceUserBean, config);
        bindPhoneDialog.show();
    }

    public final void showSharePopup(Context context, File file) {
        // Recreated for a different context because the popup is tied to the context it was built
        // with; the bottom gravity is set only when it is created.
        if (sharePopup == null || sharePopup.getContentView() == null || sharePopup.getContext() != context) {
            sharePopup = new SharePopup(context);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        // The listener is replaced on each call so the callbacks capture this call's file rather
        // than an earlier one.
        sharePopup.setOnShareClickListener(new SharePopup.ShareClickListener() {
            @Override
            public void onQqShare() {
                // Each target dismisses the popup first, then shares the image to its SHARE_MEDIA
                // target and lowers the free-export counter by the same rule as shareFile.
                sharePopup.dismiss();
                UmengShareUtil.shareImg(mActivity, SHARE_MEDIA.QQ, file);

                if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
                }
            }

            @Override
            public void onQzoneShare() {
                sharePopup.dismiss();
                UmengShareUtil.shareImg(mActivity, SHARE_MEDIA.QZONE, file);

                if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
                }
            }

            @Override
            public void onWechatShare() {
                sharePopup.dismiss();
                UmengShareUtil.shareImg(mActivity, SHARE_MEDIA.WEIXIN, file);

                if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
                }
            }

            @Override
            public void onCircleShare() {
                sharePopup.dismiss();
                UmengShareUtil.shareImg(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, file);

                if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
                }
            }

            @Override
            public void onMoreShare() {
                sharePopup.dismiss();
                // The generic share path takes a list, so the single file is wrapped in a
                // one-element list.
                List<File> files = new ArrayList<>();
                files.add(file);
                ShareHelper.shareFiles(mActivity, files);

                if (!SimplifyUtil.checkIsGoh() && SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
                }
            }
        });

        // Shown only after the listener is set, so a tap can never reach an earlier call's
        // callbacks.
        sharePopup.showPopupWindow();
    }

    public final void showUpdateDialog(Context context, SoftUpdateBean dialogStatus) {
        // A new dialog is built on each call, using the bean's remark as its text and its status
        // as the dialog type.
        UpdateDialog updateDialog = new UpdateDialog(context, dialogStatus.getRemark());
        updateDialog.setDialogType(dialogStatus.getStatus());
        updateDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                // Left button dismisses only for status 3; with 4 or 5 the click does nothing and
                // the dialog stays.
                if (dialogStatus.getStatus() == 4 || dialogStatus.getStatus() == 5) {
                    return;
                } else {
                    updateDialog.dismissDialog();
                }
            }

            @Override
            public void onRightClick() {
                // Right button does nothing for status 5; for 3 and 4 it opens the app store.
                if (dialogStatus.getStatus() != 5) {
                    AppHelper.openAppStore(mActivity);
                    // Status 4 keeps the dialog open after opening the store, while status 3
                    // dismisses it.
                    if (dialogStatus.getStatus() != 4) {
                        updateDialog.dismissDialog();
                    }
                }
            }
        });
        updateDialog.show();
    }
}
