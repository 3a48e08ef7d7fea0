/*
 * Lists community group-buy deals page by page from a remote query and opens a detail screen for
 * the tapped deal, logging an analytics event. load requests the next page for the stored area id.
 * Its callbacks append rows, stop the refresh and load-more indicators, and set the footer from
 * the reported total. Unless isFinish is set, each onResume restarts from page one with a cleared
 * list, and so does each pull-to-refresh. The first non-empty response seeds the static time from
 * the first row and starts a thread that advances it once per second until onDestroy clears
 * Constance.isStart.
 */
package cn.ixnenia.Redesign.Function.OldClass.groupPurchase;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.Adapter.GroupBuyAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.GroupBuyReqModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpGroupBuyResp;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyList;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * GroupPurchaseActivity
 *
 * @Description: 社区团购
 */
@LAYOUT(R.layout.activity_group_purchase)
public class GroupPurchaseActivity extends BaseActivity implements View.OnClickListener, NewXListView.IXListViewListener {

    private GroupBuyAdapter adapter;

    @ID(R.id.my_listView)
    private NewXListView mListView;

    /**
     * The number of the last page requested. load increments it before sending and onError rolls
     * it back, so a failed page is requested again.
     */
    private int pageCount = 0;
    private int pageSize = 10;
    /**
     * A shared clock seeded from the first row's current time and advanced by MyThread. A value of
     * 0 means it is not seeded yet, and onDestroy sets it back to 0.
     */
    public static long time = 0;
    /**
     * Checked in onResume: when true, the activity finishes instead of reloading.
     */
    public static boolean isFinish;

    /**
     * Each new MyThread increments this value, and a thread keeps ticking only while its captured
     * generation is the latest. Starting a new thread therefore stops older ones after their
     * current sleep.
     */
    private static volatile int runGeneration;

    LodingDialog lodingDialog;

    @ID(R.id.my_no_net_ly)
    private LinearLayout notNetLy; //断网布局

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("社区团");
    }

    @Override
    protected void layout() {

        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true, true);
        adapter = new GroupBuyAdapter();
        // Receives the row's data as objects[0], opens the detail screen with its id as a string,
        // and reports an event carrying the area id and the deal id.
        adapter.setListener(objects -> {
            GroupBuyList.Data data = (GroupBuyList.Data) objects[0];
            if (data != null) {
                Intent intent = new Intent(GroupPurchaseActivity.this, GroupPurchaseDetailActivity.class);
                GroupPurchaseDetailActivity.isFinish = false;
                intent.putExtra("GroupBuyId", data.getId() + "");
                startActivity(intent);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("commId", SharedPreferencesUtil.getInstance(this).getAreaId() + "");
                map.put("goodId", data.getId() + "");
                MobclickAgent.onEvent(this, Constance.SQBJ_COMM_GROUPBUY_CLK, map);
            }
            return false;
        });
        mListView.setAdapter(adapter);
        // Tapping the retry view inside the offline layout hides the layout and reloads from page
        // one through onRefresh.
        notNetLy.addView(AnimationDialogFactory.getEmptyView(this, () -> {
            notNetLy.setVisibility(View.GONE);
            onRefresh();
        }));
        if (!NetUtils.isNetworkConnected(this)) {
            notNetLy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinish) {
            finish();
        } else {
            // Rows from earlier pages are dropped so the reload starts from page 1.
            pageCount = 0;
            adapter.getList().clear();
            // Dismisses a dialog left over from a previous resume before the reference is
            // replaced.
            if (lodingDialog != null && lodingDialog.isShowing()) {
                lodingDialog.dismiss();
            }
            lodingDialog = new LodingDialog(this);
            lodingDialog.show();
            lodingDialog.getWindow().setDimAmount(0.0f);
            load();
        }
    }

    private void startRunTime() {
        new MyThread().start();
    }

    private void load() {
        int areaId = SharedPreferencesUtil.getInstance(GroupPurchaseActivity.this).getAreaId();
        // This is a pre-increment: after a reset pageCount is 0, so the first request asks for
        // pageNo 1 with a page size of 10.
        pageCount++;
        GroupBuyReqModel groupBuyReqModel = new GroupBuyReqModel();
        groupBuyReqModel.setPageSize(String.valueOf(pageSize));
        groupBuyReqModel.setPageNo(String.valueOf(pageCount));
        groupBuyReqModel.setCommunityId(String.valueOf(areaId));
        JsonBeanRequestEngine<HttpGroupBuyResp> engine = new JsonBeanRequestEngine
                .Builder<>(this, "http://api.community-app.example/bapi/groupon/queryGrouponList.do", HttpGroupBuyResp.class)
                .setReqEntity(groupBuyReqModel)
                .create();
        engine.asyncRequest(new IJsonBeanListenerImpl<HttpGroupBuyResp>(this, "查询团购列表失败") {
            @Override
            public void onError(VolleyError error) {
                // Undoes the increment in load so the next load-more or refresh asks for the same
                // page.
                pageCount--;
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
                // The offline layout is shown only when the failure happens with no network; other
                // errors just stop the indicators.
                if (!NetUtils.isNetworkConnected(GroupPurchaseActivity.this))
                    notNetLy.setVisibility(View.VISIBLE);
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }

            @Override
            public void onResponse(HttpGroupBuyResp data) {
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
                try {

                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    // The footer is updated whenever pageInfo is present, even if the page has no
                    // rows. Any exception while handling the response is printed and swallowed.
                    if (data.getPageInfo() != null) {
                        if (data.getPageInfo().getList() != null && data.getPageInfo().getList().size() > 0) {
                            adapter.addForArray(data.getPageInfo().getList());
                            // time is static and is reset only in onDestroy, so later pages and
                            // refreshes neither reseed the clock nor start another thread.
                            if (time == 0 && adapter.getList().size() > 0) {
                                Constance.isStart = true;
                                time = TimeUtils.stringToLong(((GroupBuyList.Data) adapter.getList().get(0)).getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
                                startRunTime();
                            }
                            adapter.notifyDataSetChanged();
                        }
                        setFootView(data.getPageInfo().getTotal());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setFootView(int count) {
        // Compares the rows requested so far with the total. With a page size of 10 and a total of
        // 25, page 2 gives 20 < 25 and keeps load-more on. Page 3 gives 30 >= 25, which shows the
        // end-of-list text and disables pull-to-load.
        if (pageCount * pageSize >= count) {
            mListView.mFooterView.mHintView.setText("已经到底啦");
            mListView.mFooterView.mHintView.setTextColor(getResources().getColor(R.color.textmain_gray));
            mListView.setPullLoadEnable(false, true);
        } else {
            mListView.mFooterView.mHintView.setText("加载更多");
            mListView.setPullLoadEnable(true, true);
        }
    }

    @Override
    public void onRefresh() {
        pageCount = 0;
        adapter.getList().clear();
        load();
    }

    @Override
    public void onLoadMore() {
        load();
    }

    public class MyThread extends Thread {

        private final int generation = ++runGeneration;

        @Override
        public void run() {
            // Exits once onDestroy clears Constance.isStart or a newer MyThread takes the
            // generation, noticed at most one sleep later. An interrupt only cuts one sleep short.
            while (Constance.isStart && generation == runGeneration) {
                time += 1000;
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing time lets the next instance seed the clock again, and clearing isStart ends the
        // ticking loop.
        time = 0;
        Constance.isStart = false;
    }
}
