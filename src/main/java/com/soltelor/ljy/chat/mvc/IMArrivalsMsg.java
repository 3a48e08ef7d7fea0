/*
 * Chat message saying an order was delivered or picked up, with actions to confirm receipt or
 * write a review. parser() reads the order number, service phone, self-pick flag, delivery type
 * and hasCode from the business JSON. show() uses the right-hand layout when isMeSend is true and
 * the left-hand one otherwise, and wires taps for sharing, order detail and dialing. The left
 * action button calls either comment() or pickUpGoods(). Both paths end in refreshSuccess(), which
 * marks the message Process, stores it and refreshes the open ChatActivity, so the button is
 * greyed on the next bind.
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
import java.util.Locale;

import org.json.JSONObject;

/**配送上行消息体
 */
public class IMArrivalsMsg extends IMMsg {


    private static final String TAG = "IMArrivalsMsg";

    private String orderNumber ;

    private String servicePhone ;

    /**
     * Compared case-insensitively with "YES". Any other value is treated as delivery rather than
     * self-pickup.
     */
    private String selfPickStatus ;

    /**
     * Only "COMMUNITY_DELIVERY", in any case, is singled out, in comment().
     */
    private String deliveryType ;

    /**
     * "YES", in any case, marks the order as finished, so the left button leads to a review
     * instead of a receipt confirmation.
     */
    private String hasCode ;


    public IMArrivalsMsg() {
        // Registers this class under the IMArrivals business id in the IMMsg base.
        super(MessageBusinessId.IMArrivals.toString());
    }

    @Override
    public void parser() {
        // The base parser runs before getBusinessContent() is read.
        super.parser();
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            this.orderNumber = JsonUtil.getJsonString(jsonObject,"orderNumber") ;
            this.servicePhone = JsonUtil.getJsonString(jsonObject,"servicePhone") ;
            this.selfPickStatus = JsonUtil.getJsonString(jsonObject,"selfPickStatus") ;
            this.deliveryType = JsonUtil.getJsonString(jsonObject, "deliveryType");
            this.hasCode = JsonUtil.getJsonString(jsonObject, "hasCode");

        }catch (Exception e){
            // A malformed body is only logged. Fields assigned before the failure keep their new
            // values.
            Log.e(TAG, "parser: ",e );
        }

    }

    @Override
    public View show(Context context, View convertView, List<IMMsg> lists, int index, BaseAdapter.AdapterItemListener l) {
        Holder holder = null ;
        // View-holder reuse: a new row caches its child views in a Holder on the tag, and a
        // recycled row reads them back.
        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imarrivals,null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imarrivals_order_time_txt);
            holder.leftLy = convertView.findViewById(R.id.imarrivals_order_left_ly);
            holder.leftIconImg = (ImageView) convertView.findViewById(R.id.imarrivals_left_icon_img);
            holder.leftSuccessTxt = (TextView) convertView.findViewById(R.id.imarrivals_left_success_txt);
            holder.leftOrderNumberTxt = (TextView) convertView.findViewById(R.id.imarrivals_left_order_number_txt);
            holder.leftMcPhoneTxt = (TextView) convertView.findViewById(R.id.imarrivals_left_mc_phone_txt);
            holder.leftSureGetTxt = (TextView) convertView.findViewById(R.id.imarrivals_left_sure_get_txt);
            holder.rightLy = convertView.findViewById(R.id.imarrivals_order_right_ly);
            holder.rightSuccessTxt = (TextView) convertView.findViewById(R.id.imarrivals_right_success_txt);
            holder.rightIconImg = (ImageView) convertView.findViewById(R.id.imarrivals_right_icon_img);
            holder.rightOrderNumberTxt = (TextView) convertView.findViewById(R.id.imarrivals_right_order_number_txt);
            holder.rightMcPhoneTxt = (TextView) convertView.findViewById(R.id.imarrivals_right_mc_phone_txt);
            holder.imarrivals_share = (TextView) convertView.findViewById(R.id.imarrivals_left_share_txt);

            convertView.setTag(holder);

        }else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, lists, index);
        // Only one side is shown per bind. Both visibilities are set because a recycled row may
        // have shown the other side.
        if(isMeSend(context)){
            holder.rightLy.setVisibility(View.VISIBLE);
            holder.leftLy.setVisibility(View.GONE);
            showRight(context,holder);
        } else {
            holder.rightLy.setVisibility(View.GONE);
            holder.leftLy.setVisibility(View.VISIBLE);
            showLeft(context, holder);
        }

        // Does nothing unless a ChatActivity is on the ActivityManager stack. This share view sits
        // in the left layout and is visible only when hasCode is "YES".
        holder.imarrivals_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
                if(chatActivity == null){
                    return;
                }
                MessageManager.manager().sendMessageCommon("SHARE_ORDER",context, orderNumber);
            }
        });

        // Both the left and the right order number post the same CHAT_ORDER_GOTO_ORDERDETAIL
        // message with this order number.
        holder.leftOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false, context,orderNumber);
            }
        });

        holder.rightOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false, context,orderNumber);
            }
        });


        // Dialing is wired only to the left phone text.
        holder.leftMcPhoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDeliver(context);
            }
        });



        return convertView;
    }

    /**
     * Status text and button label depend on the flags. If hasCode is "YES", the row shows "order
     * complete" and "go review", and the share view is visible. Else if selfPickStatus is "YES",
     * it shows "pickup complete" and "confirm receipt". Otherwise it shows "delivery complete" and
     * "confirm receipt". The share view is hidden in both non-complete cases so a recycled row
     * does not keep it.
     */
    private void showLeft(final Context context, Holder hd) {
        loadIcon(context, hd.leftIconImg);
        if (hasCode.equalsIgnoreCase("YES")) {
            hd.leftSuccessTxt.setText("订单完成");
            hd.leftSureGetTxt.setText("去评价");
            hd.imarrivals_share.setVisibility(View.VISIBLE);
        }else {
            if (selfPickStatus.equalsIgnoreCase("YES")) {
                hd.leftSuccessTxt.setText("提货完成");
                hd.leftSureGetTxt.setText("确认收货");
                hd.imarrivals_share.setVisibility(View.GONE);

            } else {
                hd.leftSuccessTxt.setText("配送完成");
                hd.leftSureGetTxt.setText("确认收货");
                hd.imarrivals_share.setVisibility(View.GONE);
            }
        }

        hd.leftOrderNumberTxt.setText("订单" + orderNumber);
        hd.leftMcPhoneTxt.setText(servicePhone);

        // Once refreshSuccess has set the status to Process, the button is disabled and drawn grey
        // (0xffa8a8a8) instead of blue (0xff458fe5). Both branches set enabled state and colour
        // because the row may be recycled.
        if (getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            hd.leftSureGetTxt.setEnabled(false);
            hd.leftSureGetTxt.setTextColor(0xffa8a8a8);
        } else {
            hd.leftSureGetTxt.setEnabled(true);
            hd.leftSureGetTxt.setTextColor(0xff458fe5);
        }
        hd.leftSureGetTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasCode is checked again at tap time. For example, "yes" opens the review flow,
                // while "NO" sends a confirmation request.
                if (hasCode.equalsIgnoreCase("YES")) {
                    comment(context);
                } else {
                    pickUpGoods(context);


                }

            }
        });
    }

    /**
     * Shows a "confirming" progress dialog, then posts the order number to one of two URLs read
     * from SPCache. Each listener dismisses the dialog before showing its result.
     */
    private void pickUpGoods(final Context context) {
        final ProgressDialogUtil pdu = new ProgressDialogUtil(context, "确认中");
        pdu.show();
        boolean needUpload = true;
        // "YES" in any case selects the pickup request, as in showLeft.
        switch (selfPickStatus.toUpperCase(Locale.ROOT)) {
            // Only "YES" clears needUpload. Any other value, including an empty one, keeps the
            // receive-goods request.
            case "YES":
                needUpload = false;
                break;
        }
        if (needUpload) {
            // The endpoint comes from SPCache under BUYER_RECEIVE_GOODS_URL.
            String url = SPCache.manager(context).get("BUYER_RECEIVE_GOODS_URL");
            HttpBuyerReceiveGoodsRsqBean reqBean = new HttpBuyerReceiveGoodsRsqBean();
            reqBean.setOrderNumber(orderNumber);
            JsonBeanRequestEngine.Builder builder = new JsonBeanRequestEngine.Builder<>(context, url, HttpBuyerReceiveGoodsRspBean.class);
            builder.setReqEntity(reqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpBuyerReceiveGoodsRspBean>(context) {

                @Override
                public void onError(VolleyError error) {
                    pdu.dismiss();
                    // OperationError carries the server's response code and message. Other Volley
                    // errors go to the listener base's showErrorMsg.
                    if (error instanceof OperationError) {
                        OperationError oe = (OperationError) error;
                        String msg = oe.getOperationInfo().getRspInf();
                        String rcd = oe.getOperationInfo().getRspCd();
                        // Response codes LB1108 and LB1111 are handled like success: the message
                        // is marked done and the list refreshed. The server's message is still
                        // toasted when it is not empty.
                        if (rcd.equalsIgnoreCase("LB1108") || rcd.equalsIgnoreCase("LB1111")) {
                            refreshSuccess();

                        }
                        if(StringUtil.isNotEmpty(msg)){
                            COptUtil.showShortToast(context, msg);
                        }

                    } else {
                        showErrorMsg(error, true);

                    }
                }

                @Override
                public void onResponse(HttpBuyerReceiveGoodsRspBean response) {
                    // An exception thrown by the toast or by refreshSuccess is logged and reported
                    // with a "confirm failed" toast.
                    try {
                        pdu.dismiss();
                        COptUtil.showShortToast(context, "确认成功");
                        refreshSuccess();
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: ", e);
                        COptUtil.showShortToast(context, "确认失败");
                    }
                }
            });

        } else {

            // Self-pickup path: sends the same order number to the URL stored under
            // BUYER_PICKUP_GOODS_URL. Its error and response handling match the receive-goods
            // path.
            HttpBuyerPickupGoodsRsqBean buyerPickupGoodsRsqBean = new HttpBuyerPickupGoodsRsqBean();
            buyerPickupGoodsRsqBean.setOrderNumber(orderNumber);
            JsonBeanRequestEngine.Builder builder = new JsonBeanRequestEngine.Builder<>(context, SPCache.manager(context).get("BUYER_PICKUP_GOODS_URL"), HttpBuyerPickupGoodsRspBean.class);
            builder.setReqEntity(buyerPickupGoodsRsqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpBuyerPickupGoodsRspBean>(context) {
                @Override
                public void onError(VolleyError error) {
                    pdu.dismiss();
                    if (error instanceof OperationError) {
                        OperationError oe = (OperationError) error;
                        String msg = oe.getOperationInfo().getRspInf();
                        String rcd = oe.getOperationInfo().getRspCd();
                        // Same response codes as the receive-goods path, treated as done.
                        if (rcd.equalsIgnoreCase("LB1108") || rcd.equalsIgnoreCase("LB1111")) {
                            refreshSuccess();
                        }
                        if(StringUtil.isNotEmpty(msg)){
                            COptUtil.showShortToast(context, msg);
                        }

                    } else {
                        showErrorMsg(error, true);

                    }
                }

                @Override
                public void onResponse(HttpBuyerPickupGoodsRspBean response) {
                    try {
                        pdu.dismiss();
                        COptUtil.showShortToast(context, "确认成功");
                        refreshSuccess();
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: ", e);
                        COptUtil.showShortToast(context, "确认失败");
                    }

                }
            });
        }
    }


    /**
     * ACTION_DIAL opens the dialer with "tel:" plus servicePhone filled in; the user still places
     * the call. With no phone number, a toast is shown instead.
     */
    private void contactDeliver(Context context) {
        if (StringUtil.isEmpty(servicePhone)) {
            COptUtil.showShortToast(context, "没有电话可拨打");
            return;
        }
        Intent phoneInt = new Intent(Intent.ACTION_DIAL);
        phoneInt.setData(Uri.parse("tel:" + servicePhone));
        context.startActivity(phoneInt);
    }


    /**
     * The status is set first, so that after updateDB stores it and notifyDataSetChanged rebinds,
     * showLeft sees Process and disables the button. Without a ChatActivity on the stack, only the
     * in-memory status changes.
     */
    private void refreshSuccess() {
        setProcessStatus(ProcessStatus.Process.toString());
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if (chatActivity != null) {
            updateDB(chatActivity);
            chatActivity.getImAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Returns at once without a ChatActivity. Otherwise it registers a CHAT_COMMNET_SUCCESS
     * listener and then posts PUSH_IMPAY_COMMENT with the order number, the chat partner's id from
     * getOtherId() and the community-delivery flag.
     */
    private void comment(Context context) {
        final ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if(chatActivity == null){
            return;
        }
        MessageManager.manager().registMessage("CHAT_COMMNET_SUCCESS",
                new MessageManager.MessageAction(new MessageManager.MessageAction.MessageActionListener() {
                    @Override
                    public void actionMessage(Object... params) {
                        // Only a success message whose first parameter equals this orderNumber,
                        // ignoring case, refreshes this message.
                        if (params[0].toString().equalsIgnoreCase(orderNumber)) {
                            refreshSuccess();

                        }
                    }
                }));



        // Example: a deliveryType of "community_delivery" gives true, while any other value gives
        // false.
        boolean isCommunityDelivery = false ;
        if(deliveryType.equalsIgnoreCase("COMMUNITY_DELIVERY")){
            isCommunityDelivery = true ;
        }
        MessageManager.manager().sendMessageCommon("PUSH_IMPAY_COMMENT",context,orderNumber,chatActivity.getOtherId(),isCommunityDelivery);


    }

    /**
     * 该方法用于处理订单消息，这里根据订单业务编码处理imid
     */
    @Override
    public String filterImID(String imid) {
        // Cuts off everything up to and including the first "B". If there is no "B", it uses the
        // first of "U", "C" or "P", checked in that order, and returns the id unchanged when none
        // occurs. For example, "12B345" becomes "345" and "X9U7" becomes "7".
        int index = imid.indexOf("B");
        if (-1 != index) {
            imid = imid.substring(index + 1);
            return imid;
        }

        index = imid.indexOf("U");
        if (-1 != index) {
            imid = imid.substring(index + 1);
            return imid;
        }


        index = imid.indexOf("C");
        if (-1 != index) {
            imid = imid.substring(index + 1);
            return imid;
        }

        index = imid.indexOf("C0");
        if (-1 != index) {
            imid = imid.substring(index + 1);
            return imid;
        }

        index = imid.indexOf("P");
        if (-1 != index) {
            imid = imid.substring(index + 1);
            return imid;
        }


        return imid;
    }

    /**
     * The sender side chooses its status text in the same hasCode-then-selfPickStatus order as
     * showLeft. It shows only the status, order number and phone, with no action button or share
     * view.
     */
    private void showRight(Context context, Holder hd) {
        loadIcon(context, hd.rightIconImg);
        if (hasCode.equalsIgnoreCase("YES")) {
            hd.rightSuccessTxt.setText("订单完成");

        } else {
            if (selfPickStatus.equalsIgnoreCase("YES")) {
                hd.rightSuccessTxt.setText("提货完成");
            } else {
                hd.rightSuccessTxt.setText("配送完成");
            }
        }
        hd.rightOrderNumberTxt.setText("订单" + orderNumber);
        hd.rightMcPhoneTxt.setText(servicePhone);

    }


    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getSelfPickStatus() {
        return selfPickStatus;
    }

    public void setSelfPickStatus(String selfPickStatus) {
        this.selfPickStatus = selfPickStatus;
    }

    public String getHasCode() {
        return hasCode;
    }

    public void setHasCode(String hasCode) {
        this.hasCode = hasCode;
    }

    /**
     * Returns a fixed line saying the order's delivery is complete. descriptionU below adds a
     * welcome-back phrase.
     */
    @Override
    public String descriptionM() {
        return "订单已完成配送";
    }

    @Override
    public String descriptionU() {
        return "您的订单已完成配送，欢迎下次光临";
    }


    /**
     * Holds the views of both the left and the right layout. show() makes only one side visible
     * per bind.
     */
    static class Holder {

        TextView timeTxt ;

        View leftLy ;

        ImageView leftIconImg ;

        TextView leftSuccessTxt ;

        TextView leftOrderNumberTxt ;

        TextView leftMcPhoneTxt ;

        TextView leftSureGetTxt ;

        View rightLy ;

        TextView rightSuccessTxt ;

        ImageView rightIconImg ;

        TextView rightOrderNumberTxt ;

        TextView rightMcPhoneTxt ;

        TextView imarrivals_share ;

    }


}
