/*
 * Binds goods entries to image rows with a price label, loading the first image with Picasso and
 * reusing inflated views through a Holder kept in the view tag.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsList;
import cn.ixnenia.common.utils.SupportMultipleScreensUtil;

import com.squareup.picasso.Picasso;

public class PropertyMerchantAdapter extends BaseAdapter<GoodsList> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.image_list_layout, null);
            holder = new Holder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.price=(TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Reads the backing list directly by position rather than through getData.
        GoodsList tempBean = getList().get(position);
        // An empty or null URL skips loading and leaves the ImageView untouched, so a recycled row
        // keeps its earlier image.
        if (!TextUtils.isEmpty(tempBean.getFirstImageUrl()))   //不为空,
        {
            Picasso.with(getContext()).load(tempBean.getFirstImageUrl()).into(holder.imageView);
        }
        // The price follows the same rule. When present it gets a yen prefix, so "25" becomes
        // "¥25".
        if(!TextUtils.isEmpty(tempBean.getPrice())){
            holder.price.setText("¥"+tempBean.getPrice());
        }
        SupportMultipleScreensUtil.scale(convertView);
        return convertView;
    }

    class Holder {
        ImageView imageView;
        TextView price;
    }
}
