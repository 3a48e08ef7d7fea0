/*
 * Binds nearby shops to list rows: name, rounded image, rating, order count, address and service
 * flags. The adapter keeps its own merchant list; getCount, getItem and view read that copy.
 * setMerchantList replaces the copy and refreshes, and clearDeviceList empties it. Every flag is
 * hidden on each bind and shown again only when its field matches, so recycled rows carry nothing
 * over. A row click passes the merchant to the base listener, if one is set.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.MerchantModel;
import cn.ixnenia.Redesign.Function.Discovery.Util.Rounded;
import cn.ixnenia.Redesign.Function.Discovery.View.LRatingBar;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * <p/>
 * 发现列表
 * 附近的店铺
 * <p/>
 */
public class DiscoveryVerListAdapter extends BaseAdapter {

    /**
     * This copy is what the count, item lookup and binding read, not any list held by the base
     * class.
     */
    private ArrayList<MerchantModel> list = new ArrayList<>();

    /**
     * A null argument is ignored entirely: the data stays the same and nothing is refreshed.
     */
    public void setMerchantList(ArrayList<MerchantModel> merchantList) {
        if (merchantList != null) {
            // ArrayList.clone is shallow, so adding or removing items in the caller's list later
            // does not change the count. The merchant objects themselves are still shared.
            list = (ArrayList<MerchantModel>) merchantList.clone();
            // The base class receives the original list, not the clone.
            setList(merchantList);
            notifyDataSetChanged();
        }
    }


    /**
     * Only the local copy is cleared, which is what drives the count, so the list shows no rows
     * after the refresh.
     */
    public void clearDeviceList() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the local copy, so the row count follows setMerchantList and clearDeviceList.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View view(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_discovery_verlistview, null);
            holder = new ViewHolder();
            holder.shopName = (TextView) view.findViewById(R.id.discovery_shop_name);
            holder.buyFlg = (ImageView) view.findViewById(R.id.discovery_buyFlg);

            holder.shopAddress = (TextView) view.findViewById(R.id.discovery_shop_address);

            holder.scanFlg = (TextView) view.findViewById(R.id.discovery_scanFlg);
            holder.sendFlg = (TextView) view.findViewById(R.id.discovery_sendFlg);

            holder.doorState = (TextView) view.findViewById(R.id.discovery_doorState);
            holder.ratingBar = (LRatingBar) view.findViewById(R.id.discovery_shop_ratingBar);

            holder.orderNum = (TextView) view.findViewById(R.id.discovery_shop_orderNum);
            holder.cartNum = (TextView) view.findViewById(R.id.fragment_commodity_cartNum);
            holder.shopImg = (ImageView) view.findViewById(R.id.discovery_shop_img);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reads the local copy directly rather than the base class's getData.
        final MerchantModel merchantModel = list.get(i);
        // Falls back to the short name when the full name is null or empty.
        if (!TextUtils.isEmpty(merchantModel.getName())) {
            holder.shopName.setText(merchantModel.getName());
        } else {
            holder.shopName.setText(merchantModel.getShortName());
        }

        // Shop images get corners rounded by 2 on every side. With no URL, the fixed shop
        // placeholder is shown instead.
        if (!TextUtils.isEmpty(merchantModel.getShowImage())) {
            Picasso.with(getContext()).load(merchantModel.getShowImage())
                    .transform(new Rounded(2, Rounded.Corners.ALL))
                    .into(holder.shopImg);
        } else {
            holder.shopImg.setImageResource(R.drawable.nearby_shop_pic);
        }

        holder.ratingBar.setLarge(false);
        holder.ratingBar.setRating(merchantModel.getTotalScore());

        // The merchant's order count sits between two fixed label strings.
        holder.orderNum.setText("已售" + merchantModel.getOrderCount() + "单");

        holder.shopAddress.setText(merchantModel.getAddress());

        // The cart count is hidden on every row.
        holder.cartNum.setVisibility(View.GONE);

        // All four flags are hidden first so that each check below only turns one on.
        holder.buyFlg.setVisibility(View.GONE);
        holder.scanFlg.setVisibility(View.GONE);
        holder.sendFlg.setVisibility(View.GONE);
        holder.doorState.setVisibility(View.GONE);

        /**
         * 最近是否购买过的标志位
         */
        if ("YES".equals(merchantModel.getRecentBuy())) {
            // The constant-first equals means a null recent-buy field leaves the flag hidden.
            holder.buyFlg.setVisibility(View.VISIBLE);
        }

        /**
         * 是在支持二维码支付
         */
        if ("1".equals(merchantModel.getCodePaymentEnable())) {
            // Only the exact string "1" shows the flag, so "0", null or any other value leaves it
            // hidden. The same rule holds for delivery and door service below.
            holder.scanFlg.setVisibility(View.VISIBLE);
        }

        /**
         * 是在支持配送
         */
        if ("1".equals(merchantModel.getDeliveryState())) {
            holder.sendFlg.setVisibility(View.VISIBLE);
        }

        /**
         * 是在支持上门的服务
         */
        if ("1".equals(merchantModel.getDoorState())) {
            holder.doorState.setVisibility(View.VISIBLE);
        }
        // The listener is reattached on every bind and captures the current merchant.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(merchantModel);
                }
            }
        });

        return view;
    }


    class ViewHolder {
        private TextView shopName, shopAddress;
        private ImageView buyFlg;
        private TextView scanFlg, sendFlg, doorState;
        private LRatingBar ratingBar;
        private TextView orderNum, cartNum;
        private ImageView shopImg;
    }
}
