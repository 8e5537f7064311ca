/*
 * Plays one local audio file in a modal dialog. playAudio fills the labels, points a reused
 * MediaPlayer at the file and prepares it asynchronously. onPrepared then starts playback and a
 * half-second timer that copies the position into the seek bar and time label. The play button
 * pauses or resumes the player, stopping or restarting the timer with it, and releasing the seek
 * bar seeks the player. Any dismissal releases the player and nulls the field, so the next
 * playAudio builds a new one.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import documentfile.DocumentFileCompat;
import app.helper.BoldToast;
import app.helper.DateUtils;
import listener.ViewClickListener;
import app.recover.scan.FileHelper;
import res.R;
import util.FileOpenUtil;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AudioPlayerDialog {
    public AlertDialog dialog;
    /**
     * Null until playAudio runs and again after stopPlayback; each handler checks it before use.
     */
    public MediaPlayer mediaPlayer;
    public Context context;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView nameView,infoView,scheduleView,totalTimeView;
    /**
     * Replaced on each startProgressUpdates call, and disposed on pause, completion, a new prepare
     * and stop.
     */
    public Disposable progressSubscription;

    public AudioPlayerDialog(Context context){
        this.context = context;
        initDialog();
    }

    public final void initDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dia_audition, null);
        nameView = view.findViewById(R.id.tv_audio_name);
        infoView =  view.findViewById(R.id.tv_audio_info);
        playButton = (ImageView) view.findViewById(R.id.iv_btn_play);
        seekBar =  (SeekBar) view.findViewById(R.id.seekbar_schedule);
        scheduleView = view.findViewById(R.id.tv_schedule);
        ImageView cancelButton = view.findViewById(R.id.iv_cancel);
        totalTimeView = view.findViewById(R.id.tv_total_time);

        cancelButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                // Repeating this is harmless: the dismiss listener calls stopPlayback too, and the
                // later call finds the player null and does nothing.
                stopPlayback();
            }
        });
        // 播放按钮点击事件
        playButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // 暂停播放
                        playButton.setImageResource(R.drawable.dialog_play);
                        mediaPlayer.pause();
                        disposeProgressSubscription();
                    } else {
                        // 继续播放
                        playButton.setImageResource(R.drawable.dialog_pause);
                        mediaPlayer.start();
                        startProgressUpdates(mediaPlayer);
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止拖动滑块时触发，更新 MediaPlayer 的播放进度
                seekTo(seekBar.getProgress(), mediaPlayer);
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // 设置对话框消失监听器
        dialog.setOnDismissListener(dialog -> {
            // 对话框消失时停止播放
            onDismiss(dialog);
        });
    }

    private void onDismiss(DialogInterface dialog) {
        // 对话框消失时停止播放
        stopPlayback();
    }

    public void playAudio(String name,final String url,String totalTime){
        nameView.setText(name);
        // The pause icon is shown up front because playback starts on its own once preparation
        // finishes.
        playButton.setImageResource(R.drawable.dialog_pause);
        seekBar.setProgress(0);
        // Shows the upper-cased extension, so a path ending in song.mp3 shows MP3.
        infoView.setText("格式："+ FileUtils.getFileExtension(url).toUpperCase());
        scheduleView.setText("");
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // 设置MediaPlayer的流类型为音乐流
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        // 设置播放完成监听器
        mediaPlayer.setOnCompletionListener(mp -> {
            onPlaybackCompleted(mp);
        });

        try {
            // Returns a reused player to the idle state, since setDataSource fails on a player
            // that already holds a source.
            mediaPlayer.reset();
            // Under scoped storage, paths inside Android/data are opened through a document URI
            // instead of a plain file.
            if (FileOpenUtil.isScopedStorage() && url.contains("Android/data")) {
                DocumentFileCompat documentFile = FileHelper.getDocumentFile(context, url);
                mediaPlayer.setDataSource(context, documentFile.getUri());
            }else{
                // The player keeps its own descriptor, so the stream can close right after
                // setDataSource. A missing file throws FileNotFoundException, an IOException,
                // which reaches the toast below.
                try (FileInputStream fis = new FileInputStream(new File(url))) {
                    mediaPlayer.setDataSource(fis.getFD());
                }
            }
            mediaPlayer.prepareAsync();
            // 设置 MediaPlayer 准备监听器
            mediaPlayer.setOnPreparedListener(mp -> {
                onPrepared(mp);
            });
        } catch (IOException e) {
           BoldToast.showBoldToast("播放文件异常");
           // Setup failed, so the dialog is not shown.
           return;
        }
        // 显示对话框
        dialog.show();
    }

    /**
     * Pressing play afterwards calls start, which replays the track from the beginning.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        playButton.setImageResource(R.drawable.dialog_play);
        seekBar.setProgress(0);
        scheduleView.setText("00:00");
        disposeProgressSubscription();
    }

    /**
     * The duration in milliseconds becomes the seek bar's max, so positions and progress share one
     * unit. Disposing first means this call replaces a running timer rather than adding a second
     * one.
     */
    private void onPrepared(MediaPlayer mp) {
        // 准备完成时开始播放
        totalTimeView.setText(DateUtils.formatDuration(mp.getDuration()));
        seekBar.setMax(mp.getDuration());
        seekBar.setProgress(0);
        disposeProgressSubscription();
        mp.start();
        startProgressUpdates(mp);

    }

    public final void startProgressUpdates(MediaPlayer mp) {
        // Ticks every 500 ms, with results observed on the main thread so the callback can write
        // to the views; the tick count itself is not used.
        progressSubscription = io.reactivex.Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    updateProgress(mp, aLong);
                }, throwable -> {
                    // Throwable 发生错误时触发
                    onProgressError(throwable);
                });

    }

    public static void onProgressError(Throwable throwable) throws Exception {
        // 忽略错误
    }

    /**
     * Writes the position to both the label and the bar, reading the player that was passed in
     * when the timer started.
     */
    private void updateProgress(MediaPlayer mediaPlayer, Long aLong) throws Exception {
        // 更新播放进度
        if (mediaPlayer != null) {
            scheduleView.setText(DateUtils.formatDuration(mediaPlayer.getCurrentPosition()));
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }

    }

    // 停止播放音频
    public void stopPlayback() {
        // Any existing player is released; a playing one is stopped first.
        if (mediaPlayer != null) {
            // The timer is stopped before release so no tick reads a released player.
            disposeProgressSubscription();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field makes later clicks, seeks and repeat calls skip the player, and
            // makes playAudio create a fresh one.
            mediaPlayer = null;
        }
    }

    // 释放进度的计时器订阅
    public final void disposeProgressSubscription() {
        if (progressSubscription != null && !progressSubscription.isDisposed()) {
            progressSubscription.dispose();
        }
    }

    // 跳转到指定的播放位置
    public void seekTo(int progress, MediaPlayer mediaPlayer) {
        if (mediaPlayer!= null) {
            mediaPlayer.seekTo(progress);
        }
    }



}
