/*
 * Binds each order in the order manager list. For each order, a nested RecyclerView is filled with
 * OrderManagerProductAdapter for its products, and the status code is mapped to a localized label.
 * The order number, price and total goods count are shown as well. A null order bean leaves the
 * row's views untouched.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/*********************************************************** 
 *******************订单管理 - 全部订单******************
 ***********************************************************/
public class OrderManagerAllAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {
    Context context;
    /**
     * This is a field, not a local. It is reset to "" for each row, so a status outside the six
     * handled values shows an empty text.
     */
    private String orderStatus = "";
    public OrderManagerAllAdapter(Context context) {
        super(R.layout.spmodule_activity_order_manage_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean orderBean) {
        final RecyclerView rvProductList = helper.getView(R.id.recycleView);
        final TextView tvOrderNum = helper.getView(R.id.tvOrderNum);
        final TextView tvOrderAllNum = helper.getView(R.id.tvOrderAllNum);
        final TextView tvOrderPrice = helper.getView(R.id.tvOrderPrice);
        final TextView tvOrderStatus = helper.getView(R.id.tvOrderStatus);
        if (orderBean != null) {
            // 商品列表
            OrderManagerProductAdapter productAdapter = new OrderManagerProductAdapter(context);
            rvProductList.setLayoutManager(new LinearLayoutManager(context));
            rvProductList.setAdapter(productAdapter);
            // A null or empty detail list leaves the new adapter without data, so the row shows no
            // products.
            if (orderBean.getOrderDetailAPPResponseList() != null && orderBean.getOrderDetailAPPResponseList().size() > 0) {
                productAdapter.setNewData(orderBean.getOrderDetailAPPResponseList());
            }
            // 总订单状态
            orderStatus = "";
            // getStatus() must be non-null here, since equals is called on it; only the six listed
            // codes map to labels.
            if (orderBean.getStatus().equals("OBLIGATION")) {
                orderStatus = context.getString(R.string.spmodule_order_status1);
            } else if (orderBean.getStatus().equals("WAIT_SHIPMENTS")) {
                orderStatus = context.getString(R.string.spmodule_order_status2);
            } else if (orderBean.getStatus().equals("WAIT_RECEIVE")) {
                orderStatus = context.getString(R.string.spmodule_order_status3);
            } else if (orderBean.getStatus().equals("COMPLETE")) {
                orderStatus = context.getString(R.string.spmodule_order_status4);
            } else if (orderBean.getStatus().equals("CANCEL")) {
                orderStatus = context.getString(R.string.spmodule_order_status5);
            } else if (orderBean.getStatus().equals("CANCEL_AND_WAIT_AUDIT")) {
                orderStatus = context.getString(R.string.spmodule_order_status6);
            }
            TextUtils.filtNull(tvOrderStatus, orderStatus);
            TextUtils.filtNull(tvOrderNum, orderBean.getTotalOrderNo());
            // Same price formatting as the product rows: orderMoney is passed with divisor "100"
            // and scale 2, after the convertMoney() string.
            tvOrderPrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(orderBean.getOrderMoney(), "100", 2));
            TextUtils.filtNull(tvOrderAllNum, orderBean.getSumTotalGoodsCount());  // 商品数量

        }
    }
}
