/*
 * Binds a list of ShopBean.Shop entries to shop rows through a BaseAdapter. setData swaps in the
 * list that getCount and getView read, and it calls no notify method, so the owner must refresh
 * the list view itself after setting data. getView inflates item_shops_list and fills in the icon,
 * name, open status, description, price lines and a row of labels. addLabel builds each label as a
 * small inflated TextView and appends it to the row's labels container.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.ShopBean;
import cn.ixnenia.fragment.AllShopsFragment;
import cn.ixnenia.lib.ui.widget.RoundAngleImageView;
import cn.ixnenia.lib.utils.MyUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

//商家列表的适配器
public class ShopListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Starts empty, so getCount returns 0 before setData is called; setData replaces this
     * reference rather than copying the list.
     */
    private List<ShopBean.Shop> data = new ArrayList<>();
    private Context context;
    private AllShopsFragment.OnSelectGoodsChange onSelectGoodsChange;
    private Typeface font;

    public ShopListAdapter(Context context, Typeface font, AllShopsFragment.OnSelectGoodsChange onSelectGoodsChane) {
        this.font = font;
        this.context = context;
        this.onSelectGoodsChange = onSelectGoodsChane;
    }


    public void setData(List<ShopBean.Shop> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Shop, so callers that need the Shop must
        // read it from the data list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Holds the looked-up child views of one row and is stored as that row's tag.
     */
    public class ViewHolder
    {
        public RoundAngleImageView shop_icon;
        public TextView shop_describe;
        public TextView shop_price;
        public TextView shop_delivery_conditions;
        public TextView shop_type;
        public TextView shop_introduce;
        public ImageView imageView_Pic;
        public LinearLayout ll;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so labels added by
        // addLabel always go into a freshly inflated labels container instead of piling up across
        // scrolls.
        View view = View.inflate(context, R.layout.item_shops_list, null);
        ViewHolder holder = new ViewHolder();

        holder.shop_icon = (RoundAngleImageView) view.findViewById(R.id.shop_icon);
        holder.shop_describe = (TextView) view.findViewById(R.id.shop_describe);
        holder.shop_price = (TextView) view.findViewById(R.id.shop_price);
        holder.shop_delivery_conditions = (TextView) view.findViewById(R.id.shop_delivery_conditions);
        holder.shop_type = (TextView) view.findViewById(R.id.shop_type);
        holder.shop_introduce = (TextView) view.findViewById(R.id.shop_introduce);
        holder.imageView_Pic = (ImageView) view.findViewById(R.id.imageView_Pic);
        holder.ll = (LinearLayout) view.findViewById(R.id.labels);

        ShopBean.Shop shop = data.get(position);
        // With a non-empty icon URL, Glide loads the URL with @120w_120h appended; with a null or
        // empty URL, a default drawable is set as the background instead.
        if(!TextUtils.isEmpty(shop.getIconUrl())){
            Glide.with(context).load(shop.getIconUrl()+"@120w_120h").into(holder.shop_icon);
        }else{
            holder.shop_icon.setBackgroundResource(R.drawable.icon_default_small);
        }
        holder.shop_describe.setText(shop.getShopName());
        // Only the exact string Yes selects the open text; null or any other value shows the
        // resting text.
        if("Yes".equals(shop.getIsDoBusiness())){
            holder.shop_type.setText("营业中");
        }else{
            holder.shop_type.setText("休息中");
        }

        // Any value other than the empty string, including null, keeps the description visible;
        // GONE collapses its space.
        if(!"".equals(shop.getDesc())){
            holder.shop_introduce.setVisibility(View.VISIBLE);
            holder.shop_introduce.setText(shop.getDesc());
        }else{
            holder.shop_introduce.setVisibility(View.GONE);
        }

        //满减活动
        if(shop.getActivityItems().length!=0){
            // The labels container's visibility depends only on the activity items; custom labels
            // added below sit in the same container and share that visibility.
            holder.ll.setVisibility(View.VISIBLE);
        }else {
            holder.ll.setVisibility(View.GONE);
        }

        // Each activity code maps to at most one label: GoodsPriceDiscount gives a green 折,
        // FullSend a yellow 减, and Coupons or CouponsOffset an orange 券. Unknown codes add
        // nothing, so [FullSend, Coupons, CouponsOffset] gives 减, 券, 券.
        for (int i = 0;i<shop.getActivityItems().length;i++) {
            if ("GoodsPriceDiscount".equals(shop.getActivityItems()[i])) {
                addLabel(holder.ll, "折", R.drawable.backgroud_shop_green);
            }
            if ("FullSend".equals(shop.getActivityItems()[i])) {
                addLabel(holder.ll, "减", R.drawable.backgroud_shop_yellow);
            }
            if ("Coupons".equals(shop.getActivityItems()[i]) || "CouponsOffset".equals(shop.getActivityItems()[i])) {
                addLabel(holder.ll, "券", R.drawable.backgroud_shop_orange);
            }
        }

        // Custom labels are appended after the activity labels, all on the green background;
        // addLabel skips empty ones.
        for(int i=0;i<shop.getCustomLabels().length;i++){
            addLabel(holder.ll,shop.getCustomLabels()[i],R.drawable.backgroud_shop_green);
        }

        // INVISIBLE rather than GONE keeps the image's space for GENERAL shops, so every row keeps
        // the same layout.
        if("GENERAL".equals(shop.getShopsLevel())){
            holder.imageView_Pic.setVisibility(View.INVISIBLE);
        }else{
            holder.imageView_Pic.setVisibility(View.VISIBLE);
        }
        // A zero price shows the fixed no-minimum or no-fee text; otherwise the number is
        // concatenated, e.g. start price 20 gives 20元起送 and transport price 3 gives 配送费3元.
        holder.shop_price.setText(shop.getStartPrice() == 0  ? "无起送价" : shop.getStartPrice() + "元起送");
        holder.shop_delivery_conditions.setText(shop.getTransportPrice() == 0 ? "无配送费" : "配送费" + shop.getTransportPrice() + "元");

        view.setTag(holder);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }

    }

    /**
     * Inflates one label view, sets drawRound as its background and appends it to linearLayout;
     * null or empty text and a null container add nothing.
     */
    private void addLabel(LinearLayout linearLayout, String label, int drawRound) {
        if(TextUtils.isEmpty(label)){
            return;
        }
        if (linearLayout != null) {
            View v = View.inflate(context, R.layout.shop_list_label, null);
            TextView full_reduction = (TextView) v.findViewById(R.id.shop_full_reduction);
            full_reduction.setBackgroundResource(drawRound);
            full_reduction.setText(label);
            linearLayout.addView(v);
            // The LayoutParams are read after addView because the parent supplies them on
            // insertion; a view inflated with a null root has none before that.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (linearLayout.getChildCount() == 0) {
                return;
            }
            // Each label gets a right margin of MyUtils.dip2px(context, 5.0F) to space it from the
            // next one.
            params.rightMargin = (int) MyUtils.dip2px(context, 5.0F);
        }
    }
}
