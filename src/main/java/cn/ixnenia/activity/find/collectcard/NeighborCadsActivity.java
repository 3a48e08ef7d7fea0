/*
 * Shows one neighbor's card collection for a campaign and lets the current user steal a card from
 * that neighbor and then leave a message. layout() binds the views, reads the intent extras,
 * builds the shared NeighborRecyclerViewAdapter and shows a loading dialog. onResume calls
 * onRefresh, which fires four independent requests (card detail, notices, friend cards, community
 * check); each callback writes its own part into that one adapter. A steal begins in
 * showStealAnim: it shows an animation dialog and posts a delayed message that StealHanlder turns
 * into stealCard. On success the inner StealCardSucDialog lists messages, and its send button
 * calls leftMsg. Closing that dialog runs onRefresh again, and fields such as list, stealCardRsp
 * and cardNumber carry state between these steps.
 */
package cn.ixnenia.activity.find.collectcard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.View.StealCardDialog;
import cn.ixnenia.Redesign.View.StealCardFailedDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.UserAssetManager;
import cn.ixnenia.adapter.collectCardAdapter.NeighborCardAdapter;
import cn.ixnenia.adapter.collectCardAdapter.NeighborRecyclerViewAdapter;
import cn.ixnenia.adapter.collectCardAdapter.StaelSucAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.CheckCommunityModel;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailReq;
import cn.ixnenia.bean.cardsCollect.MyCardsDetailRsp;
import cn.ixnenia.bean.cardsCollect.NeighborCardListData;
import cn.ixnenia.bean.cardsCollect.NeighborCardReq;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeReq;
import cn.ixnenia.bean.cardsCollect.StealCardMsgReq;
import cn.ixnenia.bean.cardsCollect.StealCardReq;
import cn.ixnenia.bean.cardsCollect.StealCardRsp;
import cn.ixnenia.bean.find.resqusetBean.FriendsCardsReq;
import cn.ixnenia.bean.find.rxbus.EventFind;
import cn.ixnenia.bean.find.rxbus.PersonCardEvent;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.ActionSheet;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;
import cn.ixnenia.view.MySwipeRefreshLayout;

import com.soltelor.ljy.frame.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description:邻居卡片
 */
@LAYOUT(R.layout.activity_personal_cards_layout)
public class NeighborCadsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NeighborCardAdapter.UpdateInterface {
    @ID(R.id.btn_back)
    private Button mBtnBack;

    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;
    // 分享按钮
    @ID(R.id.image_share)
    ImageView imageShare;


    @ID(R.id.swipeRefreshLayout)
    public MySwipeRefreshLayout mSwipeRefreshLayout;

    @ID(R.id.fixedrecyclerview)
    public FixedRecyclerView mainRecyclerView;

   /**
    * One adapter holds every section of the screen (card detail, notices, neighbor cards, friend
    * cards), so init() must create it before onRefresh's callbacks touch it.
    */
   private NeighborRecyclerViewAdapter adapter;

   /**
    * Holds at most one element: getCardsDetail replaces it with a one-item list, and stealCard
    * reads list.get(0).getCards().
    */
   private List<MyCardsDetailRsp> list = new ArrayList<>();

    public boolean isLoading; // 判断是否在请求数据 默认否
    // 页数
    public int pageIndex = 0;
    // 每页请求个数
    public int pageSize = 10; //默认为10个
    // 卡片类型 卡片排序
    public int maxCardSort = 0;

    // 邻居卡片返回的数据
    public int neightCardSize = 0;

    // 广告的id
    public  int  advertId ;
    // 带过来的id
    public int  neighborUserId;
    // 邻居是否是机器人
    public String neighborIsRobot = "NO";

   // 从外面点击那一张卡片带入的id
    public int  picIndex;

    // 当前日期
    public   String  currentDay ;
    // 当前小区的id
    public int communityId;
    // 剩余次数
    public String cardNumber = "0";

    /**
     * Created during field initialisation, so the Handler binds to the thread that constructs the
     * activity (the main looper) and handleMessage runs there.
     */
    public StealHanlder  stealHanlder  = new StealHanlder();

   /**
    * Replaced wholesale by checkCommunitysActivity on a success response.
    */
   public  List<CheckCommunityModel>  communityIdlist = new ArrayList<>();

   /**
    * Taken from getNeighborCard's response; the scroll listener compares the loaded neighbor cards
    * against it to decide when nothing more is left.
    */
   public int  totalCount;

    public   StealCardSucDialog stealCardSucDialog;
    public   StealCardFailedDialog stealCardFailedDialog ;
    public  StealCardDialog  stealCardDialog;

    /**
     * Null until the first stealCard response; leftMsg reads the steal record id from it.
     */
    public StealCardRsp stealCardRsp;


    LodingDialog  lodingDialog ;
    public String  cardStatus;


    // 偷卡需要的金豆数
    String  ljStealCardNeedBeanNum;
    /**
     * Order matters: today's date and the dialogs are prepared first, then the extras are read,
     * then init() so the adapter gets the intent's community id, and the loading dialog is shown
     * last.
     */
    @Override
    protected void layout() {
        super.layout();
        // Today's date goes into the SPCache key in stealCard, so the saved remaining count is
        // kept per user, per day and per advert.
        currentDay = TimeUtil.getInstance().formatLong(System.currentTimeMillis(), TimeUtil.DATE_PATTERN_2);
        stealCardSucDialog =new StealCardSucDialog(this);
        // The success dialog can't be closed by tapping outside or by the back key; only its close
        // button or a successful leftMsg dismisses it, and either one triggers onRefresh through
        // the overridden dismiss().
        stealCardSucDialog.setCanceledOnTouchOutside(false);
        stealCardSucDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the back key so the dialog stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });
        stealCardFailedDialog = new StealCardFailedDialog(this);
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBtnBack.setOnClickListener(this);
        imageShare.setOnClickListener(this);
        mTvTitle.setText("邻居的卡广场");
        imageShare.setVisibility(View.VISIBLE);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mainRecyclerView.setLayoutManager(layoutManager);
        mainRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only when scrolling stops with the last item visible; e.g. with 12 items,
                // lastVisibleItemPosition 11 gives 11 + 1 == 12.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    // While a pull-to-refresh is running, the list is being reloaded, so paging is
                    // skipped.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    // With an empty neighbor list, the bottom view is shown instead of asking for
                    // another page.
                    if (adapter.neighborCardListDataArrayList != null && adapter.neighborCardListDataArrayList.size() == 0) {
                        adapter.setISShowBottomView(true);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    // Everything is loaded once the list size reaches totalCount, e.g. 25 of 25,
                    // so the bottom view is shown.
                    if (adapter.neighborCardListDataArrayList.size() >= totalCount) {
                        adapter.setISShowBottomView(true);
                        adapter.notifyItemRemoved(adapter.getItemCount());
                        return;
                    }

                    // Only pageIndex advances here; getNeighborCard called with isLoading true
                    // sends that value instead of resetting it to 0.
                    if (!isLoading) {
                        isLoading = true;
                        pageIndex ++;
                        isLoading = false;

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll so the idle check above has a
                // current value.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });


        // 接受过来的参数
        picIndex = getIntent().getIntExtra("picIndex" , 0 );
        // Missing int extras default to 0; getStringExtra returns null when isRobot is absent,
        // replacing the "NO" default.
        advertId = getIntent().getIntExtra("advertId" , 0 );
        communityId = getIntent().getIntExtra("cellId" , 0 );
        neighborUserId = getIntent().getIntExtra("userId" , 0 );
        neighborIsRobot = getIntent().getStringExtra("isRobot");

        init();

        // Whichever of checkCommunitysActivity, getFriendsCards or getNeighborCard answers first
        // dismisses this dialog.
        creatLoadingDialog();
    }


    /**
     * Every return to this screen reloads all sections.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        adapter.isBottomVisible = true;
        // 邻居的卡片、动态、好友卡片、可选小区
        getCardsDetail();
        getNeighborNotices();
        getFriendsCards();
        checkCommunitysActivity();
    }


    private void init() {
        adapter = new NeighborRecyclerViewAdapter(this, list, "");
        adapter.defaultCellId = communityId;
        mainRecyclerView.setAdapter(adapter);
     }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.image_share:
                // The neighbor's identity is passed to the share call as the query string built by
                // getQuaryId.
                ShareUtils.getShareUitls(this).startNewShare("22", getQuaryId(),true);
                break;
        }
    }


    /**
     * Example: isRobot "NO", advertId 5, userId 9 gives "&isRobot=NO&advertId=5&userId=9".
     */
    public  String  getQuaryId() {

        return "&isRobot=" + neighborIsRobot + "&advertId="+ advertId  +"&userId=" +neighborUserId;
    }

    @Override
    public void updateFinished() {

    }


    /**
     * position indexes list.get(0).getCards(). The animation dialog stays up for 4000 ms until the
     * handler calls stealCard, and stealCard's response dismisses it.
     */
    public  void    showStealAnim(int  position) {

        stealCardDialog = new StealCardDialog(this);
        stealCardDialog.show();

        Message  msg  = new Message();
        // The position is boxed into obj; StealHanlder casts it back, so obj must be an Integer.
        msg.obj = position;
        stealHanlder.sendMessageDelayed(msg,4000);
    }

    /**
     * Runs on the main looper and forwards the card position carried by the message to stealCard.
     */
    public class StealHanlder extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // Unboxing relies on showStealAnim having stored an Integer; any other obj throws
            // here.
            int position= (int) msg.obj;
            stealCard(position);
        }
    }




    private    void  creatLoadingDialog() {
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        // The dim amount is set after show() so the window exists, and 0 leaves the screen behind
        // undimmed.
        lodingDialog.getWindow().setDimAmount(0f);
    }

    /**
     * Guards against a dialog that was never created or is already closed.
     */
    private    void  dismissLoadingDialog() {

        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }

    }




    // 获取邻居的卡片详情
    public void getCardsDetail() {
        // Asks for the neighbor's card detail using the advert, user and robot flag from the
        // intent.
        MyCardsDetailReq req = new MyCardsDetailReq();
        req.setIsRobot(neighborIsRobot);
        req.setAdvertId(advertId);
        req.setUserId(neighborUserId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postCardDetail(req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // A new list is built each time, so list is replaced rather than mutated.
                    List<MyCardsDetailRsp> tempList = new ArrayList<>();
                    // Only code "000000" is handled as success; any other code just shows the
                    // server's error message.
                    if (rsp.getCode().equals("000000")) {


                        MyCardsDetailRsp model = rsp.getData();
                        if (model != null) {
                            ljStealCardNeedBeanNum = model.getStealCardNeedBeanNum();
                            cardStatus = model.getStatus();
                            // Walks from the last card back and marks at most one card clickable:
                            // the first with a count of 2 or more. For counts ["1","3","0","2"],
                            // index 3 ("2") becomes clickable and the loop stops, so indices 0–2
                            // keep their flags from the response. For ["2","1","0"], indices 2 and
                            // 1 are set false and index 0 becomes true.
                            if(model.getCards().size()> 0 ) {

                                // 从后往前找到第一张数量不少于2的卡片，设为可点击
                                for (int  m=model.getCards().size()-1; m>-1;m--) {

                                    String  cardNumber = model.getCards().get(m).getCardNumber();
                                    if(TextUtils.isEmpty(cardNumber) ||  TextUtils.equals(cardNumber,"0") ) {
                                        model.getCards().get(m).setShowClick(false);

                                    } else  {
                                        if(Integer.parseInt(model.getCards().get(m).getCardNumber()) >= 2) {
                                            model.getCards().get(m).setShowClick(true);
                                            break;
                                        }else {
                                            model.getCards().get(m).setShowClick(false);
                                        }
                                    }

                                }
                            }

                            // The single detail model becomes the whole list and is pushed to the
                            // adapter.
                            tempList.add(model);
                            list = tempList;
                            adapter.updateAdapter(this, list);

                        }
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        if (adapter.getItemCount() > 0) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }

                    } else {

                        ToastUtil.showShort(rsp.getErrorMsg());
                    }

                }, throwable -> {

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (adapter.getItemCount() > 0) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }
                });

    }


    public void getNeighborNotices() {
        // Fetches the first 5 "SCROLLING" notices. The community id comes from the stored area id,
        // not from the intent's cellId.
        NeighborNoticeReq req = new NeighborNoticeReq();
        req.setAdvertId(advertId);
        req.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());
        req.setLastSort(0);
        // 请求5条

        req.setPageSize(5);
        req.setType("SCROLLING");
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postNeighborDynamic(req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {

                    if (rsp != null) {
                        // 通知更新邻居风采的通知
                        if (rsp.getData().size() != 0) {
                            adapter.setNeighborNoticeModels(rsp.getData());
                        }
                        adapter.updateAdapter(this, list);

                    }

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (adapter.getItemCount() > 0) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }

                }, throwable -> {

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    if (adapter.getItemCount() > 0) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }

                    ToastUtil.showShort(throwable.getMessage());
                });

    }


    /**
     * listArrayIndex indexes list.get(0).getCards(), so getCardsDetail must have filled list
     * before a steal.
     */
    public  void  stealCard(int  listArrayIndex) {
        // The stored user id is used only to build the cache key below.
        int userId =SharedPreferencesUtil.getInstance(this).getuserId();

        StealCardReq  req =new StealCardReq();

        req.setAdvertId(advertId);
        req.setCommunityId(communityId);
        req.setCardType(list.get(0).getCards().get(listArrayIndex).getCardType());
        req.setBeStealIsRobot(neighborIsRobot);
        req.setBeStealUserId(neighborUserId);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postStealCardNew(req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {

                         StealCardRsp model = rsp.getData();

                        // Kept so leftMsg can attach the steal record id to the follow-up message.
                        stealCardRsp  =  model;

                        stealCardDialog.dismiss();
                        // Remaining attempts are cached under user id + currentDay + advert id
                        // concatenated as strings; e.g. user 12 and advert 7 give "12" +
                        // currentDay + "7".
                        cardNumber =model.getRemainingTimes();
                        SPCache.manager(this).save(userId +currentDay +advertId , cardNumber);

                        if(model.isSuccess() ) {

                            List<StaelSucAdapter.MsgBean>  list  = new ArrayList<>();

                            // show() comes before setlist/initData because the dialog's onCreate,
                            // run on its first show, creates the adapter and text views that
                            // initData uses.
                            stealCardSucDialog.show();

                            for (String t : model.getMessages()) {

                                StaelSucAdapter.MsgBean  msg =new StaelSucAdapter.MsgBean();
                                msg.setMsg(t);
                                list.add(msg);
                            }
                            stealCardSucDialog.setlist(list);
                            stealCardSucDialog.initData();
                            // 偷卡完成 之后
                            EventFind eventbus = new EventFind();
                            eventbus.setUpdateMyCardList(true);
                            eventbus.setUpdateRecommend(true);
                            RxBus.getInstance().post(eventbus);

                            // 我的卡片信息
                            PersonCardEvent mine  = new PersonCardEvent();
                            mine.setUpdate(true);
                            RxBus.getInstance().post(mine);
                            //偷卡之后 更新用户积分
                            UserAssetManager.getInstance().updateUserAsset();
                        } else  {

                            // On a failed steal, the failure dialog appears only while attempts
                            // remain (not "0"); the error message is toasted in both cases.
                            if(!TextUtils.equals(model.getRemainingTimes(), "0") ) {

                                stealCardFailedDialog.show();
                            }

                            ToastUtil.showShort(model.getErrorMessage());

                        }

                    } else if(rsp.getCode().equals(getString(R.string.draw_card_code13))) {
                        // 金豆不足
                        ActionSheet.creatGoldBeanNotEnough(this, ljStealCardNeedBeanNum);
                        stealCardDialog.dismiss();
                    }else {


                        ToastUtil.showShort(rsp.getErrorMsg());
                        stealCardDialog.dismiss();
                    }

                }, throwable -> stealCardDialog.dismiss());

    }


    // 发送赠言
    public  void  leftMsg(String content) {

        // Needs stealCardRsp from a prior stealCard response. If the record id is empty, the
        // message is sent without one.
        StealCardMsgReq msg  =new StealCardMsgReq();
        msg.setMessage(content);
        // 偷卡记录的id
        if(!TextUtils.isEmpty(stealCardRsp.getStealRecordId())) {
            // The record id arrives as text and is parsed to int; non-numeric text throws
            // NumberFormatException.
            msg.setStealRecordId( Integer.parseInt(stealCardRsp.getStealRecordId()));
        }
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postStealCardMessage(msg)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (rsp.getCode().equals("000000")) {
                        // Closing the success dialog also triggers onRefresh through its dismiss()
                        // override.
                        stealCardSucDialog.dismiss();
                        getNeighborNotices();
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, throwable -> ToastUtil.showShort(throwable.getMessage()));
    }


    private   void checkCommunitysActivity() {

        // The advert id is sent as its decimal string.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getCheckCommunity(advertId + "")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    if (rsp.getCode().equals("000000")) {
                        List<CheckCommunityModel> model = rsp.getData();
                        communityIdlist = model;

                    } else {

                        ToastUtil.showShort(rsp.getErrorMsg());
                    }

                }, throwable -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    ToastUtil.showShort(throwable.getMessage());
                });

    }


    // 邻居卡片
    public void getNeighborCard(int  cellId, boolean isLoading) {
        // Loads one page of neighbor cards for cellId. The isLoading parameter shadows the field:
        // false resets pageIndex to 0 and replaces the list, true keeps pageIndex and appends.
        // Example: pageIndex 2 with pageSize 10 asks for the third block of 10.
        adapter.setISShowBottomView(false);
        NeighborCardReq cardReq = new NeighborCardReq();
        cardReq.setAdvertId(advertId);
        cardReq.setCommunityId(cellId);
        cardReq.setCurrentUserId(neighborUserId);
        // 判断是否是加载更多
        if (!isLoading) {

            pageIndex = 0;
        }
        cardReq.setPageIndex(pageIndex);
        cardReq.setPageSize(pageSize);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postNighborCards(cardReq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(response -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    if (response.getCode().equals("000000")) {

                        if (response != null) {
                            // 更新数据回去
                            totalCount = response.getTotalCount();
                            if (isLoading) {
                                for (NeighborCardListData info : response.getListData()) {
                                    adapter.neighborCardListDataArrayList.add(info);
                                }
                            } else {
                                // The adapter's list reference is replaced by the response list,
                                // not copied.
                                adapter.neighborCardListDataArrayList = response.getListData();

                            }


                            adapter.updateNeighborCards();
                        }


                        if (adapter.getItemCount() > 0) {
                            adapter.notifyItemRemoved(adapter.getItemCount());
                        }

                    } else {
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                }, throwable -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }

                    if (adapter.getItemCount() > 0) {
                        adapter.notifyItemRemoved(adapter.getItemCount());
                    }

                });
    }



    //请求好友卡片
    public void getFriendsCards( ) {
        // Loads friend cards in a single request of up to 100 (page 0); there is no paging for
        // this section.
        FriendsCardsReq request = new FriendsCardsReq();
        request.setAdvertId(advertId);
        request.setCurrentUserId(neighborUserId);
        request.setPageIndex(0);
        request.setPageSize(100);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postPersonCardFriends(request)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(response -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    if (response.getCode().equals("000000")) {
                        // Replaces the friend list and redraws the whole adapter.
                        adapter.friendsCardListDataArrayList = response.getListData();
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(response.getErrorMsg());
                    }
                }, throwable -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    ToastUtil.showShort(throwable.getMessage());
                });

    }




    // 跳转过来的页面
    public static void  intoNeighorActivity(Context  mContext , int  picIndex , int   advertId, int  cellId, int userId , String  isRobot) {

        // The extra keys must match those read in layout(): picIndex, advertId, cellId, userId,
        // isRobot.
        Intent i = new Intent(mContext, NeighborCadsActivity.class);
        i.putExtra("picIndex", picIndex);
        i.putExtra("advertId", advertId);
        i.putExtra("cellId", cellId);
        i.putExtra("userId", userId);
        i.putExtra("isRobot", isRobot);

        mContext.startActivity(i);

        // When called from a NeighborCadsActivity, the current instance finishes, so a newly
        // opened neighbor replaces it instead of stacking.
        if(mContext instanceof NeighborCadsActivity ) {

            ((NeighborCadsActivity) mContext).finish();
        }
    }


    /**
     * Inner dialog that reaches the activity's leftMsg, cardNumber and onRefresh directly.
     */
    public class StealCardSucDialog extends Dialog {
        private Context mContext;
        // 关闭
        public ImageView mImageClose;

        public RecyclerView    mRecyclerView;

        private StaelSucAdapter staelSucAdapter;

        /**
         * The full message list, replaced by setlist and shown four at a time.
         */
        private List<StaelSucAdapter.MsgBean> list = new ArrayList<>();

        public TextView  tvChange;

        // 输入框

        public EditText   tvContent;

        // 最多字符的输入

        public TextView tvLength;

        //发送

        public Button  btnMsg;
        //今天剩余次数

        public TextView tadayStealNumber;

        /**
         * Picks the block shown on the next "change" tap: 0 shows items 0–3, 1 shows 4–7, 2 shows
         * 8–11, and then it wraps back to 0.
         */
        private int  index = 0;
        public StealCardSucDialog(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * The theme argument is not used; R.style.dialog is applied instead.
         */
        public StealCardSucDialog(Context context, int theme) {
            super(context,R.style.dialog);
            mContext = context;

        }

        protected StealCardSucDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            mContext = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            View view = LayoutInflater.from(mContext).inflate(R.layout.card_steal_success_layout, null);

            setContentView(view);
            init(view);

        }

        @Override
        protected void onStart() {
            super.onStart();
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        private void init(View view) {
            mImageClose =  view.findViewById(R.id.cars_close_bg);
            mRecyclerView = view.findViewById(R.id.msg_recyclerview);
            tvChange = view.findViewById(R.id.tv_change);
            tvContent = view.findViewById(R.id.et_show_content);
            tvLength = view.findViewById(R.id.tv_text_length);
            btnMsg = view.findViewById(R.id.btn_msg);
            tadayStealNumber = view.findViewById(R.id.text_today);
            // Newlines are turned into spaces before sending, e.g. "hi\nthere" becomes "hi there".
            btnMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 收集赠言
                    String content = tvContent.getText().toString();
                    // 去掉换行
                    String nowContent = content.replace('\n',' ');
                    leftMsg(nowContent);

                }
            });


            mImageClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dismiss();
                }
            });

            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<StaelSucAdapter.MsgBean>  nowlist = new ArrayList<>();

                    // Each tap clears the click flag on the next four messages and shows them;
                    // covering all three blocks needs at least 12 messages. Example: with index 1,
                    // items 4–7 are shown and index becomes 2.
                    if(index == 0 ) {

                        for (int m=0; m <4;m++) {
                            list.get(m).setClick(false);
                            nowlist.add(list.get(m));
                        }
                        index = 1;
                    }else if(index == 1) {
                        for (int n=4; n < 8;n++) {
                            list.get(n).setClick(false);
                            nowlist.add(list.get(n));
                        }
                        index = 2;
                    }else if(index == 2) {
                        for (int r=8; r <12;r++) {
                            list.get(r).setClick(false);
                            nowlist.add(list.get(r));
                        }
                        index = 0;
                    }
                    updateAdapter(nowlist);

                }
            });
            // 输入框的输入监听
            tvContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                    // Input is not cut off: past 18 characters a toast appears on every change and
                    // the counter stops updating; otherwise it shows e.g. "5/18" for 5 characters.
                    if(charSequence.length() > 18) {

                        ToastUtil.showLong("最多18个字符");
                    }else {

                        tvLength.setText(charSequence.length() +"/18");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {


                }
            });
            staelSucAdapter = new StaelSucAdapter(mContext, list);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(staelSucAdapter);
        }

        public void  updateAdapter(List<StaelSucAdapter.MsgBean> list){
            staelSucAdapter.updateAdapter(list);
        }

        /**
         * Only swaps the reference; nothing is redrawn until initData or a "change" tap.
         */
        public void setlist(List<StaelSucAdapter.MsgBean>  list) {

            this.list = list;
        }

        // 初始化一下数据
        public  void   initData() {
            // For a non-empty list, shows the first four messages (so at least four are needed)
            // and sets index 1 so the next tap shows items 4–7. It also shows the
            // remaining-attempts count from the activity; an empty list changes nothing.
            if(list.size() >0 ) {
                List<StaelSucAdapter.MsgBean>  initList  = new ArrayList<>();
                for(int i=0;i<4;i++) {
                    initList.add(list.get(i));
                }
                index =1;
                staelSucAdapter.updateAdapter(initList);
                tadayStealNumber.setText(cardNumber+"");

            }

        }

        /**
         * Every dismissal, whether from the close button or a sent message, reloads the activity's
         * data through onRefresh.
         */
        @Override
        public void dismiss() {
            super.dismiss();


            onRefresh();
        }
    }
}
