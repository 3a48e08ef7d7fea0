/*
 * Scales a view tree in place so that a layout sized for a 360dp-wide screen fills the real screen
 * width. scale() computes one factor from the system display metrics and hands it to scaleView.
 * scaleView walks the tree recursively and multiplies positive sizes, margins, paddings and text
 * sizes by that factor. Both methods share the weak SCALED map, which records every view already
 * processed, so calling scale() again on the same root returns at once. The weak keys let the map
 * drop views that are no longer in use.
 */
package cn.ixnenia.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 按屏幕宽度缩放布局(设计稿宽1080px，即xxhdpi下360dp；布局已是dp，故按dp宽度比)
 */
public class SupportMultipleScreensUtil {

    private static final float BASE_SCREEN_WIDTH = 360f;

    /** 已缩放过的View，复用时不再重复缩放 */
    private static final Map<View, Boolean> SCALED = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    private static float getScale() {
        // Screen width in dp divided by 360. For example, 1440px at density 3.5 is about 411.4dp,
        // giving a scale of about 1.143. A 1080px screen at density 3 is 360dp, giving exactly 1.
        return Resources.getSystem().getDisplayMetrics().widthPixels / Resources.getSystem().getDisplayMetrics().density / BASE_SCREEN_WIDTH;
    }

    /**
     * 缩放View及其子View的尺寸、边距、内边距和文字大小
     */
    public static void scale(View view) {
        if (view == null || SCALED.containsKey(view)) {
            return;
        }
        float scale = getScale();
        // A factor of exactly 1 needs no work. A non-positive factor would collapse every size. In
        // both cases the root is still marked, so later calls return early.
        if (scale <= 0 || scale == 1f) {
            SCALED.put(view, Boolean.TRUE);
            return;
        }
        scaleView(view, scale);
    }

    private static void scaleView(View view, float scale) {
        // Every view reached is marked, not only the root, but scale() only checks the root it is
        // given.
        SCALED.put(view, Boolean.TRUE);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            // Only positive sizes are scaled, because MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // negative and must keep their meaning. Adding 0.5 before truncating rounds to the
            // nearest pixel: 100 * 1.143 + 0.5 = 114.8, which becomes 114.
            if (lp.width > 0) {
                lp.width = (int) (lp.width * scale + 0.5f);
            }
            if (lp.height > 0) {
                lp.height = (int) (lp.height * scale + 0.5f);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = (int) (mlp.leftMargin * scale + 0.5f);
                mlp.topMargin = (int) (mlp.topMargin * scale + 0.5f);
                mlp.rightMargin = (int) (mlp.rightMargin * scale + 0.5f);
                mlp.bottomMargin = (int) (mlp.bottomMargin * scale + 0.5f);
            }
            // Setting the params back applies the changed values and requests a new layout.
            view.setLayoutParams(lp);
        }
        view.setPadding((int) (view.getPaddingLeft() * scale + 0.5f), (int) (view.getPaddingTop() * scale + 0.5f),
                (int) (view.getPaddingRight() * scale + 0.5f), (int) (view.getPaddingBottom() * scale + 0.5f));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize returns pixels, so the result is set with COMPLEX_UNIT_PX. Setting it in
            // sp would apply the density a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each child gets the same factor, so the whole subtree shrinks or grows in
                // proportion.
                scaleView(group.getChildAt(i), scale);
            }
        }
    }
}
