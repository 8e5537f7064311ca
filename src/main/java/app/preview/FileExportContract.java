/*
 * Declares the contract between the file export screen and its presenter. The view side covers
 * loading, empty and error states, file lists shown sorted, filtered, deleted, hidden or selected,
 * selection counts, export progress and percent, an ad dialog before export, permission success
 * and the saved path. The presenter side covers deleting, saving to the gallery, sharing, merging
 * two path lists and exporting all files or those at a position.
 */
package app.preview;

import android.content.Context;

import app.ui.view.PageView;

import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import java.util.List;

public interface FileExportContract {
    interface View2 extends PageView {

        void showEmptyList();

        void showLoading5();

        void showError5();

        void showFileCount(int count);

        void hideLoading();

        void showRecoveredFiles(List<FileSelectBean> list);

        /**
         * The list arrives with a fileType value; what each value means is up to the implementing
         * view.
         */
        void showFilesAt(List<FileSelectBean> list, int fileType);

        void showEmptyState();

        void showRefreshing();

        void showLoadComplete();

        void showSortedFiles(List<FileSelectBean> list);

        void showDeletedFiles(List<FileSelectBean> list);

        void showFilteredFiles(List<FileSelectBean> list);

        void showHiddenFiles(List<FileSelectBean> list);

        void showSelectedFiles(List<FileSelectBean> list);

        void showSelectedCount(int isSelectAll);

        void showExportProgress(int needExportNum);

        void showProgressMessage(String format, int needExportNum);

        void showPercent(int needExportNum);

        /**
         * Takes an explicit Context along with the number of files still waiting to be exported.
         */
        void showWatchAdDialog(Context viewContext, int needExportNum);

        void dismissDialog();

        void showRegisterReadWritePermissionsSuccess();

        void showExportFinished();

        void showPathMessage(String path);

        void showImages(List<ImageInfo> imageInfoList);
    }

    interface Presenter extends mvp.Presenter<View2> {

        void deleteFiles(List<FileSelectBean> list);

        /**
         * The position and storage root path travel with the list; how they are used is set by the
         * implementing presenter.
         */
        void saveSelectedToGallery(List<FileSelectBean> list, int position, String storageRootPath);

        void shareFiles(List<String> filePathList);

        void mergeFileLists(List<String> firstList, List<String> secondList);

        void exportAllFiles();

        void exportFilesAt(List<FileSelectBean> result, int position);

    }
}
