/*
 * Contract for a touch gesture detector: it receives motion events, reports whether scaling is in
 * progress, and forwards gestures to a listener.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.util.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
