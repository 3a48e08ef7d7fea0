/*
 * A numeric code entry box that takes its input through a hidden EditText child stretched over the
 * whole view, then paints its own row of cells with one typed character per cell. The child's text
 * and background are transparent, so touches, focus and the keyboard go to the EditText, while
 * onDraw reads its current text each frame. A TextWatcher on the child schedules a redraw after
 * each edit and reports to the listener. It calls completePwdInput once the length reaches number,
 * then isPwdInput with the current text. Appearance setters only store values, which the next draw
 * uses.
 */
package cn.ixnenia.Redesign.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.view.CursorColorEditText;

/**
 * 密码输入框: 按位分格绘制已输入的密码
 *
 */
@SuppressLint("DrawAllocation")
public class PwdView extends ViewGroup {
	private Paint drawPaint;
	private EditText pwdEdit;
	/**
	 * Cell count and maximum input length; change it through setNumber so the EditText's length
	 * filter stays in step.
	 */
	private int number = 6;
	private int lineColor = 0xffc7c7cc;
	private int strokeColor = 0xffc7c7cc;
	private int backGroundColor = 0xffffffff;
	private int pwdColor = 0xff595959;
	/**
	 * Radius in pixels of the dot drawn per character when isPwd is true.
	 */
	private int pwdWidth = 10;
	private Context context;
	private PwdCompleteListener pwdCompleteListener;
	private boolean isPwd;
	/**
	 * Field initializers run after the super constructor, so getContext() is already set when
	 * these dip-to-pixel widths are computed.
	 */
	private int lineWidth = MathUtil.diptopx(getContext(), (float) (0.5));
	private int strokeWidth = MathUtil
			.diptopx(getContext(), (float) (0.5));

	public PwdView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// ViewGroup skips onDraw by default; without this the cells and digits would never be
		// painted.
		setWillNotDraw(false);
		this.context = context;
		drawPaint = new Paint();
		drawPaint.setAntiAlias(true);
		initEditext();

	}

	public PwdView(Context context) {
		super(context);
		setWillNotDraw(false);
		this.context = context;
		drawPaint = new Paint();
		drawPaint.setAntiAlias(true);
		initEditext();

	}

	private void initEditext() {

		pwdEdit = new CursorColorEditText(context);
		// The length filter caps input at number characters, so drawPwd never paints past the last
		// cell.
		pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				number) });

		pwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		pwdEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		pwdEdit.setCursorVisible(false);
		pwdEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Triggers onDraw so the cells show the new text.
				postInvalidate();
				//回調完整輸入密碼
				if (pwdCompleteListener != null) {
					// Runs on every edit while the text holds number characters, before the
					// isPwdInput call below.
					if (pwdEdit.length() >= number) {
						pwdCompleteListener.completePwdInput(pwdEdit.getText()
								.toString());
					}
					//回調輸入狀態
					pwdCompleteListener.isPwdInput(pwdEdit.getText().toString());

				}

			}
		});

		// Filling the whole view means a tap anywhere lands on the EditText and can bring up the
		// keyboard.
		pwdEdit.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		//屏蔽EditText本身文字和背景的颜色
		pwdEdit.setTextColor(0);
		pwdEdit.setBackgroundColor(0);
		addView(pwdEdit);

	}

	/**重置Pwdview使其从初始状态开始输入
	 *
	 */
	public void rest() {
		// Clearing the text fires afterTextChanged, so a set listener gets isPwdInput with an
		// empty string.
		pwdEdit.setText("");
		pwdEdit.setFocusable(true);
		pwdEdit.setFocusableInTouchMode(true);
		pwdEdit.requestFocus();
		//强制显示键盘
		InputMethodManager inputManager = (InputMethodManager) pwdEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(pwdEdit, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Set on each draw, so a value from setBackGroundColor shows on the next redraw.
		setBackgroundColor(backGroundColor);
		drawLine(canvas);

		drawPaint.setStyle(Style.STROKE);
		drawPaint.setColor(strokeColor);
		drawPaint.setStrokeWidth(strokeWidth);
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), drawPaint);

		drawPwd(canvas);
	}

	/**
	 * 画格子
	 * 
	 * @param canvas
	 */
	private void drawLine(Canvas canvas) {
		drawPaint.setStyle(Style.FILL);
		drawPaint.setColor(lineColor);

		for (int i = 1; i < number; i++) {
			// Integer division: width 300 with 6 cells gives itemWidth 50 and dividers at x = 50,
			// 100, 150, 200, 250. Any remainder pixels fall into the last cell.
			int itemWidth = getWidth() / number;
			canvas.drawRect(new Rect(itemWidth * i, 0, itemWidth * i
					+ lineWidth, getHeight()), drawPaint);
		}

	}

	/**
	 * 画密码
	 * 
	 * @param canvas
	 */
	private void drawPwd(Canvas canvas) {
		drawPaint.setStyle(Style.FILL);
		drawPaint.setColor(pwdColor);
		// Uses the EditText's text size so the drawn digits match what the EditText was set up to
		// show.
		drawPaint.setTextSize(getPwdEdit().getTextSize());
		int itemWidth = getWidth() / number;
		for (int i = 0; i < pwdEdit.getText().toString().length(); i++) {

			// Centre of cell i, e.g. itemWidth 50 and i = 2 gives drawX 125.
			int drawX = itemWidth * i + itemWidth / 2;
			int drawY = getHeight() / 2;
			if (isPwd) {
				canvas.drawCircle(drawX, drawY, pwdWidth, drawPaint);
			} else {
				char charStr = pwdEdit.getText().toString().charAt(i);
				String drawStr = String.valueOf(charStr);
				// drawText takes the left edge and baseline, so the measured width and height are
				// halved to centre the glyph on drawX, drawY.
				canvas.drawText(drawStr, drawX
						- StringUtil.getWidth(drawStr, drawPaint) / 2, drawY
						+ StringUtil.getHeight(drawStr, drawPaint) / 2,
						drawPaint);
			}

		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		// 子控件坐标相对于本控件
		pwdEdit.layout(0, 0, right - left, bottom - top);

	}


	public interface PwdCompleteListener {
		/**
		 * 完全輸入密碼回調
		 * 
		 * @param password
		 */
		public void completePwdInput(String password);

		/**
		 * 密碼輸入狀態回調
		 * 
		 * @param password
		 */
		public void isPwdInput(String password);

	}

	public PwdCompleteListener getPwdCompleteListener() {
		return pwdCompleteListener;
	}

	public void setPwdCompleteListener(
			PwdCompleteListener pwdCompleteListener) {
		this.pwdCompleteListener = pwdCompleteListener;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Only the filter and cell count change here; the cells are redrawn on the next invalidation.
	 */
	public void setNumber(int number) {
		this.number = number;
		pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				number) });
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

	/**
	 * Switches between dots and plain digits; takes effect on the next draw.
	 */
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
	
	//工廠
	public static PwdView creatPwdView(Context context){
		PwdView pwdView = new PwdView(context);
		return pwdView;
		
	}

}
