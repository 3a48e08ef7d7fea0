/*
 * Lists past search strings as rows, each with an icon-font glyph and the text, and turns a tap on
 * a row into a new city search. The constructor takes a HistoryItemClickListener, and setData
 * replaces the list and refreshes the view. When the context is a SearchCityActivity, a tap also
 * resets that activity's refresh and paging fields and starts its search with the tapped text.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SearchCityActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryCityAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> data = new ArrayList<>();
	private Typeface font;

	public void setData(List<String> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}


	public SearchHistoryCityAdapter(Context context, HistoryItemClickListener listener) {
		this.mContext = context;
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so each row gets its own
		// holder and a click handler bound to its own history string.
		convertView = View.inflate(mContext, R.layout.item_search_city_history_list, null);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.history_icon = (TextView) convertView.findViewById(R.id.tv_search_history_icon);
		viewHolder.history_name = (TextView) convertView.findViewById(R.id.tv_search_history_name);
		viewHolder.history_ll  = (LinearLayout) convertView.findViewById(R.id.rll_search_history);
		final String history = data.get(position);
		viewHolder.history_name.setText(history);
		viewHolder.history_icon.setTypeface(font);
		viewHolder.history_icon.setText(String.valueOf('\ue63c'));
		viewHolder.history_ll.setOnClickListener(v -> {
            // The listener is told first, and only then does the activity run its search with the
            // same text.
            if(clickListener != null){
                clickListener.setSearchText(history);
            }
            // isRefresh and pageIndex are set before searchCitys is called, so the search starts
            // with those values in place.
            if(mContext instanceof  SearchCityActivity){
                ((SearchCityActivity)mContext).isRefresh = true;
                ((SearchCityActivity)mContext).pageIndex = -1;
                ((SearchCityActivity) mContext).searchCitys(history);
            }
        });


		convertView.setTag(this);
		return convertView;
	}

	public class ViewHolder{
		public TextView history_icon;
		public TextView history_name;
		public LinearLayout history_ll;
	}

	/**
	 * Set only through the constructor and may be null; the click handler checks it before use.
	 */
	HistoryItemClickListener clickListener;
	public interface  HistoryItemClickListener{
		void setSearchText(String history);
	}

}
