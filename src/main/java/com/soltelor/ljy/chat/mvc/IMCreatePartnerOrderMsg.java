/*
 * Renders a partner-order payment card in the chat. parser() reads orderNumber, goodsDesc,
 * goodsPrice and totalMoney as strings from the JSON business content. show() always uses one
 * layout, with no sender or receiver split. The card shows the goods description, the total with a
 * currency sign and a pay button. Once processStatus is Process the button is grey and disabled. A
 * tap sends a "PAY" message carrying the order number and this message.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * @fileName：com.soltelor.ljy.chat.mvc.IMCreatePartnerOrderMsg
 */

public class IMCreatePartnerOrderMsg extends IMMsg {

    private static final String TAG = "IMCreatePartnerOrderMsg";

    private String orderNumber;
    private String goodsDesc;
    private String goodsPrice;
    private String totalMoney;

    /**
     * Registers this type under the IMCreatePartnerOrder business id.
     */
    public IMCreatePartnerOrderMsg() {
        super(MessageBusinessId.IMCreatePartnerOrder.toString());
    }

    @Override
    public void parser() {
        super.parser();
        // Invalid JSON is only logged, and all four fields keep their previous values.
        try {
            JSONObject map = new JSONObject(this.getBusinessContent());
            this.orderNumber = JsonUtil.getJsonString(map, "orderNumber");
            this.goodsDesc = JsonUtil.getJsonString(map, "goodsDesc");
            this.goodsPrice = JsonUtil.getJsonString(map, "goodsPrice");
            this.totalMoney = JsonUtil.getJsonString(map, "totalMoney");
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> items, int position, BaseAdapter.AdapterItemListener listener) {
        Holder holder;
        // Inflates and caches the views once; a reused row must carry this Holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imcreate_partner_order, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imcreate_partner_order_time_txt);

            holder.iconImg = (ImageView) convertView.findViewById(R.id.imcreate_partner_order_icon_img);
            holder.descTxt = (TextView) convertView.findViewById(R.id.imcreate_partner_order_desc_txt);
            holder.priceTxt = (TextView) convertView.findViewById(R.id.imcreate_partner_order_price_txt);
            holder.payTxt = (TextView) convertView.findViewById(R.id.imcreate_partner_order_pay_txt);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, items, position);

        loadIcon(context, holder.iconImg);

        holder.descTxt.setText(getGoodsDesc());
        // Prefixes the fullwidth currency sign U+FFE5, so totalMoney "12.50" shows as "￥12.50",
        // and a null total shows as "￥null".
        holder.priceTxt.setText("\uffe5" + getTotalMoney());

        // Both branches set colour and enabled state, because a reused row may carry the other
        // state.
        if(getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            holder.payTxt.setTextColor(0xFFA8A8A8);
            holder.payTxt.setEnabled(false);
        } else {
            holder.payTxt.setTextColor(0xFF29C985);
            holder.payTxt.setEnabled(true);
        }
        // The listener is attached in both states, but Android doesn't deliver clicks to a
        // disabled view, so a paid card ignores taps.
        holder.payTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay(context);
            }
        });

        return convertView;
    }

    /**
     * Passes the order number and this message to whatever handles "PAY".
     */
    private void pay(Context context) {
        MessageManager.manager().sendMessageCommon("PAY", context, this.orderNumber, this);
    }

    /**
     * Holds the single card's views; there is no left/right pair here.
     */
    private static class Holder {
        TextView timeTxt;

        ImageView iconImg;
        TextView descTxt;
        TextView priceTxt;
        TextView payTxt;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
