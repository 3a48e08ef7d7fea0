/*
 * Draws a row of password cells over a transparent numeric EditText that fills the view and
 * receives the typed digits. Each text change triggers a redraw and informs the
 * PwdCompleteListener. onDraw paints the dividers between cells, the border, and one dot or
 * character per entered digit, centred in its cell. The cell count comes from number, which also
 * caps input length through a LengthFilter. Colours and sizes set later take effect on the next
 * redraw.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.view.CursorColorEditText;

import com.soltelor.ljy.frame.util.MathUtil;

/**
 * 支付密码输入框
 *
 */
public class SQBJPwdView extends ViewGroup {
    // 密码个数
    private int number = 6;
    private PwdCompleteListener pwdCompleteListener;
    // 分割线颜色
    private int lineColor = 0xffc7c7cc;
    //边框线颜色
    private int strokeColor = 0xffc7c7cc;
    // 背景颜色
    private int backGroundColor = 0xffffffff;
    // 密码颜色
    private int pwdColor = 0xff595959;
    // 密码半径
    private int pwdWidth = 10;
    // 是否密码展示
    private boolean isPwd;
    private EditText pwdEdit;
    private int lineWidth;
    private int strokeWidth;
    private Paint drawPaint;
    private Context context;
    private boolean initValue = false;

    /**
     * Both constructors do the same setup. setWillNotDraw(false) is needed because a ViewGroup
     * skips onDraw by default, and the 0.5 dp widths are converted to pixels once here.
     */
    public SQBJPwdView(Context context) {
        super(context);
        this.setWillNotDraw(false);
        this.context = context;
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        lineWidth = MathUtil.diptopx(getContext(),0.5f);
        strokeWidth = MathUtil.diptopx(getContext(),0.5f);
        initEditext();
    }

    public SQBJPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
        this.context = context;
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        lineWidth = MathUtil.diptopx(getContext(),0.5f);
        strokeWidth = MathUtil.diptopx(getContext(),0.5f);
        initEditext();
    }


    private void initEditext() {
        pwdEdit = new CursorColorEditText(context);
        // Caps input at number characters, 6 by default; setNumber replaces this filter.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdEdit.setCursorVisible(false);
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The redraw is posted before the listener check, so the cells update even when no
                // listener is set.
                postInvalidate();
                if (pwdCompleteListener == null) {
                    return;
                }
                // The length filter keeps the text at most number characters long, so this fires
                // when the last cell is filled, just before isPwdInput reports the same text.
                // isPwdInput runs on every change, including deletions.
                if (pwdEdit.length() >= number) {
                    pwdCompleteListener.completePwdInput(pwdEdit.getText().toString());
                }
                pwdCompleteListener.isPwdInput(pwdEdit.getText().toString());
            }
        });
        pwdEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // Transparent text and background hide the EditText's own rendering, so only what onDraw
        // paints is visible.
        pwdEdit.setTextColor(Color.TRANSPARENT);
        pwdEdit.setBackgroundColor(Color.TRANSPARENT);
        this.addView(pwdEdit);
    }

    /**
     * Clears the input, which triggers a redraw and, when a listener is set, an isPwdInput call
     * with an empty string. It then focuses the field and asks the input method to show the
     * keyboard.
     */
    public void rest() {
        pwdEdit.setText("");
        pwdEdit.setFocusable(true);
        pwdEdit.setFocusableInTouchMode(true);
        pwdEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(pwdEdit, 0);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 设置背景
        this.setBackgroundColor(backGroundColor);
        drawLine(canvas);
        // The border is drawn after the dividers, as an outline of the whole view.
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setColor(strokeColor);
        drawPaint.setStrokeWidth(strokeWidth);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), drawPaint);
        drawPwd(canvas);
    }

    private void drawLine(Canvas canvas) {
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setColor(lineColor);
        // Draws number minus one dividers at multiples of the integer cell width. Width 300 with 6
        // cells puts dividers at 50, 100, 150, 200 and 250; width 305 still gives a cell width of
        // 50, leaving 5 px extra in the last cell.
        for (int i = 1; i < number; i++) {
            canvas.drawRect(
                    new Rect(getWidth() / number * i, 0, getWidth() / number
                            * i + lineWidth, getHeight()), drawPaint);
        }
    }

    private void drawPwd(Canvas canvas) {
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setColor(pwdColor);
        drawPaint.setTextSize(getPwdEdit().getTextSize());
        for (int i = 0; i < pwdEdit.getText().toString().length(); i++) {
            int oneW = getWidth() / number;
            // Centre of cell i; with a cell width of 50, the third digit (i = 2) lands at x = 125.
            int x = oneW * i + oneW / 2;
            int y = getHeight() / 2;

            // isPwd is false by default, so unless setPwd(true) is called the digits are drawn as
            // text rather than dots; pwdWidth is the dot radius.
            if (isPwd) {
                canvas.drawCircle(x, y, pwdWidth, drawPaint);
            } else {
                //当展示的密码不是圆点时，改成文字展示的样式
                String shape = String.valueOf(pwdEdit.getText().toString().charAt(i));//拿到当前字母
                int width = StringUtil.getWidth(shape,drawPaint);
                // Shifts left by half the measured width and down by half the measured height, so
                // the glyph sits about the cell centre.
                canvas.drawText(shape,x - width / 2,y + StringUtil.getHeight(shape,drawPaint) / 2,drawPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The EditText always covers the whole view, so a tap anywhere on it reaches the input.
        pwdEdit.layout(0, 0, r - l, b - t);
    }

    public PwdCompleteListener getPwdCompleteListener() {
        return pwdCompleteListener;
    }

    public void setPwdCompleteListener(PwdCompleteListener pwdCompleteListener) {
        this.pwdCompleteListener = pwdCompleteListener;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Changes only the filter and the cell count; nothing is invalidated here, so the new cells
     * appear on the next draw.
     */
    public void setNumber(int number) {
        this.number = number;
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getBackGroundColor() {
        return backGroundColor;
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public int getPwdColor() {
        return pwdColor;
    }

    public void setPwdColor(int pwdColor) {
        this.pwdColor = pwdColor;
    }

    public int getPwdWidth() {
        return pwdWidth;
    }

    public void setPwdWidth(int pwdWidth) {
        this.pwdWidth = pwdWidth;
    }

    public boolean isPwd() {
        return isPwd;
    }

    public void setPwd(boolean isPwd) {
        this.isPwd = isPwd;
    }

    public EditText getPwdEdit() {
        return pwdEdit;
    }

    public void setPwdEdit(EditText pwdEdit) {
        this.pwdEdit = pwdEdit;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int linewidth) {
        this.lineWidth = linewidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidht) {
        this.strokeWidth = strokeWidht;
    }
    /** 回调接口 */
    public interface PwdCompleteListener {

        void completePwdInput(String pwd);

        void isPwdInput(String pwd);
    }

    public static SQBJPwdView creatPwdView(Context context){
        return new SQBJPwdView(context);
    }





}
