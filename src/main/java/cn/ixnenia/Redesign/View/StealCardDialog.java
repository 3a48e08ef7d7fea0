/*
 * Shows a dialog whose layout holds a Lottie animation view and a text view; onCreate inflates it
 * with the context given at construction. onStart makes the window background transparent, so only
 * the layout's own drawing shows. dismiss cancels the animation after the dialog closes.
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

/**
 * 抢卡弹窗
 */

public class StealCardDialog extends Dialog {

    private LottieAnimationView mImageGIF;
    private Context mContext;
    private TextView mTvSteal;

    public StealCardDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public StealCardDialog(Context context, int theme) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    protected StealCardDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView, so mImageGIF and mTvSteal stay null
        // until the dialog is first created.
        View layout=LayoutInflater.from(mContext).inflate(R.layout.dialog_steal_card_layout,null);
        setContentView(layout);
        init(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the transparent background is set again each time the dialog is
        // shown.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void init(View layout) {
        mImageGIF = (LottieAnimationView) layout.findViewById(R.id.animation_view);
        mTvSteal = (TextView) layout.findViewById(R.id.tv_steal_card);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss that comes before onCreate has run.
        if (mImageGIF != null) {
            mImageGIF.cancelAnimation();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
