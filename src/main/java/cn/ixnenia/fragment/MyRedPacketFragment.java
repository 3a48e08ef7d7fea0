/*
 * Shows the user's red packets in a NewXListView, with the list's own pull features switched off
 * and a SwipeRefreshLayout used for pull-down instead. Each resume shows the spinner and, one
 * second later, resets paging, empties the list and requests page 0. A pull-down requests the next
 * page index, and that page is placed ahead of the rows already shown. Each response dismisses the
 * loading indicators, switches between the hint and the list, and logs one entry analytics event
 * on the first result. After a resume load, the list scrolls to its last row 250 ms later.
 */
package cn.ixnenia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Friendly.MyRedPacketActivity;
import cn.ixnenia.Redesign.Function.Friendly.RedPacketHelpActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.adapter.AdRedPacketAdapter;
import cn.ixnenia.analysis.AnalysisEventUtil;
import cn.ixnenia.bean.redPacket.HttpFindMyRedPacketBean;
import cn.ixnenia.bean.redPacket.responseBean.HttpFindMyRedPacketRsp;

import com.android.volley.VolleyError;
import com.soltelor.ljy.chat.adapter.IMAdapter;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.view.NewXListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的红包
 * <p/>
 */
public class MyRedPacketFragment extends Fragment implements View.OnClickListener, NewXListView.IXListViewListener {
    private static final String TAG = "redPacketFragment";
    public View view;
    private int pageNum = 1;
    private int pageSizeEnum = 1;
    private IMAdapter imAdapter;
    private NewXListView lv;
    private TextView mTvHint;
    /**
     * Starts at 0 on every resume reload; each pull-down adds one before its request.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private AdRedPacketAdapter adapter;
    /**
     * Items backing the adapter; after a pull-down the newest page comes first and older pages
     * follow.
     */
    private List<HttpFindMyRedPacketRsp.RedPacketDetail> list = new ArrayList<>();
    /**
     * Lets only the first successful response log the red-packet entry analytics event, with a
     * label chosen by whether list is empty.
     */
    private boolean isFirstEnter = true;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    LodingDialog lodingDialog;
    /**
     * Main-thread handler that holds only the delayed reload, so clearing all its callbacks
     * cancels just that reload.
     */
    private final Handler reloadHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_red_packet_layout, container, false);
        initView(view);
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner is shown at once, although the reload request only starts after the
        // one-second delay in updateRedPacket.
        mSwipeRefreshLayout.setRefreshing(true);
        updateRedPacket();
    }

    @Override
    public void onPause() {
        // Cancels a pending reload, so no request starts after the fragment has paused.
        reloadHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    private void updateRedPacket() {
        Log.i(TAG, "updateRedPacket: pushRedpacket");
        // Drops any reload still pending, so several resumes within a second produce a single
        // request.
        reloadHandler.removeCallbacksAndMessages(null);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Resets every paging value and empties list inside the delayed task, so the list
                // is cleared only when the new request is about to be sent.
                pageNum = 1;
                pageSizeEnum=1;
                pageIndex = 0;
                pageSize = 10;
                list.clear();
                getAdNewRedPacket(pageIndex, pageSize, true);
            }
        };
        // The reload runs 1000 ms after the resume.
        reloadHandler.postDelayed(runnable, 1000);
    }

    public void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // 设置颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            //当刷新跑到刷新图标到位时会调用这个回调函数,下拉刷新
            public void onRefresh() {
                // Pull-down asks for the next page index (0 becomes 1) with isRefresh false, so
                // the list does not jump to its last row afterwards.
                pageIndex += 1;
                getAdNewRedPacket(pageIndex, pageSize, false);
            }
        });
        lv = (NewXListView) view.findViewById(R.id.redpacket_ast_lv);
        mTvHint = (TextView) view.findViewById(R.id.imhint_content_txt);
        lv.setPullRefreshEnable(false);
        lv.setPullLoadEnable(false, false);
        lv.setXListViewListener(this);

        imAdapter = new IMAdapter(getActivity());
        adapter = new AdRedPacketAdapter(getActivity(), list);
        lv.setAdapter(adapter);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is enabled only when the first row is at position 0 with its top
                // at 0; otherwise dragging down scrolls the list. With no rows laid out, enable
                // stays false.
                boolean enable = false;
                if (lv != null && lv.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lv.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lv.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                mSwipeRefreshLayout.setEnabled(enable);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each recognised view opens its activity and then logs one analytics event; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.redpacket_ast_help_ly:// 求助~！
                help();
                break;
            case R.id.redpacket_ast_my_redpacket_ly://我求到的红包
                myRedPacKet();
                break;
            default:
                break;
        }
    }


    private void myRedPacKet() {
        Intent it = new Intent(getActivity(), MyRedPacketActivity.class);

        startActivity(it);
        //统计---我抢到的红包查看
        AnalysisEventUtil.redPackCheckClick(getActivity(), "RedPackCheckSuccess");


    }

    private void help() {
        startActivity(new Intent(getActivity(), RedPacketHelpActivity.class));
        //统计---求助
        AnalysisEventUtil.redPackHelpClick(getActivity(), "RedPackHelpCheckSuccess");
    }

    /**
     * A GET request to the address given by the bean's getUrl(), after the page index and size
     * have been set on that bean.
     */
    private void getAdNewRedPacket(int pageIndex, int pageSize, final boolean isRefresh) {
        HttpFindMyRedPacketBean httpFindMyRedPacketBean = new HttpFindMyRedPacketBean();
        httpFindMyRedPacketBean.setPageIndex(pageIndex);
        httpFindMyRedPacketBean.setPageSize(pageSize);
        JsonBeanRequestEngine request = new JsonBeanRequestEngine
                .Builder<HttpFindMyRedPacketRsp>(getActivity(), httpFindMyRedPacketBean.getUrl(), HttpFindMyRedPacketRsp.class)
                .setMethod(com.android.volley.Request.Method.GET)
                .create();
        request.asyncRequest(new IJsonBeanListenerImpl<HttpFindMyRedPacketRsp>(getActivity()) {
            @Override
            public void onResponse(HttpFindMyRedPacketRsp response) {
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
                // Both list indicators and the swipe spinner are stopped on every response,
                // whether or not it brings rows.
                lv.stopRefresh();
                lv.stopLoadMore();
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // 适配器
                if (response != null && response.getListData() != null
                        && response.getListData().size() > 0) {
                    List<HttpFindMyRedPacketRsp.RedPacketDetail> response1 = response.getListData();
                    // If list is empty, the page is copied into it. Otherwise the old items are
                    // appended after the new page inside response1, and list is replaced with that
                    // result. For example, with 10 in list and 10 new, the adapter shows 20 with
                    // the new ones first, and list holds the same 20.
                    if (list.size() == 0) {
                        list.addAll(response1);
                    } else {
                        for (HttpFindMyRedPacketRsp.RedPacketDetail redPacketDetail : list) {
                            response1.add(redPacketDetail);
                        }
                        list.clear();
                        list.addAll(response1);
                    }
                    // response1 now holds the same items, in the same order, as list.
                    adapter.updateAdapter(response1);
                }
                // An empty list shows the hint instead of the list. On the first result, this also
                // logs the analytics label for no red packets.
                if (list != null && list.size() == 0) {
                    mTvHint.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);
                    //统计---红包入口
                    if (isFirstEnter) {
                        AnalysisEventUtil.homePageRedPackButtonClick(getActivity(), "VerifiedNoRedPackPage,UnverifiedRedPackListPage");
                        isFirstEnter = false;
                    }
                } else {

                    if (isFirstEnter) {
                        AnalysisEventUtil.homePageRedPackButtonClick(getActivity(), "VerifiedRedPackListPage");
                        isFirstEnter = false;
                    }
                    mTvHint.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                }

                // Only resume loads scroll to the last row; getCount() - 1 is its index, e.g. 19
                // for 20 rows. The scroll is posted to run 250 ms later.
                if (isRefresh) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            lv.setSelection(lv.getCount() - 1);
                        }
                    };
                    handler.postDelayed(runnable, 250);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
                lv.stopRefresh();
                lv.stopLoadMore();
                // An error also scrolls to the last row after a resume load, and it leaves list,
                // the hint and the list's visibility unchanged.
                if (isRefresh) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            lv.setSelection(lv.getCount() - 1);
                        }
                    };
                    handler.postDelayed(runnable, 250);
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
