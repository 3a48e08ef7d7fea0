/*
 * Scales and tilts ViewPager pages around their Y axis as they scroll. The page sliding off to the
 * left turns one way, and pages at or right of center turn the other way. Each tilted page shrinks
 * until it reaches a floor of MIN_SCALE.
 */
package cn.ixnenia.dialog.find;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 一个自定义的 PageTransformer, 实现滴3D旋转的效果, 在Transformation的 transformPage() 方法中对 View 做相应的操作.
 */
public class MyTransformation implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MAX_ROTATE = 30.0f;
	private static final float MIN_ALPHA = 0.5f;


	@Override
	public void transformPage(View page, float position) {
		int pageWidth = page.getWidth();
		int pageHeight = page.getHeight();

		int pivotX = pageWidth / 2;
		int pivotY = pageHeight / 2;

		// Example: at position -0.5, scale = max(0.85, 0.5) = 0.85 and rotate = 10, so the left
		// branch sets rotationY to 10; at position 1.5, rotate is 30 and rotationY is -30.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float rotate = Math.abs(position) * 20.0f;

		// Pages beyond -1 are left with whatever scale and rotation they already have.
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
