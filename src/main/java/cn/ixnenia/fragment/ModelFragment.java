/*
 * Shows the goods of one goods class as a paged list, two items to a row, loading pages of ten
 * from the server as the user pulls up. Before loading, the host must supply a context with
 * setContext, the class with setFastDeliveryCommunityGoodsClassBean and, before onActivityCreated,
 * the selection listener. Loading starts with onfreshData or a pull-up. Each page request advances
 * PageIndex, and each response appends to the two shared lists that back the adapters. A separate
 * scroll listener posts delayed messages to the handler, which hides the indicator view mView1
 * during scrolling and shows it when the list comes to rest.
 */
package cn.ixnenia.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import cn.ixnenia.R;
import cn.ixnenia.adapter.QuickSendHListAdapter;
import cn.ixnenia.adapter.QuicklySendListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.FastDeliveryCommunityGoodsClassBean;
import cn.ixnenia.bean.QuicklySendBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelFragment extends BaseFrament implements NewXListView.IXListViewListener {
    /**
     * Applies the delayed scroll-state messages: what 1 hides mView1 and what 2 shows it. Any
     * other value, such as the 0 left by an unknown scroll state, changes nothing.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    mView1.setVisibility(View.GONE);
                    break;
                case 2:
                    mView1.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
	private View view;
	
    
	private Context context;
	private QuicklySendListAdapter quicklySendListAdapter;
    private QuickSendHListAdapter quickSendHListAdapter;
    private OnSelectGoodsChange onSelectGoodsChange;

    
	private NewXListView newXListView;
    /**
     * Zero-based index of the page last requested. The value -1 means nothing has loaded yet, so
     * the first loadMore asks for page 0. Each request bumps it before sending, and a failed
     * request rolls it back, so a retry asks for the same page again.
     */
    private int PageIndex=-1;
    /**
     * Page size sent to the server; a response with fewer items than this is taken as the last
     * page.
     */
    private final int PageCount=10;
    /**
     * Public so the host can hand in the indicator view. The handler dereferences it on every
     * scroll state change, so it must be set before the list is first scrolled.
     */
    public View mView1;           // 滚动指示

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the layout_ attributes on the inflated root element are not applied.
        return inflater.inflate(R.layout.tab_switch_item, null);
    }
    /**
     * Goods class whose items are listed; loadMore reads its id, so it must be set before the
     * first load.
     */
    private FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean;
    public void setFastDeliveryCommunityGoodsClassBean(FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean) {
        this.fastDeliveryCommunityGoodsClassBean = fastDeliveryCommunityGoodsClassBean;
    }

    /**
     * One entry per row, holding the first item of each pair; it feeds quicklySendListAdapter.
     */
    private List<QuicklySendBean> data=new ArrayList<QuicklySendBean>();

    /**
     * Rows for quickSendHListAdapter, each holding up to two items in server order; the adapter is
     * given this same list object.
     */
    private List<ArrayList<QuicklySendBean>> listData=new ArrayList<ArrayList<QuicklySendBean>>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        NoteUtil.Log("创建");
        // Nothing is requested here; only the list, the adapters and the scroll listener are set
        // up.
        newXListView= (NewXListView) getView().findViewById(R.id.list_view);
        // Pull-up loading is on and pull-down refresh is off, matching the empty onRefresh.
        newXListView.setPullLoadEnable(true, true);
        newXListView.setPullRefreshEnable(false);
        newXListView.setXListViewListener(this);
        quicklySendListAdapter=new QuicklySendListAdapter(getActivity(), LehomeApplication.font, onSelectGoodsChange);
        quickSendHListAdapter=new QuickSendHListAdapter(getActivity(), LehomeApplication.font, onSelectGoodsChange);
        quickSendHListAdapter.setData(listData);
        newXListView.setAdapter(quickSendHListAdapter);
       //  滚动监听
        newXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fling and touch scrolling both map to 1, and idle maps to 2. Each message waits
                // 500 ms, and equal delays keep send order, so a scroll that ends in idle leaves
                // the indicator shown.
                Message msg=new Message();
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        msg.what = 1;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        msg.what = 2;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        msg.what = 1;
                        break;
                    default:
                        break;
                }
                //发送延时消息
                handler.sendMessageDelayed(msg, 500);

            }
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
        });
        
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Starts over from page 0. It resets the page counter, empties both lists, tells both adapters
     * their data is gone, re-enables pull-up loading (a short page may have turned it off) and
     * loads. It needs onActivityCreated to have run, since it uses the adapters and the list view.
     */
    public void onfreshData(){
        //刷新
        PageIndex = -1;
        data.clear();
        listData.clear();
        quicklySendListAdapter.notifyDataSetInvalidated();
        quickSendHListAdapter.notifyDataSetInvalidated();
        newXListView.setPullLoadEnable(true, true);
        newXListView.setPullRefreshEnable(false);
        loadMore();
    }

    /**
     * Pull-down refresh is disabled in onActivityCreated and onfreshData, and this callback does
     * nothing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadMore();
    }
    /**
     * Both branches parse listData the same way and differ only in the request. The class id -100
     * lists all goods for the area stored in preferences, and any other id lists that class alone.
     */
    private void loadMore(){
        if (fastDeliveryCommunityGoodsClassBean.id.equals("-100")){
            PageIndex+=1;
            NoteUtil.Log(toString());
            // Here getContext is this class's own getter, returning the context passed to
            // setContext.
            SharedPreferencesUtil sharedPreferencesUtil= SharedPreferencesUtil.getInstance(getContext());
            String areaId=""+sharedPreferencesUtil.getAreaId();
            VolleyUtil.execute(getContext(), Request.Method.GET, HttpUrl.getAllFastDeliverGoods(areaId, ""+PageIndex, ""+PageCount), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    try {
                        JSONArray array=resonseObj.getJSONObject("data").getJSONArray("listData");
                        // Items are taken in pairs. For 5 items, i runs 0, 2, 4, giving rows
                        // [0,1], [2,3] and [4], so three rows are added.
                        for (int i=0;i<array.length();i+=2){
                            ArrayList<QuicklySendBean> list=new ArrayList<QuicklySendBean>();
                            QuicklySendBean tempData0 = new GsonBuilder()
                                    .generateNonExecutableJson()
                                    .create()
                                    .fromJson(array.getJSONObject(i).toString(), new TypeToken<QuicklySendBean>() {
                                    }.getType());
                            list.add(tempData0);
                            if(i+1<array.length()) {
                                QuicklySendBean tempData1 = new GsonBuilder()
                                        .generateNonExecutableJson()
                                        .create()
                                        .fromJson(array.getJSONObject(i + 1).toString(), new TypeToken<QuicklySendBean>() {
                                        }.getType());
                                list.add(tempData1);
                            }
                            listData.add(list);
                            // Only the first item of each pair goes into data, so for 5 items data
                            // gains items 0, 2 and 4.
                            data.add(tempData0);
                        }
                        quicklySendListAdapter.setData(data);
                        quickSendHListAdapter.setData(listData);
                        quicklySendListAdapter.notifyDataSetChanged();
                        quickSendHListAdapter.notifyDataSetChanged();
                        // A page shorter than PageCount turns pull-up loading off. A full page of
                        // 10 leaves it on even when it was the last page; the next request then
                        // returns fewer items and turns it off.
                        if (array.length()<PageCount){
                            newXListView.setPullLoadEnable(false, false);
                        }
                        // The list is hidden while nothing at all has loaded.
                        if (data.size()==0){
                            newXListView.setVisibility(View.INVISIBLE);
                        }else {
                            newXListView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This runs after a JSON failure too, so the load-more spinner stops either
                    // way; the footer is then made visible again.
                    newXListView.stopLoadMore();
                    newXListView.mFooterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    // This rolls back the increment made before sending, so the next pull-up asks
                    // for the same page.
                    PageIndex-=1;
                    newXListView.stopLoadMore();
                }
            }, 0,true);
        }else {
            PageIndex+=1;
            String id=fastDeliveryCommunityGoodsClassBean.id;
            VolleyUtil.execute(getContext(), Request.Method.GET, HttpUrl.getGoodsByfastDeliveryCommunityGoodsClassId(id,""+PageIndex, ""+PageCount), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    try {
                        JSONArray array=resonseObj.getJSONObject("data").getJSONArray("listData");
                        for (int i=0;i<array.length();i+=2){
                            ArrayList<QuicklySendBean> list=new ArrayList<QuicklySendBean>();
                            QuicklySendBean tempData0 = new GsonBuilder()
                                    .generateNonExecutableJson()
                                    .create()
                                    .fromJson(array.getJSONObject(i).toString(), new TypeToken<QuicklySendBean>() {
                                    }.getType());
                            list.add(tempData0);
                            if(i+1<array.length()) {
                                QuicklySendBean tempData1 = new GsonBuilder()
                                        .generateNonExecutableJson()
                                        .create()
                                        .fromJson(array.getJSONObject(i + 1).toString(), new TypeToken<QuicklySendBean>() {
                                        }.getType());
                                list.add(tempData1);
                            }
                            listData.add(list);
                            data.add(tempData0);
                        }
                        quicklySendListAdapter.setData(data);
                        quickSendHListAdapter.setData(listData);
                        quicklySendListAdapter.notifyDataSetChanged();
                        quickSendHListAdapter.notifyDataSetChanged();
                        // The horizontal adapter is re-attached if the list has none at this
                        // point.
                        if (newXListView.getAdapter()==null){
                            newXListView.setAdapter(quickSendHListAdapter);
                        }
                        // This branch only ever shows the list and never hides it when empty.
                        if (data.size()!=0) {
                            newXListView.setVisibility(View.VISIBLE);
                        }
                        if (array.length()<PageCount){
                            newXListView.setPullLoadEnable(false, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    newXListView.stopLoadMore();
                }
               
                @Override
                public void onError(VolleyError error, int tag) {
                    PageIndex-=1;
                    newXListView.stopLoadMore();
                }
            }, 0,true);

        }
    }

    /**
     * Callbacks handed to both adapters when they are built, so item clicks there can report
     * selection changes and add-to-cart taps to the host.
     */
    public interface OnSelectGoodsChange{
        //点击选择数量改变
        public void selectGoodsChange();
        // 点击增加刷新购物车
        public void onHolderClick(Drawable drawable, int[] fromLocation);
    }
    /**
     * The adapters capture this value when onActivityCreated builds them, so it must be set before
     * then.
     */
    public void setOnSelectGoodsChange(OnSelectGoodsChange onSelectGoodsChange) {
        this.onSelectGoodsChange = onSelectGoodsChange;
    }


    public Context getContext() {
        return context;
    }

    /**
     * The context given here is used for the preferences lookup and for every page request.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
