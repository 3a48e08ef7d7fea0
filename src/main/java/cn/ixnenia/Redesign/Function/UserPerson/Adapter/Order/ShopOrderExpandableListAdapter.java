/*
 * Shows shop orders as groups of an expandable list, with each order's goods as its children. A
 * group header shows the shop image, name and a status text mapped from the process state, or from
 * the pay state for canceled orders. Only the last child of each group also shows a summary of
 * total quantity, paid amount and delivery fee. A divider follows that summary in every group
 * except the final one. Clicks reach the adapter click listener with code 0 for a header and code
 * 1 for a product row or the empty-goods placeholder, always passing the group's shop order.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ProductModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ShopOrderModel;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShopOrderExpandableListAdapter extends BaseExpandableListAdapter<ShopOrderModel, ProductModel> {

    /**
     * The list view is handed to the base adapter, which the rest of this class builds on.
     */
    public ShopOrderExpandableListAdapter(ExpandableListView listview) {
        super(listview);
    }

    @Override
    public ArrayList<ProductModel> getRows(ShopOrderModel section) {
        // A group's children are its order's goods list. sectionView treats a null or empty list
        // as having no goods.
        return section.getGoodsList();
    }

    @Override
    public View sectionView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SectionHolder holder = null;
        // Headers are inflated and have their views looked up only when no recycled view is
        // available.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_section, null);
            holder = new SectionHolder();
            holder.sectionShopImg = (ImageView) convertView.findViewById(R.id.item_order_section_shop_img);
            holder.sectionShopTxt = (TextView) convertView.findViewById(R.id.item_order_section_shop_txt);
            holder.sectionStatusTxt = (TextView) convertView.findViewById(R.id.item_order_section_status_txt);
            holder.sectionNoProductLy = (LinearLayout) convertView.findViewById(R.id.order_section_no_products_ly);
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        final ShopOrderModel shopOrderModel = getSection(groupPosition);
        // A non-empty shop URL loads with a default icon on error, and an empty one loads the
        // default icon. Both are sized by MathUtil.diptopx from 25.
        if (StringUtil.isNotEmpty(shopOrderModel.getShopImgUrl())) {
            Picasso.with(getContext()).load(shopOrderModel.getShopImgUrl()).error(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(getContext(), 25), MathUtil.diptopx(getContext(), 25))
                    .into(holder.sectionShopImg);
        } else {
            Picasso.with(getContext()).load(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(getContext(), 25), MathUtil.diptopx(getContext(), 25))
                    .into(holder.sectionShopImg);
        }
        holder.sectionShopTxt.setText(shopOrderModel.getShopsName());
        // The model's getOrderPayStateColor value is used as a colour resource id.
        holder.sectionStatusTxt.setTextColor(getContext().getResources().getColor(shopOrderModel.getOrderPayStateColor()));
        // The process state is compared case-sensitively, so it must be non-null here. Each known
        // state maps to its own fixed label.
        if (shopOrderModel.getOrderProcessState().equals("Created")){
            holder.sectionStatusTxt.setText("待付款");
        }else if (shopOrderModel.getOrderProcessState().equals("ToAccount")){
            holder.sectionStatusTxt.setText("待确认");
        }else if (shopOrderModel.getOrderProcessState().equals("Delivering")){
            holder.sectionStatusTxt.setText("待收货");
        }else if (shopOrderModel.getOrderProcessState().equals("WaitDeliver")){
            holder.sectionStatusTxt.setText("待发货");
        }else if (shopOrderModel.getOrderProcessState().equals("Confirmed")){
            holder.sectionStatusTxt.setText("已确认");
        }else if (shopOrderModel.getOrderProcessState().equals("Completed")){
            holder.sectionStatusTxt.setText("已完成");
        }else if (shopOrderModel.getOrderProcessState().equals("Canceled")){
            if (shopOrderModel.getOrderPayState().equalsIgnoreCase("RefundOngoing")){
                holder.sectionStatusTxt.setText("退款中");
            }else if (shopOrderModel.getOrderPayState().equalsIgnoreCase("Refund")){
                holder.sectionStatusTxt.setText("已退款");
            }else{
                holder.sectionStatusTxt.setText("已取消");
            }
        }else if (shopOrderModel.getOrderProcessState().equals("Ongoing")){
            holder.sectionStatusTxt.setText("进行中");
        }else if (shopOrderModel.getOrderProcessState().equals("Close")){
            holder.sectionStatusTxt.setText("已关闭");
        }else{
            holder.sectionStatusTxt.setText("");
        }
        // When the order has goods, the placeholder is hidden. When it has none, the placeholder
        // shows and its click reports code 1 with the order.
        if (shopOrderModel.getGoodsList() != null && shopOrderModel.getGoodsList().size() > 0) {
            holder.sectionNoProductLy.setVisibility(View.GONE);
        } else {
            holder.sectionNoProductLy.setVisibility(View.VISIBLE);
            holder.sectionNoProductLy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getAdapterClickListener() != null) {
                        getAdapterClickListener().adapterClick(1, shopOrderModel);
                    }
                }
            });
        }
        // A tap anywhere else on the header reports code 0 with the order.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getAdapterClickListener() != null) {
                    getAdapterClickListener().adapterClick(0, shopOrderModel);
                }
            }
        });
        return convertView;
    }

    @Override
    public View rowView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RowHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_row, null);
            holder = new RowHolder();
            holder.productImg = (ImageView) convertView.findViewById(R.id.order_row_product_img);
            holder.descTxt = (TextView) convertView.findViewById(R.id.order_row_product_desc_txt);
            holder.priceTxt = (TextView) convertView.findViewById(R.id.order_row_product_price_txt);
            holder.numberTxt = (TextView) convertView.findViewById(R.id.order_row_product_number_txt);
            holder.amountLy = (LinearLayout) convertView.findViewById(R.id.order_row_amount_ly);
            holder.totalNumberTxt = (TextView) convertView.findViewById(R.id.order_row_total_number_txt);
            holder.totalAmountTxt = (TextView) convertView.findViewById(R.id.order_row_total_amount_txt);
            holder.distributionCostTxt = (TextView) convertView.findViewById(R.id.order_row_distribution_cost_txt);
            holder.diverView = convertView.findViewById(R.id.order_row_diver_view);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        final ShopOrderModel shopOrderModel = getSection(groupPosition);
        // The summary appears only under a group's last child. With two groups of three goods
        // each, children 0 and 1 hide both the summary and the divider. Child 2 of group 0 shows
        // the summary and the divider, and child 2 of group 1 shows only the summary.
        if (childPosition != getChildrenCount(groupPosition) - 1) {//不是最后一个孩子， 也就是说不是父组合的最后一个
            holder.diverView.setVisibility(View.GONE);
            holder.amountLy.setVisibility(View.GONE);//父组合的中间组合
        } else {			//最后一个孩子
            if (groupPosition == getGroupCount() - 1) {//最后一个父组合
                holder.diverView.setVisibility(View.GONE);
                holder.amountLy.setVisibility(View.VISIBLE);//父组合的最后一个组合
            } else {//最后一个孩子中的非最后一个父组合
                holder.diverView.setVisibility(View.VISIBLE);
                holder.amountLy.setVisibility(View.VISIBLE);
            }
            // The count adds every product's quantity in the group through countProductsTotal, not
            // the number of rows.
            holder.totalNumberTxt.setText("共" + countProductsTotal(getRows(getSection(groupPosition))) + "商品 合计：");
            // The total is the order's stored pay money, not a sum of the listed prices.
            holder.totalAmountTxt.setText("¥" + shopOrderModel.getPayMoney());
            // A self-pick value of "YES", matched without case, shows a zero delivery fee whatever
            // the transport price is. Any other value shows the transport price.
            if (shopOrderModel.getSelfPickStatus().equalsIgnoreCase("YES")){
                holder.distributionCostTxt.setText("(含配送费¥0)");
            }else{
                holder.distributionCostTxt.setText("(含配送费¥" + shopOrderModel.getTransportPrice() + ")");
            }
        }
        // The product for this child is bound after the summary. Image, name, price and quantity
        // are all set on every bind.
        final ProductModel productModel = getRow(groupPosition, childPosition);
        // Product images are loaded as in the header, with the size taken from 50 instead of 25.
        if (StringUtil.isNotEmpty(productModel.getImageUrl())) {
            Picasso.with(getContext()).load(productModel.getImageUrl()).error(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(getContext(), 50), MathUtil.diptopx(getContext(), 50)).into(holder.productImg);
        } else {
            Picasso.with(getContext()).load(R.drawable.icon_default_small)
                    .resize(MathUtil.diptopx(getContext(), 50), MathUtil.diptopx(getContext(), 50)).into(holder.productImg);
        }
        holder.descTxt.setText(productModel.getName());

        // An empty or non-numeric price shows "¥--". Otherwise "8" becomes "¥8.00".
        if (StringUtil.isEmpty(productModel.getPrice()) || !MathUtil.isDoubleNumber(productModel.getPrice())) {
            holder.priceTxt.setText("¥--");
        } else {
            String price = String.format("%.2f", Double.valueOf(productModel.getPrice()));
            holder.priceTxt.setText("¥" + price);
        }
        holder.numberTxt.setText("x" + productModel.getTotal());

        // A product row click reports code 1 with the group's shop order, not the product, the
        // same as the empty-goods placeholder.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getAdapterClickListener() != null) {
                    getAdapterClickListener().adapterClick(1, shopOrderModel);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a product row's views along with the summary block and divider that only a group's
     * last row shows.
     */
    class RowHolder {
        TextView descTxt;
        TextView priceTxt;
        ImageView productImg;
        TextView numberTxt;
        LinearLayout amountLy;
        TextView totalNumberTxt;
        TextView totalAmountTxt;
        TextView distributionCostTxt;
        View diverView;
    }

    /**
     * Caches a group header's views, including the placeholder shown when the order has no goods.
     */
    class SectionHolder {
        ImageView sectionShopImg;
        TextView sectionShopTxt;
        TextView sectionStatusTxt;
        LinearLayout sectionNoProductLy;
    }

    private String countProductsPrice(ArrayList<ProductModel> productList) {
        String sum = "0";
        for (int index = 0; index < productList.size(); index++) {
            ProductModel product = productList.get(index);
            sum = MathUtil.decimaladdtip(sum, MathUtil.decimalmultip(product.getTotal(), product.getPrice()));
        }
        return sum;
    }

    /**
     * 计算总数量
     */
    private String countProductsTotal(ArrayList<ProductModel> productList) {
        // Starts from "0" and adds each quantity with MathUtil.decimaladdtip, so an empty list
        // returns "0" and quantities stay decimal strings.
        String sum = "0";
        for (int index = 0; index < productList.size(); index++) {
            ProductModel product = productList.get(index);
            sum = MathUtil.decimaladdtip(sum, product.getTotal());
        }
        return sum;
    }

}
