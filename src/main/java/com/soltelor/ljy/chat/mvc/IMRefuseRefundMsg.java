/*
 * Shows a chat message saying an order's refund request was refused. parser() reads orderNumber
 * and refundDesc from the JSON business content. show() fills either the right-hand layout (sent
 * by this user) or the left-hand one, according to isMeSend. Tapping the order number on either
 * side sends CHAT_ORDER_GOTO_ORDERDETAIL through MessageManager with that order number. The two
 * description methods return fixed texts that do not depend on the parsed fields.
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

/**
 * 订单拒绝退款消息
 */
public class IMRefuseRefundMsg extends IMMsg {

    private static final String TAG = "IMRefuseRefundMsg";

    private String orderNumber;

    /** 拒绝退款说明*/
    private String refundDesc;

    public IMRefuseRefundMsg() {
        super(MessageBusinessId.IMRefuseRefund.toString());
    }

    @Override
    public void parser() {
        super.parser();
        try {
            JSONObject map = new JSONObject(this.getBusinessContent());
            this.orderNumber = JsonUtil.getJsonString(map, "orderNumber");
            this.refundDesc = JsonUtil.getJsonString(map, "refundDesc");
        } catch (Exception e) {
            // Parse errors are only logged. orderNumber and refundDesc then keep whatever they
            // held, and show() still renders using getDescText()'s fallback text.
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> items, int position, BaseAdapter.AdapterItemListener listener) {
        Holder holder;
        // Both sides are inflated and cached in one Holder. A recycled row can then switch between
        // sender and receiver layout without inflating again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imrefuse_refund, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imrefuse_refund_time_txt);

            holder.left = convertView.findViewById(R.id.imrefuse_refund_left_ly);
            holder.leftIconImg = (ImageView) convertView.findViewById(R.id.imrefuse_refund_left_icon_img);
            holder.leftOrderNumberTxt = (TextView) convertView.findViewById(R.id.imrefuse_refund_left_order_number_txt);
            holder.leftDescTxt = (TextView) convertView.findViewById(R.id.imrefuse_refund_left_desc_txt);

            holder.right = convertView.findViewById(R.id.imrefuse_refund_right_ly);
            holder.rightIconImg = (ImageView) convertView.findViewById(R.id.imrefuse_refund_right_icon_img);
            holder.rightOrderNumberTxt = (TextView) convertView.findViewById(R.id.imrefuse_refund_right_order_number_txt);
            holder.rightDescTxt = (TextView) convertView.findViewById(R.id.imrefuse_refund_right_desc_txt);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, items, position);
        // Exactly one side is made visible on each bind. This is needed because a reused row may
        // still show the other side from its previous message.
        if (isMeSend(context)) {
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);
            loadIcon(context, holder.rightIconImg);
            holder.rightOrderNumberTxt.setText("订单" + orderNumber);
            holder.rightDescTxt.setText(getDescText());
        } else {
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);
            loadIcon(context, holder.leftIconImg);
            holder.leftOrderNumberTxt.setText("订单" + orderNumber);
            holder.leftDescTxt.setText(getDescText());
        }

        // A new listener is built on every bind and captures this message's orderNumber and
        // context. A recycled row therefore always opens the order that is currently bound, not
        // the one from its earlier use.
        View.OnClickListener orderListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL", false, context, orderNumber);
            }
        };
        // The listener is set on both sides, so the hidden side never keeps a stale listener from
        // a previous message.
        holder.leftOrderNumberTxt.setOnClickListener(orderListener);
        holder.rightOrderNumberTxt.setOnClickListener(orderListener);
        return convertView;
    }

    /**
     * With a refundDesc of "库存不足" this returns "商家拒绝了您的退款申请：库存不足". A null or empty refundDesc
     * returns the text without the colon and reason.
     */
    private String getDescText() {
        if (StringUtil.isNotEmpty(refundDesc)) {
            return "商家拒绝了您的退款申请：" + refundDesc;
        }
        return "商家拒绝了您的退款申请";
    }

    /**
     * Caches the time view plus both mirrored halves of the row, so show() never has to look views
     * up again for a reused row.
     */
    static class Holder {
        TextView timeTxt;

        View left;
        ImageView leftIconImg;
        TextView leftOrderNumberTxt;
        TextView leftDescTxt;

        View right;
        ImageView rightIconImg;
        TextView rightOrderNumberTxt;
        TextView rightDescTxt;
    }

    @Override
    public String descriptionM() {
        // The text is fixed, so every refusal gives the same summary, whatever the order number or
        // reason.
        return "已拒绝退款";
    }

    @Override
    public String descriptionU() {
        return "商家拒绝了您的退款申请";
    }
}
