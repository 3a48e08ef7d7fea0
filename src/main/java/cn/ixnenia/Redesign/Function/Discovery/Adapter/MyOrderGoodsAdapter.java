/*
 * Binds one purchased goods item to each list row, inflating the row once and caching its child
 * views in a ViewHolder stored as the view's tag so recycled rows skip the lookups. Each call
 * fills the name, the price prefixed with ￥ and the quantity prefixed with x, then loads the image
 * through Picasso or clears it. A row click hands that row's model to the listener held by
 * BaseAdapter.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.PayGoodsItemsModel;

import com.squareup.picasso.Picasso;

public class MyOrderGoodsAdapter extends BaseAdapter<PayGoodsItemsModel> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder built; otherwise the holder saved in the tag is reused.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_myorder_goodslist, null);
            holder = new ViewHolder();
            holder.goodsName = (TextView) convertView.findViewById(R.id.item_myorder_commodityName);
            holder.goodsPice = (TextView) convertView.findViewById(R.id.item_myorder_commodityPice);
            holder.goodsNum = (TextView) convertView.findViewById(R.id.item_myorder_commodityNum);
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.item_myorder_commodityImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PayGoodsItemsModel goodsItemModel = getData(position);
        holder.goodsName.setText(goodsItemModel.getGoodsName());
        holder.goodsPice.setText("￥" + goodsItemModel.getOriginalUnitPrice());
        holder.goodsNum.setText("x" + goodsItemModel.getBuyCount());
        // With no URL, any pending Picasso load for this recycled ImageView is cancelled and the
        // drawable cleared, so an image from the row this view showed before cannot appear here.
        if(!TextUtils.isEmpty(goodsItemModel.getImgUrl())){
            Picasso.with(getContext()).load(goodsItemModel.getImgUrl()).into(holder.goodsImg);
        } else {
            Picasso.with(getContext()).cancelRequest(holder.goodsImg);
            holder.goodsImg.setImageDrawable(null);
        }
        // The listener is replaced on every bind and captures this position's final model, so a
        // recycled view reports the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != getListener()){
                    getListener().onAdapterItemListener(goodsItemModel);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView goodsName;
        private TextView goodsPice;
        private TextView goodsNum;
        private ImageView goodsImg;
    }
}
