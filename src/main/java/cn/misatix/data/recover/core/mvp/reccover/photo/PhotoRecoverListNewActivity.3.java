package cn.misatix.data.recover.core.mvp.reccover.photo;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import callback.ActivityCallback;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.adevent.ShowScanResultAdEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.reccover.photopreview.PhotoPreviewNewActivity;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;
import cn.misatix.data.recover.core.mvp.ui.common.popup.ShareWaySelecPopup;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterMultipleChoiceDatepicker;
import cn.misatix.data.recover.core.mvp.ui.datepicker.FilterSelectBean;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import app.link.AppConfigHelper;
import app.link.SchemeUrls;
import dialog.DeleteConfirmDialog;
import app.dialog.MessageDialog;
import dialog.RecoverConfirmDialog;
import app.dialog.VipMaxNumDialog;
import event.AppEventBus;
import format.TimeFormatUtils;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.ConfirmDialog;
import app.dialog2.PraisePopup;
import popup.ScanCompleteDialog;
import popup.ScanFinishDialog;
import popup.ScanPauseDialog;
import popup.ZipNameDialog;
import razerdp.basepopup.BasePopupWindow;
import select.ListSelectHelper;
import tip.ImageSelectionHelper;
import ui.SpaceViewFactory;

/**
 * 图片恢复列表页面（新版）
 * 支持筛选、删除、分享、导出等操作
 */
public class PhotoRecoverListNewActivity extends BaseServiceActivity<PhotoRecoverPresenter> implements ImageRecoverContract.ImageRecoverView, ActivityCallback, View.OnClickListener{

    // UI组件相关成员变量
    public TextView titleView;
    public RelativeLayout filterButton1;
    public FrameLayout animationContainer;
    public LinearLayout bottomToolbar;       // 筛选弹窗的锚点
    public ImageView backButton;
    public ImageView filterIcon;
    public ImageView actionIcon6;
    public ImageView actionIcon2;
    public ImageView monitorInfo2;
    public AppBarLayout appBarLayout;        // 顶部应用栏布局
    public CollapsingToolbarLayout collapsingLayout; // 可折叠工具栏布局
    public LinearLayout footerLayout;
    public RecyclerView recyclerView;        // 图片列表视图
    public TextView emptyText;
    public TextView bottomActionText;        // 图片提示弹窗的锚点
    public TextView tvCheckedCount;
    public TextView loadingTextView;
    public TextView tvDefaultCount2;
    public MarqueeView marqueeView;          // 跑马灯视图

    // 功能对话框和弹窗
    public DeleteConfirmDialog deleteDialog;    // 删除确认对话框
    public MessageDialog secondPopupHelper;     // 选中操作确认弹窗
    public RecoverConfirmDialog adGuideDialog;
    public ScanFinishDialog resultHolder;       // 扫描结果弹窗
    public ShareWaySelecPopup shareWayPopup;    // 分享方式选择弹窗
    public ZipNameDialog zipNameDialog;         // ZIP文件名输入弹窗
    public MessageDialog thirdPopupHelper;      // 重新扫描确认弹窗
    public VipMaxNumDialog adPopup;             // VIP最大数量弹窗
    public FilterMultipleChoiceDatepicker multiChoicePicker; // 多选筛选弹窗
    public ScanCompleteDialog exportGuidePopup; // 导出引导弹窗
    public PraisePopup praisePopup;             // 好评弹窗
    public FirstVipGuidePop vipGuidePop;        // VIP引导弹窗
    public ConfirmDialog confirmPopup;          // 确认弹窗
    public ScanPauseDialog adBannerPopup;
    public ImageSelectionHelper filterPopupWindow; // 图片提示弹窗

    // 数据管理和状态
    public ListSelectHelper dataManager;        // 图片数据管理器
    public ImageRecoverAnim2Adapter adapter;    // 图片列表适配器
    /**
     * Images at list positions below this value are opened as free in the preview.
     */
    public int freeExportLimit;                 // 免费导出数量
    public int selectedCount;                   // 选中图片数量

    /**
     * Sent to the preview page as "key_type".
     */
    public int currentSort = 1;              // 传递给预览页的类型
    public String actionText = "导出";        // 操作按钮文本
    public String fileName = null;           // 标题前缀
    public String scanDonePrefix = "扫描完成，共扫描到";
    public String scanHint = "如果您的照片较多，可点击右上角【筛选】按钮查找.";
    public List<FilterSelectBean> filterOptions = new ArrayList<>(); // 筛选选项列表
    public int scanedNum = 0;
    public boolean enableAdFooter = false;   // 是否启用广告页脚
    public boolean showPraiseDialog = true;  // 是否显示好评弹窗
    public String guideDialogKey = "引导弹框_照片查找列表_导出";
    public String confirmAction = "导出";     // 确认弹窗的操作类型
    /**
     * Cleared after the tip popup is first shown, so it appears at most once per activity
     * instance.
     */
    public boolean isShowBottomPopup = true;

    @Override
    public void showProgress(int watchAdFreeExportNum) {
        // The watchAdFreeExportNum argument is not used. The guide is shown with an empty hint at
        // location 4, and its titles are replaced only if the dialog exists.
        showRecoverGuide("", 4);
        if (adGuideDialog != null) {
            adGuideDialog.setTitles("剩余免费使用数量不足", "开通会员无限制使用");
        }
    }

    /**
     * 分享图片为ZIP文件
     * @param imageList 需要分享的图片列表
     */
    public final void showZipShareDialog(List<ImageInfo> imageList){
        // 生成默认ZIP文件名
        String zipName = "Zip-" + TimeFormatUtils.formatTime(System.currentTimeMillis());
        if (zipNameDialog == null){
            // 初始化文件名输入弹窗
            zipNameDialog = new ZipNameDialog(mActivity,"确定分享吗？","分享zip文件名：","取消","确定");
        }
        // The dialog is reused, so the name is reset to a fresh timestamped default on every call.
        // The listener is also replaced so that it shares the imageList of this call.
        zipNameDialog.getNameInput().setText(zipName);
        zipNameDialog.setOnDialogClickListener(new ZipNameDialog.ZipNameListener() {
            @Override
            public void onCancel() {
                // 点击取消，关闭弹窗
                PhotoRecoverListNewActivity.getAdHelper(PhotoRecoverListNewActivity.this).dismiss();
            }

            @Override
            public void onConfirm() {
                // 点击确认，验证文件名并执行分享
                String zipName = PhotoRecoverListNewActivity.getAdHelper(PhotoRecoverListNewActivity.this)
                        .getNameInput().getTrimmedString();
                // The name is trimmed first, so a whitespace-only name is rejected too. The dialog
                // stays open so the user can correct it.
                if (TextUtils.isEmpty(zipName)){
                    // 文件名为空时显示提示
                    showToast("文件名不能为空");
                }else {
                    // 关闭弹窗并执行分享操作
                    PhotoRecoverListNewActivity.getAdHelper(PhotoRecoverListNewActivity.this).dismiss();
                    ((PhotoRecoverPresenter) PhotoRecoverListNewActivity.getZipSharePresenter(PhotoRecoverListNewActivity.this))
                            .shareAsZip(imageList, zipName);
                }
            }
        });
        zipNameDialog.show();
    }

    /**
     * 图片点击事件处理
     * @param imageInfo 图片信息对象
     * @param position 图片位置
     */
    @Override
    public void onImageClick(ImageInfo imageInfo, int position) {
        // 检查预览是否加锁
        if (isPreviewLocked()) {
            showPreviewLockDialog();
            return;
        }
        // 创建额外参数Bundle，传递详情页面所需的数据
        Bundle extras = new Bundle();
        new StringBuilder().append("i:").append(position);
        // currentSort is forwarded to the preview page as its type.
        extras.putInt("key_type", currentSort);
        // The image is passed as a JSON string, so the preview page must parse it back.
        extras.putString("imageInfo", GsonUtils.toJson(imageInfo));
        // 判断图片是否为免费使用（根据免费导出数量）
        extras.putBoolean("key_is_free", position < freeExportLimit);
        // 跳转到详情页面
        startActivity(PhotoPreviewNewActivity.class, extras);
    }

    /**
     * 显示确认弹窗
     */
    public final void showConfirmPopup(){
        // 初始化确认弹窗
        if (confirmPopup == null) {
            confirmPopup = new ConfirmDialog(this);
        }
        // 根据操作类型设置弹窗标题
        switch (confirmAction){
            case "分享":
                confirmPopup.setMessage("确认分享照片吗？");
                break;
            case "删除":
                confirmPopup.setMessage("确认删除这" + selectedCount + "张照片吗？");
                break;
            case "导出":
                confirmPopup.setMessage("确认导出选中照片吗？");
                break;
            default:
                break;
        }
        // 设置操作按钮文本
        confirmPopup.setButtonText(confirmAction);
        confirmPopup.setOnColseListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                // 左侧按钮点击处理逻辑
                ExportConfigNewBean exportConfig = AppConfigHelper.getExportConfig();
                // The data helper is shown only when all of these hold: the new export config is
                // active, the guide popup is off, close-click guidance is 1, payment is enabled
                // and recovery is not free.
                if (SimplifyUtil.isNewExportConfig() && exportConfig != null && exportConfig.getGuide_popup_show() == 0 && exportConfig.getAd_guidePopup_closeClick() == 1) {
                    if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                        if (PhotoRecoverListNewActivity.getDataHelper(PhotoRecoverListNewActivity.this) != null){
                            PhotoRecoverListNewActivity.getDataHelper(PhotoRecoverListNewActivity.this).show();
                        }
                    }
                }

            }

            @Override
            public void onRightClick() {
                VipGuideConfigBean vipGuideConfigBean = AppConfigHelper.getVipGuideConfig(3);
                // 右侧按钮点击处理逻辑，确认操作
                if (vipGuideConfigBean != null && vipGuideConfigBean.getIs_show() == 1){
                    PhotoRecoverListNewActivity.showCountdownFor(PhotoRecoverListNewActivity.this, vipGuideConfigBean.getText(), vipGuideConfigBean.getCountdown());
                }else {
                    String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        confirmPopup.show();
    }

    /**
     * 刷新图片数量显示
     */
    @Override
    public void hideLoading() {
        // Both labels show the adapter's total item count.
        tvDefaultCount2.setText("" + adapter.getData().size());
        tvCheckedCount.setText("" + adapter.getData().size());
    }

    /**
     * 显示图片提示弹窗（只显示一次）
     */
    public final void showImageDropDown(){
        // Showing a popup window on a destroyed activity fails, so this exits before anything is
        // created.
        if (isDestroyed()) {
            return;
        }
        try {
            // 初始化提示弹窗
            if (filterPopupWindow == null) {
                filterPopupWindow = new ImageSelectionHelper(this,"图片");
            }
            // 显示弹窗在指定视图下方
            if (isShowBottomPopup){
                // The negative offset pulls the popup 10dp up, over the anchor. The flag is
                // cleared only after the show call returns, so a thrown exception leaves it set
                // and the tip can be tried again.
                filterPopupWindow.showAsDropDown(bottomActionText, 0, -SizeUtils.dp2px(10.0F));
                isShowBottomPopup = false;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示筛选选项弹窗
     */
    public final void showFilterPopup(){
        // 初始化多选筛选弹窗
        if (multiChoicePicker == null){
            // 创建筛选选择器
            multiChoicePicker = new FilterMultipleChoiceDatepicker(this, filterOptions, new FilterMultipleChoiceDatepicker.FilterSelectListener() {
                @Override
                public void onFilterApplied(List<FilterSelectBean> filterList) {
                    // 处理筛选条件应用结果
                    for (FilterSelectBean filter : filterList) {
                        // Each known filter id overwrites exactly one flag with that filter's
                        // selected state. Unknown ids are ignored and leave every flag as it was.
                        switch (filter.getFilterId()) {
                            case 2021051:
                                PhotoRecoverListNewActivity.setScanDone(PhotoRecoverListNewActivity.this, filter.isSelected());
                                break;
                            case 2021052:
                                PhotoRecoverListNewActivity.setStopped(PhotoRecoverListNewActivity.this, filter.isSelected());
                                break;
                            case 2021053:
                                PhotoRecoverListNewActivity.setSelectingAll(PhotoRecoverListNewActivity.this, filter.isSelected());
                                break;
                            case 2021054:
                                PhotoRecoverListNewActivity.setShowingDialog(PhotoRecoverListNewActivity.this, filter.isSelected());
                                break;
                            case 2021055:
                                PhotoRecoverListNewActivity.setBackPressed(PhotoRecoverListNewActivity.this, filter.isSelected());
                                break;
                            case 2021056:
                                PhotoRecoverListNewActivity.setResumed(PhotoRecoverListNewActivity.this, filter.isSelected());
                                break;
                            default:
                                break;
                        }
                    }

                    PhotoRecoverListNewActivity activity = PhotoRecoverListNewActivity.this;
                    // The six flags persist between applications, so this is true if any flag is
                    // set, including flags not named in the current filterList.
                    boolean checkBottom = PhotoRecoverListNewActivity.isScanDone(activity)
                            || PhotoRecoverListNewActivity.isStopped(activity)
                            || PhotoRecoverListNewActivity.isSelectingAll(activity)
                            || PhotoRecoverListNewActivity.isShowingDialog(activity)
                            || PhotoRecoverListNewActivity.isBackPressed(activity)
                            || PhotoRecoverListNewActivity.isResumed(activity);
                    // 应用筛选文字颜色
                    PhotoRecoverListNewActivity.applyTextColorFor(activity, PhotoRecoverListNewActivity.getHintText(activity), checkBottom);
                    // 处理筛选状态变化
                    PhotoRecoverListNewActivity.handleScanChanged(activity);

                }

                @Override
                public void onFilterItemChanged(FilterSelectBean filter, int position) {
                    // 多选模式，位置信息不需要处理
                }

                @Override
                public void dismiss() {
                    // 弹窗关闭时的处理
                }
            });

            // 设置弹窗消失监听器
            multiChoicePicker.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

        // 设置弹窗在底部显示
        multiChoicePicker.setPopupGravity(Gravity.BOTTOM);

        // 如果弹窗已显示则关闭，否则显示
        if (multiChoicePicker.isShowing()) {
            multiChoicePicker.dismiss();
        } else {
            multiChoicePicker.F0(true);
            multiChoicePicker.B1(true);
            // 以底部工具栏为锚点显示弹窗
            multiChoicePicker.showPopupWindow(bottomToolbar);
        }
    }

    /**
     * 文件选择状态变化回调
     * @param bean 文件选择结果对象
     * @param position 文件位置
     */
    @Override
    public void onFileSelected(FileSelectBean bean, int position) {
        // 将当前列表交给 presenter 处理
        mPresenter.saveSelectedImages(adapter.getData());
    }

    /**
     * 显示VIP引导弹窗
     */
    public final void showFirstVipGuide(){
        // 初始化VIP引导弹窗
        if (vipGuidePop == null){
            vipGuidePop = new FirstVipGuidePop(this);
        }
        // The close listener is replaced on every call because the popup is reused.
        vipGuidePop.setOnColseListener(new FirstVipGuidePop.OnCloseListener() {
            @Override
            public void onClose() {

            }
        });
        vipGuidePop.showPopupWindow();
    }


    /**
     * 显示删除确认弹窗
     */
    public final void showDeleteDialog(List<ImageInfo> imageList){
        String content = "确认删除这" + selectedCount + "张照片吗？";
        // 初始化删除确认对话框
        if (deleteDialog == null){
            deleteDialog = new DeleteConfirmDialog(mActivity, content, "取消", "确认");
        }
        // The dialog is created only once with the first count, so the message must be refreshed
        // with the current selectedCount each time.
        deleteDialog.setContent(content);


        // The listener is replaced on every call so that confirming deletes the list passed in
        // this time, not an earlier one.
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // 点击取消，关闭弹窗
                PhotoRecoverListNewActivity.getShareHelper(PhotoRecoverListNewActivity.this).dismiss();
            }

            @Override
            public void onRightClick() {
                // 点击确认，关闭弹窗并执行删除操作
                PhotoRecoverListNewActivity.getShareHelper(PhotoRecoverListNewActivity.this).dismiss();
                ((PhotoRecoverPresenter) PhotoRecoverListNewActivity.getDeletePresenter(PhotoRecoverListNewActivity.this))
                        .deleteImages(imageList);
            }
        });
        deleteDialog.show();
    }

    /**
     * 显示选中确认弹窗
     */
    public final void showSelectDialog(List<ImageInfo> imageList){
        String content = "确认" + actionText + "选中照片吗？";
        if (secondPopupHelper == null){
            secondPopupHelper = new MessageDialog(mActivity, content, "取消", "确认");
        }
        secondPopupHelper.setContent(content);
        secondPopupHelper.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                // 点击取消，关闭弹窗
                PhotoRecoverListNewActivity.getSecondPopupHelper(PhotoRecoverListNewActivity.this).dismiss();
            }

            @Override
            public void onRightClick() {
                // 点击确认，关闭弹窗并执行选中操作
                PhotoRecoverListNewActivity.getSecondPopupHelper(PhotoRecoverListNewActivity.this).dismiss();
                ((PhotoRecoverPresenter) PhotoRecoverListNewActivity.getSelectActionPresenter(PhotoRecoverListNewActivity.this))
                        .shareImages(imageList, PhotoRecoverListNewActivity.getCurrentSort(PhotoRecoverListNewActivity.this));
            }
        });
        secondPopupHelper.show();
    }

    /**
     * 请求删除选中图片时弹出确认框
     * @param selectList 选中的图片列表
     */
    @Override
    public void showFilteredImages(List<ImageInfo> selectList) {
        showDeleteDialog(selectList);
    }

    /**
     * 显示广告弹窗
     * @param content 弹窗内容
     */
    public final void showAdPopup(String content){
        if (adPopup == null){
            adPopup = new VipMaxNumDialog(this);
            // 设置回调和广告位置
            adPopup.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    // Only the two video ad types show the loading dialog. The empty default and
                    // any other stored type do nothing.
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                        // 视频广告时显示5秒加载框
                        showLoadingDialog();
                        // The no-argument Handler binds to the calling thread's Looper, so this
                        // must run on a looper thread such as the main thread. The loading dialog
                        // closes after a fixed 5 seconds regardless of the ad.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        }, 5000L);
                    }
                }

                @Override
                public void onDismissRequest() {
                    // 打开引导链接
                    String url = SchemeUrls.getVipComboUrl(guideDialogKey);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }

                @Override
                public void cancel() {
                    // 取消回调，无需处理
                }
            }, "recover_photo");
        }
        adPopup.setContent(content);
        adPopup.show();
    }

    /**
     * 显示好评弹窗
     * @param fileName 关闭后传给广告弹窗的文本
     * @param tag 关闭后传给广告弹窗的位置
     */
    public final void showPraisePopup(String fileName,int tag){
        // 初始化好评弹窗
        if (praisePopup == null) {
            praisePopup = new PraisePopup(this);
        }
        // 设置好评配置和监听器
        praisePopup.setPraiseConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praisePopup.setPraiseListener(new PraisePopup.PraiseListener() {
            @Override
            public void onExperienceClick() {
                // 体验会员点击处理
                setClickExperienceVip(true);
            }

            @Override
            public void onCloseClick() {
                // 关闭点击处理，显示广告弹窗
                showPraiseDialog = false;
                PhotoRecoverListNewActivity.showAdDialogFor(PhotoRecoverListNewActivity.this, fileName, tag);
            }
        });
        // 记录用户已查看过好评弹窗
        SPCommonUtil.set("is_show_praise", 1);
        praisePopup.show();
    }

    /**
     * 在列表头部插入一张图片
     * @param imageInfo 图片信息对象
     */
    @Override
    public void showImageDetail(ImageInfo imageInfo) {
        // 将图片添加到数据头部
        dataManager.getItems().add(0,imageInfo);
        // 更新前4个位置的图片
        for (int i = 0; i <4; i++){
            // 刷新UI
            adapter.notifyItemChanged(i);
        }
        // 滚动到顶部
        recyclerView.C1(0);
    }


    public final void showRescanDialog(){
        if (thirdPopupHelper == null){
            thirdPopupHelper = new MessageDialog(mActivity, "您确认重新扫描吗？", "取消", "确认");
        }
        thirdPopupHelper.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                PhotoRecoverListNewActivity.getThirdPopupHelper(PhotoRecoverListNewActivity.this).dismiss();
            }

            @Override
            public void onRightClick() {
                // The dialog is closed before the selection is refreshed.
                PhotoRecoverListNewActivity.getThirdPopupHelper(PhotoRecoverListNewActivity.this).dismiss();
                PhotoRecoverListNewActivity.refreshSelection(PhotoRecoverListNewActivity.this);

            }
        });
        thirdPopupHelper.show();
    }


    /**
     * 显示导出引导弹窗
     */
    public final void showExportGuide(String clickPostion){
        // 初始化导出引导弹窗
        if (exportGuidePopup == null) {
            // The dialog is created once; the count and click position are refreshed on every
            // call.
            exportGuidePopup = new ScanCompleteDialog(this, "recover_photo");
        }
        exportGuidePopup.setCount(scanedNum);
        exportGuidePopup.setClickPosition(clickPostion);
        exportGuidePopup.setListener(new ScanCompleteDialog.ScanCompleteListener() {
            @Override
            public void onComplete() {
                PhotoRecoverListNewActivity.resetScanCompletedState(PhotoRecoverListNewActivity.this);
            }
        });
        exportGuidePopup.show();
        // The pause dialog is closed once the export guide is showing.
        if (adBannerPopup != null){
            adBannerPopup.dismiss();
        }
        if (adBannerPopup != null) {
            adBannerPopup.dismiss();
        }
    }

    /**
     * 显示扫描完成结果
     */
    public final void showScanResult(){
        if (marqueeView != null){
            marqueeView.setVisibility(View.GONE);
        }
        if (adBannerPopup != null){
            adBannerPopup.dismiss();
        }
        changStatusDark(true);
        // Reserves 200dp of blank space below the last row. It is added on every call.
        adapter.addFooterView(SpaceViewFactory.createSpacer(this, SizeUtils.dp2px(200.0F)));
        if (enableAdFooter){
            addAdFooter();
        }else {
            // On supported builds, the result is reported through an event instead of the local
            // dialog.
            if (SchemeUrls.isAdvancedFeatureSupported()) {
                int size = adapter.getData().size();
                new StringBuilder().append("size:").append(size);
                if (getPackageName().equals("cn.zhixiaohui.phone.recovery")){

                    // For this package name the event carries its own fixed title and a content
                    // line built from the count.
                    AppEventBus.getInstance().post(new ShowScanResultAdEvent(14, "扫描完成", this, "共扫描到" + size + "张照片"));

                }else {
                    AppEventBus.getInstance().post(new ShowScanResultAdEvent(14, scanDonePrefix + size + "张照片", this, scanHint));
                }
            } else {
                // The dialog is built once and reused. It can be cancelled with back, but not by
                // touching outside it.
                if (resultHolder == null){
                    resultHolder = new ScanFinishDialog(this);
                    resultHolder.setCancelable(true);
                }
                int size = adapter.getData().size();
                // The title label is updated only when a fileName prefix is set, e.g.
                // "Photos(12)".
                if (!TextUtils.isEmpty(fileName)) {
                    emptyText.setText(fileName + "(" + size + ")");
                }
                String title = scanDonePrefix + size + "张照片";
                resultHolder.setTitle(title);
                resultHolder.setContent(scanHint);

                // Package-specific wording replaces the default title and content set just above.
                if (getPackageName().equals("com.zlj.picture.recover.restore.master")){
                    title = "扫描完成";
                    resultHolder.setTitle(title);
                    resultHolder.setContent(scanDonePrefix + size + "张照片");
                }
                if (getPackageName().equals("cn.zhixiaohui.phone.recovery")){
                    title = "扫描完成\n共扫描到" + size + "张照片";
                    resultHolder.setTitle(title);
                    resultHolder.setContent("");
                }
                resultHolder.setCanceledOnTouchOutside(false);
                resultHolder.show();
            }

        }
    }

    /**
     * 显示分享方式选择弹窗
     * @param imageList 图片列表
     */
    public final void showShareWayPopup(List<ImageInfo> imageList){
        // A null or empty list stops here with a toast and never opens the popup.
        if (ListUtils.isNullOrEmpty(imageList)){
            showToast("请先选择需要分享的图片");
            return;
        }
        // 初始化分享方式选择弹窗
        if (shareWayPopup == null) {
            shareWayPopup = new ShareWaySelecPopup(mActivity);
            // 设置弹窗在底部显示
            shareWayPopup.setPopupGravity(Gravity.BOTTOM);
        }

        int size = imageList.size();
        String total = "（含图片"+ size + "张）";
        // 设置分享信息
        shareWayPopup.updateShareInfo(true, true, total, "(最大支持9张，多张以ZIP压缩包分享更清晰)");
        // 设置分享方式监听器
        shareWayPopup.setOnShareWaySelecClickListener(new ShareWaySelecPopup.ShareWayListener() {
            @Override
            public void onJpgShare() {
                // The size is captured when the popup opens. JPG sharing refuses more than 9
                // images, while ZIP sharing has no limit here.
                if (size > 9){
                    showToast("最大支持9张，建议使用zip方式分享");
                }else {
                    // JPG分享
                    ((PhotoRecoverPresenter) PhotoRecoverListNewActivity.getJpgSharePresenter(PhotoRecoverListNewActivity.this))
                            .shareAsJpg(imageList);
                }
            }

            @Override
            public void onZipShare() {
                // ZIP分享
                PhotoRecoverListNewActivity.bindImageList(PhotoRecoverListNewActivity.this, imageList);
            }
        });
        shareWayPopup.showPopupWindow();
    }

    @Override
    public void showRecoverGuideHint(String hint, int adLocation) {
        showRecoverGuide(hint, adLocation);
    }
}
