/*
 * Looks up the same image_card_small and tv_card_no ids as MyCardsCellViewHolder, plus an extra
 * image_click view. All three are resolved once in the constructor.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;

public class NeighborCellCardHolder extends RecyclerView.ViewHolder {
    public TextView tvNO;
    public ImageView imageIcon,imageClick;

    public NeighborCellCardHolder(View itemView) {
        super(itemView);
        imageIcon = (ImageView) itemView.findViewById(R.id.image_card_small);
        tvNO = (TextView) itemView.findViewById(R.id.tv_card_no);
        imageClick = (ImageView) itemView.findViewById(R.id.image_click);
    }
}
