/*
 * Shows the user's complaint records for the current area in a pull-to-refresh list, fetched ten
 * per page. layout builds the adapter over a shared list and registers a "repairRecordRefresh"
 * handler. event wires pull-down to reload page 0 and pull-up to fetch the next page, and onResume
 * reloads page 0 on every resume. queryRepairRecord reads pageIndex and isRefresh to choose
 * between replacing and appending, derives allPage from the server total, and then calls
 * setFooterView to decide whether the loading footer stays. Tapping a row opens
 * ComplaintStatusActivity, and finish clears the list and drops the refresh handler.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.RepairRecordAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordRespBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.http.HttpScoreReqModel;
import cn.ixnenia.Redesign.Function.Commodity.property.util.RepairScoreDialog;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshBase;
import cn.ixnenia.Redesign.Function.Financing.util.pulltorefresh.PullToRefreshListView;
import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的报事记录界面
 */
@LAYOUT(R.layout.activity_repair_myrecord)
public class ComplaintRecordActivity extends BaseActivity {
    /**
     * Carries its view id in the annotation; the inner ListView is taken from it in layout through
     * getRefreshableView.
     */
    @ID(R.id.repair_myRecord_listview)
    private PullToRefreshListView mPullListView;
    private ListView listView;
    @ID(R.id.returnRate_noData)
    private RelativeLayout returnRate_noData;

    private String areaId;
    /**
     * Zero-based page currently loaded. Pull-up increments it before requesting, and onError steps
     * it back if that later page fails.
     */
    private int pageIndex = 0;
    /**
     * Page count derived from the server total in onResponse. It stays 0 until the first response
     * arrives, so a pull-up before then only marks that there is no more data.
     */
    private int allPage;

    private RepairRecordAdapter adapter;
    private ArrayList<RepairRecordBean> list;
    /**
     * True when the next response should replace the list rather than append to it. Pull-down,
     * onResume and the refresh message set it; pull-up clears it.
     */
    private boolean isRefresh = false;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的报事记录");
    }

    @Override
    protected void event() {
        super.event();

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied and redrawn at once, then page 0 is reloaded without a
                // progress dialog.
                pageIndex = 0;
                isRefresh = true;
                list.clear();
                adapter.notifyDataSetChanged();
                queryRepairRecord(areaId, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // A request goes out only while a page remains. Example: with allPage 3 and
                // pageIndex 1, 2 < 3 loads page 2; at pageIndex 2 the test fails and the list is
                // marked as having no more data.
                if (pageIndex + 1 < allPage) {
                    pageIndex++;
                    queryRepairRecord(areaId, false);
                } else {
                    mPullListView.setHasMoreData(false);
                }
            }
        });

    }

    @Override
    protected void layout() {
        super.layout();
        // The adapter keeps this same list object, so any change to list must be followed by
        // notifyDataSetChanged to show up.
        list = new ArrayList<RepairRecordBean>();
        // The area id is read once here and reused for every request made by this screen.
        areaId = String.valueOf(SharedPreferencesUtil.getInstance(this).getAreaId());
        adapter = new RepairRecordAdapter();
        adapter.setList(list);
        adapter.setContext(this);
        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // The listener relies on the bean arriving as objects[0], and that bean is passed
                // whole as an Intent extra.
                RepairRecordBean repairRecordBean = (RepairRecordBean) objects[0];
                Intent it = new Intent(ComplaintRecordActivity.this, ComplaintStatusActivity.class);
                it.putExtra("repairRecordBean", repairRecordBean);
                startActivity(it);
                return true;
            }
        });

        mPullListView.setPullRefreshEnabled(true);
        mPullListView.setPullLoadEnabled(false);
        mPullListView.setScrollLoadEnabled(true);
        listView = mPullListView.getRefreshableView();
        // Gap between rows: 10 dp converted to pixels for this screen's density.
        listView.setDividerHeight(MathUtil.diptopx(this, 10.0F));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        isRefresh = true;
        pageIndex = 0;
        // Any sender of this key reloads page 0 with a progress dialog. finish clears the same
        // key.
        MessageManager.manager().registMessage("repairRecordRefresh", new MessageAction(new MessageAction.MessageActionListener() {

            @Override
            public void actionMessage(Object... objects) {
                isRefresh = true;
                pageIndex = 0;
                queryRepairRecord(areaId, true);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from page 0, so the first load also happens here.
        isRefresh = true;
        pageIndex = 0;
        queryRepairRecord(areaId, true);
    }

    /**
     * isShow controls only the progress dialog. The page to fetch comes from pageIndex and the
     * choice between replacing and appending comes from isRefresh, so callers must set both before
     * calling.
     */
    private void queryRepairRecord(String areaId, final boolean isShow) {
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(ComplaintRecordActivity.this);
        if (isShow) {
            progressDialog.show();
        }
        // Requests complaint records for the area at page pageIndex with 10 per page. That page
        // size must match the divisor used to compute allPage below.
        VolleyUtilMAPI.execute(ComplaintRecordActivity.this, Request.Method.GET, HttpUrl.queryRepairRecord(areaId, "COMPLAINT",pageIndex,10), null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        if (isShow) {
                            progressDialog.dismiss();
                        }

                        // Both completion calls run on every response, so whichever gesture
                        // started the load stops its indicator.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();

                        // A null body leaves the list, the page count and the footer unchanged.
                        if (resonseObj != null) {
                            Gson gson = new Gson();
                            TypeToken<RepairRecordRespBean> type = new TypeToken<RepairRecordRespBean>() {
                            };
                            RepairRecordRespBean queryRoomResp = gson.fromJson(resonseObj.toString(), type.getType());
                            // Ceiling division by the page size. Example: total 25 gives 25 % 10 =
                            // 5, so 2 + 1 = 3 pages; total 20 gives 2; total 0 gives 0.
                            if (queryRoomResp.getTotal() % 10 == 0) {
                                allPage = (queryRoomResp.getTotal() / 10);// 总页数
                            } else {
                                int fullPages = (queryRoomResp.getTotal() / 10);
                                allPage = fullPages + 1;
                            }
                            // The list is cleared here as well as in pull-down because onResume
                            // and the refresh message request without clearing it first.
                            if (isRefresh) {
                                list.clear();
                            }
                            if (queryRoomResp != null && queryRoomResp.getData().size() > 0) {
                                list.addAll(queryRoomResp.getData());
                                adapter.notifyDataSetChanged();
                            }

                            // The choice between the list and the empty view depends on all rows
                            // gathered so far, not just this page, so an empty later page keeps
                            // earlier rows visible.
                            if (list.size() > 0) {
                                mPullListView.setVisibility(View.VISIBLE);
                                returnRate_noData.setVisibility(View.GONE);
                            } else {
                                returnRate_noData.setVisibility(View.VISIBLE);
                                mPullListView.setVisibility(View.GONE);
                            }
                            setFooterView();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        if (isShow) {
                            progressDialog.dismiss();
                        }
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                        // Undoes the pull-up increment so the same page is requested again next
                        // time. Refresh loads are already at page 0 and are left alone.
                        if (!isRefresh && pageIndex > 0) {
                            pageIndex--;
                        }
                        // Shows the server's error text when there is any, otherwise a generic
                        // load-failure toast.
                        if (!TextUtils.isEmpty(VolleyUtil.getErrorMsg(error))) {
                            showShortToast(VolleyUtil.getErrorMsg(error));
                        } else {
                            showShortToast("加载失败");
                        }
                    }
                }, null, 1, false, false, true);
    }

    /**
     * 设置footerView
     */
    private void setFooterView() {

        // More pages remain, so the footer stays visible with normal padding.
        if (pageIndex + 1 < allPage) {
            mPullListView.setHasMoreData(true);
            mPullListView.getFooterLoadingLayout().show(true);
            mPullListView.getFooterLoadingLayout().setPadding(0, 0, 0, 0);
        } else {

            // On the last page, every row plus its divider is measured to see whether the whole
            // list fits in the visible window. Example: 3 rows of 200 px with a 10 px gap sum to
            // 630 px, which fits an 1800 px frame, so the footer is hidden.
            int totalHeight = 0;
            Rect outRect = new Rect();
            this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            int len = adapter.getCount();

            for (int i = 0; i < len; i++) {
                // Each row is built fresh through getView with no recycled view and measured
                // unconstrained, so this loop costs one inflate and one measure per row.
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                int list_child_item_height = listItem.getMeasuredHeight() + listView.getDividerHeight();
                totalHeight += list_child_item_height;
            }

            if (totalHeight < outRect.height()) {
                mPullListView.getFooterLoadingLayout().show(false);
                // A negative top padding equal to the footer's height pulls it out of view while
                // it stays in the layout.
                mPullListView.getFooterLoadingLayout().setPadding(0, -mPullListView.getFooterLoadingLayout().getHeight(), 0, 0);
            } else {
                mPullListView.getFooterLoadingLayout().show(true);
                mPullListView.getFooterLoadingLayout().setPadding(0, 0, 0, 0);
            }

            // Set in both footer cases so that further scrolling does not request a page past the
            // last one.
            mPullListView.setHasMoreData(false);
        }
    }

    /**
     * 界面评分
     */
    private void showScoreDialog(final int id) {
        RepairScoreDialog scoreDialog = new RepairScoreDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commitScore(id, RepairRecordActivity.rating);
            }
        }, true);
        scoreDialog.show();
    }

    /**
     * 报事评分提交
     *
     * @param complaintId
     */
    private void commitScore(int complaintId, int starLevel) {
        HttpScoreReqModel scoreReqModel = new HttpScoreReqModel();
        scoreReqModel.setComplaintId(complaintId);
        scoreReqModel.setStarLevel(starLevel);
        Gson gson = new GsonBuilder().serializeNulls().create();// 序列化空属性
        String json = gson.toJson(scoreReqModel);
        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.repairScoreCommit(), null,
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        showShortToast("评分成功");
                        MessageManager.manager().sendMessage("repairRecordRefresh");
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        if (!TextUtils.isEmpty(VolleyUtil.getErrorMsg(error))) {
                            showShortToast(VolleyUtil.getErrorMsg(error));
                        } else {
                            showShortToast("评分失败");
                        }
                        MessageManager.manager().sendMessage("repairRecordRefresh");
                    }
                }, json, 1, true, false, true);
    }


    @Override
    public void finish() {
        super.finish();
        // Resets the static rating field on RepairRecordActivity to 0 and drops the refresh
        // handler registered in layout, so that message no longer triggers reloads on this screen.
        RepairRecordActivity.rating = 0;
        pageIndex = 0;
        list.clear();
        MessageManager.manager().clearMessage("repairRecordRefresh");
    }
}
