/*
 * Shows the pictures of one folder under StoragePaths.cameraDirectory in a four-column grid, and
 * lets the user preview, add, delete, copy, move and share them. The folder name arrives in the
 * launch extras, and loadFolderFromIntent turns it into folderPath, which every presenter request
 * and the camera file name reuse. The presenter does the file work and answers through showPics,
 * which replaces picBeans and the adapter's list. Selection lives on the FolderPicBean objects
 * themselves: the checkboxes and the select-all button set the flags, and the bottom-bar actions
 * collect the flagged beans from picBeans.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.folderpics;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.StoragePaths;
import app.dialog.MessageDialog;
import app.folder.PicFolderManager;
import ui.folder.FolderDialog;
import helper.StatusBarUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.bean.FolderPicBean;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.zalmevex.picture.recovery.ui.manager.mvp.imagepreview.ImagePreviewActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.ListUtils;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import helper.ShareHelper;

public class FolderPicsActivity extends BaseActivity<FolderPicPresenter> implements FolderPicsContract.FolderPicsView {

    //传入的文件夹相对存储路径
    public final static String KEY_PATH_FOLDER = "key_path_folder";

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_container_bottom_nomal)
    public LinearLayout llContainerBottomNomal;
    @BindView(R.id.ll_container_bottom_edit)
    public LinearLayout llContainerBottomEdit;

    /**
     * Built in setupRecycler over picBeans, and it must exist before showPics or exitEditMode run,
     * since both call it.
     */
    public FolderPicsAdapter adapter;
    //文件夹路径
    public String folderPath = null;
    //文件夹名称
    public String folderName = null;
    /**
     * Mirrors the rows shown by the adapter, so positions from click callbacks index this list
     * directly, and the action handlers scan it for selected beans.
     */
    public List<FolderPicBean> picBeans = new ArrayList<>();
    //当前是否处于编辑模式
    public boolean isEdit = false;
    /**
     * True only after the select-all button has flagged every bean, and it decides whether the
     * next tap on tvRight selects or clears all.
     */
    public boolean allSelect = false;
    /**
     * Request codes handed to checkPermission and compared in onSourceChosen, where any code other
     * than REQUEST_CODE_CAMERA opens the album.
     */
    public int REQUEST_CODE_ALBUM = 1;
    public int REQUEST_CODE_CAMERA = 2;
    /**
     * Each dialog is created on first use and then reused, and every show installs a fresh
     * listener so the callback acts on the current selection.
     */
    public MessageDialog delDialog = null;//删除对话框
    public FolderDialog moveDialog = null;//移动对话框
    public FolderDialog copyDialog = null;//复制对话框

    /**
     * Builds the extras that loadFolderFromIntent reads back, where path is a folder name relative
     * to StoragePaths.cameraDirectory, not a full path.
     */
    public static Bundle createArgs(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PATH_FOLDER, path);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_folder_pics;
    }

    @Override
    public void initEventAndData() {
        // Relies on folderPath having been set by loadFolderFromIntent, which initToolbar calls;
        // if this ran first, loadPics would receive null.
        setupRecycler();
        //获取当前文件夹下所包含的图片
        mPresenter.loadPics(folderPath);
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_gray_f5f5f5, R.color.bg_gray_f5f5f5);
        // Must come before the title is set, because it fills folderName.
        loadFolderFromIntent();
        tvTitle.setText(folderName);
    }

    @Override
    public void inject() {
        // Keeps a presenter that already exists, so only the first call creates one.
        if (mPresenter == null) {
            mPresenter = new FolderPicPresenter();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPics(List<FolderPicBean> data) {
        // Replacing the shared list drops the selection flags held by the previous beans, and an
        // empty result leaves edit mode so the edit bar is not left over an empty grid.
        this.picBeans = data;
        adapter.setList(picBeans);
        if (ListUtils.isNullOrEmpty(data)) {
            //为空了退出编辑模式
            exitEditMode();
        }
    }

    @Override
    public void refreshPics() {
        mPresenter.loadPics(folderPath);
    }

    public void loadFolderFromIntent() {
        Bundle bundle = getIntent().getExtras();
        String tempFolderName = bundle.getString(KEY_PATH_FOLDER);
        // With the name Trip, folderPath becomes cameraDirectory + "Trip" + File.separator, so it
        // always ends in a separator and file names can be appended directly.
        folderPath = StoragePaths.cameraDirectory + tempFolderName + File.separator;
        // Creates the folder when absent, so later loads and camera captures target an existing
        // directory.
        FileUtils.createOrExistsDir(folderPath);
        folderName = tempFolderName;
    }

    public final void setupRecycler() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FolderPicsAdapter(picBeans);
        recyclerView.setAdapter(adapter);
        // Shown by the adapter while its list is empty.
        adapter.setEmptyView(R.layout.layout_empty_list_pic_manage);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //跳转预览页面
            openPreview(adapter1, view, position);
        });
        // The returned flag reports whether the long press was handled; see enterEditMode.
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            //长点击进入编辑模式
            return enterEditMode(adapter1, view, position);
        });

    }

    private void openPreview(BaseQuickAdapter adapter, View view, int position) {
        Bundle peekBundle = new Bundle();
        //传入需要预览加载的图片
        peekBundle.putString("key_path", picBeans.get(position).getPath());
        peekBundle.putString("key_folder", folderPath);
        startActivity(ImagePreviewActivity.class, peekBundle);
    }

    /**
     * ***进入编辑模式****
     * 1.隐藏兰状态 添加相册 文件夹 取消按钮
     * 2.显示编辑状态 删除 复制 移动
     * 3.全选 全部不选按钮
     * 4.列表显示复选按钮
     */
    private boolean enterEditMode(BaseQuickAdapter adapter, View view, int position) {
        // Returns true only on the switch into edit mode, and a long press while already editing
        // returns false and changes nothing. These steps mirror the edit-mode branch for tvRight
        // in onViewClicked, so a change to one belongs in both.
        if (!isEdit) {
            // The label names what the next tap does, so entering edit mode offers select-all
            // first.
            tvRight.setText("全选");
            //显示底部操作框
            llContainerBottomNomal.setVisibility(View.GONE);
            llContainerBottomEdit.setVisibility(View.VISIBLE);
            //顶部按钮
            ivBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);

            isEdit = true;
            allSelect = false;
            this.adapter.setEditMode(true);
            return true;
        }
        return false;
    }

    /**
     * ****退出编辑模式****
     * 1.显示兰状态 添加相册 文件夹 取消按钮
     * 2.隐藏编辑状态 删除 复制 移动
     * 3.隐藏全选 全部不选按钮
     * 4.列表隐藏复选按钮
     */
    public final void exitEditMode() {
        ivBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        tvRight.setText("编辑");
        //显示底部操作框
        llContainerBottomNomal.setVisibility(View.VISIBLE);
        llContainerBottomEdit.setVisibility(View.GONE);

        isEdit = false;
        allSelect = false;
        // Clears every flag so the next edit session starts with nothing selected and the action
        // lists built in onViewClicked come out empty.
        for (FolderPicBean bean : picBeans) {
            bean.setSelect(allSelect);
        }
        // setEditMode also refreshes every row, which hides the checkboxes again.
        adapter.setEditMode(isEdit);
    }


    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_cancel, R.id.ll_container_album_add, R.id.ll_container_camera
            , R.id.ll_container_del, R.id.ll_container_copy, R.id.ll_container_move, R.id.ll_container_share})
    public void onViewClicked(View view) {
        //防止快速点击
        if (isFastRepeatClick()) return;

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                exitEditMode();
                break;
            case R.id.tv_right:
                // Editing and select-all need at least one row, and this check reads the adapter's
                // list rather than picBeans.
                if (ListUtils.isNullOrEmpty(adapter.getData())) {
                    showToast("暂无数据");
                    return;
                }
                if (isEdit) {
                    // tvRight toggles: with all selected, a tap clears every flag and shows 全选
                    // again, and otherwise it flags all and shows 全不选. notifyDataSetChanged
                    // redraws the checkboxes from the flags.
                    if (allSelect) {//已全选
                        tvRight.setText("全选");
                        allSelect = false;
                        for (FolderPicBean bean : picBeans) {
                            bean.setSelect(allSelect);
                        }
                        adapter.notifyDataSetChanged();
                    } else {//未全选
                        tvRight.setText("全不选");
                        allSelect = true;
                        for (FolderPicBean bean : picBeans) {
                            bean.setSelect(allSelect);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {//进入编辑模式
                    tvRight.setText("全选");
                    //显示底部操作框
                    llContainerBottomNomal.setVisibility(View.GONE);
                    llContainerBottomEdit.setVisibility(View.VISIBLE);
                    //顶部
                    ivBack.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);

                    isEdit = true;
                    allSelect = false;
                    adapter.setEditMode(true);
                }
                break;
            case R.id.ll_container_camera:
                // The camera opens only when onSourceChosen later receives REQUEST_CODE_CAMERA,
                // through showRegisterCameraPermissionsSuccess.
                mPresenter.goCamera();
                break;
            case R.id.ll_container_album_add:
                // The album opens once onSourceChosen receives a code other than
                // REQUEST_CODE_CAMERA.
                mPresenter.checkPermission(REQUEST_CODE_ALBUM);
                break;
            case R.id.ll_container_del:
                // Delete, copy and move follow one pattern: refuse an empty folder, gather the
                // beans whose flag is set, refuse an empty selection, then open the dialog with
                // that snapshot list.
                if (ListUtils.isNullOrEmpty(picBeans)) {
                    showToast("照片文件夹为空，请先添加照片。");
                    return;
                }
                List<FolderPicBean> delBeans = new ArrayList<>();
                for (FolderPicBean bean : picBeans) {
                    if (bean.isSelect()) {
                        delBeans.add(bean);
                    }
                }
                if (ListUtils.isNullOrEmpty(delBeans)) {
                    showToast("请先选择需要删除的照片");
                    return;
                }
                //弹窗提示是否删除
                showDeleteDialog(delBeans);
                break;
            case R.id.ll_container_copy:
                if (ListUtils.isNullOrEmpty(picBeans)) {
                    showToast("照片文件夹为空，请先添加照片。");
                    return;
                }
                List<FolderPicBean> copyBeans = new ArrayList<>();
                for (FolderPicBean bean : picBeans) {
                    if (bean.isSelect()) {
                        copyBeans.add(bean);
                    }
                }
                if (ListUtils.isNullOrEmpty(copyBeans)) {
                    showToast("请先选择需要复制的照片");
                    return;
                }
                //复制弹窗
                showCopyDialog(copyBeans);
                break;
            case R.id.ll_container_move:
                if (ListUtils.isNullOrEmpty(picBeans)) {
                    showToast("照片文件夹为空，请先添加照片。");
                    return;
                }
                List<FolderPicBean> moveBeans = new ArrayList<>();
                for (FolderPicBean bean : picBeans) {
                    if (bean.isSelect()) {
                        moveBeans.add(bean);
                    }
                }
                if (ListUtils.isNullOrEmpty(moveBeans)) {
                    showToast("请先选择需要移动的照片");
                    return;
                }
                //移动弹窗
                showMoveDialog(moveBeans);
                break;
            case R.id.ll_container_share:
                List<FolderPicBean> shareBeans = new ArrayList<>();
                for (FolderPicBean bean : picBeans) {
                    if (bean.isSelect()) {
                        shareBeans.add(bean);
                    }
                }
                if (ListUtils.isNullOrEmpty(shareBeans)) {
                    showToast("请先选择需要分享的照片");
                    return;
                }

                // With 10 selected, only the toast appears and nothing is shared, while up to 9
                // files go to ShareHelper in grid order.
                if (shareBeans.size() > 9) {
                    //最大支持分享
                    showToast("照片分享最大支持9张");
                    break;
                }
                List<File> files = new ArrayList<>();
                for (FolderPicBean bean : shareBeans) {
                    files.add(new File(bean.getPath()));
                }
                ShareHelper.shareFiles(mActivity, files);
                break;
        }
    }

    public final void openAlbum() {
        // Lets the user pick up to 99 images in a four-column picker with its camera entry off,
        // and the chosen files go to onAlbumChosen.
        Album.image(mActivity)
                .multipleChoice()
                .selectCount(99)
                .columnCount(4)
                .camera(false)
                .onResult(albumFiles -> {
                    FolderPicsActivity.this.onAlbumChosen(albumFiles);
                })
                .start();
    }

    public final void openCamera() {
        // Saves straight into the current folder as img_ followed by the current milliseconds and
        // .jpg, so the capture already lies in folderPath when it is reloaded.
        String fileName = folderPath + "img_" + System.currentTimeMillis() + ".jpg";
        Album.camera(mActivity).image()
                .filePath(fileName)
                .onResult(path -> FolderPicsActivity.this.onCameraPhotoTaken(path))
                .start();
    }

    @Override
    public void showRegisterCameraPermissionsSuccess() {
        //申请权限后去拍照
        mPresenter.checkPermission(REQUEST_CODE_CAMERA);
    }

    @Override
    public void onSourceChosen(int requestCode) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            //拍照
            openCamera();
        } else {
            //相册
            openAlbum();
        }
    }

    /**
     * The returned path is not used, because reloading folderPath picks up the file openCamera
     * placed there.
     */
    private void onCameraPhotoTaken(String path) {
        mPresenter.loadPics(folderPath);
    }

    /**
     * Hands the picked files and this folder to the presenter to import.
     */
    private void onAlbumChosen(ArrayList<AlbumFile> albumFiles) {
        ((FolderPicPresenter) mPresenter).importPics(albumFiles, folderPath);

    }

    /**
     * ****删除****
     */
    public final void showDeleteDialog(List<FolderPicBean> delBeans) {
        //弹窗提示是否删除
        if (null == delDialog) {
            // Built only once, because its text never changes.
            delDialog = new MessageDialog(mActivity, "确认删除吗？", null, null);
        }
        //点击回调
        delDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                delDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                delDialog.dismiss();
                //点击确认了之后进行删除操作
                ((FolderPicPresenter) FolderPicsActivity.this.mPresenter).deletePics(delBeans);
            }
        });
        delDialog.show();
    }

    /**
     * ****移动****
     */
    public void showMoveDialog(List<FolderPicBean> moveBeans) {
        if (moveBeans != null && moveBeans.size() > 0) {
            // Folders are fetched on each show and pushed with setFolders, since a reused dialog
            // would otherwise keep the list from its creation.
            List<PicFolderBean> folderBeans = PicFolderManager.getFolders();
            if (null == moveDialog) {
                moveDialog = new FolderDialog(mActivity, "选择移动的目标文件夹", folderBeans);
            }
            moveDialog.setFolders(folderBeans);
            //点击回调
            moveDialog.setListener((view, position) -> FolderPicsActivity.this.onMoveTargetChosen(moveBeans, folderBeans, view, position));
            moveDialog.show();
        } else {
            showToast("请选中移动的文件");
        }
    }

    private void onMoveTargetChosen(List<FolderPicBean> moveBeans, List<PicFolderBean> folderBeans, View view, int position) {
        //移动图片
        ((FolderPicPresenter) this.mPresenter).movePics(moveBeans, folderBeans.get(position).getFolderName());
    }

    /**
     * ****复制****
     */
    public void showCopyDialog(List<FolderPicBean> copyBeans) {
        // Same fetch, refresh and rebind steps as showMoveDialog, with copyPics as the action.
        if (copyBeans != null && copyBeans.size() > 0) {
            List<PicFolderBean> folderBeans = PicFolderManager.getFolders();
            if (null == copyDialog) {
                copyDialog = new FolderDialog(mActivity, "选择复制的目标文件夹", folderBeans);
            }
            copyDialog.setFolders(folderBeans);
            //点击回调
            copyDialog.setListener((view, position) -> FolderPicsActivity.this.onCopyTargetChosen(copyBeans, folderBeans, view, position));
            copyDialog.show();
        } else {
            showToast("请选中复制的文件");
        }
    }

    private void onCopyTargetChosen(List<FolderPicBean> copyBeans, List<PicFolderBean> folderBeans, View view, int position) {
        ((FolderPicPresenter) this.mPresenter).copyPics(copyBeans, folderBeans.get(position).getFolderName());
    }

}
