/*
 * A row of `number` input cells for a numeric code. A child EditText fills the whole view and
 * receives the typing, but its text, background and cursor are made invisible, so the digits are
 * shown by this view's own drawing instead. On each text change, onDraw redraws the border, the
 * dividers, and either a dot or the digit for each character. The listener hears about every
 * change and, once `number` characters are entered, about completion.
 */
package cn.ixnenia.shopmodule.view;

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

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;

public class SQBJPwdView extends ViewGroup {

    private Context context;
    private EditText pwdEdit;
    private Paint drawPaint;

    private PwdCompleteListener pwdCompleteListener;

    /**
     * Sets both the number of cells drawn and the maximum input length.
     */
    private int number = 6;
    private int lineColor = 0xffc7c7cc;
    private int strokeColor=0xffc7c7cc;
    private int backGroundColor = 0xffffffff;
    private int pwdColor = 0xff595959;
    private int pwdWidth = 10;
    private int lineWidth =MathUtils.diptopx(0.5f);
    private int strokeWidth=MathUtils.diptopx(0.5f);
    /**
     * When true each character is drawn as a filled circle of radius pwdWidth; when false the
     * digit itself is drawn.
     */
    private boolean isPwd;
    private boolean initValue;

    public SQBJPwdView(Context context) {
        super(context);
        // ViewGroup skips onDraw by default, so drawing must be enabled for the cells to appear.
        setWillNotDraw(false);
        this.context = context;
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        initEditext();

    }

    public SQBJPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        this.context = context;
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        initEditext();
    }

    private void initEditext() {
        // The child holds the real text, and the length filter stops input at `number` characters.
        pwdEdit = new CursorColorEditText(context);
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdEdit.setCursorVisible(false);
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requests a redraw on every change, before and whether or not a listener is set.
                postInvalidate();

                if(pwdCompleteListener==null)return;

                // When the text reaches `number` characters completePwdInput runs first, then
                // isPwdInput; isPwdInput runs on every change, including deletions.
                if(pwdEdit.length()>=number){
                    pwdCompleteListener.completePwdInput(pwdEdit.getText().toString());
                }
                pwdCompleteListener.isPwdInput(pwdEdit.getText().toString());
            }
        });
        pwdEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pwdEdit.setTextColor(Color.TRANSPARENT);
        pwdEdit.setBackgroundColor(Color.TRANSPARENT);
        addView(pwdEdit);
    }

    /**
     * Clearing the text fires the watcher with an empty string, then the field takes focus and the
     * soft keyboard is requested.
     */
    public void rest(){
        pwdEdit.setText("");
        pwdEdit.setFocusable(true);
        pwdEdit.setFocusableInTouchMode(true);
        pwdEdit.requestFocus();
        InputMethodManager manager=((InputMethodManager)pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.showSoftInput(pwdEdit,0);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Changes made through setBackGroundColor take effect at the next draw, because the color
        // is applied here.
        setBackgroundColor(backGroundColor);

        drawLine(canvas);

        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setColor(strokeColor);
        drawPaint.setStrokeWidth(strokeWidth);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), drawPaint);

        drawPwd(canvas);
    }

    /**
     * 画分割线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setColor(lineColor);
        for (int i = 1; i < number; i++) {
            // The width is split by integer division. For a width of 300 and 6 cells, dividers
            // lineWidth wide start at x = 50, 100, …, 250; any remainder pixels fall into the last
            // cell.
            canvas.drawRect(new Rect((getWidth() / number) * i, 0, (getWidth() / number) * i + lineWidth, getHeight()), drawPaint);
        }
    }

    /**
     * 画密码或文本
     *
     * @param canvas
     */
    private void drawPwd(Canvas canvas) {
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setColor(pwdColor);
        drawPaint.setTextSize(getPwdEdit().getTextSize());
        int devideWidth = getWidth() / number;
        for (int i = 0; i < pwdEdit.getText().toString().length(); i++) {
            // Centre of cell i; with 50px cells the third character (i = 2) is centred at x = 125.
            int pwdX = devideWidth * i + devideWidth / 2;
            int pwdY = getHeight() / 2;
            if (isPwd) {
                canvas.drawCircle(pwdX, pwdY, pwdWidth, drawPaint);
            } else {
                String number = String.valueOf(pwdEdit.getText().toString().charAt(i));
                // Centres the glyph by shifting it half its width left and half its height down,
                // using the measures from OtherUtils.
                canvas.drawText(number, pwdX - OtherUtils.getWidth(number, drawPaint) / 2, pwdY + OtherUtils.getHeight(number, drawPaint) / 2, drawPaint);
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 子View坐标相对于本View，输入框铺满整个区域
        pwdEdit.layout(0, 0, r - l, b - t);
    }

    //***************对外接口-start*****************

    public PwdCompleteListener getPwdCompleteListener() {
        return pwdCompleteListener;
    }

    public interface PwdCompleteListener{
        void completePwdInput(String pwd);
        void isPwdInput(String pwd);
    }

    public void setPwdCompleteListener(PwdCompleteListener pwdCompleteListener) {
        this.pwdCompleteListener = pwdCompleteListener;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Changes the cell count and the input limit; no redraw is requested here.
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

    public void setPwd(boolean pwd) {
        isPwd = pwd;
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

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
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

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
    //***************对外接口-end*****************

    //***************提供静态方法-start*************

    /**
     * 创建PwdView
     * @param context
     * @return
     */
    public static SQBJPwdView creatPwdView(Context context) {
        return new SQBJPwdView(context);
    }
}
