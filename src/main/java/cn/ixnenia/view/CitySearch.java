/*
 * A search bar view with back, search and clear controls drawn from an icon font. Construction
 * inflates the layout and attaches a text watcher that shows the clear icon only while the field
 * holds text. Clicks are handled only after setSearchInfo registers the listeners and the
 * callback. Each click is then forwarded to OnSearchClick, except that an empty query gets a toast
 * instead. When the host is SearchCityActivity, emptying the field also calls its setStatue.
 */
package cn.ixnenia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SearchCityActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.utils.NoteUtil;

public class CitySearch extends LinearLayout implements View.OnClickListener {

    private TextView back;
    private EditText searchEditText;
    private TextView searchIcon;
    private TextView searchIconText;
    private TextView cancelIcon;

    private OnSearchClick onSearchClick;
    private Context mContext;
    private LinearLayout sll_back;

    public CitySearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public CitySearch(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    @SuppressLint("ResourceAsColor")
    private void initView(Context context) {
        // Field initializers run before the constructor body, so mTextWatcher already exists when
        // it is attached below.
        inflate(context, R.layout.city_search, this);
        back = (TextView) findViewById(R.id.textView_back);
        searchIcon = (TextView) findViewById(R.id.search_icon);
        searchEditText = (EditText) findViewById(R.id.search_edit);
        searchEditText.addTextChangedListener(mTextWatcher);
        searchIconText = (TextView) findViewById(R.id.textView_searchIcon);
        cancelIcon = (TextView) findViewById(R.id.cancel_icon);
        sll_back = (LinearLayout) findViewById(R.id.sll_back);
        // Each icon is a single private-use glyph, so the app font must be set for it to render.
        back.setTypeface(LehomeApplication.font);
        back.setText(String.valueOf('\ue600'));
        searchIcon.setTypeface(LehomeApplication.font);
        searchIcon.setText(String.valueOf('\ue036'));
        cancelIcon.setTypeface(LehomeApplication.font);
        cancelIcon.setText(String.valueOf('\ue665'));
    }

    /**
     * Click listeners are attached only here, so taps on the controls do nothing until this is
     * called; the hint is set in the same call.
     */
    @SuppressLint("NewApi")
    public void setSearchInfo(OnSearchClick onSearchClick, String hint) {
        this.onSearchClick = onSearchClick;
        searchIconText.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        back.setOnClickListener(this);
        searchEditText.setHint(hint);
        sll_back.setOnClickListener(this);
    }

    /**
     * Setting the text fires mTextWatcher, which updates the clear icon's visibility.
     */
    public void setSearchText(String text) {
        if (searchEditText != null) {
            searchEditText.setText(text);
        }
    }

    /**
     * Callbacks for the bar's controls; searchClick only ever receives non-empty text.
     */
    public interface OnSearchClick {
        void focusChange();

        void searchClick(String searchContent);

        void cancelClick();

        void back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                if (onSearchClick != null) {
                    onSearchClick.back();
                }
                break;
            // A tap on the field is reported as focusChange; it comes from a click listener, not a
            // focus listener.
            case R.id.search_edit:
                if (onSearchClick != null) {
                    onSearchClick.focusChange();
                }
                break;
            case R.id.textView_searchIcon:
                // Empty text shows a toast and skips the callback, even when a callback is set.
                String Str = searchEditText.getText().toString();
                if (!TextUtils.isEmpty(Str)) {
                    if (onSearchClick != null) {
                        onSearchClick.searchClick(Str);
                    }
                } else {
                    NoteUtil.showSpecToast(mContext, "请输入您要搜索的内容");
                }
                break;

            // Nothing happens here, not even clearing, unless a callback is set. Clearing the
            // field triggers afterTextChanged, which already calls setStatue and hides the icon,
            // so a SearchCityActivity host gets setStatue twice before cancelClick.
            case R.id.cancel_icon:
                if (onSearchClick != null) {
                    searchEditText.setText("");
                    if (mContext instanceof SearchCityActivity) {
                        ((SearchCityActivity) mContext).setStatue();
                    }
                    onSearchClick.cancelClick();
                }
                break;
            // The sll_back container forwards to the same back callback as the back icon.
            case R.id.sll_back:
                if (onSearchClick != null) {
                    onSearchClick.back();
                }
                break;
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after every edit. An empty field hides the clear icon and lets a SearchCityActivity
        // host update through setStatue; any text shows the icon again.
        @Override
        public void afterTextChanged(Editable s) {

            if ("".equals(searchEditText.getText().toString())) {
                if (mContext instanceof SearchCityActivity) {
                    ((SearchCityActivity) mContext).setStatue();
                }
                cancelIcon.setVisibility(View.GONE);
            } else {
                cancelIcon.setVisibility(View.VISIBLE);
            }
        }
    };

}
