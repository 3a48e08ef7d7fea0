/*
 * Keeps the shop module's cart state in one shared instance and keeps the cart badge in step with
 * it. The state is a local map of ProductBean lists keyed by id string, the list of selected cart
 * items, and a one-item buy-now list. Local add and remove edit the map and then push the entry
 * count to the badge through setNumber. Server-side adding posts a ShopCartReq for the store id
 * kept in SPCache, then reloads the count with getNetCartNumber. The badge only updates after
 * setNumTextView has supplied a view.
 */
package cn.ixnenia.shopmodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.network.BaseCommenData;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.cart.ShopPaymentActivity;
import cn.ixnenia.shopmodule.adapter.ShopCartItem;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailBean;
import cn.ixnenia.shopmodule.bean.rep.ProductDetailSkuBean;
import cn.ixnenia.shopmodule.bean.rep.ShopGroupGoodsInfoRes;
import cn.ixnenia.shopmodule.bean.req.ProductBean;
import cn.ixnenia.shopmodule.bean.req.ShopCartReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShopCartHandle {

    private ShopCartHandle(){
    }

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, and JVM class
     * initialisation makes that happen once, even across threads.
     */
    public static ShopCartHandle getInstance(){
        return ShopCartHandle.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final ShopCartHandle INSTANCE=new ShopCartHandle();
    }

    //存储订单信息
    private HashMap<String, List<ProductBean>> hashMap = new HashMap<>();

    //选择好的商品list
    private List<ShopCartItem> localCartList=new ArrayList<>();
    /**
     * Refills the existing list rather than replacing it, so a list obtained earlier from
     * getSelectCartList sees the new contents.
     */
    public void setSelectCartList(List<ShopCartItem> cartItems){
        localCartList.clear();
        localCartList.addAll(cartItems);
    }
    /**
     * Returns the internal list itself, so changes made by the caller change the stored selection.
     */
    public List<ShopCartItem> getSelectCartList(){
        return  localCartList;
    }


    /**
     * Builds one request per cart item, all with the same cached store id. The count string is
     * parsed with Integer.valueOf, so "3" becomes amount 3, and a non-numeric count throws
     * NumberFormatException.
     */
    public List<ShopCartReq> getGoodsSkuSimpleList(List<ShopCartItem> cartItems){
        List<ShopCartReq> goodsSkuSimpleList=new ArrayList<>();
        String mShopStoreId= SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid");
        for (ShopCartItem item:cartItems) {
            ShopGroupGoodsInfoRes si=item.getInfoRes();
            ShopCartReq cartReq=new ShopCartReq();
            cartReq.setStoreId(mShopStoreId);
            cartReq.setGoodsId(si.getGoodsId());
            cartReq.setGoodsSkuId(si.getGoodsSkuId());
            cartReq.setGoodsAmount(Integer.valueOf(si.getGoodsCount()));
            goodsSkuSimpleList.add(cartReq);
        }
        return goodsSkuSimpleList;
    }

    /**
     * Badge view held by the singleton; it stays null until setNumTextView is called.
     */
    private TextView mTvCartNum;

    public void setNumTextView(TextView tvCartNum) {
        mTvCartNum = tvCartNum;
    }

    /**
     * Zero or negative hides the badge. Values above 99 are capped in the text, so 120 shows "99+"
     * while 5 shows "5".
     */
    public void setNumber(int car_number) {
        if (mTvCartNum == null) {
            return;
        }
        if (car_number <= 0) {
            mTvCartNum.setVisibility(View.GONE);
        } else {
            String cartNum = car_number > 99 ? "99+" : String.valueOf(car_number);
            mTvCartNum.setText(cartNum);
            mTvCartNum.setVisibility(View.VISIBLE);
        }
    }

    //直接获取购物车 list 商品数量
    public int getCartNumber() {
        // Counts ProductBean entries across all lists, not quantities: three beans added under one
        // key give 3.
        int size = 0;
        for (Map.Entry<String, List<ProductBean>> entry : hashMap.entrySet()) {
            size += entry.getValue().size();
        }
        return size;
    }

    /**
     * Duplicates are kept: each call appends another bean to the list for its key.
     */
    public synchronized void addToCart(ProductBean rb) {
        if (rb == null) {
            return;
        }
        // The key is the bean's id converted to a string; removeToCart looks up with getId
        // directly, so both must yield the same text.
        String storeId = String.valueOf(rb.getId());
        if (hashMap.get(storeId) == null) {
            List<ProductBean> productBeens = new ArrayList<>();
            productBeens.add(rb);
            hashMap.put(storeId, productBeens);
        } else {
            List<ProductBean> productBeens = hashMap.get(storeId);
            productBeens.add(rb);
            hashMap.put(storeId, productBeens);
        }
        // Refreshes the badge from the local entry count after every add.
        setNumber(getCartNumber());
    }

    public  void addToCart(int goodsAmount,ProductDetailBean goodsProduct, ProductDetailSkuBean skuProElement){
        // Nothing is sent for a zero or negative amount or a missing SKU.
        if((goodsAmount<=0)||(skuProElement==null)){
            return;
        }

        String mShopStoreId= SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid");
        ShopCartReq cartReq=new ShopCartReq();
        cartReq.setStoreId(mShopStoreId);
        cartReq.setGoodsId(skuProElement.getGoodsId());
        cartReq.setGoodsSkuId(skuProElement.getId());
        cartReq.setGoodsAmount(goodsAmount);

        // On a successful response it shows the success toast and reloads the badge count from the
        // server. An unsuccessful response shows a fixed message, and a stream error shows the
        // exception message.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).
                postShopaddToCart(cartReq)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(res -> {
                    if (res.isSuccess()) {
                        ToastUtils.showShortToast(Utils.getContext().getString(R.string.spmodule_add_shopcat_success));
                        //刷新购物车
                        ShopCartHandle.getInstance().getNetCartNumber();

                    }else {
                        ToastUtils.showShortToast("店铺不在营业中");
                    }
                }, e -> ToastUtils.showShortToast(e.getMessage()));

    }

    /**
     * Reused across calls; cleared at each shopBuyNow, so it holds exactly one item afterwards,
     * read back through getShopBuyNowList.
     */
    List<ShopCartItem> buyNowList = new ArrayList<>();
    /**
     * Builds a single cart item from the product and SKU and opens ShopPaymentActivity with it.
     * The price comes from the SKU's purchase price. goodsAmount is stored as text without a range
     * check.
     */
    public void shopBuyNow(Context context,boolean isGiftOrder,String mShopStoreId,int goodsAmount,ProductDetailBean goodsProduct, ProductDetailSkuBean skuProElement){
        if((goodsProduct==null)||(skuProElement==null)){
            return;
        }
        buyNowList.clear();
        ShopCartItem item = new ShopCartItem();
        ShopGroupGoodsInfoRes mShopGroupGoods = new ShopGroupGoodsInfoRes();
        String imgUrl = goodsProduct.getCoverImageUrl();
        mShopGroupGoods.setGoodsImageUrl(imgUrl);
        mShopGroupGoods.setGoodsCount(String.valueOf(goodsAmount));

        mShopGroupGoods.setGoodsName(goodsProduct.getGoodsName());
        mShopGroupGoods.setSkuName(skuProElement.getSkuName());

        mShopGroupGoods.setGoodsPrice(skuProElement.getGoodsPurchasePrice());

        mShopGroupGoods.setGoodsType(goodsProduct.getGoodsType());

        mShopGroupGoods.setGoodsId(String.valueOf(goodsProduct.getId()));

        mShopGroupGoods.setGoodsSkuId(skuProElement.getId());

        mShopGroupGoods.setOrderStoreId(mShopStoreId);
        item.setInfoRes(mShopGroupGoods);
        buyNowList.add(item);
        Intent intent = new Intent(context, ShopPaymentActivity.class);
        // Marks the launch as buy-now; is_gift_order always gets an explicit true or false value.
        intent.putExtra("key_isfrombuynow",true);
        if(isGiftOrder) {
            intent.putExtra("is_gift_order", true);
        }else {
            intent.putExtra("is_gift_order", false);
        }
        context.startActivity(intent);
    }

    public List<ShopCartItem> getShopBuyNowList(){
        return buyNowList;
    }

    /**
     * Removes at most one bean with a matching id, so the count drops by one per call. An emptied
     * list stays in the map and counts as zero.
     */
    public synchronized void removeToCart(ProductBean rb) {
        if (rb == null) {
            return;
        }
        String storeId = rb.getId();
        if (hashMap.get(storeId) == null) {
            return;
        } else {
            List<ProductBean> productBeens = hashMap.get(storeId);
            Iterator<ProductBean> iterator = productBeens.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId().equals(rb.getId())) {
                    iterator.remove();
                    break;
                }
            }
            hashMap.put(storeId, productBeens);
        }
        setNumber(getCartNumber());
    }

    public synchronized void removeToCart(List<ProductBean> rList) {
        if (rList == null || rList.isEmpty()) {
            return;
        }
        // Every bean in the argument is assumed to share the first bean's key. Matching within
        // that list uses ProductBean's equals.
        String storeId = rList.get(0).getId();
        if (hashMap.get(storeId) == null) {
            return;
        } else {
            List<ProductBean> productBeens = hashMap.get(storeId);
            productBeens.removeAll(rList);
            hashMap.put(storeId, productBeens);
        }
        setNumber(getCartNumber());
    }

    /**
     * Only the map is emptied; the badge keeps its old text until setNumber is next called.
     */
    public void clearToCart() {
        hashMap.clear();
    }



    public void getNetCartNumber(){
        // Skips the request when no token is cached; TextUtils.isEmpty treats null and "" alike.
        if(TextUtils.isEmpty(SPCache.manager(Utils.getContext()).get("TOKEN"))){
            return ;
        }
        String mShopStoreId= SPCache.manager(Utils.getContext()).get("shop_module_shopStoreid");

        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class).
                getShopGoodCartAmount(mShopStoreId)
                .compose(RxSchedulersHelper.io_main()).
                subscribe((BaseCommenData<String> res) -> {
            if (res.isSuccess()) {
                String shopCartNetNum = res.getData();
                // The server returns the count as a string, parsed with Integer.valueOf, so "12"
                // becomes 12 and shows as "12". Stream errors are swallowed by the empty handler.
                getInstance().setNumber(Integer.valueOf(shopCartNetNum));
            } else {
                ToastUtils.showShortToast(res.getErrorMsg());
            }
        },e -> {});

    }


}
