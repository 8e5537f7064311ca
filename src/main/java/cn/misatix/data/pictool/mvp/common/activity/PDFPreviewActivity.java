/*
 * Shows a PDF in a WebView through the pdf.js viewer bundled in assets, and offers add-mark,
 * remove-watermark, share and save actions on whichever file is currently displayed. Four path
 * fields track the original file, the watermarked copy, the marked copy and the one on screen.
 * Clicks and presenter callbacks rewrite showingPdfPath and reload the viewer. When payment is
 * enabled and checkIsGoh is false, the presenter is asked at start to build a watermarked copy,
 * which arrives through showFailure and replaces the original on screen. onDestroy deletes the
 * original and both derived files.
 */
package cn.misatix.data.pictool.mvp.common.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import helper.StatusBarUtil;

import app.link.SchemeUrls;

import app.link.VipNavigator;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.utils.DateUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import com.blankj.utilcode.util.FileUtils;

import app.config.AdConfig;

import java.io.File;

import app.contract.PhotoContract;

import app.presenter.ImageSavePresenter;

import dialog.ExportDialog;
import dialog.ExportProgressDialog;
import dialog.ShareDialog;

import app.dialog.AddMarkDialog;

import app.constants.PathConstants;

import pictool.R;

public class PDFPreviewActivity extends BaseActivity<ImageSavePresenter> implements PhotoContract.PhotoView2, View.OnClickListener {
    public int sourceActivity = -1;
    public static String KEY_PATH = "key_path";
    public static String KEY_DOCUMENT_ID = "key_document_id";
    public static String KEY_ACTY = "key_acty";
    public ImageView navigationLeftIcon;
    public TextView navigationCenterTitle;
    public TextView navigationRightText;
    public LinearLayout llRemoveLogoContainer;
    /**
     * -1 means no document id was passed; the save and share dialogs then pre-fill a generated
     * name instead of leaving the input empty.
     */
    public long documentId = -1;
    /**
     * Time of the last accepted click; onClick drops any tap that comes within 300 ms of it.
     */
    public long lastClickTime = 0;
    public WebView webView;
    public String originPdfPath;       // 传入的原始PDF路径
    public String noLogoPdfPath; // 去水印后的PDF路径
    public String logoPdfPath; // 添加水印后的PDF路径
    /**
     * Path that share, save and add-mark act on. It is set by the toolbar, remove-logo and
     * add-mark clicks and by the showFailure, showInfo and showLoading3 callbacks.
     */
    public String showingPdfPath; // 当前显示的PDF路径
    public AddMarkDialog addMarkDialog;
    public ExportDialog exportDialog;
    public ShareDialog shareDialog;
    public ExportProgressDialog exportProgressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    public void initToolbar() {
        // Reads the intent and binds the views. initEventAndData and the click handlers depend on
        // originPdfPath and the view fields set by these two calls, so this must run before them.
        getBundleData();
        initView();
        navigationCenterTitle.setText("");
        navigationRightText.setText("");
        navigationRightText.setVisibility(View.GONE);
        StatusBarUtil.setStatusBarColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        // The loading dialog stays up until the WebViewClient set in initWebView reports that the
        // page finished or failed.
        showLoadingDialog();

    }

    public final void initView() {
        navigationLeftIcon = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        navigationCenterTitle = (TextView) findViewById(R.id.tv_navigation_bar_center);
        navigationRightText = (TextView) findViewById(R.id.tv_navigation_bar_right);

        webView = findViewById(R.id.webView);
        llRemoveLogoContainer = findViewById(R.id.ll_container_remove_logo);

        navigationLeftIcon.setOnClickListener(this);
        // All six views are routed to the single onClick below, which tells them apart by view id.
        findViewById(R.id.tv_navigation_bar_right).setOnClickListener(this);
        findViewById(R.id.ll_container_addMark).setOnClickListener(this);
        findViewById(R.id.ll_container_remove_logo).setOnClickListener(this);
        findViewById(R.id.ll_container_share).setOnClickListener(this);
        findViewById(R.id.ll_container_save).setOnClickListener(this);
    }

    public final void getBundleData() {
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with at least KEY_PATH. A missing KEY_ACTY reads as 0 and a missing
        // KEY_DOCUMENT_ID as -1.
        Bundle bundleData = getIntent().getExtras();
        originPdfPath = bundleData.getString(KEY_PATH);
        new StringBuilder().append("sourcePdfPath:").append(originPdfPath);
        documentId = bundleData.getLong(KEY_DOCUMENT_ID, -1);
        sourceActivity = bundleData.getInt(KEY_ACTY);
    }

    @Override
    public void initEventAndData() {
        // 初始化WebView
        initWebView();
        
        // 先显示原始PDF，并隐藏去水印按钮
        showingPdfPath = originPdfPath;
        // Nothing in this class sets this container back to visible; showLoading3 hides it as
        // well.
        llRemoveLogoContainer.setVisibility(View.GONE);
        loadPdfInWebView(showingPdfPath);
        // Members, and builds without payment, keep the original on screen. Otherwise the original
        // is visible only until the watermarked copy is ready.
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.checkIsGoh()) {
            // 非会员，生成添加水印后的PDF（showFailure 显示它）
            mPresenter.showPhotoError(originPdfPath, PathConstants.RESOURCE_ASSET_NAME, getString(R.string.app_logo_text));
        }
    }

    public final void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The loading dialog is dismissed on error too, so a failed load does not leave it
                // on screen; only the numeric error code is toasted.
                dismissLoadingDialog();
                showToast(error.getErrorCode() + "");
            }
        });
    }

    public final void loadPdfInWebView(String pdfPath) {
        new StringBuilder().append("showPdf: ").append(pdfPath);
        // Uri.encode escapes the whole path, slashes included, so it travels as one query value.
        // For example, /sdcard/a b.pdf becomes %2Fsdcard%2Fa%20b.pdf, and the viewer decodes it
        // back.
        String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(pdfPath);
        webView.loadUrl(url);
    }

    @Override
    public void inject() {
        // The presenter is created only when absent, so a repeated inject keeps the existing
        // instance.
        if (mPresenter == null) {
            mPresenter = new ImageSavePresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Debounce. With taps at 1000, 1200 and 1400 ms, the second is dropped (200 < 300) and the
        // third is accepted (400 since the last accepted tap), because lastClickTime moves only on
        // accepted taps.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_navigation_bar_right) {
            // 计算要显示的pdf路径
            if (SchemeUrls.isPayEnabled()) {
                if (SimplifyUtil.checkIsGoh()) {
                    showingPdfPath = originPdfPath;
                } else {
                    showingPdfPath = logoPdfPath;
                }
            } else {
                showingPdfPath = originPdfPath;
            }
            navigationRightText.setVisibility(View.GONE);
            loadPdfInWebView(showingPdfPath);
        } else if (v.getId() == R.id.ll_container_addMark) {
            // Every action except back and the right text checks login first, so a logged-out user
            // never reaches a dialog or the VIP page.
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.checkLogin()) {
                showToast(getString(R.string.toast_login));
                VipNavigator.openLoginPage(PDFPreviewActivity.this);
                return;
            }

            // Sets the base file before the dialog opens, because the dialog's confirm handler
            // reads showingPdfPath when the user taps it.
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.checkIsGoh()) {
                // 非会员，使用添加水印后的PDF文件
                showingPdfPath = logoPdfPath;
            } else {
                // 会员，使用原始PDF文件
                showingPdfPath = originPdfPath;
            }
            // 显示添加标签Dialog
            showAddMarkDialog();
        } else if (v.getId() == R.id.ll_container_remove_logo) {
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.checkLogin()) {
                showToast(getString(R.string.toast_login));
                VipNavigator.openLoginPage(PDFPreviewActivity.this);
                return;
            }

            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.checkIsGoh()) {
                // 如果未开通会员，跳转到开通会员页面
                VipNavigator.openVipLink(PDFPreviewActivity.this, "");
            } else {
                // 如果已开通会员，显示原始PDF文件
                showingPdfPath = originPdfPath;
                // Hides the right text too, since the marked copy is no longer the one shown.
                navigationRightText.setVisibility(View.GONE);
                loadPdfInWebView(showingPdfPath);
            }

        } else if (v.getId() == R.id.ll_container_share) {
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.checkLogin()) {
                showToast(getString(R.string.toast_login));
                VipNavigator.openLoginPage(PDFPreviewActivity.this);
                return;
            }
            // The path is captured at this moment and used by the dialog's confirm, even if the
            // display changes in between.
            showShareDialog(showingPdfPath);
        } else if (v.getId() == R.id.ll_container_save) {
            if (SchemeUrls.isPayEnabled() && !SimplifyUtil.checkLogin()) {
                showToast(getString(R.string.toast_login));
                VipNavigator.openLoginPage(PDFPreviewActivity.this);
                return;
            }
            showSaveDialog(showingPdfPath);
        }
    }

    public final void showAddMarkDialog() {
        // The dialog is built once and reused; the listener is reattached on every open and only
        // reads fields of this activity.
        if (addMarkDialog == null) {
            addMarkDialog = new AddMarkDialog(mActivity, "", null, null);
            addMarkDialog.getInputView().setMaxLines(15);
        }
        addMarkDialog.setOnDialogClickListener(new AddMarkDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                addMarkDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String content = addMarkDialog.getInputView().getTrimmedString();
                // An empty input keeps the dialog open and shows a toast, so the presenter is
                // never called with empty mark text.
                if (TextUtils.isEmpty(content)) {
                    showToast("输入不能为空");
                    return;
                }
                addMarkDialog.dismiss();
                mPresenter.showPhotoInfo(showingPdfPath, content);
            }
        });
        addMarkDialog.show();
    }

    @Override
    public void showSuccess(String newPdfPath) {
        // Ignores the path it receives and only shows the export progress dialog.
        showExportProgress();
    }

    @Override
    public void showWarning(String warningMessage) {
        // The argument is treated as a file path and handed to AdConfig.shareFile.
        AdConfig.shareFile(mActivity, new File(warningMessage));
    }

    @Override
    public void showFailure(String failureMessage) {
        // Receives the watermarked copy and remembers it in logoPdfPath. The toolbar and add-mark
        // branches use it, and onDestroy deletes it. It is then displayed at once.
        logoPdfPath = failureMessage;
        showingPdfPath = failureMessage;
        loadPdfInWebView(failureMessage);
    }

    @Override
    public void showInfo(String removeLogoPdfPath) {
        // Reveals the right text so the user can go back from this file to the base file. The path
        // is kept in noLogoPdfPath so onDestroy can delete it.
        navigationRightText.setVisibility(View.VISIBLE);
        noLogoPdfPath = removeLogoPdfPath;
        showingPdfPath = removeLogoPdfPath;
        loadPdfInWebView(removeLogoPdfPath);
    }

    @Override
    public void showLoading3() {
        // Acts only when the user is now a member: it drops back to the original and hides both
        // the right text and the remove-logo button. For non-members the current display is left
        // alone.
        if (SimplifyUtil.checkIsGoh()) {
            showingPdfPath = originPdfPath;
            navigationRightText.setVisibility(View.GONE);
            loadPdfInWebView(showingPdfPath);
            llRemoveLogoContainer.setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示导出对话框（用于保存操作）
     * @param outputPdfPath 保存的文件路径
     */
    public final void showSaveDialog(String outputPdfPath) {
        // 文件名的默认值
        String documentName = "";
        // With a document id the input starts empty, and the user must type a name because confirm
        // rejects an empty one.
        if (documentId == -1) {
            // 没有文档id时，自己生成文件名
            documentName = getString(R.string.app_name) + " " + DateUtil.switchFomatTime7(System.currentTimeMillis());
        }
        
        if (exportDialog == null) {
            exportDialog = new ExportDialog(mActivity, mActivity.getResources().getString(
                    R.string.dialog_title_export),
                    mActivity.getResources().getString(
                            R.string.dialog_content_export), null, "");
            
        }
        // Reset on every open, so text typed into a previous, cancelled dialog is replaced.
        exportDialog.getInputView().setText(documentName);
        exportDialog.setOnDialogClickListener(new ExportDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                exportDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String documentName = exportDialog.getInputView().getTrimmedString();

                if (TextUtils.isEmpty(documentName)) {
                    showToast("文件名不能为空");
                    return;
                }
                exportDialog.dismiss();
                String srcPath = PathConstants.pdfSaveDir;
                // The .pdf extension is added here, so the user types only the base name; the file
                // goes into PathConstants.pdfSaveDir.
                String fileName = documentName + ".pdf";
                mPresenter.showSavedPhoto(srcPath, fileName, outputPdfPath);
            }
        });
        exportDialog.show();
    }
    
    /**
     * 显示分享对话框
     * @param outputPdfPath 分享的文件路径
     */
    public final void showShareDialog(String outputPdfPath) {
        // 文件名的默认值
        String documentName = "";
        if (documentId == -1) {
            // 没有文档id时，自己生成文件名
            documentName = getString(R.string.app_name) + " " + DateUtil.switchFomatTime7(System.currentTimeMillis());
        }
        
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity, "", "分享文件名：", "", "");
        }
        shareDialog.getInputView().setText(documentName);

        shareDialog.setOnDialogClickListener(new ShareDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                String documentName = shareDialog.getInputView().getTrimmedString();
                if (TextUtils.isEmpty(documentName)) {
                    showToast("文件名不能为空");
                    return;
                }
                shareDialog.dismiss();
                // Unlike save, no extension is appended; the bare name and the captured path go to
                // the presenter.
                mPresenter.savePhoto(outputPdfPath, documentName);

            }
        });
        shareDialog.show();
    }
    
    /**
     * 显示导出进度对话框
     */
    public final void showExportProgress() {
        // Built on the first export and reused after that.
        if (exportProgressDialog == null) {
            exportProgressDialog = new ExportProgressDialog(mActivity, mActivity.getResources().getString(
                    R.string.dialog_content_export));
        }
        exportProgressDialog.show();
    }
    
    @Override
    public void onDestroy() {
        // 删除各种临时文件
        FileUtils.delete(originPdfPath);
        // The original path is deleted as well, so the file passed in through KEY_PATH does not
        // outlive this screen. All deletions happen before super.onDestroy.
        FileUtils.delete(noLogoPdfPath);
        FileUtils.delete(logoPdfPath);
        super.onDestroy();
    }
}
