/*
 * Shows a list of coupons as a dialog and lets the user claim one by tapping it. newInstance
 * stores the list in the arguments, onCreate reads it back, and onCreateView puts it into a single
 * sectioned RecyclerView section with a header, a footer and one row per coupon. Tapping an
 * unclaimed row posts a claim request. On success the bean is marked owned and the adapter
 * rebinds, which turns the row's label to 已领取 so further taps return early. The confirm button, or
 * a click on a view whose id is rootView, dismisses the dialog.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.CouponItemBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ReceiveCouponReq;
import cn.ixnenia.Redesign.Function.Discovery.Model.Coupon.ReceiveCouponResp;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.io.Serializable;
import java.util.List;

public class CouponListFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Read from the arguments in onCreate. CouponsSection holds this same list, so the setOwned
     * change made in receiverCoupons shows up when the rows rebind.
     */
    private List<CouponItemBean> mCouponItemBeans;
    /**
     * Kept as a field so the claim callback can reach its adapter and the posted runnable can pad
     * it.
     */
    private RecyclerView coupons_listview;

    public static DialogFragment newInstance(List<CouponItemBean> data) {
        DialogFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        // The list must be Serializable at runtime (an ArrayList is), otherwise this cast throws
        // ClassCastException. It is stored under "data", the key onCreate reads.
        bundle.putSerializable("data", (Serializable) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by newInstance; without them getArguments() returns null and this
        // line throws.
        mCouponItemBeans = (List<CouponItemBean>) getArguments().getSerializable("data");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final View contentView = inflater.inflate(R.layout.coupon_list_layout, container, false);
        coupons_listview = (RecyclerView) contentView.findViewById(R.id.list_view);
        coupons_listview.setNestedScrollingEnabled(true);
        SectionedRecyclerViewAdapter sectionedAdapter = new SectionedRecyclerViewAdapter();
        sectionedAdapter.addSection(new CouponsSection(mCouponItemBeans));
        coupons_listview.setLayoutManager(new LinearLayoutManager(context));
        coupons_listview.setAdapter(sectionedAdapter);

        final View confirm_btn = contentView.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        contentView.setOnClickListener(this);


        // Posted so it runs after layout, when the button has a measured height. A 144px button
        // gives the list 144px of bottom padding, so the last row can scroll clear of the button.
        confirm_btn.post(new Runnable() {
            @Override
            public void run() {
                //让RecyclerView的最后一个item 可见
                coupons_listview.setPadding(0, 0, 0, confirm_btn.getMeasuredHeight());
            }
        });
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Also posted to run after measurement. The top third is padded out, so a view
                // 1800px tall gets 600px of top padding and the list sits in the lower two-thirds.
                int paddingTop = contentView.getMeasuredHeight() / 3;
                contentView.setPadding(0, paddingTop, 0, 0);
            }
        });

        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is built with only the MyDialog1 style; DialogFragment installs the view from
        // onCreateView as its content.
        return new Dialog(getContext(), R.style.MyDialog1);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the confirm button and the root view route here; any other id is ignored.
        if (id == R.id.confirm_btn || id == R.id.rootView) {
            dismiss();
        }
    }


    /**
     * A stateless section: the three layouts passed to super are the header, footer and item rows,
     * and the item count comes from data.size().
     */
    private class CouponsSection extends StatelessSection {
        private final List<CouponItemBean> data;

        CouponsSection(List<CouponItemBean> data) {

            super(R.layout.coupon_list_header,
                    R.layout.coupon_list_footer,
                    R.layout.coupon_list_item_layout);

            this.data = data;
        }


        @Override
        public int getContentItemsTotal() {
            return data.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            final CouponViewHolder couponViewHolder = new CouponViewHolder(view);
            couponViewHolder.coupon_name_tv = (TextView) view.findViewById(R.id.coupon_name_tv);
            couponViewHolder.end_time_tv = (TextView) view.findViewById(R.id.end_time_tv);
            couponViewHolder.owned_tv = (TextView) view.findViewById(R.id.owned_tv);
            couponViewHolder.threshold_tv = (TextView) view.findViewById(R.id.threshold_tv);
            couponViewHolder.money_tv = (TextView) view.findViewById(R.id.money_tv);

            // One listener per created view. It reads the bean from owned_tv's tag, which
            // onBindItemViewHolder sets, so after recycling a click still targets the coupon
            // currently shown.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CouponItemBean listData = (CouponItemBean) v.findViewById(R.id.owned_tv).getTag();
                    // The label text, set on bind from the owned flag, decides whether the coupon
                    // is already claimed.
                    if (couponViewHolder.owned_tv.getText().toString().contains("已领取")) {
                        //领取过了
                        return;
                    }
                    receiverCoupons(listData, v.getContext());
                }
            });
            return couponViewHolder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // position counts within this section's items, so it indexes data directly.
            CouponItemBean contentItem = data.get(position);
            CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
            couponViewHolder.coupon_name_tv.setText(contentItem.getName());
            Resources resources = couponViewHolder.end_time_tv.getResources();
            // The end time goes through Long.valueOf and is formatted as yyyy-MM-dd into the
            // string resource's placeholder.
            String countDown = String.format(resources.getString(R.string.shop_detail_coupon_ent_time_format),
                    DateUtil.getInstance().formatDateLongToString(Long.valueOf(contentItem.getEndTime()), "yyyy-MM-dd"));
            couponViewHolder.end_time_tv.setText(countDown);
            // Only the exact string YES counts as owned; null or any other value shows 点击领取.
            boolean b = "YES".equals(contentItem.getOwned());
            couponViewHolder.owned_tv.setText(b ? "已领取" : "点击领取");
            // The label is selected only while unclaimed, so state-dependent styling differs
            // between the two cases.
            couponViewHolder.owned_tv.setSelected(!b);
            // The tag carries the bound bean to the row's click listener.
            couponViewHolder.owned_tv.setTag(contentItem);
            couponViewHolder.money_tv.setText(CouponItemBean.buildCouponMoneyStr("¥" + contentItem.getMoney(), couponViewHolder.owned_tv.getContext()));
            String threshold = String.format(resources.getString(R.string.shop_detail_threshold_format), contentItem.getThreshold());
            couponViewHolder.threshold_tv.setText(threshold);
        }

        private class CouponViewHolder extends RecyclerView.ViewHolder {
            TextView coupon_name_tv;
            TextView end_time_tv;
            TextView owned_tv;
            TextView money_tv;
            TextView threshold_tv;

            private CouponViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Sends the coupon id to the claim endpoint with the builder's default method. Failures go
     * through the listener base with the given failure text.
     */
    private void receiverCoupons(final CouponItemBean data, final Context context) {
        ReceiveCouponReq req = new ReceiveCouponReq();
        req.setCouponId(data.getId());
        new JsonBeanRequestEngine.Builder<>(context, "http://api.service.example/bapi/coupon/receiveCoupon.do", ReceiveCouponResp.class)
                .setReqEntity(req).create()
                .asyncRequest(new IJsonBeanListenerImpl<ReceiveCouponResp>(context, "领取优惠券失败") {


                    @Override
                    public void onError(VolleyError error) {
                        showErrorMsg(error, true);
                    }

                    @Override
                    public void onResponse(ReceiveCouponResp respModel) {
                        // Skips the update once the fragment is detached.
                        if (CouponListFragment.this.isDetached())return;
                        Toast.makeText(context, respModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // Changing the shared bean and rebinding the whole adapter is what flips
                        // the row to 已领取. The text check in the click listener then blocks repeat
                        // claims.
                        data.setOwned("YES");
                        ((SectionedRecyclerViewAdapter) coupons_listview.getAdapter()).notifyDataSetChanged();
                    }
                });
    }


}
