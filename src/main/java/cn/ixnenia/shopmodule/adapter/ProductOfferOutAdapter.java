/*
 * Lists products in the product management tabs using one item type, TIEM_COLUM. Each row shows
 * the product image, name, group icon and price, plus three action buttons: recommend, on/off
 * shelf and group buy. Button visibility depends on the tab id in the item's sort data and, in the
 * "3" tab, on the goods type and shelf status. Taps on the row body and on each button go to the
 * single OnAdapterItemClickListener with the tapped view, the item and the current adapter
 * position. The caller tells the actions apart by that view.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.bean.req.ProductBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductOfferOutAdapter  extends BaseMultiItemQuickAdapter<ProductTabItem, BaseViewHolder> {
    /**
     * Taken from Utils.getContext() when the adapter is created; it is used only to load the
     * button label strings.
     */
    private Context mContext = Utils.getContext();
    public ProductOfferOutAdapter(List<ProductTabItem> data) {
        super(data);
        // Only TIEM_COLUM is registered, and convert handles only that type.
        addItemType(ProductTabItem.TIEM_COLUM, R.layout.spmodule_tab_item_product_offer_out);
    }

    public interface OnAdapterItemClickListener{
        /**
         * The view argument is the row layout or one of the three buttons, which is how the
         * listener tells which action was tapped.
         */
        void onItemClickListener(View v, ProductTabItem msg, int position);
    }

    private OnAdapterItemClickListener itemListener;
    /**
     * Can be set at any time, since each tap reads the field when it happens; while it is null,
     * taps do nothing.
     */
    public void setOnAdaterItemClickListener(OnAdapterItemClickListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductTabItem item) {
        switch (holder.getItemViewType()) {
            case ProductTabItem.TIEM_COLUM: {
                final ProductBean productBean = item.getProductBean();
                // A row without a product bean returns before any view is set, so its views stay
                // as they were.
                if(productBean==null)return;
                SimpleDraweeView imageView = holder.getView(R.id.shop_tab_item_simple_image);
                // An empty or null cover URL leaves the image view unchanged.
                if(!TextUtils.isEmpty(productBean.getCoverImageUrl())){
                    imageView.setImageURI(productBean.getCoverImageUrl());
                }
                ImageView ivGroupIcon=holder.getView(R.id.ivGroupIcon);
                TextView textView = holder.getView(R.id.shop_tab_item_name);
                textView.setText(StringUtils.filtNull(productBean.getGoodsName()));
                // "GROUP" gets the group icon and one name line; any other type gets two lines.
                if ("GROUP".equals(item.getProductBean().getGoodsType())){
                    ivGroupIcon.setVisibility(View.VISIBLE);
                    textView.setMaxLines(1);
                }else {
                    ivGroupIcon.setVisibility(View.GONE);
                    textView.setMaxLines(2);
                }
                TextView tvPrice=holder.getView(R.id.shop_item_price);
                // The default SKU price is formatted by StringUtils.getPrice before display.
                tvPrice.setText(StringUtils.getPrice(productBean.getDefaultSkuPrice()));
                final RelativeLayout rl= holder.getView(R.id.rel_prodect_view);
                rl.setOnClickListener(v -> {
                    if (itemListener!=null){
                        // getAdapterPosition() is read at tap time, so it reflects moves since
                        // binding; for a removed row it is RecyclerView.NO_POSITION (-1).
                        itemListener.onItemClickListener(rl, item, holder.getAdapterPosition());
                    }
                });

                final TextView tvRecommend=holder.getView(R.id.tv_product_tuiguang);// 推广
                tvRecommend.setOnClickListener(v -> {
                    if (itemListener != null) {
                        itemListener.onItemClickListener(tvRecommend, item, holder.getAdapterPosition());
                    }
                });
                final TextView tvClickOfStock=holder.getView(R.id.tv_product_xiajia);// 下架
                tvClickOfStock.setOnClickListener(v -> {
                    if (itemListener != null) {
                        itemListener.onItemClickListener(tvClickOfStock, item, holder.getAdapterPosition());
                    }
                });
                final TextView tvGroup=holder.getView(R.id.tv_product_tuangou);// 团购
                tvGroup.setOnClickListener(v -> {
                    if (itemListener != null) {
                        itemListener.onItemClickListener(tvGroup, item, holder.getAdapterPosition());
                    }
                });
                // getSortData() must be non-null here. An id other than "1", "2" or "3" leaves the
                // three buttons with their current visibility and text.
                String itemId = item.getSortData().getId();
                // 出售中的列表
                if ("1".equals(itemId)) {
                    // The on-sale tab shows the shelf button with the _06 label plus recommend,
                    // and hides group buy.
                    tvClickOfStock.setVisibility(View.VISIBLE);
                    tvClickOfStock.setText(mContext.getString(R.string.spmodule_product_list_06));
                    tvRecommend.setVisibility(View.VISIBLE);
                    tvGroup.setVisibility(View.GONE);
                }
                // 下架的列表
                else if("2".equals(itemId)) {
                    // The off-shelf tab shows only the shelf button, with the _07 label.
                    tvClickOfStock.setVisibility(View.VISIBLE);
                    tvClickOfStock.setText(mContext.getString(R.string.spmodule_product_list_07));
                    tvRecommend.setVisibility(View.GONE);
                    tvGroup.setVisibility(View.GONE);
                }else if ("3".equals(itemId)) { // 全部
                    // Example in the "3" tab: a NORMAL product with storeGoodsStatus "SHELVES"
                    // shows all three buttons with the _06 label. A NORMAL product with any other
                    // status shows only the shelf button with _07. Any non-NORMAL type, such as
                    // GROUP, shows only recommend.
                    if ("NORMAL".equals(item.getProductBean().getGoodsType())) { // 普通商品
                        // getStoreGoodsStatus() must be non-null for NORMAL products, since equals
                        // is called on it.
                        if (item.getProductBean().getStoreGoodsStatus().equals("SHELVES")){ // 已上架
                            tvGroup.setVisibility(View.VISIBLE);
                            tvRecommend.setVisibility(View.VISIBLE);
                            tvClickOfStock.setVisibility(View.VISIBLE);
                            tvClickOfStock.setText(mContext.getString(R.string.spmodule_product_list_06));
                        }else {//已下架
                            tvGroup.setVisibility(View.GONE);
                            tvRecommend.setVisibility(View.GONE);
                            tvClickOfStock.setVisibility(View.VISIBLE);
                            tvClickOfStock.setText(mContext.getString(R.string.spmodule_product_list_07));
                        }
                    }else { // 团购商品
                        tvGroup.setVisibility(View.GONE);
                        tvRecommend.setVisibility(View.VISIBLE);
                        tvClickOfStock.setVisibility(View.GONE);
                    }
                }
            }
            break;
        }
    }
}
