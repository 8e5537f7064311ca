/*
 * Plays a video file given by path in a VideoView with a seek bar and a play/pause button. It also
 * gates export, share and delete of that file behind login, VIP, watch-ad and rating prompts,
 * chosen from remote config and counters in SimplifyUtil. initToolbar reads the intent extras into
 * filePath, fileType and isFree, and initEventAndData then wires the views and starts playback.
 * While the video runs, a 100 ms RxJava interval keeps the time label and seek bar in step with
 * the player; it is disposed on completion, pause and exit. Each button click stores an actionType
 * and a guideTag, which later dialogs read to pick their message, the VIP link and the presenter
 * call. PreviewPresenter performs export, delete and feedback, and reports back through the View2
 * callbacks.
 */
package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import app.util.AppHolder;

import app.core.EventBus;

import cn.misatix.app.general.module.mvp.feedback.FeedBackDialog;
import cn.misatix.data.business.base.base.BaseServiceActivity;
import cn.misatix.data.http.core.bean.other.ExportConfigNewBean;
import cn.misatix.data.http.core.bean.other.PraiseCloseConfigBean;
import cn.misatix.data.http.core.bean.other.VipGuideConfigBean;
import cn.misatix.data.http.core.event.ShareFileEvent;
import cn.misatix.data.http.core.event.adevent.PreviewDelEvent;
import cn.misatix.data.http.core.event.adevent.RecoverProgressAdEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.ZldMobclickAgent;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;
import cn.misatix.data.recover.core.mvp.ui.common.popup.FirstVipGuidePop;

import com.blankj.utilcode.util.SizeUtils;

import app.filter.PreviewDetailPopup;

import app.dialog.GoAppStoreDialog;
import app.dialog.MessageDialog;
import app.dialog.PraiseDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;
import app.dialog.WatchAdRepairDialog;

import app.helper.AppHelper;
import app.helper.DateUtils;
import helper.StatusBarUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.link.AppConfigHelper;
import app.link.SchemeUrls;

import listener.ViewClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.blankj.utilcode.util.ConvertUtils;
import documentfile.DocumentFileCompat;

import app.dialog2.AdFreeExportDialog;
import app.dialog2.ConfirmDialog;
import app.dialog2.CountDownPopup;
import app.dialog2.PraisePopup;

import app.preview.PreviewContract;
import app.preview.PreviewPresenter;

import app.recover.scan.EventTracker;
import app.recover.scan.FileHelper;

import res.R;

import util.FileOpenUtil;
import util.TimeFormatUtils;

/**
 * Acts as PreviewPresenter's view through PreviewContract.View2 and handles the export button, the
 * back button and the hint close button through onClick; other buttons get their own listeners in
 * initView.
 */
public class VideoPreviewNewActivity extends BaseServiceActivity<PreviewPresenter>
        implements PreviewContract.View2, View.OnClickListener {

    /**
     * Extra keys shared by createArgs and getBundleData; changing one side without the other
     * leaves the fields at their defaults.
     */
    public static final String KEY_PATH = "key_for_path";
    public static final String KEY_TYPE = "key_for_type";
    public static final String KEY_IS_FREE = "key_is_free";
    /**
     * Stays 1 when no extras bundle arrives, but becomes 0 if a bundle arrives without KEY_TYPE,
     * because getInt defaults to 0.
     */
    public int fileType = 1;
    public VideoView videoView;
    public TextView titleView;
    public TextView recoverView;
    public LinearLayout recoverLayout;
    public TextView hitView;
    public LinearLayout hitLayout;
    public LinearLayout watermarkLayout;
    public TextView totalTimeView;
    public TextView pathView;
    public ImageView serviceIcon;
    public TextView scheduleView;
    public ImageView backButton;
    public View moreButton;
    public ImageView playButton;
    public SeekBar seekBar;
    public LinearLayout deleteLayout;
    /**
     * Null until getBundleData runs; init and initView build File objects and call contains on it,
     * so a missing path throws NullPointerException there.
     */
    public String filePath;
    /**
     * Holds only the most recent progress subscription; startProgressTimer overwrites it, so
     * callers dispose the old one first.
     */
    public Disposable disposable;
    public RelativeLayout toolbarLayout;
    public PreviewDetailPopup infoPop;
    public PraiseDialog ratingDialog;
    public FeedBackDialog feedbackDialog;
    public ConfirmDialog closeDialog;
    public GoAppStoreDialog vipDialog;
    public AdFreeExportDialog adRewardPopup;
    public MessageDialog exportDialog;
    public MessageDialog deleteDialog;
    /**
     * When true, export and share skip every ad or VIP check, and delete skips the delete-ad path.
     */
    public boolean isFree;
    /**
     * Label inserted into the export button, the watermark hint, the confirm message and the
     * success text, so one change updates all of them.
     */
    public String exportText = "导出";
    public VipGuideDialog adDialog;
    public PraisePopup praisePop;
    public VipOpenDialog guideDialog;
    public WatchAdRepairDialog recoverPop;
    public CountDownPopup countDownPopup;
    public FirstVipGuidePop vipGuidePop;

    /**
     * Tag passed to SchemeUrls.getVipComboUrl and to the VIP open dialog; the share, delete and
     * export clicks overwrite it before any prompt opens.
     */
    public String guideTag = "引导弹框_视频预览详情_导出";
    /**
     * Selects the confirm dialog's message in showConfirmDialog and the presenter call in
     * executeAction; its values match the case labels there.
     */
    public String actionType = "导出";

    /**
     * Reuses one CountDownPopup, but replaces the listener on every call so that confirm reads the
     * guideTag current at click time.
     */
    public final void showGuideDialogWithCountdown(String content, int countdown) {
        if (countDownPopup == null) {
            countDownPopup = new CountDownPopup(this);
        }
        countDownPopup.setContent(content);
        countDownPopup.setCountDownEnabled(true);
        countDownPopup.setCountDown(countdown);
        countDownPopup.setListener(new CountDownPopup.CountDownListener() {
            @Override
            public void onConfirm() {
                // An empty VIP link makes confirm do nothing; otherwise the link opens through an
                // ACTION_VIEW intent and the popup's own dismissal is left to CountDownPopup.
                String url = SchemeUrls.getVipComboUrl(guideTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        countDownPopup.show();
    }

    /**
     * Builds the extras that getBundleData expects, for example path "/x.mp4", type 1 and free
     * false under the three KEY_ constants.
     */
    public static Bundle createArgs(String path, int fileType, boolean isFree) {
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        args.putInt(KEY_TYPE, fileType);
        args.putBoolean(KEY_IS_FREE, isFree);
        return args;
    }

    /**
     * The presenter's post-delete callback; the previewed file no longer exists, so the screen
     * just closes.
     */
    @Override
    public void refreshAfterDelete() {
        finish();
    }

    /**
     * Can be called any number of times; a null or already-disposed subscription is skipped.
     */
    public final void disposeTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Setup entry point called by the base activity; by then getBundleData must already have set
     * filePath.
     */
    @Override
    public void initEventAndData() {
        init();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_video_new_preview;
    }


    /**
     * Under scoped storage, paths containing "Android/data" are opened through a
     * DocumentFileCompat URI; any other path plays directly only if the file exists. A missing
     * file leaves the player idle with no message.
     */
    public final void init() {
        initView();
        if (FileOpenUtil.isScopedStorage()) {
            boolean isMediaPath = filePath.contains("Android/data");
            if (isMediaPath) {
                DocumentFileCompat documentFile = FileHelper.getDocumentFile(this, filePath);
                videoView.setVideoURI(documentFile.getUri());
                videoView.start();
            } else {
                // The FileProvider URI is built, but playback uses the raw path; getUriForFile can
                // still throw IllegalArgumentException if the path lies outside the provider's
                // configured roots.
                File file = new File(filePath);
                if (file.exists()) {
                    FileProvider.getUriForFile(this, AppHolder.getApp().getPackageName() + ".fileprovider", file);
                    videoView.setVideoPath(filePath);
                    videoView.start();  //播放
                }
            }

        } else {
            File file = new File(filePath);
            if (file.exists()) {
                FileProvider.getUriForFile(this, AppHolder.getApp().getPackageName() + ".fileprovider", file);
                videoView.setVideoPath(filePath);
                videoView.start();  //播放
            }
        }


    }

    /**
     * Feedback callback: an empty message keeps the dialog open and shows a toast. Otherwise the
     * dialog closes and the presenter receives the phone number first and the message second.
     */
    private void submitFeedback(String feedMessage, String tel) {
        if (TextUtils.isEmpty(feedMessage)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedbackDialog.dismissDialog();
        mPresenter.feedBackAdd(tel, feedMessage);
    }

    /**
     * On playback end, resets the icon, stops the timer and returns the seek bar and time label to
     * zero, so the next play starts from a clean display.
     */
    private void onVideoCompletion(MediaPlayer mp) {

        playButton.setImageResource(R.mipmap.ic_video_paly);
        disposeTimer();
        seekBar.setProgress(0);
        scheduleView.setText(DateUtils.formatDuration(0));

    }

    /**
     * Returning true marks the error as handled, so VideoView neither shows its own error dialog
     * nor calls the completion listener; only the play icon is reset.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        playButton.setImageResource(R.mipmap.ic_video_paly);
        return true;
    }


    /**
     * Fits the view's height to the video's aspect ratio at the current width; for example, width
     * 1080 with a 1920x1080 video gives 1080*1080/1920 = 607 in integer math.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        try {
            int vw = videoView.getWidth();
            int vh = mp.getVideoHeight() * vw / mp.getVideoWidth();
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = vw;
            params.height = vh;
            videoView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The seek bar's max is the duration in milliseconds, so its progress is a millisecond
        // position that seekTo can use unchanged.
        seekBar.setMax(mp.getDuration());
        totalTimeView.setText(DateUtils.formatDuration(mp.getDuration()));
        disposeTimer();
        startProgressTimer(videoView);
    }

    /**
     * On each info event (such as buffering), the label and seek bar are synced once; returning
     * false leaves the event unconsumed.
     */
    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        scheduleView.setText(DateUtils.formatDuration(videoView.getCurrentPosition()));
        seekBar.setProgress(videoView.getCurrentPosition());
        return false;
    }


    // Refreshes the playback position every 100 ms
    public final void startProgressTimer(VideoView videoView2) {
        // interval emits 0, 1, 2… on the io scheduler, and each tick is moved to the main thread
        // because it touches views; errors only print a stack trace.
        disposable = Observable.interval(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateProgress(videoView2, aLong), throwable -> printError(throwable));
    }

    /**
     * A position of 0 leaves the display untouched; the reset to zero happens only in
     * onVideoCompletion.
     */
    private void updateProgress(VideoView videoView2, Long aLong) throws Exception {
        if (videoView2 != null) {
            if (videoView2.getCurrentPosition() != 0) {
                scheduleView.setText(DateUtils.formatDuration(videoView2.getCurrentPosition()));
                seekBar.setProgress(videoView2.getCurrentPosition());
            }
        }
    }

    public static void printError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    /**
     * Binds views and listeners and builds every dialog the screen reuses. It needs filePath to be
     * set, because the info popup and the time and size labels come from the file.
     */
    public final void initView() {
        videoView = (VideoView) findViewById(R.id.videoview);
        titleView = (TextView) findViewById(R.id.tv_navigation_bar_center);
        recoverView = (TextView) findViewById(R.id.tv_recover);
        recoverLayout = (LinearLayout) findViewById(R.id.ll_recover);
        hitView = (TextView) findViewById(R.id.tv_hit);
        hitLayout = (LinearLayout) findViewById(R.id.ll_hit);
        watermarkLayout = (LinearLayout) findViewById(R.id.ll_shuiyin_root);
        backButton = (ImageView) findViewById(R.id.iv_navigation_bar_left);
        moreButton = (View) findViewById(R.id.iv_navigation_bar_right);
        playButton = (ImageView) findViewById(R.id.iv_play);
        deleteLayout = findViewById(R.id.ll_delete);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rl_navigation_bar);
        seekBar = (SeekBar) findViewById(R.id.seekbar_schedule);
        scheduleView = (TextView) findViewById(R.id.tv_schedule);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        pathView = (TextView) findViewById(R.id.tv_path);
        serviceIcon = (ImageView) findViewById(R.id.iv_h_service);
        recoverLayout.setOnClickListener(this);
        recoverView.setText("立即" + exportText);
        hitView.setText("视频" + exportText + "后自动去除水印");
        // When checkIsGoh is true, the watermark overlay and the hint are hidden; refreshList
        // repeats this check when state changes.
        if(SimplifyUtil.checkIsGoh()){
            watermarkLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
        }else{
            watermarkLayout.setVisibility(View.VISIBLE);
            hitLayout.setVisibility(View.VISIBLE);
        }

        titleView.setText("视频预览");
        // Every package except one specific package name gets a white title on a black toolbar
        // with the matching back icon.
        if (!getPackageName().equals("com.zlj.picture.recover.restore.master")) {
            titleView.setTextColor(getResources().getColor(R.color.white));
            toolbarLayout.setBackgroundResource(R.color.black);
            backButton.setImageResource(R.mipmap.navback);
        }
        // File.lastModified and File.length return 0 for a missing file, so the popup and labels
        // then show time 0 and size 0.
        File file = new File(filePath);
        String createTime = TimeFormatUtils.formatTime(file.lastModified());
        // Built once with fixed text; the size is formatted to two decimal places by
        // ConvertUtils.byte2FitMemorySize.
        infoPop = new PreviewDetailPopup(VideoPreviewNewActivity.this, filePath, "创建时间：" + createTime, "文件大小：" + ConvertUtils.byte2FitMemorySize(new File(filePath).length(), 2));
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        // Toggles the details popup below the more button: the first tap shows it, and the next
        // tap while it is visible dismisses it.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoPop != null) {
                    if (!infoPop.isShowing()) {
                        infoPop.showAsDropDown(moreButton);
                    } else {
                        infoPop.dismiss();
                    }
                }
            }
        });

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share switches the shared tag and action before any prompt, so a later confirm
                // dialog or VIP link reflects sharing.
                guideTag = "引导弹框_视频预览详情_分享";
                actionType = "分享";
                ZldMobclickAgent.onEvent(VideoPreviewNewActivity.this, "Um_Event_ClickShare", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "视频");

                // Java evaluates this as (pay enabled and recover not free) or ad-free recover
                // shown. Only when both halves are false does the else branch share without any
                // checks.
                if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() || SimplifyUtil.isShowAdFreeReorecover()) {
                    if (SimplifyUtil.needLogin() && !SimplifyUtil.checkLogin()) {
                        String url = SchemeUrls.getLoginUrl();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return;
                    }
                    // Each way of sharing posts a ShareFileEvent for this file and bumps the
                    // export counter. They run in order: free file, all-free ad mode, at least one
                    // watch-ad credit left, then checkIsGoh.
                    if (isFree) {
                        EventBus.getInstance().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                        SimplifyUtil.addExportFileNum();
                    } else {
                        if (SimplifyUtil.isAdRecoverAllFree()) {
                            EventBus.getInstance().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                            SimplifyUtil.addExportFileNum();
                        } else {
                            if (SimplifyUtil.getOneWatchAdFreeExportNum() >= 1) {
                                EventBus.getInstance().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                                SimplifyUtil.addExportFileNum();
                            } else {
                                if (SimplifyUtil.checkIsGoh()) {
                                    EventBus.getInstance().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                                    SimplifyUtil.addExportFileNum();
                                } else {
                                    // No route allowed a free share, so the rating or VIP guide
                                    // flow opens with position 0 (export uses 4).
                                    showPraiseDialogOrGuide("", 0);
                                }
                            }
                        }
                    }
                } else {
                    EventBus.getInstance().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                    SimplifyUtil.addExportFileNum();
                }
            }
        });
        // The rating callback reads feedbackDialog and vipDialog when a rating arrives, not at
        // registration, so creating them further down is still in time.
        ratingDialog = new PraiseDialog(this);
        ratingDialog.setOnDialogClickListener(new PraiseDialog.PraiseDialogListener() {
            @Override
            public void onRatingChanged(float rate) {
                // Rating 0 only shows a toast and keeps the dialog open. A rating above 0 and up
                // to 4 switches to the feedback dialog, and anything above 4 switches to the
                // app-store dialog.
                if (rate == 0) {
                    showToast("您的鼓励是对我们最大的支持");
                } else if (rate <= 4 && rate > 0) {
                    ratingDialog.dismiss();
                    feedbackDialog.show();
                } else {
                    ratingDialog.dismiss();
                    vipDialog.show();
                }
            }

            @Override
            public void cancel() {
            }
        });

        // Submitting sends the user to the app store through AppHelper; cancel does nothing.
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
        // The two-argument callback maps onto submitFeedback(message, phone).
        feedbackDialog.setOnDialogClickListener(this::submitFeedback);


        // Lambdas forward the player callbacks to the private handlers above, which keep the icon,
        // seek bar and timer in step with the player.
        videoView.setOnCompletionListener(mp -> onVideoCompletion(mp));
        videoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
        videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        videoView.setOnInfoListener((mp, what, extra) -> onVideoInfo(mp, what, extra));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, not on every progress change, so the player
                // receives one seek per gesture.
                videoView.seekTo(seekBar.getProgress());
            }
        });

        playButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Pausing keeps the timer running; the ticks then just rewrite the same position.
                // Resuming restarts the timer after disposing the old one, so only one interval is
                // ever active.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.mipmap.ic_video_paly);
                } else {
                    videoView.start();
                    disposeTimer();
                    startProgressTimer(videoView);
                    playButton.setImageResource(R.mipmap.ic_video_pause);
                }
            }
        });


        deleteLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                guideTag = "引导弹框_视频预览详情_删除";
                actionType = "删除";
                ZldMobclickAgent.onEvent(VideoPreviewNewActivity.this, "Um_Event_ClickDel", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "视频");
                // The delete-ad path applies only to non-free files outside both checkIsGoh and
                // checkMode. Every other case goes straight to the confirm dialog.
                if (!isFree && !SimplifyUtil.checkIsGoh() && !SimplifyUtil.checkMode()) {
                    // An ad is involved only when the advanced feature and the delete ad are both
                    // on, all-free ad mode is off and no watch-ad credit remains.
                    if (SchemeUrls.isAdvancedFeatureSupported() && SimplifyUtil.isShowPreviewDelAd()
                            && !SimplifyUtil.isAdRecoverAllFree() && SimplifyUtil.getOneWatchAdFreeExportNum() == 0) {
                        // Instead of calling showDeleteDialog here, this path passes it inside the
                        // PreviewDelEvent as a Runnable.
                        EventBus.getInstance().post(new PreviewDelEvent(VideoPreviewNewActivity.this, "视频", new Runnable() {
                            @Override
                            public void run() {
                                showDeleteDialog();
                            }
                        }));
                    } else {
                        showDeleteDialog();
                    }
                    return;
                }
                showDeleteDialog();
            }
        });

        // When checkMode is true, the delete button is hidden, which also makes its click route
        // unreachable.
        deleteLayout.setVisibility(SimplifyUtil.checkMode() ? View.GONE:View.VISIBLE);
        TextView timeView = (TextView) findViewById(R.id.tv_time);
        TextView sizeView = (TextView) findViewById(R.id.tv_size);
        // Optional labels: the layout may leave them out, so each one is filled only when it is
        // found.
        if (timeView != null) timeView.setText(createTime);
        if (sizeView != null)
            sizeView.setText(ConvertUtils.byte2FitMemorySize(new File(filePath).length(), 2));
    }


    /**
     * Reuses one dialog but resets its text and listener on each call; confirming hands the path
     * to the presenter, which later calls refreshAfterDelete.
     */
    public final void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, "确认删除该视频吗?", "取消", "确认");
        }
        deleteDialog.setContent("确认删除该视频吗?");
        deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteDialog.dismiss();
                mPresenter.deleteVideo(filePath);
            }
        });
        deleteDialog.show();
    }

    /**
     * Despite the name, nothing is dismissed here; it only shows the thank-you toast once the
     * presenter reports that feedback was accepted.
     */
    @Override
    public void dismissDialog() {
        showToast("非常感谢您的反馈，我们将努力改善！");

    }

    /**
     * Identity check: the grant is acted on only when it names this very activity instance. A
     * grant for any other context is ignored, even from another preview screen.
     */
    @Override
    public void grantFreeExport(Context context, int config_num) {
        if (context == VideoPreviewNewActivity.this) {
            handleExportAd(config_num);
        }
    }

    /**
     * Each successful export bumps the export counter. Outside checkIsGoh it also uses up one
     * watch-ad free export, which brings the credit checks in the share and export routes closer
     * to the prompts.
     */
    @Override
    public void showExportSuccess(String filePath) {
        String successTxt = "成功" + exportText + "该视频";
        if(!SimplifyUtil.checkIsGoh()){
            SimplifyUtil.subtractOneWatchAdFreeExportNum(1);
        }
        SimplifyUtil.addExportFileNum();
        // Passes the success text and ratingDialog to EventTracker together with fixed numbers and
        // a tag.
        EventTracker.getInstance().track(mActivity,2,successTxt,"recover_success_recover",1, ratingDialog);

    }

    /**
     * Both navigation buttons stop playback and the timer before finishing, so no interval
     * outlives the screen.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_navigation_bar_left) {
            videoView.stopPlayback();
            disposeTimer();
            finish();

        } else if (vid == R.id.iv_navigation_bar_right) {
            videoView.stopPlayback();
            disposeTimer();
            finish();
        } else if (vid == R.id.ll_recover) {
            // Export resets the tag and action to export, because an earlier share or delete may
            // have changed them.
            guideTag = "引导弹框_视频预览详情_导出";
            actionType = "导出";
            ZldMobclickAgent.onEvent(VideoPreviewNewActivity.this, "Um_Event_ClickExport", "Um_Key_ClickPosition", "预览页", "Um_Key_Type", "视频");
            // This is the exact negation of the share gate: pay disabled or recover free, together
            // with ad-free recover hidden, goes straight to the confirm dialog.
            if ((!SchemeUrls.isPayEnabled() || SimplifyUtil.isRecoverFree()) && !SimplifyUtil.isShowAdFreeReorecover()) {
                //不走观看可以免费导出
                showExportConfirm();
                return;
            }
            //登录模式
            if (SimplifyUtil.needLogin() && !SimplifyUtil.checkLogin()) {
                // In login mode, a logged-out user is sent to the login link, and the export stops
                // there even when that link is empty.
                String url = SchemeUrls.getLoginUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return;
            }
            // Free files, all-free ad mode and checkIsGoh each lead to the confirm dialog without
            // spending anything.
            if (isFree) {
                showExportConfirm();
            } else {
                if (SimplifyUtil.isAdRecoverAllFree()) {
                    showExportConfirm();
                } else {
                    if (SimplifyUtil.checkIsGoh()) {
                        showExportConfirm();
                        return;
                    }
                    SimplifyUtil.checkMode();
                    SimplifyAccountNumUtil.getRecoverFreeNum();
                    // One or more watch-ad credits allow export. Otherwise both branches open the
                    // guide flow with position 4, whatever isShowAdFreeReorecover returns.
                    if (SimplifyUtil.getOneWatchAdFreeExportNum() >= 1) {
                        showExportConfirm();
                    } else {
                        if (SimplifyUtil.isShowAdFreeReorecover()) {
                            showPraiseDialogOrGuide("", 4);

                        } else {
                            showPraiseDialogOrGuide("", 4);
                        }
                    }
                }
            }

        } else if (vid == R.id.iv_close) {
            // Closing the hint only hides it for this screen instance; initView and refreshList
            // can make it visible again.
            hitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the paid-route confirm dialog: its message follows actionType, and an unknown action
     * keeps whatever message the reused dialog last had.
     */
    public final void showConfirmDialog() {
        if (closeDialog == null) {
            closeDialog = new ConfirmDialog(this);
        }
        switch (actionType) {
            case "导出":
                closeDialog.setMessage("确认导出这个视频吗？");
                break;
            case "删除":
                closeDialog.setMessage("确认删除这个视频吗？");
                break;
            case "分享":
                closeDialog.setMessage("确认分享该视频吗？");
                break;
            default:
                break;
        }
        closeDialog.setActionType(actionType);
        closeDialog.setOnColseListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClose() {
                // With the new export config set to guide_popup_show 0 and
                // ad_guidePopup_closeClick 1, closing this dialog on a paid build opens the VIP
                // guide. This happens only if showPraiseDialogOrGuide has created that guide
                // earlier.
                ExportConfigNewBean config = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig()) {
                    if (config != null && config.getGuide_popup_show() == 0 && config.getAd_guidePopup_closeClick() == 1) {
                        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
                            if (guideDialog != null) {
                                guideDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void onConfirm() {
                // VIP config 4 decides between the countdown popup and opening the VIP link
                // directly.
                VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(4);
                if(vipGuideConfig != null && vipGuideConfig.getIs_show() == 1){
                    showGuideDialogWithCountdown(vipGuideConfig.getText(),vipGuideConfig.getCountdown());
                    return;
                }
                String url = SchemeUrls.getVipComboUrl(guideTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        closeDialog.show();
    }

    /**
     * Reuses one popup; its close callback does nothing, so closing it leads to no further prompt.
     */
    public final void showFirstVipGuide() {
        if (vipGuidePop == null) {
            vipGuidePop = new FirstVipGuidePop(this);
        }

        vipGuidePop.setOnColseListener(new FirstVipGuidePop.OnCloseListener() {
            @Override
            public void onClose() {
            }
        });
        vipGuidePop.showPopupWindow();
    }

    /**
     * Under the new export config, a paid build with ad-free recover on and guide_popup_show 1
     * gets the first-VIP guide. If that does not apply, a user who can still watch an ad gets the
     * confirm dialog, and otherwise a limit toast.
     */
    public final void showRecoverPopup() {
        if (recoverPop == null) {
            recoverPop = new WatchAdRepairDialog(this);
        }
        ExportConfigNewBean config = AppConfigHelper.getExportConfig();
        if (SimplifyUtil.isNewExportConfig()) {
            if (config != null && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && SimplifyUtil.isShowAdFreeReorecover()) {
                if (config.getGuide_popup_show() == 1) {
                    showFirstVipGuide();
                    return;
                }
            }
            if (SimplifyUtil.isCanWatchAdRecover()) {
                showConfirmDialog();
            } else {
                showToast("您当前使用次数已达上限");
            }
        } else {
            // Under the old config, the watch-ad dialog is shown instead. Its VIP button uses VIP
            // config 3, while the confirm and guide dialogs use 4.
            recoverPop.setListener(new WatchAdRepairDialog.WatchAdDialogListener() {
                @Override
                public void onFreeNumClick() {
                    recoverPop.dismiss();
                }

                @Override
                public void onVipClick() {
                    recoverPop.dismiss();
                    VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(3);
                    if(vipGuideConfig != null && vipGuideConfig.getIs_show() == 1){
                        showGuideDialogWithCountdown(vipGuideConfig.getText(),vipGuideConfig.getCountdown());
                        return;
                    }
                    String url = SchemeUrls.getVipComboUrl(guideTag);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                }

                @Override
                public void onCloseClick() {
                }
            });
            // The content is refreshed before each show, since the same dialog instance is reused.
            recoverPop.refreshContent();
            recoverPop.showDialog();
        }

    }

    /**
     * Runs once the new export config grants an export. Any actionType other than delete or share,
     * unknown values included, falls to export.
     */
    public final void executeAction() {
        switch (actionType) {
            case "导出":
            default:
                mPresenter.exportVideo(filePath);
                break;
            case "删除":
                mPresenter.deleteVideo(filePath);
                break;
            case "分享":
                EventBus.getInstance().post(new ShareFileEvent(VideoPreviewNewActivity.this, filePath));
                SimplifyUtil.addExportFileNum();
                break;

        }
    }

    /**
     * The popup is created even when the new config path returns before using it. Under the old
     * config, it is configured with the granted count, position 4 and the video tag.
     */
    public final void handleExportAd(int config_num) {
        if (adRewardPopup == null) {
            adRewardPopup = new AdFreeExportDialog(this);
        }
        if(SimplifyUtil.isNewExportConfig()){
            executeAction();
            return;
        }
        adRewardPopup.configure(config_num, 4,"recover_video");
        adRewardPopup.show();
    }

    /**
     * Reused dialog whose text is reset each time. Cancel only dismisses, and confirm starts the
     * presenter's export, which reports back through showExportSuccess.
     */
    public final void showExportConfirm() {
        String message = "确认" + exportText + "该视频吗?";
        if (exportDialog == null) {
            exportDialog = new MessageDialog(mActivity, message, "取消", "确认");
        }
        exportDialog.setContent(message);
        exportDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                exportDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exportDialog.dismiss();
                mPresenter.exportVideo(filePath);
            }
        });
        exportDialog.show();
    }


    /**
     * The filePath parameter shadows the field and is only passed on to showPraiseDialog, which
     * passes it back here on close. Both dialogs are created once, so the guide keeps the tag it
     * was built with until setClickPosition updates it.
     */
    public final void showPraiseDialogOrGuide(String filePath, int position) {
        if (guideDialog == null) {
            guideDialog = new VipOpenDialog(mActivity,guideTag);
        }
        if (adDialog == null) {
            adDialog = new VipGuideDialog(mActivity);
        }
        // The rating prompt is considered only while showPraise is true, on a paid build with
        // recover not free and checkIsGoh false.
        if (showPraise && SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree() && !SimplifyUtil.checkIsGoh()) {
            PraiseCloseConfigBean praiseBean = SimplifyUtil.getPraiseCloseConfit();
            if (praiseBean != null) {
                PraiseCloseConfigBean.FunctionPraiseConfigBean configBean = praiseBean.getFunction_praise_config();
                if (configBean != null) {
                    // Inputs to the rating gate: the required ad-watch count, the stored watch
                    // count, the retention window in seconds, the app start time in milliseconds
                    // and a flag that is set once the prompt has been shown.
                    int watch_ad_num = configBean.getWatch_ad_num();
                    int currentWatchAdNum = (int) SPCommonUtil.get("watch_ad_num", 0);
                    int retention_user_time_min = praiseBean.getRetention_user_time_min();
                    int retention_user_time_max = praiseBean.getRetention_user_time_max();
                    long startAppTime = (long) SPCommonUtil.get("start_app_time", 0L);
                    int isShowPraise = (int) SPCommonUtil.get("is_show_praise", 0);
                    // The rating branch is skipped when rating is closed, in checkMode, during a
                    // checkIsGoh trial or after a five-star rating, and also unless
                    // function_praise_close is 1.
                    if (!SimplifyUtil.isPraiseClose() && (!SimplifyUtil.checkMode() && !SimplifyUtil.isTryGoh() && !SimplifyUtil.isFiveStar() && praiseBean.getFunction_praise_close() == 1)) {
                        if (currentWatchAdNum >= watch_ad_num) {
                            // Example: with a minimum of 60 and a maximum of 600, the prompt fits
                            // only when more than 60000 and fewer than 600000 ms have passed since
                            // start_app_time.
                            if (System.currentTimeMillis() - startAppTime > retention_user_time_min * 1000 && System.currentTimeMillis() - startAppTime < retention_user_time_max * 1000) {
                                // Returning here leaves both guide dialogs unconfigured for this
                                // call; closing the rating prompt calls this method again with
                                // showPraise false.
                                if (isShowPraise == 0) {
                                    showPraiseDialog(filePath, position);
                                    return;
                                }
                            }
                        }
                    }
                }
            }


        }

        // Sets up the ad dialog's listener for this call, with the position and the video tag;
        // only its VIP and five-star buttons do anything.
        adDialog.configure(new VipGuideDialog.VipGuideListener() {
            @Override
            public void onReadAd() {
            }

            @Override
            public void cancel() {
            }

            @Override
            public void onOpenVip() {
                String url = SchemeUrls.getVipComboUrl(guideTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void onFiveStar() {
                // Five-star needs login. Logged-out users get a toast and the login link, while
                // logged-in users have the experience-VIP flag and time recorded before the app
                // store opens.
                if (!SimplifyUtil.checkLogin()) {
                    showToast(getString(R.string.toast_login_give_vip));
                    String url = SchemeUrls.getLoginUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    startActivity(intent);
                    return;
                }

                setClickExperienceVip(true);
                setClickExperienceVipTime(System.currentTimeMillis());
                AppHelper.openAppStore(mActivity);

            }
        }, position, "recover_video");

        // The listener is replaced on every call, so its buttons read the current guideTag and
        // config.
        guideDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                //根据配置
                VipGuideConfigBean vipGuideConfig = AppConfigHelper.getVipGuideConfig(4);
                if(vipGuideConfig != null && vipGuideConfig.getIs_show() == 1){
                    showGuideDialogWithCountdown(vipGuideConfig.getText(),vipGuideConfig.getCountdown());
                    return;
                }

                String vipComboUrl = SchemeUrls.getVipComboUrl(guideTag);

                if (TextUtils.isEmpty(vipComboUrl)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(vipComboUrl);
                intent.setData(content_url);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                ExportConfigNewBean config = AppConfigHelper.getExportConfig();
                if (SimplifyUtil.isNewExportConfig()) {
                    // With the same config that makes showConfirmDialog's close open this guide,
                    // cancel stops here, so the two dialogs cannot open each other in a loop.
                    if (config != null && config.getGuide_popup_show() == 0 && config.getAd_guidePopup_closeClick() == 1) {
                        return;
                    }
                }
                if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover()) {
                    showRecoverPopup();
                }

            }
        });
        // Moves the guide onto the current tag, because the dialog keeps the tag it was built
        // with.
        guideDialog.setClickPosition(guideTag);
        if (SchemeUrls.isPayEnabled() && !SimplifyUtil.isRecoverFree()) {
            // On a paid build, the recover popup comes first when an ad can be watched, ad-free
            // recover is on and getAdNumFromSaveSuccess is not 0.
            if (SimplifyUtil.isCanWatchAdRecover() && SimplifyUtil.isShowAdFreeReorecover() && SimplifyUtil.getAdNumFromSaveSuccess() != 0) {
                showRecoverPopup();
            } else {
                int isShowFirstGuide = (int) SPCommonUtil.get("first_guide_popup_show", 0);
                if (!SimplifyUtil.isShowAdFreeReorecover()) {
                    //先显示引导弹框
                    guideDialog.show();
                } else {
                    // Java evaluates this as (old config and first guide not shown yet) or no ad
                    // can be watched. Either case opens the guide, and otherwise the recover popup
                    // opens.
                    if (!SimplifyUtil.isNewExportConfig() && isShowFirstGuide == 0 || !SimplifyUtil.isCanWatchAdRecover()) {
                        //先显示引导弹框
                        guideDialog.show();
                    } else {
                        showRecoverPopup();
                    }

                }
            }

        } else {
            // On a non-paid build, nothing happens unless ad-free recover is on. With it on, a
            // user who can watch an ad gets the recover popup, and otherwise one of two toasts.
            if (SimplifyUtil.isShowAdFreeReorecover()) {

                if (SimplifyUtil.isCanWatchAdRecover()) {
                    showRecoverPopup();
                } else {
                    // A positive credit count still fails isCanWatchAdRecover here, so the toast
                    // says credits are too few; a count of 0 gets the limit message.
                    if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                        showToast("剩余免费使用数量不足");
                    } else {
                        showToast("您当前使用次数已达上限");
                    }
                }
            }
        }
    }

    /**
     * Writing is_show_praise as 1 makes the rating gate fail on later calls. Closing the popup
     * also clears showPraise, so the follow-up call goes to the VIP or ad route instead.
     */
    public final void showPraiseDialog(String filePath, int position) {
        if (praisePop == null) {
            praisePop = new PraisePopup(this);
        }
        praisePop.setInduceConfig(SimplifyUtil.getPraiseCloseConfit().getInduce_praise_config());
        praisePop.setListener(new PraisePopup.PraiseListener() {
            @Override
            public void onExperienceClick() {
                setClickExperienceVip(true);
            }

            @Override
            public void onCloseClick() {
                showPraise = false;
                showPraiseDialogOrGuide(filePath, position);
            }
        });
        SPCommonUtil.set("is_show_praise", 1);
        praisePop.show();
    }


    /**
     * Creates the presenter only when none exists, so a repeated call keeps the same instance.
     */
    @Override
    public void inject() {
        if (mPresenter == null)
            mPresenter = new PreviewPresenter();
    }

    /**
     * Reads the extras here, before initEventAndData needs filePath.
     */
    @Override
    public void initToolbar() {
        StatusBarUtil.setTransparent(mActivity);
        //获取intent
        getBundleData();

        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

    }

    /**
     * 获取intent
     */
    public final void getBundleData() {
        // Without an extras bundle, all three fields keep their defaults: null path, type 1 and
        // not free.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            filePath = bundle.getString(KEY_PATH);
            fileType = bundle.getInt(KEY_TYPE);
            // A missing free flag counts as not free, which sends export and share through the
            // gating checks.
            isFree = bundle.getBoolean(KEY_IS_FREE, false);
        }
    }

    /**
     * Stops playback and disposes the timer whenever the screen leaves the foreground; if
     * experience VIP was clicked, the time of leaving is stored.
     */
    @Override
    public void onPause() {

        videoView.stopPlayback();
        disposeTimer();
        super.onPause();
        if (isClickExperienceVip()) {
            setClickExperienceVipTime(System.currentTimeMillis());
        }
    }

    /**
     * Disposes the progress timer before the base class handles back, so no interval outlives the
     * screen.
     */
    @Override
    public void onBackPressed() {
        videoView.start();
        disposeTimer();
        super.onBackPressed();
    }

    /**
     * Set to false after the rating popup closes, so that the next guide call skips the rating
     * branch.
     */
    public boolean showPraise = true;

    /**
     * When the advanced feature is on, progress is posted as a RecoverProgressAdEvent with the
     * show flag true instead of the base wheel dialog.
     */
    @Override
    public void showWheelProgressDialog(int totalCount, String message) {
        if(SchemeUrls.isAdvancedFeatureSupported()) {
            EventBus.getInstance().post(new RecoverProgressAdEvent(this, totalCount, message, true));
        }else{
            super.showWheelProgressDialog(totalCount, message);
        }
    }

    /**
     * Re-applies the checkIsGoh state after a change. It refreshes the first-VIP popup's agreement
     * row and shows or hides the watermark and hint, and it dismisses the rating and VIP popups
     * when checkIsGoh is true.
     */
    @Override
    public void refreshList() {
        if(null != vipGuidePop){
            vipGuidePop.updateAgreementVisibility();
        }
        if(SimplifyUtil.checkIsGoh()){
            watermarkLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
            if(null != praisePop){
                praisePop.dismiss();
            }
            if(null != vipGuidePop){
                vipGuidePop.dismiss();
            }
        }else{
            watermarkLayout.setVisibility(View.VISIBLE);
            hitLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors showWheelProgressDialog: with the advanced feature on, it posts progress 100 with a
     * completion message and the show flag false instead of closing the base dialog.
     */
    @Override
    public void closeWheelProgressDialog() {
        if(SchemeUrls.isAdvancedFeatureSupported()){
            EventBus.getInstance().post(new RecoverProgressAdEvent(this,100,"扫描完成", false));
        }else{
            super.closeWheelProgressDialog();
        }
    }
}
