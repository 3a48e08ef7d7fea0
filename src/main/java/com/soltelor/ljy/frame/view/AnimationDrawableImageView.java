/*
 * Plays the frame animation set as the view's background, and can report when one pass should be
 * over. The listener form sums the duration of every frame, posts the callback with that delay and
 * then starts the animation. Both forms do nothing when the background is not an
 * AnimationDrawable.
 */
package com.soltelor.ljy.frame.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimationDrawableImageView extends ImageView {

    public AnimationDrawableImageView(Context context) {
        this(context, null);
    }

    public AnimationDrawableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationDrawableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置动画完成回调，并开始动画
     */
    public void startAnimation(final OnAnimationListener onAnimationListener) {
        Drawable background = getBackground();
        if (!(background instanceof AnimationDrawable)) return;
        AnimationDrawable anim = (AnimationDrawable) getBackground();

        int frames = anim.getNumberOfFrames();
        long duration = 0;

        // For example, three frames of 100 ms give a 300 ms delay. onDone fires once after that
        // delay, even if the animation loops.
        for (int i = 0; i < frames; i++) {
            duration += anim.getDuration(i);
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onAnimationListener == null) return;
                onAnimationListener.onDone();
            }
        }, duration);

        anim.start();
    }

    public void startAnimation() {
        Drawable background = getBackground();
        if (!(background instanceof AnimationDrawable)) return;
        AnimationDrawable anim = (AnimationDrawable) getBackground();

        anim.start();
    }

    /**
     * 动画回调
     */
    public interface OnAnimationListener {
        void onDone();
    }

}
