/*
 * Shows one property-fee payment order. It reads an order number, house id and pay type from the
 * launching intent, fetches the order detail over the network, and fills the header text views and
 * a list of per-fee rows. The response handler is the only writer of the views and of
 * orderConfirmBeanList. It folds each fee item's bills into one OrderConfirmBean, hands the list
 * to DetailAdapter, and getTotleMoney sums those rows into the order total. A loading dialog is
 * shown before the request and dismissed on a success response, an error response or a failure.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import cn.ixnenia.bean.enumbean.BeanEnum;
import cn.ixnenia.bean.propertyfee.OrderConfirmBean;
import cn.ixnenia.bean.propertyfee.rsp.BillOrderDetailRsp;
import cn.ixnenia.common.utils.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 物业费缴费详情界面
 * */
public class PropertyFeeOrderDetailActivity extends BaseActivity {

    private TextView tvOrderNumber; //订单号
    private TextView tvOrderTime; //下单时间
    private TextView tvPayType; //支付方式
    private TextView tvTotleMoney; //订单总金额
    private TextView tvOrderStatus; //订单状态
    private TextView tvOrderAddressName; //订单住址

    private FixedRecyclerView recycleviewDetail;
    private DetailAdapter detailAdapter;

    private String orderNum;
    private String houseId;
    private String payType;
    private LodingScreenBackDialog lodingDialog;

    /**
     * Rows for the adapter, rebuilt from scratch on each successful response that has fee items;
     * the same list instance is passed to the adapter.
     */
    private List<OrderConfirmBean> orderConfirmBeanList = new ArrayList<>();

    private Button back;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee_order_detail);
        // initView must run before getIntentParms, because getIntentParms starts the request whose
        // callback writes into the views and the adapter found here.
        initView();
        initData();
        getIntentParms();
    }
    /**
     * Builds the launch intent; the three extra keys must match the ones getIntentParms reads
     * back.
     */
    public static Intent creatIntent(Context context, String orderNumParms, String houseIdParms, String payTypeParms) {
        Intent intent = new Intent(context, PropertyFeeOrderDetailActivity.class);
        intent.putExtra("orderNum", orderNumParms);
        intent.putExtra("houseId", houseIdParms);
        intent.putExtra("payType", payTypeParms);
        return intent;
    }
    /**
     * Reads the three extras, which are null if the caller did not set them, then shows the
     * loading dialog and fires the detail request with those values.
     */
    void getIntentParms(){
        Intent intent = getIntent();
        orderNum = intent.getStringExtra("orderNum");
        houseId = intent.getStringExtra("houseId");
        payType = intent.getStringExtra("payType");
        creatLoadingDialog();
        getCustomeDetail(orderNum,houseId,payType);
    }
    @Override
    protected void initView() {
        super.initView();
        tvTitle = findViewById(R.id.title);
        back = findViewById(R.id.back);
        tvTitle.setText("缴费详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOrderNumber = findViewById(R.id.tvOrderNumber);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        tvPayType = findViewById(R.id.tvPayType);
        tvTotleMoney = findViewById(R.id.tvTotleMoney);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        tvOrderAddressName = findViewById(R.id.tv_order_address_name);

        recycleviewDetail = findViewById(R.id.recycleviewDetail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleviewDetail.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is only filled once the detail response arrives.
        detailAdapter = new DetailAdapter();
        recycleviewDetail.setAdapter(detailAdapter);

    }
    @Override
    protected void initData() {
        super.initData();
    }

    void getCustomeDetail(String orderNum,String houseId,String payType){
        // Requests the order detail with a fixed second argument between the order number and
        // house id. Only this callback writes the order data onto the screen.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getCustomeDetail( orderNum, "YUEHE",houseId,payType)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                        if (rsp.isSuccess()) {
                            dismissLoadingDialog();
                        BillOrderDetailRsp.DataBean dataBean = rsp.getData();
                            TextUtils.filtNull(tvOrderNumber,dataBean.getOrderNumber());
                            // valueOf needs the status string to match an OrderStatusType constant
                            // name exactly.
                            tvOrderStatus.setText(BeanEnum.OrderStatusType.valueOf(dataBean.getOrderStatus()).getValue());
                            showPayType(dataBean.getPayType());
                            // paidAt is parsed as a long timestamp, so it must be a numeric
                            // string; Long.parseLong throws on null or non-numeric text.
                            TextUtils.filtNull(tvOrderTime, TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(dataBean.getPaidAt())),"yyyy-MM-dd HH:mm:ss"));
                            TextUtils.filtNull(tvOrderAddressName,dataBean.getHouseAddress());
                            // When the item list is empty, the rows are not rebuilt and
                            // getTotleMoney is not called, so the total view keeps whatever it
                            // showed before.
                            if(!ArrayUtil.isEmpty(dataBean.getItemInfoList())){
                                orderConfirmBeanList.clear();
                                for (int j = 0; j < dataBean.getItemInfoList().size(); j++) {
                                // Each fee item gets fresh zero totals and empty times, so an item
                                // with no bills still yields a row with price 0, fine 0 and no
                                // date range.
                                BigDecimal totlePrice = new BigDecimal(0);
                                BigDecimal totleFine = new BigDecimal(0);
                                String startTime = "";
                                String endTime = "";
                                if(!ArrayUtil.isEmpty(dataBean.getItemInfoList().get(j).getBillList())){
                                    List<BillOrderDetailRsp.DataBean.ItemInfoListBean.BillListBean> billList = dataBean.getItemInfoList().get(j).getBillList();
                                    // The date range runs from the first bill's start to the last
                                    // bill's end, so it depends on the order of billList.
                                    startTime = billList.get(0).getStartTime();
                                    endTime =  billList.get(billList.size()-1).getEndTime();
                                    for (int i = 0; i < billList.size(); i++) {
                                        // BigDecimal keeps the decimal amounts exact. For example,
                                        // bills of 100.50 and 200 with fines "" and 3.2 give a
                                        // price of 300.50 and a fine of 3.2.
                                        totlePrice = totlePrice.add(new BigDecimal(billList.get(i).getTotalAmount()));//合计金额
                                        // An empty or null fine counts as "0", because new
                                        // BigDecimal would throw on empty text.
                                        totleFine = totleFine.add(new BigDecimal(android.text.TextUtils.isEmpty(billList.get(i).getFine()) ? "0" : billList.get(i).getFine()));//合计滞纳金
                                    }
                                }
                                OrderConfirmBean orderConfirmBean = new OrderConfirmBean();
                                orderConfirmBean.setFeeName(dataBean.getItemInfoList().get(j).getFeeName());
                                orderConfirmBean.setPrice(totlePrice.toString());
                                orderConfirmBean.setStartTime(startTime);
                                orderConfirmBean.setEndTime(endTime);
                                orderConfirmBean.setFine(totleFine.toString());
                                orderConfirmBeanList.add(orderConfirmBean);
                            }
                            getTotleMoney();
                        }
                            // Runs on every successful response, even when the item list was empty
                            // and the list was not rebuilt.
                            detailAdapter.setNewData(orderConfirmBeanList);

                        } else {
                            dismissLoadingDialog();
                            ToastUtil.showShort(rsp.getErrorMsg());
                        }
                }, throwable -> {
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                });
    }



    /**
     * Adds up only each row's price, so fines are not part of the displayed total. Every price
     * must be a numeric string, which holds for the rows built above from BigDecimal.toString. The
     * sum goes through OtherUtils.subZeroAndDot before it is shown.
     */
    void getTotleMoney(){
        BigDecimal totlePrice = new BigDecimal(0);
        if (!ArrayUtil.isEmpty(orderConfirmBeanList)) {
            for (int i = 0; i < orderConfirmBeanList.size(); i++) {
                totlePrice = totlePrice.add(new BigDecimal(orderConfirmBeanList.get(i).getPrice()));//合计金额
            }
        }
        String allPrice = totlePrice.toString();
        allPrice = OtherUtils.subZeroAndDot(allPrice);
        TextUtils.filtNull(tvTotleMoney,allPrice);
    }

    /**
     * Maps the pay-type code to a label by comparing it with each enum constant's toString. A code
     * that matches none leaves the view unchanged, and a null payType throws on the first equals.
     */
    void showPayType(String payType){
        if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH.toString())){
            tvPayType.setText("现金");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER.toString())){
            tvPayType.setText("转账");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.CREDITCARD.toString())){
            tvPayType.setText("刷卡支付/鼎元支付");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.WXPAY.toString())){
            tvPayType.setText("微信支付");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.ALIPAY.toString())){
            tvPayType.setText("支付宝支付");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE.toString())){
            tvPayType.setText("账户余额支付");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.BACK_TRACK.toString())){
            tvPayType.setText("原路退回");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.BALANCE_TRACK.toString())){
            tvPayType.setText("余额退回");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.CASH_TRACK.toString())){
            tvPayType.setText("现金退回");
        }else if (payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.TRANSFER_TRACK.toString())){
            tvPayType.setText("转账／银行退回");
        }else if(payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_WXPAY.toString())){
            tvPayType.setText("微信二维码支付");
        }else if(payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.CODE_ALIPAY.toString())){
            tvPayType.setText("支付宝二维码支付");
        }else if(payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_WXPAY.toString())){
            tvPayType.setText("微信条形码支付");
        }else if(payType.equals(BeanEnum.AreaPayDetailPayTypeEnum.BAR_ALIPAY.toString())){
            tvPayType.setText("支付宝条形码支付");
        }
    }

    private void dismissLoadingDialog() {
        // The null check covers the case where the dialog was never created.
        if (null != lodingDialog && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }
    private void creatLoadingDialog() {
        lodingDialog = new LodingScreenBackDialog(PropertyFeeOrderDetailActivity.this);
        lodingDialog.show();
        //背景透明
        Window window = lodingDialog.getWindow();
        // A dim amount of 0 keeps the screen behind the loading dialog from darkening. getWindow
        // is called after show.
        window.setDimAmount(0f);
    }

    /* *adapter start* */
    public class DetailAdapter extends BaseQuickAdapter<OrderConfirmBean, BaseViewHolder> {

        public DetailAdapter() {
            // Every row inflates the same child-item layout.
            super(R.layout.activity_property_management_fee_history_child_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderConfirmBean data) {
            TextView tvFeePrice = helper.getView(R.id.tvFeePrice);
            TextView tvFeeName = helper.getView(R.id.tvFeeName);
            TextView tvFeeDate = helper.getView(R.id.tvFeeDate);
            TextUtils.filtNull(tvFeeName,data.getFeeName());
            TextUtils.filtNull(tvFeePrice, OtherUtils.subZeroAndDot(data.getPrice()));
            // Rows built from a fee item without bills have an empty start time, so their date
            // line is hidden rather than parsed.
            if(android.text.TextUtils.isEmpty(data.getStartTime())){
                tvFeeDate.setVisibility(View.GONE);
            }else{
                tvFeeDate.setVisibility(View.VISIBLE);
                // When a start time is present, the end time must also be a numeric timestamp;
                // both are formatted as yyyy/MM/dd and joined with "-".
                TextUtils.filtNull(tvFeeDate, TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(data.getStartTime())),"yyyy/MM/dd") + "-" + TimeUtils.formatDateLongToString(Long.valueOf(Long.parseLong(data.getEndTime())),"yyyy/MM/dd"));
            }
        }
    }


    /* *adapter end* */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
