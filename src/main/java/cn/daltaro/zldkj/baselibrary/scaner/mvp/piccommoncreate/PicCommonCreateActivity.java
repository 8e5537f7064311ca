/*
 * Shows before-and-after sample images for one picture-processing feature, then routes the user
 * through login, usage checks and paywall dialogs to pick a photo. The feature is chosen by the
 * integer fromType from the launching Bundle. initToolbar calls getBundleData and then initView.
 * initEventAndData relies on both having run, because it switches on fromType and touches the
 * bound views. The submit button asks the presenter for a standard check, and its callbacks
 * onCheckStandardPassed and onCheckStandardFailed pick a dialog, a toast or the album picker. The
 * chosen image goes to the scan screen, or for type 20 is copied to a temp file and sent to the
 * edit screen.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.EventBus;
import dialog.ExperienceVipDialog;
import app.dialog.MessageDialog;
import app.dialog.RepairVipDialog;
import app.dialog.VipAdRepairDialog;
import app.dialog.VipOpenDialog;
import app.helper.AppHelper;
import app.helper.BoldToast;
import app.helper.FileUtils2;
import helper.StatusBarUtil;
import app.link.SchemeUrls;
import app.link.VipNavigator;
import app.permission.PermissionHelper;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit.EditPicActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner.PicScanNewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CompareImageView;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.event.ZldVideoEvent;
import cn.misatix.data.http.core.event.adevent.ShowAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import recover.PhotoRecoverDialog;
import res.R2;

import java.util.ArrayList;

/**
 * Acts as the presenter's view for callbacks (permissions, standard check, comments, awards) and
 * as the single click listener for back, submit and the three thumbnail rows.
 */
public class PicCommonCreateActivity extends BaseServiceActivity<PicCommonCreatePresenterImpl> implements PicCommonCreateContract.PicCommonCreateView,
        View.OnClickListener {
    /**
     * The literal "key_from" is also written directly into the Bundles sent to the scan and edit
     * screens.
     */
    public static final String KEY_FROM = "key_from";
    /**
     * Also serves as the Bundle key for the picture id list in buildBundle,
     * buildBundleWithLineNums and getBundleData, so all three must keep using the same constant.
     */
    public static final String EMPTY_VALUE = "";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_HIT_1 = "key_hit_1";
    public static final String KEY_HIT_2 = "key_hit_2";
    public static final String KEY_PIC_LINE_NUMS = "key_pic_line_nums";
    /**
     * Only FROM_TYPE_1 and FROM_TYPE_2 appear as switch labels in initFeatureByType; type 3 falls
     * through to its default branch.
     */
    public static final int FROM_TYPE_1 = 1;
    public static final int FROM_TYPE_2 = 2;
    public static final int FROM_TYPE_3 = 3;
    public TextView titleTextView;
    public ImageView backImageView;
    /**
     * A draggable split image whose drag position is reported to setThumbLeftMargin.
     */
    public CompareImageView compareImageView;
    /**
     * The start margin of this label follows the compare view's drag position.
     */
    public TextView afterRepairTextView;
    public ImageView triangle1ImageView;
    public LinearLayout thumbContainer;
    public ImageView img1ImageView;
    public ImageView triangle2ImageView;
    public ImageView img2ImageView;
    public ImageView triangle3ImageView;
    public ImageView img3ImageView;
    public TextView submitTextView;
    public TextView beforeRepairTextView;
    public TextView des1TextView;
    public TextView des2TextView;
    public VipAdRepairDialog adRepairDialog;
    public ImageView serviceImageView;
    /**
     * Stays 0 when the activity starts without extras; the value 20 switches submit and permission
     * callbacks to the album-to-editor flow.
     */
    public int fromType = 0;
    public String title = EMPTY_VALUE;
    /**
     * Drawable resource ids read in pairs (index 2k and 2k+1); the even entry of each pair is also
     * used as the row's thumbnail. Null or empty means no image is shown.
     */
    public ArrayList<Integer> picIds = null;
    public String hint1;
    public String hint2;
    public String countText = EMPTY_VALUE;
    /**
     * Both counts are loaded from SPUserAccountNumUtil in initFeatureByType, except for type 20,
     * which sets them to a fixed 500.
     */
    public int monthAccessCount = 0;
    public int accessCount = 0;
    /**
     * Column count for the album grid in showFileSelectPopup; stays 3 when the extras do not carry
     * KEY_PIC_LINE_NUMS.
     */
    public int picLineNums = 3;
    /**
     * Passed to VipNavigator whenever a VIP page is opened from a dialog.
     */
    public String extraInfo = EMPTY_VALUE;
    /**
     * Handed to the ad repair dialog as its function type.
     */
    public String featureTitle = EMPTY_VALUE;
    /**
     * Sent to the presenter as a decimal string by the submit button; 112 until initFeatureByType
     * assigns another id.
     */
    public int featureId = 112;
    /**
     * These dialogs are created on first use and then reused, with their listeners replaced on
     * each show.
     */
    public ExperienceVipDialog experienceVipDialog;
    public PhotoRecoverDialog photoRecoverDialog;
    public MessageDialog unusedDialog;
    public VipOpenDialog payDialog;
    public RepairVipDialog tryVipDialog;

    /**
     * Builds the extras this activity reads; without a line count the album grid falls back to 3
     * columns.
     */
    public static Bundle buildBundle(String title, int fromType, ArrayList<Integer> picIds, String hit1, String hit2) {
        Bundle bundle = new Bundle();
        bundle.putString(PicCommonCreateActivity.KEY_TITLE, title);
        bundle.putInt(PicCommonCreateActivity.KEY_FROM, fromType);
        bundle.putIntegerArrayList(PicCommonCreateActivity.EMPTY_VALUE, picIds);
        bundle.putString(PicCommonCreateActivity.KEY_HIT_1, hit1);
        bundle.putString(PicCommonCreateActivity.KEY_HIT_2, hit2);
        return bundle;
    }

    /**
     * Same extras as buildBundle plus the album grid column count.
     */
    public static Bundle buildBundleWithLineNums(String title, int fromType, ArrayList<Integer> picIds, String hit1, String hit2, int lineNums) {
        Bundle bundle = new Bundle();
        bundle.putString(PicCommonCreateActivity.KEY_TITLE, title);
        bundle.putInt(PicCommonCreateActivity.KEY_FROM, fromType);
        bundle.putIntegerArrayList(PicCommonCreateActivity.EMPTY_VALUE, picIds);
        bundle.putString(PicCommonCreateActivity.KEY_HIT_1, hit1);
        bundle.putString(PicCommonCreateActivity.KEY_HIT_2, hit2);
        bundle.putInt(PicCommonCreateActivity.KEY_PIC_LINE_NUMS, lineNums);
        return bundle;
    }

    /**
     * left is the drag position in pixels. For example, with left 200 and dp2px(10) equal to 30 on
     * a 3x screen, the label's start margin becomes 230.
     */
    private void setThumbLeftMargin(float left) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterRepairTextView.getLayoutParams();
        params.setMarginStart((int) (left + ConvertUtils.dp2px(10.0F)));
        afterRepairTextView.setLayoutParams(params);
    }

    /**
     * Places the label at the compare view's getOldreswith value plus 10 dp, the same offset
     * setThumbLeftMargin adds.
     */
    private void resetThumbMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) afterRepairTextView.getLayoutParams();
        params.setMarginStart(compareImageView.getOldreswith() + ConvertUtils.dp2px(10.0F));
        afterRepairTextView.setLayoutParams(params);
    }

    @Override
    public void onRefreshRequired() {
    }

    /**
     * Re-runs the type mapping because the usage counts are read from per-user storage that may
     * have changed.
     */
    @Override
    public void onUserInfoUpdatedView() {
        initFeatureByType();
    }

    /**
     * 请求成功后获取评论
     */
    @Override
    public void onCommentLoaded(String comment) {
        // Both branches end in the app store. A non-empty comment is first put on the clipboard
        // with an empty label so the user can paste it there.
        if (TextUtils.isEmpty(comment)) {
            AppHelper.openAppStore(mActivity);
        } else {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(EMPTY_VALUE, comment);
            clipboard.setPrimaryClip(clip);
            AppHelper.openAppStore(mActivity);
        }
    }

    /**
     * Parameters and listener are reset on every call, so a reused instance always shows the
     * latest picCount. Choosing a file continues into the album picker.
     */
    public final void showRecoverDialog(int picCount) {
        if (photoRecoverDialog == null) {
            photoRecoverDialog = new PhotoRecoverDialog(this);
        }
        photoRecoverDialog.setParams(picCount, 5, "recover_photo");
        photoRecoverDialog.setListener(new PhotoRecoverDialog.RecoverDialogListener() {
            @Override
            public void onSelectFile() {
                showFileSelectPopup();
            }
        });
        photoRecoverDialog.show();
    }

    /**
     * 付款Dialog
     */
    public final void showPayDialog() {
        if (payDialog == null) {
            payDialog = new VipOpenDialog(mActivity, EMPTY_VALUE);
        }
        payDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                VipNavigator.openVipLinkWithBundle(PicCommonCreateActivity.this, EMPTY_VALUE, true, extraInfo);
            }

            @Override
            public void onCancel() {
            }
        });
        payDialog.show();
    }

    /**
     * 免费体验
     */
    public final void showExperienceVipDialog() {
        if (experienceVipDialog == null) {
            experienceVipDialog = new ExperienceVipDialog(mActivity);
        }
        experienceVipDialog.setOnDialogClickListener(new ExperienceVipDialog.ExperienceVipListener() {
            @Override
            public void onExperienceVip() {
                experienceVipDialog.dismissDialog();
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R2.string.c_toast_login_send_vip));
                    VipNavigator.openLoginPage(PicCommonCreateActivity.this);
                } else {
                    mPresenter.loadCommentRandom();
                    setClickExperienceVip(true);
                    setClickExperienceVipTime(System.currentTimeMillis());
                    AppHelper.openAppStore(mActivity);
                }
            }

            @Override
            public void onCloseExperience() {
                experienceVipDialog.dismissDialog();
                finish();
            }
        });
        experienceVipDialog.show();
    }

    /**
     * Posts a ZldVideoEvent carrying this activity on the shared EventBus.
     */
    public final void postVideoEvent() {
        EventBus.getInstance().post(new ZldVideoEvent(this));
    }

    /**
     * refreshViews runs before each show so a reused dialog reflects current state; choosing the
     * free repair opens the album picker.
     */
    public final void showAdRepairDialog() {
        if (adRepairDialog == null) {
            adRepairDialog = new VipAdRepairDialog(this);
        }
        adRepairDialog.refreshViews();
        adRepairDialog.setListener(new VipAdRepairDialog.FreeRepairListener() {
            @Override
            public void onFreeRepairChosen() {
                showFileSelectPopup();
            }
        });
        adRepairDialog.setFunctionType(featureTitle);
        adRepairDialog.show();
    }

    /**
     * 恢复/修复：试用/VIP
     */
    public final void showTryVipDialog(boolean isAllFree, CheckStandardBean data) {
        if (tryVipDialog == null) {
            tryVipDialog = new RepairVipDialog(mActivity);
        }
        tryVipDialog.updateContent(isAllFree, data.getTry_hint(), data.getVip_hint(), data.getTry_btn(), data.getOpenvip_btn());
        tryVipDialog.setOnDialogClickListener(new RepairVipDialog.RepairVipListener() {
            @Override
            public void onTry() {
                tryVipDialog.dismiss();
                showFileSelectPopup();
            }

            @Override
            public void onOpenVip() {
                tryVipDialog.dismiss();
                VipNavigator.openVipLinkWithBundle(PicCommonCreateActivity.this, EMPTY_VALUE, true, extraInfo);
            }

            @Override
            public void close() {
                tryVipDialog.dismiss();
                // The ad repair dialog is offered on close only when the user was not offered an
                // all-free trial and the ad option is both shown and currently watchable.
                if (!isAllFree && SimplifyUtil.isShowAdFreeRepair() && SimplifyUtil.isCanWatchAdRepair()) {
                    showAdRepairDialog();
                }
            }
        });
        tryVipDialog.show();
    }

    /**
     * Selects the first image pair before the label texts are set. Each hint label is hidden when
     * its hint is null or empty instead of showing blank text.
     */
    public final void initTexts() {
        titleTextView.setText(title);
        selectImage(1);
        beforeRepairTextView.setText(countText + EMPTY_VALUE);
        afterRepairTextView.setText(countText + EMPTY_VALUE);
        // For this one package the submit button gets the empty text; every other package gets
        // countText.
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            submitTextView.setText(EMPTY_VALUE);
        } else {
            submitTextView.setText(EMPTY_VALUE + countText);
        }
        if (!TextUtils.isEmpty(hint1)) {
            des1TextView.setText(hint1);
        } else {
            des1TextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hint2)) {
            des2TextView.setText(hint2);
        } else {
            des2TextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onServiceConfigUpdatedView() {
        // Called once from initEventAndData and again whenever the service config changes.
        bindCustomerService();
    }

    @Override
    public void onFinishByActy(String actyName) {
        // Finishes only when the broadcast name equals this class's simple name; actyName must be
        // non-null.
        if (actyName.equals(PicCommonCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        if (fromType == 20) {
            openAlbum();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            VipNavigator.openLoginPage(PicCommonCreateActivity.this);
        } else if (SimplifyUtil.isAdRepairAllFree()) {
            showFileSelectPopup();
        } else {
            showFileSelectPopup();
        }
    }

    @Override
    public void showRegisterCameraPermissionsSuccess() {
        if (fromType == 20) {
            openAlbum();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            VipNavigator.openLoginPage(PicCommonCreateActivity.this);
        } else if (SimplifyUtil.isAdRepairAllFree()) {
            showFileSelectPopup();
        } else {
            showFileSelectPopup();
        }
    }

    @Override
    public void onCheckStandardFailed(CheckStandardBean data) {
        // In check mode, this package goes straight to the picker and skips every paywall rule
        // below.
        if (SimplifyUtil.checkMode() && getPackageName().equals("com.gteam.datarec.recover")) {
            showFileSelectPopup();
        } else {
            // When payment is enabled and repair is not free, the user sees either the trial/VIP
            // dialog or the ad repair dialog. Which one depends on whether the ad option is shown,
            // whether an ad can be watched, and the count from getOneWatchAdFreeRepairNum.
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRepairFree()) {
                if (SimplifyUtil.isShowAdFreeRepair()) {
                    if (SimplifyUtil.isCanWatchAdRepair()) {
                        // For example, with the ad option shown, an ad watchable and that count at
                        // 0, the trial dialog opens with isAllFree false. Its close handler can
                        // then still fall back to the ad dialog.
                        if (SimplifyUtil.getOneWatchAdFreeRepairNum() == 0) {
                            showTryVipDialog(false, data);
                        } else {
                            showAdRepairDialog();
                        }
                    } else {
                        // When no ad can be watched but the count is above 0, the ad dialog is
                        // shown; otherwise the trial dialog is shown.
                        if (SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
                            showAdRepairDialog();
                        } else {
                            showTryVipDialog(false, data);
                        }
                    }
                } else {
                    showTryVipDialog(false, data);
                }
            } else {
                // When payment is off or repair is free, the user gets the ad dialog if an ad is
                // watchable, otherwise the picker while the count is above 0, and otherwise the
                // usage-limit toast.
                if (SimplifyUtil.isShowAdFreeRepair()) {
                    if (SimplifyUtil.isCanWatchAdRepair()) {
                        showAdRepairDialog();
                    } else {
                        if (SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
                            showFileSelectPopup();
                        } else {
                            showToast("您当前使用次数已达上限");
                        }
                    }
                } else {
                    showFileSelectPopup();
                }
            }
        }
    }

    @Override
    public void onCheckStandardPassed(CheckStandardBean data) {
        if (SimplifyUtil.checkMode() && getPackageName().equals("com.gteam.datarec.recover")) {
            showFileSelectPopup();
        } else {
            // Users for whom checkIsGoh or checkIsSgoh holds skip the dialog. Everyone else gets
            // the trial dialog with isAllFree true, whose close never offers the ad fallback.
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRepairFree()) {
                if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkIsSgoh()) {
                    showFileSelectPopup();
                } else {
                    showTryVipDialog(true, data);
                }
            } else {
                showFileSelectPopup();
            }
        }
    }

    @Override
    public void initEventAndData() {
        // Must run before initTexts so countText is set when the labels are filled.
        initFeatureByType();
        compareImageView.setDragMoveListener((float left) -> setThumbLeftMargin(left));
        // Posted with a 200 ms delay, so the label position is computed from the compare view's
        // getOldreswith at that later moment rather than during this call.
        afterRepairTextView.postDelayed(() -> resetThumbMargin(), 200);
        initTexts();
        onServiceConfigUpdatedView();
    }

    @Override
    public int getLayoutId() {
        return R2.layout.activity_pic_common_create;
    }

    @Override
    public void initToolbar() {
        // Status bar colours depend on the package. The extras must be read before initView and
        // before initEventAndData uses fromType.
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R2.color.bg_black, R2.color.bg_app);
        } else {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R2.color.bg_app, R2.color.bg_app);
        }
        getBundleData();
        initView();
    }

    public final void getBundleData() {
        // Without extras every field keeps its declared default: type 0, empty title, null picture
        // list and 3 columns. Missing string keys yield null, which later hides the matching hint
        // label.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        fromType = bundle.getInt(KEY_FROM);
        title = bundle.getString(KEY_TITLE);
        picIds = bundle.getIntegerArrayList(EMPTY_VALUE);
        hint1 = bundle.getString(KEY_HIT_1);
        hint2 = bundle.getString(KEY_HIT_2);
        picLineNums = bundle.getInt(KEY_PIC_LINE_NUMS, 3);
    }

    public final void initView() {
        titleTextView = findViewById(R2.id.tv_navigation_bar_center);
        backImageView = findViewById(R2.id.iv_navigation_bar_left);
        compareImageView = findViewById(R2.id.iv_compare);
        afterRepairTextView = findViewById(R2.id.tv_after_repair);
        triangle1ImageView = findViewById(R2.id.iv_sanjiao1);
        thumbContainer = findViewById(R2.id.ll_container_thumb);
        img1ImageView = (ImageView) findViewById(R2.id.iv_img1);
        triangle2ImageView = (ImageView) findViewById(R2.id.iv_sanjiao2);
        img2ImageView = (ImageView) findViewById(R2.id.iv_img2);
        triangle3ImageView = (ImageView) findViewById(R2.id.iv_sanjiao3);
        img3ImageView = (ImageView) findViewById(R2.id.iv_img3);
        submitTextView = findViewById(R2.id.btn_submit);
        beforeRepairTextView = findViewById(R2.id.tv_before_repair);
        afterRepairTextView = findViewById(R2.id.tv_after_repair);
        des1TextView = findViewById(R2.id.tv_des1);
        des2TextView = findViewById(R2.id.tv_des2);
        serviceImageView = findViewById(R2.id.iv_h_service);

        // Clicks are attached to the thumbnail row containers, not the image views, and all go to
        // onClick.
        backImageView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        findViewById(R2.id.ll_img1).setOnClickListener(this);
        findViewById(R2.id.ll_img2).setOnClickListener(this);
        findViewById(R2.id.ll_img3).setOnClickListener(this);
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so repeated injection keeps the existing instance.
        if (mPresenter == null) {
            mPresenter = new PicCommonCreatePresenterImpl();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that arrive too soon after the previous one, so submit cannot start two
        // checks.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R2.id.iv_navigation_bar_left) {
            // Posts the ad event with value 10 before leaving, except in check mode or when
            // checkIsGoh holds; onKeyDown applies the same rule.
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                EventBus.getInstance().post(new ShowAdEvent(10));
            }
            finish();
        } else if (id == R2.id.btn_submit) {
            // Type 20 bypasses login and the standard check entirely.
            if (fromType == 20) {
                openAlbum();
                return;
            }
            if (!SimplifyUtil.checkLogin()) {
                VipNavigator.openLoginPage(PicCommonCreateActivity.this);
                return;
            }
            if (SimplifyUtil.isAdRepairAllFree()) {
                showFileSelectPopup();
            } else {
                // featureId is sent as a string, so featureId 113 becomes "113". The outcome comes
                // back through onCheckStandardPassed or onCheckStandardFailed.
                mPresenter.checkStandard(EMPTY_VALUE + featureId);
            }
        } else if (id == R2.id.ll_img1) {
            selectImage(1);
        } else if (id == R2.id.ll_img2) {
            selectImage(2);
        } else if (id == R2.id.ll_img3) {
            selectImage(3);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key on key-down only and returns true so the superclass never sees it;
        // all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                EventBus.getInstance().post(new ShowAdEvent(10));
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 开启相册选择图片
     */
    public final void openAlbum() {
        // Without storage permission the presenter requests it and this call stops. The grant
        // comes back through showRegisterReadWritePermissionsSuccess, which calls openAlbum again
        // for type 20.
        if (!PermissionHelper.hasStoragePermission()) {
            mPresenter.checkReadWritePermission();
            return;
        }
        // Single choice with no camera tile, so the result list holds one file; the grid here is
        // fixed at 4 columns, unlike showFileSelectPopup.
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult(result -> startEditWithFirstPic(result))
                .start();
    }

    private void startEditWithFirstPic(ArrayList<AlbumFile> result) {
        // Single choice means only the first entry matters; a missing file shows a toast and
        // stops.
        AlbumFile albumFile = result.get(0);
        String path = albumFile.getPath();
        if (!FileUtils.isFileExists(path)) {
            BoldToast.showBoldToast("");
            return;
        }
        // The picked file is copied to a new temp path, and the edit screen receives the copy's
        // path twice inside a PicBean, with document id -1 and request code 1001.
        String picPath = FileUtils2.createTempFilePath();
        FileUtils.copy(path, picPath);
        Bundle bundle = new Bundle();
        bundle.putInt("key_from", 20);
        bundle.putLong("key_document_id", -1L);
        bundle.putString("key_path_data", GsonUtils.toJson(new PicBean(picPath, picPath, null, 1)));
        Intent intent = new Intent(PicCommonCreateActivity.this, EditPicActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onAwardReceived(int picCount) {
        // A received award count opens the recover dialog with that count.
        showRecoverDialog(picCount);
    }

    /**
     * Maps fromType to a feature id, a title, extra info and two storage keys, then loads both
     * usage counts from those keys. For example, type 1 gives featureId 113 and reads
     * "type_pic_repair" and "type_month_pic_repair".
     */
    public final void initFeatureByType() {
        String picScanCountKey = "type_pic_scan";
        String monthPicCountCountKey = "type_month_pic_beauty";
        // A branch that does not assign featureId leaves its current value (112 at first, or
        // whatever an earlier call set). A branch that does not set a key keeps the defaults
        // declared above.
        switch (fromType) {
            case 0:
                countText = EMPTY_VALUE;
                featureId = 112;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                monthPicCountCountKey = "type_month_pic_scan";
                break;
            case FROM_TYPE_1:
                countText = EMPTY_VALUE;
                featureId = 113;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_repair";
                monthPicCountCountKey = "type_month_pic_repair";
                break;
            case FROM_TYPE_2:
                countText = EMPTY_VALUE;
                featureId = 114;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_add_color";
                monthPicCountCountKey = "type_month_pic_add_color";
                break;
            case 4:
                countText = EMPTY_VALUE;
                featureId = 115;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_add_dehaze";
                monthPicCountCountKey = "type_month_pic_add_dehaze";
                break;
            case 5:
                countText = EMPTY_VALUE;
                featureId = 116;
                extraInfo = EMPTY_VALUE;
                featureTitle = "图像对比度增强";
                picScanCountKey = "type_pic_add_contrasenhance";
                monthPicCountCountKey = "type_month_pic_add_contrasenhance";
                break;
            case 7:
                countText = EMPTY_VALUE;
                featureId = 117;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_type_pic_ls_recover";
                monthPicCountCountKey = "type_month_pic_ls_recover";
                break;
            case 8:
                countText = EMPTY_VALUE;
                featureId = 118;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_type_pic_scratch";
                monthPicCountCountKey = "type_month_pic_scratch";
                break;
            case 9:
                countText = EMPTY_VALUE;
                featureId = 119;
                extraInfo = EMPTY_VALUE;
                extraInfo = EMPTY_VALUE;
                picScanCountKey = "type_pic_night_denoise";
                monthPicCountCountKey = "type_month_pic_night_denoise";
                break;
            case 10:
                countText = EMPTY_VALUE;
                featureId = 120;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_hd_face";
                monthPicCountCountKey = "type_month_pic_hd_face";
                break;
            case 11:
                countText = EMPTY_VALUE;
                featureId = 121;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_style_trans";
                monthPicCountCountKey = "type_month_pic_style_trans";
                break;
            case 12:
                countText = EMPTY_VALUE;
                featureId = 122;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_cartoon";
                monthPicCountCountKey = "type_month_pic_cartoon";
                break;
            case 14:
                countText = EMPTY_VALUE;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_portrait";
                monthPicCountCountKey = "type_month_pic_portrait";
                break;
            case 15:
                countText = EMPTY_VALUE;
                featureId = 125;
                extraInfo = EMPTY_VALUE;
                featureTitle = "风景动植物修复";
                picScanCountKey = "type_pic_scenery";
                monthPicCountCountKey = "type_month_pic_scenery";
                break;
            case 17:
                countText = EMPTY_VALUE;
                featureId = 126;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_beauty";
                break;
            case 18:
                countText = EMPTY_VALUE;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_enhance_color";
                monthPicCountCountKey = "type_month_pic_enhance_color";
                break;
            case 19:
                countText = EMPTY_VALUE;
                featureId = 128;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_bigger";
                break;
            case 20:
                countText = EMPTY_VALUE;
                monthAccessCount = 500;
                accessCount = 500;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                // Returns before the storage reads, so type 20 always keeps the fixed 500 counts.
                return;
            case 21:
                featureId = 129;
                countText = EMPTY_VALUE;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                picScanCountKey = "type_pic_scan";
                monthPicCountCountKey = "type_month_pic_scan";
                break;
            case 22:
            case 23:
                countText = EMPTY_VALUE;
                featureId = 130;
                extraInfo = EMPTY_VALUE;
                featureTitle = EMPTY_VALUE;
                monthPicCountCountKey = "type_month_pic_scan";
                break;
            default:
                picScanCountKey = "type_pic_scan";
                monthPicCountCountKey = "type_month_pic_scan";
                break;
        }
        // Each count defaults to 0 when nothing is stored under its key.
        monthAccessCount = (int) SPUserAccountNumUtil.get(monthPicCountCountKey, 0);
        accessCount = (int) SPUserAccountNumUtil.get(picScanCountKey, 0);
    }


    public final void showFileSelectPopup() {
        // Same permission guard as openAlbum; the grid uses picLineNums columns from the extras.
        if (!PermissionHelper.hasStoragePermission()) {
            mPresenter.checkReadWritePermission();
            return;
        }
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(picLineNums)
                .onResult(result -> startScanWithFirstPic(result))
                .start();
    }

    private void startScanWithFirstPic(ArrayList<AlbumFile> result) {
        // The original path, not a copy, is sent to the scan screen together with the current
        // fromType.
        AlbumFile albumFile = result.get(0);
        String path = albumFile.getPath();
        if (!FileUtils.isFileExists(path)) {
            BoldToast.showBoldToast("");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_from", fromType);
        bundle.putString("key_path_data", path);
        startActivity(PicScanNewActivity.class, bundle);
    }

    /**
     * Clears every marker and highlight first, so exactly one row appears selected afterwards.
     */
    public final void selectThumb(ImageView triangle, ImageView thumb) {
        triangle1ImageView.setVisibility(View.INVISIBLE);
        triangle2ImageView.setVisibility(View.INVISIBLE);
        triangle3ImageView.setVisibility(View.INVISIBLE);
        img1ImageView.setBackgroundResource(R2.color.bg_app);
        img2ImageView.setBackgroundResource(R2.color.bg_app);
        img3ImageView.setBackgroundResource(R2.color.bg_app);
        triangle.setVisibility(View.VISIBLE);
        thumb.setBackgroundResource(R2.color.appthemecolor);
    }

    public final void selectImage(int index) {
        // With no picture list nothing changes, so the compare view and thumbnails stay as laid
        // out.
        if (ListUtils.isNullOrEmpty(picIds)) {
            return;
        }
        // A single pair hides the thumbnail strip because there is nothing to choose between.
        if (picIds.size() == 2) {
            compareImageView.v(picIds.get(1), picIds.get(0));
            thumbContainer.setVisibility(View.GONE);
        } else if (picIds.size() == 4) {
            if (index == 1) {
                compareImageView.v(picIds.get(1), picIds.get(0));
                selectThumb(triangle1ImageView, img1ImageView);
            } else {
                compareImageView.v(picIds.get(3), picIds.get(2));
                selectThumb(triangle2ImageView, img2ImageView);
            }
            thumbContainer.setVisibility(View.VISIBLE);
            img1ImageView.setImageResource(picIds.get(0));
            img2ImageView.setImageResource(picIds.get(2));
        } else {
            if (index == 1) {
                compareImageView.v(picIds.get(1), picIds.get(0));
                selectThumb(triangle1ImageView, img1ImageView);
            } else if (index == 2) {
                compareImageView.v(picIds.get(3), picIds.get(2));
                selectThumb(triangle2ImageView, img2ImageView);
            } else {
                compareImageView.v(picIds.get(5), picIds.get(4));
                selectThumb(triangle3ImageView, img3ImageView);
            }
            thumbContainer.setVisibility(View.VISIBLE);
            img1ImageView.setImageResource(picIds.get(0));
            img2ImageView.setImageResource(picIds.get(2));
            img3ImageView.setImageResource(picIds.get(4));
        }
    }
}
