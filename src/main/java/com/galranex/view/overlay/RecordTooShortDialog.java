/*
 * Untitled dialog that shows a fixed "too short" message in a padded, centred TextView built in
 * code, using the caller's background resource and text color. The window background is made
 * transparent, so only the text view's own background shows.
 */
package com.galranex.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * 录音时间太短的提示，背景与文字颜色与音量浮层相同
 */
public class RecordTooShortDialog extends Dialog {

    public RecordTooShortDialog(Context context, int backgroundRes, int textColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tv = new TextView(context);
        // 20 dp in pixels; density 2.0 gives 40 px on each side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(textColor);
        tv.setText("录音时间太短");
        // 0 means no resource, so the view falls back to about 60% opaque black (0x99 alpha).
        if (backgroundRes != 0) {
            tv.setBackgroundResource(backgroundRes);
        } else {
            tv.setBackgroundColor(0x99000000);
        }
        setContentView(tv);
        // getWindow can be null, so it is checked before the transparent background is set.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
