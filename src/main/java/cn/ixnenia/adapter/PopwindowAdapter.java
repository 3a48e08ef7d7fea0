/*
 * Supplies rows for a list of strings, inflating bottom_pop_item_layout only when no view is
 * recycled, keeping its name TextView in a Holder stored as the view's tag, and rescaling the row
 * with SupportMultipleScreensUtil.
 */
package cn.ixnenia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.common.utils.SupportMultipleScreensUtil;

public class PopwindowAdapter extends BaseAdapter<String> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_pop_item_layout, null);
            holder = new Holder();
            holder.titleTxt = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the Holder set when it was inflated, so no lookup is
            // repeated.
            holder = (Holder) convertView.getTag();
        }

        holder.titleTxt.setText(getData(position));
        // Runs on every call, for reused views as well as new ones.
        SupportMultipleScreensUtil.scale(convertView);
        return convertView;
    }

    class Holder {
        TextView titleTxt;
    }
}
