/*
 * Screen for renaming a photo folder, changing its cover or deleting it. The folder arrives as
 * JSON in the intent extra KEY_DATA. initFolderBean must run before initEventAndData, which reads
 * folderBean to fill the title box and the cover image; here initFolderBean is triggered from
 * initToolbar. A tap on the cover makes the presenter check storage permission, and it calls back
 * showRegisterReadWritePermissionsSuccess to open a single-choice picker; the picked image is kept
 * in coverChanged and newCoverPath. Save and delete go to EditFolderPresenter, whose onSaveSuccess
 * or onDeleteSuccess callback posts a CoverEvent and closes the screen.
 */
package cn.zalmevex.picture.recovery.ui.manager.mvp.editfolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.core.EventBus;
import app.dialog.MessageDialog;
import helper.StatusBarUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.bean.event.CoverEvent;
import cn.zalmevex.picture.recovery.ui.manager.db.bean.PicFolderBean;
import cn.misatix.data.business.base.base.BaseActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.xw.repo.XEditText;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

/**
 * 修改文件夹
 */
public class EditFolderActivity extends BaseActivity<EditFolderPresenter> implements EditFolderContract.View2 {

    /**
     * EditFolderActivity_ViewBinding assigns these three views and sets them back to null in
     * unbind, so they are usable only between the two calls.
     */
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.ed_title)
    public XEditText edTitle;
    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    /**
     * 封面是否变更过
     */
    public boolean coverChanged = false;
    /**
     * 新的封面路径
     */
    public String newCoverPath = null;

    /**
     * The starting screen must put a Gson-serialized PicFolderBean under this key.
     */
    public static final String KEY_DATA = "key_data";
    public PicFolderBean folderBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editfolder;
    }

    @Override
    public void inject() {
        // Creates the presenter only when none exists, so a repeated inject keeps the current one.
        if (mPresenter == null) {
            mPresenter = new EditFolderPresenter();
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_gray_f5f5f5, R.color.bg_gray_f5f5f5);
        initFolderBean();
    }

    public final void initFolderBean() {
        // getExtras() is used without a check, so the intent must carry extras containing
        // KEY_DATA.
        String stringData = getIntent().getExtras().getString(KEY_DATA);
        folderBean = GsonUtils.fromJson(stringData, PicFolderBean.class);
    }

    @Override
    public void initEventAndData() {
        edTitle.setText(folderBean.getFolderName());
        if (folderBean.getCoverPicPath().startsWith("http://")) {
            Glide.with(mActivity).load(folderBean.getCoverPicPath()).into(ivCover);
        } else {
            Glide.with(mActivity).load(new File(folderBean.getCoverPicPath())).into(ivCover);
        }
    }

    /**
     * Created on the first delete tap and then reused.
     */
    public MessageDialog deleteDialog = null;

    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        openAlbum();
    }

    public final void openAlbum() {
        Album.image(mActivity)
                .singleChoice()
                .camera(false)
                .onResult(result -> handleSelectedCover(result))
                .start();
    }

    private void handleSelectedCover(ArrayList result) {
        // Single-choice mode, so only the first result is read. An empty path keeps whatever cover
        // choice was made earlier.
        String path = ((AlbumFile) result.get(0)).getPath();
        if (!TextUtils.isEmpty(path)) {
            // The save branch needs both coverChanged and a non-empty newCoverPath, so the two are
            // set together.
            coverChanged = true;
            Glide.with(mActivity).load(new File(path)).into(ivCover);
            newCoverPath = path;
        } else {
            showToast("图片异常");
        }
    }

    @Override
    public void onSaveSuccess() {
        // Posts a CoverEvent so that subscribers to it learn the folder changed, then closes the
        // screen.
        EventBus.getInstance().post(new CoverEvent());
        finish();
    }

    @OnClick({R.id.iv_back, R.id.iv_cover, R.id.btn_del, R.id.btn_save})
    public void onViewClicked(View view) {
        // Drops taps that follow the previous one too quickly, in addition to the binding's
        // debouncing.
        if (isFastRepeatClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                mPresenter.selectCover();
                break;
            case R.id.btn_del:
                showDeleteConfirm();
                break;
            case R.id.btn_save:
                // The title is trimmed, so a name made only of spaces counts as empty.
                String folderName = edTitle.getTrimmedString();
                if (TextUtils.isEmpty(folderName)) {
                    showToast("名称不能为空！");
                    return;
                }
                // New cover with the same name calls updateCover only. New cover with a new name
                // calls saveFolder with the new path. No new cover and the same name writes
                // nothing and reports success locally. No new cover and a new name calls
                // saveFolder with "" as the cover; for example, renaming "Trip" to "Trip2" calls
                // saveFolder(id, "Trip", "Trip2", "").
                if (coverChanged && !TextUtils.isEmpty(newCoverPath)) {
                    //仅仅修改封面
                    if (folderBean.getFolderName().equals(folderName)) {
                        mPresenter.updateCover(folderBean.getFolderId(), newCoverPath);
                    } else {
                        mPresenter.saveFolder(folderBean.getFolderId(), folderBean.getFolderName(), folderName, newCoverPath);
                    }
                } else {
                    if (folderBean.getFolderName().equals(folderName)) {
                        showToast("保存成功！");
                        onSaveSuccess();
                    } else {
                        mPresenter.saveFolder(folderBean.getFolderId(), folderBean.getFolderName(), folderName, "");
                    }
                }
                break;
            default:
                break;
        }
    }

    public final void showDeleteConfirm() {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, "确认删除吗？删除后该文件夹下的所有照片都将被删除。", null, null);
            deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
                @Override
                public void onLeftClick() {
                    deleteDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    deleteDialog.dismiss();
                    // Passes the stored folder name, not the edited title, because the folder on
                    // disk still has that name.
                    mPresenter.deleteFolder(folderBean.getFolderId(), folderBean.getFolderName());
                }
            });
        }
        deleteDialog.show();
    }

    @Override
    public void onDeleteSuccess() {
        // Same exit path as a save: notify subscribers, then close.
        EventBus.getInstance().post(new CoverEvent());
        finish();
    }
}
