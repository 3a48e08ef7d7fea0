/*
 * Looks up and keeps the views of one row layout so that binding code can fill them without
 * searching the view tree again. Each id must exist in the inflated layout, or its field stays
 * null.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class PersonalCardTopHolder extends RecyclerView.ViewHolder {
    public ImageView imageIcon;
    public TextView  tvNO;
    public ImageView imageClick;
    public TextView  imageLine ;
    public RelativeLayout rlPersonItem;

    public PersonalCardTopHolder(View itemView) {
        super(itemView);
        imageIcon = (ImageView) itemView.findViewById(R.id.image_card_small);
        tvNO      = (TextView) itemView.findViewById(R.id.tv_card_no);
        imageClick = (ImageView) itemView.findViewById(R.id.image_click);
        // Although named like an image, this field holds a TextView, so the cast fails if tv_line
        // is another view type.
        imageLine = (TextView)itemView.findViewById(R.id.tv_line);
        rlPersonItem=(RelativeLayout)itemView.findViewById(R.id.rlPersonItem);
    }
}
