/*
 * Easing curve 0.5·((2t−1)³+1): fast at both ends and nearly flat around the midpoint.
 */
package cn.ixnenia.lib.ui.widget.sidemenu;

import android.view.animation.Interpolator;

public class HesitateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        // Maps 0..1 onto −1..1; for example t = 0.25 gives −0.5, whose cube −0.125 yields 0.4375.
        float value = (float) ((float) 2 * input - 1 );
        return (float)(0.5f * (value * value * value + (float)1));
    }

}
