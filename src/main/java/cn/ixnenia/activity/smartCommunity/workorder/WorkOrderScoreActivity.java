/*
 * Shows the ratings left for one work-order staff member: a header with the person's name, avatar,
 * satisfaction and rating count, and a paged, pull-to-refresh list of single ratings. onCreate
 * binds the views and wires the back button. It then reads the staff id from the launching intent
 * and starts two separate requests: one for the header and one for page 0 of the list. The list
 * requests share the pageIndex and curPageSize fields with the load-more listener. Each non-empty
 * page records its size, and a page shorter than 20 rows stops further loading. Pulling to refresh
 * resets pageIndex and replaces the list contents.
 */
package cn.ixnenia.activity.smartCommunity.workorder;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.workorder.WorkOrderAdminInforBean;
import cn.ixnenia.bean.workorder.rsp.WorkOrderAdminInforRsp;
import cn.ixnenia.bean.workorder.rsp.WorkOrderScoreListRsp;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.willy.ratingbar.BaseRatingBar;

import io.reactivex.functions.Consumer;

/**
 * 工單评分页面
 */
public class WorkOrderScoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key under which the caller passes the staff member's id; it is read once, in
     * getIntentParms.
     */
    public static String ADMIN_ID = "ADMIN_ID";

    private Button           btBack;
    private TextView         tvTitle;
    private SimpleDraweeView simple_image;
    private TextView         tvName;
    private TextView         tvDegreeOfSatisfaction;
    private TextView         tvEvaluateCount;


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView       recyclview;

    private LinearLayout llEmpty;


    private WorkOrderScoreAdapter    workOrderScoreAdapter;
    private WorkOrderAdminInforBean  workOrderAdminInforBean;

    /**
     * Zero-based page last requested. The load-more listener advances it, onRefresh resets it, and
     * a failed load-more steps it back so the retry asks for the same page again.
     */
    private int    pageIndex = 0;
    /**
     * Row count of the last non-empty page. It starts at 0 and is compared with the fixed page
     * size of 20 to decide whether another page can exist.
     */
    int curPageSize;
    /**
     * Staff id from the intent. It is also sent with every list request, so it must be set before
     * the first getWorkOrdeScoreList call.
     */
    private String adminId   = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_score);
        // The order matters: initView creates the adapter and finds the views that onClick and
        // both requests use, so it runs before them.
        initView();
        onClick();
        getIntentParms();
    }

    @Override
    protected void initView() {
        super.initView();
        btBack = findViewById(R.id.back);
        tvTitle = findViewById(R.id.title);
        tvTitle.setText("全部评价");
        simple_image = findViewById(R.id.simple_image);
        tvName = findViewById(R.id.name);
        tvDegreeOfSatisfaction = findViewById(R.id.tvDegreeOfSatisfaction);
        tvEvaluateCount = findViewById(R.id.tvEvaluateCount);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclview = findViewById(R.id.recyclview);
        llEmpty = findViewById(R.id.llEmpty);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefreshLayout.setOnRefreshListener(this);
        workOrderScoreAdapter = new WorkOrderScoreAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclview.setLayoutManager(linearLayoutManager);
        recyclview.setAdapter(workOrderScoreAdapter);
        // Load-more is attached to the RecyclerView, so the adapter calls this listener when the
        // user scrolls near the end of the list.
        workOrderScoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //当本页返回数量小于请求的个数，所有数据加载完毕，显示无更多数据
                if(curPageSize < 20) {
                    // Example: if the last page returned 7 rows (7 < 20), no request is made and
                    // the list is marked as fully loaded.
                    workOrderScoreAdapter.loadMoreComplete();
                    workOrderScoreAdapter.loadMoreEnd();
                } else {
                    //回调获取更多数据
                    pageIndex++;
                    // Example: if the last page returned all 20 rows, another page may exist, so
                    // pageIndex goes from 0 to 1 and page 1 is fetched and appended.
                    getWorkOrdeScoreList(false, pageIndex);
                }
            }
        }, recyclview);
    }

    /**
     * 获取工单管理的人员
     */
    private void getWorkOrderAdminInfor(String adminId) {
        // The whole staff list for the current community is requested, and the matching entry is
        // picked out locally by id.
        String communityExtId = SharedPreferencesUtil.getInstance(getApplicationContext()).getCommunityExtId();

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrderAdminInfor(communityExtId)
                .compose(this.<WorkOrderAdminInforRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<WorkOrderAdminInforRsp>io_main())
                .subscribe(new Consumer<WorkOrderAdminInforRsp>() {
                               @Override
                               public void accept(WorkOrderAdminInforRsp response) throws Exception {
                                   // A response that is not a success leaves the header as it was.
                                   if (response.isSuccess()) {
                                       if (response.getData() != null && response.getData().size() > 0) {
                                           for (int i = 0; i < response.getData().size(); i++) {
                                              // Every entry whose id equals adminId is applied. If
                                              // adminId is null or matches nothing, the header is
                                              // left unchanged. getId() is called on each entry,
                                              // so each entry needs a non-null id.
                                              if(response.getData().get(i).getId().equals(adminId)){
                                                  workOrderAdminInforBean = response.getData().get(i);
                                                  if (workOrderAdminInforBean != null) {
                                                      tvEvaluateCount.setText(workOrderAdminInforBean.getEvaluateCount());
                                                      tvDegreeOfSatisfaction.setText(workOrderAdminInforBean.getDegreeOfSatisfaction());
                                                      tvName.setText(workOrderAdminInforBean.getName());

                                                      // The avatar is loaded only when a head URL is
                                                      // present; otherwise the image view is left
                                                      // untouched.
                                                      if (!TextUtils.isEmpty(workOrderAdminInforBean.getHeadUrl())) {
                                                          simple_image.setImageURI(workOrderAdminInforBean.getHeadUrl());
                                                      }
                                                  }
                                              }
                                           }
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               // Errors from the header request are dropped without any message to
                               // the user.
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                               }
                           }
                );
    }


    @Override
    protected void onClick() {
        super.onClick();
        // Back closes this screen only; no result is returned to the caller.
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getIntentParms() {
        // Both requests start together and finish independently; neither waits for the other.
        adminId = getIntent().getStringExtra(ADMIN_ID);
        getWorkOrderAdminInfor(adminId);
        getWorkOrdeScoreList(true, 0);
    }


    /**
     * 获取工单评分列表
     */

    private void getWorkOrdeScoreList(boolean refresh, int pageIndex) {

        // Enabling load-more again on refresh undoes an earlier loadMoreEnd, so a refreshed list
        // can page again.
        if (refresh) {
            workOrderScoreAdapter.setEnableLoadMore(true);
        }

        // Pages are always 20 rows, which must match the threshold in the load-more listener. The
        // pageIndex used here is the method parameter, not the field.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getWorkOrdeScoreList(adminId, pageIndex, 20)
                .compose(this.<WorkOrderScoreListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<WorkOrderScoreListRsp>io_main())
                .subscribe(new Consumer<WorkOrderScoreListRsp>() {
                               @Override
                               public void accept(WorkOrderScoreListRsp response) throws Exception {
                                   // The refresh spinner is stopped for every response, whether it
                                   // succeeded or not.
                                   swipeRefreshLayout.setRefreshing(false);
                                   if (response.isSuccess()) {
                                       if (response.getListData() != null && response.getListData().size() > 0) {
                                           showNotEmptyView();
                                           // Only non-empty pages update curPageSize. An empty
                                           // later page leaves the previous size in place and is
                                           // closed off by loadMoreEnd below.
                                           curPageSize = response.getListData().size();
                                           workOrderScoreAdapter.loadMoreComplete();
                                           if (refresh) {
                                               // A refresh replaces all rows, while a load-more
                                               // appends to the rows already shown.
                                               workOrderScoreAdapter.setNewData(response.getListData());
                                           } else {
                                               workOrderScoreAdapter.addData(response.getListData());
                                           }

                                       } else {
                                           // Only an empty first page shows the empty view. An
                                           // empty later page keeps the rows already loaded and
                                           // just ends paging.
                                           if (pageIndex == 0) {
                                               showEmptyView();
                                           }
                                           //显示加载到底的提示
                                           workOrderScoreAdapter.loadMoreEnd();
                                       }
                                   } else {
                                       ToastUtils.showShortToast(response.getErrorMsg());
                                       // A failed refresh hides the list; a failed load-more keeps
                                       // the loaded rows and allows a retry of the same page.
                                       if (refresh) {
                                           showEmptyView();
                                       } else {
                                           // The parameter pageIndex hides the field, so the field
                                           // is reached through the outer instance. Example: a
                                           // failed page 2 moves the field from 2 to 1, and the
                                           // next load-more increments it to 2 and requests page 2
                                           // again.
                                           WorkOrderScoreActivity.this.pageIndex--;
                                           workOrderScoreAdapter.loadMoreFail();
                                       }
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // The spinner is stopped first, so a failed refresh does not
                                   // leave it running.
                                   swipeRefreshLayout.setRefreshing(false);
                                   // A network error on refresh hides the list; on load-more it
                                   // keeps the loaded rows and allows a retry of the same page.
                                   if (refresh) {
                                       showEmptyView();
                                   } else {
                                       WorkOrderScoreActivity.this.pageIndex--;
                                       workOrderScoreAdapter.loadMoreFail();
                                   }
                               }
                           }
                );
    }


    /**
     * Hides the list and shows the empty placeholder; showNotEmptyView does the reverse, so
     * exactly one of the two is visible after either call.
     */
    private void showEmptyView() {
        recyclview.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNotEmptyView() {
        recyclview.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Resetting the field here makes the next load-more after a refresh continue from page 1.
        pageIndex = 0;
        getWorkOrdeScoreList(true, 0);
    }

    /**
     * Binds one rating to each row. It is an inner class, so it can call handlerStar on the
     * activity.
     */
    class WorkOrderScoreAdapter extends BaseQuickAdapter<WorkOrderScoreListRsp.ListDataBean, BaseViewHolder> {

        public WorkOrderScoreAdapter() {
            super(R.layout.fragment_item_activity_work_order_score);

        }

        @Override
        protected void convert(BaseViewHolder helper, WorkOrderScoreListRsp.ListDataBean item) {
            BaseRatingBar ratingBar = helper.getView(R.id.ratingBar);

            TextView tvContent = helper.getView(R.id.tvContent);

            TextView tvTime = helper.getView(R.id.tvTime);

            TextView tvNickName = helper.getView(R.id.name);
            TextView tvStarDes = helper.getView(R.id.tvStarDes);

            // The score string is parsed as a whole number that sets both the stars and the
            // wording. An empty score leaves both untouched.
            if (!TextUtils.isEmpty(item.getScore())) {
                int star = Integer.parseInt(item.getScore());
                ratingBar.setRating(star);
                handlerStar(tvStarDes, star);
            }

            // The notes line is hidden when there is no text, so rows without notes take less
            // space.
            if (!TextUtils.isEmpty(item.getNotes())) {
                tvContent.setVisibility(View.VISIBLE);
                cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvContent, item.getNotes());
            } else {
                tvContent.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getCreatedTime())) {
                tvTime.setVisibility(View.VISIBLE);
                // createdTime is parsed as a long and formatted through TimeUtil using
                // DATE_PATTERN_8. When it is empty, the time line is hidden instead.
                tvTime.setText(TimeUtil.formatDateLongToString(Long.valueOf(item.getCreatedTime()), TimeUtil.getInstance().DATE_PATTERN_8));
            } else {
                tvTime.setVisibility(View.GONE);
            }

            // The nickname is always passed to filtNull, together with the view it fills.
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvNickName, item.getNickName());



        }
    }

    /**
     * Maps a star count from 1 to 5 to its satisfaction wording; for example, 4 gives 满意. Any
     * other value sets no text.
     */
    void handlerStar(TextView tvStarDes, int star) {
        if (star == 1) {
            tvStarDes.setText("十分不满意");
        } else if (star == 2) {
            tvStarDes.setText("不满意");
        } else if (star == 3) {
            tvStarDes.setText("一般");
        } else if (star == 4) {
            tvStarDes.setText("满意");
        } else if (star == 5) {
            tvStarDes.setText("十分满意");
        }
    }
}
