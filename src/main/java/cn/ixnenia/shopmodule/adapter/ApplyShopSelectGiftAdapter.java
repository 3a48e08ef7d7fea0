/*
 * Binds products offered for selection while applying for a shop: each row shows name, price and
 * cover image, and tapping it opens ProductDetailActivity for that product and store. The price
 * text is the prefix from OtherUtils.convertMoney() joined with what MathUtils.decimaldivtip
 * returns for the item's default SKU price, "100" and 2.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.bean.rep.ApplyStoreBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ApplyShopSelectGiftAdapter extends BaseQuickAdapter<ApplyStoreBean, BaseViewHolder> {
    Context context;
    public ApplyShopSelectGiftAdapter(Context context) {
        super(R.layout.spmodule_activity_apply_shop_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyStoreBean item) {
        LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
        TextView tvProductName = (TextView) helper.getView(R.id.tvProductName);
        TextView tvProductPrice = (TextView) helper.getView(R.id.tvProductPrice);
        SimpleDraweeView frProductPic = (SimpleDraweeView) helper.getView(R.id.svSelectProductPic);

        //商品名称
        TextUtils.filtNull(tvProductName, item.getGoodsName());
        //商品价格
        tvProductPrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(item.getDefaultSkuPrice(), "100", 2));
        //商品图片
        frProductPic.setImageURI(item.getCoverImageUrl() == null ? null : Uri.parse(item.getCoverImageUrl()));


        // Each bind adds a debounced click subscription for this row, which opens the detail
        // screen for the item bound here.
        RxView.clicks(llItem)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // isApplyShop tells ProductDetailActivity it was opened from this application
                    // flow.
                    intent.putExtra("isApplyShop", true);
                    intent.putExtra(ProductDetailActivity.PRODUCT_ID, item.getId());
                    intent.putExtra(ProductDetailActivity.STORE_ID, item.getStoreId());
                    context.startActivity(intent);
                });


    }
}
