/*
 * Binds each FloorInfoBean to a one-TextView row from item_room_child and labels it with the
 * building number and the "栋" suffix. When a QueryFloorRespBean has been set, each label gets its
 * area name and a hyphen in front and the suffix at the end. Otherwise the suffix is added only if
 * the floor number lacks it. Recycled rows reuse their ViewHolder through the view tag, so
 * findViewById runs once per inflated row.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.FloorInfoBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.QueryFloorRespBean;

public class RepairFloorAdapter extends BaseAdapter<FloorInfoBean> {
    /**
     * Null unless the setter is called, and it chooses which of the two label formats view uses.
     */
    private QueryFloorRespBean queryFloorRespBean;
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is nothing to recycle, and its holder is stored as
        // the tag for later reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_child, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.item_room_child_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FloorInfoBean f = getData(position);
        if (queryFloorRespBean != null) {
            // Example: area name "A" and floor "3" give "A-3栋".
            holder.title.setText(queryFloorRespBean.getAreaName() + "-" + f.getFloorNo() +"栋");
        } else {
            // getFloorNo must be non-null here; "3" becomes "3栋", while "3栋" is shown unchanged.
            if (f.getFloorNo().indexOf("栋") == -1) {
                holder.title.setText(f.getFloorNo() + "栋");
            } else {
                holder.title.setText(f.getFloorNo());
            }
        }
        return convertView;
    }
    public QueryFloorRespBean getQueryFloorRespBean() { return queryFloorRespBean; }
    public void setQueryFloorRespBean(QueryFloorRespBean queryFloorListRespBean) { this.queryFloorRespBean = queryFloorListRespBean; }
    class ViewHolder {
        private TextView title;
    }
}
