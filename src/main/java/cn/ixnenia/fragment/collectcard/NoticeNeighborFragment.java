/*
 * Shows neighbourhood notices from other senders (request type "NEIGHBOR") as a list grouped by
 * groupKey, reusing the fragment_notice_mine_layout layout with its refresh, list and footer
 * views. onAttach takes the advert id from NeighborNoticeActivity, and onActivityCreated parses
 * the cached family houses. getNeighborNotices fetches a page, appends it to responseList, groups
 * it through sortGroup and orders the NoticeGroupBean rows with CartNoticeSort for
 * NoticeNeighborAdapter. Here checkFamilyHouses only turns the spinner on, and both of its callers
 * send the request themselves afterwards.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.activity.find.collectcard.NeighborNoticeActivity;
import cn.ixnenia.adapter.collectCardAdapter.NoticeNeighborAdapter;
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
 * 邻里的公告 发送人非自己
 */

public class NoticeNeighborFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public View view;

    private NoticeNeighborAdapter groupedListAdapter;
    private List<NoticeGroupBean> list = new ArrayList<>();
    /**
     * Filled from the cached houses; onRefresh only checks whether it is empty.
     */
    private List<String> houseIdlist = new ArrayList<>();

    private boolean isLoading;//是否已经请求更多数据
    private int pageSize = 10;
    /**
     * Paging cursor taken from the last item of a full page and reset to 0 by onRefresh.
     */
    private int lastSort = 0;
    /**
     * Size of the latest page, or 0 after an empty page; the scroll listener compares it with
     * pageSize.
     */
    private int totalCount;//总数据数 当其小于pageSize的时候  不在请求新数据
    /**
     * Set in onAttach from the host activity and sent with every request.
     */
    private int advertId = 0;
    public RelativeLayout layout_bottom;
    private CartNoticeSort cartNoticeSort = new CartNoticeSort();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same layout as the mine fragment, so init finds the same swipe_refresh_layout,
        // recycler_view and layout_bottom ids.
        view = inflater.inflate(R.layout.fragment_notice_mine_layout, container, false);
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no cached houses, the fallback turns the spinner on. Either way the first page is
        // then requested. With cached houses,
        // houseIdlist is filled, and onRefresh checks it.
        houseMode =  SPCache.manager(getContext()).get("familyHouses");
        if (TextUtils.isEmpty(houseMode)) {
            checkFamilyHouses(getContext());
        } else {
            Type type = new TypeToken<ArrayList<HouseModel>>() {
            }.getType();
            // The TypeToken keeps the generic element type, so Gson builds HouseModel objects
            // rather than maps.
            ArrayList<HouseModel> familyHouseList = new Gson().fromJson(houseMode, type);
            for (int i=0;i<familyHouseList.size();i++){
                houseIdlist.add(familyHouseList.get(i).getCommunityId());
            }//取到所有家庭地址上的社区id
            mSwipeRefreshLayout.setRefreshing(true);
        }
        getNeighborNotices(advertId, lastSort, pageSize, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not NeighborNoticeActivity.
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
                // Triggers only when scrolling stops and the last visible position is the
                // adapter's final item, for example position 9 of 10 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == groupedListAdapter.getItemCount()) {
                    Message message = new Message();
                    // A running refresh takes priority over paging.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        return;
                    }
                    layout_bottom.setVisibility(View.VISIBLE);
                    // A short last page means nothing is left. Example: 4 of 10 returned, so a
                    // toast is shown and the footer is hidden again.
                    if (totalCount<pageSize){
                        ToastUtil.showShort("没有更多数据了");
                        layout_bottom.setVisibility(View.GONE);
                        return;
                    }

                    if (!isLoading) {
                        isLoading = true;
                        isLoading = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on each scroll step for the idle check above.
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        groupedListAdapter = new NoticeNeighborAdapter(getActivity(),list);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(groupedListAdapter);

    }
    /**
     * Notices collected since the last refresh. onRefresh clears it.
     */
    private List<NeighborNoticeModel> responseList = new ArrayList<>();
    Map<String, List<NeighborNoticeModel>> group;
    /**
     * 请求附近公共列表数据
     */
    public void getNeighborNotices(int advertId, int lastSort, int pageSize,boolean isLoadMore)  {
        // The community id comes from the stored area id. Type "NEIGHBOR" sets this request apart
        // from the "MINE" one.
        NeighborNoticeReq req = new NeighborNoticeReq();
        req.setAdvertId(advertId);
        req.setCommunityId(SharedPreferencesUtil.getInstance(getActivity()).getAreaId());
        req.setLastSort(lastSort);
        req.setPageSize(pageSize);
        req.setType("NEIGHBOR");
        Log.i("notice","NoticeNeighborFragment--"+req.toString());


        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postNeighborDynamic(req).compose(RxSchedulersHelper.<NeighborNoticeRsp>io_main()).subscribe(
                rsp -> {
                    // A null response returns before anything changes, including the spinner
                    // state.
                    if (rsp==null){
                        return;
                    }
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // Only the code "000000" updates the list; other codes show the server's
                    // message.
                    if (rsp.getCode().equals("000000")){
                        if (rsp.getData().size()>0){
                            totalCount = rsp.getData().size();

                            // Example: pageSize 10, a page of 10 ending at sort 30 gives a cursor
                            // of 30; a page of 6 leaves the cursor unchanged.
                            if (totalCount == pageSize){
                                this.lastSort = rsp.getData().get(rsp.getData().size()-1).getSort();
                            }

                            for (NeighborNoticeModel dataBean : rsp.getData()) {
                                responseList.add(dataBean);
                            }

                            // Load-more regroups everything collected so far; a first load groups
                            // only this page.
                            if (isLoadMore){

                                group = sortGroup(responseList);
                            }else {

                                group = sortGroup(rsp.getData());
                            }
                            // HashMap order is unspecified, so the rows are sorted after they are
                            // built.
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
                            // An empty page keeps the shown list and makes the next bottom reach
                            // stop at the no-more check.
                            totalCount = 0;
                            layout_bottom.setVisibility(View.GONE);
                        }
                    }else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }

                }, error ->
                {
                    // On failure the spinner is turned off and the footer hidden, and the shown
                    // list stays unchanged.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    layout_bottom.setVisibility(View.GONE);
                }
        );
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resets the cursor and the accumulated notices before asking again from the first page.
        lastSort = 0;
        responseList.clear();
        // With no cached houses the fallback only turns the spinner on; the request below is sent
        // in both cases.
        if (houseIdlist.size() <= 0){
            checkFamilyHouses(getContext());
        }
        getNeighborNotices(advertId, lastSort, pageSize, false);

    }

    String houseMode;

    /**
     * Groups the notices by groupKey, keeping arrival order inside each group; empty input gives
     * an empty map.
     */
    private Map<String, List<NeighborNoticeModel>> sortGroup(List<NeighborNoticeModel> homework) {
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
     * 使用默认社区id 并显示刷新状态
     * @param context
     */
    List<String> communityIds = new ArrayList<>();
    /**
     * Adds "1" to communityIds on each call, so the size check always passes and the spinner is
     * turned on; no request is sent from here.
     */
    private void checkFamilyHouses(Context context) {
        communityIds.add("1");

        if (communityIds.size()>0){
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

}
