/*
 * Binds search results, each wrapping a ProductBean, into rows showing the cover image, name,
 * price and a group-buy badge. Taps on the row and on the cart icon go to an optional listener set
 * through setOnAdaterItemClickListener. The view argument tells the listener which of the two was
 * tapped.
 */
package cn.ixnenia.shopmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 搜索Adapter
 */

public class ShopGoodsSearchAdapter extends BaseQuickAdapter<ShopGoodsSearchItem, BaseViewHolder> {

    public interface OnAdapterItemClickListener{
        void onItemClickListener(View view,ShopGoodsSearchItem item,int position);
    }

    /**
     * May stay null; the handlers check it at tap time, so it can be set after rows are bound.
     */
    private OnAdapterItemClickListener itemListener;

    public void setOnAdaterItemClickListener(OnAdapterItemClickListener itemAClickListener){
        this.itemListener = itemAClickListener;
    }

    public ShopGoodsSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsSearchItem item) {

        // A row with no item or no ProductBean gets no content or handlers from this call.
        if (item != null && item.getProductBean() != null){

            ProductBean productBean = item.getProductBean();
            //商品图片
            SimpleDraweeView sdvImage = helper.getView(R.id.item_shop_simple_image);
            // filtNull keeps a null URL from reaching setImageURI.
            sdvImage.setImageURI(StringUtils.filtNull(productBean.getCoverImageUrl()));

            //商品名称
            helper.setText(R.id.tv_search_detail,productBean.getGoodsName());

            //商品价格
            helper.setText(R.id.tv_search_price, StringUtils.getPrice(productBean.getDefaultSkuPrice()));
            //拼团、普通商品
            ImageView group_image = helper.getView(R.id.iv_spec_view);
            // The badge shows only for goodsType GROUP, ignoring case; GONE otherwise resets
            // recycled rows.
            if ("GROUP".equalsIgnoreCase(productBean.getGoodsType())){
                group_image.setVisibility(View.VISIBLE);
            }else {
                group_image.setVisibility(View.GONE);
            }
            RelativeLayout rel_item = helper.getView(R.id.rel_item);
            // The position is read when tapped, so it follows later list changes.
            rel_item.setOnClickListener(v -> {
                if (itemListener != null)
                    itemListener.onItemClickListener(rel_item,item,helper.getAdapterPosition());
            });
            ImageView iv_shopping = helper.getView(R.id.iv_shopping);
            iv_shopping.setOnClickListener(v -> {
                if (itemListener != null)
                    itemListener.onItemClickListener(iv_shopping,item,helper.getAdapterPosition());
            });
        }

    }
}
