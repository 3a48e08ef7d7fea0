/*
 * Shows the charge bills of one fee item for the house and time chosen in AreaPayMentNewActivity,
 * whose static fields are read again on each load. A load starts from lazyLoad, from
 * pull-to-refresh or from a refresh event on RxBus, and each of these first asks for paying
 * orders. If any exist, an empty view links to AreaPayMentListActivity; otherwise the bill list is
 * fetched into the parent adapter. Selecting bills in the adapter recomputes the total and the
 * list of bill ids, which the throttled bottom bar sends to create an order before opening
 * AreaPayMentConfirmActivity.
 */
package cn.ixnenia.activity.propertypayment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.propertyment.PropertPaymentChildAdapter;
import cn.ixnenia.adapter.propertyment.PropertPaymentParentAdapter;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.bpp.CustomChargeBillBean;
import cn.ixnenia.bean.bpp.EventBusPayementSlip;
import cn.ixnenia.bean.bpp.req.CreatBillReq;
import cn.ixnenia.bean.bpp.rsp.ChargeOrderListRsp;
import cn.ixnenia.bean.bpp.rsp.CreatBillRsp;
import cn.ixnenia.bean.bpp.rsp.CustomChargeBillRsp;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.shopmodule.view.LazyFragment;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 每一项收费的详情
 */
public class PropertyPaymentFragment extends LazyFragment implements SwipeRefreshLayout
        .OnRefreshListener, PropertPaymentParentAdapter.OnProperPaymentParentOnclick {


    private View view;                                                                  //根布局
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llBottom;                                                      //执行按钮
    private LinearLayout llEmpty;                                                       //空数据
    private LinearLayout llEmptyPaying;                                                 //空数据
    private LinearLayout llToPay;                                                       //去缴费
    private TextView tvHint;                                                            //提示语
    private TextView tvPayMoney;                                                        //缴费金额
    private RecyclerView rvFeeCharge;
    private PropertPaymentParentAdapter propertPaymentParentAdapter;
    /**
     * Read only once, when initView builds the adapter, so it must be set before the view is
     * bound; a later setBillCycle changes the getter but not the adapter.
     */
    private String billCycle;                                                           //收费项目周期
    /**
     * Set in bindView only after initView, so lazyLoad cannot fetch before the views exist.
     */
    private boolean isPrepared;

    public String getBillCycle() {
        return billCycle;
    }

    public void setBillCycle(String billCycle) {
        this.billCycle = billCycle;
    }


    private String communityExtId;
    private String houseCommunityExtId;
    private String houseId;
    private String feedId;
    private String time;
    /**
     * Subscription to refresh events, created in fragmentEvent and disposed in onDestroyView.
     */
    Disposable disposable;


    /**
     * 传过来的position.每一项支付项目都会有一个
     */
    int position;

    /**
     * Must be called before any load, because getChargeList uses position as the index into
     * AreaPayMentNewActivity.customFeeBeanList to pick the fee id.
     */
    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    protected View bindView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_area_payment_new, null);
        // Order matters: views and adapter exist before isPrepared is set, and the click stream
        // and lazyLoad run after that; lazyLoad still returns early while the fragment is not
        // visible.
        initView(view);
        isPrepared = true;
        onClick();
        lazyLoad();
        fragmentEvent();
        return view;
    }


    @Override
    protected void findView() {

    }

    @Override
    protected void initData() {

    }



    public void  fragmentEvent() {
        // Each EventBusPayementSlip with isRefresh true reloads starting from the paying-order
        // check; events with false are ignored.
        disposable = RxBus.getInstance().toObservable(EventBusPayementSlip.class).subscribe(new io.reactivex
                .functions.Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                EventBusPayementSlip event = (EventBusPayementSlip) o;
                if(event.isRefresh()) {
                    getChargeList();
                }
            }
        });

    }



    /**
     * 初始化视图
     */

    private void initView(View view) {
        // communityExtId comes from shared preferences once per view and is used for both the bill
        // query and the order, unlike houseId and feedId, which getChargeList refreshes on every
        // load.
        communityExtId = SharedPreferencesUtil.getInstance(getContext()).getCommunityExtId();
        llBottom = (LinearLayout) view.findViewById(R.id.llBottom);
        tvPayMoney = (TextView) view.findViewById(R.id.tvPayMoney);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        tvHint = (TextView) view.findViewById(R.id.tvHint);
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        llEmptyPaying = (LinearLayout) view.findViewById(R.id.llEmptyPaying);
        llToPay = (LinearLayout) view.findViewById(R.id.llToPay);
        rvFeeCharge = (RecyclerView) view.findViewById(R.id.rvFeeCharge);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));
        swipeRefreshLayout.setOnRefreshListener(this);
        propertPaymentParentAdapter = new PropertPaymentParentAdapter(getActivity(), this,
                getBillCycle());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeeCharge.setLayoutManager(linearLayoutManager);
        rvFeeCharge.setAdapter(propertPaymentParentAdapter);
        // Two fixed decimals for the shown total, e.g. 19.75f shows as 19.75 and 3f as 3.00.
        decimalFormat = new DecimalFormat("0.00");
    }


    /**
     * 获取数据
     */

    private void getCustomChargeBill(String communityExtId,
                                     String houseId,
                                     String feeId,
                                     String sourceTag) {
        // The fourth argument receives the chosen time from loadData. Refreshing stops on any
        // reply; a successful non-empty list replaces the adapter data, a null or empty list shows
        // the plain empty view, and a failed reply only shows its error message, leaving the views
        // as they were.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getCustomChargeBill(communityExtId, houseId, feeId, sourceTag).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<CustomChargeBillRsp>() {
            @Override
            public void accept(CustomChargeBillRsp customChargeBillRsp) throws Exception {
                swipeRefreshLayout.setRefreshing(false);
                if (customChargeBillRsp.isSuccess()) {
                    if (customChargeBillRsp.getData() != null && customChargeBillRsp.getData().size() >
                            0) {
                        showNotEmpty();
                        propertPaymentParentAdapter.setNewData(customChargeBillRsp.getData());
                    } else {
                        showEmpty(false);
                    }

                } else {
                    ToastUtil.showShort(customChargeBillRsp.getErrorMsg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a network or parsing error the plain empty view is shown along with the
                // throwable's message.
                swipeRefreshLayout.setRefreshing(false);
                showEmpty(false);
                ToastUtil.showShort(throwable.getMessage());
            }
        });

    }




    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the reply arrives; getCustomChargeBill
        // hides it again later.
        swipeRefreshLayout.setRefreshing(false);
        getChargeList();

    }

    @Override
    protected void lazyLoad() {
        // Loads only when both flags hold: the views are built and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        getChargeList();

    }

    /**
     * 获取待支付订单list
     */


    public void getChargeList() {
        // Ids are re-read from AreaPayMentNewActivity on every call, so a change of house, fee
        // list or time there is picked up by the next load; the empty-string concatenation turns
        // the house values into strings.
        houseCommunityExtId = AreaPayMentNewActivity.tempHouseBean.getHouseCommunityExtId() + "";
        houseId = AreaPayMentNewActivity.tempHouseBean.getHouseId() + "";
        feedId = AreaPayMentNewActivity.customFeeBeanList.get(position).getId();
        time = AreaPayMentNewActivity.chooseTime;
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getChargePayingOrderList(0, 100, feedId,
                houseId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<ChargeOrderListRsp>() {
            @Override
            public void accept(ChargeOrderListRsp chargeOrderListRsp) throws Exception {
                //有待支付订单的情况下
                if (chargeOrderListRsp.isSuccess()) {
                    // Any paying order blocks showing new bills and the paying empty view appears
                    // instead. An empty list, a failed reply or an error all fall through to
                    // loadData, so the bill list still loads when the check cannot be made.
                    if (chargeOrderListRsp.getListData() != null &&
                            chargeOrderListRsp.getListData().size() > 0) {
                        showEmpty(true);
                    } else {
                        //没有待支付菜单的情况下  (开始接口请求数据)
                        loadData();
                    }
                } else {
                    loadData();
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //同没有待支付订单
                loadData();
            }
        });

    }


    /**
     * 展示没有数据的页面
     */

    public void showEmpty(boolean isPaying) {
       // Exactly one of the two empty views is shown; the list and the bottom bar are hidden in
       // both cases.
       if(isPaying) {
           llEmptyPaying.setVisibility(View.VISIBLE);
           llEmpty.setVisibility(View.GONE);
       } else {
           llEmptyPaying.setVisibility(View.GONE);
           llEmpty.setVisibility(View.VISIBLE);
       }

        rvFeeCharge.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        if(isPaying) {
            // The link to the paying orders is set only in the paying case and carries the fee,
            // house and community ids last read by getChargeList.
            llToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), AreaPayMentListActivity.class);
                    intent.putExtra("isPaying", true);
                    intent.putExtra("feedId", feedId);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("houseCommunityExtId",houseCommunityExtId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 展示数据
     */

    public void showNotEmpty() {
        rvFeeCharge.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        llEmptyPaying.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);


    }

    /**
     * 请求数据
     */

    public void loadData() {
        // Resets the shown and stored total to zero before the new bill list arrives, so the
        // bottom bar cannot order with a total from the previous list.
        tvPayMoney.setText(OtherUtils.convertMoney() + "0");
        paidAmountTotal = "0";
        getCustomChargeBill(communityExtId, houseId, feedId, time);

    }


    @Override
    public void onItemClick(View view, PropertPaymentParentAdapter adapter,
                            PropertPaymentChildAdapter childAdapter, CustomChargeBillBean
                                    .BppBillInfosBean bppBillInfosBean, int position, String
                                    paidAmountTotal) {

        // Only taps on the checkbox or its row change the selection; the adapter's own total is
        // shown first and then replaced by the one recomputed in setSelectPrice.
        if (view.getId() == R.id.checkSelect || view.getId() == R.id.rlSelect) {
            adapter.notifyDataSetChanged();
            tvPayMoney.setText(OtherUtils.convertMoney() + paidAmountTotal);
            setSelectPrice(adapter);

        }
    }

    /**
     * 设置价格
     */

    private void setSelectPrice(PropertPaymentParentAdapter adapter) {
        // Rebuilds billIdList and the total from scratch by walking every selected bill of every
        // group in the adapter.
        List<CustomChargeBillBean> data = adapter.getData();
        billIdList.clear();
        float pp = 0;
        // With null or empty data the ids are already cleared, but paidAmountTotal and the shown
        // text keep their old values.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getBppBillInfos() != null && data.get(i).getBppBillInfos().size() >
                        0) {
                    for (CustomChargeBillBean.BppBillInfosBean bppBillInfosBean : data.get(i)
                            .getBppBillInfos()) {
                        if (bppBillInfosBean.isSelect()) {
                            String id = bppBillInfosBean.getId();
                            String paidAmount = bppBillInfosBean.getPaidAmount();
                            // A selected bill with a null amount still has its id sent but adds
                            // nothing to the total; a non-numeric amount makes parseFloat throw.
                            if (paidAmount != null)
                                pp = pp + Float.parseFloat(paidAmount);
                            billIdList.add(id);
                        }

                    }

                }


            }

            // Example: selected amounts "12.5" and "7.25" give pp 19.75, stored as "19.75" and
            // shown as 19.75 after the currency prefix.
            paidAmountTotal = String.valueOf(pp);
            tvPayMoney.setText(OtherUtils.convertMoney() + decimalFormat.format(Float.parseFloat(paidAmountTotal)));

        }


    }

    DecimalFormat decimalFormat;
    /**
     * Kept as a string and parsed again by the bottom bar; it holds the last total from
     * setSelectPrice or the zero set by loadData.
     */
    private String paidAmountTotal = "0";
    //生成账单的字段
    private List<String> billIdList = new ArrayList<>();

    /**
     * 生成订单
     */

    private void onClick() {
        // throttleFirst lets the first click through and drops the others for one second, so a
        // quick double tap creates one order. A total of 0 shows a prompt to choose bills instead.
        RxView.clicks(llBottom).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (Float.parseFloat(paidAmountTotal) > 0) {
                    createOrder();
                } else {
                    ToastUtils.showShortToast("请选择收费单");
                }

            }
        });
    }


    /**
     * 创建订单
     */
    private void createOrder() {
        // The request carries the ids gathered by the last setSelectPrice and an empty
        // description.
        CreatBillReq creatBillReq = new CreatBillReq();
        creatBillReq.setCommunityExtId(communityExtId);
        creatBillReq.setFeeId(feedId);
        creatBillReq.setHouseId(houseId);
        creatBillReq.setDescription("");
        creatBillReq.setBillIdList(billIdList);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).postBppOrder(creatBillReq).compose
                (bindToLifecycle
                        ()).compose(RxSchedulersHelper.io_main()).subscribe(new Consumer<CreatBillRsp>() {
            @Override
            public void accept(CreatBillRsp creatBillRsp) throws Exception {
                // The confirm screen opens only when the reply has data with a non-empty order
                // number; a successful reply without one does nothing visible.
                if (creatBillRsp.isSuccess()) {
                    if (creatBillRsp.getData() != null && !TextUtils.isEmpty(creatBillRsp.getData()
                            .getOrderNumber())) {

                        startActivity(AreaPayMentConfirmActivity.CreatIntent(getContext(),
                                creatBillRsp.getData()));
                    }

                } else {
                    ToastUtils.showShortToast(creatBillRsp.getErrorMsg());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.showShort(throwable.getMessage());
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the RxBus subscription together with the view, so later refresh events no longer
        // reach a fragment without views.
        if(disposable!=null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
