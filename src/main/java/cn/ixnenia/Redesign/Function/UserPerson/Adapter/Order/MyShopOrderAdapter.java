/*
 * Binds each order into a row with the shop icon and name, status text, paid amount, and either a
 * nested goods list or a plain description. Row views are reused through a ViewHolder kept in the
 * view's tag. The raw process-state string is checked against OrderProcessState names before
 * valueOf is called. That check decides whether the evaluate button shows and which colour the
 * status text takes. Taps on the shop area, evaluate button, detail area or any goods item go to
 * the adapter's listener as a tag string plus the order.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Order;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.MyOrderGoodsAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.OrderProcessState;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Function.UserPerson.Model.QueryOrderListBean;
import cn.ixnenia.lib.ui.widget.SmartImageView;

public class MyShopOrderAdapter extends BaseAdapter<QueryOrderListBean> {
    /**
     * Log tag for exceptions caught while binding a row.
     */
    private static final String TAG = "MyShopOrderAdapter";
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_myorder_listview, null);
            holder.shopRl = (RelativeLayout) convertView.findViewById(R.id.item_myOrder_shopRl);
            holder.shIcon = (SmartImageView) convertView.findViewById(R.id.item_myOrder_shopIcon);
            holder.shName = (TextView) convertView.findViewById(R.id.item_myOrder_shopName);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.item_myOrder_status);
            holder.orderNum = (TextView) convertView.findViewById(R.id.item_myOrder_orderNum);
            holder.totalAmt = (TextView) convertView.findViewById(R.id.item_myOrder_totalAmt);
            holder.evalueteBtn = (Button) convertView.findViewById(R.id.item_myOrder_evaluate);
            holder.listView = (ListViewForScrollView) convertView.findViewById(R.id.item_myOrder_listView);
            holder.orderDetail=(LinearLayout)convertView.findViewById(R.id.item_myOrder_orderDetail);
            holder.descript=(TextView)convertView.findViewById(R.id.item_myOrder_descript);
            // The holder is stored on the row so a recycled row skips every findViewById call.
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the views, text and visibility of whatever order it last
            // showed, so every field below is set again on each bind.
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is only logged, and the row is still returned. A process
        // state that is not an enum constant name gets no evaluate button and the gray colour.
        try {
            final QueryOrderListBean order = getData(position);
            holder.shIcon.setImageUrl(order.getShopImgUrl());
            holder.shName.setText(order.getShName());
            holder.orderStatus.setText(order.getProcessStateDesc());
            holder.totalAmt.setText("¥" + order.getPayMoney());

            final boolean knownState = isKnownProcessState(order.getProcessState());
            // The button is hidden first because a recycled row may still have it visible. When
            // the state is unknown the switch is skipped and the button stays hidden.
            holder.evalueteBtn.setVisibility(View.GONE);
            // valueOf is reached only when isKnownProcessState returned true, since Enum.valueOf
            // throws for a null or unmatched name.
            if (knownState) switch (OrderProcessState.valueOf(order.getProcessState())) {
                case Completed:
                    // The match is case-sensitive: a Completed order with "YES" shows the button,
                    // while "yes" or null hides it.
                    if ("YES".equals(order.getIsAbleToScore())){
                        holder.evalueteBtn.setVisibility(View.VISIBLE);
                    }else{
                        holder.evalueteBtn.setVisibility(View.GONE);
                    }
                    break;
                default:
                    holder.evalueteBtn.setVisibility(View.GONE);
                    break;
            }
            // Gray is the default. The second switch replaces it with orange for in-progress
            // states.
            holder.orderStatus.setTextColor(getContext().getResources().getColor(R.color.textmain_gray));
            // Completed, Canceled and Close stay gray; Delivering, Created, ToAccount and
            // Confirmed turn orange. Any other enum constant falls to the gray default.
            if (knownState) switch (OrderProcessState.valueOf(order.getProcessState())) {
                case Completed:
                case Canceled:
                case Close:// 已关闭
                    holder.orderStatus.setTextColor(getContext().getResources().getColor(R.color.textmain_gray));
                    break;
                case Delivering:
                case Created:
                case ToAccount:
                case Confirmed:
                    holder.orderStatus.setTextColor(getContext().getResources().getColor(R.color.jyq_orange));
                    break;
                default:
                    holder.orderStatus.setTextColor(getContext().getResources().getColor(R.color.textmain_gray));
            }


            // With goods, the nested list replaces the description. With 3 goods, the count label
            // reads "共3件商品  支付金额:  " ahead of the amount.
            if (order.getGoodsItems()!= null && order.getGoodsItems().size() > 0){
                // A fresh nested adapter is built on every bind, so the inner list never shows
                // another order's goods.
                MyOrderGoodsAdapter adapter = new MyOrderGoodsAdapter();
                    adapter.setContext(getContext());
                    adapter.setList(order.getGoodsItems());
                    holder.listView.setAdapter(adapter);
                    holder.listView.setVisibility(View.VISIBLE);
                    holder.descript.setVisibility(View.GONE);
                    holder.orderNum.setText("共"+order.getGoodsItems().size()+"件商品  支付金额:  ");
                    // A tap on any goods item ignores which item it was and reports "orderDetail"
                    // with the whole order, the same event as the detail area.
                    adapter.setListener(new AdapterItemListener() {
                        @Override
                        public boolean onAdapterItemListener(Object... args) {
                            if (getListener() != null) {
                                getListener().onAdapterItemListener("orderDetail", order);
                            }
                            return false;
                        }
                    });
            } else {
                // With no goods, or a null list, the description text takes the nested list's
                // place and the label drops the item count.
                holder.listView.setVisibility(View.GONE);
                holder.descript.setVisibility(View.VISIBLE);
                holder.descript.setText(order.getDescript());
                holder.orderNum.setText("支付金额:  ");
            }

            // Click listeners are replaced on every bind so each one captures this position's
            // order, not the order the recycled row showed before.
            holder.shopRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onAdapterItemListener("shop", order);
                    }
                }
            });

            holder.evalueteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onAdapterItemListener("evaluete",order);
                    }
                }
            });

            holder.orderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener() != null) {
                        getListener().onAdapterItemListener("orderDetail",order);
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "view: ", e);
        }

        return convertView;
    }

    /**
     * Compares the string to each constant's name with exact case and returns true on the first
     * match. Null or any unmatched string returns false.
     */
    private static boolean isKnownProcessState(String state) {
        if (state == null) {
            return false;
        }
        for (OrderProcessState s : OrderProcessState.values()) {
            if (s.name().equals(state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds one row's child views so binding only sets their contents.
     */
    class ViewHolder {
        private RelativeLayout shopRl;
        private SmartImageView shIcon;
        private TextView shName;
        private TextView orderStatus;
        private TextView totalAmt;
        private TextView orderNum;
        private Button evalueteBtn;
        private ListViewForScrollView listView;
        private LinearLayout orderDetail;
        private TextView descript;
    }
}
