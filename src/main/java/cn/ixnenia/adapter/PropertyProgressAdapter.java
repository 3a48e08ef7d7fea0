/*
 * Shows a list of image sources as rows, loading each one with Glide into a recycled ImageView
 * that is found through the view holder kept in the row's tag.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PropertyProgressAdapter extends BaseAdapter {
    /**
     * Entries go straight to Glide's load, so each is a string Glide can resolve, such as a URL or
     * a file path.
     */
    private List<String> list = new ArrayList<>();
    private Context mContext;

    public PropertyProgressAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public View view(int position, View convertView, ViewGroup baseViewGroup) {
        ImageViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_smart_image_layout, baseViewGroup, false);
            holder = new ImageViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // Glide loads asynchronously, and calling into on a recycled ImageView replaces the
        // request made earlier for that view.
        Glide.with(mContext).load(list.get(position)).into(holder.imageView);
        return convertView;
    }

    class ImageViewHolder {
        public ImageView imageView;
    }
}
