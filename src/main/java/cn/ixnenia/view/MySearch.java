/*
 * Search bar built from view_search: an icon-font search glyph, a text field, a search button and
 * a cancel glyph, whose taps are passed to an OnSearchClick listener.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;

public class MySearch extends LinearLayout implements View.OnClickListener{
private TextView searchIcon;
private EditText searchEditText;
private TextView searchIconText;
private TextView cancelIcon;
public interface OnSearchClick{
	void searchClick(String searchContent);
	void cancelClick();
	void focusChange();
}
private OnSearchClick onSearchClick;
public MySearch(Context context,AttributeSet attrs) {
	super(context,attrs);
	initView(context);
}
public MySearch(Context context){
	super(context);
	initView(context);
}
private void initView(Context context) {
	View.inflate(context, R.layout.view_search, this);
	searchIcon=(TextView) findViewById(R.id.search_icon);
	
	searchEditText=(EditText) findViewById(R.id.search_edit);
	
	searchIconText=(TextView) findViewById(R.id.textView_searchIcon);
	
	cancelIcon=(TextView) findViewById(R.id.cancel_icon);
	
	searchIcon.setTypeface(LehomeApplication.font);
	// The characters are icon glyphs from the font set above and only display properly in that
	// typeface.
	searchIcon.setText(String.valueOf('\ue036'));
	searchEditText.setHintTextColor(getResources().getColor(R.color.app_bg));
	cancelIcon.setTypeface(LehomeApplication.font);
	cancelIcon.setText(String.valueOf('\ue665'));
}
/**
 * Click listeners are attached only here, so taps on the three views do nothing until this is
 * called.
 */
public void setSearchInfo(OnSearchClick onSearchClick2){
	this.onSearchClick=onSearchClick2;
	searchIconText.setOnClickListener(this);
	cancelIcon.setOnClickListener(this);
	searchEditText.setOnClickListener(this);
}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.textView_searchIcon:
		if(onSearchClick!=null){
			onSearchClick.searchClick(String.valueOf(searchEditText.getText().toString()));
		}
		break;
	case R.id.cancel_icon:
		// The text is cleared only when a listener is set; without one a cancel tap has no effect.
		if(onSearchClick!=null){
			searchEditText.setText("");
			onSearchClick.cancelClick();
		}
		break;
	case R.id.search_edit:
		if(onSearchClick!=null){
			onSearchClick.focusChange();
		}
		break;
	default:
		break;
	}
}
@Override
public void clearFocus() {
		searchEditText.clearFocus();
}


}
