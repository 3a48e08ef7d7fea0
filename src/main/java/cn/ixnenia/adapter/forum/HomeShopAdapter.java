/*
 * Binds home-page shop goods cards showing the name, formatted price, cover image and a group-buy
 * badge. A tap on the card, debounced by 500 ms, opens the product detail route through ARouter.
 * It passes the good's id and the store id read from SPCache at tap time.
 */
package cn.ixnenia.adapter.forum;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.bean.square.responseBean.HomePageShopGood;
import cn.ixnenia.cachelib.SPCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltelor.ljy.frame.util.TextUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class HomeShopAdapter extends BaseQuickAdapter<HomePageShopGood, BaseViewHolder> {
    public HomeShopAdapter(){
        super(R.layout.item_app_homepage_shop_view);
    }


    @Override
    protected void convert(final BaseViewHolder helper,final HomePageShopGood result) {
        SimpleDraweeView simpleDraweeView  = (SimpleDraweeView)helper.getView(R.id.item_shop_simple_image);
        ImageView iv_spec=(ImageView)helper.getView(R.id.iv_spec_view);
        TextView txt_shop_tite =(TextView)helper.getView(R.id.item_shop_title_txt);
        RelativeLayout rel_shop_item = (RelativeLayout) helper.getView(R.id.rel_item_shop);
        TextView tvItemShopMarkingPrice = (TextView) helper.getView(R.id.tvItemShopMarkingPrice);
        TextView txt_shop_amount = (TextView)helper.getView(R.id.item_shop_text_amount);

        txt_shop_tite.setText(TextUtil.setText(result.getGoodsName(),""));
        txt_shop_amount.setText(StringUtils.getPrice(result.getDefaultSkuPrice()));
        // An empty cover URL leaves the recycled image as it was.
        if(!TextUtils.isEmpty(result.getCoverImageUrl())){
            simpleDraweeView.setImageURI(result.getCoverImageUrl());
        }
        // isGroupBuy returns a string; only "YES" (any case) shows the badge, and anything else,
        // including null, hides it.
        if("YES".equalsIgnoreCase(result.isGroupBuy())) {
            iv_spec.setVisibility(View.VISIBLE);
        }else{
            iv_spec.setVisibility(View.GONE);
        }
        // Taps are debounced to one per 500 ms quiet period and moved back to the main thread
        // before navigating. The "puductId" extra key is passed exactly as written, so the
        // destination must read that same spelling.
        RxView.clicks(rel_shop_item).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(empty ->{
            if("YES".equalsIgnoreCase(result.isGroupBuy())){
                ARouter.getInstance().build("/module/shop/activity/ProductDetailActivity").withString("puductId",result.getId())
                        .withString("storeId", SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid")).navigation();
            }else {
                ARouter.getInstance().build("/module/shop/activity/ProductDetailActivity").withString("puductId",result.getId())
                        .withString("storeId", SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid")).navigation();
            }
        });
    }
}
