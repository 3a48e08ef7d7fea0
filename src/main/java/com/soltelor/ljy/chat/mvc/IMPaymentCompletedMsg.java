/*
 * Chat message for a paid order, drawn either as the other party's bubble with delivery-choice
 * buttons or as the sender's own bubble with a read/unread status bar. parser fills the order,
 * goods, buyer, address, self-pick and delivery-type fields, and show picks the side with
 * isMeSend. On the left, the allowed delivery types enable buttons until the message's process
 * status becomes Process. Merchant delivery calls an HTTP endpoint directly. Community and express
 * delivery are handed off through MessageManager events. Every path that succeeds ends in
 * refreshMsg, which persists the status and redraws the chat list.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.bean.HttpSellerSelectDeliveryRspBean;
import com.soltelor.ljy.chat.bean.HttpSellerSelectDeliveryRsqBean;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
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

/**
 * Description:U/M端订单支付成功消息
 */
public class IMPaymentCompletedMsg extends IMMsg{
    private static final String TAG="IMPaymentCompletedMsg";

    private String orderNumber;//订单号
    private String goodsDesc;//商品描述

    private String selfPickStatus;//是否可以到店自提 YES   NO
    private String deliveryTypes;//配送方式 取值见DeliveryTypes，可以多选 如,2,4,

    private String buyerName;//买家姓名，帮手配送时传递
    private String deliverAddress;//收货地址


    public IMPaymentCompletedMsg() {
        super(MessageBusinessId.IMPaymentCompleted.toString());
        // Every instance registers this listener when constructed. When community delivery reports
        // success for this message's order number, refreshMsg marks this instance processed, using
        // the topmost ChatActivity as context. With no ChatActivity on the stack, nothing happens.
        MessageManager.manager().registMessage("PUSH_IMPAY_AST_DELIVERY_SUCCESS", new MessageManager.MessageAction(new MessageManager.MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... data) {
                //物管配送回调成功后使用
                ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
                if(null!=chatActivity && Arrays.asList(data).contains(orderNumber)){
                    refreshMsg(chatActivity);

                }
            }

        }));

    }

    @Override
    public void parser() {
        super.parser();
        try {
            // Exceptions are only logged. Fields assigned before the failing step keep their new
            // values and the rest stay as they were, so showLeft may later see a null
            // selfPickStatus or deliveryTypes.
            JSONObject businessContentJSON = new JSONObject(getBusinessContent());
            orderNumber= JsonUtil.getJsonString(businessContentJSON,"orderNumber");
            goodsDesc=JsonUtil.getJsonString(businessContentJSON,"goodsDesc");
            buyerName=JsonUtil.getJsonString(businessContentJSON,"buyerName");
            deliverAddress=JsonUtil.getJsonString(businessContentJSON,"deliverAddress");
            selfPickStatus=JsonUtil.getJsonString(businessContentJSON,"selfPickStatus");
            deliveryTypes=JsonUtil.getJsonString(businessContentJSON,"deliveryTypes");

        }catch (Exception e){
            Log.e(TAG, "parser: ",e);
        }
    }

    @Override
    public View show(final Context context, View view, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder=null;
        // Both bubbles and the status bar are looked up once per inflated row and cached in the
        // Holder tag; a recycled row skips all findViewById calls.
        if(view==null){
            view=LayoutInflater.from(context).inflate(R.layout.item_impayment_completed,null);
            holder=new Holder();
            holder.timeTxt= (TextView) view.findViewById(R.id.impayment_completed_time_txt);
            //左（对方发送）

            holder.left=view.findViewById(R.id.impayment_completed_left_ly);

            holder.leftIconImg= (ImageView) view.findViewById(R.id.impayment_completed_left_icon_img);
            holder.leftOrderNumberTxt= (TextView) view.findViewById(R.id.impayment_completed_left_order_number_txt);
            holder.leftDeliveryLy= (LinearLayout) view.findViewById(R.id.impayment_completed_left_delivery_ly);

            holder.leftSelfDeliveryTxt= (TextView) view.findViewById(R.id.impayment_completed_left_self_delivery_txt);
            holder.leftExpressDeliveryTxt= (TextView) view.findViewById(R.id.impayment_completed_left_express_delivery_txt);
            holder.leftAstDeliveryTxt= (TextView) view.findViewById(R.id.impayment_completed_left_ast_delivery_txt);
            holder.leftUserselfPickupTxt= (TextView) view.findViewById(R.id.impayment_completed_left_userself_pickup_txt);

            //右（自己发送）
            holder.right=view.findViewById(R.id.impayment_completed_right_ly);

            holder.rightIconImg= (ImageView) view.findViewById(R.id.impayment_completed_right_icon_img);
            holder.rightOrderNumberTxt= (TextView) view.findViewById(R.id.impayment_completed_right_order_number_txt);
            //状态栏
            holder.readTxt= (TextView) getStatusBarView(context,view)[0];
            holder.unreadTxt= (TextView) getStatusBarView(context,view)[1];
            holder.progressBar= (ProgressBar) getStatusBarView(context,view)[2];
            holder.failImg= (ImageView) getStatusBarView(context,view)[3];

            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        setTime(holder.timeTxt,list,position);
        // Only one bubble is visible at a time. Both order-number listeners are still set below,
        // so whichever side shows can open the order.
        if(isMeSend(context)){
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);
            showRight(context,holder,adapterItemListener);
        }else {
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);
            showLeft(context, holder);
        }

        holder.leftOrderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the plain order number, with no "M" prefix, through sendMessage with a
                // false flag, unlike the partner messages, which use sendMessageCommon.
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

    //对方发送的消息界面
    private void showLeft(final Context context, Holder holder) {
        loadIcon(context,holder.leftIconImg);
        holder.leftOrderNumberTxt.setText("订单"+orderNumber);
        // Only "YES", in any letter case, shows the pickup hint; any other value shows the
        // delivery-button box instead.
        if (selfPickStatus.equalsIgnoreCase("YES")){
            //可以到店自提时只显示自提提示
            holder.leftUserselfPickupTxt.setVisibility(View.VISIBLE);
            holder.leftDeliveryLy.setVisibility(View.GONE);
        }else {
            //物流配送显示配送方式
            holder.leftUserselfPickupTxt.setVisibility(View.GONE);
            holder.leftDeliveryLy.setVisibility(View.VISIBLE);
        }
        //相关配送按钮默认不可用
        holder.leftSelfDeliveryTxt.setEnabled(false);
        holder.leftAstDeliveryTxt.setEnabled(false);
        holder.leftExpressDeliveryTxt.setEnabled(false);
        // Opaque ARGB values passed to setTextColor: the first marks a disabled button, the second
        // an enabled one.
        int DEF_UNABLE_TEXT_COLOR=0xffd6d9da;
        int DEF_ENABLE_TEXT_COLOR=0xff458fe5;
        holder.leftSelfDeliveryTxt.setTextColor(DEF_UNABLE_TEXT_COLOR);
        holder.leftAstDeliveryTxt.setTextColor(DEF_UNABLE_TEXT_COLOR);
        holder.leftExpressDeliveryTxt.setTextColor(DEF_UNABLE_TEXT_COLOR);

        // Once processed, all three buttons stay disabled and grey, so the same order cannot be
        // dispatched a second time from this row.
        if (getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            //已处理
        } else {
            //未处理
            if(StringUtil.isNotEmpty(deliveryTypes)){
                // Strips the first and last characters and splits on commas. For example ",2,4,"
                // becomes "2,4,", then "2,4", then ["2","4"], which enables the merchant-delivery
                // and community-delivery buttons.
                String [] strs=deliveryTypes.substring(1).substring(0,deliveryTypes.substring(1).length()-1).split(",");
                for (String str : strs) {
                    // The three checks are independent, so one token enables at most one button,
                    // and several tokens can enable several buttons. A token of "1" (NONE) enables
                    // nothing here.
                    if(str.equalsIgnoreCase(DeliveryTypes.MERCHANT_DELIVERY.getValue())) {
                        holder.leftSelfDeliveryTxt.setEnabled(true);
                        holder.leftSelfDeliveryTxt.setTextColor(DEF_ENABLE_TEXT_COLOR);
                    }

                    if(str.equalsIgnoreCase(DeliveryTypes.COMMUNITY_DELIVERY.getValue())){
                        holder.leftAstDeliveryTxt.setEnabled(true);
                        holder.leftAstDeliveryTxt.setTextColor(DEF_ENABLE_TEXT_COLOR);
                    }


                    if(str.equalsIgnoreCase(DeliveryTypes.MERCHANT_EXPRESS_DELIVERY.getValue())){
                        holder.leftExpressDeliveryTxt.setEnabled(true);
                        holder.leftExpressDeliveryTxt.setTextColor(DEF_ENABLE_TEXT_COLOR);
                    }
                }
            }

        }
        holder.leftSelfDeliveryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed in both onError and onResponse, so every completed
                // request closes it.
                final ProgressDialogUtil dialogUtil = new ProgressDialogUtil(context, "加载中");
                dialogUtil.show();

                HttpSellerSelectDeliveryRsqBean rsqBean=new HttpSellerSelectDeliveryRsqBean();
                rsqBean.setOrderNumber(orderNumber);
                rsqBean.setDeliveryType("2");//配送方式选择：1、到店自提；2、商家配送
                // The endpoint is not fixed in code; it is read from SPCache under
                // SELLER_DELIVERY_URL, which must already be stored.
                String sellerDeliveryUrl = SPCache.manager(context).get("SELLER_DELIVERY_URL");

                new JsonBeanRequestEngine.Builder<HttpSellerSelectDeliveryRspBean>(context,sellerDeliveryUrl, HttpSellerSelectDeliveryRspBean.class)
                        .setReqEntity(rsqBean).create().asyncRequest(new IJsonBeanListenerImpl<HttpSellerSelectDeliveryRspBean>(context, false) {
                    @Override
                    public void onError(VolleyError volleyError) {
                        dialogUtil.dismiss();
                        // Server-side business errors arrive as OperationError and carry a
                        // response code and message. Any other VolleyError goes to the listener's
                        // generic showErrorMsg.
                        if(volleyError instanceof OperationError){
                            OperationError error= (OperationError) volleyError;
                            String msg = error.getOperationInfo().getRspInf();

                            //返回码LB1108时也刷新消息状态
                            if(error.getOperationInfo().getRspCd().equalsIgnoreCase("LB1108")){
                                refreshMsg(context);
                            }

                            if (StringUtil.isNotEmpty(msg)) {
                                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            showErrorMsg(volleyError,false);
                        }
                    }

                    @Override
                    public void onResponse(HttpSellerSelectDeliveryRspBean response) {
                        // If refreshMsg throws here, for example while writing to the DB, the user
                        // sees "配送失败" even though the request itself succeeded.
                        try {
                            dialogUtil.dismiss();
                            refreshMsg(context);
                        }catch (Exception e){
                            Log.e(TAG, "onResponse: ",e );
                            COptUtil.showShortToast(context,"配送失败");
                        }
                    }

                });

            }
        });

        holder.leftAstDeliveryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the order number, goods, buyer and address to whoever listens for
                // PUSH_IMPAY_AST_DELIVERY. Completion comes back through the
                // PUSH_IMPAY_AST_DELIVERY_SUCCESS listener registered in the constructor.
                MessageManager.manager().sendMessageCommon("PUSH_IMPAY_AST_DELIVERY",context,orderNumber,goodsDesc,buyerName,deliverAddress);
            }
        });
        holder.leftExpressDeliveryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expressDelivery(context);
            }
        });

    }



    //自己发送的消息界面
    private void showRight(Context context, Holder holder, BaseAdapter.AdapterItemListener adapterItemListener) {
        loadIcon(context,holder.rightIconImg);
        holder.rightOrderNumberTxt.setText("订单"+orderNumber);
        // getReceiveStatus must hold the exact name of a ReceiveStatus constant, since
        // Enum.valueOf throws IllegalArgumentException on any other string, including null.
        setStatusBarState(ReceiveStatus.valueOf(getReceiveStatus()).getValue(),
                holder.readTxt,
                holder.unreadTxt,
                holder.progressBar,
                holder.failImg,
                adapterItemListener);
    }

    //快递配送，交由PUSH_EXPRESS_MSG的监听者处理
    private void expressDelivery(Context context){
        MessageManager.manager().sendMessageCommon("PUSH_EXPRESS_MSG",context,orderNumber);
    }


    //标记为已处理并刷新消息列表
    private void refreshMsg(Context context){
        // The status is set first so that the updateDB call and the adapter refresh both see
        // Process. Redrawing runs showLeft again, which then leaves the buttons disabled.
        setProcessStatus(ProcessStatus.Process.toString());
        updateDB(context);
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if(null!=chatActivity) {
            chatActivity.getImAdapter().notifyDataSetChanged();
        }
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

    public String getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    @Override
    public String descriptionM() {
        // Fixed summary text used for the M side: you have an order, please handle it soon.
        return "您有一笔订单，请尽快处理";
    }

    @Override
    public String descriptionU() {
        // Fixed summary text used for the U side: the order is paid and is waiting for the
        // merchant to confirm.
        return "您的订单已付款成功，正在等待商家确认";
    }

    static class Holder {
        TextView timeTxt;
        View left;
        View right;

        //left
        ImageView leftIconImg;
        TextView leftOrderNumberTxt;
        LinearLayout leftDeliveryLy;
        TextView leftExpressDeliveryTxt;
        TextView leftAstDeliveryTxt;
        TextView leftSelfDeliveryTxt;
        TextView leftUserselfPickupTxt;

        //right
        ImageView rightIconImg;
        TextView rightOrderNumberTxt;

        //状态栏
        TextView readTxt;
        TextView unreadTxt;
        ProgressBar progressBar;
        ImageView failImg;

    }



    /**
     * 配送方式
     */
    public enum  DeliveryTypes{
        /**
         * Values are the strings "1", "2", "4" and "8". They are compared as text against the
         * comma-wrapped tokens in deliveryTypes, not as bit flags.
         */
        NONE("1","到店自提"),//1
        MERCHANT_DELIVERY("2","商家自配送"),//2
        COMMUNITY_DELIVERY("4","帮手配送"),//4
        MERCHANT_EXPRESS_DELIVERY("8","快递配送")//8
        ;

        private String value;
        private String desc;

        private DeliveryTypes(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getValue() {
            return value;
        }

        /**
         * The enum constants are shared, so changing a value through these setters changes how
         * showLeft matches tokens everywhere in the process.
         */
        public void setValue(String value) {
            this.value = value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
