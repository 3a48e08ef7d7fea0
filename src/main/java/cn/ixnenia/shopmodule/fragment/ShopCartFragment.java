/*
 * Shows the shopping cart for the store id kept in SPCache: it loads the list from the server,
 * keeps only items marked buyable, and lets the user select, total, re-count, open and delete
 * them. findView wires the views, the debounced click streams and an event-bus subscription that
 * reloads the list; initData then attaches the adapter and makes the first request, and the cart
 * is fetched again each time the fragment is shown. Count changes and deletions go to the server
 * first and reach the adapter and the selected total only after a success reply. The select-all
 * state lives in flag and is kept in step with the items' own selection flags.
 */
package cn.ixnenia.shopmodule.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleFragment;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.ui.dialog.BaseDialogFactory;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.cart.ShopPaymentActivity;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.adapter.ShopCartAdapter;
import cn.ixnenia.shopmodule.adapter.ShopCartItem;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.ShopCartGoodInfoData;
import cn.ixnenia.shopmodule.bean.rep.ShopCartGoodListResp;
import cn.ixnenia.shopmodule.bean.rep.ShopGroupGoodsInfoRes;
import cn.ixnenia.shopmodule.bean.req.ShopCartListReq;
import cn.ixnenia.shopmodule.bean.req.ShopCartReq;
import cn.ixnenia.shopmodule.event.ShopCarEvent;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Function: 购物车Fragment
 */

public class ShopCartFragment extends BaseModuleFragment implements ShopCartAdapter.IonSlidingViewClickListener {

    private RecyclerView recyclerView;
    private View animationView;
    private ImageView mIvSelectAll;
    private TextView mTvSelectAll;
    private TextView mTvedit;
    private Button btnBack;
    private TextView mTvPayment, mTvBottomDel;
    private TextView mTvTitle;

    private ShopCartAdapter adapter;
    private List<ShopCartItem> beanList = new ArrayList<>();
    /**
     * Subscription to ShopCarEvent made in findView and disposed in onDestroyView, so the bus
     * stops calling getCartListData once the view is gone.
     */
    private Disposable disposable;

    /**
     * Confirmation dialog for a single swipe delete; a new one is built for every request after
     * any showing one is dismissed.
     */
    private AnimationDialog cancelDialog;

    /**
     * relBottomPayment and relBottomDel are the two bottom bars for checkout mode and edit mode,
     * and only one is visible at a time; relEmptyView replaces the list, the edit bar and both
     * bottom bars when there is nothing to show.
     */
    private RelativeLayout relBottomDel, relBottomPayment, relEdition, relEmptyView;
    private TextView mTvCashNum;

    /**
     * Count-entry dialog built on first use and then reused; its inner views are held in the
     * fields below, and every opening rebinds their listeners to the tapped item.
     */
    private Dialog acountDialog;
    private TextView mTvCancle, mTvSure;
    private EditText mEtAcount;
    /**
     * The watcher currently attached to mEtAcount, kept so it can be removed before a new one is
     * added; otherwise watchers would pile up across openings of the shared dialog.
     */
    private TextWatcher acountWatcher;

    /**
     * Select-all state: 0 shows the header checkbox as unselected and 1 as selected. It is reset
     * to 0 on every reload and recomputed by jumpAllSelected after each single toggle.
     */
    private int flag = 0;

    /**
     * Runs before initData, so the views found here exist when the adapter is attached;
     * initListener is called only after every view it subscribes to has been looked up.
     */
    @Override
    protected void findView() {
        recyclerView = (RecyclerView) search(R.id.recycleView_shop_cart);
        mIvSelectAll = (ImageView) search(R.id.iv_check_select);
        mIvSelectAll.setOnClickListener(this);

        mTvSelectAll = (TextView) search(R.id.tv_shop_quanxuan);
        mTvSelectAll.setOnClickListener(this);

        mTvedit = (TextView) search(R.id.tv_shop_edit);
        btnBack = (Button) search(R.id.btBack);
        mTvPayment = (TextView) search(R.id.tv_cart_payment);
        mTvBottomDel = (TextView) search(R.id.tv_cart_del);
        mTvTitle = (TextView) search(R.id.tvTitle);
        mTvTitle.setText(getString(R.string.spmodule_shop_cart_title));

        relBottomDel = (RelativeLayout) search(R.id.rel_cart_del);
        relBottomPayment = (RelativeLayout) search(R.id.rel_bottom_payment);
        mTvCashNum = (TextView) search(R.id.tv_cash_num);
        relEdition = (RelativeLayout) search(R.id.rel_edition);

        relEmptyView = (RelativeLayout) search(R.id.rel_empty_cart_view);
        initListener();
        // Any ShopCarEvent whose isRefresh is true reloads the cart, which also clears the
        // selection and the shown total.
        disposable = BaseRxBus.getInstance().toObservable(ShopCarEvent.class)
                .subscribe(event -> {
                    if (event.isRefresh()) {
                        getCartListData();
                    }
                });
    }

    /**
     * Used when the server returns no items, when none of them are buyable, and when the last item
     * has been deleted.
     */
    private void showEmptyView() {
        relEdition.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        relBottomPayment.setVisibility(View.GONE);
        relBottomDel.setVisibility(View.GONE);
        relEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to checkout mode with the delete bar hidden, whichever bottom bar was showing
     * before.
     */
    private void showNormalView() {
        relEdition.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        relBottomPayment.setVisibility(View.VISIBLE);
        relBottomDel.setVisibility(View.GONE);
        relEmptyView.setVisibility(View.GONE);
}

    /**
     * Only the select-all image is handled here, and flag decides the direction. Selecting all
     * recomputes the total over every item, while clearing blanks the total text instead of
     * computing zero.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_check_select) {
            if (flag == 0) {
                flag = 1;
                mIvSelectAll.setBackgroundResource(R.drawable.gouwuchexuanzhong);
                for (ShopCartItem bean : adapter.getData()) {
                    bean.setSelect(true);
                }
                adapter.notifyDataSetChanged();
                setSelectPrice();
            } else if (flag == 1) {
                flag = 0;
                mIvSelectAll.setBackgroundResource(R.drawable.gouwuchexuanze);
                for (ShopCartItem bean : adapter.getData()) {
                    bean.setSelect(false);
                }
                adapter.notifyDataSetChanged();
                mTvCashNum.setText("");
            }
        }
    }

    /**
     * Each click stream emits only after 200 ms with no further taps, so a burst of taps yields
     * one action. RxJava's debounce emits on a computation thread, which is why each stream
     * switches back to the main thread before touching views.
     */
    private void initListener() {

        RxView.clicks(mTvedit)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // The edit label's text is itself the mode state: text_06 switches to edit
                    // mode and shows the delete bar, text_07 switches back to checkout mode. Both
                    // comparisons ignore case.
                    if (getString(R.string.spmodule_shop_cart_text_06).equalsIgnoreCase(mTvedit.getText().toString())) {
                        mTvedit.setText(getString(R.string.spmodule_shop_cart_text_07));
                        relBottomDel.setVisibility(View.VISIBLE);
                        relBottomPayment.setVisibility(View.GONE);
                    } else if (getString(R.string.spmodule_shop_cart_text_07).equalsIgnoreCase(mTvedit.getText().toString())) {
                        mTvedit.setText(getString(R.string.spmodule_shop_cart_text_06));
                        relBottomDel.setVisibility(View.GONE);
                        relBottomPayment.setVisibility(View.VISIBLE);
                    }
                });

        RxView.clicks(btnBack)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    getActivity().finish();
                });

        // Collects the selected items in adapter order and stores them in ShopCartHandle before
        // starting the payment screen; with nothing selected only a toast is shown.
        RxView.clicks(mTvPayment)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    List<ShopCartItem> data = adapter.getData();
                    List<ShopCartItem> selectList = new ArrayList<>();
                    for (ShopCartItem bean : data) {
                        if (bean.isSelect()) {
                            selectList.add(bean);
                        }
                    }
                    if (selectList.size() > 0) {
                        ShopCartHandle.getInstance().setSelectCartList(selectList);

                        startActivity(new Intent(getActivity(), ShopPaymentActivity.class));
                    } else {
                        ToastUtils.showShortToast(getString(R.string.spmodule_shop_cart_select_pay_text));
                    }

                });

        // In edit mode the same selection is deleted in one request; an empty selection shows a
        // toast and sends nothing.
        RxView.clicks(mTvBottomDel)
                .debounce(200, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    List<ShopCartItem> data = adapter.getData();
                    List<ShopCartItem> selectListBean = new ArrayList<>();
                    for (ShopCartItem bean : data) {
                        if (bean.isSelect()) {
                            selectListBean.add(bean);
                        }
                    }
                    if (selectListBean.size() == 0) {
                        ToastUtils.showShortToast(getString(R.string.spmodule_shop_cart_error_text));
                        return;
                    }
                    batchDelete(selectListBean);
                });
    }

    /**
     * Sends one request listing the SKUs of every selected item. Only on success are the items
     * removed from the adapter list, edit mode left, and afterDeleteData run to refresh the count,
     * total and empty state; on failure the list is unchanged.
     */
    private void batchDelete(List<ShopCartItem> selectListBean) {
        ShopCartListReq listReq = new ShopCartListReq();
        listReq.setGoodsSkuSimpleList(ShopCartHandle.getInstance().getGoodsSkuSimpleList(selectListBean));
        BaseNetEngine.getInstance()
                .getsApiService(BusinessModuleApiInterface.class)
                .deleteShopaddToCartList(listReq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        adapter.getData().removeAll(selectListBean);
                        adapter.notifyDataSetChanged();
                        mTvedit.setText(getString(R.string.spmodule_shop_cart_text_06));
                        relBottomDel.setVisibility(View.GONE);
                        relBottomPayment.setVisibility(View.VISIBLE);
                        afterDeleteData();
                    } else {
                        ToastUtils.showShortToast(data.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    /**
     * Inflated with no parent, so the layout's root layout parameters are not applied by the
     * inflater.
     */
    @Override
    protected View bindView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.spmodule_fragment_shop_cart, null);
        return view;
    }

    @Override
    protected void initData() {
        // The adapter receives this fragment as its listener, which routes row taps to onItemClick
        // and swipe deletes to onDeleteBtnCilck.
        adapter = new ShopCartAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        if (adapter.menuIsOpen()) {
            adapter.closeMenu();
        }
        getCartListData();
    }

    /**
     * 获取网络数据
     */
    private void getCartListData() {
        // Resets the header and the total before requesting, so neither describes the list that is
        // about to be replaced.
        flag = 0;
        mIvSelectAll.setBackgroundResource(R.drawable.gouwuchexuanze);
        mTvCashNum.setText("");
        // The store id is read from SPCache on every load, so a changed id is used by the next
        // request.
        String shopStoreid = SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid");

        BaseNetEngine.getInstance()
                .getsApiService(BusinessModuleApiInterface.class)
                .queryShopGoodList(shopStoreid)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(shopCartGoodListResp -> {
                    // A server-side failure and a transport error both only show a toast; the list
                    // already on screen stays as it was.
                    if (shopCartGoodListResp.isSuccess()) {
                        mapperNetDataToLocal(shopCartGoodListResp);
                    } else {
                        ToastUtils.showShortToast(shopCartGoodListResp.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    /**
     * 数据转换
     *
     * @param shopCartGoodListResp
     */
    private void mapperNetDataToLocal(ShopCartGoodListResp shopCartGoodListResp) {
        ShopCartGoodInfoData data = shopCartGoodListResp.getData();

        // A null data block leaves the screen as it is, switching to neither the empty nor the
        // normal view.
        if (data == null) return;

        List<ShopGroupGoodsInfoRes> shoppingCartGoodsInfoResList = data.getShoppingCartGoodsInfoResList();
        data.getShoppingCartTotalMoney();

        if (shoppingCartGoodsInfoResList == null || shoppingCartGoodsInfoResList.size() == 0) {
            showEmptyView();
            return;
        } else {
            showNormalView();
            List<ShopCartItem> cartItems = new ArrayList<>();
            // Items whose isCanBuy is not YES, in any letter case, are dropped. Example: three
            // items marked YES, no and Yes give a two-item list.
            for (ShopGroupGoodsInfoRes infoRes : shoppingCartGoodsInfoResList) {
                if ("YES".equalsIgnoreCase(infoRes.getIsCanBuy())) {
                    ShopCartItem item = new ShopCartItem();
                    item.setInfoRes(infoRes);
                    cartItems.add(item);
                }
            }
            // If every item was filtered out, the empty view replaces the normal view that was
            // just shown.
            if (cartItems.size() == 0) {
                showEmptyView();
            } else {
                // setNewData replaces the adapter's list, so selections made on the old items do
                // not carry over.
                adapter.setNewData(cartItems);
            }
        }
    }

    /**
     * Dispatches a row event by the id of the tapped child view; goodsCount is the count text the
     * adapter passed for that row.
     */
    @Override
    public void onItemClick(View view, ShopCartItem resendItem, int pos, String goodsCount) {
        if (view.getId() == R.id.check_select || view.getId() == R.id.rel_select) {
            // An empty count ignores the tap and a count of 0 is refused with a toast, so such
            // rows cannot be selected. After a toggle, jumpAllSelected syncs the header and
            // setSelectPrice recomputes the total.
            if (TextUtils.isEmpty(goodsCount)) return;
            if ("0".equalsIgnoreCase(goodsCount)) {
                ToastUtils.showShortToast(getString(R.string.spmodule_shop_cart_store));
                return;
            }
            resendItem.setSelect(!resendItem.isSelect());
            adapter.notifyItemChanged(pos);
            jumpAllSelected();
            setSelectPrice();
        } else if (view.getId() == R.id.ivAdd) {
            handAddCount(resendItem, pos, goodsCount);
        } else if (view.getId() == R.id.ivRemove) {
            handRemoveCount(resendItem, pos, goodsCount);
        } else if (view.getId() == R.id.tvAcount) {
            createAcountDialog(resendItem, pos, goodsCount);
        } else if (view.getId() == R.id.rlItem) {
            // Opens product detail with the item's goods id and the current store id from SPCache.
            ShopGroupGoodsInfoRes infoRes = resendItem.getInfoRes();
            Intent intent = new Intent(Utils.getContext(), ProductDetailActivity.class);
            intent.putExtra(ProductDetailActivity.PRODUCT_ID, infoRes.getGoodsId());
            intent.putExtra(ProductDetailActivity.STORE_ID, SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid"));
            startActivity(intent);
        }
    }

    /**
     * Used here only to post the delayed keyboard display; its pending callbacks are cleared in
     * onDestroyView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the dialog on first use, then on every call refills the field with the row's count,
     * rebinds the watcher and button listeners to this item and position, and shows the dialog.
     * The rebinding is needed because the dialog is shared: listeners left from an earlier row
     * would send the new count for the wrong item.
     */
    private void createAcountDialog(ShopCartItem resendItem, int pos, String goodsCount) {
        if (TextUtils.isEmpty(goodsCount)) return;
        if (acountDialog == null) {
            acountDialog = new Dialog(getActivity(), R.style.spmodule_ActionSheet);

            // 动画布局
            LayoutInflater inflaterAnimation = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            animationView = inflaterAnimation.inflate(R.layout.spmodule_dialog_cart_amount_view, null);
            mTvCancle = (TextView) animationView.findViewById(R.id.simple_sure_cancle_txt);
            mTvSure = (TextView) animationView.findViewById(R.id.simple_sure_sure_txt);
            mEtAcount = (EditText) animationView.findViewById(R.id.tvAcount);

            acountDialog.setContentView(animationView);
            Window dialogWindow = acountDialog.getWindow();
            // The keyboard starts hidden and the window resizes when it appears; the keyboard is
            // opened on purpose 500 ms after show.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            WindowManager.LayoutParams dlgParams = dialogWindow.getAttributes();
            dlgParams.width = MathUtils.diptopx(350);//期望的宽度，单位像素px
            dlgParams.height = MathUtils.diptopx(250);//期望的高度，单位像素px
            dialogWindow.setAttributes(dlgParams);
            acountDialog.onWindowAttributesChanged(dlgParams);
            acountDialog.setCanceledOnTouchOutside(false);  //点击Dialog外部不消失
        }
        mEtAcount.setText(goodsCount);
        mEtAcount.setSelectAllOnFocus(true);
        mEtAcount.selectAll();
        if (acountWatcher != null) mEtAcount.removeTextChangedListener(acountWatcher);
        acountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                if (!TextUtils.isDigitsOnly(trim)) {
                    s.clear();
                }
                if (s.toString().length() > 1 && trim.startsWith("0")) {
                    s.replace(0, 1, "");//去掉第一个0
                }
            }
        };
        mEtAcount.addTextChangedListener(acountWatcher);
        ImageView ivAdd = (ImageView) animationView.findViewById(R.id.ivAdd);
        // Plus only raises the number in the field; nothing is sent until Sure is pressed.
        ivAdd.setOnClickListener(view -> {
            String trim = mEtAcount.getText().toString();
            if (TextUtils.isEmpty(trim)) return;

            if (!TextUtils.isDigitsOnly(trim)) return;

            int intValue = Integer.valueOf(trim);
            intValue++;

            mEtAcount.setText(String.valueOf(intValue));
        });

        ImageView ivRemove = (ImageView) animationView.findViewById(R.id.ivRemove);
        // Minus stops at 1: a result of 0 or less leaves the text unchanged. Example: 2 becomes 1,
        // but 1 would become 0, so the field keeps 1.
        ivRemove.setOnClickListener(view -> {
            String trim = mEtAcount.getText().toString();
            if (TextUtils.isEmpty(trim)) return;

            if (!TextUtils.isDigitsOnly(trim)) return;

            int intValue = Integer.valueOf(trim);
            intValue--;
            if (intValue <= 0) return;


            mEtAcount.setText(String.valueOf(intValue));
        });

        mTvCancle.setOnClickListener(view -> {
            if (acountDialog != null) acountDialog.dismiss();
        });

        // Empty, non-digit or zero text is ignored and the dialog stays open.
        mTvSure.setOnClickListener(view -> {
            String trim = mEtAcount.getText().toString();
            if (TextUtils.isEmpty(trim)) return;
            if (!TextUtils.isDigitsOnly(trim)) return;
            if (Integer.valueOf(trim) <= 0) return;

            ShopGroupGoodsInfoRes infoRes = resendItem.getInfoRes();
            // The typed count is written into the item model only to build the request and is then
            // restored. It is kept and the dialog closes only when the server reports success.
            String oldCount = infoRes.getGoodsCount();
            infoRes.setGoodsCount(trim);

            // modifyCartData reads the count synchronously while building its request, so the
            // temporary value only has to last across this call.
            modifyCartData(infoRes, pos, acountDialog);
            infoRes.setGoodsCount(oldCount);
        });

        // A dialog that is already showing is dismissed first, so reopening just shows the same
        // instance again.
        if (acountDialog != null && acountDialog.isShowing()) {
            acountDialog.dismiss();
        }
        acountDialog.show();

        // The delay gives the dialog window time to attach before the keyboard is requested for
        // the field.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OtherUtils.showKeyboard(mEtAcount);
            }
        }, 500);

    }

    /**
     * 计算填充价格
     */
    private void setSelectPrice() {
        // Sums price times count over the selected items with MathUtils decimal string arithmetic
        // and skips an item whose product comes back null. Example: selected items at 12.50 x 2
        // and 3.00 x 1 add up to 28 before StringUtils.getPrice formats it; with nothing selected
        // the formatted 0 is shown.
        String totalPrice = "0";
        for (ShopCartItem model : adapter.getData()) {
            if (model.isSelect()) {
                ShopGroupGoodsInfoRes infoRes = model.getInfoRes();
                String multiplyStr = MathUtils.decimalMultiply(infoRes.getGoodsPrice(), infoRes.getGoodsCount());
                if (multiplyStr != null) {
                    totalPrice = MathUtils.decimalAdd(totalPrice, multiplyStr);
                }
            }
        }

        mTvCashNum.setText(StringUtils.getPrice(totalPrice));
    }


    /**
     * 删减
     *
     * @param pos
     * @param goodsCount
     */
    private synchronized void handRemoveCount(ShopCartItem resendItem, int pos, String goodsCount) {
        // Asks the server for the count minus one, and nothing is sent when that would be 0 or
        // less, so the lowest count is 1. Example: count 3 sends 2, while count 1 returns at once.
        if (TextUtils.isEmpty(goodsCount)) return;

        ShopGroupGoodsInfoRes infoRes = resendItem.getInfoRes();
        int intValue = Integer.valueOf(goodsCount);
        intValue = intValue - 1;
        if (intValue <= 0) return;
        infoRes.setGoodsCount(String.valueOf(intValue));

        modifyCartData(infoRes, pos, acountDialog);
        // The old count is put back right after the request is built, so the row keeps it unless
        // the success handler writes the new one.
        infoRes.setGoodsCount(goodsCount);
    }


    /**
     * 处理添加数量
     *
     * @param pos
     * @param goodsCount
     */
    private synchronized void handAddCount(ShopCartItem resendItem, int pos, String goodsCount) {
        // Asks the server for the count plus one with the same set, send and restore steps as
        // handRemoveCount. Example: count 4 sends 5.
        if (TextUtils.isEmpty(goodsCount)) return;

        ShopGroupGoodsInfoRes infoRes = resendItem.getInfoRes();
        double stock = Double.parseDouble(infoRes.getStock());
        int saveStock = (int) stock;
        int intValue = Integer.valueOf(goodsCount);
        intValue = intValue + 1;
        infoRes.setGoodsCount(String.valueOf(intValue));
        modifyCartData(infoRes, pos, acountDialog);
        infoRes.setGoodsCount(goodsCount);
    }

    /**
     * 修改网络数据
     *
     * @param infoRes
     * @param pos
     */
    private void modifyCartData(ShopGroupGoodsInfoRes infoRes, int pos, Dialog acountDialog) {
        // Builds the request from infoRes as it is at call time and keeps goodsCount in a local,
        // so the success handler can write it back after the caller has restored the old value. On
        // success it also closes the passed dialog if there is one, redraws the row, recomputes
        // the total and asks ShopCartHandle to refresh the cart count; a failure only shows a
        // toast.
        String shopStoreid = SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid");
        ShopCartReq req = new ShopCartReq();
        req.setStoreId(shopStoreid);
        req.setGoodsId(infoRes.getGoodsId());
        req.setGoodsSkuId(infoRes.getGoodsSkuId());
        String goodsCount = infoRes.getGoodsCount();
        req.setGoodsAmount(Integer.valueOf(goodsCount));

        BaseNetEngine.getInstance()
                .getsApiService(BusinessModuleApiInterface.class)
                .modifyShopaddCart(req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        infoRes.setGoodsCount(goodsCount);
                        if (acountDialog != null) {
                            acountDialog.dismiss();
                        }
                        adapter.notifyItemChanged(pos);
                        setSelectPrice();
                        ShopCartHandle.getInstance().getNetCartNumber();
                    } else {
                        ToastUtils.showShortToast(data.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }


    /**
     * flag  0  点击全选时 判读  是否要跳成 未全选状态
     */
    private void jumpAllUnSelected() {
        // Sets the header to unselected only when no item is selected; it never switches the
        // header to selected.
        boolean isAllSelect = true;
        for (ShopCartItem model : adapter.getData()) {
            if (model.isSelect()) {
                isAllSelect = false;
            }
        }
        if (isAllSelect) {
            flag = 0;
            mIvSelectAll.setBackgroundResource(R.drawable.gouwuchexuanze);
        }
    }

    /**
     * Sets flag and the header from whether every item is selected. An empty list counts as all
     * selected and gives flag 1.
     */
    private void jumpAllSelected() {
        boolean isAllSelect = true;
        for (ShopCartItem model : adapter.getData()) {
            if (!model.isSelect()) {
                isAllSelect = false;
            }
        }
        if (isAllSelect) {
            flag = 1;
            mIvSelectAll.setBackgroundResource(R.drawable.gouwuchexuanzhong);
        } else {
            flag = 0;
            mIvSelectAll.setBackgroundResource(R.drawable.gouwuchexuanze);
        }
    }

    /**
     * A swipe-menu delete first asks for confirmation through showCustomDialog.
     */
    @Override
    public void onDeleteBtnCilck(View view, final int pos) {
        showCustomDialog(pos);
    }

    /**
     * The factory reports the pressed button in args[0]: 0 only closes an open swipe menu, and 1
     * deletes the item at pos.
     */
    private void showCustomDialog(final int pos) {
        if (cancelDialog != null && cancelDialog.isShowing()) cancelDialog.dismiss();

        String title = getResources().getString(R.string.spmodule_dialog_title);
        String content = getResources().getString(R.string.spmodule_dialog_content_01);
        String left = getResources().getString(R.string.spmodule_dialog_left_01);
        String right = getResources().getString(R.string.spmodule_dialog_right);

        cancelDialog = BaseDialogFactory.getInstance()
                .createLayout(getActivity(), R.layout.uilib_dialog_base_view)
                .createIDS(R.id.simple_sure_title_txt, R.id.simple_sure_cancle_txt, R.id.simple_sure_sure_txt)
                .setText(title, left, right)
                .setContentText(content, R.id.simple_dialog_sure_content_txt)
                .buildDialog(new BaseDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... args) {
                        cancelDialog.dismiss();
                        if ((int) args[0] == 0) {
                            if (adapter.menuIsOpen()) {
                                adapter.closeMenu();
                            }
                        } else if ((int) args[0] == 1) {
                            // The item is looked up by pos at confirmation time, not when the
                            // dialog was opened.
                            ShopCartItem resendItem = adapter.getItem(pos);
                            deleteShopData(resendItem, pos);
                        }
                    }
                });
        cancelDialog.showDialog();
    }

    /**
     * Sends a single-item delete with the store, goods, SKU and count of the row; only after
     * success is the row removed by position and the shared post-delete refresh run.
     */
    private void deleteShopData(ShopCartItem item, int pos) {
        ShopGroupGoodsInfoRes infoRes = item.getInfoRes();
        String shopStoreid = SPCache.manager(getActivity().getApplicationContext()).get("shop_module_shopStoreid");
        ShopCartReq req = new ShopCartReq();
        req.setStoreId(shopStoreid);
        req.setGoodsId(infoRes.getGoodsId());
        req.setGoodsSkuId(infoRes.getGoodsSkuId());
        req.setGoodsAmount(Integer.valueOf(infoRes.getGoodsCount()));

        BaseNetEngine.getInstance()
                .getsApiService(BusinessModuleApiInterface.class)
                .deleteShopaddToCart(req)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        adapter.remove(pos);
                        afterDeleteData();
                    } else {
                        ToastUtils.showShortToast(data.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    /**
     * 删除数据后重新获取购物车数量
     */
    private void afterDeleteData() {
        // Shared by single and batch delete. Recomputing the total after removal drops deleted
        // selected items from it, and the empty view is shown only once the adapter list is null
        // or empty.
        ShopCartHandle.getInstance().getNetCartNumber();
        setSelectPrice();
        List<ShopCartItem> data = adapter.getData();
        if (data == null || data.size() == 0) {
            showEmptyView();
        }
    }

    /**
     * Called when the fragment is hidden or shown through a fragment transaction; becoming visible
     * reloads the cart.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentVisible();
        } else {
            onFragmentInvisible();
        }
    }

    private void onFragmentVisible() {
        /**
         * fragment 页面显示，请求数据
         */
        getCartListData();
    }

    private void onFragmentInvisible() {
        /**
         * fragment 页面隐藏
         */
    }

    /**
     * Disposing the bus subscription and clearing the handler's pending callbacks keeps them from
     * reaching views after this view has been destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
