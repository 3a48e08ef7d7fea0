/*
 * Models the chat message that tells a buyer a self-pickup order is ready, and renders it as a
 * chat row. parser() reads the order number, pickup code, address and service phone from the JSON
 * business content, and show() binds them into a recycled row with three click actions. The
 * confirm button posts the order number to a URL taken from SPCache. On success, or on error code
 * LB1108, refreshSuccess() sets the process status to Process, refreshes the open ChatActivity's
 * adapter and writes the row back through updateDB. The other actions dial servicePhone or send a
 * message asking for the order detail to be opened.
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
import android.widget.Toast;

import cn.ixnenia.cachelib.SPCache;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.bean.HttpBuyerPickupGoodsRspBean;
import com.soltelor.ljy.chat.bean.HttpBuyerPickupGoodsRsqBean;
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

/**
 * 消息管理者模块——自提商品消息体
 *
 */
public class IMSelfPickupMsg extends IMMsg {

    private static final String TAG = "IMSelfPickupMsg";

    /**
     * 订单编号
     */
    private String orderNumber;
    /** 取货验证码 */
    private String pickupCode;
    /** 自提点地址 */
    private String address;
    /**服务电话 */
    private String servicePhone;

    /**
     * Passes the IMSelfPickup business id to the base class, which tags every instance as this
     * message type.
     */
    public IMSelfPickupMsg() {
        super(MessageBusinessId.IMSelfPickup.toString());
    }

    @Override
    public String descriptionM() {
        // Keeps the base class description; only the user-facing descriptionU() below is
        // overridden.
        return super.descriptionM();
    }

    @Override
    public void parser() {
        // Runs the base parse before this class reads getBusinessContent().
        super.parser();
        try {
            JSONObject jsonObject = new JSONObject(getBusinessContent());
            setOrderNumber(JsonUtil.getJsonString(jsonObject, "orderNumber"));
            setPickupCode(JsonUtil.getJsonString(jsonObject, "pickupCode"));
            setAddress(JsonUtil.getJsonString(jsonObject, "address"));
            setServicePhone(JsonUtil.getJsonString(jsonObject, "servicePhone"));
        } catch (Exception e) {
            // Invalid JSON is only logged, so the four fields keep their earlier values; if never
            // set they stay null and show() renders e.g. "订单null", since string concatenation
            // prints null.
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> list, int position, BaseAdapter.AdapterItemListener adapterItemListener) {
        final Holder holder;
        if (null == convertView) {
            // Only the left-side layout exists for this message, so no sender check is made; views
            // are looked up once and cached in the Holder tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imselfpickup_left, null);
            holder = new Holder();
            holder.timeTxt = ((TextView) convertView.findViewById(R.id.imselfpickup_left_time_txt));
            holder.iconImg = ((ImageView) convertView.findViewById(R.id.imselfpickup_left_icon_img));
            holder.orderNumberTxt = ((TextView) convertView.findViewById(R.id.imselfpickup_left_order_number_txt));
            holder.pickupCodeTxt = ((TextView) convertView.findViewById(R.id.imselfpickup_left_pickup_code_txt));
            holder.addressTxt = ((TextView) convertView.findViewById(R.id.imselfpickup_left_address_txt));
            holder.sureGoodsTxt = ((TextView) convertView.findViewById(R.id.imselfpickup_left_sure_goods_txt));
            holder.contactMcTxt = ((TextView) convertView.findViewById(R.id.imselfpickup_left_contact_mc_txt));

            convertView.setTag(holder);
        }else{
            // The adapter must return a view that this method inflated, because the tag is cast to
            // this class's Holder.
            holder = (Holder) convertView.getTag();
        }
        //头像
        loadIcon(context,holder.iconImg);

        // 时间
        setTime(holder.timeTxt, list, position);
        // 订单
        holder.orderNumberTxt.setText("订单" + orderNumber);
        // 提货码
        holder.pickupCodeTxt.setText("取货码：" + pickupCode);
        //  拼接自提地址
        holder.addressTxt.setText("地址：" + address);

        //  设置按钮状态
        if(getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            //  已领取
            holder.sureGoodsTxt.setEnabled(false);
            // Process status means pickup was already confirmed. Because rows are recycled, both
            // branches set the enabled state and the colour, so a reused row cannot keep the
            // previous message's button state.
            holder.sureGoodsTxt.setTextColor(0xffa8a8a8);
        } else{
            // 未领取
            holder.sureGoodsTxt.setEnabled(true);
            holder.sureGoodsTxt.setTextColor(0xff458fe5);
        }

        // Listeners are reset on every bind so they capture this message's orderNumber and
        // context, not those of the message the row showed before.
        holder.sureGoodsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until onError or onResponse dismisses it.
                final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(context, "确认中");
                progressDialogUtil.show();
                HttpBuyerPickupGoodsRsqBean httpBuyerPickupGoodsRsqBean = new HttpBuyerPickupGoodsRsqBean();
                httpBuyerPickupGoodsRsqBean.setOrderNumber(orderNumber);
                // The endpoint URL comes from the SPCache key BUYER_PICKUP_GOODS_URL, and the
                // request body carries only the order number.
                String  baseUrl = SPCache.manager(context).get("BUYER_PICKUP_GOODS_URL");
                JsonBeanRequestEngine<HttpBuyerPickupGoodsRspBean> engine = new JsonBeanRequestEngine.Builder<HttpBuyerPickupGoodsRspBean>(context, baseUrl, HttpBuyerPickupGoodsRspBean.class)
                        .setReqEntity(httpBuyerPickupGoodsRsqBean).create();
                engine.asyncRequest(new IJsonBeanListenerImpl<HttpBuyerPickupGoodsRspBean>(context, false) {
                    @Override
                    public void onError(VolleyError error) {
                        progressDialogUtil.dismiss();
                        // OperationError carries a business code and message from the server; any
                        // other VolleyError goes to the inherited showErrorMsg.
                        if (error instanceof OperationError) {
                            OperationError rspError = (OperationError) error;
                            String msg = rspError.getOperationInfo().getRspInf();
                            // 订单已领取，不能再次领取
                            if(rspError.getOperationInfo().getRspCd().equalsIgnoreCase("LB1108")){
                                // Code LB1108 is handled like success so the row updates to its
                                // confirmed state; the server's message is still shown as a toast
                                // afterwards.
                                refreshSuccess();
                            }
                            if (StringUtil.isNotEmpty(msg)) {
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showErrorMsg(error, true);
                        }
                    }

                    @Override
                    public void onResponse(HttpBuyerPickupGoodsRspBean result) {
                        try {
                            // The dialog is dismissed first, so it still closes if the toast or
                            // refreshSuccess() then throws, in which case a failure toast is
                            // shown.
                            progressDialogUtil.dismiss();
                            COptUtil.showShortToast(context,"确认成功");
                            refreshSuccess();
                        } catch (Exception exception) {
                            Log.e(TAG, "onResponse: ",exception );
                            COptUtil.showShortToast(context,"确认失败");
                        }
                    }
                });
            }
        });
        holder.contactMcTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactMc(context);
            }
        });

        //  跳转至订单页面
        holder.orderNumberTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is left to whatever handles CHAT_ORDER_GOTO_ORDERDETAIL, which
                // receives the order number as its payload.
                MessageManager.manager().sendMessage("CHAT_ORDER_GOTO_ORDERDETAIL",false,context,orderNumber);
            }
        });

        return convertView;
    }

    /**
     * 刷新成功，变更订单状态
     */
    private void refreshSuccess() {
        // The status is set before notifyDataSetChanged so that the rebind takes the
        // disabled-button branch. If no ChatActivity is found, the change stays in memory only and
        // is neither redrawn nor stored.
        setProcessStatus(ProcessStatus.Process.toString());
        ChatActivity chatActivity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if(null != chatActivity){
            chatActivity.getImAdapter().notifyDataSetChanged();
            updateDB(chatActivity);
        }
    }

    /**
     * 联系门店
     */
    private void contactMc(Context context) {
        // With no phone number the user gets a toast and no dialer is opened.
        if (StringUtil.isEmpty(servicePhone)) {
            COptUtil.showShortToast(context, "没有电话可拨打");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + servicePhone);
        intent.setData(data);
        context.startActivity(intent);
    }


    /**
     * 描述——客户端
     */
    @Override
    public String descriptionU() {
        // Fixed text that does not depend on any parsed field.
        return "商家已接单，请准备取货";
    }

    /**
     * Caches the row's views so findViewById runs only when the row is first inflated.
     */
    static class Holder{
        TextView timeTxt;//时间
        ImageView iconImg;//头像
        TextView orderNumberTxt;//订单
        TextView pickupCodeTxt;//提货码
        TextView addressTxt;//自提地址
        TextView sureGoodsTxt;//确认领取
        TextView contactMcTxt;//联系门店
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }


}
