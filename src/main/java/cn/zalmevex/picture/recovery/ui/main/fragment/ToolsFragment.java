/*
 * Shows a tools home screen whose layout variant comes from stored page settings, and routes taps
 * on recovery, image-tool and manager tiles to other activities. initView reads the settings,
 * shows or hides sections and sets titles, then asks the presenter to load data and sets up the
 * customer service entry. Taps enter onViewClicked. Image tools open directly, the manager tile
 * goes to handleToolClick, and every other tile is handed to the presenter. The view callback
 * onToolClicked checks folder access first. While a permission dialog or the folder picker is
 * open, pendingView holds the tapped tile, and handleToolClick replays it afterwards.
 */
package cn.zalmevex.picture.recovery.ui.main.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.link.AppConfigHelper;

import app.adapter.UserRecordAdapter;
import app.core.EventBus;
import app.dialog.PermissionDialog;
import app.home.HomeContract;
import app.home.HomePresenter;
import app.recover.scan.FileHelper;
import app.recover.scan.RecoverPageLauncher;

import cn.zalmevex.picture.recovery.R;
import cn.zalmevex.picture.recovery.ui.manager.mvp.home_pic_m.PicManagerActivity;
import cn.zalmevex.picture.recovery.ui.other.PicScanCreateYzmActivity;
import cn.misatix.app.general.module.mvp.marqueeview.MarqueeView;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.business.base.mvp.service.CustomerServiceActivity;
import cn.misatix.data.http.core.bean.main.GetAdBean;
import cn.misatix.data.http.core.bean.main.StatusBarIconEvent;
import cn.misatix.data.http.core.bean.other.CheckStandardBean;
import cn.misatix.data.http.core.bean.other.UserOperationRecordBean;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyUtil;

import listener.ViewClickListener;

import util.FileOpenUtil;

import base.BaseFragment;

import java.util.List;

/**
 * Acts as the presenter's HomeView. Only the marquee, customer service and tool-click callbacks do
 * anything here; the other view callbacks are empty.
 */
public class ToolsFragment extends BaseFragment<HomePresenter> implements HomeContract.HomeView {

    @BindView(R.id.ll_marqueeView)
    public LinearLayout llMarqueeView;
    @BindView(R.id.tv_title_pic_video)
    public TextView tvTitlePicVideo;
    @BindView(R.id.tv_title_audio_doucment)
    public TextView tvTitleAudioDoucment;
    @BindView(R.id.ll_container_audio_doucment)
    public LinearLayout llContainerAudioDoucment;
    @BindView(R.id.tv_btn_animation)
    public TextView tvBtnAnimation;
    @BindView(R.id.ll_container_top_animation)
    public LinearLayout llContainerTopAnimation;
    @BindView(R.id.tv_title_dispose)
    public TextView tvTitleDispose;
    @BindView(R.id.ll_container_dispose)
    public LinearLayout llContainerDispose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_banner)
    public LinearLayout llBanner;
    @BindView(R.id.rl_title_4)
    public RelativeLayout rlTitle4;
    @BindView(R.id.tv_title_4)
    public TextView tvTitle4;
    @BindView(R.id.mqv_purchaseHistory)
    public MarqueeView marqueeView;
    @BindView(R.id.ll_service)
    public LinearLayout ll_service;

    /**
     * Assigned in initView and passed to every RecoverPageLauncher call, so those launches need
     * initView to have run first.
     */
    public BaseActivity activity;
    public UserRecordAdapter marqueeAdapter;
    /**
     * Derived in initView from pageStatus: status 1 gives 0, any other status gives 1. The value
     * is forwarded to every recovery launcher.
     */
    public int sourceType = 1;
    /**
     * This default is overwritten by the stored button text in initView. That text becomes the
     * titles and the core-entry label for several page styles.
     */
    public String buttonText = "照片查找";//按钮名称
    /**
     * Selects the layout variant in initView: 1, 2, 3 or 4, 5 or 8, or any other value.
     */
    public int pageStatus = 1;
    /**
     * Read once in initView and passed unchanged as the detail-page status to every recovery
     * launcher.
     */
    public int recoverDetailStatus;
    /**
     * Remembers the tile tapped while folder access was missing. The dialog buttons and the folder
     * picker result both replay this tile.
     */
    public View pendingView; // 待处理的点击事件
    public PermissionDialog permissionDialog;
    /**
     * Request code for the folder picker; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int REQUEST_CODE_PERMISSION = 1001;

    public ToolsFragment() {

    }
    public static ToolsFragment newInstance() {
        return new ToolsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool_new;
    }

    @Override
    public void initView() {
        // The cast throws if the host activity is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        recoverDetailStatus = SimplifyUtil.getRecoverDetailPagestatus();
        pageStatus = SimplifyUtil.getPageStatus();
        buttonText = SimplifyUtil.getButtonText();
        // Example: a stored page status of 2 gives sourceType 1, while status 1 gives 0.
        sourceType = pageStatus == 1 ? 0 : 1;
        // Style 1 is the only branch that shows the dispose section, and it uses fixed titles
        // instead of buttonText.
        if (pageStatus == 1) {
            //首页样式 1：
            llContainerDispose.setVisibility(View.VISIBLE);
            tvTitleDispose.setVisibility(View.VISIBLE);
            tvTitlePicVideo.setText("照片/视频查找");
            tvTitleAudioDoucment.setText("音频/文档查找");
            tvTitle.setText(getString(R.string.app_name));
            tvBtnAnimation.setText("照片导出");

        } else if (pageStatus == 2) {
            //首页样式 2
            llContainerDispose.setVisibility(View.GONE);
            tvTitleDispose.setVisibility(View.GONE);
            tvTitlePicVideo.setText("照片/视频深度查找");
            tvTitleAudioDoucment.setText("音频/文档深度查找");
            tvTitle.setText(buttonText);
            tvBtnAnimation.setText(buttonText);
        } else {
            // Styles 3 and 4 keep the top entry but hide both the audio/document section and the
            // dispose section. Titles keep their layout defaults.
            if (pageStatus == 3 || pageStatus == 4) {
                //首页样式 3 或 4
                tvTitleDispose.setVisibility(View.GONE);
                llContainerDispose.setVisibility(View.GONE);
                tvTitleAudioDoucment.setVisibility(View.GONE);
                llContainerAudioDoucment.setVisibility(View.GONE);
            } else {
                // Styles 5 and 8 replace the top animation block with the title-4 bar and the
                // banner. The banner is wired to the same core photo entry as the main buttons.
                if (pageStatus == 5 || pageStatus == 8) {
                    //首页样式 5 或 8
                    rlTitle4.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle4.setText(buttonText);
                    llContainerTopAnimation.setVisibility(View.GONE);
                    llBanner.setVisibility(View.VISIBLE);

                    tvTitleDispose.setVisibility(View.GONE);
                    llContainerDispose.setVisibility(View.GONE);
                    tvTitleAudioDoucment.setVisibility(View.GONE);
                    llContainerAudioDoucment.setVisibility(View.GONE);

                } else {
                    //其他样式
                    llContainerTopAnimation.setVisibility(View.GONE);
                    rlTitle4.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle4.setText(buttonText);
                    llContainerDispose.setVisibility(View.GONE);
                    tvTitleDispose.setVisibility(View.GONE);
                    tvTitlePicVideo.setText("照片/视频查找");
                    tvTitleAudioDoucment.setText("音频/文档查找");
                    tvTitle.setText(buttonText);
                    tvBtnAnimation.setText(buttonText);
                }

            }
        }
        // Runs only after the layout is configured, so presenter callbacks such as
        // showUserOperationRecords find views already in their final state.
        presenter.loadData();
        initCustomerService();
    }

    @Override
    public void initPresenter() {
        // Creates the presenter only once, so repeated calls keep the existing instance.
        if (presenter == null) {
            presenter = new HomePresenter();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. It posts a status bar icon event with
        // false so the bar matches this page.
        if (!hidden) {
            EventBus.getInstance().post(new StatusBarIconEvent(false));
        }
    }

    @OnClick({R.id.fl_pic_rec, // 照片大全
            R.id.btn_pic_rec, // 照片大全
            R.id.ll_banner,
            R.id.ll_container_pic_album, // 相册照片
            R.id.ll_container_pic_wx, // 微信照片
            R.id.ll_container_pic_qq, // QQ照片
            R.id.ll_container_pic_other, // 其他照片
            R.id.ll_container_v_ablum, // 相册视频
            R.id.ll_container_v_wx, // 微信视频
            R.id.ll_container_v_qq, // QQ视频
            R.id.ll_container_v_other, // 其他视频
            R.id.ll_container_audio_wx, // 微信音频
            R.id.ll_container_audio_qq, // QQ音频
            R.id.ll_container_audio_record, // 录音机音频
            R.id.ll_container_audio_other, // 其他音频
            R.id.ll_container_document_wx, // 微信文档
            R.id.ll_container_document_qq, // QQ 文档
            R.id.ll_container_document_dd, // 钉钉文档
            R.id.ll_container_document_other, // 其他文档
            R.id.ll_container_pic_repair, // 智能修复
            R.id.ll_container_pic_addcolor, // 智能上色
            R.id.ll_container_pic_scan, // 照片扫描
            R.id.ll_container_pic_hd_face, // 高清人脸
            R.id.ll_container_pic_manager, // 照片管理
    })


    public void onViewClicked(View vID) {
        // Debounces taps: a second tap within the fast-click window is dropped before any routing
        // happens.
        if (isFastClick()) {
            return;
        }
        // The four image tools open the same activity and are told apart only by key_type: 0 for
        // scan, 1 for repair, 2 for colouring and 10 for face enhancement. None of them go through
        // the folder-access check.
        switch (vID.getId()) {
            case R.id.ll_container_pic_scan:
                Bundle bundle = new Bundle();
                bundle.putInt("key_type", 0);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            case R.id.ll_container_pic_hd_face:
                bundle = new Bundle();
                bundle.putInt("key_type", 10);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            case R.id.ll_container_pic_addcolor:
                bundle = new Bundle();
                bundle.putInt("key_type", 2);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            case R.id.ll_container_pic_repair:
                bundle = new Bundle();
                bundle.putInt("key_type", 1);
                openActivity(PicScanCreateYzmActivity.class, bundle);
                break;
            // The manager tile opens directly and skips the presenter.
            case R.id.ll_container_pic_manager:
                handleToolClick(vID);
                break;
            // All recovery tiles and the core entries go to the presenter instead of opening a
            // page here.
            default:
                presenter.handleClick(vID);
                break;
        }
    }

    @Override
    public void onToolClicked(View vID) {
        // The manager tile never needs folder access. Every other tile is gated only when
        // FileOpenUtil reports that folder access is required.
        if (vID.getId() != R.id.ll_container_pic_manager) {
            if (FileOpenUtil.isFolderAccessRequired()) {
                checkPermissionAndHandle(vID);
            } else {
                handleToolClick(vID);
            }
        } else {
            handleToolClick(vID);
        }
    }

    /**
     * 检查权限并处理点击事件
     */
    public final void checkPermissionAndHandle(View view) {
        // If access is already granted, the tile runs at once. Otherwise it is stored in
        // pendingView so it can be replayed after the dialog or the picker.
        if (FileHelper.hasFolderAccess(getActivity())) {
            handleToolClick(view);
        } else {
            // 记录待处理的点击事件
            pendingView = view;
            showPermissionDialog();
        }
    }

    /**
     * 显示权限弹窗
     */
    public final void showPermissionDialog() {
        // Both early exits run the pending tile without showing the dialog, so on such devices the
        // tap still proceeds without a folder grant.
        if (FileOpenUtil.canSkipAccessDialog()) {
            handleToolClick(pendingView);
            return;
        }
        if (!FileOpenUtil.isAccessDialogSupported()) {
            handleToolClick(pendingView);
            return;
        }
        // The dialog is built once and then reused. Its callbacks read pendingView when a button
        // is pressed, so they always act on the most recent tap.
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(getActivity(), new PermissionDialog.PermissionCallback() {
                @Override
                public void onLeftClick() {
                    // The left button dismisses the dialog and continues without a folder grant.
                    permissionDialog.dismiss2();
                    // 执行待处理的点击事件
                    handleToolClick(pendingView);
                }

                @Override
                public void onRightClick() {
                    // 使用FileHelper启动文件夹选择器
                    FileHelper.requestFolderAccess(getActivity(), REQUEST_CODE_PERMISSION);
                }
            });
        }
        permissionDialog.show();
    }

    /**
     * 处理工具点击事件
     */
    public final void handleToolClick(View view) {
        // Maps each recovery tile to its launcher and passes a fixed label plus the
        // recoverDetailStatus and sourceType set in initView. An id with no case does nothing.
        switch (view.getId()) {
            case R.id.ll_container_pic_wx: // 微信图片
                RecoverPageLauncher.openPhotoWeChat(activity, recoverDetailStatus, "微信照片", sourceType);
                break;
            case R.id.ll_container_pic_qq: // QQ图片
                RecoverPageLauncher.openPhotoQq(activity, recoverDetailStatus, "QQ照片", sourceType);
                break;
            case R.id.ll_container_pic_album: // 相册图片
                RecoverPageLauncher.openPhotoSystemApp(activity, recoverDetailStatus, "相册照片", sourceType);
                break;
            case R.id.ll_container_pic_other: // 其他图片
                RecoverPageLauncher.openPhotoOther(activity, recoverDetailStatus, "其他照片", sourceType);
                break;
            case R.id.ll_container_v_wx: // 微信视频
                RecoverPageLauncher.openVideoWeChat(activity, recoverDetailStatus, "微信视频", sourceType);
                break;
            case R.id.ll_container_v_qq: // QQ视频
                RecoverPageLauncher.openVideoQq(activity, recoverDetailStatus, "QQ视频", sourceType);
                break;
            case R.id.ll_container_v_ablum: // 相册视频
                RecoverPageLauncher.openVideoSystemApp(activity, recoverDetailStatus, "相册视频", sourceType);
                break;
            case R.id.ll_container_v_other: // 其他视频
                RecoverPageLauncher.openVideoOther(activity, recoverDetailStatus, "其他视频", sourceType);
                break;
            case R.id.ll_container_audio_other: // 其他音频
                RecoverPageLauncher.openAudioOther(activity, recoverDetailStatus, "其他音频", sourceType);
                break;
            case R.id.ll_container_audio_wx: // 微信音频
                RecoverPageLauncher.openAudioWeChat(activity, recoverDetailStatus, "微信音频", sourceType);
                break;
            case R.id.ll_container_audio_qq: // QQ音频
                RecoverPageLauncher.openAudioQq(activity, recoverDetailStatus, "QQ音频", sourceType);
                break;
            case R.id.ll_container_audio_record: // 录音机音频
                RecoverPageLauncher.openAudioSystemApp(activity, recoverDetailStatus, "录音机音频", sourceType);
                break;
            case R.id.ll_container_document_dd: // 钉钉文档
                RecoverPageLauncher.openDocDingTalk(activity, recoverDetailStatus, "钉钉文档", sourceType);
                break;
            case R.id.ll_container_document_qq: // QQ 文档
                RecoverPageLauncher.openDocQq(activity, recoverDetailStatus, "QQ文档", sourceType);
                break;
            case R.id.ll_container_document_wx: // 微信文档
                RecoverPageLauncher.openDocWeChat(activity, recoverDetailStatus, "微信文档", sourceType);
                break;
            case R.id.ll_container_document_other: // 其他文档
                RecoverPageLauncher.openDocOther(activity, recoverDetailStatus, "其他文档", sourceType);
                break;
            case R.id.fl_pic_rec:
            case R.id.btn_pic_rec:
            case R.id.ll_banner:
                // These three ids share the core photo entry. The label is the current text of
                // tvBtnAnimation: "照片导出" for style 1, buttonText for style 2 and other styles, and
                // the layout text for styles 3 through 8. The last argument tags the tools-tab
                // core entry.
                RecoverPageLauncher.openPhotoAllFrom(activity, recoverDetailStatus, tvBtnAnimation.getText().toString(), sourceType, "工具tab核心入口");
                break;
            case R.id.ll_container_pic_manager:
                openActivity(PicManagerActivity.class);
                break;
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, for example after the picker is cancelled, returns early and does not
        // replay the pending tile.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_PERMISSION) {
            Uri uri = data.getData();
            if (uri != null && pendingView != null) {
                // 持久化权限
                final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(uri, takeFlags);
                // 执行待处理的点击事件
                if (pendingView != null) {
                    handleToolClick(pendingView);
                }
            }
        }
    }

    @Override
    public void initCustomerService() {
        // The entry is shown only when config slot 4 enables it. The same slot supplies the text
        // passed to the customer service screen on tap.
        ll_service.setVisibility(AppConfigHelper.isCustomerServiceShown(4) ? View.VISIBLE : View.GONE);
        ll_service.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View vID) {
                // Opens the customer service screen with two ID arguments and the show text from
                // config entry 4.
                openActivity(CustomerServiceActivity.class,
                        CustomerServiceActivity.createArguments("YOUR_WECHAT_APP_ID", "YOUR_WECOM_CORP_ID", AppConfigHelper.getCustomerServiceEntry(4).getShow_text()));
            }
        });

    }

    @Override
    public void showUserOperationRecords(List<UserOperationRecordBean> list) {
        // A null or empty list hides the marquee row. A non-empty list builds a new adapter on
        // every call and restarts scrolling.
        if (!ListUtils.isNullOrEmpty(list)) {
            llMarqueeView.setVisibility(View.VISIBLE);
            marqueeAdapter = new UserRecordAdapter(list);
            //设置适配器
            marqueeView.setAdapter(marqueeAdapter);
            //开始滚动
            marqueeView.start();
        } else {
            llMarqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetView() {

    }

    @Override
    public void showCheckStandard(CheckStandardBean checkStandardBean) {

    }

    @Override
    public void handleCheckStandard(CheckStandardBean checkStandard) {

    }

    @Override
    public void showTypeTip(Context context, int typeData) {

    }

    @Override
    public void hideAds() {

    }

    @Override
    public void onItemClick(View view) {

    }

    @Override
    public void showTime(long status) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showAds(List<GetAdBean> homeBean) {

    }

}
