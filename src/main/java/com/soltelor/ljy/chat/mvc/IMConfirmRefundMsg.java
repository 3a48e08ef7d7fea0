/*
 * Turns an "order refunded" chat message into a list row. parser() runs the base parser, then
 * reads orderNumber and payChannelName from the JSON business content. show() inflates or reuses a
 * row view, sets the time and shows either the right bubble or the left bubble, depending on
 * whether the current user sent the message. Each bubble shows the order number and picks its
 * refund text from the pay channel. Tapping the order number posts CHAT_ORDER_GOTO_ORDERDETAIL
 * with the order number. parser() has to run before show(); if it doesn't, the label reads
 * "订单null".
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
 * 订单确认退款消息
 */
public class IMConfirmRefundMsg extends IMMsg {

    private static final String TAG = "IMConfirmRefundMsg";

    private String orderNumber;

    private String payChannelName;

    /**
     * Passes the IMConfirmRefund business id to the base message, which ties this type to that id.
     */
    public IMConfirmRefundMsg() {
        super(MessageBusinessId.IMConfirmRefund.toString());
    }

    @Override
    public void parser() {
        super.parser();
        // If the business content is not valid JSON, the exception is only logged and both fields
        // keep their prior values, which are null on a fresh message.
        try {
            JSONObject map = new JSONObject(this.getBusinessContent());
            this.orderNumber = JsonUtil.getJsonString(map, "orderNumber");
            this.payChannelName = JsonUtil.getJsonString(map, "payChannelName");
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> items, int position, BaseAdapter.AdapterItemListener listener) {
        Holder holder;
        // Views are looked up once when the row is inflated and are cached in the tag. A recycled
        // convertView must carry a Holder from this layout, or the cast below throws
        // ClassCastException.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imconfirm_refund, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imconfirm_refund_time_txt);

            holder.left = convertView.findViewById(R.id.imconfirm_refund_left_ly);
            holder.leftIconImg = (ImageView) convertView.findViewById(R.id.imconfirm_refund_left_icon_img);
            holder.leftOrderNumberTxt = (TextView) convertView.findViewById(R.id.imconfirm_refund_left_order_number_txt);
            holder.leftDescTxt = (TextView) convertView.findViewById(R.id.imconfirm_refund_left_desc_txt);

            holder.right = convertView.findViewById(R.id.imconfirm_refund_right_ly);
            holder.rightIconImg = (ImageView) convertView.findViewById(R.id.imconfirm_refund_right_icon_img);
            holder.rightOrderNumberTxt = (TextView) convertView.findViewById(R.id.imconfirm_refund_right_order_number_txt);
            holder.rightDescTxt = (TextView) convertView.findViewById(R.id.imconfirm_refund_right_desc_txt);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, items, position);
        // Both bubbles get their visibility set explicitly, because a recycled row may still show
        // the other side from its last use.
        if (isMeSend(context)) {
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);

            showRight(context, holder);
        } else {
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);

            showLeft(context, holder);
        }

        // The listener captures the final context and reads orderNumber when the tap happens.
        // Setting it again on each show() replaces any listener a recycled row still holds.
        holder.rightOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false, context, orderNumber);
            }
        });

        holder.leftOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false, context, orderNumber);
            }
        });

        holder.rightOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false, context, orderNumber);
            }
        });

        return convertView;
    }

    private void showRight(Context context, Holder holder) {
        loadIcon(context, holder.rightIconImg);

        holder.rightOrderNumberTxt.setText("订单" + orderNumber);
        // The emptiness check runs first, so a null payChannelName falls to the generic text
        // without throwing. For example, "inst_gigold" matches because the compare ignores case,
        // while null or any other value gets the seven-working-day text.
        if (StringUtil.isNotEmpty(payChannelName) && payChannelName.equalsIgnoreCase("INST_GIGOLD")) {
            holder.rightDescTxt.setText("资金将原路退回到您的零钱帐户，请注意查收款项。");
        } else {
            holder.rightDescTxt.setText("资金会原路退回到您支付时使用的账户，预计7个工作日内到账，请留意查收款项。");
        }
    }

    /**
     * Same as showRight, but writes to the left-side views.
     */
    private void showLeft(Context context, Holder holder) {
        loadIcon(context, holder.leftIconImg);

        holder.leftOrderNumberTxt.setText("订单" + orderNumber);
        if (StringUtil.isNotEmpty(payChannelName) && payChannelName.equalsIgnoreCase("INST_GIGOLD")) {
            holder.leftDescTxt.setText("资金将原路退回到您的零钱帐户，请注意查收款项。");
        } else {
            holder.leftDescTxt.setText("资金会原路退回到您支付时使用的账户，预计7个工作日内到账，请留意查收款项。");
        }
    }

    /**
     * Caches both bubbles' views so show() can toggle sides without new lookups.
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

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Fixed short summary ("order refunded"). descriptionU below returns a longer prompt addressed
     * to the user.
     */
    @Override
    public String descriptionM() {
        return "订单已退款";
    }

    @Override
    public String descriptionU() {
        return "您收到一笔订单退款，请查看";
    }
}
