/*
 * Shows one generated ID photo with its print size, pixel size, file size and resolution, loads
 * its prices, and lets the user choose a payment channel and whether to take every colour variant
 * before saving. Setup runs in two steps: initToolbar binds the views and reads the intent extras,
 * then initEventAndData starts the presenter and fills the views, so showPhotoInfo needs both to
 * have run first. The presenter reports back through the view callbacks. Prices arrive in
 * onNormalPriceLoaded and onDiscountPriceLoaded. Payment goes onOrderMade, then an SDK call, then
 * confirmPayment. A permitted save ends in onSaveAllowed, which opens the final screen.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.result;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.constants.PathConstants;
import app.dialog.MessageDialog;
import app.helper.NumberUtil;
import helper.StatusBarUtil;
import app.link.SchemeUrls;
import app.link.VipNavigator;

import cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.photofinal.IdPhotoFinalActivity;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.auth.UserDetailBean;
import cn.misatix.data.http.core.bean.idphoto.IdcBean;
import cn.misatix.data.http.core.bean.my.GoodListBean;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;
import cn.misatix.data.http.core.bean.picture.IdPhotoV2Bean;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPUserAccountNumUtil;

import cn.misatix.data.http.core.utils.RxUtils;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import payresult.PayResult;
import res.R2;

/**
 * 证件照结果
 */
public class IdPhotoResultActivity extends BaseActivity<IdPhotoResultPresenter> implements IdPhotoResultContract.IdPhotoResultView, View.OnClickListener {

    /**
     * Intent extra keys read in getBundleData: the selected index, the JSON list of IdcBean, the
     * JSON PhotoSizeBean, and a serialized IdPhotoV2Bean.
     */
    public static final String KEY_PIC_CUR_INDEX = "key_pic_cur_index";
    public static final String KEY_PIC_IDS = "key_pic_ids";
    public static final String KEY_PIC_SIZE = "key_pic_size";
    public static final String KEY_PIC_DATA = "key_pic_data";

    /**
     * Index into idcBeanList of the shown photo; it must be in range, because every lookup uses
     * get(selectIndex) without a bounds check.
     */
    public int selectIndex = 0;
    public ImageView ivNavigationBarLeft;
    public TextView tvTitle;
    public TextView tvNavigationTitle;
    public RelativeLayout rlNavigationBar;

    public TextView tvPhotoTitle;

    public ImageView ivPhoto;
    public ImageView ivPhotox10;

    public TextView tvPrintSize;
    public TextView tvPx;
    public LinearLayout llFileSize;
    public TextView tvFileSize;
    public TextView tvFbl;
    public TextView tvOldPrice;
    public TextView tvPrice;

    public LinearLayout llContainerAllIdc ;
    public TextView tvNameAllidc ;
    public TextView tvOldPriceAllidc;
    public TextView tvPriceAllidc;
    public ImageView ivAllIdc ;

    public LinearLayout llWx ;
    public ImageView ivWx ;
    public LinearLayout llAli ;
    public ImageView ivAli ;

    public TextView tvSave;

    public MessageDialog dialogExit;

    public Disposable disposable;

    public List<IdcBean> idcBeanList ;
    public PhotoSizeBean photoSizeBean ;
    public GoodListBean.GoodsPriceArrayBean goodsPriceBeanOriginal ;
    /**
     * Prices are kept as strings and parsed with Float.parseFloat in onDiscountPriceLoaded, so "0"
     * stands in until a price callback arrives.
     */
    public String truePriceOriginal = "0";
    public GoodListBean.GoodsPriceArrayBean goodsPriceBean ;
    public String truePrice = "0";
    public IdPhotoV2Bean idPhotoBean ;
    /**
     * Set by showPhotoUrl and passed to saveLocalAlbum in processPhoto.
     */
    public String url = "";
    public String photoPath = "";
    public String order_sn;
    /**
     * Set to 1 or 2 by the payment row clicks; onOrderMade branches on its own String parameter,
     * not on this field.
     */
    public int payType = 1;
    /**
     * Marks that a WeChat pay request was sent, so onPayStatusChanged reacts only to a status that
     * follows startPayment.
     */
    public boolean startPay = false ;
    //当前选中
    public boolean ifAllIdc = false ;


    @Override
    public void onPayStatusChanged(int code) {
        // The flag is cleared whatever the code is, so one request gets only one status callback
        // acted on, and only code 0 confirms payment.
        if (startPay) {
            if (code == 0) {
                mPresenter.confirmPayment();
            }
            startPay = false;
        }
    }

    @Override
    public void scanMediaFile(String finalSavePic) {
        // Asks the media scanner to index the saved file so it shows up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(finalSavePic));
        intent.setData(uri);
        mActivity.sendBroadcast(intent);
    }

    @Override
    public int getLayoutId() {
        return R2.layout.activity_id_photo_result;
    }

    @Override
    public void initEventAndData() {
        // The presenter starts before showPhotoInfo, which itself calls the presenter to save the
        // bitmap.
        mPresenter.initData();
        showPhotoInfo();
    }


    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBarColor(this, getWindow(), R2.color.bg_app, R2.color.bg_app);
        initView();
        tvTitle.setText("");

        // Reads the extras only after initView, so the fields are ready when initEventAndData
        // calls showPhotoInfo.
        getBundleData();
    }

    public final void initView() {
        ivNavigationBarLeft = (ImageView) findViewById(R2.id.iv_navigation_bar_left);
        tvTitle = (TextView) findViewById(R2.id.tv_title);
        tvNavigationTitle = (TextView) findViewById(R2.id.tv_title);
        rlNavigationBar = (RelativeLayout) findViewById(R2.id.rl_navigation_bar);

        tvPhotoTitle = (TextView) findViewById(R2.id.tv_title);
        ivPhoto = (ImageView) findViewById(R2.id.iv_photo);
        ivPhotox10 = (ImageView) findViewById(R2.id.iv_photox10);

        tvPrintSize = (TextView) findViewById(R2.id.tv_print_size);
        tvPx = (TextView) findViewById(R2.id.tv_px);
        llFileSize = (LinearLayout) findViewById(R2.id.ll_file_size);
        tvFileSize = (TextView) findViewById(R2.id.tv_file_size);
        tvFbl = (TextView) findViewById(R2.id.tv_fbl);
        tvOldPrice = (TextView) findViewById(R2.id.tv_old_price);
        tvPrice = (TextView) findViewById(R2.id.tv_price);


        llContainerAllIdc = (LinearLayout) findViewById(R2.id.ll_container_all_idc);
        tvNameAllidc = (TextView) findViewById(R2.id.tv_name_2);
        tvOldPriceAllidc = (TextView) findViewById(R2.id.tv_old_price2);
        tvPriceAllidc = (TextView) findViewById(R2.id.tv_price2);
        ivAllIdc = (ImageView) findViewById(R2.id.iv_all_idc);


        llWx = (LinearLayout) findViewById(R2.id.ll_wx);
        ivWx = (ImageView) findViewById(R2.id.iv_wx);
        llAli = (LinearLayout) findViewById(R2.id.ll_ali);
        ivAli = (ImageView) findViewById(R2.id.iv_ali);
        tvSave = (TextView) findViewById(R2.id.tv_save);

        ivNavigationBarLeft.setOnClickListener(this);
        llContainerAllIdc.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llAli.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public void inject() {
        // Creates the presenter only when none is set yet, so an injected one is kept.
        if (null == mPresenter) {
            mPresenter = new IdPhotoResultPresenter();
        }
    }

    @Override
    public void onPhotoSaved(String photoPath) {

    }

    @Override
    public void onUserDetailLoaded(UserDetailBean userDetailBean) {

    }

    @Override
    public void onOrderDetailLoaded(final CallbackGetOrderDetailBean payorderdetailBean) {

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void processPhoto() {
        // An empty process version saves locally: the whole colour list when "all" is ticked,
        // otherwise the single photoPath together with the url from showPhotoUrl.
        if (idPhotoBean.getProcess_version().equals("")) {
            if (ifAllIdc) {
                mPresenter.saveLocalAlbumImages(idcBeanList, PathConstants.CAMERA_DIR, photoSizeBean);
            } else {
                mPresenter.saveLocalAlbum(photoPath, url, PathConstants.CAMERA_DIR);
            }
        } else if (idPhotoBean.getProcess_version().equals("")) {
            mPresenter.saveToAlbumAfterPhoto(idPhotoBean.getPic_id(), idcBeanList.get(selectIndex).getColor_id(), ifAllIdc, PathConstants.CAMERA_DIR, photoSizeBean, "2", false);
        }
    }


    /**
     * 重试
     */
    @Override
    public void onRetryRequested() {
        processPhoto();
    }

    /**
     * 获取传入值
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();

        // Expects the extras to be present; the list JSON must parse to a non-empty list that
        // holds selectIndex, or the path lookup throws.
        selectIndex = bundle.getInt(KEY_PIC_CUR_INDEX, 0);
        String idcListStr = bundle.getString(KEY_PIC_IDS);
        String photoSizeStr = bundle.getString(KEY_PIC_SIZE);

        idcBeanList = GsonUtils.fromJson(idcListStr, GsonUtils.getListType(IdcBean.class));
        photoSizeBean = GsonUtils.fromJson(photoSizeStr, PhotoSizeBean.class);

        photoPath = idcBeanList.get(selectIndex).getPath();

        idPhotoBean = (IdPhotoV2Bean) bundle.getSerializable(KEY_PIC_DATA);
    }

    /**
     * 显示照片信息
     */
    public final void showPhotoInfo() {
        // Paint.setFlags replaces every paint flag, anti-alias included, so setAntiAlias(true) is
        // called straight after it to restore smoothing on the struck-through old prices.
        tvOldPriceAllidc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPriceAllidc.getPaint().setAntiAlias(true);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.getPaint().setAntiAlias(true);
        mPresenter.saveBitmapToAlbum(mActivity, idcBeanList.get(selectIndex).getPath(), photoSizeBean);
        Glide.with(this).load(idcBeanList.get(selectIndex).getPath()).into(ivPhoto);
        tvPrintSize.setText(photoSizeBean.getPrint_size());
        tvPx.setText(photoSizeBean.getPixel_size());
        tvFileSize.setText(photoSizeBean.getFile_size());
        // Hides the whole file-size row when the size string is null or empty, not just its text.
        llFileSize.setVisibility(android.text.TextUtils.isEmpty(photoSizeBean.getFile_size()) ? View.GONE : View.VISIBLE);
        tvFbl.setText(photoSizeBean.getResolution());
        tvPhotoTitle.setText(photoSizeBean.getTitle());
    }

    public void openWxPay(final Activity activity, String url) {
        // Runs the SDK PayTask with the order string through RxUtils schedulers, and confirms
        // payment only when the parsed result status is "9000". Errors are only printed.
        disposable = Observable.just(url)
                .map(orderInfo -> new PayTask(activity).pay(orderInfo, true))
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(result -> {
                    if (new PayResult(result).getResultStatus().equals("9000")) {
                        mPresenter.confirmPayment();
                    }
                }, Throwable::printStackTrace);
    }

    // Splits the "key=value&key=value" payment parameters into a map, each at its first "=" (package=Sign=WXPay), and sends them to WeChat as a pay request
    public final void startPayment(String payParams) {
        // Set before the parse, so a later status callback is handled even when no parameters are
        // found.
        startPay = true;
        String[] params = payParams.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i++) {
            String[] pair = params[i].split("=", 2);
            if (!TextUtils.isEmpty(pair[0])) {
                map.put(pair[0], pair[1]);
            }
        }
        // An empty map sends no request, yet startPay stays true.
        if (map.size() > 0) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, map.get("appid"));
            PayReq request = new PayReq();
            request.appId = map.get("appid");
            request.partnerId = map.get("partnerid");
            request.prepayId = map.get("prepayid");
            request.packageValue = map.get("package");
            request.nonceStr = map.get("noncestr");
            request.timeStamp = map.get("timestamp");
            request.sign = map.get("sign");
            api.sendReq(request);
        }
    }


    public final void disposeSubscription() {
        // Called from onDestroy so the pay result callback cannot reach a destroyed activity.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }

    }

    @Override
    public void onDestroy() {
        disposeSubscription();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Drops a click that the base class reports as a fast repeat.
        if (isFastRepeatClick()) {
            return;
        }
        int i = v.getId();
        if (i == R2.id.iv_navigation_bar_left) {
            showExit();
        } else if (i == R2.id.ll_wx) {
            payType = 1;
            ivWx.setImageResource(R2.mipmap.i_file_item_checked);
            ivAli.setImageResource(R2.mipmap.i_file_item_unchecked);
        } else if (i == R2.id.ll_ali) {
            payType = 2;
            ivAli.setImageResource(R2.mipmap.i_file_item_checked);
            ivWx.setImageResource(R2.mipmap.i_file_item_unchecked);
        } else if (i == R2.id.ll_container_all_idc) {
            // Toggles between saving every colour variant and only the selected one; the tick icon
            // follows the flag.
            if (ifAllIdc) {
                ivAllIdc.setImageResource(R2.mipmap.i_file_item_unchecked);
                ifAllIdc = false;
            } else {
                ivAllIdc.setImageResource(R2.mipmap.i_file_item_checked);
                ifAllIdc = true;
            }
        } else if (i == R2.id.tv_save) {
            // Users who fail SimplifyUtil.checkIsGoh are sent to the VIP page instead of saving.
            if (!SimplifyUtil.checkIsGoh()) {
                VipNavigator.openVipLink(this, "");
            } else {
                saveSelectedPhotos();
            }
        }
    }

    public final void saveSelectedPhotos() {
        // With "all" ticked the whole list is sent. Otherwise a new one-element list holds a copy
        // of the selected bean; only url, path and colour are set on the copy.
        if (ifAllIdc) {
            mPresenter.saveIdcPhotos(idcBeanList);
        } else {
            List<IdcBean> idcList = new ArrayList<>() ;
            IdcBean idc = new IdcBean() ;
            idc.setUrl(idcBeanList.get(selectIndex).getUrl());
            idc.setPath(idcBeanList.get(selectIndex).getPath());
            idc.setColor(idcBeanList.get(selectIndex).getColor());
            idcList.add(idc) ;
            mPresenter.saveIdcPhotos(idcList);
        }
    }

    @Override
    public void requestOrderDetail() {
        mPresenter.callbackGetOrderDetail(order_sn);
    }

    @Override
    public void onOrderMade(MakeOrderBean payBean, String payType) {
        // The order number is stored so that requestOrderDetail can query this order later.
        order_sn = payBean.getOrder_sn();
        // "2" runs the PayTask flow in openWxPay, and "1" parses the parameters and sends a WeChat
        // PayReq; any other value starts no payment.
        if (payType.equals("2")) {
            openWxPay(this, payBean.getUrl());
        } else if (payType.equals("1")) {
            startPayment(payBean.getUrl());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same confirm dialog as the navigation arrow and consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void showExit() {
        // The dialog is created once and reused. The listener is set again on each show: left only
        // dismisses, right dismisses and finishes.
        if (null == dialogExit) {
            dialogExit = new MessageDialog(mActivity, "照片还未保存，确认退出吗？", "", "");
        }
        dialogExit.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                dialogExit.dismiss();
            }

            @Override
            public void onRightClick() {
                dialogExit.dismiss();
                finish();
            }
        });
        dialogExit.show();
    }

    @Override
    public void onFinishRequested(String className) {
        // Matches on simple class name, so only a request aimed at this activity closes it.
        if (className.equals(IdPhotoResultActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    public void onDataError() {

    }

    @Override
    public void onSaveAllowed() {
        // When payment is enabled the presenter records one use. Otherwise a local counter goes up
        // by one, so a stored 2 becomes 3. Then the final screen opens and this one finishes.
        if (SchemeUrls.isPayEnabled()) {
            mPresenter.addUserAppNum(1);
        } else {
            SPUserAccountNumUtil.set("unlogin_pic_dispose_num",
                    (int) SPUserAccountNumUtil.get("unlogin_pic_dispose_num",
                            0) + 1);
        }
        startActivity(IdPhotoFinalActivity.class);
        finish();
    }

    @Override
    public void showPhotoUrl(String photoUrl) {
        this.url = photoUrl;
        Glide.with(this).load(photoUrl).into(ivPhotox10);
    }

    @Override
    public void onIdcListLoaded(List<IdcBean> idcList) {
        dismissLoadingDialog();

        // The check is built from this activity's own list and selected index, not from the
        // callback argument. The last argument is "2" when every variant is chosen and "1"
        // otherwise.
        mPresenter.checkOrderEffective(idPhotoBean.getPhoto_order_id()+"", idcBeanList.get(selectIndex).getColor_id() + "", "1", ifAllIdc?"2":"1");
    }

    @Override
    public void onDiscountPriceLoaded(GoodListBean pricezjzBean) {
        if (pricezjzBean != null) {
            // Takes only the first price entry; a null result is skipped, but an empty array
            // throws.
            goodsPriceBeanOriginal = pricezjzBean.getGoods_price_array().get(0);
            truePriceOriginal = goodsPriceBeanOriginal.getGoods_true_price() + "";
            tvOldPriceAllidc.setText(goodsPriceBeanOriginal.getGoods_price());

            // The "all" price shown is the original true price minus the single true price, so
            // 19.9 and 9.9 give 10.0 before NumberUtil.round. If this callback comes before
            // onNormalPriceLoaded, truePrice is still "0" and the full price is shown.
            float discount = Float.parseFloat(truePriceOriginal) - Float.parseFloat(truePrice) ;
            tvPriceAllidc.setText(NumberUtil.round(discount)+"");

        }


    }

    @Override
    public void onNormalPriceLoaded(GoodListBean priceBean) {
        // The first entry's true price goes into truePrice for the later discount sum. The price
        // view is set to INVISIBLE, not GONE, so it keeps its layout space.
        goodsPriceBean = priceBean.getGoods_price_array().get(0);
        truePrice = goodsPriceBean.getGoods_true_price() + "";
        tvOldPrice.setText(goodsPriceBean.getGoods_price());
        tvPrice.setText(goodsPriceBean.getGoods_true_price() + "" );
        tvPrice.setVisibility(View.INVISIBLE);
        tvSave.setText("");
    }

}
