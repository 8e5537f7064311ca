/*
 * Drives a search overlay over an audio, document or archive file list. It binds its views from
 * the host activity, copies the caller's list into allList once, and rebuilds resultList from it
 * on every text change. When updateBottomBar is given a positive selected count, the header
 * switches into multi-select mode and a bottom bar appears for recover or export, share and
 * delete. Export and share first pass login and payment checks, which may open a login link or VIP
 * dialogs, before the list goes to FileListPresenter or a ShareFileEvent is posted. If the
 * constructor gets a null activity or presenter, no view is bound and showSearch returns at once.
 */
package recover.search;

import config.FileFilterConfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.helper.BoldToast;

import app.link.SchemeUrls;

import app.core.EventBus;

import app.preview.FileListPresenter;

import base.BasePresenter;

import app.dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;

import app.dialog2.AudioPlayerDialog;

import callback.ActivityCallback;

import recover.R;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSearchAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xw.repo.XEditText;

import io.reactivex.disposables.Disposable;

import util.FileOpenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the adapter's delegate and as the click listener for every header, footer and backdrop
 * control, so all user interaction passes through this one object.
 */
public class FileSearchView implements ActivityCallback, View.OnClickListener {
    public static final String KEY_FILE_TYPE = "key_file_type";
    /**
     * Values of fileType that choose the labels, the analytics tag and the tap behaviour; TYPE_ZIP
     * has no case in onItemClick, so tapping an archive row does nothing.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_DOC = 2;
    public static final int TYPE_ZIP = 3;
    public static final int CLICK_INTERVAL = 300;
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ALL_LIST = "key_all_list";

    public BaseActivity activity;
    public RecyclerView recyclerView;
    public FileSearchAdapter adapter;
    public XEditText searchEdit;
    public ImageView searchIcon;
    public LinearLayout searchInLayout;
    public ImageView shareIcon;
    public ImageView deleteIcon;
    public TextView shareText;
    public TextView deleteText;
    public LinearLayout recoverLayout;
    public TextView recoverText;
    public RelativeLayout searchLayout;
    public LinearLayout bottomLayout;
    public TextView rightText;
    public TextView leftText;
    public TextView selectNumText;

    /**
     * Verb used in the recover button label and in the empty-list toasts; the constructor replaces
     * it with 恢复 when type is 0.
     */
    public String actionName = "导出";
    /**
     * Type label used in toasts, click positions and the analytics event; initViews sets it from
     * fileType.
     */
    public String typeName = "音频";

    public int type = 1;
    public boolean multiSelect = false; // 记录是否 已开启多选模式
    public boolean allSelected = false; // 记录是否 已全选
    /**
     * Last count passed to updateBottomBar while the overlay was visible.
     */
    public int selectedCount;
    /**
     * The caller's list, copied once by showSearch into new unselected beans; every query filters
     * this pool, and removeSelected shrinks it.
     */
    public List<FileSelectBean> allList = new ArrayList<>();
    /**
     * Matches for the current query. They are the same bean objects as in allList, so a file
     * selected under one query is still selected when it matches a later query.
     */
    public List<FileSelectBean> resultList = new ArrayList<>();
    public int fileType = 1;
    /**
     * Time of the last accepted click in epoch milliseconds, read by isClickTooFast.
     */
    public long lastClickTime = 0;
    /**
     * Analytics page tag passed to the guide dialog; it stays null when fileType is not 1, 2 or 3.
     */
    public String pageTag;

    /**
     * Null when the presenter given to the constructor is not a FileListPresenter.
     */
    public FileListPresenter presenter;

    public AppCompatActivity getHostActivity() {
        return activity;
    }

    // 对话框
    public AudioPlayerDialog fileHelper; // 播放音频文件的 Dialog
    public VipOpenDialog dialog;
    public VipGuideDialog adHelper;
    /**
     * Names the button that led to a VIP dialog. onClick sets it before export, share or delete,
     * and showVipDialog passes it to both dialogs and to the VIP link.
     */
    public String clickPosition;
    public Disposable disposable;

    /**
     * 构造器
     *
     * @param mFileType:     文件类型
     * @param type:          0=恢复, 其他=导出
     * @param mActivity:     Activity
     * @param basePresenter: 关联的 Presenter
     */
    public FileSearchView(int mFileType, int type, BaseActivity mActivity, BasePresenter basePresenter) {
        // With a null activity or presenter no field is set and initViews is skipped, so every
        // view field stays null.
        if (mActivity == null || basePresenter == null) {
            return;
        }
        this.activity = mActivity;
        this.fileType = mFileType;
        this.type = type;
        if (basePresenter instanceof FileListPresenter) {
            this.presenter = (FileListPresenter) basePresenter;
        }
        if (type == 0) {
            actionName = "恢复";
        }
        // actionName must be settled before initViews runs, because initViews builds the recover
        // button label from it.
        initViews();
    }

    /**
     * Binds every view by id from the host activity, so the activity's layout must already be set.
     * It then registers this object for clicks and attaches the adapter to resultList.
     */
    private void initViews() {
        searchLayout = activity.findViewById(R.id.rel_search_file);
        recyclerView = activity.findViewById(R.id.recycler_search_view);
        searchEdit = activity.findViewById(R.id.searchstock_edit);
        searchEdit.setMaxLines(1);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchIcon = activity.findViewById(R.id.iv_search_two);
        searchInLayout = activity.findViewById(R.id.ll_searchstock_inlayout);
        shareIcon = activity.findViewById(R.id.iv_search_bottom_share);
        deleteIcon = activity.findViewById(R.id.iv_search_bottom_delete);
        shareText = activity.findViewById(R.id.tv_search_share);
        deleteText = activity.findViewById(R.id.tv_search_delete);
        recoverLayout = activity.findViewById(R.id.ll_search_recover);
        bottomLayout = activity.findViewById(R.id.ll_search_bottom);
        // The bottom action bar stays hidden until updateBottomBar receives a positive count.
        bottomLayout.setVisibility(View.GONE);
        recoverText = activity.findViewById(R.id.tv_search_recover);
        recoverText.setText("立即" + actionName);
        rightText = activity.findViewById(R.id.tv_search_right);
        leftText = activity.findViewById(R.id.tv_search_left);
        selectNumText = activity.findViewById(R.id.tv_search_selec_num);
        // Share and delete start greyed out because nothing is selected yet.
        shareText.setTextColor(activity.getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(activity.getResources().getColor(R.color.text_AEAEAE));
        rightText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        activity.findViewById(R.id.ll_search_share).setOnClickListener(this);
        activity.findViewById(R.id.ll_search_delete).setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        recoverLayout.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FileSearchAdapter();
        adapter.setDelegate(this);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(resultList);

        // 按文件类型设置名称与页面标识
        if (fileType == TYPE_AUDIO) {
            typeName = "音频";
            pageTag = "recover_audio";
        } else if (fileType == TYPE_DOC) {
            typeName = "文档";
            pageTag = "recover_doc";
        } else if (fileType == TYPE_ZIP) {
            typeName = "压缩包";
            pageTag = "RECOVER_zip";
        }
        adapter.setOnItemClickListener(this::onItemClick);
        searchLayout.setOnClickListener(this);// 点击遮罩层：搜索框为空时关闭搜索
    }

    /**
     * Handles a tap on a result row. Audio rows play in the shared player dialog unless the file
     * is locked; document rows open through FileOpenUtil.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileSelectBean bean = (FileSelectBean) adapter.getItem(position);
        if (bean == null) {
            return;
        }
        switch (fileType) {
            case TYPE_AUDIO:
                List<String> lockPaths = new ArrayList<>(Arrays.asList(FileFilterConfig.LOCKED_AUDIO_PATHS));
                boolean isVoiceFile = false;
                for (String lockPath : lockPaths) {
                    if (bean.getFile().getAbsolutePath().contains(lockPath)) {
                        isVoiceFile = true;
                    }
                }
                // A file is refused only when both conditions hold. An AMR file outside every
                // locked path still plays, and so does an MP3 inside one. The extension test is
                // case-insensitive through toUpperCase, so .amr and .AMR both count.
                if (FileUtils.getFileExtension(bean.getFile().getAbsolutePath()).toUpperCase().equals("AMR") && isVoiceFile) {
                    BoldToast.showBoldToast("该音频已加密，不能播放");
                } else {
                    openFile(bean.getFile());
                }
                break;
            case TYPE_DOC:
                FileOpenUtil.openFile(activity, bean.getFile());
                break;
        }
    }

    /**
     * Redraws the header and bottom bar for a selected count. While the overlay is hidden it does
     * nothing, and selectedCount is not updated either.
     */
    public void updateBottomBar(int num, AppCompatActivity mActivity) {
        new StringBuilder().append("num:").append(num);
        if (searchLayout.getVisibility() == View.VISIBLE) {
            // A count of zero or less greys out share, delete and the recover button. The header
            // returns to 取消 with the search box only if multi-select is already off; otherwise it
            // offers 全选.
            if (num <= 0) {
                selectNumText.setVisibility(View.GONE);
                recoverText.setTextColor(mActivity.getResources().getColor(R.color.text_rec_n));
                recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);
                shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
                shareText.setTextColor(mActivity.getResources().getColor(R.color.text_AEAEAE));
                deleteText.setTextColor(mActivity.getResources().getColor(R.color.text_AEAEAE));
                if (!multiSelect) {
                    rightText.setText("取消");
                    leftText.setVisibility(View.GONE);
                    searchInLayout.setVisibility(View.VISIBLE);
                } else {
                    rightText.setText("全选");
                }
            } else {
                // A positive count enters multi-select: the bar is shown, the count is printed as
                // (3) for three items, and the select controls replace the search box.
                bottomLayout.setVisibility(View.VISIBLE);
                selectNumText.setVisibility(View.VISIBLE);
                searchInLayout.setVisibility(View.GONE);
                leftText.setVisibility(View.VISIBLE);
                recoverText.setTextColor(mActivity.getResources().getColor(R.color.text_rec_s));
                selectNumText.setText("(" + num + ")");
                recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);

                deleteText.setTextColor(mActivity.getResources().getColor(R.color.text_gray_333333));
                // Sharing takes exactly one file, so share is greyed out for two or more and
                // active for one, matching the share branch of onClick.
                if (num > 1) {
                    shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                    shareText.setTextColor(mActivity.getResources().getColor(R.color.text_AEAEAE));
                } else {
                    shareIcon.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                    shareText.setTextColor(mActivity.getResources().getColor(R.color.text_gray_333333));
                }
                deleteIcon.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
                this.multiSelect = true;
                // With 5 matches and 5 selected, the header reads 全不选; with 4 of 5 selected, it
                // reads 全选.
                allSelected = num == resultList.size();
                toggleKeyboard(); // 键盘可见时将其收起

                if (!allSelected) {
                    rightText.setText("全选");
                } else {
                    rightText.setText("全不选");
                }
            }
            selectedCount = num;
        }
    }

    /**
     * Creates the player dialog on first use and reuses it for every later audio file.
     */
    public void openFile(File file) {
        if (fileHelper == null) {
            fileHelper = new AudioPlayerDialog(activity);
        }
        fileHelper.playAudio(file.getName(), file.getAbsolutePath(), "");
    }

    public void hideSearchLayout() {
        if (searchLayout != null) {
            searchLayout.setVisibility(View.GONE);
        }
    }

    public void showSearchLayout() {
        if (searchLayout != null) {
            // The backdrop is dimmed here; filterBySearchText turns it white only once text has
            // been typed.
            searchLayout.setBackgroundResource(R.color.color_88000000);
            searchLayout.setVisibility(View.VISIBLE);
            // 友盟
            ZldMobclickAgent.onEventOfNeesUserId(activity, "Um_Event_Search", "Um_Key_ClickPosition", typeName);
        }
    }

    /**
     * Clears the selected flag on the adapter's rows, refreshing each row it changes, but only
     * while the overlay is visible. Beans in allList that are not in the current results are left
     * as they are.
     */
    public void clearSelection() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                FileSelectBean dto = (FileSelectBean) adapter.getData().get(i);
                if (dto == null) {
                    continue;
                }
                if (dto.isSelected()) {
                    dto.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void addSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each text change reruns the filter over allList.
                filterBySearchText();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    public boolean canSelect() {
        return false;
    }

    @Override
    public void onImageClick(ImageInfo photoBean,
                             int position) {
    }

    public void onImageSelected(ImageInfo photoBean,
                                int currentSelectedCount) {
        // Forwards the adapter's whole current list to presenter.deleteFiles; onClick calls this
        // with null and 0 after the right-hand header button is handled.
        if (presenter != null) {
            presenter.deleteFiles(adapter.getData());
        }
    }

    /**
     * Hands the adapter's whole current list to presenter.loadSelectedFiles rather than only the
     * selected rows; each bean carries its own selected flag. An empty or null list only shows a
     * toast.
     */
    private void exportFiles() {
        List<FileSelectBean> selectedFileBeans = adapter.getData();
        if (ListUtils.isNullOrEmpty(selectedFileBeans)) {
            BoldToast.showBoldToast("暂无" + typeName + "可" + actionName);
            return;
        }
        presenter.loadSelectedFiles(selectedFileBeans);
    }

    // 防抖检查
    public boolean isClickTooFast() {
        // A click less than 300 ms after the last accepted click is rejected without moving
        // lastClickTime, so the window counts from the last accepted click: accepted at 1000,
        // rejected at 1200, accepted again at 1350.
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public boolean isSearchShowing() {
        return searchLayout != null && searchLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Drops the dialog references so that new dialogs are built on their next use.
     */
    public void release() {
        fileHelper = null;
        dialog = null;
        adHelper = null;
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onFileSelected(FileSelectBean photoBean,
                               int currentSelectedCount) {
        // Forwards the current list in the same way as onImageSelected when a single file's
        // selection changes; the bean and count arguments are not read.
        if (presenter != null) {
            presenter.deleteFiles(adapter.getData());
        }
    }

    /**
     * Checks run in this order. With payments off, the files export at once. With no login, the
     * login link opens and nothing exports. In checkMode with a free recover count above zero, the
     * files export. When checkIsGoh is false, export needs a positive ad-earned count and
     * otherwise VIP dialog code 4 appears. When checkIsGoh is true, the files export.
     */
    private void checkVipAndExport() {
        if (!SchemeUrls.isPayEnabled()) {
            exportFiles();
            return;
        }
        if (!SimplifyUtil.checkLogin()) {
            String url = SchemeUrls.getLoginUrl();
            // An empty login URL ends the attempt silently, and nothing is exported.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            if (activity != null) {
                activity.startActivity(intent);
            }
            return;
        }
        int recoverFreeNum = SimplifyAccountNumUtil.getRecoverFreeNum();
        if (SimplifyUtil.checkMode() && recoverFreeNum > 0) {
            // 有免费导出次数时直接导出
            exportFiles();
            return;
        }

        if (!SimplifyUtil.checkIsGoh()) {
            // 检查看广告获得的免费导出次数
            int count = SimplifyUtil.getOneWatchAdFreeExportNum();
            if (count > 0) {
                exportFiles();
            } else {
                showVipDialog("", 4);
            }
        } else {
            exportFiles();
        }
    }

    /**
     * Both dialogs are built once and then kept. The guide dialog is configured again with a new
     * listener, the given code and pageTag on every call, and the open dialog gets the current
     * clickPosition through setClickPosition.
     */
    private void showVipDialog(String content, int code) {
        if (dialog == null) {
            dialog = new VipOpenDialog(activity, clickPosition);
        }
        // 初始化引导弹框
        if (adHelper == null) {
            adHelper = new VipGuideDialog(activity);
        }
        adHelper.configure(
                new VipGuideDialog.VipGuideListener() {
                    @Override
                    public void onOpenVip() {
                        String url = SchemeUrls.getVipComboUrl(clickPosition);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onReadAd() {

                    }

                    @Override
                    public void onFiveStar() {
                        // Only a logged-in user has the experience-VIP click and its time recorded
                        // on the activity before the store opens; anyone else gets a toast and
                        // then the login link.
                        if (SimplifyUtil.checkLogin()) {
                            // 应用商店好评
                            if (activity != null) {
                                activity.setClickExperienceVip(true);
                                activity.setClickExperienceVipTime(System.currentTimeMillis());
                            }
                            AppHelper.openAppStore(activity);
                        } else {
                            BoldToast.showBoldToast(activity.getString(R.string.toast_login_give_vip));
                            // 引导登录
                            String url = SchemeUrls.getLoginUrl();
                            if (TextUtils.isEmpty(url)) {
                                return;
                            }
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                }, code, pageTag);

        dialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override // 立即开通
            public void onVipClick() {
                String url = SchemeUrls.getVipComboUrl(clickPosition);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onCancel() {
                // Closing the open-VIP dialog hands control to the guide dialog, and its
                // checkAndShow decides whether that dialog appears.
                adHelper.checkAndShow();
            }
        });
        dialog.setContentText(content);
        dialog.setClickPosition(clickPosition);
        dialog.show();
    }

    /**
     * Opens a search session and returns at once if initViews never ran. allList is filled only
     * while it is empty, so later calls keep the first copy, including anything removeSelected
     * took out.
     */
    public void showSearch(BaseActivity baseActivity, List<FileSelectBean> mAllList) {
        if (searchEdit == null) {
            return;
        }
        if (allList.size() == 0) {
            for (FileSelectBean fileSelectBean : mAllList) {
                // Each copy wraps the same File in a new bean with its selection cleared, so
                // selecting a file in search does not change the caller's beans.
                FileSelectBean bean = new FileSelectBean();
                bean.setFile(fileSelectBean.getFile());
                bean.setSelected(false);
                allList.add(bean);
            }
        }
        addSearchWatcher();
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        // The keyboard is requested 200 ms after focus, on the UI thread because Timer runs its
        // task on its own thread; the cursor then moves to the end of any existing text.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        baseActivity.showSoftInput(searchEdit);
                        searchEdit.setSelection(searchEdit.getText().length());
                    }
                });
            }

        }, 200);
    }

    /**
     * Unselects every bean in allList without notifying the adapter; resetSearch and the
     * empty-query branch of filterBySearchText then hand the adapter a new list themselves.
     */
    public void clearAllSelection() {
        for (int i = 0; i < allList.size(); i++) {
            FileSelectBean dto = allList.get(i);
            if (dto == null) {
                continue;
            }
            if (dto.isSelected()) {
                dto.setSelected(false);
            }
        }
    }

    /**
     * Returns the overlay to its idle state. It clears the results and every selection, empties
     * the query, restores 取消 and the search box, and hides the list and bottom bar. multiSelect is
     * left unchanged.
     */
    public void resetSearch() {
        resultList.clear();
        clearAllSelection();
        searchEdit.setText("");
        rightText.setText("取消");
        leftText.setVisibility(View.GONE);
        searchInLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        adapter.setNewInstance(resultList);
        searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext);
    }

    /**
     * toggleSoftInput flips the keyboard state, so it is called only while the keyboard is
     * visible; in effect this hides the keyboard and never shows it.
     */
    private void toggleKeyboard() {
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        // All controls share one debounce, so a quick tap on a different control is dropped too.
        if (isClickTooFast()) {
            return;
        }
        // 立即恢复
        if (v.getId() == R.id.ll_search_recover) {
            // clickPosition is set before the checks so that any VIP dialog or VIP link opened
            // carries this source.
            clickPosition = "引导弹框_" + typeName + "查找列表_导出";
            checkVipAndExport();
            // 全选
        } else if (v.getId() == R.id.tv_search_right) {
            // Outside multi-select this label reads 取消 and closes the search: it hides the
            // keyboard, resets the search, then hides the overlay.
            if (!multiSelect) { // 取消
                toggleKeyboard();
                resetSearch();
                if (disposable != null && disposable.isDisposed()) {
                    disposable.dispose();
                }
                hideSearchLayout();
            } else {// 全选
                // With no results, select-all does nothing and returns before onImageSelected is
                // called.
                if (resultList.size() <= 0) {
                    return;
                }
                // allSelected flips first; then each row not already in the target state is
                // changed and refreshed on its own.
                allSelected = !allSelected;
                if (allSelected) {
                    rightText.setText("全不选");
                    for (int i = 0; i < resultList.size(); i++) {
                        FileSelectBean dto = resultList.get(i);
                        if (dto == null) {
                            continue;
                        }
                        if (!dto.isSelected()) {
                            dto.setSelected(true);
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    rightText.setText("全选");
                    for (int i = 0; i < resultList.size(); i++) {
                        FileSelectBean dto = resultList.get(i);
                        if (dto == null) {
                            continue;
                        }
                        if (dto.isSelected()) {
                            dto.setSelected(false);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
            // 通知选中状态变化
            onImageSelected(null, 0);
            // 取消
        } else if (v.getId() == R.id.tv_search_left) {
            // multiSelect is cleared before updateBottomBar(0), so that call takes the branch that
            // restores 取消 and the search box instead of offering 全选.
            multiSelect = false;
            allSelected = !allSelected;
            for (int i = 0; i < resultList.size(); i++) {
                FileSelectBean dto = resultList.get(i);
                if (dto == null) {
                    continue;
                }
                if (dto.isSelected()) {
                    dto.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
            updateBottomBar(0, activity);
            // 分享
        } else if (v.getId() == R.id.ll_search_share) {
            // Only a single selected file can be shared; zero or several selected files give a
            // toast instead.
            clickPosition = "引导弹框_" + typeName + "查找列表_分享";
            List<FileSelectBean> selectedFileBeans = adapter.getData();
            if (ListUtils.isNullOrEmpty(selectedFileBeans)) {
                BoldToast.showBoldToast("暂无" + typeName + "可分享");
                return;
            }
            List<FileSelectBean> selecteds = new ArrayList<>();
            for (int i = 0; i < selectedFileBeans.size(); i++) {
                if (selectedFileBeans.get(i) != null && selectedFileBeans.get(i).isSelected()) {
                    selecteds.add(selectedFileBeans.get(i));
                }
            }
            if (selecteds.size() == 0) {
                BoldToast.showBoldToast("请先选中需要分享的" + typeName + "（仅支持分享一个" + typeName + "）");
            } else if (selecteds.size() == 1) {
                // 未登录时跳转登录
                if (!SimplifyUtil.checkLogin()) {
                    String url = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                    return;
                }
                // 检查VIP
                if (!SimplifyUtil.checkIsGoh()) {
                    // When SimplifyUtil.checkIsGoh() is false, sharing stops at VIP dialog code 0
                    // and no event is posted.
                    showVipDialog("", 0);
                    return;
                }
                // 发送分享事件
                EventBus.getInstance().post(new ShareFileEvent(activity, selecteds.get(0).getFile().getPath()));
            } else {
                BoldToast.showBoldToast("仅支持分享一个" + typeName);
            }
            // 删除
        } else if (v.getId() == R.id.ll_search_delete) {
            clickPosition = "引导弹框_" + typeName + "查找列表_删除";
            deleteSelected();
        } else if (v.getId() == R.id.rel_search_file) {
            // The backdrop closes the search only when the query is empty; once text is typed,
            // taps on it are ignored.
            if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                // 隐藏界面
                toggleKeyboard();
                resetSearch();
                if (disposable != null && disposable.isDisposed()) {
                    disposable.dispose();
                }
                hideSearchLayout();
            }
        } else {
            v.getId();
        }
    }

    /**
     * Sends the whole current adapter list to presenter.exportFilesAt with code 2; an empty or
     * null list only shows a toast.
     */
    private void deleteSelected() {
        List<FileSelectBean> selectedFileBeans = adapter.getData();
        if (ListUtils.isNullOrEmpty(selectedFileBeans)) {
            BoldToast.showBoldToast("暂无" + typeName + "可删除");
            return;
        }
        presenter.exportFilesAt(selectedFileBeans, 2);
    }

    /**
     * Removes selected rows from the adapter and from allList, so a later query cannot bring them
     * back. It acts only while the overlay is visible.
     */
    public void removeSelected() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            // Selected beans are collected first and removed afterwards, because removing items
            // from a list while iterating it with for-each throws ConcurrentModificationException.
            List<FileSelectBean> removeList = new ArrayList<>();
            for (FileSelectBean dto : (List<FileSelectBean>) adapter.getData()) {
                if (dto.isSelected()) {
                    removeList.add(dto);
                }
            }
            // With 4 of 10 rows selected, the adapter keeps 6 rows and allList loses the same 4
            // beans.
            adapter.getData().removeAll(removeList);
            adapter.notifyDataSetChanged();
            allList.removeAll(removeList);
        }
    }

    /**
     * Rebuilds resultList from allList on each text change. An empty query clears every selection,
     * dims the backdrop and hides the list and bottom bar; any other query turns the backdrop
     * white and shows the list.
     */
    private void filterBySearchText() {
        String searchStr = searchEdit.getText().toString();
        resultList.clear();
        if (TextUtils.isEmpty(searchStr)) {
            clearAllSelection();
            searchLayout.setBackgroundResource(R.color.color_88000000);
            bottomLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            adapter.setNewInstance(resultList);
            searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext);
            return;
        }
        // The list and the active search icon are switched on only for the first non-empty query
        // after the list was hidden.
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext_select);
        }
        if (!TextUtils.isEmpty(searchStr)) {
            searchLayout.setBackgroundResource(R.color.white);
        }
        // Matching is a case-sensitive substring test on the file name: "Rec" matches "Rec_01.mp3"
        // but not "rec_01.mp3".
        for (FileSelectBean dto : allList) {
            if (dto.getFile().getName().contains(searchStr)) {
                dto.getFile().getName();
                resultList.add(dto);
            }
        }

        if (adapter != null) {
            // The adapter update is posted 10 ms later on the RecyclerView's queue rather than
            // made inside the text callback. The task reads resultList when it runs, so it shows
            // whatever that list holds at that moment.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setNewInstance(resultList);
                    adapter.notifyDataSetChanged();
                }
            }, 10);
        }
    }

    public interface CancelCallback {
        void onCancel();
    }
}
