/*
 * Lists CellBean communities with name and address and a marker icon on the chosen row. The rule
 * for the marker matches SearchCityListAdpater: while index is -1 the stored area id picks the
 * row, and otherwise only the row at index is marked. Here the community id is compared without
 * parsing, and rows without a marker hide the icon with GONE. setData replaces the list and
 * redraws it.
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
import cn.ixnenia.bean.selectCell.CellBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import java.util.List;

public class SelectCellAdapter extends BaseAdapter
{

    private Context context;

    private List<CellBean> data;

    /**
     * -1 means no row is picked yet; setIndex(-1) goes back to matching the stored area id.
     */
    private int index = -1;

    private Typeface font;

    public SelectCellAdapter(Context context, List<CellBean> data, Typeface font)
    {
        this.data = data;
        this.font = font;
        this.context = context;
    }

    public void setData(List<CellBean> data)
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
        // Ids are just positions, so the same id can point at a different cell once setData
        // changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // The ViewHolder is stored in the tag, so the views are looked up only once per inflated
        // row.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.select_cell_item, null);
            holder = new ViewHolder();
            holder.tv_cell_name = (TextView)convertView.findViewById(R.id.tv_cell_name);
            holder.tv_cell_position = (TextView)convertView.findViewById(R.id.tv_cell_address);
            holder.icon = (ImageView)convertView.findViewById(R.id.tv_cell_icon);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        final CellBean cellBean = data.get(position);
        holder.tv_cell_name.setText(cellBean.getName());
        holder.tv_cell_position.setText(cellBean.getPosition());

        if (index == -1)
        {

            // getCommunityId is compared directly with ==, with no string parse step.
            if (SharedPreferencesUtil.getInstance(context).getAreaId() == cellBean.getCommunityId())

            {
                holder.icon.setVisibility(View.VISIBLE);
            }
            else
            {
                // GONE also removes the icon's space, unlike INVISIBLE in the search list, so the
                // row's layout changes width.
                holder.icon.setVisibility(View.GONE);
            }
        }
        else if (index == position)
        {
            holder.icon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.icon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder
    {
        public TextView tv_cell_name, tv_cell_position;

        public ImageView icon;
    }

    public void setIndex(int index)
    {
        this.index = index;

    }

}
