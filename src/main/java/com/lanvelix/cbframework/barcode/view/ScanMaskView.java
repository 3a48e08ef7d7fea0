/*
 * Draws the scan overlay. Everything outside the frame rectangle from CameraManager is filled with
 * maskColor, and an L-shaped marker in frameColor is drawn at each of the frame's four corners.
 * Both colours come from resources when the view is constructed. CameraManager.init must have run
 * before the first draw.
 */
package com.lanvelix.cbframework.barcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.barcode.camera.CameraManager;

/**
 * 二维码扫描View，显示将扫描的区域，扫描框其它区域为暗
 */
public class ScanMaskView extends View {

	private int maskColor;

	private int frameColor;

	private Context context;

	public ScanMaskView(Context context) {
		super(context);
		loadColors(context);
	}

	public ScanMaskView(Context context, AttributeSet attr) {
		super(context, attr);
		loadColors(context);
	}

	private void loadColors(Context context) {
		this.context = context;
		maskColor = context.getResources().getColor(R.color.maskColor);
		frameColor = this.context.getResources().getColor(R.color.frameColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 获取画布的宽和高
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// This is the same cached rectangle the activity uses to position the scan line, so the
		// mask and the line stay aligned.
		Rect framingRect = CameraManager.get().getFramingRect();
		// The four mask bands do not overlap: the top and bottom bands span the full width, and
		// the left and right bands fill only the gap between the frame's top and bottom.
		Paint paint = new Paint();

		// 画出扫描框外面的阴影部分，共四个部分
		paint.setColor(maskColor);
		// 上边框
		canvas.drawRect(0, 0, width, framingRect.top, paint);
		// 右边框
		canvas.drawRect(framingRect.right, framingRect.top, width,
				framingRect.bottom, paint);
		// 下边框
		canvas.drawRect(0, framingRect.bottom, width, height, paint);
		// 左边框
		canvas.drawRect(0, framingRect.top, framingRect.left,
				framingRect.bottom, paint);

		// 画扫描框边上的角，总共八个部分
		int xoffset = 0;
		int yoffset = 0;
		// xSW is the bar thickness and ySH the bar length. Each corner is two bars drawn inside
		// the frame.
		int xSW = 6;
		int ySH = 25;
		paint.setColor(frameColor);
		// 左上角
		canvas.drawRect(framingRect.left + xoffset, framingRect.top + yoffset,
				framingRect.left + xSW + xoffset, framingRect.top + ySH + yoffset, paint);
		// Top-left corner: with the frame at (135,555), the vertical bar covers
		// (135,555)-(141,580) and this horizontal bar covers (135,555)-(160,561).
		canvas.drawRect(framingRect.left + xoffset, framingRect.top + yoffset,
				framingRect.left + ySH + xoffset, framingRect.top + xSW + yoffset, paint);
		// 右上角
		canvas.drawRect(framingRect.right + xoffset - xSW, framingRect.top
				+ yoffset, framingRect.right + xoffset, framingRect.top + ySH
				+ yoffset, paint);
		// Right-side corners subtract the bar sizes from framingRect.right so the bars stay inside
		// the frame; bottom corners do the same from framingRect.bottom.
		canvas.drawRect(framingRect.right + xoffset - ySH, framingRect.top
				+ yoffset, framingRect.right + xoffset, framingRect.top + xSW
				+ yoffset, paint);

		// 左下角
		canvas.drawRect(framingRect.left + xoffset, framingRect.bottom + yoffset
				- ySH, framingRect.left + xSW + xoffset, framingRect.bottom
				+ yoffset, paint);
		canvas.drawRect(framingRect.left + xoffset, framingRect.bottom + yoffset
				- xSW, framingRect.left + ySH + xoffset, framingRect.bottom + yoffset,
				paint);

		// 右下角
		canvas.drawRect(framingRect.right + xoffset - xSW, framingRect.bottom
				+ yoffset - ySH, framingRect.right + xoffset, framingRect.bottom
				+ yoffset, paint);
		canvas.drawRect(framingRect.right + xoffset - ySH, framingRect.bottom
				+ yoffset - xSW, framingRect.right + xoffset, framingRect.bottom
				+ yoffset, paint);



	}
}
