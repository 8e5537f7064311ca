/*
 * Declares the two sides of the folder-editing screen. View2 receives permission, save and delete
 * outcomes; Presenter takes cover, save and delete requests keyed by folder id.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.editfolder;

import app.ui.view.PageView;

public class EditFolderContract {

    public interface View2 extends PageView {

        void showRegisterReadWritePermissionsSuccess();

        void onSaveSuccess();

        void onDeleteSuccess();
    }

    public interface Presenter extends mvp.Presenter<View2> {

        /**
         * 读写权限授权
         */
        void selectCover();

        /**
         * 保存修改
         */
        void saveFolder(long folderId, String oldFolderName, String newFolderName, String newCoverPath);

        /**
         * 删除文件夹
         */
        void deleteFolder(long folderId, String folderName);

        /**
         * 修改封面
         */
        void updateCover(long folderId, String newCoverPath);
    }
}
