/*
 * Feeds a list with one merchant summary row followed by customer review rows. Position 0 uses the
 * summary layout, filled from the merchant response held in the adapter. Every later position uses
 * the review layout, filled from getData at that position. Each row's child views are looked up
 * once per inflated view and cached in the view's tag, so recycled rows skip findViewById. Tapping
 * the phone number passes the service phone to the inherited listener, if one is set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryMerchantDetailResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantScoreListModel;
import cn.ixnenia.Redesign.Function.Discovery.View.LRatingBar;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

import com.squareup.picasso.Picasso;

public class ShopDetailScoreAdapter extends BaseAdapter<MerchantScoreListModel> {
    /**
     * View type ids. The list uses them as indexes into its recycler, so they must stay in the
     * range 0 to getViewTypeCount() - 1.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Source for the summary row at position 0. It may be null, and the row is then left unfilled.
     */
    private HttpQueryMerchantDetailResp httpQueryMerchantDetailResp;

    public ShopDetailScoreAdapter(HttpQueryMerchantDetailResp httpQueryMerchantDetailResp) {
        this.httpQueryMerchantDetailResp = httpQueryMerchantDetailResp;
    }

    public HttpQueryMerchantDetailResp getHttpQueryMerchantDetailResp() {
        return httpQueryMerchantDetailResp;
    }

    /**
     * Only replaces the reference. The caller must refresh the list before the summary row shows
     * the new data.
     */
    public void setHttpQueryMerchantDetailResp(HttpQueryMerchantDetailResp httpQueryMerchantDetailResp) {
        this.httpQueryMerchantDetailResp = httpQueryMerchantDetailResp;
    }

    @Override
    public View view(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        DetailHodler detailHodler = null;
        ViewHolder holder = null;
        // A recycled view only comes back for the same view type, because getViewTypeCount reports
        // both types. That is why the tag cast in the else branch always matches the holder class
        // created here.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_shopdetail, null);
                    detailHodler = new DetailHodler();
                    detailHodler.time = (TextView) view.findViewById(R.id.shopDetail_time_txt);
                    detailHodler.sendAmt = (TextView) view.findViewById(R.id.shopDetail_send_txt);
                    detailHodler.deliveryAmt = (TextView) view.findViewById(R.id.shopDetail_delivery_txt);
                    detailHodler.address = (TextView) view.findViewById(R.id.shopDetail_address_txt);
                    detailHodler.phone = (TextView) view.findViewById(R.id.shopDetail_phone_txt);
                    detailHodler.phoneLl = (LinearLayout) view.findViewById(R.id.shopDetail_phone_ll);
                    detailHodler.msgContent = (TextView) view.findViewById(R.id.shopDetail_msg_txt);
                    detailHodler.msgContentLl = (LinearLayout) view.findViewById(R.id.shopDetail_msg_txt_ll);
                    detailHodler.scanLl = (RelativeLayout)view.findViewById(R.id.shopDetail_scan_ll);
                    detailHodler.sendLl = (RelativeLayout)view.findViewById(R.id.shopDetail_sendFlg_ll);
                    detailHodler.doorLl = (RelativeLayout)view.findViewById(R.id.shopDetail_doorFlg_ll);
                    detailHodler.score = (TextView) view.findViewById(R.id.shopDetail_score_txt);
                    detailHodler.ratingBar = (LRatingBar) view.findViewById(R.id.shopDetail_ratingBar);
                    view.setTag(detailHodler);
                    break;
                case TYPE_2:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_shopdetail_score, null);
                    holder = new ViewHolder();
                    holder.userName = view.findViewById(R.id.shopDetail_score_name);
                    holder.scoreTime = view.findViewById(R.id.shopDetail_score_time);
                    holder.content = view.findViewById(R.id.shopDetail_score_content);
                    holder.ratingBar = view.findViewById(R.id.shopDetail_score_ratingBar);
                    holder.userImg = view.findViewById(R.id.shopDetail_score_userImg);
                    view.setTag(holder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_1:
                    detailHodler = (DetailHodler) view.getTag();
                    break;
                case TYPE_2:
                    holder = (ViewHolder) view.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                // With no merchant data, a recycled summary row keeps whatever it last displayed.
                if (httpQueryMerchantDetailResp != null) {
                    setData(detailHodler, httpQueryMerchantDetailResp);
                }
                break;
            case TYPE_2:
                MerchantScoreListModel data = getData(i);
                holder.userName.setText(data.getUserNickname());
                // When the icon URL is empty, a pending load is cancelled and the image view is
                // cleared.
                if (!TextUtils.isEmpty(data.getUserIconUrl())){
                    //加载用户图片
                    holder.userImg.setImageUrl(data.getUserIconUrl());
                } else {
                    // Cancelling stops a load started for an earlier reviewer from landing in this
                    // recycled row after it has been reused.
                    Picasso.with(getContext()).cancelRequest(holder.userImg);
                    holder.userImg.setImageDrawable(null);
                }
                // The creation time is a long timestamp, shown as a year-month-day date with no
                // time part.
                holder.scoreTime.setText(DateUtil.getInstance().formatDateLongToString(data.getTmCreate(),"yyyy-MM-dd"));
                if (!TextUtils.isEmpty(data.getCommentContent())) {
                    holder.content.setVisibility(View.VISIBLE);
                    holder.content.setText(data.getCommentContent());
                } else {
                    holder.content.setVisibility(View.GONE);
                    // The text is cleared as well as hidden, so a recycled row does not keep the
                    // previous reviewer's comment.
                    holder.content.setText("");
                }
                // A half-star step lets fractional scores show, for example 3.5 as three and a
                // half stars.
                holder.ratingBar.setStepSize(0.5f);
                holder.ratingBar.setRating(data.getMerchantScore());
                break;
        }
        return view;
    }

    /**
     * Fills every part of the summary row from one merchant response. Each optional field either
     * sets its view or hides its container, so a recycled row shows nothing left over from earlier
     * data.
     */
    private void setData(DetailHodler hodler, final HttpQueryMerchantDetailResp qeryMerchantDetailResp) {
        // For example, openAt "09:00" and closeAt "21:00" give the hours label followed by
        // "09:00-21:00". Null values print as "null".
        hodler.time.setText("营业时间：" + qeryMerchantDetailResp.getOpenAt() + "-" + qeryMerchantDetailResp.getCloseAt());
        // An empty or null minimum order price falls back to "￥0" rather than leaving the label
        // bare. The delivery price below follows the same rule.
        if (!TextUtils.isEmpty(qeryMerchantDetailResp.getUpToSendPrice())) {
            hodler.sendAmt.setText("起送价:￥" + qeryMerchantDetailResp.getUpToSendPrice());
        } else  {
            hodler.sendAmt.setText("起送价:￥0");
        }
        if(!TextUtils.isEmpty(qeryMerchantDetailResp.getTransportPrice())){
            hodler.deliveryAmt.setText("配送价:￥" + qeryMerchantDetailResp.getTransportPrice());
        } else {
            hodler.deliveryAmt.setText("配送价:￥0");
        }
        // With no service phone, the whole phone row is hidden. The click listener set further
        // down stays attached, but it cannot be reached while the row is hidden.
        if (!TextUtils.isEmpty(qeryMerchantDetailResp.getServicePhone())) {
            hodler.phoneLl.setVisibility(View.VISIBLE);
            hodler.phone.setText(qeryMerchantDetailResp.getServicePhone());
        }else{
            hodler.phoneLl.setVisibility(View.GONE);
        }
        hodler.address.setText(qeryMerchantDetailResp.getAddress());
        // When the description is empty, only the container is hidden. The old text stays in
        // msgContent but is not seen.
        if (!TextUtils.isEmpty(qeryMerchantDetailResp.getDescription())) {
            hodler.msgContent.setText(qeryMerchantDetailResp.getDescription());
            hodler.msgContentLl.setVisibility(View.VISIBLE);
        } else {
            hodler.msgContentLl.setVisibility(View.GONE);
        }

        //判断商家标签
        hodler.sendLl.setVisibility(View.GONE);
        // All three badges are reset to hidden first, so a recycled row never keeps a badge from
        // earlier data. Each one is then shown only when its flag is the exact string "1". Null or
        // any other value leaves it hidden.
        hodler.scanLl.setVisibility(View.GONE);
        hodler.doorLl.setVisibility(View.GONE);
        if ("1".equals(qeryMerchantDetailResp.getCodePaymentEnable())){
            hodler.scanLl.setVisibility(View.VISIBLE);
        }
        if ("1".equals(qeryMerchantDetailResp.getDeliveryState())){
            hodler.sendLl.setVisibility(View.VISIBLE);
        }
        if("1".equals(qeryMerchantDetailResp.getDoorState())){
            hodler.doorLl.setVisibility(View.VISIBLE);
        }
        // The same total score drives both the numeric label and the large star bar.
        hodler.score.setText(String.valueOf(qeryMerchantDetailResp.getTotalScore()));
        hodler.ratingBar.setLarge(true);
        hodler.ratingBar.setRating(qeryMerchantDetailResp.getTotalScore());
        // The listener is reattached on every bind and captures the current response. A tap
        // therefore reports the phone number currently shown. With no listener registered, the tap
        // does nothing.
        hodler.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null){
                    getListener().onAdapterItemListener(qeryMerchantDetailResp.getServicePhone());
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the summary row. Every other position is a review.
        if (position == 0){
            return TYPE_1;
        }else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Cached child views of the summary layout. scanLl, sendLl and doorLl are the three badge
     * containers that setData shows or hides.
     */
    class DetailHodler {
        private TextView time;                 //营业时间
        private TextView sendAmt;            //起送价
        private TextView deliveryAmt;        //配送价
        private TextView address;            //地址
        private TextView phone;               //电话
        private LinearLayout phoneLl;
        private LRatingBar ratingBar;
        private TextView msgContent;          // 公告
        private LinearLayout msgContentLl;
        private TextView score;
        private RelativeLayout scanLl,sendLl,doorLl;
    }

    /**
     * Cached child views of a review row.
     */
    class ViewHolder {
        private RatingBar ratingBar;
        private TextView userName;
        private TextView content;
        private SmartCircleImageView userImg;
        private TextView scoreTime;
    }
}
