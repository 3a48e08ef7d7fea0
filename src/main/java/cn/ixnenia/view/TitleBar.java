/*
 * A custom title bar that inflates a layout holding a left button, a title, a right button inside
 * a container, a dropdown arrow and a count badge. Callers fill it through one of the setTitleInfo
 * variants, which set texts or backgrounds, show or hide the side buttons and store one
 * OnTitleClick. Taps reach that listener through onTouch, which checks the touched view's id when
 * the finger lifts. The arrow is the exception, as it calls the listener from its own click
 * handler.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class TitleBar extends LinearLayout implements OnClickListener ,View.OnTouchListener{

	private TextView titleTxt;
	private OnTitleClick onTitleClick;
	private Button titleLeftImg;
	private Button titleRightImg;
	private Context mContext;
	private RelativeLayout titleBarColor;
	private TextView selectArrow;
	/**
	 * Badge for the cart count, shown by setRightIconNumber and hidden by hideRightIconNumber.
	 */
	private TextView nuber_goods;
	/** 包裹右边菜单的容器 */
	private FrameLayout title_right_content;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}

	/***
	 * 初始化头部
	 */
	private void initView(Context context) {
		//把自定义的头部布局加载进来
		View titleBar=inflate(context, R.layout.title_bar, this);
		titleBarColor = titleBar.findViewById(R.id.titlebar_layout);
		//购物车数量
		nuber_goods=titleBar.findViewById(R.id.nuber_goods);
		title_right_content = (FrameLayout) findViewById(R.id.title_right_content);
		titleLeftImg=titleBar.findViewById(R.id.title_left_img);
		titleRightImg=titleBar.findViewById(R.id.title_right_img);
		titleTxt=titleBar.findViewById(R.id.title_text);
		selectArrow = titleBar.findViewById(R.id.select_arrow);
		//设置按钮可点击
		titleLeftImg.setClickable(true );
		titleRightImg.setClickable(true );
		titleTxt.setClickable(true );
		//设置点击事件的处理监听
		titleTxt.setOnTouchListener(this);
		// The title and the right container report taps through onTouch rather than click
		// listeners.
		title_right_content.setOnTouchListener(this);
	}

	/**
	 * 设置购物车数量
	 */
	public void setRightIconNumber(int num) {
		// Makes the badge visible for any number, zero included; 5 is shown as "5".
		nuber_goods.setVisibility(View.VISIBLE);
		nuber_goods.setText("" + num);
	}

	public void hideRightIconNumber() {
		nuber_goods.setVisibility(View.GONE);
	}
	

	/**
	 * 设置标题内容
	 * 
	 * @param leftImgResId
	 *            :左边按钮的图片
	 * @param titleTxtContent
	 *            :标题上面的文字
	 * @param rightImgResId
	 * @param onTitleClick
	 *            ：左右图片按钮和标题点击的监听
	 */
	public void setTitleInfo(Drawable leftImgResId,
							 String titleTxtContent, Drawable rightImgResId,
							 OnTitleClick onTitleClick) {
		if (leftImgResId != null) {
			titleLeftImg.setBackground(leftImgResId);
            // This variant never sets VISIBLE, so a button hidden by an earlier null stays hidden;
            // setRightBtn and the text variant make buttons visible again.
            titleLeftImg.setOnTouchListener(this);
		} else {
			// A null drawable hides the button.
			titleLeftImg.setVisibility(View.GONE);
		}

		if (rightImgResId != null) {
			titleRightImg.setBackground(rightImgResId);
			// onClick is empty; the callback is reached through the touch listener set next.
			titleRightImg.setOnClickListener(this);
			titleRightImg.setOnTouchListener(this);
		} else {
			titleRightImg.setVisibility(View.GONE);
		}
		
		titleTxt.setText(titleTxtContent);
		this.onTitleClick = onTitleClick;
	}

	/**
	 * 设置标题背景颜色
	 * @param colorID
	 */
	public void setTitleBarColor(int colorID,int txtColor){
		// Both ints go straight to setBackgroundColor and setTextColor, so they must be colour
		// values such as 0xFFFFFFFF, not resource ids.
		titleBarColor.setBackgroundColor(colorID);
        titleTxt.setTextColor( txtColor);
	}

	public void setRightBtn(String rightTitle) {
        // A null title hides the right button; otherwise it is shown and wired to onTouch.
        if (rightTitle != null) {
            titleRightImg.setVisibility(View.VISIBLE);
            titleRightImg.setText(rightTitle);
            titleRightImg.setOnTouchListener(this);
        } else {
            titleRightImg.setVisibility(View.GONE);
        }
    }

	/**
	 * 设置标题内容
	 *
	 * @param leftTitle
	 *            :左边按钮的文字
	 * @param titleText
	 *            :标题上面的文字
	 * @param rightText
	 * @param onTitleClick :左右图片按钮和标题点击的监听
	 */

	public void setTitleInfo(Typeface leftTypeface,String leftTitle,String rightText,String titleText,OnTitleClick onTitleClick) {
		// One typeface serves both side buttons, which suits icon fonts whose glyphs are passed as
		// leftTitle and rightText.
		titleLeftImg.setTypeface(leftTypeface);
		titleRightImg.setTypeface(leftTypeface);
		if (leftTitle != null) {
			titleLeftImg.setVisibility(View.VISIBLE);
			titleLeftImg.setText(leftTitle);
			titleLeftImg.setOnTouchListener(this);
		} else {
			titleLeftImg.setVisibility(View.GONE);
		}
		if (rightText != null) {
			titleRightImg.setVisibility(View.VISIBLE);
			titleRightImg.setText(rightText);
			titleRightImg.setOnTouchListener(this);
		} else {
			titleRightImg.setVisibility(View.GONE);
		}

		titleTxt.setText(titleText);
		this.onTitleClick = onTitleClick;
	}

	/**
	 * 设置标题上向下的箭头
	 * @param typeface
	 * @param text
	 */
	public void setSelectArrowShow(Typeface typeface, String text) {
		// Needs both a typeface and text; either null hides the arrow.
		if (typeface != null && text != null) {
			selectArrow.setVisibility(VISIBLE);
			selectArrow.setTypeface(typeface);
			selectArrow.setText(text);
			// Calls onTitleClick without a null check, so it relies on a listener already passed
			// to setTitleInfo.
			selectArrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onTitleClick.titleTextClick();
				}
			});
		} else {
			selectArrow.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on ACTION_UP, so a single tap fires one callback; the right button and its
		// container both map to titleRightClick.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				if (v.getId() == R.id.title_left_img) {
					if (onTitleClick != null)
						onTitleClick.titleLeftClick();
				}
				if (v.getId() == R.id.title_right_img || v.getId()== R.id.title_right_content) {
					if (onTitleClick != null)
						onTitleClick.titleRightClick();
				}
				if (v.getId() == R.id.title_text || v.getId() == R.id.select_arrow) {
					if (onTitleClick != null)
						onTitleClick.titleTextClick();
				}
				break;
		}
		// Returning false leaves the event unconsumed, so the touched view still gets its normal
		// press and click handling.
		return false;
	}

	/**
	 * 标题栏点击事件
	 *
	 */
	public interface OnTitleClick {
		/**
		 * 点击标题左边按钮的事件处理
		 */
		void titleLeftClick();

		/**
		 * 点击标题右边按钮的事件处理
		 */
		void titleRightClick();

		/**
		 * 点击标题文字的事件处理
		 */
		void titleTextClick();
	}

    /**
     * Changes only the text; visibility and listeners stay as a setTitleInfo call left them.
     */
    public void setLeftButton(String title) {
        titleLeftImg.setText(title);
    }
}
