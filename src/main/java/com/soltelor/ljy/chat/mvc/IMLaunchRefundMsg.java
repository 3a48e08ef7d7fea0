/*
 * Represents a chat message that carries a buyer's refund request for one order, and draws it as a
 * list row with agree and refuse buttons. parser reads the order number and the buyer's reason
 * from the business content JSON. show binds them into a recycled row and disables both buttons
 * once the process status equals Process. Agreeing posts the order number to a URL read from
 * SPCache and calls refreshMsg on success or on two specific error codes. Refusing only broadcasts
 * an event; the constructor's subscription brings the matching success event back to refreshMsg,
 * which stores the new status and redraws the chat list.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.bean.HttpSellerAgreeRefundRspBean;
import com.soltelor.ljy.chat.bean.HttpSellerAgreeRefundRsqBean;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.net.OperationError;
import com.soltelor.ljy.frame.util.COptUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class IMLaunchRefundMsg extends IMMsg {
    private static final String TAG = "IMLaunchRefundMsg";
    /**
     * Set by parser from the business content, and also the key that the refusal-success event
     * arguments are matched against, so it stays null until parser has run.
     */
    private String orderNumber;
    private String buyerRefundApplyDesc;

    public IMLaunchRefundMsg() {
        super(MessageBusinessId.IMLaunchRefund.toString());
        // When PUSH_IMPAY_REFUSE_REFUND_SUCCESS is sent with this message's order number, this
        // instance runs refreshMsg. This is how a refusal made through refuse() ends up marking the
        // message processed.
        MessageManager.manager().registMessage("PUSH_IMPAY_REFUSE_REFUND_SUCCESS", new MessageManager.MessageAction(new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                // The check passes when any event argument equals this order number, so many
                // refund messages can listen at once and only the one for that order refreshes.
                if (Arrays.asList(objects).contains(orderNumber)) {
                    refreshMsg();
                }
            }
        }));
    }

    @Override
    public String descriptionU() {
        return super.descriptionU();
    }

    @Override
    public String descriptionM() {
        // Fixed summary text that does not depend on the message content.
        return "您收到一笔退款申请，请尽快处理";
    }

    @Override
    public void parser() {
        super.parser();
        // A malformed or missing JSON body is only logged, and both fields keep their previous
        // values.
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            orderNumber = JsonUtil.getJsonString(jsonObject, "orderNumber");
            buyerRefundApplyDesc = JsonUtil.getJsonString(jsonObject, "buyerRefundApplyDesc");
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> msgLits, int index, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        // Standard view recycling: on first use, inflate the layout and cache its child views in a
        // Holder set as the tag; otherwise reuse that Holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imlaunch_refund, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imlaunch_refund_time_txt);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.imlaunch_refund_icon_img);
            holder.orderNumberTxt = (TextView) convertView.findViewById(R.id.imlaunch_refund_order_number_txt);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.imlaunch_refund_content_txt);
            holder.sureTxt = (TextView) convertView.findViewById(R.id.imlaunch_refund_sure_txt);
            holder.refuseTxt = (TextView) convertView.findViewById(R.id.imlaunch_refund_refuse_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //icon
        loadIcon(context, holder.iconImg);
        //time
        setTime(holder.timeTxt, msgLits, index);
        //orderNumber
        holder.orderNumberTxt.setText("订单" + orderNumber);
        //content
        holder.contentTxt.setText(StringUtil.isNotEmpty(buyerRefundApplyDesc) ? buyerRefundApplyDesc : "无理由");
        // 根据状态做相关处理
        if (getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            // Case-insensitive match on Process. The else branch has to re-enable the buttons and
            // restore their colour explicitly, because a recycled row may come from a message that
            // was already processed.
            holder.sureTxt.setEnabled(false);
            holder.refuseTxt.setEnabled(false);
            holder.sureTxt.setTextColor(0xffa8a8a8);
            holder.refuseTxt.setTextColor(0xffa8a8a8);
        } else {
            holder.sureTxt.setEnabled(true);
            holder.refuseTxt.setEnabled(true);
            holder.sureTxt.setTextColor(0xfff5a623);
            holder.refuseTxt.setTextColor(0xfff5a623);
        }
        // Listeners are attached again on every bind so that a recycled row acts on this message's
        // order number and not the previous one's; disabled buttons keep them but do not deliver
        // clicks.
        holder.sureTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确认退款
                sure(context);
            }
        });
        holder.refuseTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击拒绝
                refuse(context);
            }
        });
        // Opening the order detail is left to whatever handler is registered for
        // CHAT_ORDER_GOTO_ORDERDETAIL, which receives the context and the order number.
        holder.orderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击订单号跳转订单详情
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL", false, context, orderNumber);
            }
        });
        return convertView;
    }

    /**
     * 同意退款
     *
     * @param context
     */
    private void sure(final Context context) {
        // The dialog is shown before the request, and each callback dismisses it as its first
        // step, whatever the outcome.
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(context, "确认退款中");
        progressDialogUtil.show();
        // The endpoint is not fixed in code. It is read from SPCache under
        // SELLER_AGREE_REFUND_URL, so it must be stored before a refund can be agreed.
        String url = SPCache.manager(context).get("SELLER_AGREE_REFUND_URL");
        HttpSellerAgreeRefundRsqBean httpSellerAgreeRefundRsqBean = new HttpSellerAgreeRefundRsqBean();
        httpSellerAgreeRefundRsqBean.setOrderNumber(orderNumber);
        // Only the order number is sent. The response body is never read; reaching onResponse is
        // enough to count as success.
        new JsonBeanRequestEngine.Builder<HttpSellerAgreeRefundRspBean>(context, url, HttpSellerAgreeRefundRspBean.class).setReqEntity(httpSellerAgreeRefundRsqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpSellerAgreeRefundRspBean>(context, false) {
            @Override
            public void onError(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse: ", volleyError.getCause());
                progressDialogUtil.dismiss();
                // An OperationError carries the server's response code and text, and is handled
                // here; any other Volley failure goes to showErrorMsg.
                if (volleyError instanceof OperationError) {
                    OperationError operationError = (OperationError) volleyError;
                    String errorMsg = operationError.getOperationInfo().getRspInf();
                    String errorCode = operationError.getOperationInfo().getRspCd();
                    // For these two codes the message is also marked processed and redrawn, and
                    // the server text is still shown below.
                    if (errorCode.equalsIgnoreCase("LB1108") || errorCode.equalsIgnoreCase("LB1111")) {
                        // 刷新状态
                        refreshMsg();
                    }
                    if (StringUtil.isNotEmpty(errorMsg)) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showErrorMsg(volleyError, true);
                }
            }

            @Override
            public void onResponse(HttpSellerAgreeRefundRspBean httpSellerAgreeRefundRspBean) {
                // refreshMsg runs inside the try, so if the database update or list refresh fails,
                // the error is logged and a failure toast appears after the dialog has already
                // closed.
                try {
                    progressDialogUtil.dismiss();
                    // 返回成功,修改状态，修改数据库并刷新数据
                    refreshMsg();
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    COptUtil.showShortToast(context, "确认退款失败");
                }
            }
        });
    }

    /**
     * 拒绝退款
     *
     * @param context
     */
    private void refuse(final Context context) {
        // No request is made here. The PUSH_IMPAY_REFUSE_REFUND handler gets the order number, and
        // on this path the status changes only when the constructor's listener sees the success
        // event.
        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_REFUSE_REFUND", context, orderNumber);
    }

    /**
     * 刷新状态,并且刷新界面
     */
    private void refreshMsg() {
        // 改状态并改数据库中状态
        setProcessStatus(ProcessStatus.Process.toString());
        // 刷新当前页面
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        // setProcessStatus has already changed this object. The database write and the list redraw
        // happen only when peekClass finds a ChatActivity; without one, neither runs here.
        if (chatActivity != null) {
            updateDB(chatActivity);
            // Redrawing makes show run again, which disables the buttons under the new status.
            chatActivity.getImAdapter().notifyDataSetChanged();
        }
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getBuyerRefundApplyDesc() {
        return buyerRefundApplyDesc;
    }

    public void setBuyerRefundApplyDesc(String buyerRefundApplyDesc) {
        this.buyerRefundApplyDesc = buyerRefundApplyDesc;
    }

    /**
     * Child views of one inflated row, cached as that row's tag.
     */
    static class Holder {
        TextView orderNumberTxt;
        TextView timeTxt;
        TextView contentTxt;
        TextView sureTxt;
        TextView refuseTxt;
        ImageView iconImg;
    }
}
