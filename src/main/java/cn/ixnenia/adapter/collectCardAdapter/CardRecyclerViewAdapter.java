/*
 * Builds the collect-card screen of PersonalCardsActivity as a RecyclerView adapter. Each entry of
 * data becomes one large card panel, and a single footer row follows them whenever data is
 * non-empty. Binding a panel wires nested adapters: the card grid, and the neighbour card list
 * with a friends header. It refreshes them from shared fields such as the selected community id
 * and name, the card list and the steal cost, so values chosen in one bind carry into the next.
 * The steal and popup handlers end with notifyDataSetChanged, which rebinds every panel, while
 * getDrawCard posts a draw request and turns the response code into a dialog, a toast or RxBus
 * refresh events.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.RedPocketAndCardRsp;
import cn.ixnenia.Redesign.View.CardStrategyDialog;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.View.OpenDoorPopCardDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.collectcard.CardUrlH5Activity;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.activity.find.collectcard.NeighborNoticeActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardOfflineActivity;
import cn.ixnenia.activity.find.collectcard.OpenAwardWaittingActivity;
import cn.ixnenia.activity.find.collectcard.PersonalCardsActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.CheckCommunityModel;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailRsp;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.cardsCollect.NeighborCardListData;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeModel;
import cn.ixnenia.bean.find.responseBean.DrawCardRsp;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.bean.find.rxbus.GoldBeanCofferEvent;
import cn.ixnenia.bean.find.rxbus.PersonCardEvent;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.find.FindDrawNoGoldBeanDialog;
import cn.ixnenia.dialog.find.FindDrawNoStaringDialog;
import cn.ixnenia.dialog.find.FindGetGoldBeanHighLineDialog;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;
import cn.ixnenia.viewholder.CardPartOneViewHolder;
import cn.ixnenia.viewholder.MyCardsItemFooterHolder;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the click listener for the all-messages link that setViews attaches, so onClick
 * here reacts only to that view id.
 */
public class CardRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Rows of the list; the constructor and updateAdapter keep the caller's list reference rather
     * than copying it, so later changes to that list appear on the next notify.
     */
    private List<MyCardsDetailRsp> data = new ArrayList<>();
    /**
     * View types for onCreateViewHolder: 0 for a card panel, 1 for the single trailing footer that
     * getItemViewType picks.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private PersonalCardsActivity mActivity;
    /**
     * Holds the most recent community popup so the item-click listener built in showPopwindow can
     * dismiss it; each showPopwindow call replaces it.
     */
    private PopupWindow popupWindow;

    private List<NeighborNoticeModel> neighborNoticeModels = new ArrayList<>();
    /**
     * Grid adapter for the small cards; a new one is built on every bind of a panel and then
     * filled by init.
     */
    private PersonalCardAdapter cardsAdapter;
    /**
     * Neighbour cards for the selected community; cleared on every bind that has communities, and
     * pushed into the neighbour adapter by updateNeighborCards or by the next bind.
     */
    public List<NeighborCardListData> neighborCardListDataArrayList = new ArrayList<>();

    /**
     * Card list left by the last init; the next bind passes it to the new PersonalCardAdapter
     * before init replaces it with the bound row's cards.
     */
    private List<MyCardsModel.CardsBean> cardsList = new ArrayList<>();
    /**
     * Built once in the constructor and reused by both strategy links and the AUDITED status, so
     * one strategy dialog serves the whole adapter.
     */
    private CardStrategyDialog strategyDialog;
    /**
     * Set during bind from the card count, true for 3 or 4 cards, and handed to
     * cardsAdapter.updateAdapter in init; a row without cards leaves the previous value in place.
     */
    private boolean isChooseCenter;
    /**
     * Passed to NeighborNoticeActivity by onClick; only updateAdapter sets it, from the first row,
     * so it stays 0 until that method runs with a non-empty list.
     */
    private int advertId;
    /**
     * Last card panel that was bound; setISShowBottomView works on this holder, so it has an
     * effect only after at least one bind.
     */
    CardPartOneViewHolder mCardViewHolder;

    /**
     * Link of the big card on show, written by init and by the grid's image callback and read when
     * the big image is tapped; one value is shared by all panels.
     */
    public String url;
    private NeighborCardNewAdapter neighborCardNewAdapter;
    LodingScreenBackDialog lodingScreenBackDialog;
    private FriendsCardAdapter friendsCardAdapter;

    /**
     * Keeps the activity and list, creates the handler and strategy dialog once, and seeds the
     * selected community with the area id stored through SharedPreferencesUtil, which
     * onBindViewHolder later matches against communityIdlist.
     */
    public CardRecyclerViewAdapter(PersonalCardsActivity activity, List<MyCardsDetailRsp> data) {
        this.mActivity = activity;
        this.data = data;
        myHandler = new MyHandler(mActivity);
        strategyDialog = new CardStrategyDialog(mActivity);
        defaultCellId = SharedPreferencesUtil.getInstance(mActivity).getAreaId();

    }

    /**
     * Static, so the one-second guard in isFastClick spans every adapter instance and every button
     * that calls it.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public List<CheckCommunityModel> getCommunityIdlist() {
        return communityIdlist;
    }

    /**
     * Only stores the list; nothing changes on screen until a rebind, which then picks the default
     * community and the more-community link from it.
     */
    public void setCommunityIdlist(List<CheckCommunityModel> communityIdlist) {
        this.communityIdlist = communityIdlist;
    }

    public List<NeighborNoticeModel> getNeighborNoticeModels() {
        return neighborNoticeModels;
    }

    /**
     * Stores the list without notifying; setViews reads it on the next bind to build the marquee.
     */
    public void setNeighborNoticeModels(List<NeighborNoticeModel> neighborNoticeModels) {
        this.neighborNoticeModels = neighborNoticeModels;
    }

    /**
     * Swaps in a new activity and list and takes advertId from the first row when there is one (an
     * empty list keeps the old id), then rebinds everything.
     */
    public void updateAdapter(PersonalCardsActivity activity, List<MyCardsDetailRsp> data) {
        this.mActivity = activity;
        this.data = data;
        if (data.size() != 0) {
            advertId = data.get(0).getAdvertId();
        }
        notifyDataSetChanged();
    }

    /**
     * Any view type other than TYPE_ITEM yields a footer holder, so getItemViewType must return
     * TYPE_ITEM for card rows.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_card_recyclerview_layout, parent, false);
            return new CardPartOneViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_my_card_footer_layout, parent, false);
            return new MyCardsItemFooterHolder(view);
        }

    }

    /**
     * Binds a card panel in a fixed order: avatar, community controls, listeners, card grid,
     * neighbour list and header, then init, animations and marquee. Each call rebuilds the nested
     * adapters and may start a neighbour-card fetch, while the footer branch only toggles the
     * load-more views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardPartOneViewHolder) {
            CardPartOneViewHolder cardPartOneViewHolder = (CardPartOneViewHolder) holder;
            // Remembered for setISShowBottomView; with several rows the last bound one wins.
            this.mCardViewHolder = cardPartOneViewHolder;
            // Safe to index here because only the last position maps to the footer, so every item
            // position is inside data.
            MyCardsDetailRsp myCardsDetailRsp = data.get(position);
            cardPartOneViewHolder.circleImageView1.setVisibility(View.VISIBLE);
            cardPartOneViewHolder.circleImageView1.setImageURI(myCardsDetailRsp.getHeadUrl());
            // A non-null list with 0 or 1 community hides the more-community link and shows the
            // second strategy link; a null list, or 2 or more communities, takes the other layout.
            if (communityIdlist != null && communityIdlist.size() < 2) {
                cardPartOneViewHolder.mTvMoreCell.setVisibility(View.INVISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod1.setVisibility(View.VISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod.setVisibility(View.INVISIBLE);
            } else {
                cardPartOneViewHolder.mTvMoreCell.setVisibility(View.VISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod1.setVisibility(View.INVISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod.setVisibility(View.VISIBLE);
            }
            // Overridden just below: whenever communityIdlist has entries the neighbour layout is
            // shown regardless of this flag.
            if (neighborLayoutIsVisible) {
                cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.VISIBLE);
                cardPartOneViewHolder.mTvCellName.setText(defaultCellName);
            } else {
                cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.GONE);
            }
            //默认选择一个小区

            if (communityIdlist != null && communityIdlist.size() > 0) {
                cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.VISIBLE);
                // Looks up the stored defaultCellId by comparing ids as strings, and on a match
                // takes both name and id from that entry. Example: defaultCellId 12 with entries
                // whose ids are 7 and 12 selects the second entry's name.
                for (int i = 0; i < communityIdlist.size(); i++) {
                    if (TextUtils.equals(communityIdlist.get(i).getCommunityId() + "", (defaultCellId) + "")) {
                        defaultCellName = communityIdlist.get(i).getCommunityName();
                        defaultCellId = communityIdlist.get(i).getCommunityId();
                    }
                }
                // Falls back to the first community only while no name has been set;
                // defaultCellName keeps its value between binds, so a later unmatched id keeps the
                // old name.
                if (TextUtils.isEmpty(defaultCellName)) {
                    defaultCellName = communityIdlist.get(0).getCommunityName();
                    defaultCellId = communityIdlist.get(0).getCommunityId();
                }
                cardPartOneViewHolder.mTvCellName.setText(defaultCellName);

                // Empties the shared neighbour list before asking the activity for the selected
                // community's cards, so rows from the previous community are not shown under the
                // new one.
                neighborCardListDataArrayList.clear();
                mActivity.getNeighborCard(defaultCellId, false);
            }
            //偷卡
            cardPartOneViewHolder.mLayoutStealCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示底部布局
                    neighborLayoutIsVisible = true;
                    // Repeats the default-community choice from the bind path; without communities
                    // the click only sets the visibility flag.
                    if (communityIdlist != null && communityIdlist.size() > 0) {
                        cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.VISIBLE);
                        for (int i = 0; i < communityIdlist.size(); i++) {
                            if (TextUtils.equals(communityIdlist.get(i).getCommunityId() + "", defaultCellId + "")) {
                                defaultCellName = communityIdlist.get(i).getCommunityName();
                                defaultCellId = communityIdlist.get(i).getCommunityId();
                            }
                        }
                        if (TextUtils.isEmpty(defaultCellName)) {
                            defaultCellName = communityIdlist.get(0).getCommunityName();
                            defaultCellId = communityIdlist.get(0).getCommunityId();
                        }
                        cardPartOneViewHolder.mTvCellName.setText(defaultCellName);
                        neighborCardListDataArrayList.clear();
                        mActivity.getNeighborCard(defaultCellId, false);
                        // Rebinds all rows so the panels and footer read the updated flag and
                        // community.
                        notifyDataSetChanged();
                    }
                }
            });
            //抽卡
            cardPartOneViewHolder.llDrawCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            cardPartOneViewHolder.mTvMoreCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the community picker below the tapped link; its item clicks rebind the
                    // list.
                    showPopwindow(cardPartOneViewHolder, v);
                }
            });

            if (myCardsDetailRsp.getCards() != null && myCardsDetailRsp.getCards().size() > 0) {
                // Three or four cards get exactly that many columns so one row fills the width;
                // any other count uses five columns, so 7 cards take rows of 5 and 2. With no
                // cards the grid keeps whatever layout manager it already had.
                if (myCardsDetailRsp.getCards().size() == 3 || myCardsDetailRsp.getCards().size() == 4) {
                    isChooseCenter = true;
                    //设置居中
                    cardPartOneViewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, myCardsDetailRsp.getCards().size()));
                } else {
                    isChooseCenter = false;
                    cardPartOneViewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
                }
            }
            // Keeps the inner grid out of nested scrolling with the outer list.
            cardPartOneViewHolder.mRecyclerView.setNestedScrollingEnabled(false);

            // Built with cardsList and stealCardNeedBeanNum left by the previous init; init below
            // replaces them with this row's values and calls updateAdapter, so init must run after
            // this adapter exists.
            cardsAdapter = new PersonalCardAdapter(mActivity, cardsList, stealCardNeedBeanNum);
            cardsAdapter.setImageUpdateInterface(new PersonalCardAdapter.ImageUpdateInterface() {
                @Override
                public void updateImage(final int position) {

                    // Called by the grid with the index of a card in this row. A card with a link
                    // shows the link marker and stores the link in url. The big image then loads
                    // with a rounded transform of radius 4 and the default card placeholder.
                    if (!TextUtils.isEmpty(myCardsDetailRsp.getCards().get(position).getHttpUrl())) {

                        cardPartOneViewHolder.imageBigUrl.setVisibility(View.VISIBLE);
                        url = myCardsDetailRsp.getCards().get(position).getHttpUrl();
                    } else {
                        cardPartOneViewHolder.imageBigUrl.setVisibility(View.INVISIBLE);
                    }
                    Glide.with(mActivity).load(myCardsDetailRsp.getCards().get(position).getBigCardUrl()).transform(new BitmapTransformation[]{new GlideRoundTransform(mActivity, 4)})
                            .placeholder(R.drawable.card_default_bg).dontAnimate().into(cardPartOneViewHolder.mImageShowBig);

                }
            });

            cardPartOneViewHolder.mImageShowBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link marker's visibility doubles as the has-link flag, so a card without
                    // a link opens nothing.
                    if (cardPartOneViewHolder.imageBigUrl.getVisibility() == View.VISIBLE) {
                        Intent mIntent = new Intent(mActivity, CardUrlH5Activity.class);
                        mIntent.putExtra("url", url);
                        mActivity.startActivity(mIntent);
                    }
                }
            });
            // A fresh neighbour adapter per bind receives the current list contents and selected
            // community id; because it is new each time, the header added below is never added
            // twice.
            neighborCardNewAdapter = new NeighborCardNewAdapter(mActivity);
            neighborCardNewAdapter.addData(neighborCardListDataArrayList);
            neighborCardNewAdapter.setCellId(defaultCellId);
            cardPartOneViewHolder.mRecyclerView.setAdapter(cardsAdapter);
            cardPartOneViewHolder.mCellRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            cardPartOneViewHolder.mCellRecyclerView.setAdapter(neighborCardNewAdapter);

            //添加头部
            View head = mActivity.getLayoutInflater().inflate(R.layout.find_personcard_head, (ViewGroup) cardPartOneViewHolder.mCellRecyclerView.getParent(), false);
            // The header above is inflated against the inner list's parent only for layout params,
            // without attaching, and joins the list through addHeaderView at index 0.
            FixedRecyclerView recyFriend = (FixedRecyclerView) head.findViewById(R.id.recycle_friend);
            TextView tvCommunitName = (TextView) head.findViewById(R.id.tvCommunityName);

            // Friends list inside the header, rebuilt on each bind and fed from
            // friendsCardListDataArrayList.
            friendsCardAdapter = new FriendsCardAdapter(mActivity);
            friendsCardAdapter.setNewData(friendsCardListDataArrayList);
            recyFriend.setLayoutManager(new LinearLayoutManager(mActivity));
            recyFriend.setAdapter(friendsCardAdapter);

            neighborCardNewAdapter.addHeaderView(head, 0);

            // With friends present, the outer title reads "your friends" and the header labels the
            // community; without friends, the outer title shows the community and the header's own
            // community label is hidden.
            if (friendsCardListDataArrayList.size() > 0) {
                cardPartOneViewHolder.tvFriendName.setText("你的好友");
                tvCommunitName.setText(defaultCellName);
            } else {
                cardPartOneViewHolder.tvFriendName.setText(defaultCellName);
                tvCommunitName.setVisibility(View.GONE);
            }
            // init needs cardsAdapter from above and sets the grid's cards and the award area; the
            // following calls start the arrow pulse, the day or night scene and the notice
            // marquee.
            init(cardPartOneViewHolder, myCardsDetailRsp);
            setDownImageAnim(cardPartOneViewHolder);
            setDayOrNeight(cardPartOneViewHolder);
            setViews(cardPartOneViewHolder);
            // The dialog is shown before its strategy image is set; the same three steps repeat
            // for the other strategy link and the AUDITED status.
            cardPartOneViewHolder.mTvCollectCardMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strategyDialog.setCanceledOnTouchOutside(false);
                    strategyDialog.show();
                    strategyDialog.setImageBg(myCardsDetailRsp.getStrategy());
                }
            });
            cardPartOneViewHolder.mTvCollectCardMethod1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    strategyDialog.setCanceledOnTouchOutside(false);
                    strategyDialog.show();
                    strategyDialog.setImageBg(myCardsDetailRsp.getStrategy());
                }
            });
            // Opens the waiting screen with this row's advert id whatever the status; status-based
            // routing lives on mBtnOpenAwardStyle.
            cardPartOneViewHolder.mLayoutOpenAward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, OpenAwardWaittingActivity.class);
                    intent.putExtra("advertId", myCardsDetailRsp.getAdvertId());
                    mActivity.startActivity(intent);
                }
            });
            cardPartOneViewHolder.mBtnOpenAwardStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick returns true only when at least one second has passed since its
                    // previous call, so quicker repeat taps stop here.
                    if (!isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("advertId", myCardsDetailRsp.getAdvertId());
                    // Routes by status: PUBLISHED or WAITING to the waiting screen, OPENING or
                    // OFFLINE to the offline screen, AUDITED to the strategy dialog; any other
                    // status does nothing.
                    if (TextUtils.equals(myCardsDetailRsp.getStatus(), "PUBLISHED") || TextUtils.equals(myCardsDetailRsp.getStatus(), "WAITING")) {
                        intent.setClass(mActivity, OpenAwardWaittingActivity.class);
                        mActivity.startActivity(intent);
                    } else if (TextUtils.equals(myCardsDetailRsp.getStatus(), "OPENING")) {
                        intent.setClass(mActivity, OpenAwardOfflineActivity.class);
                        mActivity.startActivity(intent);
                    } else if (TextUtils.equals(myCardsDetailRsp.getStatus(), "OFFLINE")) {
                        intent.setClass(mActivity, OpenAwardOfflineActivity.class);
                        mActivity.startActivity(intent);
                    } else if (TextUtils.equals(myCardsDetailRsp.getStatus(), "AUDITED")) {
                        strategyDialog.setCanceledOnTouchOutside(false);
                        strategyDialog.show();
                        strategyDialog.setImageBg(myCardsDetailRsp.getStrategy());
                    }
                }
            });
            // Hidden on every bind; MyHandler animates this view when it receives this holder in a
            // message.
            cardPartOneViewHolder.lottieAnimationView.setVisibility(View.INVISIBLE);
        } else {
            // The footer's load-more text and indicator follow neighborLayoutIsVisible.
            MyCardsItemFooterHolder myCardsItemFooterHolder = (MyCardsItemFooterHolder) holder;
            if (neighborLayoutIsVisible) {
                myCardsItemFooterHolder.mTvLoadMore.setVisibility(View.VISIBLE);
                myCardsItemFooterHolder.avi.setVisibility(View.VISIBLE);
            } else {
                myCardsItemFooterHolder.mTvLoadMore.setVisibility(View.GONE);
                myCardsItemFooterHolder.avi.setVisibility(View.GONE);
            }
        }

    }

    /**
     * When TimeUtil.getCurrentTime() returns true, the panel gets the night background, white
     * title text and the meteor and star animations. Otherwise it gets the day background and
     * black text with no meteors started. The background view is made visible in both cases.
     */
    private void setDayOrNeight(CardPartOneViewHolder holder) {
        holder.mImageNight.setVisibility(View.VISIBLE);
        if (TimeUtil.getCurrentTime()) {

            holder.mImageNight.setBackgroundResource(R.drawable.card_night_bg);
            holder.mTvMyCardPlant.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            showMeteor(holder);
        } else {
            holder.mImageNight.setBackgroundResource(R.drawable.card_day_bg);
            holder.mTvMyCardPlant.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        }
    }

    /**
     * Adds one for the footer only when data has rows: 3 rows give 4 items with the footer at
     * position 3, and an empty list gives 0 items and no footer.
     */
    @Override
    public int getItemCount() {
        //务必返回data的条目+1 否则底部无法显示
        return data.size() == 0 ? 0 : data.size() + 1;
    }

    /**
     * Shows the complete tag, selects the big card, and sets up the award area for the status. A
     * null card list selects no big card.
     */
    private void init(CardPartOneViewHolder holder, MyCardsDetailRsp myCardsDetailRsp) {
        if (myCardsDetailRsp.isAll()) {
            holder.mImageTag.setVisibility(View.VISIBLE);
        } else {
            holder.mImageTag.setVisibility(View.INVISIBLE);
        }
        // The null check runs on every pass. The card whose index equals the activity's picIndex
        // is marked as shown big and loaded into the big image; a picIndex outside the list leaves
        // the big image untouched.
        for (int a = 0; myCardsDetailRsp.getCards() != null && a < myCardsDetailRsp.getCards().size(); a++) {
            if (a == mActivity.picIndex) {
                if (!TextUtils.isEmpty(myCardsDetailRsp.getCards().get(a).getHttpUrl())) {
                    holder.imageBigUrl.setVisibility(View.VISIBLE);
                    url = myCardsDetailRsp.getCards().get(a).getHttpUrl();
                } else {
                    holder.imageBigUrl.setVisibility(View.INVISIBLE);
                }
                myCardsDetailRsp.getCards().get(a).setShowBig(true);
                Glide.with(mActivity).load(myCardsDetailRsp.getCards().get(a).getBigCardUrl()).transform(new BitmapTransformation[]{new GlideRoundTransform(mActivity, 4)})
                        .placeholder(R.drawable.card_default_bg).dontAnimate().into(holder.mImageShowBig);
            }
        }
        if (TextUtils.equals(myCardsDetailRsp.getStatus(), "PUBLISHED")) {
            holder.mLayoutOpenAward.setVisibility(View.VISIBLE);
            holder.mBtnOpenAwardStyle.setVisibility(View.INVISIBLE);
            // Remaining collect time in milliseconds, from the server's now and end times, is
            // split into whole days, leftover hours and leftover minutes. Example: 90,061,000 ms
            // gives day 1, hour 25 - 24 = 1 and min 1501 - 1440 - 60 = 1.
            long nowTime = myCardsDetailRsp.getNow();
            long temp = myCardsDetailRsp.getCollectEndTime() - nowTime;
            long day = temp / (24 * 60 * 60 * 1000);//天
            long hour = (temp / (60 * 60 * 1000) - day * 24);//不足一天的时间转成小时
            long min = ((temp / (60 * 1000)) - day * 24 * 60 - 60 * hour);//不足一小时的时间转成分钟
            Log.e("----", day + "天" + hour + "小时" + min + "分钟");
            // A day or more shows days and hours and hides minutes, while less than a day shows
            // hours and minutes. A negative remainder gives day 0 or less, so it also takes the
            // hours-and-minutes branch.
            if (day > 0) {
                holder.mTvDayHint.setVisibility(View.VISIBLE);
                holder.mTvOpenAwardTimeDay.setText(day + "");
                holder.mTvOpenAwardTimeHour.setVisibility(View.VISIBLE);
                holder.mTvOpenAwardTimeHour.setText(hour + "");
                holder.mTvHourHint.setVisibility(View.VISIBLE);
                holder.mTvOpenAwardTimeMin.setVisibility(View.GONE);
                holder.mTvMinHint.setVisibility(View.GONE);
            } else {
                holder.mTvDayHint.setVisibility(View.GONE);
                holder.mTvOpenAwardTimeDay.setVisibility(View.GONE);
                holder.mTvOpenAwardTimeHour.setVisibility(View.VISIBLE);
                holder.mTvOpenAwardTimeMin.setVisibility(View.VISIBLE);
                holder.mTvMinHint.setVisibility(View.VISIBLE);
                holder.mTvHourHint.setVisibility(View.VISIBLE);
                holder.mTvOpenAwardTimeHour.setText(hour + "");
                holder.mTvOpenAwardTimeMin.setText(min + "");
            }
        } else if (TextUtils.equals(myCardsDetailRsp.getStatus(), "OFFLINE")) {//已结束
            // The ended, opening and waiting states hide the countdown and show the button with a
            // status text and background; any other status leaves both views as an earlier bind
            // set them.
            holder.mBtnOpenAwardStyle.setText("活动已结束");
            holder.mLayoutOpenAward.setVisibility(View.INVISIBLE);
            holder.mBtnOpenAwardStyle.setVisibility(View.VISIBLE);
            holder.mBtnOpenAwardStyle.setBackgroundResource(R.drawable.card_gray_btn_select);

        } else if (TextUtils.equals(myCardsDetailRsp.getStatus(), "OPENING")) {//正在开奖
            holder.mBtnOpenAwardStyle.setText("正在开奖 点击进入");
            holder.mLayoutOpenAward.setVisibility(View.INVISIBLE);
            holder.mBtnOpenAwardStyle.setVisibility(View.VISIBLE);
            holder.mBtnOpenAwardStyle.setBackgroundResource(R.drawable.card_red_btn_select);
        } else if (TextUtils.equals(myCardsDetailRsp.getStatus(), "WAITING")) {//等待开奖
            holder.mBtnOpenAwardStyle.setText("等待开奖 点击进入");
            holder.mLayoutOpenAward.setVisibility(View.INVISIBLE);
            holder.mBtnOpenAwardStyle.setVisibility(View.VISIBLE);
            holder.mBtnOpenAwardStyle.setBackgroundResource(R.drawable.card_red_btn_select);
        }
        // A null card list becomes an empty list so the grid adapter gets a list. The steal cost
        // is only stored here, and the grid receives it through its constructor on the next bind.
        cardsList = myCardsDetailRsp.getCards() != null ? myCardsDetailRsp.getCards() : new ArrayList<MyCardsModel.CardsBean>();
        stealCardNeedBeanNum = myCardsDetailRsp.getStealCardNeedBeanNum();
        cardsAdapter.updateAdapter(cardsList, isChooseCenter);
    }

    /**
     * Builds one marquee view per neighbour notice; with a null or empty list the marquee and
     * all-messages link are hidden and the no-card text is shown.
     */
    public void setViews(CardPartOneViewHolder holder) {
        List<View> textViews = new ArrayList<>();
        if (neighborNoticeModels != null && neighborNoticeModels.size() > 0) {
            holder.mTvAllMsg.setVisibility(View.VISIBLE);
            holder.mTvAllMsg.setOnClickListener(this);
            holder.marqueeView.setVisibility(View.VISIBLE);
            holder.mTvNoCard.setVisibility(View.GONE);
            for (int i = 0; i < neighborNoticeModels.size(); i++) {
                final NeighborNoticeModel model = neighborNoticeModels.get(i);
                // Notices whose isMine() is true use the stolen-from-me layout with avatar,
                // stealer name, time and message; the rest use a two-name layout.
                if (neighborNoticeModels.get(i).isMine()) {
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_steal_me_layout, null);
                    SimpleDraweeView mIamgeHead = (SimpleDraweeView) relativeLayout.findViewById(R.id.neighbor_icon);
                    TextView mTvNeighborName = (TextView) relativeLayout.findViewById(R.id.tv_neighbor_steal_me);
                    TextView mTvNeighborTimeName = (TextView) relativeLayout.findViewById(R.id.tv_neighbor_time);
                    TextView mTvMsgName = (TextView) relativeLayout.findViewById(R.id.tv_steal_msg);
                    // Name and avatar both open the stealer's cards, passing the advert,
                    // community, user id and robot flag captured in model.
                    mTvNeighborName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0,
                                    model.getAdvertId(), model.getCommunityId(), model.getStealUserId(), model.getStealIsRobot());

                        }
                    });
                    mIamgeHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0,
                                    model.getAdvertId(), model.getCommunityId(), model.getStealUserId(), model.getStealIsRobot());
                        }
                    });
                    mIamgeHead.setImageURI(neighborNoticeModels.get(i).getStealHeadUrl());
                    mTvNeighborName.setText(neighborNoticeModels.get(i).getStealNickName());
                    // The created time is a string of epoch milliseconds: empty shows "--", and a
                    // non-numeric value is logged and leaves the layout's default time text.
                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getCreatedTime())) {
                        mTvNeighborTimeName.setText("--");
                    } else {
                        try {
                            mTvNeighborTimeName.setText(TimeUtil.getTimeFormatText(new Date(Long.valueOf(neighborNoticeModels.get(i).getCreatedTime()))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getMessage())) {
                        mTvMsgName.setVisibility(View.GONE);
                    } else {
                        mTvMsgName.setVisibility(View.VISIBLE);
                        mTvMsgName.setText("留言：" + "\"" + neighborNoticeModels.get(i).getMessage() + "\"");
                    }
                    textViews.add(relativeLayout);
                } else {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_steal_neighbor_layout, null);
                    TextView tvNeighbor1 = (TextView) linearLayout.findViewById(R.id.tv_neighbor1);
                    TextView tvNeighbor2 = (TextView) linearLayout.findViewById(R.id.tv_neighbor2);
                    TextView tvMsg = (TextView) linearLayout.findViewById(R.id.tv_msg);
                    TextView TvTime = (TextView) linearLayout.findViewById(R.id.tv_time1);
                    // The first name opens the stealer and the second opens the user stolen from,
                    // each with its own user id and robot flag.
                    tvNeighbor1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0,
                                    model.getAdvertId(), model.getCommunityId(), model.getStealUserId(), model.getStealIsRobot());

                        }
                    });
                    tvNeighbor2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0,
                                    model.getAdvertId(), model.getCommunityId(), model.getBeStealUserId(), model.getBeStealIsRobot());
                        }
                    });
                    tvNeighbor1.setText(neighborNoticeModels.get(i).getStealNickName());
                    tvNeighbor2.setText(neighborNoticeModels.get(i).getBeStealNickName());

                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getMessage())) {
                        tvMsg.setVisibility(View.GONE);
                    } else {
                        tvMsg.setVisibility(View.VISIBLE);
                        tvMsg.setText("留言：" + "\"" + neighborNoticeModels.get(i).getMessage() + "\"");
                    }
                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getCreatedTime())) {
                        TvTime.setText("--");
                    } else {
                        try {
                            TvTime.setText(TimeUtil.getTimeFormatText(new Date(Long.valueOf(neighborNoticeModels.get(i).getCreatedTime()))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    textViews.add(linearLayout);
                }

            }
            // Replaces the marquee's views on every bind with the freshly inflated list.
            holder.marqueeView.setViews(textViews);
        } else {
            holder.mTvAllMsg.setVisibility(View.GONE);
            holder.marqueeView.setVisibility(View.GONE);
            holder.mTvNoCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep it
     * reachable. handleMessage casts msg.obj to CardPartOneViewHolder, so any message sent here
     * must carry one.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> weakReference;

        public MyHandler(BaseActivity instance) {
            weakReference = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            final CardPartOneViewHolder viewHolder = (CardPartOneViewHolder) msg.obj;
            // Slides the holder's lottie view horizontally from an offset of 800 to 1800 pixels
            // over 1.4 seconds with easing at both ends. fillAfter holds the end position until
            // the end listener clears the animation, returning the view to its laid-out place.
            Animation scaleAnimation = new TranslateAnimation(800, 1800, 0, 0);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(1400);
            scaleAnimation.setFillAfter(true);
            viewHolder.lottieAnimationView.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewHolder.lottieAnimationView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Created in the constructor with the current activity; it only animates the holder passed in
     * msg.obj.
     */
    public MyHandler myHandler = null;

    /**
     * Pulses the down arrow from 100% to 110% around its centre every 500 ms, repeating forever;
     * each bind starts a new animation on the arrow.
     */
    private void setDownImageAnim(CardPartOneViewHolder holder) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        holder.mImageDownArrow1.startAnimation(scaleAnimation);
    }

    /**
     * Shows the meteor and star views, then starts endless animations. The two meteors each fly
     * diagonally over 2 seconds, the first after a 3-second start offset and the second after 5
     * seconds.
     */
    private void showMeteor(CardPartOneViewHolder holder) {
        holder.mMeteroBg1.setVisibility(View.VISIBLE);
        holder.mMeteroBg2.setVisibility(View.VISIBLE);
        holder.imageStar1.setVisibility(View.VISIBLE);
        holder.imageStar2.setVisibility(View.VISIBLE);
        holder.imageStar3.setVisibility(View.VISIBLE);
        Animation translateAnimation1 = new TranslateAnimation(360.0F, 1500.0F, -130.0F, 1000.0F);
        translateAnimation1.setDuration(2000L);
        translateAnimation1.setFillAfter(true);
        translateAnimation1.setInterpolator(new AccelerateInterpolator());
        translateAnimation1.setRepeatCount(Animation.INFINITE);
        translateAnimation1.setStartOffset(3000L);
        holder.mMeteroBg1.startAnimation(translateAnimation1);
        Animation translateAnimation2 = new TranslateAnimation(-130.0F, 1700.0F, -120.0F, 1700.0F);
        translateAnimation2.setDuration(2000L);
        translateAnimation2.setFillAfter(true);
        translateAnimation2.setInterpolator(new AccelerateInterpolator());
        translateAnimation2.setRepeatCount(Animation.INFINITE);
        translateAnimation2.setStartOffset(5000L);
        holder.mMeteroBg2.startAnimation(translateAnimation2);
        // Stars pulse around their centres with 500, 1000 and 1500 ms periods so the three stay
        // out of step; the third grows to 110% instead of 120%.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(1.0F, 1.1F, 1.0F, 1.1F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation1.setDuration(500L);
        scaleAnimation2.setDuration(1000L);
        scaleAnimation3.setDuration(1500L);
        scaleAnimation1.setRepeatCount(Animation.INFINITE);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);
        scaleAnimation3.setRepeatCount(Animation.INFINITE);
        holder.imageStar1.startAnimation(scaleAnimation1);
        holder.imageStar2.startAnimation(scaleAnimation2);
        holder.imageStar3.startAnimation(scaleAnimation3);
    }

    /**
     * setViews registers only the all-messages link with this listener; it opens the notice list
     * for advertId.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_msg) {
            Intent intent = new Intent(mActivity, NeighborNoticeActivity.class);
            intent.putExtra("advertId", advertId);
            mActivity.startActivity(intent);
        }
    }

    //默认展示第一个小区的名字，
    public String defaultCellName = "";
    /**
     * Selected community id, seeded from the stored area id. The default choice during bind, the
     * steal click and the popup change it, and it is handed to the neighbour and friends adapters.
     */
    public int defaultCellId = 0;

    /**
     * Builds a drop-down list of communityIdlist anchored under the tapped view, using a new
     * CardSelectCellAdapter each time.
     */
    private void showPopwindow(final CardPartOneViewHolder viewHolder, View v) {

        final View view = LayoutInflater.from(mActivity).inflate(R.layout.card_pop_layout, null, false);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        CardSelectCellAdapter cardSelectCellAdapter = new CardSelectCellAdapter(mActivity, communityIdlist);
        listView.setAdapter(cardSelectCellAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Picking a community updates the label, id and name and gives the id to both
                // child adapters. It asks the activity for that community's neighbour cards,
                // rebinds so the default-choice loop finds this id, and closes the popup.
                viewHolder.mTvCellName.setText(communityIdlist.get(position).getCommunityName());
                defaultCellId = communityIdlist.get(position).getCommunityId();
                defaultCellName = communityIdlist.get(position).getCommunityName();
                neighborCardNewAdapter.setCellId(defaultCellId);
                friendsCardAdapter.setCellId(defaultCellId);
                mActivity.getNeighborCard(defaultCellId, false);
                notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        // Width is two fifths of the display width in pixels, so 1080 gives 432; height wraps the
        // list.
        popupWindow = new PopupWindow(view, mActivity.getWindowManager().getDefaultDisplay().getWidth() * 2 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * Communities the user can pick from; a null list skips the community logic in bind, and the
     * popup indexes it by list position.
     */
    public List<CheckCommunityModel> communityIdlist = new ArrayList<>();
    /**
     * Steal cost from the last init, given to the next PersonalCardAdapter.
     */
    String stealCardNeedBeanNum;
    /**
     * Starts true; bind reads it for the neighbour layout, the footer reads it for load-more, and
     * the steal click sets it to true.
     */
    private boolean neighborLayoutIsVisible = true;

    /**
     * Only the last position is the footer: with 3 rows the count is 4, so position 3 gives
     * TYPE_FOOTER and positions 0 to 2 give TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个  footer view
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Pushes the current neighbour and friends lists into their adapters, skipping any null or
     * empty list, so those adapters keep their old rows. friendsCardAdapter is created only in
     * onBindViewHolder, so a panel must have been bound before friends are pushed.
     */
    public void updateNeighborCards() {
        if (neighborCardListDataArrayList != null && neighborCardListDataArrayList.size() > 0) {
            if (null != neighborCardNewAdapter) {
                neighborCardNewAdapter.setNewData(neighborCardListDataArrayList);
            }
        }

        if (friendsCardListDataArrayList != null && friendsCardListDataArrayList.size() > 0) {
            friendsCardAdapter.setNewData(friendsCardListDataArrayList);
        }
    }

    //防止重复点击
    public static boolean isFastClick() {
        // Returns true when at least 1000 ms separate this call from the previous one, and records
        // the time on every call. Because of that, a rejected tap also restarts the window.
        // Example: calls at t, t+400 and t+1500 return true, false and true, the last because 1100
        // ms passed since t+400.
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    //设置展示底部布局
    public void setISShowBottomView(boolean isShow) {
        // Acts only on the last bound panel and does nothing before any bind.
        if (mCardViewHolder != null) {
            mCardViewHolder.tvBottomHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Friend entries for the header list; bind and updateNeighborCards read them.
     */
    public List<NeighborCardListData> friendsCardListDataArrayList = new ArrayList<>();
    public boolean isBottomVisible = false;

    //新版抽卡
    public void getDrawCard() {
        // Creates and shows a new loading dialog on each call; the result and error callbacks both
        // dismiss it before anything else.
        lodingScreenBackDialog = new LodingScreenBackDialog(mActivity);
        lodingScreenBackDialog.show();
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).newPostDrawCard()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (null != lodingScreenBackDialog && lodingScreenBackDialog.isShowing()) {
                        lodingScreenBackDialog.dismiss();
                    }
                    // Response codes are matched as exact strings. The first branch handles a
                    // drawn card, and the listed AS codes each open their own dialog. AS0018 shows
                    // nothing, and any other code shows the server's error message.
                    if (rsp.getCode().equals("000000")) {

                        if (rsp.getData() != null) {
                            DrawCardRsp data = rsp.getData();
                            if (data.getCardBean() != null) {
                                // Copies the drawn card's fields into a new CardsBean, turning the
                                // card number into a String. It then wraps the card with the draw
                                // type, advert id and id for the pop dialog.
                                MyCardsModel.CardsBean card = new MyCardsModel.CardsBean();
                                card.setBigCardUrl(data.getCardBean().getBigCardUrl());
                                card.setGrayCardUrl(data.getCardBean().getGrayCardUrl());
                                card.setCardNumber(data.getCardBean().getCardNumber() + "");
                                card.setCardName(data.getCardBean().getCardName());
                                card.setSmallCardUrl(data.getCardBean().getSmallCardUrl());
                                card.setCardType(data.getCardBean().getCardType());

                                RedPocketAndCardRsp redPocketAndCardRsp = new RedPocketAndCardRsp();
                                redPocketAndCardRsp.setCardBean(card);
                                redPocketAndCardRsp.setType(data.getType());
                                redPocketAndCardRsp.setAdvertId(data.getAdvertId());
                                redPocketAndCardRsp.setId(data.getId());

                                // The dialog is shown before its response is set.
                                OpenDoorPopCardDialog openDoorPopCardDialog = new OpenDoorPopCardDialog(mActivity);
                                openDoorPopCardDialog.show();
                                openDoorPopCardDialog.setResponse(redPocketAndCardRsp);

                                //刷新卡列表
                                EventFind eventFindJianLi = new EventFind();
                                // These two refresh events are posted only when a card came back;
                                // the gold-bean event below is posted for every response in this
                                // branch.
                                eventFindJianLi.setUpdateMyCardList(true);
                                eventFindJianLi.setUpdateRecommend(true);
                                RxBus.getInstance().post(eventFindJianLi);
                                //更新小区卡片列表
                                PersonCardEvent personCardEvent = new PersonCardEvent();
                                personCardEvent.setUpdate(true);
                                RxBus.getInstance().post(personCardEvent);
                            }

                        } else {
                            // Without data only a toast appears, though the gold-bean refresh
                            // below still runs.
                            ToastUtil.showShort("系统错误，请稍后再试！");
                        }
                        //刷新金豆仓
                        GoldBeanCofferEvent goldBeanCofferEvent = new GoldBeanCofferEvent();
                        goldBeanCofferEvent.setUpdate(true);
                        RxBus.getInstance().post(goldBeanCofferEvent);

                    } else if (rsp.getCode().equals("AS0014")) {
                        // Each of these codes opens a newly built dialog of its own.
                        FindGetGoldBeanHighLineDialog mGoldBeanHighLineDialog = new FindGetGoldBeanHighLineDialog(mActivity);
                        mGoldBeanHighLineDialog.show();
                    } else if (rsp.getCode().equals("AS0013")) {//金豆仓金豆为0
                        FindDrawNoGoldBeanDialog mNoGoldBeanDialog = new FindDrawNoGoldBeanDialog(mActivity);
                        mNoGoldBeanDialog.show();
                    } else if (rsp.getCode().equals("AS0004")) {//用户未星标
                        FindDrawNoStaringDialog mNoStaringDialog = new FindDrawNoStaringDialog(mActivity);
                        mNoStaringDialog.show();
                    } else if (rsp.getCode().equals("AS0018")) {
                        // nothing to show for this code
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, e -> {
                    // On a failed request the loading dialog closes and the throwable's message is
                    // shown as a toast.
                    if (null != lodingScreenBackDialog && lodingScreenBackDialog.isShowing()) {
                        lodingScreenBackDialog.dismiss();
                    }
                    ToastUtil.showShort(e.getMessage());
                });
    }

}
