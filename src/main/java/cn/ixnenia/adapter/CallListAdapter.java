/*
 * Binds ContactModel items to rows that show a name, a telephone number and a call icon, reusing
 * convertView and its Holder when the list recycles a row. A tap on the icon passes that row's
 * contact to the listener held by the base adapter, if one is set.
 */
package cn.ixnenia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.Model.ContactModel;
import cn.ixnenia.common.utils.StringUtil;

public class CallListAdapter extends BaseAdapter<ContactModel> {


    @Override
    public View view(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated only when there is none to recycle; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_call_list_layout, null);
            holder = new Holder();
            holder.callLv = (ImageView) convertView.findViewById(R.id.image_call);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.tv_call);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final ContactModel contactModel = getData(position);
        holder.titleTxt.setText(contactModel.getName());
        // An empty or missing number is replaced by a fixed placeholder text, so the field never
        // shows stale text from a recycled row.
        if (StringUtil.isNotEmpty(contactModel.getTelephone())) {
            holder.contentTxt.setText(contactModel.getTelephone());
        } else {
            holder.contentTxt.setText("暂无联系电话");
        }
        // A new listener is attached on every bind, so a recycled icon reports the contact bound
        // most recently and not the one from its previous position.
        holder.callLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(contactModel);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the three views found once per inflated row.
     */
    class Holder {
        ImageView callLv;
        TextView titleTxt;
        TextView contentTxt;
    }
}
