/*
 * Lays out the order confirmation list from two kinds of ShopCartItem rows. Product rows
 * (TIEM_LONG) show the image, name, spec, price, quantity and an out-of-range notice. Freight rows
 * (TIEM_THREE) show one shipping-cost line. The constructor registers one layout per type,
 * BaseMultiItemQuickAdapter picks the layout from each item's getItemType, and convert switches on
 * the same type.
 */
package cn.ixnenia.shopmodule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.rep.ShopGroupGoodsInfoRes;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 支付订单列表adapter
 */

public class ShopPaymentAdapter extends BaseMultiItemQuickAdapter<ShopCartItem, BaseViewHolder> {

    public ShopPaymentAdapter(List<ShopCartItem> data){
        super(data);
        // Each type maps to its own layout, so every item must carry one of these two types.
        addItemType(ShopCartItem.TIEM_LONG, R.layout.spmodule_item_shop_payment);
        addItemType(ShopCartItem.TIEM_THREE, R.layout.spmodule_item_shop_payment_express);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartItem item) {
       switch (helper.getItemViewType()){

           case ShopCartItem.TIEM_LONG:
               //product photo
               SimpleDraweeView photo=helper.getView(R.id.payment_ivProductPic);
               TextView name=helper.getView(R.id.tvProductName);
               TextView tv_shop_spec=helper.getView(R.id.tv_shop_spec);
               TextView tv_shop_amount=helper.getView(R.id.tv_shop_amount);
               TextView price=helper.getView(R.id.tvPrice);
               TextView tv_cross_scope=helper.getView(R.id.tv_cross_scope);
               ShopGroupGoodsInfoRes infoRes=item.getInfoRes();
               // A product row without goods data returns before any of its views are set.
               if (infoRes == null) {
                   return;
               }
               if (!TextUtils.isEmpty(infoRes.getGoodsImageUrl())) {
                   photo.setImageURI(infoRes.getGoodsImageUrl());
               }else {
                   photo.setImageURI((String) null);
               }
               name.setText(StringUtils.filtNull(infoRes.getGoodsName()));
               // The notice shows only when isServiceRange is NO, ignoring case.
               if ("NO".equalsIgnoreCase(infoRes.getIsServiceRange())){
                   tv_cross_scope.setVisibility(View.VISIBLE);
               }else {
                   tv_cross_scope.setVisibility(View.GONE);
               }

               String spec=infoRes.getSkuName();
               if (!TextUtils.isEmpty(spec)){
                   // mContext is the context held by the base adapter.
                   String productSpec=mContext.getString(R.string.spmodule_shop_cart_spec)+spec;
                   tv_shop_spec.setText(productSpec);
               }else {
                   tv_shop_spec.setText("");
               }
               if (!TextUtils.isEmpty(infoRes.getGoodsPrice())){
                   price.setText(OtherUtils.convertMoney()+ MathUtils.decimaldivtip(infoRes.getGoodsPrice(),"100",2));
               }else {
                   price.setText("");
               }
               if (infoRes != null) {
                   // Shows the count with an x prefix; for example, count 2 gives x2.
                   tv_shop_amount.setText("x"+infoRes.getGoodsCount());
               }
               break;

           case ShopCartItem.TIEM_THREE:
               String freight = item.getGroupFreight();
               String priceResult = "";
               // Freight must be non-null, and only the exact string "0" takes the fixed string
               // resource; for example, "0.00" goes to the priced branch.
               if (freight.equals("0")){
                   priceResult = Utils.getContext().getString(R.string.spmodule_product_freight);
               } else {
                   // Otherwise a label, the currency text and the result of decimaldivtip on the
                   // freight with "100" and 2 places are joined.
                   priceResult ="运费："+OtherUtils.convertMoney()+ MathUtils.decimaldivtip(item.getGroupFreight(),"100",2);
               }
               TextView express =  helper.getView(R.id.tv_payment_express_num);
               express.setText(priceResult);
               break;

       }


    }
}
