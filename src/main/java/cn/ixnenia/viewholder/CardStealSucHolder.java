/*
 * Caches a selection image, a message text and a content container for one list row. It looks them
 * up once, at creation, so every later bind reuses the same references.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class CardStealSucHolder extends RecyclerView.ViewHolder {
    public ImageView mImageSel;
    public TextView mTvMsg;
    public LinearLayout mLayoutContent;

    public CardStealSucHolder(View itemView) {
        super(itemView);
        mImageSel = (ImageView) itemView.findViewById(R.id.image_sel);
        mTvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        mLayoutContent = (LinearLayout) itemView.findViewById(R.id.layout_content);
    }
}
