/*
 * Shows one POS order received under the "posOrder" resource key. A header shows the amount, the
 * payment state, a fixed icon and a type label, and a title/description list sits below it.
 * layout() attaches the list adapter first and then fills every view from the order in
 * getPosOrderDetail().
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Common.Adapter.DescAdapter;
import cn.ixnenia.Redesign.Function.Common.Model.DescModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.PosOrder;
import cn.ixnenia.common.utils.StringUtil;

import java.util.ArrayList;

/**
 * pos订单详情
 */
@LAYOUT(R.layout.activity_pos_order_detail)
public class PosOrderDetailActivity extends BaseActivity {

    @ID(R.id.pos_order_detail_amount_txt)
    private TextView amountTxt;
    @ID(R.id.pos_order_detail_status_txt)
    private TextView statusTxt;
    @ID(R.id.pos_order_detail_type_img)
    private ImageView typeImg;
    @ID(R.id.pos_order_detail_type_txt)
    private TextView typeTxt;
    @ID(R.id.pos_order_detail_d6)
    private View d6;
    @ID(R.id.pos_order_detail_d7)
    private View d7;
    @ID(R.id.pos_order_detail_desc_lv)
    private ListView descLv;
    private DescAdapter descAdapter;

    /**
     * Filled from the "posOrder" entry, the key PosOrderActivity uses for its launch bundle, and
     * read throughout getPosOrderDetail().
     */
    @RESOURE("posOrder")
    private PosOrder posOrder;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("订单详情");
    }

    @Override
    protected void layout() {
        super.layout();
        descAdapter = new DescAdapter();
        descAdapter.setContext(this);
        descLv.setAdapter(descAdapter);
        getPosOrderDetail();
    }

    private void getPosOrderDetail() {
        try {
            // payMoney is parsed as a double and shown with two decimals and a leading plus, so
            // "12.5" becomes "+12.50"; if parsing fails, the amount text is left unchanged.
            amountTxt.setText("+" + String.format("%.2f", Double.valueOf(posOrder.getPayMoney())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        statusTxt.setText(posOrder.getPayStateDisplayName());
        typeImg.setImageResource(R.drawable.me_bill_ico_9);
        typeTxt.setText("POS消费");

        DescModel userNumber = new DescModel();
        userNumber.setTitle("交易账号");
        userNumber.setDesc(posOrder.getBuyerPhone());

        DescModel orderNumber = new DescModel();
        orderNumber.setTitle("订单号");
        orderNumber.setDesc(posOrder.getOrderNumber());

        DescModel payType = new DescModel();
        payType.setTitle("支付方式");
        payType.setDesc(posOrder.getPayChannelDisplayName());

        DescModel payTime = new DescModel();
        payTime.setTitle("支付时间");
        payTime.setDesc(posOrder.getCreateTime());

        // Account and order number are always listed. Payment method and time are added only when
        // the state label differs from the unpaid text, compared ignoring case, and the
        // transaction number only when it is non-empty.
        ArrayList<DescModel> list = new ArrayList<>();
        list.add(userNumber);
        list.add(orderNumber);
        if (!posOrder.getPayStateDisplayName().equalsIgnoreCase("未支付")) {
            list.add(payType);
            list.add(payTime);
        }
        if (StringUtil.isNotEmpty(posOrder.getTxNumber())) {
            DescModel txNumber = new DescModel();
            txNumber.setTitle("交易流水");
            txNumber.setDesc(posOrder.getTxNumber());
            list.add(txNumber);
        }
        descAdapter.setList(list);
        descAdapter.notifyDataSetChanged();
        // d6 and d7 are made visible only after the list has been filled.
        d6.setVisibility(View.VISIBLE);
        d7.setVisibility(View.VISIBLE);
    }
}
