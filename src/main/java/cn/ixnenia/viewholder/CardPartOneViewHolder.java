/*
 * Caches the child views of one large card-page item so a RecyclerView adapter can bind it without
 * looking them up again each time. The constructor runs once per inflated item view, resolves
 * every id with findViewById and stores each result in a public field that binding code reads and
 * writes directly. Two fields are FixedRecyclerView lists, so this item embeds lists of its own.
 * Each cast assumes the view class used in the inflated layout: a mismatch throws
 * ClassCastException when the holder is created, and an id absent from the layout leaves its field
 * null.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.view.FixedRecyclerView;
import cn.ixnenia.view.UPMarqueeView;
import cn.ixnenia.view.find.WaveView;

import com.facebook.drawee.view.SimpleDraweeView;

public class CardPartOneViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvMyCardPlant;
    public RelativeLayout layout_notice;
    public FixedRecyclerView mRecyclerView;
    public LinearLayout mLayoutOpenAward;
    public FixedRecyclerView mCellRecyclerView;
    public LinearLayout mLayoutStealCard, llDrawCard;
    public LinearLayout llTop;
    public LinearLayout mLayoutNeighborStealCard;
    public SimpleDraweeView mCircleImageView;
    public TextView mTvNickName;
    /**
     * The day, hour and minute parts of the open-award time are separate text views, bound to
     * their own ids, and each has a matching hint label declared below.
     */
    public TextView mTvOpenAwardTimeDay;
    public TextView mTvOpenAwardTimeHour;
    public TextView mTvOpenAwardTimeMin;
    public ImageView mImageTag;
    public ImageView mImageShowBig;
    public ImageView mImageNight;
    public TextView mTvNoCard;
    public TextView mTvAllMsg;
    public Button mBtnOpenAwardStyle;
    public UPMarqueeView marqueeView;
    public ImageView mImageDownArrow1, mImageDownArrow;
    /**
     * Two separate image views, bound to meteor_bg1 and meteor_bg2.
     */
    public ImageView mMeteroBg1, mMeteroBg2;
    public SimpleDraweeView lottieAnimationView;
    public TextView mTvDayHint, mTvHourHint, mTvMinHint;
    public RelativeLayout mLayoutNeighborCards;
    public TextView mTvCellName;
    public TextView mTvCollectCardMethod;
    public TextView mTvCollectCardMethod1;
    public TextView mTvMoreCell;
    public TextView tvFriendName;
    public ImageView imageBigUrl;
    public LinearLayout llRequest;
    public LinearLayout llRequestTemp;
    public WaveView ivRequestCard;
    /**
     * Both are Fresco SimpleDraweeView instances, so they take image URIs rather than bitmaps or
     * resources.
     */
    public SimpleDraweeView circleImageView1, neighbor_icon;
    public TextView tvBottomHint;
    public ImageView imageStar1, imageStar2, imageStar3;

    public CardPartOneViewHolder(View itemView) {
        super(itemView);
        // The lookups are independent queries of the same view tree, so their order does not
        // affect the result.
        imageStar1 = (ImageView) itemView.findViewById(R.id.star1);
        imageStar2 = (ImageView) itemView.findViewById(R.id.star2);
        imageStar3 = (ImageView) itemView.findViewById(R.id.star3);
        tvBottomHint = (TextView) itemView.findViewById(R.id.tv_bottom);
        // There is no cast here: the generic findViewById infers SimpleDraweeView from the field
        // type, so a different view class under this id still fails at runtime on assignment.
        neighbor_icon = itemView.findViewById(R.id.neighbor_icon);
        circleImageView1 = itemView.findViewById(R.id.circleImageView1);
        mTvMyCardPlant = (TextView) itemView.findViewById(R.id.tv_my_card);
        layout_notice = (RelativeLayout) itemView.findViewById(R.id.layout_notice);
        // The two FixedRecyclerView fields come from different ids, my_card_recycleview and
        // recyelerview_cell, and hold separate nested lists.
        mRecyclerView = (FixedRecyclerView) itemView.findViewById(R.id.my_card_recycleview);
        mLayoutOpenAward = (LinearLayout) itemView.findViewById(R.id.tv_open_award_layout);
        mCellRecyclerView = (FixedRecyclerView) itemView.findViewById(R.id.recyelerview_cell);
        // The id names are crossed against the field names: layout_look_other1 feeds
        // mLayoutStealCard while layout_look_other feeds mLayoutNeighborStealCard, so keep this
        // mapping when renaming either.
        mLayoutStealCard = (LinearLayout) itemView.findViewById(R.id.layout_look_other1);
        llDrawCard = (LinearLayout) itemView.findViewById(R.id.llDrawCard);
        llTop = (LinearLayout) itemView.findViewById(R.id.llTop);
        mLayoutNeighborStealCard = (LinearLayout) itemView.findViewById(R.id.layout_look_other);
        mCircleImageView = (SimpleDraweeView) itemView.findViewById(R.id.circleImageView);
        mTvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
        mTvOpenAwardTimeDay = (TextView) itemView.findViewById(R.id.tv_open_award_time_day);
        mTvOpenAwardTimeHour = (TextView) itemView.findViewById(R.id.tv_open_award_time_hour);
        mTvOpenAwardTimeMin = (TextView) itemView.findViewById(R.id.tv_open_award_time_min);
        mImageTag = (ImageView) itemView.findViewById(R.id.image_tag);
        mImageShowBig = (ImageView) itemView.findViewById(R.id.image_show_big_card);
        mImageNight = (ImageView) itemView.findViewById(R.id.image_night);
        mTvNoCard = (TextView) itemView.findViewById(R.id.tv_no_card);
        mTvAllMsg = (TextView) itemView.findViewById(R.id.tv_all_msg);
        mBtnOpenAwardStyle = (Button) itemView.findViewById(R.id.btn_open_award_style);
        // The view under marqueeview must be a UPMarqueeView or a subclass of it, or this cast
        // fails.
        marqueeView = (UPMarqueeView) itemView.findViewById(R.id.marqueeview);
        mImageDownArrow1 = (ImageView) itemView.findViewById(R.id.image_down_arrow1);
        mImageDownArrow = (ImageView) itemView.findViewById(R.id.image_down_arrow);
        mMeteroBg1 = (ImageView) itemView.findViewById(R.id.meteor_bg1);
        mMeteroBg2 = (ImageView) itemView.findViewById(R.id.meteor_bg2);
        // The view under animation_view must be a SimpleDraweeView or a subclass of it, since that
        // is the type cast to here.
        lottieAnimationView = (SimpleDraweeView) itemView.findViewById(R.id.animation_view);
        mTvDayHint = (TextView) itemView.findViewById(R.id.tv_day_hint);
        mTvHourHint = (TextView) itemView.findViewById(R.id.tv_hour_hint);
        mTvMinHint = (TextView) itemView.findViewById(R.id.tv_min_hint);
        mLayoutNeighborCards = (RelativeLayout) itemView.findViewById(R.id.layout_neighbor_card);
        mTvCellName = (TextView) itemView.findViewById(R.id.tv_cell_name);
        mTvCollectCardMethod = (TextView) itemView.findViewById(R.id.tv_collect_card_method);
        mTvCollectCardMethod1 = (TextView) itemView.findViewById(R.id.tv_collect_card_method1);
        mTvMoreCell = (TextView) itemView.findViewById(R.id.tv_more_cell);
        tvFriendName = (TextView) itemView.findViewById(R.id.tvFriendName);
        imageBigUrl = (ImageView) itemView.findViewById(R.id.image_url);
        // The view under ivRequestCard must be a WaveView, whose own behaviour is defined outside
        // this holder.
        ivRequestCard = (WaveView) itemView.findViewById(R.id.ivRequestCard);
        llRequest = (LinearLayout) itemView.findViewById(R.id.llRequest);
        llRequestTemp = (LinearLayout) itemView.findViewById(R.id.llRequestTemp);
    }
}
