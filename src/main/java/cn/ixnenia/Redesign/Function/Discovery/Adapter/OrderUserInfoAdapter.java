/*
 * Binds the user's order list, one order per row, showing its description, paid amount with ￥,
 * creation time formatted by DateUtil and status text. The status text is colored by
 * OrderProcessState. Completed, Canceled and Close are gray. Created, Confirmed, ToAccount and
 * Delivering are orange. Any other state falls to the default gray. The row view and its holder
 * are cached through the view tag.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderProcessState;
import cn.ixnenia.Redesign.Function.Discovery.Model.UserInfoOrderModel;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;

public class OrderUserInfoAdapter extends BaseAdapter<UserInfoOrderModel> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_userinfo_orderlist, null);
            holder = new ViewHolder();
            holder.orderDes = (TextView) convertView.findViewById(R.id.item_userInfor_orderDes);
            holder.orderAmt = (TextView) convertView.findViewById(R.id.item_userInfor_orderAmt);
            holder.orderTime = (TextView) convertView.findViewById(R.id.item_userInfor_orderTime);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.item_userInfor_orderStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserInfoOrderModel data = getData(position);
        holder.orderDes.setText(data.getDescript());
        holder.orderAmt.setText("￥" + data.getPayMoney());
        holder.orderTime.setText(DateUtil.getInstance().formatDateLongToString(data.getCreateTime(), DateUtil.getInstance().commonFormat));
        holder.orderStatus.setText(data.getProcessStateDesc());
        // A color is set on every branch, so a recycled row never keeps the orange from an earlier
        // order. The default branch covers states not listed.
        switch (OrderProcessState.valueOf(data.getProcessState())) {
            case Completed:
            case Canceled:
            case Close:
                holder.orderStatus.setTextColor(getContext().getResources().getColor(R.color.textmain_gray));
                break;
            case Created:
            case Confirmed:
            case ToAccount:
            case Delivering:
                holder.orderStatus.setTextColor(getContext().getResources().getColor(R.color.jyq_orange));
                break;
            default:
                holder.orderStatus.setTextColor(getContext().getResources().getColor(R.color.textmain_gray));
                break;
        }
        return convertView;
    }

    class ViewHolder {
        private TextView orderDes;
        private TextView orderAmt;
        private TextView orderTime;
        private TextView orderStatus;
    }
}
