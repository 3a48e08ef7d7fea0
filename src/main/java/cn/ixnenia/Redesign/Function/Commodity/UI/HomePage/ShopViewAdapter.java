/*
 * Binds home-page shop goods to grid cells, showing the name, price, cover image and a group-buy
 * badge. Tapping a cell opens the product detail screen. A row keeps a Holder in its view tag, so
 * the lookups by id happen only when the row is first inflated. Each bind reads the item through
 * getData and subscribes a click stream on the row's container.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.bean.square.responseBean.HomePageShopGood;
import cn.ixnenia.cachelib.SPCache;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soltelor.ljy.frame.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class ShopViewAdapter extends BaseAdapter<HomePageShopGood> {


    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // A null convertView means a new row: inflate it, look up each child once and store them
        // in the tag for reuse.
        if(convertView==null)
        {
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_app_homepage_shop_view,null);
            holder=new Holder();
            holder.simpleDraweeView=(SimpleDraweeView)convertView.findViewById(R.id.item_shop_simple_image);
            holder.mTextTitle=(TextView)convertView.findViewById(R.id.item_shop_title_txt);
            holder.mTextAmount=(TextView)convertView.findViewById(R.id.item_shop_text_amount);
            holder.mImageView=(ImageView)convertView.findViewById(R.id.iv_spec_view);

            holder.mRelItem=(RelativeLayout)convertView.findViewById(R.id.rel_item_shop);

            convertView.setTag(holder);
        }else{
            // A recycled row already carries the Holder set in the inflate branch.
            holder=(Holder)convertView.getTag();
        }

        //设置数据

        HomePageShopGood homePageShopGood= getData(position);
        // For a null item the row's views are not touched and the row is returned as it was.
        if (homePageShopGood!=null){
            //赋值
            holder.mTextTitle.setText(TextUtil.setText(homePageShopGood.getGoodsName(),""));

            String centPrice = homePageShopGood.getDefaultSkuPrice();

            // StringUtils.getPrice turns the SKU price string into the text shown.
            String price = StringUtils.getPrice(centPrice);

            holder.mTextAmount.setText(price);

            // An empty or null cover URL skips setImageURI, so the view keeps whatever image it
            // already had.
            if (!TextUtils.isEmpty(homePageShopGood.getCoverImageUrl())) {
                holder.simpleDraweeView.setImageURI(homePageShopGood.getCoverImageUrl());

            }


            // Only "YES", in any letter case, shows the badge; any other value, including null,
            // hides it.
            if("YES".equalsIgnoreCase(homePageShopGood.isGroupBuy())){
                holder.mImageView.setVisibility(View.VISIBLE);
            }else{
                holder.mImageView.setVisibility(View.GONE);
            }

            // debounce emits only after clicks pause for 500 ms, so a burst of taps opens the
            // screen once, and the navigation runs on the main thread.
            RxView.clicks(holder.mRelItem)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        if (homePageShopGood != null) {

                            // Both branches open the same product detail route, passing the goods
                            // id and the store id cached under shop_module_shopStoreid.
                            if ("YES".equalsIgnoreCase(homePageShopGood.isGroupBuy())) {
                                //团购


                                ARouter.getInstance().build("/module/shop/activity/ProductDetailActivity")
                                        .withString("puductId", homePageShopGood.getId())
                                        .withString("storeId", SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid"))
                                        .navigation();

                            } else {


                                //跳转到商品详情
                                ARouter.getInstance().build("/module/shop/activity/ProductDetailActivity")
                                        .withString("puductId", homePageShopGood.getId())
                                        .withString("storeId", SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid"))
                                        .navigation();
                            }

                        }
                    });
        }
            return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    class Holder{
        SimpleDraweeView simpleDraweeView;
        TextView mTextTitle;
        TextView mTextAmount;
        ImageView mImageView;
        RelativeLayout mRelItem;
    }

}
