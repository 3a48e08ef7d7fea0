/*
 * A title bar for a web view screen that inflates its own layout, holding a back button, a
 * right-hand text button and a title area with an optional remote icon. One of the setTitleInfo
 * overloads must be called to store the OnTitleClick callback. Until then, touches reach onTouch
 * but are dropped. onTouch routes each finger-up to the left, right or title callback by the
 * touched view's id.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

import com.bumptech.glide.Glide;

public class WebViewTitleBar extends LinearLayout implements View.OnClickListener, View.OnTouchListener{

	private TextView tv_back, tv_new, tv_title, selectArrow, line;
	/**展示图片**/
	private ImageView img_icon;
	private LinearLayout linearLayout_title;
	private OnTitleClick onTitleClick;
	/**标题栏**/
	private RelativeLayout titleBarColor;
	public interface OnTitleClick {
		/** 左侧的按钮被点击时触发 **/
		public void titleLeftClick();

		/** 右侧的按钮被点击时触发 **/
		public void titleRightClick();

		/**title**/
		public  void titleTextClick();
	}

	public WebViewTitleBar(Context context) {
		super(context);
		initView(context);
	}

	public WebViewTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.title_bar_webview, this);
		selectArrow = (TextView) findViewById(R.id.select_arrow);
		tv_back = (TextView) findViewById(R.id.title_left_img);
		tv_new = (TextView) findViewById(R.id.title_right_img);
		tv_title = (TextView) findViewById(R.id.title_text);
		img_icon = (ImageView) findViewById(R.id.imageview_icon);
		linearLayout_title = (LinearLayout) findViewById(R.id.linearlayout_text);
		titleBarColor = (RelativeLayout) findViewById(R.id.titlebar_layout);
		line = (TextView) findViewById(R.id.line);
		tv_back.setClickable(true);
		tv_new.setClickable(true);
		linearLayout_title.setClickable(true);
		// The title area gets its touch listener here rather than in setTitleInfo, so title taps
		// are routed with either overload.
		linearLayout_title.setOnTouchListener(this);
	}


	/**
	 * A null or empty url hides both the icon and its divider line. Otherwise Glide loads the
	 * image into the icon asynchronously.
	 */
	public void setTitlebarImage(String url){
		if(TextUtils.isEmpty(url)){
			img_icon.setVisibility(GONE);
			line.setVisibility(GONE);
		}else{
			img_icon.setVisibility(VISIBLE);
			line.setVisibility(VISIBLE);
			Glide.with(getContext())
					.load(url)
					.into(img_icon);
		}
	}

	/**
	 * fontColor reaches the title and back button only. The right button keeps its own color.
	 */
	public void setTitleBarColor(int color,int fontColor){
		titleBarColor.setBackgroundColor(color);
		tv_title.setTextColor(fontColor);
		tv_back.setTextColor(fontColor);
	}

	/**
	 * 设置标题栏信息
	 * 
	 * @param leftImgResId
	 *            左侧按钮的背景图
	 * @param leftText
	 *            右侧按钮的文本
	 * @param titleText
	 *            标题内容
	 * @param onTitleClick
	 *            点击事件响应接口
	 */
	public void setTitleInfo(Drawable leftImgResId, String leftText,
			String titleText, OnTitleClick onTitleClick) {
		// INVISIBLE rather than GONE keeps the button's space, so the title does not shift.
		if (leftImgResId != null) {
			tv_back.setBackground(leftImgResId);
			tv_back.setOnTouchListener(this);
		} else {
			tv_back.setVisibility(View.INVISIBLE);
		}

		if (!"".equals(leftText)) {
			tv_new.setText(leftText);
			tv_new.setOnClickListener(this);
			tv_new.setOnTouchListener(this);
		} else {
			tv_new.setVisibility(View.INVISIBLE);
		}

		tv_title.setText(titleText);
		this.onTitleClick = onTitleClick;
	}

	public void setRightTitleBarVisible(){
		// The listener is registered again because the right button may never have received one,
		// for example after an empty leftText or the typeface overload.
		tv_new.setOnTouchListener(this);
		tv_new.setVisibility(VISIBLE);
	}

	public void setRightTitleBarDismiss(){
		tv_new.setVisibility(INVISIBLE);
	}

	public void setTitleInfo(Typeface iconfont, String back, String titleText,
			OnTitleClick onTitleClick) {
		// Both buttons take the icon font, so plain strings such as back render as glyphs. The
		// right button's text and listener are left unchanged.
		tv_back.setTypeface(iconfont);
		tv_new.setTypeface(iconfont);
		if (back != null) {
			tv_back.setVisibility(View.VISIBLE);
			tv_back.setText(back);
			tv_back.setOnTouchListener(this);
		} else {
			tv_back.setVisibility(View.INVISIBLE);
		}
		tv_title.setText(titleText);
		this.onTitleClick = onTitleClick;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP fires a callback, giving one call per gesture, even when the finger lifts
		// outside the view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v.getId() == R.id.title_left_img) {
				if (onTitleClick != null) {
					onTitleClick.titleLeftClick();
				}
			}

			if (v.getId() == R.id.title_right_img || v.getId() == R.id.title_right_content) {
				if (onTitleClick != null) {
					onTitleClick.titleRightClick();
				}
			}

			if(v.getId() == R.id.title_text || v.getId() == R.id.select_arrow || v.getId() == R.id.linearlayout_text){
				if(onTitleClick != null){
					onTitleClick.titleTextClick();
				}
			}
		}
		// Returning false leaves the event unconsumed, so the view's normal pressed-state and
		// click handling still run.
		return false;
	}

}
