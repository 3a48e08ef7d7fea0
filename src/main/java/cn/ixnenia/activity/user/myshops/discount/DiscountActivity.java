/*
 * Lists limited-time discount events in two tabs: the left list holds status 1 (ongoing) and the
 * right holds status 2 (expired), and each tab has its own pull-to-refresh list and empty view.
 * Both tabs share one discountList, one discountAdapter and one page counter. setFaultData resets
 * them, and searchDiscountList then requests the next page for the current dicountStatus, appends
 * the parsed rows and attaches the adapter to that tab's list. A tab switch, a pull refresh or an
 * onResume while isFirst is false resets and reloads, and load-more fetches the following page.
 * Tapping a row opens DetailDiscountActivity for that event, and the title-bar button opens
 * AddDiscountActivity.
 */
package cn.ixnenia.activity.user.myshops.discount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.adapter.DiscountAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.discount.DiscountListBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.ui.widget.TabSwitchView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时折扣活动列表
 */
@SuppressLint("ResourceAsColor")
public class DiscountActivity extends BaseLibActivity implements NewXListView.IXListViewListener{

    /**
     * -1 means no page loaded; searchDiscountList increments before sending, so the first request
     * asks for page 0. An error for the same tab steps it back.
     */
    private int PageCount = -1;
    /**
     * Also the load-more threshold: a page with fewer than 5 rows turns load-more off.
     */
    private int PageSize = 5;//每页中最大显示的数据条数

    //活动进行中、已暂停状态
    public static final int PROGRESS_STATUE = 2;
    public static final int PAUSE_STATUS = 3;

    /**
     * Null means the next parsed row must create the adapter and attach it to the current tab's
     * list.
     */
    private DiscountAdapter discountAdapter;
    //1:进行中 2:已过期
    private int dicountStatus = 1;
    /**
     * Shared by both tabs and cleared on every reset; the adapter shows it and the item click
     * handlers index into it.
     */
    private List<DiscountListBean.ListData> discountList = new ArrayList<DiscountListBean.ListData>();

    /**
     * Two inflations of one layout, so each list and empty view is looked up inside its own root
     * view.
     */
    private NewXListView leftNewXListView, rightNewXListView;
    private LinearLayout leftlinearLayout_none, rightlinearLayout_none;
    private View leftView, rightView;

    private TabSwitchView mTabSwitchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentLayout(R.layout.activity_discount_new);

        setTitleInfo(LehomeApplication.font,
                "限时折扣", "\ue600", null);

        setTitlebarRightText("新建", 16);

        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set so the list reloads in onResume when the user returns from creating an
                // event.
                isFirst=false;
                Intent intent = new Intent(DiscountActivity.this, AddDiscountActivity.class);
                startActivity(intent);
            }
        });

        leftView = View.inflate(DiscountActivity.this, R.layout.tab_order_switch_item, null);
        rightView = View.inflate(DiscountActivity.this, R.layout.tab_order_switch_item, null);

        leftNewXListView = (NewXListView) leftView.findViewById(R.id.list_view);
        rightNewXListView = (NewXListView) rightView.findViewById(R.id.list_view);

        // Both lists call the same onRefresh and onLoadMore, which act on dicountStatus, not on
        // which list fired.
        leftNewXListView.setXListViewListener(this);
        rightNewXListView.setXListViewListener(this);


        leftlinearLayout_none = (LinearLayout) leftView.findViewById(R.id.linearLayout_none);
        rightlinearLayout_none = (LinearLayout) rightView.findViewById(R.id.linearLayout_none);

        leftNewXListView.setPullRefreshEnable(true);
        rightNewXListView.setPullRefreshEnable(true);

        // Load-more stays off until a response brings a full page.
        leftNewXListView.setPullLoadEnable(false, true);
        rightNewXListView.setPullLoadEnable(false, true);

        mTabSwitchView = (TabSwitchView) findViewById(R.id.tab_switch_view);
        mTabSwitchView.setLeftTabText("进行中");
        mTabSwitchView.setRightTabText("已过期");

        mTabSwitchView.setOnPageSelected(new TabSwitchView.OnPageSelected() {
            @Override
            public void pageSelect(int position) {
                // true makes later onResume calls skip reloading until a row tap or the new button
                // sets it back to false.
                isFirst=true;
                // Position parity picks the tab: even gives status 1 and odd gives status 2, for
                // example position 3 gives 2. Each case resets before loading so the other tab's
                // rows are dropped.
                switch (position % 2) {
                    case 0:
                        dicountStatus = 1;
                        setFaultData();
                        searchDiscountList();

                        break;
                    case 1:
                        dicountStatus = 2;
                        setFaultData();
                        searchDiscountList();
                        break;

                }
            }

            @Override
            public View getPageView(int position) {

                View returnView = null;
                // Uses the same parity as pageSelect, so status 1 always pairs with leftView and
                // status 2 with rightView.
                switch (position % 2) {
                    case 0:
                        returnView=leftView;
                        break;
                    case 1:
                        returnView=rightView;
                        break;

                }
                return returnView;
            }
        });

        // The left and right handlers do the same work.
        leftNewXListView.setOnItemClickListener(new MyOnLeftItemClick());
        rightNewXListView.setOnItemClickListener(new MyOnRightItemClick());

    }

    /**
     * onResume reloads only while this is false. Each new instance starts with false, so its
     * first onResume loads the list.
     */
    private boolean isFirst=false;



    /**
     * Resets paging to -1 so the next search loads page 0, empties the shared list, detaches the
     * adapter from both lists and shows both lists with their empty views hidden; without it a
     * search appends the next page instead.
     */
    private void setFaultData() {
        PageCount = -1;
        discountList.clear();
        discountAdapter = null;
        leftNewXListView.setAdapter(null);
        rightNewXListView.setAdapter(null);
        leftlinearLayout_none.setVisibility(View.GONE);
        rightlinearLayout_none.setVisibility(View.GONE);
        leftNewXListView.setVisibility(View.VISIBLE);
        rightNewXListView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示限时折扣活动列表
     */
    private void searchDiscountList() {

        //获取数据
        PageCount++;
        // Captures the tab this request is for; if the user switches tabs before the reply,
        // onResponse drops it and onError leaves PageCount alone.
        final int requestStatus = dicountStatus;

        // Dismissed first in both callbacks, before the stale-tab check.
        showDialog();
        try {

            // For example, the first expired page requests status "2", page "0" and size "5".
            VolleyUtilMAPI.execute(this, Request.Method.GET,
                    HttpUrl.getDiscountList(StaticInfo.shopID + "", dicountStatus + "", PageCount + "", PageSize + ""),
                    new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject resonseObj, int tag) {
                            dismissDialog();
                            if (requestStatus != dicountStatus) {
                                return;
                            }

                            // Footers of both lists are shown on every response that matches the
                            // current tab.
                            leftNewXListView.mFooterView.setVisibility(View.VISIBLE);
                            rightNewXListView.mFooterView.setVisibility(View.VISIBLE);

                            try {

                                // An empty first page shows the current tab's empty view. The
                                // current tab's refresh and load-more are stopped before returning.
                                // A missing "count" key throws and is caught below.
                                if (resonseObj.getInt("count") == 0 && PageCount == 0) {
                                    NoteUtil.showSpecToast(DiscountActivity.this, "没有找到您要找的活动列表！");
                                    if (dicountStatus == 1) {
                                        leftNewXListView.setVisibility(View.GONE);
                                        leftlinearLayout_none.setVisibility(View.VISIBLE);
                                        leftNewXListView.stopRefresh();
                                        leftNewXListView.stopLoadMore();
                                    } else {
                                        rightNewXListView.setVisibility(View.GONE);
                                        rightlinearLayout_none.setVisibility(View.VISIBLE);
                                        rightNewXListView.stopRefresh();
                                        rightNewXListView.stopLoadMore();
                                    }

                                    return;
                                }

                                // A missing "data" key throws JSONException, caught below; the
                                // indicators are still stopped after the catch.
                                JSONArray array = resonseObj.getJSONArray("data");


                                // Rows are parsed one by one; the first row after a reset creates
                                // the adapter, and each later row calls setData and
                                // notifyDataSetChanged.
                                for (int i = 0; i < array.length(); i++) {
                                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                    DiscountListBean.ListData list = gson
                                            .fromJson(array.getJSONObject(i).toString(), new TypeToken<DiscountListBean.ListData>() {
                                            }.getType());

                                    discountList.add(list);

                                    if (discountAdapter == null) {
                                        discountAdapter = new DiscountAdapter(
                                                DiscountActivity.this,
                                                discountList, LehomeApplication.font);

                                        if (dicountStatus == 1) {
                                            leftNewXListView.setAdapter(discountAdapter);
                                        } else if (dicountStatus == 2) {
                                            rightNewXListView.setAdapter(discountAdapter);
                                        }

                                    } else {

                                        discountAdapter.setData(discountList);
                                        discountAdapter.notifyDataSetChanged();
                                    }

                                }
                                // With PageSize 5, a page of 3 rows turns load-more off, while a
                                // full page of 5 turns it on so the next load asks for PageCount
                                // plus one.
                                if (array.length() < PageSize) {

                                    if (dicountStatus == 1) {
                                        leftNewXListView.setPullLoadEnable(false, true);
                                    } else if (dicountStatus == 2) {
                                        rightNewXListView.setPullLoadEnable(false, true);
                                    }

                                } else {
                                    if (dicountStatus == 1) {
                                        leftNewXListView.setPullLoadEnable(true, true);
                                    } else if (dicountStatus == 2) {
                                        rightNewXListView.setPullLoadEnable(true, true);
                                    }
                                }
                                // A second empty check for when "count" was non-zero but page 0
                                // still held no rows.
                                if (array.length() == 0 && PageCount == 0) {
                                    NoteUtil.showSpecToast(DiscountActivity.this, "没有找到您要搜索的配送单！");
                                    if (dicountStatus == 1) {
                                        leftNewXListView.setVisibility(View.GONE);
                                        leftlinearLayout_none.setVisibility(View.VISIBLE);
                                    } else {
                                        rightNewXListView.setVisibility(View.GONE);
                                        rightlinearLayout_none.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            //停止加载，恢复默认
                            if (dicountStatus == 1) {
                                leftNewXListView.stopRefresh();
                                leftNewXListView.stopLoadMore();
                            } else if (dicountStatus == 2) {
                                rightNewXListView.stopRefresh();
                                rightNewXListView.stopLoadMore();
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int tag) {
                            dismissDialog();
                            // Undoes the increment so the next load-more retries the same page; a
                            // failed load-more that moved the count from 1 to 2 puts it back to 1.
                            if (requestStatus == dicountStatus) {
                                PageCount--;
                            }
                            // Stops the current tab's indicators even when the failed reply was
                            // for the other tab.
                            if (dicountStatus == 1) {
                                leftNewXListView.stopRefresh();
                                leftNewXListView.stopLoadMore();
                            } else if (dicountStatus == 2) {
                                rightNewXListView.stopRefresh();
                                rightNewXListView.stopLoadMore();
                            }
                            // 401 or 403 clears the token, opens the login screen and closes this
                            // one.
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401) {
                                    SharedPreferencesUtil.getInstance(DiscountActivity.this).setToken("");
                                    NetUtils.needReLogin(DiscountActivity.this, LoginActivity.class);
                                    DiscountActivity.this.finish();
                                }
                            }

                        }
                    }, 0, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void onResume() {
        super.onResume();

        // Reloads from page 0 on the first start and after returning from the detail or new-event
        // screen, which set isFirst to false.
        if (!isFirst){
            setFaultData();
            searchDiscountList();
        }

    }

    @Override
    public void onRefresh() {
        setFaultData();
        searchDiscountList();
    }

    @Override
    public void onLoadMore() {
        searchDiscountList();
    }



    private class MyOnRightItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            Intent intent = new Intent(DiscountActivity.this, DetailDiscountActivity.class);
            // The id argument l, not the position i, is used as the index into discountList.
            intent.putExtra("EventID", discountList.get((int) l).getId());
            // Cleared so the list reloads on return, in case the detail screen changed the event.
            isFirst=false;
            startActivity(intent);
        }
    }

    private class MyOnLeftItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            Intent intent = new Intent(DiscountActivity.this, DetailDiscountActivity.class);
            // Same lookup as the right-tab handler; l indexes the shared discountList.
            intent.putExtra("EventID", discountList.get((int) l).getId());
            isFirst=false;
            startActivity(intent);
        }
    }

}
