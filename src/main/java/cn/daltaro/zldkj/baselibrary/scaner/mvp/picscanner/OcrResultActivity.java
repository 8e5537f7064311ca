/*
 * Shows OCR result text passed in the launching intent's extras under KEY_DATA, with a back button
 * and a button that copies the text to the clipboard.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picscanner;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import baselibrary.R;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import helper.StatusBarUtil;

import base.BasePresenter;

public class OcrResultActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_DATA = "key_for_data";
    public TextView resultText,titleText;
    public String resultData;

    /**
     * Builds the extras that getBundleData reads back under the same key.
     */
    public static Bundle createArguments(String data) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DATA, data);
        return bundle;
    }
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null ) {
            resultData = bundle.getString(KEY_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ocr_result;
    }

    @Override
    public void initEventAndData() {
       // When checkIsGoh is false and the free-repair count earned by watching an ad is above
       // zero, opening this screen uses up one of them. Example: a count of 2 becomes 1, and a
       // count of 0 stays as it is.
       if (!SimplifyUtil.checkIsGoh()){
           if(SimplifyUtil.getOneWatchAdFreeRepairNum()>0){
               SimplifyUtil.subtractOneWatchAdFreeRepairNum();
           }
       }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(this, getWindow());
        changStatusDark(true);
        // Must come before initView, which writes resultData into the text view.
        getBundleData();
        initView();
    }



    public final void initView() {
        resultText = findViewById(R.id.tv_ocr_result);
        titleText = findViewById(R.id.tv_navigation_bar_center);

        findViewById(R.id.tv_copy).setOnClickListener(this);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        titleText.setText("识别结果");
        if (resultText != null) resultText.setText(resultData);
    }


    @Override
    public void inject() {
        // No screen-specific presenter is needed, so a plain BasePresenter is supplied when none
        // has been injected.
        if (mPresenter == null) mPresenter = new BasePresenter<>();
    }

    @Override
    public void onClick(View v) {
           int id = v.getId();
            if (id == R.id.iv_navigation_bar_left) {
                finish();
            } else if (id == R.id.tv_copy) {
                ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // A null resultData (no extras) is put on the clipboard as it is, and the toast
                // still reports success.
                ClipData clip = ClipData.newPlainText("", resultData);
                clipboard.setPrimaryClip(clip);
                showToast("复制到粘贴板成功");
            }
    }
}
