/*
 * Plays one video file whose path comes from the launch bundle, shows its size and last-modified
 * time, and lets the user export or recover it, or delete it. getBundleData must run before init,
 * because initView and init build File objects from filePath and use exportLabel in their text.
 * While the video plays, a 100 ms Rx interval updates the progress text and seek bar; every start
 * cancels the previous timer first, and completion, pause and leaving the screen cancel it. The
 * recover button runs a chain of pay, login and quota checks that ends in a confirmation dialog
 * calling FileOpUtil.exportFile, or in a VIP and ad guide dialog. Deleting removes the file, posts
 * a FileDelEvent and closes the screen.
 */
package cn.misatix.data.recover.core.mvp.reccover.videopreview;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import app.helper.DateUtils;
import helper.StatusBarUtil;

import app.link.SchemeUrls;

import app.util.AppHolder;

import app.core.EventBus;

import app.dialog.MessageDialog;
import app.dialog.VipGuideDialog;
import app.dialog.VipOpenDialog;

import app.recover.scan.EventTracker;
import app.recover.scan.FileOpUtil;

import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.other.FileSelectBean;
import cn.misatix.data.http.core.event.file.FileDelEvent;
import cn.misatix.data.http.core.utils.SimplifyAccountNumUtil;
import cn.misatix.data.http.core.utils.SimplifyUtil;
import cn.misatix.data.http.core.utils.sp.SPCommonUtil;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import listener.ViewClickListener;

import io.reactivex.disposables.Disposable;

import util.TimeFormatUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import res.R;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    public VideoView videoView;
    public static final String PATH_KEY = "key_for_path";
    public static final String TYPE_KEY = "key_for_type";
    /**
     * Set only by getBundleData; it stays null when the intent has no extras.
     */
    public String filePath;
    public int exportType = 1;// 0是恢复
    /**
     * Used to build the button text, the watermark hint, the confirmation text and the success
     * tracking text, so it must be final before initView runs.
     */
    public String exportLabel = "导出";

    public TextView hitText;
    public TextView recoverText;

    public ImageView playIcon;
    public TextView progressText;
    public TextView totalTimeText;
    public SeekBar seekBar;

    /**
     * Holds the single running progress subscription; cancelProgressTimer disposes it and every
     * restart cancels first, so two timers never write to the seek bar at once.
     */
    public Disposable progressTimerDispose;

    public RelativeLayout toolbarLayout;
    public ImageView backIcon;

    public TextView deleteText;
    public TextView toolbarText;
    public TextView fileSizeText;
    public TextView createText;

    public VipGuideDialog adHelper;
    public LinearLayout hitLayout;
    public LinearLayout shuiyinLayout;
    /**
     * Analytics tag passed to the VIP dialog and VIP URL; the delete click and the recover click
     * each overwrite it before opening their flow.
     */
    public String eventTag = "引导弹框_视频预览详情_导出";
    public VipOpenDialog adDialog;

    /**
     * Puts no TYPE_KEY, so getBundleData's getInt reads 0 and the screen uses the recover wording,
     * not the default export wording.
     */
    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH_KEY, path);
        return bundle;
    }

    public static Bundle getBundle(String path, int exportType) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH_KEY, path);
        bundle.putInt(TYPE_KEY, exportType);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_preview;
    }

    @Override
    public void inject() {

    }

    @Override
    public void initToolbar() {
        StatusBarUtil.setStatusBar(mActivity, getWindow());
        getBundleData();
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        filePath = bundle.getString(PATH_KEY);
        // getInt returns 0 when TYPE_KEY is absent, which overrides the field default of 1.
        exportType = bundle.getInt(TYPE_KEY);
        if (exportType == 0) {
            exportLabel = "恢复";
        }
    }

    @Override
    public void initEventAndData() {
        init();
    }

    public final void init() {
        initView();
        File videoFile = new File(filePath);
        // If the file is missing nothing plays, but the labels and file info set in initView are
        // already shown.
        if (videoFile.exists()) {
            FileProvider.getUriForFile(this, AppHolder.getApp().getPackageName() + ".fileprovider", videoFile);
            videoView.setVideoPath(filePath);
            videoView.start();
        }
    }

    public final void initView() {
        videoView = (VideoView) findViewById(R.id.videoview);
        toolbarText = findViewById(R.id.tv_navigation_bar_center);
        recoverText = findViewById(R.id.tv_recover);
        hitText = findViewById(R.id.tv_hit);
        hitLayout = findViewById(R.id.ll_hit);
        shuiyinLayout = findViewById(R.id.ll_shuiyin_root);
        backIcon = findViewById(R.id.iv_navigation_bar_left);
        playIcon = findViewById(R.id.iv_play);
        deleteText=findViewById(R.id.tv_delete);
        toolbarLayout = findViewById(R.id.rl_navigation_bar);
        seekBar = findViewById(R.id.seekbar_schedule);
        progressText = findViewById(R.id.tv_schedule);
        totalTimeText = findViewById(R.id.tv_total_time);

        // For example, with the export label the button reads "立即导出", and with exportType 0 it
        // reads "立即恢复".
        recoverText.setText("立即" + exportLabel);
        hitText.setText("视频" + exportLabel + "后自动去除水印");

        // The watermark rows are visible only when payment is enabled and checkIsGoh is false;
        // both other cases hide them.
        if (!SchemeUrls.isPayEnabled()) {
            shuiyinLayout.setVisibility(View.GONE);
            hitLayout.setVisibility(View.GONE);
        } else {
            if (SimplifyUtil.checkIsGoh()) {
                shuiyinLayout.setVisibility(View.GONE);
                hitLayout.setVisibility(View.GONE);
            } else {
                shuiyinLayout.setVisibility(View.VISIBLE);
                hitLayout.setVisibility(View.VISIBLE);
            }
        }
        fileSizeText = findViewById(R.id.tv_video_dimens);
        createText = findViewById(R.id.tv_video_size);

        toolbarText.setText("视频预览");
        toolbarText.setTextColor(getResources().getColor(R.color.white));
        toolbarLayout.setBackgroundResource(R.color.black);
        backIcon.setImageResource(R.mipmap.navback);

        File videoFile = new File(filePath);
        // The modification time is shown as the creation time; File.lastModified returns 0 for a
        // missing file.
        String createTime = TimeFormatUtils.format(videoFile.lastModified());
        createText.setText("创建时间：" + createTime);
        // Precision 2 gives two decimals, so 1,572,864 bytes shows as 1.50MB.
        fileSizeText.setText("文件大小：" + ConvertUtils.byte2FitMemorySize(videoFile.length(), 2));

        backIcon.setOnClickListener(this);
        recoverText.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // The delete button is hidden for these three application package names.
        if (AppUtils.getAppPackageName().equals("cn.zhilianda.photo.scanner.pro") || AppUtils.getAppPackageName().equals("cn.zalmevex.picture.recovery") || AppUtils.getAppPackageName().equals("cn.yunxiaozhi.photo.recovery.restore.diskdigger")) {
            deleteText.setVisibility(View.GONE);
        }

        videoView.setOnCompletionListener((mp) -> onPlaybackCompleted(mp));
        videoView.setOnErrorListener((mp, what, extra) -> onPlaybackError(mp, what, extra));
        videoView.setOnPreparedListener((mp) -> onPlaybackPrepared(mp));
        videoView.setOnInfoListener((mp, what, extra) -> onPlaybackInfo(mp, what, extra));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the user releases the thumb; progress is in milliseconds
            // because onPlaybackPrepared sets max to the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
            }
        });
        playIcon.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Pausing leaves the timer running, but the position stays the same; starting
                // again cancels and restarts the timer.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setImageResource(R.mipmap.ic_video_paly);
                } else {
                    videoView.start();
                    cancelProgressTimer();
                    startProgressTimer(videoView);
                    playIcon.setImageResource(R.mipmap.ic_video_pause);
                }
            }
        });
        deleteText.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Switches the tag to the delete flow; a later recover click sets it back.
                eventTag="引导弹框_视频预览详情_删除";
                showDeleteDialog();
            }
        });
    }

    /**
     * Returns false so the player's own info handling still runs.
     */
    private boolean onPlaybackInfo(MediaPlayer mp, int what, int extra) {
        progressText.setText(DateUtils.formatDuration(videoView.getCurrentPosition()));
        seekBar.setProgress(videoView.getCurrentPosition());
        return false;
    }

    /**
     * Returning true marks the error as handled, so VideoView shows no error dialog and the
     * completion listener is not called.
     */
    private boolean onPlaybackError(MediaPlayer mediaPlayer, int what, int extra) {
        playIcon.setImageResource(R.mipmap.ic_video_paly);
        return true;
    }

    /**
     * Resets the UI to the start and stops the timer, so no tick overwrites the zero position.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        playIcon.setImageResource(R.mipmap.ic_video_paly);
        cancelProgressTimer();
        seekBar.setProgress(0);
        progressText.setText(DateUtils.formatDuration(0));
    }

    private void onPlaybackPrepared(MediaPlayer mp) {
        try {
            int videoHeight = mp.getVideoHeight();
            int videoWidth = mp.getVideoWidth();
            // Scales the height to keep the aspect ratio; for example, a 1920x1080 video in a 1080
            // px wide view gives h = 1080*1080/1920 = 607. A zero width throws
            // ArithmeticException, which is caught, and the seek bar setup below still runs.
            int h = videoHeight * videoView.getWidth() / videoWidth;
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            layoutParams.width = videoView.getWidth();
            layoutParams.height = h;
            videoView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The max is the duration in milliseconds, so seek bar progress equals the playback
        // position.
        seekBar.setMax(mp.getDuration());
        totalTimeText.setText(DateUtils.formatDuration(mp.getDuration()));
        cancelProgressTimer();
        startProgressTimer(videoView);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left) {
            // Playback and the timer are stopped before finish, so no tick reaches destroyed
            // views.
            videoView.stopPlayback();
            cancelProgressTimer();
            finish();

        } else if (i == R.id.tv_recover) {// 点击恢复按钮
            eventTag = "引导弹框_视频预览详情_导出";
            // In check mode this package skips every payment and login check and goes straight to
            // confirmation.
            if (SimplifyUtil.checkMode() && AppUtils.getAppPackageName().equals("cn.zhilianda.data.recovery")) {
                showRecoverDialog();
                return;
            }

            if (!SchemeUrls.isPayEnabled()) {// 未开启支付
                showRecoverDialog();
                return;
            }

            // 检测是否登录
            if (!SimplifyUtil.checkLogin()) {
                String burl = SchemeUrls.getLoginUrl();
                if (TextUtils.isEmpty(burl)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(burl));
                startActivity(intent);
                return;
            }

            // In check mode, a remaining free recover count allows confirmation without VIP.
            if (SimplifyUtil.checkMode() && SimplifyAccountNumUtil.getRecoverFreeNum() > 0) {
                showRecoverDialog();
                return;
            }

            // When checkIsGoh is false, a remaining ad-earned free export allows confirmation;
            // otherwise the VIP guide opens with position 4 and empty date text.
            if (!SimplifyUtil.checkIsGoh()) {
                if (SimplifyUtil.getOneWatchAdFreeExportNum() > 0) {
                    showRecoverDialog();
                } else {
                    showRecoverAd("",4);
                }
                return;
            } else {
                showRecoverDialog();
            }
        } else if (i == R.id.iv_close) {
            hitLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        videoView.start();
        cancelProgressTimer();
        super.onBackPressed();
    }

    public final void startProgressTimer(VideoView videoView) {
        // Emits every 100 ms on the io scheduler and delivers on the main thread, so view updates
        // stay on the UI thread; it runs until disposed.
        progressTimerDispose = Observable.interval(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((taskId) -> onProgressTick(videoView, taskId), (e) -> logError(e));
    }

    @Override
    public void onPause() {
        // Stops playback and the timer so nothing keeps ticking while the screen is not in the
        // foreground.
        videoView.stopPlayback();
        cancelProgressTimer();
        super.onPause();
    }

    public static void logError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    private void onProgressTick(VideoView videoView, Long taskId) throws Exception {
        // A position of 0 is skipped, so the state before playback starts and the reset done on
        // completion are not overwritten.
        if (videoView != null && videoView.getCurrentPosition() != 0) {
            progressText.setText(DateUtils.formatDuration(videoView.getCurrentPosition()));
            seekBar.setProgress(videoView.getCurrentPosition());
        }

    }

    public final void cancelProgressTimer() {
        // Does nothing when no timer exists or it is already disposed, so callers may call it
        // before every start.
        if (progressTimerDispose != null && !progressTimerDispose.isDisposed()) {
            progressTimerDispose.dispose();
        }
    }

    public MessageDialog recoverDialog;

    /**
     * The dialog is created once and reused; the content and listener are reset on each show, so
     * the current exportLabel always applies.
     */
    public final void showRecoverDialog() {
        String content = "确认" + exportLabel + "该视频吗?";
        if (recoverDialog == null) {
            recoverDialog = new MessageDialog(mActivity, content, "取消", "确认");
        }

        recoverDialog.setContent(content);
        recoverDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                recoverDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The dialog is dismissed before the export starts.
                recoverDialog.dismiss();
                recoverVideoFile();
            }
        });
        recoverDialog.show();
    }

    //删除
    public MessageDialog deleteDialog;

    public final void showDeleteDialog() {
        String content = "确认删除该张视频吗?";
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(mActivity, content, "取消", "确认");
        }

        deleteDialog.setContent(content);
        deleteDialog.setOnDialogClickListener(new MessageDialog.MessageDialogCallback() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                deleteDialog.dismiss();
                deleteVideo();
            }
        });
        deleteDialog.show();
    }

    /**
     * The file is deleted first; the posted bean is marked selected and carries the same path, so
     * subscribers can find and drop the entry before the screen closes.
     */
    public final void deleteVideo() {
        FileUtils.delete(filePath);
        FileSelectBean fileSelectBean = new FileSelectBean();
        fileSelectBean.setFile(new File(filePath));
        fileSelectBean.setSelected(true);
        EventBus.getInstance().post(new FileDelEvent(fileSelectBean));
        finish();
    }


    public final void recoverVideoFile() {
        // exportFile reports back through the callback with whether every file succeeded.
        FileOpUtil.exportFile(this, new File(filePath), isAllSuccess -> showRecoverSuccess(isAllSuccess));
    }

    /**
     * Only on success: in check mode one free recover use is recorded, then the success event is
     * tracked. Failure gets no handling here.
     */
    private void showRecoverSuccess(boolean isAllSuccess) {
        if (isAllSuccess) {
            if (SimplifyUtil.checkMode()) {
                SimplifyAccountNumUtil.recordRecoverFreeNumOfCheckMode();
            }
            String text = exportLabel + "成功";
            EventTracker.getInstance().track(mActivity, 2, text, "recover_success_recover", 1, null);
        }
    }

    /**
     * Both dialogs are created lazily and reused. adDialog receives eventTag at creation, and
     * setClickPosition refreshes it on each show. Cancelling adDialog opens the guide through
     * adHelper.checkAndShow.
     */
    public final void showRecoverAd(String date, int position) {
        if (adDialog == null) {
            adDialog = new VipOpenDialog(mActivity, eventTag);
        }
        if (adHelper == null) {
            adHelper = new VipGuideDialog(mActivity);
        }
        adHelper.configure(new VipGuideDialog.VipGuideListener() {

            @Override
            public void onReadAd() {
                // The ad type comes from shared preferences. Only the two video types show a
                // loading dialog, which is dismissed after 5 seconds; any other type does nothing
                // here.
                String adType = (String) SPCommonUtil.get("ad_free_reorecover_type", "");
                if ("video_full".equals(adType) || "video_incentive".equals(adType)) {
                    //全屏视频广告
                    showLoadingDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    }, 5 * 1000);

                }
            }

            @Override
            public void onOpenVip() {
                // The VIP URL depends on the current eventTag; an empty URL does nothing.
                String url = SchemeUrls.getVipComboUrl(eventTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onFiveStar() {

            }

            @Override
            public void cancel() {

            }
        }, position,"recover_video");

        adDialog.setOnDialogClickListener(new VipOpenDialog.VipOpenListener() {
            @Override
            public void onVipClick() {
                String url = SchemeUrls.getVipComboUrl(eventTag);
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                adHelper.checkAndShow();
            }
        });

        // The recover click passes an empty string, so the content text is empty in that flow.
        adDialog.setContentText(date);
        adDialog.setClickPosition(eventTag);
        adDialog.show();
    }
}
