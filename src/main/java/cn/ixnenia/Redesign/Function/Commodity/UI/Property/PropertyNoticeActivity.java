/*
 * Shows a paged list of notices for one area, loaded over HTTP and parsed with Gson. layout sets
 * up the paging state and the adapter's click handler, registers a "flipNotices" message action,
 * and starts a first refresh 250 ms later. onRefresh and onLoadMore both go through getNotices,
 * which either replaces or appends to the adapter's list and hides load-more once the list reaches
 * the server's total. The flip action appends pages delivered by message and takes over their page
 * index, and onDestroy unregisters it.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Annotation.RESOURE;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.PropertyNoticeAdapter;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.bean.NoticeBean;
import cn.ixnenia.bean.NoticeList;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.NetUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_property_notice)
public class PropertyNoticeActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.property_notice_lv)
    private NewXListView noticeLv;

    /**
     * Sent as the area parameter of every notice request.
     */
    @RESOURE("areaId")
    private String areaId;
    private PropertyNoticeAdapter propertyNoticeAdapter;

    /**
     * Zero-based index of the last page loaded; onLoadMore asks for the next one.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Item count reported by the server; it stays 0 until a response with data arrives.
     */
    private int total;
    /** The "flipNotices" action this screen registers; onDestroy removes it again. */
    private MessageAction flipAction;


    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("公告");
    }

    @Override
    protected void layout() {
        super.layout();
        total = 0;
        pageIndex = 0;
        pageSize = 10;
        noticeLv.setPullLoadEnable(true, false);
        noticeLv.setXListViewListener(this);
        propertyNoticeAdapter = new PropertyNoticeAdapter();
        propertyNoticeAdapter.setContext(this);
        //★★★点击列表条目进入详情界面
        propertyNoticeAdapter.setListener(args -> {

            // Marking the bean read changes the item held in the adapter's list, so the
            // notifyDataSetChanged in onResume shows it as read on return.
            NoticeBean bean = (NoticeBean) args[0];
            bean.setReadStatus("read");
            Bundle bundle = new Bundle();
            bundle.putString("announcementId", String.valueOf(bean.getId()));
            bundle.putBoolean("fromDetail", false);
            bundle.putString("type", "noticeDetail");
            //传递ArrayList
            bundle.putSerializable("list", (Serializable) propertyNoticeAdapter.getList());
            bundle.putInt("total", total);
            bundle.putInt("pageIndex", pageIndex);
            openActivity(PropertyNoticeDetailActivity.class, bundle);
            return false;
        });

        // When there is no network at start, the empty view offers a retry that clears itself and
        // calls onRefresh.
        if (!NetUtil.getInstance().isOpenNetwork(this)) {
            noticeLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(PropertyNoticeActivity.this, () -> {
                noticeLv.clearEmptyView();
                onRefresh();
            }));

        }

        noticeLv.setAdapter(propertyNoticeAdapter);
        propertyNoticeAdapter.notifyDataSetChanged();

        // args[0] carries a page of notices and args[1] its page index; pageIndex is taken over
        // even when flipDispose drops the page as a duplicate.
        flipAction = new MessageAction(args -> {
            ArrayList<NoticeBean> beans = (ArrayList<NoticeBean>) args[0];
            flipDispose(beans);
            pageIndex = (int) args[1];
        });
        MessageManager.manager().registMessage("flipNotices", flipAction);
        // Calls the list view's own onRefresh after a 250 ms delay on the main looper, not this
        // activity's onRefresh directly.
        new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {
            noticeLv.onRefresh();
        }, 250);

    }

    @Override
    protected void onDestroy() {
        // flipAction is null if layout never ran.
        if (flipAction != null) {
            MessageManager.manager().clearAction(flipAction);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (propertyNoticeAdapter != null) {
            propertyNoticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first bean's id is checked against the loaded items; a match drops the whole batch.
     * With ids 1 to 10 loaded, a batch starting at id 5 is ignored and one starting at id 11 is
     * appended.
     */
    private void flipDispose(ArrayList<NoticeBean> beans) {
        if (beans != null && beans.size() > 0) {
            if (propertyNoticeAdapter != null && propertyNoticeAdapter.getList() != null) {
                NoticeBean bean = beans.get(0);
                for (int i = 0; i < propertyNoticeAdapter.getList().size(); i++) {
                    if (propertyNoticeAdapter.getData(i).getId() == bean.getId()) {
                        return;
                    }
                }
                propertyNoticeAdapter.getList().addAll(beans);
                propertyNoticeAdapter.notifyDataSetChanged();
                if (propertyNoticeAdapter.getList().size() >= total) {
                    noticeLv.hideLoadMore();
                }
            }
        }
    }

    //刷新+加载更多
    private void getNotices(final boolean isRefresh, int pageIndex, int pageSize, String userId) {

        // The URL takes the notice type, areaId, pageSize, the requested pageIndex and userId.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.communityNotice("QUARTER_NOTICE", areaId, pageSize, pageIndex, userId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int tag) {
                try {
                    Gson gson = new GsonBuilder()
                            .generateNonExecutableJson()
                            .create();
                    NoticeList noticeList = gson.fromJson(response.toString()
                            , new TypeToken<NoticeList>() {
                            }.getType());

                    // A null or empty data list leaves the adapter untouched, so an empty refresh
                    // keeps the old items and an empty load-more does not advance pageIndex.
                    if (noticeList != null && noticeList.getData() != null && noticeList.getData().size() > 0) {
                        total = noticeList.getTotal();
                        //先清空数据，然后重新设置
                        if (isRefresh) {
                            propertyNoticeAdapter.setList(noticeList.getData());
                        } else {
                            propertyNoticeAdapter.getList().addAll(noticeList.getData());
                            // Advances only after a load-more returns data: page 0 loaded,
                            // onLoadMore requests page 1, and success sets pageIndex to 1.
                            PropertyNoticeActivity.this.pageIndex++;
                        }
                        // With total 23 and pageSize 10, the third page brings the list to 23
                        // items, so load-more is hidden.
                        if (propertyNoticeAdapter.getList().size() >= total) {
                            noticeLv.hideLoadMore();
                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the list still stops refreshing below.
                    Log.i(PropertyNoticeActivity.class.getSimpleName(), e.toString());
                }

                // Offline, the empty view gets a retry action; online, a plain empty view is
                // shown.
                if (!NetUtil.getInstance().isOpenNetwork(PropertyNoticeActivity.this)) {
                    noticeLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(PropertyNoticeActivity.this, () -> {
                        noticeLv.clearEmptyView();
                        onRefresh();
                    }));
                } else {
                    noticeLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(PropertyNoticeActivity.this));
                }

                propertyNoticeAdapter.notifyDataSetChanged();
                // Both indicators are stopped whichever action started the request.
                noticeLv.stopRefresh();
                noticeLv.stopLoadMore();
            }

            @Override
            public void onError(VolleyError error, int tag) {

                // Online errors leave the current empty view unchanged.
                if (!NetUtil.getInstance().isOpenNetwork(PropertyNoticeActivity.this)) {
                    noticeLv.setEmptyView(() -> AnimationDialogFactory.getEmptyView(PropertyNoticeActivity.this, () -> {
                        noticeLv.clearEmptyView();
                        onRefresh();
                    }));
                }
                propertyNoticeAdapter.notifyDataSetChanged();
                noticeLv.stopRefresh();
                noticeLv.stopLoadMore();
            }
        }, 0, false);
    }


    @Override
    public void onRefresh() {
        // Resetting here lets the next load-more ask for page 1 again.
        pageIndex = 0;
        getNotices(true, 0, pageSize, SharedPreferencesUtil.getInstance(this).getuserId() + "");
    }

    @Override
    public void onLoadMore() {
        // The field itself only moves when the response succeeds, so a failed load-more retries
        // the same page.
        getNotices(false, pageIndex + 1, pageSize, SharedPreferencesUtil.getInstance(this).getuserId() + "");
    }


}
