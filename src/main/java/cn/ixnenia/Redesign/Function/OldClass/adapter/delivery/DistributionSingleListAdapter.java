/*
 * Binds delivery list entries to rows that show the community, consignee, phone, creation time, a
 * status label, and either shop names or a delivery address. The type field, set in the
 * constructor and in setData, decides which of those last two is shown: "pickup" lists the entry's
 * shop names, and anything else shows its delivery address. Rows are recycled through a
 * ViewHolder, so each view is written again on every bind.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.delivery;

import android.annotation.SuppressLint;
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

    private Typeface font;

    private Context context;

    // 不同的类型导致了不同的内容
    private String type;

    public DistributionSingleListAdapter(Context context,
                                         List<DistributionSingle.Data.ListData> data, Typeface font, String type) {
        super();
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
        // getCount reads the list directly, so the list passed in must not be null.
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A row is inflated only when no recycled row is offered; the holder is kept in the
            // view's tag so that later binds skip findViewById.
            convertView = View.inflate(context, R.layout.item_distribution_single_list, null);
            holder = new ViewHolder();
            holder.communityName = (TextView) convertView.findViewById(R.id.community_name);
            holder.customerName = (TextView) convertView.findViewById(R.id.customer_name);
            holder.phoneNumber = (TextView) convertView.findViewById(R.id.phonenumber);
            holder.superMarket = (TextView) convertView.findViewById(R.id.supermarket_name);
            holder.time = (TextView) convertView.findViewById(R.id.deliver_time);
            holder.state = (TextView) convertView.findViewById(R.id.delivery_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This local shadows the list field of the same name for the rest of the method.
        DistributionSingle.Data.ListData data = this.data.get(position);

        holder.communityName.setText(data.getDeliveryCommunityName());
        // Only an empty name hides the view; a null name leaves it visible and passes null to
        // setText. VISIBLE is restored in the else branch because a recycled row may have been
        // hidden by an earlier item.
        if ("".equals(data.getConsigneeName())) {
            holder.customerName.setVisibility(View.GONE);
        } else {
            holder.customerName.setVisibility(View.VISIBLE);
            holder.customerName.setText(data.getConsigneeName());
        }

        holder.phoneNumber.setText(data.getConsigneePhone());
        holder.time.setText(data.getCreateTime());
        // An unlisted status clears the text, so a recycled row does not keep the previous state.
        if ("pending".equals(data.getStatus())) {
            holder.state.setText("待处理");
        } else if ("dispatched".equals(data.getStatus())) {
            holder.state.setText("已分配");
        } else if ("received".equals(data.getStatus())) {
            holder.state.setText("已接收");
        } else if ("delivering".equals(data.getStatus())) {
            holder.state.setText("派送中");
        } else if ("completed".equals(data.getStatus())) {
            holder.state.setText("已完成");
        } else if ("failed".equals(data.getStatus())) {
            holder.state.setText("投递失败");
        } else if ("closed".equals(data.getStatus())) {
            holder.state.setText("已关闭");
        } else {
            holder.state.setText("");
        }

        // For example, shop names A and B produce "A B " with a trailing space; a null shop list
        // throws in the for-each.
        if ("pickup".equals(type)) {
            String shopNames = "";
            for (String shopName : data.getShopsNames()) {
                shopNames += shopName + " ";
            }
            holder.superMarket.setText(shopNames);
        } else {
            holder.superMarket.setText(data.getDeliveryAddress());
        }

        return convertView;
    }

    public class ViewHolder {

        public TextView communityName;

        public TextView customerName;

        public TextView phoneNumber;

        public TextView state;

        public TextView time;

        public TextView superMarket;

    }
}
