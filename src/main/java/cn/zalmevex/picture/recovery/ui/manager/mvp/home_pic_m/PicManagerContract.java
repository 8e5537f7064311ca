/*
 * Defines the two sides of the photo-manager screen: the view receives folder lists, refresh and
 * creation callbacks and permission-gated click hand-offs, while the presenter loads folders and
 * creates one by name.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m;

import android.view.View;

import mvp.Presenter;
import app.ui.view.PageView;

import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;

import java.util.List;

public interface PicManagerContract {

    interface ContractView extends PageView {


        void handleChildClick(View v);

        void onFolderCreated();

        void onLoadFailed();

        void onRefreshed();

        void showFolders(List<PicFolderBean> folders);

        void onCameraGranted(View v);
    }

    interface ContractPresenter extends Presenter<ContractView> {

        void loadFolders();
        void createFolder(String folderName);
    }
}
