/*
 * Holds the text views of one notice child row and extends the grouped-adapter library's
 * BaseViewHolder rather than RecyclerView.ViewHolder, so it plugs into adapters built on that
 * library. All ten views are resolved once in the constructor.
 */
package cn.ixnenia.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class NoticeChildViewHolder extends BaseViewHolder {
    public TextView tvStealMe;
    public TextView tvIstealHint;
    public TextView tvTime;
    public TextView tvStealNeighor;
    /**
     * The ids are tv_msg and tv_msg_1 here, and tv_msg_hint, tv_msg_hint_1 and tv_msg_hint2 for
     * the hints, with no underscore before the final 2.
     */
    public TextView tvMsg,tvMsg1;
    public TextView tvMsgHint,tvMsgHint1;
    public TextView tvStealMe1;
    public TextView tvMsgHint2;

    public NoticeChildViewHolder(View itemView) {
        super(itemView);
        // Field and id names differ: tvStealMe reads tv_mine, while tvStealMe1 reads tv_steal_me.
        tvStealMe = (TextView) itemView.findViewById(R.id.tv_mine);
        tvIstealHint = (TextView) itemView.findViewById(R.id.tv_i_steal);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvStealNeighor = (TextView) itemView.findViewById(R.id.tv_neighbor);
        tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        tvMsg1 = (TextView) itemView.findViewById(R.id.tv_msg_1);
        tvMsgHint = (TextView) itemView.findViewById(R.id.tv_msg_hint);
        tvMsgHint1 = (TextView) itemView.findViewById(R.id.tv_msg_hint_1);
        tvStealMe1 = (TextView) itemView.findViewById(R.id.tv_steal_me);
        tvMsgHint2 = (TextView) itemView.findViewById(R.id.tv_msg_hint2);


    }
}
