/*
 * Draws the text itself in onDraw one character at a time, moving to a new line on each newline or
 * when the next character no longer fits between the side paddings. Size, color and paddings are
 * read into the paint only in the constructor, and the base TextView drawing is never called.
 */
package cn.ixnenia.baseuilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 处理自动换行 TextView
 */

public class NewLineTextView extends TextView {
    private String text;
    private Paint paint = new Paint();
    private float paddingLeft;
    private float paddingRight;
    private float textSize;
    private int textColor;
    private float textShowWidth;  //绘制区域宽度
    private int colHeight = 3;     //行间距

    public NewLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = getTextSize();
        textColor = getTextColors().getDefaultColor();  //默认颜色
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        // This is 0 before layout; onDraw recomputes the width on each draw.
        textShowWidth = this.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text = getText().toString();
        if(text == null){
            return;
        }
        int line = 0;
        char[] textCharArray = text.toCharArray();
        float left = 0;
        textShowWidth = this.getWidth() - paddingLeft - paddingRight;
        for (int index=0; index < textCharArray.length; index++) {
            float textWidth = paint.measureText(textCharArray, index, 1);

            if(textCharArray[index] == '\n'){
                left = 0;
                line++;
            } else {

                // Example: with a width of 100, left at 95 and a character width of 10, only 5
                // remains, so the character moves to the next line.
                if(textShowWidth - left < textWidth){  //一行末尾显示不下，换行
                    left = 0;
                    line++;
                }
                canvas.drawText(textCharArray, index, 1, left + paddingLeft, ((line+1)*textSize) + (line*colHeight), paint);
                left = left + textWidth;
            }
        }
    }

}
