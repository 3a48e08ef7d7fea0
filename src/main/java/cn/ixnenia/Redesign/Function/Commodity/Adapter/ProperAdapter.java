/*
 * Binds a list of CommunityChanaleBean rows to list items, each showing an icon, a title, an
 * optional description and, for the announcement service only, a numeric badge. Callers turn the
 * badge on with setMark and supply its number with setMarkCount. Both values are read only when
 * view binds a row, so rows already on screen show a change only after the list is refreshed.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.lib.ui.widget.SmartImageView;

/**
 * 物管里面的适配器
 *
 */
public class ProperAdapter extends BaseAdapter<CommunityChanaleBean> {

    /**
     * When true, rows whose service key equals "propertyAnnouncementService", ignoring case, show
     * the badge; it is read on every bind.
     */
    private boolean isMark;
    /**
     * Count shown in the badge. The stored value is not capped; only the displayed text is capped
     * at 99.
     */
    private int markCount;

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        // Views are inflated and cached in a Holder only for a new row. Recycled rows reuse the
        // holder from their tag, so every view below must be reset on each bind or it keeps
        // another bean's state.
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_proper, null);
            holder = new Holder();
            holder.iconImg = (SmartImageView) convertView.findViewById(R.id.proper_icon_img);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.proper_title_txt);
            holder.descTxt = (TextView) convertView.findViewById(R.id.proper_desc_txt);
            holder.markView = convertView.findViewById(R.id.proper_mark_img);
            holder.markTxt = (TextView) convertView.findViewById(R.id.proper_mark_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CommunityChanaleBean bean = getData(position);
        holder.iconImg.setImageUrl(bean.getIconUrl());
        holder.titleTxt.setText(bean.getTitle());
        // An empty description hides the text view. The placeholder text is set while the view
        // stays hidden.
        if (StringUtil.isNotEmpty(bean.getAppServiceDesc())) {
            holder.descTxt.setVisibility(View.VISIBLE);
            holder.descTxt.setText(bean.getAppServiceDesc());
        } else {
            holder.descTxt.setVisibility(View.GONE);
            holder.descTxt.setText("暂无描述");
        }
        // Both branches set visibility because a recycled row may still carry a badge from another
        // bean. getServiceKey must not be null whenever isMark is true, or equalsIgnoreCase
        // throws.
        if (isMark && bean.getServiceKey().equalsIgnoreCase("propertyAnnouncementService")) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markTxt.setVisibility(View.VISIBLE);
            int count = markCount;
            // Example: markCount 150 displays "99", while 7 displays "7".
            if (count > 99) {
                count = 99;
            }
            holder.markTxt.setText("" + count);
        } else {
            holder.markView.setVisibility(View.GONE);
            holder.markTxt.setVisibility(View.GONE);
        }
        return convertView;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean isMark) {
        this.isMark = isMark;
    }

    public int getMarkCount() {
        return markCount;
    }

    public void setMarkCount(int count) {
        this.markCount = count;
    }

    class Holder {
        SmartImageView iconImg;
        TextView titleTxt;
        TextView descTxt;
        View markView;
        TextView markTxt;
    }

}
