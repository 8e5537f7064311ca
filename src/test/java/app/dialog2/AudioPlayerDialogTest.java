/*
 * Robolectric tests for AudioPlayerDialog playing a file through a shadowed MediaPlayer. playVoice
 * makes every data source report 65000 ms, writes a small file, opens the dialog on it and idles
 * the main looper so preparing and starting finish. Each test then checks what the dialog shows,
 * and that closing the dialog releases its player and clears the field.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerDialogTest {

    /** An audio file plays in the dialog: its name and format show, the player runs for its length. */
    @Test
    public void playsAnAudioFile() throws Exception {
        AudioPlayerDialog player = playVoice();

        assertTrue(player.dialog.isShowing());
        assertEquals("voice.mp3", player.nameView.getText().toString());
        assertEquals("格式：MP3", player.infoView.getText().toString());
        assertTrue(player.mediaPlayer.isPlaying());
        // The seek bar's maximum is the reported duration in milliseconds, 65 seconds.
        assertEquals(65000, player.seekBar.getMax());

        player.dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog clears its player field.
        assertEquals(null, player.mediaPlayer);
    }

    /** Closing the dialog while playback is paused releases the player. */
    @Test
    public void closingWhilePausedReleasesThePlayer() throws Exception {
        AudioPlayerDialog player = playVoice();
        // A click on the play button while playing pauses playback; the player reference is kept
        // here because the field is cleared on close.
        player.playButton.performClick();
        MediaPlayer paused = player.mediaPlayer;
        assertFalse(paused.isPlaying());

        player.dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a paused player is kept after close", null, player.mediaPlayer);
        // END is the shadow's state after release(), so the paused player was released, not just
        // dropped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
    }

    /** Opens the dialog on a 65-second voice.mp3 from the cache folder and lets it start playing. */
    private static AudioPlayerDialog playVoice() throws Exception {
        // MediaInfo(65000, 0) gives a duration of 65000 ms and no preparation delay, for any data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "voice.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 1024 zero bytes; the shadowed player takes its length from the provider, not
            // from the file's content.
            out.write(new byte[1024]);
        }
        AudioPlayerDialog player = new AudioPlayerDialog(activity);
        // The first argument is the name the dialog's title shows.
        player.playAudio("voice.mp3", file.getAbsolutePath(), "");
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }
}
