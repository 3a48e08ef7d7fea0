/*
 * Shows a paged list of property news items for the community saved in preferences, fetched from
 * the community notice endpoint with type "PROPERTY_NEWS". layout() wires up the list, adapter and
 * item click, shows a loading dialog and calls onRefresh(). onRefresh() requests page 0 and
 * replaces the adapter's list; onLoadMore() requests pageIndex + 1 and appends the result. Both go
 * through getPropertyStyle(), whose callbacks parse each JSON item into a NoticeBean, update
 * total, and end by redrawing the list and stopping its refresh and load-more indicators. Tapping
 * an item hands the loaded list, total and pageIndex to PropertyNoticeDetailActivity.
 */
package cn.ixnenia.activity.propertySteward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.PropertyStyleShowAdapter;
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
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物业风采
 */
@LAYOUT(R.layout.activity_property_style_layout)
public class PropertyStyleActivity extends BaseActivity implements NewXListView.IXListViewListener {

    @ID(R.id.btn_back)
    private Button mBtnBack;

    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;

    @ID(R.id.style_show_lv)
    private NewXListView styleShowLv;

    /**
     * Holds the NoticeBean rows shown in the list. It is replaced on refresh and appended to on
     * load more, and its list is what gets handed to the detail screen.
     */
    private PropertyStyleShowAdapter propertyStyleShowAdapter;

    LodingDialog lodingDialog = null;

    /**
     * Index of the last page appended to the list. onRefresh() resets it to 0, and it grows only
     * when a load-more response brings a non-empty page.
     */
    public int pageIndex;
    private int pageSize;

    /**
     * Item count reported by the server in the last non-empty response. The list never reads it;
     * it is only passed on to the detail screen.
     */
    private int total;

    /**
     * Community id, stored as text because the request URL builder takes it as a string.
     */
    private String areaId;

    @Override
    protected void layout() {
        super.layout();

        // Read once here, so a community change made while this screen is open is only used after
        // the activity is created again.
        areaId = SharedPreferencesUtil.getInstance(this).getCommunityExtId() + "";

        mBtnBack.setOnClickListener(this);
        mTvTitle.setText("物业风采");

        styleShowLv.setPullLoadEnable(true, false);
        styleShowLv.setXListViewListener(this);

        propertyStyleShowAdapter = new PropertyStyleShowAdapter();

        // object[0] is cast to NoticeBean, so the adapter must report the tapped bean first. The
        // bundle carries the current list, total and pageIndex so the detail screen can show and
        // page through the same items.
        propertyStyleShowAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... object) {

                NoticeBean bean = (NoticeBean) object[0];

                Bundle bundle = new Bundle();
                bundle.putString("announcementId", String.valueOf(bean.getId()));
                bundle.putBoolean("fromDetail", false);
                bundle.putString("type", "styleShow");
                // putSerializable accepts this argument, so the adapter's list type must be
                // Serializable.
                bundle.putSerializable("list",propertyStyleShowAdapter.getList());
                bundle.putInt("total",total);
                bundle.putInt("pageIndex",pageIndex);
                Intent intent = new Intent(PropertyStyleActivity.this, PropertyNoticeDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            }
        });
        propertyStyleShowAdapter.setContext(this);

        // The retry view is installed only when the device is offline at startup. Its action
        // clears the empty view and runs a fresh refresh.
        if(!NetUtils.isNetworkConnected(this)){
            styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp(){

                @Override
                public View creatEmptyView() {
                    return AnimationDialogFactory.getEmptyView(PropertyStyleActivity.this, new HintView.OptImp() {
                        @Override
                        public void opt() {
                            styleShowLv.clearEmptyView();
                            onRefresh();
                        }
                    });
                }

            });
        }

        styleShowLv.setAdapter(propertyStyleShowAdapter);
        // pageIndex and pageSize must be set before onRefresh() below, because getPropertyStyle()
        // reads pageSize from the field when it builds the URL. If the call came first, the first
        // request would ask for 0 items.
        pageIndex = 0;
        pageSize = 10;

        // The loading dialog is shown only for this first load. Both the error and the response
        // callbacks dismiss it if it is still showing.
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取物业风采的方法
     * @param loadId：加载的页数
     * @param isRefresh：是否是刷新，
     */
    private void getPropertyStyle(int loadId, final boolean isRefresh) {
        // URL parameters, in order: notice type, areaId, page size, loadId as the page number, and
        // the stored user id.
        VolleyUtil.execute(this, Request.Method.GET,
                HttpUrl.communityNotice("PROPERTY_NEWS", areaId, pageSize, loadId, SharedPreferencesUtil.getInstance(this).getuserId() + ""),
                new ResponseListener() {

                    @Override
                    public void onError(VolleyError error, int id) {
                        if(lodingDialog != null && lodingDialog.isShowing()){
                            lodingDialog.dismiss();
                        }
                        // When the request fails while offline, a retry empty view replaces
                        // whatever empty view was set before. Any other failure leaves the current
                        // list and empty view as they are.
                        if(!NetUtils.isNetworkConnected(PropertyStyleActivity.this)){
                            styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp(){

                                @Override
                                public View creatEmptyView() {
                                    return AnimationDialogFactory.getEmptyView(PropertyStyleActivity.this, new HintView.OptImp() {
                                        @Override
                                        public void opt() {
                                            styleShowLv.clearEmptyView();
                                            onRefresh();
                                        }
                                    });
                                }

                            });
                        }
                        // Stopping both indicators on failure keeps the pull-to-refresh and
                        // load-more spinners from staying visible.
                        propertyStyleShowAdapter.notifyDataSetChanged();
                        styleShowLv.stopRefresh();
                        styleShowLv.stopLoadMore();
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if(lodingDialog != null && lodingDialog.isShowing()){
                            lodingDialog.dismiss();
                        }
                        // The empty view is chosen only on refresh. Offline gets the retry view,
                        // and online gets the plain empty view labelled "风采". Connectivity is
                        // checked after the response has arrived.
                        if(isRefresh){
                            if(!NetUtils.isNetworkConnected(PropertyStyleActivity.this)){
                                styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp(){

                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(PropertyStyleActivity.this, new HintView.OptImp() {
                                            @Override
                                            public void opt() {
                                                styleShowLv.clearEmptyView();
                                                onRefresh();
                                            }
                                        });
                                    }

                                });
                            }else{
                                styleShowLv.setEmptyView(new NewXListView.CreatEmptyViewImp(){

                                    @Override
                                    public View creatEmptyView() {
                                        return AnimationDialogFactory.getEmptyView(PropertyStyleActivity.this, "风采");
                                    }

                                });
                            }
                        }
                        try {
                            if (response != null) {
                                JSONObject json = response;
                                JSONArray dataJsonArr;
                                // An empty data array skips everything below. A refresh then keeps
                                // the old rows, and a load more leaves pageIndex where it was. For
                                // example, with pageIndex 2, load more asks for page 3; if page 3
                                // is empty, pageIndex stays 2 and the next load more asks for page
                                // 3 again.
                                if(json.getJSONArray("data").length()>0){
                                    // total arrives as a string. A non-numeric value throws
                                    // NumberFormatException, which is caught below, so the whole
                                    // page is dropped.
                                    if(!TextUtils.isEmpty(json.getString("total"))){
                                        total = Integer.parseInt(json.getString("total"));
                                    }

                                    NoticeBean noticeBean = null;


                                    ArrayList<NoticeBean> noticeBeanList = new ArrayList<NoticeBean>();
                                    dataJsonArr = json.getJSONArray("data");


                                    // Each field is read with getString, which throws if a key is
                                    // missing. One bad item therefore aborts the whole page, and
                                    // every item already parsed for that page is discarded.
                                    for(int index=0;index < dataJsonArr.length();index++){
                                        noticeBean = new NoticeBean();
                                        noticeBean.setId(((JSONObject)(dataJsonArr.get(index))).getString("id"));
                                        noticeBean.setSubject(((JSONObject)(dataJsonArr.get(index))).getString("subject"));
                                        noticeBean.setCreateTime(((JSONObject)(dataJsonArr.get(index))).getString("createTime"));
                                        noticeBean.setUpdateTime(((JSONObject)(dataJsonArr.get(index))).getString("updateTime"));
                                        noticeBean.setViews(((JSONObject)(dataJsonArr.get(index))).getString("views"));
                                        noticeBean.setIsTop(((JSONObject)(dataJsonArr.get(index))).getString("isTop"));
                                        noticeBean.setSummary(((JSONObject)(dataJsonArr.get(index))).getString("summary"));
                                        noticeBean.setContent(((JSONObject)(dataJsonArr.get(index))).getString("content"));
                                        noticeBean.setPublishedTime(((JSONObject)(dataJsonArr.get(index))).getString("publishedTime"));

                                        // images is first read as text, and only a non-empty value
                                        // is then parsed as an array. An image entry missing
                                        // announcementId, id or imgUrl aborts the page like any
                                        // other missing field.
                                        if(!TextUtils.isEmpty(((JSONObject)(dataJsonArr.get(index))).getString("images"))){

                                            JSONArray imagesJsonArr = (((JSONObject)(dataJsonArr.get(index))).getJSONArray("images"));
                                            ArrayList<ImageBean> images = new ArrayList<ImageBean>();
                                            for(int i = 0; i < imagesJsonArr.length(); i++){
                                                ImageBean imageBeanObj = new ImageBean();
                                                imageBeanObj.setAnnouncementId(((JSONObject)(imagesJsonArr.get(i))).getString("announcementId"));
                                                imageBeanObj.setId(((JSONObject)(imagesJsonArr.get(i))).getString("id"));
                                                imageBeanObj.setImagUrl(((JSONObject)(imagesJsonArr.get(i))).getString("imgUrl"));
                                                images.add(imageBeanObj);
                                            }
                                            noticeBean.setImages(images);
                                        }

                                        noticeBean.setReadStatus(((JSONObject)(dataJsonArr.get(index))).getString("readStatus"));

                                        noticeBeanList.add(noticeBean);
                                    }
                                    // A refresh replaces the rows; a load more appends them and
                                    // advances pageIndex. Example: after a refresh pageIndex is 0,
                                    // load more requests page 1, and on success pageIndex becomes
                                    // 1, so the next load more requests page 2.
                                    if(isRefresh){
                                        propertyStyleShowAdapter.setList(noticeBeanList);
                                    }else{
                                        propertyStyleShowAdapter.addForArray(noticeBeanList);
                                        pageIndex++;
                                    }

                                }
                            }
                        } catch (Exception e) {

                        }
                        // This runs after the try block even when parsing failed, so the
                        // indicators always stop once a response arrives.
                        propertyStyleShowAdapter.notifyDataSetChanged();
                        styleShowLv.stopRefresh();
                        styleShowLv.stopLoadMore();
                    }
                },
                0, false);
    }


    @Override
    public void onRefresh() {
        // Resetting pageIndex here means the first load more after a refresh asks for page 1.
        pageIndex = 0;
        getPropertyStyle(0,true);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not changed here. It advances only on a non-empty response, so a failed or
        // empty load more asks for the same page next time.
        getPropertyStyle(pageIndex+1,false);
    }


}
