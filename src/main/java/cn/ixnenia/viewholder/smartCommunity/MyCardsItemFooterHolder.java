/*
 * Caches the views of a footer row: a text label, a loading indicator and the content container.
 * They are found once in the constructor so they can be shown, hidden or updated without further
 * lookups.
 */
package cn.ixnenia.viewholder.smartCommunity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

import com.wang.avi.AVLoadingIndicatorView;

public class MyCardsItemFooterHolder extends RecyclerView.ViewHolder {
    public TextView mTvLoadMore;
    public AVLoadingIndicatorView avi;
    public RelativeLayout layotuContent;
    public MyCardsItemFooterHolder(View itemView) {
        super(itemView);
        mTvLoadMore = (TextView)itemView.findViewById(R.id.tv_load_more);
        avi = (AVLoadingIndicatorView) itemView.findViewById(R.id.avi);
        layotuContent = (RelativeLayout)itemView.findViewById(R.id.layout_content);
    }
}
