/*
 * Lets the user build an ordered list of pictures, delete, add, reorder or crop them, and export
 * the list to a PDF through ExportPresenter, which then opens a preview. The shared list pics is
 * the working data and is pushed into Pics2PdfAdapter with setList after every change. Adding goes
 * through a permission request, then the album picker, then local copies of each image. Reordering
 * is done by PicsSortActivity, and its result replaces pics. Every exit path goes through
 * cleanupAndFinish, which deletes the copied and edited images of each item before finishing.
 */
package cn.misatix.data.pictool.mvp.splicing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.helper.FileUtils2;
import helper.StatusBarUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.pictool.mvp.common.activity.PDFPreviewActivity;
import cn.misatix.data.pictool.mvp.splicing.adapter.Pics2PdfAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.album.AlbumFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.yanzhenjie.album.Album;
import app.presenter2.ExportPresenter;
import app.dialog.MessageDialog;
import recover.contract.RecoverContract;
import res.R;
import image.FileUtilHelper;
import app.link.VipNavigator;

public class Pic2PdfActivity extends BaseActivity<ExportPresenter> implements RecoverContract.View2, View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell a crop result from a sort result.
     */
    public static final int REQUEST_CROP = 211;
    public static final int REQUEST_SORT = 215;

    public ImageView ivLeft;
    public TextView tvCenter;
    public TextView tvRight;
    public RelativeLayout rlNavigationBar;
    public RecyclerView recyclerView;

    public Pics2PdfAdapter adapter;
    /**
     * Working list of pictures, shown in the adapter and sent to the sort screen. It is replaced
     * outright when a sort result arrives.
     */
    public List<FileBean> pics = new ArrayList<>();

    public MessageDialog watermarkDialog;
    public MessageDialog deleteDialog;
    /**
     * Item index that a REQUEST_CROP result is written back to.
     */
    public int currentPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are applied, so a cancelled crop or sort leaves the list as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CROP) {
                String oppath = data.getStringExtra("oppath");
                String points = data.getStringExtra("points");
                int filter = data.getIntExtra("filter", 0);
                // Stores the crop points, edited image path and filter on the item, then redraws
                // only that row.
                pics.get(currentPosition).setCrop4PointsJson(points);
                pics.get(currentPosition).setOpImgPath(oppath);
                pics.get(currentPosition).setFilter(filter);
                adapter.notifyItemChanged(currentPosition);
            } else if (requestCode == REQUEST_SORT) {
                // The sort screen returns the whole reordered list under "data". It becomes the
                // new pics and is handed to the adapter.
                pics = (List<FileBean>) data.getSerializableExtra("data");
                adapter.setList(pics);
            }
        }
    }

    @Override
    public void showRegisterCameraPermissionsSuccess() {
    }

    /**
     * The presenter calls this once read/write permission is granted; the album picker is opened
     * only from here.
     */
    @Override
    public void showRegisterReadWritePermissionsSuccess() {
        showPicSelector();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_del) {
            showDeleteConfirm(position);
        }
    }

    /**
     * The dialog is built once and reused. The listener is set again on each call so that
     * confirming removes the position passed in this time, not one captured earlier.
     */
    public final void showDeleteConfirm(int position) {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, "确定删除吗？", "取消", "确定");
        }
        deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteDialog.dismiss();
                // Removes from pics and then hands the same list to the adapter, so the screen and
                // the export data stay in step.
                pics.remove(position);
                adapter.setList(pics);
                showToast("删除图片成功");
            }
        });
        deleteDialog.show();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through cleanupAndFinish, so the copied images are deleted here as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.cleanupAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_edit;
    }

    @Override
    public void initToolbar() {
        // Views are bound before use. The right button starts hidden, and hideLoading later
        // decides whether to show it.
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        initView();
        tvCenter.setText("图片转PDF");
        tvRight.setVisibility(View.GONE);
        showLoadingDialog();
    }

    public final void initView() {
        ivLeft = findViewById(R.id.iv_navigation_bar_left);
        tvCenter = findViewById(R.id.tv_navigation_bar_center);
        tvRight = findViewById(R.id.tv_navigation_bar_right);
        rlNavigationBar = findViewById(R.id.rl_navigation_bar);
        recyclerView = findViewById(R.id.rv_pics);

        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        findViewById(R.id.ll_container_add).setOnClickListener(this);
        findViewById(R.id.ll_container_save).setOnClickListener(this);
        findViewById(R.id.ll_container_edit).setOnClickListener(this);
    }

    @Override
    public void initEventAndData() {
        // The starting list arrives from the caller under the "data" extra.
        pics = (List<FileBean>) getIntent().getSerializableExtra("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Pics2PdfAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(pics);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new ExportPresenter();
        }
    }

    public final void showPicSelector() {
        // Multiple-choice image picker without a camera entry, in three columns, with up to 20
        // images per pick; its result goes to handleAlbumResult.
        Album.image(mActivity)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(20)
                .onResult(this::handleAlbumResult)
                .onCancel(Pic2PdfActivity::onAlbumError)
                .start();
    }

    /**
     * A cancelled pick does nothing, and the list stays unchanged.
     */
    public static void onAlbumError(String s) {
    }

    /**
     * Only the first selected file is checked for existence; if it is missing, nothing is added.
     * Each picked image is copied to a new path from createImagePath, so later deletions never
     * touch the user's originals. A photo with a nonzero rotation degree is decoded, rotated,
     * saved at quality 100, and both bitmaps are recycled to free their memory. Otherwise the file
     * is copied byte for byte. New items start with filter 0 and are appended after the existing
     * ones.
     */
    private void handleAlbumResult(ArrayList<AlbumFile> result) {
        AlbumFile albumFile0 = result.get(0);
        if (!FileUtils.isFileExists(albumFile0.getPath())) {
            showToast("图片异常");
            return;
        }
        List<FileBean> beans = new ArrayList<>();
        for (AlbumFile item : result) {
            FileBean bean = new FileBean();
            String path = FileUtils2.createImagePath();
            int degree = FileUtilHelper.getRotateDegree(item.getPath());
            if (degree != 0) {
                //图片需要旋转
                Bitmap bitmap = FileUtilHelper.loadBitmap(item.getPath());
                Bitmap bitmap1 = FileUtilHelper.rotateBitmap(degree, bitmap);
                FileUtilHelper.saveBitmap(bitmap1, path, 100);
                FileUtilHelper.recycleBitmap(bitmap);
                FileUtilHelper.recycleBitmap(bitmap1);
            } else {
                FileUtils.copy(item.getPath(), path);
            }
            String filePath = item.getPath();
            bean.setSrcImgPath(path);
            bean.setFilter(0);
            bean.setCreateTime(item.getAddDate());
            bean.setFileTitle(item.getBucketName());
            beans.add(bean);
        }
        showToast("添加成功");
        pics.addAll(beans);
        adapter.setList(pics);
    }

    /**
     * Same reuse pattern as the delete dialog. Confirming closes it and opens the membership link
     * through VipNavigator.
     */
    public final void showWatermarkTip() {
        if (watermarkDialog == null) {
            watermarkDialog = new MessageDialog(mActivity, "去水印是会员特权，您可以通过成为会员获得此特权.", "取消", "确定");
        }
        watermarkDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                watermarkDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                watermarkDialog.dismiss();
                Bundle bundle = new Bundle();
                VipNavigator.openVipLink(Pic2PdfActivity.this, "");
            }
        });
        watermarkDialog.show();

    }

    @Override
    public void showPath(String path) {
        // The presenter reports a path; the screen closes only when that path equals this class's
        // simple name.
        if (path.equals(Pic2PdfActivity.class.getSimpleName())) {
            cleanupAndFinish();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are ignored so that the same action is not started twice.
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            cleanupAndFinish();
        } else if (id == R.id.tv_navigation_bar_right) {
            showWatermarkTip();
        } else if (id == R.id.ll_container_add) {
            mPresenter.requestPermissions();
        } else if (id == R.id.ll_container_edit) {
            // Sends the current list to the sort screen, whose result comes back under
            // REQUEST_SORT.
            Intent intent = new Intent(this, PicsSortActivity.class);
            intent.putExtra("data", (Serializable) pics);
            startActivityForResult(intent, REQUEST_SORT);
        } else if (id == R.id.ll_container_save) {
            // Export reads the adapter's data, which is the same list that setList was given, and
            // stops with a prompt when it is null or empty.
            List<FileBean> data = adapter.getData();
            if (ListUtils.isNullOrEmpty(data)) {
                showToast("请添加图片");
                return;
            }
            ((ExportPresenter) mPresenter).exportFiles(adapter.getData());
        }
    }

    @Override
    public void hideLoading() {
        // The right button is shown only when checkIsGoh returns false. All rows are then redrawn.
        if (SimplifyUtil.checkIsGoh()) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast2(String msg) {
        // The message is treated as the exported file path. The preview opens with document id -1
        // and KEY_ACTY set to 20; an empty message opens nothing.
        if (!TextUtils.isEmpty(msg)) {
            Bundle bundle = new Bundle();
            bundle.putString(PDFPreviewActivity.KEY_PATH, msg);
            bundle.putLong(PDFPreviewActivity.KEY_DOCUMENT_ID, -1L);
            bundle.putInt(PDFPreviewActivity.KEY_ACTY, 20);
            startActivity(PDFPreviewActivity.class, bundle);
        }
    }

    public final void cleanupAndFinish() {
        // Deletes both the copied source image and the edited image of each item before closing,
        // so no working files are left behind.
        if (!ListUtils.isNullOrEmpty(pics)) {
            for (int i = 0; i < pics.size(); i++) {
                FileUtils.delete(pics.get(i).getSrcImgPath());
                FileUtils.delete(pics.get(i).getOpImgPath());
            }
        }
        finish();

    }

    public final void showFileSelectPopup() {
    }

}
