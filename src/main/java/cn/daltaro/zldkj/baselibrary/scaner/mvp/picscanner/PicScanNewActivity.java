/*
 * Screen where the user trims a picture with a four-corner crop frame before it is sent on for
 * processing. The launching Intent supplies an integer source code and a file path. Before the
 * views are bound, getBundleData decodes the file and picks the dialog wording and type keys for
 * that code. The presenter performs corner detection, rotation and processing, and reports back
 * through the view-contract callbacks. A successful result opens the preview screen, asks two
 * creator screens to close over the event bus, and closes this one.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.EventBus;
import app.dialog.MessageDialog;
import app.helper.AppHelper;
import helper.StatusBarUtil;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.RotateBean;
import cn.misatix.data.http.core.event.other.FinishActyEvent;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.AppUtils;

import imaging.BitmapHelper;
import res.R;

public class PicScanNewActivity extends BaseActivity<PicScanPresenter> implements PicScanContract.ViewContract, View.OnClickListener {

    /**
     * Bundle keys shared with callers and with the preview screen, which receives the same source
     * code and result under these names.
     */
    public static final String KEY_FROM = "key_from";
    public static final String KEY_PATH_DATA = "key_path_data";

    public ImageView navigationBarLeftView;
    public CropImageView cropImageView;
    public LinearLayout left90Container;
    public LinearLayout tsContainer;
    public ImageView tsIcon;
    public TextView tsText;
    public LinearLayout submitContainer;
    public ImageView serviceIcon;


    /**
     * originBitmap is what gets submitted for processing, while currentBitmap is what the crop
     * view shows. Both start as the same decoded bitmap, but they can diverge after a rotation.
     */
    public String picPath;
    public Bitmap originBitmap;
    public int from = 0;
    public boolean autoScan = true;
    public Bitmap currentBitmap;
    /**
     * Holds nulls until setAutoScan(false) replaces it with the crop view's current points.
     */
    public Point[] cropPoints = new Point[4];

    /**
     * Stays empty for source codes the switch does not list, so the confirm message then has no
     * action word.
     */
    public String actionName = "";

    public MessageDialog confirmDialog;

    /**
     * Defaults equal the values set for source codes 0 and 6. Codes 21, 22 and unlisted codes keep
     * them.
     */
    public String picTypeKey = "type_pic_scan";
    public String monthTypeKey = "type_month_pic_scan";

    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so a presenter already assigned is kept.
        if (mPresenter == null) {
            mPresenter = new PicScanPresenter();
        }
    }

    @Override
    public void initToolbar() {
        // Only when the running app's package name matches this one fixed value are both status
        // bar colours set to the app background.
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        } else {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        }
        // Extras are read before the views are bound. initEventAndData depends on both the bitmaps
        // and the view fields that this method sets up.
        getBundleData();
        initView();
    }

    @Override
    public void initEventAndData() {
        // The bitmap is handed to the crop view before the null check. When there were no extras
        // or decoding failed, the method stops after the toast, and no crop points or mode are
        // set.
        cropImageView.setImageBitmap(originBitmap);
        if (currentBitmap == null) {
            showToast("获取待处理图片出错");
            return;
        }
        // Only on a non-64-bit runtime does the presenter look for the picture's corners. On a
        // 64-bit runtime, an empty point array is sent and auto mode is switched off.
        if (!AppHelper.is64Bit()) {
            mPresenter.detectCropPoints(originBitmap);
            cropImageView.setImageToCrop(currentBitmap);
        } else {
            // no automatic edge detection here: select the whole picture
            showFullCrop(new Point[0]);
            setAutoScan(false);
        }
        if (SimplifyUtil.checkMode()) {
            // 简洁版
            left90Container.setVisibility(View.GONE);
        } else {
            // 完整版
            left90Container.setVisibility(View.GONE);
        }
        // The call is a no-op, since onDataLoaded has an empty body.
        onDataLoaded();
    }

    public final void initView() {
        navigationBarLeftView = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        cropImageView = (CropImageView) findViewById(R.id.iv_crop);
        left90Container = (LinearLayout) findViewById(R.id.ll_container_left90);
        tsContainer = (LinearLayout) findViewById(R.id.ll_container_ts);
        tsIcon = (ImageView) findViewById(R.id.iv_ts);
        tsText = (TextView) findViewById(R.id.tv_ts);
        submitContainer = (LinearLayout) findViewById(R.id.ll_container_submit);
        serviceIcon = (ImageView) findViewById(R.id.iv_h_service);

        navigationBarLeftView.setOnClickListener(this);
        left90Container.setOnClickListener(this);
        tsContainer.setOnClickListener(this);
        submitContainer.setOnClickListener(this);
    }

    /**
     * A missing extras bundle leaves from at 0, picPath at null and both bitmaps at null. A bundle
     * lacking KEY_FROM also yields 0, because that is getInt's default. Example: from = 1 gives
     * the repair keys and the action word used in the confirm prompt.
     */
    public final void getBundleData() {
        // get passed file
        Bundle data = getIntent().getExtras();
        if (data == null) {
            return;
        } else {
            from = data.getInt(KEY_FROM);
            picPath = data.getString(KEY_PATH_DATA);
            originBitmap = BitmapHelper.decodeFile(picPath);
            currentBitmap = originBitmap;
        }

        // dialog wording and type keys depend on where the picture comes from
        switch (from) {
            case 0:
            case 6:
                actionName = "扫描";
                picTypeKey = "type_pic_scan";
                monthTypeKey = "type_month_pic_scan";
                break;
            case 1:
                actionName = "恢复";
                picTypeKey = "type_pic_repair";
                monthTypeKey = "type_month_pic_repair";
                break;
            case 2:
                actionName = "上色";
                picTypeKey = "type_pic_add_color";
                monthTypeKey = "type_month_pic_add_color";
                break;
            case 4:
                actionName = "处理";
                picTypeKey = "type_pic_add_dehaze";
                monthTypeKey = "type_month_pic_add_dehaze";
                break;
            case 5:
                actionName = "处理";
                picTypeKey = "type_pic_add_contrasenhance";
                monthTypeKey = "type_month_pic_add_contrasenhance";
                break;
            case 7:
                actionName = "处理";
                picTypeKey = "type_type_pic_ls_recover";
                monthTypeKey = "type_month_pic_ls_recover";
                break;
            case 10:
                actionName = "恢复";
                picTypeKey = "type_pic_hd_face";
                monthTypeKey = "type_month_pic_hd_face";
                break;
            case 11:
                actionName = "处理";
                picTypeKey = "type_pic_style_trans";
                monthTypeKey = "type_month_pic_style_trans";
                break;
            case 13:
                actionName = "处理";
                picTypeKey = "type_ocr_normal";
                monthTypeKey = "type_month_ocr_normal";
                break;
            case 14:
                actionName = "处理";
                picTypeKey = "type_pic_portrait";
                monthTypeKey = "type_month_pic_portrait";
                break;
            case 17:
                actionName = "处理";
                picTypeKey = "type_pic_beauty";
                monthTypeKey = "type_month_pic_beauty";
                break;
            case 18:
                actionName = "处理";
                picTypeKey = "type_pic_enhance_color";
                monthTypeKey = "type_month_pic_enhance_color";
                break;
            case 19:
                actionName = "处理";
                picTypeKey = "type_pic_bigger";
                monthTypeKey = "type_month_pic_beauty";
                break;
            case 21:
                actionName = "处理";
                break;
            case 22:
                actionName = "处理";
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within the base class's fast-click window are dropped, so a double tap
        // cannot open two dialogs or start two rotations.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_left90) {
            mPresenter.rotateImage(cropImageView, picPath);
        } else if (id == R.id.ll_container_ts) {
            // Flips the mode. Turning auto on starts a new detection, and turning it off keeps the
            // frame where it is.
            setAutoScan(!autoScan);
        } else if (id == R.id.ll_container_submit) {
            showConfirmDialog();
        }
    }

    public final void showConfirmDialog() {
        // The dialog is built once with the action word current at that moment. The listener is
        // reattached on every call.
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(mActivity, "确认裁剪并" + actionName + "当前照片吗？",
                    "取消", "确认");
        }
        confirmDialog.setOnDialogClickListener(
                new MessageDialog.MessageDialogCallback() {
                    @Override
                    public void onLeftClick() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        confirmDialog.dismiss();
                        // The crop points are read at confirm time from the crop view, so any
                        // manual drag is included. The bitmap sent is originBitmap, not the
                        // displayed currentBitmap.
                        mPresenter.processByType(from, originBitmap, cropImageView.getCropPoints(), picPath);
                    }
                });
        confirmDialog.show();
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onPicBeanLoaded(PicBean bean) {

    }

    /**
     * Shows the rotated bitmap and reapplies the crop points carried by the bean. It then reloads
     * originBitmap from picPath, so a later submit still uses the picture as stored in that file.
     */
    @Override
    public void onRotateResult(RotateBean rotateBeanNew) {
        currentBitmap = rotateBeanNew.getOpBitmap();
        cropImageView.setImageBitmap(currentBitmap);
        originBitmap = BitmapHelper.decodeFile(picPath);
        cropImageView.setCropPoints(rotateBeanNew.getCropPoints());
    }

    @Override
    public void showOcrResult(String ocrResult) {
        new StringBuilder().append("ocrresult:").append(ocrResult);
        // Opens the OCR result screen with the recognised text passed through its own argument
        // builder.
        PicScanNewActivity.this.startActivity(OcrResultActivity.class, OcrResultActivity.createArguments(ocrResult));
    }

    @Override
    public void showFullCrop(Point[] pointTs) {
        // Reloads the current bitmap before applying the points, because the points are applied to
        // whatever image the view holds. The label and icon switch to the full-selection state.
        cropImageView.setImageToCrop(currentBitmap);
        tsText.setText("全选");
        tsIcon.setImageResource(R.mipmap.p_ic_op_nots);
        cropImageView.setCropPoints(pointTs);
    }

    /**
     * Turning auto on does not change the label or icon here. It runs detection on the bitmap the
     * crop view currently holds, so after a rotation that is the rotated image.
     */
    public final void setAutoScan(boolean isAuto) {
        if (isAuto) {
            autoScan = true;
            mPresenter.detectCropPoints(cropImageView.getBitmap());
        } else {
            autoScan = false;
            // Reloading the image may reset the frame, so the points are read first into
            // cropPoints and then written back. The user's selection therefore survives the switch
            // to manual.
            cropImageView.setAutoScanEnable(false);
            cropImageView.setImageToCrop(currentBitmap);
            tsText.setText("自动");
            tsIcon.setImageResource(R.mipmap.p_icon_auto);
            cropPoints = cropImageView.getCropPoints();
            cropImageView.setCropPoints(cropPoints);
        }
    }

    @Override
    public void showPicResult(PicBean pathData) {
        Bundle bundle = new Bundle();
        // The PicBean goes in as a Serializable under the same keys this screen reads, together
        // with the original source code.
        bundle.putInt(KEY_FROM, from);
        bundle.putSerializable(KEY_PATH_DATA, pathData);
        PicScanNewActivity.this.startActivity(PicResultPreviewActivity.class, bundle);
        // Asks the two creator screens, identified by simple class name, to close. Together with
        // finish(), this means going back from the preview skips the whole creation flow.
        EventBus.getInstance().post(new FinishActyEvent(PicCommonCreateActivity.class.getSimpleName()));
        EventBus.getInstance().post(new FinishActyEvent(PicScanCreateActivity.class.getSimpleName()));
        finish();
    }

    @Override
    public void onActivityFinish(String actyName) {
        // Calls equals on actyName, so the name must be non-null. It is matched against this
        // class's simple name, so only an exact match closes the screen.
        if (actyName.equals(PicScanNewActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void copyText(String content) {
        // An empty or null string skips the clipboard. Both paths end by opening the app store.
        if (TextUtils.isEmpty(content)) {
            AppHelper.openAppStore(mActivity);
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the content as plain text with an empty clip label, replacing whatever the
        // primary clip held.
        ClipData mClipData = ClipData.newPlainText("", content);
        cm.setPrimaryClip(mClipData);
        AppHelper.openAppStore(mActivity);
    }
}
