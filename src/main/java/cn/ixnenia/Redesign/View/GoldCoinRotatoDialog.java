/*
 * Shows a coin image spinning about its Y axis, with a close control and a callback when the coin
 * is tapped. onCreate inflates the layout, and init builds the animator and click handlers.
 * onStart starts the spin and onStop cancels it, so it runs only while the dialog is shown;
 * onStart must follow onCreate for rotateAnimator to exist. Tapping the coin only notifies the
 * listener and does not close the dialog; the close view dismisses it.
 */
package cn.ixnenia.Redesign.View;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixnenia.R;

/**
 * 瓜分奖励：旋转的金币，点击金币领取
 */

public class GoldCoinRotatoDialog extends Dialog {

    private Context mContext;
    private ObjectAnimator rotateAnimator;
    /**
     * Optional; while null, coin taps do nothing.
     */
    private OnCoinClickListener onCoinClickListener;

    public interface OnCoinClickListener {
        void onCoinClick();
    }

    public GoldCoinRotatoDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public void setOnCoinClickListener(OnCoinClickListener onCoinClickListener) {
        this.onCoinClickListener = onCoinClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_gold_coin_rotato, null);
        setContentView(layout);
        init(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Taps outside the window do not close it.
        setCanceledOnTouchOutside(false);
        rotateAnimator.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The animator repeats forever, so it keeps running and holding the coin view until
        // cancelled here.
        rotateAnimator.cancel();
    }

    private void init(View layout) {
        ImageView imageCoin = (ImageView) layout.findViewById(R.id.image_coin);
        LinearLayout llClose = (LinearLayout) layout.findViewById(R.id.llClose);
        // 金币绕Y轴不停旋转
        rotateAnimator = ObjectAnimator.ofFloat(imageCoin, "rotationY", 0f, 360f);
        // One full turn per second, repeated without end; the linear interpolator keeps the speed
        // even.
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        imageCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCoinClickListener != null) {
                    onCoinClickListener.onCoinClick();
                }
            }
        });
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
