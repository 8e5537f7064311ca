/*
 * Runs a single-page image editor. It reads a PicBean and a fromType from the intent, asks
 * PicEditPresenter to load the source picture and the filter list, and shows the picture in a
 * CropImageView. There the user can move four crop points, rotate, pick a filter, or switch
 * between a detected frame and the full frame. The presenter answers through the View2 callbacks,
 * which swap originBitmap and workhBitmap and restore or reset currentPoins. On submit, fromType
 * picks the presenter call, and onPicPathSaved decides how the new path leaves the page: an
 * activity result, a follow-up preview page, or a posted UpdataPicEvent.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.picedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.FileUtils2;
import helper.StatusBarUtil;

import app.core.EventBus;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.piccommoncreate.PicCommonCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picresultpreview.PicResultPreviewActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.picscancreate.PicScanCreateActivity;
import cn.daltaro.zldkj.baselibrary.scaner.widget.CropImageView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.main.PicFilterBean;
import cn.misatix.data.http.core.bean.other.PicBean;
import cn.misatix.data.http.core.bean.other.scaner.CardScanBean;
import cn.misatix.data.http.core.event.file.UpdataPicEvent;
import cn.misatix.data.http.core.event.other.FinishActyEvent;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import imaging.BitmapHelper;
import croputil.CropPointHelper;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import res.R;

/**
 * 图片编辑
 */
public class EditPicActivity extends BaseActivity<PicEditPresenter> implements PicEditContract.View2, View.OnClickListener {

    /**
     * These are the intent extra keys. PATH_DATA_KEY is read here as PicBean JSON, while case 20
     * of onPicPathSaved passes the bean on as a Serializable under the same key.
     */
    public static final String TAKE_MENU_KEY = "key_extra_take_menu";
    public static final String EXTRA_PATH_KEY = "key_extra_path";
    public static final String FROM_KEY = "key_from";
    public static final String DOCUMENT_ID_KEY = "key_document_id";
    public static final String PATH_DATA_KEY = "key_path_data";
    public CropImageView cropImageView;
    public ImageView tsIcon;
    public TextView tsText;
    /**
     * originalBean keeps the opening values, which are compared on submit and used to find the old
     * processed file to delete. editBean is the copy that receives the new path, filter and
     * points.
     */
    public PicBean originalBean, editBean;
    public RecyclerView filterRecycler;
    public long documentId = -1;
    /**
     * Selects both the branch in submitEdit and the exit branch in onPicPathSaved. It stays 0
     * until getBundleData reads it.
     */
    public int fromType = 0;
    public GPUImage gpuImage;
    public PicFilterZxhAdapter mAdapter;
    /**
     * Forwarded unchanged to the presenter calls for fromType 6, 7, 8, 11 and 15. It is -1 when
     * the extra is absent.
     */
    public int takeMenu = -1;
    /**
     * Set only when EXTRA_PATH_KEY holds non-empty JSON, so applyCropResult may receive null.
     */
    public PicBean extraBean;
    public LinearLayout llcontainerEdit;
    public LinearLayout llcontainerLeft90;
    public LinearLayout llcontainerTs;
    //是否已应用裁剪点（自动检测或已保存的裁剪点）
    public boolean hasManulCrop = false;
    /**
     * This same list object is handed to the adapter in setupFilterList, so selectFilter can flip
     * selection flags on it directly.
     */
    public List<PicFilterBean> beans = new ArrayList<>();
    //源图片路径
    public String srcPath;
    //包含的原始图片
    public Bitmap originBitmap;
    //包含的裁边后图片
    public Bitmap workhBitmap;
    //当前滤镜索引
    public int filterIndex = 0;

    //临时处理图片路径
    public String opPath = "";
    /**
     * Holds the four crop points. Index order 0 to 3 is what gets saved as JSON and what
     * rotateLeft90 flattens into x,y pairs.
     */
    public Point[] currentPoins = new Point[4];

    /**
     * Expects the extras and the PATH_DATA_KEY JSON to be present, since both are dereferenced
     * without a check.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        documentId = extras.getLong(DOCUMENT_ID_KEY);
        fromType = extras.getInt(FROM_KEY);

        String jsonPath = extras.getString(PATH_DATA_KEY);
        originalBean = GsonUtils.fromJson(jsonPath, PicBean.class);
        srcPath = originalBean.getSrcPicPath();
        // Parsing the same JSON a second time gives a separate object. Edits to editBean therefore
        // never reach originalBean, and submitEdit can still compare against the opening state.
        editBean = GsonUtils.fromJson(jsonPath, PicBean.class);
        // For fromType 18 and 20 the starting filter is always index 1, whatever the bean stores.
        // onBitmapPrepared also previews with 1 in that case.
        if (fromType == 18 || fromType == 20) {
            filterIndex = 1;
        } else {
            filterIndex = editBean.getFilter();
        }
        takeMenu = extras.getInt(TAKE_MENU_KEY, -1);
        String extraJson = extras.getString(EXTRA_PATH_KEY);
        if (!TextUtils.isEmpty(extraJson)) {
            extraBean = GsonUtils.fromJson(extraJson, PicBean.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_pic_preview;
    }

    @Override
    public void initToolbar() {
        getBundleData();
        StatusBarUtil.setStatusBarColor(mActivity, getWindow(), R.color.bg_camera, R.color.bg_app);
        initView();
    }

    public final void initView() {

        cropImageView = findViewById(R.id.iv_crop);
        filterRecycler = findViewById(R.id.recycler_view_filter);
        llcontainerEdit = findViewById(R.id.ll_container_edit_pic);
        llcontainerLeft90 = findViewById(R.id.ll_container_left90);
        llcontainerTs = findViewById(R.id.ll_container_ts);
        tsIcon = findViewById(R.id.iv_ts);
        tsText = findViewById(R.id.tv_ts);
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.ll_container_left90).setOnClickListener(this);
        findViewById(R.id.ll_container_ts).setOnClickListener(this);
        findViewById(R.id.ll_container_submit).setOnClickListener(this);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new PicEditPresenter();
        }
    }

    @Override
    public FragmentActivity getContext() {
        return mActivity;
    }

    @Override
    public void initEventAndData() {
        gpuImage = new GPUImage(mActivity);

        // With no bean there is nothing to edit, so the page closes before any presenter call.
        if (originalBean == null) {
            finish();
            return;
        }

        // 加载源图片
        mPresenter.loadSourceImage(originalBean.getSrcPicPath());

        // The filter list request needs filterIndex, which getBundleData has already settled.
        setupFilterList();
    }

    public final void setupFilterList() {
        // beans starts empty; the real entries arrive later through onFiltersLoaded.
        mAdapter = new PicFilterZxhAdapter(R.layout.item_pic_filter, beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(layoutManager);
        filterRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            onFilterItemClick(adapter, view, position);
        });
        // 加载滤镜列表
        mPresenter.loadFilters(mActivity, originalBean.getSrcPicPath(), filterIndex);
    }

    private void onFilterItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the filter that is already selected does nothing, so the same filter is not
        // re-applied.
        if (position == filterIndex) {
            return;
        }
        selectFilter(position);
    }

    /**
     * Saves the current frame and filter into editBean and moves the selection mark in the list.
     * It then asks the presenter to re-render originBitmap with the new filter into opPath.
     */
    public final void selectFilter(int position) {
        // The points are read before the bitmap changes. onCropBitmapReady puts currentPoins back
        // on a new bitmap, so the user's frame survives a filter switch answered that way.
        currentPoins = cropImageView.getCropPoints();
        new StringBuilder().append("clickItemListener: ").append(GsonUtils.toJson(currentPoins));

        editBean.setFilter(position);
        editBean.setCropPic4PonitJson(GsonUtils.toJson(currentPoins));

        // Every entry gets its flag written, so exactly one row ends up marked.
        for (int i = 0; i < beans.size(); i++) {
            if (i == position) {
                beans.get(i).setSelec(true);
            } else {
                beans.get(i).setSelec(false);
            }
        }
        // Only the new and old rows are refreshed, with the select payload, so only their check
        // marks rebind. The old index must be notified before filterIndex is overwritten. For
        // example, with filterIndex 2 and a tap on 4, rows 4 and 2 refresh and then filterIndex
        // becomes 4.
        mAdapter.notifyItemChanged(position, PicFilterZxhAdapter.TAG_SELECT_PAYLOAD);
        mAdapter.notifyItemChanged(filterIndex, PicFilterZxhAdapter.TAG_SELECT_PAYLOAD);
        filterIndex = position;
        // 应用滤镜
        mPresenter.applyFilterAndSave(originBitmap, srcPath, opPath, position);
    }

    @Override
    public void onFiltersLoaded(List<PicFilterBean> filters) {
        // replaceData fills the adapter's list, which is beans itself.
        mAdapter.replaceData(filters);
    }

    @Override
    public void onCropPointsDetected(Point[] points) {
        // Shows workhBitmap again with the detected frame. The label switches to 全选 because the
        // next tap on that button resets to the full frame.
        cropImageView.setImageToCrop(workhBitmap);
        tsText.setText("全选");
        tsIcon.setImageResource(R.mipmap.m_ic_op_nots);
        cropImageView.setCropPoints(points);
    }

    @Override
    public void onCropBitmapReady(Bitmap bitmap) {
        // Replaces the displayed bitmap and reapplies currentPoins, so the frame stays where the
        // user left it.
        workhBitmap = bitmap;
        cropImageView.setImageToCrop(workhBitmap);
        cropImageView.setCropPoints(currentPoins);
    }

    @Override
    public void onWorkBitmapLoaded(Bitmap bitmap) {
        workhBitmap = bitmap;
        // A non-empty saved point JSON means this picture was cropped before, so its frame is
        // restored instead of a default one.
        if (!TextUtils.isEmpty(originalBean.getCropPic4PonitJson())) {
            // 恢复已保存的裁剪点
            cropImageView.setImageToCrop(workhBitmap);
            // The saved JSON must hold at least four points; fewer makes the get calls throw.
            List<Point> savedPoints = GsonUtils.fromJson(originalBean.getCropPic4PonitJson(),
                    new TypeToken<List<Point>>() {}.getType());
            Point point0 = new Point(savedPoints.get(0).x, savedPoints.get(0).y);
            Point point1 = new Point(savedPoints.get(1).x, savedPoints.get(1).y);
            Point point2 = new Point(savedPoints.get(2).x, savedPoints.get(2).y);
            Point point3 = new Point(savedPoints.get(3).x, savedPoints.get(3).y);
            // Writes into the existing currentPoins array rather than a new one, so currentPoins
            // itself holds the restored frame for later reuse.
            Point[] points = currentPoins;
            points[0] = point0;
            points[1] = point1;
            points[2] = point2;
            points[3] = point3;
            cropImageView.setCropPoints(points);
            tsText.setText("全选");
            tsIcon.setImageResource(R.mipmap.m_ic_op_nots);
            hasManulCrop = true;
        } else {
            // Auto scan is turned off before the bitmap is set. The points are then read back, so
            // currentPoins starts as whatever default frame the view chooses.
            cropImageView.setAutoScanEnable(false);
            cropImageView.setImageToCrop(workhBitmap);
            tsText.setText("自动");
            tsIcon.setImageResource(R.mipmap.m_icon_auto);
            currentPoins = cropImageView.getCropPoints();
            hasManulCrop = false;
        }
    }

    @Override
    public void onBitmapPrepared(Bitmap bitmap) {
        // The loaded source becomes both originBitmap and workhBitmap, so both fields refer to one
        // object until a crop or rotation replaces one of them.
        originBitmap = bitmap;
        workhBitmap = originBitmap;

        // A fresh temp path is taken per load. exitPage deletes it, and so does onPicPathSaved
        // except for fromType 20.
        opPath = FileUtils2.getTempPicPath();
        if (fromType == 18
                || fromType == 20) {
            mPresenter.generatePreview(originBitmap, srcPath, fromType, opPath, 1);
        } else {
            mPresenter.generatePreview(originBitmap, srcPath, fromType, opPath, originalBean.getFilter());
        }
    }

    @Override
    public void onPicPathSaved(String newPath) {
        // The temp file is removed first for every fromType except 20.
        if (FileUtils.isFileExists(opPath) && fromType != 20) {
            FileUtils.delete(opPath);
        }
        new StringBuilder().append("actyFrom:").append(fromType);
        switch (fromType) {
            // Returns the new path, the filter index and the point JSON through setResult. The old
            // processed file is deleted only when its path is non-empty and differs from newPath,
            // so reusing the same path keeps it.
            case 17: {
                if (!TextUtils.isEmpty(originalBean.getOpPicPath())
                        && !newPath.equals(originalBean.getOpPicPath())) {
                    //删除旧的处理图片
                    FileUtils.delete(originalBean.getOpPicPath());
                }
                editBean.setOpPicPath(newPath);
                editBean.setCropPic4PonitJson(GsonUtils.toJson(currentPoins));
                editBean.setFilter(filterIndex);
                Intent intent = new Intent();
                intent.putExtra("oppath", newPath);
                intent.putExtra("filter", filterIndex);
                intent.putExtra("points", GsonUtils.toJson(currentPoins));
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            // Same steps and result extras as case 17.
            case 18:
            case 19: {
                if (!TextUtils.isEmpty(originalBean.getOpPicPath())
                        && !newPath.equals(originalBean.getOpPicPath())) {
                    //删除旧的处理图片
                    FileUtils.delete(originalBean.getOpPicPath());
                }
                editBean.setOpPicPath(newPath);
                editBean.setCropPic4PonitJson(GsonUtils.toJson(currentPoins));
                editBean.setFilter(filterIndex);
                Intent intent = new Intent();
                intent.putExtra("oppath", newPath);
                intent.putExtra("filter", filterIndex);
                intent.putExtra("points", GsonUtils.toJson(currentPoins));
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            // Instead of returning a result, opens PicResultPreviewActivity with the updated
            // editBean. It also posts FinishActyEvent for both create pages so they close too.
            case 20: {
                editBean.setSrcPicPath(srcPath);
                editBean.setOpPicPath(newPath);
                editBean.setCropPic4PonitJson(GsonUtils.toJson(currentPoins));
                editBean.setFilter(filterIndex);
                Bundle bundle = new Bundle();
                bundle.putInt(FROM_KEY, fromType);
                bundle.putSerializable(PATH_DATA_KEY, editBean);
                startActivity(PicResultPreviewActivity.class, bundle);
                // 关闭两个扫描页面
                EventBus.getInstance().post(new FinishActyEvent(PicCommonCreateActivity.class.getSimpleName()));
                EventBus.getInstance().post(new FinishActyEvent(PicScanCreateActivity.class.getSimpleName()));
                finish();
            }
            break;
            // Closes without saving a bean or setting a result.
            case 21:
                finish();
                break;
            // Any other fromType updates editBean and broadcasts it with UpdataPicEvent. The old
            // processed file is deleted whenever its path differs from newPath.
            default: {
                //如果不是完全更换的路径则需要删除老的
                if (!newPath.equals(originalBean.getOpPicPath())) {
                    FileUtils.delete(originalBean.getOpPicPath());
                }
                editBean.setOpPicPath(newPath);
                editBean.setFilter(filterIndex);
                editBean.setCropPic4PonitJson(GsonUtils.toJson(currentPoins));
                EventBus.getInstance().post(new UpdataPicEvent(editBean));
                finish();
            }
        }

    }

    /**
     * These View2 callbacks are left empty on this page.
     */
    @Override
    public void onDocumentIdReceived(long documentId) {
    }

    @Override
    public void onCardScanResult(CardScanBean cardScanBean) {
    }

    @Override
    public void onCardScanResultSecond(CardScanBean cardScanBean) {
    }

    @Override
    public void onCardScanResultThird(CardScanBean cardScanBean) {
    }

    @Override
    public void onTextResult(String textBean) {
    }

    @Override
    public void onTextResultSecond(String textBean) {
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped, so one gesture cannot trigger two submits or rotations.
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            exitPage();
        } else if (id == R.id.ll_container_left90) {
            rotateLeft90();
        } else if (id == R.id.ll_container_ts) {
            // hasManulCrop true means a detected or saved frame is shown, so the tap resets to the
            // full frame; otherwise the tap runs detection. The button label names that next
            // action.
            if (hasManulCrop) {
                toggleAutoCrop(false);
            } else {
                toggleAutoCrop(true);
            }
        } else if (id == R.id.ll_container_submit) {
            submitEdit();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the whole temp dir, not just opPath, and recycles both bitmaps, so nothing may
        // touch them after destroy.
        FileUtils.deleteAllInDir(FileUtils2.getTempDir());
        //释放内存
        BitmapHelper.recycle(originBitmap);
        BitmapHelper.recycle(workhBitmap);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down of back is consumed and routed through exitPage, so the temp
                // file is deleted. Other keys and actions get the default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    exitPage();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    public final void exitPage() {
        // Leaves without saving: the temp file is removed and editBean is dropped.
        if (FileUtils.isFileExists(opPath)) {
            FileUtils.delete(opPath);
        }
        finish();
    }

    /**
     * Reads the final frame, crops the view's bitmap, then picks the presenter call by fromType. A
     * fromType outside the listed values does nothing on submit.
     */
    public final void submitEdit() {
        currentPoins = cropImageView.getCropPoints();
        workhBitmap = cropImageView.crop();
        if (fromType == 6) {
            mPresenter.applyEffect(workhBitmap, takeMenu);
        } else if (fromType == 7) {
            mPresenter.rotateBitmap(workhBitmap, takeMenu);
        } else if (fromType == 8) {
            mPresenter.applyCropResult(workhBitmap, takeMenu, extraBean);
        } else if (fromType == 11) {
            mPresenter.cropAndSave(workhBitmap, originalBean, currentPoins, takeMenu);
        } else if (fromType == 15) {
            mPresenter.applyRotateResult(workhBitmap, takeMenu);
        } else if (fromType == 3
                || fromType == 4
                || fromType == 14
                || (fromType >= 16 && fromType <= 21)) {
            // 滤镜和裁剪点都未改变时直接使用原处理图片
            if (filterIndex == originalBean.getFilter() &&
                    GsonUtils.toJson(currentPoins).equals(
                            originalBean.getCropPic4PonitJson())) {
                // Nothing changed, so the stored processed file is reused without reprocessing.
                // For example, stored filter 2, current filter 2 and identical point JSON hand
                // onPicPathSaved the old path; since newPath then equals it, the old file is kept.
                onPicPathSaved(originalBean.getOpPicPath());
            } else {
                // Otherwise the crop and filter are re-run from the source file on disk, not from
                // workhBitmap.
                mPresenter.cropImageFile(EditPicActivity.this, originalBean.getSrcPicPath(), currentPoins, filterIndex);
            }
        }
    }

    /**
     * toAuto true sets hasManulCrop before detection and leaves placing the points to
     * onCropPointsDetected. toAuto false reloads the image with auto scan off and takes the view's
     * default frame as currentPoins.
     */
    public final void toggleAutoCrop(boolean toAuto) {
        if (toAuto) {
            hasManulCrop = true;
            mPresenter.detectCropPoints(cropImageView.getBitmap());
        } else {
            hasManulCrop = false;
            cropImageView.setAutoScanEnable(false);
            cropImageView.setImageToCrop(workhBitmap);
            tsText.setText("自动");
            tsIcon.setImageResource(R.mipmap.m_icon_auto);
            currentPoins = cropImageView.getCropPoints();
            cropImageView.setCropPoints(currentPoins);
        }
    }

    /**
     * 向左旋转90°
     */
    public final void rotateLeft90() {
        try {
            // The displayed bitmap and originBitmap are rotated separately, so filters applied
            // later start from the rotated source.
            Bitmap bitmap = cropImageView.getBitmap();
            workhBitmap = BitmapHelper.rotate(90, bitmap);
            originBitmap = BitmapHelper.rotate(90, originBitmap);
            // The source file is rewritten as JPEG from the rotated bitmap, so later loads and
            // cropImageFile read the rotated picture.
            FileUtils.delete(srcPath);
            ImageUtils.save(originBitmap, srcPath, Bitmap.CompressFormat.JPEG);
            Point[] data = cropImageView.getCropPoints();
            // Flattens the four points into x,y pairs and rotates them at scale 1.0 using the
            // displayed bitmap's pre-rotation width and height, so the frame matches the turned
            // image.
            Point[] pointList = CropPointHelper.rotatePoints(90, 1.0f,
                    new int[]{data[0].x, data[0].y, data[1].x, data[1].y,
                            data[2].x, data[2].y, data[3].x, data[3].y
                    }, bitmap.getWidth(), bitmap.getHeight());
            cropImageView.setImageBitmap(workhBitmap);
            cropImageView.setCropPoints(pointList);
        } catch (Exception e) {
            // Any exception is printed and otherwise ignored; steps done before it keep their
            // effect.
            e.printStackTrace();
        }
    }

}
