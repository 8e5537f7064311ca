/*
 * Shows a dialog that binds a phone number to an account. The constructor builds the view and
 * wires its listeners once. bindUserInfo fills in the account details and keeps the login key, and
 * show displays the dialog. Watchers on both inputs re-check the bind button after every edit.
 * Asking for a code calls the verify-code API and, on success, starts a 60-second countdown that
 * locks the code button; binding sends the stored user id, login key, phone and code, and on
 * success closes the dialog and notifies the listener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.BaseResponse;
import cn.misatix.data.http.core.bean.auth.CanBindModeUserBean;
import cn.misatix.data.http.core.http.DataManager;
import cn.misatix.data.http.core.utils.BaseObserver;
import cn.misatix.data.http.core.utils.RxUtils;
import io.reactivex.disposables.CompositeDisposable;

import app.R;
import app.helper.AppHelper;
import listener.ViewClickListener;
import app.link.SchemeUrls;

public class BindMobileDialog {
    public BaseActivity activity;
    public AlertDialog dialog;
    public ImageView userIconView;
    public ImageView loginWayView;
    public ImageView vipView;
    public TextView nickNameView;
    public TextView bindButton;
    public TextView userIdView;
    public TextView getCodeButton;
    public EditText phoneInput;
    public EditText verifyCodeInput;
    public OnBindSuccessListener listener;

    /**
     * Received through bindUserInfo and passed unchanged to the bind request.
     */
    public String loginKey;
    /**
     * Created once per dialog; started after a code is sent and cancelled when a bind succeeds.
     */
    public VerifyCodeTimer timer;

    /**
     * Set by bindUserInfo; requestBind reads its id, so bindUserInfo must run before the bind
     * button is used.
     */
    public CanBindModeUserBean.UserBean user;

    public BindMobileDialog(BaseActivity activity) {
        this.activity=activity;
        initView();
    }

    public final void initView() {
        // 60,000 ms in total with a tick every 1,000 ms, so the code button counts down once per
        // second for one minute.
        timer = new VerifyCodeTimer(60000,1000);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bind_mobile,null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        userIconView = view.findViewById(R.id.iv_user_icon);
        loginWayView = view.findViewById(R.id.iv_login_way);
        vipView = view.findViewById(R.id.iv_vip);
        nickNameView = view.findViewById(R.id.tv_nick_name);
        bindButton = view.findViewById(R.id.tv_bind_mobile);
        userIdView = view.findViewById(R.id.tv_user_id);
        getCodeButton = view.findViewById(R.id.tv_get_verify_code);
        phoneInput = view.findViewById(R.id.et_phone);
        verifyCodeInput = view.findViewById(R.id.et_verify_code);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit re-checks both fields, so the button always follows the current input.
                updateBindButton();
            }
        });
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBindButton();
            }
        });
        // Starts disabled and dimmed because the watchers fire only on a change, and both fields
        // begin empty.
        bindButton.setAlpha(0.6f);
        bindButton.setEnabled(false);
        getCodeButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Trimmed before the length check, so leading or trailing spaces don't count
                // toward the 11 characters.
                String mobile = phoneInput.getText().toString().trim();
                // Only the length is checked: any 11-character entry passes, and any other length
                // shows a toast and sends nothing.
                if(mobile.length()!=11){
                    activity.showToast("请输入正确的手机号码");
                    return;
                }
                // Passes the fixed type 2 together with the entered number.
                sendVerifyCode(2,mobile);
            }
        });
        bindButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                requestBind();
            }
        });
        view.findViewById(R.id.tv_kf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUrls.openCustomerService(activity);
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog's default cancel doesn't run
                // and closeDialog dismisses it instead; other keys return false and keep their
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeDialog();
                    return true;
                }
                return false;
            }
        });

    }

    public boolean isShowing(){
        // False both before the dialog exists and while it is hidden.
        return dialog!=null&&dialog.isShowing();

    }

    /**
     * Fills the header with the account's nickname, id code, avatar, login-type icon and VIP
     * badge, and keeps the key and account for requestBind.
     */
    public void bindUserInfo(CanBindModeUserBean.UserBean userInfo,String loginKey) {
        this.loginKey=loginKey;
        this.user = userInfo;
        nickNameView.setText(userInfo.getNickname());
        userIdView.setText("uid："+userInfo.getUser_id_authcode());
        Glide.with(userIconView).load(userInfo.getAvator()).apply(AppHelper.getImageOptions(1)).into(userIconView);

        // Default icon: login types 1, 2 and 3 each replace it with their own, and any other value
        // keeps it, e.g. type 5 shows this one.
        int wayImgId = R.mipmap.ic_switch_login_def;
        switch (userInfo.getLogin_type()) {
            case 1:
                wayImgId = R.mipmap.ic_switch_login_qq;
                break;
            case 2:
                wayImgId = R.mipmap.ic_switch_login_wx;
                break;
            case 3:
                wayImgId = R.mipmap.ic_switch_login_sjh;
                break;
        }
        loginWayView.setImageResource(wayImgId);

        // Only exactly 1 shows the badge; 0 or any other value hides it.
        if (userInfo.getIs_vip() == 1) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }
    }

    /**
     * Width, outside-touch behaviour and background are set after dialog.show(), once the window
     * is on screen.
     */
    public void show(){
        dialog.show();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // 85% of the screen width, truncated: a 1080-pixel-wide screen gives 918 pixels.
        params.width = (int) (width*0.85);
        // Outside taps don't close it; the close icon, the back key or a successful bind do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(params);
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable());
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(OnBindSuccessListener listener) {
        this.listener = listener;
    }

    public interface OnBindSuccessListener {
        void onBindSuccess();
    }

    /**
     * Locks the code button while the countdown runs and unlocks it with a resend label when it
     * ends.
     */
    public class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long time) {
            // Disabled again on every tick, so the button stays locked for the whole minute.
            getCodeButton.setEnabled(false);
            // Integer division drops the fraction: 42,700 ms left shows as "42s".
            getCodeButton.setText((time / 1000) + "s");
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("重新发送");
            getCodeButton.setEnabled(true);
        }
    }


    public final void updateBindButton(){
        // Enabled only when the trimmed phone is exactly 11 characters and the trimmed code has at
        // least one; e.g. 10 digits plus a code keeps it disabled.
        if(phoneInput.getText().toString().trim().length()==11&&verifyCodeInput.getText().toString().trim().length()>0){
            bindButton.setAlpha(1.0f);
            bindButton.setEnabled(true);
        }else {
            // 0.6 alpha gives the disabled button a dimmed look.
            bindButton.setAlpha(0.6f);
            bindButton.setEnabled(false);
        }
    }


    public final void closeDialog(){
        dismiss();
    }

    /**
     * Shows the loading dialog, which both callbacks dismiss; the phone and code are sent as
     * typed, without trimming.
     */
    public final void requestBind(){
        activity.showLoadingDialog();
        new CompositeDisposable().add(DataManager.getInstance()
                .bindMobile(user.getUser_id(),loginKey,phoneInput.getText().toString(),verifyCodeInput.getText().toString())
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(activity) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        activity.dismissLoadingDialog();
                        // The server's message is shown for every response, success or not.
                        activity.showToast(baseResponse.getMsg());
                        // Only status 1 closes the dialog, stops the countdown and notifies the
                        // listener; any other status leaves it open so the user can correct the
                        // input and retry.
                        if (baseResponse.getStatus() == 1) {
                            dismiss();
                            timer.cancel();
                            if(listener!=null){
                                listener.onBindSuccess();
                            }

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The superclass handles the error first, then the loading dialog is
                        // dismissed so it doesn't stay on screen after a failure.
                        super.onError(e);
                        e.printStackTrace();
                        activity.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Requests a code for the given type and number; the countdown starts only when the response
     * status is 1.
     */
    public void sendVerifyCode(int type, String mobile) {
        activity.showLoadingDialog();
        new CompositeDisposable().add(DataManager.getInstance()
                .getVerifyCode(type, mobile)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseObserver<BaseResponse>(activity, "") {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        activity.dismissLoadingDialog();
                        if (baseResponse.getStatus() == 1) {
                            activity.showToast(baseResponse.getMsg());
                            // Starting the timer drives onTick, which keeps the code button
                            // disabled until onFinish.
                            timer.start();
                        } else {
                            activity.showToast(baseResponse.getMsg());
                        }

                    }
                }));
    }
}
