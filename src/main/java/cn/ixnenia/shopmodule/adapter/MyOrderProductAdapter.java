/*
 * Binds one product row of an order into the order item layout and wires that row's tap targets.
 * The constructor fixes the context, the order status string, whether rows use the group-buy
 * layout, and the store id. isMoreProduct is set separately through setMoreProduct and is read in
 * convert to decide whether the refund and tracking views are configured. Every tap goes through
 * RxView with a 200 ms debounce and is observed on the main thread. Taps open product detail, the
 * refund apply screen or an express dialog, or start a request: getOrderRefundDetail feeds
 * showRefundStatus, and getShopAddrDefault feeds getGroupBuyAddressDialog.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.order.OrderExpressDialog;
import cn.ixnenia.shopmodule.activity.order.OrderRefundApplyActivity;
import cn.ixnenia.shopmodule.activity.order.OrderReturnGoodsActivity;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.ExpressTrackingShowUi;
import cn.ixnenia.shopmodule.bean.OrderRefundBeanShowUi;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBeanDetail;
import cn.ixnenia.shopmodule.bean.rep.OrderRefundDetailBean;
import cn.ixnenia.shopmodule.bean.rep.ShopAddrData;
import cn.ixnenia.shopmodule.utils.AnimationDialogFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class MyOrderProductAdapter extends BaseQuickAdapter<MyOrderBeanDetail, BaseViewHolder> {
    private Context context;
    /**
     * Compared with "WAIT_RECEIVE" in convert; only that value, together with isMoreProduct, lets
     * the refund and tracking block run.
     */
    private String status;
    /**
     * Applies to every row of this adapter, not per item: true gives each row the group icon, the
     * address row and a one-line name.
     */
    private boolean isGroupbuyOrder;
    private String storeId;//跳转到商品详情时需要

    public MyOrderProductAdapter(Context context, String status, boolean isGroupbuyOrder,String storeId) {
        // Layout inflated for each row; every id looked up with getView in convert must exist in
        // it.
        super(R.layout.spmodule_fragment_my_order_item_item);
        this.context = context;
        this.status = status;
        this.isGroupbuyOrder = isGroupbuyOrder;
        this.storeId = storeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderBeanDetail orderBean) {
        final SimpleDraweeView iconPic = helper.getView(R.id.svProductPic);
        final TextView tvProductName = helper.getView(R.id.tvProductName);
        final LinearLayout llOrderProductItem = helper.getView(R.id.llOrderProductItem);
        final TextView tvProductNum = helper.getView(R.id.tvProductNum);
        final TextView tvProductPrice = helper.getView(R.id.tvProductPrice);
        final TextView tvProductSku = helper.getView(R.id.tvProductSku);
        final RelativeLayout llRefund = helper.getView(R.id.llRefund);
        final TextView tvRefundStatus = helper.getView(R.id.tvRefundStatus);
        final TextView tvExpress = helper.getView(R.id.tvExpress);
        final RelativeLayout rlGroupbuyAddress = helper.getView(R.id.rlGroupbuyAddress);
        final TextView tvGroupBuyAddress = helper.getView(R.id.tvGroupBuyAddress);
        final ImageView ivGroupIcon = helper.getView(R.id.ivGroupIcon);
        // The image URL string is parsed as-is into a Uri for the drawee view.
        iconPic.setImageURI(Uri.parse(orderBean.getGoodsImageUrl()));
        if (isGroupbuyOrder) {// 团购订单
            ivGroupIcon.setVisibility(View.VISIBLE);
            rlGroupbuyAddress.setVisibility(View.VISIBLE);
            // Group rows get one name line and plain rows two; the refund block below can lower a
            // plain row back to one line.
            tvProductName.setMaxLines(1);
            // A tap on the address text fetches the shop address for this row's product id, and
            // the response opens the address dialog. Because of the debounce, a burst of taps less
            // than 200 ms apart emits once, after the burst ends.
            RxView.clicks(tvGroupBuyAddress)
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        getShopAddrDefault(orderBean.getGooodsId());
                    });
        } else {// 普通商品
            ivGroupIcon.setVisibility(View.GONE);
            rlGroupbuyAddress.setVisibility(View.GONE);
            tvProductName.setMaxLines(2);
        }
        TextUtils.filtNull(tvProductName, orderBean.getGoodsSpuName());
        // The count is appended to the literal "X", so a goodsCount of "3" shows "X3".
        TextUtils.filtNull(tvProductNum, "X" + orderBean.getGoodsCount());
        TextUtils.filtNull(tvProductSku, "规格：" + orderBean.getGoodsSkuName());
        // The raw goodsPrice string is passed to MathUtils.decimaldivtip with divisor "100" and
        // scale 2, and the result is appended to the string from OtherUtils.convertMoney().
        tvProductPrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(orderBean.getGoodsPrice(), "100", 2));
        // 如果是多个商品的订单显示退款的View
        if (isMoreProduct() && status.equals("WAIT_RECEIVE")) {
            // Reached only when setMoreProduct(true) was called and status is "WAIT_RECEIVE";
            // otherwise convert does not touch llRefund, tvRefundStatus or tvExpress.
            llRefund.setVisibility(View.VISIBLE);
            tvProductName.setMaxLines(1);
            // 已经申请退款 显示退款状态
            if (orderBean.getHasBacking().equals("YES")) {
                // For hasBacking equal to "YES", a tap on the status text loads the refund detail
                // by order number, and showRefundStatus decides the screen or toast from the
                // returned status.
                tvRefundStatus.setVisibility(View.VISIBLE);
                tvRefundStatus.setText(context.getString(R.string.spmodule_order_refund_des2));
                // The status text color is parsed from a hex string; the apply branch below uses a
                // different hex value.
                tvRefundStatus.setTextColor(Color.parseColor("#FA3E3E"));
                RxView.clicks(tvRefundStatus)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            getOrderRefundDetail(orderBean.getOrderNo());
                        });
            } else {// 未申请退款 显示去申请退款
                // The check is exact string equality, so a refundMoney of "100" and a totalMoney
                // of "100.00" count as different and the apply link still shows.
                if (orderBean.getRefundMoney().equals(orderBean.getTotalMoney())) {
                    tvRefundStatus.setVisibility(View.GONE);
                } else {
                    tvRefundStatus.setVisibility(View.VISIBLE);
                    tvRefundStatus.setText(context.getString(R.string.spmodule_order_refund_des1));
                    tvRefundStatus.setTextColor(Color.parseColor("#333333"));
                    RxView.clicks(tvRefundStatus)
                            .debounce(200, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(o -> {
                                // All fields are read from the row bean at tap time; orderNo is
                                // passed in both the orderNo and orderId positions of convertBean.
                                String pic = orderBean.getGoodsImageUrl();
                                String name = orderBean.getGoodsSpuName();
                                String price = orderBean.getGoodsPrice();
                                String sku = orderBean.getGoodsSkuName();
                                String num = orderBean.getGoodsCount();
                                String orderNo = orderBean.getOrderNo();
                                String orderId = orderBean.getOrderNo();
                                String detailId = orderBean.getOrderDetailId();
                                String totalPrice = orderBean.getTotalMoney();
                                Intent intent = new Intent(context, OrderRefundApplyActivity.class);
                                OrderRefundBeanShowUi bean = OrderRefundBeanShowUi.convertBean(pic, name, price,
                                        sku, num, orderNo, orderId, detailId, totalPrice);
                                // OrderRefundApplyActivity reads the bean back under its
                                // ORDER_INFOR key.
                                intent.putExtra(OrderRefundApplyActivity.ORDER_INFOR, bean);
                                context.startActivity(intent);
                            });
                }
            }
            // 物流轨迹
            RxView.clicks(tvExpress)
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // The express dialog receives only the image URL and order number of this
                        // row.
                        ExpressTrackingShowUi expressTrackingShowUi = new ExpressTrackingShowUi();
                        expressTrackingShowUi.setGoodsImageUrl(orderBean.getGoodsImageUrl());
                        expressTrackingShowUi.setOrderNo(orderBean.getOrderNo());
                        OrderExpressDialog dialog = new OrderExpressDialog(context, expressTrackingShowUi);
                        dialog.show();
                    });
        }
        // 跳转商品详情
        RxView.clicks(llOrderProductItem)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Unlike OrderManagerProductAdapter, this passes IS_MY_OIRDER as true and the
                    // adapter's storeId along with the product id.
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra(ProductDetailActivity.PRODUCT_ID, orderBean.getGooodsId());
                    intent.putExtra(ProductDetailActivity.IS_MY_OIRDER,true);
                    intent.putExtra(ProductDetailActivity.STORE_ID,storeId);
                    context.startActivity(intent);
                });
    }

    /**
     * Reads the flag that gates the refund and tracking block in convert.
     */
    public boolean isMoreProduct() {
        return isMoreProduct;
    }

    /**
     * Does not notify the adapter, so rows already bound keep their old layout until they are
     * bound again.
     */
    public void setMoreProduct(boolean moreProduct) {
        isMoreProduct = moreProduct;
    }

    /**
     * Defaults to false, which hides the refund handling for every row until setMoreProduct(true)
     * is called.
     */
    private boolean isMoreProduct;

    /**
     * 查询退款详情
     */
    public void getOrderRefundDetail(String orderNo) {
        // On success with non-null data, the status from that data and the data itself go to
        // showRefundStatus. Success with null data does nothing, and a failed response or an error
        // shows a short toast with its message.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getOrderRefundDetail(orderNo)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(orderRefundDetailBeanRsp -> {
                    if (orderRefundDetailBeanRsp.isSuccess()) {
                        if (orderRefundDetailBeanRsp.getData() != null) {
                            String refundStatus = orderRefundDetailBeanRsp.getData().getStatus();
                            showRefundStatus(refundStatus, orderRefundDetailBeanRsp.getData());
                        }
                    } else {
                        ToastUtils.showShortToast(orderRefundDetailBeanRsp.getErrorMsg());
                    }
                }, throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }

    /**
     * 退款状态显示
     *
     * @param refundStatus
     */
    public void showRefundStatus(String refundStatus, OrderRefundDetailBean orderRefundDetailBean) {
        // Only "BUYER_SALES_RETURN" opens a screen, passing the detail bean under the extra key
        // "orderRefundDetailBean"; every other status only shows a toast.
        if (refundStatus.equals("BUYER_SALES_RETURN")) {//商家已同意退货-投寄物流
            Intent intent = new Intent(context, OrderReturnGoodsActivity.class);
            intent.putExtra("orderRefundDetailBean", orderRefundDetailBean);
            context.startActivity(intent);
        } else if (refundStatus.equals("BEING_PROCESSED")) {//等待商家处理
            ToastUtils.showShortToast(context.getString(R.string.spmodule_order_refund_apply));
        } else {
            // The six listed statuses and "BEING_PROCESSED" all use the same string resource; a
            // status outside them toasts this empty tip.
            String tip = "";
            if (refundStatus.equals("NONE")) {
                //订单未发起退款申请
                tip = context.getString(R.string.spmodule_order_refund_apply);
            } else if (refundStatus.equals("SELLER_RECEIVE")) {
                //商家已收货
                tip = context.getString(R.string.spmodule_order_refund_apply);
            } else if (refundStatus.equals("AFFIRM_REIMBURSE")) {
                //商家确认退款
                tip = context.getString(R.string.spmodule_order_refund_apply);
            } else if (refundStatus.equals("REIMBURSE_SUCCESS")) {
                //退款成功
                tip = context.getString(R.string.spmodule_order_refund_apply);
            } else if (refundStatus.equals("REIMBURSE_CLOSE")) {
                //关闭退款,
                tip = context.getString(R.string.spmodule_order_refund_apply);
            } else if (refundStatus.equals("FINANCE_RETURN")) {
                //商家已经退款给平台，等待财务退款给用户
                tip = context.getString(R.string.spmodule_order_refund_apply);
            }
            ToastUtils.showShortToast(tip);
        }
    }

    /**
     * 获取店铺信息
     *
     * @param productId
     */
    public void getShopAddrDefault(String productId) {
        // Same response handling as getOrderRefundDetail: non-null data on success opens the
        // address dialog, and a failed response or an error shows a toast.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getShopAddrDefault(productId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(shopAddrDefaultResp -> {
                    if (shopAddrDefaultResp.isSuccess()) {
                        if (shopAddrDefaultResp.getData() != null) {
                            ShopAddrData shopAddrData = shopAddrDefaultResp.getData();
                            getGroupBuyAddressDialog(shopAddrData);
                        }
                    } else {
                        ToastUtils.showShortToast(shopAddrDefaultResp.getErrorMsg());
                    }
                }, throwable -> {
                    ToastUtils.showShortToast(throwable.getMessage());
                });
    }

    /**
     * Holds the most recent address dialog, so a new fetch can find and replace the one already on
     * screen.
     */
    private AnimationDialog groupBuyAddressDialog;

    private void getGroupBuyAddressDialog(ShopAddrData shopAddr) {
        // A dialog that is still showing is dismissed first, so repeated address taps leave only
        // one dialog open.
        if (groupBuyAddressDialog != null && groupBuyAddressDialog.isShowing()) {
            groupBuyAddressDialog.dismiss();
        }
        groupBuyAddressDialog = AnimationDialogFactory.getGroupBuyAddressDialog(context, shopAddr, new AnimationDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View view, Object... objects) {
                // Every view id falls to the default case, so any tap on the dialog's event views
                // closes it.
                switch (view.getId()) {
                    default:
                        groupBuyAddressDialog.closeDialog();
                        break;
                }
            }
        });
        groupBuyAddressDialog.showDialog();
    }
}
