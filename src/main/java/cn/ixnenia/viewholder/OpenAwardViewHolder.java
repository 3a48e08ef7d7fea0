/*
 * Holds the child views of one list row: an avatar image, title, time and amount text, and a
 * divider view. Each is looked up once in the constructor so that binding code can set them
 * directly, and an id absent from the layout leaves its field null.
 */
package cn.ixnenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.CircleImageView;

public class OpenAwardViewHolder extends RecyclerView.ViewHolder{

    public CircleImageView circleImageView;

    public TextView tvTitle;

    public TextView tvTime;

    public TextView tvAward ;

    public View redpacket_detail_diver;

    public OpenAwardViewHolder(View itemView) {
        super(itemView);

        circleImageView = (CircleImageView) itemView.findViewById(R.id.redpacket_detail_user_icon_img);

        tvTitle = (TextView) itemView.findViewById(R.id.redpacket_detail_user_nic_name_txt);

        tvTime = (TextView) itemView.findViewById(R.id.redpacket_detail_time_txt);

        tvAward = (TextView) itemView.findViewById(R.id.redpacket_detail_amt_txt);

        redpacket_detail_diver = itemView.findViewById(R.id.redpacket_detail_diver);
    }
}
