/*
 * Press-and-hold button that records Speex audio. On ACTION_DOWN it takes audio focus, starts a
 * SpeexRecorder thread writing to a timestamped file, routes audio to the speaker and shows a
 * volume dialog. On UP or CANCEL it stops the recorder and blocks until the recorder thread exits.
 * It then releases focus and either shows a too-short notice or reports cancel or done to the
 * OnRecordListener. Dragging at least one button height above the top puts the dialog into status
 * 1, which turns release into a cancel. The recorder reports volume and duration back through the
 * listener methods, and a duration of 60 ends the recording with a synthetic UP event.
 */
package com.galranex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Environment;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.galranex.recorder.AudioController;
import com.galranex.recorder.R;
import com.galranex.recorder.SpeexRecorder;
import com.galranex.view.overlay.RecordTooShortDialog;
import com.galranex.view.overlay.VolumeSizeDialog;

import java.io.File;
import java.io.IOException;

/**
 * 类似微信的录音按钮
 *
 */

public class RecorderButton extends Button implements SpeexRecorder.OnRecordVolumeListener {


    private static final String TAG = RecorderButton.class.getSimpleName();

    /**
     * Exactly two entries: index 0 is the idle text and index 1 is shown while recording.
     */
    private CharSequence[] charSequences;

    /**
     * Stays non-null after a press until onDone; a new press is refused while this recorder's
     * thread is still running.
     */
    private SpeexRecorder speexRecorder;
    private VolumeSizeDialog volumeSizeDialog;

    private static final long MAX_RECORD_DURATION = 60L;//录音最大时间
    /**
     * getRecordTime returns an int, so only 0 falls below this limit: 0 counts as too short and 1
     * is accepted.
     */
    private static final float MIN_RECORD_DUTATION = 1f;//录音最小时间

    private OnRecordListener mOnRecordListener;

    public RecorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ResourceType")
    public RecorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.speex_ui, defStyleAttr, 0);
        charSequences = a.getTextArray(R.styleable.speex_ui_android_entries);
        // Construction fails unless android:entries supplies exactly two items.
        if (null == charSequences || charSequences.length != 2) {
            throw new RuntimeException("please set android:entries=@array/string-array attr or lenth must be equal to 2.");
        }

        // The dialog reads its styling from this TypedArray, so it must be built before recycle.
        volumeSizeDialog = new VolumeSizeDialog(context, a);

        a.recycle();

        setText(charSequences[0]);


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return false;
        }

        // Set on every event, including MOVE; it is cleared only on UP or CANCEL.
        setPressed(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // Returning false from ACTION_DOWN means the rest of this gesture is not
                    // delivered to the button.
                    if (!AudioController.getInstance(getContext()).requestFocus()) {
                        return false;
                    }

                    if (null == speexRecorder || speexRecorder.isExitThread()) {
                        speexRecorder = new SpeexRecorder(getFilePath());

                    } else {
                        return false;
                    }

                    new Thread(speexRecorder).start();

                    if (mOnRecordListener != null) {
                        mOnRecordListener.onStartRecord();
                    }

                    AudioController.getInstance(getContext()).changeToSpeaker();

                    speexRecorder.setOnRecordVolumeListener(this);

                    speexRecorder.setRecording(true);

                    volumeSizeDialog.show();

                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    return false;
                }
                setText(charSequences[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                // Negative only when the finger is above the top edge by more than the button's
                // height; with a height of 100, y = -150 gives -50 (status 1, cancel) and y = -50
                // gives 50 (status 0).
                float moveX = getHeight() + event.getY();
                if (moveX <= 0) {
                    volumeSizeDialog.switchStatus(1);
                } else {
                    volumeSizeDialog.switchStatus(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                setText(charSequences[0]);

                setPressed(false);

                // Null if no recording started since the last onDone.
                if (null != speexRecorder) {
                    speexRecorder.setRecording(false);

                    volumeSizeDialog.dismiss();

                    // Polls every 20 ms on the calling thread until the recorder thread exits, so
                    // that the file and getRecordTime are final before they are read.
                    while (!speexRecorder.isExitThread()) {
                        try {
                            Log.i(TAG, "wait record thread exit");
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            Log.e(TAG, "wait record thread exit." + e.getMessage());
                        }
                    }


                    AudioController.getInstance(getContext()).abandonFocus();

                    int durationTime = speexRecorder.getRecordTime();

                    Log.i(TAG, "durationTime:" + durationTime);

                    if (durationTime < MIN_RECORD_DUTATION) {
                        // Too-short recordings show a notice that dismisses after 1000 ms and do
                        // not reach the listener; the exited recorder is replaced on the next
                        // press.
                        final RecordTooShortDialog recordTooShortDialog = new RecordTooShortDialog(getContext(), volumeSizeDialog.getRecordDialogBackgroundRes(), volumeSizeDialog.getTextColor());

                        recordTooShortDialog.show();

                        postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                recordTooShortDialog.dismiss();

                            }
                        }, 1000);
                    } else {
                        if (null != mOnRecordListener) {
                            // Status 1 means the release happened in the cancel zone; the recorder
                            // is not cleared here, but its thread has exited, so the next press
                            // replaces it.
                            if (volumeSizeDialog.getCurrentStatus() == 1) {
                                mOnRecordListener.onUserCancel();
                            } else {
                                mOnRecordListener.onDone(speexRecorder.getFileName(), durationTime);
                                // Cleared only after a successful onDone.
                                speexRecorder = null;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    private String getFilePath() {
        Context context = getContext();
        Log.i(TAG, "context:" + context);

        File speexPathDir;

        String state = Environment.getExternalStorageState();

        // External app storage is used when it is mounted or not removable; otherwise the internal
        // files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {

            File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);

            Log.i(TAG, "externalFilesDir:" + externalFilesDir);

            speexPathDir = new File(externalFilesDir, "speex");
        } else {
            File cacheDir = context.getFilesDir();
            speexPathDir = new File(cacheDir, "speex");
        }

        Log.i(TAG, "dir path:" + speexPathDir.getPath());

        if (!speexPathDir.exists()) {
            // mkdir creates only the final directory level; its result is only logged.
            Log.i(TAG, "mkdir:" + speexPathDir.mkdir());
        }

        // Names the file from the current epoch milliseconds, giving paths of the form
        // <millis>_gauss.spx.
        return new File(speexPathDir, System.currentTimeMillis() + "_gauss.spx").getPath();
    }


    @Override
    public void onRecordVolume(double volume) {
        // Volume updates that arrive after the dialog closes are dropped.
        if (!volumeSizeDialog.isShowing()) {
            return;
        }
        volumeSizeDialog.updateVolume(volume);
    }

    @Override
    public void onRecordDuration(int durationTime) {
        Log.i(TAG, "onRecordDuration:" + durationTime);

        // When the limit is reached during recording, a synthetic ACTION_UP runs the normal
        // release path, and that branch does not read the event's coordinates. Because the release
        // path stops recording, the isRecording check blocks a second synthetic UP.
        if (durationTime >= MAX_RECORD_DURATION) {
            if (null != speexRecorder && speexRecorder.isRecording()) {
                // 超过最大时长时模拟抬起手指，结束录音
                dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, getLeft() + 5, getTop() + 5, 0));
            }
        }
    }


    /**
     * 录音监听器
     *
     */

    public interface OnRecordListener {
        void onStartRecord();

        void onUserCancel();

        /**
         * Receives the recorder's file name and the duration read after the recorder thread
         * exited.
         */
        void onDone(String recordSavingPath, int recordTime);
    }

    /**
     * The listener is optional; every call site checks it for null.
     */
    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.mOnRecordListener = onRecordListener;
    }

}
