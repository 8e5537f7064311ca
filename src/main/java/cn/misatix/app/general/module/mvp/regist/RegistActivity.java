/*
 * Provides the sign-up screen. It binds the form views, checks the user name, password and
 * confirmation locally, and only then hands the name and password to RegistPresenter. The
 * presenter reports back through onRegistSuccess, which returns the entered credentials to the
 * caller as the activity result and closes the screen. The agreement checkbox toggles a hint
 * layout, and tapping the agreement or privacy links opens those documents through AppHelper.
 */
package cn.misatix.app.general.module.mvp.regist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.helper.AppHelper;
import app.helper.BoldToast;
import helper.StatusBarUtil;

import appgeneral.R;

import cn.misatix.data.business.base.base.BaseActivity;

import com.xw.repo.XEditText;

import app.toast.ToastHelper;

public class RegistActivity extends BaseActivity<RegistPresenter> implements View.OnClickListener, RegistContract.View {
    public ImageView ivNavigationLeft;
    public XEditText userNameEdit;
    public XEditText keyEdit;
    public XEditText confirmKeyEdit;
    public Button submitButton;
    public CheckBox agreeCheckBox;
    public LinearLayout agreeProtocolLayout;


    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(mActivity, getWindow());
        changStatusDark(true);
    }

    @Override
    public void initEventAndData() {

        // Views are looked up here, before any listener is attached, so that onClick and the
        // checkbox listener can read these fields.
        ivNavigationLeft = (ImageView)findViewById(R.id.iv_navigation_bar_left);
        userNameEdit = (XEditText)findViewById(R.id.ed_userName);
        keyEdit = (XEditText)findViewById(R.id.ed_key);
        confirmKeyEdit = (XEditText)findViewById(R.id.ed_key1);
        submitButton = (Button)findViewById(R.id.btn_submit);
        agreeCheckBox = (CheckBox)findViewById(R.id.ck_agree);
        agreeProtocolLayout = (LinearLayout)findViewById(R.id.ll_hit_agree_protocol);

        submitButton.setOnClickListener(this);
        ivNavigationLeft.setOnClickListener(this);

        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);


        // The hint layout is the inverse of the checkbox: it is hidden while the box is checked
        // and shown while it is unchecked. INVISIBLE keeps its space in the layout, so the form
        // does not shift when it toggles.
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                agreeProtocolLayout.setVisibility(View.INVISIBLE);
            } else {
                agreeProtocolLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void inject() {
        // The presenter is created only when none exists, so a repeated inject call keeps the same
        // presenter and its subscriptions.
        if (null == mPresenter) {
            mPresenter = new RegistPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }


    @Override
    public void onClick(View view) {
        // 返回
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        // 注册
        } else if (id == R.id.btn_submit) {

            // The checks run in a fixed order, and the first failure shows its message and
            // returns, so the user sees one problem at a time. Agreement is checked first: without
            // it, the hint is pointed at agreeProtocolLayout.
            if (!agreeCheckBox.isChecked()) {
                ToastHelper.showAgreeHint(agreeProtocolLayout);
                return;
            }

            if (TextUtils.isEmpty(userNameEdit.getText().toString())) {
                showToast("请先输入用户名");
                return;
            }
            // Lengths 6 through 20 inclusive pass this check. For example, "abcde" (5) is
            // rejected, while a 20-character name is accepted.
            if (userNameEdit.getText().toString().length() < 6 || userNameEdit.getText().toString().length() > 20) {
                showToast("账号必须大于6位且小于20位");
                return;
            }
            if (TextUtils.isEmpty(keyEdit.getText().toString())) {
                showToast("请先输入密码");
                return;
            }
            if (keyEdit.getText().toString().length() < 6 || keyEdit.getText().toString().length() > 20) {
                showToast("密码必须大于6位且小于20位");
                return;
            }
            if (TextUtils.isEmpty(confirmKeyEdit.getText().toString())) {
                showToast("请先确认密码");
                return;
            }
            // The comparison is exact with String.equals, so "abc123" and "abc123 " differ and the
            // submission stops.
            if (!keyEdit.getText().toString().equals(confirmKeyEdit.getText().toString())) {
                showToast("两次密码不一致,请确认后提交");
                return;
            }
            // The untrimmed text of both fields is passed on, and the confirmation field is not
            // sent.
            mPresenter.regist(userNameEdit.getText().toString(), keyEdit.getText().toString());
        //  用户协议
        } else if (id == R.id.tv_agreement) {
            AppHelper.openUserAgreement(mActivity);

        // 隐私政策
        } else if (id == R.id.tv_privacy_policy) {
            AppHelper.openPrivacyPolicy(mActivity);
        }

    }

    /**
     * Left empty, so finishing a registration attempt has no extra effect on this screen.
     */
    @Override
    public void onRegistFinished() {

    }

    @Override
    public void onRegistSuccess(String userId) {
        BoldToast.showBoldToast("注册成功");
        // The launching intent is reused as the result, with "username" and "psd" extras. With
        // RESULT_OK, the caller can read back exactly what was typed.
        Intent i = getIntent();
        Bundle b = new Bundle();
        b.putString("username", userNameEdit.getText().toString());
        b.putString("psd", keyEdit.getText().toString());
        i.putExtras(b);
        setResult(RESULT_OK, i);
        finish();
    }
}
