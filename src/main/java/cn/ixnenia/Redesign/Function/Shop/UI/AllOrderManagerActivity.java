/*
 * Order management menu with three rows, each opening a different order list: QR code orders, shop
 * orders through OrderManagerActivity, and POS orders. onClick switches on the clicked view's id
 * to choose the screen.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.view.View;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.OrderManagerActivity;

@LAYOUT(R.layout.activity_all_order_manager)
public class AllOrderManagerActivity extends BaseActivity{

    @ID(value = R.id.all_order_manager_qrcode_ly,isBindListener = true)
    private LinearLayout qrCodeLy;
    @ID(value = R.id.all_order_manager_shop_ly, isBindListener = true)
    private LinearLayout shopLy;
    @ID(value = R.id.all_order_manager_pos_ly,isBindListener = true)
    private LinearLayout posLy;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("订单管理");
    }

    @Override
    public void onClick(View view) {
        // The base click handling runs first for every click; ids not listed in the switch do
        // nothing more here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.all_order_manager_qrcode_ly:
                intoQrcodeOrder();
                break;
            case R.id.all_order_manager_shop_ly:
                intoShopOrder();
                break;
            case R.id.all_order_manager_pos_ly:
                intoPosOrder();
                break;

        }

    }

    /**
     * Each of the into methods only opens its screen by class through openActivity and passes no
     * extras.
     */
    private void intoQrcodeOrder(){
        openActivity(QrcodeOrderActivity.class);
    }

    private void intoShopOrder(){
        openActivity(OrderManagerActivity.class);
    }

    private void intoPosOrder() {
        openActivity(PosOrderActivity.class);
    }

}
