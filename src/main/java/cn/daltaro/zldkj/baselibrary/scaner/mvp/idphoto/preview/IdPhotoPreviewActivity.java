/*
 * Previews the generated ID photo in each background colour and lets the user save all of them.
 * The intent extras supply an IdPhotoV2Bean and a PhotoSizeBean. loadPhotoColors turns each photo
 * URL entry that has a colour into a swatch and an IdcBean, so the swatch grid and idcList share
 * indices. Tapping a swatch swaps the large image and records selectedIndex. Save hands idcList to
 * the presenter, which downloads the files and then calls navigateToResult; leaving by the back
 * icon or the back key asks for confirmation first.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MessageDialog;
import helper.StatusBarUtil;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.create.PhotoColorAdapter;
import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result.IdPhotoResultActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV2Bean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;

import res.R;

import util.ColorHelper;

import java.util.ArrayList;
import java.util.List;

public class IdPhotoPreviewActivity extends BaseActivity<IdPhotoPreviewPresenter> implements IdPhotoPreviewContract.View2, View.OnClickListener {
    /**
     * Extra key for the serialized IdPhotoV2Bean read in getBundleData.
     */
    public static final String KEY_PATH_DATA = "key_path_data";
    /**
     * Extra key for the serialized PhotoSizeBean read in getBundleData.
     */
    public static final String KEY_DATA = "key_data";
    public RelativeLayout navBar;
    public ImageView navLeftIcon;
    public TextView navCenterTitle;
    public TextView navRightText;

    public ImageView photoImage;
    public ImageView photoX10Image;
    public RecyclerView colorRecycler;


    public IdPhotoV2Bean photoInfo;
    public PhotoSizeBean photoSize;
    public PhotoColorAdapter colorAdapter;
    /**
     * Runs parallel to the adapter's colour list: swatch n maps to idcList entry n.
     */
    public List<IdcBean> idcList = new ArrayList<>();
    /**
     * Starts at 0 to match the swatch preselected in loadPhotoColors, and is passed on to the
     * result screen.
     */
    public int selectedIndex = 0;
    /**
     * Created on the first exit request and reused afterwards.
     */
    public MessageDialog confirmDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_id_photo_preview;
    }

    @Override
    public void initEventAndData() {

        // Order matters: the bundle must supply photoInfo, and setupColorList must create
        // colorAdapter, before loadPhotoColors reads both.
        getBundleData();

        setupColorList();
        loadPhotoColors();

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        // Views are bound here so that the title and the right-hand text can be set on the next
        // lines.
        initView();
        navCenterTitle.setText("证件照预览");
        navRightText.setText("保存");

    }

    public final void initView() {
        navBar = findViewById(R.id.rl_navigation_bar);
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navCenterTitle = findViewById(R.id.tv_navigation_bar_center);
        navRightText = findViewById(R.id.tv_navigation_bar_right);

        photoImage = findViewById(R.id.iv_photo);
        photoX10Image = findViewById(R.id.iv_photox10);
        colorRecycler = findViewById(R.id.rv_color);
        navLeftIcon.setOnClickListener(this);
        navRightText.setOnClickListener(this);
    }

    @Override
    public void inject() {
        if (null == mPresenter) {
            mPresenter = new IdPhotoPreviewPresenter();
        }
    }


    @Override
    public void onClick(View view) {
        if (isFastRepeatClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            showExitDialog();
        } else if (id == R.id.tv_navigation_bar_right) {
            mPresenter.saveAllPhotos(idcList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key press is consumed and replaced by the confirmation dialog; any other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void navigateToResult(List<IdcBean> idcList) {
        Bundle bundle = new Bundle();
        // The keys are literal strings; the list and the size travel as JSON, while photoInfo
        // travels as a Serializable.
        bundle.putInt("key_pic_cur_index", selectedIndex);
        bundle.putString("key_pic_ids", GsonUtils.toJson(idcList));
        bundle.putString("key_pic_size", GsonUtils.toJson(photoSize));
        bundle.putSerializable("key_pic_data", photoInfo);
        startActivity(IdPhotoResultActivity.class, bundle);
        // The preview closes so that going back from the result screen does not return here.
        finish();
    }
    @Override
    public void onActivityFinished(String actyName) {
        // Receives the name from every FinishActyEvent; only an event naming this class closes it,
        // such as the one posted by IdPhotoFinalActivity's back button.
        if (actyName.equals(IdPhotoPreviewActivity.class.getSimpleName())) {
            finish();
        }
    }
    @Override
    public void onSaveSuccess(String path) {
    }


    public final void loadPhotoColors() {

        List<String> colorList = new ArrayList<>();
        for (IdPhotoV2Bean.IdPhotoUrlBean photoUrl : photoInfo.getPhoto_url()) {
            // Entries with an empty colour get neither a swatch nor an IdcBean. For example, three
            // coloured entries plus one without a colour yield three swatches and three beans.
            if (!TextUtils.isEmpty(photoUrl.getColor())) {
                // The swatch colour is looked up from the background colour id, turned into a
                // string for ColorHelper.
                colorList.add(ColorHelper.getColorById(photoUrl.getBg_color_id() + ""));
                IdcBean idcBean = new IdcBean();
                idcBean.setColor(photoUrl.getColor());
                idcBean.setUrl(photoUrl.getUrl());
                idcBean.setColor_id(photoUrl.getBg_color_id());
                idcList.add(idcBean);
            }

        }
        colorAdapter.setNewInstance(colorList);
        colorAdapter.setSelectedPosition(0);
        // Shows the first photo so that it matches preselected swatch 0; idcList needs at least
        // one entry at this point.
        Glide.with(this).load(idcList.get(0).getUrl()).into(photoImage);
    }

    public final void setupColorList() {
        // Seven swatches per row.
        colorRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        colorAdapter = new PhotoColorAdapter();
        colorRecycler.setAdapter(colorAdapter);

        // position indexes both the adapter and idcList because both were filled in the same loop.
        colorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            colorAdapter.setSelectedPosition(position);
            Glide.with(IdPhotoPreviewActivity.this).load(idcList.get(position).getUrl()).into(photoImage);

            selectedIndex = position;
        });
    }


    public final void showExitDialog() {
        if (null == confirmDialog) {
            confirmDialog = new MessageDialog(mActivity, "照片还未保存，确认退出吗？", "取消", "确认");
        }
        // The right button dismisses the dialog and closes the screen without saving; the left
        // button only dismisses it.
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }

    public final void getBundleData() {
        // getExtras is used without a null check, so this screen must be started with both keys
        // set.
        Bundle extras = getIntent().getExtras();
        photoInfo = (IdPhotoV2Bean) extras.getSerializable(KEY_PATH_DATA);
        photoSize = (PhotoSizeBean) extras.getSerializable(KEY_DATA);
    }
}
