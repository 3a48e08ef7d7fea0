/*
 * Runs the checkout screen for goods taken either from the cart selection or from the buy-now list
 * held by ShopCartHandle. initData picks the source, order type and store, then asks the server
 * for a settlement quote. showUi paints the returned address, total, delivery-range state and
 * grouped rows into the adapter. Address changes arrive as ShopPaymentActivityEvent on BaseRxBus
 * and re-run the quote. Tapping pay rebuilds the goods list from the adapter rows and posts an
 * order-create request; its order numbers open OrderPaymentActivity. initView must run before
 * initData, which touches the views and attaches the adapter to the RecyclerView.
 */
package cn.ixnenia.shopmodule.activity.cart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.ui.dialog.BaseDialogFactory;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.order.OrderPaymentActivity;
import cn.ixnenia.shopmodule.adapter.ShopAddrItem;
import cn.ixnenia.shopmodule.adapter.ShopCartItem;
import cn.ixnenia.shopmodule.adapter.ShopPaymentAdapter;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.OrderCreateData;
import cn.ixnenia.shopmodule.bean.rep.ShopGroupGoodsInfoRes;
import cn.ixnenia.shopmodule.bean.rep.ShopInfoGroupAndFreightRes;
import cn.ixnenia.shopmodule.bean.rep.ShopSettlementData;
import cn.ixnenia.shopmodule.bean.req.ShopCartPaymentReq;
import cn.ixnenia.shopmodule.bean.req.ShopCartReq;
import cn.ixnenia.shopmodule.bean.req.ShopOrderCreateReq;
import cn.ixnenia.shopmodule.event.ClosePageEvent;
import cn.ixnenia.shopmodule.event.ShopPaymentActivityEvent;
import cn.ixnenia.shopmodule.fragment.ShopCartHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shared state: orderType, storeId, isQuickBuy and goodsSkuSimpleList are set once in initData and
 * reused for every quote. shopSettlementData and goodsPriceTotal are overwritten by each
 * successful quote, and createOrder reads both.
 */
public class ShopPaymentActivity extends BaseModuleActivity {

    /**
     * Boolean intent extra. When true, the rows come from the buy-now list instead of the selected
     * cart items, and isQuickBuy becomes "YES".
     */
    public static final String KEY_ISFROMBUYNOW = "key_isfrombuynow";
    /**
     * Boolean intent extra that sets orderType to GIFT. For a buy-now item whose goods type is
     * GROUP, GROUPBUY overrides it.
     */
    public static final String IS_GIFT_ORDER = "is_gift_order";

    private RecyclerView recyclerView;
    private TextView mTvCreateAddr, mTvName, mTvTel, mTvAddr, mTvPayment, mTvTotal, mTvTitle;
    private ImageView mIvRight;
    private RelativeLayout relAddress, relTitle, relGroupTime;
    private Button btnBack;//返回
    private ShopPaymentAdapter adapter;
    /**
     * Holds the ClosePageEvent subscription. Unlike the other streams it is not bound to the
     * lifecycle, so onDestroy disposes it by hand.
     */
    private Disposable disposable;
    /**
     * storeId starts from SPCache and is replaced by the first buy-now item's order store id.
     * isQuickBuy is "YES" or "NO" and is sent with each quote.
     */
    private String storeId, isQuickBuy;
    private boolean isFromBuyNow, isGiftOrder;
    /**
     * Non-empty only for a GROUP buy-now item. It stops the address manager from opening and makes
     * createOrder send GROUPBUY.
     */
    private String groupBuyGoodId = "";
    /**
     * Raw amount string, shown divided by 100 and passed unchanged to OrderPaymentActivity as the
     * total.
     */
    private String goodsPriceTotal = "";
    private TextView tvGroupTimeDes;
    private String isGroupBuy = "NO";                                                //团购标识
    private String addressId = "";
    private AnimationDialog cancelDialog;
    /**
     * Null until initData fills it, which is why the event handler checks it before re-quoting.
     * The locals of the same name in onClick and createOrder are different lists.
     */
    List<ShopCartReq> goodsSkuSimpleList;
    /**
     * Last successful quote. If none has arrived yet, createOrder sends no receiver name, phone,
     * address or region ids.
     */
    private ShopSettlementData shopSettlementData;
    /**
     * Takes NORMAL, GIFT or GROUPBUY; it is used for quotes and for the group-buy address and time
     * text in showUi.
     */
    private String orderType = "NORMAL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_fragment_shop_payment);
        // initView must come first, because initData sets view visibility, writes the total and
        // binds the adapter to recyclerView.
        initView();
        initData();
        // Closes this screen whenever another page posts a ClosePageEvent with its close flag set.
        disposable = BaseRxBus.getInstance().toObservable(ClosePageEvent.class).subscribe(closePageEvent -> {
            if (closePageEvent.isClose()) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        btnBack = search(R.id.btBack);
        btnBack.setOnClickListener(this);

        mTvTitle = search(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.spmodule_shop_cart_03));
        relAddress = search(R.id.rel_createaddress);
        relAddress.setOnClickListener(this);
        mTvPayment = search(R.id.tv_cart_payment);
        mTvPayment.setOnClickListener(this);
        relTitle = search(R.id.rel_payment_detail_title);
        relTitle.setOnClickListener(this);
        mTvCreateAddr = search(R.id.tv_new_create_addr);
        mIvRight = search(R.id.iv_payment_addr_right);
        mIvRight.setOnClickListener(this);
        recyclerView = search(R.id.recycle_payment_view);
        mTvTotal = search(R.id.tv_cash_num);
        mTvName = search(R.id.tv_name);
        mTvTel = search(R.id.tv_tel);
        mTvAddr = search(R.id.tv_shop_addr);
        relGroupTime = search(R.id.rel_group_time);
        tvGroupTimeDes = search(R.id.tvGroupTimeDes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btBack) {
            finish();
        } else if (v.getId() == R.id.rel_createaddress) {
            // Opens the address page with a flag telling it the caller is the payment screen.
            Intent intent = new Intent(ShopPaymentActivity.this, ShopPaymentAddressActivity.class);
            intent.putExtra("key_isfrompayment", true);
            startActivity(intent);
        } else if (v.getId() == R.id.rel_payment_detail_title || v.getId() == R.id.iv_payment_addr_right) {
            // For group buy the pickup address is fixed, so tapping the address area does nothing.
            if (!TextUtils.isEmpty(groupBuyGoodId)) {//团购
                return;
            }
            Intent intent = new Intent(ShopPaymentActivity.this, ShopPaymentAddrManager.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_cart_payment) {
            // A fresh list is made on every tap and createOrder appends to it, so repeated taps
            // never reuse entries from an earlier attempt.
            List<ShopCartReq> goodsSkuSimpleList = new ArrayList<>();
            List<ShopCartItem> data = adapter.getData();
            if (data.size() > 0) {
                // The create-address prompt is visible only when the last quote had no detail
                // address, so no order is sent without one.
                if (mTvCreateAddr.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShortToast(getString(R.string.spmodule_shop_cart_payment_point));
                    return;
                }
                // The group time row is shown only for a GROUP buy-now item; such orders first
                // confirm the pickup address, name and phone in a dialog.
                if (relGroupTime.getVisibility() == View.VISIBLE) {
                    showGroupSureDialog(goodsSkuSimpleList, data);
                } else {
                    createOrder(goodsSkuSimpleList, data);
                }
            } else {
                // Reached only when the adapter holds no rows at all.
                ToastUtils.showShortToast(getString(R.string.spmodule_shop_cart_payment_empty));
            }

        }
    }

    /**
     * 展示团购确定弹窗
     *
     * @param goodsSkuSimpleList
     * @param data
     */
    private void showGroupSureDialog(List<ShopCartReq> goodsSkuSimpleList, List<ShopCartItem> data) {
        // Dismisses any dialog still showing before the field is replaced, so only one
        // confirmation is open at a time.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        String sureTitle = this.getResources().getString(R.string.spmodule_dialog_title);
        // Fills the dialog text with whatever address, name and phone the header views show at
        // this moment.
        String sureContent = String.format(this.getResources().getString(R.string.spmodule_dialog_content_03), mTvAddr.getText().toString(), mTvName.getText().toString(), mTvTel.getText().toString());
        String cancel = this.getResources().getString(R.string.spmodule_dialog_left_02);
        String sure = this.getResources().getString(R.string.spmodule_dialog_right_02);
        cancelDialog = BaseDialogFactory.getInstance().createLayout(ShopPaymentActivity.this, R.layout.uilib_dialog_base_view).createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt).
                setText(sureTitle, cancel, sure).setContentText(sureContent, R.id.simple_dialog_sure_content_txt).buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
            @Override
            public void clickAnimationView(View root, Object... object) {
                cancelDialog.dismiss();
                // object[0] is the index of the tapped button: 0 is cancel and 1 is confirm. The
                // dialog is dismissed before either branch runs.
                int pos = (Integer) object[0];
                switch (pos) {
                    case 0://取消
                        break;
                    case 1://确定

                        createOrder(goodsSkuSimpleList, data);

                        break;

                }
            }
        });

        cancelDialog.showDialog();
    }

    /**
     * Subscribes to address events, sets up the source list and order type from the intent, then
     * starts the first quote. The event stream ends with the activity through bindToLifecycle and
     * is observed on the main thread because it changes views.
     */
    private void initData() {
        //地址接口更新时间延迟
        BaseRxBus.getInstance().toObservable(ShopPaymentActivityEvent.class).
                delay(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event != null) {
                        // For a newly created address, the quote is re-run with an empty address
                        // id, the same way the first load runs.
                        if (event.isCreateAddrNotify()) {//新增地址
                            if (goodsSkuSimpleList != null) {
                                getPaymentCartList(storeId, goodsSkuSimpleList, orderType, "", isQuickBuy);
                            }

                        } else {
                            // For a chosen address, the header switches to detail mode at once,
                            // then the quote is re-run with that address id and showUi repaints
                            // from the response.
                            ShopAddrItem item = event.getItem();
                            if (item != null) {//选择地址
                                relTitle.setVisibility(View.VISIBLE);
                                mTvCreateAddr.setVisibility(View.GONE);

                                if (goodsSkuSimpleList != null) {
                                    getPaymentCartList(storeId, goodsSkuSimpleList, orderType, item.getShopAddrData().getId(), isQuickBuy);
                                }
                            }

                        }
                    }

                });
        // Default store for cart checkout; buy-now may override it below.
        storeId = SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid");
        List<ShopCartItem> shopCartList = ShopCartHandle.getInstance().getSelectCartList();
        Intent intent = getIntent();
        // Without an intent nothing below runs, so no adapter or quote is set up.
        if (intent != null) {
            isFromBuyNow = intent.getBooleanExtra(KEY_ISFROMBUYNOW, false);
            isGiftOrder = intent.getBooleanExtra(IS_GIFT_ORDER, false);
            // Sets the order type from the gift flag first; a group-buy item below can still
            // change it.
            if (isGiftOrder) {
                orderType = "GIFT";
            } else {
                orderType = "NORMAL";
            }
            if (isFromBuyNow) {
                //立即购买
                shopCartList = ShopCartHandle.getInstance().getShopBuyNowList();
                if (shopCartList != null && shopCartList.size() > 0) {
                    // The first buy-now item alone decides the store, the group-buy mode and the
                    // initial total for the whole list.
                    ShopGroupGoodsInfoRes infoRes = shopCartList.get(0).getInfoRes();
                    storeId = infoRes.getOrderStoreId();
                    // GROUP goods switch to GROUPBUY, record the goods id, show the group time row
                    // and hide the address arrow that would open the address manager.
                    if ("GROUP".equalsIgnoreCase(infoRes.getGoodsType())) {
                        orderType = "GROUPBUY";
                        groupBuyGoodId = infoRes.getGoodsId();
                        relGroupTime.setVisibility(View.VISIBLE);
                        mIvRight.setVisibility(View.GONE);
                    } else {
                        relGroupTime.setVisibility(View.GONE);
                        mIvRight.setVisibility(View.VISIBLE);
                    }

                    if (infoRes.getGoodsPrice() != null) {
                        goodsPriceTotal = infoRes.getGoodsPrice();
                        // The price is divided by 100 to two places after the currency prefix, so
                        // "1999" shows as 19.99. The quote later overwrites it.
                        mTvTotal.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(infoRes.getGoodsPrice(), "100", 2));
                    }
                }


                isQuickBuy = "YES";
            } else {
                //购物车
                isQuickBuy = "NO";


            }
            // The adapter first shows the raw source rows; showUi replaces them with the grouped
            // rows once the quote succeeds.
            adapter = new ShopPaymentAdapter(shopCartList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            goodsSkuSimpleList = ShopCartHandle.getInstance().getGoodsSkuSimpleList(shopCartList);
            // The first quote sends addressId, which is still empty at this point.
            getPaymentCartList(storeId, goodsSkuSimpleList, orderType, addressId, isQuickBuy);

        }

    }

    /**
     * 获取购物车结算信息，不需要创建订单
     *
     * @param storeId
     * @param goodsSkuSimpleList
     * @param orderType
     * @param addressId
     * @param isQuickBuy
     */
    private void getPaymentCartList(String storeId, List<ShopCartReq> goodsSkuSimpleList, String orderType, String addressId, String isQuickBuy) {
        // Builds the settlement request from the given arguments, without creating an order. The
        // log line prints the isQuickBuy field, not the parameter.
        LogUtils.log("storeId:" + storeId + "--orderType:" + orderType + "--addressId:" + addressId + "--isQuickBuy:" + this.isQuickBuy);
        ShopCartPaymentReq shopCartReq = new ShopCartPaymentReq();
        shopCartReq.setGoodsSkuSimpleList(goodsSkuSimpleList);
        shopCartReq.setOrderType(orderType);
        shopCartReq.setAddressId(addressId);
        shopCartReq.setIsQuickBuy(isQuickBuy);
        shopCartReq.setStoreId(storeId);

        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).postShopaddToCartSettlement(shopCartReq).compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(shopSettlementDataShopSettlementResp -> {
                    // A success with data stores the snapshot and repaints. A success with null
                    // data leaves the screen unchanged.
                    if (shopSettlementDataShopSettlementResp.isSuccess()) {
                        if (shopSettlementDataShopSettlementResp.getData() != null) {
                            shopSettlementData = shopSettlementDataShopSettlementResp.getData();
                            //显示UI
                            showUi(shopSettlementData);
                        }

                    } else {
                        // On server failure, the pay button is dimmed and disabled. Only a later
                        // showUi call that has a non-empty group list turns it back on. A thrown
                        // error only shows its message.
                        ToastUtils.showShortToast(shopSettlementDataShopSettlementResp.getErrorMsg());
                        mTvPayment.setAlpha(0.5f);
                        mTvPayment.setEnabled(false);
                    }

                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));
    }

    /**
     * 显示UI
     *
     * @param shopSettlementData
     */
    public void showUi(ShopSettlementData shopSettlementData) {
        /**
         * 新增地址按钮
         */
        List<ShopInfoGroupAndFreightRes> goodsInfoGroupAndFreightResList;
        // A detail address shows the receiver header; without one the create-address prompt shows,
        // and onClick treats that prompt as missing address.
        if (shopSettlementData.getDetailAddress() != null) {
            relTitle.setVisibility(View.VISIBLE);
            mTvCreateAddr.setVisibility(View.GONE);
        } else {
            relTitle.setVisibility(View.GONE);
            mTvCreateAddr.setVisibility(View.VISIBLE);

        }

        // 判断是否在配送区域
        boolean canClick = true;
        // Any goods item in any group marked isServiceRange "NO" disables paying. The break leaves
        // only the inner loop, but canClick stays false. With a null or empty group list, the
        // button keeps its previous state.
        if (shopSettlementData.getGoodsInfoGroupAndFreightResList() != null && shopSettlementData.getGoodsInfoGroupAndFreightResList().size() > 0) {
            goodsInfoGroupAndFreightResList = shopSettlementData.getGoodsInfoGroupAndFreightResList();
            for (int i = 0; i < goodsInfoGroupAndFreightResList.size(); i++) {

                if (goodsInfoGroupAndFreightResList.get(i).getGroupGoodsInfoResList() != null) {
                    if (goodsInfoGroupAndFreightResList.get(i).getGroupGoodsInfoResList() != null) {
                        List<ShopGroupGoodsInfoRes> groupGoodsInfoResList = goodsInfoGroupAndFreightResList.get(i).getGroupGoodsInfoResList();
                        for (int j = 0; j < groupGoodsInfoResList.size(); j++) {
                            if (groupGoodsInfoResList.get(j).getIsServiceRange() != null
                                    && groupGoodsInfoResList.get(j).getIsServiceRange().equals("NO")) {
                                canClick = false;
                                break;
                            }
                        }
                    }
                }
            }

            if (canClick) {
                mTvPayment.setAlpha(1f);
                mTvPayment.setEnabled(true);
            } else {
                mTvPayment.setAlpha(0.5f);
                mTvPayment.setEnabled(false);
            }

        }

        /**
         * 收货人
         */

        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(mTvName, shopSettlementData.getName());
        cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(mTvTel, shopSettlementData.getPhone());

        // Group-buy orders prefix the address with pickup text. A deliver time of "2" is shown as
        // 48, because the days are multiplied by 24. Integer.parseInt throws on non-numeric text.
        if (orderType.equals("GROUPBUY")) {
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(mTvAddr, getString(R.string.spmodule_group_buy_address_content) + shopSettlementData.getDetailAddress());//团购地址带上提货地址字样

            if (shopSettlementData.getDeliverTime() != null && !TextUtils.isEmpty(shopSettlementData.getDeliverTime())) {
                String formatContent = String.format(getString(R.string.spmodule_shop_payment_21), (Integer.parseInt(shopSettlementData.getDeliverTime())) * 24 + "");
                tvGroupTimeDes.setText(formatContent);
            }
        } else {
            cn.ixnenia.basebusinesslib.util.TextUtils.filtNull(mTvAddr, shopSettlementData.getDetailAddress());//地址
        }



        // The quote total replaces goodsPriceTotal, so the payment page gets the server figure and
        // not the buy-now price.
        if (shopSettlementData.getGoodsPriceTotal() != null) {
            goodsPriceTotal = shopSettlementData.getGoodsPriceTotal();
            mTvTotal.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(shopSettlementData.getGoodsPriceTotal(), "100", 2));
        }

        /**
         * 列表
         */
        goodsInfoGroupAndFreightResList = shopSettlementData.getGoodsInfoGroupAndFreightResList();
        // A null group list becomes empty, so setNewData below clears the rows instead of keeping
        // old ones.
        if (goodsInfoGroupAndFreightResList == null) {
            goodsInfoGroupAndFreightResList = new ArrayList<>();
        }
        List<ShopCartItem> dataSource = new ArrayList<>();
        // Each group adds its goods as type 1 rows followed by one type 2 freight row. Two groups
        // with 2 and 1 goods give five rows: 1, 1, 2, 1, 2.
        for (ShopInfoGroupAndFreightRes infoGroupAndFreightRes : goodsInfoGroupAndFreightResList) {
            String groupFreight = infoGroupAndFreightRes.getGroupFreight();//配送费
            List<ShopGroupGoodsInfoRes> groupGoodsInfoResList = infoGroupAndFreightRes.getGroupGoodsInfoResList();
            if (groupGoodsInfoResList == null) {
                groupGoodsInfoResList = new ArrayList<>();
            }
            for (ShopGroupGoodsInfoRes infoRes : groupGoodsInfoResList) {
                ShopCartItem item = new ShopCartItem();
                item.setItemType(1);
                item.setInfoRes(infoRes);
                dataSource.add(item);
            }


            // 装载数据源
            ShopCartItem freightItem = new ShopCartItem();
            freightItem.setItemType(2);
            freightItem.setGroupFreight(groupFreight);
            dataSource.add(freightItem);


        }

        // Replaces the adapter rows; onClick and createOrder read these same rows back when
        // paying.
        adapter.setNewData(dataSource);

    }

    /**
     * 创建订单
     *
     * @param goodsSkuSimpleList
     * @param data
     */
    private void createOrder(List<ShopCartReq> goodsSkuSimpleList, List<ShopCartItem> data) {
        // Only type 1 goods rows become request entries; freight rows are skipped. Integer.valueOf
        // throws if a goods count is not numeric.
        for (int i = 0; i < data.size(); i++) {
            ShopCartItem item = data.get(i);
            if (item.getItemType() == 1) {
                ShopGroupGoodsInfoRes infoRes = item.getInfoRes();
                ShopCartReq shopCartReq = new ShopCartReq();
                shopCartReq.setStoreId(storeId);
                shopCartReq.setGoodsId(infoRes.getGoodsId());
                shopCartReq.setGoodsSkuId(infoRes.getGoodsSkuId());
                shopCartReq.setGoodsAmount(Integer.valueOf(infoRes.getGoodsCount()));
                goodsSkuSimpleList.add(shopCartReq);
            }

        }

        ShopOrderCreateReq createReq = new ShopOrderCreateReq();
        createReq.setGoodsSkuSimpleList(goodsSkuSimpleList);
        // The order type is worked out again here: group buy first, then gift, then normal. It
        // does not read the orderType field.
        if (!groupBuyGoodId.equals("")) {//团购
            createReq.setOrderType("GROUPBUY");
        } else if (isGiftOrder) {
            createReq.setOrderType("GIFT");
        } else {
            createReq.setOrderType("NORMAL");
        }

        createReq.setIsQuickBuy(isFromBuyNow ? "YES" : "NO");
        createReq.setStoreId(storeId);
        // Receiver and region fields come from the last successful quote, not from the header text
        // views.
        if (this.shopSettlementData != null) {
            createReq.setAddress(this.shopSettlementData.getDetailAddress());
            createReq.setReceivePhone(this.shopSettlementData.getPhone());
            createReq.setReceiveName(this.shopSettlementData.getName());

            createReq.setProvinceId(this.shopSettlementData.getProvinceId());
            createReq.setCityId(this.shopSettlementData.getCityId());
            createReq.setAreaId(this.shopSettlementData.getAreaId());
        }

        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .postShopOrderCreate(createReq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(orderCreateDataShopCreatOrderResp -> {
                    // On success with at least one order number, the numbers are copied into an
                    // ArrayList and passed with the stored total to OrderPaymentActivity. A
                    // success with no numbers does nothing.
                    if (orderCreateDataShopCreatOrderResp.isSuccess()) {
                        OrderCreateData orderCreateData = orderCreateDataShopCreatOrderResp.getData();
                        if (orderCreateData != null) {
                            List<String> payData = new ArrayList<>();
                            if (orderCreateData.getOrderNoList() != null && orderCreateData.getOrderNoList().size() > 0) {
                                List<String> orderNoList = orderCreateData.getOrderNoList();
                                for (String orderno : orderNoList) {
                                    payData.add(orderno);
                                }
                                Intent intent = new Intent(this, OrderPaymentActivity.class);
                                intent.putExtra(OrderPaymentActivity.CREAT_ORDER_INFOR, (Serializable) payData);
                                intent.putExtra(OrderPaymentActivity.TOTLE_MONEY, goodsPriceTotal);

                                startActivity(intent);
                            }


                        }

                    } else {
                        ToastUtils.showShortToast(orderCreateDataShopCreatOrderResp.getErrorMsg());
                    }

                }, throwable -> ToastUtils.showShortToast(throwable.getMessage()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the ClosePageEvent subscription needs disposing here; the other streams end through
        // bindToLifecycle.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }


    }
}
