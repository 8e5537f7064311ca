/*
 * Declares the contract between the sign-up view and its presenter: one call going in and two
 * callbacks coming back.
 */
package cn.misatix.app.general.module.mvp.regist;

import app.ui.view.PageView;

public interface RegistContract {

    interface Presenter extends mvp.Presenter<RegistContract.View> {

        /**
         *  用户注册
         * @param account 账号
         * @param pwd 密码
         */
        void regist(String account, String pwd);

    }

    interface View extends PageView {

        /**
         * userId receives whatever identifier the presenter extracts from the server reply.
         */
        void onRegistSuccess(String userId);

        void onRegistFinished();
    }

}
