/*
 * Shows a paged list of community announcements ("QUARTER_NOTICE") for the community saved in
 * preferences. layout() wires up the list, adapter and item click, and registers a handler for the
 * "flipNotices" message. onResume() shows a loading dialog and reloads page 0, so the list is
 * fetched again each time the screen comes back into view. onRefresh() replaces the list and
 * onLoadMore() appends the next page. pageIndex moves only when a non-empty page arrives, and load
 * more is hidden once the adapter holds total items. Notices delivered by the message are appended
 * through flipDispose(), and the handler takes the page index sent with them.
 */
package cn.ixnenia.activity.propertySteward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.PropertyNoticeAdapter;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyNoticeActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyNoticeDetailActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.bean.ImageBean;
import cn.ixnenia.bean.NoticeBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 社区公告
 */
@LAYOUT(R.layout.activity_property_style_layout)
public class SocialNoticeActivity extends BaseActivity implements
        NewXListView.IXListViewListener {

    @ID(R.id.btn_back)
    private Button mBtnBack;

    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;

    @ID(R.id.style_show_lv)
    private NewXListView noticeLv;

    /**
     * Its list holds every notice loaded so far. Server pages and message batches are both added
     * to it directly.
     */
    private PropertyNoticeAdapter propertyNoticeAdapter;

    /**
     * Created again on every onResume(), so each resume shows a fresh dialog.
     */
    LodingDialog lodingDialog;
    /**
     * Server-reported item count. It starts at 0 and is compared with the adapter size to decide
     * when to hide load more.
     */
    private int total;
    /**
     * Last page loaded. It is reset on refresh and resume, advanced on a non-empty load more, and
     * overwritten by the page index in a "flipNotices" message.
     */
    private int pageIndex;
    private int pageSize;

    private String areaId;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
        }
    }

    @Override
    protected void layout() {
        super.layout();

        Intent intent = getIntent();
        areaId = intent.getStringExtra("areaId");

        mBtnBack.setOnClickListener(this);
        mTvTitle.setText("社区公告");

        // pageSize 10 is passed into every getNotices() call.
        total = 0;
        pageIndex = 0;
        pageSize = 10;

        noticeLv.setPullLoadEnable(true, false);
        noticeLv.setXListViewListener(this);
        propertyNoticeAdapter = new PropertyNoticeAdapter();
        propertyNoticeAdapter.setContext(this);
        // The tapped bean is marked "read" in memory before the detail screen opens. The bundle
        // also carries the current list, total and pageIndex.
        propertyNoticeAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... object) {
                NoticeBean bean = (NoticeBean) object[0];
                bean.setReadStatus("read");
                Bundle bundle = new Bundle();
                bundle.putString("announcementId", String.valueOf(bean.getId()));
                bundle.putBoolean("fromDetail", false);
                bundle.putString("type", "noticeDetail");
                bundle.putSerializable("list", propertyNoticeAdapter.getList());
                bundle.putInt("total", total);
                bundle.putInt("pageIndex", pageIndex);
                openActivity(PropertyNoticeDetailActivity.class, bundle);
                return false;
            }
        });

        // The retry empty view is set up here only if the device is offline while the screen is
        // being built.
        if (!NetUtil.getInstance().isOpenNetwork(this)) {
            noticeLv.setEmptyView(new NewXListView.CreatEmptyViewImp() {

                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(SocialNoticeActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            noticeLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }
            });
        }

        noticeLv.setAdapter(propertyNoticeAdapter);
        propertyNoticeAdapter.notifyDataSetChanged();

        // The message payload must be an ArrayList<NoticeBean> at object[0] and an Integer page
        // index at object[1]; other types throw ClassCastException. pageIndex is taken even when
        // flipDispose() drops the batch as a duplicate.
        MessageAction action = new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... object) {
                ArrayList<NoticeBean> flipNotice = (ArrayList<NoticeBean>) object[0];
                flipDispose(flipNotice);
                pageIndex = (Integer) object[1];
            }
        });

        MessageManager.manager().registMessage("flipNotices", action);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //请求网络
        lodingDialog = new LodingDialog(this);
        // Runs on every resume, including the first one after layout(), so the first page is
        // requested here.
        lodingDialog.show();
        // A dim amount of 0 keeps the content behind the loading dialog from being darkened.
        lodingDialog.getWindow().setDimAmount(0);
        // Starting again from page 0 means the response replaces the list, so anything appended
        // earlier is dropped.
        pageIndex = 0;
        getNotices(true, pageIndex, pageSize, "" + SharedPreferencesUtil.getInstance(this).getuserId());

    }

    /**
     * 滑动简报发来消息，在这里处理
     *
     * @param flipNotice 滑动页面的集合
     */
    private void flipDispose(ArrayList<NoticeBean> flipNotice) {
        // The duplicate check looks only at the first incoming notice and compares its id with
        // each listed notice's id using ==. If that one matches, the whole batch is ignored. If
        // not, the whole batch is appended, even when later items are already in the list.
        if(flipNotice != null && flipNotice.size() > 0 ){
            if (propertyNoticeAdapter != null && propertyNoticeAdapter.getList() != null) {

                NoticeBean nb=flipNotice.get(0);

                List<NoticeBean> arr=propertyNoticeAdapter.getList();
                for(int i=0;i<arr.size();i++){
                    NoticeBean n_b=propertyNoticeAdapter.getData(i);
                    if(n_b.getId()==nb.getId()){
                        return;
                    }
                }

                propertyNoticeAdapter.getList().addAll(flipNotice);
                propertyNoticeAdapter.notifyDataSetChanged();
                // Example: total 23 and 20 rows listed; a batch of 3 brings the size to 23, so
                // load more is hidden.
                if (propertyNoticeAdapter.getList().size() >= total) {
                    noticeLv.hideLoadMore();
                }
            }
        }
    }


    /**
     * 获取公告列表
     */
    private void getNotices(final boolean isRefresh, final int loadId, int pageSize, String userId) {
        // The URL uses the community id from preferences and the stored user id, together with the
        // pageSize argument and loadId as the page number.
        VolleyUtil.execute(this, Request.Method.GET,
                HttpUrl.communityNotice("QUARTER_NOTICE", SharedPreferencesUtil.getInstance(this).getCommunityExtId(), pageSize, loadId, SharedPreferencesUtil.getInstance(this).getuserId() + ""),
                new ResponseListener() {
                    @Override
                    public void onError(VolleyError error, int id) {
                        if(lodingDialog != null && lodingDialog.isShowing()){
                            lodingDialog.dismiss();
                        }
                        // When the request fails while offline, the retry empty view is installed.
                        // Either way, the indicators are stopped below.
                        if(!NetUtil.getInstance().isOpenNetwork(SocialNoticeActivity.this)){
                            noticeLv.setEmptyView(new NewXListView.CreatEmptyViewImp(){

                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(SocialNoticeActivity.this, new HintView.OptImp() {
                                        @Override
                                        public void opt() {
                                            noticeLv.clearEmptyView();
                                            onRefresh();
                                        }
                                    });
                                }

                            });
                        }
                        propertyNoticeAdapter.notifyDataSetChanged();
                        noticeLv.stopRefresh();
                        noticeLv.stopLoadMore();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if(lodingDialog != null && lodingDialog.isShowing()){
                            lodingDialog.dismiss();
                        }
                        try {
                            if (response != null) {
                                JSONObject json =response;
                                JSONArray dataJsonArr;
                                // An empty data array leaves the rows, total and pageIndex
                                // unchanged, so the next load more asks for the same page.
                                if (json.getJSONArray("data").length() > 0) {
                                    if (!TextUtils.isEmpty(json.getString("total"))) {
                                        total = Integer.parseInt(json.getString("total"));
                                    }

                                    NoticeBean noticeBean = null;


                                    ArrayList<NoticeBean> noticeBeanList = new ArrayList<NoticeBean>();
                                    dataJsonArr = json.getJSONArray("data");
                                    for (int index = 0; index < dataJsonArr.length(); index++) {
                                        noticeBean = new NoticeBean();
                                        noticeBean.setId(((JSONObject) (dataJsonArr.get(index))).getString("id"));
                                        noticeBean.setSubject(((JSONObject) (dataJsonArr.get(index))).getString("subject"));
                                        noticeBean.setCreateTime(((JSONObject) (dataJsonArr.get(index))).getString("createTime"));
                                        noticeBean.setUpdateTime(((JSONObject) (dataJsonArr.get(index))).getString("updateTime"));
                                        noticeBean.setViews(((JSONObject) (dataJsonArr.get(index))).getString("views"));
                                        noticeBean.setIsTop(((JSONObject) (dataJsonArr.get(index))).getString("isTop"));
                                        noticeBean.setSummary(((JSONObject) (dataJsonArr.get(index))).getString("summary"));
                                        noticeBean.setContent(((JSONObject) (dataJsonArr.get(index))).getString("content"));
                                        noticeBean.setPublishedTime(((JSONObject) (dataJsonArr.get(index))).getString("publishedTime"));

                                        if (!TextUtils.isEmpty(((JSONObject) (dataJsonArr.get(index))).getString("images"))) {

                                            JSONArray imagesJsonArr = (((JSONObject) (dataJsonArr.get(index))).getJSONArray("images"));
                                            ArrayList<ImageBean> images = new ArrayList<ImageBean>();
                                            for (int i = 0; i < imagesJsonArr.length(); i++) {
                                                ImageBean imageBeanObj = new ImageBean();
                                                imageBeanObj.setAnnouncementId(((JSONObject) (imagesJsonArr.get(i))).getString("announcementId"));
                                                imageBeanObj.setId(((JSONObject) (imagesJsonArr.get(i))).getString("id"));
                                                imageBeanObj.setImagUrl(((JSONObject) (imagesJsonArr.get(i))).getString("imgUrl"));
                                                images.add(imageBeanObj);
                                            }
                                            noticeBean.setImages(images);
                                        }

                                        noticeBean.setReadStatus(((JSONObject) (dataJsonArr.get(index))).getString("readStatus"));
                                        noticeBeanList.add(noticeBean);
                                    }
                                    if (isRefresh) {
                                        propertyNoticeAdapter.setList(noticeBeanList);
                                    } else {
                                        // A load more adds items straight into the adapter's list,
                                        // then advances pageIndex. Example: pageIndex 0, load more
                                        // requests page 1, and on success pageIndex becomes 1.
                                        propertyNoticeAdapter.getList().addAll(noticeBeanList);
                                        pageIndex++;
                                    }
                                    // Example: with total 12 and page size 10, a refresh lists 10
                                    // rows and load more stays visible; the next page adds 2,
                                    // making 12, so load more is hidden.
                                    if (propertyNoticeAdapter.getList().size() >= total) {
                                        noticeLv.hideLoadMore();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a missing key or a non-numeric total,
                            // drops the whole page and is only logged.
                            Log.i(PropertyNoticeActivity.class.getSimpleName(), e.toString());
                        }

                        // The empty view is set again after every response, whether refresh or
                        // load more. Offline gets the retry view; otherwise the plain empty view
                        // is used.
                        if(!NetUtil.getInstance().isOpenNetwork(SocialNoticeActivity.this)){
                            noticeLv.setEmptyView(new NewXListView.CreatEmptyViewImp(){

                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(SocialNoticeActivity.this, new HintView.OptImp() {
                                        @Override
                                        public void opt() {
                                            noticeLv.clearEmptyView();
                                            onRefresh();
                                        }
                                    });
                                }

                            });
                        }else{
                            noticeLv.setEmptyView(new NewXListView.CreatEmptyViewImp(){

                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(SocialNoticeActivity.this);
                                }

                            });
                        }
                        // Redrawing and stopping both indicators after every response lets the
                        // user pull again.
                        propertyNoticeAdapter.notifyDataSetChanged();
                        noticeLv.stopRefresh();
                        noticeLv.stopLoadMore();
                    }
                },
                0, false);
    }



    /**
     * 刷新方法
     */
    @Override
    public void onRefresh() {
        // Resetting pageIndex makes the response replace the list, and the next load more asks for
        // page 1.
        pageIndex = 0;
        getNotices(true, pageIndex, pageSize, "" + SharedPreferencesUtil.getInstance(this).getuserId());
    }

    /**
     * 加载更多方法
     */
    @Override
    public void onLoadMore() {
        // pageIndex itself is not touched here. It advances only on a non-empty response, so a
        // failed or empty load more asks for the same page next time.
        getNotices(false, pageIndex + 1, pageSize, "" + SharedPreferencesUtil.getInstance(this).getuserId());
    }

}
