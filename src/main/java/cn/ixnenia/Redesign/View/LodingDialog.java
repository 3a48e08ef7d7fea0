/*
 * Loading dialog whose content, inflated from dialog_loding in onCreate, holds a Lottie animation
 * view and a text view. The views are looked up only when onCreate runs on the first show, so they
 * are null before that. Each start disables dismissal by touching outside and makes the window
 * background transparent. dismiss also stops the animation.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;

import com.airbnb.lottie.LottieAnimationView;

public class LodingDialog extends Dialog {
    private TextView tvLoading;
    private LottieAnimationView mImageGIF;
    private Context mContext;

    public LodingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected LodingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public LodingDialog(Context context, int theme) {
        super(context, R.style.loading_dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loding, null);
        setContentView(view);

        init(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setCanceledOnTouchOutside(false);
        // Transparent window background, so only the inflated layout shows instead of the window's
        // default background.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        mImageGIF = (LottieAnimationView) view.findViewById(R.id.animation_view);
        tvLoading = (TextView) view.findViewById(R.id.tvLoading);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mImageGIF is still null if the dialog is dismissed before onCreate has run.
        if (mImageGIF != null) {
            mImageGIF.cancelAnimation();
        }
    }
}
