/*
 * Shows a group-buy order's coupons as rows with the amount, title, the date part of the expiry
 * time and a minimum-spend line. The rotated access-type label is always hidden. Rows are recycled
 * through a ViewHolder in the view's tag. getTime is a separate helper that turns a date-time
 * string into a dotted date.
 */
package cn.ixnenia.adapter.groupPurchase;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.groupbuying.GroupBuyOrder;
import cn.ixnenia.lib.ui.widget.RotateTextView;

import java.util.List;

public class GroupBuyVoucherDeductionListAdapter extends BaseAdapter{
    /**
     * Backing list; it must be non-null, since getCount calls size on it.
     */
    private List<GroupBuyOrder.Coupons> data;
    private Context context;
    private Typeface font;

    public GroupBuyVoucherDeductionListAdapter(Context context, List<GroupBuyOrder.Coupons> data, Typeface font) {
        this.data = data;
        this.font = font;
        this.context = context;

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

            rowView = View.inflate(context, R.layout.item_coupons_group_buy_brandgoods, null);
            holder = new ViewHolder();

            holder.itemRelativelayout = (LinearLayout) rowView.findViewById(R.id.relativeLayout_childView);
            holder.couponsPrice = (TextView) rowView.findViewById(R.id.textView_price);
            holder.couponsName = (TextView) rowView.findViewById(R.id.textView_vouchersName);
            holder.typeValue = (TextView) rowView.findViewById(R.id.type_value);
            holder.periodValidityValue = (TextView) rowView.findViewById(R.id.period_validity_value);
            holder.accessType = (RotateTextView) rowView.findViewById(R.id.access_type);
            holder.couponsArea = (TextView) rowView.findViewById(R.id.area_value);
            holder.rll_left = (RelativeLayout) rowView.findViewById(R.id.left_layout);

            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();

        }

        final GroupBuyOrder.Coupons bean = data.get(position);
        // Keeps the first ten characters, the date in a "yyyy-MM-dd HH:mm:ss" value; a null or
        // shorter string throws here.
        holder.periodValidityValue.setText(bean.getExpirationTime().substring(0, 10));
        holder.accessType.setVisibility(View.GONE);
        // An empty amount clears the line; otherwise the total amount is shown wrapped as "满…可用",
        // the spend at which the coupon applies.
        if (TextUtils.isEmpty(bean.getAmount())) {
            holder.typeValue.setText("");
        } else {
            holder.typeValue.setText("满"
                    + bean.getTotalAmount()+"可用");
        }
        holder.couponsPrice.setText(bean.getAmount());
        holder.couponsName.setText(bean.getTitle());
        return rowView;
    }

    /**
     * Null, empty or the literal "null" gives ""; otherwise dashes become dots and everything from
     * the first space is cut, e.g. "yyyy-MM-dd HH:mm" becomes "yyyy.MM.dd". Input with no space
     * makes indexOf return -1, and substring then throws.
     */
    public String getTime(String time) {
        String s;
        if (!"".equals(time) && time != null && !"null".equals(time)) {
            s = time.replace("-", ".");
            s = s.substring(0, s.indexOf(" "));
        } else {
            s = "";
        }
        return s;
    }

    public class ViewHolder {
        public LinearLayout itemRelativelayout;
        public RelativeLayout rll_left;
        public TextView couponsPrice;
        public TextView couponsName;
        public RotateTextView accessType;
        public TextView typeValue;
        public TextView periodValidityValue;
        public TextView couponsArea;
    }
}
