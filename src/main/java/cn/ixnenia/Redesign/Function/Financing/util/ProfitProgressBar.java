/*
 * A ProgressBar that writes its value as white text placed just left of the current fill end.
 * setMax and setProgress copy their values into fields because onDraw needs them to position the
 * text. The bar's drawn progress is held at no less than 2/7 of the maximum so there is room for
 * the label. The label is built from the raw value passed in: a percentage when flag is true, and
 * a plain four-decimal number otherwise. setFlag must be called before setProgress, because the
 * label is only rebuilt inside setProgress.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProfitProgressBar extends ProgressBar {

    /**
     * Text paint set up by initPain: white at 16sp.
     */
    private Paint mPaint;
    private String progressText ;
    /**
     * The drawn progress, which may be the raised floor value rather than the value passed in.
     */
    private int progress;
    private int max;
    private Context context ;
    private boolean flag; //flag = true 时，表示显示收益率，否则表示显示收益

    public ProfitProgressBar(Context context) {
        super(context);
        this.context = context;
        initPain();
    }

    public ProfitProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context ;
        initPain();
    }

    public ProfitProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context  = context ;
        initPain();
    }

    private void initPain() {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(MethodUtils.getInstance().sp2px(context,16));
    }

    @Override
    public synchronized void setMax(int max) {
        this.max = max;
        super.setMax(max);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Sets the floor at 2/7 of max, using integer math. Example: max 700 gives 200, so
        // setProgress(100) draws the bar at 200.
        int max = (this.max * 2/7);
        if(progress>max){
            this.progress = progress;
            super.setProgress(progress);
        }else{
            this.progress = max;
            super.setProgress(max);
        }

        // The label uses the original argument, not the raised value, so the text still reports
        // 100 in the example above.
        setText(progress);
    }
    public void setFlag(boolean flag){
        this.flag =flag;
    }

    private void setText(int progress) {
        if(flag){
            // Example: 4250 → 4.25 → "4.2500%".
            float per = progress/1000f; //先除以1000
            String percent = MethodUtils.getInstance().convertMoneyAsStr(per,4);
            progressText = percent + "%";
        }else{
            // Example: 4250 → 0.425 → "0.4250", with no percent sign.
            float per = progress/10000f ; //除以10000
            progressText = String.valueOf(MethodUtils.getInstance().convertMoneyAsStr(per, 4));
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mViewWidth = getWidth();
        int mViewHeight = getHeight();
        Rect rect = new Rect();
        mPaint.getTextBounds(progressText, 0, progressText.length(), rect);
        // Moves right in proportion to progress/max, then back by the full text width (centerX ×
        // 2) and another 8dp, so the label ends just inside the fill edge.
        int x = (int) (progress * mViewWidth /max) - rect.centerX() * 2;
        x = x - MethodUtils.getInstance().dip2px(context,8);
        // Subtracting the bounds' centerY, which is negative above the baseline, centers the text
        // vertically.
        int y = (mViewHeight / 2) - rect.centerY();
        canvas.drawText(progressText, x, y ,mPaint);
    }

}
