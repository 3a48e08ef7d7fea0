/*
 * Fills rows of a phone list with each ContactModel's name and telephone number. Inflated rows are
 * reused through a Holder kept in the view's tag. Tapping the call icon hands the model to the
 * listener from the BaseAdapter base class. The row itself has no click handler.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Model.ContactModel;
import cn.ixnenia.common.utils.StringUtil;

/**
 * 物业电话Adapter
 */
public class PropertyPhoneAdapter extends BaseAdapter<ContactModel> {

    @Override
    public View view(final int position, View view, ViewGroup parent) {
        Holder holder = null;
        // A null convertView means a new row, so the layout is inflated and its children are
        // cached in a Holder. Otherwise the Holder saved with setTag is reused, so findViewById
        // runs once per row view.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_call_list_layout, null);
            holder = new Holder();
            holder.callLv = (ImageView) view.findViewById(R.id.image_call);
            holder.titleTxt = (TextView) view.findViewById(R.id.tv_name);
            holder.contentTxt = (TextView) view.findViewById(R.id.tv_call);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final ContactModel contactModel = getData(position);
        holder.titleTxt.setText(contactModel.getName());
        // When the telephone is empty, a placeholder text saying no contact phone is available is
        // shown instead.
        if (StringUtil.isNotEmpty(contactModel.getTelephone())) {
            holder.contentTxt.setText(contactModel.getTelephone());
        } else {
            holder.contentTxt.setText("暂无联系电话");
        }

        // The listener is set again on every bind so that a reused row's icon passes the
        // contactModel for its current position.
        holder.callLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(contactModel);
                }
            }
        });

        return view;
    }

    class Holder {
        ImageView callLv;
        TextView titleTxt;
        TextView contentTxt;
    }
}
