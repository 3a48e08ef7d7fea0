/*
 * Binds grid cells for picked images plus an "add picture" tile. For each ImageBean, isType()
 * decides the cell. When it is false, the cell loads the bean's file with Glide, scaled to 70dp
 * square, and shows a delete icon that hands the bean to the adapter listener. When it is true,
 * the cell shows the add-picture drawable and hides the delete icon.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.ImageBean;
import cn.ixnenia.lib.ui.widget.SmartImageView;

import com.soltelor.ljy.frame.util.MathUtil;
import com.bumptech.glide.Glide;

public class AddPropertyGridAdapter extends BaseAdapter<ImageBean> {
    /**
     * Caches the image and delete views on the inflated cell, so recycled cells skip findViewById.
     */
    class ViewHolder {
        private SmartImageView imageView;
        private ImageView delete;

    }

    @Override
    public View view(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_property_grid, null);
            holder = new ViewHolder();
            holder.imageView = (SmartImageView) convertView.findViewById(R.id.item_property_grid_img);
            holder.delete = (ImageView) convertView.findViewById(R.id.item_property_grid_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageBean data = getData(position);

        // Visibility is set on both branches, so a recycled cell that last showed a photo does not
        // keep its delete icon when it is reused as the add tile.
        if (!data.isType()) {
            holder.delete.setVisibility(View.VISIBLE);
            Glide.with(parent.getContext())
                    .load(data.getFile())
                    .override(MathUtil.diptopx(parent.getContext(),70),MathUtil.diptopx(parent.getContext(),70))
                    .into(holder.imageView);
            // The listener is replaced on every bind, so it always reports the bean at the current
            // position. Nothing happens unless a listener has been set.
            holder.delete.setOnClickListener(v -> {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(data);
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
            Glide.with(parent.getContext())
                    .load(R.drawable.home_add_pic_button)
                    .into(holder.imageView);
        }
        return convertView;
    }
}
