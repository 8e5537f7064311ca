/*
 * Declares the contract between the login screen and its presenter: the presenter starts normal
 * and audit-mode logins and answers through the view callbacks for code sent, success, openid and
 * errors.
 */
package app.login;

import mvp.Presenter;
import app.ui.view.PageView;

public interface LoginContract {

    interface LoginView extends PageView {


        /**
         * 验证码发送成功
         */
        void onCodeSent();

        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录 openid显示
         */
        void showOpenId(String openid);

        /**
         * 登录失败提示
         */
        void showError3(String msg);
    }

    interface LoginPresenter extends Presenter<LoginView> {
        /**
         * 登录
         *
         * @param loginType 登录类型
         * @param loginMode 统计上报的登录方式
         */
        void login(int loginType, String userName, String password, String verify_code, String invitation_code,
                   String wx_code, String wx_token_refresh, String open_id, String loginMode);


        /**
         * 审核模式登录，成功后返回openid
         */
        void loginAuditModel(String phone, String pssword);

    }
}
