/*
 * Caches a small card image and its number text for one card cell. Both are resolved once in the
 * constructor from the inflated row.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

public class MyCardsCellViewHolder extends RecyclerView.ViewHolder {
    public TextView tvNO;
    public ImageView imageIcon;

    public MyCardsCellViewHolder(View itemView) {
        super(itemView);
        imageIcon = (ImageView) itemView.findViewById(R.id.image_card_small);
        tvNO = (TextView) itemView.findViewById(R.id.tv_card_no);
    }
}
