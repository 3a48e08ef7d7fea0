/*
 * Binds VisitorInfo items to list rows through a view holder. It forwards the three buttons on
 * each row to onItem with the event codes 0, 1 and 2 described on the class. Views are reused
 * through convertView, so every bind sets all text, visibility and listeners again. remove changes
 * only the backing list; no refresh call is made here.
 */
package cn.ixnenia.Redesign.Function.visitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo;

import com.soltelor.ljy.frame.base.BaseAdapter;

/**
 * 访客列表适配器，条目事件：0 修改，1 分享，2 呼叫/删除
 */
public class VisitorListAdapter extends BaseAdapter<VisitorInfo> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_visitor_list, null);
            holder = new Holder();
            holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_visitor_name);
            holder.mobileTxt = (TextView) convertView.findViewById(R.id.tv_visitor_mobile);
            holder.endDateTxt = (TextView) convertView.findViewById(R.id.tv_visitor_end_date);
            holder.openCountTxt = (TextView) convertView.findViewById(R.id.tv_visitor_open_count);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.tv_visitor_status);
            holder.editTxt = (TextView) convertView.findViewById(R.id.tv_visitor_edit);
            holder.shareTxt = (TextView) convertView.findViewById(R.id.tv_visitor_share);
            holder.moreImg = (ImageView) convertView.findViewById(R.id.iv_visitor_more);
            // The holder is stored in the tag, so later binds of a recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // info is final so the click listeners below capture this position's visitor. They are set
        // fresh on each bind, replacing those left by the row's previous item.
        final VisitorInfo info = getData(position);
        holder.nameTxt.setText(info.getVisitorName());
        // Concatenating with an empty string makes a null mobile show as the text "null" instead
        // of an empty field.
        holder.mobileTxt.setText(info.getVisitorMobile() + "");
        holder.endDateTxt.setText(info.getsEndDate());
        // For example, an open count of 5 shows 开门5次.
        holder.openCountTxt.setText("开门" + info.getOpenCount() + "次");
        //钥匙过期时显示状态
        holder.statusTxt.setVisibility("EXPIRED".equals(info.getVisitorStatus()) ? View.VISIBLE : View.GONE);
        holder.editTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem(0, info);
            }
        });
        holder.shareTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem(1, info);
            }
        });
        holder.moreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem(2, info);
            }
        });
        return convertView;
    }

    /**
     * 删除一个访客
     */
    public void remove(VisitorInfo info) {
        // Removal goes through the list's remove(Object), which drops the first equal entry.
        // Nothing happens when the list is null or the visitor is absent.
        if (getList() != null) {
            getList().remove(info);
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class Holder {
        TextView nameTxt;
        TextView mobileTxt;
        TextView endDateTxt;
        TextView openCountTxt;
        TextView statusTxt;
        TextView editTxt;
        TextView shareTxt;
        ImageView moreImg;
    }
}
