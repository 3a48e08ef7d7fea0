/*
 * Shows the user's own neighbourhood notices (request type "MINE") as a list grouped by groupKey,
 * with pull-to-refresh and paging when the list is scrolled to the bottom. onAttach takes the
 * advert id from the hosting NeighborNoticeActivity, and onActivityCreated reads the cached family
 * houses and then starts the first request, either directly or through checkFamilyHouses.
 * getNeighborNotices posts a paged request and appends the results to responseList. It then groups
 * them through sortGroup into NoticeGroupBean rows, orders the rows with CartNoticeSort and hands
 * them to the adapter. The scroll listener and onRefresh drive later pages and reloads through the
 * shared lastSort, totalCount and isLoading fields.
 */
package cn.ixnenia.fragment.collectcard;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.collectcard.NeighborNoticeActivity;
import cn.ixnenia.adapter.collectCardAdapter.GroupedListAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeModel;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeReq;
import cn.ixnenia.bean.cardsCollect.NeighborNoticeRsp;
import cn.ixnenia.bean.cardsCollect.NoticeGroupBean;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.CartNoticeSort;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 邻里的公告 发送人为自己
 */

public class NoticeMainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public View view;
    /**
     * Rows given to the adapter. It is cleared and rebuilt after every successful non-empty
     * response, and the same instance is passed to the adapter's constructor and to updateAdapter.
     */
    private List<NoticeGroupBean> list = new ArrayList<>();

    private GroupedListAdapter groupedListAdapter;
    /**
     * Set to true just before a load-more request and set back to false in both callbacks, so
     * reaching the bottom again while a page is in flight sends nothing.
     */
    private boolean isLoading;//是否已经请求更多数据
    private int pageSize = 10;
    /**
     * Paging cursor: the sort value of the last item of the most recent full page. onRefresh
     * resets it to 0. Example: pageSize 10, a page of 10 ending at sort 57 makes the next request
     * send lastSort 57.
     */
    private int lastSort = 0;
    /**
     * Holds the size of the most recent page, or 0 after an empty page, rather than a running
     * total.
     */
    private int totalCount;//总数据数 当其小于pageSize的时候  不在请求新数据
    /**
     * Filled in onAttach, which runs before any request is built.
     */
    private int advertId = 0;

    /**
     * Every notice received since the last refresh. Load-more regroups this whole list so that
     * earlier pages stay on screen.
     */
    private List<NeighborNoticeModel> responseList = new ArrayList<>();

    private CartNoticeSort cartNoticeSort = new CartNoticeSort();
    /**
     * Community ids from the cached houses. Only its emptiness is read, in onRefresh; the request
     * takes its community id from elsewhere.
     */
    private List<String> houseIdlist = new ArrayList<>();
    public RelativeLayout layout_bottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notice_mine_layout, container, false);
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "familyHouses" entry is parsed below as a JSON array of HouseModel. An empty or
        // missing value takes the fallback path.
        houseMode =  SPCache.manager(getContext()).get("familyHouses");
        if (TextUtils.isEmpty(houseMode)) {
            checkFamilyHouses(getContext());
        } else {
            Type type = new TypeToken<ArrayList<HouseModel>>() {
            }.getType();
            ArrayList<HouseModel> familyHouseList = new Gson().fromJson(houseMode, type);
            for (int i=0;i<familyHouseList.size();i++){
                houseIdlist.add(familyHouseList.get(i).getCommunityId());
            }//取到所有家庭地址上的社区id
            // The spinner goes on before the request, so the scroll listener's isRefreshing guard
            // blocks load-more until a callback turns it off.
            mSwipeRefreshLayout.setRefreshing(true);
            getNeighborNotices(advertId,lastSort,pageSize,false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be NeighborNoticeActivity; any other host throws
        // ClassCastException here.
        advertId = ((NeighborNoticeActivity)context).getAdvertId();


    }

    private void init(View view){
        layout_bottom = view.findViewById(R.id.layout_bottom);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops on the adapter's last item. Example: 12 items
                // with last visible position 11 gives 11 + 1 == 12, which triggers.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == groupedListAdapter.getItemCount()) {
                    Message message = new Message();
                    // A running refresh takes priority, so no page is requested on top of it.
                    if (mSwipeRefreshLayout.isRefreshing()) {

                        return;
                    }
                    layout_bottom.setVisibility(View.VISIBLE);
                    // A page shorter than pageSize marks the end of the data. Example: 7 of 10
                    // came back, so a toast is shown, the footer is hidden and no request is sent.
                    // Before the first response totalCount is 0, which also blocks.
                    if (totalCount<pageSize){
                        ToastUtil.showShort("没有更多数据了");
                        layout_bottom.setVisibility(View.GONE);
                        return;
                    }

                    if (!isLoading) {
                        isLoading = true;
                        // isLoadMore is true, so the success path regroups all of responseList and
                        // not only the new page.
                        getNeighborNotices(advertId, lastSort, pageSize,true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step because onScrollStateChanged receives only the
                // state, not the position.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        groupedListAdapter = new GroupedListAdapter(getActivity(),list);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(groupedListAdapter);

    }

    /**
     * 请求附近公共列表数据
     */
    public void getNeighborNotices(int advertId, int lastSort, int pageSize,boolean isLoadMore)  {
        // The community id comes from the stored area id, not from houseIdlist. Type "MINE" is
        // what sets this request apart from the one in NoticeNeighborFragment.
        NeighborNoticeReq neighborNoticeReq = new NeighborNoticeReq();
        neighborNoticeReq.setAdvertId(advertId);
        neighborNoticeReq.setCommunityId(SharedPreferencesUtil.getInstance(getActivity()).getAreaId());
        neighborNoticeReq.setLastSort(lastSort);
        neighborNoticeReq.setPageSize(pageSize);
        neighborNoticeReq.setType("MINE");

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postNeighborDynamic(neighborNoticeReq).compose(RxSchedulersHelper.<NeighborNoticeRsp>io_main()).subscribe(rsp -> {
                    // Cleared before the code is checked, so even an error code lets a later
                    // load-more through.
                    isLoading = false;
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // Only the code "000000" is treated as data. Any other code shows the server's
                    // error message and leaves the list as it is.
                    if (rsp.getCode().equals("000000")){
                        if (rsp.getData().size()>0){
                            totalCount = rsp.getData().size();
                            // The cursor advances only on a full page. A short page leaves it
                            // unchanged, and totalCount < pageSize then stops further paging.
                            if (totalCount == pageSize){
                                this.lastSort = rsp.getData().get(rsp.getData().size()-1).getSort();
                            }

                            for (NeighborNoticeModel dataBean : rsp.getData()) {
                                responseList.add(dataBean);
                            }
                            // A first page is grouped alone. On load-more the whole accumulated
                            // list is regrouped, so notices sharing a groupKey across two pages
                            // merge into one row.
                            if (isLoadMore){
                                group = sortGroup(responseList);//添加数据后对整个组重新排序
                            }else {
                                group = sortGroup(rsp.getData());
                            }
                            // HashMap iteration order is unspecified, which is why the rows are
                            // sorted after they are built.
                            Iterator entries = group.entrySet().iterator();
                            list.clear();
                            while (entries.hasNext()) {
                                Map.Entry entry = (Map.Entry) entries.next();
                                NoticeGroupBean node = new NoticeGroupBean();
                                node.setDate(((String) entry.getKey()));
                                node.setChild((List<NeighborNoticeModel>) entry.getValue());
                                list.add(node);
                            }
                            Collections.sort(list,cartNoticeSort);
                            groupedListAdapter.updateAdapter(list);
                            layout_bottom.setVisibility(View.GONE);

                        }else {
                            // An empty page leaves the current list shown, and the zero count
                            // makes the next bottom reach show "no more" instead of requesting.
                            totalCount = 0;
                            layout_bottom.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                    }
                , error ->
                        {
                            // On a network error only the spinner, footer and loading flag are
                            // reset, and the shown list stays as it was.
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            if (mSwipeRefreshLayout.isRefreshing()) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            layout_bottom.setVisibility(View.GONE);
                            isLoading = false;
                        }
                );
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets the cursor and the accumulated notices so the request starts again from the first
        // page.
        lastSort = 0;
        responseList.clear();
        // Without cached houses, checkFamilyHouses takes over; it also turns the spinner on and
        // sends the request.
        if (houseIdlist.size() > 0){
            getNeighborNotices(advertId,lastSort,pageSize,false);
        }else {
            checkFamilyHouses(getContext());
        }

    }

    Map<String, List<NeighborNoticeModel>> group;
    String houseMode;
    /**
     * Buckets the notices by groupKey, keeping input order inside each bucket; an empty input
     * gives an empty map.
     */
    private Map<String, List<NeighborNoticeModel>> sortGroup( List<NeighborNoticeModel> homework) {
        Map<String, List<NeighborNoticeModel>> group = new HashMap<String, List<NeighborNoticeModel>>();
        for (NeighborNoticeModel stu : homework) {

            String groupKey = stu.groupKey();
            List<NeighborNoticeModel> personList = group.get(groupKey);
            if (personList == null) {
                List<NeighborNoticeModel> newGroup = new ArrayList<NeighborNoticeModel>();
                newGroup.add(stu);
                group.put(groupKey, newGroup);
            } else {
                personList.add(stu);
            }
        }
        return group;
    }

    /**
     * 使用默认社区id 并加载数据
     * @param context
     */
    List<String> communityIds = new ArrayList<>();
    /**
     * Adds "1" to communityIds on each call, so the list grows by one per call and the size check
     * below always passes. It then turns the spinner on and requests a page using the current
     * lastSort.
     */
    private void checkFamilyHouses(Context context) {
        communityIds.add("1");

        if (communityIds.size()>0){
            mSwipeRefreshLayout.setRefreshing(true);
            getNeighborNotices(advertId,lastSort,pageSize,false);
        }
    }

}
