package f.industries.fakemessages.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import java.io.File;

/**
 * Records voice notes from the microphone into the app's audio folder, and plays back one voice
 * note at a time. The listener hears when playback of a message starts and stops.
 */
public class AudioRecorder {

    /**
     * Playback events for the message at position.
     */
    public interface Listener {
        void onRecordingStopped(int position);

        void onRecordingStarted(int position);
    }

    private Context context;
    private Listener listener;
    private String filePath;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private int playingPosition;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The next recording goes to name + ".m4a" in the audio folder.
     */
    public void setFileName(String name) {
        File dir = new File(context.getFilesDir(), "audio");
        dir.mkdirs();
        filePath = new File(dir, name + ".m4a").getAbsolutePath();
    }

    public String getFilePath() {
        return filePath;
    }

    public void start() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // No microphone or no permission: nothing is recorded and stop() returns false.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Returns true only when a recording was running and ended with a valid file. Stopping right
     * after the start fails, and then the file holds no audio.
     */
    public boolean stop() {
        if (recorder == null)
            return false;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }

    /**
     * Plays the file of the message at position. Playing the message that is already playing stops
     * it instead, and any other playback is stopped first.
     */
    public void play(int position, String path) {
        boolean samePosition = player != null && playingPosition == position;
        stopPlayback();
        if (samePosition)
            return;

        player = new MediaPlayer();
        try {
            player.setDataSource(context, Uri.parse(path));
            player.prepare();
        } catch (Exception e) {
            player.release();
            player = null;
            return;
        }
        playingPosition = position;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayback();
            }
        });
        player.start();
        listener.onRecordingStarted(position);
    }

    /**
     * Does nothing when nothing is playing.
     */
    public void stopPlayback() {
        if (player == null)
            return;
        player.release();
        player = null;
        listener.onRecordingStopped(playingPosition);
    }
}
