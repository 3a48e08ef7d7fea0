/*
 * Shrinks each ViewPager page vertically as it slides away from centre, never below 0.9 scale.
 */
package cn.ixnenia.ui.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Class Note: 页面切换时在垂直方向上缩放的滑动效果
 */

public class ScaleYTransformer implements ViewPager.PageTransformer {
    private static  final float MIN_SCALE=0.9f;
    @Override
    public void transformPage(View view, float position) {
         if (position < -1) {
             view.setScaleY(MIN_SCALE);
         } else if (position <= 1) {
             // Position 0.05 scales to 0.95, while 0.5 would give 0.5 but is raised to MIN_SCALE,
             // 0.9.
             float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
             view.setScaleY(scaleFactor);
         } else {
             view.setScaleY(MIN_SCALE);
         }
    }
}
