/*
 * Callbacks the file search screen implements; as a PageView, it also receives the base page calls
 * such as toasts and loading dialogs.
 */
package cn.misatix.data.recover.core.mvp.reccover.search;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.other.FileSelectBean;

import java.util.List;

/**
 * Contract of the file search screen: the presenter counts, exports and deletes the searched
 * files, and sends the feedback; the view shows the outcome.
 */
public interface SearchFileContract {

    interface SearchFileView extends PageView {

        void updateBottomBar(int num);

        void deleteSelected(List<FileSelectBean> images);

        void removeDeleted(List<FileSelectBean> images);

        void exportSelected(List<FileSelectBean> images);

        void onRecoverSuccess(int success);

        void onFeedbackSuccess();

        void onLoadEmpty();

        void onDataEmpty();
    }
}
