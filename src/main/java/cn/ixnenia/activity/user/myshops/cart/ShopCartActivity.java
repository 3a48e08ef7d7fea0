/*
 * Shows the shopping cart held by CartGoodViewModel and lets the user select, delete and check out
 * goods grouped by shop. In layout the activity registers itself as the view model's delete
 * callback and as the good view's control listener, then on each resume hands the good view to the
 * view model and rebuilds the cart. Selection lives on the shop and good models: the select-all
 * box writes it down the tree, and refreshCheckBox reads it back with a guard flag so the two do
 * not feed each other. Leaving through the hardware back key or the title back button saves the
 * cart to file, and a static isFinish flag that is true at resume closes the screen instead of
 * rebuilding it.
 */
package cn.ixnenia.activity.user.myshops.cart;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.view.cart.ShopCartGoodView;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles three kinds of events: its own view clicks, delete results from the view model, and
 * per-shop and per-good actions from the good view.
 */
@LAYOUT(R.layout.activity_shop_cart)
public class ShopCartActivity extends BaseActivity implements View.OnClickListener, CartGoodViewModel.OnDeleteRollBack, ShopCartGoodView.OnGoodControlClick {

    @ID(R.id.shopcart_checkedAll)
    private CheckBox checkAll;
    @ID(R.id.shopcart_deleteAll_rl)
    private RelativeLayout deleteAll_rl;
    @ID(R.id.shopcart_deleteBtn)
    private Button deleteAll;
    @ID(R.id.cart_good)
    private ShopCartGoodView shopCartGoodView;
    @ID(R.id.empty_cars)
    private RelativeLayout empty_cars;
    @ID(R.id.empty_car_iocn)
    private ImageView empty_car_iocn;
    @ID(R.id.go_to_buy)
    private Button go_to_buy;

    /**
     * Holds the cart tree of shops, item groups and goods that every handler reads and changes.
     */
    private CartGoodViewModel cartGoodViewModel;

    /**
     * Shop id of the last cart sent to checkout, which onResume uses to reopen that brand shop; it
     * stays empty until settlementClick runs with a token present.
     */
    private String shopId = "";

    /**
     * Static, so its value outlives any one instance; layout resets it to false, and onResume
     * clears it and closes the screen when it finds it true.
     */
    public static boolean isFinish = false;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("购物车");
    }

    /**
     * True while the delete bar is shown, when the title's right text reads 完成 rather than 编辑.
     */
    boolean isEditFlag = false;

    /**
     * Raised only around the setChecked call in refreshCheckBox, so the select-all listener
     * ignores that change.
     */
    private boolean isRefreshingCheckBox = false;

    @Override
    protected void event() {
        super.event();
        // The right title text toggles edit mode, showing the delete bar with 54dp of bottom
        // padding on the goods list or hiding both. showDeleteGoodsDialog and refreshTitle also
        // leave edit mode, and they must reset isEditFlag with the bar, or the next tap would
        // toggle the wrong way.
        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditFlag) {
                    getTitleManager().getRightText().setText("编辑");
                    deleteAll_rl.setVisibility(View.GONE);
                    shopCartGoodView.setPadding(0, 0, 0, 0);
                    isEditFlag = false;
                } else {
                    getTitleManager().getRightText().setText("完成");
                    deleteAll_rl.setVisibility(View.VISIBLE);
                    shopCartGoodView.setPadding(0, 0, 0, MathUtil.diptopx(ShopCartActivity.this, 54.0f));

                    isEditFlag = true;
                }

            }
        });
        // This runs on taps and overwrites the selection of every shop and every good. Calls to
        // setChecked from refreshCheckBox are skipped.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isRefreshingCheckBox) {
                    return;
                }
                // Example: one shop with two groups of three goods gets one shop flag and six good
                // flags set, followed by a single redraw.
                for (int i = 0; i < cartGoodViewModel.getShopCartModels().size(); i++) {
                    if (isChecked) {
                        cartGoodViewModel.getShopCartModels().get(i).setIsSelect(true);
                        for (int j = 0; j < cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().size(); j++) {
                            for (int k = 0; k < cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().get(j).getShopCartGoods().size(); k++) {
                                cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().get(j).getShopCartGoods().get(k).setIsSelect(true);
                            }
                        }

                    } else {
                        cartGoodViewModel.getShopCartModels().get(i).setIsSelect(false);
                        for (int j = 0; j < cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().size(); j++) {
                            for (int k = 0; k < cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().get(j).getShopCartGoods().size(); k++) {
                                cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().get(j).getShopCartGoods().get(k).setIsSelect(false);
                            }
                        }
                    }
                }
                shopCartGoodView.refreshCartGoodView();

            }
        });

        // Deletes whatever goods the view model reports as selected; an empty selection only shows
        // a toast.
        deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteGoodsDialog(cartGoodViewModel.getIsSelectGoods());
            }
        });
    }

    @Override
    protected void layout() {
        super.layout();
        isFinish = false;
        cartGoodViewModel = CartGoodViewModel.getInstance(this);
        cartGoodViewModel.setOnDeleteRollBack(this);
        go_to_buy.setOnClickListener(this);
        shopCartGoodView.setOnGoodControlClick(this);
    }

    @Override
    protected void onResume() {
        // For shop id "0" no shop page opens. For any other id, the id stored by settlementClick
        // is parsed to an int and sent as the brand_shop_good_bean extra, after
        // BrandShopActivity's static flags are reset. Either way this screen then finishes.
        if (isFinish) {
            isFinish = false;
            if (BrandShopActivity.isFromH5) {
                if (!"0".equals(shopId)) {
                    Intent intent = new Intent(this, BrandShopActivity.class);
                    BrandShopActivity.isFinish = false;
                    BrandShopActivity.isFromShops = true;
                    BrandShopActivity.isFromH5 = false;
                    intent.putExtra("brand_shop_good_bean", Integer.parseInt(shopId));
                    startActivity(intent);
                }
            }

            finish();
        } else {
            // On every normal resume the good view is registered again as the roll-back listener
            // and the cart is rebuilt.
            cartGoodViewModel.setOnRollBackShopCart(shopCartGoodView);
            shopCartGoodView.initializateCart();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only go_to_buy is handled, and it just closes the cart.
        switch (v.getId()) {
            //去购买
            case R.id.go_to_buy:
                finish();
                break;
        }
    }

    //购物车为空
    private void shopCarIsEmpty() {
        // The list and the edit text are hidden, so edit mode cannot be entered on an empty cart.
        empty_cars.setVisibility(View.VISIBLE);
        shopCartGoodView.setVisibility(View.GONE);
        getTitleManager().getRightText().setVisibility(View.GONE);
    }

    private void shopCarIsHasGoods() {
        empty_cars.setVisibility(View.GONE);
        shopCartGoodView.setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setVisibility(View.VISIBLE);
        getTitleManager().getRightText().setText("编辑");

        // The title back button is bound only once the cart has goods. It finishes first and then
        // saves the cart.
        getTitleManager().getBackBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                cartGoodViewModel.saveCartGoodModelTOFile();
            }
        });
    }

    private void showDeleteGoodsDialog(final List<ShopCartModel.ShopCartGood> scbs) {
        // An empty list shows a toast and returns before edit mode or any dialog is touched.
        if (scbs.size() <= 0) {
            NoteUtil.showSpecToast(this, "请选中要删除的商品！");
            return;
        }
        // Edit mode is left before the dialog appears, so cancelling keeps the selection but does
        // not bring the delete bar back.
        deleteAll_rl.setVisibility(View.GONE);
        shopCartGoodView.setPadding(0, 0, 0, 0);
        getTitleManager().getRightText().setText("编辑");
        isEditFlag = false;

        View view = View.inflate(this, R.layout.dialog_layout, null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();

        TextView tv_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.btn_ok);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText("确定要删除所选商品吗?");
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirm passes the dialog to removeGoods; refreshView, the delete callback, receives a
        // dialog and dismisses it.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除标记选中的商品
                cartGoodViewModel.removeGoods(dialog, scbs);
            }
        });
    }

    /**
     * Wraps a single good in a one-element list so it goes through the same empty check and
     * confirmation.
     */
    private void showDeleteGoodsDialog(ShopCartModel.ShopCartGood shopCartGoods) {
        List<ShopCartModel.ShopCartGood> scbs = new ArrayList<>();
        scbs.add(shopCartGoods);
        showDeleteGoodsDialog(scbs);
    }

    @Override  //android物理按键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves the cart before finishing and consumes the back event, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cartGoodViewModel.saveCartGoodModelTOFile();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void refreshView(Dialog dialog, boolean isEmpty) {
        // Chooses the empty or filled layout by isEmpty, dismisses the given dialog and redraws
        // the goods.
        if (isEmpty) {
            shopCarIsEmpty();
        } else {
            shopCarIsHasGoods();
        }
        dialog.dismiss();
        shopCartGoodView.refreshCartGoodView();
    }

    @Override
    public void descGoodToZero(ShopCartModel shopCart, ShopCartModel.ShopCartGood shopCartGoods, TextView tv_Desc, Button btn_Desc) {
        // Sends the good straight to the single-good delete dialog; the shop, text and button
        // arguments are not used.
        showDeleteGoodsDialog(shopCartGoods);
    }

    @Override
    public void settlementClick(ShopCartModel shopCart) {
        // 未登录时跳转登录页
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getToken())) {
            Intent intent = new Intent(this, LoginBySmsActivity.class);
            startActivity(intent);
        } else {
            //跳转订单确认页
            ConfirmOrderActivity.isFinish = false;
            // ConfirmOrderActivity's static flag is cleared first. The shop id is then kept for
            // onResume and the cart is saved before the order screen opens. Example: shop id "12"
            // sends refer delivery, and shop id "0" sends discovery.
            Intent intent = new Intent(this, ConfirmOrderActivity.class);
            intent.putExtra("ShopCartModle", shopCart);
            shopId = shopCart.getShopId();
            cartGoodViewModel.saveCartGoodModelTOFile();
            if (!"0".equals(shopCart.getShopId())) {
                intent.putExtra("refer", "delivery");
            } else {
                intent.putExtra("refer", "discovery");
            }
            startActivity(intent);
        }
    }

    @Override
    public void refreshTitle() {
        // Zero shop models shows the empty view; any other count shows the filled one.
        if (cartGoodViewModel.getShopCartModels().size() == 0) {
            shopCarIsEmpty();
        } else {
            shopCarIsHasGoods();
        }
        // The delete bar is hidden and edit mode is left.
        deleteAll_rl.setVisibility(View.GONE);
        // isEditFlag must be reset along with the bar, or the title toggle gets out of step.
        shopCartGoodView.setPadding(0, 0, 0, 0);
        isEditFlag = false;
    }

    /**
     * Reads selection back into the select-all box shop by shop and good by good. In a selected
     * shop, each selected good sets the box checked with isRefreshingCheckBox raised around the
     * call, so the listener does not rewrite every selection. An unselected good, or a whole
     * unselected shop, only swaps the button drawable and leaves the checked state as it is.
     */
    public void refreshCheckBox() {
        for (int i = 0; i < cartGoodViewModel.getShopCartModels().size(); i++) {
            if (cartGoodViewModel.getShopCartModels().get(i).isSelect) {
                for (int j = 0; j < cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().size(); j++) {
                    for (int k = 0; k < cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().get(j).getShopCartGoods().size(); k++) {
                        if (cartGoodViewModel.getShopCartModels().get(i).getGoodsItemGroups().get(j).getShopCartGoods().get(k).isSelect) {
                            isRefreshingCheckBox = true;
                            checkAll.setChecked(true);
                            isRefreshingCheckBox = false;
                        } else {
                            checkAll.setButtonDrawable(getResources().getDrawable(R.drawable.cells_property_bill_button_1_1));
                        }
                    }
                }
            } else {
                checkAll.setButtonDrawable(getResources().getDrawable(R.drawable.cells_property_bill_button_1_1));
            }
        }
    }
}
