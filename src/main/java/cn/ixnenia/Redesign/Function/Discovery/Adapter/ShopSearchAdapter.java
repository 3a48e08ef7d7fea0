/*
 * Shows goods search results in a RecyclerView, with plus and minus buttons that edit the count
 * stored on each GoodsModel. A tap changes the count at once and adds the model to, or removes it
 * from, cartGoodsList. It then disables the button and calls MiniCartHelper.asynRefreshData with
 * the cart list and merchant id. The callback redraws the count and re-enables the button. Row
 * positions travel through button tags set at bind time, which the click handlers read back to
 * find their model.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Fragment.MiniCartHelper;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopSearchFragment;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;

import com.soltelor.ljy.frame.util.img.GlideRoundTransform;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchAdapter extends RecyclerView.Adapter<ShopSearchAdapter.ViewHolder> {

    /**
     * Items currently shown. Click handlers index into this list using the position tags.
     */
    List<GoodsModel> goodsModels = new ArrayList<>();
    public ShopSearchFragment shopSearchFragment;
    private final int count_tag = 12;
    /**
     * Models with a count above zero, kept by reference. The adapter mutates whatever list is
     * passed to setCartGoodsList.
     */
    List<GoodsModel> cartGoodsList = new ArrayList<>();
    public void setCartGoodsList(List<GoodsModel> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
    }
    public List<GoodsModel> getCartGoodsList(){
        return  cartGoodsList;
    }
    /**
     * The shop whose saved cart minus clicks refresh.
     */
    public void setMerchantId(String merchantId) {
        this.mMerchantId = merchantId;
    }

    /**
     * Replaces the shown items and redraws every row. Tags bound from the old list are rebound as
     * well.
     */
    public void setGoodsModels(List<GoodsModel> goodsModels) {
        this.goodsModels = goodsModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_commodity_right, null));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GoodsModel goodsModel = goodsModels.get(position);
        Glide.with(holder.context).load(goodsModel.getIconUrl())
                .transform(new GlideRoundTransform(holder.context, 2))
                .placeholder(R.drawable.icon_default_small).dontAnimate()
                .into(holder.icon);
        int goodsCount = goodsModel.getCount();
        // A count of zero shows an empty label instead of "0".
        holder.addNum.setText(0 == goodsCount ? "" : String.valueOf(goodsCount));
        holder.addNum.setTag(count_tag+position);
        holder.commodityName.setText(goodsModel.getGdName());
        holder.nowPrice.setText(PreciseCompute.div(goodsModel.getPrice(),"1",2));
        holder.originalPrice.setText(PreciseCompute.div(goodsModel.getOriginalPrice(),"1",2));
        // The original price appears only for discounted goods. The holder constructor strikes it
        // through.
        holder.originalPrice.setVisibility(goodsModel.isDiscountPrice() ? View.VISIBLE : View.GONE);
        // These position tags are the only link from the click listeners, which are attached once
        // per holder, to the item currently bound.
        holder.minusBtn.setTag(position);
        holder.minusBtn.setVisibility(goodsCount > 0 ? View.VISIBLE : View.GONE);
        holder.addBtn.setTag(position);
    }

    @Override
    public int getItemCount() {
        return goodsModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        @BindView(R.id.item_commodity_img)
        public ImageView icon;
        @BindView(R.id.item_commodity_name)
        public TextView commodityName;
        @BindView(R.id.item_now_price)
        public  TextView nowPrice;//现价
        @BindView(R.id.item_original_price)
        public TextView originalPrice;//原价
        @BindView(R.id.item_commodity_addNum)
        public TextView addNum;//购买数量
        @BindView(R.id.item_commodity_minus)
        public ImageView minusBtn;//减号
        @BindView(R.id.item_commodity_add)
        public ImageView addBtn;//加号

        public ViewHolder(final View view) {
            super(view);
            context = view.getContext();
            ButterKnife.bind(this, view);
            // The strike-through flag stays on the view, so setting it once per holder covers
            // every later bind.
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            addBtn.setOnClickListener(v -> {
                int index = (int) v.getTag();
                GoodsModel goodsModel = goodsModels.get(index);
                int addNumInt = goodsModel.getCount();
                Context context = v.getContext();
                // The add is blocked when the count has reached the remaining stock, for example
                // stock 3 with count 3. In that case a toast shows and nothing changes.
                if (goodsModel.getSurplusCount() == addNumInt) {
                    Toast.makeText(context, R.string.goods_stock_lack, Toast.LENGTH_SHORT).show();
                    return;
                }
                int limitNum = goodsModel.getPurchaseLimit();
                // A limit of 0 means no purchase limit. With limit 2 and count 2, the toast shows
                // the limit and the count stays.
                if (limitNum != 0 && limitNum == addNumInt) {
                    Toast.makeText(context, String.format(context.getString(R.string.goods_purchase_limit_format), limitNum), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled until the refresh callback runs, so another tap cannot
                // start a second refresh before this one returns.
                v.setEnabled(false);
                goodsModel.setCount(addNumInt + 1);
                // The model enters the cart list once and keeps that slot on later adds.
                if (!cartGoodsList.contains(goodsModel)) cartGoodsList.add(goodsModel);
                // The callback reads the count back from the model. The minus button appears as
                // soon as the count is above zero.
                MiniCartHelper.asynRefreshData(context, cartGoodsList, mMerchantId, models -> {
                    int goodsCount = goodsModel.getCount();
                    minusBtn.setVisibility(goodsCount > 0 ? View.VISIBLE : View.GONE);
                    addNum.setText(0 == goodsCount ? "" : String.valueOf(goodsCount));
                    v.setEnabled(true);
                });
            });

            minusBtn.setOnClickListener(v -> {
                // There is no lower bound check here. The code relies on the minus button being
                // hidden whenever the count is zero.
                v.setEnabled(false);
                int i = (int) v.getTag();
                GoodsModel goodsModel = goodsModels.get(i);
                int newCount = goodsModel.getCount() - 1;
                goodsModel.setCount(newCount);
                // At zero the model leaves the cart list before the refresh, so the refresh no
                // longer includes it.
                if (newCount == 0) {
                    cartGoodsList.remove(goodsModel);
                }

                MiniCartHelper.asynRefreshData(v.getContext(), cartGoodsList, mMerchantId, models -> {
                    int goodsCount = goodsModel.getCount();
                    if (goodsCount == 0) {
                        // The button hides itself once the count reaches zero.
                        v.setVisibility(View.GONE);
                    }
                    addNum.setText(0 == goodsCount ? "" : String.valueOf(goodsCount));
                    v.setEnabled(true);
                });
            });

            view.setOnClickListener(v -> {
                // The row view itself has no tag, so the row click borrows the add button's
                // position tag to find its model.
                Integer index = (Integer) v.findViewById(R.id.item_commodity_add).getTag();
                GoodsModel model = goodsModels.get(index);
                Intent intent = new Intent(v.getContext(), ShopGoodsDetailActivity.class);
                // The whole model travels to the detail screen under the extra key "goodsModel".
                intent.putExtra("goodsModel", model);
                context.startActivity(intent);
            });
        }

    }
    /**
     * Shop id passed to every cart refresh. It is null until setMerchantId is called.
     */
    private String mMerchantId;
}
