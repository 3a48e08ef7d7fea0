/*
 * Binds notices to list rows showing the title, publish time, view count, a pinned label and an
 * unread mark, reusing views through a Holder kept in the view tag. Clicking a row hands its
 * notice to the adapter's listener when one is set.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.NoticeBean;
import cn.ixnenia.lib.utils.DateFormatUtil;

/**
 * Adapter
 */
public class PropertyNoticeAdapter extends BaseAdapter<NoticeBean> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_property_notice, null);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.property_notice_title_txt);
            holder.typeTxt = (TextView) convertView.findViewById(R.id.property_notice_type_txt);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.property_notice_time_txt);
            holder.readNumberTxt = (TextView) convertView.findViewById(R.id.propertyNotice_read_number_txt);
            holder.unreadMark = convertView.findViewById(R.id.property_notice_unread_mark_img);
            holder.tv_urgency=(TextView) convertView.findViewById(R.id.tv_urgency);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        final NoticeBean data = getData(position);
        // A subject longer than 18 characters is cut to its first 18 and followed by "...", so a
        // 25-character subject shows as 21 characters. A subject of 18 or fewer shows unchanged.
        if(data.getSubject().length()>18){
            holder.titleTxt.setText(data.getSubject().substring(0,18)+"...");
        }else{
            holder.titleTxt.setText(data.getSubject());
        }
        holder.timeTxt.setText(DateFormatUtil.getStringDate1(data.getPublishedTime()));
        // The count is joined to the label, so 42 views shows "42阅读".
        holder.readNumberTxt.setText(data.getViews()+"阅读");
        // Only an isTop of "1" shows the pinned label. Any other value hides it with GONE, so it
        // takes no space.
        if(data.getIsTop().equalsIgnoreCase("1")) {
            holder.typeTxt.setVisibility(View.VISIBLE);
        }else{
            holder.typeTxt.setVisibility(View.GONE);
        }
        // The unread mark shows only when readStatus is "UnRead", in any letter case.
        if (data.getReadStatus().equalsIgnoreCase("UnRead")) {
            holder.unreadMark.setVisibility(View.VISIBLE);
        } else {
            holder.unreadMark.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled row reports the notice it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null)
                    getListener().onAdapterItemListener(data);
            }
        });
        return convertView;
    }

    class Holder{
        TextView titleTxt;
        TextView typeTxt;
        TextView timeTxt;
        TextView readNumberTxt;
        View unreadMark;
        TextView tv_urgency;//紧急状态
    }
}
