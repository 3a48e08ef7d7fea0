/*
 * Models an "order created, awaiting payment" chat message that can carry vouchers. parser() uses
 * Gson to read the business content into Order and builds its description. If the cached flag
 * "<orderNumber>pay_status" is true, it marks the message Process and saves it; otherwise it
 * auto-selects the largest voucher. The chosen voucher is held in discount and its amount is
 * subtracted from order.totalMoney. setDiscount adds the previous voucher back first, so switching
 * vouchers replaces the deduction instead of stacking it. show() draws either the sender's bubble
 * with delivery status or the receiver's bubble with vouchers, price and pay button. updateDB
 * writes the adjusted Order back into the business content.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseApplication;
import cn.ixnenia.cachelib.SPCache;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.adapter.CouponAdapter;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.chat.mvc.category.ProcessStatus;
import com.soltelor.ljy.chat.mvc.category.ReceiveStatus;
import com.soltelor.ljy.chat.mvc.pay.IMPayDirector;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.ActivityManager;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @fileName：com.soltelor.ljy.chat.mvc.IMCreateOrderMsg
 * @description：订单创建结果（成功）
 */

public class IMCreateOrderMsg extends IMMsg {

    private static final String TAG = "IMCreateOrderMsg";

    /** 订单信息*/
    private Order order;
    /** 选中的优惠券*/
    private Order.Discount discount;

    /**
     * Registers this type under the IMCreateOrder business id.
     */
    public IMCreateOrderMsg() {
        super(MessageBusinessId.IMCreateOrder.toString());
    }

    @Override
    public void parser() {
        super.parser();
        try {
            Gson gson = new Gson();
            // Gson fills Order by field name: keys it doesn't know are ignored and missing ones
            // stay null. Any failure in this block is caught below and skips the remaining steps.
            this.order = gson.fromJson(this.getBusinessContent(), Order.class);
            // 提前生成描述文本
            this.order.getDesc();
            // The key is the order number followed by "pay_status"; for example, order "A100"
            // reads "A100pay_status". Setting Process here, before selectCoupons, makes that
            // method return early, so a paid order's total is left unchanged.
            if(SPCache.manager(BaseApplication.instance()).getBoolean(order.getOrderNumber() + "pay_status")) {
                setProcessStatus(ProcessStatus.Process.toString());
                updateDB(BaseApplication.instance());
            }
            selectCoupons();
        } catch (Exception e) {
            Log.e(TAG, "parser: ",e);
        }
    }

    /**
     * Picks the voucher with the largest money value. Example: with money "5", "10" and "8", temp
     * starts at "5", "10" beats it and "8" does not, so "10" is selected and the total drops by
     * 10. Ties keep the earlier item. An item whose money can't be parsed is logged and skipped,
     * but its flag is still cleared.
     */
    private void selectCoupons() {
        if(getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            return;
        }
        if(order.getItems() != null && order.getItems().size() > 0) {
            Order.Discount temp = order.getItems().get(0);
            for (int i = 0;i < order.getItems().size(); i++) {
                Order.Discount dis = order.getItems().get(i);
                // Every item is cleared first, so exactly one is flagged after the loop.
                dis.setSelect(false);
                try {
                    Double curD = Double.valueOf(dis.getMoney());
                    Double tempD = Double.valueOf(temp.getMoney());
                    if(curD > tempD) {
                        temp = dis;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "selectCoupons: " + e.getMessage());
                }
            }
            // The flag must be set before setDiscount, because setDiscount subtracts only for a
            // selected voucher.
            temp.setSelect(true);
            setDiscount(temp);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> items, int position, BaseAdapter.AdapterItemListener listener) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imcreate_order, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.imcreate_order_time_txt);

            holder.left = convertView.findViewById(R.id.imcreate_order_left_ly);
            holder.leftIconImg = (ImageView) convertView.findViewById(R.id.imcreate_order_left_icon_img);
            holder.leftDescTxt = (TextView) convertView.findViewById(R.id.imcreate_order_left_desc_txt);
            holder.leftCouponLy = (LinearLayout) convertView.findViewById(R.id.imcreate_order_left_coupon_ly);
            holder.leftCouponLv = (ListView) convertView.findViewById(R.id.imcreate_order_left_coupon_lv);
            holder.leftPriceTxt = (TextView) convertView.findViewById(R.id.imcreate_order_left_price_txt);
            holder.leftPayTxt = (TextView) convertView.findViewById(R.id.imcreate_order_left_pay_txt);

            holder.right = convertView.findViewById(R.id.imcreate_order_right_ly);
            holder.rightIconImg = (ImageView) convertView.findViewById(R.id.imcreate_order_right_icon_img);
            holder.rightDescTxt = (TextView) convertView.findViewById(R.id.imcreate_order_right_desc_txt);

            // Each call fetches the same status-bar views again, and the index picks read, unread,
            // progress or fail. They are used only by showRight.
            holder.readTxt = (TextView) getStatusBarView(context, convertView)[0];
            holder.unreadTxt = (TextView) getStatusBarView(context, convertView)[1];
            holder.progressBar = (ProgressBar) getStatusBarView(context, convertView)[2];
            holder.failImg = (ImageView) getStatusBarView(context, convertView)[3];

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setTime(holder.timeTxt, items, position);
        // The sender sees only a description and delivery status. Vouchers and the pay button are
        // shown on the receiving side only.
        if (isMeSend(context)) {
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);

            showRight(context, holder, listener);
        } else {
            holder.right.setVisibility(View.GONE);
            holder.left.setVisibility(View.VISIBLE);

            showLeft(context, holder);
        }
        return convertView;
    }

    private void showLeft(final Context context, Holder holder) {
        loadIcon(context, holder.leftIconImg);

        holder.leftDescTxt.setText(order.getDesc());

        // The voucher block appears only when items exist; otherwise it is hidden, so a recycled
        // row doesn't keep an old list.
        if(order.getItems() != null && order.getItems().size() > 0) {
            holder.leftCouponLy.setVisibility(View.VISIBLE);
            // The adapter is told whether the message is still UnProcess.
            CouponAdapter couponAdapter = new CouponAdapter(getProcessStatus().equalsIgnoreCase(ProcessStatus.UnProcess.toString()));
            couponAdapter.setContext(context);
            couponAdapter.setList(order.getItems());
            // A tapped voucher arrives as args[0]. setDiscount then adjusts the total according to
            // that voucher's isSelect flag, and the whole chat list is redrawn so the new price
            // shows.
            couponAdapter.setListener(new BaseAdapter.AdapterItemListener() {
                @Override
                public boolean onAdapterItemListener(Object... args) {
                    Order.Discount dis = (Order.Discount) args[0];
                    setDiscount(dis);
                    getImAdapter().notifyDataSetChanged();
                    return true;
                }
            });
            holder.leftCouponLv.setAdapter(couponAdapter);

            // Runs after setAdapter, so the sizing works from the adapter just set.
            MathUtil.setListViewHeightBasedOnChildren(holder.leftCouponLv);
        } else {
            holder.leftCouponLy.setVisibility(View.GONE);
        }

        // A paid (Process) order gets a grey, disabled pay button; otherwise it is green and
        // enabled. Both branches set the state because rows are reused.
        if(getProcessStatus().equalsIgnoreCase(ProcessStatus.Process.toString())) {
            holder.leftPayTxt.setTextColor(0xFFA8A8A8);
            holder.leftPayTxt.setEnabled(false);
        } else {
            holder.leftPayTxt.setTextColor(0xFF29C985);
            holder.leftPayTxt.setEnabled(true);
        }
        // Shows totalMoney, which already has the selected voucher subtracted.
        holder.leftPriceTxt.setText(order.getTotalMoney());
        holder.leftPayTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
    }

    /**
     * Payment starts only if ActivityManager finds a ChatActivity; otherwise the tap does nothing.
     */
    private void pay() {
        ChatActivity activity = ActivityManager.shareInstance().peekClass(ChatActivity.class);
        if(activity != null) {
            new IMPayDirector(activity, this).startBuild();
        }
    }

    private void showRight(Context context, Holder holder, BaseAdapter.AdapterItemListener listener) {
        loadIcon(context, holder.rightIconImg);

        holder.rightDescTxt.setText(order.getDesc());

        // ReceiveStatus.valueOf throws if the stored status string is null or isn't an enum
        // constant name.
        setStatusBarState(ReceiveStatus.valueOf(getReceiveStatus()).getValue(), holder.readTxt, holder.unreadTxt, holder.progressBar, holder.failImg, listener);
    }

    static class Holder {
        TextView timeTxt;

        View left;
        ImageView leftIconImg;
        TextView leftDescTxt;
        LinearLayout leftCouponLy;
        ListView leftCouponLv;
        TextView leftPriceTxt;
        TextView leftPayTxt;

        View right;
        ImageView rightIconImg;
        TextView rightDescTxt;

        TextView readTxt;
        TextView unreadTxt;
        ProgressBar progressBar;
        ImageView failImg;
    }

    /**
     * Serialises the current order, including the adjusted total and voucher flags. Returns "" if
     * Gson fails.
     */
    public String textConvertBusinessContent() {
        try {
            Gson gson = new Gson();
            return gson.toJson(this.order);
        } catch (Exception e) {
            Log.e(TAG, "textConvertBusinessContent: ", e);
        }
        return "";
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public Order.Discount getDiscount() {
        return discount;
    }

    /**
     * The discount must not be null. Example: total "30" with a 5 voucher applied gives 25;
     * selecting a 10 voucher adds 5 back (30) and then subtracts 10 (20). Deselecting always adds
     * the amount back and clears discount, so callers should pass the voucher that is currently
     * applied.
     */
    public void setDiscount(Order.Discount discount) {
        if(discount.isSelect()) {
            if(this.discount != null) {
                order.setTotalMoney(MathUtil.decimaladdtip(order.getTotalMoney(), this.discount.getMoney()));
            }
            order.setTotalMoney(MathUtil.decimalsubtip(order.getTotalMoney(), discount.getMoney()));
            this.discount = discount;
        } else {
            order.setTotalMoney(MathUtil.decimaladdtip(order.getTotalMoney(), discount.getMoney()));
            this.discount = null;
        }
    }

    @Override
    public void updateDB(Context context) {
        // With a null order, the previous business content is kept; otherwise the stored JSON is
        // refreshed to match the in-memory order before the base class saves.
        if(this.order != null) {
            Gson gson = new Gson();
            setBusinessContent(gson.toJson(this.order));
        }
        super.updateDB(context);
    }

    /**
     * Gson model of the order. All amounts are strings, which are parsed only where arithmetic or
     * comparison is needed.
     */
    public static class Order {
        /** 订单号*/
        private String orderNumber;
        /** orderRequestId*/
        private String orderRequestId;
        /** 商品详情*/
        private String goodsDesc;
        /** 商品总价格*/
        private String goodsPrice;
        /** 配送费*/
        private String deliveryPrice;
        /** 金额（应付）*/
        private String totalMoney;
        /** 描述*/
        private String desc;
        /** 是否是自提*/
        private String isSelfpick;
        /** 代金券列表*/
        private ArrayList<Discount> items;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getOrderRequestId() {
            return orderRequestId;
        }

        public void setOrderRequestId(String orderRequestId) {
            this.orderRequestId = orderRequestId;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(String deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        /**
         * Built lazily and cached in desc, so later changes to totalMoney don't show up here.
         * Example: goodsDesc "Tea", goodsPrice "20", deliveryPrice "5" and totalMoney "25" give
         * "Tea共20元，配送费5元，需支付25元". A delivery price that is empty, zero or unparseable drops the
         * delivery part.
         */
        public String getDesc() {
            if(StringUtil.isEmpty(desc)) {
                String delivery = "";
                try {
                    if(StringUtil.isNotEmpty(deliveryPrice) && Double.valueOf(deliveryPrice) > 0) {
                        delivery = "配送费" + deliveryPrice + "元，";
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getDesc: ", e );
                }
                desc = goodsDesc + "共" + goodsPrice + "元，" + delivery + "需支付" + totalMoney + "元";
            }
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIsSelfpick() {
            return isSelfpick;
        }

        public void setIsSelfpick(String isSelfpick) {
            this.isSelfpick = isSelfpick;
        }

        public ArrayList<Discount> getItems() {
            return items;
        }

        public void setItems(ArrayList<Discount> items) {
            this.items = items;
        }

        /**
         * One voucher offered on the order. isSelect is an ordinary field, so Gson serialises it
         * and updateDB stores the selection.
         */
        public static class Discount {
            /** id*/
            String id;
            /** 优惠券id*/
            String couponsId;
            /** 面值*/
            String money;
            /** 门槛数额（满多少可用）*/
            String threshold;
            // 是否勾选
            boolean isSelect;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCouponsId() {
                return couponsId;
            }

            public void setCouponsId(String couponsId) {
                this.couponsId = couponsId;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getThreshold() {
                return threshold;
            }

            public void setThreshold(String threshold) {
                this.threshold = threshold;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }

    /**
     * Fixed summary ("order created"). descriptionU returns a prompt telling the user an order
     * awaits payment.
     */
    @Override
    public String descriptionM() {
        return "订单创建成功";
    }

    @Override
    public String descriptionU() {
        return "您有一笔订单待支付，请查看";
    }
}
