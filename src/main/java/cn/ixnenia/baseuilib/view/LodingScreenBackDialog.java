/*
 * A loading dialog that neither outside taps nor the back key can close, so only dismiss ends it.
 * onCreate sets up the layout and views, onStart sets the cancel flags and the transparent
 * background, and dismiss stops the Lottie animation. show first resolves the owning Activity from
 * the stored context and skips showing once that Activity is finishing.
 */
package cn.ixnenia.baseuilib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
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
public class LodingScreenBackDialog extends Dialog {
    private Context mContext;
    private LottieAnimationView mImageGIF;
    private TextView tvLoading;

    public LodingScreenBackDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public LodingScreenBackDialog(Context context, int themeResId) {
        super(context, R.style.uilib_loading_dialog);
        this.mContext = context;
    }

    protected LodingScreenBackDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
        setCanceledOnTouchOutside(false);
        // Blocks the back key too, so callers must call dismiss themselves.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View view) {
        mImageGIF = (LottieAnimationView) view.findViewById(R.id.animation_view);
        tvLoading = (TextView) view.findViewById(R.id.tvLoading);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mImageGIF is assigned only in onCreate, so it is still null if the dialog was never shown.
        if (mImageGIF != null) {
            mImageGIF.cancelAnimation();
        }
    }

    @Override
    public void show() {
        // The stored context must lead to an Activity, because the result of getActivity is
        // dereferenced directly.
        if (!getActivity(mContext).isFinishing()) {
            super.show();
        }
    }

    // 沿 ContextWrapper 链向下查找所属的 Activity
    private Activity getActivity(Context context) {
        Context current = context;
        // Stops at the first Activity or at a base context that is not a ContextWrapper; a
        // ContextThemeWrapper around an Activity is unwrapped in one step.
        while (!(current instanceof Activity) && current instanceof ContextWrapper) {
            current = ((ContextWrapper) current).getBaseContext();
        }

        // Null when the chain ends without reaching an Activity.
        return current instanceof Activity ? (Activity) current : null;
    }
}
