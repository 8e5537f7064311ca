/*
 * Shows a view-only copy of the home page behind a privacy consent gate. The presenter's common
 * list request runs under a loading dialog, and when it returns, setupPageView inflates one of
 * three home layouts chosen by the page status and adjusts its sections. Short taps open the
 * privacy dialog. Its cancel path leads to a confirmation dialog that either finishes all
 * activities or reopens the privacy dialog. Agreeing stores the consent flag, reveals the cover
 * layout and posts InitAppEvent.
 */
package cn.zalmevex.picture.recovery.ui.other;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ActivityManager2;
import app.core.EventBus;
import app.dialog.MessageDialog;
import app.dialog.PrivacyDialog;
import app.helper.ChannelHelper;
import app.statusbar.StatusBarUtils;

import cn.zalmevex.picture.recovery.R;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.GetAdTimePeriodConfigBean;
import cn.misatix.data.http.core.bean.other.ScanFilePathBean;
import cn.misatix.data.http.core.bean.other.ScanFreeUseNumBean;
import cn.misatix.data.http.core.event.other.InitAppEvent;
import cn.misatix.data.http.core.utils.HttpDataChannelUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.home.HomeContract;
import app.home.HomePresenter;

/**
 * Of the home view contract, only onCommonListLoaded does anything here; the other callbacks are
 * empty, so those presenter results leave this screen unchanged.
 */
public class OnlyLookActivity extends BaseActivity<HomePresenter> implements HomeContract.HomeContractView, View.OnClickListener {
    public LinearLayout containerLayout;
    public LottieAnimationView scanAnimationView;
    public LinearLayout coverLayout;
    public PrivacyDialog privacyDialog;
    // Y coordinate of the last ACTION_DOWN
    public float touchDownY = 0.0F;

    @Override
    public void inject() {
        // Creates the presenter only when none is set, so a presenter assigned earlier is kept.
        if (mPresenter == null) {
            mPresenter = new HomePresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_look;
    }

    @Override
    public void initEventAndData() {
        // The loading dialog stays up until onCommonListLoaded dismisses it and builds the page.
        showLoadingDialog();
        mPresenter.getCommonList();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarTransparent(this);
        // Copies the channel read from this activity into the HTTP data layer.
        HttpDataChannelUtil.setChannel(ChannelHelper.getChannel(mActivity));
        initView();
    }

    public final void initView() {
        containerLayout = findViewById(R.id.ll_container);
        coverLayout = findViewById(R.id.ll_cover);
        // Only the container gets this listener; coverLayout is looked up here so the agree
        // callback can reveal it later.
        containerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showPrivacyDialog();
    }

    @Override
    public void onAdConfigLoaded(List<GetAdTimePeriodConfigBean> data) {

    }

    @Override
    public void onFreeUseNumLoaded(ScanFreeUseNumBean userNum) {

    }

    @Override
    public void onScanPathLoaded(ScanFilePathBean pathPar) {

    }

    @Override
    public void onEmptyData() {

    }

    @Override
    public void onCommonListLoaded() {
        dismissLoadingDialog();
        setupPageView();
    }

    @Override
    public void onDataReady() {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onCheckResult(boolean data) {

    }

    @Override
    public void onLoadFinish() {

    }

    /**
     * Every ACTION_UP is consumed without being passed on, so child views never see the end of a
     * tap. Instead, a release within 50 pixels vertically of the last press opens the privacy
     * dialog. For example, a press at y 300 and release at y 340 gives 40 and opens it, while a
     * release at y 400 gives 100 and does not. Other actions take the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录按下时的坐标
            touchDownY = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 计算抬起时的坐标与按下时的坐标的偏移量
            float touchUpY = ev.getY();
            if (Math.abs(touchUpY - touchDownY) < 50) {
                showPrivacyDialog();
            }
            // 处理 UP 事件
            return true; // 返回 true，表示事件被消费，不继续传递
        }

        return super.dispatchTouchEvent(ev); // 继续传递事件
    }

    public final void setupPageView() {
        // The page status picks both the layout and the sections adjusted below: 1 uses
        // fragment_tool_new, 3, 4 and 7 use fgt_h_pic_repair, and every other value uses
        // fragment_pics_recovey.
        int pageStatus = SimplifyUtil.getPageStatus();
        View mView = LayoutInflater.from(this).inflate(R.layout.fragment_home, null, false);
        mView.setOnClickListener(this);
        if (pageStatus == 1) {
            mView = LayoutInflater.from(this).inflate(R.layout.fragment_tool_new, null, false);

        } else if (pageStatus == 3 || pageStatus == 4 || pageStatus == 7) {
            mView = LayoutInflater.from(this).inflate(R.layout.fgt_h_pic_repair, null, false);

        } else {
            mView = LayoutInflater.from(this).inflate(R.layout.fragment_pics_recovey, null, false);
        }
        // The chosen layout is appended to containerLayout, so running this method again would
        // stack a second page.
        containerLayout.addView(mView);
        String buttonText = SimplifyUtil.getButtonText();
        // findViewById returns null for ids absent from the inflated layout, so which of these
        // references can be used depends on the page status.
        LinearLayout llPicSacn = mView.findViewById(R.id.ll_recover);
        FrameLayout flRecovery = mView.findViewById(R.id.fl_container_recovey);
        TextView textView = mView.findViewById(R.id.tv_button_text);
        TextView textView1 = mView.findViewById(R.id.tv_button_text1);

        LinearLayout linearLayout = mView.findViewById(R.id.ll_vip);
        FrameLayout frameLayout1 = mView.findViewById(R.id.fl_container_hhhh);
        FrameLayout frameLayout2 = mView.findViewById(R.id.fl_container_addc);
        FrameLayout frameLayout3 = mView.findViewById(R.id.fl_container_yjhhqz);
        LinearLayout frameLayout = mView.findViewById(R.id.ll_container_pic_addcolor1);
        scanAnimationView = mView.findViewById(R.id.lottie_scan);
        LinearLayout ll_pic_sacn1 = mView.findViewById(R.id.ll_pic_sacn1);
        LinearLayout ll_pic_sacn = mView.findViewById(R.id.ll_pic_sacn);

        LinearLayout ll_pic_sacn2 = mView.findViewById(R.id.ll_pic_sacn2);

        LottieAnimationView animationView = mView.findViewById(R.id.lottieAnimationView);
        LottieAnimationView animationView2 = mView.findViewById(R.id.lottieAnimationView2);
        switch (pageStatus) {
            // Status 1 reveals the dispose section and sets its titles and button label in code
            // rather than from SimplifyUtil.
            case 1:
                LinearLayout ll_container_dispose = mView.findViewById(R.id.ll_container_dispose);
                TextView tv_title_dispose = mView.findViewById(R.id.tv_title_dispose);
                TextView tv_title_pic_video = mView.findViewById(R.id.tv_title_pic_video);
                TextView tv_title_audio_doucment = mView.findViewById(R.id.tv_title_audio_doucment);
                TextView tv_title = mView.findViewById(R.id.tv_title);
                TextView tv_btn_animation = mView.findViewById(R.id.tv_btn_animation);
                ll_container_dispose.setVisibility(View.VISIBLE);
                tv_title_dispose.setVisibility(View.VISIBLE);
                tv_title_pic_video.setText("照片/视频导出");
                tv_title_audio_doucment.setText("音频/文档导出");
                tv_title.setText(getString(R.string.app_name));
                tv_btn_animation.setText("照片恢复");
                break;
            // Statuses 3, 4 and 7 choose which scan block is visible, and the two Lottie
            // animations play only when checkMode is false.
            case 3:
                ll_pic_sacn1.setVisibility(View.VISIBLE);
                ll_pic_sacn.setVisibility(View.GONE);
                if (!SimplifyUtil.checkMode()) {
                    animationView.playAnimation();
                    animationView2.playAnimation();
                }
                break;
            case 4:
                ll_pic_sacn1.setVisibility(View.GONE);
                ll_pic_sacn.setVisibility(View.VISIBLE);
                if (!SimplifyUtil.checkMode()) {
                    animationView.playAnimation();
                    animationView2.playAnimation();
                }
                break;
            case 7:
                ll_pic_sacn1.setVisibility(View.GONE);
                ll_pic_sacn.setVisibility(View.GONE);
                ll_pic_sacn2.setVisibility(View.VISIBLE);
                if (!SimplifyUtil.checkMode()) {
                    animationView.playAnimation();
                    animationView2.playAnimation();
                }
                // Status 7 reads the button text again for its own label, tv_button_text2.
                TextView textViews = mView.findViewById(R.id.tv_button_text2);
                String buttonText1 = SimplifyUtil.getButtonText();
                textViews.setText(buttonText1);
                break;
            // Status 5 swaps the scan area for the recovery container. It shows
            // fl_container_yjhhqz and fl_container_hhhh only when checkMode is true; otherwise
            // fl_container_hhhh stays hidden.
            case 5:
                llPicSacn.setVisibility(View.GONE);
                flRecovery.setVisibility(View.VISIBLE);
                frameLayout1.setVisibility(View.GONE);
                if (SimplifyUtil.checkMode()) {
                    frameLayout3.setVisibility(View.VISIBLE);
                    frameLayout1.setVisibility(View.VISIBLE);
                }

                break;
            // Statuses 8 and 9 hide both the scan and recovery areas, show
            // ll_container_pic_addcolor1 and hide fl_container_addc. As with status 5, the two
            // extra frames appear only when checkMode is true.
            case 8:
            case 9:
                llPicSacn.setVisibility(View.GONE);
                flRecovery.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout2.setVisibility(View.GONE);
                if (SimplifyUtil.checkMode()) {
                    frameLayout1.setVisibility(View.VISIBLE);
                    frameLayout3.setVisibility(View.VISIBLE);
                }

                break;
            // Any other status shows the scan area alone, hides the other frames, starts the
            // looping radar animation and sets both button labels.
            default:
                llPicSacn.setVisibility(View.VISIBLE);
                flRecovery.setVisibility(View.GONE);
                frameLayout2.setVisibility(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
                frameLayout1.setVisibility(View.GONE);
                frameLayout3.setVisibility(View.GONE);
                startScanAnimation();// 启动扫描动画
                textView.setText(buttonText);
                textView1.setText(buttonText);
                break;
        }
        // Sets the button text again for any layout that has both labels, covering branches that
        // never set them; the null check skips layouts lacking either view.
        if (textView != null && textView1 != null) {
            textView.setText(buttonText);
            textView1.setText(buttonText);
        }
    }

    /**
     * Needs scanAnimationView to have been found in setupPageView first. It loads scan_radar1.json
     * with its images from the images assets folder, caches the parsed composition for reuse and
     * loops it.
     */
    public final void startScanAnimation() {
        scanAnimationView.setVisibility(View.VISIBLE);
        scanAnimationView.setImageAssetsFolder("images");
        scanAnimationView.setAnimation("scan_radar1.json");
        scanAnimationView.setCacheComposition(true);
        scanAnimationView.loop(true);
        scanAnimationView.playAnimation();
    }

    public MessageDialog confirmDialog;

    public final void showConfirmDialog() {
        // Built once and made non-cancellable, so the back key and outside taps cannot close it;
        // only its buttons can.
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(mActivity, "我们非常重视对您个人信息的保护，承诺严格按照隐私政策保护及处理您的信息，如不同意该政策，很遗憾我们将无法提供服务", "退出应用", "再次查看");
            confirmDialog.setRightTextColor(2);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);
        }
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
                ActivityManager2.getInstance().finishAll();
            }

            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
                showPrivacyDialog();
            }
        });
        confirmDialog.show();
    }

    public final void showPrivacyDialog() {
        // Built lazily and non-cancellable like the confirmation dialog, so the user must pick one
        // of its actions to close it.
        if (privacyDialog == null) {
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.setCancelable(false);
        }
        privacyDialog.setmOnDialogClickListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onCancel() {
                // Cancel records the refusal under is_agree_privacy before showing the
                // confirmation dialog.
                privacyDialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", false);
                showConfirmDialog();
            }

            @Override
            public void onAgree() {
                // Agreeing shows coverLayout, saves consent and posts InitAppEvent. This screen
                // takes no further step itself, leaving the app's start-up to whatever receives
                // that event.
                coverLayout.setVisibility(View.VISIBLE);
                privacyDialog.dismiss();
                SPCommonUtil.set("is_agree_privacy", true);
                EventBus.getInstance().post(new InitAppEvent());
            }

            @Override
            public void onDisagree() {
                // Disagree only closes the dialog; unlike cancel, it stores nothing and shows no
                // confirmation, so the next short tap reopens it.
                privacyDialog.dismiss();
            }
        });
        privacyDialog.show();
    }
}
