/*
 * Lists community headline notices in a paged RecyclerView with pull-to-refresh and load-more on
 * scrolling to the end. onRefresh, which also runs on every resume, bumps a generation counter,
 * clears the shared list, resets paging and requests page 0. Stopping a scroll at the last item
 * requests the next page unless a refresh is running, a load is in flight, or the list already
 * holds totalCount items. A response is dropped if the generation it captured is no longer
 * current; otherwise it updates totalCount, toggles the empty layout, appends the items and hands
 * them to the adapter.
 */
package cn.ixnenia.activity.smartCommunity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.smartCommunity.PropertyStyleShowSQBJAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.smartCommunityBean.NoticeAndStyleRsp;
import cn.ixnenia.bean.smartCommunityBean.NoticeBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.view.FixedRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PropertyStyleActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView mTvTitle;
    private Button mBtnBack;
    private RelativeLayout mEmptyStyleLayout;
    // 社区头条
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FixedRecyclerView mFixedRecyclerView;

    private PropertyStyleShowSQBJAdapter socialNoticeAdapter;
    /**
     * The same list instance is given to the adapter and accumulates every loaded page; onRefresh
     * clears it before page 0 is requested.
     */
    private List<NoticeBean> list = new ArrayList<>();

    /**
     * totalCount comes from the server and caps paging, e.g. with pageSize 10 and totalCount 25,
     * pages 0, 1 and 2 load, then list.size() 25 >= 25 stops further requests.
     */
    public int pageIndex = 0, pageSize = 10, totalCount = 0;
    /**
     * Set before a load-more request and cleared by either callback or by onRefresh, so a second
     * scroll to the end cannot start an overlapping page request.
     */
    public boolean isLoading;
    // Bumped on every refresh, so responses to requests made before it are ignored.
    private int requestGeneration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_new_style_layout);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_new_style_layout);
        mFixedRecyclerView = findViewById(R.id.recycler_new_view_style);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mTvTitle = findViewById(R.id.tv_middle_titile);
        mBtnBack = findViewById(R.id.btn_back);
        mEmptyStyleLayout =findViewById(R.id.style_list_empty_layout) ;
        mTvTitle.setText("社区头条");
        mBtnBack.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        socialNoticeAdapter = new PropertyStyleShowSQBJAdapter(this, list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mFixedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step in onScrolled and read once the scroll settles.
            int lastVisibleItemPosition;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when the scroll comes to rest with the adapter's last item visible,
                // e.g. 10 items and last visible position 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItemPosition + 1 == socialNoticeAdapter.getItemCount()) {
                    //加载更多功能的代码
                    if(mSwipeRefreshLayout.isRefreshing()){
                        // While a pull refresh is in progress, load-more is skipped because the
                        // refresh replaces the list from page 0.
                        socialNoticeAdapter.notifyItemRemoved(socialNoticeAdapter.getItemCount());
                        return;
                    }

                    if (list.size()>=totalCount) {
                        Toast.makeText(PropertyStyleActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        socialNoticeAdapter.notifyItemRemoved(socialNoticeAdapter.getItemCount());
                        return;
                    }
                    if (!isLoading) {
                        socialNoticeAdapter.setIsLoadMore(true);
                        socialNoticeAdapter.notifyDataSetChanged();
                        isLoading = true;
                        // The index is advanced before the request, so the call asks for the page
                        // after the ones already held.
                        pageIndex++;
                        getPropertyNotice(true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        mFixedRecyclerView.setLayoutManager(layoutManager);
        mFixedRecyclerView.setAdapter(socialNoticeAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 0, discarding pages loaded earlier.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }

    private void initData(List<NoticeBean> data) {
        socialNoticeAdapter.updateAdapter(data);
    }

    private void getPropertyNotice(final boolean isLoadMore) {
        //APP主页-社区头条记录类型NoticeBean
        String broadCastType = "ENTERPRISE";
        // Captured now so the callbacks can tell whether a refresh has happened since this request
        // was sent.
        final int generation = requestGeneration;


        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getSmartTopLineList(pageIndex, pageSize, broadCastType
                , SharedPreferencesUtil.getInstance(this).getCommunityExtId() + "", SharedPreferencesUtil.getInstance(this).getuserId() + "", "true")
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    // A refresh after this request bumped the counter, so this page belongs to a
                    // discarded list and must not be appended.
                    if (generation != requestGeneration) {
                        return;
                    }
                    isLoading = false;
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    // Any other code leaves list, paging and layout unchanged and only shows the
                    // server's message.
                    if (rsp.getCode().equals("000000")) {
                        NoticeAndStyleRsp data = rsp.getData();
                        // A blank total is treated as zero, showing the empty layout and hiding
                        // the refresh container holding the list.
                        if(TextUtils.isEmpty(data.getTotalCount())){
                            totalCount = 0;
                            mEmptyStyleLayout.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }else {
                            totalCount = Integer.parseInt(data.getTotalCount());
                            if(totalCount==0){
                                mEmptyStyleLayout.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }else {
                                mEmptyStyleLayout.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // Items are appended for both refresh and load-more, keeping list.size()
                        // comparable with totalCount.
                        for (NoticeBean s : data.getListData()) {
                            list.add(s);
                        }
                        // Load-more passes the whole accumulated list; a refresh passes just this
                        // page, which matches list because it was cleared before page 0 was
                        // requested.
                        if (isLoadMore) {
                            initData(list);
                        } else {
                            socialNoticeAdapter.setIsLoadMore(false);
                            initData(data.getListData());
                        }
                        socialNoticeAdapter.notifyItemRemoved(socialNoticeAdapter.getItemCount());
                    }else {
                        ToastUtil.showToast(rsp.getErrorMsg());
                    }
                }, throwable -> {
                    if (generation != requestGeneration) {
                        return;
                    }
                    // isLoading is cleared on failure too, so the user can retry by scrolling to
                    // the end again.
                    isLoading = false;
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    ToastUtil.showToast(throwable.getMessage());
                });
    }

    @Override
    public void onRefresh() {
        // Invalidates every request still in flight, so their responses cannot append to the list
        // being rebuilt.
        requestGeneration++;
        isLoading = false;
        list.clear();
        pageIndex=0;
        // Showing the spinner also makes the scroll listener skip load-more until this response
        // clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        getPropertyNotice(false);
    }
}
