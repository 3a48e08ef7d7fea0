package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 优惠券卡片
 * Draws the coupon: a filled card whose left and right edges are cut into a sawtooth of half
 * circles in the sawtooth colour (the page colour), the amount large in the middle and the limit
 * below it, both also its content description (set with the limit). Callers set the values and then invalidate().
 */
public class CouponsView extends View {
    //锯齿半径
    private static final float SAWTOOTH_RADIUS_DP = 4f;
    //锯齿间隔
    private static final float SAWTOOTH_GAP_DP = 4f;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sawtoothPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint amountPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String amountNumber = "";
    private String limitDesc = "";

    public CouponsView(Context context) {
        super(context);
        init();
    }

    public CouponsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setColor(0xffeb5c5c);
        sawtoothPaint.setColor(Color.WHITE);
        amountPaint.setColor(Color.WHITE);
        amountPaint.setTextAlign(Paint.Align.CENTER);
        amountPaint.setFakeBoldText(true);
        amountPaint.setTextSize(24 * density);
        limitPaint.setColor(Color.WHITE);
        limitPaint.setTextAlign(Paint.Align.CENTER);
        limitPaint.setTextSize(12 * density);
    }

    public void setBg(int color) {
        bgPaint.setColor(color);
    }

    public void setSawtoothColor(int color) {
        sawtoothPaint.setColor(color);
    }

    public void setAmountNumber(String amountNumber) {
        this.amountNumber = amountNumber;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
        setContentDescription(amountNumber + " " + limitDesc); // callers set the amount first
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float density = getResources().getDisplayMetrics().density;
        float radius = SAWTOOTH_RADIUS_DP * density;
        float gap = SAWTOOTH_GAP_DP * density;

        canvas.drawRect(0, 0, width, height, bgPaint);

        // As many teeth as fit, centred vertically.
        int count = (int) ((height - gap) / (2 * radius + gap));
        if (count > 0) {
            float used = count * 2 * radius + (count - 1) * gap;
            float y = (height - used) / 2 + radius;
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(0, y, radius, sawtoothPaint);
                canvas.drawCircle(width, y, radius, sawtoothPaint);
                y += 2 * radius + gap;
            }
        }

        float centerX = width / 2f;
        float amountBaseline = height / 2f;
        canvas.drawText(amountNumber == null ? "" : amountNumber, centerX, amountBaseline, amountPaint);
        canvas.drawText(limitDesc == null ? "" : limitDesc, centerX,
                amountBaseline - limitPaint.ascent() + 4 * density, limitPaint);
    }
}
