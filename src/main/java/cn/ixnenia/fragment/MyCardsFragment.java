/*
 * Lists the user's collected cards in a RecyclerView, with pull-to-refresh and page-by-page
 * loading when scrolling reaches the end. Before any card fetch, houseIdlist must hold community
 * IDs, taken from the cached "familyHouses" JSON or else from a house-list request; a successful
 * house-list request then starts the first card fetch itself. onResume and onRefresh reset
 * pageIndex to 0 and clear myCardsRspList, while the scroll listener advances pageIndex for the
 * next page. Each card response updates totalCount, appends to myCardsRspList and hands data to
 * the adapter. isLoading and isFetchingHouses stop duplicate requests while one is already in
 * flight.
 */
package cn.ixnenia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.GetHouseListResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.adapter.collectCardAdapter.MyCardsAdapter;
import cn.ixnenia.bean.cardsCollect.MyCardsModel;
import cn.ixnenia.bean.cardsCollect.MyCardsReq;
import cn.ixnenia.bean.cardsCollect.MyCardsRsp;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.view.FixedRecyclerView;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyCardsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        MyCardsAdapter.OnItemClickListener {

    public View               view;
    public List<MyCardsModel> myCardsRspList = new ArrayList<>();
    public MyCardsAdapter myCardsAdapter;
    public FixedRecyclerView mRecyclerView;
    public  SwipeRefreshLayout     mSwipeRefreshLayout;
    /**
     * Zero-based page number sent with each card request; set back to 0 on resume and refresh, and
     * raised by one for each load-more.
     */
    public int                    pageIndex   = 0;
    public int                    pageSize    = 10;
    /**
     * Server-reported total from the latest card response; once myCardsRspList holds this many
     * cards, reaching the end shows a no-more-data toast instead of requesting another page.
     */
    public int totalCount = 0;
    /**
     * Community IDs of the user's houses; here only its size is read, and onResume uses it to
     * choose between fetching cards and fetching houses first.
     */
    public List<String> houseIdlist = new ArrayList<>();
    public TextView mTvhint;
    /**
     * Cleared once the first reload response arrives.
     */
    public boolean isFirstEnter = true;
    /**
     * Shown when the view is created and dismissed by the first card or house-list response or
     * error.
     */
    LodingDialog lodingDialog;
    /**
     * Set when a load-more request starts and cleared by its response or error, so further
     * scroll-to-end events can't request the next page twice.
     */
    public boolean isLoading;
    /**
     * True while the house-list request is in flight; onActivityCreated and onResume can both call
     * checkFamilyHouses, and this makes the second call return at once.
     */
    private boolean isFetchingHouses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_cards_layout, container, false);
        initView(view);
        lodingDialog = new LodingDialog(getActivity());
        lodingDialog.show();
        // Dim amount 0 keeps the screen behind the loading dialog from being darkened; it must
        // follow show(), which sets up the dialog's window.
        lodingDialog.getWindow().setDimAmount(0);
        return view;
    }

    private void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // 设置颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mTvhint = (TextView) view.findViewById(R.id.tv_hint);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        //初始化RecyclerView
        mRecyclerView = (FixedRecyclerView) view.findViewById(R.id.recycler_view);
        // 设置RecyclerView类型
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on every scroll, so the idle check below can
                // tell whether the final adapter item is on screen.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
            int lastVisibleItemPosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling has stopped and the last adapter item is visible, e.g.
                // lastVisibleItemPosition 9 with getItemCount() 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == myCardsAdapter.getItemCount()) {
                    // While a pull-to-refresh is running, no further page is requested.
                    if(mSwipeRefreshLayout.isRefreshing()){
                        myCardsAdapter.notifyItemRemoved(myCardsAdapter.getItemCount());
                    }else{
                        // All cards are loaded, e.g. totalCount 20 and 20 cards held, so no
                        // request is made.
                        if(myCardsRspList.size() >= totalCount){
                            ToastUtil.showShort("没有更多数据了");
                            myCardsAdapter.notifyItemRemoved(myCardsAdapter.getItemCount());
                            return;
                        }
                        //设置上拉加载
                        if (!isLoading) {
                            myCardsAdapter.setIsLoadMore(true);
                            isLoading = true;
                            // The page number is raised before the request, so the next response
                            // is treated as page 1, 2 and so on.
                            pageIndex = pageIndex + 1;
                            getMyCardsList(pageIndex, pageSize, true);
                        }
                    }
                    }
            }
        });
        //初始化数据，Adapter
        myCardsAdapter = new MyCardsAdapter(getActivity(), myCardsRspList);
        // 设置监听
        myCardsAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(myCardsAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cached value is a JSON array of HouseModel; each entry's community ID is added to
        // houseIdlist.
        String cacheInfo = SPCache.manager(getContext()).get("familyHouses");
        if(TextUtils.isEmpty(cacheInfo)){//缓存没有
            checkFamilyHouses(getContext());
        }else{
            Type listType = new TypeToken<ArrayList<HouseModel>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList<HouseModel> houseModels = gson.fromJson(cacheInfo, listType);
            for(int i = 0 ; i < houseModels.size() ; i ++ ){
                houseIdlist.add(houseModels.get(i).getCommunityId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the list from page 0. If the houses are not yet known,
        // checkFamilyHouses runs, and its success starts the card fetch.
        pageIndex = 0;
        myCardsRspList.clear();
        if(houseIdlist.size() > 0){
            mSwipeRefreshLayout.setRefreshing(true);
            getMyCardsList(pageIndex, pageSize, false);
        }else{
            checkFamilyHouses(getContext());
        }
    }

    // 初始化数据
    private void initData(List<MyCardsModel> rspList) {
        // Replaces the adapter's data with the list given.
        myCardsAdapter.updateAdapter(rspList);
    }

    //当刷新跑到刷新图标到位时会调用这个回调函数,下拉刷新
    @Override
    public void onRefresh() {
        // Pull-down restarts from page 0 with an emptied list; the response then fills the list
        // again.
        pageIndex = 0;
        myCardsRspList.clear();
        getMyCardsList(pageIndex, pageSize, false);
    }

    /**
     * 获取我的卡列表
     */
    private void getMyCardsList(int pageIndex, int pageSize, final boolean isLoadMore){
        // The request body carries only the page index and page size.
        MyCardsReq myCardsReq = new MyCardsReq();
        myCardsReq.setPageIndex(pageIndex);
        myCardsReq.setPageSize(pageSize);
        JsonBeanRequestEngine request = new JsonBeanRequestEngine
                .Builder<>(getActivity(), "https://advertising.community-app.example/advertising/api/advert/collect/card/my/list", MyCardsRsp.class)
                .setReqEntity(myCardsReq)
                .create();
        request.asyncRequest(new IJsonBeanListenerImpl<MyCardsRsp>(getContext()) {
            @Override
            public void onResponse(MyCardsRsp myCardsRspNew) {
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
                // Only a load-more response clears isLoading, because only load-more sets it.
                if (isLoadMore) {
                    isLoading = false;
                }
                if(myCardsRspNew != null){
                    totalCount = myCardsRspNew.getTotalCount();
                    // Each reload response shows the hint when there are no cards, and the list otherwise.
                    if(!isLoadMore){
                        isFirstEnter = false;
                        if(totalCount == 0){
                            mTvhint.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);//我的卡空
                        }else{
                            mTvhint.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Cards are appended in every mode; on a reload the list was cleared
                    // beforehand, so it ends up holding just this page.
                    for (MyCardsModel myCardsModel:myCardsRspNew.getListData()) {
                        myCardsRspList.add(myCardsModel);
                    }
                    // Load-more hands the adapter the whole accumulated list. A reload hands it
                    // only the new page, which after the clear has the same contents.
                    if(isLoadMore){
                        initData(myCardsRspList);
                    }else{
                        // A reload page with fewer than 10 cards means there is no further page,
                        // so the adapter's load-more state is turned off; e.g. 7 cards sets it
                        // false and 10 sets it true.
                        if(myCardsRspNew.getListData().size() < 10){
                            myCardsAdapter.setIsLoadMore(false);
                        }else{
                            myCardsAdapter.setIsLoadMore(true);
                        }
                        initData(myCardsRspNew.getListData());
                    }
                }
                // Runs after every response, including a null body, as does stopping the refresh
                // spinner.
                myCardsAdapter.notifyItemRemoved(myCardsAdapter.getItemCount());
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (isLoadMore) {
                    isLoading = false;
                }
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // Only notifies when the adapter has items; the list and counts are left as they
                // were on error.
                if(myCardsAdapter.getItemCount() > 0){
                    myCardsAdapter.notifyItemRemoved(myCardsAdapter.getItemCount());
                }
            }
        });
    }

    private void checkFamilyHouses(final Context context) {
        // Returns at once while a house-list request is already pending.
        if (isFetchingHouses) {
            return;
        }
        isFetchingHouses = true;
        // The house-list request is sent without a body entity.
        JsonBeanRequestEngine engine2GetBill = new JsonBeanRequestEngine.Builder<>(context, "https://api.community-app.example/mapi/family/getHouseList.do", GetHouseListResp.class)
                .setReqEntity(null).create();

        engine2GetBill.asyncRequest(new IJsonBeanListenerImpl<GetHouseListResp>(context) {
            @Override
            public void onError(VolleyError volleyError) {
                isFetchingHouses = false;
                if (lodingDialog != null && lodingDialog.isShowing()) {
                    lodingDialog.dismiss();
                }
            }

            @Override
            public void onResponse(GetHouseListResp getHouseListResp) {
                // The flag is cleared first, so a later call can retry even if handling below
                // throws.
                isFetchingHouses = false;
                try {
                    if (lodingDialog != null && lodingDialog.isShowing()) {
                        lodingDialog.dismiss();
                    }
                    // With houses, their community IDs are appended and the card list is fetched
                    // using the current pageIndex, which is 0 after onResume.
                    if (getHouseListResp.getList() != null && getHouseListResp.getList().size() > 0) {
                        ArrayList<HouseModel> houseList = getHouseListResp.getList();
                        for (int i = 0; i < houseList.size(); i++) {
                            houseIdlist.add(houseList.get(i).getCommunityId());
                        }
                        mSwipeRefreshLayout.setRefreshing(true);
                        // 获取我的卡数据列表
                        getMyCardsList(pageIndex, pageSize, false);
                    }else{
                        // With no houses, the empty hint is shown and the list is hidden, and no
                        // card request is made.
                        mTvhint.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is only logged, and the views keep
                    // their current state.
                    Log.e("异常", "发生异常");
                }
            }
        });
    }

    // 条目的点击事件
    @Override
    public void onItemClick(View view, int postion) {
    }
}
