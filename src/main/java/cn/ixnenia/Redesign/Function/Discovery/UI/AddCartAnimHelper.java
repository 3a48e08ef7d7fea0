/*
 * Plays an add-to-cart fly animation, moving an image along a curve from one view's window
 * position to another's over a full-window transparent layer on the activity's decor view. anim
 * works out the start, end and control points, and startAnimation builds and measures the cubic
 * path. A 500 ms linear ValueAnimator then moves the image to the point at the current distance
 * along the path on each update. When the animator ends, the layer is removed and the caller's
 * listener is told.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixnenia.R;

public class AddCartAnimHelper {

    private final static String TAG = AddCartAnimHelper.class.getSimpleName();

    /**
     * Start is the top-left corner of startView in window coordinates. End is the horizontal
     * centre of endView at its top edge, so endView must already be measured or its width counts
     * as zero.
     */
    public static void anim(View startView, View endView, Activity activity, AnimationListener animationListener) {
        int[] startLocation = new int[2];
        startView.getLocationInWindow(startLocation);
        int[] endLocation = new int[2];
        endView.getLocationInWindow(endLocation);
        endLocation[0] = endLocation[0] + endView.getMeasuredWidth() / 2;
        int[] controlLocation = new int[2];
        // The control point sits halfway between start and end in x and 180 dp above the start in
        // y, bending the path upward. Example: start (100, 800) and endView at x 450 with width
        // 100 give an end x of 500 and a control x of (100 - 500) / 2 + 500 = 300. At density 3,
        // 180 dp is 540 px, so control y is 800 - 540 = 260.
        controlLocation[0] = (startLocation[0] - endLocation[0]) / 2 +
                endLocation[0];
        controlLocation[1] = startLocation[1] - (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 180, activity.getResources().getDisplayMetrics());

        startAnimation(activity, startLocation, controlLocation, endLocation, animationListener);
    }

    private static void startAnimation(final Activity activity, int[] startLocation, int[] controlLocation, int[] endLocation,final AnimationListener animationListener) {
        final ImageView animImg = new ImageView(activity);
        animImg.setImageResource(R.drawable.add_to_cart_anim_drawable);
        final ViewGroup animLayout = createAnimLayout(activity);
        animLayout.addView(animImg);
        Path path = new Path();
        path.moveTo(startLocation[0], startLocation[1]);//设置路径起始点
        // The first control point equals the start point, so the curve's shape comes from the
        // second control point alone.
        path.cubicTo(
                startLocation[0], startLocation[1],
                controlLocation[0], controlLocation[1],
                endLocation[0], endLocation[1]);//贝塞尔曲线
        /**
         * 测量点的位置
         */
        final float[] mCurrentPosition = new float[2];
        final PathMeasure pathMeasure = new PathMeasure(path, false);//设置测量点不闭合
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());//触发动画时加载时间间隔值，指定路径长度并开启动画
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The translation is relative to the layer, which fills the decor view, so window
                // coordinates line up when the decor view sits at the window's origin.
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                float mCurrentPositionX = mCurrentPosition[0];
                animImg.setTranslationX(mCurrentPositionX);
                float mCurrentPositionY = mCurrentPosition[1];
                Log.i(TAG, "onAnimationUpdate");
                animImg.setTranslationY(mCurrentPositionY);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.i(TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i(TAG, "onAnimationEnd");
                ((ViewGroup) (activity.getWindow().getDecorView())).removeView(animLayout);
                // The listener is called without a null check, so callers must pass a non-null
                // one.
                animationListener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.i(TAG, "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.i(TAG, "onAnimationRepeat");
            }
        });
    }

    private static ViewGroup createAnimLayout(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    public interface AnimationListener {
        void onAnimationEnd();
    }
}
