/*
 * Represents a chat message saying that a refund on a partner order was confirmed. parser reads
 * the order number and payment channel from the business content JSON, and show binds them into a
 * recycled list row. Tapping the order number posts CHAT_ORDER_GOTO_ORDERDETAIL with the number
 * prefixed by "M". The description line depends on the payment channel.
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
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class IMPartnerConfirmRefundMsg extends IMMsg {
    private static final String TAG="IMPartnerConfirmRefundM";

    private String orderNumber;//订单号
    private String payChannelName;//支付渠道

    public IMPartnerConfirmRefundMsg() {
        super(MessageBusinessId.IMPartnerConfirmRefund.toString());

    }

    @Override
    public void parser() {
        super.parser();
        try {
            // A parse failure is only logged, so the fields keep their earlier values (null on a
            // fresh instance) and show still runs with them.
            JSONObject businessContentJSON = new JSONObject(getBusinessContent());
            orderNumber= JsonUtil.getJsonString(businessContentJSON,"orderNumber");
            payChannelName=JsonUtil.getJsonString(businessContentJSON,"payChannelName");

        }catch (Exception e){
            Log.e(TAG, "parser: ",e);
        }
    }

    @Override
    public View show(Context context, View view, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder=null;
        // Usual view recycling: a row is inflated and its children are cached in a Holder tag only
        // when no convertView is passed; otherwise the cached Holder is reused.
        if(view==null){
            view=LayoutInflater.from(context).inflate(R.layout.item_impartner_confirm_refund,null);
            holder=new Holder();
            holder.timeTxt= (TextView) view.findViewById(R.id.impartner_confirm_refund_time_txt);
            holder.iconImg= (ImageView) view.findViewById(R.id.impartner_confirm_refund_icon_img);
            holder.orderNumberTxt= (TextView) view.findViewById(R.id.impartner_confirm_refund_order_number_txt);
            holder.descTxt= (TextView) view.findViewById(R.id.impartner_confirm_refund_content_txt);

            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        setTime(holder.timeTxt,list,position);
        loadIcon(context,holder.iconImg);
        holder.orderNumberTxt.setText("订单"+orderNumber);
        // The listener is attached again on every bind, so a recycled row opens the order of the
        // message it now shows, not the one it was first built for.
        holder.orderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessageCommon("CHAT_ORDER_GOTO_ORDERDETAIL",context,"M"+orderNumber);
            }
        });
        // The match ignores case, so "inst_gigold" also gets the change-wallet wording. A null or
        // empty channel falls to the general wording, which promises the refund within seven
        // working days.
        if(StringUtil.isNotEmpty(payChannelName)&&payChannelName.equalsIgnoreCase("INST_GIGOLD")){
            holder.descTxt.setText("资金将原路退回到您的零钱帐户，请注意查收款项。");
        }else {

            holder.descTxt.setText("资金会原路退回到您支付时使用的账户，预计7个工作日内到账，请留意查收款项。");
        }

        return view;
    }


    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    private static class Holder {
        TextView timeTxt;
        ImageView iconImg;
        TextView orderNumberTxt;
        TextView descTxt;

    }
}
