/*
 * Binds tracking steps of an order's shipment, each row showing the station text and time. The row
 * at adapter position 0 shows the car icon and hides the circle; every other row does the reverse.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.OrderLogisticItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ExpressInforAdapter extends BaseQuickAdapter<OrderLogisticItemBean, BaseViewHolder> {
    Context context;
    public ExpressInforAdapter(Context context) {
        super(R.layout.spmodule_dialog_order_express_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderLogisticItemBean item) {
        ImageView ivLeftCar = (ImageView) helper.getView(R.id.ivLeftCar);
        ImageView ivLeftCircle = (ImageView) helper.getView(R.id.ivLeftCiricle);
        TextView tvExpressDes = (TextView) helper.getView(R.id.tvExpressDes);
        TextView tvExpressTime = (TextView) helper.getView(R.id.tvExpressTime);
        View view = helper.getView(R.id.view);

        TextUtils.filtNull(tvExpressDes, item.getAcceptStation());
        TextUtils.filtNull(tvExpressTime, item.getAcceptTime());

        // Both views get an explicit visibility in each branch because recycled rows may arrive
        // with either icon shown.
        if (helper.getAdapterPosition() == 0) {
            ivLeftCar.setVisibility(View.VISIBLE);
            ivLeftCircle.setVisibility(View.GONE);
        } else {
            ivLeftCar.setVisibility(View.GONE);
            ivLeftCircle.setVisibility(View.VISIBLE);
        }

    }
}
