/*
 * A password field drawn as a row of six cells. A filled dot shows in each cell that has been
 * typed into. The TextWatcher updates a six-slot array in beforeTextChanged: 1 for filled and 0
 * for empty. onDraw reads that array to choose the dot color for each cell. onDraw paints a white
 * background over the EditText's own rendering, so the typed characters are never visible; only
 * the border, dividers and dots show. emptyEdit clears both the text and the array.
 */
package cn.ixnenia.Redesign.Function.Financing.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.ixnenia.R;

public class PayPwdEdit extends EditText {
    private int height, width;
    private Context context;
    /**
     * One slot per cell: 1 means the cell shows a filled dot, 0 means empty.
     */
    private int[] digits = new int[6];

    public PayPwdEdit(Context context) {
        super(context);
        this.context = context;
        addTextChangedListener(textwatch);
        // The cursor is hidden and the selection placed at the end, so input always appends after
        // the last cell.
        setCursorVisible(false);
        setSelection(length());
    }

    public PayPwdEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        addTextChangedListener(textwatch);
        setCursorVisible(false);
        setSelection(length());
    }

    public PayPwdEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        addTextChangedListener(textwatch);
        setCursorVisible(false);
        setSelection(length());
    }


    TextWatcher textwatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // after == 0 means a deletion at start and clears that cell; any insertion marks it.
            // A deletion changes only the cell at start; an insertion marks one cell per inserted character.
            if (after == 0) {
                digits[start] = 0;
            } else {
                // Math.min caps the marked cells at six. Example: inserting one character at start
                // 2 sets only digits[2]; pasting eight characters at 0 marks all six.
                for (int i = start; i < Math.min(start + after, digits.length); i++) {
                    digits[i] = 1;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public String getCount() {
        // Returns the raw entered text, not a count.
        return this.getText().toString();
    }

    public void emptyEdit() {
        // setText("") fires the watcher, which clears only the cell at its start index; the loop
        // below then clears every cell.
        this.setText("");
        if (digits != null) {
            for (int i = 0; i < digits.length; i++) {
                digits[i] = 0;
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        height = this.getHeight();
        width = this.getWidth();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setColor(getResources().getColor(R.color.btn_enabled_bg));
        // Each of the six cells is one sixth of the width. Example: width 600 gives cells of
        // 100px, dividers at 100–500 and dot centers at 50, 150, …, 550.
        int loc = width / 6;


        // 画边框
        canvas.drawColor(getResources().getColor(R.color.white));
        canvas.drawLine(0, 0, width, 0, paint);
        canvas.drawLine(0, height - 1, width, height - 1, paint);
        canvas.drawLine(0, 0, 0, height, paint);
        canvas.drawLine(width - 1, 0, width - 1, height, paint);
        // 画边
        float tmpwidth = 0;
        for (int i = 0; i < 5; i++) {
            tmpwidth = (i + 1) * loc + (i + 1) / 6;
            canvas.drawLine(tmpwidth, 0, tmpwidth, height, paint);
        }

        Paint gold = new Paint();
        gold.setColor(getResources().getColor(R.color.textmain_black));
        gold.setStyle(Paint.Style.FILL);
        gold.setAntiAlias(true);

        Paint yellow = new Paint();
        yellow.setColor(0xFFFFFFFF);
        yellow.setStyle(Paint.Style.FILL);
        yellow.setAntiAlias(true);


        // Filled cells draw a 5dp dot in the dark text color. Empty cells draw the same dot in
        // white, which is invisible on the white background.
        for (int i = 0; i < digits.length; i++) {

            if (digits != null && digits[i] == 1) {
                canvas.drawCircle(
                        loc / 2 + i * loc,
                        height / 2,
                        MethodUtils.getInstance().dip2px(context, 5), gold);
            } else {
                canvas.drawCircle(
                        loc / 2 + i * loc,
                        height / 2,
                        MethodUtils.getInstance().dip2px(context, 5), yellow);
            }
        }
    }
}
