/*
 * Binds each ProductModel into a row showing an image, the name, a price to two decimals and an
 * "x" quantity, reusing row views through a Holder kept in the tag. Images load through Picasso
 * into a square sized by MathUtil.diptopx from 50, with a default icon when the URL is empty or
 * loading fails. Tapping a row passes that product to the adapter's listener.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Model.ProductModel;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductsAdapter extends BaseAdapter<ProductModel>{


    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Only a fresh inflate looks up the child views. Recycled rows reuse the holder from their
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_row, null);
            holder = new Holder();
            holder.productImg = (ImageView)convertView.findViewById(R.id.order_row_product_img);
            holder.descTxt = (TextView)convertView.findViewById(R.id.order_row_product_desc_txt);
            holder.priceTxt = (TextView)convertView.findViewById(R.id.order_row_product_price_txt);
            holder.numberTxt = (TextView)convertView.findViewById(R.id.order_row_product_number_txt);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }

        final ProductModel productModel = getData(position);
        // A non-empty URL loads with the default icon as the error image. An empty URL loads the
        // default icon directly, so a recycled row never keeps the previous product's picture.
        if (StringUtil.isNotEmpty(productModel.getImageUrl())){
            Picasso.with(getContext()).load(productModel.getImageUrl()).error(R.drawable.icon_default_small).resize(MathUtil.diptopx(getContext(), 50), MathUtil.diptopx(getContext(), 50)).into(holder.productImg);
        } else {
            Picasso.with(getContext()).load(R.drawable.icon_default_small).resize(MathUtil.diptopx(getContext(), 50), MathUtil.diptopx(getContext(), 50)).into(holder.productImg);
        }
        holder.descTxt.setText(productModel.getName());

        // An empty price, or one MathUtil.isDoubleNumber rejects, shows "¥--". Otherwise "12.5"
        // becomes "¥12.50". With no Locale given, String.format follows the device's default
        // decimal mark.
        if (StringUtil.isEmpty(productModel.getPrice()) ||!MathUtil.isDoubleNumber(productModel.getPrice())){
            holder.priceTxt.setText("¥--");
        }else{
            String price = String.format("%.2f", Double.valueOf(productModel.getPrice()));
            holder.priceTxt.setText("¥"+price);
        }
        // The quantity is shown as stored, so a total of "2" reads "x2".
        holder.numberTxt.setText("x"+productModel.getTotal());

        // The listener is set on every bind so it carries this position's product and not the one
        // the recycled row last showed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(productModel);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one product row's child views.
     */
    class Holder {
        TextView descTxt;
        TextView priceTxt;
        ImageView productImg;
        TextView numberTxt;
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
        String sum = "0";
        for (int index = 0; index < productList.size(); index++) {
            ProductModel product = productList.get(index);
            sum = MathUtil.decimaladdtip(sum, product.getTotal());
        }
        return sum;
    }
}
