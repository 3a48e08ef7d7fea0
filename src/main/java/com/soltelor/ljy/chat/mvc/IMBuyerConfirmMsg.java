/*
 * Chat message recording that a buyer confirmed receipt of an order. parser() takes only
 * orderNumber from the business JSON. show() renders a recycled row with the time, the sender icon
 * and the order text. Tapping the text posts CHAT_ORDER_GOTO_ORDERDETAIL with that number.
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
 * 访客确认收货
 */
public class IMBuyerConfirmMsg extends IMMsg {


    private static final String TAG = "IMBuyerConfirmMsg";


    private String orderNumber ;

    public IMBuyerConfirmMsg() {
        super(MessageBusinessId.IMBuyerConfirm.toString());
    }

    @Override
    public void parser() {
        // The base parser runs before getBusinessContent() is read.
        super.parser();
        try{
        JSONObject jsonObj = new JSONObject(getBusinessContent());
        this.orderNumber = JsonUtil.getJsonString(jsonObj,"orderNumber") ;
        }catch (Exception e){
            Log.e(TAG, "parser: ",e );
            e.printStackTrace();
        }


    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> lists, int index, BaseAdapter.AdapterItemListener l) {
        Holder holder = null ;
        // View-holder reuse: a new row caches its child views on the tag, and a recycled row reads
        // them back.
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imbuyer_confirm,null);
            holder =  new Holder() ;
            holder.time = (TextView) convertView.findViewById(R.id.imbuyer_confirm_time_txt);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.imbuyer_confirm_icon_img);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.imbuyer_confirm_content_txt);
            convertView.setTag(holder);

        }else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.time, lists, index);
        loadIcon(context, holder.iconImg);
        // The number is appended to the "订单" label, so "A100" shows as "订单A100".
        holder.contentTxt.setText("订单"+orderNumber);
        // The listener is reset on every bind so the tap opens this message's order, not one shown
        // earlier in the recycled row.
        holder.contentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false, context,orderNumber);
            }
        });
        return convertView;
    }


    static class Holder {

        TextView time ;

        ImageView iconImg ;

        TextView contentTxt ;

    }

}
