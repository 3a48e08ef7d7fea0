/*
 * Draws WAVE_COUNT filled circles centred in the view. Each grows from radius 0 to half the
 * smaller side over WAVE_DURATION ms while fading out, then starts again. Time since construction
 * sets the phase, and each frame schedules the next one while the view is VISIBLE.
 */
package cn.ixnenia.view.find;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 求卡按钮外的水波纹：几圈圆从中心向外扩散并逐渐变淡
 */
public class WaveView extends View {

    private static final int WAVE_COUNT = 3;        //同时显示的波纹圈数
    private static final long WAVE_DURATION = 2000; //一圈从中心扩散到边缘的时间（毫秒）

    private Paint paint;
    private long startTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FFA739"));
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < WAVE_COUNT; i++) {
            // 每圈错开 1/WAVE_COUNT 个周期
            float progress = ((elapsed + i * WAVE_DURATION / WAVE_COUNT) % WAVE_DURATION) / (float) WAVE_DURATION;
            paint.setAlpha((int) (120 * (1 - progress)));
            canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
