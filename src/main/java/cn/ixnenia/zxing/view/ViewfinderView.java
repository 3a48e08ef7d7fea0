/*
 * Draws the scanner overlay around the rect from CameraManager.getFramingRect(): four mask strips
 * around it, eight bars forming its corners, a 4 px laser line, and centred hint text below it.
 * Every 20 ms it invalidates the frame area and moves the laser down 5 px, wrapping to the top.
 * Nothing is drawn until CameraManager.init has run.
 */
package cn.ixnenia.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.ixnenia.zxing.camera.CameraManager;

/**
 * 扫描框: 框外半透明遮罩, 框内上下移动的扫描线, 框下方的提示文字
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 20L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xFF29C985;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String hintStr = "将二维码放入框内, 即可自动扫描";
	private int laserTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHintStr(String hintStr) {
		this.hintStr = hintStr;
		invalidate();
	}

	public void drawViewfinder() {
		// -1 is above any frame top, so the next draw restarts the laser at the top.
		laserTop = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraManager cameraManager = CameraManager.get();
		if (cameraManager == null) {
			return;
		}
		Rect frame = cameraManager.getFramingRect();
		int width = getWidth();
		int height = getHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// The top, left, right and bottom strips surround the frame without overlapping.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		// 四个角
		int corner = frame.width() / 10;
		// Each corner is an L made of two bars, one tenth of the frame width long and 6 px thick.
		int thick = 6;
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
		canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

		// 扫描线
		if (laserTop < frame.top || laserTop >= frame.bottom - 4) {
			// The laser restarts at the top on the first draw, after drawViewfinder, or at the
			// bottom; for a frame from 555 to 1365 it steps 555, 560 and so on up to 1365, then
			// wraps to 555.
			laserTop = frame.top;
		} else {
			laserTop += 5;
		}
		canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + 4, paint);

		if (hintStr != null) {
			paint.setColor(Color.WHITE);
			// The text size is 14 sp converted to pixels, and the baseline sits two text sizes
			// below the frame.
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
			float textWidth = paint.measureText(hintStr);
			canvas.drawText(hintStr, (width - textWidth) / 2, frame.bottom + paint.getTextSize() * 2, paint);
		}

		// Schedules the next frame in 20 ms, invalidating only the frame rect.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
