/*
 * Lets the user review a list of picture files, reorder them in PicsSortActivity, add album images
 * or delete entries, and hand the list to an ImagePresenter that combines them vertically or
 * horizontally, optionally with watermark text. The list arrives as a serializable "data" extra,
 * with the direction in a "type" extra, and is held in fileList; every change is pushed to the
 * adapter through setList. Each dialog is built once and gets a fresh listener every time it is
 * shown, so its callbacks act on the current state. Presenter results come back through the View2
 * callbacks. Leaving through the back key or the title arrow deletes each entry's local image
 * files before finishing.
 */
package cn.misatix.data.pictool.mvp.splicing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import helper.StatusBarUtil;

import app.core.EventBus;
import app.dialog.AddMarkDialog;
import app.dialog.MessageDialog;
import app.presenter2.ImagePresenter;
import recover.contract.FileListContract;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.DateUtil;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.pictool.mvp.splicing.adapter.PicsSplicingAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pictool.R;

import dialog.ShareDialog;

import app.helper.FileUtils2;
import app.link.VipNavigator;
import image.FileUtilHelper;

/**
 * 图片拼接
 */
public class PicsSplicingActivity extends BaseActivity<ImagePresenter> implements FileListContract.View2, View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell results apart: SORT brings back a whole
     * reordered list, CROP brings back edits for the single entry at cropIndex.
     */
    public static final int SORT_REQUEST_CODE = 115;
    public static final int CROP_REQUEST_CODE = 111;
    public AddMarkDialog watermarkDialog;//水印弹窗
    public MessageDialog deleteDialog;//删除弹窗

    public MessageDialog vipDialog;//vip弹窗
    public AddMarkDialog renameDialog;//重命名弹窗

    public MessageDialog saveDialog;//保存到相册弹窗
    public PicsSplicingAdapter adapter;

    public TextView lineView;
    public TextView centerTitle;
    public TextView rightText;
    public RecyclerView picsRecyclerView;
    public LinearLayout navigationBar;
    public ImageView ocrImage;
    /**
     * Position in fileList that a CROP_REQUEST_CODE result is written to; it defaults to 0 and
     * must name a valid entry when that result arrives.
     */
    public int cropIndex;
    public ShareDialog shareDialog;

    public String picName;
    /**
     * Replaced wholesale by the intent extra, the sort result and showFileList, so other code
     * should not keep a reference to an earlier list.
     */
    public List<FileBean> fileList = new ArrayList<>();
    /**
     * Read from the "type" extra; 1 switches the RecyclerView to a horizontal layout with 110dp
     * top and bottom margins, and the value is passed unchanged to every presenter save call.
     */
    public int splicingType = 0;//0纵向  1横向
    /**
     * Stays empty until the watermark dialog is confirmed; the save and share actions pass it to
     * the presenter as it stands.
     */
    public String watermarkText = "";

    @Override
    public void showOpenError(String msg) {
        // Posts a ShareFileEvent carrying this activity and the message to the app EventBus,
        // leaving the handling to whichever subscriber receives share events.
        EventBus.getInstance().post(new ShareFileEvent(PicsSplicingActivity.this, msg));
    }

    @Override
    public void hideLoading() {
        rightText.setVisibility(View.GONE);
        // Refreshes only the last row, index size - 1, after hiding the right-hand title text.
        adapter.notifyItemChanged(adapter.getData().size() - 1);
    }

    @Override
    public void showFileTitle(String fileTitle) {
        // Treats the argument as a full file path, not a title, and broadcasts a media-scanner
        // scan so the gallery lists the saved image.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileTitle))));
        showToast("保存至相册成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pics_splicing;
    }

    @Override
    public void initEventAndData() {
        showLoadingDialog();
        // Unchecked cast: the caller must supply a List<FileBean> under "data", and it must not be
        // null because the size call at the end of this method reads it.
        fileList = (List<FileBean>) getIntent().getSerializableExtra("data");
        splicingType = getIntent().getIntExtra("type", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        if (splicingType == 1) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        picsRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PicsSplicingAdapter();
        picsRecyclerView.setAdapter(adapter);
        adapter.setList(fileList);
        // The lambda parameter named adapter shadows the field; the position is forwarded to
        // onItemChildClick.
        adapter.setOnItemChildClickListener((adapter, view, pos) -> onItemChildClick(adapter, view, pos));
        if (splicingType == 1) {
            ViewGroup.LayoutParams layoutParams = picsRecyclerView.getLayoutParams();
            // The cast requires the RecyclerView's parent to be a LinearLayout; in horizontal mode
            // the list is inset 110dp from the top and bottom.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.setMargins(0, ConvertUtils.dp2px(110), 0, ConvertUtils.dp2px(110));
            picsRecyclerView.setLayoutParams(params);
        }
        new StringBuilder().append("data.size():").append(fileList.size());
    }

    /**
     * Dispatches on the clicked child's id; only the delete button acts, asking for confirmation
     * before the entry at pos is removed.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        int viewId = view.getId();
        if (viewId == R.id.tv_edit) {//编辑：暂无操作
        } else if (viewId == R.id.tv_del) {//删除
            confirmDelete(pos);
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(this, getWindow());
        // initView must run first because every view field is null until it does, and
        // adjustLineWidth below reads centerTitle and lineView; initEventAndData also needs
        // picsRecyclerView from it.
        initView();
        // The default name is the app name followed by the formatted current time; it becomes the
        // title, the rename default and the default share name.
        picName = getString(R.string.app_name) + DateUtil.switchFomatTime1(new Date().getTime());
        centerTitle.setText(picName);
        rightText.setVisibility(View.GONE);
        // Sized after the title text is set, so the underline matches its width.
        adjustLineWidth();
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        rightText = findViewById(R.id.tv_navigation_bar_right);
        lineView = findViewById(R.id.tv_line_stroke);
        navigationBar = findViewById(R.id.rl_navigation_bar);
        picsRecyclerView = findViewById(R.id.rv_pics);
        ocrImage = findViewById(R.id.iv_ocr);
        // Every clickable control routes to onClick, which dispatches on view id.
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_navigation_bar_right).setOnClickListener(this);
        findViewById(R.id.ll_container_add).setOnClickListener(this);
        findViewById(R.id.ll_container_save_mark).setOnClickListener(this);
        findViewById(R.id.ll_container_edit).setOnClickListener(this);
        findViewById(R.id.ll_container_share).setOnClickListener(this);
        findViewById(R.id.ll_container_save).setOnClickListener(this);
        findViewById(R.id.tv_navigation_bar_center).setOnClickListener(this);
    }

    @Override
    public void inject() {
        // The presenter is created only when the base class has not already supplied one.
        if (mPresenter == null) {
            mPresenter = new ImagePresenter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so fileList stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SORT_REQUEST_CODE:
                    // The sort screen returns the complete list, which replaces fileList and the
                    // adapter data.
                    fileList = (List<FileBean>) data.getSerializableExtra("data");
                    adapter.setList(fileList);
                    break;
                case CROP_REQUEST_CODE:
                    String oppath = data.getStringExtra("oppath");
                    String points = data.getStringExtra("points");
                    int filter = data.getIntExtra("filter", 0);
                    // The cropped entry gets its corner points JSON, output path and filter index,
                    // and only its row is redrawn.
                    fileList.get(cropIndex).setCrop4PointsJson(points);
                    fileList.get(cropIndex).setOpImgPath(oppath);
                    fileList.get(cropIndex).setFilter(filter);
                    adapter.notifyItemChanged(cropIndex);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that follow too quickly after the previous one are dropped.
        if (isFastRepeatClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_navigation_bar_left) {//标题栏返回
            cleanAndFinish();
        } else if (viewId == R.id.tv_navigation_bar_right) {//去水印
            showVipDialog();
        } else if (viewId == R.id.ll_container_add) {//添加图片
            pickImages();
        } else if (viewId == R.id.ll_container_save_mark) {//添加水印
            showWatermarkDialog();
        } else if (viewId == R.id.ll_container_edit) {//编辑图片
            // The current list goes to the sort screen; its answer returns through
            // onActivityResult under SORT_REQUEST_CODE.
            Intent intent = new Intent(this, PicsSortActivity.class);
            intent.putExtra("data", (Serializable) fileList);
            startActivityForResult(intent, SORT_REQUEST_CODE);

        } else if (viewId == R.id.ll_container_share) {//保存并分享文件
            showShareDialog();
        } else if (viewId == R.id.ll_container_save) {//保存到相册
            // Saving needs at least one image; the toast explains why nothing happens.
            if (ListUtils.isNullOrEmpty(fileList)) {
                showToast("请选择图片");
                return;
            }
            showSaveDialog();

        } else if (viewId == R.id.tv_navigation_bar_center) {//重命名
            showRenameDialog(picName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void showRenameDialog(String fileTitle) {
        if (renameDialog == null) {
            renameDialog = new AddMarkDialog(mActivity, "重命名", null
                    , null);
        }
        // The input is refilled with the given name each time, so a cancelled edit is discarded.
        renameDialog.getInputView().setText(fileTitle);
        renameDialog.setOnDialogClickListener(new AddMarkDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                renameDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String text = renameDialog.getInputView().getTrimmedString();
                // Blank or whitespace-only input is rejected and the dialog stays open.
                if (TextUtils.isEmpty(text)) {
                    showToast("输入不能为空");
                    return;
                }
                renameDialog.dismiss();
                // The text is set before adjustLineWidth because the underline is measured from
                // the title's current text.
                centerTitle.setText(text);
                adjustLineWidth();
                picName = text;

            }
        });
        renameDialog.show();
    }

    public final void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new MessageDialog(mActivity, "你确定保存至相册吗？", "取消", "确定");
        }
        saveDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                saveDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The dialog closes before the presenter starts the save.
                saveDialog.dismiss();
                // The result is written under FileUtilHelper.SAVE_DIR + File.separator, using the current splice direction and
                // watermark text.
                mPresenter.saveEditedImages(PicsSplicingActivity.this, fileList, splicingType, watermarkText, getString(R.string.app_logo_text), getString(R.string.app_logo_text_v), FileUtilHelper.SAVE_DIR + File.separator);

            }
        });
        saveDialog.show();
    }

    /**
     * 分享
     */
    public final void showShareDialog() {
        String fileTitle = picName;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity, "确定分享图片吗？", "分享图片名：", "取消", "确定");
        }
        // Prefilled with the current picName; a confirmed name replaces picName and the title
        // before the presenter saves under that name.
        shareDialog.getInputView().setText(fileTitle);
        shareDialog.setOnDialogClickListener(new ShareDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String text = shareDialog.getInputView().getTrimmedString();
                if (TextUtils.isEmpty(text)) {
                    showToast("文件名不能为空");
                    return;
                }
                picName = text;
                centerTitle.setText(picName);
                adjustLineWidth();
                shareDialog.dismiss();
                // Receives the confirmed name along with the same list, direction, watermark and
                // logo strings that the album save uses.
                mPresenter.saveImagesAndNotify(PicsSplicingActivity.this, text, fileList, splicingType, watermarkText, getString(R.string.app_logo_text), getString(R.string.app_logo_text_v));
            }
        });
        shareDialog.show();
    }

    /**
     * 返回键保护
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of Back is intercepted; returning true consumes it so the local
        // files are deleted before finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            cleanAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void cleanAndFinish() {
        //清除本地依赖文件
        if (!ListUtils.isNullOrEmpty(fileList)) {
            for (int i = 0; i < fileList.size(); i++) {
                // Deletes both the source copy and the edited output of each entry.
                FileUtils.delete(fileList.get(i).getSrcImgPath());
                FileUtils.delete(fileList.get(i).getOpImgPath());
            }
        }
        finish();
    }

    /**
     * 选择本地文件导入
     */
    public final void showFileSelectPopup() {
        // Nine images is the same cap that pickImages enforces.
        if (fileList.size() == 9) {
            showToast("最多只能导入9张图片！");
            return;
        }
    }

    @Override
    public void showFileList(List<FileBean> fileList) {
        this.fileList = fileList;
        adapter.setList(fileList);
    }

    @Override
    public void showEmptyView() {
        showToast("保存至相册成功");

    }

    /**
     * 从相册选择图片
     */
    public final void pickImages() {
        if (fileList.size() == 9) {
            showToast("最多只能导入9张图片！");
            return;
        }
        // The picker allows at most 9 - size more images; for example, with 6 already loaded only
        // 3 more can be chosen.
        Album.image(mActivity).multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(9 - fileList.size())
                .onResult(result -> {
                    addAlbumFiles(result);
                })
                .onCancel(allocator -> {
                    discardPath(allocator);
                })
                .start();
    }

    public static void discardPath(String allocator) {
    }

    /**
     * 添加文件
     */
    private void addAlbumFiles(ArrayList<AlbumFile> result) {
        // Only the first selected file is checked; if it is missing, none of the selection is
        // added.
        if (!FileUtils.isFileExists(result.get(0).getPath())) {
            showToast("图片异常");
            return;
        }
        List<FileBean> fileBeans = new ArrayList<>();
        for (AlbumFile af : result) {
            FileBean fileMetaData = new FileBean();
            // Each picked image is stored under a new local path, so the album file itself is
            // never the working copy that cleanAndFinish deletes.
            String strSaveName = FileUtils2.createImagePath();
            int angle = FileUtilHelper.getRotateDegree(af.getPath());
            // A nonzero rotation is applied to the pixels and saved at quality 100, so the stored
            // copy is upright; both bitmaps are recycled afterwards.
            if (angle != 0) {
                //旋转后再存本地处理下
                Bitmap bmp = FileUtilHelper.loadBitmap(af.getPath());
                Bitmap bm = FileUtilHelper.rotateBitmap(angle, bmp);
                FileUtilHelper.saveBitmap(bm, strSaveName, 100);
                FileUtilHelper.recycleBitmap(bmp);
                FileUtilHelper.recycleBitmap(bm);
            } else {
                //直接放本地
                FileUtils.copy(af.getPath(), strSaveName);
            }
            fileMetaData.setSrcImgPath(strSaveName);
            // New entries start with filter 0 and no edited path until a crop result fills one in.
            fileMetaData.setFilter(0);
            fileMetaData.setCreateTime(af.getAddDate());
            // The entry's title comes from the album bucket name, not from the file name.
            fileMetaData.setFileTitle(af.getBucketName());
            fileBeans.add(fileMetaData);
        }
        showToast("添加成功");
        // New entries are appended after the existing ones in selection order.
        fileList.addAll(fileBeans);
        adapter.setList(fileList);
    }

    public final void confirmDelete(int pos) {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, "确定删除吗？", "取消", "确定");
        }
        // The listener is rebound on each call so that onRightClick removes the pos passed this
        // time, not the pos from an earlier call.
        deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteDialog.dismiss();
                // Only the list entry is removed here; the adapter is then reset to the updated
                // list.
                fileList.remove(pos);
                adapter.setList(fileList);
                showToast("删除图片成功");
            }
        });
        deleteDialog.show();
    }

    public final void adjustLineWidth() {
        // UNSPECIFIED specs let the title measure at its natural width; for a 200px title the
        // underline becomes 210px wide and 3dp tall.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        centerTitle.measure(w, h);
        int width = centerTitle.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        layoutParams.width = width + 10;
        layoutParams.height = ConvertUtils.dp2px(3);
        lineView.setLayoutParams(layoutParams);
    }

    /**
     * vip提示
     */
    public final void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new MessageDialog(mActivity, "去水印是会员特权，您可以通过成为会员获得此特权.", "取消", "确定");
        }
        vipDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                vipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                vipDialog.dismiss();
                // Confirming closes the dialog and opens the VIP page through VipNavigator with an
                // empty second argument.
                VipNavigator.openVipLink(PicsSplicingActivity.this, "");
            }
        });
        vipDialog.show();
    }

    public final void showWatermarkDialog() {
        if (watermarkDialog == null) {
            watermarkDialog = new AddMarkDialog(mActivity, "输入防盗水印标识", null
                    , null);
            // The 15-line limit is set once, when the dialog is first built.
            watermarkDialog.getInputView().setMaxLines(15);
        }
        watermarkDialog.setOnDialogClickListener(new AddMarkDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                watermarkDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The field is assigned before validation, so confirming blank input clears any
                // earlier watermark text even though the dialog stays open.
                watermarkText = watermarkDialog.getInputView().getTrimmedString();
                if (TextUtils.isEmpty(watermarkText)) {
                    showToast("输入不能为空");
                    return;
                }
                watermarkDialog.dismiss();
                // The presenter gets the list and the new watermark text directly, apart from the
                // save and share paths that also read watermarkText.
                mPresenter.saveImages(fileList, watermarkText);
            }
        });
        watermarkDialog.show();
    }
}
