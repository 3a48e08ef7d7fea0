/*
 * Caches the views of one neighbor row: a clickable image, a Fresco avatar, nickname and
 * share-award texts, and a nested list. They are resolved once by id when the holder is created.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class NeighborCardHolder extends RecyclerView.ViewHolder{

    public ImageView image_click;
    public SimpleDraweeView imageIcon;
    public TextView tvNickname;
    public TextView tvShareAward;
    /**
     * The nested list under item_neighbor_recyclerview needs its own adapter and layout manager
     * before it can show items.
     */
    public RecyclerView recyclerView;

    public NeighborCardHolder(View itemView) {
        super(itemView);
        image_click = (ImageView) itemView.findViewById(R.id.image_click);
        imageIcon = (SimpleDraweeView) itemView.findViewById(R.id.circleImageView);
        tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.item_neighbor_recyclerview);
        tvShareAward = (TextView) itemView.findViewById(R.id.tv_share_award);

    }
}
