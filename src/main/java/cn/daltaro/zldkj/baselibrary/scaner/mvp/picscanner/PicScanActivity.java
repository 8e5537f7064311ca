/*
 * Screen where the user crops a picture before a chosen processing operation. The launching extras
 * give the image path and fromType. fromType sets the confirm dialog's wording and the type keys,
 * and decides which presenter call processes the image. Crop points come from presenter detection,
 * from a full-image selection, or from the user. They are passed with the original bitmap when the
 * user confirms. When the presenter delivers the result, the preview screen opens, two earlier
 * screens are told through the event bus to close, and this one finishes.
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

import baselibrary.R;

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

import app.core.EventBus;

import app.dialog.MessageDialog;

import app.helper.AppHelper;
import helper.StatusBarUtil;

import imaging.BitmapHelper;

/**
 * 图片的扫描、裁剪、增强界面
 */
public class PicScanActivity extends BaseActivity<PicScannerPresenter> implements PicScanContract.ViewContract,View.OnClickListener{
    public static final String KEY_FROM = "key_from";
    public static final String KEY_PATH_DATA = "key_path_data";
    public int fromType = 0;
    public String imagePath;
    public Bitmap originalBitmap;
    public Bitmap cropBitmap;
    public Point[] cropPoints = new Point[4];
    public String operationName = "";
    public String typeName = "type_pic_scan";
    public String monthTypeName = "type_month_pic_scan";
    public boolean autoScanEnabled = true;
    public MessageDialog confirmDialog;
    public ImageView backButton;
    public CropImageView cropImageView;
    public LinearLayout rotateContainer;
    public LinearLayout autoScanContainer;
    public ImageView autoScanIcon;
    public TextView autoScanText;
    public LinearLayout submitContainer;

        /**
         * Assumes the intent carries extras, since getInt is called without a null check.
         * cropBitmap starts as the same object as the decoded original. An unmatched fromType
         * keeps the field defaults, an empty operationName and the scan type keys. Example:
         * fromType 2 gives "上色" with "type_pic_add_color".
         */
        public final void getBundleData() {
            Bundle bundle = getIntent().getExtras();
            fromType = bundle.getInt(KEY_FROM);
            imagePath = bundle.getString(KEY_PATH_DATA);
            originalBitmap = BitmapHelper.decodeFile(imagePath);
            cropBitmap = originalBitmap;
            if (fromType == 0 || fromType == 6){
                operationName = "扫描";
                typeName = "type_pic_scan";
                monthTypeName = "type_month_pic_scan";
            }else if(fromType == 1){
                operationName = "恢复";
                typeName = "type_pic_repair";
                monthTypeName = "type_month_pic_repair";
            }else if(fromType == 2){
                operationName = "上色";
                typeName = "type_pic_add_color";
                monthTypeName = "type_month_pic_add_color";
            }else if(fromType == 18){
                operationName = "处理";
                typeName = "type_pic_enhance_color";
                monthTypeName = "type_month_pic_enhance_color";
            }else if(fromType == 11){
                operationName = "处理";
                typeName = "type_pic_style_trans";
                monthTypeName = "type_month_pic_style_trans";
            }else if(fromType == 17){
                operationName = "处理";
                typeName = "type_pic_beauty";
                monthTypeName = "type_month_pic_beauty";
            }else if(fromType == 10){
                operationName = "恢复";
                typeName = "type_pic_hd_face";
                monthTypeName = "type_month_pic_hd_face";
            }else if(fromType == 7){
                operationName = "处理";
                typeName = "type_type_pic_ls_recover";
                monthTypeName = "type_month_pic_ls_recover";
            }else if(fromType == 5){
                operationName = "处理";
                typeName = "type_pic_add_contrasenhance";
                monthTypeName = "type_month_pic_add_contrasenhance";
            }else if(fromType == 4){
                operationName = "处理";
                typeName = "type_pic_add_dehaze";
                monthTypeName = "type_month_pic_add_dehaze";
            }else if(fromType == 19){
                operationName = "处理";
                typeName = "type_pic_bigger";
                monthTypeName = "type_month_pic_beauty";
            }else if(fromType == 14){
                operationName = "处理";
                typeName = "type_pic_portrait";
                monthTypeName = "type_month_pic_portrait";
            }
        }
    @Override
    public int getLayoutId() {
        return R.layout.activity_pic_scan;
    }

    @Override
    public void onRotateResult(RotateBean rotateBean) {
        cropBitmap = rotateBean.getOpBitmap();
        cropImageView.setImageBitmap(cropBitmap);
        originalBitmap = BitmapHelper.decodeFile(imagePath);
        cropImageView.setCropPoints(rotateBean.getCropPoints());
    }
    @Override
    public void showFullCrop(Point[] fullRect) {
        cropImageView.setImageToCrop(cropBitmap);;
        autoScanText.setText("全选");
        autoScanIcon.setImageResource(R.drawable.p_ic_op_nots);
        cropImageView.setCropPoints(fullRect);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void showPicResult(PicBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, fromType);
        bundle.putSerializable(KEY_PATH_DATA, bean);
        startActivity(PicResultPreviewActivity.class, bundle);
        EventBus.getInstance().post(new FinishActyEvent(PicCommonCreateActivity.class.getSimpleName()));
        EventBus.getInstance().post(new FinishActyEvent(PicScanCreateActivity.class.getSimpleName()));
        finish();
    }

    @Override
    public void showOcrResult(String ocrData) {
    }

    @Override
    public void onPicBeanLoaded(PicBean bean) {
    }

    @Override
    public void onActivityFinish(String actyStr) {
        if (actyStr.equals(PicScanActivity.class.getSimpleName()) ){   //关闭相同的页面
            finish();
        }
    }

    @Override
    public void copyText(String bean) {
        if (TextUtils.isEmpty(bean)){
            AppHelper.openAppStore(mActivity);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", bean);
        clipboard.setPrimaryClip(clip);
        AppHelper.openAppStore(mActivity);
    }

    @Override
    public void initEventAndData() {
        cropImageView.setImageBitmap(originalBitmap);
        if (!AppHelper.is64Bit()){
            mPresenter.requestCropPoints(originalBitmap);
            cropImageView.setImageToCrop(cropBitmap);
        }else {
           showFullCrop(new Point[]{});
           toggleAutoScan(false);
        }
        if(SimplifyUtil.checkMode()){
            rotateContainer.setVisibility(View.GONE);
        }else {
            rotateContainer.setVisibility(View.GONE);

        }
    }

    @Override
    public void initToolbar() {
        // The status bar colors depend on the running app's package name.
        if(AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")){
            StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app,R.color.bg_app);
        }else {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_camera,R.color.bg_app);
        }
        getBundleData();
        initView();
    }

    public final void initView(){
        backButton = findViewById(R.id.iv_navigation_bar_left);
        cropImageView = findViewById(R.id.iv_crop);
        rotateContainer = findViewById(R.id.ll_container_left90);
        autoScanContainer = findViewById(R.id.ll_container_ts);
        autoScanIcon = findViewById(R.id.iv_ts);
        autoScanText = findViewById(R.id.tv_ts);
        submitContainer = findViewById(R.id.ll_container_submit);

        backButton.setOnClickListener(this);
        rotateContainer.setOnClickListener(this);
        autoScanContainer.setOnClickListener(this);
        submitContainer.setOnClickListener(this);
    }

   /**
    * Enabling only sets the flag and asks the presenter for points on the bitmap currently shown,
    * and the view is updated when the presenter answers. Disabling reloads cropBitmap, switches
    * the label to "自动" and puts back the points that were on screen, so the user's current
    * selection is kept.
    */
   public final void toggleAutoScan(boolean enable) {
        if (enable){
            autoScanEnabled = true;
            mPresenter.requestCropPoints(cropImageView.getBitmap());
        }else {
            autoScanEnabled = false;
            cropImageView.setAutoScanEnable(false);
            cropImageView.setImageToCrop(cropBitmap);
            autoScanText.setText("自动");
            autoScanIcon.setImageResource(R.drawable.p_icon_auto);
            cropPoints = cropImageView.getCropPoints();
            cropImageView.setCropPoints(cropPoints);
        }
    }

    @Override
    public void inject() {
         if (mPresenter == null) mPresenter = new PicScannerPresenter();
    }

    public final void showConfirmDialog(){
        // The dialog text is fixed when it is first built, using the operationName of that moment.
        // The click listener is set again on every call.
        if (confirmDialog == null) confirmDialog =  new MessageDialog(mActivity, "确认裁剪并"+operationName+"当前照片吗？","取消", "确认");
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }
            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
                // fromType 11 runs style transfer with "wave". The listed types go to
                // processImageWithType. Any other type, for example 1 or 10, uses
                // processWithNwdnAccount when isUseNwdn is true and processImageWithType
                // otherwise. All of them pass the original bitmap together with the crop points
                // currently on screen.
                if(fromType == 11){
                    mPresenter.runStyleTransfer(originalBitmap,cropImageView.getCropPoints(),"wave");
                }else if(fromType == 14 || fromType == 12
                    || fromType == 15 || fromType == 4
                            ||  fromType == 5 || fromType == 7
                            || fromType == 2
                        || fromType == 18){
                    mPresenter.processImageWithType(fromType,originalBitmap,cropImageView.getCropPoints());
                }else {
                    if (SimplifyUtil.isUseNwdn()){
                        mPresenter.processWithNwdnAccount(fromType,originalBitmap,cropImageView.getCropPoints());
                    }else {
                        //普通的参数
                        mPresenter.processImageWithType(fromType,originalBitmap,cropImageView.getCropPoints());
                    }
                }

            }
        });
        confirmDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeated taps, so one burst of taps cannot open the dialog or start a
        // rotation more than once.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_container_left90) {
            mPresenter.rotateImage(cropImageView,imagePath);
        } else if (id == R.id.ll_container_ts) {
            toggleAutoScan(!autoScanEnabled);
        } else if (id == R.id.ll_container_submit) {
            showConfirmDialog();
        }
    }
}
