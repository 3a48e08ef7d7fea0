/*
 * Shows a title-less overlay during recording that the user cannot cancel: an icon above one line
 * of text, built in code from styled attributes. switchStatus flips between the volume view
 * (status 0) and the cancel view (status 1), and show() always resets it to 0. updateVolume may be
 * called off the UI thread, so it posts each level change onto the icon's thread. A level change
 * is dropped if the cancel view is up when it runs.
 */
package com.galranex.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galranex.recorder.R;

/**
 * 录音时的音量浮层：状态 0 显示音量图（图片 level 为音量分贝）和上滑取消提示，
 * 状态 1 显示取消图和松开取消提示。样式取自 RecorderButton 的 speex_ui 属性
 */
public class VolumeSizeDialog extends Dialog {

    /**
     * Fallback prompts used when the attribute array is missing or has fewer than two entries.
     * Index 0 goes with status 0 and index 1 with status 1.
     */
    private static final CharSequence[] DEFAULT_TEXTS = {"手指上滑，取消发送", "松开手指，取消发送"};

    private final int recordDialogBackgroundRes;
    private final int textColor;
    private final int volumeSizeIconRes;
    private final int volumeCancelIconRes;
    private final CharSequence[] texts;

    private final ImageView iconImg;
    private final TextView recordingTv;

    private int currentStatus;

    public VolumeSizeDialog(Context context, TypedArray a) {
        super(context);
        // A resource id of 0 means the attribute was not set. The layout code and switchStatus
        // test for 0 and skip the resource in that case.
        recordDialogBackgroundRes = a.getResourceId(R.styleable.speex_ui_recording_dialog_background, 0);
        textColor = a.getColor(R.styleable.speex_ui_recording_dialog_tv_color, Color.WHITE);
        volumeSizeIconRes = a.getResourceId(R.styleable.speex_ui_recording_dialog_volume_size_icon, 0);
        volumeCancelIconRes = a.getResourceId(R.styleable.speex_ui_recording_dialog_volume_cancel_icon, 0);
        CharSequence[] textArray = a.getTextArray(R.styleable.speex_ui_recording_dialog_texts);
        // switchStatus reads both prompts by index, so any array shorter than two is replaced by
        // the defaults as a whole.
        texts = (textArray != null && textArray.length >= 2) ? textArray : DEFAULT_TEXTS;

        // Must run before setContentView further down, or the title feature can no longer be
        // removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        // Converts 20dp to pixels: at density 3.0 this gives 60px on each side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        rootView.setPadding(padding, padding, padding, padding);
        if (recordDialogBackgroundRes != 0) {
            rootView.setBackgroundResource(recordDialogBackgroundRes);
        } else {
            // ARGB fallback of black with partial alpha, so what lies beneath stays faintly
            // visible.
            rootView.setBackgroundColor(0x99000000);
        }
        iconImg = new ImageView(context);
        rootView.addView(iconImg);
        recordingTv = new TextView(context);
        recordingTv.setTextColor(textColor);
        recordingTv.setGravity(Gravity.CENTER);
        rootView.addView(recordingTv);
        setContentView(rootView);
        if (getWindow() != null) {
            // Clears the window's own frame so only the root view's background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        // Sets an initial icon and text so the views are never blank before the first show.
        switchStatus(0);
    }

    @Override
    public void show() {
        // Every showing starts in the recording state, even if the last session ended in the
        // cancel state.
        switchStatus(0);
        super.show();
    }

    /**
     * @param status 0 录音中，1 松开取消
     */
    public void switchStatus(int status) {
        // Any value other than 1 is handled as status 0.
        currentStatus = status;
        if (status == 1) {
            if (volumeCancelIconRes != 0) {
                iconImg.setImageResource(volumeCancelIconRes);
            }
            recordingTv.setText(texts[1]);
        } else {
            if (volumeSizeIconRes != 0) {
                iconImg.setImageResource(volumeSizeIconRes);
            }
            recordingTv.setText(texts[0]);
        }
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * 由录音线程调用，切到主线程更新音量图
     */
    public void updateVolume(final double volume) {
        iconImg.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, so a level queued just
                // before a switch to status 1 leaves the cancel image alone.
                if (currentStatus == 0) {
                    // The double is truncated toward zero, so 42.9 becomes level 42. The picture
                    // only changes if the volume drawable reacts to levels, as a level-list does.
                    iconImg.setImageLevel((int) volume);
                }
            }
        });
    }

    public int getRecordDialogBackgroundRes() {
        return recordDialogBackgroundRes;
    }

    public int getTextColor() {
        return textColor;
    }
}
