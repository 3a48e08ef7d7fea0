/*
 * ListView adapter that shows one text row per entry of the list given to the constructor, using
 * each entry's name. It keeps that list itself rather than a copy, so after the caller changes it
 * the caller must call notifyDataSetChanged to redraw.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.myShop.ChooseTypesActivity;

import java.util.ArrayList;

//店铺三级分类列表的适配器，每行显示分类名称
public class ChooseTypesAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ChooseTypesActivity.Data> data;

    public ChooseTypesAdapter(Context context, ArrayList<ChooseTypesActivity.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must be non-null from construction on.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row layout is inflated only when no recycled view is given; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_commodity_types, null);
            holder = new ViewHolder();
            holder.textView_typeName = (TextView) convertView.findViewById(R.id.textView_typeName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView_typeName.setText(data.get(position).getName());
        return convertView;
    }

    public class ViewHolder {
        public TextView textView_typeName;
    }
}
