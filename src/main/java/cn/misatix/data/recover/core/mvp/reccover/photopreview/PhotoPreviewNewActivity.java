/*
 * Shows one recovered photo full screen and gates what the user can do with it (export, share,
 * delete, sharpen) behind payment, login, free-credit and ad checks before handing the work to
 * PreviewPresenter. The image record arrives as JSON in the launch extras; getBundleData parses
 * it, and initView reads it, so getBundleData must run first. The image is decoded on the work
 * executor into the shared volatile bitmap field, shown by a follow-up task, and recycled by a
 * matching task chain after onDestroy. Each action button first writes popPosition and actionType,
 * which the guide dialogs, showConfirmDialog and performPendingAction later read to label the VIP
 * link, word the prompt and pick the presenter call.
 */
package cn.misatix.data.recover.core.mvp.reccover.photopreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.PhotoRepairEvent;
import cn.misatix.data.http.core.event.adevent.PreviewDelEvent;
import cn.misatix.data.http.core.event.adevent.RecoverProgressAdEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.liji.imagezoom.widget.PhotoViewAttacher;

import listener.ViewClickListener;

import documentfile.DocumentFileCompat;

import util.ImageBlockDecoder;
import util.FileOpenUtil;
import util.TimeFormatUtils;

import java.io.File;

import appcontext.AppContextHolder;
import cn.zalmevex.picture.recovery.R;

import app.core.EventBus;
import app.dialog.GoAppStoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.TitledDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;
import app.dialog.WatchAdRepairDialog;
import app.dialog2.AdFreeExportDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.PraisePopup;
import dialog2.TruePraiseDialog;
import app.filter.PreviewDetailPopup;
import app.helper.AppHelper;
import helper.StatusBarUtil;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import app.preview.PreviewContract;
import app.preview.PreviewPresenter;
import app.recover.scan.EventTracker;
import app.recover.scan.FileHelper;

/**
 * The presenter type is fixed to PreviewPresenter, and this view answers its PreviewContract.View2
 * callbacks (export success, delete refresh, free-export grant, list refresh).
 */
public class PhotoPreviewNewActivity extends BaseServiceActivity<PreviewPresenter> implements PreviewContract.View2 {

    public LinearLayout rootLayout;
    public ImageView imageView;
    // 印记
    public LinearLayout watermarkLayout;
    public LinearLayout hitLayout;
    public RelativeLayout navigationBar;
    public ImageView navigationBackView;
    public View navigationRightView;
    public TextView centerTitleView;
    public TextView recoverView;
    public TextView hitView;
    public TextView pathView;
    public TextView picRepairView;
    public LinearLayout deleteLayout;
    public TruePraiseDialog truePraiseDialog;
    public PraiseDialog praiseDialog;
    public GoAppStoreDialog goAppStoreDialog;
    public ImageInfo imageInfo;
    public FeedBackDialog feedBackDialog;
    public MessageDialog exportDialog;
    public MessageDialog deleteDialog;
    /**
     * Spliced into the button label, the hint row and the export confirmation text; it means
     * "export".
     */
    public String exportLabel = "导出";
    /**
     * Position label passed to VipOpenDialog and to SchemeUrls.getVipComboUrl; the export, share
     * and delete clicks each overwrite it before any guide dialog is shown.
     */
    public String popPosition="引导弹框_照片预览详情_导出";
    /**
     * Holds one of the three literals "导出" (export), "删除" (delete) or "分享" (share);
     * showConfirmDialog and performPendingAction switch on it, so a new action needs a case in
     * both.
     */
    public String actionType = "导出";
    public VipOpenDialog vipOpenDialog;
    public VipGuideDialog vipGuideDialog;
    public TitledDialog titledDialog;
    public WatchAdRepairDialog watchAdRepairDialog;
    public PreviewDetailPopup detailPopup;
    // 是否展示五星好评
    public boolean showPraise = true;
    public PraisePopup praisePopup;
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IS_FREE = "key_is_free";
    public static final String KEY_IMAGE_INFO = "imageInfo";
    /**
     * Overwritten by getBundleData; Bundle.getInt returns 0 when KEY_TYPE is absent, so the
     * default 1 does not survive a launch without that extra.
     */
    public int keyType = 1;
    public int mode;
    /**
     * From KEY_IS_FREE, false when absent; when true, export, share and delete skip every ad and
     * VIP check.
     */
    public boolean isFree;
    public AdFreeExportDialog adFreeExportDialog;
    public CountDownPopup countDownPopup;
    public FirstVipGuidePop firstVipGuidePop;
    public ConfirmDialog confirmDialog;
    public ImageView serviceIconView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_new_preview;
    }

    @Override
    public void initToolbar() {
        // For one specific application id the status bar is switched to dark mode instead of being
        // made transparent.
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setTransparent(this);
        } else {
            changStatusDark(true);
        }
        // FLAG_SECURE stops screenshots and screen recording of the preview and blanks the window
        // in the recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Parsing the extras here fills imageInfo, which initView and loadImage dereference
        // without a null check.
        getBundleData();
    }

    @Override
    public void initEventAndData() {
        initView();
        loadImage();
    }

    @Override
    public void inject() {
        // A presenter is only created when none has been injected yet, so an existing one is kept.
        if (mPresenter == null) {
            mPresenter = new PreviewPresenter();
        }
    }

    public void onUriReceived(Uri uri) {
    }

    public final void initView() {
        rootLayout = findViewById(R.id.rl_root);
        imageView = findViewById(R.id.iv_img);
        watermarkLayout = findViewById(R.id.ll_shuiyin_root);
        hitLayout = findViewById(R.id.ll_hit);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        navigationBackView = findViewById(R.id.iv_navigation_bar_left);
        navigationRightView = findViewById(R.id.iv_navigation_bar_right);
        centerTitleView = findViewById(R.id.tv_navigation_bar_center);
        picRepairView = findViewById(R.id.tv_pic_repair);
        // Underlines the repair link text through its paint flags.
        picRepairView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        pathView = findViewById(R.id.tv_path);
        serviceIconView = findViewById(R.id.iv_h_service);
        pathView.setVisibility(View.GONE);
        new StringBuilder().append("imgPath:").append(imageInfo.getImgPath());
        deleteLayout = findViewById(R.id.ll_delete);
        // The share gate runs the same checks as onExportClick, but it shares straight away
        // instead of asking for confirmation.
        findViewById(R.id.ll_share).setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                popPosition="引导弹框_照片预览详情_分享";
                actionType = "分享";
                ZldMobclickAgent.onEvent(PhotoPreviewNewActivity.this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "照片");

                // Fast path: when payment is off or recovery is free, and the ad-free mode is not
                // on, the share happens at once without login or credit checks.
                if (!SchemeUrls.isPayEnabled()||SimplifyUtil.isRecoverFree()) {
                    if (!SimplifyUtil.isShowAdFreeReorecover()){
                        mPresenter.shareImage(imageInfo);
                        return;
                    }
                }
                // A login is demanded first when the config requires one; an empty login URL makes
                // the click do nothing.
                if (SimplifyUtil.needLogin() && !SimplifyUtil.checkLogin()) {
                    String loginUrl = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intentLogin = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                    startActivity(intentLogin);
                } else {
                    if (isFree) {
                        mPresenter.shareImage(imageInfo);
                    } else {
                        if (SimplifyUtil.isAdRecoverAllFree()) {
                            mPresenter.shareImage(imageInfo);
                        } else {
                            if (SimplifyUtil.checkIsGoh()) {
                                mPresenter.shareImage(imageInfo);
                            } else {
                                // Free-export credits earned by watching ads: one or more lets the
                                // share through, zero opens the guide with ad location 4.
                                int localNum = SimplifyUtil.getOneWatchAdFreeExportNum();
                                if (localNum>= 1) {
                                    mPresenter.shareImage(imageInfo);
                                }else {
                                    showExportGuide("",4);
                                }
                            }
                        }
                    }
                }
            }
        });
        // Toggles the file-detail popup, anchored below the right navigation icon.
        navigationRightView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                if (detailPopup != null) {
                    if (!detailPopup.isShowing()) {
                        detailPopup.showAsDropDown(navigationRightView);
                    } else {
                        detailPopup.dismiss();
                    }
                }
            }
        });
        // The rating listener uses feedBackDialog and goAppStoreDialog, which are created just
        // below; this works because they are only touched when a rating arrives.
        praiseDialog = new PraiseDialog(this);
        praiseDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float starCount) {
                // Zero stars only shows an encouragement toast; a rating above 0 up to 4 (for
                // example 3.5) opens feedback; anything above 4 (for example 4.5 or 5) opens the
                // app-store prompt.
                if (starCount == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else {
                    if (starCount <= 4 && starCount > 0) {
                        praiseDialog.dismiss();
                        feedBackDialog.show();
                    } else {
                        praiseDialog.dismiss();
                        goAppStoreDialog.show();
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
        goAppStoreDialog = new GoAppStoreDialog(this);
        goAppStoreDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onCancel() {
            }
        });
        feedBackDialog = new FeedBackDialog(this);
        feedBackDialog.setTitleText("意见反馈");
        // The submitted text is checked in submitFeedback before the dialog is closed.
        feedBackDialog.setOnDialogClickListener((content, phone) -> submitFeedback(content, phone));
        // When SimplifyUtil.checkIsGoh() holds, the watermark overlay and the hint row are hidden;
        // refreshList repeats this so the state can change while the screen is open.
        if (SimplifyUtil.checkIsGoh()) {
            watermarkLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
            hitLayout.setVisibility(View.VISIBLE);
        }

        recoverView = findViewById(R.id.tv_recover);
        hitView = findViewById(R.id.tv_hit);
        if (SimplifyUtil.checkIsGoh()){
            // The hint says the preview quality equals the exported quality; the longer text also
            // promises that the watermark is removed on export.
            hitView.setText("当前预览的清晰度即" + exportLabel + "后的清晰度");
        }else {
            hitView.setText("当前预览的清晰度即" + exportLabel + "后的清晰度，" + exportLabel + "后自动去除水印");
        }
        centerTitleView.setText("照片预览");

        // Any application id other than the two listed gets the dark navigation bar, white title
        // and the "立即" + exportLabel button text.
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master") && !getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")) {
            recoverView.setText("立即" + exportLabel);
            centerTitleView.setTextColor(getResources().getColor(R.color.white));
            navigationBar.setBackgroundResource(R.color.black);
            navigationBackView.setImageResource(R.drawable.navback);
        }

        // Creation time comes from the file's last-modified stamp; for a missing file
        // File.lastModified returns 0, so the epoch would be formatted.
        String createTime = TimeFormatUtils.formatTime(new File(imageInfo.getImgPath()).lastModified());
        // The detail popup is built once with path, time and size, so it does not follow later
        // changes to the file.
        detailPopup = new PreviewDetailPopup(this, imageInfo.getImgPath(), "创建时间：" + createTime, "文件大小：" + imageInfo.getImgSizeStr());
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this::onBackClick);
        findViewById(R.id.ll_recover).setOnClickListener(this::onExportClick);
        findViewById(R.id.iv_close).setOnClickListener(this::onHitCloseClick);
        // Deleting can require an ad first: only when not free and not checkIsGoh, with the
        // advanced feature on, the preview-delete ad on and not all-free by ad.
        deleteLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                popPosition="引导弹框_视频预览详情_删除";
                actionType = "删除";
                ZldMobclickAgent.onEvent(PhotoPreviewNewActivity.this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "照片");
                if (isFree||SimplifyUtil.checkIsGoh()) {
                    showDeleteDialog();
                } else {
                    if (SchemeUrls.isAdvancedFeatureSupported()&&SimplifyUtil.isShowPreviewDelAd()&&!SimplifyUtil.isAdRecoverAllFree()){
                        int localNum = SimplifyUtil.getOneWatchAdFreeExportNum();
                        // With zero credits, the confirmation is deferred into the Runnable
                        // carried by PreviewDelEvent, so the dialog only opens when the event's
                        // handler runs it.
                        if (localNum==0){
                            EventBus.getInstance().post(new PreviewDelEvent(PhotoPreviewNewActivity.this, "照片", new Runnable() {
                                @Override
                                public void run() {
                                    showDeleteDialog();
                                }
                            }));
                        }else {
                            showDeleteDialog();
                        }
                    }else {
                        showDeleteDialog();
                    }
                }
            }
        });

        // In the mode reported by SimplifyUtil.checkMode() the delete button is hidden.
        if (SimplifyUtil.checkMode()) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
        }

        final TextView timeTv = findViewById(R.id.tv_time);
        final TextView sizeTv = findViewById(R.id.tv_size);
        // Both labels are null-checked so layouts that lack these views still work.
        if (timeTv != null) {
            timeTv.setText(createTime);
        }
        if (sizeTv != null) {
            sizeTv.setText(imageInfo.getImgSizeStr());
        }

        // Sharpen link: non-checkIsGoh users are sent to the VIP page with a fixed position label;
        // others get a repair event, except cached images, which must first be exported and are
        // shown the titled dialog.
        picRepairView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onClick(View v) {
                ZldMobclickAgent.onEvent(PhotoPreviewNewActivity.this, "Um_Event_PicScan_HdRestore");
                if (SimplifyUtil.checkIsGoh()) {
                    if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                        showTitledDialog();
                    } else {
                        EventBus.getInstance().post(new PhotoRepairEvent(imageInfo.getImgPath()));
                    }
                } else {
                    String vipUrl = SchemeUrls.getVipComboUrl("照片扫描-详情-修复清晰");
                    if (TextUtils.isEmpty(vipUrl)) {
                        return;
                    }
                    Intent intentVip = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                    startActivity(intentVip);
                }
            }
        });
    }

    /**
     * Empty text only shows a toast and leaves the dialog open; otherwise the dialog closes and
     * the presenter sends phone and content.
     */
    private void submitFeedback(String content, String phone) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
        } else {
            feedBackDialog.dismissDialog();
            mPresenter.feedBackAdd(phone, content);
        }
    }


    private void onBackClick(View view) {
        finish();
    }

    /**
     * Export gate, in order: free config fast path, then a required login, then the free item,
     * all-free-by-ad and checkIsGoh passes, and last the ad credit count; every pass ends in the
     * confirmation dialog.
     */
    private void onExportClick(View view) {
        popPosition="引导弹框_照片预览详情_导出";
        actionType = "导出";
        ZldMobclickAgent.onEvent(this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "照片");
        if (!SchemeUrls.isPayEnabled()||SimplifyUtil.isRecoverFree()) {
            if (!SimplifyUtil.isShowAdFreeReorecover()){
                showExportDialog();
                return;
            }
        }
        if (SimplifyUtil.needLogin() && !SimplifyUtil.checkLogin()) {
            String loginUrl = SchemeUrls.getLoginUrl();
            if (TextUtils.isEmpty(loginUrl)) {
                return;
            }
            Intent intentLogin = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
            startActivity(intentLogin);
        } else {
            if (isFree) {
                showExportDialog();
            } else {
                if (SimplifyUtil.isAdRecoverAllFree()) {
                    showExportDialog();
                } else {
                    if (SimplifyUtil.checkIsGoh()) {
                        showExportDialog();
                    } else {

                        boolean isSimplifyMode = SimplifyUtil.checkMode();
                        int count = SimplifyAccountNumUtil.getRecoverFreeNum();
                        int localNum = SimplifyUtil.getOneWatchAdFreeExportNum();
                        // One stored free-export credit is enough; showExportSuccess takes one
                        // away after the file is written.
                        if (localNum >= 1) {
                            showExportDialog();
                        } else {
                            if (!SimplifyUtil.isShowAdFreeReorecover()){
                                showExportGuide("",4);
                            }else {
                                showExportGuide("",4);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the hint row for this screen only; nothing is stored, so it shows again on the next
     * launch.
     */
    private void onHitCloseClick(View view) {
        hitLayout.setVisibility(View.GONE);
    }

    @Override
    public void showWheelProgressDialog(int type, String message) {
        // With the advanced feature on, progress is shown through a RecoverProgressAdEvent with
        // its show flag set; otherwise the base class wheel dialog is used.
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(PhotoPreviewNewActivity.this, type, message, true));
        } else {
            super.showWheelProgressDialog(type, message);
        }
    }

    @Override
    public void closeWheelProgressDialog() {
        if (SchemeUrls.isAdvancedFeatureSupported()) {
            // Closing posts the same event type at 100 with its show flag false instead of closing
            // the base dialog.
            EventBus.getInstance().post(new RecoverProgressAdEvent(PhotoPreviewNewActivity.this, 100, "扫描完成", false));
        } else {
            super.closeWheelProgressDialog();
        }
    }

    @Override
    public void showExportSuccess(String outPath) {
        new StringBuilder().append("outPath:").append(outPath).append(FileUtils.isFileExists(outPath));
        // Only a file that really exists counts as a success; it is handed both to
        // MediaScannerConnection and to the scan-file broadcast so galleries index it.
        if (FileUtils.getFileByPath(outPath).exists()) {
            MediaScannerConnection.scanFile(this, new String[]{outPath}, null, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(outPath))));
            String message = "成功" + exportLabel + "该张照片";
            // Users passing checkIsGoh export without spending credits; everyone else loses one ad
            // credit per successful export.
            if (!SimplifyUtil.checkIsGoh()) {
                SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
            }
            SimplifyUtil.addExportFileNum();
            // Success tracking gets praiseDialog, so the rating prompt can be raised from the
            // tracker after an export.
            EventTracker.getInstance().track(mActivity, 1, message, "recover_success_recover", 1, praiseDialog);
        }
    }

    @Override
    public void refreshAfterDelete() {
        // The presenter calls this after deleting, and the preview closes because its file is
        // gone.
        finish();
    }

    /**
     * The dialog is built once and reused, but its listener is set again on every call; confirming
     * hands the current imageInfo to the presenter's delete.
     */
    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, "确认删除该张照片吗?", "取消", "确认");
        }
        deleteDialog.setContent("确认删除该张照片吗?");
        deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteDialog.dismiss();
                mPresenter.deleteImage(imageInfo);
            }
        });
        deleteDialog.show();
    }

    /**
     * Confirming calls the presenter's export, which reports back through showExportSuccess; the
     * message is reset each time since exportLabel feeds it.
     */
    public final void showExportDialog() {
        String message = "确认" + exportLabel + "该张照片吗?";
        if (exportDialog == null) {
            exportDialog = new MessageDialog(mActivity, message, "取消", "确认");
        }
        exportDialog.setContent(message);
        exportDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exportDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exportDialog.dismiss();
                mPresenter.exportImage(imageInfo);
            }
        });
        exportDialog.show();
    }


    @Override
    public void dismissDialog() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }

    /**
     * Created only after a decoded bitmap is placed into imageView, adding pinch zoom to it; the
     * Glide path never creates it.
     */
    public PhotoViewAttacher imageZoomAttacher;

    public final void loadImage() {
        // Decoding runs on the work executor so large files do not block the UI thread.
        AppContextHolder.getInstance().getWorkExecutor().execute(new LoadImageTask());
    }

    public class LoadImageTask implements Runnable {
        @Override
        public void run() {
            // Skips all decoding when the activity is already finishing.
            if (!isFinishing()) {
                // Plain images are decoded with sampling; which loader runs depends on whether
                // storage is scoped.
                if (imageInfo.getImageType() == ImageType.IMAGE) {
                    // With scoped storage the plain image is loaded through showImage.
                    if (FileOpenUtil.isScopedStorage()) {
                        showImage();
                    } else {
                        bitmap = decodeSampledBitmap(imageInfo.getImgPath());
                    }
                } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                    // Cached images are decoded from the byte range between head and tail index
                    // inside the cache file, in ARGB_8888 at sample size 1, so at full resolution;
                    // the scoped-storage check picks the decoder variant.
                    if (FileOpenUtil.isScopedStorage()) {
                        bitmap = ImageBlockDecoder.decodeCachedImage(imageInfo.getImgPath(),imageInfo.getHeadIndex(),imageInfo.getTailIndex(),
                                Bitmap.Config.ARGB_8888, 1);
                    } else {
                        bitmap = ImageBlockDecoder.decodeCachedImageFile(imageInfo.getImgPath(), imageInfo.getHeadIndex(), imageInfo.getTailIndex(),
                                Bitmap.Config.ARGB_8888, 1);
                    }
                }

                // The display step always follows; when Glide loaded the image, bitmap stays null
                // and ShowImageTask does nothing.
                AppContextHolder.getInstance().getBackgroundExecutor().execute(new ShowImageTask());
            }
        }

        private void showImage() {
            // Paths under Android/data are not read as files: a DocumentFile URI is loaded by
            // Glide on the UI thread with a placeholder, and bitmap is left untouched.
            if(imageInfo.getImgPath().contains("Android/data")){
                DocumentFileCompat documentFile =  FileHelper.getDocumentFile(PhotoPreviewNewActivity.this,imageInfo.getImgPath());
                runOnUiThread(() -> Glide.with(imageView).load(documentFile.getUri()).placeholder(R.drawable.ic_def).into(imageView));
            }else {
                bitmap = decodeSampledBitmap(imageInfo.getImgPath());
            }
        }

        /**
         * Displays the decoded bitmap and adds the zoom attacher, but only when both bitmap and
         * imageView are present, so a failed decode leaves the view empty.
         */
        public class ShowImageTask implements Runnable {
            @Override
            public void run() {
                if (bitmap != null && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    imageZoomAttacher = new PhotoViewAttacher(imageView);
                }
            }
        }
    }

    /**
     * Callback contract for reporting whether an item was deleted and at which list position.
     */
    public interface ResultListener {
        void onResult(boolean isDeleted, int position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release is queued on the same work executor used for loading, then forwarded like the
        // load chain.
        AppContextHolder.getInstance().getWorkExecutor().execute(new ReleaseImageTask());
    }

    public class ReleaseImageTask implements Runnable {
        @Override
        public void run() {
            // Mirrors the load path: the work executor hands off to the background executor, where
            // ClearImageTask runs.
            AppContextHolder.getInstance().getBackgroundExecutor().execute(new ClearImageTask());
        }

        public class ClearImageTask implements Runnable {
            @Override
            public void run() {

                // Recycling frees the pixel memory, and nulling the field makes a late
                // ShowImageTask skip instead of showing a recycled bitmap.
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }

                if (imageView != null) {
                    // Clearing the view drops its reference to the recycled bitmap.
                    imageView.setImageBitmap(null);
                }
            }
        }
    }

    /**
     * Volatile because it is written by tasks on one executor and read or recycled by tasks on
     * another.
     */
    public volatile Bitmap bitmap;

    /**
     * Reads only the bounds first, then decodes with a sample size from the longer side against
     * the screen; if the bounds decode fails the sizes are -1, the sample size stays 1 and the
     * final decode returns null.
     */
    public final Bitmap decodeSampledBitmap(String imgPath) {
        //先载入原始图片四边尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只解码边框
        BitmapFactory.decodeFile(imgPath, options);
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Example: a 4000x3000 landscape photo on a 1080x2340 screen gives 4000/1080 = 3, which
        // BitmapFactory rounds down to a power of two, 2, so it decodes at 2000x1500; a 3000x4000
        // portrait gives 4000/2340 = 1, so no reduction.
        int sampleSize = 1;
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        //按比例设定载入尺寸
        if (originWidth > originHeight && originWidth > screenWidth) {
            sampleSize = originWidth / screenWidth;
        } else if (originWidth <= originHeight && originHeight > screenHeight) {
            sampleSize = originHeight / screenHeight;
        }

        //载入图片
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the user has taken the "experience VIP" route, the moment of leaving the screen is
        // stored as the click time.
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    /**
     * Chooses which upsell to show for the pending action: possibly a one-time praise popup first,
     * otherwise the VIP dialog, the ad guide or a toast, depending on payment, free and ad-credit
     * settings; adLocation is forwarded to the guide dialogs.
     */
    public final void showExportGuide(String type,int adLocation) {
        if (vipOpenDialog == null) {
            vipOpenDialog = new VipOpenDialog(mActivity, popPosition);
        }
        if (vipGuideDialog == null) {
            vipGuideDialog = new VipGuideDialog(mActivity);
        }

        // The praise popup takes over only when payment is on, recovery is not free and not
        // checkIsGoh, and every nested condition below holds.
        if (showPraise && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.checkIsGoh()) {
            PraiseCloseConfigBean configSimplify = SimplifyUtil.getPraiseCloseConfit();
            if (configSimplify != null) {
                PraiseCloseConfigBean.FunctionPraiseConfigBean functionPraiseConfig = configSimplify.getFunction_praise_config();
                if (functionPraiseConfig != null) {
                    int adNum = functionPraiseConfig.getWatch_ad_num();
                    int adCurrentNum = (int) SPCommonUtil.get("watch_ad_num", 0);
                    int minTime = configSimplify.getRetention_user_time_min();
                    int maxTime = configSimplify.getRetention_user_time_max();
                    long startTime = (long) SPCommonUtil.get("start_app_time", 0L);
                    int isShow = (int) SPCommonUtil.get("is_show_praise", 0);
                    boolean isClosePraise = SimplifyUtil.isPraiseClose();
                    if (!isClosePraise && !SimplifyUtil.checkMode()) {
                        if (!SimplifyUtil.isTryGoh()) {
                            if (!SimplifyUtil.isFiveStar()) {
                                int isClose = configSimplify.getFunction_praise_close();
                                if (isClose == 1) {
                                    if (adCurrentNum >= adNum) {
                                        // Time window example: min 60 and max 600 seconds with the
                                        // app started 120 s ago gives 120000 ms, which lies inside
                                        // (60000, 600000), so the popup may show; at 700 s it does
                                        // not.
                                        if ((System.currentTimeMillis() - startTime) > (minTime * 1000) && (System.currentTimeMillis() - startTime) < (maxTime * 1000)) {
                                            // The is_show_praise flag is stored as 1 in
                                            // showPraiseInduce, so this branch fires once until
                                            // that flag is reset.
                                            if (isShow == 0) {
                                                showPraiseInduce(type, adLocation);
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Listeners are set again on every call, so they see the current popPosition; onReadAd
        // does nothing here.
        vipGuideDialog.configure(new VipGuideDialog.VipGuideListener() {

            @Override
            public void onOpenVip() {
                String vipUrl = SchemeUrls.getVipComboUrl(popPosition);
                if (TextUtils.isEmpty(vipUrl)) {
                    return;
                }
                Intent intentVip = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                startActivity(intentVip);
            }

            @Override
            public void onReadAd() {
            }

            @Override
            public void onFiveStar() {
                // The five-star reward needs a login; without one the user is sent to the login
                // URL, if any, and nothing else happens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginUrl = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                        startActivity(intent);
                    }
                    return;
                }
                // The flag and time are stored before the store opens, so onPause, running as the
                // store takes over, sees the flag set.
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void cancel() {
            }
        }, adLocation, "recover_photo");
        vipOpenDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                // Guide config 3 with is_show 1 shows a countdown popup before the VIP page;
                // otherwise the VIP URL opens directly.
                VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(3);
                if (vipGuideConfig != null && vipGuideConfig.getIs_show() == 1) {
                    showCountDownPopup(vipGuideConfig.getText(), vipGuideConfig.getCountdown());
                } else {
                    String vipUrl = SchemeUrls.getVipComboUrl(popPosition);
                    if (TextUtils.isEmpty(vipUrl)) {
                        return;
                    }
                    Intent intentVip = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                    startActivity(intentVip);
                }

            }

            @Override
            public void onCancel() {
                new StringBuilder().append("ad_location:").append(adLocation);
                ExportConfigNewBean exportConfig=AppConfigHelper.getExportConfig();
                // Under the new export config, a hidden guide popup with close-click flag 1 means
                // closing the VIP dialog ends the flow; otherwise the ad guide may follow.
                if (SimplifyUtil.isNewExportConfig()) {
                    if (exportConfig!=null){
                        if (exportConfig.getGuide_popup_show() == 0) {
                            if(exportConfig.getAd_guidePopup_closeClick() == 1){
                                return;
                            }
                        }
                    }
                }
                if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()) {
                    showVipGuide();
                }
            }
        });
        vipOpenDialog.setClickPosition(popPosition);
        // With payment on and not free, the ad guide shows directly when ad recovery is allowed,
        // ad-free mode is on and getAdNumFromSaveSuccess is non-zero; else the VIP dialog or the
        // ad guide is picked below.
        if (SchemeUrls.isPayEnabled()&&!SimplifyUtil.isRecoverFree()) {
            if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover() && (SimplifyUtil.getAdNumFromSaveSuccess() != 0)) {
                showVipGuide();
            } else {
                // Under the old export config, a stored first_guide_popup_show of 0 makes the VIP
                // dialog show first.
                int num = (int) SPCommonUtil.get("first_guide_popup_show", 0);
                if (!SimplifyUtil.isShowAdFreeReorecover()) {
                    vipOpenDialog.show();
                } else if ((!SimplifyUtil.isNewExportConfig() && num == 0) || !SimplifyUtil.isCanWatchAdRecover()) {
                    vipOpenDialog.show();
                } else {
                    showVipGuide();
                }
            }
        } else {
            // With payment off or recovery free, nothing opens unless ad-free mode is on; then the
            // ad guide shows, or a toast about remaining free uses (credits above 0) or the
            // reached limit.
            if (!SimplifyUtil.isShowAdFreeReorecover()) {
                return;
            }
            if (SimplifyUtil.isCanWatchAdRecover()){
                showVipGuide();
            }else {
                if (SimplifyUtil.getOneWatchAdFreeExportNum()>0) {
                    showToast("剩余免费使用数量不足");
                } else {
                    showToast("您当前使用次数已达上限");
                }
            }
        }
    }

    /**
     * Under the new export config this opens the first VIP guide popup or, if ad recovery is
     * allowed, the confirm dialog; under the old one the watch-ad dialog, whose VIP button follows
     * the same countdown-or-URL rule.
     */
    public final void showVipGuide() {
        if (watchAdRepairDialog == null) {
            watchAdRepairDialog = new WatchAdRepairDialog(this);
        }
        ExportConfigNewBean exportConfig=AppConfigHelper.getExportConfig();
        if (SimplifyUtil.isNewExportConfig()) {
            if (exportConfig!=null&&SchemeUrls.isPayEnabled()&&!SimplifyUtil.isRecoverFree() && SimplifyUtil.isShowAdFreeReorecover()&&exportConfig.getGuide_popup_show()==1) {
                showFirstVipGuidePop();
            } else {
                if (SimplifyUtil.isCanWatchAdRecover()) {
                    showConfirmDialog();
                } else {
                    showToast("您当前使用次数已达上限");
                }
            }
        } else {
            watchAdRepairDialog.setListener(new WatchAdRepairDialog.WatchAdDialogListener() {
                @Override
                public void onFreeNumClick() {
                    watchAdRepairDialog.dismiss();
                }

                @Override
                public void onVipClick() {
                    watchAdRepairDialog.dismiss();
                    VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(3);
                    if (vipGuideConfig != null && vipGuideConfig.getIs_show() == 1) {
                        showCountDownPopup(vipGuideConfig.getText(), vipGuideConfig.getCountdown());
                    } else {
                        String vipUrl = SchemeUrls.getVipComboUrl(popPosition);
                        if (TextUtils.isEmpty(vipUrl)) {
                            return;
                        }
                        Intent intentVip = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                        startActivity(intentVip);
                    }
                }

                @Override
                public void onCloseClick() {
                }
            });
            // Content is refreshed before each show so the dialog reflects the current counts.
            watchAdRepairDialog.refreshContent();
            watchAdRepairDialog.showDialog();
        }
    }

    /**
     * Explains that cached images must be exported before repair; its export button re-clicks the
     * export row, so the full export gate runs again.
     */
    public final void showTitledDialog() {
        if (titledDialog == null) {
            titledDialog = new TitledDialog(this, "温馨提示",
                    "该文件为缓存图片，需导出到相册后\n点击“首页_人像修复”使用该功能",
                    "取消", "导出");
        }
        titledDialog.setOnDialogClickListener(new TitledDialog.TitledDialogCallback() {
            @Override
            public void onLeftClick() {
                titledDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                titledDialog.dismiss();
                findViewById(R.id.ll_recover).performClick();
            }
        });
        titledDialog.show();
    }

    public final void getBundleData() {
        // getExtras is assumed non-null; a launch without extras fails here, and a missing
        // imageInfo string leaves imageInfo null for initView.
        Bundle bundle = getIntent().getExtras();
        String imageInfoStr = bundle.getString(KEY_IMAGE_INFO);
        keyType = bundle.getInt(KEY_TYPE);
        isFree = bundle.getBoolean(KEY_IS_FREE, false);
        imageInfo = GsonUtils.fromJson(imageInfoStr, ImageInfo.class);

    }

    public final void showPraiseInduce(String type, int adLocation) {
        if (praisePopup == null) {
            praisePopup = new PraisePopup(this);
        }
        // Assumes the praise config is present; showExportGuide only reaches here after checking
        // it was not null.
        praisePopup.setInduceConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praisePopup.setListener(new PraisePopup.PraiseListener() {
            @Override
            public void onExperienceClick() {
                setClickExperienceVip(true);
            }

            // Closing the popup turns off showPraise and re-runs showExportGuide with the same
            // arguments, now falling through to the VIP or ad guide.
            @Override
            public void onCloseClick() {
                showPraise = false;
                showExportGuide(type, adLocation);
            }
        });
        // Stored before showing, so even a popup dismissed without a choice counts as shown.
        SPCommonUtil.set("is_show_praise", 1);
        praisePopup.show();
    }

    /**
     * The popup is reused; text, countdown and listener are set again each time, and confirming
     * opens the VIP URL for the current popPosition.
     */
    public final void showCountDownPopup(String text, int countDown) {
        if (countDownPopup == null) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(text);
        countDownPopup.setCancelable(true);
        countDownPopup.setCountDown(countDown);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                String vipUrl = SchemeUrls.getVipComboUrl(popPosition);
                if (TextUtils.isEmpty(vipUrl)) {
                    return;
                }
                Intent intentVip = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                startActivity(intentVip);
            }

            @Override
            public void onCancel() {
            }
        });
        countDownPopup.show();
    }

    public final void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        // Wording follows actionType; an unknown value keeps whatever message the reused dialog
        // last had.
        switch (actionType) {
            case "导出":
                confirmDialog.setMessage("确认导出这张照片吗？");
                break;
            case "删除":
                confirmDialog.setMessage("确认删除这张照片吗？");
                break;
            case "分享":
                confirmDialog.setMessage("确认分享该照片吗？");
                break;
            default:
                break;
        }

        confirmDialog.setActionType(actionType);
        // Closing reopens the VIP dialog only under the new export config with the guide popup
        // hidden, close-click flag 1 and payment on, and only if showExportGuide already created
        // that dialog.
        confirmDialog.setOnColseListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClose() {
                ExportConfigNewBean exportConfig=AppConfigHelper.getExportConfig();

                if (SimplifyUtil.isNewExportConfig()) {
                    if (exportConfig!=null){
                        if (exportConfig.getGuide_popup_show() == 0) {
                            if(exportConfig.getAd_guidePopup_closeClick() == 1){
                                if (SchemeUrls.isPayEnabled()&&!SimplifyUtil.isRecoverFree()) {
                                    if (vipOpenDialog!=null){
                                        vipOpenDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onConfirm() {
                VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(3);
                if (vipGuideConfig != null && vipGuideConfig.getIs_show() == 1) {
                    showCountDownPopup(vipGuideConfig.getText(), vipGuideConfig.getCountdown());
                } else {
                    String vipUrl = SchemeUrls.getVipComboUrl(popPosition);
                    if (TextUtils.isEmpty(vipUrl)) {
                        return;
                    }
                    Intent intentVip = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                    startActivity(intentVip);
                }
            }
        });
        confirmDialog.show();
    }

    public final void showFirstVipGuidePop() {
        if (firstVipGuidePop == null) {
            firstVipGuidePop = new FirstVipGuidePop(this);
        }
        // The close callback is left empty, so closing this popup starts no further flow.
        firstVipGuidePop.setOnColseListener(new FirstVipGuidePop.OnCloseListener() {
            @Override
            public void onClose() {

            }
        });
        firstVipGuidePop.showPopupWindow();
    }

    /**
     * Under the new export config a granted credit runs the pending action at once; under the old
     * config the ad count is shown in a dialog for ad location 4.
     */
    public final void showAdFreeExportDialog(int adNum) {
        if (adFreeExportDialog == null) {
            adFreeExportDialog = new AdFreeExportDialog(this);
        }
        if (SimplifyUtil.isNewExportConfig()) {
            performPendingAction();
        } else {
            adFreeExportDialog.configure(adNum, 4, "recover_photo");
            adFreeExportDialog.show();
        }
    }

    public final void performPendingAction() {
        // Dispatches on the last button pressed; any unexpected value falls back to export.
        switch (actionType) {
            case "导出":
                mPresenter.exportImage(imageInfo);
                break;
            case "删除":
                mPresenter.deleteImage(imageInfo);
                break;
            case "分享":
                mPresenter.shareImage(imageInfo);
                break;
            default:
                mPresenter.exportImage(imageInfo);
                break;
        }
    }

    /**
     * Assumes the praise config is present, since getTrue_praise_config is called on it without a
     * null check.
     */
    public final void showTruePraise(BaseActivity activity) {
        if (truePraiseDialog == null) {
            truePraiseDialog = new TruePraiseDialog(activity);
        }
        truePraiseDialog.setConfig(SimplifyUtil.getPraiseCloseConfit().getTrue_praise_config());
        truePraiseDialog.show();
    }

    @Override
    public void grantFreeExport(Context context, int balance) {
        // Grants are handed to every listener, so only a context of exactly this activity's class
        // acts on it; a grant raised from another screen's class is ignored.
        if (context.getClass().getName().equals(getClass().getName())) {
            showAdFreeExportDialog(balance);
        }
    }

    @Override
    public void refreshList() {
        // Refresh also updates the agreement part of an open first-guide popup and, once
        // checkIsGoh holds, hides the watermark, hint and any upsell popups.
        if (firstVipGuidePop != null) {
            firstVipGuidePop.updateAgreementVisibility();
        }
        if (SimplifyUtil.checkIsGoh()) {
            watermarkLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
            if (praisePopup!=null){
                praisePopup.dismiss();
            }
            if (firstVipGuidePop!=null){
                firstVipGuidePop.dismiss();
            }
        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
            hitLayout.setVisibility(View.VISIBLE);
        }
    }
}
