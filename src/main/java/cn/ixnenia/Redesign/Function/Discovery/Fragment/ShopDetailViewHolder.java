/*
 * Drives a shop-detail RecyclerView built from two sections of a SectionedRecyclerViewAdapter. The
 * "coupon" section has a header showing the merchant's details and rows of claimable coupons. The
 * "grade" section lists owner reviews page by page and has a footer that loads the next page when
 * tapped. The host activity supplies merchant details, coupons and click listeners through the
 * public setters, and the constructor requests the first review page right away. Network callbacks
 * change the section data and then redraw the whole adapter; they skip that work once the host has
 * called setDestroy(true).
 */
package cn.ixnenia.Redesign.Function.Discovery.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ReceiveCouponReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ReceiveCouponResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryMerchantDetailRsp2;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantScoreListModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryMerchantScoreReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.QueryMerchantScoreResp;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.bumptech.glide.Glide;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailViewHolder {

    private static final String TAG = ShopDetailViewHolder.class.getSimpleName();
    private RecyclerView mListView;
    /**
     * Set by the host through setDestroy; both async callbacks read it so they leave the views
     * alone after the host has gone.
     */
    private boolean isDestroy;

    /**
     * Kept as a field so the setters can reach it without a lookup; it is the same object later
     * returned by adapter.getSection("coupon").
     */
    private CouponSection mCouponSection = new CouponSection();

    public ShopDetailViewHolder(Activity activity) {
        mListView = (RecyclerView) activity.findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(activity));
        SectionedRecyclerViewAdapter adapter = new SectionedRecyclerViewAdapter();
        // Registration order puts the coupon section above the grade section. The keys "coupon"
        // and "grade" must match the lookups in setHeaderInfo, receiverCoupons and loadScoreList,
        // or those casts receive null.
        adapter.addSection("coupon", mCouponSection);
        adapter.addSection("grade", new GradeSection());
        mListView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        loadScoreList();
    }

    public  void setDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }
    public void setHeaderInfo(HttpQueryMerchantDetailRsp2 item) {
        // Both sections only store the details here; nothing is redrawn until the adapter is next
        // notified, such as by setCoupons or a finished request.
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) mListView.getAdapter();
        CouponSection section = (CouponSection) adapter.getSection("coupon");
        section.setHeadInfo(item);
        GradeSection grade_section = (GradeSection) adapter.getSection("grade");
        grade_section.setHeadInfo(item);

    }

    public void setContactMerchantOnClickListener(View.OnClickListener listener) {
        // The listener is applied to the contact view on each header bind, so a change takes
        // effect at the next bind.
        mCouponSection.setContactMerchantOnClickListener(listener);
    }

    public void setCoupons(List<CouponItemBean> coupons) {
        // Redraws every section, which also rebinds the coupon header and makes its coupon title
        // match the new count.
        mCouponSection.setCoupons(coupons);
        mListView.getAdapter().notifyDataSetChanged();
    }

    public void setToggleSlidePanelOnClickListener(View.OnClickListener listener) {
        // The toggle listener is read only when the header holder is created, so it must be set
        // before the list first lays out its header to reach the views.
        mCouponSection.setmToggleSlidePanelOnClickListener(listener);
    }

    /**
     * 领取优惠券
     * @param item
     * @param context
     */
    private void receiverCoupons(final CouponItemBean item, Context context) {
        // Sends only the coupon id. On success the coupon is marked owned locally as "YES",
        // without re-fetching, and the whole adapter is redrawn so the row's label changes to
        // "已领取".
        ReceiveCouponReq request = new ReceiveCouponReq();
        request.setCouponId(item.getId());


        JsonBeanRequestEngine<ReceiveCouponResp> engine =
                new JsonBeanRequestEngine.Builder<>(context, "http://api.community.example/bapi/coupon/receiveCoupon.do",  ReceiveCouponResp.class)
                        .setReqEntity(request)
                        .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<ReceiveCouponResp>(context, "领取优惠券失败") {
            @Override
            public void onError(VolleyError error) {
                // Errors show a message with "领取优惠券失败" as the listener's fallback text; the coupon
                // stays unclaimed locally.
                showErrorMsg(error, true);
            }

            @Override
            public void onResponse(ReceiveCouponResp response) {
                if (isDestroy)
                    return;
                item.setOwned("YES");
                SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) mListView.getAdapter();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Uses a header layout and an item layout but no footer. The header holds the merchant
     * summary, and the rows come from the list passed to setCoupons.
     */
    private class CouponSection extends StatelessSection {

        private List<CouponItemBean> coupons;
        private HttpQueryMerchantDetailRsp2 headInfo;
        private View.OnClickListener mOnClickListener;
        private View.OnClickListener mToggleSlidePanelOnClickListener;

        CouponSection() {
            super(R.layout.shop_detail_coupon_header, R.layout.shop_detail_coupon_item);

        }

        public void setmToggleSlidePanelOnClickListener(View.OnClickListener mToggleSlidePanelOnClickListener) {
            this.mToggleSlidePanelOnClickListener = mToggleSlidePanelOnClickListener;
        }

        @Override
        public int getContentItemsTotal() {
            // A null list counts as zero rows, so the section renders its header alone before
            // setCoupons is called.
            return coupons == null ? 0 : coupons.size();
        }

        public void setCoupons(List<CouponItemBean> coupons) {
            this.coupons = coupons;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            CouponViewHolder holder = new CouponViewHolder(view);
            holder.coupon_name_tv = (TextView) view.findViewById(R.id.coupon_name_tv);
            holder.end_time_tv = (TextView) view.findViewById(R.id.end_time_tv);
            holder.owned_tv = (TextView) view.findViewById(R.id.owned_tv);
            holder.threshold_tv = (TextView) view.findViewById(R.id.threshold_tv);
            holder.money_tv = (TextView) view.findViewById(R.id.money_tv);
            //领取优惠券单击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean from the tag that onBindItemViewHolder puts on owned_tv.
                    // Recycled holders are rebound before they show, so the tag always matches the
                    // visible row. A tap on a row that is already owned still sends a request.
                    CouponItemBean item = (CouponItemBean) v.findViewById(R.id.owned_tv).getTag();
                    receiverCoupons(item, v.getContext());
                }
            });
            return holder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Log.i(TAG, "CouponSection --> onBindItemViewHolder");

            CouponItemBean couponBean = coupons.get(position);

            CouponViewHolder holder = (CouponViewHolder) viewHolder;

            holder.coupon_name_tv.setText(couponBean.getName());

            Resources res = holder.end_time_tv.getResources();
            // endTime is a string of epoch milliseconds; Long.valueOf throws NumberFormatException
            // if it is not a decimal number.
            String dateStr = DateUtil.getInstance().formatDateLongToString(Long.valueOf(couponBean.getEndTime()), "yyyy-MM-dd");
            String format = String.format(res.getString(R.string.shop_detail_coupon_ent_time_format), dateStr);
            holder.end_time_tv.setText(format);
            //是否已经领取过
            boolean isOwned = "YES".equals(couponBean.getOwned()) ? true : false;
            holder.owned_tv.setText(isOwned ? "已领取" : "点击领取");
            // owned_tv is selected only while the coupon can still be claimed, so a state selector
            // in its background can style claimable and owned rows differently.
            holder.owned_tv.setSelected(!isOwned);
            holder.owned_tv.setTag(couponBean);

            String thresholdText = String.format(res.getString(R.string.shop_detail_threshold_format), couponBean.getThreshold());

            holder.threshold_tv.setText(thresholdText);
            // The amount gets a "¥" prefix before being styled; for example, money "20" becomes
            // "¥20".
            holder.money_tv.setText(CouponItemBean.buildCouponMoneyStr("¥" + couponBean.getMoney(), holder.money_tv.getContext()));

        }

        private class CouponViewHolder extends RecyclerView.ViewHolder {

            TextView coupon_name_tv;
            TextView end_time_tv;
            TextView threshold_tv;
            TextView owned_tv;
            //金额
            TextView money_tv;

            CouponViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            final GouponHeadViewHolder holder = new GouponHeadViewHolder(view);
            holder.storeName = (TextView) view.findViewById(R.id.store_name);
            holder.icon = (ImageView) view.findViewById(R.id.shop_downstair_icon);
            holder.toggle_slide_btn = (ImageView) view.findViewById(R.id.toggle_slide_btn);
            // The arrow button and the main_content_top area share the same toggle listener, so a
            // tap on either one toggles the panel.
            holder.toggle_slide_btn.setOnClickListener(mToggleSlidePanelOnClickListener);

            holder.business_hours = (TextView) view.findViewById(R.id.business_hours);
            holder.take_out_price = (TextView) view.findViewById(R.id.take_out_price);
            holder.home_delivery_tag = (TextView) view.findViewById(R.id.home_delivery_tag);
            holder.scan_code_pay_tag = (TextView) view.findViewById(R.id.scan_code_pay_tag);
            holder.contact_merchant = view.findViewById(R.id.contact_merchant);

            holder.main_content_top = view.findViewById(R.id.main_content_top);
            holder.main_content_top.setOnClickListener(mToggleSlidePanelOnClickListener);

            holder.tag_bar = view.findViewById(R.id.tag_bar);
            holder.coupon_flag = (TextView) view.findViewById(R.id.coupon_flag);
            holder.coupon_title_layout = view.findViewById(R.id.coupon_title_layout);
            holder.top_right_toggle_btn = (ImageView) view.findViewById(R.id.top_right_toggle_btn);

            // Runs once after the first layout pass and then unregisters itself.
            holder.contact_merchant.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver viewTreeObserver = holder.contact_merchant.getViewTreeObserver();
                    // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older devices
                    // need the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this);
                    } else {
                        viewTreeObserver.removeGlobalOnLayoutListener(this);
                    }

                    holder.contact_merchant.getTop();
                }
            });

            return holder;
        }

        private class GouponHeadViewHolder extends RecyclerView.ViewHolder {

            TextView storeName;
            TextView business_hours;
            TextView take_out_price;
            TextView home_delivery_tag;//送货上门
            TextView scan_code_pay_tag;//扫码支付
            TextView coupon_flag;//优惠券
            ImageView icon;
            View contact_merchant;//联系商家
            ImageView toggle_slide_btn;//展开/收起按钮
            View tag_bar;//店铺标签栏
            View coupon_title_layout;
            View main_content_top;
            ImageView top_right_toggle_btn;

            GouponHeadViewHolder(View itemView) {
                super(itemView);

            }

        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
            Log.i(TAG, "CouponSection --> onBindHeaderViewHolder");
            GouponHeadViewHolder itemViewHolder = (GouponHeadViewHolder) viewHolder;
            // Without merchant details, the text, tags and image are left as they are, but the
            // coupon title visibility below is still updated.
            if (headInfo != null) {
                Context context = itemViewHolder.take_out_price.getContext();
                itemViewHolder.storeName.setText(this.headInfo.getName());
                itemViewHolder.business_hours.setText(headInfo.getBusinessTime());
                String takeOutPrice = headInfo.getTakeOutPrice();
                itemViewHolder.take_out_price.setText(takeOutPrice);
                //处理标签
                boolean homeDeliveryTagEnable = headInfo.isSupportDeliveryHome();
                boolean scanCodeTagEnable = headInfo.isSupportScanCode();
                boolean tageShouldBeVisible = homeDeliveryTagEnable || scanCodeTagEnable;
                if (tageShouldBeVisible) {
                    itemViewHolder.tag_bar.setVisibility(View.VISIBLE);
                    itemViewHolder.home_delivery_tag.setVisibility(homeDeliveryTagEnable ? View.VISIBLE : View.GONE);
                    itemViewHolder.scan_code_pay_tag.setVisibility(scanCodeTagEnable ? View.VISIBLE : View.GONE);
                } else {
                    // INVISIBLE keeps the tag bar's space in the layout, where GONE would collapse
                    // it. For example, delivery true and scan false give a visible bar with only
                    // the delivery tag shown.
                    itemViewHolder.tag_bar.setVisibility(View.INVISIBLE);
                }

                itemViewHolder.contact_merchant.setOnClickListener(mOnClickListener);

                // Loads the shop image with a placeholder; dontAnimate avoids a fade on rebinds
                // caused by the notifyDataSetChanged calls.
                Glide.with(context)
                        .load(headInfo.getShowImage())
                        .placeholder(R.drawable.nearby_shop_pic)
                        .dontAnimate()
                        .into(itemViewHolder.icon);
            }

            // The coupon title shows only when at least one coupon exists; zero or null coupons
            // hide it.
            boolean couponShouldBeVisiable = getContentItemsTotal() > 0 ? true : false;
            itemViewHolder.coupon_title_layout.setVisibility(couponShouldBeVisiable ? View.VISIBLE : View.GONE);
        }

        void setHeadInfo(HttpQueryMerchantDetailRsp2 item) {
            this.headInfo = item;
        }

        void setContactMerchantOnClickListener(View.OnClickListener listener) {
            this.mOnClickListener = listener;
        }

        private void refreshCertainView(GouponHeadViewHolder holder) {
            if (headInfo != null && !headInfo.isSupportDeliveryHome()) {
                headInfo.isSupportScanCode();
            }
        }
    }

    /**
     * 业主评分Section
     */
    private class GradeSection extends StatelessSection {

        private HttpQueryMerchantDetailRsp2 headInfo;
        private List<MerchantScoreListModel> mScoreListModels;

        /**
         * Appends rather than replaces, so each page adds to the rows already shown. Null or empty
         * pages are ignored, and the list stays null, meaning zero rows, until the first non-empty
         * page arrives.
         */
        private void setData(List<MerchantScoreListModel> data) {
            if (data == null || data.isEmpty())
                return;
            if (mScoreListModels == null)
                mScoreListModels = new ArrayList<>();

            this.mScoreListModels.addAll(data);
        }

        GradeSection() {
            super(R.layout.shop_detail_grade_header,
                    R.layout.shop_detail_score_loadmore_layout, R.layout.shop_detail_grade_item);
        }

        void setHeadInfo(HttpQueryMerchantDetailRsp2 item) {
            this.headInfo = item;
        }

        @Override
        public int getContentItemsTotal() {
            return mScoreListModels == null ? 0 : mScoreListModels.size();
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            //定义Header
            HttpQueryMerchantDetailRsp2 headInfo = this.headInfo;
            if (headInfo != null) {
                final GradeHeadViewHolder itemViewHolder = (GradeHeadViewHolder) holder;
                // The same score fills the stars and the text; for example, 4.5 shows four and a
                // half stars and "4.5".
                float totalScore = headInfo.getTotalScore();
                itemViewHolder.ratingbar.setRating(totalScore);

                itemViewHolder.total_score_tv.setText(String.valueOf(totalScore));
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            GradeHeadViewHolder holder = new GradeHeadViewHolder(view);
            holder.ratingbar = (RatingBar) view.findViewById(R.id.ratingbar);
            holder.total_score_tv = (TextView) view.findViewById(R.id.total_score_tv);
            return holder;
        }


        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            Log.i(TAG, "GradeSection --> getItemViewHolder");
            GradeViewHolder holder = new GradeViewHolder(view);
            holder.score_icon = (ImageView) view.findViewById(R.id.score_icon);
            holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
            holder.score_view = (RatingBar) view.findViewById(R.id.score_view);
            holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
            holder.comment_view = (TextView) view.findViewById(R.id.comment_view);
            return holder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            Log.i(TAG, "GradeSection --> onBindItemViewHolder");
            //定义Item样式
            GradeViewHolder vieewHolder = (GradeViewHolder) holder;
            MerchantScoreListModel item = mScoreListModels.get(position);
            Glide.with(vieewHolder.score_icon.getContext())
                    .load(item.getUserIconUrl())
                    .placeholder(R.drawable.user_default_pic)
                    .dontAnimate()
                    .into(vieewHolder.score_icon);

            vieewHolder.score_view.setRating(item.getMerchantScore());
            // Makes each review's stars display-only, so taps cannot change them.
            vieewHolder.score_view.setIsIndicator(true);

            // tmCreate is parsed as epoch milliseconds and shown as a yyyy-MM-dd date.
            vieewHolder.time_tv.setText(DateUtil.getInstance().formatDateLongToString(Long.valueOf(item.getTmCreate()), "yyyy-MM-dd"));
            vieewHolder.name_tv.setText(item.getUserNickname());
            vieewHolder.comment_view.setText(item.getCommentContent());
        }

        @Override
        public RecyclerView.ViewHolder getFooterViewHolder(View view) {
            Log.i(TAG, "GradeSection --> getFooterViewHolder");
            GradeFooterViewHolder holder = new GradeFooterViewHolder(view);
            // The footer layout's root view is itself the TextView.
            holder.textView = (TextView) view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the next page; the isLoadingScores guard ignores repeat taps while
                    // a request is pending.
                    loadScoreList();

                }
            });
            return holder;
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
            super.onBindFooterViewHolder(holder);
            Log.i(TAG, "GradeSection --> onBindFooterViewHolder");
        }

        class GradeFooterViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            GradeFooterViewHolder(View itemVie) {
                super(itemVie);
            }
        }

        class GradeHeadViewHolder extends RecyclerView.ViewHolder {

            RatingBar ratingbar;
            TextView total_score_tv;

            GradeHeadViewHolder(View itemView) {
                super(itemView);
            }
        }

        class GradeViewHolder extends RecyclerView.ViewHolder {

            ImageView score_icon;
            TextView name_tv;
            RatingBar score_view;
            TextView time_tv;
            TextView comment_view;


            GradeViewHolder(View itemView) {
                super(itemView);
            }
        }

    }

    /**
     * The next page number to request. It starts at 1 and goes up only when a response carries
     * pageInfo, so after two such responses it is 3.
     */
    private int currentPage = 1;

    /**
     * True while a score page request is in flight.
     */
    private boolean isLoadingScores;

    /**
     * 获取评论
     */
    private void loadScoreList() {
        if (isLoadingScores)
            return;
        isLoadingScores = true;
        QueryMerchantScoreReqModel reqModel = new QueryMerchantScoreReqModel();

        reqModel.setPageNo(String.valueOf(currentPage));
        // Asks for 10 reviews per page.
        reqModel.setPageSize(String.valueOf(10));

        // The merchant id comes from the hosting activity's intent extra "merchantId"; the list
        // view's context is cast to Activity, so it must be one.
        reqModel.setMerchantId(((Activity) mListView.getContext()).getIntent().getStringExtra("merchantId"));
        String apiPath = "http://api.community.example/bapi/".concat("score/queryNearbyMerchantEvaluationList.do");
        new JsonBeanRequestEngine.Builder<>(mListView.getContext(), apiPath, QueryMerchantScoreResp.class).setReqEntity(reqModel).create()
                .asyncRequest(new IJsonBeanListenerImpl<QueryMerchantScoreResp>(mListView.getContext(), "店铺评价获取失败") {
                    @Override
                    public void onError(VolleyError error) {
                        // Clears the flag without advancing currentPage, so the next footer tap
                        // retries the same page.
                        isLoadingScores = false;
                    }

                    @Override
                    public void onResponse(QueryMerchantScoreResp response) {
                        // The flag is cleared before the destroy check, so a skipped response
                        // still does not block later loads.
                        isLoadingScores = false;
                        if (isDestroy || response.getPageInfo() == null) {
                            return;
                        }
                        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) mListView.getAdapter();
                        ((GradeSection) adapter.getSection("grade")).setData(response.getPageInfo().getList());
                        // The page advances whenever pageInfo is present, even if its list was
                        // empty and setData added nothing.
                        currentPage++;
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
