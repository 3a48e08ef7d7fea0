/*
 * Builds a bottom bar of five tabs from the tab_layout resource and keeps one tab highlighted.
 * Each tab is an ImageButton plus a TextView, found by the generated ids tab_0_bt to tab_4_tv.
 * Every list is indexed by TabEnum ordinal, so position i in the resource, button and text lists
 * belongs to the tab whose ordinal is i. Lifting a finger on a button or label goes through
 * onTouch to setPressTab. That method may ask the OnTabClick listener for permission, records the
 * previous tab, highlights the new one and resets the old one. DISCOVERY is selected during
 * construction, before any listener can be set.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

import java.util.ArrayList;
import java.util.List;

public class MyTab extends LinearLayout implements View.OnClickListener, View.OnTouchListener{
	private List<ImageButton> tabBt = new ArrayList<>();
	private List<TextView> tabText = new ArrayList<>();
	private List<RelativeLayout> tabs = new ArrayList<>();
	private List<Drawable> normalDrawable = new ArrayList<>();
	private List<Drawable> pressDrawable = new ArrayList<>();
	private List<Integer> normalResource = new ArrayList<>();
	private List<Integer> pressResource = new ArrayList<>();
	/**
	 * Highest tab index, not a count: the loops run while i <= BT_SIZE, so indices 0 to 4 give
	 * five tabs, one per TabEnum constant.
	 */
	private final int BT_SIZE = 4;
	private String packageName;
	private TextView messageNumber;
	//当前Tab的索引
	private TabEnum currectTabEnum;
	//上一次Tab索引
	private TabEnum previousTabEnum;
	/**
	 * Optional veto hook; when it is null, setPressTab switches tabs without asking anyone.
	 */
	private OnTabClick onTabClick;
	public MyTab(Context context) {
		super(context);
		initView(context);
	}
	public MyTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context){
		/**
		 * 正常情况下的背景色
		 */
		normalDrawable.add(context.getResources().getDrawable(R.drawable.tab_community_normal));
		normalDrawable.add(context.getResources().getDrawable(R.drawable.tab_quick_send_normal));
		normalDrawable.add(context.getResources().getDrawable(R.drawable.tab_discover_normal));
		normalDrawable.add(context.getResources().getDrawable(R.drawable.tab_wallet_normal));
		normalDrawable.add(context.getResources().getDrawable(R.drawable.tab_my_normal));

		// Resource ids in the same order as the drawables above; setNormalTab and setPressTab
		// apply these ids to the buttons.
		normalResource.add(R.drawable.tab_community_normal);
		normalResource.add(R.drawable.tab_quick_send_normal);
		normalResource.add(R.drawable.tab_discover_normal);
		normalResource.add(R.drawable.tab_wallet_normal);
		normalResource.add(R.drawable.tab_my_normal);
		/**
		 * 按下去的背景色
		 */
		pressDrawable.add(context.getResources().getDrawable(R.drawable.tab_community_pressed));
		pressDrawable.add(context.getResources().getDrawable(R.drawable.tab_quick_send_pressed));
		pressDrawable.add(context.getResources().getDrawable(R.drawable.tab_discover_pressed));
		pressDrawable.add(context.getResources().getDrawable(R.drawable.tab_wallet_pressed));
		pressDrawable.add(context.getResources().getDrawable(R.drawable.tab_my_pressed));

		pressResource.add(R.drawable.tab_community_pressed);
		pressResource.add(R.drawable.tab_quick_send_pressed);
		pressResource.add(R.drawable.tab_discover_pressed);
		pressResource.add(R.drawable.tab_wallet_pressed);
		pressResource.add(R.drawable.tab_my_pressed);
		// Inflating into this view must come before the findViewById lookups below, which search
		// the inflated children.
		View.inflate(context, R.layout.tab_layout, this);
		messageNumber = (TextView) findViewById(R.id.tv_messageNumber);
		packageName = context.getPackageName();
		for(int i = 0; i <= BT_SIZE; i++){
			String bt_id = "tab_" + i + "_bt";
			// Ids are resolved by name at runtime, so the layout must define tab_0_bt to tab_4_bt.
			// getIdentifier returns 0 for an unknown name, findViewById then yields null and
			// setting the listener throws.
			ImageButton imageButton = (ImageButton) findViewById(context.getResources().getIdentifier(bt_id, "id", packageName));
			tabBt.add(imageButton);
			imageButton.setOnTouchListener(this);
		}
		for(int i = 0; i <= BT_SIZE; i++){
			String tv_id = "tab_" + i + "_tv";
			TextView textView = (TextView) findViewById(context.getResources().getIdentifier(tv_id, "id", packageName));
			tabText.add(textView);
			// A clickable label keeps receiving the touch sequence after ACTION_DOWN, so onTouch
			// also sees its ACTION_UP.
			textView.setClickable(true);
			textView.setOnTouchListener(this);
		}
		for(int i = 0; i <= BT_SIZE; i++){
			String tab_id = "tab_" + i;
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(context.getResources().getIdentifier(tab_id, "id", packageName));
			tabs.add(relativeLayout);
			// The containers take no clicks themselves; selection comes only from the button and
			// label touch listeners.
			relativeLayout.setClickable(false);
		}
		//所有Tab先置为默认状态
		for (int i = 0; i < TabEnum.values().length; i++) {
			setNormalTab(TabEnum.values()[i]);
		}
		// Runs while onTabClick and currectTabEnum are still null, so no callback fires and
		// previousTabEnum stays null.
		setPressTab((TabEnum.DISCOVERY));
	}

	/**
	 * 设置消息数量
	 * @param str
	 */
	public void setMessageNumber(String str){
		// TextUtils.isEmpty treats null and "" alike, so either one clears and hides the badge;
		// any other string, including "0", is shown as given.
		if(!TextUtils.isEmpty(str)){
			messageNumber.setVisibility(View.VISIBLE);
			messageNumber.setText(str);
		}else{
			messageNumber.setText("");
			messageNumber.setVisibility(View.GONE);
		}
	}
	/**
	 * 指定哪一个Tab被点击
	 * @param tabEnum
	 */
	public void setPressTab(TabEnum tabEnum){
		// The default path consults the OnTabClick listener whenever one is set.
		setPressTab(tabEnum, true);
	}

	/**
	 * 指定哪一个Tab被点击
	 * @param tabEnum
	 * @param isCallTabClick 是否回调OnTabClick
	 */
	public void setPressTab(TabEnum tabEnum, boolean isCallTabClick){
		// Reselecting the current tab does nothing and never reaches the listener.
		if(tabEnum == currectTabEnum){
			return;
		}
		if(onTabClick != null && isCallTabClick){
			// A false return vetoes the switch, leaving the current tab, the previous tab and all
			// visuals unchanged.
			if(!onTabClick.tabClick(tabEnum)){
				return;
			}
		}
		//上一个Tab为当期Tab
		previousTabEnum = currectTabEnum;
		this.currectTabEnum = tabEnum;
		// The ordinal indexes every list. For example, WALLET has ordinal 3, so it uses tabBt[3],
		// tabText[3] and pressResource[3].
		int index = this.currectTabEnum.ordinal();
		//改变当期按钮的图片和文字颜色
		tabBt.get(tabEnum.ordinal()).setBackgroundResource(pressResource.get(index));
		tabText.get(index).setTextColor(Color.parseColor("#078836"));

		// Null only on the first selection; after that, the tab being left gets its normal icon
		// and default text color back.
		if(previousTabEnum != null){
			setNormalTab(previousTabEnum);
		}
	}

	/**
	 * 设置对应的Tab为默认状态
	 * @param tabEnum
	 */
	private void setNormalTab(TabEnum tabEnum){
		// Restores one tab's normal icon and default text color by ordinal; it is used for every
		// tab at startup and for the tab being left.
		tabBt.get(tabEnum.ordinal()).setBackgroundResource(normalResource.get(tabEnum.ordinal()));
		tabText.get(tabEnum.ordinal()).setTextColor(Color.parseColor("#000000"));
	}

	@Override
	public void onClick(View v) {
		// Maps both the label and the button of each slot to the same tab, using the same mapping
		// as the switch in onTouch.
		switch (v.getId()) {
		case R.id.tab_0_tv :
		case R.id.tab_0_bt:
			setPressTab(TabEnum.LIFE);
			break;
		case R.id.tab_1_tv :
		case R.id.tab_1_bt:
			setPressTab(TabEnum.COMMUNITY);
			break;
		case R.id.tab_2_tv :
		case R.id.tab_2_bt :
			setPressTab(TabEnum.DISCOVERY);
			break;
		case R.id.tab_3_tv :
		case R.id.tab_3_bt :
			setPressTab(TabEnum.WALLET);
			break;
		case R.id.tab_4_tv :
		case R.id.tab_4_bt :
			setPressTab(TabEnum.MY);
			break;
		}
	}
	/**
	 * Called before any state changes; return true to allow the switch or false to cancel it.
	 */
	public interface OnTabClick {
		public boolean tabClick(TabEnum tabEnum);
	}

	public void setOnTabClick(OnTabClick onTabClick) {
		this.onTabClick = onTabClick;
	}

	/**
	 * 获取当期Tab索引
	 */
	public TabEnum getSelectTabEnum() {
		// After construction this is never null; it starts as DISCOVERY.
		return currectTabEnum;
	}

	/**
	 * Null until a second, different tab has been selected.
	 */
	public TabEnum getPreviousTabEnum() {
		return previousTabEnum;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Selection happens on release. ACTION_UP goes to the view that received ACTION_DOWN, so
		// lifting the finger outside the tab still selects it.
		if(event.getAction() == MotionEvent.ACTION_UP ){
			switch (v.getId()) {
				case R.id.tab_0_tv :
				case R.id.tab_0_bt:
					setPressTab(TabEnum.LIFE);
					break;
				case R.id.tab_1_tv :
				case R.id.tab_1_bt:
					setPressTab(TabEnum.COMMUNITY);
					break;
				case R.id.tab_2_tv :
				case R.id.tab_2_bt :
					setPressTab(TabEnum.DISCOVERY);
					break;
				case R.id.tab_3_tv :
				case R.id.tab_3_bt :
					setPressTab(TabEnum.WALLET);
					break;
				case R.id.tab_4_tv :
				case R.id.tab_4_bt :
					setPressTab(TabEnum.MY);
					break;
			}
		}
		// Returning false leaves the event to the view's own handling, so its pressed state and
		// click behavior still apply.
		return false;
	}

	/**
	 * 0, 1, 2, 3, 4
	 * 乐家, 社区, 发现, 钱包, 我的
	 */
	public enum TabEnum{
		/**
		 * Order matters: ordinal i ties each constant to the views tab_i_* and to position i in
		 * the drawable lists.
		 */
		LIFE, COMMUNITY, DISCOVERY, WALLET, MY;
	}
}
