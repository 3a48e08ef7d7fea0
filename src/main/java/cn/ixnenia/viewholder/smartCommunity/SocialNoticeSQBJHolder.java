/*
 * Caches the views of one notice row: title, time, two further text views, a plain marker view and
 * a content container. Each is resolved once in the constructor by its layout id.
 */
package cn.ixnenia.viewholder.smartCommunity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class SocialNoticeSQBJHolder extends RecyclerView.ViewHolder{
    public TextView mTvTitle,mTime,mImageTop,mTvView;
    public View mTvPoint;
    public RelativeLayout mLayoutContent;
    public SocialNoticeSQBJHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView)itemView.findViewById(R.id.tv_title);
        mTime=(TextView)itemView.findViewById(R.id.tv_time);
        mImageTop=(TextView)itemView.findViewById(R.id.image_top);
        mTvView=(TextView)itemView.findViewById(R.id.views);
        // mTvPoint is kept as a plain View, so only View methods such as setVisibility apply to
        // it.
        mTvPoint=itemView.findViewById(R.id.view_point);
        mLayoutContent = (RelativeLayout)itemView.findViewById(R.id.layout_content_notice);
    }
}
