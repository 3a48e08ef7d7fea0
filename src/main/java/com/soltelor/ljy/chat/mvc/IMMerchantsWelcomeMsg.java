/*
 * Represents a shop welcome message. parser uses Gson to turn the business content into a
 * welcome-info bean, and show binds that bean into a recycled row: opening hours, address, service
 * areas wrapped into rows of tags, recommended goods and a coupon entry. The bean is transient,
 * parsed at most once per instance, and the body binding is skipped while it is null. Taps on the
 * all-goods and coupon areas go to MessageManager with the sender id passed through filterImID.
 * GoodsAdapter draws each recommended item's name and price.
 */
package com.soltelor.ljy.chat.mvc;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltelor.ljy.chat.R;
import com.soltelor.ljy.chat.bean.HttpQueryNearbyMerchantWelcomeInfoRspBean;
import com.soltelor.ljy.chat.mvc.category.MessageBusinessId;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.StringUtil;
import com.google.gson.Gson;

import java.util.List;

public class IMMerchantsWelcomeMsg extends IMMsg {
    private static final String TAG = "IMMerchantsWelcomeMsg";
    /**
     * Marked transient, so Gson and Java serialisation skip it; parser rebuilds it from the
     * business content.
     */
    private transient HttpQueryNearbyMerchantWelcomeInfoRspBean httpQueryNearbyMerchantWelcomeInfoRspBean;

    public IMMerchantsWelcomeMsg() {
        super(MessageBusinessId.IMMerchantsWelcome.toString());
    }

    @Override
    public String descriptionU() {
        return "欢迎进入本店铺，祝您购物愉快";
    }

    @Override
    public String descriptionM() {
        return super.descriptionM();
    }

    @Override
    public void parser() {
        super.parser();
        // Once a bean exists, including one set through the setter, later parser calls keep it and
        // do not parse again.
        if (httpQueryNearbyMerchantWelcomeInfoRspBean != null) {
            return;
        }
        try {
            Gson gson = new Gson();
            // Any parse failure is logged and the bean stays null, so setMerchantsWelcome then
            // returns before drawing anything.
            httpQueryNearbyMerchantWelcomeInfoRspBean = gson.fromJson(getBusinessContent(), HttpQueryNearbyMerchantWelcomeInfoRspBean.class);
        } catch (Exception e) {
            Log.e(TAG, "parser: ", e);
        }
    }

    @Override
    public View show(final Context context, View convertView, List<IMMsg> msgLits, int index, BaseAdapter.AdapterItemListener adapterItemListener) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_immerchants_welcome, null);
            holder = new Holder();
            holder.timeTxt = (TextView) convertView.findViewById(R.id.immerchants_welcome_time_txt);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.immerchants_welcome_icon_img);
            holder.officeHoursTxt = (TextView) convertView.findViewById(R.id.immerchants_welcome_office_hours_txt);
            holder.addressTxt = (TextView) convertView.findViewById(R.id.immerchants_welcome_address_txt);
            holder.serviceAreaLy = (LinearLayout) convertView.findViewById(R.id.immerchants_welcome_service_area_ly);
            holder.goodsLv = (ListView) convertView.findViewById(R.id.immerchants_welcome_goods_lv);
            holder.checkGoodsLy = (LinearLayout) convertView.findViewById(R.id.immerchants_welcome_check_all_goods_ly);
            holder.couponsLy = (LinearLayout) convertView.findViewById(R.id.immerchants_welcome_coupons_ly);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //time
        setTime(holder.timeTxt, msgLits, index);
        //icon img
        loadIcon(context, holder.iconImg);
        setMerchantsWelcome(context, holder);
        return convertView;
    }

    private void setMerchantsWelcome(final Context context, Holder holder) {
        if (httpQueryNearbyMerchantWelcomeInfoRspBean == null) return;
        //营业时间
        holder.officeHoursTxt.setText("营业时间 " + httpQueryNearbyMerchantWelcomeInfoRspBean.getOpenAt() + "~" + httpQueryNearbyMerchantWelcomeInfoRspBean.getCloseAt());
        //地址
        holder.addressTxt.setText(httpQueryNearbyMerchantWelcomeInfoRspBean.getAddress());
        //服务范围
        if (httpQueryNearbyMerchantWelcomeInfoRspBean.getServeAreaName() != null) {
            //先清空
            holder.serviceAreaLy.removeAllViews();
            //创建第一排
            LinearLayout linearLayout = new LinearLayout(context);
            // The service areas are laid out as a hand-built flow: each horizontal LinearLayout is
            // one row, and a new row starts when the next tag would not fit. The container is
            // emptied first because a recycled row still holds the previous tags.
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            holder.serviceAreaLy.addView(linearLayout);
            //当前一排已占的宽度
            int chaoDu = 0;
            for (int i = 0; i < httpQueryNearbyMerchantWelcomeInfoRspBean.getServeAreaName().length; i++) {
                String str = httpQueryNearbyMerchantWelcomeInfoRspBean.getServeAreaName()[i];
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The +10 added to each tag's width below matches these 5px left and right
                // margins.
                layoutParams.setMargins(5, 5, 5, 5);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(7, 2, 7, 2);
                textView.setBackgroundResource(R.drawable.shape_fill_gray);
                textView.setTextColor(0xff595959);
                textView.setTextSize(14);
                textView.setText(str);
                //获取尺寸
                int[] size = MathUtil.getMeasureSize(textView);
                // The space available to one row is the screen width minus 145dp, worked out again
                // for each tag.
                int ws = WindowManager.getWindowWidth(context);
                int diptopx = MathUtil.diptopx(context, 145);
                //放不下则换一排
                if (chaoDu + size[0] + 10 >= (ws - diptopx)) {
                    linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    holder.serviceAreaLy.addView(linearLayout);
                    chaoDu = 0;
                }
                chaoDu += size[0] + 10;
                linearLayout.addView(textView);
            }
        }
        //推荐商品
        if (httpQueryNearbyMerchantWelcomeInfoRspBean.getRecommandGoodsList() != null && httpQueryNearbyMerchantWelcomeInfoRspBean.getRecommandGoodsList().size() > 0) {
            // The list is shown only when there is at least one item. A new adapter is built on
            // every bind, so a recycled row always lists this message's goods.
            holder.goodsLv.setVisibility(View.VISIBLE);
            GoodsAdapter goodsAdapter = new GoodsAdapter(context);
            goodsAdapter.setList(httpQueryNearbyMerchantWelcomeInfoRspBean.getRecommandGoodsList());
            holder.goodsLv.setAdapter(goodsAdapter);
            MathUtil.setListViewHeightBasedOnChildren(holder.goodsLv);
        } else {
            holder.goodsLv.setVisibility(View.GONE);
        }
        //优惠券
        try {
            // The coupon entry shows only when couponState parses as a number above zero: "1"
            // shows it and "0" hides it. A value that is not a number throws a
            // NumberFormatException, which the catch also turns into hidden.
            if (StringUtil.isNotEmpty(httpQueryNearbyMerchantWelcomeInfoRspBean.getCouponState()) && Double.valueOf(httpQueryNearbyMerchantWelcomeInfoRspBean.getCouponState()) > 0) {
                holder.couponsLy.setVisibility(View.VISIBLE);
            } else {
                holder.couponsLy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "setMerchantsWelcome: ", e);
            holder.couponsLy.setVisibility(View.GONE);
        }
        // Both listeners are set again on every bind so that a recycled row acts on this message's
        // sender.
        holder.checkGoodsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看全部商品
                MessageManager.manager().sendMessageCommon("PUSH_CHECK_GOODS", context, filterImID(getSendId()));
            }
        });
        holder.couponsLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 领取优惠券
                MessageManager.manager().sendMessageCommon("PUSH_COUPONS", context, filterImID(getSendId()));
            }
        });
    }

    public HttpQueryNearbyMerchantWelcomeInfoRspBean getHttpQueryNearbyMerchantWelcomeInfoRspBean() {
        return httpQueryNearbyMerchantWelcomeInfoRspBean;
    }

    public void setHttpQueryNearbyMerchantWelcomeInfoRspBean(HttpQueryNearbyMerchantWelcomeInfoRspBean httpQueryNearbyMerchantWelcomeInfoRspBean) {
        this.httpQueryNearbyMerchantWelcomeInfoRspBean = httpQueryNearbyMerchantWelcomeInfoRspBean;
    }

    static class Holder {
        TextView timeTxt;
        ImageView iconImg;
        TextView officeHoursTxt;
        TextView addressTxt;
        LinearLayout serviceAreaLy;
        ListView goodsLv;
        LinearLayout checkGoodsLy;
        LinearLayout couponsLy;
    }

    /**
     * Adapter for the nested goods list; each row shows one item's name and price.
     */
    private static class GoodsAdapter extends BaseAdapter<HttpQueryNearbyMerchantWelcomeInfoRspBean.Goods> {
        public GoodsAdapter(Context context) {
            setContext(context);
        }

        @Override
        public View view(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_im_goods, null);
                holder = new Holder();
                holder.nameTxt = (TextView) view.findViewById(R.id.im_goods_name_txt);
                holder.priceTxt = (TextView) view.findViewById(R.id.im_goods_price_txt);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            HttpQueryNearbyMerchantWelcomeInfoRspBean.Goods goods = getData(i);
            holder.nameTxt.setText(goods.getGdName());
            // The price is passed through MathUtil.decimaldivtip with the divisor "1" and scale 2,
            // then prefixed with ￥.
            holder.priceTxt.setText("￥" + MathUtil.decimaldivtip(goods.getPrice(), "1", 2));
            return view;
        }

        static class Holder {
            TextView nameTxt;
            TextView priceTxt;
        }
    }
}
