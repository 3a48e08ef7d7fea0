/*
 * Wraps an item view without caching any child views of it.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardPartTwoViewHolder extends RecyclerView.ViewHolder {
    public CardPartTwoViewHolder(View itemView) {
        super(itemView);
    }
}
