/*
 * ListView adapter for a community picker, one text row per community showing its name. The list
 * from the constructor is kept as is, and a null list counts as zero rows. Rows are inflated once
 * and then recycled through a holder stored in the view's tag, so each row only has its text
 * replaced.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.cardsCollect.CheckCommunityModel;

import java.util.List;

/**
 * 集卡：选择小区的弹窗列表
 */
public class CardSelectCellAdapter extends BaseAdapter {
    private Context context;
    private List<CheckCommunityModel> data;

    public CardSelectCellAdapter(Context context, List<CheckCommunityModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null is treated as an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.select_cell_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvCellName = (TextView) convertView.findViewById(R.id.tv_cell_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvCellName.setText(data.get(position).getCommunityName());
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvCellName;
    }
}
