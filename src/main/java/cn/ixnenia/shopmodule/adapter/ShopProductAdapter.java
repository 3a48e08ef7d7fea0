/*
 * Shows the store's goods as rows with image, name, price and a group-buy tag, and opens
 * ProductDetailActivity when tapped. Row taps and add-icon taps both pass the product id and the
 * store id read from SPCache under shop_module_shopStoreid. The add icon also asks the detail
 * screen to show SKU selection. setSelection scrolls the RecyclerView given at construction.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 商品列表adapter
 */

public class ShopProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Must use a LinearLayoutManager, since setSelection casts to it.
     */
    RecyclerView recyclerView ;
    /**
     * Used to build and start the detail intents.
     */
    Context context;

    public ShopProductAdapter(Context context, RecyclerView recyclerView) {
        super(R.layout.spmodule_item_shop_home_style_goods);
        this.recyclerView = recyclerView;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {

        SimpleDraweeView ivProductPic=helper.getView(R.id.ivProductPic);
        TextView tvProductName=helper.getView(R.id.tvProductName);
        TextView tv_price=helper.getView(R.id.tvPrice);
        ImageView ivAdd=helper.getView(R.id.ivAdd);

        ImageView ivGroupLable=helper.getView(R.id.ivGroupLable);
        RelativeLayout rlItem=helper.getView(R.id.rlItem);

        // A missing price shows the currency with 0.00 instead of empty text.
        if(!TextUtils.isEmpty(item.getDefaultSkuPrice())){
            tv_price.setText(OtherUtils.convertMoney()+ MathUtils.decimaldivtip(item.getDefaultSkuPrice(),"100",2));
        }else {
            tv_price.setText(OtherUtils.convertMoney()+"0.00");
        }
        tvProductName.setText(item.getGoodsName());
        // A null URL passes a null Uri, which clears any recycled image.
        ivProductPic.setImageURI(item.getCoverImageUrl() == null ? null : Uri.parse(item.getCoverImageUrl()));
        // Unlike the search adapter, this match is case-sensitive.
        if("GROUP".equals(item.getGoodsType())){
            ivGroupLable.setVisibility(View.VISIBLE);
        }else{
            ivGroupLable.setVisibility(View.GONE);
        }

        //Item点击事件
        RxView.clicks(rlItem).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o->{
            Intent intent =new Intent(context, ProductDetailActivity.class);
            intent.putExtra(ProductDetailActivity.PRODUCT_ID,item.getId());
            // The store id is read at tap time, so the current SPCache value is used.
            intent.putExtra(ProductDetailActivity.STORE_ID, SPCache.manager(context).get("shop_module_shopStoreid"));
            context.startActivity(intent);
        });

        //skuProduct条目点击事件
        RxView.clicks(ivAdd).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(o->{
            Intent intent =new Intent(context, ProductDetailActivity.class);
            intent.putExtra(ProductDetailActivity.PRODUCT_ID,item.getId());
            intent.putExtra(ProductDetailActivity.STORE_ID,SPCache.manager(context).get("shop_module_shopStoreid"));
            // This is the only difference from the row tap: the detail screen is asked to open
            // with SKU selection shown.
            intent.putExtra(ProductDetailActivity.IS_SHOW_SKU,true);
            context.startActivity(intent);
        });

    }

    /**
     * Puts pos at the top of the visible area (offset 0), then rebinds all rows.
     */
    public void setSelection(int pos) {
        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos,0);
        notifyDataSetChanged();
    }
}
