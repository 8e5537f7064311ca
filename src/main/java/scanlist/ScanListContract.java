/*
 * Callbacks the presenter uses to report results to the video list screen. ScanListView extends
 * PageView, so the presenter's other calls on the view, such as showToast, showWheelProgressDialog
 * and getViewContext, come from that interface.
 */
package scanlist;

import android.content.Context;

import app.ui.view.PageView;
import cn.misatix.data.http.core.bean.other.FileSelectBean;

import java.util.List;

/**
 * The new video list (VideoRecoverListNewActivity) and its presenter: the calls the screen makes
 * and the results it is told.
 */
public interface ScanListContract {
    interface ScanListView extends PageView {
        void showRegisterReadWritePermissionsSuccess();

        void showTotalCount(int total);

        void showFilterResult(List<FileSelectBean> list);

        void showSelectNum(int num);

        /**
         * Receives only the selected items, with the opType that was passed to
         * ScanListPresenter.checkSelected (1 export, 2 delete, 3 share).
         */
        void checkOperationResult(List<FileSelectBean> selectList, int opType);

        void recoverSuccess(int total);

        void deleteFilesSuccess(List<FileSelectBean> list);

        void feedBackSuccess();

        void shareFiles(List<FileSelectBean> selectList);

        void showDeleteDialog(List<FileSelectBean> selectList);

        void showRecoverDialog(List<FileSelectBean> selectList);

        /**
         * Called instead of checkOperationResult when an export or share goes past the free count.
         * The argument is SimplifyUtil.getOneWatchAdFreeExportNum().
         */
        void showFreeNumNotEnough(int watchAdFreeExportNum);

        void showAdGuide(String hint, int adLocation);

        void onWatchAdSuccess(Context context, int watchAdFreeExportNum);

        void onVipStatusChanged();

        void restartScan();
    }
}
