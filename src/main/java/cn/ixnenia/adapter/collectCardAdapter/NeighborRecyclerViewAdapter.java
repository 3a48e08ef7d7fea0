/*
 * Binds a list of card-collection entries, one large row each, followed by a single footer row.
 * Each entry bind resolves the selected community and asks the activity to fetch its neighbor
 * cards. It then builds nested adapters for the entry's cards, the neighbor rows and a friends
 * list placed in the neighbor list's header, fills the notice marquee and applies a day or night
 * look. Fields carry state between binds, clicks and delayed callbacks: the selected community id
 * and name, the link of the large card, the last bound row and the thief-animation flag. The
 * public neighbor and friends lists reach the nested adapters at bind and again through
 * updateNeighborCards, and a handler drives a timed two-leg thief animation queued from bind.
 */
package cn.ixnenia.adapter.collectCardAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.ixnenia.Redesign.View.CardStrategyDialog;
import cn.ixnenia.activity.find.collectcard.CardUrlH5Activity;
import cn.ixnenia.activity.find.collectcard.NeighborCadsActivity;
import cn.ixnenia.activity.find.collectcard.NeighborNoticeActivity;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailRsp;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.cardsCollect.NeighborCardListData;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeModel;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.view.FixedRecyclerView;
import cn.ixnenia.viewholder.CardPartOneViewHolder;
import cn.ixnenia.viewholder.MyCardsItemFooterHolder;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 邻家楼下
 */

public class NeighborRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View type for an entry row; every position except the last gets it, see getItemViewType.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    /**
     * View type of the single footer row, which sits at position data.size().
     */
    private static final int TYPE_FOOTER = 1;  //底部FootView
    private NeighborCadsActivity mActivity;
    /**
     * Entries shown one per row; the constructor and updateAdapter assign the caller's list
     * itself, so that list is the one read at bind.
     */
    private List<MyCardsDetailRsp> data = new ArrayList<>();
    /**
     * Cards of the most recently bound entry; init points it at that entry's own list, or at a new
     * empty list when the entry has none.
     */
    private List<MyCardsModel.CardsBean> cardsList = new ArrayList<>();
    private List<NeighborNoticeModel> neighborNoticeModels = new ArrayList<>();
    /**
     * Neighbor-card rows for the selected community; cleared at every bind that finds communities
     * and on each community change before a new fetch is requested, and handed to the neighbor
     * adapter at bind and in updateNeighborCards.
     */
    public List<NeighborCardListData> neighborCardListDataArrayList = new ArrayList<>();
    /**
     * Link of the card currently shown large; set by init and by the card tap callback, read when
     * the large image is tapped.
     */
    public String url;
    public MyHandler myHandler = null;
    /**
     * Only ever set to true in this class; while true the neighbor section and the footer's
     * loading views are shown.
     */
    private boolean neighborLayoutIsVisible = true;
    /**
     * Selected community name; while it is empty, the next lookup falls back to the first
     * community in the activity's list.
     */
    public String defaultCellName = "";
    /**
     * Compared as text with each community id during lookup; stays 0 until a community is picked
     * or the fallback assigns one.
     */
    public int defaultCellId = 0;
    /**
     * Set per bind from the card count and passed to the cards adapter in init; keeps its last
     * value when an entry has no cards.
     */
    boolean isNeighborCenter;
    public boolean isBottomVisible = true;
    /**
     * Holder of the last bound entry row, the only one setISShowBottomView touches.
     */
    CardPartOneViewHolder mCardViewHolder;
    private CardStrategyDialog strategyDialog;
    private PopupWindow popupWindow;
    /**
     * Becomes true when the thief first enters, so later binds do not queue the entrance again;
     * nothing here resets it.
     */
    public boolean isStealCardAnim = false;
    /**
     * Display width in pixels, the reference for the thief's x offsets in both animation legs.
     */
    public int screenWidth;
    public List<NeighborCardListData> friendsCardListDataArrayList = new ArrayList<>();
    /**
     * One autoplaying controller for a bundled resource, set on the animation view of every bound
     * row.
     */
    public DraweeController mDraweeController;
    private NeighborCardNewAdapter neighborCardNewAdapter;
    private FriendsCardAdapter friendsCardAdapter;
    /**
     * Replaced by the current entry's value at each bind, before the cards' adapter is built.
     */
    String stealCardNeedBeanNum;
    private static final int MIN_CLICK_DELAY_TIME = 1000;// 点击间隔限制，小于该时间无法点击
    /**
     * Static, so the click throttle is shared by all instances; it starts at 0, so the first
     * isFastClick call returns true.
     */
    private static long lastClickTime;
    /**
     * Taken from the first entry and sent to the notice list screen; keeps its previous value when
     * new data is empty.
     */
    private int advertId;

    /**
     * Needs a non-null data list, since its size is read at once. The handler, the strategy dialog
     * and the shared controller are created once here and reused by every bind.
     */
    public NeighborRecyclerViewAdapter(NeighborCadsActivity context, List<MyCardsDetailRsp> data, String stealCardNeedBeanNum) {
        this.mActivity = context;
        this.data = data;
        this.stealCardNeedBeanNum = stealCardNeedBeanNum;
        myHandler = new MyHandler(mActivity);
        strategyDialog = new CardStrategyDialog(mActivity);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        mDraweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://cn.ixnenia/2131232894"))
                .build();
        // With an empty list the lookup is skipped and advertId stays 0.
        if (data.size() != 0) {
            advertId = data.get(0).getAdvertId();
        }

    }

    public List<NeighborNoticeModel> getNeighborNoticeModels() {
        return neighborNoticeModels;
    }

    public void setNeighborNoticeModels(List<NeighborNoticeModel> neighborNoticeModels) {
        this.neighborNoticeModels = neighborNoticeModels;
    }


    /**
     * Swaps in the entries and the activity, refreshes advertId from the first entry, then rebinds
     * all rows. An empty list gives no rows at all, footer included.
     */
    public void updateAdapter(NeighborCadsActivity mActivity, List<MyCardsDetailRsp> data) {
        this.mActivity = mActivity;
        this.data = data;
        if (data.size() != 0) {
            advertId = data.get(0).getAdvertId();
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM yields the footer holder.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_card_recyclerview_layout, parent, false);
            return new CardPartOneViewHolder(view);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_my_card_footer_layout, parent, false);
            return new MyCardsItemFooterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardPartOneViewHolder) {
            CardPartOneViewHolder cardPartOneViewHolder = (CardPartOneViewHolder) holder;
            mCardViewHolder = cardPartOneViewHolder;

            //飞船动画
            cardPartOneViewHolder.lottieAnimationView.setController(mDraweeController);
            final MyCardsDetailRsp myCardsDetailRsp = data.get(position);
            // With fewer than two communities there is nothing to switch to, so the switch label
            // is hidden and the alternate strategy label replaces the usual one. A null community
            // list falls to the else branch and shows the switch label.
            if (mActivity.communityIdlist != null && mActivity.communityIdlist.size() < 2) {
                cardPartOneViewHolder.mTvMoreCell.setVisibility(View.INVISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod1.setVisibility(View.VISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod.setVisibility(View.INVISIBLE);
            } else {
                cardPartOneViewHolder.mTvMoreCell.setVisibility(View.VISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod1.setVisibility(View.INVISIBLE);
                cardPartOneViewHolder.mTvCollectCardMethod.setVisibility(View.VISIBLE);
            }
            if (neighborLayoutIsVisible) {
                cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.VISIBLE);
                cardPartOneViewHolder.mTvCellName.setText(defaultCellName);
            } else {
                cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.GONE);
            }


            cardPartOneViewHolder.mLayoutNeighborStealCard.setVisibility(View.VISIBLE);
            cardPartOneViewHolder.llTop.setVisibility(View.GONE);
            cardPartOneViewHolder.mBtnOpenAwardStyle.setVisibility(View.GONE);


            // Resolves the selected community: a match on defaultCellId refreshes name and id, and
            // if the name is still empty the first community is taken. Example: defaultCellId 0
            // with community ids 12 and 15 matches nothing, the name stays empty, so 12 and its
            // name are chosen.
            if (mActivity.communityIdlist != null && mActivity.communityIdlist.size() > 0) {            //显示邻家卡包
                cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.VISIBLE);
                for (int i = 0; i < mActivity.communityIdlist.size(); i++) {
                    if (TextUtils.equals(mActivity.communityIdlist.get(i).getCommunityId() + "", defaultCellId + "")) {
                        defaultCellName = mActivity.communityIdlist.get(i).getCommunityName();
                        defaultCellId = (mActivity.communityIdlist.get(i).getCommunityId());
                    }
                }
                if (TextUtils.isEmpty(defaultCellName)) {
                    defaultCellName = mActivity.communityIdlist.get(0).getCommunityName();
                    defaultCellId = (mActivity.communityIdlist.get(0).getCommunityId());
                }

                cardPartOneViewHolder.mTvCellName.setText(defaultCellName);
                // Each such bind clears the neighbor rows and asks the activity to fetch them for
                // the chosen id, so the neighbor adapter built below is seeded from whatever the
                // list holds at that moment.
                neighborCardListDataArrayList.clear();
                mActivity.getNeighborCard(defaultCellId, false);
            }

            // Same lookup as at bind, then notifyDataSetChanged rebinds the rows so the nested
            // adapters are rebuilt for the chosen community.
            cardPartOneViewHolder.mLayoutNeighborStealCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    neighborLayoutIsVisible = true;
                    if (mActivity.communityIdlist != null && mActivity.communityIdlist.size() > 0) {//显示邻家卡包
                        cardPartOneViewHolder.mLayoutNeighborCards.setVisibility(View.VISIBLE);
                        for (int i = 0; i < mActivity.communityIdlist.size(); i++) {
                            if (TextUtils.equals(mActivity.communityIdlist.get(i).getCommunityId() + "", defaultCellId + "")) {
                                defaultCellName = mActivity.communityIdlist.get(i).getCommunityName();
                                defaultCellId = (mActivity.communityIdlist.get(i).getCommunityId());
                            }
                        }
                        if (TextUtils.isEmpty(defaultCellName)) {
                            defaultCellName = mActivity.communityIdlist.get(0).getCommunityName();
                            defaultCellId = (mActivity.communityIdlist.get(0).getCommunityId());
                        }
                        cardPartOneViewHolder.mTvCellName.setText(defaultCellName);
                        neighborCardListDataArrayList.clear();
                        mActivity.getNeighborCard(defaultCellId, false);
                        notifyDataSetChanged();
                    }
                }
            });

            cardPartOneViewHolder.mTvMoreCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopwindow(cardPartOneViewHolder, v);
                }
            });

            //卡包
            if (myCardsDetailRsp.getCards() != null && myCardsDetailRsp.getCards().size() > 0) {
                // Three or four cards get one column each in a single row plus the centered flag;
                // any other count uses five columns. Example: 4 cards give span 4, while 7 cards
                // give span 5 over two rows. Without cards the holder keeps its earlier layout
                // manager.
                if (myCardsDetailRsp.getCards().size() == 3 || myCardsDetailRsp.getCards().size() == 4) { //设置跨度
                    isNeighborCenter = true;
                    cardPartOneViewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, myCardsDetailRsp.getCards().size()));
                } else {
                    isNeighborCenter = false;
                    cardPartOneViewHolder.mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5));
                }
            }
            cardPartOneViewHolder.mRecyclerView.setNestedScrollingEnabled(false);
            // Built on the previous cardsList. init below swaps in this entry's cards through
            // updateAdapter, so init must run after this line. The steal prompt reads the count
            // it is built with: this entry's.
            this.stealCardNeedBeanNum = myCardsDetailRsp.getStealCardNeedBeanNum();
            cardsAdapter = new PersonalCardAdapter(mActivity, cardsList, stealCardNeedBeanNum);
            // Indexes into this entry's cards captured at bind, and updates the shared url, the
            // link badge and the large image the same way init does for the starting card.
            cardsAdapter.setImageUpdateInterface(new PersonalCardAdapter.ImageUpdateInterface() {
                @Override
                public void updateImage(int position) {
                    if (!TextUtils.isEmpty(myCardsDetailRsp.getCards().get(position).getHttpUrl())) {
                        cardPartOneViewHolder.imageBigUrl.setVisibility(View.VISIBLE);
                        url = myCardsDetailRsp.getCards().get(position).getHttpUrl();
                    } else {
                        cardPartOneViewHolder.imageBigUrl.setVisibility(View.INVISIBLE);
                    }
                    Glide.with(mActivity).load(myCardsDetailRsp.getCards().get(position).getBigCardUrl()).transform(new GlideRoundTransform(mActivity, 4)).placeholder(R.drawable.card_default_bg).dontAnimate().into(cardPartOneViewHolder.mImageShowBig);

                }
            });
            // Opens the link screen only while the link badge is visible, which happens only when
            // the large card has a non-empty link, stored in url.
            cardPartOneViewHolder.mImageShowBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardPartOneViewHolder.imageBigUrl.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(mActivity, CardUrlH5Activity.class);
                        intent.putExtra("url", url);
                        mActivity.startActivity(intent);
                    }

                }
            });
            // A fresh neighbor adapter each bind, seeded from the shared list and tagged with the
            // current community id; the field keeps the latest one for the popup and
            // updateNeighborCards.
            neighborCardNewAdapter = new NeighborCardNewAdapter(mActivity);
            neighborCardNewAdapter.addData(neighborCardListDataArrayList);
            neighborCardNewAdapter.setCellId(defaultCellId);

            cardPartOneViewHolder.mRecyclerView.setAdapter(cardsAdapter);
            cardPartOneViewHolder.mCellRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));


            cardPartOneViewHolder.mCellRecyclerView.setAdapter(neighborCardNewAdapter);


            //         寻卡有礼悬浮列表头
            View selectHeader = mActivity.getLayoutInflater().inflate(R.layout.find_personcard_head, (ViewGroup) cardPartOneViewHolder.mCellRecyclerView.getParent(), false);
            // The header is inflated against the list's parent only for its layout params, then
            // added as the neighbor adapter's first header; it holds the friends list and a
            // community title.
            FixedRecyclerView recycleFirend = (FixedRecyclerView) selectHeader.findViewById(R.id.recycle_friend);
            TextView communiytName = (TextView) selectHeader.findViewById(R.id.tvCommunityName);
            neighborCardNewAdapter.addHeaderView(selectHeader, 0);

            //         好友
            friendsCardAdapter = new FriendsCardAdapter(mActivity);
            friendsCardAdapter.addData(friendsCardListDataArrayList);
            recycleFirend.setLayoutManager(new LinearLayoutManager(mActivity));
            recycleFirend.setAdapter(friendsCardAdapter);

            // With friends present, the row heading reads "your friends" and the header title
            // names the community; without friends, the heading names the community and the header
            // title is hidden.
            if (friendsCardListDataArrayList.size() > 0) {
                cardPartOneViewHolder.tvFriendName.setText("你的好友");
                communiytName.setText(defaultCellName);
            } else {
                cardPartOneViewHolder.tvFriendName.setText(defaultCellName);
                communiytName.setVisibility(View.GONE);
            }

            // init replaces cardsList and feeds it to the cards adapter built above; the three
            // calls after it only restyle the holder.
            init(cardPartOneViewHolder, myCardsDetailRsp);
            setDownImageAnim(cardPartOneViewHolder);
            setDayOrNeight(cardPartOneViewHolder, myCardsDetailRsp);//设置白天晚上和头像
            setViews(cardPartOneViewHolder);

            // Both strategy labels open the same dialog: it is set so an outside touch cannot
            // close it, shown, then given this entry's strategy image.
            cardPartOneViewHolder.mTvCollectCardMethod.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    strategyDialog.setCanceledOnTouchOutside(false);
                    strategyDialog.show();
                    strategyDialog.setImageBg(myCardsDetailRsp.getStrategy());

                }
            });
            cardPartOneViewHolder.mTvCollectCardMethod1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    strategyDialog.setCanceledOnTouchOutside(false);
                    strategyDialog.show();
                    strategyDialog.setImageBg(myCardsDetailRsp.getStrategy());

                }
            });

            // Queues the thief's entrance 1.5 s after a published entry is bound. Once moveThief
            // has set isStealCardAnim, later binds queue nothing.
            if (TextUtils.equals(myCardsDetailRsp.getStatus(), "PUBLISHED") && !isStealCardAnim && data.size() > 0) {
                Message message = new Message();
                message.obj = cardPartOneViewHolder;
                message.what = 44;
                myHandler.sendMessageDelayed(message, 1500);
            }


        } else {
            // The footer's loading text and indicator follow the same flag as the neighbor
            // section.
            MyCardsItemFooterHolder footerHolder = (MyCardsItemFooterHolder) holder;
            footerHolder.mTvLoadMore.setVisibility(neighborLayoutIsVisible ? View.VISIBLE : View.GONE);
            footerHolder.avi.setVisibility(neighborLayoutIsVisible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Cards adapter of the last bound row; it is rebuilt on every bind and read by the handler's
     * end-of-animation callback.
     */
    public PersonalCardAdapter cardsAdapter;

    //带有判断逻辑的名字加晚上按钮和黑暗处理
    private void setDayOrNeight(CardPartOneViewHolder cardPartOneViewHolder, MyCardsDetailRsp myCardsDetailRsp) {
        cardPartOneViewHolder.mImageNight.setVisibility(View.VISIBLE);
        cardPartOneViewHolder.mTvMyCardPlant.setVisibility(View.INVISIBLE);
        cardPartOneViewHolder.mCircleImageView.setVisibility(View.VISIBLE);
        cardPartOneViewHolder.mTvNickName.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(myCardsDetailRsp.getHeadUrl())) {
            cardPartOneViewHolder.mCircleImageView.setImageURI(myCardsDetailRsp.getHeadUrl());
        }
        if (TextUtils.isEmpty(myCardsDetailRsp.getNickName())) {
            cardPartOneViewHolder.mTvNickName.setText("--");
        } else {
            cardPartOneViewHolder.mTvNickName.setText(myCardsDetailRsp.getNickName());
        }
        if (TimeUtil.getCurrentTime()) {
            cardPartOneViewHolder.mImageNight.setBackgroundResource(R.drawable.card_night_bg);
            cardPartOneViewHolder.mTvNickName.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            showMeteor(cardPartOneViewHolder); //显示流星
        } else {
            cardPartOneViewHolder.mImageNight.setBackgroundResource(R.drawable.card_day_bg);
            cardPartOneViewHolder.mTvNickName.setTextColor(ContextCompat.getColor(mActivity, R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer once any entry exists. Example: 2 entries give 3 rows, with
        // positions 0 and 1 as entries and 2 as the footer; no entries give 0 rows and no footer.
        return data.size() == 0 ? 0 : data.size() + 1;
    }

    //初始化控件（主要是outlet进来的初始化控件）
    private void init(CardPartOneViewHolder cardPartOneViewHolder, MyCardsDetailRsp myCardsDetailRsp) {
        if (myCardsDetailRsp.isAll()) {      //如果是全卡时各个全卡合成的卡，就显示全卡标志
            cardPartOneViewHolder.mImageTag.setVisibility(View.VISIBLE);
        } else {
            cardPartOneViewHolder.mImageTag.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; myCardsDetailRsp.getCards() != null && i < myCardsDetailRsp.getCards().size(); i++) {
            if (i == mActivity.picIndex) {
                if (!TextUtils.isEmpty(myCardsDetailRsp.getCards().get(i).getHttpUrl())) {
                    cardPartOneViewHolder.imageBigUrl.setVisibility(View.VISIBLE);
                    url = myCardsDetailRsp.getCards().get(i).getHttpUrl();
                } else {
                    cardPartOneViewHolder.imageBigUrl.setVisibility(View.INVISIBLE);
                }
                myCardsDetailRsp.getCards().get(i).setShowBig(true);
                Glide.with(mActivity).load(myCardsDetailRsp.getCards().get(i).getBigCardUrl()).transform(new GlideRoundTransform(mActivity, 4)).placeholder(R.drawable.card_default_bg).dontAnimate().into(cardPartOneViewHolder.mImageShowBig);

            }
        }
        // cardsList and the entry share one list object; a null card list becomes a new empty list
        // instead.
        this.cardsList = myCardsDetailRsp.getCards() != null ? myCardsDetailRsp.getCards() : new ArrayList<MyCardsModel.CardsBean>();
        cardsAdapter.updateAdapter(this.cardsList, isNeighborCenter);

    }


    /**
     * Rebuilds the marquee from neighborNoticeModels on each call. A notice marked isMine uses the
     * steal-me layout with avatar, name, time and message; any other notice uses the two-name
     * layout. Tapping a name or the avatar opens the neighbor screen for the user behind it.
     */
    public void setViews(CardPartOneViewHolder cardPartOneViewHolder) {
        List<View> views = new ArrayList<>();
        // A null or empty notice list hides the all-messages link and the marquee and shows the
        // empty-state text.
        if (neighborNoticeModels != null && neighborNoticeModels.size() > 0) {
            cardPartOneViewHolder.mTvAllMsg.setVisibility(View.VISIBLE);
            // Handled by this adapter's onClick, which checks the view id.
            cardPartOneViewHolder.mTvAllMsg.setOnClickListener(this);
            cardPartOneViewHolder.marqueeView.setVisibility(View.VISIBLE);
            cardPartOneViewHolder.mTvNoCard.setVisibility(View.GONE);

            for (int i = 0; i < neighborNoticeModels.size(); i++) {
                final NeighborNoticeModel model = neighborNoticeModels.get(i);
                if (neighborNoticeModels.get(i).isMine()) {
                    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_steal_me_layout, null);
                    SimpleDraweeView imageView = (SimpleDraweeView) relativeLayout.findViewById(R.id.neighbor_icon);
                    TextView textView1 = (TextView) relativeLayout.findViewById(R.id.tv_neighbor_steal_me);
                    TextView textView2 = (TextView) relativeLayout.findViewById(R.id.tv_neighbor_time);
                    TextView mTvMessage = (TextView) relativeLayout.findViewById(R.id.tv_steal_msg);
                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0, model.getAdvertId(),
                                    model.getCommunityId(), model.getStealUserId(), model.getStealIsRobot());
                        }
                    });
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0, model.getAdvertId(),
                                    model.getCommunityId(), model.getStealUserId(), model.getStealIsRobot());
                        }
                    });
                    imageView.setImageURI(neighborNoticeModels.get(i).getStealHeadUrl());
                    textView1.setText(neighborNoticeModels.get(i).getStealNickName());

                    // createdTime is parsed as epoch milliseconds. An empty value shows "--", and
                    // a non-numeric one is only logged, leaving the layout's own text.
                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getCreatedTime())) {
                        textView2.setText("--");
                    } else {
                        try {
                            textView2.setText(TimeUtil.getTimeFormatText(new java.util.Date(Long.valueOf(neighborNoticeModels.get(i).getCreatedTime()))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getMessage())) {
                        mTvMessage.setVisibility(View.GONE);
                    } else {
                        mTvMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText("留言：" + "\"" + neighborNoticeModels.get(i).getMessage() + "\"");
                    }
                    views.add(relativeLayout);
                } else {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_steal_neighbor_layout, null);

                    TextView mTvNickName1 = (TextView) linearLayout.findViewById(R.id.tv_neighbor1);
                    TextView mTvNickName2 = (TextView) linearLayout.findViewById(R.id.tv_neighbor2);
                    TextView mTvMsg = (TextView) linearLayout.findViewById(R.id.tv_msg);
                    TextView mTvTime = (TextView) linearLayout.findViewById(R.id.tv_time1);

                    mTvNickName1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0, model.getAdvertId(),
                                    model.getCommunityId(), model.getStealUserId(), model.getStealIsRobot());
                        }
                    });
                    mTvNickName2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The second name leads to the user whose card was taken, while the
                            // first leads to the one who took it.
                            NeighborCadsActivity.intoNeighorActivity(mActivity, 0, model.getAdvertId(),
                                    model.getCommunityId(), model.getBeStealUserId(), model.getBeStealIsRobot());
                        }
                    });
                    mTvNickName1.setText(neighborNoticeModels.get(i).getStealNickName());
                    mTvNickName2.setText(neighborNoticeModels.get(i).getBeStealNickName());
                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getMessage())) {
                        mTvMsg.setVisibility(View.GONE);
                    } else {
                        mTvMsg.setVisibility(View.VISIBLE);
                        mTvMsg.setText("留言：" + "\"" + neighborNoticeModels.get(i).getMessage() + "\"");
                    }
                    if (TextUtils.isEmpty(neighborNoticeModels.get(i).getCreatedTime())) {
                        mTvTime.setText("--");
                    } else {
                        try {
                            mTvTime.setText(TimeUtil.getTimeFormatText(new java.util.Date(Long.valueOf(neighborNoticeModels.get(i).getCreatedTime()))));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    views.add(linearLayout);
                }
            }
            // A single notice stays still and two or more rotate; the flipping state is set before
            // the views are installed.
            if (neighborNoticeModels.size() == 1) {
                cardPartOneViewHolder.marqueeView.stopFlipping();
            } else {
                cardPartOneViewHolder.marqueeView.startFlipping();
            }
            cardPartOneViewHolder.marqueeView.setViews(views);
        } else {
            cardPartOneViewHolder.mTvAllMsg.setVisibility(View.GONE);
            cardPartOneViewHolder.marqueeView.setVisibility(View.GONE);
            cardPartOneViewHolder.mTvNoCard.setVisibility(View.VISIBLE);
        }
    }

    //头布局VIEWPAGER下拉图标的动画
    private void setDownImageAnim(CardPartOneViewHolder cardPartOneViewHolder) {
        // Pulses the arrow between 100% and 110% of its size around its centre, 0.5 s per cycle,
        // without end; it restarts on every bind.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        cardPartOneViewHolder.mImageDownArrow.startAnimation(scaleAnimation);
    }

    //显示流星
    private void showMeteor(CardPartOneViewHolder cardPartOneViewHolder) {
        cardPartOneViewHolder.mMeteroBg1.setVisibility(View.VISIBLE);
        cardPartOneViewHolder.mMeteroBg2.setVisibility(View.VISIBLE);
        cardPartOneViewHolder.imageStar1.setVisibility(View.VISIBLE);
        cardPartOneViewHolder.imageStar2.setVisibility(View.VISIBLE);
        cardPartOneViewHolder.imageStar3.setVisibility(View.VISIBLE);
        // Offsets are pixels relative to the view. The first meteor moves from (360, -130) to
        // (1500, 1000) over 2 s, speeding up, after a 3 s delay; the second moves from (-130,
        // -120) to (1700, 1700) after a 5 s delay.
        TranslateAnimation translateAnimation = new TranslateAnimation(360, 1500, -130, 1000);
        translateAnimation.setDuration(2000);
        translateAnimation.setFillAfter(true); //结束后是否停在原地
        translateAnimation.setInterpolator(new AccelerateInterpolator()); //设置变速动画（这里是越来越快）
        translateAnimation.setRepeatCount(Animation.INFINITE); //动画重复的次数
        translateAnimation.setStartOffset(3000); //动画开始的延时
        cardPartOneViewHolder.mMeteroBg1.startAnimation(translateAnimation); //给控件设置动画
        TranslateAnimation translateAnimation1 = new TranslateAnimation(-130, 1700, -120, 1700);
        translateAnimation1.setDuration(2000);
        translateAnimation1.setFillAfter(true); //结束后是否停在原地
        translateAnimation1.setInterpolator(new AccelerateInterpolator()); //设置变速动画（这里是越来越快）
        translateAnimation1.setRepeatCount(Animation.INFINITE); //动画重复的次数
        translateAnimation1.setStartOffset(5000); //动画开始的延时
        cardPartOneViewHolder.mMeteroBg2.startAnimation(translateAnimation1);
        // Three star pulses with different sizes and periods (0.5 s, 1 s, 1.5 s), so the stars do
        // not pulse in step.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(500);
        scaleAnimation1.setDuration(1000);
        scaleAnimation2.setDuration(1500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation1.setRepeatCount(Animation.INFINITE);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);

        cardPartOneViewHolder.imageStar1.startAnimation(scaleAnimation);
        cardPartOneViewHolder.imageStar2.startAnimation(scaleAnimation1);
        cardPartOneViewHolder.imageStar3.startAnimation(scaleAnimation2);
    }


    //小偷出场（动画）
    public void moveThief(final CardPartOneViewHolder cardPartOneViewHolder) {
        // Set first so that a bind during the animation does not queue another entrance.
        isStealCardAnim = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(-70, screenWidth / 2 + 70, 0, 0);
        translateAnimation.setDuration(2500);
        translateAnimation.setFillAfter(true);
        cardPartOneViewHolder.lottieAnimationView.startAnimation(translateAnimation);
        Message message = new Message();
        message.obj = cardPartOneViewHolder;
        message.what = 33;
        myHandler.sendMessageDelayed(message, 4000);  //四秒之后进行偷卡片动画


    }


    /**
     * Only the all-messages link is registered here; it opens the notice list for advertId.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_all_msg) {
            Intent intent = new Intent(mActivity, NeighborNoticeActivity.class);
            intent.putExtra("advertId", advertId);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Drop-down list of the activity's communities under the tapped label, two fifths of the
     * display width wide (432 px on a 1080 px display). Picking one stores the id and name, passes
     * the id to both nested adapters, clears the neighbor rows, asks the activity to fetch them,
     * rebinds and closes the popup.
     */
    private void showPopwindow(final CardPartOneViewHolder cardPartOneViewHolder, View v) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.card_pop_layout, null, false);
        ListView mListView = (ListView) view.findViewById(R.id.listview);
        CardSelectCellAdapter adapter = new CardSelectCellAdapter(mActivity, mActivity.communityIdlist);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cardPartOneViewHolder.mTvCellName.setText(mActivity.communityIdlist.get(i).getCommunityName());
                defaultCellId = (mActivity.communityIdlist.get(i).getCommunityId());
                defaultCellName = mActivity.communityIdlist.get(i).getCommunityName();
                LogUtils.log("--邻居列表--" + defaultCellId);
                neighborCardNewAdapter.setCellId(defaultCellId);
                friendsCardAdapter.setCellId(defaultCellId);
                neighborCardListDataArrayList.clear();
                mActivity.getNeighborCard(defaultCellId, false);
                notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, mActivity.getWindowManager().getDefaultDisplay().getWidth() * 2 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v, 0, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer; with no entries getItemCount is 0, so no position is
        // asked about.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Steps of the thief animation, keyed by message.what: 44 starts the entrance through
     * moveThief, and any other value, 33 from moveThief, runs the exit. msg.obj must be the holder
     * to animate. As an inner class it reads screenWidth and cardsAdapter when each message runs.
     */
    private class MyHandler extends Handler {
        private final WeakReference<BaseActivity> weakReference;

        public MyHandler(BaseActivity baseActivity) {
            this.weakReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CardPartOneViewHolder cardPartOneViewHolder = (CardPartOneViewHolder) msg.obj;
            if (msg.what == 44) {
                moveThief(cardPartOneViewHolder);
            } else {
                // Exit leg from half the screen width plus 70 to the width plus 150, over 2.5 s.
                // Example on 1080 px: 610 to 1230, past the right edge. Counted from the bind, the
                // entrance runs from 1.5 s to 4 s and the exit from 5.5 s to 8 s.
                TranslateAnimation animation = new TranslateAnimation(screenWidth / 2 + 70, screenWidth + 150, 0, 0);
                animation.setDuration(2500);
                animation.setFillAfter(true);
                cardPartOneViewHolder.lottieAnimationView.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Once the view has left, its animation is cleared, the cards adapter's
                        // animation flag is turned off and the cards are redrawn.
                        cardPartOneViewHolder.lottieAnimationView.clearAnimation();
                        animation.cancel();
                        cardsAdapter.isShowAnim = false;
                        cardsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * Pushes the shared neighbor and friends lists into the nested adapters. An empty list is not
     * pushed, so the adapter keeps its earlier rows. friendsCardAdapter is assigned only during an
     * entry bind, so a non-empty friends list needs a bound row first.
     */
    public void updateNeighborCards() {
        if (neighborCardListDataArrayList != null && neighborCardListDataArrayList.size() > 0) {
            if (neighborCardNewAdapter != null) {
                neighborCardNewAdapter.setNewData(neighborCardListDataArrayList);
            }
        }
        if (friendsCardListDataArrayList != null && friendsCardListDataArrayList.size() > 0) {
            friendsCardAdapter.setNewData(friendsCardListDataArrayList);
        }
    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME (1000 ms) has passed since the previous
     * call, and records the time on every call. Example: calls at t, t+300 ms and t+1400 ms return
     * true, false, true, because each gap is measured from the call just before.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = false;
        if ((time - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = time;
        return flag;
    }

    /**
     * Acts only on the last bound entry row and does nothing before the first bind.
     */
    public void setISShowBottomView(boolean isShow) {

        if (mCardViewHolder != null) {
            mCardViewHolder.tvBottomHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }
}
