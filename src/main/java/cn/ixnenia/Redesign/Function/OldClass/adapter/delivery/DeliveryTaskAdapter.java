/*
 * Lists delivery-task merchant groups, one per row, each showing the merchant name, the pickup
 * state, a call icon and a nested list of that group's ordered goods. getView reuses rows through
 * a ViewHolder, clears and rebuilds the goods container on every bind, and attaches a call action
 * to the icon. setData replaces the list and refreshes the view. The context is used both to
 * inflate views and to start the call, and the font supplies the icon glyph.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.delivery.DeliveryTask;

import java.util.List;

public class DeliveryTaskAdapter extends BaseAdapter {

    private List<DeliveryTask.MerchantGroup> data;

    private Typeface font;

    private Context context;

    public DeliveryTaskAdapter(Context context, List<DeliveryTask.MerchantGroup> data,
                               Typeface font) {
        super();
        this.data = data;
        this.font = font;
        this.context = context;
    }

    public void setData(List<DeliveryTask.MerchantGroup> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_distribution_task_details_list1, null);
            holder = new ViewHolder();
            holder.superMarketName = (TextView) convertView.findViewById(R.id.supermarket_name);
            holder.superPhone_icon = (TextView) convertView.findViewById(R.id.textView_phone_icon);
            holder.delivery_tag = (TextView) convertView.findViewById(R.id.delivery_tag);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.add_goods);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DeliveryTask.MerchantGroup merchant = this.data.get(position);
        holder.superMarketName.setText(merchant.getName());
        // The typeface is set on every bind because the text view draws the icon as a glyph of
        // that font.
        holder.superPhone_icon.setTypeface(font);
        holder.superPhone_icon.setText(String.valueOf('\ue63d'));
        // Only the exact status "PICKED" shows the picked-up label; null or any other value shows
        // the waiting-for-pickup label.
        if ("PICKED".equals(merchant.getDeliveryPickGoodsStatus())) {
            holder.delivery_tag.setText("已取货");
        } else {
            holder.delivery_tag.setText("等待取货");
        }
        // The container is cleared first because a recycled row still holds the previous
        // merchant's goods views; the loop flags the last item so that only it gets a bottom
        // margin.
        holder.addLayout.removeAllViews();
        for (int i = 0; i < merchant.getDeliveryOrderGoodsItemList().size(); i++) {
            addGoods(holder.addLayout, merchant.getDeliveryOrderGoodsItemList().get(i),
                    i == merchant.getDeliveryOrderGoodsItemList().size() - 1);
        }
        holder.superPhone_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing for a null or empty phone; otherwise it dials directly with
                // ACTION_CALL, which Android allows only with the CALL_PHONE permission.
                if (merchant.getServicePhone() != null && !"".equals(merchant.getServicePhone())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + merchant.getServicePhone()));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * 添加商品View，最后一个商品加底部间距
     */
    private void addGoods(LinearLayout addLayout, DeliveryTask.OrderGoods orderGoods, boolean isLast) {
        // The view is inflated without a parent, so it has no layout params until addView gives it
        // the container's defaults.
        View view = View.inflate(context, R.layout.view_delivery_task_good_item, null);
        TextView goods_id = (TextView) view.findViewById(R.id.goods_id);
        TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
        TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
        TextView goods_count = (TextView) view.findViewById(R.id.goods_count);
        goods_id.setText(orderGoods.getGoodsId() + "");
        goods_name.setText(orderGoods.getName());
        goods_price.setText(orderGoods.getUnitPrice() + "");
        goods_count.setText(orderGoods.getQuantity() + "");
        addLayout.addView(view);
        // The params are read after addView, when they are the LinearLayout.LayoutParams the
        // container assigned; the margin is a raw 10 in pixels, not scaled for density.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (addLayout.getChildCount() != 0 && isLast) {
            params.bottomMargin = 10;
        }
    }

    public class ViewHolder {
        public TextView superMarketName;

        public TextView superPhone_icon;

        public TextView delivery_tag;

        public LinearLayout addLayout;
    }
}
