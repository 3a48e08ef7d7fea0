/*
 * Binds group-buy deals to fixed-width cells, each a third of the window width: a rounded image,
 * the deal price and the struck-through market price. Rows reuse a cached ViewHolder stored as the
 * view's tag. Picasso loads the image, with a default drawable for failed loads and missing URLs.
 * A click passes the deal to the adapter's listener, if one is set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyList;
import cn.ixnenia.Redesign.Function.Discovery.Util.Rounded;
import cn.ixnenia.Redesign.Function.Financing.util.PreciseCompute;
import cn.ixnenia.common.Manager.WindowManager;

import com.squareup.picasso.Picasso;

public class DiscoveryGroupAdapter extends BaseAdapter<GroupBuyList.Data> {

    @Override
    public View view(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null convertView means a fresh row that needs inflating and a holder. Otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_newdiscovery_group, null);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.item_newDisovry_group_ll);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_newDisovry_group_img);
            holder.nowPice = (TextView) convertView.findViewById(R.id.item_newDisovry_group_amt);
            holder.oldPice = (TextView) convertView.findViewById(R.id.item_newDisovry_group_proviousAmt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GroupBuyList.Data groupBean = getData(i);

        if (!TextUtils.isEmpty(groupBean.getGrouponImageUrl())) {
            // The image gets 10-unit rounded corners on all sides, and the default drawable is
            // used if the load fails.
            Picasso.with(getContext())
                    .load(groupBean.getGrouponImageUrl())
                    .error(R.drawable.icon_default_houselist)
                    .transform(new Rounded(10, Rounded.Corners.ALL))
                    .into(holder.icon);
        } else {
            // Cancels any pending load for this recycled ImageView, so an earlier item's image
            // cannot land on top of the default drawable.
            Picasso.with(getContext()).cancelRequest(holder.icon);
            holder.icon.setImageResource(R.drawable.icon_default_houselist);
        }
        // Dividing by "1" leaves the amount unchanged; the call is used for its scale argument of
        // 2.
        holder.nowPice.setText("￥" + PreciseCompute.div(groupBean.getGrouponPrice(), "1", 2));
        holder.oldPice.setText("￥" + PreciseCompute.div(groupBean.getMarketPrice(), "1", 2));
        // Strike-through is added to the paint's existing flags, keeping the others.
        holder.oldPice.getPaint().setFlags(holder.oldPice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Cell width is the window width as reported by WindowManager, divided by 3 with integer
        // division. For example, 1000 gives 333 and the remainder is dropped.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowManager.getWindowWidth(getContext()) / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.linearLayout.setLayoutParams(layoutParams);
        // The listener is reattached on each bind and captures the current deal, so a recycled
        // cell reports the right item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(groupBean);
                }
            }
        });
        return convertView;
    }


    class ViewHolder {
        private ImageView icon;
        private TextView nowPice, oldPice;
        private LinearLayout linearLayout;
    }
}
