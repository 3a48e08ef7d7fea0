/*
 * Shows a courier's delivery tasks in three tabbed lists (to pick up, delivering, completed), each
 * filled by a paged GET request, and lets the courier toggle their on-duty state with a PUT
 * request. Only one list is live at a time: deliveryOrderIdStatus picks which list view,
 * empty-state layout and adapter slot a response touches, and setFaultData must run before a tab's
 * first page so paging restarts. Tab selection, pull-to-refresh, load-more and onResume all lead
 * into searchDeliveryOrders. httpRequestTaskNumber separately fills the tab badges and the
 * title-bar button text, and caches the duty state that the button's click handler reads. Tapping
 * a row opens the task details screen with that row's ids.
 */
package cn.ixnenia.activity.user.delivery;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.adapter.delivery.DistributionSingleListAdapter;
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

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送小二-服务单
 *
 */
public class DeliveryTaskActivity extends BaseLibActivity implements NewXListView.IXListViewListener {
    //根据什么类型查询 待取货   已完成    配送中
    public static String PICKUP = "pickup", DELIVERYING = "delivering", COMPLETED = "completed";
    /**
     * Static, so it is shared by every instance of this activity. It is set true when a tab is
     * selected and false when a row is opened, and onResume reloads only while it is false.
     */
    private static boolean isFirst = false;
    //顶部栏
    private TabSwitchThreeView mTabSwitchView;
    /**
     * Three pages inflated from the same layout; getPageView hands them to the tab widget by item
     * % 3.
     */
    private View leftView, centerView, rightView;
    private NewXListView leftNewXListView, centerNewXListView, rightNewXListView;//适配数据
    private TabSwitchThreeView.OnPageSelected onPageSelected;

    /**
     * Per-page empty-state layouts, shown only when the first page of a tab comes back empty.
     */
    private LinearLayout centerlinearLayout_none, rightlinearLayout_none, leftlinearLayout_none;

    //标记加载类型   待取货 0；配送中 1；已完成 -1
    private int deliveryOrderIdStatus = 0;
    /**
     * Zero-based index of the last page requested; -1 means none yet, so the next
     * searchDeliveryOrders call asks for page 0.
     */
    private int PageCount = -1;
    /**
     * Each request captures this value. A response whose captured value no longer matches belongs
     * to a list that has since been reset, and it is dropped.
     */
    private int listVersion = 0;//每次清空列表时递增
    /**
     * Rows per page; a page shorter than this is taken as the last one.
     */
    private int PageSize = 5;
    private DistributionSingleListAdapter distributionSingleListAdapter;
    /**
     * A single backing list shared by all three tabs. It only holds the rows of the currently
     * selected tab, and item clicks index into it.
     */
    private List<DistributionSingle.Data.ListData> searchDeliveryOrderList = new ArrayList<DistributionSingle.Data.ListData>();
    /**
     * Empty until the state query answers. While it matches neither value, the title-bar dialog
     * shows no message and confirming does nothing.
     */
    private String workState = "";//InTheWork 工作中   InTheRest 休息中


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentLayout(R.layout.delivery_task_activity);
        setTitleInfo(LehomeApplication.font, "配送任务单", "\ue600", null);
        // The title-bar button toggles the duty state after confirmation; both the prompt and the
        // target state come from the cached workState.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String workStateString = "";
                if ("InTheRest".equals(workState)) {
                    workStateString = "开始上班";
                } else if ("InTheWork".equals(workState)) {
                    workStateString = "下班后你将收不到配送订单!";
                }

                ShowAlertDialog.showDialog(DeliveryTaskActivity.this, workStateString, "取消", "确定", null, 3, false, null, new ShowAlertDialog.CallInterface() {
                    @Override
                    public void execute() {
                        // workState is read again at confirm time, so it reflects any state-query
                        // answer that arrived while the dialog was open.
                        if ("InTheRest".equals(workState)) {
                            restOrWork("InTheWork");
                        } else if ("InTheWork".equals(workState)) {
                            restOrWork("InTheRest");
                        }
                    }
                });
            }
        });
        // All three pages use the same layout, so the ids list_view and linearLayout_none resolve
        // to separate views within each page.
        leftView = View.inflate(this, R.layout.tab_order_switch_item, null);
        centerView = View.inflate(this, R.layout.tab_order_switch_item, null);
        rightView = View.inflate(this, R.layout.tab_order_switch_item, null);

        leftNewXListView = (NewXListView) leftView.findViewById(R.id.list_view);
        centerNewXListView = (NewXListView) centerView.findViewById(R.id.list_view);
        rightNewXListView = (NewXListView) rightView.findViewById(R.id.list_view);

        // The activity handles refresh and load-more for all three lists, and uses
        // deliveryOrderIdStatus to know which tab is active.
        leftNewXListView.setXListViewListener(this);
        rightNewXListView.setXListViewListener(this);
        centerNewXListView.setXListViewListener(this);

        leftlinearLayout_none = (LinearLayout) leftView.findViewById(R.id.linearLayout_none);
        rightlinearLayout_none = (LinearLayout) rightView.findViewById(R.id.linearLayout_none);
        centerlinearLayout_none = (LinearLayout) centerView.findViewById(R.id.linearLayout_none);

        // 开启下拉刷新
        leftNewXListView.setPullRefreshEnable(true);
        rightNewXListView.setPullRefreshEnable(true);
        centerNewXListView.setPullRefreshEnable(true);

        // 初始只有中间列表开启加载更多
        centerNewXListView.setPullLoadEnable(true, true);
        // The left and right lists start with load-more off; searchDeliveryOrders turns it on once
        // a full page arrives.
        leftNewXListView.setPullLoadEnable(false, true);
        rightNewXListView.setPullLoadEnable(false, true);


        mTabSwitchView = (TabSwitchThreeView) findViewById(R.id.tab_switch_view);
        mTabSwitchView.setLeftTabText("待取货");
        mTabSwitchView.setcentTabText("待配送");
        mTabSwitchView.setRightTabText("已完成");

        //1先从http请求查询数字
        httpRequestTaskNumber();
        // The tab widget uses this callback both to report which page became current and to get
        // the view to show for a page.
        onPageSelected = new TabSwitchThreeView.OnPageSelected() {
            @Override
            public void pageSelect(int item) {
                // Setting the flag keeps onResume from reloading until a row is opened again.
                isFirst = true;
                // item % 3 maps the position to a page: 0 is left/pickup (status 0), 1 is
                // center/delivering (status 1), and 2 is right/completed (status -1). For example,
                // item 4 selects the center page.
                switch (item % 3) {
                    //跳转到左视图
                    case 0:
                        // The status is set before the reset and the request, so the response
                        // writes into the newly selected page's list.
                        deliveryOrderIdStatus = 0;
                        setFaultData();
                        searchDeliveryOrders(PICKUP);
                        break;
                    //跳转到中视图
                    case 1:
                        deliveryOrderIdStatus = 1;
                        setFaultData();
                        searchDeliveryOrders(DELIVERYING);
                        break;
                    //跳转到右视图
                    case 2:
                        deliveryOrderIdStatus = -1;
                        setFaultData();
                        searchDeliveryOrders(COMPLETED);
                        break;
                }
            }

            // Returns the inflated page for item % 3; the same three views are reused for any item
            // number.
            @Override
            public View getPageView(int item) {
                View view = null;
                switch (item % 3) {
                    //跳转到左视图
                    case 0:
                        view = leftView;
                        break;
                    //跳转到中视图
                    case 1:
                        view = centerView;
                        break;
                    //跳转到右视图
                    case 2:
                        view = rightView;
                        break;
                }
                return view;
            }
        };
        mTabSwitchView.setOnPageSelected(onPageSelected);
        // Each list gets its own listener class, although all three open the same details screen.
        leftNewXListView.setOnItemClickListener(new MyOnLeftItemClick());
        rightNewXListView.setOnItemClickListener(new MyOnRightItemClick());
        centerNewXListView.setOnItemClickListener(new MyOnCenterItemClick());
    }


    /**
     * Sends the new duty state for the logged-in courier as a JSON body in a PUT request. Only on
     * a non-null response does it copy the state into workState and swap the button text; failures
     * leave workState unchanged.
     */
    private void restOrWork(final String isWorkOrRest) {
        WorkStateBean workStateBean = new WorkStateBean();
        workStateBean.deliverymanId = sharedPreferencesUtil.getuserId();
        workStateBean.dutyState = isWorkOrRest;

        // serializeNulls keeps dutyState in the body even when it is null.
        String json = new GsonBuilder().serializeNulls().create().toJson(workStateBean);
        Log.e("-----", json);
        // An empty parameter map; the data travels in the JSON body passed after the listener.
        Map<String, String> freshMap = new HashMap<String, String>();
        VolleyUtil.execute(this, Request.Method.PUT, HttpUrl.setDeliverState(), freshMap, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                if (resonseObj == null) {
                    NoteUtil.showSpecToast(DeliveryTaskActivity.this, "修改工作状态失败！");
                } else {
                    workState = isWorkOrRest;
                    if ("InTheRest".equals(workState)) {
                        setTitlebarRightText("上班", 16);
                    } else if ("InTheWork".equals(workState)) {
                        setTitlebarRightText("下班", 16);
                    }
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // A 401 or 403 clears the stored token and sends the user to log in again. A 400
                // shows the server's Exception-Message header. Anything else, including no
                // response at all, shows the generic failure toast.
                if (error.networkResponse != null && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
                    //需要重新登录--需要进行登录操作
                    SharedPreferencesUtil.getInstance(DeliveryTaskActivity.this).setToken("");
                    NetUtils.needReLogin(DeliveryTaskActivity.this, LoginActivity.class);
                } else if (error.networkResponse != null && error.networkResponse.statusCode == 400) {
                    try {
                        // The header is URL-decoded as UTF-8. If the header is absent or cannot be
                        // decoded, the exception is printed and no dialog appears.
                        ShowAlertDialog.showDialog(DeliveryTaskActivity.this, URLDecoder.decode(error.networkResponse.headers.get("Exception-Message"), "UTF-8"), null, "我知道了", null, 3, false, null, new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    NoteUtil.showSpecToast(DeliveryTaskActivity.this, "修改工作状态失败！");
                }
            }
        }, json, 0, true);


    }


    /*******************查询配送员任务数量及工作状态***************************/

    private void httpRequestTaskNumber() {
        // Fetches the courier's task counts and duty state; the progress dialog stays up until
        // either callback dismisses it. Nothing here depends on the task lists, so it can run
        // alongside searchDeliveryOrders.
        showDialog();
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getDeliveryState("" + sharedPreferencesUtil.getuserId()), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                dismissDialog();
                try {
                    // Any parse failure, including a null response or a missing data object, is
                    // caught below and leaves the badges, the button and workState as they were.
                    JSONObject object = resonseObj.getJSONObject("data");
                    DeliveryManState deliveryManState = new GsonBuilder().generateNonExecutableJson().create().fromJson(object.toString(), new TypeToken<DeliveryManState>() {
                    }.getType());
                    // A count of zero clears the badge instead of showing 0: pickupCount 3 shows
                    // "3", while 0 shows nothing. completedCount is parsed but not displayed here.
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
                    // Stored even when it matches neither known value, in which case the button
                    // text stays unchanged.
                    workState = deliveryManState.getDutyState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {
                dismissDialog();
            }
        }, 0, false);

    }


    /********************
     * 重置列表数据
     * *****************************/
    private void setFaultData() {
        // Back to -1, so the next request fetches page 0.
        PageCount = -1;
        // Bumping the version orphans any request still in flight for the old list.
        listVersion++;
        searchDeliveryOrderList.clear();
        // Dropping the adapter makes the next response build a fresh one and attach it to
        // whichever list is current.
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

    /**
     * Requests the next page of the given type and appends it to the shared list. It then updates
     * load-more, the empty state and the refresh indicators of the list chosen by
     * deliveryOrderIdStatus. deliveryType must match the current status, and each caller here
     * pairs them that way.
     */
    private void searchDeliveryOrders(final String deliveryType) {
        showDialog();
        // Incremented before the request and rolled back on failure, so the next load-more asks
        // for the failed page again.
        PageCount++;
        // Captured so the callbacks can tell whether setFaultData ran while this request was
        // pending.
        final int requestVersion = listVersion;
        try {
            VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getDeliveryTask(deliveryType, "" + PageSize, "" + PageCount, "" + sharedPreferencesUtil.getuserId()), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    dismissDialog();
                    // Stale response: the list it was meant for has been cleared, so appending
                    // would mix old rows into the current tab. The refresh indicators are also
                    // left alone in this case.
                    if (requestVersion != listVersion) {
                        return;
                    }
                    try {
                        // Each element is parsed into a row and appended at once, so an exception
                        // midway keeps the rows already added.
                        JSONArray array = resonseObj.getJSONObject("data").getJSONArray("listData");
                        for (int i = 0; i < array.length(); i++) {
                            DistributionSingle.Data.ListData listData = new GsonBuilder().generateNonExecutableJson().create().fromJson(array.getJSONObject(i).toString(), new TypeToken<DistributionSingle.Data.ListData>() {
                            }.getType());
                            searchDeliveryOrderList.add(listData);
                            // The first row creates the adapter over the shared list and attaches
                            // it to the current page's list; later rows only re-set the data and
                            // notify.
                            if (distributionSingleListAdapter == null) {
                                distributionSingleListAdapter = new DistributionSingleListAdapter(DeliveryTaskActivity.this, searchDeliveryOrderList, LehomeApplication.font, deliveryType);
                                if (deliveryOrderIdStatus == 0) {
                                    leftNewXListView.setAdapter(distributionSingleListAdapter);
                                } else if (deliveryOrderIdStatus == -1) {
                                    rightNewXListView.setAdapter(distributionSingleListAdapter);
                                } else {
                                    centerNewXListView.setAdapter(distributionSingleListAdapter);
                                }

                            } else {
                                distributionSingleListAdapter.setData(searchDeliveryOrderList, deliveryType);
                                distributionSingleListAdapter.notifyDataSetChanged();
                            }
                        }
                        // A short page ends paging. With PageSize 5, a page of 3 rows disables
                        // load-more. A page of exactly 5 keeps it on; if no more rows exist, the
                        // next page comes back empty and disables it then.
                        if (array.length() < PageSize) {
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

                        // Only an empty first page swaps the list for the empty-state layout; an
                        // empty later page just disables load-more above.
                        if (array.length() == 0 && PageCount == 0) {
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
                    // This runs even when parsing failed, so the pull-to-refresh and load-more
                    // indicators stop after every non-stale response.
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
                public void onError(VolleyError error, int tag) {
                    dismissDialog();
                    // The rollback applies only if the list has not been reset since the request;
                    // a reset already set PageCount to -1, and decrementing it then would skew the
                    // next page number.
                    if (requestVersion == listVersion) {
                        PageCount--;
                    }
                    //加载失败时停止加载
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


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the counts and the current tab from page 0 while isFirst is false, which
        // includes the return from the details screen. It skips the reload after a tab switch has
        // set the flag.
        if (!isFirst) {
            //1先从http请求查询数字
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
    }

    /**
     * 刷新
     */

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the counts and restarts the current tab from page 0.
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
     * 加载更多
     */

    @Override
    public void onLoadMore() {
        // Load-more skips the reset, so searchDeliveryOrders advances PageCount and appends to the
        // existing rows.
        if (deliveryOrderIdStatus == 0) {
            searchDeliveryOrders(PICKUP);
        } else if (deliveryOrderIdStatus == -1) {
            searchDeliveryOrders(COMPLETED);
        } else {
            searchDeliveryOrders(DELIVERYING);
        }
    }


    //左视图单击事件
    private class MyOnLeftItemClick implements AdapterView.OnItemClickListener {
        public MyOnLeftItemClick() {
            super();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(DeliveryTaskActivity.this, DeliveryTaskDetailsActivity.class);
            // The row's id is used as the index into the shared list, so it must stay aligned with
            // that list's positions.
            intent.putExtra("DeliveryOrderId", searchDeliveryOrderList.get((int) id).getDeliveryOrderId());
            intent.putExtra("OrderId", searchDeliveryOrderList.get((int) id).getOrderId());
            intent.putExtra("DeliveryOrderIdStatus", deliveryOrderIdStatus);
            // Clearing the flag makes onResume reload the counts and the current tab when this
            // activity resumes.
            isFirst = false;
            startActivity(intent);
        }
    }


    //中部视图单击事件
    private class MyOnCenterItemClick implements AdapterView.OnItemClickListener {
        public MyOnCenterItemClick() {
            super();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(DeliveryTaskActivity.this, DeliveryTaskDetailsActivity.class);
            intent.putExtra("DeliveryOrderId", searchDeliveryOrderList.get((int) id).getDeliveryOrderId());
            intent.putExtra("OrderId", searchDeliveryOrderList.get((int) id).getOrderId());
            intent.putExtra("DeliveryOrderIdStatus", deliveryOrderIdStatus);
            isFirst = false;
            startActivity(intent);
        }
    }

    //右侧视图单击事件
    private class MyOnRightItemClick implements AdapterView.OnItemClickListener {
        public MyOnRightItemClick() {
            super();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(DeliveryTaskActivity.this, DeliveryTaskDetailsActivity.class);
            intent.putExtra("DeliveryOrderId", searchDeliveryOrderList.get((int) id).getDeliveryOrderId());
            intent.putExtra("OrderId", searchDeliveryOrderList.get((int) id).getOrderId());
            intent.putExtra("DeliveryOrderIdStatus", deliveryOrderIdStatus);
            isFirst = false;
            startActivity(intent);
        }
    }


    /**
     * Gson target for the data object of the state query; field names must match the JSON keys
     * because nothing here renames them.
     */
    public class DeliveryManState {
        //配送中个数
        private int deliveringCount;
        //已完成个数
        private int completedCount;
        //工作状态 InTheWork 工作中   InTheRest 休息中
        private String dutyState;
        //待取货个数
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
     * Body of the duty-state PUT; Gson serializes both fields under these names.
     */
    private class WorkStateBean {
        //配送员id
        int deliverymanId;
        //InTheWork 工作中   InTheRest 休息中
        String dutyState;
    }
}
