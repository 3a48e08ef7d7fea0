/*
 * A ViewFlipper that scrolls a list of views vertically in a loop, using the in and out animations
 * loaded in init and flipping every interval milliseconds.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import cn.ixnenia.R;

import java.util.List;

/**
 * 垂直文字轮播
 */

public class UPMarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips.
     */
    private int interval = 3000; // 间隔时间
    private int animDuration = 500; // 动画时间（翻页速度）

    /**
     * Stays false here, so the durations defined in the animation resources apply and animDuration
     * is not used.
     */
    private boolean isSetAnimDuration = false;

    private Context mContext;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
        setFlipInterval(interval);

        Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_in);
        if (isSetAnimDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_marquee_out);
        if (isSetAnimDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * 设置循环滚动的View数组
     */
    public void setViews(List<View> views) {
        // Null or empty input returns early and leaves the current children and flipping state
        // unchanged.
        if (views == null || views.size() == 0) return;
        // Replaces any earlier set; with one view flipping stops, since there is nothing to rotate
        // to.
        removeAllViews();
        // 设置循环的view
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
        // 开始循环
        if (views.size() == 1) stopFlipping();
        else startFlipping();
    }
}
