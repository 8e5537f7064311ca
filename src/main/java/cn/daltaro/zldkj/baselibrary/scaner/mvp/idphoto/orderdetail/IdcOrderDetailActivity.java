/*
 * Shows one ID-photo order. The order id from the intent extras drives loadOrderDetail, whose
 * result fills the text fields and starts the presenter's photo processing; that processing calls
 * back into showPhotos with each photo's local path and layout path (x8path). With more than one
 * photo, a 7-column colour grid switches which variant is previewed; with one photo the grid is
 * hidden. The save button passes all photos to submitPhotoOrder, which calls showError2 once per
 * saved file to trigger a media scan and showEmpty when finished. orderDetail is the shared state
 * that gates saving.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderdetail;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.PathConstants;
import helper.StatusBarUtil;
import res.R;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.PhotoColorAdapter;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.IdcOrdeDetailBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import util.ColorHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdcOrderDetailActivity extends BaseActivity<IdcOrderDetailPresenter> implements IdcOrderDetailContract.IdcOrderDetailView, View.OnClickListener {

    public ImageView backButton;//返回键
    public TextView titleText;//标题
    public TextView loadingText;
    public ScrollView scrollView;
    public TextView nameText;
    public TextView statusText;
    public ImageView photoImage;
    public ImageView photoX10Image;
    public TextView bgTitleText;//背景
    public RecyclerView colorRecycler;//颜色recyclerView
    public TextView printSizeText;//打印尺寸
    public TextView pixelSizeText;//像素
    public LinearLayout fileSizeLayout;//文件大小布局
    public TextView fileSizeText;//文件大小
    public TextView resolutionText;//dpi
    public TextView priceText;//价格
    public LinearLayout buttonContainer;
    public TextView saveButton;

    /**
     * showPhotos replaces this list. Its indices match the colour adapter positions because
     * setupColorList builds the colours in the same order.
     */
    public List<IdcBean> idcBeans = new ArrayList<>();
    /**
     * Extras key under which callers pass the order id; getBundleData reads it.
     */
    public static String KEY_ID = "key_id";
    public String orderId;
    public PhotoColorAdapter colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_idc_detail;
    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        // The bundle data and view binding set up here supply orderId and colorRecycler, which
        // initEventAndData uses.
        getBundleData();
        initView();
        titleText.setText("证件照详情");
    }

    @Override
    public void initEventAndData() {
        initColorRecycler();
        mPresenter.loadOrderDetail(orderId);
    }

    public final void initColorRecycler() {
        // Seven colour swatches per row.
        colorRecycler.setLayoutManager(new GridLayoutManager(IdcOrderDetailActivity.this, 7));
        colorAdapter = new PhotoColorAdapter();
        colorRecycler.setAdapter(colorAdapter);
        // Only child-view clicks inside a swatch are handled, not item clicks.
        colorAdapter.setOnItemChildClickListener((adapter, view, position) -> onColorItemClick(adapter, view, position));
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new IdcOrderDetailPresenter();
        }
    }


    @Override
    public void showOrderDetail(IdcOrdeDetailBean orderDetail) {
        this.orderDetail = orderDetail;
        // Only the pixel size is copied into the bean; the presenter uses it as the spec for the
        // layout image.
        PhotoSizeBean photoSizeBean = new PhotoSizeBean();
        photoSizeBean.setPixel_size(orderDetail.getPixel_size());
        mPresenter.processPhotos(orderDetail.getPhoto_url(), photoSizeBean);
        nameText.setText(orderDetail.getTitle());
        // Pay status 2 shows "payment succeeded" in green, 1 "unpaid", 3 "refunded", and any other
        // value "payment failed", all of the last three in red.
        if (orderDetail.getPay_status() == 2) {
            statusText.setText("支付成功");
            statusText.setTextColor(Color.parseColor("#10C37F"));
        } else if (orderDetail.getPay_status() == 1) {
            statusText.setText("未支付");
            statusText.setTextColor(getResources().getColor(R.color.red_F70101));
        }else if (orderDetail.getPay_status() == 3) {
            statusText.setText("已退款");
            statusText.setTextColor(getResources().getColor(R.color.red_F70101));
        }else {
            statusText.setText("支付失败");
            statusText.setTextColor(getResources().getColor(R.color.red_F70101));
        }
        priceText.setText("¥" + orderDetail.getOrder_money());
        printSizeText.setText(orderDetail.getPrint_size());
        pixelSizeText.setText(orderDetail.getPixel_size());
        fileSizeText.setText(orderDetail.getFile_size());
        // The file-size row is hidden when the value is null or empty.
        fileSizeLayout.setVisibility(TextUtils.isEmpty(orderDetail.getFile_size()) ? View.GONE : View.VISIBLE);
        resolutionText.setText(orderDetail.getResolution());
    }


    @Override
    public void showPhotos(List<IdcBean> photos) {
        loadingText.setVisibility(View.GONE);
        idcBeans = photos;
        // A single photo has no alternatives to choose from, so the background title and colour
        // grid are hidden and that photo is shown directly.
        if (photos.size() <= 1) {
            bgTitleText.setVisibility(View.GONE);
            colorRecycler.setVisibility(View.GONE);
            Glide.with(this).load(idcBeans.get(0).getPath()).into(photoImage);
            Glide.with(this).load(idcBeans.get(0).getX8path()).into(photoX10Image);
        } else {
            setupColorList(idcBeans);
        }
    }

    @Override
    public void showEmpty() {
        // Called by the presenter once every file has been saved: it opens the final screen and
        // closes this one.
        startActivity(IdPhotoFinalActivity.class);
        this.finish();
    }

    @Override
    public void showError2(String path) {
        // Asks the media scanner to index the saved file so it shows up in gallery apps. The
        // presenter calls this once for each path it writes.
        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getString(KEY_ID);
    }

    public final void initView() {
        titleText = (TextView) findViewById(R.id.tv_navigation_bar_center);
        backButton = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        nameText = (TextView) findViewById(R.id.tv_name);
        statusText = (TextView) findViewById(R.id.tv_status);
        photoImage = (ImageView) findViewById(R.id.iv_photo);
        photoX10Image = (ImageView) findViewById(R.id.iv_photox10);
        bgTitleText = (TextView) findViewById(R.id.tv_bg_title);
        colorRecycler = (RecyclerView) findViewById(R.id.rv_color);
        printSizeText = (TextView) findViewById(R.id.tv_print_size);
        pixelSizeText = (TextView) findViewById(R.id.tv_px);
        fileSizeLayout = (LinearLayout) findViewById(R.id.ll_file_size);
        fileSizeText = (TextView) findViewById(R.id.tv_file_size);
        resolutionText = (TextView) findViewById(R.id.tv_fbl);
        priceText = (TextView) findViewById(R.id.tv_price);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_container_btn);
        saveButton = (TextView) findViewById(R.id.tv_btn_all);
        loadingText = (TextView) findViewById(R.id.tv_loading);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps are ignored.
        if (isFastRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.iv_navigation_bar_left) {//返回
            this.finish();
        } else if (v.getId() == R.id.tv_btn_all) {//保存
            // Saving does nothing until showOrderDetail has stored the order.
            if (orderDetail == null) {
                return;
            }
            PhotoSizeBean photoSizeBean = new PhotoSizeBean();
            photoSizeBean.setPixel_size(orderDetail.getPixel_size());
            // The presenter appends generated file names directly to the CAMERA_DIR string to
            // build each destination path.
            mPresenter.submitPhotoOrder(idcBeans, PathConstants.CAMERA_DIR, photoSizeBean);
        }
    }

    public final void setupColorList(List<IdcBean> photos) {
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            // Each photo's colour value is converted to a string for the adapter, in list order.
            colors.add(ColorHelper.toColorString(photos.get(i).getColor()));
        }
        colorAdapter.setNewData(colors);
        // The first swatch is selected and the first photo is loaded, so the highlighted colour
        // and the preview agree on open.
        colorAdapter.setSelectedPosition(0);
        Glide.with(IdcOrderDetailActivity.this).load(photos.get(0).getPath()).into(photoImage);
        Glide.with(IdcOrderDetailActivity.this).load(photos.get(0).getX8path()).into(photoX10Image);
    }

    /**
     * Null until showOrderDetail runs; onClick checks it before saving.
     */
    public IdcOrdeDetailBean orderDetail;

    /**
     * The position indexes idcBeans directly, which works because the adapter data was built from
     * that same list in order.
     */
    private void onColorItemClick(BaseQuickAdapter adapter, View view, int position) {
        colorAdapter.setSelectedPosition(position);
        Glide.with(IdcOrderDetailActivity.this).load(idcBeans.get(position).getPath()).into(photoImage);
        Glide.with(IdcOrderDetailActivity.this).load(idcBeans.get(position).getX8path()).into(photoX10Image);
    }


}
