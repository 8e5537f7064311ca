/*
 * Scan settings screen: it loads the stored scan preferences through SimplifySetConfigUtil into
 * two switches, a minimum picture size field and four format labels, then writes each user change
 * back through SPSetConfigUtil under "scanner_*" keys. BaseActivity's initToolbar hook drives
 * setup by calling initView. initView attaches each listener before it sets that control's initial
 * value, so restoring a value can also write it back. The format rows open a menu dialog, and the
 * chosen entry updates both the label and its stored key.
 */
package cn.misatix.data.recover.core.mvp.ui.recover;

import config.FileFilterConfig;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifySetConfigUtil;
import cn.misatix.data.http.core.utils.sp.SPSetConfigUtil;
import cn.misatix.data.recover.core.recover.dao.ImageScanDataDao;

import res.R;
import ui.DialogStyles;

public class RecoverSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stores checked as 1 and unchecked as 0, which matches the "!= 0" test initView uses when it
     * reads the value back.
     */
    public static void savePicGalleryState(CompoundButton compoundButton, boolean state) {
        SPSetConfigUtil.set("scanner_pic_gallery", state ? 1 : 0);
    }

    public TextView titleText;
    public RelativeLayout navigationBar;
    public Switch picSwitch;
    public Switch videoSwitch;
    public TextView picSizeText, picFormatText, videoFormatText, audioFormatText, docFormatText;
    public EditText picSizeEdit;

    @Override
    public void inject() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_setting;
    }

    @Override
    public void initToolbar() {
        changStatusDark(true);
        // initView must run before the title is set, because titleText is only assigned inside
        // initView.
        initView();
        titleText.setText("扫描设置");
    }

    public final void initView() {
        titleText = findViewById(R.id.tv_navigation_bar_center);
        navigationBar = findViewById(R.id.rl_navigation_bar);

        picSwitch = findViewById(R.id.sw_pic);
        picSizeText = findViewById(R.id.tv_pic_size);
        picFormatText = findViewById(R.id.tv_pic_format);
        videoSwitch = findViewById(R.id.sw_video);
        videoFormatText = findViewById(R.id.tv_video_format);
        audioFormatText = findViewById(R.id.tv_audio_format);
        docFormatText = findViewById(R.id.tv_doc_format);
        picSizeEdit = findViewById(R.id.et_pic_size);

        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(RecoverSettingActivity.this);
        findViewById(R.id.ll_pic_size).setOnClickListener(RecoverSettingActivity.this);
        findViewById(R.id.ll_pic_format).setOnClickListener(RecoverSettingActivity.this);
        findViewById(R.id.ll_video_format).setOnClickListener(RecoverSettingActivity.this);
        findViewById(R.id.ll_audio_format).setOnClickListener(RecoverSettingActivity.this);
        findViewById(R.id.ll_doc_format).setOnClickListener(RecoverSettingActivity.this);


        // The listener is attached before setChecked below, so a stored value of 1 fires it and
        // writes 1 again; a stored 0 leaves the default unchecked state and fires nothing.
        picSwitch.setOnCheckedChangeListener((compoundButton, state) -> {
            savePicGalleryState(compoundButton, state);
        });
        picSwitch.setChecked(SimplifySetConfigUtil.getScanerPicGalley() != 0);

        picSizeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is read as kilobytes: the DAO gets bytes and the preference keeps
                // kilobytes. For example, "5" gives a 5120-byte minimum and stores 5. Empty or
                // non-numeric text makes Long.valueOf throw, and the catch resets both values to
                // 0.
                try {
                    long l = Long.valueOf(s.toString());
                    ImageScanDataDao.getInstance(getApplication()).setMinFileSize(1024 * l);
                    SPSetConfigUtil.set("scanner_pic_min_size", l);
                } catch (Exception e) {
                    ImageScanDataDao.getInstance(getApplication()).setMinFileSize(0L);
                    SPSetConfigUtil.set("scanner_pic_min_size", 0L);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Because this runs after the watcher is added, onTextChanged fires and pushes the stored
        // minimum into ImageScanDataDao each time the screen opens.
        picSizeEdit.setText(SimplifySetConfigUtil.getScanerPicMinSzie() + "");

        videoSwitch.setOnCheckedChangeListener((compoundButton, state) -> {
            saveVideoGalleryState(compoundButton, state);
        });
        // Same order as the picture switch: the listener comes first, so restoring a checked state
        // also re-saves it.
        videoSwitch.setChecked(SimplifySetConfigUtil.getScanerVideoGalley() != 0);

        picFormatText.setText(SimplifySetConfigUtil.getScanerPicForamt());
        videoFormatText.setText(SimplifySetConfigUtil.getScanerVideoForamt());
        audioFormatText.setText(SimplifySetConfigUtil.getScanerAudioForamt());
        docFormatText.setText(SimplifySetConfigUtil.getScanerDocForamt());
    }

    public static void saveVideoGalleryState(CompoundButton compoundButton, boolean state) {
        SPSetConfigUtil.set("scanner_video_gallery", state ? 1 : 0);
    }

    @Override
    public void initEventAndData() {
    }

    @Override
    public void onClick(View view) {
        // Handles clicks from the six views that initView registers, including the back arrow,
        // which closes the screen.
        int viewId = view.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            finish();
        } else if (viewId == R.id.ll_pic_size) {
        } else if (viewId == R.id.ll_pic_format) {
            showFormatDialog(FileFilterConfig.PIC_FORMATS, picFormatText, "scanner_pic_format");
        } else if (viewId == R.id.ll_video_format) {
            showFormatDialog(FileFilterConfig.VIDEO_FORMATS, videoFormatText, "scanner_video_format");
        } else if (viewId == R.id.ll_audio_format) {
            showFormatDialog(FileFilterConfig.AUDIO_FORMATS, audioFormatText, "scanner_audio_format");
        } else if (viewId == R.id.ll_doc_format) {
            showFormatDialog(FileFilterConfig.DOC_FORMATS, docFormatText, "scanner_doc_format");
        }
    }

    /**
     * Shows the entries of s as menu items. The clicked index selects the same element for the
     * label and for the value saved under key, so the two always match.
     */
    public final void showFormatDialog(String[] s, TextView tv, String key) {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(RecoverSettingActivity.this)
                .addItems(s,
                        (DialogInterface dialog, int which) -> {
                            // The dialog is dismissed before the label and preference are updated.
                            dialog.dismiss();
                            tv.setText(s[which]);
                            SPSetConfigUtil.set(key, s[which]);
                        })
                .create(DialogStyles.DEFAULT)
                .show();
    }
}
