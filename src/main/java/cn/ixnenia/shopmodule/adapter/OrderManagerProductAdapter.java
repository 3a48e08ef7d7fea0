/*
 * Binds one product of an order inside the order manager list, showing its image, name, count,
 * spec and price. A debounced tap on the row opens product detail with only the product id, and no
 * store id or my-order flag is passed.
 */
package cn.ixnenia.shopmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.OtherUtils;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.bean.rep.MyOrderBeanDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/***********************************************************
 *******************订单管理 - 商品列表******************
 ***********************************************************/
public class OrderManagerProductAdapter extends BaseQuickAdapter<MyOrderBeanDetail, BaseViewHolder> {
    private Context context;

    public OrderManagerProductAdapter(Context context) {
        super(R.layout.spmodule_activity_order_manage_item_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyOrderBeanDetail orderBean) {
        final SimpleDraweeView iconPic = helper.getView(R.id.svProductPic);
        final TextView tvProductName = helper.getView(R.id.tvProductName);
        final LinearLayout llOrderProductItem = helper.getView(R.id.llOrderProductItem);
        final TextView tvProductNum = helper.getView(R.id.tvProductNum);
        final TextView tvProductPrice = helper.getView(R.id.tvProductPrice);
        final TextView tvProductSku = helper.getView(R.id.tvProductSku);
        // The image URL is parsed as-is; name, count and spec go through TextUtils.filtNull, and
        // the count shows as "X" plus the count, e.g. "X2".
        iconPic.setImageURI(Uri.parse(orderBean.getGoodsImageUrl()));
        TextUtils.filtNull(tvProductName, orderBean.getGoodsSpuName());
        TextUtils.filtNull(tvProductNum, "X" + orderBean.getGoodsCount());
        TextUtils.filtNull(tvProductSku, "规格：" + orderBean.getGoodsSkuName());
        // goodsPrice is passed to MathUtils.decimaldivtip with divisor "100" and scale 2, then
        // appended to the convertMoney() string.
        tvProductPrice.setText(OtherUtils.convertMoney() + MathUtils.decimaldivtip(orderBean.getGoodsPrice(), "100", 2));
        // 跳转商品详情
        RxView.clicks(llOrderProductItem)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Fires once per burst of taps less than 200 ms apart, on the main thread, and
                    // starts the activity from the adapter's context.
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra(ProductDetailActivity.PRODUCT_ID, orderBean.getGooodsId());
                    context.startActivity(intent);
                });
    }
}
