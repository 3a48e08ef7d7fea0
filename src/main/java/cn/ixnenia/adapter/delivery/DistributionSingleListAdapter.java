/*
 * Binds delivery order entries to rows showing community, consignee name, phone, creation time and
 * a Chinese status label mapped from the status code. The type string, set in the constructor or
 * through setData, switches the last field for every row at once. In "pickup" mode that field
 * shows the joined shop names; in any other mode it shows the delivery address. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package cn.ixnenia.adapter.delivery;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.DistributionSingle;

import java.util.List;

public class DistributionSingleListAdapter extends BaseAdapter {

    private List<DistributionSingle.Data.ListData> data;
    private Context context;
    private Typeface font;
    /**
     * Exactly "pickup" selects shop names; any other value, null included, selects the delivery
     * address.
     */
    private String type;

    public DistributionSingleListAdapter(Context context, List<DistributionSingle.Data.ListData> data, Typeface font, String type) {
        this.data = data;
        this.font = font;
        this.context = context;
        this.type = type;
    }

    public void setData(List<DistributionSingle.Data.ListData> data, String type) {
        this.data = data;
        notifyDataSetChanged();
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        ViewHolder holder = null;
        if (view == null) {

            rowView = View.inflate(context, R.layout.item_distribution_single_list, null);
            holder = new ViewHolder();

            holder.communityName = (TextView) rowView.findViewById(R.id.community_name);
            holder.customerName = (TextView) rowView.findViewById(R.id.customer_name);
            holder.phoneNumber = (TextView) rowView.findViewById(R.id.phonenumber);
            holder.superMarket = (TextView) rowView.findViewById(R.id.supermarket_name);
            holder.time = (TextView) rowView.findViewById(R.id.deliver_time);
            holder.state = (TextView) rowView.findViewById(R.id.delivery_type);

            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }
        final DistributionSingle.Data.ListData bean = data.get(position);
        holder.communityName.setText(bean.getDeliveryCommunityName());
        // Only an exact empty string hides the name; a null name takes the visible branch.
        if ("".equals(bean.getConsigneeName())) {
            holder.customerName.setVisibility(View.GONE);
        } else {
            // Visibility is reset explicitly because a recycled row may have been hidden for an
            // earlier entry.
            holder.customerName.setVisibility(View.VISIBLE);
            holder.customerName.setText(bean.getConsigneeName());
        }
        holder.phoneNumber.setText(bean.getConsigneePhone());
        holder.time.setText(bean.getCreateTime());
        // Each known lowercase code maps to one label; an unknown or null status clears the text
        // so a recycled row does not keep a stale label.
        if ("pending".equals(bean.getStatus())) {
            holder.state.setText("待处理");
        } else if ("dispatched".equals(bean.getStatus())) {
            holder.state.setText("已分配");
        } else if ("received".equals(bean.getStatus())) {
            holder.state.setText("已接收");
        } else if ("delivering".equals(bean.getStatus())) {
            holder.state.setText("派送中");
        } else if ("completed".equals(bean.getStatus())) {
            holder.state.setText("已完成");
        } else if ("failed".equals(bean.getStatus())) {
            holder.state.setText("投递失败");
        } else if ("closed".equals(bean.getStatus())) {
            holder.state.setText("已关闭");
        } else {
            holder.state.setText("");
        }
        if ("pickup".equals(type)) {
            // Each shop name is followed by a space, e.g. ["A", "B"] becomes "A B " with a
            // trailing space; an empty list gives "".
            String superMarkets = "";
            for (String superMarker : bean.getShopsNames()) {
                superMarkets += superMarker + " ";
            }
            holder.superMarket.setText(superMarkets);
        } else {
            holder.superMarket.setText(bean.getDeliveryAddress());
        }
        return rowView;
    }

    public class ViewHolder {
        public TextView communityName, customerName, phoneNumber, superMarket, state, time;
    }
}
