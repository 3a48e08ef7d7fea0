/*
 * Shows a courier's delivery tasks in three tabs (awaiting pickup, delivering, completed), each a
 * pull-to-refresh, paged list, and lets the courier switch between on and off duty from the title
 * bar's right button. Selecting a tab, pulling to refresh, or resuming while isFirst is false
 * resets the shared list state with setFaultData and then requests page 0 of that tab's status;
 * load-more asks for the next page and appends it. All three tabs share one backing list, one
 * adapter, the page counter and deliveryOrderIdStatus, which decides which ListView a response
 * updates. A version counter, bumped on every reset, lets replies to superseded requests be
 * dropped. Tab badge counts and the duty state come from a separate request,
 * httpRequestTaskNumber.
 */
package cn.ixnenia.Redesign.Function.OldClass.delivery;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.adapter.delivery.DistributionSingleListAdapter;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.DistributionSingle;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.ui.widget.TabSwitchThreeView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送单类
 */
public class DeliveryTaskActivity extends BaseLibActivity implements NewXListView.IXListViewListener {
    private TabSwitchThreeView mTabSwitchView;
    private TabSwitchThreeView.OnPageSelected onPageSelected;
    private View leftView;//待取货视图
    private View centerView;//待配送视图
    private View rightView;//已完成视图
    private NewXListView leftNewXListView; //待取货ListView
    private NewXListView rightNewXListView;//已完成ListView
    private NewXListView centerNewXListView;//待配送listView
    private LinearLayout leftlinearLayout_none;//待取货
    private LinearLayout rightlinearLayout_none;//已完成
    private LinearLayout centerlinearLayout_none;//待配送
    /**
     * Active tab: 0 is pickup, 1 is delivering, -1 is completed. Every branch below tests 0 and -1
     * and treats any other value as the delivering tab.
     */
    private int deliveryOrderIdStatus = 0; //状态
    /**
     * Zero-based index of the last page requested. A reset puts it at -1 because
     * searchDeliveryOrders increments before sending, so the first request after a reset asks for
     * page 0.
     */
    private int PageCount = -1;//页数
    /**
     * Also the "last page" test: a reply with fewer rows than this turns load-more off for the
     * active list.
     */
    private int PageSize = 5;//每页数量
    private DistributionSingleListAdapter distributionSingleListAdapter;
    /**
     * Captured by each list request. For example, if a reset raises it from 2 to 3, a reply to a
     * request sent at 2 is ignored.
     */
    private int listVersion = 0;//每次清空列表时递增
    /**
     * Shared by whichever tab is showing. The row click handlers index into it, so it must hold
     * only the visible tab's rows, which is why every tab change clears it.
     */
    private List<DistributionSingle.Data.ListData> searchDeliveryOrderList = new ArrayList<>();
    /**
     * Status values sent to the task query and handed to the adapter, one per tab.
     */
    public static String PICKUP = "pickup";//待取货
    public static String DELIVERYING = "delivering";//待配送
    public static String COMPLETED = "completed";//已完成

    // 判断是否是第一进入的标志
    private static boolean isFirst = false;
    /**
     * Holds the server's duty string; the code acts only on "InTheRest" or "InTheWork". While it
     * is empty or holds any other value, the button dialog shows an empty message and confirming
     * does nothing.
     */
    private String workState = "";//工作状态：上班或下班
    /**
     * Builds the three tab pages, wires list, refresh and click listeners, and asks for the badge
     * counts and duty state. List rows are fetched when a page is selected or on resume, not here.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentLayout(R.layout.delivery_task_activity);
        setTitleInfo(LehomeApplication.font, "配送任务单", String.valueOf((char) 0xe600), null);

        // Right title button: asks for confirmation, with the wording chosen from the current
        // workState, before switching duty state.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 状态呈现出下班-在岗；上班-不在岗
                String message = "";
                if (TextUtils.equals("InTheRest", workState)) {
                    message = "开始上班";
                } else if (TextUtils.equals("InTheWork", workState)) {
                    message = "下班后你将收不到配送订单!";
                }

                ShowAlertDialog.showDialog(DeliveryTaskActivity.this, message,
                        "取消", "确定", null, 3,false, null, new ShowAlertDialog.CallInterface() {
                            // On confirm, the opposite state is sent to the server. workState
                            // itself changes only after the PUT succeeds.
                            @Override
                            public void execute() {
                                // 切换工作状态
                                if (TextUtils.equals("InTheRest", workState)) {
                                    // 更改工作状态
                                    restOrWork("InTheWork");
                                } else if (TextUtils.equals("InTheWork", workState)) {
                                    restOrWork("InTheRest");
                                }

                            }
                        });
            }
        });
        // Three separate inflations of one layout, so each page has its own list_view and
        // linearLayout_none, found below by the same ids.
        leftView = View.inflate(this, R.layout.tab_order_switch_item, null);
        centerView = View.inflate(this, R.layout.tab_order_switch_item, null);
        rightView = View.inflate(this, R.layout.tab_order_switch_item, null);
        leftNewXListView = (NewXListView) leftView
                .findViewById(R.id.list_view);
        centerNewXListView = (NewXListView) centerView.findViewById(R.id.list_view);
        rightNewXListView = (NewXListView) rightView
                .findViewById(R.id.list_view);
        leftNewXListView.setXListViewListener(this);
        rightNewXListView.setXListViewListener(this);
        centerNewXListView.setXListViewListener(this);

        leftlinearLayout_none = (LinearLayout) leftView
                .findViewById(R.id.linearLayout_none);
        rightlinearLayout_none = (LinearLayout) rightView
                .findViewById(R.id.linearLayout_none);
        centerlinearLayout_none = (LinearLayout) centerView.findViewById(R.id.linearLayout_none);
        leftNewXListView.setPullRefreshEnable(true);
        rightNewXListView.setPullRefreshEnable(true);
        centerNewXListView.setPullRefreshEnable(true);
        // At start, load-more is enabled only on the delivering list. After each page,
        // searchDeliveryOrders switches it on or off for the active list according to the page
        // size.
        centerNewXListView.setPullLoadEnable(true, true);
        leftNewXListView.setPullLoadEnable(false, true);
        rightNewXListView.setPullLoadEnable(false, true);

        mTabSwitchView = (TabSwitchThreeView) findViewById(R.id.tab_switch_view);
        mTabSwitchView.setLeftTabText("待取货");
        mTabSwitchView.setcentTabText("待配送");
        mTabSwitchView.setRightTabText("已完成");

        httpRequestTaskNumber();

        onPageSelected = new TabSwitchThreeView.OnPageSelected() {

            @Override
            public View getPageView(int pos) {
                // pos % 3 maps any pager position onto one of the three pages; for example,
                // position 4 gives the centre page.
                int index = pos % 3;
                switch (index) {
                    case 0:
                        return leftView;
                    case 1:
                        return centerView;
                    case 2:
                        return rightView;
                }
                return null;
            }

            @Override
            public void pageSelect(int pos) {
                // Set on every tab selection, so the next onResume skips its reload. The item
                // click handlers clear it before opening details, so coming back from details
                // reloads the current tab. Because it is static, its value outlives any single
                // instance of this activity.
                isFirst = true;
                int index = pos % 3;
                switch (index) {
                    case 0:
                        // The status is set before the reset and the request so that the response
                        // callbacks update this tab's list and not the previous one.
                        deliveryOrderIdStatus = 0;
                        setFaultData();
                        searchDeliveryOrders(PICKUP);
                        break;
                    case 1:
                        deliveryOrderIdStatus = 1;
                        setFaultData();
                        searchDeliveryOrders(DELIVERYING);
                        break;
                    case 2:
                        deliveryOrderIdStatus = -1;
                        setFaultData();
                        searchDeliveryOrders(COMPLETED);
                        break;
                }
            }
        };

        mTabSwitchView.setOnPageSelected(onPageSelected);
        leftNewXListView.setOnItemClickListener(new MyOnLeftItemClick());
        rightNewXListView.setOnItemClickListener(new MyOnRightItemClick());
        centerNewXListView.setOnItemClickListener(new MyOnCenterItemClick());

    }
    // 修改配送员的工作状态
    private void restOrWork(final String isWorkOrRest) {
        // Sends a PUT whose JSON body holds the user id and the requested state. serializeNulls
        // keeps the dutyState key in the body even when it is null.
        WorkStateBean workStateBean = new WorkStateBean();
        workStateBean.deliverymanId = sharedPreferencesUtil.getuserId();
        workStateBean.dutyState = isWorkOrRest;
        String json = new GsonBuilder().serializeNulls().create().toJson(workStateBean);
        Log.e("-----", json);
        HashMap<String, String> map = new HashMap<String, String>();
        VolleyUtil.execute(DeliveryTaskActivity.this, Request.Method.PUT,
                HttpUrl.setDeliverState(), map, new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, int requestCode) {
                        // A null reply counts as failure: workState and the button text stay as
                        // they were.
                        if (null == response) {
                            NoteUtil.showSpecToast(DeliveryTaskActivity.this, "修改工作状态失败！");
                            return;
                        }

                        // On success the button shows the action now available: "上班" (go on duty)
                        // while resting and "下班" (go off duty) while working.
                        workState = isWorkOrRest;
                        if ("InTheRest".equals(workState)) {
                            // 上班
                            setTitlebarRightText("上班", 16);
                        } else if ("InTheWork".equals(workState)) {
                            // 下班
                            setTitlebarRightText("下班", 16);
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int requestCode) {

                        // A 401 or 403 clears the stored token and sends the user to the SMS login
                        // screen through NetUtils.needReLogin.
                        if (error.networkResponse != null
                                && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {

                            SharedPreferencesUtil.getInstance(DeliveryTaskActivity.this).setToken("");

                            NetUtils.needReLogin(DeliveryTaskActivity.this, LoginBySmsActivity.class);

                            return;
                        }else if(error.networkResponse != null && error.networkResponse.statusCode == 400){
                            try {
                                ShowAlertDialog.showDialog(DeliveryTaskActivity.this,  URLDecoder.decode(error.networkResponse.headers.get("Exception-Message"), "UTF-8"),
                                        null, "我知道了", null, 3,false, null, new ShowAlertDialog.CallInterface() {
                                            @Override
                                            public void execute() {
                                            }
                                        });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            NoteUtil.showSpecToast(DeliveryTaskActivity.this, "修改工作状态失败！");
                        }



                    }
                }, json, 0, true);
    }

    // 获取配送员的状态：待取货、待配送的订单数及工作状态
    private void httpRequestTaskNumber() {
        // A loading dialog is shown here and dismissed in both callbacks.
        showDialog();
        VolleyUtil.execute(DeliveryTaskActivity.this,
                Request.Method.GET,
                HttpUrl.getDeliveryState(sharedPreferencesUtil.getuserId() + ""),
                new ResponseListener() {
                    @Override
                    public void onError(VolleyError error, int requestCode) {
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(JSONObject response, int requestCode) {
                        dismissDialog();
                        try {
                            // Gson fills DeliveryManState from the "data" object. A null response
                            // or a missing "data" key throws and is caught, leaving the badges,
                            // button text and workState unchanged.
                            JSONObject data = response.getJSONObject("data");
                            Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                            DeliveryManState deliveryManState = gson.fromJson(data.toString(), new TypeToken<DeliveryManState>() {
                            }.getType());
                            // A zero count clears the badge text instead of showing "0".
                            // completedCount is parsed but never displayed.
                            if (deliveryManState.getPickupCount() != 0) {
                                mTabSwitchView.setLeftTabNumberText(deliveryManState.getPickupCount() + "");
                            } else {
                                mTabSwitchView.setLeftTabNumberText("");
                            }
                            if (deliveryManState.getDeliveringCount() != 0) {
                                mTabSwitchView.setCenterTabNumberText(deliveryManState.getDeliveringCount() + "");
                            } else {
                                mTabSwitchView.setCenterTabNumberText("");
                            }

                            if ("InTheRest".equals(deliveryManState.getDutyState())) {
                                setTitlebarRightText("上班", 16);
                            } else if ("InTheWork".equals(deliveryManState.getDutyState())) {
                                setTitlebarRightText("下班", 16);
                            }
                            // Stored as the server sent it, even when it matches neither known
                            // value; the button handler then does nothing until a later refresh.
                            workState = deliveryManState.getDutyState();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, 0, false);

    }

    // 清空数据和隐藏布局
    private void setFaultData() {
        // Run before any fresh first-page load. It resets paging so the next request asks for page
        // 0, bumps the version so pending replies are discarded, and empties the shared list. It
        // also drops the adapter and detaches it from all three lists, so the first row of the
        // next reply builds a new adapter for the right tab, and it hides every empty-state
        // placeholder.
        PageCount = -1;
        listVersion++;
        searchDeliveryOrderList.clear();
        distributionSingleListAdapter = null;
        leftNewXListView.setAdapter(null);
        rightNewXListView.setAdapter(null);
        centerNewXListView.setAdapter(null);
        leftlinearLayout_none.setVisibility(View.GONE);
        rightlinearLayout_none.setVisibility(View.GONE);
        centerlinearLayout_none.setVisibility(View.GONE);
        leftNewXListView.setVisibility(View.VISIBLE);
        rightNewXListView.setVisibility(View.VISIBLE);
        centerNewXListView.setVisibility(View.VISIBLE);
    }

    // 查询任务列表
    private void searchDeliveryOrders(final String deliveryOrderStatus) {
        // Each call fetches one page for the given status and appends it to the shared list; tab,
        // refresh and resume callers reset first, load-more does not.
        showDialog();
        // Incremented before the request: -1 becomes 0 after a reset, and each load-more moves on
        // one page, for example from 0 to 1.
        PageCount = PageCount + 1;
        // Captured so the callbacks can tell whether a reset happened while this request was in
        // flight.
        final int requestVersion = listVersion;
        try {
            VolleyUtil.execute(DeliveryTaskActivity.this,
                    Request.Method.GET,
                    HttpUrl.getDeliveryTask(deliveryOrderStatus, "" + PageSize, "" + PageCount, sharedPreferencesUtil.getuserId() + ""),

                    new ResponseListener() {
                        @Override
                        public void onError(VolleyError error, int requestCode) {
                            // On failure the indicators stop and the list keeps what it had.
                            // PageCount is stepped back, so the next load-more asks for the same
                            // page again.
                            dismissDialog();
                            // The step back applies only if no reset happened since this request
                            // was sent. After a reset, PageCount belongs to the new load and must
                            // not be lowered.
                            if (requestVersion == listVersion) {
                                PageCount = PageCount - 1;
                            }
                            if (deliveryOrderIdStatus == 0) {
                                leftNewXListView.stopRefresh();
                                leftNewXListView.stopLoadMore();
                            } else if (deliveryOrderIdStatus == -1) {
                                rightNewXListView.stopRefresh();
                                rightNewXListView.stopLoadMore();
                            } else {
                                centerNewXListView.stopRefresh();
                                centerNewXListView.stopLoadMore();
                            }
                        }

                        @Override
                        public void onResponse(JSONObject response, int requestCode) {
                            dismissDialog();
                            // A reply from before the latest reset is dropped, so a slow answer
                            // for a previous tab cannot append rows to the list now showing. Its
                            // return skips the indicator stops below.
                            if (requestVersion != listVersion) {
                                return;
                            }
                            try {
                                JSONObject data = response.getJSONObject("data");
                                JSONArray jsonArray = data.getJSONArray("listData");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);
                                    // Rows are parsed one at a time. A failure on any row jumps to
                                    // the catch and the remaining rows are skipped, but rows
                                    // already added stay in the list.
                                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                    DistributionSingle.Data.ListData Data = gson.fromJson(obj.toString(), new TypeToken<DistributionSingle.Data.ListData>() {
                                    }.getType());
                                    searchDeliveryOrderList.add(Data);
                                    // The first row after a reset creates the adapter and attaches
                                    // it to the active tab's list. Later rows pass the same list
                                    // back and notify, so the rows appear as they arrive.
                                    if (distributionSingleListAdapter == null) {
                                        distributionSingleListAdapter = new DistributionSingleListAdapter
                                                (DeliveryTaskActivity.this, searchDeliveryOrderList, LehomeApplication.font, deliveryOrderStatus);
                                        if (deliveryOrderIdStatus == 0) {
                                            leftNewXListView.setAdapter(distributionSingleListAdapter);
                                        } else if (deliveryOrderIdStatus == -1) {
                                            rightNewXListView.setAdapter(distributionSingleListAdapter);
                                        } else {
                                            centerNewXListView.setAdapter(distributionSingleListAdapter);
                                        }
                                    } else {
                                        distributionSingleListAdapter.setData(searchDeliveryOrderList, deliveryOrderStatus);
                                        distributionSingleListAdapter.notifyDataSetChanged();
                                    }
                                }
                                // A short page is treated as the last one: 3 rows with a page size
                                // of 5 turns load-more off. Exactly 5 rows keeps it on, so the
                                // next load-more may return 0 rows.
                                if (jsonArray.length() < PageSize) {
                                    if (deliveryOrderIdStatus == 0) {
                                        leftNewXListView.setPullLoadEnable(false, true);
                                    } else if (deliveryOrderIdStatus == -1) {
                                        rightNewXListView.setPullLoadEnable(false, true);
                                    } else {
                                        centerNewXListView.setPullLoadEnable(false, true);
                                    }
                                } else {
                                    if (deliveryOrderIdStatus == 0) {
                                        leftNewXListView.setPullLoadEnable(true, true);
                                    } else if (deliveryOrderIdStatus == -1) {
                                        rightNewXListView.setPullLoadEnable(true, true);
                                    } else {
                                        centerNewXListView.setPullLoadEnable(true, true);
                                    }
                                }
                                // The empty-state placeholder replaces the list only when page 0
                                // itself is empty. An empty later page leaves the rows already
                                // shown in place.
                                if (jsonArray.length() == 0 && PageCount == 0) {
                                    if (deliveryOrderIdStatus == 0) {
                                        leftNewXListView.setVisibility(View.GONE);
                                        leftlinearLayout_none.setVisibility(View.VISIBLE);
                                    } else if (deliveryOrderIdStatus == -1) {
                                        rightNewXListView.setVisibility(View.GONE);
                                        rightlinearLayout_none.setVisibility(View.VISIBLE);
                                    } else {
                                        centerNewXListView.setVisibility(View.GONE);
                                        centerlinearLayout_none.setVisibility(View.VISIBLE);
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Refresh and load-more indicators are stopped even when parsing
                            // failed.
                            if (deliveryOrderIdStatus == 0) {
                                leftNewXListView.stopRefresh();
                                leftNewXListView.stopLoadMore();
                            } else if (deliveryOrderIdStatus == -1) {
                                rightNewXListView.stopRefresh();
                                rightNewXListView.stopLoadMore();
                            } else {
                                centerNewXListView.stopRefresh();
                                centerNewXListView.stopLoadMore();
                            }
                        }
                    }, 0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the badges and the current tab from page 0 unless isFirst is set. After a details
     * screen, isFirst is false, so the list reflects changes made there.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            httpRequestTaskNumber();
            setFaultData();
            // The same status mapping as everywhere else: 0 is pickup, -1 is completed, anything
            // else is delivering.
            if (deliveryOrderIdStatus == 0) {
                searchDeliveryOrders(PICKUP);
            } else if (deliveryOrderIdStatus == -1) {
                searchDeliveryOrders(COMPLETED);
            } else {
                searchDeliveryOrders(DELIVERYING);
            }
        }
    }

    /**
     * 待取货处理事件
     */
    private class MyOnLeftItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Opens details with the clicked row's delivery order id, order id and the current tab
            // status. The adapter item id is used as the index into the shared list. isFirst is
            // cleared so the list reloads on return.
            Intent intent = new Intent(DeliveryTaskActivity.this, DeliveryTaskDetailsActivity.class);
            intent.putExtra("DeliveryOrderId", searchDeliveryOrderList.get((int) id).getDeliveryOrderId());
            intent.putExtra("OrderId", searchDeliveryOrderList.get((int) id).getOrderId());
            intent.putExtra("DeliveryOrderIdStatus", deliveryOrderIdStatus);
            isFirst = false;
            startActivity(intent);
        }
    }

    /**
     * 已完成处理事件
     */
    private class MyOnRightItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Same hand-off for rows on the completed tab.
            Intent intent = new Intent(DeliveryTaskActivity.this, DeliveryTaskDetailsActivity.class);
            intent.putExtra("DeliveryOrderId", searchDeliveryOrderList.get((int) id).getDeliveryOrderId());
            intent.putExtra("OrderId", searchDeliveryOrderList.get((int) id).getOrderId());
            intent.putExtra("DeliveryOrderIdStatus", deliveryOrderIdStatus);
            isFirst = false;
            startActivity(intent);
        }
    }

    /**
     * 待配送处理事件
     */
    private class MyOnCenterItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Same hand-off for rows on the delivering tab.
            Intent intent = new Intent(DeliveryTaskActivity.this, DeliveryTaskDetailsActivity.class);
            intent.putExtra("DeliveryOrderId", searchDeliveryOrderList.get((int) id).getDeliveryOrderId());
            intent.putExtra("OrderId", searchDeliveryOrderList.get((int) id).getOrderId());
            intent.putExtra("DeliveryOrderIdStatus", deliveryOrderIdStatus);
            isFirst = false;
            startActivity(intent);
        }
    }

    /**
     * Pull to refresh re-reads the badge counts and reloads the active tab from page 0, discarding
     * rows already loaded.
     */
    @Override
    public void onRefresh() {
        httpRequestTaskNumber();
        setFaultData();
        if (deliveryOrderIdStatus == 0) {
            searchDeliveryOrders(PICKUP);
        } else if (deliveryOrderIdStatus == -1) {
            searchDeliveryOrders(COMPLETED);
        } else {
            searchDeliveryOrders(DELIVERYING);
        }
    }

    /**
     * No reset here, so searchDeliveryOrders moves on to the next page and appends it to the rows
     * already shown.
     */
    @Override
    public void onLoadMore() {
        if (deliveryOrderIdStatus == 0) {
            searchDeliveryOrders(PICKUP);
        } else if (deliveryOrderIdStatus == -1) {
            searchDeliveryOrders(COMPLETED);
        } else {
            searchDeliveryOrders(DELIVERYING);
        }
    }

    // 状态Bean
    public class DeliveryManState {
        /**
         * Filled by Gson from the "data" object by field name. Counts the reply leaves out stay 0
         * and a missing dutyState stays null.
         */
        private int completedCount;
        private int deliveringCount;
        private String dutyState;
        private int pickupCount;

        public int getDeliveringCount() {
            return deliveringCount;
        }

        public void setDeliveringCount(int deliveringCount) {
            this.deliveringCount = deliveringCount;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public String getDutyState() {
            return dutyState;
        }

        public void setDutyState(String dutyState) {
            this.dutyState = dutyState;
        }

        public int getPickupCount() {
            return pickupCount;
        }

        public void setPickupCount(int pickupCount) {
            this.pickupCount = pickupCount;
        }
    }

    /**
     * Request body for restOrWork; Gson writes the two fields under these names as the JSON keys.
     */
    private class WorkStateBean {
        int deliverymanId;
        String dutyState;
    }
}
