/*
 * Applies the same scroll-driven shrink and Y-axis tilt as MyTransformation, but with a higher
 * scale floor of 0.9, so pages shrink less.
 */
package cn.ixnenia.dialog.find;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 一个自定义的 PageTransformer, 实现滴3D旋转的效果, 在Transformation的 transformPage() 方法中对 View 做相应的操作.
 */
public class MyTransformationNew implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.9f;

	@Override
	public void transformPage(View page, float position) {
		// Example: at position 0.05, scale = 0.95 and rotate = 1, so rotationY becomes -1; from
		// |position| 0.1 onward, scale stays at 0.9.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float rotate = Math.abs(position) * 20.0f;

		if (position < -1) {
		} else if (position < 0) {
			page.setScaleX(scale);
			page.setScaleY(scale);
			page.setRotationY(rotate);


		} else if (position >= 0 && position < 1) {
			page.setScaleX(scale);
			page.setScaleY(scale);
			page.setRotationY(-rotate);

		} else if (position >= 1) {
			page.setScaleX(scale);
			page.setScaleY(scale);
			page.setRotationY(-rotate);
		}
	}

}
