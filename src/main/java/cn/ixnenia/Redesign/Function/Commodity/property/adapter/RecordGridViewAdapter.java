/*
 * Fills a grid with images from URL strings. Each cell is a SmartImageView that is given the
 * item's string through setImageUrl, and the view is cached in a holder for recycled cells.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.lib.ui.widget.SmartImageView;

/**
 * Desc: 报修的图片的adapter
 */
public class RecordGridViewAdapter extends BaseAdapter<String> {

    /**
     * Caches the image view so recycled cells skip the lookup.
     */
    class ViewHolder {
        private SmartImageView imageView;
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_repair_online, null);
            holder = new ViewHolder();
            holder.imageView = (SmartImageView) convertView.findViewById(R.id.item_repair_online_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String data = getData(position);
        // Called on every bind, so a recycled cell is pointed at its new URL rather than keeping
        // the old image.
        holder.imageView.setImageUrl(data);
        return convertView;
    }
}
