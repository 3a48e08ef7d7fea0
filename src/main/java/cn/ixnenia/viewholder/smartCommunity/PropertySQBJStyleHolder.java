/*
 * Caches the views of one list row: title, time and description text, an icon image and a content
 * container. All are resolved once when the holder is created so that binding code can update them
 * without repeated findViewById calls.
 */
package cn.ixnenia.viewholder.smartCommunity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class PropertySQBJStyleHolder extends RecyclerView.ViewHolder{
    public TextView mTvTitle, mTime, mImageTop,mTvView;
    public ImageView mImageIcon;
    public RelativeLayout mLayoutContent;
    public PropertySQBJStyleHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView)itemView.findViewById(R.id.property_style_show_title_txt);
        mTime= (TextView)itemView.findViewById(R.id.property_style_show_time_txt);
        // mImageTop is cast to TextView, so the image_top_style view must be a TextView in the
        // layout.
        mImageTop=(TextView)itemView.findViewById(R.id.image_top_style);
        mTvView=(TextView)itemView.findViewById(R.id.property_style_show_desc_txt);
        mImageIcon=(ImageView)itemView.findViewById(R.id.property_style_show_img);
        mLayoutContent=(RelativeLayout)itemView.findViewById(R.id.layout_content_style);
    }
}
