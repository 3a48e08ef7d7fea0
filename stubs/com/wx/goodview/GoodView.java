// Stand-in for GoodView (com.wx.goodview), not served by any registry here: a small picture that
// rises from a view and fades out, as a "+1" cheer after a like or share.
package com.wx.goodview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView extends PopupWindow {
    private static final int DURATION_MS = 800;
    private static final int RISE_DP = 60;

    private final Context context;
    private final ImageView imageView;

    public GoodView(Context context) {
        super(context);
        this.context = context;
        imageView = new ImageView(context);
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /** Shows the picture over v, rising and fading, then closes. */
    public void show(View v) {
        if (isShowing()) {
            dismiss();
        }
        if (v.getWindowToken() == null) {
            return;
        }
        imageView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int rise = Math.round(RISE_DP * context.getResources().getDisplayMetrics().density);
        int x = (v.getWidth() - imageView.getMeasuredWidth()) / 2;
        int y = -v.getHeight() - imageView.getMeasuredHeight();
        showAsDropDown(v, x, y);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION_MS);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.post(GoodView.this::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(set);
    }
}
