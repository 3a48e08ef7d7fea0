/*
 * Shows each repair category as an icon loaded from its URL beside the category name, reusing
 * recycled rows through a tagged ViewHolder. Every bind overwrites both views, so no per-row state
 * needs resetting.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairTypeBean;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

public class RepairTypeAdapter extends BaseAdapter<RepairTypeBean> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row inflates the layout and looks up its two views; a recycled row reads them
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_repairstytle, null);

            holder = new ViewHolder();
            holder.imageView = (SmartCircleImageView) convertView.findViewById(R.id.item_repairStyle_icon);
            holder.repairType = (TextView) convertView.findViewById(R.id.item_repairStyle_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RepairTypeBean repairTypeBean = getData(position);

        holder.imageView.setBackgroundResource(R.color.transparent);
        holder.imageView.setImageUrl(repairTypeBean.getIconUrl());
        holder.repairType.setText(repairTypeBean.getClassifyName());

        return convertView;
    }

    /**
     * Holds the two looked-up views so later binds skip findViewById.
     */
    class ViewHolder {
        private SmartCircleImageView imageView;
        private TextView repairType;
    }
}
