/*
 * Feeds a RecyclerView of a merchant's goods, where each cell shows the goods' first image through
 * Fresco and its formatted price. Tapping an image opens ShopGoodsDetailActivity for that goods
 * item. It also records a Umeng analytics event with the current area id and the goods id.
 * updataAdapter swaps the list and redraws every cell.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsList;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.UI.ShopGoodsDetailActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.constance.Constance;

import com.soltelor.ljy.frame.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchantImagesAdapter extends RecyclerView.Adapter<MerchantImagesAdapter.GoodsViewHolder> {
    private Context mContent;
    private List<GoodsList> list = new ArrayList();

    public MerchantImagesAdapter(Context mContent, List<GoodsList> list) {
        this.mContent = mContent;
        this.list = list;
    }

    public void updataAdapter(List<GoodsList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false lets the cell's layout params
        // apply without adding the cell twice.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_layout, parent, false);
        return new GoodsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        final GoodsList goodsList = this.list.get(position);
        if (!TextUtils.isEmpty(goodsList.getFirstImageUrl())) {
            holder.imageView.setImageURI(Uri.parse(goodsList.getFirstImageUrl()));
        } else {
            holder.imageView.setImageURI(Uri.parse("res://cn.ixnenia/" + R.drawable.goods_image_default));
        }


        // The price is passed through TextUtil.setTextFormatNum and prefixed with ¥. An empty
        // price clears the text, so a recycled cell does not keep another item's price.
        if (!TextUtils.isEmpty(goodsList.getPrice())) {
            holder.price.setText(String.valueOf("¥"+TextUtil.setTextFormatNum(goodsList.getPrice())));
        } else {
            holder.price.setText("");
        }

        holder.imageView.setOnClickListener(v -> {
            GoodsModel goodsModel = new GoodsModel();

            // The detail screen receives a GoodsModel that carries only the id and a count of 0.
            goodsModel.setCount(0);
            goodsModel.setId(goodsList.getId());

            Intent intent = new Intent(mContent, ShopGoodsDetailActivity.class);
            intent.putExtra("goodsModel", goodsModel);
            mContent.startActivity(intent);

            HashMap<String, String> hashMap = new HashMap<>();
            // The area id is read from shared preferences and turned into a string for the event
            // map.
            hashMap.put("commId", SharedPreferencesUtil.getInstance(mContent).getAreaId()+"");
            hashMap.put("goodId", goodsList.getId());
            MobclickAgent.onEvent(mContent, Constance.SQBJ_COMM_SHOP_CLK, hashMap);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return list == null ? 0 : list.size();
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            price = (TextView) itemView.findViewById(R.id.tv_price);

        }

    }
}
