/*
 * Declares the view and presenter roles for the feedback list screen: the presenter loads, submits
 * and marks feedback read, and the view shows the results.
 */
package cn.misatix.app.general.module.mvp.feedback;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.my.UserFeedbackListBean;

import java.util.List;

public interface FeedBackContract {

    interface FeedBackView extends PageView {
        void onServiceConfigUpdatedView();

        /**
         * Called by the presenter after a successful submit; implementations may close the screen
         * or reload.
         */
        void finishIfNotLoggedIn();

        void showFeedBackList(List<UserFeedbackListBean> listBean);

    }

    interface FeedBackPresenter extends Presenter<FeedBackView> {
        void loadFeedBackList(int pageNumber);
        void feedBackAdd(String mobile, String content);
        void markFeedBackRead();
    }
}
