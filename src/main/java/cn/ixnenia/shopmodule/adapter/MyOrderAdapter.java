/*
 * Binds each order in a shopping order list to one row: order number, price, item count, a colored
 * status label, a nested product list, and the one action bar that fits the order's status. Taps
 * on the row's buttons open payment, refund, return-goods or tracking screens, or first show a
 * confirmation dialog. Cancelling and confirming receipt then send a request. On success they post
 * a MyOrderEvent with refresh set on BaseRxBus instead of editing the adapter's data, so a
 * listener elsewhere must reload the list. Several fields are rewritten on every bind, and the two
 * dialog fields hold only the most recently built dialog.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.ui.dialog.BaseDialogFactory;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.order.OrderExpressDialog;
import cn.ixnenia.shopmodule.activity.order.OrderPaymentActivity;
import cn.ixnenia.shopmodule.activity.order.OrderRefundApplyActivity;
import cn.ixnenia.shopmodule.activity.order.OrderReturnGoodsActivity;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.ExpressTrackingShowUi;
import cn.ixnenia.shopmodule.bean.OrderRefundBeanShowUi;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBean;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBeanDetail;
import cn.ixnenia.shopmodule.bean.rep.OrderCancleBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderReceivedBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.OrderRefundDetailBean;
import cn.ixnenia.shopmodule.bean.rep.OrderRefundDetailBeanRsp;
import cn.ixnenia.shopmodule.event.MyOrderEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows are built from the spmodule_fragment_my_order_item layout. The fields orderStatus,
 * hasBacking, groupBuyStatus and isGroupbuyOrder are overwritten in each convert call, so they
 * hold the values of the last bound row, not per-row state.
 */
public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    /**
     * Used to load strings, start activities and build dialogs and toasts, so it must be a context
     * that can show dialogs and start activities.
     */
    Context context;
    private String orderStatus = "";
    private boolean hasBacking;
    private String groupBuyStatus;
    private boolean isGroupbuyOrder;
    /**
     * The list status passed to the constructor; here it only goes to the log in convert, while
     * layout choices use each item's own status.
     */
    private String status;
    //取消订单对话框
    private AnimationDialog cancelDialog;
    //订单签收对话框
    private AnimationDialog orderReceivedConfirm;

    /**
     * The layout id goes to the BaseQuickAdapter super constructor, which inflates it for every
     * row; data arrives later through setNewData or similar base-class calls.
     */
    public MyOrderAdapter(Context context, String status) {
        super(R.layout.spmodule_fragment_my_order_item);
        this.context = context;
        this.status = status;
    }

    /**
     * Called for each visible row, including recycled ones. Every view state that varies by order
     * must be set here on every call. Click subscriptions are created on each call, and their
     * lambdas capture this call's item and helper.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyOrderBean item) {

        RecyclerView recycleView = helper.getView(R.id.recycleView);
        TextView tvOrderNum = helper.getView(R.id.tvOrderNum);//订单编号
        TextView tvOrderAllNum = helper.getView(R.id.tvOrderAllNum);//商品数量
        TextView tvOrderPrice = helper.getView(R.id.tvOrderPrice);//订单价格
        LinearLayout llToPay = helper.getView(R.id.llToPay);//待支付布局
        LinearLayout llFinished = helper.getView(R.id.llFinished);//完成订单布局
        LinearLayout llAfterDelivery = helper.getView(R.id.llAfterDelivery);//待收货布局
        LinearLayout llBeforeDelivery = helper.getView(R.id.llBeforeDelivery);//待发货布局
        TextView tvGroupBuyStatus= helper.getView(R.id.tvGroupBuyStatus);//拼团状态
        TextView tvOrderStatus = helper.getView(R.id.tvOrderStatus);
        TextView tvToPay = helper.getView(R.id.tvToPay);//立即付款
        TextView tvToPayCancle = helper.getView(R.id.tvToPayCancle);//待支付页面取消订单
        TextView tvBeforeDeliveryCancleOrder = helper.getView(R.id.tvBeforeDeliveryCancleOrder);//发货前取消订单
        TextView llAfterDeliveryExpress = helper.getView(R.id.llAfterDeliveryExpress);//查看物流
        TextView tvAfterDeliveryConfirmDelivery = helper.getView(R.id.tvAfterDeliveryConfirmDelivery);//确认收货
        TextView tvAfterDeliveryRefund = helper.getView(R.id.tvAfterDeliveryRefund);//退款/退货

        //拼团状态显示
        if (item.getOrderType().equals("GROUPBUY")){
            // Group-buy orders are flagged before the product adapter is created, because that
            // flag is passed into it.
            isGroupbuyOrder = true;
            tvGroupBuyStatus.setVisibility(View.GONE);
            if (item.getGroupbuyStatus()!=null){
                if (item.getGroupbuyStatus().equals("NOT_PROCEEDED")){
                    groupBuyStatus = "未开始";
                } else if(item.getGroupbuyStatus().equals("PROCEED")){
                    groupBuyStatus = "开团中";
                } else if(item.getGroupbuyStatus().equals("SUCCESS")){
                    groupBuyStatus = "开团成功";
                } else if(item.getGroupbuyStatus().equals("FAIL")){
                    groupBuyStatus = "开团失败";
                }
                isGroupbuyOrder = true;
                // The group-buy label only appears on orders waiting for shipment; in every other
                // status it stays hidden by the GONE set above.
                if (item.getStatus().equals("WAIT_SHIPMENTS")){
                    tvGroupBuyStatus.setVisibility(View.VISIBLE);
                    tvGroupBuyStatus.setText(groupBuyStatus);
                }
            }

        } else {
            isGroupbuyOrder = false;
            tvGroupBuyStatus.setVisibility(View.GONE);
        }

        // A new product adapter is built on each bind from the item's status, group-buy flag and
        // store id, then attached with a fresh vertical LinearLayoutManager.
        MyOrderProductAdapter myOrderProductAdapter = new MyOrderProductAdapter(context,item.getStatus(),isGroupbuyOrder,item.getStoreId());
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setAdapter(myOrderProductAdapter);

        TextUtils.filtNull(tvOrderNum,item.getTotalOrderNo());//订单编号
        // The order amount goes to MathUtils with the divisor string "100" and 2 decimals, and the
        // currency text from OtherUtils is prefixed.
        tvOrderPrice.setText(OtherUtils.convertMoney()+ MathUtils.decimaldivtip(item.getOrderMoney(),"100",2));//订单价格
        TextUtils.filtNull(tvOrderAllNum,item.getSumTotalGoodsCount());//商品数量

        // Only these six statuses set the label. Any other value clears the text.
        if (item.getStatus().equals("OBLIGATION")){
            // The red color marks unpaid orders and the green one marks orders waiting for
            // shipment; the remaining statuses share the dark gray #333333.
            orderStatus = context.getString(R.string.spmodule_order_status1);
            TextUtils.filtNull(tvOrderStatus,orderStatus);
            tvOrderStatus.setTextColor(Color.parseColor("#FA3E3E"));
        }else if(item.getStatus().equals("WAIT_SHIPMENTS")){
            orderStatus = context.getString(R.string.spmodule_order_status2);
            TextUtils.filtNull(tvOrderStatus,orderStatus);
            tvOrderStatus.setTextColor(Color.parseColor("#29C985"));
        }else if(item.getStatus().equals("WAIT_RECEIVE")){
            orderStatus = context.getString(R.string.spmodule_order_status3);
            TextUtils.filtNull(tvOrderStatus,orderStatus);
            tvOrderStatus.setTextColor(Color.parseColor("#333333"));
        }else if(item.getStatus().equals("COMPLETE")){
            orderStatus = context.getString(R.string.spmodule_order_status4);
            TextUtils.filtNull(tvOrderStatus,orderStatus);
            tvOrderStatus.setTextColor(Color.parseColor("#333333"));
        }else if(item.getStatus().equals("CANCEL")){
            orderStatus = context.getString(R.string.spmodule_order_status5);
            TextUtils.filtNull(tvOrderStatus,orderStatus);
            tvOrderStatus.setTextColor(Color.parseColor("#333333"));
        }else if(item.getStatus().equals("CANCEL_AND_WAIT_AUDIT")){
            orderStatus = context.getString(R.string.spmodule_order_status6);
            TextUtils.filtNull(tvOrderStatus,orderStatus);
            tvOrderStatus.setTextColor(Color.parseColor("#333333"));
        }else {
            tvOrderStatus.setText("");
        }


        //显示退款按钮状态
        if (item.getOrderDetailAPPResponseList() != null && item.getOrderDetailAPPResponseList().size() > 0 ) {
            // The express and refund buttons react only when the order has at least one product;
            // with several products both are hidden and the product adapter is told there is more
            // than one product.
            myOrderProductAdapter.setNewData(item.getOrderDetailAPPResponseList());
            if (item.getOrderDetailAPPResponseList().size() > 1) {
                myOrderProductAdapter.setMoreProduct(true);
                llAfterDeliveryExpress.setVisibility(View.GONE);
                tvAfterDeliveryRefund.setVisibility(View.GONE);
            } else {
                llAfterDeliveryExpress.setVisibility(View.VISIBLE);
                // Only the first product's backing flag counts, and only the exact string "YES"
                // enables the red refund-progress button; any other value falls to the
                // refund-apply branch.
                if (item.getOrderDetailAPPResponseList().get(0).getHasBacking().equals("YES")) {
                    hasBacking = true;
                } else {
                    hasBacking = false;
                }
                if (hasBacking) {
                    tvAfterDeliveryRefund.setVisibility(View.VISIBLE);
                    tvAfterDeliveryRefund.setText(context.getString(R.string.spmodule_order_refund_des2));
                    tvAfterDeliveryRefund.setTextColor(Color.parseColor("#FA3E3E"));
                    // The debounce passes a tap only after 200 ms with no further tap, so a burst
                    // of taps opens one request. The observeOn call moves the event back to the
                    // main thread, because debounce emits on a background scheduler.
                    RxView.clicks(tvAfterDeliveryRefund)
                            .debounce(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // The list is checked again at tap time, because the lambda
                                    // reads the item when the tap happens, not when the row was
                                    // bound.
                                    if (item.getOrderDetailAPPResponseList() != null && item.getOrderDetailAPPResponseList().size() > 0
                                            && item.getOrderDetailAPPResponseList().get(0) != null) {
                                        getOrderRefundDetail(item.getOrderDetailAPPResponseList().get(0).getOrderNo());
                                    }
                                }
                            });

                } else {
                    // Compares the two amounts as strings. For example, refundMoney "5000" and
                    // totalMoney "5000" are equal and the button is hidden; "3000" against "5000"
                    // shows the refund-apply button.
                    if (item.getOrderDetailAPPResponseList().get(0).getRefundMoney().equals(item.getOrderDetailAPPResponseList().get(0).getTotalMoney())){
                        tvAfterDeliveryRefund.setVisibility(View.GONE);
                    }else {
                        tvAfterDeliveryRefund.setVisibility(View.VISIBLE);
                        tvAfterDeliveryRefund.setText(context.getString(R.string.spmodule_order_refund_des1));
                        tvAfterDeliveryRefund.setTextColor(Color.parseColor("#333333"));
                        RxView.clicks(tvAfterDeliveryRefund)
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        // The total comes from the whole order, while every other
                                        // field of the refund form comes from the first product
                                        // detail.
                                        String sumTotalMoney = item.getSumTotalMoney();
                                        MyOrderBeanDetail OrderDetail = item.getOrderDetailAPPResponseList().get(0);
                                        if (OrderDetail != null) {
                                            String goodsImageUrl = OrderDetail.getGoodsImageUrl();
                                            String goodsSpuName = OrderDetail.getGoodsSpuName();
                                            String goodsPrice = OrderDetail.getGoodsPrice();
                                            String goodsSkuName = OrderDetail.getGoodsSkuName();
                                            String goodsCount = OrderDetail.getGoodsCount();
                                            String orderNo = OrderDetail.getOrderNo();
                                            String orderDetailNo = OrderDetail.getOrderNo();
                                            String orderDetailId = OrderDetail.getOrderDetailId();
                                            Intent intent = new Intent(context, OrderRefundApplyActivity.class);
                                            OrderRefundBeanShowUi orderRefundBeanShowUi =
                                                    OrderRefundBeanShowUi.convertBean(goodsImageUrl, goodsSpuName, goodsPrice, goodsSkuName, goodsCount,
                                                            orderNo, orderDetailNo, orderDetailId,sumTotalMoney);
                                            // OrderRefundApplyActivity reads the form data back
                                            // under its ORDER_INFOR key.
                                            intent.putExtra(OrderRefundApplyActivity.ORDER_INFOR, orderRefundBeanShowUi);
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                    }
                }

                // Runs for any single-product order, after the refund button is set. hasBacking is
                // reset so the next bind starts from false.
                myOrderProductAdapter.setMoreProduct(false);
                hasBacking = false;
            }
        }

        //去支付
        RxView.clicks(tvToPay)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Only the first product's orderId goes into the list, and the raw orderMoney
                    // string is passed as the total. The ArrayList is cast to Serializable to
                    // match the putExtra overload.
                    if (item.getOrderDetailAPPResponseList() != null && item.getOrderDetailAPPResponseList().size() > 0) {
                        List<String> orderId = new ArrayList<>();
                        orderId.add(item.getOrderDetailAPPResponseList().get(0).getOrderId());
                        Intent intent = new Intent(context, OrderPaymentActivity.class);
                        intent.putExtra(OrderPaymentActivity.CREAT_ORDER_INFOR, (Serializable) orderId);
                        intent.putExtra(OrderPaymentActivity.TOTLE_MONEY, item.getOrderMoney());
                        context.startActivity(intent);
                    }
        });

        //待支付状态取消订单
        RxView.clicks(tvToPayCancle)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The adapter position is read at tap time, so it reflects where the row is
                    // now, not where it was when bound.
                    String orderId = item.getId();
                    cancleOrder(orderId,helper.getAdapterPosition());
        });

        //待发货状态取消订单
        RxView.clicks(tvBeforeDeliveryCancleOrder)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Same flow as cancelling an unpaid order: both cancel buttons send the order
                    // id through the same confirmation dialog.
                    String orderId = item.getId();
                    cancleOrder(orderId,helper.getAdapterPosition());
                });


        //查看物流
        RxView.clicks(llAfterDeliveryExpress)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The tracking dialog gets only the first product's image and order number.
                    if (item.getOrderDetailAPPResponseList() != null && item.getOrderDetailAPPResponseList().size() > 0) {
                        MyOrderBeanDetail myOrderBeanDetail = item.getOrderDetailAPPResponseList().get(0);
                        ExpressTrackingShowUi expressTrackingShowUi =new ExpressTrackingShowUi();
                        expressTrackingShowUi.setGoodsImageUrl(myOrderBeanDetail.getGoodsImageUrl());
                        expressTrackingShowUi.setOrderNo(myOrderBeanDetail.getOrderNo());
                        OrderExpressDialog orderExpressDialog = new OrderExpressDialog(context,expressTrackingShowUi);
                        orderExpressDialog.show();
                    }

                });

        //确认收货
        RxView.clicks(tvAfterDeliveryConfirmDelivery)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Receipt is not confirmed here; the order id goes to a confirmation dialog,
                    // and the request is sent only from its right button.
                    String orderId = item.getId();
                    orderReceivedConfirmDialog(orderId);
                });

        // Written once per bound row.
        LogUtils.log("status:" + status);

        // Exactly one of the four action bars is visible for OBLIGATION, WAIT_SHIPMENTS,
        // WAIT_RECEIVE and COMPLETE. Both cancel statuses and any unknown status hide all four, so
        // those rows show no action buttons.
        if (item.getStatus().equals("OBLIGATION")) { //待付款
            llToPay.setVisibility(View.VISIBLE);
            llBeforeDelivery.setVisibility(View.GONE);
            llAfterDelivery.setVisibility(View.GONE);
            llFinished.setVisibility(View.GONE);
        } else if (item.getStatus().equals("WAIT_SHIPMENTS")) {//待发货布局
            llToPay.setVisibility(View.GONE);
            llBeforeDelivery.setVisibility(View.VISIBLE);
            llAfterDelivery.setVisibility(View.GONE);
            llFinished.setVisibility(View.GONE);
        } else if (item.getStatus().equals("WAIT_RECEIVE")) {//待收货
            llToPay.setVisibility(View.GONE);
            llBeforeDelivery.setVisibility(View.GONE);
            llAfterDelivery.setVisibility(View.VISIBLE);
            llFinished.setVisibility(View.GONE);
        } else if (item.getStatus().equals("COMPLETE")) {//完成
            llToPay.setVisibility(View.GONE);
            llBeforeDelivery.setVisibility(View.GONE);
            llAfterDelivery.setVisibility(View.GONE);
            llFinished.setVisibility(View.VISIBLE);
        } else {
            llToPay.setVisibility(View.GONE);
            llBeforeDelivery.setVisibility(View.GONE);
            llAfterDelivery.setVisibility(View.GONE);
            llFinished.setVisibility(View.GONE);
        }
    }

    // 确认签收订单
    protected void putOrderReceivedConfirm(String orderNum){
        // Sends the receipt confirmation through the shared BusinessModuleApiInterface service,
        // with threading applied by RxSchedulersHelper.io_main. It is protected, so a subclass may
        // call or override it.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).putOrderReceivedConfirm(orderNum)
                .compose(RxSchedulersHelper.<OrderReceivedBeanRsp>io_main())
                .subscribe(orderReceivedBeanRsp -> {
                    // Only a successful response posts the refresh event. A failed response shows
                    // the server's error message, and a network or parse error shows the
                    // throwable's message, and in both cases the list is left alone.
                    if (orderReceivedBeanRsp.isSuccess()){
                        ToastUtils.showShortToast(context.getString(R.string.spmodule_receive_success));
                        MyOrderEvent myOrderEvent = new MyOrderEvent();
                        myOrderEvent.setRefresh(true);
                        BaseRxBus.getInstance().post(myOrderEvent);
                    } else {
                        ToastUtils.showShortToast(orderReceivedBeanRsp.getErrorMsg());
                    }
                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));
    }

    private void orderReceivedConfirmDialog(String orderNum){
        // Any dialog still showing is dismissed before the field is replaced, so at most one
        // confirmation dialog stays on screen.
        if (this.orderReceivedConfirm != null && this.orderReceivedConfirm.isShowing()) {
            this.orderReceivedConfirm.dismiss();
        }
        String title = context.getResources().getString(R.string.spmodule_dialog_title);
        String content = context.getResources().getString(R.string.spmodule_dialog_received_content);
        String requireLeftBtn = context.getResources().getString(R.string.spmodule_dialog_received_left);
        String requireRightBtn = context.getResources().getString(R.string.spmodule_dialog_received_right);

        // The dialog uses the shared uilib_dialog_base_view layout, whose title, left and right
        // button ids are given in createIDS and filled in that order by setText.
        this.orderReceivedConfirm =
                BaseDialogFactory.getInstance().createLayout(context, R.layout.uilib_dialog_base_view)
                        // 创建相关控件
                        .createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt)
                        // 设置标题和按钮名称
                        .setText(title, requireLeftBtn, requireRightBtn)
                        // 设置内容详情
                        .setContentText(content, R.id.simple_dialog_sure_content_txt)
                        // 创建对话框
                        .buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
                            @Override
                            public void clickAnimationView(View viewID, Object... params) {
                                // The dialog is dismissed before either branch runs, so each tap
                                // closes it.
                                orderReceivedConfirm.dismiss();
                                // params[0] carries the tapped button's index as a boxed integer:
                                // 0 for the left button, which only closes the dialog, and 1 for
                                // the right one, which sends the confirmation.
                                if ((int)params[0] == 0) {// 点击左边按钮
                                } else if ((int)params[0] == 1) {// 点击右边按钮
                                    //获取订单nummber 签收
                                    putOrderReceivedConfirm(orderNum);
                                }
                            }
                        });
        //调用显示dialog
        this.orderReceivedConfirm.showDialog();
    }

    //取消订单
    private void cancleOrder(String orderId,int postion){

        // Same single-dialog rule as the receipt dialog: an open cancel dialog is dismissed before
        // a new one is built and stored.
        if (this.cancelDialog != null && this.cancelDialog.isShowing()) {
            this.cancelDialog.dismiss();
        }
        String title = context.getResources().getString(R.string.spmodule_dialog_title);
        String content = context.getResources().getString(R.string.spmodule_dialog_right_03);
        String requireLeftBtn = context.getResources().getString(R.string.spmodule_dialog_left_01);
        String requireRightBtn = context.getResources().getString(R.string.spmodule_dialog_right);

        this.cancelDialog =
                BaseDialogFactory.getInstance().createLayout(context, R.layout.uilib_dialog_base_view)
                        // 创建相关控件
                        .createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt)
                        // 设置标题和按钮名称
                        .setText(title, requireLeftBtn, requireRightBtn)
                        // 设置内容详情
                        .setContentText(content, R.id.simple_dialog_sure_content_txt)
                        // 创建对话框
                        .buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
                            @Override
                            public void clickAnimationView(View viewID, Object... params) {
                                // The right button sends the cancel request for the order id and
                                // position captured when the dialog was built; the left button
                                // just closes the dialog.
                                cancelDialog.dismiss();
                                if ((int)params[0] == 0) {// 点击左边按钮
                                } else if ((int)params[0] == 1) {// 点击右边按钮
                                    putShopOrderCancel(orderId,postion);
                                }
                            }
                        });
        //调用显示dialog
        this.cancelDialog.showDialog();
    }

    private void putShopOrderCancel(String orderId,int position){
        // Sends the cancel request through the same service and threading helper as the receipt
        // request.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).putShopOrderCancel(orderId)
                .compose(RxSchedulersHelper.<OrderCancleBeanRsp>io_main())
                .subscribe(orderCancleBeanRsp -> {
                    // On success it shows a toast and posts the refresh event, and the row is not
                    // removed here. On failure it shows the server's message or the throwable's
                    // message.
                    if (orderCancleBeanRsp.isSuccess()){
                        ToastUtils.showShortToast(context.getString(R.string.spmodule_order_cancle_success));
                        MyOrderEvent myOrderEvent = new MyOrderEvent();
                        myOrderEvent.setRefresh(true);
                        BaseRxBus.getInstance().post(myOrderEvent);
                    } else {
                        ToastUtils.showShortToast(orderCancleBeanRsp.getErrorMsg());
                    }
                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));
    }


    /**
     * 获取退换货详情
     * @param orderNo 订单号
     */
    public void getOrderRefundDetail(String orderNo){
        // Success is judged by whether the response has data, not by a success flag. With data the
        // status decides what happens next; without data the error message is shown.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).getOrderRefundDetail(orderNo)
                .compose(RxSchedulersHelper.<OrderRefundDetailBeanRsp>io_main())
                .subscribe(orderRefundDetailBeanRsp -> {
                    if (orderRefundDetailBeanRsp.getData() != null) {
                        showRefundStatus(orderRefundDetailBeanRsp.getData().getStatus(),orderRefundDetailBeanRsp.getData());
                    } else {
                        ToastUtils.showShortToast(orderRefundDetailBeanRsp.getErrorMsg());
                    }
                },throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }


    /**
     * 显示申请退款状态
     * @param status 退款状态，BUYER_SALES_RETURN 时跳转退货页面，其余状态弹出提示
     * @param bean 退换货详情
     */
    public void showRefundStatus(String status,OrderRefundDetailBean bean){
        // Status must not be null, since equals is called on it. BUYER_SALES_RETURN opens the
        // return-goods screen with the detail bean under the key "orderRefundDetailBean", and
        // every other status only shows a toast.
        if (status.equals("BUYER_SALES_RETURN")){
            Intent orderReturnIntent = new Intent(context, OrderReturnGoodsActivity.class);
            orderReturnIntent.putExtra("orderRefundDetailBean",bean);
            context.startActivity(orderReturnIntent);
        } else if (status.equals("BEING_PROCESSED")){
            ToastUtils.showShortToast(context.getString(R.string.spmodule_order_refund_apply));
        } else {
            // Every status named in this chain maps to the same spmodule_order_refund_apply
            // message, as BEING_PROCESSED does above. A status outside the list gives an empty
            // toast text.
            ToastUtils.showShortToast(status.equals("NONE")?context.getString(R.string.spmodule_order_refund_apply):
                    status.equals("SELLER_RECEIVE")?context.getString(R.string.spmodule_order_refund_apply):
                            status.equals("AFFIRM_REIMBURSE")?context.getString(R.string.spmodule_order_refund_apply):
                                    status.equals("REIMBURSE_SUCCESS")?context.getString(R.string.spmodule_order_refund_apply):
                                            status.equals("REIMBURSE_CLOSE")?context.getString(R.string.spmodule_order_refund_apply):
                                                    status.equals("FINANCE_RETURN")?context.getString(R.string.spmodule_order_refund_apply):"");
        }
    }

}
