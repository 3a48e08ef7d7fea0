/*
 * Binds SearchCityCell results into rows that show each community's name and position, plus a
 * marker icon on the chosen row. While index is -1, a row is marked when its community id, parsed
 * from a string, equals the area id held by SharedPreferencesUtil. Any other index marks only the
 * row at that position. setData swaps the list and redraws the rows.
 */
package cn.ixnenia.adapter.selectCell;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.selectCell.SearchCityCell;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCityListAdpater extends BaseAdapter implements View.OnClickListener
{

    private Context context;

    private List<SearchCityCell> data = new ArrayList<SearchCityCell>();

    private Typeface font;

    /**
     * -1 means no row has been picked, so the stored area id decides the marker; setIndex(-1)
     * brings that rule back.
     */
    private int index = -1;

    public SearchCityListAdpater(Context context, Typeface font,List<SearchCityCell> data)
    {
        this.context = context;
        this.font = font;
        // The list must not be null, since getCount calls size() on it right away.
        this.data = data;
    }

    public void setData(List<SearchCityCell> data)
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

        // Returns the position itself, not the SearchCityCell, so a caller that needs the cell
        // must read it from its own list.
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
        ViewHolder holder;

        // The ViewHolder is kept in the row's tag, so findViewById runs only when a row is first
        // inflated, not when a row is recycled.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_search_city_list, null);
            holder = new ViewHolder();
            holder.city_name = (TextView)convertView.findViewById(R.id.commodity_name);
            holder.city_describe = (TextView)convertView.findViewById(R.id.commodity_describe);
            holder.city_icon = (ImageView)convertView.findViewById(R.id.commodity_icon);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        final SearchCityCell cityCell = data.get(position);

        holder.city_name.setText(cityCell.getName());
        holder.city_describe.setText(cityCell.getPosition());

        // Every branch sets the icon's visibility, because a recycled row still carries the state
        // of the row it last showed.
        if (index == -1)
        {

            // Integer.parseInt throws NumberFormatException for a non-numeric id such as "12a"; an
            // id of "12" matches a stored area id of 12.
            if (SharedPreferencesUtil.getInstance(context).getAreaId() == Integer.parseInt(cityCell.getCommunityId()))

            {
                holder.city_icon.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.city_icon.setVisibility(View.INVISIBLE);
            }
        }
        else if (index == position)
        {
            holder.city_icon.setVisibility(View.VISIBLE);
        }
        else
        {
            // With index 3, row 3 is marked and every other row is hidden; a negative index other
            // than -1 marks no row.
            holder.city_icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class ViewHolder
    {

        public TextView city_name, city_describe;

        public ImageView city_icon;

        public View bottom_line;
    }

    @Override
    public void onClick(View v)
    {
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

}
