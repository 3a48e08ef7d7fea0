/*
 * Shows a paged list of group-buy deals for the area id stored in shared preferences, with
 * pull-to-refresh and load-more. Each page is fetched by load, parsed item by item with Gson and
 * appended to datas, which the adapter displays. The first non-empty response also starts a static
 * clock: time is seeded from the first item's server current time, and a MyThread adds one second
 * to it roughly every second. onDestroy resets time and Constance.isStart, which stops the thread
 * and lets the next instance reseed the clock.
 */
package cn.ixnenia.activity.groupPurchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.adapter.groupPurchase.GroupPurchaseAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.groupbuying.GroupBuyList;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.TimeUtils;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小区团购
 */
public class GroupPurchaseActivity extends BaseLibActivity implements View.OnClickListener,
        NewXListView.IXListViewListener {

    /**
     * NewXListView supplies the pull-to-refresh and load-more callbacks implemented at the end of
     * this class.
     */
    private NewXListView mListView;

    //第几页
    private int pageCount = -1;
    //每页展示的条数大小
    private int pageSize = 10;
    /**
     * Static flag set outside this class; when it is true on resume, the screen closes instead of
     * loading.
     */
    public static boolean isFinish = false;
    public SharedPreferencesUtil sharedPreferencesUtil;
    private GroupPurchaseAdapter adapter;
    private List<GroupBuyList.Data> datas = new ArrayList<GroupBuyList.Data>();
    /**
     * Shared clock, seeded from the server's current time and advanced by MyThread; zero means it
     * has not been started yet.
     */
    public static long time = 0;
    /**
     * Incremented by each new MyThread, so only the most recently created thread keeps ticking.
     */
    private static volatile int runGeneration;
    private LinearLayout notNetLy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_group_purchase);
        setTitleInfo(LehomeApplication.font, "小区团购", String.valueOf('\ue600'), null);

        // 初始化控件
        mListView = (NewXListView) findViewById(R.id.my_listView);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true, true);
        adapter = new GroupPurchaseAdapter(this, LehomeApplication.font);
        adapter.setData(datas);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupPurchaseActivity.this, GroupPurchaseDetailActivity.class);
                GroupPurchaseDetailActivity.isFinish = false;
                // The clicked position is shifted down by one, so position 1 reads datas.get(0);
                // the deal id is sent as a string.
                intent.putExtra("GroupBuyId", "" + datas.get(position - 1).getId());
                startActivity(intent);
            }
        });
        notNetLy = (LinearLayout) findViewById(R.id.my_no_net_ly);
        // The retry action hides the no-network notice and restarts from the first page through
        // onRefresh.
        notNetLy.addView(AnimationDialogFactory.getEmptyView(this, new HintView.OptImp() {
            @Override
            public void opt() {
                notNetLy.setVisibility(View.GONE);
                onRefresh();
            }
        }));
        // Only the connection state at creation is checked here; the first request is still sent
        // from onResume.
        if (!NetUtils.isNetworkConnected(this)) {
            notNetLy.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen is not closing, each resume calls load, which moves pageCount on by one
        // and appends to datas without clearing it.
        if (isFinish) {
            finish();
        } else {
            load();
        }
    }


    private void startRunTime() {
        MyThread myThread = new MyThread();
        myThread.start();
    }

    public class MyThread extends Thread {
        /**
         * Captured when the thread object is created; a later MyThread raises runGeneration and so
         * ends this thread's loop.
         */
        private final int generation = ++runGeneration;

        @Override
        public void run() {
            // Ticks until onDestroy clears Constance.isStart or a newer thread starts. Each pass
            // adds 1000 ms after about a one-second sleep, so the clock only approximates real time.
            while (Constance.isStart && generation == runGeneration) {
                time = time + 1000;
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从网络加载数据
     */
    private void load() {
        // pageCount starts at -1, so the first request asks for page 0 and each later call asks
        // for the next page.
        pageCount++;
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getGroupBuyList("" + sharedPreferencesUtil.getAreaId(), "" + pageSize, "" + pageCount), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    notNetLy.setVisibility(View.GONE);
                    JSONArray shopsJsonArray = resonseObj.getJSONArray("data");

                    for (int i = 0; i < shopsJsonArray.length(); i++) {
                        JSONObject object = shopsJsonArray.getJSONObject(i);
                        Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                        GroupBuyList.Data data = gson.fromJson(object.toString(), new TypeToken<GroupBuyList.Data>() {
                        }.getType());
                        datas.add(data);
                    }
                    // The clock is seeded only once per screen (while time is still 0). It uses
                    // the first item's currentTime, parsed with the pattern yyyy-MM-dd HH:mm:ss.
                    if (time == 0 && datas.size() > 0) {
                        Constance.isStart = true;
                        time = TimeUtils.stringToLong(datas.get(0).getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
                        startRunTime();
                    }
                    adapter.notifyDataSetChanged();
                    // A page shorter than pageSize is treated as the last one: 7 rows against a
                    // page size of 10 turns load-more off.
                    if (shopsJsonArray.length() < pageSize) {
                        mListView.setPullLoadEnable(false, true);
                    } else {
                        mListView.setPullLoadEnable(true, true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // These run even when parsing throws, so the refresh and load-more indicators
                // always stop.
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // Undoing the increment makes the next load ask for the same page again.
                pageCount--;
                if (!NetUtils.isNetworkConnected(GroupPurchaseActivity.this)) {
                    notNetLy.setVisibility(View.VISIBLE);
                }
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        }, 0, false, false, false);

    }

    /*-------------以下是实现下拉刷新 上拉记载 回调方法-------------*/
    @Override
    public void onRefresh() {
        // Resets to page 0 (load will add one to -1) and empties the list before fetching.
        pageCount = -1;
        datas.clear();
        load();
    }

    @Override
    public void onLoadMore() {
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting both statics ends the ticking thread's loop and lets the next instance seed
        // the clock again.
        time = 0;
        Constance.isStart = false;
    }
}
