/*
 * Draws a row of `number` equal cells for a numeric password and keeps the actual input in a child
 * EditText. The EditText fills the whole view but has transparent text and background, so it
 * receives focus, touches and keyboard input while the canvas shows the cells. Each text change
 * calls postInvalidate. onDraw then paints the background, the dividers, the border and one dot or
 * digit per entered character, in that order. The same text change reports the current text to the
 * PwdCompleteListener, and reports completion once the length reaches `number`; all drawing reuses
 * one Paint whose style and color are reset before each shape.
 */
package com.soltelor.ljy.frame.view;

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

import cn.ixnenia.view.CursorColorEditText;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;

/**
 * 支付密码输入框
 */

public class PwdView extends ViewGroup{
    /**
     * Context given to the constructor; initEditext builds the EditText with it, so it must be
     * assigned before initEditext runs.
     */
    private Context context;
    /**
     * Receives the input callbacks from afterTextChanged; while it is null, text changes only
     * trigger a redraw.
     */
    private PwdCompleteListener pwdCompleteListener;
    /**密码输入框*/
    private EditText pwdEdit;
    /**画笔*/
    private Paint drawPaint;

    /**分割的个数*/
    private int number = 6;
    /**分割线的颜色*/
    private int lineColor = 0xffC7C7CC;

    /**边框颜色*/
    private int strokeColor = 0xffC7C7CC;

    /**背景颜色*/
    private int backGroundColor = Color.WHITE;
    /**密码的颜色*/
    private int pwdColor = 0xff595959;
    /**密码的实心宽度*/
    private int pwdWidth = 10;

    /**
     * 分割线的宽度
     */
    private int lineWidth = MathUtil.diptopx(getContext(),0.5f);

    /**边框宽度*/
    private int strokeWidth = MathUtil.diptopx(getContext(),0.5f);
    /**展现的是明文还是密码*/
    private boolean isPwd;
    /**数据是否已经初始化*/
    private boolean initValue;


    /**
     * Both constructors run the same setup. setWillNotDraw(false) is needed because a ViewGroup
     * skips onDraw by default, and without it no cells would be painted.
     */
    public PwdView(Context context) {
        // Field initializers such as lineWidth and strokeWidth run right after this super call
        // returns, which is why they can already use getContext().
        super(context);
        setWillNotDraw(false);

        this.context = context;
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        initEditext();
    }

    /**
     * Constructor used for XML inflation; attrs go only to the superclass, so colors and sizes
     * keep their field defaults until the setters are called.
     */
    public PwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        this.context = context;
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        initEditext();
    }

    /**
     * 初始化
     * */
    private void initEditext(){
        pwdEdit=new CursorColorEditText(context);
        // Limits input to `number` characters, which matches the count of cells drawPwd lays out.
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
        // Numeric input type, so the soft keyboard offers digits.
        pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置密码显示方式
        // The EditText's own cursor is hidden because the canvas drawing replaces its display.
        pwdEdit.setCursorVisible(false);
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The redraw is requested before the listener check, so the cells update even when
                // no listener is set.
                postInvalidate();
                if(pwdCompleteListener==null){
                    return;
                }
                // With number 6, completePwdInput fires when the sixth digit is entered;
                // isPwdInput below still runs afterwards for the same text.
                if(pwdEdit.length()>=number){
                    pwdCompleteListener.completePwdInput(pwdEdit.getText().toString());
                }
                // Runs on every change, including deletions and the clear done by rest, so the
                // listener also sees the empty string.
                pwdCompleteListener.isPwdInput(pwdEdit.getText().toString());
            }
        });
        // Sized to match this view; onLayout places it over the whole area.
        pwdEdit.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // Transparent text and background make the EditText invisible while it still takes focus,
        // touches and keyboard input.
        pwdEdit.setTextColor(Color.TRANSPARENT);
        pwdEdit.setBackgroundColor(Color.TRANSPARENT);

        addView(pwdEdit);
    }

    /**
     * 重置输入以及弹出键盘
     * */
    public void rest(){
        // Clearing the text passes through afterTextChanged, which redraws empty cells and reports
        // "" to isPwdInput if a listener is set.
        pwdEdit.setText("");
        pwdEdit.setFocusable(true);
        pwdEdit.setFocusableInTouchMode(true);
        pwdEdit.requestFocus();
        // The keyboard is requested only after focus is given to the EditText.
        final InputMethodManager inputManager = (InputMethodManager) pwdEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(pwdEdit, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Applied on each draw, so a new backGroundColor appears at the next redraw.
        setBackgroundColor(backGroundColor);

        //画分割线
        drawLine(canvas);
        //画描边
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setColor(strokeColor);
        drawPaint.setStrokeWidth(strokeWidth);
        // Drawn after the dividers, so the border lies over their top and bottom ends.
        canvas.drawRect(new Rect(0,0,getWidth(),getHeight()),drawPaint);
        //画密码
        drawPwd(canvas);
    }

    /**画密码框分割线*/
    private void drawLine(Canvas canvas){
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setColor(lineColor);
        // Draws number - 1 dividers at the left edge of cells 1 to number - 1. For example, width
        // 300 and number 6 give a cell width of 50 and dividers starting at x = 50, 100, 150, 200
        // and 250, each lineWidth pixels wide.
        for(int i=1;i<number;i++){
            // Integer division drops the remainder. With width 304 and 6 cells, the last cell is 4
            // pixels wider than the others.
            int width = getWidth()/number;

            canvas.drawRect(new Rect(width*i,0,width*i+lineWidth,getHeight()),drawPaint);
        }
    }

    /**画密码*/
    private void drawPwd(Canvas canvas){
        drawPaint.setStyle(Paint.Style.FILL);
        drawPaint.setColor(pwdColor);
        // Digits use the EditText's text size, so changing that size through getPwdEdit() also
        // changes the drawn digits.
        drawPaint.setTextSize(getPwdEdit().getTextSize());
        // Same integer cell width as drawLine, so each mark lands inside its cell.
        int width = getWidth()/number;
        // One mark per entered character, from left to right; cells beyond the text length stay
        // empty.
        for(int i=0;i<pwdEdit.getText().toString().length();i++){
            // x is the cell center: with a cell width of 50, i = 0 gives 25 and i = 2 gives 125. y
            // is the vertical middle of the view.
            int x = width*i+width/2;

            int y = getHeight()/2;
            if(isPwd){
                // pwdWidth is used as the radius of the filled dot.
                canvas.drawCircle(x,y,pwdWidth,drawPaint);
            }else{
                String psd = String.valueOf(pwdEdit.getText().toString().charAt(i));
                // The glyph starts at x minus half its measured width, and its baseline sits at y
                // plus half its measured height, which places the character around (x, y).
                canvas.drawText(psd, x-StringUtil.getWidth(psd,drawPaint)/2
                        , y+StringUtil.getHeight(psd,drawPaint)/2,drawPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The EditText covers this view, in this view's own coordinates.
        pwdEdit.layout(0,0,r-l,b-t);
    }
    /**
     * 获得输入监听
     * */
    public PwdCompleteListener getPwdCompleteListener() {
        return pwdCompleteListener;
    }

    public void setPwdCompleteListener(PwdCompleteListener pwdCompleteListener) {
        this.pwdCompleteListener = pwdCompleteListener;
    }

    /**
     * 获得分割的份数,默认为6份 */
    public int getNumber() {
        return number;
    }

    /**
     * 设置分割的份数,默认为6份 */
    public void setNumber(int number) {
        // The new count drives both the drawing and the completion check in afterTextChanged, and
        // a fresh length filter governs later input.
        this.number = number;
        pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});

    }
    /**
     * 获得分割线的颜色
     * */
    public int getLineColor() {
        return lineColor;
    }
    /**
     * 设置分割线的颜色
     * */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
    /**
     * 获得背景颜色
     * */
    public int getBackGroundColor() {
        return backGroundColor;
    }
    /**
     * 设置背景颜色
     * */
    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }
    /**
     * 获得密码的颜色
     * */
    public int getPwdColor() {
        return pwdColor;
    }
    /**
     * 设置密码的颜色
     * */
    public void setPwdColor(int pwdColor) {
        this.pwdColor = pwdColor;
    }
    /**
     * 如果是密码，获得实心点的半径
     * */
    public int getPwdWidth() {
        return pwdWidth;
    }
    /**
     * 如果是密码，设置实心点的半径
     * */
    public void setPwdWidth(int pwdWidth) {
        this.pwdWidth = pwdWidth;
    }
    /**
     * 获得是否是密码类型
     * */
    public boolean isPwd() {
        return isPwd;
    }
    /**
     * 设置是否是密码类型
     * */
    public void setPwd(boolean pwd) {
        isPwd = pwd;
    }
    /**
     * 获得密码输入框
     * */
    public EditText getPwdEdit() {
        return pwdEdit;
    }
    /**
     * 设置密码输入框
     * */
    public void setPwdEdit(EditText pwdEdit) {
        this.pwdEdit = pwdEdit;
    }

    /**获得分割线的宽度*/
    public float getLineWidth() {
        // The int field is widened to float on return.
        return lineWidth;
    }

    /**设置分割线的宽度*/
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * 获得边框颜色
     * */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * 设置边框颜色
     * */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 获得边框宽度
     * */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }




    /**
     * Both methods receive the full current text of the EditText.
     */
    public interface PwdCompleteListener{
        /**
         * 密码输入完成时
         * @param pwd 输入的密码
         * */
         void completePwdInput(String pwd);
        /**
         * 输入时
         * @param pwd 输入的密码
         * */
         void isPwdInput(String pwd);
    }

    /**
     * Equivalent to the one-argument constructor, so no XML attributes are applied.
     */
    public static PwdView creatPwdView(Context context){
        return new PwdView(context);
    }

}
