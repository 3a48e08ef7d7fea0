/*
 * A loading dialog. onCreate inflates the loading layout through the stored context and keeps its
 * Lottie animation and text views. Each time the dialog starts, onStart makes the window
 * background transparent and turns off touch-outside cancelling, and dismiss stops the animation
 * after closing. Unlike LodingScreenBackDialog it can still be cancelled with the back key.
 */
package cn.ixnenia.baseuilib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.baseuilib.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 加载提示框
 */
public class LodingDialog extends Dialog {
    private Context mContext;
    private LottieAnimationView mImageGIF;
    private TextView tvLoading;

    public LodingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LodingDialog(Context context, int themeResId) {
        super(context, R.style.uilib_loading_dialog);
        this.mContext = context;
    }

    protected LodingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置内容
        View loginfView = LayoutInflater.from(mContext).inflate(R.layout.uilib_dialog_loding, null);
        setContentView(loginfView);
        init(loginfView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only outside taps are blocked; the back key can still cancel this dialog.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        mImageGIF = (LottieAnimationView) view.findViewById(R.id.animation_view);
        tvLoading = (TextView) view.findViewById(R.id.tvLoading);
    }

    @Override
    public void dismiss() {
        // mImageGIF is assigned only in onCreate, so it is still null if the dialog was never shown.
        super.dismiss();
        if (mImageGIF != null) {
            // Stops the Lottie animation once the dialog has closed.
            mImageGIF.cancelAnimation();
        }
    }

    @Override
    public void show() {
        // Adds nothing to the base show; no check on the owning Activity is made here.
        super.show();
    }

}
