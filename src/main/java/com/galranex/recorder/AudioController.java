/*
 * Process-wide singleton that switches audio output between speaker and earpiece and can put the
 * previous routing back. It saves AudioManager's speakerphone flag and mode at construction and
 * again on each init; unInit writes the saved values back. For unInit to undo a changeToSpeaker or
 * changeToReceiver call, init must run before that call. Focus is requested on the voice-call
 * stream with transient gain, and focus-change notifications trigger no action.
 */
package com.galranex.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * 音频焦点管理
 *
 */

public class AudioController implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager mAudioManager;
    /**
     * Filled at construction and refreshed by init; unInit restores from it.
     */
    private final AudioStatus originAudioStatus;

    private int mode;

    private static AudioController instance;


    public static synchronized AudioController getInstance(Context context) {
        if (null == instance) {
            // The singleton keeps the application context, so it does not hold on to the caller's
            // Activity.
            instance = new AudioController(context.getApplicationContext());
        }
        return instance;
    }

    private AudioController(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        originAudioStatus = new AudioStatus();
        originAudioStatus.isSpeakerOn = mAudioManager.isSpeakerphoneOn();
        originAudioStatus.mode = mAudioManager.getMode();
    }

    /**
     * 初始化
     */
    public void init() {
        originAudioStatus.isSpeakerOn = mAudioManager.isSpeakerphoneOn();
        originAudioStatus.mode = mAudioManager.getMode();
    }

    /**
     * 释放
     */
    public void unInit() {
        mAudioManager.setMode(originAudioStatus.mode);
        mAudioManager.setSpeakerphoneOn(originAudioStatus.isSpeakerOn);
    }

    /**
     * 获取焦点
     */
    public boolean requestFocus() {
        // Returns true only when focus is granted; any other result, including a delayed grant,
        // gives false.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 放弃焦点
     */
    public boolean abandonFocus() {

        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this);
    }

    /**
     * 扬声器
     */
    public void changeToSpeaker() {
        // Speaker output uses MODE_NORMAL, while earpiece output needs a call mode.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);

    }

    /**
     * 听筒(扬声器的mode为AudioManager.MODE_NORMAL，听筒需同时切换为通话类mode)
     */
    public void changeToReceiver() {

        // MODE_IN_COMMUNICATION exists only from Honeycomb onward; older releases fall back to
        // MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        mAudioManager.setSpeakerphoneOn(false);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    static class AudioStatus {
        boolean isSpeakerOn;
        int mode;
    }

}
