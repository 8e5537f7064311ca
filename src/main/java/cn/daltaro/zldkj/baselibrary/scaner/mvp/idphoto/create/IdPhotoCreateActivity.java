/*
 * Screen where the user picks an ID photo size and background colour before taking the picture.
 * Views are bound in initView, which initToolbar calls. initEventAndData then sets up both grids
 * and asks the presenter for the first page of sizes, which comes back through showSizeList.
 * Choosing a size fills the detail texts, rebuilds the colour grid from that size and stores it in
 * currentSize, while choosing a colour repaints the preview background. After the presenter
 * reports a standard check, the activity either opens the camera screen with currentSize or first
 * shows a trial or VIP dialog.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import helper.StatusBarUtil;

import app.link.SchemeUrls;

import app.link.VipNavigator;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.orderlist.IdcOrderListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.IdPhotoSizeListActivity;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist.PhotoSizeAdapter;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.takepicture.PicTakePictureActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import util.ColorHelper;

import app.widget.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import app.res.R;

import app.dialog.MessageDialog;
import app.dialog.RepairVipDialog;

/**
 *
 * 类描述：证件照制作页面
 */
public class IdPhotoCreateActivity extends BaseActivity<IdPhotoCreatePresenter> implements View.OnClickListener, IdPhotoCreateContract.View2 {


    public ImageView navLeftIcon;
    public TextView titleText;
    public TextView rightText;
    public RelativeLayout navBar;
    public TextView moreSizeText;
    public RecyclerView sizeList;
    public TextView sizeNameText;
    public TextView printSizeText;
    public TextView pixelSizeText;
    public TextView fileSizeText;
    public TextView resolutionText;
    public RecyclerView colorList;
    public ImageView photoView;
    public TextView submitButton;
    public MessageDialog vipDialog;
    public RepairVipDialog tryDialog;
    public PhotoColorAdapter colorAdapter;
    public PhotoSizeAdapter sizeAdapter;
    /**
     * Size last shown by showSizeDetail; it stays null until a non-empty size list arrives or a
     * size is picked, and startTakePicture reads it.
     */
    public PhotoSizeBean currentSize;

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_make;
    }

    @Override
    public void initToolbar() {
        // Views are bound here, before the title texts are set; initEventAndData also uses these
        // fields, so it needs this method to have run first.
        initView();
        titleText.setText("证件照制作");
        rightText.setText("我的证件照");
        // The right-hand entry is hidden, though its click handler in onClick stays registered.
        rightText.setVisibility( View.GONE);
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
    }

    @Override
    public void initEventAndData() {
        initRecyclerViews();
        // Requests page 1 with a page size of 6 and an empty keyword; the result comes back
        // through showSizeList.
        mPresenter.loadSizeList("", 1, 6);
    }

    public final void initView() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        titleText = findViewById(R.id.tv_navigation_bar_center);
        rightText = findViewById(R.id.tv_navigation_bar_right);
        navBar = findViewById(R.id.rl_navigation_bar);
        moreSizeText = findViewById(R.id.tv_more_size);
        sizeList = findViewById(R.id.rv_size);
        sizeNameText = findViewById(R.id.tv_size_name);
        printSizeText = findViewById(R.id.tv_cycc);
        pixelSizeText = findViewById(R.id.tv_xscc);
        fileSizeText = findViewById(R.id.tv_file_size);
        resolutionText = findViewById(R.id.tv_fbl);
        colorList = findViewById(R.id.rv_color);
        photoView = findViewById(R.id.iv_photo);
        submitButton = findViewById(R.id.btn_submit);

        navLeftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        moreSizeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);


    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new IdPhotoCreatePresenter();

        }
    }

    @Override
    public void onDataEmpty() {
    }

    public final void initRecyclerViews() {
        // Sizes lay out three per row; a click marks the tapped cell and fills the detail panel
        // from that item.
        sizeList.setLayoutManager(new GridLayoutManager(this, 3));
        sizeAdapter = new PhotoSizeAdapter();
        sizeList.setAdapter(sizeAdapter);
        sizeAdapter.setOnItemClickListener((adapter, view, position) -> {
            sizeAdapter.setSelectedPosition(position);
            PhotoSizeBean data = (PhotoSizeBean) sizeAdapter.getData().get(position);
            showSizeDetail(data);
        });
        sizeList.addItemDecoration(new SpacingItemDecoration(10));

        // Colours lay out seven per row.
        colorList.setLayoutManager(new GridLayoutManager(this, 7));
        colorAdapter = new PhotoColorAdapter();
        colorList.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener((adapter, view, position) -> {
            colorAdapter.setSelectedPosition(position);
            // The tapped colour string becomes the preview background; for exactly "#ffffff" the
            // drawable is then replaced by the white colour resource, so the later call wins.
            photoView.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorAdapter.getData().get(position))));
            if (colorAdapter.getData().get(position).equals("#ffffff")) {
                photoView.setBackgroundResource(R.color.white);
            }
        });
        // Change animations are turned off so the two notifyItemChanged calls from
        // setSelectedPosition redraw the tick in place instead of cross-fading; the cast relies on
        // the grid's item animator being a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) colorList.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    public final void showSizeDetail(PhotoSizeBean item) {
        sizeNameText.setText(item.getTitle());
        printSizeText.setText("冲印尺寸：" + item.getPrint_size());
        pixelSizeText.setText("像素尺寸：" + item.getPixel_size());
        fileSizeText.setText("文件大小：" + item.getFile_size());
        // The file-size line is hidden when the bean has no file size, while the other lines are
        // always shown.
        fileSizeText.setVisibility(TextUtils.isEmpty(item.getFile_size()) ? View.GONE : View.VISIBLE);
        resolutionText.setText("分辨率：" + item.getResolution());
        String bgColor = item.getBg_color();
        // bg_color holds a comma-separated list, so for example two values give a two-entry colour
        // grid; each value goes through ColorHelper.formatColor before it is used.
        String[] split = bgColor.split(",");
        List<String> colorList = new ArrayList<>();
        for (String color : split) {
            colorList.add(ColorHelper.formatColor(color));
        }
        // The new colours replace the old ones and the selection goes back to the first colour.
        colorAdapter.setNewData( colorList);
        colorAdapter.setSelectedPosition( 0);
        // Saved for startTakePicture, which passes this bean on to the camera screen.
        currentSize = item;
    }

    @Override
    public void onClick(View v) {
        // Clicks that isFastRepeatClick rejects are dropped before any branch runs.
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();

        } else if (id == R.id.tv_more_size) {
            startActivity(IdPhotoSizeListActivity.class);

        } else if (id == R.id.btn_submit) {
            // Submitting needs a logged-in user; otherwise the login page opens and the presenter
            // is not called.
            if (!SimplifyUtil.checkLogin()) {
                SchemeUrls.openLoginPage(this);
                return;
            }
            mPresenter.submitPhoto();
        } else if (id == R.id.tv_navigation_bar_right) {
            // The order list also needs login; this branch opens login through VipNavigator
            // instead and shows a toast.
            if (!SimplifyUtil.checkLogin()) {
                VipNavigator.openLoginPage(this);
                showToast("请先登录");
                return;
            }
            startActivity(IdcOrderListActivity.class);

        }
    }

    @Override
    public void showSizeList(List<PhotoSizeBean> list) {
        // An empty list changes nothing, so currentSize stays as it was; otherwise the new list
        // replaces the old one and its first item fills the detail panel.
        if (list.size() > 0) {
            sizeAdapter.replaceData( list);
            showSizeDetail(list.get(0));
        }
    }

    @Override
    public void onSizeUpdated(PhotoSizeBean bean) {
    }

    @Override
    public void onSizeSelected(PhotoSizeBean bean) {
        // The grid position comes from indexOf, so matching relies on PhotoSizeBean.equals.
        int position = sizeAdapter.getData().indexOf(bean);
        sizeAdapter.setSelectedPosition( position);
        showSizeDetail(bean);
    }

    @Override
    public void showRegisterCameraPermissionsSuccess() {
        // Once camera permission is granted, the presenter runs the standard check; its outcome
        // arrives in onStandardCheckedTrial or onStandardCheckedNoTrial.
        mPresenter.checkStandard("124");
    }

    @Override
    public void onActivityClosed(String id) {
        // Finishes only when the id equals this class's simple name, "IdPhotoCreateActivity".
        if (id.equals(IdPhotoCreateActivity.class.getSimpleName())) {
            finish();
        }
    }

    public final void showVipDialog() {
        // The dialog is built once and reused, but its listener is set again on every call.
        if (vipDialog == null) {
            vipDialog = new MessageDialog(mActivity, "证件照制作次数不足，开通VIP后可无限制使用。", "取消", "去开通");
        }
        vipDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                vipDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                vipDialog.dismiss();
                VipNavigator.openVipLinkWithBundle(IdPhotoCreateActivity.this, "1", true, "Um_Event_HomePage_IDPHOTO");
            }
        });
        vipDialog.show();

    }

    public final void showTryDialog(boolean isTry, CheckStandardBean data) {
        if (tryDialog == null) {
            tryDialog = new RepairVipDialog(mActivity);
        }
        // Because the same dialog is reused, its texts and trial flag are refreshed from data on
        // each call.
        tryDialog.updateContent(isTry, data.getTry_hint(), data.getVip_hint(), data.getTry_btn(), data.getOpenvip_btn());
        tryDialog.setOnDialogClickListener(new RepairVipDialog.RepairVipListener() {
            @Override
            public void onTry() {

                tryDialog.dismiss();
                startTakePicture();

            }

            @Override
            public void onOpenVip() {

                tryDialog.dismiss();
                VipNavigator.openVipLinkWithBundle(IdPhotoCreateActivity.this, "1", true, "证件照制作");

            }

            @Override
            public void close() {
                tryDialog.dismiss();

            }
        });
        tryDialog.show();
    }

    @Override
    public void onStandardCheckedTrial(CheckStandardBean data) {
        // In one mode and under one specific package name, the camera opens with no dialog.
        if (SimplifyUtil.checkMode() && getPackageName().equals("com.gteam.datarec.recover")){
            startTakePicture();
            return;
        }
        boolean payEnabled = SchemeUrls.isPayEnabled();
        // The camera also opens directly when payment is off or any of the three SimplifyUtil
        // flags is set; only otherwise does the trial dialog appear, with isTry true.
        if (!payEnabled || SimplifyUtil.isRepairFree() || SimplifyUtil.checkIsGoh() || SimplifyUtil.checkIsSgoh()) {
            startTakePicture();
        } else {
            showTryDialog(true, data);
        }
    }

    /**
     * Same gating as onStandardCheckedTrial; the only difference is that the dialog gets isTry
     * false.
     */
    @Override
    public void onStandardCheckedNoTrial(CheckStandardBean data) {
        if (SimplifyUtil.checkMode() && getPackageName().equals("com.gteam.datarec.recover")){
            startTakePicture();
            return;
        }
        boolean payEnabled = SchemeUrls.isPayEnabled();
        if (!payEnabled || SimplifyUtil.isRepairFree() || SimplifyUtil.checkIsGoh() || SimplifyUtil.checkIsSgoh()) {
            startTakePicture();
        } else {
            showTryDialog(false, data);
        }
    }

    public final void startTakePicture() {
        // Requires currentSize to be set, since both its title and the bean itself go into the
        // bundle; key_take_form is fixed at 3 for the camera screen.
        Bundle bundle = new Bundle();
        bundle.putInt("key_take_form", 3);
        bundle.putString("key_title", currentSize.getTitle());
        bundle.putSerializable("key_data", currentSize);

        Intent intent = new Intent(IdPhotoCreateActivity.this, PicTakePictureActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
