/*
 * Offers two rows that open the membership-benefit setup for either card system,
 * LeHomeCardTypeActivity or PersonalCardTypeActivity. After launching the chosen screen, this
 * activity finishes. Both rows get the same right-hand icon glyph in the application font.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;

public class CardSettingTypeActivity extends BaseLibActivity implements View.OnClickListener {

	private RelativeLayout relativeLayout_types1;
	private RelativeLayout relativeLayout_types2;

	private TextView textView_iconRight1;
	private TextView textView_iconRight2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_cardsetting);
		// Sets the font-icon title bar with the back glyph and no right-hand text.
		setTitleInfo(LehomeApplication.font, "会员权益设置", String.valueOf('\ue600'), null);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		textView_iconRight1= (TextView) findViewById(R.id.textView_iconRight1);
		textView_iconRight2= (TextView) findViewById(R.id.textView_iconRight2);

		relativeLayout_types1= (RelativeLayout) findViewById(R.id.relativeLayout_types1);
		relativeLayout_types2= (RelativeLayout) findViewById(R.id.relativeLayout_types2);
		// setImage runs after the findViewById calls, because it writes to both icon views.
		setImage();
	}
	/**
	 * 右侧图标字体
	 */
	private void setImage() {
		// The typeface must be set before the text, or the private-use character will not show as
		// an icon.
		textView_iconRight1.setTypeface(LehomeApplication.font);
		textView_iconRight1.setText(String.valueOf('\ue601'));
		textView_iconRight2.setTypeface(LehomeApplication.font);
		textView_iconRight2.setText(String.valueOf('\ue601'));

	}

	/**
	 * Left empty; onCreate still calls it between initView and setListener.
	 */
	private void initData() {

	}

	private void setListener() {
		relativeLayout_types1.setOnClickListener(this);
		relativeLayout_types2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.relativeLayout_types1:
				intent=new Intent(CardSettingTypeActivity.this,LeHomeCardTypeActivity.class);
				startActivity(intent);
				// Finishing right after startActivity means going back from the next screen skips
				// this one.
				finish();
				break;
			case R.id.relativeLayout_types2:
				intent=new Intent(CardSettingTypeActivity.this,PersonalCardTypeActivity.class);
				startActivity(intent);
				finish();
				break;
		}
	}

}
