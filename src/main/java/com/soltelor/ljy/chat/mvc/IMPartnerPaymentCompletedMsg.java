/*
 * Chat message announcing that a partner order was paid. parser pulls the order number out of the
 * business content JSON, and show renders the time, the icon and "订单" followed by that number in a
 * recycled row. Tapping the text posts CHAT_ORDER_GOTO_ORDERDETAIL with the number prefixed by
 * "M", the same event and prefix the refund-confirmed message uses.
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
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 合作商订单付款成功提示消息
 */
public class IMPartnerPaymentCompletedMsg extends IMMsg {
    private static final String TAG="IMPartnerPaymentComplet";

    private String orderNumber;

    public IMPartnerPaymentCompletedMsg() {
        super(MessageBusinessId.IMPartnerPaymentCompleted.toString());
    }

    @Override
    public void parser() {
        super.parser();
        try {
            // A JSON error is logged and swallowed, leaving orderNumber null if it was never set,
            // so the row would read "订单null".
            JSONObject businessContentJSON = new JSONObject(getBusinessContent());
            orderNumber=JsonUtil.getJsonString(businessContentJSON,"orderNumber");

        }catch (Exception e){
            Log.e(TAG, "parser: ",e);
        }
    }


    @Override
    public View show(Context context, View view, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder=null;
        // A new row is inflated and its children are cached in a Holder tag only when no recycled
        // view is passed in; otherwise the cached Holder is read back.
        if(view==null){
            view=LayoutInflater.from(context).inflate(R.layout.item_impartner_payment_completed,null);
            holder=new Holder();
            holder.timeTxt= (TextView) view.findViewById(R.id.impartner_payment_completed_time_txt);
            holder.iconImg= (ImageView) view.findViewById(R.id.impartner_payment_completed_icon_img);
            holder.contentTxt= (TextView) view.findViewById(R.id.impartner_payment_completed_content_txt);

            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        setTime(holder.timeTxt,list,position);
        loadIcon(context,holder.iconImg);
        holder.contentTxt.setText("订单"+orderNumber);
        // Attached again on each bind so that a recycled row always opens the order of the message
        // currently bound to it.
        holder.contentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessageCommon("CHAT_ORDER_GOTO_ORDERDETAIL",context,"M"+orderNumber);
            }
        });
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
        TextView contentTxt;

    }
}
