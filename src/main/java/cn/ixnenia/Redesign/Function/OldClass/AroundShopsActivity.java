/*
 * Shows a paged list of nearby shops for one channel and community, with an optional banner image
 * above it, inside a pull-to-refresh scroll view. onCreate wires the views and, when the network
 * is up, sends two independent requests: getAroundShopsList appends one page of shops to the
 * shared list, and getAdvertPic fills the banner. Pulling down clears the list and restarts from
 * page 0. Pulling up asks for the next page until a short page has marked the end. Row taps open a
 * goods detail screen, and a no-network hint view retries both requests.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.HttpQueryMerchantDetailResp;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.adapter.community.AroundShopsAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Community.AroundShopsBean;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshScrollView;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.ListViewUtil;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AroundShopsActivity extends BaseLibActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshScrollView scrollview;
    private ListView newXListView;
    private AroundShopsAdapter adapter;
    /**
     * Rows per page; a response shorter than this ends paging.
     */
    private int pageSize = 10;
    /**
     * Zero-based number of the last page requested; it is raised before a pull-up request and
     * lowered again if that request fails.
     */
    private int pageIndex = 0;
    /**
     * Backing store shared with the adapter and with onItemClick, which indexes it by row
     * position; responses append to it and a pull-down empties it.
     */
    private List<AroundShopsBean> list = new ArrayList<AroundShopsBean>();
    private LinearLayout notNet;
    private SmartImageView imageView;
    private TextView mTextView;
    private String channealId;
    private int communityId;
    /**
     * Despite the name, true means no further pages remain: it is set when a page returns fewer
     * than pageSize rows and cleared only by a pull-down.
     */
    private boolean isLoadMore = false;
    /**
     * targetId of the first banner entry, passed as goods_id when the banner is tapped; it stays
     * null until getAdvertPic parses an entry.
     */
    private String merchantId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_around_shops_layout);
        setTitleInfo(LehomeApplication.font, getIntent().getStringExtra("title"), String.valueOf((char) 0xe600), null);
        if (getLeftImg() != null) {
            getLeftImg().setVisibility(View.VISIBLE);
        }
        notNet = (LinearLayout) findViewById(R.id.around_shop_not_net_ly);
        // Retry action of the no-network hint: hides the hint and resends both requests with the
        // current page index and community.
        View hintView = AnimationDialogFactory.getEmptyView(this, new HintView.OptImp() {
            @Override
            public void opt() {
                notNet.setVisibility(View.GONE);
                getAroundShopsList(channealId, "" + communityId, pageIndex, pageSize);
                getAdvertPic(communityId);
            }
        });
        notNet.addView(hintView);
        scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview1);
        newXListView = (ListView) findViewById(R.id.lv);
        imageView = (SmartImageView) findViewById(R.id.imageview);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AroundShopsActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("goods_id", merchantId);
                BrandShopActivity.isFromH5 = true;
                startActivity(intent);
            }
        });
        mTextView = (TextView) findViewById(R.id.textview);
        newXListView.setOnItemClickListener(this);
        adapter = new AroundShopsAdapter(AroundShopsActivity.this, list);
        newXListView.setAdapter(adapter);

        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh starts over: the list and adapter are emptied first so the page-0
                // response is appended to nothing, and the end flag is cleared so pull-ups fetch
                // again.
                list.clear();
                adapter.upDateAdapter(list);
                pageIndex = 0;
                isLoadMore = false;
                // The banner uses the area id read again from preferences, while the list uses the
                // communityId stored in onCreate.
                getAdvertPic(sharedPreferencesUtil.getAreaId());
                getAroundShopsList(channealId, "" + communityId, pageIndex, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Once the end is reached, the pull-up spinner is stopped at once and a toast is
                // shown instead of sending a request.
                if (isLoadMore) {
                    scrollview.onRefreshComplete();
                    NoteUtil.showSpecToast(AroundShopsActivity.this, "已经没有更多了");
                } else {
                    // The index is raised before the call so onError can roll it back; e.g. after
                    // page 0, a pull-up requests page 1.
                    pageIndex = pageIndex + 1;
                    getAroundShopsList(channealId, "" + communityId, pageIndex, pageSize);
                }
            }
        });
        // mTextView is sized to the full display and stays at that size until the first response
        // from either request hides it.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.width = getWindowManager().getDefaultDisplay().getWidth();
        linearParams.height = getWindowManager().getDefaultDisplay().getHeight();
        mTextView.setLayoutParams(linearParams);
        newXListView.setFocusable(false);
        channealId = getIntent().getStringExtra("channelId");
        communityId = sharedPreferencesUtil.getAreaId();
        // Without a network only the hint is shown and no request is sent; the hint's retry sends
        // them later.
        if (!NetUtils.isNetworkConnected(AroundShopsActivity.this)) {
            notNet.setVisibility(View.VISIBLE);
        } else {
            notNet.setVisibility(View.GONE);
            getAroundShopsList(channealId, "" + communityId, pageIndex, pageSize);
            getAdvertPic(communityId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsModel goodsModel = new GoodsModel();
        goodsModel.setCount(0);//数量
        // position indexes list directly, which matches the rows because the adapter is fed this
        // same list; the detail screen gets the goods id with count 0 and a new, empty merchant
        // response object.
        goodsModel.setId(list.get(position).getGoodsId());
        HttpQueryMerchantDetailResp httpQueryMerchantDetailResp = new HttpQueryMerchantDetailResp();
        Intent intent = new Intent(AroundShopsActivity.this, ShopGoodsDetailActivity.class);
        intent.putExtra("goodsModel", goodsModel);
        intent.putExtra("httpQueryMerchantDetailResp", httpQueryMerchantDetailResp);
        startActivity(intent);
    }

    /**
     * 获取附近商铺列表
     */
    private void getAroundShopsList(final String channelId, String communityId, final int pageIndex, final int pageSize) {
        // The page parameters are captured final so onError can compare the requested page with
        // the current field.
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getAroundShopsList(communityId, channelId, pageSize, pageIndex), new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject, int headCode) {
                        notNet.setVisibility(View.GONE);
                        scrollview.onRefreshComplete();
                        mTextView.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        List<AroundShopsBean> listdata = new ArrayList<AroundShopsBean>();
                        try {
                            Type listType = new TypeToken<List<AroundShopsBean>>() {
                            }.getType();
                            // The data array is parsed with Gson into beans and appended; a
                            // missing or non-array data key throws JSONException, which is only
                            // logged, leaving the list and end flag unchanged.
                            listdata = (List<AroundShopsBean>) gson.fromJson(jsonObject.getJSONArray("data").toString(), listType);
                            for (int i = 0; i < listdata.size(); i++) {
                                list.add(listdata.get(i));
                            }
                            // The adapter is refreshed twice: once through the handler message,
                            // which runs later on the main looper, and once directly here.
                            handler.sendEmptyMessage(1);
                            adapter.upDateAdapter(list);
                            // A short page marks the end, e.g. 7 rows with pageSize 10 sets the
                            // flag; a full page of 10 leaves it clear, so the next pull-up fetches
                            // a page that may come back empty and then sets it.
                            if (listdata.size() < pageSize) {
                                isLoadMore = true;
                            }
                            ListViewUtil listViewUtil = new ListViewUtil();
                            // The list's height is recomputed from its rows after each append.
                            listViewUtil.setListViewHeightBasedOnChildren(newXListView);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int headCode) {
                        scrollview.onRefreshComplete();
                        // With no network the hint is shown. Otherwise a failed page after the
                        // first rolls the counter back, but only if no newer request has moved it;
                        // e.g. page 2 fails while pageIndex is still 2, so it returns to 1 and the
                        // next pull-up asks for page 2 again.
                        if (!NetUtils.isNetworkConnected(AroundShopsActivity.this)) {
                            notNet.setVisibility(View.VISIBLE);
                        } else if (pageIndex > 0 && AroundShopsActivity.this.pageIndex == pageIndex) {
                            AroundShopsActivity.this.pageIndex = pageIndex - 1;
                        }
                    }
                }
                , 1, true, false, true);
    }

    /**
     * 获取广告图
     *
     * @param communityId
     */
    private void getAdvertPic(int communityId) {
        // The response's data is either an empty object, meaning no banner, or holds an array
        // keyed by the channel id, of which only the first entry is used.
        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAdvert(communityId, channealId), new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject jsonObject, int headCode) {
                        try {
                            mTextView.setVisibility(View.GONE);
                            if (!jsonObject.get("data").toString().equals("{}")) {
                                JSONArray array = jsonObject.getJSONObject("data").getJSONArray("defaultGoodsListService_" + channealId);
                                // An empty array makes getJSONObject(0) throw JSONException, and a
                                // missing key throws it as well; both end in the catch that hides
                                // the banner.
                                String imgUrl = array.getJSONObject(0).getString("imgUrl");
                                merchantId = array.getJSONObject(0).getString("targetId");
                                // merchantId is already updated from this entry before an empty
                                // imgUrl hides the banner.
                                if (TextUtils.isEmpty(imgUrl)) {
                                    imageView.setVisibility(View.GONE);
                                } else {
                                    imageView.setVisibility(View.VISIBLE);
                                    imageView.setImageUrl(imgUrl, R.drawable.icon_default_houselist);
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            imageView.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError, int headCode) {
                        imageView.setVisibility(View.GONE);
                        // The error path also stops the pull spinner, because a pull-down sends
                        // this request as well.
                        scrollview.onRefreshComplete();
                    }
                }
                , 2, false);
    }

    /**
     * Handles message 1 from the list response by refreshing the adapter with the shared list; the
     * message fields are not read.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.upDateAdapter(list);
        }
    }

    /**
     * Created during construction on the activity's thread, so its messages run on the main
     * looper.
     */
    MyHandler handler = new MyHandler();
}
