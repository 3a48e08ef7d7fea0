/*
 * Shows the user's submitted work orders for the community stored in shared preferences, as a
 * paged list with pull-to-refresh. onCreate first checks the user's houses: with none in this
 * community it closes the loading dialog and opens the authentication dialog, otherwise it loads
 * page 0. getPropertyList requests pages of 20, replacing the adapter data on refresh and
 * appending when paging, while curPageSize decides whether another page exists. Tapping a row
 * opens the detail screen for a result, and coming back from it reloads from page 0.
 * RepairListAdapter renders each order's notes, creation time, type name and colour-coded status.
 */
package cn.ixnenia.activity.smartCommunity.workorder;

import android.app.Activity;
import android.content.Intent;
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
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.bean.smartCommunityBean.HouseListBean;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.bean.workorder.CustomOrderListBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RepairListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private TextView tvTitle;
    private TextView tvRight;
    private Button btBack;

    private LinearLayout llEmpty;
    private SwipeRefreshLayout refreshView;
    private RecyclerView frRecycleView;
    private RepairListAdapter repairListNewAdapter;

    /**
     * Zero-based page last requested; reset to 0 on every refresh and incremented only by
     * load-more.
     */
    private int pageIndex = 0;
    public static final int REQUEST_PROPERTY_DETAIL = 1000;
    /**
     * Request codes compared in onActivityResult; only REQUEST_PROPERTY_ADD requires RESULT_OK
     * before the list reloads.
     */
    public static final int REQUEST_PROPERTY_ADD = 2000;
    private String communityExtId;
    /**
     * Matching houses, used only to decide whether the list is loaded at all.
     */
    private ArrayList<HouseListBean> houseListBeenList = new ArrayList<>();

    private LodingScreenBackDialog lodingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_list);
        // Read once here and reused by the house check and by every list request.
        communityExtId = SharedPreferencesUtil.getInstance(getApplicationContext()).getCommunityExtId();
        initView();
        onClick();
        // The request is asynchronous, so the dialog created next is already showing when the
        // response arrives. It is dismissed when no list request is made, or by getPropertyList.
        getHouseAddress(communityExtId);
        creatDialog();

    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("我的提报");

        tvRight = (TextView) findViewById(R.id.right_text);
        tvRight.setVisibility(View.VISIBLE);
        btBack = (Button) findViewById(R.id.back);

        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        frRecycleView = (RecyclerView) findViewById(R.id.frRecycleView);

        refreshView.setColorSchemeResources(R.color.colorPrimary);
        refreshView.setOnRefreshListener(this);

        frRecycleView.setLayoutManager(new LinearLayoutManager(this));
        repairListNewAdapter = new RepairListAdapter();
        frRecycleView.setAdapter(repairListNewAdapter);

        repairListNewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // curPageSize holds the item count of the last non-empty page, and 20 is the page
                // size sent to the server, so a shorter page means the list is exhausted. Example:
                // 45 orders load as 20, 20, 5; after the 5-item page the next load-more ends
                // instead of asking for page 3. Before any page arrives curPageSize is 0, which
                // also ends loading.
                if (curPageSize < 20) {
                    repairListNewAdapter.loadMoreComplete();
                    repairListNewAdapter.loadMoreEnd();
                } else {
                    pageIndex += 1;
                    getPropertyList(false, pageIndex);
                }
            }
        }, frRecycleView);

        repairListNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(RepairListActivity.this, WorderOrderDetailActivity.class);
                // Passes the order's business id as billId; the result returns with
                // REQUEST_PROPERTY_DETAIL, which makes onActivityResult reload the list.
                intent.putExtra("billId", repairListNewAdapter.getData().get(i).getBusinessOrderId());
                startActivityForResult(intent, REQUEST_PROPERTY_DETAIL);

            }
        });
    }

    @Override
    protected void onClick() {
        super.onClick();
        // debounce emits only after 200 ms without another tap, so a burst of taps calls finish
        // once; it emits on RxJava's computation scheduler by default, hence observeOn the main
        // thread before finish.
        RxView.clicks(btBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    finish();
                });
    }

    /**
     * Decides whether the list may be shown: a successful response with at least one house in this
     * community starts the first page load, and every other outcome dismisses the loading dialog
     * itself.
     */
    private void getHouseAddress(String communityExtId) {
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((FamilyUserHouseResp resp) -> {
                    if (resp.isSuccess()) {

                        if (resp.getData().getUserHouseItemList() != null && resp.getData().getUserHouseItemList().size() > 0) {
                            List<UserHouseItem> userHouseItemList = resp.getData().getUserHouseItemList();
                            // Cleared only when the response has items; with a null or empty list
                            // the previous contents stay and decide the branch below.
                            houseListBeenList.clear();
                            for (UserHouseItem item : userHouseItemList) {
                                if (item.getCommunityExtId().equals(communityExtId)) {

                                    HouseListBean houseListBean = new HouseListBean();
                                    // Integer.parseInt throws on a non-numeric house id, and the
                                    // exception reaches the error handler, which shows the empty
                                    // view.
                                    houseListBean.setId(Integer.parseInt(item.getHouseId()));
                                    houseListBean.setHouseAddress(item.getHouseAddress());
                                    houseListBeenList.add(houseListBean);
                                }

                            }

                        }
                        if (houseListBeenList.size() <= 0) {
                            if (lodingDialog != null && lodingDialog.isShowing()) lodingDialog.dismiss();
                            showNtAuthentDialog(true, this);

                        } else {

                            // pageIndex is still 0 here, so this is the first-page load with
                            // replace semantics.
                            getPropertyList(true, pageIndex);
                        }

                    } else {
                        if (lodingDialog != null && lodingDialog.isShowing()) lodingDialog.dismiss();
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, (Throwable throwable) -> {
                    if (lodingDialog != null && lodingDialog.isShowing()) lodingDialog.dismiss();
                    showEmptyView();
                });
    }


    @Override
    public void onRefresh() {
        // Resets paging and reloads the first page, replacing the current data.
        pageIndex = 0;
        getPropertyList(true, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, including REQUEST_PROPERTY_DETAIL, reloads page 0 whatever the
        // result code.
        if (requestCode == REQUEST_PROPERTY_ADD) {
            if (resultCode == Activity.RESULT_OK) {
                pageIndex = 0;
                getPropertyList(true, 0);
            }
        } else {
            pageIndex = 0;
            getPropertyList(true, 0);
        }

    }
    /**
     * Size of the last non-empty page received; read by the load-more listener.
     */
    int curPageSize;
    private void getPropertyList(boolean isRefresh,int currentPage){
        // A refresh turns load-more back on so paging can resume after an earlier page ended the
        // list.
        if (isRefresh)repairListNewAdapter.setEnableLoadMore(true);
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getWorkOrderList(communityExtId,currentPage,20)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp->{
                    // Every response first closes the loading dialog and the refresh spinner,
                    // whichever branch follows.
                    if (lodingDialog != null && lodingDialog.isShowing()){
                        lodingDialog.dismiss();
                    }

                    refreshView.setRefreshing(false);
                    if (rsp.isSuccess()){
                        if (rsp.getListData() != null && rsp.getListData().size()>0){
                            showNotEmptyView();
                            curPageSize = rsp.getListData().size();
                            // loadMoreComplete clears the loading footer before the new items are
                            // set or appended.
                            repairListNewAdapter.loadMoreComplete();

                            if (isRefresh){
                                repairListNewAdapter.setNewData(rsp.getListData());
                            }else {
                                repairListNewAdapter.addData(rsp.getListData());
                            }

                        }else {
                            // An empty first page means there are no orders at all; an empty later
                            // page keeps the items already shown and only marks the end.
                            if (currentPage == 0){
                                showEmptyView();
                            }
                            repairListNewAdapter.loadMoreEnd();

                        }
                    }else {
                        // An error response shows the empty view even when earlier pages are
                        // already displayed.
                        ToastUtils.showShortToast(rsp.getErrorMsg());
                        showEmptyView();
                    }

                },e->{
                    // A network error also stops the spinner and dialog, then hides the list
                    // behind the empty view.
                    if (refreshView.isRefreshing()) refreshView.setRefreshing(false);

                    if (lodingDialog != null && lodingDialog.isShowing()){
                        lodingDialog.dismiss();
                    }
                    showEmptyView();
                });
    }

    private void showEmptyView() {
       frRecycleView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }
    private void showNotEmptyView() {
        frRecycleView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }
    void creatDialog() {

        // Shown with dim amount 0, so the screen behind stays undimmed while loading.
        lodingDialog = new LodingScreenBackDialog(this);
        lodingDialog.show();
        lodingDialog.getWindow().setDimAmount(0f);


    }


    /**
     * Renders one row per CustomOrderListBean from item_activity_repair_list, with mContext
     * supplied by BaseQuickAdapter for resource lookups.
     */
    class RepairListAdapter extends BaseQuickAdapter<CustomOrderListBean, BaseViewHolder> {

        public RepairListAdapter() {
            super(R.layout.item_activity_repair_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomOrderListBean item) {
            LinearLayout llWorkOrderLevel;
            TextView tvStatus;
            TextView tvTime;
            TextView tvTypeName;
            TextView tvContent;

            llWorkOrderLevel = helper.getView(R.id.llWorkOrderLevel);
            tvStatus = helper.getView(R.id.tvStatus);
            tvTime = helper.getView(R.id.tvTime);
            tvTypeName = helper.getView(R.id.tvTypeName);
            tvContent = helper.getView(R.id.tvContent);
            // The notes row is hidden when notes are null or empty, so those rows collapse.
            if (!TextUtils.isEmpty(item.getNotes())) {

                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getNotes());
            } else {
                tvContent.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getCreateTime())) {
                TimeUtil timeUtil = TimeUtil.getInstance();
                // createTime is a numeric string parsed to a long for TimeUtil's formatter with
                // DATE_PATTERN_8; a non-numeric value makes parseLong throw.
                String createTime = timeUtil.formatDateLongToString(Long.parseLong(item.getCreateTime()), TimeUtil.DATE_PATTERN_8);
                tvTime.setText(createTime);
            } else {
                tvTime.setText("");
            }
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(tvTypeName, item.getTypeName());

            // Status strings are compared with the WorkOrderEnum names: Created shows blue
            // "awaiting dispatch"; Sent, Accepting and Accepted share green (dispatched, in
            // progress, completed); ReturnVisited is orange; Closed is grey "cancelled". A status
            // matching none of the six sets no text, colour or background.
            if (item.getStatus().equals(BeanEnum.WorkOrderEnum.Created.toString())) {
                tvStatus.setText("待派单");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_blue_eb));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_blue);
            } else if (item.getStatus().equals(BeanEnum.WorkOrderEnum.Sent.toString())) {
                tvStatus.setText("已派单");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_green_85));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_green);

            } else if (item.getStatus().equals(BeanEnum.WorkOrderEnum.Accepting.toString())) {
                tvStatus.setText("处理中");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_green_85));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_green);

            } else if (item.getStatus().equals(BeanEnum.WorkOrderEnum.Accepted.toString())) {
                tvStatus.setText("已结单");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_green_85));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_green);

            } else if (item.getStatus().equals(BeanEnum.WorkOrderEnum.ReturnVisited.toString())) {
                tvStatus.setText("已回访");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_orange_06));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_orange);

            } else if (item.getStatus().equals(BeanEnum.WorkOrderEnum.Closed.toString())) {
                tvStatus.setText("已取消");
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.base_gray_66));
                llWorkOrderLevel.setBackgroundResource(R.drawable.shape_workorder_gray);
            }
        }
    }
}
