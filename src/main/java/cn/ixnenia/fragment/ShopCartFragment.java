/*
 * Shows the shopping cart through a ShopCartGoodView backed by CartGoodViewModel, switching
 * between an empty-cart panel and the goods list, each with its own title bar. The fragment
 * registers the cart view and itself as callbacks on the model in onActivityCreated, and registers
 * them again whenever it becomes visible, then calls onfreshData to rebuild the cart. Deleting
 * goods goes through a confirmation dialog whose confirm button hands the dialog to removeGoods.
 * refreshView updates the activity's cart count, the title and the list, and closes the dialog it
 * receives. The cart is written to file on pause and before checkout, and checkout without a token
 * opens the login screen instead.
 */
package cn.ixnenia.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.login.LoginActivity;
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.bean.cart.ShopCartModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.config.Constance;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.view.TitleBar;
import cn.ixnenia.view.cart.ShopCartGoodView;

import java.util.ArrayList;
import java.util.List;

public class ShopCartFragment extends BaseFrament implements View.OnClickListener,CartGoodViewModel.OnDeleteRollBack,ShopCartGoodView.OnGoodControlClick{

    private TitleBar mTitleBar;
    private RelativeLayout empty_cars;
    private ShopCartGoodView shopCartGoodView;
    private CartGoodViewModel cartGoodViewModel;
    private Button go_to_buy;
    private ImageView empty_car_iocn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_cart,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is fetched once per activity creation, and every later call in this class goes
        // through this field.
        cartGoodViewModel = CartGoodViewModel.getInstance(getActivity());
        mTitleBar = (TitleBar) getView().findViewById(R.id.title_bar);
        shopCartGoodView = (ShopCartGoodView) getView().findViewById(R.id.cart_good);
        empty_cars = (RelativeLayout) getView().findViewById(R.id.empty_cars);
        go_to_buy = (Button) getView().findViewById(R.id.go_to_buy);
        go_to_buy.setOnClickListener(this);
        empty_car_iocn = (ImageView)getView().findViewById(R.id.empty_car_iocn);

        shopCartGoodView.setOnGoodControlClick(this);

        // Registered here and again in onHiddenChanged each time the fragment becomes visible.
        cartGoodViewModel.setOnRollBackShopCart(shopCartGoodView);

        // onfreshData also registers this fragment as the delete callback, so refreshView can
        // reach it.
        onfreshData();

    }
    @Override
    public void onClick(View v) {
        // Switches the host activity to tab 1, both as the selected tab and as the displayed one.
        // The cast requires the host to be a LeHomeActivity.
        if (v.getId() == R.id.go_to_buy){
            ((LeHomeActivity)getActivity()).onTabSelected(1);
            ((LeHomeActivity)getActivity()).setTabsDisplay(1);
        }
    }

    /**
     * In the empty state the title bar gets no right icon, and all three title callbacks do
     * nothing.
     */
    private void shopCarIsEmpty(){
        empty_cars.setVisibility(View.VISIBLE);
        shopCartGoodView.setVisibility(View.GONE);
        mTitleBar.setTitleInfo(LehomeApplication.font,null,null,"购物车", new TitleBar.OnTitleClick() {
            @Override
            public void titleTextClick() {

            }

            @Override
            public void titleRightClick() {

            }

            @Override
            public void titleLeftClick() {

            }
        });
    }
    private void shopCarIsHasGoods(){
        empty_cars.setVisibility(View.GONE);
        shopCartGoodView.setVisibility(View.VISIBLE);
        // When goods are present, the title bar shows a right-hand icon, and clicking it opens the
        // delete dialog for the goods currently selected.
        mTitleBar.setTitleInfo(LehomeApplication.font,null,String.valueOf((char) 0xe9ac),"购物车", new TitleBar.OnTitleClick() {
            @Override
            public void titleTextClick() {

            }

            @Override
            public void titleRightClick() {
                showDeleteGoodsDialog(cartGoodViewModel.getIsSelectGoods());
            }

            @Override
            public void titleLeftClick() {

            }
        });
    }

    private void showDeleteGoodsDialog(final List<ShopCartModel.ShopCartGood> scbs) {
        // An empty selection only shows a toast, and no dialog is created.
        if (scbs.size() <= 0) {
            NoteUtil.showSpecToast(getActivity(), "请选中要删除的商品！");
        } else {
            View dialogView = View.inflate(getActivity(), R.layout.dialog_layout, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(dialogView);
            final Dialog dialog = builder.create();
            // The dialog is shown first. Its message and button listeners are set on dialogView
            // afterwards, which the shown dialog displays.
            dialog.show();
            ((TextView) dialogView.findViewById(R.id.tv_msg)).setText("确定要删除所选商品吗?");
            TextView dialog_cancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
            TextView dialog_confirm = (TextView) dialogView.findViewById(R.id.btn_ok);
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm does not dismiss the dialog itself. It passes the dialog to
                    // removeGoods, and refreshView is where a received dialog gets dismissed.
                    cartGoodViewModel.removeGoods(dialog,scbs);
                }
            });
        }
    }

    /**
     * Wraps one good in a list so that deleting a single item uses the same confirmation path, as
     * when descGoodToZero lowers a quantity to zero.
     */
    private void showDeleteGoodsDialog(ShopCartModel.ShopCartGood scb) {
        List<ShopCartModel.ShopCartGood> list = new ArrayList<>();
        list.add(scb);
        showDeleteGoodsDialog(list);
    }

    @Override
    public void onPause() {
        // Saves the cart state before the superclass pause handling runs.
        cartGoodViewModel.saveCartGoodModelTOFile();
        super.onPause();
    }

    @Override
    public void refreshView(Dialog dialog,boolean isEmptyCart) {
        ((LeHomeActivity)getActivity()).setShopCartNumber();
        // The model's isEmptyCart flag chooses between the empty panel and the goods list.
        if (isEmptyCart){
            shopCarIsEmpty();
        }else {
            shopCarIsHasGoods();
        }
        // The dialog is dismissed before the list is redrawn, so the dialog passed in must not be
        // null.
        dialog.dismiss();
        shopCartGoodView.refreshCartGoodView();
    }

    @Override
    public void onfreshData() {

        // A COUPONS_VALUE of "ShopCart" is a one-time request to jump to tab 1. It is cleared
        // first so the jump happens only once.
        if (Constance.COUPONS_VALUE.equals("ShopCart")){
            Constance.COUPONS_VALUE = "";
            ((LeHomeActivity)getActivity()).onTabSelected(1);
            ((LeHomeActivity)getActivity()).setTabsDisplay(1);
        }
        // The cart is rebuilt on every refresh, and after that this fragment takes the delete
        // callback.
        shopCartGoodView.initializateCart();
        cartGoodViewModel.setOnDeleteRollBack(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            cartGoodViewModel.setOnRollBackShopCart(shopCartGoodView);
            onfreshData();
        }
    }

    @Override
    public void descGoodToZero(ShopCartModel scm, ShopCartModel.ShopCartGood shopCartGood, TextView price, Button settlement) {
        // Lowering a good to zero does not remove it directly; it asks for confirmation like a
        // manual delete. The price and settlement arguments are not used here.
        showDeleteGoodsDialog(shopCartGood);
    }

    @Override
    public void settlementClick(ShopCartModel shopCartGood) {
        // An empty or missing token sends the user to login, and no order is started.
        if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getActivity()).getToken())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else {
            // The static flag is reset before the confirm screen is launched.
            ConfirmOrderActivity.isFinish = false;
            Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
            intent.putExtra("ShopCartModle",shopCartGood);
            // The cart is saved before the confirm screen opens.
            cartGoodViewModel.saveCartGoodModelTOFile();
            // A shop id of "0" gives the "discovery" refer value. Any other value, including null,
            // gives "delivery".
            if(!"0".equals(shopCartGood.getShopId())){
                intent.putExtra("refer","delivery");
            }else{
                intent.putExtra("refer","discovery");
            }
            startActivity(intent);
        }
    }

    @Override
    public void refreshTitle() {
        // The empty state is chosen only when the model holds no ShopCartModel at all.
        if (cartGoodViewModel.getShopCartModels().size() == 0){
            shopCarIsEmpty();
        }else {
            shopCarIsHasGoods();
        }
    }
}
