/*
 * Caches the views of one card-list row: title, hint, status and click texts, a notice image, the
 * content container and a nested list. They are resolved once by id in the constructor and exposed
 * as public fields for the adapter to bind.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class MyCardsViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvTitle,mTvHint;
    /**
     * This is typed as the plain RecyclerView, so any RecyclerView subclass under
     * item_recycler_view is accepted; it is a list nested inside this row.
     */
    public RecyclerView mRecyclerView;
    public TextView mTvStatus;
    public TextView mTvClick;
    public ImageView mIvNoticePic;
    public RelativeLayout mRelativeContent;

    public MyCardsViewHolder(View itemView) {
        super(itemView);
        mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.item_recycler_view);
        mTvStatus = (TextView) itemView.findViewById(R.id.tv_card_status);
        mTvHint = (TextView) itemView.findViewById(R.id.tv_hint);
        mTvClick = (TextView) itemView.findViewById(R.id.tv_click);
        mIvNoticePic = (ImageView) itemView.findViewById(R.id.imageview);
        mRelativeContent = (RelativeLayout) itemView.findViewById(R.id.layout_content);
    }
}
