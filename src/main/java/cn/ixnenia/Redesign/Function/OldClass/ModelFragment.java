/*
 * Shows a paged list of goods for one goods class, with two goods per row. layout() sets up the
 * list with load-more on and pull-to-refresh off, builds both adapters and calls onfreshData().
 * onfreshData() clears the state and fetches page 0 through loadMore(). loadMore() picks one of
 * two endpoints by the class bean's id, then folds each page into rows of two. PageIndex is
 * advanced before each request and stepped back on error. The class bean, the OnSelectGoodsChange
 * listener and the context must all be set before layout() runs, because it reads all three.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.tab_switch_item)
public class ModelFragment extends BaseFragment implements NewXListView.IXListViewListener {
    private View view;
    private Context context;
    /**
     * Shown or hidden by the handler as the list scrolls; it is only assigned from outside, so it
     * must be non-null before the first scroll message arrives.
     */
    public View mView1;

    /**
     * layout() dereferences this on its first line, so it must already be bound when layout()
     * runs.
     */
    @ID(R.id.list_view)
    private NewXListView newXListView;

    /**
     * Receives the flat list data (one bean per row), while quickSendHListAdapter receives the
     * paired rows and is the adapter attached to newXListView.
     */
    private QuicklySendListAdapter quicklySendListAdapter;
    private QuickSendHListAdapter quickSendHListAdapter;

    private FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean;

    /**
     * Starts at -1 so the first loadMore() increments it to 0 and requests page 0; onError undoes
     * the increment so the next load asks for the same page again.
     */
    private int PageIndex = -1;
    /**
     * Sent as the page size and also used as the end test: a page returning fewer than 10 items
     * turns load-more off.
     */
    private final int PageCount = 10;

    /**
     * Holds only the first bean of each pair; for 5 items a,b,c,d,e it holds [a,c,e], while
     * listData holds [[a,b],[c,d],[e]].
     */
    private List<QuicklySendBean> data = new ArrayList<QuicklySendBean>();
    private List<ArrayList<QuicklySendBean>> listData = new ArrayList<ArrayList<QuicklySendBean>>();

    private OnSelectGoodsChange onSelectGoodsChange;

    public void setFastDeliveryCommunityGoodsClassBean(FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean) {
        this.fastDeliveryCommunityGoodsClassBean = fastDeliveryCommunityGoodsClassBean;
    }

    /**
     * Callbacks handed to both adapters at construction time in layout().
     */
    public interface OnSelectGoodsChange {
        void selectGoodsChange();

        void onHolderClick(Drawable drawable, int[] startLocation);
    }

    /**
     * Message 1 hides mView1 and message 2 shows it; any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mView1.setVisibility(View.GONE);
                    break;
                case 2:
                    mView1.setVisibility(View.VISIBLE);

                    break;
            }
        }
    };

    public ModelFragment() {
    }


    @Override
    public View layout(LayoutInflater inflater) {
        newXListView.setPullLoadEnable(true, true);
        newXListView.setPullRefreshEnable(false);
        newXListView.setXListViewListener(this);
        // The adapters get whatever onSelectGoodsChange holds at this moment, so
        // setOnSelectGoodsChange has to be called before layout() for them to receive a listener.
        quicklySendListAdapter = new QuicklySendListAdapter(getActivity(), LehomeApplication.font, onSelectGoodsChange);
        quickSendHListAdapter = new QuickSendHListAdapter(getActivity(), LehomeApplication.font, onSelectGoodsChange);
        quickSendHListAdapter.setData(listData);
        newXListView.setAdapter(quickSendHListAdapter);

        newXListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fresh Message is needed for each event because a Message cannot be reused once
                // it has been sent.
                Message msg = new Message();

                // hide mView1 while scrolling, show it again once idle
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        msg.what = 2;

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        msg.what = 1;

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        msg.what = 1;
                        break;

                }
                // Each state change posts with the same 500 ms delay, so messages arrive in the
                // order the states occurred, and the last one decides: a touch-scroll followed by
                // idle within 500 ms hides mView1 and then shows it.
                handler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Must come after both adapters exist, because onfreshData() invalidates them.
        onfreshData();
        return super.layout(inflater);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        NoteUtil.Log("创建");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Resets paging to -1 and empties both lists in place, then invalidates both adapters. It
     * turns load-more back on, because an earlier short page may have turned it off, and then
     * fetches page 0.
     */
    public void onfreshData() {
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
     * Left empty because pull-to-refresh is disabled; onfreshData() is the reset path.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        loadMore();
    }

    /**
     * The id "-100" selects the all-goods endpoint keyed by the stored area id; any other id
     * fetches that class's goods. A null class bean throws here.
     */
    private void loadMore() {
        if (fastDeliveryCommunityGoodsClassBean.id.equals("-100")) {
            PageIndex++;
            NoteUtil.Log(toString());
            // The area id is concatenated with an empty string to become the text query parameter.
            String cityId = SharedPreferencesUtil.getInstance(this.getContext()).getAreaId() + "";
            VolleyUtil.execute(this.getContext(), Request.Method.GET, HttpUrl.getAllFastDeliverGoods(cityId, PageIndex + "", PageCount + ""), new ResponseListener() {
                @Override
                public void onResponse(JSONObject jsonObject, int statusCode) {
                    try {
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("listData");
                        // goods are grouped in pairs, one pair per list row
                        for (int i = 0; i < array.length(); i += 2) {
                            ArrayList<QuicklySendBean> localQuicklySendBeanList = new ArrayList<QuicklySendBean>();
                            Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                            QuicklySendBean hQuickSeverBean = gson.fromJson(array.getJSONObject(i).toString(), new TypeToken<QuicklySendBean>() {
                            }.getType());

                            localQuicklySendBeanList.add(hQuickSeverBean);
                            if (i + 1 < array.length()) {
                                QuicklySendBean hQuickSeverBean1 = gson.fromJson(array.getJSONObject(i + 1).toString(), new TypeToken<QuicklySendBean>() {
                                }.getType());
                                localQuicklySendBeanList.add(hQuickSeverBean1);
                            }
                            listData.add(localQuicklySendBeanList);

                            data.add(hQuickSeverBean);
                        }
                        // The same accumulated lists are passed again on every page, so each
                        // adapter always sees all pages loaded so far.
                        quicklySendListAdapter.setData(data);
                        quickSendHListAdapter.setData(listData);

                        quicklySendListAdapter.notifyDataSetChanged();
                        quickSendHListAdapter.notifyDataSetChanged();

                        // With exactly 10 items on the last page, load-more stays on, and one more
                        // request returns an empty page that then turns it off.
                        if (array.length() < PageCount) {
                            newXListView.setPullLoadEnable(false, false);
                        }

                        if (data.size() == 0) {
                            newXListView.setVisibility(View.INVISIBLE);
                        } else {
                            newXListView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    newXListView.stopLoadMore();
                    // Forces the footer visible again after each completed load.
                    newXListView.mFooterView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(VolleyError error, int statusCode) {
                    // Rolls the page back so a retry requests the same page.
                    PageIndex--;
                    newXListView.stopLoadMore();
                }
            }, 0, true);
        } else {
            PageIndex++;
            final String gId = fastDeliveryCommunityGoodsClassBean.id;
            VolleyUtil.execute(this.getContext(), Request.Method.GET, HttpUrl.getGoodsByfastDeliveryCommunityGoodsClassId(gId, PageIndex + "", PageCount + ""), new ResponseListener() {
                @Override
                public void onResponse(JSONObject jsonObject, int statusCode) {
                    try {
                        JSONArray array = jsonObject.getJSONObject("data").getJSONArray("listData");
                        for (int i = 0; i < array.length(); i += 2) {
                            ArrayList<QuicklySendBean> localQuicklySendBeanList = new ArrayList<QuicklySendBean>();
                            Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                            QuicklySendBean hQuickSeverBean = gson.fromJson(array.getJSONObject(i).toString(), new TypeToken<QuicklySendBean>() {
                            }.getType());

                            localQuicklySendBeanList.add(hQuickSeverBean);
                            if (i + 1 < array.length()) {
                                QuicklySendBean hQuickSeverBean1 = gson.fromJson(array.getJSONObject(i + 1).toString(), new TypeToken<QuicklySendBean>() {
                                }.getType());
                                localQuicklySendBeanList.add(hQuickSeverBean1);
                            }
                            listData.add(localQuicklySendBeanList);

                            data.add(hQuickSeverBean);

                        }
                        quicklySendListAdapter.setData(data);
                        quickSendHListAdapter.setData(listData);

                        quicklySendListAdapter.notifyDataSetChanged();
                        quickSendHListAdapter.notifyDataSetChanged();

                        // Re-attaches the paired adapter if the list has lost its adapter.
                        if (newXListView.getAdapter()==null){
                            newXListView.setAdapter(quickSendHListAdapter);
                        }
                        // This branch only makes the list visible; unlike the "-100" branch it
                        // does not hide it when empty.
                        if (0 != data.size()) {
                            newXListView.setVisibility(View.VISIBLE);
                        }

                        if (array.length() < PageCount) {
                            newXListView.setPullLoadEnable(false, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    newXListView.stopLoadMore();
                }

                @Override
                public void onError(VolleyError error, int statusCode) {
                    PageIndex--;
                    newXListView.stopLoadMore();
                }
            }, 0, true);
        }
    }

    public void setOnSelectGoodsChange(OnSelectGoodsChange onSelectGoodsChange) {
        this.onSelectGoodsChange = onSelectGoodsChange;
    }

    /**
     * loadMore() uses this for the preferences lookup and the request; it returns the field set
     * through setContext, which is null until then.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }
}
