/*
 * Reads a media file's duration or audio sample rate with Android's MediaPlayer and
 * MediaExtractor. Each method returns 0 when the file is missing or can't be read.
 */
package app.recover.scan;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.FileUtils;

public class MediaInfoUtils {
    public static String logTag = "打印--MediaExtractorUtils";


    /**
     * 获取媒体时长（秒）
     */
    public static int getVideoDuration(String videoPath) {
        if (!FileUtils.isFileExists(videoPath)) {
            return 0;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(videoPath);
            mp.prepare();
            // getDuration is in milliseconds and integer division truncates, so 2999 ms gives 2
            // seconds.
            int duration = mp.getDuration() / 1000;
            mp.release();
            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            // The player is released on both paths; after a failure the method falls through to
            // return 0.
            mp.release();
        }
        return 0;
    }

    /**
     * 获取音频采样率
     */
    public static int getAudioSampleRate(String filePath) {
        if (!FileUtils.isFileExists(filePath)) {
            return 0;
        }
        MediaExtractor mex = new MediaExtractor();
        int sampleRate = 0;
        try {
            mex.setDataSource(filePath);
            // Only track 0 is read. If it has no sample-rate key, getInteger throws and 0 is
            // returned.
            MediaFormat mf = mex.getTrackFormat(0);
            sampleRate = mf.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        } catch (Exception e) {
            // 无法读取时返回 0
        } finally {
            // Releasing in finally frees the extractor whether or not reading succeeded.
            mex.release();
        }
        return sampleRate;
    }
}
