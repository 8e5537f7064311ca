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

import annotation.NonNull2;

import statusbar.StatusBarUtil;

import app.core.EventBus;
import config.BaseV;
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
import com.blankj.utilcode.util.t_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pictool.R;

import share.ShareDialog;

import imageutil.BitmapUtils;

import imageutil.ScanPathReporter;

import vip.VipPageLauncher;

/**
 * 图片拼接
 */
public class PicsSplicingActivity extends BaseActivity<ImagePresenter> implements FileListContract.View2, View.OnClickListener {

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
    public int cropIndex;
    public ShareDialog shareDialog;

    public String picName;
    public List<FileBean> fileList = new ArrayList<>();
    public int splicingType = 0;//0纵向  1横向
    public String watermarkText = "";

    @Override
    public void showOpenError(String msg) {
        EventBus.getInstance().post(new ShareFileEvent(PicsSplicingActivity.this, msg));
    }

    @Override
    public void hideLoading() {
        rightText.setVisibility(View.GONE);
        // Only the last row is redrawn, not the whole list.
        adapter.notifyItemChanged(adapter.getData().size() - 1);
    }

    @Override
    public void showFileTitle(String fileTitle) {
        // The saved path is announced to the media scanner so the image shows up in the gallery
        // right away. The parameter holds a file path, not a title.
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
        fileList = (List<FileBean>) getIntent().getSerializableExtra("data");
        splicingType = getIntent().getIntExtra("type", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        if (splicingType == 1) {
            // Only type 1 changes the orientation; any other value keeps LinearLayoutManager's
            // default vertical layout.
            linearLayoutManager.j3(LinearLayoutManager.HORIZONTAL);
        }
        picsRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PicsSplicingAdapter();
        picsRecyclerView.setAdapter(adapter);
        adapter.setList(fileList);
        adapter.setOnItemChildClickListener((adapter, view, pos) -> onItemChildClick(adapter, view, pos));
        if (splicingType == 1) {
            // This cast needs the RecyclerView's parent to be a LinearLayout. The top and bottom
            // margins are only set in horizontal mode.
            ViewGroup.LayoutParams layoutParams = picsRecyclerView.getLayoutParams();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.setMargins(0, t_2.w(110), 0, t_2.w(110));
            picsRecyclerView.setLayoutParams(params);
        }
        new StringBuilder().append("data.size():").append(fileList.size());
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        int viewId = view.getId();
        if (viewId == R.id.tv_edit) {//编辑：暂无操作
        } else if (viewId == R.id.tv_del) {//删除
            confirmDelete(pos);
        }
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.initStatusBar(this, getWindow());
        // Views are bound here, and initEventAndData already uses picsRecyclerView, so initToolbar
        // has to run before initEventAndData.
        initView();
        // The default name is the app name followed by the current time, formatted by DateUtil.
        picName = getString(R.string.app_name) + DateUtil.switchFomatTime1(new Date().getTime());
        centerTitle.setText(picName);
        rightText.setVisibility(View.GONE);
        adjustLineWidth();
        StatusBarUtil.setBarColors(this, getWindow(), R.color.bg_app, R.color.bg_app);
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
        // The presenter is created only if none exists yet.
        if (mPresenter == null) {
            mPresenter = new ImagePresenter();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @NonNull2 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled sort or crop leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SORT_REQUEST_CODE:
                    // The sort screen returns the whole list, which replaces fileList, so its
                    // order becomes the splicing order.
                    fileList = (List<FileBean>) data.getSerializableExtra("data");
                    adapter.setList(fileList);
                    break;
                case CROP_REQUEST_CODE:
                    String oppath = data.getStringExtra("oppath");
                    String points = data.getStringExtra("points");
                    int filter = data.getIntExtra("filter", 0);
                    // The crop result is written into the entry at cropIndex, so cropIndex must
                    // still point at the item that was sent for cropping and must be inside
                    // fileList.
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
        // Fast repeat taps are dropped so a double tap cannot open the same dialog, picker or
        // screen twice.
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
            Intent intent = new Intent(this, PicsSortActivity.class);
            intent.putExtra("data", (Serializable) fileList);
            startActivityForResult(intent, SORT_REQUEST_CODE);

        } else if (viewId == R.id.ll_container_share) {//保存并分享文件
            showShareDialog();
        } else if (viewId == R.id.ll_container_save) {//保存到相册
            // Saving to the album needs at least one image.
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
        renameDialog.getEditText().setText(fileTitle);
        renameDialog.setOnDialogClickListener(new AddMarkDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
                renameDialog.dismissDialog();
            }

            @Override
            public void onRightClick() {
                // Input is trimmed, and a blank name is rejected with the dialog left open.
                String text = renameDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(text)) {
                    showToast("输入不能为空");
                    return;
                }
                renameDialog.dismissDialog();
                centerTitle.setText(text);
                adjustLineWidth();
                // picName is what the rename and share dialogs fill in next time.
                picName = text;

            }
        });
        renameDialog.showDialog();
    }

    public final void showSaveDialog() {
        if (saveDialog == null) {
            saveDialog = new MessageDialog(mActivity, "你确定保存至相册吗？", "取消", "确定");
        }
        saveDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                saveDialog.dismissDialog();
            }

            @Override
            public void onRightClick() {
                saveDialog.dismissDialog();
                // The result is written under BaseV.path, using the current splice direction and
                // watermark text.
                mPresenter.saveEditedImages(PicsSplicingActivity.this, fileList, splicingType, watermarkText, getString(R.string.app_logo_text), getString(R.string.app_logo_text_v), BaseV.path);

            }
        });
        saveDialog.showDialog();
    }

    /**
     * 分享
     */
    public final void showShareDialog() {
        String fileTitle = picName;
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity, "确定分享图片吗？", "分享图片名：", "取消", "确定");
        }
        shareDialog.getEditText().setText(fileTitle);
        shareDialog.setOnDialogClickListener(new ShareDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
                shareDialog.dismissDialog();
            }

            @Override
            public void onRightClick() {
                String text = shareDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(text)) {
                    showToast("文件名不能为空");
                    return;
                }
                // A name confirmed in the share dialog also becomes the page title and the default
                // for later renames.
                picName = text;
                centerTitle.setText(picName);
                adjustLineWidth();
                shareDialog.dismissDialog();
                mPresenter.saveImagesAndNotify(PicsSplicingActivity.this, text, fileList, splicingType, watermarkText, getString(R.string.app_logo_text), getString(R.string.app_logo_text_v));
            }
        });
        shareDialog.showDialog();
    }

    /**
     * 返回键保护
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken over so that leaving by key goes through the same cleanup as the title bar
        // back button.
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
                FileUtils.p(fileList.get(i).getSrcImgPath());
                FileUtils.p(fileList.get(i).getOpImgPath());
            }
        }
        finish();
    }

    /**
     * 选择本地文件导入
     */
    public final void showFileSelectPopup() {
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
        // Nine images is the cap. The value passed below is the remaining room, so the total never
        // goes past nine; with 4 images loaded it is 5.
        if (fileList.size() == 9) {
            showToast("最多只能导入9张图片！");
            return;
        }
        dj.b_2.n(mActivity).a()
                .f(false)
                .g(3)
                .k(9 - fileList.size())
                .b(result -> {
                    addAlbumFiles(result);
                })
                .a(allocator -> {
                    discardPath(allocator);
                })
                .c();
    }

    public static void discardPath(String allocator) {
    }

    /**
     * 添加文件
     */
    private void addAlbumFiles(ArrayList<AlbumFile> result) {
        // Only the first picked file is checked, and if that check fails nothing from the batch is
        // added.
        if (!FileUtils.h0(result.get(0).l())) {
            showToast("图片异常");
            return;
        }
        List<FileBean> fileBeans = new ArrayList<>();
        for (AlbumFile af : result) {
            FileBean fileMetaData = new FileBean();
            // Each picked file gets its own new path, so the source paths in fileList are copies
            // and never the album originals.
            String strSaveName = ScanPathReporter.createImagePath();
            int angle = BitmapUtils.readPictureDegree(af.l());
            // A nonzero angle means the pixels are rotated and re-saved at quality 100, so the
            // stored copy is upright and later steps can ignore the orientation.
            if (angle != 0) {
                //旋转后再存本地处理下
                Bitmap bmp = BitmapUtils.decodeBitmap(af.l());
                Bitmap bm = BitmapUtils.rotateBitmap(angle, bmp);
                BitmapUtils.saveBitmap(bm, strSaveName, 100);
                // Both the decoded bitmap and the rotated one are recycled once the rotated copy
                // has been written.
                BitmapUtils.recycleBitmap(bmp);
                BitmapUtils.recycleBitmap(bm);
            } else {
                //直接放本地
                FileUtils.c(af.l(), strSaveName);
            }
            fileMetaData.setSrcImgPath(strSaveName);
            // Newly added images start with filter 0.
            fileMetaData.setFilter(0);
            fileMetaData.setCreateTime(af.b());
            fileMetaData.setFileTitle(af.c());
            fileBeans.add(fileMetaData);
        }
        showToast("添加成功");
        // New items go after the existing ones, in the order the picker returned them.
        fileList.addAll(fileBeans);
        adapter.setList(fileList);
    }

    public final void confirmDelete(int pos) {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, "确定删除吗？", "取消", "确定");
        }
        // The listener is replaced on every call because the dialog is reused; this way the
        // confirm button removes the pos passed in this call, not one from an earlier open.
        deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismissDialog();
            }

            @Override
            public void onRightClick() {
                deleteDialog.dismissDialog();
                // Removal is by position, so this relies on fileList not changing between opening
                // the dialog and confirming it.
                fileList.remove(pos);
                adapter.setList(fileList);
                showToast("删除图片成功");
            }
        });
        deleteDialog.showDialog();
    }

    public final void adjustLineWidth() {
        // Measuring with UNSPECIFIED gives the title's natural text width straight after setText,
        // before any layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        centerTitle.measure(w, h);
        int width = centerTitle.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        // The underline is 10 px wider than the title text; for a 200 px title it is 210 px.
        layoutParams.width = width + 10;
        layoutParams.height = t_2.w(3);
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
                vipDialog.dismissDialog();
            }

            @Override
            public void onRightClick() {
                vipDialog.dismissDialog();
                VipPageLauncher.launch(PicsSplicingActivity.this);
            }
        });
        vipDialog.showDialog();
    }

    public final void showWatermarkDialog() {
        if (watermarkDialog == null) {
            watermarkDialog = new AddMarkDialog(mActivity, "输入防盗水印标识", null
                    , null);
            // This is set only once, when the dialog is created, because the same dialog is reused
            // later.
            watermarkDialog.getEditText().setMaxLines(15);
        }
        watermarkDialog.setOnDialogClickListener(new AddMarkDialog.DialogClickListener() {
            @Override
            public void onLeftClick() {
                watermarkDialog.dismissDialog();
            }

            @Override
            public void onRightClick() {
                // The field is overwritten before the empty check, so a blank entry also leaves
                // watermarkText empty for the next save or share.
                watermarkText = watermarkDialog.getEditText().getTrimmedString();
                if (TextUtils.isEmpty(watermarkText)) {
                    showToast("输入不能为空");
                    return;
                }
                watermarkDialog.dismissDialog();
                mPresenter.saveImages(fileList, watermarkText);
            }
        });
        watermarkDialog.showDialog();
    }
}
