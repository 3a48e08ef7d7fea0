/*
 * Holds the single date text view of a group header row. It extends the grouped-adapter library's
 * BaseViewHolder and is resolved once in the constructor.
 */
package cn.ixnenia.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class NoticeHeaderViewHolder extends BaseViewHolder {

    public TextView tvDate;

    public NoticeHeaderViewHolder(View itemView) {
        super(itemView);
        tvDate = (TextView)itemView.findViewById(R.id.tv_date);
    }
}
