/*
 * A search bar compound view with an edit field, icon glyphs and a right-hand area that shows
 * either a search label or a cart image with a count badge. Clicks on the cancel icon, the edit
 * field and the right-hand area all go through onClick to one OnSearchClick callback.
 * setSearchInfo registers that callback together with the cancel and edit-field listeners, while
 * the right-hand area is wired in initView. Any edit to the text switches the right-hand area back
 * to the search label.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;

/**
 * This class contain A search title view and right search button is can
 * customization.
 */
public class BrandShopGoodSearch extends LinearLayout implements
		android.view.View.OnClickListener {
	private TextView searchIcon, cancelIcon;
	private ImageView shopCarImg;
	private TextView carNumberTxt;
	private EditText searchEditText;
	private OnSearchClick onSearchClick;
	/**
	 * Boxed Boolean that stays null until showCar or setShowCar runs, so getShowCar can return
	 * null.
	 */
	private Boolean isShowCar;
	private TextView searchIconText;// 添加车图标
	private RelativeLayout search_right_ly;// 添加车图标

	public BrandShopGoodSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BrandShopGoodSearch(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * searchClick receives the current text, cancelClick runs after the field is cleared,
	 * focusChange runs on a click on the edit field, and back runs for a click from a view with id
	 * textView_back.
	 */
	public interface OnSearchClick {
		public abstract void searchClick(String search);

		public abstract void cancelClick();

		public abstract void focusChange();
		
		public abstract void back();
	}

	private void initView(Context context) {
		// inflate attaches the layout to this view, so the findViewById calls below search it.
		inflate(context, R.layout.brandgood_search, this);
		searchIcon = (TextView) findViewById(R.id.search_icon);
		searchEditText = (EditText) findViewById(R.id.search_edit);
		searchIconText = (TextView) findViewById(R.id.textView_searchIcon);
		search_right_ly = (RelativeLayout) findViewById(R.id.search_right_ly);
		search_right_ly.setOnClickListener(this);
		cancelIcon = (TextView) findViewById(R.id.cancel_icon);
		shopCarImg = (ImageView) findViewById(R.id.seach_car_img);
		carNumberTxt = (TextView) findViewById(R.id.seach_number_txt);
		// Both icons are glyphs drawn with the app's shared icon font.
		searchIcon.setTypeface(LehomeApplication.font);
		searchIcon.setText("\ue036");
		cancelIcon.setTypeface(LehomeApplication.font);
		cancelIcon.setText("\ue665");
		searchEditText.addTextChangedListener(new TextWatcher() {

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
				// Fires for every change, including setSearchText and the clear done by cancel, so
				// the cart and badge are hidden after each.
				showCar(false, "0");
			}
		});
	}

	/**
	 * This method is called to set search parameter.
	 * 
	 * @param onSearchClick
	 *            When keywords of search and restore to call this method.
	 */
	public void setSearchInfo(OnSearchClick onSearchClick, String hint) {
		this.onSearchClick = onSearchClick;
		cancelIcon.setOnClickListener(this);
		searchEditText.setOnClickListener(this);
		searchEditText.setHint(hint);
	}

	public void setSearchText(String text) {
		if (searchEditText != null) {
			searchEditText.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_icon:
			if (onSearchClick != null) {
				// The field is cleared only when a callback is registered.
				searchEditText.setText("");
				onSearchClick.cancelClick();
			}
			break;
		case R.id.search_right_ly:
			if (onSearchClick != null) {
				// The right-hand area triggers a search with the current text whether it shows the
				// label or the cart.
				onSearchClick.searchClick(searchEditText.getText().toString());
			}
			break;
		case R.id.textView_back:
			if (onSearchClick != null) {
				onSearchClick.back();
			}
			break;
		case R.id.search_edit:
			if (onSearchClick != null) {
				onSearchClick.focusChange();
			}
			break;
		default:
			break;
		}
	}

	public void showCar(boolean isShow, String number) {
		isShowCar = isShow;
		if (isShowCar) {
			shopCarImg.setVisibility(View.VISIBLE);
			uploadCarNumber(number);
			searchIconText.setVisibility(View.GONE);
		} else {
			shopCarImg.setVisibility(View.GONE);
			carNumberTxt.setVisibility(View.GONE);
			searchIconText.setVisibility(View.VISIBLE);
		}
	}

	public void uploadCarNumber(String number) {
		// number must not be null; "0" hides the badge, and any other string is shown as given.
		if (number.equalsIgnoreCase("0")) {
			carNumberTxt.setVisibility(View.GONE);
		} else {
			carNumberTxt.setVisibility(View.VISIBLE);
			carNumberTxt.setText(number);
		}
	}

	public Boolean getShowCar() {
		return isShowCar;
	}

	public void setShowCar(Boolean isShowCar) {
		this.isShowCar = isShowCar;
	}

	public View getCar() {

		return search_right_ly;
	}
}
