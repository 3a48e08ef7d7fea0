/*
 * Binds a list of merchant groups to list rows. Each row shows the merchant name, a pickup-status
 * label, and a phone glyph drawn with the supplied typeface that starts a call when tapped. Below
 * that, one nested row is added per goods item into a LinearLayout. Rows are recycled through a
 * ViewHolder kept in the view's tag. setData swaps the list and asks the list to redraw.
 */
package cn.ixnenia.adapter.delivery;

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

    /**
     * Backing list read directly by getCount and getView, so it must be non-null before the
     * adapter is attached.
     */
    private List<DeliveryTask.MerchantGroup> data;
    private Context context;
    private Typeface font;

    public DeliveryTaskAdapter(Context context, List<DeliveryTask.MerchantGroup> merchantGroups, Typeface font) {
        this.data = merchantGroups;
        this.font = font;
        this.context = context;
    }

    public void setData(List<DeliveryTask.MerchantGroup> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the group at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View rowView;
        ViewHolder holder = null;
        if (view == null) {

            // First use of a row inflates it and caches its views in a holder on the tag, so
            // recycled rows skip findViewById.
            rowView = View.inflate(context, R.layout.item_distribution_task_details_list1, null);
            holder = new ViewHolder();

            holder.superMarketName = (TextView) rowView.findViewById(R.id.supermarket_name);
            holder.superPhone_icon = (TextView) rowView.findViewById(R.id.textView_phone_icon);
            holder.delivery_tag = (TextView) rowView.findViewById(R.id.delivery_tag);
            holder.addLayout = (LinearLayout) rowView.findViewById(R.id.add_goods);

            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }
        final DeliveryTask.MerchantGroup bean = data.get(position);
        holder.superMarketName.setText(bean.getName());
        holder.superPhone_icon.setTypeface(font);
        // The icon is a single character whose glyph comes from font, so setTypeface must run
        // before the text is shown.
        holder.superPhone_icon.setText(String.valueOf((char) 0xe63d));
       // Only the exact value "PICKED" shows the picked-up label; any other value, null included,
       // shows the waiting label.
       if ("PICKED".equals(bean.getDeliveryPickGoodsStatus())){
           holder.delivery_tag.setText("已取货");
       }else{
           holder.delivery_tag.setText("等待取货");
       }
       // A recycled row still holds the previous group's goods rows, and without clearing them the
       // new goods would stack under the old ones.
       holder.addLayout.removeAllViews();

        // islast is true only on the final index, e.g. with three goods only i = 2; an empty goods
        // list adds nothing.
        for (int i = 0; i < bean.getDeliveryOrderGoodsItemList().size(); i++) {
            boolean islast=false;
            if (i==bean.getDeliveryOrderGoodsItemList().size()-1){
                islast=true;
            }
                addGoods(holder.addLayout, bean.getDeliveryOrderGoodsItemList().get(i), islast);
        }
        // A new listener is attached on every bind so it captures this position's bean; a null or
        // empty phone makes the tap do nothing.
        holder.superPhone_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getServicePhone() != null && !("".equals(bean.getServicePhone()))) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + bean.getServicePhone()));
                    context.startActivity(intent);
                }
            }
        });
        return rowView;

    }

    public class ViewHolder {
        public TextView superMarketName, superPhone_icon, delivery_tag;
        public LinearLayout addLayout;
    }
    /**
     * Inflates one goods row with no parent, so it has no layout params until addView gives it
     * LinearLayout defaults; only then can the bottom margin of the last row be set. The margin
     * value 10 is in raw pixels.
     */
    private void addGoods(LinearLayout linearLayout, DeliveryTask.OrderGoods goodsItemList, boolean islast) {
        View view = View.inflate(context, R.layout.view_delivery_task_good_item, null);
        TextView goods_id = (TextView) view.findViewById(R.id.goods_id);
        TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
        TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
        TextView goods_count = (TextView) view.findViewById(R.id.goods_count);
        goods_id.setText(goodsItemList.getGoodsId()+"");
        goods_name.setText(goodsItemList.getName());
        goods_price.setText(goodsItemList.getUnitPrice()+"");
        goods_count.setText(goodsItemList.getQuantity()+"");

        linearLayout.addView(view);
        LinearLayout.LayoutParams lLayoutsd = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Extra spacing below the last goods row
        if (linearLayout.getChildCount() != 0&&islast) {
            lLayoutsd.bottomMargin = 10;
        }
    }
}
