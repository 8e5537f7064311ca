/*
 * Pairs a file-list page view, which shows a title, FileBean items, an open error or an empty
 * state and hides loading, with a presenter bound to that view.
 */
package recover.contract;

import cn.misatix.data.http.core.bean.other.FileBean;

import app.ui.view.PageView;

import java.util.List;

public interface FileListContract {
    interface View2 extends PageView {
        void showFileTitle(String title);
        void showFileList(List<FileBean> list);

        void showOpenError(String error);
        void showEmptyView();

        void hideLoading();
    }

    interface Presenter extends mvp.Presenter<View2> {

    }
}
