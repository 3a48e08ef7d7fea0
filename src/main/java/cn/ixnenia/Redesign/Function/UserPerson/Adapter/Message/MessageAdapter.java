/*
 * Renders message-list rows from MyMessageBean list data. The message type picks the icon and
 * title through MessageDetailActivity helpers, and the content is cut to fit the window. The
 * creation time is shown as a date part plus a time part, and an unread marker is toggled from the
 * read status. Rows reuse a Holder stored in the view tag, and a tap hands the row's data to the
 * BaseAdapter listener.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Message;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Message.MessageDetailActivity;
import cn.ixnenia.bean.MyMessageBean;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;

public class MessageAdapter extends BaseAdapter<MyMessageBean.Data.Listdata> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        if(convertView==null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_message,null);
            holder=new Holder();
            holder.typeImg= (ImageView) convertView.findViewById(R.id.message_img);
            holder.titleTxt= (TextView) convertView.findViewById(R.id.message_title_txt);
            holder.markImg= (ImageView) convertView.findViewById(R.id.message_mark_img);
            holder.timeTxt= (TextView) convertView.findViewById(R.id.message_time_txt);
            holder.descTxt= (TextView) convertView.findViewById(R.id.message_desc_txt);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        final MyMessageBean.Data.Listdata data=getData(position);
        holder.typeImg.setImageResource(MessageDetailActivity.getImageId(data.getMsgType()));
        holder.titleTxt.setText(MessageDetailActivity.getTitle(data.getMsgType()));
        holder.descTxt.setText(measureMessage(data.getContent(),holder.typeImg,holder.descTxt.getPaint()));
        // When getCustomizedData hands back the raw createTime unchanged, the date part is instead
        // reformatted from DATE_PATTERN_6 into TIME_PATTERN_13.
        String dateStr=TimeUtil.getInstance().getCustomizedData(data.getCreateTime(), TimeUtil.DATE_PATTERN_6);
        if(dateStr.equalsIgnoreCase(data.getCreateTime())){
            dateStr=TimeUtil.getInstance().getPatternString(data.getCreateTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.TIME_PATTERN_13);
        }
        // The time part always uses TIME_PATTERN_12 and is appended after a single space.
        String dateTime=TimeUtil.getInstance().getPatternString(data.getCreateTime(), TimeUtil.DATE_PATTERN_6, TimeUtil.TIME_PATTERN_12);
        holder.timeTxt.setText(dateStr+" "+dateTime);
        // Only a status equal to "UnRead", ignoring case, shows the marker; otherwise it is hidden
        // explicitly, because the row may be recycled from an unread message.
        if(data.getReadStatus().equalsIgnoreCase("UnRead")){
            holder.markImg.setVisibility(View.VISIBLE);
        }else{
            holder.markImg.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener()!=null){
                    getListener().onAdapterItemListener(data);
                }
            }
        });
        return convertView;
    }
    /**
         *测量宽度判断显示
         */
    private String measureMessage(String message, View typeImg, Paint paint){
        // Keeps the content on one line by comparing 40 dp of padding plus the type icon width
        // plus the text width against the window width.
        if(MathUtil.diptopx(getContext(),40)+MathUtil.getMeasureSize(typeImg)[0]+ StringUtil.getWidth(message,paint)>= WindowManager.getWindowWidth(getContext())){
            // Uses the average glyph width, total width / length; characters kept = (window − 40
            // dp − icon) / average − 1, e.g. (1080 − 120 − 90) = 870 px at 30 px per char gives 29
            // − 1 = 28.
            int size=(WindowManager.getWindowWidth(getContext())-MathUtil.diptopx(getContext(),40)-MathUtil.getMeasureSize(typeImg)[0])/(StringUtil.getWidth(message,paint)/message.length())-1;
            return message.substring(0,size)+"...";
        }
        return message;
    }

    /**
     * Cached child views of one message row, kept in the row's tag.
     */
    class Holder{
        ImageView typeImg;
        TextView titleTxt;
        ImageView markImg;
        TextView timeTxt;
        TextView descTxt;
    }
}
