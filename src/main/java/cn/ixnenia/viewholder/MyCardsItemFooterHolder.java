/*
 * Holds a load-more footer row: a text label, an AVLoadingIndicatorView animation and the
 * enclosing RelativeLayout. Each is found once by id, so adapter code can show, hide or update
 * them on every bind.
 */
package cn.ixnenia.viewholder;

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

    public MyCardsItemFooterHolder(View view) {
        super(view);
        mTvLoadMore = (TextView) view.findViewById(R.id.tv_load_more);
        avi = (AVLoadingIndicatorView) view.findViewById(R.id.avi);
        layotuContent = (RelativeLayout) view.findViewById(R.id.layout_content);
    }

}
