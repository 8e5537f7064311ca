/*
 * Pairs the presenter and view roles of the folder picture screen. The view gets back the source
 * code passed to checkPermission in onSourceChosen. copyPics and movePics take a target folder
 * name, not a path.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.folderpics;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.zalmevex.picture.recovery.ui.manager.bean.FolderPicBean;

import com.yanzhenjie.album.AlbumFile;

import java.util.List;

public interface FolderPicsContract {

    interface FolderPicsPresenter extends Presenter<FolderPicsView> {
        void checkPermission(int source);

        void loadPics(String folderPath);

        void goCamera();

        void deletePics(List<FolderPicBean> delBeans);

        void importPics(List<AlbumFile> albumFiles, String folderPath);

        void copyPics(List<FolderPicBean> copyBeans, String targetName);

        void movePics(List<FolderPicBean> moveBeans, String targetName);
    }


    interface FolderPicsView extends PageView {
        void showPics(List<FolderPicBean> data);

        void refreshPics();

        void hideLoading();

        void onSourceChosen(int source);

        void showRegisterCameraPermissionsSuccess();
    }

}
