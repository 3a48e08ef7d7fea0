/*
 * A non-cancelable, full-screen dialog that plays the open-door animation and then closes itself.
 * show arms a 20-second timeout that ends the dialog as a failure if it is still up.
 * dismiss(boolean) cancels that timeout and plays the end animation, closing the window only once
 * the animation reports completion, while forceDismiss closes it right away.
 */
package com.dalverix.door.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;

import com.dalverix.door.R;
import com.soltelor.ljy.frame.util.UMengWrapper;

/**
 * 开门提示对话框
 */
public class AccessControlDialog extends Dialog {
    private static final String TAG = AccessControlDialog.class.getSimpleName();
    private OverlayAnim overlayAnim;
    private long showTime;
    private final String errorTip;
    private Handler handler;
    /**
     * Does nothing if the dialog has already closed; otherwise it logs an event and ends as a
     * failure.
     */
    private final Runnable timeoutAction = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                UMengWrapper.reportLog(AccessControlDialog.this.getContext(), "time out dissmis");
                dismiss(false);
            }
        }
    };

    public AccessControlDialog(Context context, String errorTip) {
        super(context, R.style.transparent_with_anim);
        setCancelable(false);
        this.errorTip = errorTip;
        // The handler is tied to the looper of the thread that builds the dialog.
        this.handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overlay_anim);

        // overlayAnim is set here, and onCreate runs before the first onShow, so the show listener
        // can use it.
        overlayAnim = (OverlayAnim) findViewById(R.id.overlay_anim);
    }

    @Override
    public void show() {
        handler.postDelayed(timeoutAction, 20000);
        showTime = System.currentTimeMillis();
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Log.i(TAG, "onShow");
                final Window window = getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    overlayAnim.show();
                }
            }
        });
        super.show();
    }

    public void forceDismiss() {
        handler.removeCallbacks(timeoutAction);
        dismiss();
    }

    public void dismiss(final boolean isOpening) {
        handler.removeCallbacks(timeoutAction);
        if (!isShowing()) return;
        // A result that comes within 100 ms of show waits 100 ms more: shown at 0 ms, a result at
        // 40 ms ends the animation at 140 ms.
        if (System.currentTimeMillis() - showTime < 100) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    endAnim(isOpening);
                }
            }, 100);
            return;
        }
        endAnim(isOpening);
    }

    private void endAnim(boolean isOpening) {
        overlayAnim.dismiss(isOpening, errorTip, new DoorDrawableAnim.OnStopAnimCompleteListener() {
            @Override
            public void onStopAnimComplete() {
                // The plain Dialog.dismiss closes the window once the overlay animation has
                // stopped.
                dismiss();
            }
        });
    }
}
