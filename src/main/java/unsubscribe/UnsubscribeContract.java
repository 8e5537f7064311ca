/*
 * The contract between the account-deletion screen and its presenter. The view calls deleteUser,
 * and after a successful deletion the presenter calls openMainActivity.
 */
package unsubscribe;

import app.ui.view.PageView;

/**
 * Account deletion: the user's account is deleted on the server, the app signs out and returns to
 * the main screen.
 */
public interface UnsubscribeContract {

    interface View2 extends PageView {

        /**
         * Called only after the server has confirmed the deletion.
         */
        void openMainActivity();
    }

    interface Presenter extends mvp.Presenter<View2> {

        void deleteUser();
    }
}
