/*
 * Shows products as image-and-text cards in a multi-type list whose one registered view type is
 * ShopTabItem.TIEM_COLUM. For each row, convert fills the cover image, name, price and a group-buy
 * badge from the item's ProductBean. It also wires two tap areas that both open
 * ProductDetailActivity for that product, with the store id kept in SPCache. One of the two areas
 * also passes IS_SHOW_SKU to the detail screen.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShopTabAdapter extends BaseMultiItemQuickAdapter<ShopTabItem, BaseViewHolder> {

    private ShopTabAdapter.OnAdapterItemClickListener itemListener;

    public void setOnAdaterItemClickListener(OnAdapterItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Callback shape for a row tap, carrying the tapped view, its ShopTabItem and its position.
     */
    public interface OnAdapterItemClickListener {

        void onItemClickListener(View view, ShopTabItem item, int position);

    }


    public ShopTabAdapter(List<ShopTabItem> data) {
        super(data);
        // Maps the single view type to the card layout; ShopTabItem's default item type of 1
        // matches TIEM_COLUM.
        addItemType(ShopTabItem.TIEM_COLUM, R.layout.spmodule_tab_item_tuwen_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTabItem item) {
        switch (helper.getItemViewType()) {
            case ShopTabItem.TIEM_COLUM:
                final ProductBean productBean = item.getProductBean();
                // Rows without a product are left unbound.
                if (productBean == null) return;
                SimpleDraweeView cartItemImg = (SimpleDraweeView) helper.getView(R.id.shop_tab_item_simple_image);
                if (!TextUtils.isEmpty(productBean.getCoverImageUrl()))
                    cartItemImg.setImageURI(productBean.getCoverImageUrl());
                RelativeLayout rel_item_tab_cart = helper.getView(R.id.rel_item_tab_cart);
                // debounce emits only after 500 ms with no further tap, so a burst of taps opens
                // the detail screen once, half a second after the last tap; debounce delivers on a
                // background scheduler, hence observeOn the main thread before starting an
                // activity.
                RxView.clicks(rel_item_tab_cart)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // open the product detail with the SKU selector shown
                            Intent intent = new Intent(Utils.getContext(), ProductDetailActivity.class);
                            intent.putExtra(ProductDetailActivity.IS_SHOW_SKU, true);
                            intent.putExtra(ProductDetailActivity.PRODUCT_ID, productBean.getId());
                            // The store id is read from SPCache when the tap fires, not when the
                            // row is bound.
                            intent.putExtra(ProductDetailActivity.STORE_ID, SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid"));
                            // NEW_TASK lets startActivity succeed from a context that is not an
                            // Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Utils.getContext().startActivity(intent);
                        });


                RelativeLayout cart_item_tuwen = helper.getView(R.id.rel_cart_item_tuwen);
                RxView.clicks(cart_item_tuwen)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            // Same launch as the cart area, minus the IS_SHOW_SKU extra.
                            Intent intent = new Intent(Utils.getContext(), ProductDetailActivity.class);
                            intent.putExtra(ProductDetailActivity.PRODUCT_ID, productBean.getId());
                            intent.putExtra(ProductDetailActivity.STORE_ID, SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Utils.getContext().startActivity(intent);
                        });

                ((TextView) helper.getView(R.id.shop_tab_item_name)).setText(StringUtils.filtNull(productBean.getGoodsName()));
                ((TextView) helper.getView(R.id.shop_item_price)).setText(StringUtils.getPrice(productBean.getDefaultSkuPrice()));


                ImageView iv_shop_tuan = (ImageView) helper.getView(R.id.iv_shop_tuan);
                // Case-insensitive match on the goods type; a null type compares false and hides
                // the badge, and GONE is set explicitly so a recycled row loses it.
                if ("GROUP".equalsIgnoreCase(productBean.getGoodsType())) {
                    iv_shop_tuan.setVisibility(View.VISIBLE);
                } else {
                    iv_shop_tuan.setVisibility(View.GONE);
                }


                break;

            default:
                break;
        }

    }
}
