/*
 * Lists the goods of one category, showing each item's name, current price, an original price when
 * a real one exists, and its first image loaded with Glide. The plus button adds the item to the
 * shared cart model. It then passes the row image's drawable and window position to the
 * OnSelectGoodsChange callback. Tapping the row reports the goods id to an AdapterItemListener set
 * through setListener. updateAdapter swaps in a new list and redraws.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.GoodsSortContentBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.lib.ui.widget.RoundAngleImageView;
import cn.ixnenia.lib.utils.NoteUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class GoodsSortContentAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<GoodsSortContentBean> mList;
    /**
     * May be null, in which case the plus button still adds to the cart but reports nothing.
     */
    private OnSelectGoodsChange onSelectGoodsChange;
    /**
     * Optional. While it is null, row taps do nothing.
     */
    private cn.ixnenia.Redesign.Base.BaseAdapter.AdapterItemListener listener;

    public GoodsSortContentAdapter(Context context, List<GoodsSortContentBean> list, OnSelectGoodsChange onSelectGoodsChange) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        this.onSelectGoodsChange = onSelectGoodsChange;
    }

    /**
     * Keeps the passed list itself, not a copy, and notifies the view so that rows are rebuilt
     * from it.
     */
    public void updateAdapter(List<GoodsSortContentBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final GoodsSortContentBean goodsSortContentBean = mList.get(position);
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.goods_sort_content_item, null);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.sll_brand_labels);
            holder.smartImageView = (RoundAngleImageView) convertView.findViewById(R.id.housework_icon);
            holder.tvAdd = (ImageView) convertView.findViewById(R.id.tv_add);
            holder.tvMoneyBefore = (TextView) convertView.findViewById(R.id.tv_money_before);
            holder.tvMoneyNow = (TextView) convertView.findViewById(R.id.tv_money_now);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_housework_item_name);
            holder.tvRequest = (TextView) convertView.findViewById(R.id.buy_number);
            holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.framelayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The brand labels and the buy count are always hidden in this adapter, including on
        // recycled rows.
        holder.linearLayout.setVisibility(View.INVISIBLE);
        holder.tvRequest.setVisibility(View.INVISIBLE);
        holder.tvTitle.setText(goodsSortContentBean.getName());
        holder.tvMoneyNow.setText("￥" + mList.get(position).getPrice());
        // The URL stays empty when the image list is empty. The list itself must be non-null, or
        // size throws.
        String url = "";
        if (goodsSortContentBean.getFirstImageUrlList().size() == 0) {

        } else {
            url = goodsSortContentBean.getFirstImageUrlList().get(0);
        }
        holder.smartImageView.setTag(url);
        // The default image is set as the background. When there is no URL, the drawable is
        // cleared so the default shows instead of an image left over from a recycled row.
        holder.smartImageView.setBackgroundResource(R.drawable.icon_default_small);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(parent.getContext()).load(url).into(holder.smartImageView);
        } else {
            holder.smartImageView.setImageDrawable(null);
        }

        // The original price is hidden when it is empty, "0.00" or "0". Any other text, including
        // "0.0", is shown with the currency sign.
        if (TextUtils.isEmpty(goodsSortContentBean.getOriginalPrice())) {
            holder.frameLayout.setVisibility(View.INVISIBLE);
        } else if (goodsSortContentBean.getOriginalPrice().equals("0.00") || goodsSortContentBean.getOriginalPrice().equals("0")) {
            holder.frameLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.frameLayout.setVisibility(View.VISIBLE);
            holder.tvMoneyBefore.setText("￥" + mList.get(position).getOriginalPrice());
        }
        // The holder is tagged on the plus button so its click listener can reach the image of the
        // same row.
        holder.tvAdd.setTag(holder);
        // A new listener captures the current position on each bind, so a recycled button acts on
        // the item it now shows.
        holder.tvAdd.setOnClickListener(new MyOnClickListener(mContext, position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onAdapterItemListener(goodsSortContentBean.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * Handles the plus button. It reads the item again from the current list at the stored
     * position, so that list must not have shrunk below that position since the bind.
     */
    class MyOnClickListener implements View.OnClickListener {

        int position;
        Context context;

        MyOnClickListener(Context context,int position) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_add) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                final GoodsSortContentBean goodsSortContentBean = mList.get(position);
                CartGoodViewModel cartGoodViewModel = CartGoodViewModel.getInstance(context);
                // A false result means the cart did not accept the item, and the out-of-stock
                // toast is shown.
                boolean isAdd = cartGoodViewModel.addCartGood(goodsSortContentBean.getMerchantId(), goodsSortContentBean.getId(), -1);
                if(!isAdd){
                    NoteUtil.showSpecToast(context, "没有库存了哦！");
                }
                // The callback below still runs when the add failed. It receives the image's x and
                // y in window coordinates in location[0] and location[1].
                int[] location = new int[2];
                viewHolder.smartImageView.getLocationInWindow(location);
                // May be null if Glide has not yet delivered an image or if the URL was empty.
                Drawable drawable = viewHolder.smartImageView.getDrawable();
                if (onSelectGoodsChange != null) {
                    onSelectGoodsChange.selectGoodsChange(drawable, location);
                }
            }
        }
    }

    public class ViewHolder {
        private LinearLayout linearLayout;
        private RoundAngleImageView smartImageView;
        private TextView tvTitle;
        private ImageView tvAdd;
        private TextView tvMoneyNow;
        private TextView tvMoneyBefore;
        private FrameLayout frameLayout;
        private TextView tvRequest;
    }

    /**
     * Called from the plus button with the row image's drawable and its two-element window
     * position.
     */
    public interface OnSelectGoodsChange {
        void selectGoodsChange(Drawable drawable, int[] location);
    }

    public cn.ixnenia.Redesign.Base.BaseAdapter.AdapterItemListener getListener() {
        return listener;
    }

    public void setListener(cn.ixnenia.Redesign.Base.BaseAdapter.AdapterItemListener listener) {
        this.listener = listener;
    }

}
