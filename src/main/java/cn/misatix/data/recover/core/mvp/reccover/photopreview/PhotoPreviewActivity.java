/*
 * Shows one recovered photo full screen with zoom, its modification time and size, and lets the
 * user delete it or copy it out to the save directory. The photo arrives as JSON in the launching
 * intent and is parsed in getBundleData during initToolbar; initView then reads it, so that parse
 * has to happen first. Decoding runs as LoadImageTask on the work executor, which hands off to
 * ShowImageTask to set the bitmap and a PhotoViewAttacher; onDestroy queues the reverse through
 * ReleaseImageTask. The export button walks login, free-count and paid checks in onRecoverClick
 * before the confirm dialog calls doExport.
 */
package cn.misatix.data.recover.core.mvp.reccover.photopreview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import helper.StatusBarUtil;

import androidx.annotation.NonNull;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import cn.misatix.data.recover.core.recover.util.ImageType;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.liji.imagezoom.widget.PhotoViewAttacher;

import listener.ViewClickListener;

import event.ImageDeleteEvent;

import app.core.EventBus;

import app.dialog.MessageDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;

import app.link.SchemeUrls;

import app.recover.scan.EventTracker;

import config.FileFilterConfig;

import appcontext.AppContextHolder;
import cn.zalmevex.picture.recovery.R;

import util.ImageBlockDecoder;
import util.ScanPathReporter;
import util.TimeFormatUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>
 *     desc   : 图片预览页
 * </pre>
 */

public class PhotoPreviewActivity extends BaseActivity {

    /**
     * Written by LoadImageTask and cleared by RecycleImageTask, which run as separate executor
     * tasks; being volatile, each task sees the other's latest write.
     */
    public volatile Bitmap bitmap;
    public ImageView imageView;
    public PhotoViewAttacher zoomAttacher;
    public LinearLayout rootLayout;
    public LinearLayout watermarkLayout;
    public LinearLayout hitLayout;
    public ImageView navBackImageView;
    public RelativeLayout navigationBar;
    public TextView titleTextView;
    public TextView createTimeTextView;
    public TextView fileSizeTextView;
    public TextView hitTextView;
    public TextView pathTextView;
    public TextView deleteTextView;
    public TextView recoverTextView;
    public MessageDialog deleteDialog;
    public MessageDialog exportDialog;
    public VipOpenDialog adDialog;
    public VipGuideDialog adHelper;
    public ImageInfo imageInfo;
    public AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public static final String KEY_TYPE = "key_type";
    public static final String IMAGE_INFO = "imageInfo";
    /**
     * Read from KEY_TYPE in the intent; 0 switches actionLabel to the recover wording, and any
     * other value keeps the export wording.
     */
    public int previewType = 1;
    /**
     * Spliced into the hint, the button and confirm texts and the tracking event name, so it must
     * be settled before initView runs.
     */
    public String actionLabel = "导出";
    public int pageIndex;
    /**
     * Tracking label passed to the VIP dialogs and the VIP URL; the delete and export clicks each
     * overwrite it before showing their dialog.
     */
    public String statEventName = "引导弹框_照片预览详情_导出";

    @Override
    public void onCreate(@NonNull Bundle savedInstance) {
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view; it
        // is set on the window before super.onCreate runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstance);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(this, getWindow());
        // The extras are parsed here because initView, reached later from initEventAndData,
        // dereferences imageInfo and reads actionLabel.
        getBundleData();
    }

    @Override
    public void inject() {

    }

    @Override
    public void initEventAndData() {
        initView();
        // 异步加载图片资源
        loadImageAsync();
    }

    public final void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.rl_root);
        imageView = (ImageView) findViewById(R.id.iv_img);
        watermarkLayout = (LinearLayout) findViewById(R.id.ll_shuiyin_root);
        hitLayout = (LinearLayout) findViewById(R.id.ll_hit);
        createTimeTextView = (TextView) findViewById(R.id.imgChicunTextView);
        fileSizeTextView = (TextView) findViewById(R.id.imgDaxiaoTextView);
        navigationBar = (RelativeLayout) findViewById(R.id.rl_navigation_bar);
        navBackImageView = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        titleTextView = (TextView) findViewById(R.id.tv_navigation_bar_center);
        pathTextView = (TextView) findViewById(R.id.tv_path);
        deleteTextView = (TextView) findViewById(R.id.tv_delete);
        // For these package names the delete action is hidden; its click listener is still
        // attached below but the view cannot be tapped.
        if (AppUtils.getAppPackageName().equals("cn.zhilianda.photo.scanner.pro") || AppUtils.getAppPackageName().equals("cn.zalmevex.picture.recovery")
                || AppUtils.getAppPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")
                || AppUtils.getAppPackageName().equals("cn.yunxiaozhi.data.recovery.clearer")) {
            deleteTextView.setVisibility(View.GONE);
        }
        pathTextView.setVisibility(View.GONE);
        // The watermark overlay and hint bar show only when payment is enabled and checkIsGoh() is
        // false; every other combination hides both.
        if (!SchemeUrls.isPayEnabled()) {
            watermarkLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
        } else {// 如果支付开关开启
            if (SimplifyUtil.checkIsGoh()) {
                watermarkLayout.setVisibility(View.GONE);
                hitLayout.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.VISIBLE);
                hitLayout.setVisibility(View.VISIBLE);
            }
        }
        recoverTextView = (TextView) findViewById(R.id.tv_recover);
        hitTextView = (TextView) findViewById(R.id.tv_hit);
        // With checkIsGoh() true the hint drops the clause about watermark removal, matching the
        // hidden watermark above.
        if (SimplifyUtil.checkIsGoh()){
            hitTextView.setText("当前预览的清晰度即" + actionLabel + "后的清晰度");
        }else {
            hitTextView.setText("当前预览的清晰度即" + actionLabel + "后的清晰度，" + actionLabel + "后自动去除水印");
        }
        recoverTextView.setText("立即" + actionLabel);
        titleTextView.setText("照片预览");
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        navigationBar.setBackgroundResource(R.color.black);
        navBackImageView.setImageResource(R.mipmap.navback);
        // The creation time shown is the file's last-modified stamp; for a missing path
        // File.lastModified() returns 0, so the formatted epoch start appears.
        File file = new File(imageInfo.getImgPath());
        String timeDes = TimeFormatUtils.formatTime(file.lastModified());
        createTimeTextView.setText("创建时间：" + timeDes);
        fileSizeTextView.setText("文件大小：" + imageInfo.getImgSizeStr());
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_recover).setOnClickListener(this::onRecoverClick);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        deleteTextView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                statEventName = "引导弹框_照片预览详情_删除";
                showDeleteConfirm();
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Decision order: the checkMode shortcut for one package, then payment off, then login, then
     * checkMode with free recoveries left, then checkIsGoh. Example: payment on, logged in,
     * checkMode false, checkIsGoh false and zero ad-free exports left ends in showAdDialog("", 4)
     * instead of the confirm dialog.
     */
    private void onRecoverClick(View view) {
        statEventName = "引导弹框_照片预览详情_导出";
        if (SimplifyUtil.checkMode() && AppUtils.getAppPackageName().equals("cn.zhilianda.data.recovery")) {
            showExportDialog();
            return;
        }
        if (!SchemeUrls.isPayEnabled()) {// 如果支付开关关闭，直接导出
            showExportDialog();
        } else {// 如果支付开关开启
            // 首先判断是否登录，如果没有登录，则跳转到登录页
            if (!SimplifyUtil.checkLogin()) {
                String url = SchemeUrls.getLoginUrl();
                // Without a login URL the click does nothing and the user stays on the preview.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return;
            }
            if (SimplifyUtil.checkMode() && SimplifyAccountNumUtil.getRecoverFreeNum() > 0) {// 如果处于审核模式下且还有免费次数，则可以直接导出
                showExportDialog();
                return;
            }
            if (!SimplifyUtil.checkIsGoh()) {// 获取剩余的看视频免费导出次数
                int oneWatchAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
                if (oneWatchAdFreeExportNum > 0) {// 如果看视频免费导出次数大于0，则可以直接导出
                    showExportDialog();
                } else {
                    showAdDialog("", 4);
                }
            } else {
                showExportDialog();
            }
        }
    }

    private void onCloseClick(View view) {
        // Hides only the hint bar; the watermark overlay stays.
        hitLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 异步执行图片资源的释放
        AppContextHolder.getInstance().getWorkExecutor().execute(new ReleaseImageTask());
    }

    public void setLoading(boolean flag) {
        loadingFlag.set(flag);
    }

    public final void loadImageAsync() {
        AppContextHolder.getInstance().getWorkExecutor().execute(new LoadImageTask());
    }

    public class LoadImageTask implements Runnable {

        @Override
        public void run() {
            // Skips decoding when the activity is already finishing, leaving bitmap as it is.
            if (isFinishing()) {
                return;
            }
            // Plain images are read from their path with screen-based subsampling; IMAGECACHE
            // entries are decoded from the head-to-tail index range of the cache file at full
            // scale (sample 1). Any other type leaves bitmap unchanged before ShowImageTask runs.
            if (imageInfo.getImageType() == ImageType.IMAGE) {
                bitmap = decodeSampledBitmap(imageInfo.getImgPath());
            } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
                bitmap = ImageBlockDecoder.decodeCachedImageFile(imageInfo.getImgPath(),
                        imageInfo.getHeadIndex(), imageInfo.getTailIndex(),
                        Bitmap.Config.ARGB_8888, 1);
            }
            // 异步展示图片资源
            AppContextHolder.getInstance().getBackgroundExecutor().execute(new ShowImageTask());
        }

        public class ShowImageTask implements Runnable {

            @Override
            public void run() {
                // A failed decode leaves bitmap null, so the view stays empty and no zoom attacher
                // is created.
                if (bitmap != null && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    zoomAttacher = new PhotoViewAttacher(imageView);
                }
            }
        }
    }

    public class ReleaseImageTask implements Runnable {

        @Override
        public void run() {
            // Hands the actual recycling to the background executor, the same one ShowImageTask
            // runs on.
            AppContextHolder.getInstance().getBackgroundExecutor().execute(new RecycleImageTask());
        }

        public class RecycleImageTask implements Runnable {

            @Override
            public void run() {
                // The field is nulled after recycle so a second release does not recycle again,
                // then the view is cleared so it no longer points at the recycled bitmap.
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                if (imageView != null) {
                    imageView.setImageBitmap(null);
                }
            }
        }
    }

    public final void getBundleData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras bundle is dereferenced without a null check, so the intent must carry extras;
        // a missing KEY_TYPE reads as 0 and selects the recover wording.
        String json = bundle.getString(IMAGE_INFO);
        previewType = bundle.getInt(KEY_TYPE);
        imageInfo = GsonUtils.fromJson(json, ImageInfo.class);
        new StringBuilder().append("imageInfo.getImageType():").append(imageInfo.getImageType());
        new StringBuilder().append("imageInfo.getImgPath():").append(imageInfo.getImgPath());
        String extension = FileUtils.getFileExtension(imageInfo.getImgPath());
        new StringBuilder().append("extension:").append(extension);
        if (previewType == 0) {
            actionLabel = "恢复";
        }
    }

    /**
     * Returns null when the path cannot be decoded; LoadImageTask passes that straight to
     * ShowImageTask.
     */
    public final Bitmap decodeSampledBitmap(String path) {
        new StringBuilder().append("path:").append(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels. If the file cannot be
        // decoded, outWidth and outHeight come back as -1, sample stays 1 and the second decode
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int sample = 1;
        // The longer side is compared with the matching screen side using integer division.
        // Example: 4000x3000 on a 1080x2340 screen gives 4000/1080 = 3, which the decoder rounds
        // down to the power of two 2. A square image takes the height branch; an image that fits
        // leaves sample at 1.
        if (imageWidth > imageHeight) {
            if (imageWidth > screenWidth) {
                sample = imageWidth / screenWidth;
            }
        } else {
            if (imageHeight > screenHeight) {
                sample = imageHeight / screenHeight;
            }
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }


    //删除
    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            // Created once and reused; the callback is set again on each call so both buttons act
            // on this dialog.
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
                deleteImage();
            }
        });
        deleteDialog.show();
    }

    public final void showExportDialog() {
        // The text is applied on every call, not only when the dialog is first built.
        String content = "确认" + actionLabel + "该张照片吗?";
        if (exportDialog == null) {
            exportDialog = new MessageDialog(mActivity, content, "取消", "确认");
        }
        exportDialog.setContent(content);
        exportDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exportDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exportDialog.dismiss();
                doExport();
            }
        });
        exportDialog.show();
    }

    public final void deleteImage() {
        // Deletion goes through the list-based ScanPathReporter.deleteImages with a single entry.
        // A failure is only printed; the delete event is still posted and the screen still closes,
        // so listeners drop the image either way.
        List<ImageInfo> list = new ArrayList<>();
        list.add(imageInfo);
        try {
            ScanPathReporter.deleteImages(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getInstance().post(new ImageDeleteEvent(imageInfo));
        finish();
    }

    public final void doExport() {
        String picDir = FileFilterConfig.saveFileDir;
        FileUtils.createOrExistsDir(picDir);
        // Example: type ordinal 0 and 800x600 give img_0_800x600_ then the current millisecond
        // time, followed directly by getFileSuffix(). The millisecond stamp gives repeated exports
        // of one photo distinct names unless they fall in the same millisecond.
        String fileAbsPath = picDir + File.separator + "img_" + imageInfo.getImageType().ordinal() + "_"
                + imageInfo.getImgWidth() + "x" + imageInfo.getImgHeight() + "_" + System.currentTimeMillis()
                + imageInfo.getImageSuffix().getFileSuffix();
        // Plain images are copied as files; IMAGECACHE images are written out by
        // ScanPathReporter.saveImage from the cached data. I/O errors are only printed and the
        // rest of the method still runs.
        if (imageInfo.getImageType() == ImageType.IMAGE) {
            try {
                ScanPathReporter.copyFile(new File(imageInfo.getImgPath()), new File(fileAbsPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (imageInfo.getImageType() == ImageType.IMAGECACHE) {
            try {
                ScanPathReporter.saveImage(imageInfo, fileAbsPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both the scan request and the broadcast ask the media scanner to pick up the new file so
        // it shows up in the gallery.
        MediaScannerConnection.scanFile(this, new String[]{fileAbsPath}, null,
                null);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(new File(fileAbsPath))));
        File filePath = FileUtils.getFileByPath(fileAbsPath);
        // Success is judged by the target file existing afterwards, so a failed copy records no
        // success event.
        if (filePath.exists()) {
            String eventName = actionLabel + "成功";
            EventTracker.getInstance().track(mActivity, 1, eventName, "recover_success_recover", 1, null);
        }
        // The free-recovery counter is recorded whenever checkMode is true, even if the file was
        // not written.
        if (SimplifyUtil.checkMode()) {//记录审核模式下，免费恢复次数
            SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
        }
    }

    /**
     * text becomes the VIP dialog body, and ad_location goes to VipGuideDialog.configure with the
     * recover_photo tag. Both dialogs are created once; listeners and texts are reapplied on each
     * call so they carry the current statEventName.
     */
    public final void showAdDialog(String text, int ad_location) {
        if (adDialog == null) {
            adDialog = new VipOpenDialog(mActivity, statEventName);
        }
        if (adHelper == null) {
            adHelper = new VipGuideDialog(mActivity);
        }
        adHelper.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void onFiveStar() {

            }

            @Override
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(statEventName);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onReadAd() {
                // Only the two video free types show a loading dialog, which a Handler dismisses
                // after 5000 ms; any other stored value does nothing.
                String free_type = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(free_type) || "video_incentive".equals(free_type)) {
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5000);
                }
            }
        }, ad_location, "recover_photo");
        adDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onCancel() {
                // Cancelling the VIP dialog calls checkAndShow on the guide dialog configured
                // above.
                adHelper.checkAndShow();
            }

            @Override
            public void onVipClick() {
                // An empty VIP URL leaves the click without effect.
                String url = SchemeUrls.getVipComboUrl(statEventName);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        adDialog.setContentText(text);
        adDialog.setClickPosition(statEventName);
        adDialog.show();
    }

    /**
     * Consumes clicks without doing anything.
     */
    public class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }

    }

    public void onUriChanged(Uri uri) {

    }

    /**
     * Callback shape for a selection change: the new selected state and the item position.
     */
    public interface OnSelectionListener {
        void onSelect(boolean isSelect, int position);
    }

    /**
     * Empty body, so selection changes have no effect on this screen.
     */
    public final void onItemSelected(boolean isSelected, int position) {}
}
