/*
 * Renders the chat message sent while an order is on its way, and lets the buyer confirm receipt
 * or pickup from it. parser fills five string fields from the business-content JSON, and show
 * reads them later, so parser has to run first. show reuses or inflates the item view, then fills
 * either the right panel (sender) or the left panel (receiver), choosing by isMeSend. On the left
 * panel, the confirm button calls sureGoodsFetch, which posts to a pickup or receive URL. On
 * success, refreshSuccess sets processStatus to Process, saves the message through the top
 * ChatActivity and redraws the list, and showLeft then draws the button disabled.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.bean.HttpBuyerPickupGoodsRspBean;
import com.soltelor.ljy.chat.bean.HttpBuyerPickupGoodsRsqBean;
import com.soltelor.ljy.chat.bean.HttpBuyerReceiveGoodsRspBean;
import com.soltelor.ljy.chat.bean.HttpBuyerReceiveGoodsRsqBean;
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

import java.util.List;

import org.json.JSONObject;

public class IMDeliveringMsg extends IMMsg {

    private static final String TAG = "IMDeliveringMsg";

    //订单编号
    private String orderNumber;
    //送达码
    private String arrivedCode;
    //预计到达时间
    private String expectedTime;
    //送货类型
    private String deliveryType;

    //配送人电话
    private String servicePhone;

    private static final String MC_DELIVERY = "MERCHANT_DELIVERY";
    /**
     * This is the deliveryType value meaning the buyer fetches the goods. descriptionU and
     * showLeft treat any other value, null included, as delivery to the buyer.
     */
    private static final String SELF_DELIVERY = "NONE";

    public IMDeliveringMsg() {
        super(MessageBusinessId.IMDelivering.toString());
    }


    /**
     * Returns the same text for every deliveryType, unlike descriptionU.
     */
    @Override
    public String descriptionM() {
        return "订单配送中";
    }

    @Override
    public String descriptionU() {
        // A null deliveryType counts as delivery. The match ignores case, while sureGoodsFetch
        // matches "NONE" exactly.
        if(SELF_DELIVERY.equalsIgnoreCase(deliveryType)){
            return "商家已接单，请准备取货";
        }else {
            return"您的订单正在配送，请准备签收";
        }
    }

    /**
     * Runs the base parse first, then reads five strings from the business content. If the content
     * is not valid JSON, the exception is only logged and the fields keep their earlier values
     * (null on a new message). Java then prints a null as "null", so "订单"+orderNumber would show
     * 订单null.
     */
    @Override
    public void parser() {
        super.parser();
        try {
            JSONObject object=new JSONObject(getBusinessContent());
            orderNumber= JsonUtil.getJsonString(object,"orderNumber");
            arrivedCode= JsonUtil.getJsonString(object,"arrivedCode");
            expectedTime= JsonUtil.getJsonString(object,"expectedTime");
            deliveryType= JsonUtil.getJsonString(object,"deliveryType");
            servicePhone= JsonUtil.getJsonString(object,"servicePhone");
        } catch (Exception e) {
            Log.e(TAG,"parser: ",e);
        }
    }

    /**
     * Uses a view holder: a new view is inflated and its looked-up children are cached with
     * setTag, while a reused view returns them through getTag. Because a view can be recycled from
     * another message, every render has to reset visibility, enabled state and listeners.
     */
    @Override
    public View show(final Context context, View view, List<IMMsg> msgList, final int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_imdelivering,null);
            holder=new Holder();
            holder.timeTxt= (TextView) view.findViewById(R.id.imdelivering_time_txt);

            holder.left=view.findViewById(R.id.imdelivering_left_ly);
            holder.leftIconImg= (ImageView) view.findViewById(R.id.imdelivering_left_icon_img);
            holder.leftOrderNumberTxt= (TextView) view.findViewById(R.id.imdelivering_left_order_number_txt);
            holder.leftComeTimeTxt= (TextView) view.findViewById(R.id.imdelivering_left_come_time_txt);
            holder.leftComeCodeTxt= (TextView) view.findViewById(R.id.imdelivering_left_come_code_txt);

            holder.leftSureGoodsTxt= (TextView) view.findViewById(R.id.imdelivering_left_sure_goods_txt);
            holder.leftContactDeliveringTxt= (TextView) view.findViewById(R.id.imdelivering_left_contact_delivering_txt);

            holder.right=view.findViewById(R.id.imdelivering_right_ly);
            holder.rightIconImg= (ImageView) view.findViewById(R.id.imdelivering_right_icon_img);
            holder.rightOrderNumberTxt= (TextView) view.findViewById(R.id.imdelivering_right_order_number_txt);
            holder.rightComeTimeTxt= (TextView) view.findViewById(R.id.imdelivering_right_come_time_txt);
            holder.rightDeliverPhoneTxt= (TextView) view.findViewById(R.id.imdelivering_right_deliver_phone_txt);

            view.setTag(holder);
        }else{
            holder= (Holder) view.getTag();
        }
        setTime(holder.timeTxt,msgList,position);

        // Only the panel that is shown gets filled; the hidden one keeps stale text, which is
        // harmless because it is GONE.
        if(isMeSend(context)){
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);
            showRight(context,holder);
        }else{
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);
            showLeft(context,holder);
        }

        // Listeners go on both order-number views each render, so a recycled view opens the detail
        // for this message's orderNumber. The order number is forwarded under the key
        // CHAT_ORDER_GOTO_ORDERDETAIL.
        holder.leftOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false,context,orderNumber);
            }
        });
        holder.rightOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false,context,orderNumber);
            }
        });

        return view;
    }


    /**
     * Fills the receiver panel with order info, the arrival code and two action buttons whose
     * labels depend on deliveryType.
     */
    private void showLeft(final Context context, Holder holder) {
        loadIcon(context,holder.leftIconImg);


        if(SELF_DELIVERY.equalsIgnoreCase(deliveryType)){
            holder.leftSureGoodsTxt.setText("确认取货");
            holder.leftContactDeliveringTxt.setText("联系商家");
        }else{
            holder.leftSureGoodsTxt.setText("确认收货");
            holder.leftContactDeliveringTxt.setText("联系配送员");
        }
        holder.leftOrderNumberTxt.setText("订单"+orderNumber);
        holder.leftComeTimeTxt.setText("预计到达时间："+expectedTime);
        holder.leftComeCodeTxt.setText("送达码："+arrivedCode);

        // A status of Process means the goods were already confirmed, so the button is greyed
        // (0xffd6d9da) and disabled; otherwise it is blue (0xff458fe5) and enabled. Both branches
        // must set the state, or a recycled view would carry over the previous message's state. A
        // disabled view does not deliver clicks, so the listener below only fires while enabled.
        if(getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())){
            holder.leftSureGoodsTxt.setEnabled(false);
            holder.leftSureGoodsTxt.setTextColor(0xffd6d9da);
        }else{
            holder.leftSureGoodsTxt.setEnabled(true);
            holder.leftSureGoodsTxt.setTextColor(0xff458fe5);
        }
        holder.leftSureGoodsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureGoodsFetch(context);


            }
        });
        holder.leftContactDeliveringTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDeliver(context);
            }
        });
    }

    /**
     * Shows a progress dialog, sends the confirmation request for this orderNumber asynchronously,
     * and dismisses the dialog in both callbacks. The URL comes from SPCache, so it must have been
     * stored under the key before this runs.
     */
    private void sureGoodsFetch(final Context context) {
        final ProgressDialogUtil pd=new ProgressDialogUtil(context,"确认中");
        pd.show();
        // A String switch compares with equals(), so only the exact text "NONE" selects the pickup
        // request, and a null deliveryType takes the receive request.
        switch (String.valueOf(deliveryType)) {
            case SELF_DELIVERY: {
                HttpBuyerPickupGoodsRsqBean rsqBean = new HttpBuyerPickupGoodsRsqBean();
                rsqBean.setOrderNumber(orderNumber);
                // The pickup endpoint is read from the cache at click time rather than fixed in
                // code.
                String url = SPCache.manager(context).get("BUYER_PICKUP_GOODS_URL");
                new JsonBeanRequestEngine.Builder<HttpBuyerPickupGoodsRspBean>(context,
                        url, HttpBuyerPickupGoodsRspBean.class)
                        .setReqEntity(rsqBean)
                        .create()
                        .asyncRequest(new IJsonBeanListenerImpl<HttpBuyerPickupGoodsRspBean>(context, false) {
                            @Override
                            public void onError(VolleyError error) {
                                pd.dismiss();
                                // For a server-side OperationError, response code LB1108 marks the
                                // message processed just as a success does. After that, the
                                // server's text is still toasted if it is not empty. Errors of any
                                // other kind go to the inherited showErrorMsg.
                                if (error instanceof OperationError) {
                                    OperationError oe = (OperationError) error;
                                    String msg = oe.getOperationInfo().getRspInf();
                                    String rspCd = oe.getOperationInfo().getRspCd();
                                    if(rspCd.equalsIgnoreCase("LB1108")){
                                        refreshSuccess();
                                    }
                                    if (StringUtil.isNotEmpty(msg)) {
                                        COptUtil.showShortToast(context, msg);
                                    }
                                }else{
                                    showErrorMsg(error,true);
                                }
                            }
                            @Override
                            public void onResponse(HttpBuyerPickupGoodsRspBean response) {
                                // An exception from any of the three steps is logged and a failure
                                // toast is shown. If refreshSuccess throws, the success toast has
                                // already appeared, so both toasts show.
                                try {
                                    pd.dismiss();
                                    COptUtil.showShortToast(context,"确认成功");
                                    refreshSuccess();
                                } catch (Exception e) {
                                    Log.e(TAG, "onResponse: ", e);
                                    COptUtil.showShortToast(context,"确认失败");
                                }
                            }
                        });
                break;
            }
            // Any value other than the exact pickup value posts the receive request. It uses its
            // own cache key but the same success and error handling as the pickup branch.
            default: {
                HttpBuyerReceiveGoodsRsqBean rsqBean = new HttpBuyerReceiveGoodsRsqBean();
                rsqBean.setOrderNumber(orderNumber);
                String url = SPCache.manager(context).get("BUYER_RECEIVE_GOODS_URL");
                new JsonBeanRequestEngine.Builder<HttpBuyerReceiveGoodsRspBean>(context,
                        url, HttpBuyerReceiveGoodsRspBean.class)
                        .setReqEntity(rsqBean)
                        .create()
                        .asyncRequest(new IJsonBeanListenerImpl<HttpBuyerReceiveGoodsRspBean>(context) {
                            @Override
                            public void onError(VolleyError error) {
                                pd.dismiss();
                                if (error instanceof OperationError) {
                                    OperationError oe = (OperationError) error;
                                    String msg = oe.getOperationInfo().getRspInf();
                                    String rspCd = oe.getOperationInfo().getRspCd();
                                    if(rspCd.equalsIgnoreCase("LB1108")){
                                        refreshSuccess();
                                    }
                                    if (StringUtil.isNotEmpty(msg)) {
                                        COptUtil.showShortToast(context, msg);
                                    }
                                }else{
                                    showErrorMsg(error,true);
                                }
                            }

                            @Override
                            public void onResponse(HttpBuyerReceiveGoodsRspBean response) {
                                try {
                                    pd.dismiss();
                                    COptUtil.showShortToast(context,"确认成功");
                                    refreshSuccess();
                                } catch (Exception e) {
                                    Log.e(TAG, "onResponse: ", e);
                                    COptUtil.showShortToast(context,"确认失败");
                                }
                            }
                        });
                break;
            }
        }
    }

    /**
     * Setting Process first makes the next render disable the confirm button. The ChatActivity on
     * top of the activity stack receives this message through updateDB, and its adapter is
     * notified so the list redraws. If no ChatActivity is found, the new status lives only in
     * memory.
     */
    private void refreshSuccess() {

        setProcessStatus(ProcessStatus.Process.toString());
        ChatActivity activity=ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if(activity!=null){
            updateDB(activity);
            activity.getImAdapter().notifyDataSetChanged();
        }
    }

    /**
     * With no phone number, the user only gets a toast. Otherwise ACTION_DIAL opens the dialer
     * with the number filled in and does not place the call itself.
     */
    private void contactDeliver(final Context context) {
        if(StringUtil.isEmpty(servicePhone)){
            COptUtil.showShortToast(context,"没有电话可拨打");
        }else{
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + servicePhone));
            context.startActivity(intent);
        }

    }

    /**
     * Fills the sender panel, which has no arrival code and no confirm button. The phone number
     * text itself is the tap target for dialing.
     */
    private void showRight(final Context context, Holder holder) {
        loadIcon(context,holder.rightIconImg);
        holder.rightOrderNumberTxt.setText("订单"+orderNumber);
        holder.rightComeTimeTxt.setText("预计到达时间："+expectedTime);
        holder.rightDeliverPhoneTxt.setText(servicePhone);
        holder.rightDeliverPhoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDeliver(context);
            }
        });
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getArrivedCode() {
        return arrivedCode;
    }

    public void setArrivedCode(String arrivedCode) {
        this.arrivedCode = arrivedCode;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    /**
     * This value picks both the button labels in showLeft and the request sent by sureGoodsFetch.
     */
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * Caches the child views of one item. The left fields are used by showLeft, the right fields
     * by showRight, and timeTxt by both.
     */
    static class Holder{
        View left;
        ImageView leftIconImg;
        TextView leftOrderNumberTxt;
        TextView leftComeTimeTxt;
        TextView leftComeCodeTxt;
        TextView leftSureGoodsTxt;
        TextView leftContactDeliveringTxt;

        View right;
        ImageView rightIconImg;
        TextView rightOrderNumberTxt;
        TextView rightComeTimeTxt;
        TextView rightDeliverPhoneTxt;

        TextView timeTxt;

    }
}
