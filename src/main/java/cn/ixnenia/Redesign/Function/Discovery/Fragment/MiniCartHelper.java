/*
 * Keeps a per-shop cart in shared preferences. One stored DownstairShopCartBean holds a user phone
 * and a list of ShopCartBean entries, each pairing a shop id with its goods. asyncLoadWithNetData
 * reads one shop's stored goods on a new thread, merges them with freshly fetched goods and posts
 * the result to the main thread. asynRefreshData and syncRefreshData write one shop's goods back,
 * either replacing that shop's entry or appending a new one. Both async methods deliver through
 * CallBack.onDone on the main looper, so the callback may touch views.
 */
package cn.ixnenia.Redesign.Function.Discovery.Fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ixnenia.Redesign.Function.Discovery.Model.DownstairShopCartBean;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsModel;
import cn.ixnenia.Redesign.Function.Discovery.Model.ShopCartBean;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MiniCartHelper {
    private static final String TAG = MiniCartHelper.class.getSimpleName();
    /**
     * Receives a new list on the main thread, never the list object the caller passed in.
     */
    public interface CallBack{
        void onDone(List<GoodsModel> mData);
    }

    /**
     * The result follows cache order and holds only goods found in the cache. Each cached item
     * equal (by equals) to a network item is replaced by that network item, which takes the cached
     * count; unmatched cached items stay as cached. Network goods with no cached twin are dropped.
     * When nothing is stored for this shop or user, the callback gets an empty list. setCount
     * changes the caller's objects in data.
     */
    public static void asyncLoadWithNetData(final Context context, final String merchantId, final List<? extends GoodsModel> data, final CallBack callBack){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<GoodsModel> loadedListData = loadData(context, merchantId);
                final List<GoodsModel> combineResult = new ArrayList<>();
                if(loadedListData != null && !loadedListData.isEmpty()){
                    for (GoodsModel cache : loadedListData) {
                        boolean hasNetData = false;
                        for (GoodsModel netData : data) {
                            if(cache.equals(netData)){
                                netData.setCount(cache.getCount());
                                combineResult.add(netData);
                                hasNetData = true;
                                break;
                            }
                        }

                        if(!hasNetData){
                            combineResult.add(cache);
                        }
                    }
                }

                // onDone must run on the main thread, so the result is posted there rather than
                // delivered from the worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDone(combineResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the first stored goods list whose shop id equals merchantId. It returns null if no
     * cart is stored, the stored phone differs from the phone now in SharedPreferencesUtil, the
     * cart has no shops, merchantId is empty, or no entry matches.
     */
    private static List<GoodsModel> loadData(Context context, String merchantId){
        DownstairShopCartBean downstairShopCartBean =  SharedPreferencesUtil.getInstance(context).getDownstairShopCartBean();
        if (downstairShopCartBean != null
                && downstairShopCartBean.getUserPhone().equals(SharedPreferencesUtil.getInstance(context).getPhone())
                && (downstairShopCartBean.getList() != null && downstairShopCartBean.getList().size() > 0)){
            //购物车里面有这家商铺的数据
            for (ShopCartBean bean : downstairShopCartBean.getList()) {
                if(!TextUtils.isEmpty(merchantId) && merchantId.equals(bean.getShopId())){
                    return bean.getList();
                }
            }
        }

        return null;
    }

    /**
     * Writes a copy of the list on a worker thread, so that the screen may go on changing its own list, then hands
     * that copy back on the main thread.
     */
    public static void asynRefreshData( final Context context, List<GoodsModel> cartGoodsList, final String shopId, final CallBack callBack) {
        final List<GoodsModel> mCartGoodsList = new ArrayList<>(cartGoodsList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncRefreshData(context, shopId, mCartGoodsList);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onDone(mCartGoodsList);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the calling thread. The list must really be an ArrayList because of the cast below;
     * asynRefreshData ensures this by copying. An empty list is saved as an empty entry and does
     * not remove the shop. The phone stamped on the cart comes from SPCache under "phone", while
     * loadData compares against SharedPreferencesUtil.getPhone.
     */
    public static void syncRefreshData(Context context, String shopId, List<GoodsModel> list) {
        DownstairShopCartBean downstairShopCartBean = SharedPreferencesUtil.getInstance(context).getDownstairShopCartBean();

        ShopCartBean shopCartBean = new ShopCartBean();
        shopCartBean.setShopId(shopId);
        shopCartBean.setList((ArrayList<GoodsModel>) list);

        if (downstairShopCartBean != null) {
            //如果存在购物车
            downstairShopCartBean.setUserPhone(SPCache.manager(context).get("phone"));
            if(downstairShopCartBean.getList() != null){
                //如果该shopCartBeen 不存在，添加，否则替换
                boolean isExistCurrentShop = false;
                int index = 0;
                // Once any entry exists, shopId must be non-null because equals is called on it.
                // Only the first matching index is replaced; later duplicates stay.
                for (int i = 0; i < downstairShopCartBean.getList().size(); i++) {
                    if (shopId.equals(downstairShopCartBean.getList().get(i).getShopId())) {
                        isExistCurrentShop = true;
                        index = i;
                        break;
                    }
                }
                if(isExistCurrentShop){
                    downstairShopCartBean.getList().set(index, shopCartBean);
                }else downstairShopCartBean.getList().add(shopCartBean);
            }else {
                ArrayList<ShopCartBean> shopCartBeans = new ArrayList<>();
                shopCartBeans.add(shopCartBean);
                downstairShopCartBean.setList(shopCartBeans);
            }
        } else {
            //如果不存在购物车
            downstairShopCartBean = new DownstairShopCartBean();
            downstairShopCartBean.setUserPhone(SPCache.manager(context).get("phone"));
            ArrayList<ShopCartBean> shopCartBeans = new ArrayList<>();
            shopCartBeans.add(shopCartBean);
            downstairShopCartBean.setList(shopCartBeans);
        }
        // Saves the whole cart, so other shops' entries are written back along with this one.
        SharedPreferencesUtil.getInstance(context).setDownstairShopCartBean(downstairShopCartBean);
    }
}
