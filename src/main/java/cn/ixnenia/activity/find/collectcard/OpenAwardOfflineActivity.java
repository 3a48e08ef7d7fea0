/*
 * Shows the card-collection split-prize page after the draw has opened or ended. layout() wires
 * the buttons, builds the coin and share dialogs, reads advertId from the intent, and starts two
 * requests. The detail request fills the best-prize and my-prize sections and picks which share
 * button is visible. The history request appends winner rows to the list behind the RecyclerView.
 * Tapping the coin calls getPrize, which on success clears the list, repeats both requests and
 * opens CardShareDialog with the new prize. Scrolling to the bottom after a short last page posts
 * a delayed message to MyHandler, which shows a toast and hides the loading row.
 */
package cn.ixnenia.activity.find.collectcard;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.CardShareDialog;
import cn.ixnenia.Redesign.View.GoldCoinRotatoDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.collectCardAdapter.OpenAwardAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.MyPrize;
import cn.ixnenia.bean.cardsCollect.OpenAwardReq;
import cn.ixnenia.bean.cardsCollect.OpenAwardRsp;
import cn.ixnenia.bean.cardsCollect.PrizeListReq;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 瓜分抽奖页 ( 结束 )
 */
@LAYOUT(R.layout.activity_award_offline_layout)
public class OpenAwardOfflineActivity extends BaseActivity {

    @ID(R.id.circle_imageView)
    private SimpleDraweeView mSimpleDraweeView;
    @ID(R.id.tv_best_name)
    private TextView mTvName;
    @ID(R.id.tv_time)
    private TextView mTvTime;
    @ID(R.id.tv_award)
    private TextView mTvAwardMoney;
    @ID(R.id.tv_money)
    private TextView mTvMoney;
    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;
    @ID(R.id.tv_my_money)
    private TextView mTvMyMoney;
    @ID(R.id.btn_back)
    private Button mBtnBack;
    @ID(R.id.relativelayout)
    private RelativeLayout mRelativeLayoutMyGetAward;
    @ID(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ID(R.id.relayout)
    private RelativeLayout mRelativeLayout;
    @ID(R.id.tv_hint)
    private TextView tvHint;
    @ID(R.id.layout_content)
    private RelativeLayout mLayoutLoadMore;
    @ID(R.id.layout_bottom)
    private RelativeLayout mRelativeBottom;
    @ID(R.id.nested_scrollview)
    private NestedScrollView nestedScrollView;
    @ID(R.id.btn_share_award)
    private Button nBtnShareAward;
    @ID(R.id.btn_share_award1)
    private Button mBtnShareAward1;
    @ID(R.id.avi)
    private AVLoadingIndicatorView mAvi;
    @ID(R.id.tv_instruct)
    private TextView mTvInstruct;
    @ID(R.id.tv_check)
    private TextView mTvCheck;
    @ID(R.id.btn_right)
    private Button mbtnRight;

    /**
     * Read from the intent extra "advertId" with a default of 0, and sent with every request on
     * this page.
     */
    private int advertId;
    private int userId;
    /**
     * Used both as the history page size and as the threshold that tells whether another page may
     * exist.
     */
    private int pageSize = 20;

    /**
     * The current user's prize from the latest detail response. It stays null until a response
     * carries one, and both share buttons do nothing while it is null.
     */
    private MyPrize myPrize = null;

    /**
     * Rows shown by the adapter. History responses append to it and refresh() empties it.
     */
    private List<MyPrize> list = new ArrayList<>();
    private OpenAwardAdapter openAwardAdapter;
    /**
     * Last non-null detail payload. It gates the coin dialog and supplies the recordId that is
     * passed to the share dialog.
     */
    private OpenAwardRsp openAwardRsp;

    /**
     * Cursor for history paging: the openSort of the last row in the most recent non-empty page.
     */
    private int lastOpenSort;
    /**
     * Size of the latest history page. A page of 7 rows with pageSize 20 means the end of the data
     * has been reached.
     */
    private int currentDataSize = 0;
    public boolean isLoading;

    private MyHandler myHandler;

    private GoldCoinRotatoDialog dialog;
    private CardShareDialog cardShareDialog;

    @Override
    protected void layout() {
        super.layout();

        mTvTitle.setText("集齐卡片等你");
        mAvi.setIndicatorColor(ContextCompat.getColor(this,R.color.colorPrimary));
        // Created before the scroll listeners below, which post messages to it.
        myHandler = new MyHandler(OpenAwardOfflineActivity.this);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBtnShareAward1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示金币弹窗
                if (null != openAwardRsp) {
                    // Only a detail response that reports isOpened opens the coin dialog;
                    // otherwise a toast says the user did not qualify. The dialog field is
                    // assigned further down in layout(), before any click can arrive.
                    if (openAwardRsp.isOpened()) {
                        dialog.show();
                    } else {
                        ToastUtil.showShort("您没有集齐卡片，未获得瓜分资格哦！");
                    }
                }
            }
        });

        mbtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != myPrize) {
                    // The dialog is shown first and then filled. recordId comes from the detail
                    // response as a string and is left unchanged when there is no response yet.
                    cardShareDialog.show();
                    cardShareDialog.setData(myPrize);
                    if (null != openAwardRsp) {
                        cardShareDialog.recordId = openAwardRsp.getRecordId() + "";
                    }
                }
            }
        });

        // Behaves exactly like the right button: it opens the share dialog for the stored prize.
        mTvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != myPrize) {
                    cardShareDialog.show();
                    cardShareDialog.setData(myPrize);
                    if (null != openAwardRsp) {
                        cardShareDialog.recordId = openAwardRsp.getRecordId() + "";
                    }
                }
            }
        });

        dialog = new GoldCoinRotatoDialog(this);
        // The lambda reads the advertId field at tap time, so assigning it a few lines later still
        // sends the intent value.
        dialog.setOnCoinClickListener(() -> getPrize(advertId));
        cardShareDialog = new CardShareDialog(this);

        advertId = getIntent().getIntExtra("advertId", 0);
        userId = SharedPreferencesUtil.getInstance(this).getuserId();
        // 瓜分详情与中奖历史
        getAwardDetail(advertId, 0);
        // First history page, requested with cursor 0.
        getAwardPrizeList(advertId, 0, pageSize);

        // Vertical scrolling is turned off here, and nested scrolling is disabled below, so the
        // outer NestedScrollView scrolls the whole page with the list laid out in full.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        openAwardAdapter = new OpenAwardAdapter(this, list);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(openAwardAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        // lastVisibleItemPosition is updated in onScrolled and checked once scrolling goes idle.
        // With 20 items and position 19 visible, 19 + 1 == 20 counts as the bottom.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if ((lastVisibleItemPosition + 1 == openAwardAdapter.getItemCount())) {
                        //加载更多功能的代码
                        mLayoutLoadMore.setVisibility(View.VISIBLE);
                        // A short last page means no more data: the handler receives a message 1.5
                        // s later, shows a toast and hides the loading row again.
                        if (currentDataSize < pageSize) {
                            Message message = new Message();
                            message.what = 1;
                            myHandler.sendMessageDelayed(message, 1500);
                        } else { //还有数据可以加载
                            if (!isLoading) {
                                isLoading = true;
                                isLoading = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {

                // i1 is the new vertical scroll offset. The bottom is reached when it equals the
                // content height minus the viewport height; for example, 3000 − 1800 gives an
                // offset of 1200.
                if (i1 == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()){

                    mLayoutLoadMore.setVisibility(View.VISIBLE);
                    if (currentDataSize < pageSize) {
                        Message message = new Message();
                        message.what = 1;
                        myHandler.sendMessageDelayed(message, 1500);
                    } else { //还有数据可以加载
                        if (!isLoading) {
                            isLoading = true;
                            isLoading = false;
                        }
                    }
                }
            }
        });



        // Empties the list and resets the page counter. Rows from the requests started above are
        // appended later through their callbacks.
        refresh();

    }

    /**
     * Does not notify the adapter itself; the next history response calls updateAdapter with the
     * emptied or refilled list.
     */
    public void refresh() {
        list.clear();
        currentDataSize = 0;
    }


    /**
     * Every message, whatever its what value, gets the same handling: a toast and a hidden loading
     * row. As an inner class it reaches the activity's views directly.
     */
    public class MyHandler extends Handler {

        public final WeakReference<Activity> weakReference;

        public MyHandler(Activity activity) {
            this.weakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtil.showShort("没有更多数据了");
            mLayoutLoadMore.setVisibility(View.GONE);
        }
    }

    /**
     * 获取瓜分详情
     * @param advertId
     */
    private void getAwardDetail(int advertId, int flag) {
        // Requests the split detail for one advert; the flag parameter is not placed in the
        // request.
        OpenAwardReq req = new OpenAwardReq();
        req.setAdvertId(advertId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postGuaFenDetail(req).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
            // Only code "000000" is handled as success. Any other code shows the server's error
            // message.
            if (rsp.getCode().equals("000000")) {
                OpenAwardRsp data = rsp.getData();
                if (null != data) {
                    openAwardRsp = data;
                    // While the status matches the opening string, a user who already has a prize
                    // sees nBtnShareAward and a user without one sees the coin button. The offline
                    // status always shows nBtnShareAward. Any other status leaves both buttons as
                    // they were.
                    if(TextUtils.equals(getString(R.string.award_status_opening),data.getStatus())){
                        if(data.getMyPrize()==null){
                            nBtnShareAward.setVisibility(View.INVISIBLE);
                            mBtnShareAward1.setVisibility(View.VISIBLE);
                        }else {
                            nBtnShareAward.setVisibility(View.VISIBLE);
                            mBtnShareAward1.setVisibility(View.INVISIBLE);
                        }
                    }else if(TextUtils.equals(getString(R.string.award_status_offline),data.getStatus())){
                        nBtnShareAward.setVisibility(View.VISIBLE);
                        mBtnShareAward1.setVisibility(View.INVISIBLE);
                    }
                    mTvAwardMoney.setText(data.getFictitiousBonus());
                    mTvInstruct.setText(data.getIllustrate());

                    // Without a best prize, the whole best-winner block is hidden.
                    if (data.getBestPrize() == null) {
                        mRelativeLayout.setVisibility(View.GONE);
                    } else {
                        mRelativeLayout.setVisibility(View.VISIBLE);
                        mSimpleDraweeView.setImageURI(data.getBestPrize().getHeadUrl());
                        mTvName.setText(data.getBestPrize().getNickName());
                        if (null != data.getBestPrize().getAssetType()) {
                            if (data.getBestPrize().getAssetType().equals(getString(R.string.assettype_money))) {
                                // Money amounts are divided by 100 to two places and shown with 元,
                                // so 1234 would read 12.34元.
                                mTvMoney.setText(MathUtil.decimaldivtip(data.getBestPrize().getAmount() + "", "100", 2) + "元");
                            } else if (data.getBestPrize().getAssetType().equals(getString(R.string.assettype_bean))) {
                                // Bean amounts are cast to int, dropping any fraction, and shown
                                // with 金豆.
                                mTvMoney.setText((int) data.getBestPrize().getAmount() + "金豆");
                            }
                        }
                        // The open timestamp is formatted as month-day hour:minute.
                        mTvTime.setText(DateFormatUtil.timeStamp2Date(data.getBestPrize().getOpenTime(), "MM-dd HH:mm"));
                    }

                    // A null myPrize hides the section but keeps the myPrize field from any
                    // earlier response.
                    if (data.getMyPrize() == null) {
                        mRelativeLayoutMyGetAward.setVisibility(View.GONE);
                    } else {
                        // Kept for the share buttons' click handlers.
                        myPrize = data.getMyPrize();
                        mRelativeLayoutMyGetAward.setVisibility(View.VISIBLE);
                        if (null != data.getMyPrize().getAssetType()) {
                            if (data.getMyPrize().getAssetType().equals(getString(R.string.assettype_money))) {
                                tvHint.setText("恭喜您瓜分");
                                mTvMyMoney.setText(MathUtil.decimaldivtip(data.getMyPrize().getAmount() + "", "100", 2) + "元");
                            } else if (data.getMyPrize().getAssetType().equals(getString(R.string.assettype_bean))) {
                                tvHint.setText("恭喜您抽中");
                                mTvMyMoney.setText((int) data.getMyPrize().getAmount() + "金豆");
                            }
                        }
                    }
                }
            } else {
                ToastUtil.showShort(rsp.getErrorMsg());
            }
        }, (Throwable throwable) -> {
            ToastUtil.showShort(throwable.getMessage());
        });
    }

    /**
     * 领取瓜分奖励
     * @param awardId
     */
    private void getPrize(int awardId) {
        // The awardId argument is sent as the advert id; the coin callback passes advertId.
        OpenAwardReq req = new OpenAwardReq();
        req.setAdvertId(awardId);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postGuafenAward(req).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
            // On success with data, the page reloads from the first history page and the detail,
            // then the share dialog opens with the claimed prize.
            if (rsp.getCode().equals("000000")) {
                if (rsp.getData() != null) {
                    refresh();
                    getAwardDetail(advertId, 0);
                    getAwardPrizeList(advertId, 0, pageSize);
                    cardShareDialog.show();
                    cardShareDialog.setData(rsp.getData());
                    // openAwardRsp is set here, because the coin dialog that triggers this call
                    // only opens once a detail response has been stored.
                    cardShareDialog.recordId = openAwardRsp.getRecordId() + "";
                    // The coin dialog is dismissed on success with data, on an error code and on a
                    // network failure.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showShort(rsp.getErrorMsg());
            }
        }, (Throwable throwable) -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtil.showShort(throwable.getMessage());
        });
    }

    /**
     * 瓜分中奖历史 - 列表数据
     * @param advertId
     * @param lastOpenSort
     * @param pageSize
     */
    private void getAwardPrizeList(int advertId, int lastOpenSort, int pageSize) {
        PrizeListReq req = new PrizeListReq();
        req.setAdvertId(advertId);
        req.setPageSize(pageSize);
        // lastOpenSort acts as the paging cursor; layout() passes 0 for the first page.
        req.setLastOpenSort(lastOpenSort);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postGuafenAwardHistory(req).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(rsp -> {
            if (rsp.getCode().equals("000000")) {
                // A non-empty page moves the cursor, records the page size for the bottom check
                // and appends its rows.
                if (rsp.getData().size() > 0) {
                    mRelativeBottom.setVisibility(View.VISIBLE);
                    // openSort arrives as a string and is parsed as an int; a last row with "57"
                    // makes 57 the next cursor.
                    this.lastOpenSort = Integer.parseInt(rsp.getData().get(rsp.getData().size() - 1).getOpenSort());
                    currentDataSize = rsp.getData().size();
                    mLayoutLoadMore.setVisibility(View.GONE);
                    for (MyPrize myPrize : rsp.getData()) {
                        list.add(myPrize);
                    }
                } else {
                    // An empty page sets the counter to 0, so the next bottom check reports no
                    // more data, and hides the bottom area.
                    currentDataSize = 0;
                    mLayoutLoadMore.setVisibility(View.GONE);
                    mRelativeBottom.setVisibility(View.INVISIBLE);
                }
                // Runs for both empty and non-empty successful pages, passing the whole
                // accumulated list.
                openAwardAdapter.updateAdapter(list);
            } else {
                ToastUtil.showShort(rsp.getErrorMsg());
            }
        }, (Throwable throwable) -> {
            // On a network failure the loading row and the bottom area are hidden before the error
            // toast.
            mLayoutLoadMore.setVisibility(View.GONE);
            mRelativeBottom.setVisibility(View.INVISIBLE);
            ToastUtil.showShort(throwable.getMessage());
        });
    }

}
