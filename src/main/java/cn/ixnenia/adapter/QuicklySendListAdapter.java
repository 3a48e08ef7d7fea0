/*
 * Fills a one-column list of goods, each row showing icon, name, price, an add button and the
 * quantity already in the cart. getView reads cart quantities from CartGoodViewModel to fill the
 * counter and tags the add button with a ViewHolder holding the row position. onClick adds the
 * bean at that position, re-reads the stored count to refresh the counter, then passes the icon's
 * drawable and window position to the OnSelectGoodsChange callback. setData must precede getCount,
 * which dereferences the data field.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.ModelFragment;
import cn.ixnenia.bean.QuicklySendBean;
import cn.ixnenia.bean.cart.CartGoodModel;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.lib.ui.widget.SmartImageView;
import cn.ixnenia.lib.utils.NoteUtil;

import java.util.List;

public class QuicklySendListAdapter extends BaseAdapter implements View.OnClickListener {

    private List<QuicklySendBean> data;
    private Context context;
    private Typeface font;
    private ModelFragment.OnSelectGoodsChange onSelectGoodsChange;

    public QuicklySendListAdapter(Context context, Typeface font, ModelFragment.OnSelectGoodsChange onSelectGoodsChange) {
        super();
        this.font = font;
        this.context = context;
        this.onSelectGoodsChange = onSelectGoodsChange;
    }

    /**
     * Only swaps the reference; no notifyDataSetChanged is sent.
     */
    public void setData(List<QuicklySendBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public class ViewHolder {
        public SmartImageView commodity_icon;
        public TextView commodity_describe;
        public TextView commodity_price;
        public TextView commodity_describe_add;
        public TextView commodity_number;
        public int count = 0;
        public int index;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int posotion, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A fresh view is inflated on each call and convertView is ignored.
        convertView = View.inflate(context, R.layout.item_quickly_send_list, null);
        viewholder = new ViewHolder();
        viewholder.commodity_icon = (SmartImageView) convertView.findViewById(R.id.commodity_icon);
        viewholder.commodity_describe = (TextView) convertView.findViewById(R.id.commodity_describe);
        viewholder.commodity_price = (TextView) convertView.findViewById(R.id.commodity_price);
        viewholder.commodity_describe_add = (TextView) convertView.findViewById(R.id.commodity_describe_add);
        viewholder.commodity_number = (TextView) convertView.findViewById(R.id.commodity_number);

        viewholder.commodity_describe_add.setTag(viewholder);
        QuicklySendBean bean = data.get(posotion);

        // Cart entries are matched by goods id only. If several match, the last one's count is
        // shown; with no match the counter keeps its layout text.
        for (CartGoodModel model : CartGoodViewModel.getInstance(context).getCartGoodModel()) {
            if (model.getGoodsId().equals(bean.getGoodsId())) {
                viewholder.commodity_number.setText("×" + model.getCount());
                viewholder.count = model.getCount();
            }
        }

        viewholder.commodity_describe_add.setTypeface(font);
        viewholder.commodity_describe_add.setText(String.valueOf('\ue040'));
        viewholder.commodity_describe_add.setOnClickListener(this);


        viewholder.index = posotion;
        viewholder.commodity_icon.setImageUrl(bean.getIconUrl() + "@120w_120h");
        viewholder.commodity_describe.setText(bean.getName());
        viewholder.commodity_price.setText(" ¥ " + bean.getPrice());

        convertView.setTag(viewholder);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commodity_describe_add:
                final ViewHolder holder = (ViewHolder) v.getTag();
                QuicklySendBean bean = data.get(holder.index);
                // The add result only decides the toast; the counter refresh and both callbacks
                // below run whether or not the add succeeded.
                boolean added = CartGoodViewModel.getInstance(context).addCartGood(bean.getCurrShopsId(), bean.getGoodsId(), bean.getSurplusCount());
                // The count is re-read from the cart by shop and goods id rather than incremented
                // locally: a stored count of 3 shows "×3", while 0 shows plain "0".
                holder.count = CartGoodViewModel.getInstance(context).getCartGoodCount(bean.getCurrShopsId(), bean.getGoodsId());
                holder.commodity_number.setText(holder.count != 0 ? "×" + holder.count : (holder.count + ""));

                /**
                 * 添加选择动画
                 */
                if (!added)
                    NoteUtil.showSpecToast(context, "没有库存了哦！");
                // The icon's window x and y and its drawable are passed to onHolderClick.
                int[] locationRead = new int[2];
                holder.commodity_icon.getLocationInWindow(locationRead);
                Drawable Imagesource = holder.commodity_icon.getDrawable();

                if (onSelectGoodsChange != null) {
                    onSelectGoodsChange.selectGoodsChange();
                    onSelectGoodsChange.onHolderClick(Imagesource, locationRead);
                }
                break;
        }
    }
}
