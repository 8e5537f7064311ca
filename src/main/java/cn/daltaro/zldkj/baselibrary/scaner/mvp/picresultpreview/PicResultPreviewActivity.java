/*
 * Previews a processed picture next to its source and lets the user save or share the result. The
 * launching intent supplies a type code and a PicBean with both picture paths. initToolbar reads
 * these and binds the views, and initEventAndData then decodes both bitmaps and wires the touch
 * and click handlers that swap the shown image between before and after. Saves go through the
 * presenter, which reports back through onFileSaved. The saved and pendingShare fields decide
 * whether leaving needs confirmation and whether a finished save is shared or leads to the result
 * page. When AI tip texts are configured, the after view shows them, and saved or shared copies
 * carry the second tip as a corner watermark.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.constants.PathConstants;

import helper.ShareHelper;
import helper.StatusBarUtil;

import app.dialog.MessageDialog;

import app.link.SchemeUrls;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresult.PicResultActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.FileUtils;

import imaging.BitmapHelper;

import res.R2;

import java.io.File;

import org.json.JSONObject;

public class PicResultPreviewActivity extends BaseActivity<PicResultPreviewPresenter> implements PicResultPreviewContract.PicResultPreviewViewContract, View.OnClickListener {
    /**
     * Intent extra key for the int type code read into fromType; a missing value reads as 0.
     */
    public static final String FROM_KEY = "key_from";
    /**
     * Intent extra key for the Serializable PicBean that holds the source and processed picture
     * paths.
     */
    public static final String PATH_DATA_KEY = "key_path_data";
    /**
     * Type code from the launching intent. It picks actionLabel, skips source rescaling for 7,
     * stops setup early for 20 when payment is enabled, and makes 14 save the decoded bitmap
     * instead of the file.
     */
    public int fromType = 0;
    /**
     * Verb shown in tagText with a before or after suffix appended, for example the label followed
     * by 后 while the processed image is shown.
     */
    public String actionLabel = "";
    public ImageView leftNavIcon;
    public TextView rightNavText;
    public LinearLayout rightNavLayout;
    public TextView tagText;
    public ImageView cropImage;
    public LinearLayout shareContainer;
    public LinearLayout saveContainer;
    public TextView beforeText;
    public TextView afterText;
    public TextView aiHitText;
    public TextView aiResultText;
    public PicBean picBean;
    public MessageDialog saveDialog;
    public MessageDialog exitDialog;
    /**
     * srcBitmap is the source picture, rescaled to opBitmap's size unless fromType is 7, and
     * opBitmap is the processed one; onDestroy recycles both.
     */
    public Bitmap srcBitmap;
    public Bitmap opBitmap;
    /**
     * Set by onFileSaved; once it is true, back and the left nav icon leave without the exit
     * confirmation.
     */
    public boolean saved = false;
    public String aiTip1 = "";
    public String aiTip2 = "";
    /**
     * Last clicked view, recorded even for clicks dropped as repeats, and handed to
     * checkWritePermission when a save lacks permission.
     */
    public View clickedView;
    /**
     * Chooses what onFileSaved does: true shares the saved file and stays on the page, false opens
     * the result page and finishes.
     */
    public boolean pendingShare = false;

    @Override
    public void onPageFinish(String className) {
        // Only a request naming this class's simple name closes the page; any other name is
        // ignored.
        if (className.equals(PicResultPreviewActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onFileSaved(String filePath) {
        saved = true;
        // The media scanner broadcast lets the gallery index the new file.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));

        if (pendingShare) {
            ShareHelper.shareImage(this, filePath);
        } else {
            startPicResultPage();
            finish();
        }
    }

    public final void getBundleData() {
        // Reads the launch extras; a missing type code reads as 0 and so gets the same label as
        // code 6.
        Bundle bundle = getIntent().getExtras();
        fromType = bundle.getInt(FROM_KEY);
        picBean = (PicBean) bundle.getSerializable(PATH_DATA_KEY);
        // Codes 0 and 6 share one label; 1, 7, 8, 10 and 15 share another; 2 has a third; every
        // other code, including 14 and 20, falls to the default label.
        switch (fromType) {
            case 0:
            case 6:
                actionLabel = "扫描";
                break;
            case 1:
                actionLabel = "恢复";
                break;
            case 2:
                actionLabel = "上色";
                break;
            case 15:
            case 10:
            case 8:
            case 7:
                actionLabel = "恢复";
                break;
            case 14:
            case 20:
            default:
                actionLabel = "处理";
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R2.layout.activity_pic_result_preview;
    }

    /**
     * Pressing and releasing the right nav area flips the preview. ACTION_DOWN shows the source
     * with the before suffix and hides the AI tags, and ACTION_UP restores the processed image and
     * its tags. Returning true consumes the press, so the matching release is delivered here too.
     */
    private boolean onBeforeTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tagText.setText(actionLabel + "前");

                // The tag colour on press depends on the package name, black for one app and white
                // otherwise; on release, that same app gets a different fixed colour from the
                // default.
                if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tagText.setTextColor(Color.BLACK);
                } else {
                    tagText.setTextColor(Color.WHITE);
                }

                cropImage.setImageBitmap(srcBitmap);
                aiResultText.setVisibility(View.GONE);
                // aiHitText becomes INVISIBLE and keeps its space, while aiResultText becomes
                // GONE; refreshAiTipVisibility later sets both again from the tip texts.
                if (aiHitText.getVisibility() == View.VISIBLE) {
                    aiHitText.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                tagText.setText(actionLabel + "后");
                tagText.setTextColor(Color.parseColor("#ffc600"));

                if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tagText.setTextColor(Color.parseColor("#1975FF"));
                }

                cropImage.setImageBitmap(opBitmap);
                refreshAiTipVisibility();
                break;
            default:
        }
        return true;
    }


    /**
     * Same flip as onBeforeTouch, but attached to the image itself, so holding the picture shows
     * the source until release.
     */
    private boolean onAfterTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tagText.setText(actionLabel + "前");

                if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tagText.setTextColor(Color.BLACK);
                } else {
                    tagText.setTextColor(Color.WHITE);
                }

                cropImage.setImageBitmap(srcBitmap);
                aiResultText.setVisibility(View.GONE);
                if (aiHitText.getVisibility() == View.VISIBLE) {
                    aiHitText.setVisibility(View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                tagText.setText(actionLabel + "后");
                tagText.setTextColor(Color.parseColor("#ffc600"));

                if (getPackageName().equals("com.zlj.picture.recover.restore.master")) {
                    tagText.setTextColor(Color.parseColor("#1975FF"));
                }

                cropImage.setImageBitmap(opBitmap);
                refreshAiTipVisibility();
                break;
            default:
        }
        return true;
    }

    @Override
    public void initEventAndData() {
        // Depends on picBean from getBundleData and the views from initView, so both must have run
        // before this.
        srcBitmap = ImageUtils.getBitmap(picBean.getSrcPicPath());
        opBitmap = ImageUtils.getBitmap(picBean.getOpPicPath());
        // Scaling the source to the processed image's width and height keeps the picture the same
        // size when the two are swapped; type 7 keeps the source at its own size.
        if (fromType != 7) {
            srcBitmap = BitmapHelper.scale(srcBitmap, opBitmap.getWidth(), opBitmap.getHeight());
        }
        cropImage.setImageBitmap(opBitmap);
        tagText.setText(actionLabel + "后");
        rightNavLayout.setOnTouchListener((View view, MotionEvent event) -> {
            return onBeforeTouch(view, event);
        });
        cropImage.setOnTouchListener((View view, MotionEvent event) -> {
            return onAfterTouch(view, event);
        });

        // With payment enabled, type 20 stops here, skipping the package-specific panels and the
        // free-repair decrement. With payment disabled, the stored processed-picture counter goes
        // up by one (for example 2 becomes 3) and setup continues.
        if (SchemeUrls.isPayEnabled()) {
            if (fromType == 20) {
                return;
            }
        } else {
            SPUserAccountNumUtil.set("unlogin_pic_dispose_num",
                    (int) SPUserAccountNumUtil.get("unlogin_pic_dispose_num", 0) + 1);
        }
        // Two package names get extra before/after panels, one showing both bitmaps as thumbnails
        // and the other only the processed one. Both route their panel clicks to onClick.
        if (getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
            ImageView beforeImage = this.findViewById(R2.id.iv_before);
            ImageView afterImage = findViewById(R2.id.iv_after);
            findViewById(R2.id.ll_before).setOnClickListener(this);
            findViewById(R2.id.ll_after).setOnClickListener(this);

            beforeImage.setImageBitmap(srcBitmap);
            afterImage.setImageBitmap(opBitmap);
        }
        if (getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")) {
            ImageView afterImage = findViewById(R2.id.iv_after);
            findViewById(R2.id.ll_before).setOnClickListener(this);
            findViewById(R2.id.ll_after).setOnClickListener(this);

            afterImage.setImageBitmap(opBitmap);
        }
        // Outside the mode checked by checkIsGoh, opening this page uses up one ad-earned free
        // repair; the positive-count check keeps this call from running at zero.
        if (!SimplifyUtil.checkIsGoh()) {
            //看广告获取一次免费修复机会
            if (SimplifyUtil.getOneWatchAdFreeRepairNum() > 0) {
                SimplifyUtil.subtractOneWatchAdFreeRepairNum();
            }
        }
    }

    @Override
    public void initToolbar() {
        // Status bar colours are chosen by the running app's package name; then the extras and
        // views are loaded, ready for initEventAndData.
        if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R2.color.bg_app, R2.color.bg_app);
        } else if (AppUtils.getAppPackageName().equals("com.zlj.picture.recover.restore.master")) {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R2.color.white, R2.color.white);
            changStatusDark(true);
        } else {
            StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R2.color.bg_camera, R2.color.bg_app);
        }

        getBundleData();
        initView();
    }

    public final void initView() {
        leftNavIcon = findViewById(R2.id.iv_navigation_bar_left);
        rightNavText = findViewById(R2.id.tv_navigation_bar_right);
        rightNavLayout = findViewById(R2.id.ll_navigation_bar_right);
        tagText = findViewById(R2.id.tv_tag);
        cropImage = findViewById(R2.id.iv_crop);
        beforeText = findViewById(R2.id.tv_before);
        afterText = findViewById(R2.id.tv_after);
        aiResultText = findViewById(R2.id.tv_ai_result_tag);
        aiHitText = findViewById(R2.id.tv_ai_hit);
        shareContainer = findViewById(R2.id.ll_container_share);
        saveContainer = findViewById(R2.id.ll_container_save);
        leftNavIcon.setOnClickListener(this);
        saveContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);


        // In this package, before/after switching moves to the two text buttons; disabling
        // cropImage stops its touch listener from receiving events.
        if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
            afterText.setOnClickListener(this);
            beforeText.setOnClickListener(this);
            cropImage.setEnabled(false);
        }
        // AI tip texts come from a JSON string stored under ai_fn, using the audit-mode keys when
        // checkMode is true. Any parse failure or missing tip_text object is caught and leaves
        // both tips empty, which hides both tags.
        try {
            String aiJson = (String) SPCommonUtil.get("ai_fn", "");
            JSONObject jsonObject = new JSONObject(aiJson);
            JSONObject tipText = jsonObject.optJSONObject("tip_text");
            aiTip1 = tipText.optString(SimplifyUtil.checkMode() ? "p1_auditmodel" : "p1", "");
            aiTip2 = tipText.optString(SimplifyUtil.checkMode() ? "p2_auditmodel" : "p2", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder().append("p1:").append(aiTip1);
        new StringBuilder().append("p2:").append(aiTip2);
        aiHitText.setText(aiTip1);
        aiResultText.setText(aiTip2);
        refreshAiTipVisibility();
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new PicResultPreviewPresenter();
        }
    }


    // Draws the AI tag view onto the bottom-right corner of the result image and saves it
    public final void shareWithWatermark() {
        Bitmap tagBitmap = BitmapHelper.viewToBitmap(aiResultText);
        // The tag is scaled to one eighth of the result width with its aspect kept, using integer
        // division. For a 1080×1440 result and a 200×60 tag, tw is 135, th is 60*135/200 = 40, and
        // the tag is drawn at (945, 1400), flush with the bottom-right corner.
        int tw = opBitmap.getWidth() / 8;
        int th = tagBitmap.getHeight() * tw / tagBitmap.getWidth();
        Bitmap bitmap = ImageUtils.scale(tagBitmap, tw, th, true);
        Bitmap mark = BitmapHelper.addImageWatermark(opBitmap, bitmap, null, opBitmap.getWidth() - tw, opBitmap.getHeight() - th, 0, 0, 255, false);
        // The save reports back through onFileSaved, where pendingShare decides between sharing
        // and opening the result page.
        mPresenter.savePicture(mark, PathConstants.CAMERA_DIR);
    }

    @Override
    public void onClick(View view) {
        clickedView = view;
        if (isFastRepeatClick()) {
            return;
        }
        int i = view.getId();
        if (i == R2.id.iv_navigation_bar_left) {
            // Leaving an unsaved result asks for confirmation first; after a save it closes
            // directly.
            if (!saved) {
                showExitConfirm();
            } else {
                finish();
            }
        } else if (i == R2.id.ll_container_share) {
            // Without a second AI tip, the processed file is shared as it is, with no save.
            // Otherwise a watermarked copy is saved first and onFileSaved shares it.
            if (TextUtils.isEmpty(aiTip2)) {
                ShareHelper.shareImage(this, picBean.getOpPicPath());
            } else {
                pendingShare = true;
                shareWithWatermark();
            }
        } else if (i == R2.id.ll_container_save) {
            // Clearing pendingShare makes the finished save open the result page instead of
            // sharing.
            pendingShare = false;
            showSaveConfirm();
        } else if (R2.id.tv_before == i || R2.id.ll_before == i) {
            if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                beforeText.setBackgroundResource(R2.drawable.shape_repair_preview_bg1);
                afterText.setBackgroundResource(R2.color.translucent);
            }
            if (getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                beforeText.setTextColor(Color.parseColor("#0080FF"));
                afterText.setTextColor(getResources().getColor(R2.color.white));
            }
            if (getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")) {
                beforeText.setTextColor(Color.parseColor("#0080FF"));
                afterText.setTextColor(getResources().getColor(R2.color.text_gray_222222));

            }
            cropImage.setImageBitmap(srcBitmap);
            if (aiHitText.getVisibility() == View.VISIBLE) {
                aiHitText.setVisibility(View.INVISIBLE);
            }
            aiResultText.setVisibility(View.GONE);

        } else if (R2.id.tv_after == i || R2.id.ll_after == i) {
            if (getPackageName().equals("cn.zhilianda.photo.scanner.pro")) {
                afterText.setBackgroundResource(R2.drawable.shape_repair_preview_bg1);
                beforeText.setBackgroundResource(R2.color.translucent);
            }
            if (getPackageName().equals("cn.yunzhimi.topspeed.recovery")) {
                afterText.setTextColor(Color.parseColor("#0080FF"));
                beforeText.setTextColor(getResources().getColor(R2.color.white));
            }
            if (getPackageName().equals("cn.zxh.recovery.photorecovery.diskdigger")) {
                afterText.setTextColor(Color.parseColor("#0080FF"));
                beforeText.setTextColor(getResources().getColor(R2.color.text_gray_222222));
            }
            cropImage.setImageBitmap(opBitmap);
            refreshAiTipVisibility();
        }
    }

    /**
     * The bitmaps are recycled only when picBean was set. After this point neither bitmap may be
     * drawn. The picture files are deleted only when the page is finishing, so a page recreated
     * for a configuration change still finds them.
     */
    @Override
    public void onDestroy() {
        if (null != picBean) {
            srcBitmap.recycle();
            opBitmap.recycle();
            if (isFinishing()) {
                FileUtils.delete(picBean.getSrcPicPath());
                FileUtils.delete(picBean.getOpPicPath());
            }
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on ACTION_DOWN, so the default back handling never closes an
        // unsaved page without the confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!saved) {
                showExitConfirm();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void startPicResultPage() {
        if (SimplifyUtil.checkIsGoh() || SimplifyUtil.checkMode()) {
            startActivity(PicResultActivity.class);
        } else {
            startActivity(PicResultActivity.class);
        }
    }

    public final void showExitConfirm() {
        // Each dialog is built once and reused; its listener is set again on every show.
        if (exitDialog == null) {
            exitDialog = new MessageDialog(mActivity, "照片还未保存，确认退出吗？", "取消", "确认");
        }
        exitDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // Confirming exit finishes without saving, so onDestroy then deletes both picture
                // files.
                exitDialog.dismiss();
                finish();
            }
        });
        exitDialog.show();
    }

    @Override
    public void showRegisterReadWritePermissionsSuccess(View view) {
        // Runs the save path once write permission is granted. With a second AI tip, the
        // watermarked copy is saved with pendingShare cleared, so onFileSaved opens the result
        // page.
        if (!TextUtils.isEmpty(aiTip2)) {
            pendingShare = false;
            shareWithWatermark();
            return;
        }
        // Type 14 hands the presenter the decoded bitmap; every other type hands it the processed
        // file path.
        if (fromType == 14) {
            mPresenter.savePicture(opBitmap, PathConstants.CAMERA_DIR);
        } else {
            mPresenter.saveToAlbum(picBean.getOpPicPath(), PathConstants.CAMERA_DIR);
        }
    }

    public final void showSaveConfirm() {
        if (saveDialog == null) {
            saveDialog = new MessageDialog(mActivity, "确认保存照片至相册吗？", "取消", "确认");
        }
        saveDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                saveDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                saveDialog.dismiss();
                // Without write permission, the presenter is asked to obtain it with the last
                // clicked view and this save stops; showRegisterReadWritePermissionsSuccess holds
                // the same save choices.
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mPresenter.checkWritePermission(clickedView);
                    return;
                }
                // Same watermark placement as shareWithWatermark, so a 1080-wide result gets a
                // 135-wide tag in its bottom-right corner.
                if (!TextUtils.isEmpty(aiTip2)) {
                    Bitmap tagBitmap = BitmapHelper.viewToBitmap(aiResultText);
                    int tw = opBitmap.getWidth() / 8;
                    int th = tagBitmap.getHeight() * tw / tagBitmap.getWidth();
                    Bitmap bitmap = ImageUtils.scale(tagBitmap, tw, th, true);
                    Bitmap mark = BitmapHelper.addImageWatermark(opBitmap, bitmap, null, opBitmap.getWidth() - tw, opBitmap.getHeight() - th, 0, 0, 255, false);
                    mPresenter.savePicture(mark, PathConstants.CAMERA_DIR);
                    return;
                }
                if (fromType == 14) {
                    mPresenter.savePicture(opBitmap, PathConstants.CAMERA_DIR);
                } else {
                    mPresenter.saveToAlbum(picBean.getOpPicPath(), PathConstants.CAMERA_DIR);
                }
            }
        });
        saveDialog.show();
    }

    public final void refreshAiTipVisibility() {
        // Each AI tag is visible only while its tip text is non-empty. This runs after setup and
        // whenever the processed image is shown again.
        if (TextUtils.isEmpty(aiTip1)) {
            aiHitText.setVisibility(View.GONE);
        } else {
            aiHitText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(aiTip2)) {
            aiResultText.setVisibility(View.GONE);
        } else {
            aiResultText.setVisibility(View.VISIBLE);
        }
    }
}
