/*
 * Shows the paginated payment history for one house whose id arrives as an intent extra. onCreate
 * builds the views and list adapter, then reads the id, shows a loading dialog and requests page
 * 0; scrolling to the list end asks for the next page of 20 until a page comes back short.
 * getPayChargeOrder either replaces or appends the adapter's data and switches between the list
 * and the empty view. Each order row shows its amount, pay time and either a plain description or
 * a nested list of ledger lines parsed from that description, and tapping the row or a line opens
 * the order detail screen.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.TimeUtils;
import cn.ixnenia.baseuilib.view.FixedRecyclerView;
import cn.ixnenia.baseuilib.view.LodingScreenBackDialog;
import cn.ixnenia.bean.propertyfee.rsp.PayChargeOrderRsp;
import cn.ixnenia.common.utils.StringUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * function:缴费记录
 */
public class PropertyManagementFeeHistory extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key for the house id; read once in getParamts and sent with every page request
     * and every detail intent.
     */
    public static final String EXTRA_HOUSEID = "houseId";
    private Button back;
    private TextView tvTitle;
    private View view_diverline;
    private LinearLayout llEmpty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FixedRecyclerView recyclerviewHistory;
    private MyAdapter myAdapter;
    /**
     * Scratch list reused by MyAdapter.convert while parsing one row's ledger lines; it is cleared
     * at the start of each row.
     */
    private List<ItemBean> beanList = new ArrayList<>();
    //分页相关
    private String mLastPostId = "";
    /**
     * Compared with the page size of 20 in the load-more listener: a full page of 20 means more
     * pages may follow, and anything less ends paging.
     */
    private int curPageSize;//当前页数据总量
    private String houseId;

    /**
     * Created in getParamts and dismissed by the first response or error.
     */
    LodingScreenBackDialog lodingDialog;

    /**
     * Holds only the rows of the most recent page; the adapter holds the accumulated list.
     */
    private List<PayChargeOrderRsp.ListDataBean> dataBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_management_fee_history);
        // initView must run first, because the request path uses myAdapter and swipeRefreshLayout,
        // which stay null until initView assigns them.
        initView();
        getParamts();
    }

    public void getParamts() {
        if (getIntent() != null) {
            houseId = getIntent().getStringExtra(EXTRA_HOUSEID);
            creatLoadingDialog();
            // pageIndex is still 0 here, so the first request asks for page 0 and replaces any
            // adapter data.
            getPayChargeOrder(true, pageIndex);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        view_diverline = findViewById(R.id.view_diverline);
        view_diverline.setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.title);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("缴费记录");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        recyclerviewHistory = (FixedRecyclerView) findViewById(R.id.recyclerviewHistory);
        recyclerviewHistory.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter();
        recyclerviewHistory.setAdapter(myAdapter);
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: a page of 20 rows leaves curPageSize at 20, so the next scroll requests
                // page 1; a page of 7 rows stops paging through loadMoreEnd.
                if (curPageSize < 20) {
                    myAdapter.loadMoreComplete();
                    myAdapter.loadMoreEnd();
                } else {
                    // The index is advanced before the call so the request uses the new page; a
                    // failed request moves it back so a retry asks for the same page.
                    getPayChargeOrder(false, ++pageIndex);
                }
            }
        }, recyclerviewHistory);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner; no request is issued from here.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Zero-based number of the last page requested; raised by the load-more listener and lowered
     * again when that request fails.
     */
    private int pageIndex = 0;

    /**
     * isFream true marks a first load that replaces the list, and false marks a load-more that
     * appends; index is the page number sent with a fixed page size of "20".
     */
    private void getPayChargeOrder(boolean isFream, int index) {
        if (isFream) {
            // Re-enables load-more in case an earlier loadMoreEnd or disableLoadMoreIfNotFullPage
            // turned it off.
            myAdapter.setEnableLoadMore(true);
        }
        // The call is bound to the activity lifecycle and runs on an IO thread, with results
        // delivered on the main thread, so the callbacks below may touch views.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getPayChargeOrder("YUEHE", houseId, index, "20")
                .compose(this.<PayChargeOrderRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<PayChargeOrderRsp>io_main())
                .subscribe(payChargeOrderRsp -> {
                    if (payChargeOrderRsp.isSuccess()) {
                        dismissLoadingDialog();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (!ArrayUtil.isEmpty(payChargeOrderRsp.getListData())) {
                            dataBeanList = payChargeOrderRsp.getListData();
                            //记录当前页共
                            curPageSize = payChargeOrderRsp.getListData().size();
                            if (isFream) {
                                myAdapter.setNewData(dataBeanList);
                                // Turns load-more off when the first page does not fill the
                                // visible list, so the listener does not fire for a list too short
                                // to scroll.
                                myAdapter.disableLoadMoreIfNotFullPage();
                            } else {
                                myAdapter.addData(dataBeanList);
                            }
                            // Any page with rows sets this, so mLastPostId stays non-empty from
                            // then on.
                            mLastPostId = dataBeanList.get(dataBeanList.size() - 1).getId() + "";
                            showNotEmptyView();
                            myAdapter.loadMoreComplete();
                        } else {
                            // mLastPostId is empty only if no page has returned rows yet. The
                            // empty view therefore appears on an empty first result but not when a
                            // later page is empty; in both cases loadMoreEnd stops further paging.
                            if (StringUtil.isEmpty(mLastPostId)) {
                                showEmptyView();
                            }
                            myAdapter.loadMoreEnd();
                        }
                    } else {
                        dismissLoadingDialog();
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed response shows the empty view on both first load and load-more;
                        // for load-more the page index is also rolled back.
                        showEmptyView();
                        if (!isFream) {
                            pageIndex--;
                            myAdapter.loadMoreFail();
                        }
                    }
                }, throwable -> {
                    // On a network error the list and empty view keep their current state; the
                    // dialog and spinner are cleared and a failed load-more is reported.
                    dismissLoadingDialog();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (!isFream) {
                        pageIndex--;
                        myAdapter.loadMoreFail();
                    }
                });
    }

    private void showEmptyView() {
        recyclerviewHistory.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    private void showNotEmptyView() {
        recyclerviewHistory.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    private void dismissLoadingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    private void creatLoadingDialog() {
        lodingDialog = new LodingScreenBackDialog(this);
        lodingDialog.show();
        // A dim amount of 0 keeps the screen behind the dialog from darkening.
        lodingDialog.getWindow().setDimAmount(0f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Binds one order per row: the header holds the order number, time and amount, and a nested
     * list holds the ledger lines.
     */
    public class MyAdapter extends BaseQuickAdapter<PayChargeOrderRsp.ListDataBean, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.activity_property_management_fee_history_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, final PayChargeOrderRsp.ListDataBean item) {
            RelativeLayout rlContentItem = (RelativeLayout) helper.getView(R.id.rlContentItem);
            FixedRecyclerView recycleViewItem = (FixedRecyclerView) helper.getView(R.id.recycleViewItem);
            TextView tvProjectName = (TextView) helper.getView(R.id.tvProjectName);
            TextView tvOrderNum = (TextView) helper.getView(R.id.tvOrderNum);
            TextView tvOrderTime = (TextView) helper.getView(R.id.tvOrderTime);
            TextView tvBillAmountDes = (TextView) helper.getView(R.id.tvBillAmountDes);
            TextView tvBillAmount = (TextView) helper.getView(R.id.tvBillAmount);
            TextUtils.filtNull(tvOrderNum, item.getOrderNumber());


            ForegroundColorSpan colorSpan;
            // A minus sign anywhere in the amount string marks a refund, labelled "退款金额" and
            // coloured green, so "-35.00" is shown as a refund. Any other amount is labelled
            // "实收金额" and coloured red. The amount must not be null.
            if (item.getBillAmount().contains("-")) {
                tvBillAmountDes.setText("退款金额：");
                colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.uilib_green));
            } else {
                tvBillAmountDes.setText("实收金额：");
                colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.uilib_red_52));
            }
            // The text is the prefix from convertMoney followed by the amount after subZeroAndDot,
            // and the colour span covers the whole string.
            String strBillAmount = OtherUtils.convertMoney() + OtherUtils.subZeroAndDot(item.getBillAmount());
            SpannableString msp = new SpannableString(strBillAmount);
            msp.setSpan(colorSpan, 0, strBillAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBillAmount.setText(msp);

            // paidAt must be a numeric string; otherwise parseLong throws NumberFormatException
            // while the row is bound.
            String strOrderTime = TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(item.getPaidAt())), "yyyy-MM-dd HH:mm:ss");

            TextUtils.filtNull(tvOrderTime, strOrderTime);
            // A new layout manager and ItemAdapter are made on every bind, so a recycled row never
            // keeps the previous order's ledger lines.
            recycleViewItem.setLayoutManager(new LinearLayoutManager(PropertyManagementFeeHistory.this));
            ItemAdapter itemAdapter = new ItemAdapter();
            recycleViewItem.setAdapter(itemAdapter);
            beanList.clear();
            // Descriptions with the "台帐:" prefix are parsed into comma-separated ledger lines of
            // the form name[price]. Example: "台帐:A[12.50],B[30]" gives the lines (A, 12.50) and
            // (B, 30).
            if (item.getDescription().contains("台帐:")) {
                String descText = item.getDescription().replace("台帐:", "");
                String[] title = descText.split(",");
                String titleStr;
                String titleStrPrice;
                if (title.length > 1) {
                    for (String temp : title) {
                        int unit = temp.indexOf("[");
                        int jiage = temp.indexOf("]");
                        // Each piece must contain '[' before ']', or substring throws; any text
                        // after ']' is dropped.
                        titleStr = temp.substring(0, unit);
                        titleStrPrice = temp.substring(unit + 1, jiage);
                        ItemBean itemBean = new ItemBean();
                        itemBean.setName(titleStr);
                        itemBean.setPrice(titleStrPrice);
                        beanList.add(itemBean);
                    }
                } else {
                    // A description with no comma splits into one piece, so this branch parses the
                    // whole text the same way as the loop.
                    int unit = descText.indexOf("[");
                    int jiage = descText.indexOf("]");
                    titleStr = descText.substring(0, unit);
                    titleStrPrice = descText.substring(unit + 1, jiage);
                    ItemBean itemBean = new ItemBean();
                    itemBean.setName(titleStr);
                    itemBean.setPrice(titleStrPrice);
                    beanList.add(itemBean);
                }

                tvProjectName.setVisibility(View.GONE);
                if (!ArrayUtil.isEmpty(beanList)) {
                    recycleViewItem.setVisibility(View.VISIBLE);
                    // each row keeps its own copy, beanList is reused for the next row
                    itemAdapter.setNewData(new ArrayList<>(beanList));
                } else {
                    recycleViewItem.setVisibility(View.GONE);
                }
            } else {
                // Without the prefix, the raw description is shown as the title and the nested
                // list is hidden.
                tvProjectName.setVisibility(View.VISIBLE);
                tvProjectName.setText(item.getDescription());
                recycleViewItem.setVisibility(View.GONE);
            }
            // Tapping a ledger line opens the same order detail as tapping the row, passing the
            // order number, house id and pay type.
            itemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = PropertyFeeOrderDetailActivity.creatIntent(PropertyManagementFeeHistory.this, item.getOrderNumber(), houseId, item.getPayType());
                    startActivity(intent);
                }
            });
            //订单详情
            rlContentItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = PropertyFeeOrderDetailActivity.creatIntent(PropertyManagementFeeHistory.this, item.getOrderNumber(), houseId, item.getPayType());
                    startActivity(intent);
                }
            });
        }
    }

    class ItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


        public ItemAdapter() {
            super(R.layout.item_activity_property_management_fee_history);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemBean item) {
            TextView tvContent = (TextView) helper.getView(R.id.tvContent);
            // Shows one ledger line as its name, a full-width colon, the currency prefix and the
            // price after subZeroAndDot.
            tvContent.setText(item.getName() + "：" + OtherUtils.convertMoney() + OtherUtils.subZeroAndDot(item.getPrice()));
        }
    }

    /**
     * Name and price of one ledger line, both kept as text exactly as cut from the description.
     */
    class ItemBean {
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

}
