package cn.ixnenia.shopmodule.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.host.Backend;
import com.android.networkengine.NetWorkHttpEngine;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.cart.ShopPaymentActivity;
import cn.ixnenia.shopmodule.activity.order.OrderPaymentActivity;
import cn.ixnenia.shopmodule.activity.product.ProductDetailActivity;
import cn.ixnenia.shopmodule.adapter.ShopProductAdapter;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 61, the online mall: the store's goods, a product into the cart, checkout, the order sent to pay (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ShopMainActivityTest {

    /**
     * This test's application, used for the shared-preferences cache and to address explicit
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aProductGoesThroughTheCartToAnUnpaidOrder() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // the mall's Retrofit engine is a process singleton: it reads the token from this test's app
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        // Store id 1 matches the storeId on the seeded goods, so the mall screen lists that
        // store's products.
        SPCache.manager(app).save("shop_module_shopStoreid", "1"); // as the home page's shop block saves it
        // A default address for user 1 is seeded here so the checkout step has a shipping address
        // to use.
        JsonObject address = new JsonObject();
        address.addProperty("userId", "1");
        address.addProperty("consigneeName", "张伟");
        address.addProperty("phone", "13800138000");
        address.addProperty("detailAddress", "望京花园1号楼1001");
        address.addProperty("defaultAddress", "YES");
        server.store.insert("mall_addresses", address);

        Activity main = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        Backend.settle();
        assertEquals("望京优选", ((TextView) main.findViewById(R.id.tvShopName)).getText().toString());
        RecyclerView goods = main.findViewById(R.id.recycleViewProduct);
        // Read from the adapter's data rather than from a row view, because no layout pass has run
        // yet to attach rows.
        assertEquals("东北大米 5kg", ((ShopProductAdapter) goods.getAdapter()).getData().get(0).getGoodsName());

        // The detail screen is started directly with product 101 of store 1 instead of by tapping
        // the list.
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, new Intent(app, ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.PRODUCT_ID, "101").putExtra(ProductDetailActivity.STORE_ID, "1")).setup().get();
        Backend.settle();
        detail.findViewById(R.id.llAddShopCar).performClick();
        Backend.settle();
        // The spec sheet is the latest dialog the add-to-cart tap opened. Its buttons live in the
        // dialog, not in the activity.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.llConfirm).performClick();
        // No settle is needed before this check because the missing-spec toast appears without a
        // request.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) sheet.findViewById(R.id.labelsSku)).getChildAt(0).performClick();
        // Confirms again after the first spec label has been picked, which this time goes to the
        // server.
        sheet.findViewById(R.id.llConfirm).performClick();
        Backend.settle();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The badge on the still-open main screen is expected to reach 1 once the add request is
        // answered.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_cart_number)).getText().toString());

        main.findViewById(R.id.shop_cart_layout).performClick();
        // Settling lets the cart load before its select-all box is tapped; otherwise there would
        // be nothing to select.
        Backend.settle();
        main.findViewById(R.id.iv_check_select).performClick();
        assertEquals("结算", ((TextView) main.findViewById(R.id.tv_cart_payment)).getText().toString());
        main.findViewById(R.id.tv_cart_payment).performClick();
        Backend.settle();
        // The checkout intent is read from the main screen's own started queue, since the settle
        // button there starts it.
        Intent toCheckout = shadowOf(main).getNextStartedActivity();
        Activity checkout = Robolectric.buildActivity(ShopPaymentActivity.class, toCheckout).setup().get();
        Backend.settle();
        checkout.findViewById(R.id.tv_cart_payment).performClick();
        Backend.settle();

        List<JsonObject> orders = server.store.where("mall_orders", "userId", "1");
        // where() returns rows in store order, which this line relies on.
        JsonObject order = orders.get(orders.size() - 1); // the newest
        assertEquals("OBLIGATION", order.get("status").getAsString());
        // The total is kept as a string in the store's smallest money unit, as the server wrote
        // it.
        assertEquals("6490", order.get("orderMoney").getAsString());
        // Placing the order is expected to empty the user's cart on the server.
        assertTrue(server.store.where("mall_carts", "userId", "1").isEmpty());
        Intent toPay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderPaymentActivity.class.getName(), toPay.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(OrderPaymentActivity.class, toPay).setup().get();
        pay.findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        // Confirming before any channel is chosen only shows a toast; the check below then
        // confirms the Alipay box exists under that label.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast()); // no channel chosen
        assertEquals("支付宝支付", ((TextView) pay.findViewById(R.id.cbAliPay)).getText().toString());
        pay.findViewById(R.id.cbAliPay).performClick();
        pay.findViewById(R.id.tvConfirm).performClick();
        Backend.settle();
        // Exactly one payment record proves the confirm with Alipay chosen reached the server
        // once.
        assertEquals(1, server.store.table("mall_pay_records").size());
        // The log line is matched exactly, status code included, so a failed prepay call does not
        // pass.
        assertTrue(server.log().contains("POST backend.mall.example/business/api/order/prepay -> 200"));
    }

    /**
     * Inserts goods with neither a cover picture nor a goods type and expects the list still to
     * show their name.
     */
    @Test
    public void aProductWithoutPictureOrTypeIsListed() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        SPCache.manager(app).save("shop_module_shopStoreid", "1");
        // Only id, store, name, first catalog and default price are set; every other field is
        // absent on purpose.
        JsonObject millet = new JsonObject(); // no cover picture, no goods type
        millet.addProperty("id", "103");
        millet.addProperty("storeId", "1");
        millet.addProperty("goodsName", "小米 1kg");
        millet.addProperty("firstGoodsCatalogId", "11");
        millet.addProperty("firstGoodsCatalogName", "粮油");
        millet.addProperty("defaultSkuPrice", "1200");
        server.store.insert("mall_goods", millet);

        Activity main = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        Backend.settle();
        RecyclerView goods = main.findViewById(R.id.recycleViewProduct);
        // RecyclerView binds no rows until it is measured and laid out, so a full-screen exact
        // size is given first.
        goods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        goods.layout(0, 0, 1080, 1920);
        // Child 2 is the third attached row, where the inserted goods are expected after the rows
        // that come before them.
        TextView name = goods.getChildAt(2).findViewById(R.id.tvProductName);
        assertEquals("小米 1kg", name.getText().toString());
    }

    /**
     * A count change the server refuses must not change the total the cart charges.
     */
    @Test
    public void aCountTheServerRefusedIsNotCharged() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        NetWorkHttpEngine.getInstance().registerContext(RuntimeEnvironment.getApplication());
        SPCache.manager(app).save("shop_module_shopStoreid", "1");
        // One cart row, goodsAmount 1 for SKU 1011 of goods 101, is the amount the expected total
        // is based on.
        JsonObject rice = new JsonObject();
        rice.addProperty("userId", "1");
        rice.addProperty("storeId", "1");
        rice.addProperty("goodsId", "101");
        rice.addProperty("goodsSkuId", "1011");
        rice.addProperty("goodsAmount", 1);
        server.store.insert("mall_carts", rice);

        Activity main = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.shop_cart_layout).performClick();
        Backend.settle();
        // The whole window is laid out so the cart list inside it binds its rows and the count
        // view can be tapped.
        View cart = main.getWindow().getDecorView();
        cart.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cart.layout(0, 0, 1080, 1920);
        main.findViewById(R.id.tvAcount).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.tvAcount)).setText("3");
        // The row is removed after the dialog opens and before confirming, so the server no longer
        // has it when the new count arrives.
        server.store.table("mall_carts").remove(rice); // emptied on another phone meanwhile
        count.findViewById(R.id.simple_sure_sure_txt).performClick();
        Backend.settle();
        assertEquals("购物车中没有该商品", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_check_select).performClick();
        // The total stays at what the seeded amount of 1 gives, not at three units, which shows
        // the refused count was not applied.
        assertEquals("¥59.90", ((TextView) main.findViewById(R.id.tv_cash_num)).getText().toString());
    }
}
