/*
 * Binds group-buy deals to rows with a Fresco SimpleDraweeView image, a title, the group price and
 * the struck-through market price. A ViewHolder is kept as each row's tag for reuse. Both the
 * whole row and its buy button pass the same deal to the adapter's listener, if one is set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.groupbuying.GroupBuyList;

import com.facebook.drawee.view.SimpleDraweeView;

public class GroupBuyAdapter extends BaseAdapter<GroupBuyList.Data> {

    @Override
    public View view(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        // A separate local holds the returned row, taken either from a fresh inflation or from the
        // recycled convertView.
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates with the parent ViewGroup's context rather than the adapter's.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_go_buy_layout, null);
            holder.btnBuy = (Button) view.findViewById(R.id.btn_go);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.imageview);
            holder.title = (TextView) view.findViewById(R.id.tv_title);
            holder.nowPice = (TextView) view.findViewById(R.id.tv_new_price);
            holder.oldPice = (TextView) view.findViewById(R.id.tv_old_price);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        final GroupBuyList.Data data = getData(i);
        // The image URI is cleared when there is no URL.
        if (!TextUtils.isEmpty(data.getGrouponImageUrl())) {
            holder.icon.setImageURI(Uri.parse(data.getGrouponImageUrl()));
        } else {
            holder.icon.setImageURI((Uri) null);
        }

        // A null or empty price shows the fixed text "￥0.0". Any other value is shown as the raw
        // string with no reformatting. The market price below follows the same rule.
        if (TextUtils.isEmpty(data.getGrouponPrice())) {
            holder.nowPice.setText("￥0.0");
        } else {
            holder.nowPice.setText("￥" + data.getGrouponPrice());
        }
        if (TextUtils.isEmpty(data.getMarketPrice())) {
            holder.oldPice.setText("￥0.0");
        } else {
            holder.oldPice.setText("￥" + data.getMarketPrice());
        }

        // setFlags replaces the paint's flags with strike-through alone rather than adding it to
        // the flags already set.
        holder.oldPice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.title.setText(data.getName());
        // Both lambdas are reattached on each bind and capture the current deal, so a recycled row
        // and its button report the item shown now.
        view.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onAdapterItemListener(data);
            }
        });

        holder.btnBuy.setOnClickListener(v -> {
            if (getListener() != null) {
                getListener().onAdapterItemListener(data);
            }
        });


        return view;
    }

    /**
     * The holder caches the row's child views so a recycled row skips the findViewById calls.
     */
    class ViewHolder {
        private SimpleDraweeView icon;
        private TextView nowPice, oldPice;
        private TextView title;
        private Button btnBuy;
    }
}
