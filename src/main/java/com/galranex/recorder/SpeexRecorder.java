/*
 * Records microphone audio into fileName on whatever thread runs run(). The expected order is:
 * construct, set a listener, start a thread on it, call setRecording(true) within about one
 * second, then setRecording(false) to finish. However run() exits, the recorder is stopped and
 * released, isRecording cleared and exitThread set last, so callers poll isExitThread before
 * reading getRecordTime or the file.
 */
package com.galranex.recorder;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 录音线程：在 run() 中录音到 fileName，直到 setRecording(false)。
 * 录音中每 100 毫秒回调一次音量（分贝），每满一秒回调一次时长（秒）。
 * 编码为 AMR-NB（8kHz 单声道，与原 Speex 窄带同采样率），由 SpeexPlayer 播放
 */
public class SpeexRecorder implements Runnable {

    private static final String TAG = SpeexRecorder.class.getSimpleName();

    /**
     * Polling period in milliseconds for volume readings and the stop flag.
     */
    private static final long VOLUME_INTERVAL = 100L;

    private final String fileName;

    /**
     * Volatile because other threads set these flags while the recording thread reads them in its
     * loops.
     */
    private volatile boolean isRecording;
    private volatile boolean exitThread;
    /**
     * Written by the recording thread and read by others through getRecordTime.
     */
    private volatile int recordTime;

    private OnRecordVolumeListener onRecordVolumeListener;

    /**
     * @throws IOException 录音文件不能创建时
     */
    public SpeexRecorder(String fileName) throws IOException {
        this.fileName = fileName;
        File file = new File(fileName);
        // An existing file is accepted; only a failed create throws, so a bad path is reported
        // here rather than later on the recording thread.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("can not create record file:" + fileName);
        }
    }

    @Override
    public void run() {
        MediaRecorder mediaRecorder = null;
        try {
            // 线程先启动，录音标志稍后由按钮设置；等待标志置位后开始录音
            long waitStart = SystemClock.uptimeMillis();
            // Checks every 10 ms for at most about one second.
            while (!isRecording && SystemClock.uptimeMillis() - waitStart < 1000) {
                Thread.sleep(10);
            }
            // Leaving here still runs finally, so exitThread is set and recordTime stays 0.
            if (!isRecording) {
                return;
            }

            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 8000 Hz is the AMR-NB sampling rate.
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setOutputFile(fileName);
            mediaRecorder.prepare();
            mediaRecorder.start();

            long startTime = SystemClock.uptimeMillis();
            int lastSecond = 0;
            while (isRecording) {
                Thread.sleep(VOLUME_INTERVAL);
                if (onRecordVolumeListener != null) {
                    // getMaxAmplitude gives the peak since the previous call, so each reading
                    // covers roughly the last 100 ms.
                    int amplitude = mediaRecorder.getMaxAmplitude();
                    // Amplitude 1000 gives 60 dB and 32767 about 90.3 dB; 0 and 1 give 0, which
                    // keeps log10 away from 0.
                    double volume = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                    onRecordVolumeListener.onRecordVolume(volume);
                }
                // Whole seconds since start, so 2350 ms gives 2; the duration callback fires only
                // when this changes, about once a second.
                int second = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
                recordTime = second;
                if (second != lastSecond) {
                    lastSecond = second;
                    if (onRecordVolumeListener != null) {
                        onRecordVolumeListener.onRecordDuration(second);
                    }
                }
            }
            // Final length, truncated to whole seconds; a recording under one second ends with 0.
            recordTime = (int) ((SystemClock.uptimeMillis() - startTime) / 1000);
        } catch (Exception e) {
            Log.e(TAG, "record error:" + e.getMessage());
        } finally {
            if (mediaRecorder != null) {
                try {
                    mediaRecorder.stop();
                } catch (Exception e) {
                    // 录音时间过短时 stop 会抛出异常，此时文件无效
                    Log.e(TAG, "stop error:" + e.getMessage());
                    // A stop failure also reports 0 seconds.
                    recordTime = 0;
                }
                mediaRecorder.release();
            }
            isRecording = false;
            // Set after recordTime's last write; both fields are volatile, so a thread that sees
            // exitThread true also sees the final time.
            exitThread = true;
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public boolean isExitThread() {
        return exitThread;
    }

    /**
     * 录音时长（秒）
     */
    public int getRecordTime() {
        return recordTime;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Not volatile; setting it before the thread starts guarantees the recording thread sees it.
     */
    public void setOnRecordVolumeListener(OnRecordVolumeListener onRecordVolumeListener) {
        this.onRecordVolumeListener = onRecordVolumeListener;
    }

    /**
     * 录音回调，运行在录音线程
     */
    public interface OnRecordVolumeListener {
        /**
         * @param volume 音量（分贝）
         */
        void onRecordVolume(double volume);

        /**
         * @param durationTime 已录时长（秒）
         */
        void onRecordDuration(int durationTime);
    }
}
