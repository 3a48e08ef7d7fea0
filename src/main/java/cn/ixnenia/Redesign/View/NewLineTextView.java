/*
 * A TextView that draws its text itself, one character at a time, starting a new row on each '\n'
 * and whenever the next character would overflow the width between the paddings.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class NewLineTextView extends TextView {

    private String text;
    private Paint paint = new Paint();
    private int colHeight = 3;
    /**
     * Field initializers run after the TextView constructor has applied the XML attributes, so
     * these capture text size, colour and padding once; onDraw does not see later changes.
     */
    private float textSize = getTextSize();
    private int textColor = getTextColors().getDefaultColor();
    private float paddingLeft = getPaddingLeft();
    private float paddingRight = getPaddingRight();
    private float textShowWidth;

    public NewLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);// 抗锯齿
        // getWidth() is 0 before layout, so onDraw recomputes the usable width on every draw.
        textShowWidth = getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        text = getText().toString();
        if (text == null) return;
        char[] charArray = text.toCharArray();
        // 需要显示的文字的宽度
        textShowWidth = getWidth() - paddingLeft - paddingRight;
        int row = 0;
        float horizontalOffset = 0;
        for (int index = 0; index < charArray.length; index++) {
            float textWidth = paint.measureText(charArray, index, 1);
            if (charArray[index] == '\n') {
                row++;
                horizontalOffset = 0;
                continue;
            }
            // Wraps before drawing when the remaining width is narrower than this character: with
            // a width of 100 and an offset of 90, a character 15 wide goes to the next row at
            // offset 0.
            if (textShowWidth - horizontalOffset < textWidth) {
                row++;
                horizontalOffset = 0;
            }
            // The baseline is (row+1)*textSize plus a colHeight gap for each earlier row, so
            // textSize 30 on row 2 gives 90 + 6 = 96.
            canvas.drawText(charArray, index, 1, paddingLeft + horizontalOffset,
                    (row + 1) * textSize + colHeight * row, paint);
            horizontalOffset += textWidth;
        }
    }
}
