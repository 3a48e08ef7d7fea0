/*
 * A full-screen loading dialog that shows a Lottie animation on a transparent window and cannot be
 * closed by the user. onStart turns off cancel-on-touch-outside and onKeyDown swallows the back
 * key, so only a caller's dismiss() closes it. Views are looked up in onCreate, which runs on the
 * first show, and dismiss stops the animation afterwards.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;

import com.airbnb.lottie.LottieAnimationView;

public class LodingScreenBackDialog extends Dialog {
    private Context mContext;
    private LottieAnimationView mImageGIF;
    private TextView tvLoading;

    public LodingScreenBackDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LodingScreenBackDialog(Context context, int theme) {
        super(context, R.style.loading_dialog);
        this.mContext = context;
    }

    protected LodingScreenBackDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent drops the root view's own layout parameters; setContentView
        // then sizes the view inside the dialog window.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loding, null);
        setContentView(view);
        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own drawing visible around the
        // animation.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        mImageGIF = view.findViewById(R.id.animation_view);
        tvLoading = view.findViewById(R.id.tvLoading);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // mImageGIF is still null if dismiss is called before the dialog was ever shown, because
        // init only runs from onCreate.
        if (mImageGIF != null) {
            mImageGIF.cancelAnimation();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog stays up; every other key falls
        // through to Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
