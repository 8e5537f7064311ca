/*
 * Takes an order from the launch extras and opens its payment page according to the pay channel: a
 * URL in the WebView, an HTML form rendered in it, or the URL handed to another app. Then, after a
 * short delay, it shows a result dialog that cannot be cancelled. The dialog buttons and each
 * later resume ask the presenter to check the order. Each check carries a checkType, and
 * onOrderResult uses it to choose between recording the paid state silently, closing, or showing a
 * toast and closing. The shared paid flag, set by resume checks, lets the buttons skip a query
 * once payment is known.
 */
package cn.misatix.app.general.module.mvp.pay;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.order.CallbackGetOrderDetailBean;
import cn.misatix.data.http.core.bean.order.MakeOrderBean;

import dialog.PayResultDialog;

import listener.ViewClickListener;

import res.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转携带参数：key_order、key_channel、key_click_postion、key_goods_type
 */
public class H5PayConfirmActivity extends BaseActivity<VipPayPresenter> implements PayConfirmContract.ViewContract {
    public static final String KEY_ORDER = "key_order";
    public static final String KEY_CHANNEL = "key_channel";
    public static final String KEY_CLICK_POSTION = "key_click_postion";
    public static final String KEY_GOODS_TYPE = "key_goods_type";

    public MakeOrderBean order;
    public String payChannel;
    public String orderSn;

    public PayResultDialog payDialog;
    public ImageView backButton;
    public TextView titleView;
    public WebView webView;
    public boolean paid = false;
    public String form;
    public String clickPosition;//点击位置
    public String goodsType;//商品类型
    public String url;
    public String referer;
    public boolean firstResume = true;

    /**
     * Builds the Bundle that getBundleData reads back, so both sides must keep using these same
     * four keys.
     */
    public static Bundle createArguments(MakeOrderBean order, String payChannel, String clickPosition, String goodsType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL, payChannel);
        bundle.putString(KEY_CLICK_POSTION, clickPosition);
        bundle.putString(KEY_GOODS_TYPE, goodsType);
        bundle.putSerializable(KEY_ORDER, order);
        return bundle;
    }

    /**
     * With no extras every field stays null; orderSn being empty then makes initEventAndData stop
     * with a toast instead of building the page.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            order = (MakeOrderBean) extras.getSerializable(KEY_ORDER);
            payChannel = extras.getString(KEY_CHANNEL);
            clickPosition = extras.getString(KEY_CLICK_POSTION);
            goodsType = extras.getString(KEY_GOODS_TYPE);
            orderSn = order.getOrder_sn();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_pay_confirm;
    }

    public final void init() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        initWebView();
        backButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        titleView.setText("订单支付");
        // Channel "6" loads the URL with an optional Referer header, "7" renders an HTML form, "9"
        // loads nothing, "10" opens the URL outside this page, and any other value loads the URL
        // plainly.
        if(payChannel.equals("6")){
            url = order.getUrl();
            referer = order.getReferer();
            // An empty URL loads nothing, yet the result dialog below is still scheduled.
            if (!TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(referer)) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", referer);
                    webView.loadUrl(url, extraHeaders);
                } else {
                    webView.loadUrl(url);
                }
            }
        }else if(payChannel.equals("7")){
            //表单外面套上 html 标签
            form= order.getForm();
            if(TextUtils.isEmpty(form))return;
            // A bare form fragment is wrapped in html and body tags; any other markup is loaded as
            // given.
            if(form.startsWith("<form")){
                String myrData = "<html><body>"+form+"</body></html>";
                webView.loadDataWithBaseURL(null, myrData, "text/html", "UTF-8", null);
            }else{
                webView.loadDataWithBaseURL(null, form, "text/html", "UTF-8", null);
            }
        }else if(payChannel.equals("9")){

        }else if(payChannel.equals("10")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(order.getUrl());
            // NEW_TASK lets the viewer start in its own task, while this page stays behind to show
            // the result dialog.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(content_url);
            startActivity(intent);
        }else {
            webView.loadUrl(order.getUrl());
        }
        // The dialog comes up after 100 ms for channel "9", since it has no page to wait for, and
        // after 2000 ms for all others. The no-argument Handler posts to this thread's looper.
        int time=payChannel.equals("9")?100:2000;
        new Handler().postDelayed(() -> showPayDialogDelayed(), time);
    }

    @Override
    public void initEventAndData() {
        // orderSn is filled by getBundleData, which runs from initToolbar; when it is empty no
        // view or WebView setup happens at all.
        if (TextUtils.isEmpty(orderSn)) {
            showToast("订单数据异常");
            return;
        }
        init();
    }

    @Override
    public void initToolbar() {
        getBundleData();
    }

    @Override
    public void inject() {
        // Creates the presenter only when none exists, so an existing one is kept.
        if (mPresenter == null)
            mPresenter = new VipPayPresenter();
    }

    public void initWebView() {
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptEnabled(true);  // 设置WebView属性,运行执行js脚本
        wSet.setSupportZoom(true);// 支持缩放
        wSet.setBuiltInZoomControls(true);// 支持缩放
        wSet.setDisplayZoomControls(false);// 不显示缩放控制条
        wSet.setUseWideViewPort(true); //设置此属性，可任意比例缩放
        wSet.setLoadWithOverviewMode(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Local files may be opened, but the next two settings stop file-URL pages from reading
        // other files or other origins.
        wSet.setAllowFileAccess(true); // 设置可以访问文件
        wSet.setAllowFileAccessFromFileURLs(false);
        wSet.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            // Cancelling on every certificate error means such a page is never shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any scheme not starting with "http" (which also covers https) goes to the system
                // as ACTION_VIEW. Returning true keeps the WebView from loading it, and a failure
                // to start the activity is only logged. http(s) links return false and load in
                // place.
                if (!url.startsWith("http")) {
                    // 处理非网络url
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onOrderResult(CallbackGetOrderDetailBean result, int checkType) {
        if (checkType == 0) {
            if (result.getPay_status() == 2) {
                paid = true;
            }
        } else if (checkType == 1) {
            finish();
        } else if (checkType == 2 || checkType == 3) {
            if (result.getPay_status() == 2) {
                showToast("支付成功");
            } else {
                showToast("支付失败/取消");
            }
            finish();
        }
    }

    /**
     * ************************订单支付结果弹窗*******************************
     */
    private void showPayDialogDelayed() {
        //显示支付结果弹框
        showPayDialog();
    }

    /**
     * One dialog is created and reused, but its listener is set again on every call. It is not
     * shown if the activity is already finishing, for example when the user leaves before the
     * delay ends.
     */
    public final void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayResultDialog(mActivity);
            payDialog.setCancelable(false);
            payDialog.setCanceledOnTouchOutside(false);
        }
        payDialog.setOnDialogClickListener(new PayResultDialog.OnDialogClickListener() {
            @Override
            public void onExit() {
                payDialog.dismiss();
                // When paid is not yet known, exit asks for a type 1 check, and that result closes
                // the page.
                if (!paid) {
                    mPresenter.checkOrder(orderSn, 1, clickPosition, goodsType);
                } else {
                    finish();
                }
            }

            @Override
            public void onCheckPaid() {
                payDialog.dismiss();
                if (!paid) {
                    // A non-cancellable loading dialog covers a 4000 ms wait before the type 2
                    // query. checkPayResult dismisses it and then queries.
                    showLoadingCustomMsgDialogOfNoCancelable("正在检查订单...");
                    new Handler().postDelayed(() -> checkPayResult(), 4000);
                } else {
                    showToast("支付成功");
                    finish();
                }
            }

            @Override
            public void onGiveUp() {
                // Unlike the other buttons, give up leaves the dialog open while the type 3 query
                // runs.
                if (!paid) {
                    mPresenter.checkOrder(orderSn, 3, clickPosition, goodsType);
                } else {
                    finish();
                }
            }

            private void checkPayResult() {
                dismissLoadingCustomMsgDialogOfNoCancelable();
                mPresenter.checkOrder(orderSn, 2, clickPosition, goodsType);
            }
        });
        if (!isFinishing()) {
            payDialog.show();
        }
    }

    /**
     * ************************订单支付结果弹窗*******************************
     */

    @Override
    public void onResume() {
        super.onResume();
        // firstResume skips the check on the first resume after creation. Later resumes, such as
        // returning from a browser or payment app, run a type 0 check to update paid.
        if (!paid && !firstResume) {
            mPresenter.checkOrder(orderSn, 0, clickPosition, goodsType);
        }
        firstResume = false;
    }
}
