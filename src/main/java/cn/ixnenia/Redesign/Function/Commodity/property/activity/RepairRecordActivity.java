/*
 * A paged list of the user's repair or complaint records. The "type" extra chooses the title and
 * is sent in every query. Pages of pageSize records are fetched by pageIndex. reloadRepairRecord
 * clears the list and starts again from page 0, and onLoadMore asks for the next page. The total
 * from each response decides whether the footer says the end is reached. A "repairRecordRefresh"
 * message registered in layout() triggers a full reload, commitScore sends that message after
 * either outcome, and finish() unregisters it. Tapping a record opens RepairStatusActivity with
 * that record and the type.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 包 名：cn.ixnenia.Redesign.Function.Commodity.property.activity
 * <p/>
 * 描 述：我的报修列表
 */
@LAYOUT(R.layout.activity_repair_myrecord)
public class RepairRecordActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.repair_myRecord_listview)
    private NewXListView listView;

    @ID(R.id.returnRate_noData)
    private RelativeLayout returnRate_noData;

    private RepairRecordAdapter adapter;

    private ArrayList<RepairRecordBean> list;
    /**
     * The last page requested. It is -1 before the first query, because each query increments it
     * before sending.
     */
    private int pageIndex = 0;

    private boolean isRefresh = false;

    private int pageSize = 10;
    /**
     * The record count reported by the last response. With pageIndex and pageSize it decides
     * whether more pages exist.
     */
    private int total;

    private String areaId;
    private String type;

    /**
     * Static, so it is shared by every instance of this screen. It is read as the star level when
     * the score dialog's button is clicked and reset to 0 in finish().
     */
    public static int rating;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
    }

    @Override
    protected void event() {
        super.event();
    }

    @Override
    protected void layout() {
        super.layout();

        // Any value other than "REPAIR" or "COMPLAINT" leaves the title unset, but it is still
        // sent in the query URL.
        type = getIntent().getExtras().getString("type");
        if ("REPAIR".equals(type)) {
            getTitleManager().setTitle("我的报修记录");

        } else if ("COMPLAINT".equals(type)) {
            getTitleManager().setTitle("我的报事记录");
        }

        list = new ArrayList<>();
        // The area id is read once here and reused for every page query, so a change of area while
        // this screen is open is not picked up.
        areaId = String.valueOf(SharedPreferencesUtil.getInstance(this).getAreaId());
        adapter = new RepairRecordAdapter();
        adapter.setList(list);
        adapter.setContext(this);
        adapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // The adapter is expected to pass the tapped RepairRecordBean as its first
                // argument; any other type fails this cast.
                RepairRecordBean bean = (RepairRecordBean) objects[0];
                Intent intent = new Intent(RepairRecordActivity.this, RepairStatusActivity.class);
                intent.putExtra("repairRecordBean", bean);
                intent.putExtra("type", type);
                startActivity(intent);
                return true;
            }
        });

        listView.setDividerHeight(MathUtil.diptopx(RepairRecordActivity.this, 10.0F));
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true, true);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The no-data view starts visible, and the first response with records hides it.
        returnRate_noData.setVisibility(View.VISIBLE);

        isRefresh = true;
        pageIndex = -1;
        // The handler reloads from page 0 with the progress dialog. The anonymous listener holds a
        // reference to this activity until finish() clears the registration.
        MessageManager.manager().registMessage("repairRecordRefresh", new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                isRefresh = true;
                reloadRepairRecord(true);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after layout(), so the
        // list is always refetched from page 0 rather than kept.
        reloadRepairRecord(true);
    }

    /**
     * Empties the list and loads it again from page 0.
     */
    private void reloadRepairRecord(boolean isShow) {
        pageIndex = -1;
        list.clear();
        adapter.notifyDataSetChanged();
        queryRepairRecord(isShow);
    }

    private void queryRepairRecord(final boolean isShow) {
        // The page counter advances before the request and is stepped back if the request fails.
        pageIndex++;
        final ProgressDialogUtil progressDialog = new ProgressDialogUtil(RepairRecordActivity.this);
        if (isShow) {
            progressDialog.show();
        }
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.queryRepairRecord(areaId, type, pageIndex, pageSize), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int id) {
                if (isShow) {
                    progressDialog.dismiss();
                }
                // Both are stopped whatever gesture started the request, so neither spinner is
                // left running.
                listView.stopRefresh();
                listView.stopLoadMore();

                if (response != null) {
                    Gson gson = new Gson();

                    Type respType = new TypeToken<RepairRecordRespBean>() {
                    }.getType();
                    RepairRecordRespBean repairRecordRespBean = gson.fromJson(response.toString(), respType);
                    total = repairRecordRespBean.getTotal();
                    // An empty page appends nothing, but the visibility check below still runs
                    // against the whole accumulated list.
                    if (repairRecordRespBean != null && repairRecordRespBean.getData().size() > 0) {
                        list.addAll(repairRecordRespBean.getData());
                        adapter.notifyDataSetChanged();
                    }

                    // 判断无数据的情况
                    if (list.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        returnRate_noData.setVisibility(View.GONE);
                    } else {
                        returnRate_noData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    // The footer is only updated when a response body arrives; a failure keeps the
                    // previous footer state.
                    setFootView();
                }
            }

            @Override
            public void onError(VolleyError error, int id) {
                if (isShow) {
                    progressDialog.dismiss();
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                pageIndex--;
            }
        }, null, 1, false, false, true);
    }

    private void setFootView() {
        // Example: pageIndex 1 and pageSize 10 give 20. With total 20 this is the last page and
        // load-more is turned off; with total 25 more remain.
        if ((pageIndex + 1) * pageSize >= total) {
            listView.mFooterView.mHintView.setText("已经到底啦");
            listView.mFooterView.mHintView.setTextColor(getResources().getColor(R.color.textmain_gray));
            listView.setPullLoadEnable(false, true);
        } else {
            listView.mFooterView.mHintView.setText("加载更多");
            listView.setPullLoadEnable(true, true);
        }
    }

    private void showScoreDialog(final int id) {
        RepairScoreDialog repairScoreDialog = new RepairScoreDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitScore(id, rating);
            }
        }, true);
        repairScoreDialog.show();
    }

    private void commitScore(int id, int level) {
        // The request body carries the complaint id and the star level, and nulls are serialized
        // as in the query beans.
        HttpScoreReqModel model = new HttpScoreReqModel();
        model.setComplaintId(id);
        model.setStarLevel(level);
        Gson gson = new GsonBuilder().serializeNulls().create();
        String param = gson.toJson(model);

        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.repairScoreCommit(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int id) {
                // Both success and failure send the refresh message, so the list reloads and shows
                // the server's current state either way.
                showShortToast("评分成功");
                MessageManager.manager().sendMessage("repairRecordRefresh");//刷新

            }

            @Override
            public void onError(VolleyError error, int id) {
                // The server's error text is shown when it is non-empty; otherwise a generic
                // failure toast is used.
                if (!TextUtils.isEmpty(VolleyUtil.getErrorMsg(error))) {
                    showShortToast(VolleyUtil.getErrorMsg(error));
                } else {
                    showShortToast("评分失败");
                }
                MessageManager.manager().sendMessage("repairRecordRefresh");//刷新
            }
        }, param, 1, true, false, true);
    }

    @Override
    public void finish() {
        super.finish();
        // The static rating and the paging state are reset, and the message is unregistered, so no
        // reload is attempted on a closed screen.
        rating = 0;
        pageIndex = 0;
        list.clear();
        MessageManager.manager().clearMessage("repairRecordRefresh");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 0 without the progress dialog, relying on the list's
        // own refresh header instead.
        reloadRepairRecord(false);
    }

    @Override
    public void onLoadMore() {
        // This is the same end-of-data test as setFootView. It stops the load-more spinner without
        // sending a request, so pageIndex is not advanced past the last page.
        if ((pageIndex + 1) * pageSize >= total) {
            ShowUtil.showShortToast(this, "没有更多数据了");
            listView.stopLoadMore();
            return;
        }
        queryRepairRecord(false);
    }
}
