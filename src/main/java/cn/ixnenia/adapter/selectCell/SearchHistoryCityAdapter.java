/*
 * Lists past search terms, each row showing an icon-font glyph drawn with the given Typeface,
 * followed by the term. A tap passes the term to SearchCityActivity.mySearch.setSearchText. When
 * the context is that activity, the tap also calls its searchCitys with the term.
 */
package cn.ixnenia.adapter.selectCell;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.selectCell.SearchCityActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryCityAdapter extends BaseAdapter
{

    private Context mContext;

    private List<String> data = new ArrayList<String>();

    private Typeface font;

    public SearchHistoryCityAdapter(Context context, Typeface font)
    {
        mContext = context;
        this.font = font;
    }

    public void setData(List<String> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {

        return data.size();
    }

    @Override
    public Object getItem(int position)
    {

        return position;
    }

    @Override
    public long getItemId(int position)
    {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        // convertView is ignored, so every call inflates and wires a new row and no state carries
        // over from earlier rows.
        View view = View.inflate(mContext, R.layout.item_search_city_history_list, null);
        ViewHolder holder = new ViewHolder();
        holder.history_icon = (TextView)view.findViewById(R.id.tv_search_history_icon);
        holder.history_name = (TextView)view.findViewById(R.id.tv_search_history_name);
        holder.history_ll = (LinearLayout)view.findViewById(R.id.rll_search_history);

        // final so that the click listener below captures the term for this particular row.
        final String name = data.get(position);

        holder.history_name.setText(name);

        holder.history_icon.setTypeface(font);

        // icon-font glyph
        holder.history_icon.setText(String.valueOf('\ue63c'));

        holder.history_ll.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // mySearch is a static field read without a check, so it must be set before any
                // row is tapped.
                SearchCityActivity.mySearch.setSearchText(name);
                // With any other context the text is still set, but no search starts.
                if (mContext instanceof SearchCityActivity)
                {
                    ((SearchCityActivity)mContext).searchCitys(name);
                }
            }
        });
        // The tag holds the adapter, not the ViewHolder, so the ViewHolder is never read back.
        view.setTag(this);
        return view;
    }

    public class ViewHolder
    {

        public TextView history_icon, history_name;

        public LinearLayout history_ll;

    }
}
