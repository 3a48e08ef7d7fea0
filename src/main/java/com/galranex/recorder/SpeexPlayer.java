/*
 * Process-wide singleton that plays one audio file at a time through MediaPlayer on the voice-call
 * stream. startPlay stops the current file first; stopPlay runs on request, on completion and on
 * setup errors, releases the player, and calls the listener once for each file that actually
 * started. The state methods are synchronized on the instance, so calls from different threads see
 * consistent state.
 */
package com.galranex.recorder;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 语音播放：同一时间只播放一个文件，播放结束或停止时回调 OnPlayListener
 */
public class SpeexPlayer {

    private static final String TAG = SpeexPlayer.class.getSimpleName();

    private static SpeexPlayer instance;

    private MediaPlayer mediaPlayer;
    private String playingFile;
    private boolean isPlaying;
    private OnPlayListener onPlayListener;

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static synchronized SpeexPlayer getInstance() {
        if (null == instance) {
            instance = new SpeexPlayer();
        }
        return instance;
    }

    private SpeexPlayer() {
    }

    /**
     * 播放文件，正在播放的文件先停止
     */
    public synchronized void startPlay(String fileName) {
        // A file still playing fires onPlayDone here, before the new file is set up.
        stopPlay();
        playingFile = fileName;
        try {
            mediaPlayer = new MediaPlayer();
            // 走通话音频流，AudioController 切换扬声器/听筒时随之切换
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            // prepare is synchronous and blocks the caller until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start succeeds, so a failed setup never triggers onPlayDone.
            isPlaying = true;
        } catch (Exception e) {
            Log.e(TAG, "startPlay error:" + e.getMessage());
            // Releases the half-built player; isPlaying is still false, so no callback fires.
            stopPlay();
        }
    }

    /**
     * 停止播放；有文件在播放时回调 onPlayDone
     */
    public synchronized void stopPlay() {
        // The flag is read and cleared together, so a second stopPlay, for example from completion
        // after a manual stop, does not call the listener again.
        boolean wasPlaying = isPlaying;
        isPlaying = false;
        if (mediaPlayer != null) {
            try {
                // stop can throw when the player never started; release still runs after it.
                mediaPlayer.stop();
            } catch (Exception e) {
                Log.e(TAG, "stopPlay error:" + e.getMessage());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wasPlaying && onPlayListener != null) {
            onPlayListener.onPlayDone();
        }
    }

    public synchronized boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 是否是当前播放（或最后播放）的文件
     */
    public synchronized boolean isSameFile(String fileName) {
        // stopPlay does not clear playingFile, so this stays true for the last file after it ends.
        return playingFile != null && playingFile.equals(fileName);
    }

    /**
     * One listener at a time; a new one replaces the old.
     */
    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public interface OnPlayListener {
        void onPlayDone();
    }
}
