/*
 * Lets the user type a name fragment, filters the file list received through the launching Intent,
 * and acts on the selected results by exporting or recovering, sharing or deleting them.
 * parseIntentExtras fills allFiles, pageType and fileType. Debounced text changes then refill
 * filteredFiles, the list the adapter shows. Item clicks play or open a file. Selection changes go
 * to SearchFilePresenter to be counted, and the count comes back through updateBottomBar, which
 * sets selectionMode, allSelected and selectedCount. Export, share and delete first pass login,
 * VIP and free-quota checks through SimplifyUtil before the presenter does the work, with dialogs
 * created lazily and reused.
 */
package cn.misatix.data.recover.core.mvp.reccover.search;

import config.FileFilterConfig;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.helper.BoldToast;
import keyboard.KeyboardUtils2;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import callback.ActivityCallback;

import app.core.EventBus;
import dialog.DeleteConfirmDialog;
import app.dialog.GoAppStoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipMaxNumDialog;
import app.dialog.VipOpenDialog;
import app.dialog2.AudioPlayerDialog;
import app.dialog2.FilterGuideOverlay;
import util.FileOpenUtil;
import app.link.SchemeUrls;
import app.recover.scan.EventTracker;
import res.R;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.utils.ListUtils;
import cn.misatix.data.http.core.utils.RxUtils;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.adapter.FileSearchAdapter;
import cn.misatix.data.recover.core.recover.entity.ImageInfo;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xw.repo.XEditText;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

// 文件搜索
public class SearchFileActivity extends BaseActivity<SearchFilePresenter> implements ActivityCallback, SearchFileContract.SearchFileView, View.OnClickListener {
    // 文件扫描清单
    public List<FileSelectBean> allFiles = new ArrayList<>(); // 保存搜索框的源数据，后续会在此基础数据上进行过滤操作
    /**
     * Cleared and refilled in place by filterSearchResults rather than replaced. The select-all
     * loops, recoverAll and the all-selected check in updateBottomBar all read this list, so they
     * only see the current search hits.
     */
    public List<FileSelectBean> filteredFiles = new ArrayList<>();// 界面展示的数据

    public RecyclerView recyclerView;
    public FileSearchAdapter adapter;
    public PraiseDialog ratingDialog;
    public GoAppStoreDialog vipDialog;
    public FeedBackDialog feedbackDialog;
    public AudioPlayerDialog fileOpenDialog;
    public VipMaxNumDialog adFreeDialog;
    public MessageDialog confirmDialog;
    public DeleteConfirmDialog deleteDialog;

    public LinearLayout bottomLayout, recoverLayout, searchInLayout;
    public TextView recoverButton, rightText, leftText, selectNumText, shareText, deleteText;
    public ImageView shareImage, deleteImage, searchIcon;
    public String exportWord = "导出";// 恢复/导出
    public XEditText searchEdit;
    public String fileTypeName = "音频";// 文件类别名称
    /**
     * Passed unchanged to the presenter's exportFiles. Only the value 0 switches the wording to
     * recovery in parseIntentExtras.
     */
    public int pageType = 1;// 0为恢复，其他为导出
    /**
     * Becomes true only when updateBottomBar gets a positive count, and false only through the
     * left title button.
     */
    public boolean selectionMode = false;// the flag of selecting mode
    public boolean allSelected = false;// the flag of if all files are selected
    /**
     * Stores the last count given to updateBottomBar. showDeleteConfirm builds its question from
     * this value, not from the size of the list it deletes.
     */
    public int selectedCount;

    /**
     * Bundle keys read by parseIntentExtras. A key that is absent leaves the matching field at its
     * default.
     */
    public static final String keyAllList = "key_all_list";
    public static final String keyType = "key_type";
    public static final String keyFileType = "key_file_type";

    public FilterGuideOverlay tipDialog;

    public VipGuideDialog vipAdDialog;
    public VipOpenDialog adDialog;
    public String eventName;
    /**
     * Kept so onDestroy can dispose the text-change stream.
     */
    public Disposable searchSubscription;
    /**
     * Chooses the item-click behaviour in handleItemClick. 4 plays audio in-app, 3 opens the file
     * externally, and any other value does nothing on click.
     */
    public int fileType = 4;// 4音频 3文档 5压缩包
    //event事件分享/删除恢复
    public String guideName = "引导弹框_" + fileTypeName + "查找列表_" + exportWord;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_file;
    }

    public boolean isSlidable() {
        return false;
    }

    /**
     * Builds the screen only. The Intent data is read separately in initToolbar.
     */
    @Override
    public void initEventAndData() {
        initView();

    }

    @Override
    public void initToolbar() {
        parseIntentExtras();

    }


    /**
     * 初始化View
     */
    public final void initView() {
        recyclerView = findViewById(R.id.recycler_search_view);
        searchEdit = findViewById(R.id.searchstock_edit);
        searchIcon = findViewById(R.id.iv_search_two);
        searchInLayout = findViewById(R.id.ll_searchstock_inlayout);
        shareImage = findViewById(R.id.iv_search_bottom_share);
        deleteImage = findViewById(R.id.iv_search_bottom_delete);
        shareText = findViewById(R.id.tv_search_share);
        deleteText = findViewById(R.id.tv_search_delete);
        recoverLayout = findViewById(R.id.ll_search_recover);
        bottomLayout = findViewById(R.id.ll_search_bottom);
        // The bottom action bar stays hidden until updateBottomBar receives a positive selection
        // count.
        bottomLayout.setVisibility(View.GONE);
        recoverButton = findViewById(R.id.tv_search_recover);
        recoverButton.setText("立即" + exportWord);
        rightText = findViewById(R.id.tv_search_right);
        leftText = findViewById(R.id.tv_search_left);
        selectNumText = findViewById(R.id.tv_search_selec_num);
        shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
        deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));

        rightText.setOnClickListener(this);
        leftText.setOnClickListener(this);
        findViewById(R.id.ll_search_share).setOnClickListener(this);
        findViewById(R.id.ll_search_delete).setOnClickListener(this);
        recoverLayout.setOnClickListener(this);

        // Runs after searchEdit has been found above, so its null guard does not return early
        // here.
        focusSearchInput();

        bindSearchInput();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileSearchAdapter();
        adapter.setDelegate(this);
        recyclerView.setAdapter(adapter);
        // The adapter gets the same filteredFiles instance that filterSearchResults later clears
        // and refills.
        adapter.setNewData(filteredFiles);
        adapter.setOnItemClickListener((adapter, view, position) -> handleItemClick(adapter, view, position));

        ratingDialog = new PraiseDialog(this);
        // The listener reads feedbackDialog and vipDialog at call time, so it depends on both
        // being assigned further down in this method. For example, a rating of 3 opens feedback,
        // 4.5 opens the store prompt, and 0 only shows a toast.
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float rating) {
                // 默认用户没有给上星
                if (rating == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rating <= 4 && rating > 0) {// 用户没有超过4星
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {// 用户超过4星
                    ratingDialog.dismiss();
                    vipDialog.show();
                }
            }

            @Override
            public void cancel() {

            }
        });

        vipDialog = new GoAppStoreDialog(this);
        vipDialog.setOnDialogClickListener(new GoAppStoreDialog.GoAppStoreListener() {
            @Override
            public void onSubmit() {
                AppHelper.openAppStore(mActivity);
            }

            @Override
            public void onCancel() {

            }
        });

        feedbackDialog = new FeedBackDialog(this);
        feedbackDialog.setTitleText("意见反馈");
        // The lambda forwards both fields to submitFeedback, which checks the content before
        // anything is sent.
        feedbackDialog.setOnDialogClickListener((content, contact) -> submitFeedback(content, contact));
    }

    /**
     * Audio files under any path fragment in ENCRYPTED_AUDIO_PATHS count as encrypted. Playback is
     * refused only when the file is also AMR, and the upper-casing makes "amr" match too. A
     * matching ".amr" file gets the toast, while an ".mp3" under the same path still plays. The
     * loop does not stop at the first match.
     */
    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        FileSelectBean selectedFile = (FileSelectBean) adapter.getItem(position);

        if (fileType == 4) {
            List<String> strings = new ArrayList<>(Arrays.asList(FileFilterConfig.ENCRYPTED_AUDIO_PATHS));
            boolean isJiamo = false;
            for (String extension : strings) {
                if (selectedFile.getFile().getAbsolutePath().contains(extension)) {
                    isJiamo = true;
                }
            }
            if (FileUtils.getFileExtension(selectedFile.getFile().getAbsolutePath()).toUpperCase().equals("AMR") && isJiamo) {
                BoldToast.showBoldToast("该音频已加密，不能播放");
            } else {
                openFile(selectedFile.getFile());
            }
        } else if (fileType == 3) {
            FileOpenUtil.openFile(this, selectedFile.getFile());
        }
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so a second call keeps the existing instance.
        if (mPresenter == null) {
            mPresenter = new SearchFilePresenter();
        }
    }

    public void onImageSelected(ImageInfo image, int type) {

    }

    /**
     * Ignores both arguments and recounts the selection from the adapter's data. onClick calls it
     * with null after select-all so the bottom bar follows the new flags.
     */
    public void onImageRecovered(ImageInfo image, int type) {
        ((SearchFilePresenter) mPresenter).updateSelectedCount(adapter.getData());
    }

    @Override
    public void onFileSelected(FileSelectBean image, int type) {
        ((SearchFilePresenter) mPresenter).updateSelectedCount(adapter.getData());
    }

    /**
     * Builds the success text from the count, such as 3 exported audio files. It then resets the
     * title and bottom bar, clears every selected flag in the shown list, and hands the rating
     * dialog to EventTracker along with the count.
     */
    @Override
    public void onRecoverSuccess(int success) {
        String recoveredMessage = "成功" + exportWord + success + "个" + fileTypeName;
        if (rightText.getText().toString().equals("全不选")) {
            rightText.setText("全选");
        }
        allSelected = false;
        updateBottomBar(0);
        // 取消掉已选中的 falg
        for (int i = 0; i < filteredFiles.size(); i++) {
            FileSelectBean temp = filteredFiles.get(i);
            if (temp != null && temp.isSelected()) {
                temp.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        EventTracker.getInstance().track(mActivity, fileType, recoveredMessage, "recover_success_recover", success, ratingDialog);
    }

    @Override
    public void onFeedbackSuccess() {
        showToast("非常感谢您的反馈，我们将努力改善！");
    }


    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onDataEmpty() {

    }


    public AppCompatActivity getActivity() {
        return this;
    }

    // 解析传递的列表
    public final void parseIntentExtras() {
        // A missing key keeps the field default. A fileType other than 3, 4 or 5 leaves
        // fileTypeName as audio and eventName as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(keyAllList)) {
            allFiles = bundle.getParcelableArrayList(keyAllList);
        }
        if (bundle != null && bundle.containsKey(keyType)) {
            pageType = bundle.getInt(keyType);
        }
        if (bundle != null && bundle.containsKey(keyFileType)) {
            fileType = bundle.getInt(keyFileType);
        }
        if (fileType == 4) {// 音频
            fileTypeName = "音频";
            eventName = "recover_audio";
        } else if (fileType == 3) {// 文档
            fileTypeName = "文档";
            eventName = "recover_doc";
        } else if (fileType == 5) {// 压缩包
            fileTypeName = "压缩包";
            eventName = "RECOVER_zip";
        }
        // Any pageType other than 0 keeps the default export wording.
        if (pageType == 0) {// 恢复
            exportWord = "恢复";
        }
    }


    /**
     * Created on first use and reused afterwards. The hint is cleared each time so only the given
     * tip shows.
     */
    public final void showTipDialog(String tips) {
        if (tipDialog == null) {
            tipDialog = new FilterGuideOverlay(this);
        }
        tipDialog.setTipText(tips);
        tipDialog.setHintText("");
        tipDialog.show();
    }

    /**
     * With an empty or null list the method only shows a toast. The gated path applies only when
     * neither checkIsGoh nor checkMode holds and delete ads are enabled. In that case a user who
     * is not logged in is sent to the login URL, or nothing happens if that URL is empty. With no
     * free deletions left, the VIP dialog opens at placement 4. In every other case the
     * confirmation dialog shows.
     */
    @Override
    public void deleteSelected(List<FileSelectBean> images) {
        if (ListUtils.isNullOrEmpty(images)) {
            showToast("请先选中需要删除的" + fileTypeName);
            return;
        }
        if (images.size() > 0) {
            // 判断是否是gooh 并且 开启广告， 并且不是无痕模式
            if (!(SimplifyUtil.checkIsGoh() || SimplifyUtil.checkMode()) && SimplifyUtil.isShowAdDelete()) {
                if (!SimplifyUtil.checkLogin()) {
                    String loginParam = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(loginParam)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginParam));
                    startActivity(intent);
                    return;
                }
                if (SimplifyUtil.getNoTViPCanDeleteCount() <= 0) {
                    showVipDialog("", 4);
                } else {
                    showDeleteConfirm(images);
                }
            } else {
                showDeleteConfirm(images);
            }
        }
    }

    /**
     * The dialog is created once but gets a new listener on every call, so confirming deletes the
     * list from the latest call.
     */
    public final void showDeleteConfirm(List<FileSelectBean> images) {
        String content = "确认删除这" + selectedCount + "个" + fileTypeName + "吗？";
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(mActivity, content, "取消", "确认");
        }
        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new DeleteConfirmDialog.DeleteConfirmDialogListener() {
            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                deleteDialog.dismiss();
                ((SearchFilePresenter) mPresenter).deleteFiles(images);
            }
        });
        deleteDialog.show();
    }

    /**
     * Each deleted bean is removed from allFiles as well as from the adapter, so a later search
     * cannot bring it back.
     */
    @Override
    public void removeDeleted(List<FileSelectBean> images) {
        int length = images.size();
        updateBottomBar(0);
        for (FileSelectBean image : images) {
            adapter.remove(image);
            allFiles.remove(image);
        }
    }


    /**
     * A null or empty list only shows a toast. Only non-Goh users outside checkMode are limited.
     * For example, with a free limit of 5, the ad-free flag on and 8 files selected, the limit
     * dialog opens and the export stops. Otherwise the confirmation dialog shows.
     */
    @Override
    public void exportSelected(List<FileSelectBean> images) {
        if (ListUtils.isNullOrEmpty(images)) {
            showToast("请先选择要" + exportWord + "的" + fileTypeName);
            return;
        }
        if (images != null & images.size() > 0) {
            // 如果不是gooh 大于免费导出并且开启错时免费恢复
            if (!SimplifyUtil.checkIsGoh()) {
                if (images.size() > SimplifyUtil.getOneWatchAdFreeExportNum() && SimplifyUtil.isShowAdFreeReorecover()) {
                    if (!SimplifyUtil.checkMode()) {
                        showAdFreeDialog("您当前最多可免费" + exportWord + SimplifyUtil.getOneWatchAdFreeExportNum() + "个文件");
                        return;
                    }
                }
            }
            showExportConfirm(images);
        }
    }


    /**
     * Reused like the delete dialog, and the listener is reset on each call. pageType tells the
     * presenter whether to recover or export.
     */
    public final void showExportConfirm(List<FileSelectBean> images) {
        String content = "确认" + exportWord + "选中" + fileTypeName + "吗？";
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(mActivity, content, "取消", "确认");
        }
        confirmDialog.setContent(content);
        confirmDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
                ((SearchFilePresenter) mPresenter).exportFiles(images, pageType);
            }
        });
        confirmDialog.show();
    }

    /**
     * Prepares two lazily created dialogs but shows only VipOpenDialog. Cancelling it calls
     * checkAndShow on VipGuideDialog, which is configured here with the placement and eventName.
     * The five-star path needs a login. It then records the experience flag and the current time
     * before opening the store.
     */
    public final void showVipDialog(String content, int placement) {
        if (adDialog == null) {
            adDialog = new VipOpenDialog(mActivity, guideName);
        }

        if (vipAdDialog == null) {
            vipAdDialog = new VipGuideDialog(mActivity);
        }

        vipAdDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onOpenVip() {// 开通会员
                String vipUrl = SchemeUrls.getVipComboUrl(guideName);
                if (TextUtils.isEmpty(vipUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                startActivity(intent);
            }

            @Override
            public void onFiveStar() {// 五星好评
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String loginUrl = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(loginUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl));
                    startActivity(intent);
                    return;
                }
                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(mActivity);

            }

            @Override
            public void onReadAd() {
            }

            @Override
            public void cancel() {
            }
        }, placement, eventName);
        adDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                String vipUrl = SchemeUrls.getVipComboUrl(guideName);
                if (TextUtils.isEmpty(vipUrl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                vipAdDialog.checkAndShow();
            }
        });
        adDialog.setContentText(content);
        adDialog.setClickPosition(guideName);
        adDialog.show();
    }

    /**
     * One player dialog is reused for every audio file, and each call passes the name and absolute
     * path of the new file.
     */
    public void openFile(File file) {
        if (fileOpenDialog == null) {
            fileOpenDialog = new AudioPlayerDialog(this);
        }
        fileOpenDialog.playAudio(file.getName(), file.getAbsolutePath(), "");
    }

    /**
     * An empty query hides the list and the bottom bar and restores the plain search icon. Any
     * other query keeps the files whose names contain it, with case counting, so "rec" matches
     * "record.amr" but not "REC.amr". The adapter is refreshed in a runnable posted 10 ms later.
     */
    public final void filterSearchResults() {
        String query = searchEdit.getText().toString();
        filteredFiles.clear();
        if (TextUtils.isEmpty(query)) {
            bottomLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            adapter.setNewInstance(filteredFiles);
            searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext);
            return;
        }
        if (recyclerView.getVisibility() == View.GONE) {
            recyclerView.setVisibility(View.VISIBLE);
            searchIcon.setImageResource(R.mipmap.ic_title_search_eidtext_select);
        }
        for (FileSelectBean file : allFiles) {// 源数据列表
            if (file.getFile().getName().contains(query)) {
                filteredFiles.add(file);
            }
        }
        if (adapter != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.setNewData(filteredFiles);
                    adapter.notifyDataSetChanged();
                }
            }, 10);
        }

    }

    /**
     * Focus is requested at once. A Timer thread then waits 200 ms, and runOnUiThread is needed
     * because showing the keyboard and moving the caret touch views.
     */
    public final void focusSearchInput() {
        //  设置焦点在最后
        if (searchEdit == null) {
            return;
        }
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSoftInput(searchEdit);
                        searchEdit.setSelection(searchEdit.getText().length());
                    }
                });
            }
        }, 200);
    }


    /**
     * Text changes are debounced by 100 ms, so fast typing triggers a single filter pass. Because
     * filterSearchResults changes views, the composed scheduler helper must deliver results on the
     * main thread.
     */
    public final void bindSearchInput() {
        searchSubscription = RxTextView.textChangeEvents(searchEdit)
                .debounce(100L, TimeUnit.MILLISECONDS)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribe(new Consumer<TextViewTextChangeEvent>() {
                    @Override
                    public void accept(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                        //监听回调
                        filterSearchResults();
                    }
                });
    }

    /**
     * Clicks that isFastRepeatClick flags are dropped before any branch runs.
     */
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()){
            return;
        }
        if (v.getId() == R.id.ll_search_recover) {
            guideName = "引导弹框_" + fileTypeName + "查找列表_导出";
            // 导出(恢复)
            startRecover();
        } else if (v.getId() == R.id.tv_search_right) {
            // Outside selection mode the right title button closes the screen. Inside it, the
            // button toggles select-all across the current search results only.
            if (!selectionMode) {
                finish();
            } else {
                allSelected = !allSelected;

                if (allSelected) {
                    rightText.setText("全不选");
                    // 勾选
                    for (int i = 0; i < filteredFiles.size(); i++) {
                        FileSelectBean temp = filteredFiles.get(i);
                        if (temp != null && !temp.isSelected()) {
                            temp.setSelected(true);
                            adapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    rightText.setText("全选");
                    // 取消掉已选中的 falg
                    for (int i = 0; i < filteredFiles.size(); i++) {
                        FileSelectBean temp = filteredFiles.get(i);
                        if (temp != null && temp.isSelected()) {
                            temp.setSelected(false);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
            // Recounts through the presenter so the bottom bar and selectedCount follow the new
            // flags.
            onImageRecovered(null, 0);
        } else if (v.getId() == R.id.tv_search_left) {
            // Leaves selection mode, clears every flag in the shown list, and resets the bar. The
            // toggle of allSelected is later overridden by the bar state.
            selectionMode = false;
            allSelected = !allSelected;
            // 取消掉已选中的 falg
            for (int i = 0; i < filteredFiles.size(); i++) {
                FileSelectBean temp = filteredFiles.get(i);
                if (temp != null && temp.isSelected()) {
                    temp.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
            updateBottomBar(0);
        } else if (v.getId() == R.id.ll_search_share) {
            guideName = "引导弹框_" + fileTypeName + "查找列表_" + "分享";
            // This local list is the adapter's data and hides the field of the same name.
            List<FileSelectBean> allFiles = adapter.getData();
            if (ListUtils.isNullOrEmpty(allFiles)) {
                showToast("暂无" + fileTypeName + "可分享");
                return;
            }
            // 分享 遍历获取勾选的文件
            List<FileSelectBean> shareFiles = new ArrayList<>();
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null && allFiles.get(i).isSelected()) {
                    shareFiles.add(allFiles.get(i));
                }
            }
            // Sharing needs exactly one selected file. Zero or more than one only shows a toast.
            if (shareFiles.size() == 0) {
                showToast("请先选中需要分享的" + fileTypeName + "（仅支持分享一个" + fileTypeName + "）");
            } else if (shareFiles.size() == 1) {
                // A user who is not logged in is sent to the login URL. Non-Goh users get the VIP
                // dialog at placement 0. Otherwise the file path is posted as a ShareFileEvent.
                if (!SimplifyUtil.checkLogin()) {
                    String loginParam = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(loginParam)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginParam));
                    startActivity(intent);
                } else {
                    if (!SimplifyUtil.checkIsGoh()) {
                        showVipDialog("", 0);
                        return;
                    }
                    EventBus.getInstance().post(new ShareFileEvent(SearchFileActivity.this, shareFiles.get(0).getFile().getPath()));
                }
            } else {
                showToast("仅支持分享一个" + fileTypeName);
            }
        } else if (v.getId() == R.id.ll_search_delete) {
            guideName = "引导弹框_" + fileTypeName + "查找列表_" + "删除";
            //删除
            startDelete();
        }
    }

    /**
     * Disposing stops debounced events from filtering against views of a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }
    }

    /**
     * A count of zero or less greys the actions out, and the title depends on selectionMode. A
     * positive count enters selection mode and shows the bar and the count. Share is enabled only
     * for exactly one file.
     */
    @Override
    public void updateBottomBar(int num) {
        if (num <= 0) {
            selectNumText.setVisibility(View.GONE);
            recoverButton.setTextColor(getResources().getColor(R.color.text_rec_n));
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_n);

            shareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
            deleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_unselect);
            shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            deleteText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            if (!selectionMode) {// in the default mode
                rightText.setText("取消");
                leftText.setVisibility(View.GONE);
                searchInLayout.setVisibility(View.VISIBLE);
            } else {
                rightText.setText("全选");
            }
        } else {
            selectNumText.setVisibility(View.VISIBLE);
            searchInLayout.setVisibility(View.GONE);
            leftText.setVisibility(View.VISIBLE);
            recoverButton.setTextColor(getResources().getColor(R.color.text_rec_s));
            selectNumText.setText("(" + num + "个)");
            recoverLayout.setBackgroundResource(R.drawable.shape_filter_bottom_confirm_s);
            deleteText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            if (num > 1) {
                shareImage.setImageResource(R.mipmap.ic_filter_bottom_share_unselect);
                shareText.setTextColor(getResources().getColor(R.color.text_AEAEAE));
            } else {
                shareImage.setImageResource(R.mipmap.ic_filter_bottom_share_select);
                shareText.setTextColor(getResources().getColor(R.color.text_gray_333333));
            }
            deleteImage.setImageResource(R.mipmap.ic_filter_bottom_delete_select);
            // 进入编辑模式
            selectionMode = true;
            // For example, 3 selected out of 3 shown sets allSelected, so the title offers
            // deselect-all. This branch only sets the flag and never clears it.
            if (num == filteredFiles.size()) {
                allSelected = true;
            }
            bottomLayout.setVisibility(View.VISIBLE);
            if (!allSelected) {
                rightText.setText("全选");
            } else {
                rightText.setText("全不选");
            }
        }
        selectedCount = num;
    }

    /**
     * 启动恢复或导出数据
     */
    public final void startRecover() {
        // 判断是否需要进行充值
        if (!SchemeUrls.isPayEnabled()) {
            // When payment is disabled, every export goes straight to recoverAll with no login or
            // quota check.
            recoverAll();
            return;
        }
        // Logged-in users go to recoverAll if checkMode holds with free recoveries left, or if
        // they are Goh. Non-Goh users also pass when the one-watch free export number is positive.
        // Anyone else gets the VIP dialog at placement 4.
        if (!SimplifyUtil.checkLogin()) {
            String loginParam = SchemeUrls.getLoginUrl();
            if (TextUtils.isEmpty(loginParam)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(loginParam));
            startActivity(intent);
            return;
        }
        int freeRecoverNum = SimplifyAccountNumUtil.getRecoverFreeNum();
        if (SimplifyUtil.checkMode() && freeRecoverNum > 0) {
            recoverAll();
        } else {
            if (!SimplifyUtil.checkIsGoh()) {
                int oneWatchAdFreeExportNum = SimplifyUtil.getOneWatchAdFreeExportNum();
                if (oneWatchAdFreeExportNum > 0) {
                    recoverAll();
                } else {
                    showVipDialog("", 4);
                }
            } else {
                recoverAll();
            }
        }
    }

    /**
     * Callbacks are attached only when the dialog is first created. Later calls just update the
     * text. A reward for one of the two video ad types stored in SPCommonUtil shows a loading
     * dialog that closes after 5 seconds. A dismiss request opens the VIP URL if one exists.
     */
    public final void showAdFreeDialog(String content) {
        if (adFreeDialog == null) {
            adFreeDialog = new VipMaxNumDialog(this);
            adFreeDialog.setCallbackAndPlacement(new VipMaxNumDialog.VipMaxNumCallback() {
                @Override
                public void onReward() {
                    String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                    if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                        SearchFileActivity.this.showLoadingDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SearchFileActivity.this.dismissLoadingDialog();
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onDismissRequest() {
                    // 跳vip页面
                    String vipUrl = SchemeUrls.getVipComboUrl(guideName);
                    if (TextUtils.isEmpty(vipUrl)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vipUrl));
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            }, eventName);
        }
        adFreeDialog.setContent(content);
        adFreeDialog.show();
    }


    /**
     * 导出或恢复当前搜索结果
     */
    public final void recoverAll() {
        // The whole shown list goes to checkExport, and picking out the selected files is left to
        // the presenter.
        if (ListUtils.isNullOrEmpty(filteredFiles)) {// 展示的为空
            showToast("暂无" + fileTypeName + "可" + exportWord);
            return;
        }
        ((SearchFilePresenter) mPresenter).checkExport(filteredFiles);
    }

    /**
     * 删除当前列表中选中的文件
     */
    public final void startDelete() {
        // Sends the adapter's current data to checkDelete. With nothing listed, only a toast
        // appears.
        List<FileSelectBean> allFiles = adapter.getData();
        if (ListUtils.isNullOrEmpty(allFiles)) {// 如果为空
            showToast("暂无" + fileTypeName + "可删除");
            return;
        }
        ((SearchFilePresenter) mPresenter).checkDelete(allFiles);
    }


    /**
     * Empty content is rejected and the dialog stays open. Note that feedBackAdd takes the contact
     * before the content.
     */
    private void submitFeedback(String content, String contact) {
        if (TextUtils.isEmpty(content)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(contact, content);
    }

    // 点击输入框以外区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is checked, and only for the focused view. The event always goes on to
        // super, so taps still reach their targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils2.shouldHideKeyboard(v, ev)) {
                KeyboardUtils2.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
