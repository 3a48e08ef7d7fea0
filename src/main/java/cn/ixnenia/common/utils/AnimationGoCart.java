/*
 * Plays the add-to-cart animation: doAnim puts a 100×100 px copy of the drawable into a
 * transparent full-window overlay at the start point, moves it to the end point while shrinking
 * it, and removes the overlay when the animation ends. Horizontal and vertical movement use
 * separate interpolators, so the image follows a curve rather than a straight line. Each call
 * creates its own overlay, so several flights can run at once.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 加入购物车动画：商品图片从点击位置飞到购物车图标
 */
public class AnimationGoCart {

    /**
     * Size of the flying image in pixels, the same unit as the margins and the start and end
     * points.
     */
    private static final int ANIM_SIZE = 100;
    private static final long DURATION = 600;

    private Activity activity;

    public AnimationGoCart(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param drawable      飞行的图片
     * @param startLocation 起点(窗口坐标)
     * @param endLocation   终点(窗口坐标)
     */
    public void doAnim(Drawable drawable, int[] startLocation, int[] endLocation) {
        // Any null argument makes the call do nothing; both arrays need at least two entries, x
        // then y.
        if (activity == null || drawable == null || startLocation == null || endLocation == null) {
            return;
        }
        final ViewGroup animLayout = createAnimLayout();
        final ImageView animView = new ImageView(activity);
        animView.setImageDrawable(drawable);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ANIM_SIZE, ANIM_SIZE);
        // The margins place the image's top-left corner at the start point within the overlay,
        // which fills the decor view.
        lp.leftMargin = startLocation[0];
        lp.topMargin = startLocation[1];
        animView.setLayoutParams(lp);
        animLayout.addView(animView);

        // Translations are relative to the start position: e.g. start (100, 800) and end (600,
        // 200) give endX 500 and endY -600.
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1];

        // Linear on x but accelerating on y: the image moves sideways at an even pace while its
        // vertical motion speeds up, which traces a curved path.
        TranslateAnimation translateX = new TranslateAnimation(0, endX, 0, 0);
        translateX.setInterpolator(new LinearInterpolator());
        translateX.setFillAfter(true);

        TranslateAnimation translateY = new TranslateAnimation(0, 0, 0, endY);
        translateY.setInterpolator(new AccelerateInterpolator());
        translateY.setFillAfter(true);

        // Shrinks to 30% around the view's top-left corner, the default pivot, so the image
        // arrives at the end point at 30×30 px.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f);
        scale.setFillAfter(true);

        // Passing false keeps each child's own interpolator instead of one shared by the set; the
        // set's 600 ms duration applies to all three.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(scale);
        set.addAnimation(translateY);
        set.addAnimation(translateX);
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first because the set does not fill after, so the view would otherwise
                // jump back to its start position.
                animView.setVisibility(View.GONE);
                // Removal is posted so the view hierarchy changes after this animation callback
                // returns, not while it runs.
                animView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                        animLayout.removeView(animView);
                        rootView.removeView(animLayout);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animView.startAnimation(set);
    }

    /**
     * 在窗口最上层放一个透明的动画层
     */
    private ViewGroup createAnimLayout() {
        // The overlay is added to the decor view, above the activity's content.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(activity);
        animLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }
}
