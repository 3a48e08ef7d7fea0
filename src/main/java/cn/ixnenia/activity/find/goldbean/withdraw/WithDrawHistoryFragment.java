/*
 * Shows the user's withdrawal records in a pull-to-refresh list that pages by cursor. Each request
 * asks for 20 rows after the id of the last row already received, and the size of the last page
 * decides whether more can be loaded. The layout is inflated once in onCreate and reused by
 * onCreateView, which runs initView to wire the views, click handlers and adapter and then
 * triggers the first load. getWithDrawFlow serves the first load, onRefresh and the adapter's
 * load-more callback alike, and it keeps mLastPostId and curPageSize as the paging state between
 * those calls. A help link opens a chat screen through intoHelpFeedBack.
 */
package cn.ixnenia.activity.find.goldbean.withdraw;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.task.TaskActivity;
import cn.ixnenia.adapter.find.WithDrawHistoryAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.find.responseBean.DespositFlow;
import cn.ixnenia.bean.find.responseBean.DespositFlowRsp;
import cn.ixnenia.bean.find.rxbus.GoldBeanWithDrawEvent;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.FixedRecyclerView;

import com.soltelor.ljy.chat.activity.ChatActivity;
import com.soltelor.ljy.chat.fragment.NearIMMsgFragment;
import com.soltelor.ljy.chat.mvc.IMNearMsg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WithDrawHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    View layoutView;
    FixedRecyclerView frRecycleView;
    LinearLayout llEmpty;
    SwipeRefreshLayout refreshView;
    WithDrawHistoryAdapter withDrawHistoryAdapter;
    TextView tvWithDrawQuestion;
    /**
     * Holds only the rows of the most recent response and is replaced on every success; the
     * adapter keeps the accumulated list.
     */
    List<DespositFlow> goldBeanFlowsList = new ArrayList<>();
    /**
     * Page size sent with every request; the load-more check compares against the same value, 20.
     */
    String pageSize = "20";
    /**
     * Row count of the last successful response, 0 when its data is null; a value below 20 means
     * the server has no further page.
     */
    int curPageSize;
    /**
     * Id of the last row received, sent as the cursor for the next page; empty means no row has
     * arrived since the last refresh, which is how an empty first page is told apart from an
     * exhausted later one.
     */
    String mLastPostId = "";

    TextView tvDes;
    View lineView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated once with no parent and kept for the fragment's life, so the same view object
        // is returned every time onCreateView runs.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_with_draw_history, null);
        ButterKnife.bind(this, layoutView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so when the cached view is still attached to an old
        // container it is detached before being returned again; removeAllViewsInLayout clears that
        // parent's children without requesting a layout pass.
        if (layoutView != null && layoutView.getParent() != null) {
            ((ViewGroup) layoutView.getParent()).removeAllViewsInLayout();
        }

        // initView runs on every onCreateView, so the click subscriptions and the adapter are
        // recreated and a fresh first page is requested whenever the view is rebuilt.
        initView(layoutView);

        // Listens on the bus for withdraw events while the lifecycle binding allows; the handler
        // only reads the event's flag.
        RxBus.getInstance().toObservable(GoldBeanWithDrawEvent.class)
                .compose(this.<GoldBeanWithDrawEvent>bindToLifecycle())
                .subscribe(
                new Consumer<GoldBeanWithDrawEvent>() {
                    @Override
                    public void accept(GoldBeanWithDrawEvent goldBeanWithDrawEvent) throws Exception {
                        goldBeanWithDrawEvent.isWithHistory();
                    }
                }
        );

        return layoutView;
    }

    /**
     * Looks up tvDes, lineView and tvWithDrawQuestion in the host activity's layout rather than in
     * this fragment's, so the activity's content view must already contain those ids or these
     * calls fail with a null reference. Fragment-owned views come from view, the list gets a
     * load-more listener, and the first page is requested with an empty cursor.
     */
    public void initView(View view) {

        tvDes = (TextView) getActivity().findViewById(R.id.tvDes);
        //文字下划线
        tvDes.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvDes.getPaint().setAntiAlias(true);
        tvDes.setText("如何获取更多金豆？");


        lineView = getActivity().findViewById(R.id.lineView);
        // The separator and the gold-bean link are hidden, which leaves the withdrawal-question
        // link as the only visible text.
        lineView.setVisibility(View.GONE);

        tvDes.setVisibility(View.GONE);

        //说明
        tvWithDrawQuestion = (TextView) getActivity().findViewById(R.id.tvWithDrawQuestion);
        //文字下划线
        tvWithDrawQuestion.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvWithDrawQuestion.getPaint().setAntiAlias(true);
        tvWithDrawQuestion.setText("提现遇到问题?");
        tvWithDrawQuestion.setVisibility(View.VISIBLE);

        // debounce emits a click only after 200 ms without another tap, so a burst of taps opens
        // one screen. It delivers on a background scheduler, which is why observeOn the main
        // thread comes before an activity is started.
        RxView.clicks(tvDes)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                        // Opens the task screen and finishes the host activity, so pressing back
                        // does not return here.
                        startActivity(new Intent(getActivity(), TaskActivity.class));
                        getActivity().finish();
                    }
                });

        RxView.clicks(tvWithDrawQuestion)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {

                        intoHelpFeedBack();
                    }
                });

        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);

        frRecycleView = (FixedRecyclerView) view.findViewById(R.id.frRecycleView);
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshView);
        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);
        frRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        withDrawHistoryAdapter = new WithDrawHistoryAdapter(getContext());
        frRecycleView.setAdapter(withDrawHistoryAdapter);
        // Called by the adapter when the list is scrolled to its end. A last page shorter than 20
        // rows ends paging: 13 rows gives 13 < 20, so loadMoreEnd is shown. A full page of 20 asks
        // for the next page after mLastPostId.
        withDrawHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (curPageSize < Integer.valueOf("20")) {
                    withDrawHistoryAdapter.loadMoreComplete();
                    withDrawHistoryAdapter.loadMoreEnd();
                } else {
                    getWithDrawFlow(false, mLastPostId);
                }
            }
        }, frRecycleView);
        getWithDrawFlow(true, "");
    }

    /**
     * Fetches one page and merges it into the adapter. With isRefresh true the adapter data is
     * replaced; with false the page is appended. lastId is the cursor and is empty for the first
     * page.
     */
    public void getWithDrawFlow(final boolean isRefresh, String lastId) {

        if (isRefresh) {
            // An earlier short page may have ended load-more, and a refresh starts paging over, so
            // load-more is switched back on before the request.
            withDrawHistoryAdapter.setEnableLoadMore(true);
        }

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getNewDespositFlowNew(pageSize, lastId)
                .compose(this.<DespositFlowRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<DespositFlowRsp>io_main())
                .subscribe(new Consumer<DespositFlowRsp>() {
                    @Override
                    public void accept(DespositFlowRsp despositFlowRsp) throws Exception {

                        // Only a code equal to "000000" is handled as data; any other code stops
                        // the spinner and shows the server's error message.
                        if (despositFlowRsp.getCode().equals("000000")) {
                            refreshView.setRefreshing(false);
                            goldBeanFlowsList = despositFlowRsp.getData();
                            // curPageSize is set before the null check, so null data counts as an
                            // empty page for the next load-more decision.
                            curPageSize = goldBeanFlowsList == null ? 0 : goldBeanFlowsList.size();

                            // When data is null, nothing happens beyond stopping the spinner: the
                            // list, the empty view and the load-more state stay as they were.
                            if (goldBeanFlowsList != null) {
                                if (goldBeanFlowsList.size() > 0) {
                                    showNotEmptyView();

                                    // The last row's id becomes the cursor, so the next request
                                    // asks for rows after it.
                                    DespositFlow postBean = goldBeanFlowsList.get(goldBeanFlowsList.size() - 1);
                                    mLastPostId = postBean.getId();//加载更多参数
                                    withDrawHistoryAdapter.loadMoreComplete();
                                } else {
                                    // An empty cursor means no row has arrived since the last
                                    // refresh, so the history is empty and the empty view replaces
                                    // the list; an empty later page only ends paging and keeps the
                                    // rows already shown.
                                    if (StringUtil.isEmpty(mLastPostId)) {//第一次进入空页面
                                        showEmptyView();
                                    }
                                    withDrawHistoryAdapter.loadMoreEnd();
                                }

                                // A refresh replaces the adapter contents and turns load-more off
                                // when the rows do not fill the screen; any other page is appended
                                // to what is shown.
                                if (isRefresh) {
                                    withDrawHistoryAdapter.setNewData(goldBeanFlowsList);
                                    withDrawHistoryAdapter.disableLoadMoreIfNotFullPage();
                                } else {
                                    withDrawHistoryAdapter.addData(goldBeanFlowsList);
                                }
                            }
                        } else {
                            refreshView.setRefreshing(false);
                            ToastUtil.showShort(despositFlowRsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures end the same way as a non-success code: the
                        // spinner stops and the throwable's message is shown.
                        refreshView.setRefreshing(false);
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Clearing the cursor first makes the next response count as a first page, so an empty
        // result shows the empty view again.
        mLastPostId = "";
        getWithDrawFlow(true, "");
    }

    //空页面
    private void showEmptyView() {
        frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    //非空页面
    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    //客服对话
    private void intoHelpFeedBack() {
        IMNearMsg person = new IMNearMsg();
        // Builds the chat peer from the stored USER_ID and the related id "C0", which
        // getChatBottomFragment maps to u_s_Fragment.
        person.setUserId(SPCache.manager(getContext()).get("USER_ID"));
        person.setRelatedId("C0");

        // The bottom fragment is handed over through a static field on ChatActivity that is set
        // before the activity starts; the two ids travel as intent extras.
        ChatActivity.bottomFragment = getChatBottomFragment(person);
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("userId", person.getUserId());
        intent.putExtra("otherId", person.getRelatedId());
        getContext().startActivity(intent);
    }

    /**
     * Picks a shared fragment by the prefix of the related id, and returns null for a null item,
     * an empty id or an unknown prefix. "C0" is tested before "C" because an id starting with "C0"
     * also starts with "C": "C0" returns u_s_Fragment, while "C12" returns u_c_Fragment.
     */
    private Fragment getChatBottomFragment(IMNearMsg item) {
        if (item == null) {
            return null;
        }
        if (com.soltelor.ljy.frame.util.StringUtil.isEmpty(item.getRelatedId())) {
            return null;
        }
        if (item.getRelatedId().startsWith("U")) {
            return NearIMMsgFragment.b_u_Fragment;
        } else if (item.getRelatedId().startsWith("B")) {
            return NearIMMsgFragment.u_b_Fragment;
        } else if (item.getRelatedId().startsWith("C0")) {
            return NearIMMsgFragment.u_s_Fragment;
        } else if (item.getRelatedId().startsWith("C")) {
            return NearIMMsgFragment.u_c_Fragment;
        }
        return null;
    }
}
