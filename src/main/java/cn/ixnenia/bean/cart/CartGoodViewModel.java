/*
 * Keeps the shopping cart in two static lists that every caller shares. One is a flat list of
 * entries (shop id, goods id, count) and the other is a tree of shops, activity groups and goods,
 * built from a server reply for display. The flat list is loaded from and saved to an encrypted
 * file and sent with PUT to get the grouped tree, and after a GET it is replaced by the server's
 * copy. Count and selection methods change these lists in place, while deletion and activity
 * repricing report back through two listener interfaces that must be set before replies arrive.
 * getInstance stores the Context used by every request, preference read and file path, so it must
 * run before any other method.
 */
package cn.ixnenia.bean.cart;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.common.download.utils.FileUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pay.wechatpay.CoreMathUtils;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartGoodViewModel{
    
    /**
     * Static and overwritten on every getInstance call, so every request, toast, preference read
     * and file path uses the most recently passed Context.
     */
    private static Context mContext;
	/** 单例 */
	private static CartGoodViewModel cartViewModel = new CartGoodViewModel();
	
    /**
     * Called without a null check from initializateCart and the single-shop refreshGoodsItemGroup,
     * so it must be set before those replies arrive.
     */
    private OnRollBackShopCart onRollBackShopCart;
    
    /**
     * Called without a null check from removeGoods, removeGoodsToService and the list form of
     * refreshGoodsItemGroup, so it must be set before any deletion starts.
     */
    private OnDeleteRollBack onDeleteRollBack;
    
    /**
     * Callbacks into the cart screen after the grouped tree is rebuilt or after one shop's
     * activity totals are repriced.
     */
    public interface OnRollBackShopCart {
        
        /**
         * Called once shopCartModels has been rebuilt from the reply, and also on network error
         * with whatever the tree already holds.
         */
        public void initializeAdapter();
        
        /**
         * availableActivityIds maps each repriced activity id to its new money total string; the
         * view arguments are passed through unchanged from refreshGoodsItemGroup.
         */
        public void refreshGoodItem(LinearLayout llShopListItem, TextView tvShopListShopTotal, Map<Integer, String> availableActivityIds, ShopCartModel groupBean, Button btnShopListItemSettlement);
        
    }
    
    /**
     * Callback fired when a deletion has finished, after any repricing of the affected activity
     * groups.
     */
    public interface OnDeleteRollBack {
        
        /**
         * allDelete is true only when no shop is left in shopCartModels; dialog is the one given
         * to removeGoods, so the receiver decides when to close it.
         */
        public void refreshView(Dialog dialog, boolean allDelete);
    }
    
	/**
	 * Replaces the shared context on each call and returns the single shared instance.
	 */
	public static CartGoodViewModel getInstance(Context context){
		mContext = context;
		return cartViewModel;
	}
	
    public void setOnRollBackShopCart(OnRollBackShopCart onRollBackShopCart) {
        this.onRollBackShopCart = onRollBackShopCart;
    }

    public void setOnDeleteRollBack(OnDeleteRollBack onDeleteRollBack) {
        this.onDeleteRollBack = onDeleteRollBack;
    }
	/**
	 * Grouped tree rebuilt by initializateCart; shop and good selection flags live only here, not
	 * in the flat list.
	 */
	public static List<ShopCartModel> shopCartModels = new ArrayList<ShopCartModel>();
	/**
	 * Flat list of entries with integer counts. initializateCartGoodModels assigns a new list
	 * object, so a reference obtained earlier through getCartGoodModel still points to the
	 * previous list after a file load.
	 */
	public static List<CartGoodModel> cartGoodModels = new ArrayList<CartGoodModel>();
	/**
	 * Set by initializateCartGoodModels or saveCartGoodModelTOFile; clearGoodCart deletes the cart
	 * file only when one of those has already run.
	 */
	public FileUtils fileUtils;
	
	/**
	 * Pushes the flat list to the server. The grouped reply is not parsed here; it only decides
	 * whether to pull the server's flat list back. Any JSONException while building the body is
	 * swallowed, so the body may then lack fields added after the failing put.
	 */
	public void refreshCart(final boolean isLoggin) {
	    
        HashMap<String, String> headers = new HashMap<String, String>();
        JSONObject jsonSend = new JSONObject();
        JSONObject tempJson = null;
        JSONArray jsonArray = new JSONArray();
        try {
            // Each entry becomes one object {goodsId, count, shopsId}; for example, two entries
            // give a goodsItems array of two objects.
            for (int i = 0; i < cartGoodModels.size(); i++) {
                CartGoodModel temp = cartGoodModels.get(i);
                tempJson = new JSONObject();
                tempJson.put("goodsId", temp.getGoodsId());
                tempJson.put("count", temp.getCount());
                tempJson.put("shopsId", temp.getShopsId());
                jsonArray.put(tempJson);
            }
            jsonSend.put("goodsItems", jsonArray);
            // 用户登录之后，把购物车商品存储到服务器
            jsonSend.put("userId", SharedPreferencesUtil.getInstance(mContext).getuserId());
        }catch (Exception e) {
        }
        // Sent with an empty header map and the JSON string as the body.
        VolleyUtil.execute(mContext, Request.Method.PUT, HttpUrl.freshShopCartModel(), headers, new ResponseListener() {

            @Override
            public void onResponse(JSONObject statusCode, int code) {
                // isNull is true both for a missing key and for JSON null. The server list is
                // pulled only when data is present and the caller passed true; the stored userId
                // is not checked here.
                if (!statusCode.isNull("data") && isLoggin) {
                    getCartGoodModelFromService();
                }
            }

            @Override
            public void onError(VolleyError error, int code) {

            }
             
        }, jsonSend.toString(), 0, false);
	}
	/**
	 * Sends the same body as refreshCart, then parses the grouped reply into shopCartModels,
	 * notifies the adapter and, for a logged-in user, syncs the flat list from the server.
	 */
	public void initializateCart() {
	    
        
	    
        HashMap<String, String> headers = new HashMap<String, String>();
        
        JSONObject jsonSend = new JSONObject();
        
        JSONObject tempJson = null;
        
        JSONArray jsonArray = new JSONArray();
        
        try {
            
            for (int i = 0; i < cartGoodModels.size(); i++) {
                
                CartGoodModel temp = cartGoodModels.get(i);
                
                tempJson = new JSONObject();
                
                tempJson.put("goodsId", temp.getGoodsId());
                tempJson.put("count", temp.getCount());
                tempJson.put("shopsId", temp.getShopsId());
                
                jsonArray.put(tempJson);
                
            }
            
            jsonSend.put("goodsItems", jsonArray);
            // 用户登录之后，把购物车商品存储到服务器
            jsonSend.put("userId", SharedPreferencesUtil.getInstance(mContext).getuserId());
            
        }catch (Exception e) {
            
        }
        // The flat list is sent as it is; the server replies with goods grouped by shop and by
        // activity.
        VolleyUtil.execute(mContext, Request.Method.PUT, HttpUrl.freshShopCartModel(), headers, new ResponseListener() {

            @Override
            public void onResponse(JSONObject statusCode, int code) {
                
                try {
                    // Cleared before parsing. If the reply has no data object, getJSONObject
                    // throws, the tree stays empty and initializeAdapter is skipped, because the
                    // catch only prints the trace.
                    shopCartModels.clear();
                    JSONObject json = statusCode.getJSONObject("data");
                    
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ShoppingCartGroupByShopsItemBean>>(){}.getType();
                    // Gson maps the array under shoppingCartGroupByShopItemBeans to one bean per
                    // shop, each holding its activity groups and their goods.
                    List<ShoppingCartGroupByShopsItemBean> shoppingCartGroupByShopsItemBeans = gson.fromJson(json.getJSONArray("shoppingCartGroupByShopItemBeans").toString(), type);
                    
                    for (ShoppingCartGroupByShopsItemBean shoppingCartGroupByShopsItemBean : shoppingCartGroupByShopsItemBeans) {
                        ShopCartModel shopCarts = new ShopCartModel();
                        // Every shop, and below every good, starts selected, so a freshly loaded
                        // cart counts all goods in getPrice and getSelectCount.
                        shopCarts.setIsSelect(true);
                        shopCarts.setShopId(shoppingCartGroupByShopsItemBean.getShopsId());
                        shopCarts.setShopName(shoppingCartGroupByShopsItemBean.getShopsName());
                        shopCarts.setShopImgUrl(shoppingCartGroupByShopsItemBean.getShopImgUrl());
                        shopCarts.setMerchantType(shoppingCartGroupByShopsItemBean.getMerchantType());
                        shopCarts.setOrderType(shoppingCartGroupByShopsItemBean.getOrderType());
                        shopCarts.setShopDesc(shoppingCartGroupByShopsItemBean.getPrompt());
                        shopCarts.setStartPrice(shoppingCartGroupByShopsItemBean.getStartPrice());
                        shopCarts.setDeliveryType(shoppingCartGroupByShopsItemBean.getDeliveryType());
                        shopCarts.setPackPrice(shoppingCartGroupByShopsItemBean.getPackPrice());
                        shopCarts.setTransportPrice(shoppingCartGroupByShopsItemBean.getTransportPrice());
                        
                        List<ShopCartModel.GoodsItemGroup> groupList = new ArrayList<ShopCartModel.GoodsItemGroup>();
                        for (ShoppingCartGroupByShopsItemBean.GoodsItemGroup gli : shoppingCartGroupByShopsItemBean.getGoodsItemsGroup()) {
                            // Groups and goods are inner-class instances created through
                            // shopCarts.new, so each is bound to the shop object that holds it.
                            ShopCartModel.GoodsItemGroup goodsItemGroup = shopCarts.new GoodsItemGroup();
                            goodsItemGroup.setActivityId(gli.getActivityId());
                            goodsItemGroup.setName(gli.getName());
                            goodsItemGroup.setMoneyMinus(gli.getMoneyMinus());
                            goodsItemGroup.setMoneyOriginalTotal(gli.getMoneyOriginalTotal());
                            goodsItemGroup.setMoneyTotal(gli.getMoneyTotal());
                            
                            List<ShopCartModel.ShopCartGood> shopCartGoodList = new ArrayList<ShopCartModel.ShopCartGood>();
                            for (ShoppingCartGroupByShopsItemBean.GoodItem goodsItem : gli.getGoodsItems()) {
                                
                                ShopCartModel.ShopCartGood shopCartGood = shopCarts.new ShopCartGood();
                                // Each good takes the shop id of its enclosing bean; removal
                                // requests, activity repricing and removeCartShop lookups send or
                                // match this id as shopsId.
                                shopCartGood.setShopId(shoppingCartGroupByShopsItemBean.getShopsId());
                                shopCartGood.setName(goodsItem.getName());
                                shopCartGood.setId(goodsItem.getGoodsId());
                                // Counts are stored as strings, for example 3 becomes "3";
                                // addGoods, desGoods, getPrice and getSelectCount parse them back,
                                // so they must stay numeric.
                                shopCartGood.setCount("" + goodsItem.getCount());
                                shopCartGood.setIsSelect(true);
                                shopCartGood.setImagePath(goodsItem.getIconUrl());
                                shopCartGood.setSurplusCount(goodsItem.getSurplusCount());
                                shopCartGood.setPrice(goodsItem.getPrice());
                                shopCartGood.setUnitPrice(goodsItem.getUnitPrice());
                                shopCartGoodList.add(shopCartGood);
                                
                            }
                            
                            goodsItemGroup.setShopCartGoods(shopCartGoodList);
                            groupList.add(goodsItemGroup);
                        }
                    
                         shopCarts.setGoodsItemGroups(groupList);
                         shopCartModels.add(shopCarts);
                    }
                    
                    // The adapter is notified only after the whole tree is built. A non-zero
                    // stored userId counts as logged in, and then the flat list is replaced by the
                    // server's copy.
                    onRollBackShopCart.initializeAdapter();
                    if (SharedPreferencesUtil.getInstance(mContext).getuserId() != 0) {
                        getCartGoodModelFromService();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                
            }

            @Override
            public void onError(VolleyError error, int code) {
                // On network error the adapter is still initialized, and the tree keeps its
                // previous contents because the clear above runs only on a response.
                onRollBackShopCart.initializeAdapter();
            }
             
        }, jsonSend.toString(), 0, false);
	}
	
	/**
	 * Fetches the server's flat list with GET, replaces cartGoodModels and saves it to the
	 * encrypted file. Does nothing when no context has been set through getInstance.
	 */
	public void getCartGoodModelFromService() {
	    
	    if (mContext != null) {
    		VolleyUtil.execute(mContext, Request.Method.GET, HttpUrl.getShopCartModel(), new ResponseListener() {
    		            
    		            @Override
    		            public void onResponse(JSONObject jsonBean, int code) {
    		                try {
                                // Parsed into a new list first, so a reply without "data" leaves
                                // the list as it was.
                                List<CartGoodModel> parsed = new ArrayList<CartGoodModel>();
                                
                                JSONObject json = jsonBean.getJSONObject("data");
    
                                JSONArray goodsItems = json.getJSONArray("goodsItems");
    
                                // Each element of goodsItems is deserialized on its own into a
                                // CartGoodModel and collected in parsed.
                                for (int i = 0; i < goodsItems.length(); i++) {
                                    JSONObject goodItemJson = goodsItems.getJSONObject(i);
    
                                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                    Type type = new TypeToken<CartGoodModel>() {
                                    }.getType();
                                    CartGoodModel cartGoodModel = gson.fromJson(goodItemJson.toString(), type);
                                    parsed.add(cartGoodModel);
                                }
                                // Clearing and refilling keeps the same list object, so references
                                // handed out by getCartGoodModel stay current, unlike the
                                // reassignment in initializateCartGoodModels.
                                cartGoodModels.clear();
                                cartGoodModels.addAll(parsed);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            
                            // Runs outside the try, so the current list is written even when
                            // parsing failed and the list was left unchanged.
                            saveCartGoodModelTOFile();
    		            }
    		            
					@Override
					public void onError(VolleyError error, int code) {
						
					}
		        }, 0, false);
	    }
	}

	/**
	 * Returns the live shared list, not a copy; changes made by the caller affect the cart
	 * directly.
	 */
	public List<CartGoodModel> getCartGoodModel(){
		return cartGoodModels;
	}
	
	/**
	 * Restores the flat list from disk. The encrypted cart.dat is decrypted into tempCart.dat,
	 * that copy is read as a serialized list, and the path decrypt returned is deleted afterwards.
	 * Any exception is printed and leaves the list unchanged.
	 */
	public void initializateCartGoodModels() {
	    fileUtils = new FileUtils(mContext);
        try {
            String shopCartFilePath = fileUtils.decrypt(fileUtils.getFilePath() + "shopCart/cart.dat", fileUtils.getFilePath() + "shopCart/tempCart.dat", 12);
            // A null path from decrypt means nothing was restored, and the current list is kept.
            if (shopCartFilePath != null) {
                // Unchecked cast; the file must hold the List<CartGoodModel> that
                // saveCartGoodModelTOFile wrote. This assigns a new list object to the static
                // field.
                cartGoodModels = (List<CartGoodModel>) fileUtils.readObjectFromFile(shopCartFilePath);
                // Removes the decrypted copy once it has been read.
                fileUtils.delSDFile(shopCartFilePath);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

	}
	
	/**
	 * Serializes the flat list to cart.dat and passes the same path and a fixed key string to
	 * encrypt. An empty list deletes the file instead, so a later initializateCartGoodModels finds
	 * nothing to load.
	 */
	public void saveCartGoodModelTOFile() {
	    fileUtils = new FileUtils(mContext);
		try {
		    if (cartGoodModels.size() != 0) {
                fileUtils.writeObjectToFile(fileUtils.getFilePath() + "shopCart/cart.dat", cartGoodModels);
                fileUtils.encrypt(fileUtils.getFilePath() + "shopCart/cart.dat", "shequbanjing");//加密购物车文件
		    }else {
                fileUtils.delFile(fileUtils.getFilePath() + "shopCart/cart.dat");
		    }
		}catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Clears only the flat list; shopCartModels and its selection flags are untouched, and the
	 * file is deleted only when fileUtils was already created.
	 */
	public void clearGoodCart() {
	    cartGoodModels.clear();
        if (fileUtils != null) {
            fileUtils.delFile(fileUtils.getFilePath() + "shopCart/cart.dat");
        }
	}
	
	/**
	 * Local entries are cleared first and are not restored if the server call fails. Only a
	 * logged-in user, with a non-zero stored userId, gets the PUT with an empty body; a null data
	 * field or a network error shows a failure toast.
	 */
	public void clearServiceGoodCart() {
	    clearGoodCart();
        if (SharedPreferencesUtil.getInstance(mContext).getuserId() != 0) {

            HashMap<String, String> headers = new HashMap<String, String>();
            
            VolleyUtil.execute(mContext, Request.Method.PUT, HttpUrl.clearShopCart(), headers, new ResponseListener() {
                
                @Override
                public void onResponse(JSONObject statusCode, int code) {
                    // A reply without data, or with JSON null, counts as a failed clear.
                    if (statusCode.isNull("data")) {
                        NoteUtil.showSpecToast(mContext, "清空购物车失败");
                    }
                }

                @Override
                public void onError(VolleyError error, int code) {
                    NoteUtil.showSpecToast(mContext, "清空购物车失败");
                }
                 
            }, "", 0, false);
        }
	}
	
	public List<ShopCartModel> getShopCartModels() {
        return shopCartModels;
    }
	/**
	 * 返回购物车商品数量
	 * @return 商品个数
	 */
	public int getCartGoodCount(){
		// Sums every entry's count, for example counts 2 and 3 give 5; an empty list gives 0.
		int count = 0;
		for(CartGoodModel model : cartGoodModels){
			count += model.getCount();
		}
		return count;
	}
	
	/**
	 * 返回当前选中店铺的购物车商品数量
	 * @param shopId
	 * @return
	 */
	public int getCartGoodCountByShop(String shopId){
		int count = 0;
		for(CartGoodModel model : cartGoodModels){
			// Shop ids are compared ignoring case here, while the other lookups in this class use
			// exact equals.
			if(model.getShopsId().equalsIgnoreCase(shopId)){
				count += model.getCount();
			}
		}
		return count;
	}
	
	/**
	 * 增加购物车商品
	 * @param shopId
	 * @param goodId
	 * @return true 添加成功  false 添加失败
	 * @SurpusplimitCount 可购买数量，-1:不限制, 0:没有，>0:限量
	 */
	public boolean addCartGood(String shopId , String goodId , int surpusplimitCount){
		// Finds the first entry matching both shop id and goods id exactly; at most one entry per
		// pair is expected, since every add path increments a match before creating one.
		CartGoodModel caModel = null;
		for(CartGoodModel model : cartGoodModels){
			if(model.getShopsId().equals(shopId) && 
					model.getGoodsId().equals(goodId) ){
				caModel = model;
				break;
			}
		}
		
        // A negative limit means unlimited, zero means none available, and a positive limit caps
        // the count. With limit 2, a count of 1 becomes 2 and returns true, while a count of 2
        // returns false unchanged. A missing good is added with count 1 unless the limit is 0.
        if (surpusplimitCount < 0) {
            if (caModel != null) {
                caModel.setCount(caModel.getCount() + 1);
            } else {
                CartGoodModel cartGoodModel = new CartGoodModel(shopId, goodId, 1);
                cartGoodModels.add(cartGoodModel);
            }
        } else if (surpusplimitCount == 0) {
            return false;
        } else {
            if (caModel != null) {
                // 购物车已有该商品,已达可购买数量则添加失败
                if (caModel.getCount() >= surpusplimitCount) {
                    return false;
                } else {
                    caModel.setCount(caModel.getCount() + 1);
                }
            } else {
                CartGoodModel cartGoodModel = new CartGoodModel(shopId, goodId, 1);
                cartGoodModels.add(cartGoodModel);
            }
        }

		return true;
	}
	/**
	 * 购物车减去商品数量
	 * @param shopId
	 * @param goodId
	 * @return true 减去成功  false 减去失败
	 */
	public boolean descCartGood(String shopId , String goodId){
		CartGoodModel caModel = null;
		for(CartGoodModel model : cartGoodModels){
			if(model.getShopsId().equals(shopId) && 
					model.getGoodsId().equals(goodId) ){
				caModel = model;
				break;
			}
		}
		if(caModel != null){
			// Removing the entry instead of storing 0 keeps zero-count goods out of the list and
			// out of getCartGoodCount.
			if(caModel.getCount() <= 1){
			    cartGoodModels.remove(caModel);
			    if (SharedPreferencesUtil.getInstance(mContext).getuserId() != 0) {
			        removeGoodsToService(shopId, goodId);
                }
			}
			else{
			    caModel.setCount(caModel.getCount()-1);
			}
		}
		else{
			return false;
		}
		return true;
	}
	
	/**
	 * 获取商品购物车数量
	 * @param shopId
	 * @param goodId
	 * @return
	 */
	public int getCartGoodCount(String shopId , String goodId){
		// Returns the count of the first entry matching both ids, or 0 when there is none.
		CartGoodModel caModel = null;
		for(CartGoodModel model : cartGoodModels){
			if(model.getShopsId().equals(shopId) && 
					model.getGoodsId().equals(goodId) ){
				caModel = model;
				break;
			}
		}
		if(caModel != null){
			return caModel.getCount();
		}
		return 0;
	}
	/**
	 * 购物车设置某个商品的数量
	 * @param shopId
	 * @param goodId
	 * @param num
	 */
	public void setCartGoodCount(String shopId, String goodId, int num){
		// Sets the count directly, with no surplus limit check and no removal at zero or below; a
		// missing entry is ignored without adding one.
		CartGoodModel caModel = null;
		for(CartGoodModel model : cartGoodModels){
			if(model.getShopsId().equals(shopId) && model.getGoodsId().equals(goodId) ){
				caModel = model;
				break;
			}
		}
		if(caModel != null){
			caModel.setCount(num);
		}
	}
	
	/**
	 * Updates both the flat list and the displayed string count. Example: "2" becomes "3" on
	 * success. The return value is addCartGood's success flag.
	 * A non-numeric count throws NumberFormatException.
	 */
	public boolean addGoods(ShopCartModel.ShopCartGood good) {
       // A display count below zero is rejected before the flat list is touched.
       if (Integer.parseInt(good.count) < 0) return false;
       boolean added;
       
       // The good's surplus count is used as the limit, so the -1, 0 and positive rules of
       // addCartGood apply unchanged.
       added = addCartGood(good.shopId, good.id, good.getSurplusCount());
       if (added) good.count = Integer.parseInt(good.count) + 1 + "";
        
       return added;
	}
	
	/**
	 * Refuses to go below 1: "1" returns false with nothing changed, while "3" decrements the flat
	 * entry and the display count becomes "2". The result of descCartGood is ignored, so the
	 * display count drops even when no flat entry matches.
	 */
	public boolean desGoods(ShopCartModel.ShopCartGood good) {
	    if (Integer.parseInt(good.count) <= 1) return false;
        
        descCartGood(good.shopId, good.id);
        good.count = Integer.parseInt(good.count) - 1 + "";
        return true;
    }

    public String getGoodsCount(ShopCartModel.ShopCartGood good) {
        
        return good.count;
    }

    /**
     * Flips the shop's flag and copies the new value to every good in all its groups, then returns
     * it; calling it twice restores the original state of the goods only if they all matched the
     * shop before.
     */
    public boolean isSelectOnShopGood(ShopCartModel shopCarts) {
        shopCarts.isSelect = !shopCarts.isSelect;
        
        for (ShopCartModel.GoodsItemGroup groups : shopCarts.getGoodsItemGroups()) {
            for (ShopCartModel.ShopCartGood goods : groups.getShopCartGoods()) {
                goods.isSelect = shopCarts.isSelect;
            }
        }
        
        return shopCarts.isSelect;
    }

    /**
     * Flips one good, finds the shop whose groups contain it using List.contains, then sets the
     * shop's flag to true only if every good in that shop is selected. For example, in a shop with
     * two selected goods, unselecting one makes the shop false and reselecting it makes the shop
     * true again.
     */
    public boolean isSelectOneGood(ShopCartModel.ShopCartGood shopCartGood) {
        shopCartGood.isSelect = !shopCartGood.isSelect;
        boolean selectAll = true;
        ShopCartModel shopCartModel = null;
        
        for (ShopCartModel shopCarts : shopCartModels) {
            boolean stop = false;
            for (ShopCartModel.GoodsItemGroup groups : shopCarts.getGoodsItemGroups() ) {
                if (groups.getShopCartGoods().contains(shopCartGood)) {
                    stop = true;
                    shopCartModel = shopCarts;
                    break;
                }
            }
            if (stop) break;
        }
        
        // The scan stops at the first unselected good; a shop with no goods stays selected.
        for (ShopCartModel.GoodsItemGroup groups : shopCartModel.getGoodsItemGroups()) {
            boolean stop = false;
            for (ShopCartModel.ShopCartGood shopCartGoods : groups.getShopCartGoods()) {
                if (!shopCartGoods.isSelect) {
                   selectAll = false;
                   stop = true;
                   break;
                }
            }
            if (stop) break;
            
        }
        shopCartModel.isSelect = selectAll;
        
        return shopCartGood.isSelect;
    }

    /**
     * A selected shop contributes every good without checking each good's own flag; an unselected
     * shop contributes only flagged goods. The toggles above normally keep both flags in step.
     */
    public List<ShopCartModel.ShopCartGood> getIsSelectGoods() {
        List<ShopCartModel.ShopCartGood> list = new ArrayList<ShopCartModel.ShopCartGood>();
        
        for (ShopCartModel shopCarts : shopCartModels) {
            if (shopCarts.isSelect) {
                for (ShopCartModel.GoodsItemGroup groups : shopCarts.getGoodsItemGroups()) {
                    for (ShopCartModel.ShopCartGood goods : groups.getShopCartGoods()) {
                        list.add(goods);
                    }
                }
            }else {
                for (ShopCartModel.GoodsItemGroup groups : shopCarts.getGoodsItemGroups()) {
                    for (ShopCartModel.ShopCartGood goods : groups.getShopCartGoods()) {
                        if (goods.isSelect) {
                            list.add(goods);
                        }
                    }
                }
            }
        }
        
        return list;
    }
    
    /**
     * Same rule as the overload above, applied to a single shop.
     */
    public List<ShopCartModel.ShopCartGood> getIsSelectGoods(ShopCartModel shopCartModel) {
        List<ShopCartModel.ShopCartGood> list = new ArrayList<ShopCartModel.ShopCartGood>();
        
        if (shopCartModel.isSelect) {
            for (ShopCartModel.GoodsItemGroup groups : shopCartModel.getGoodsItemGroups()) {
                for (ShopCartModel.ShopCartGood goods : groups.getShopCartGoods()) {
                    list.add(goods);
                }
            }
        }else {
            for (ShopCartModel.GoodsItemGroup groups : shopCartModel.getGoodsItemGroups()) {
                for (ShopCartModel.ShopCartGood goods : groups.getShopCartGoods()) {
                    if (goods.isSelect) {
                        list.add(goods);
                    }
                }
            }
        }
        
        return list;
    }
    
    /**
     * True when every group is empty, including a shop with no groups at all.
     */
    private boolean isShopIsEmpty(ShopCartModel shopCartModel) {
        for (ShopCartModel.GoodsItemGroup groups : shopCartModel.getGoodsItemGroups()) {
            if (groups.getShopCartGoods().size() != 0) {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Recomputes the shop flag after removals: it is true unless some remaining good is
     * unselected, so an empty shop ends up selected.
     */
    private void isAllSelectGoods(ShopCartModel shopCartModel) {
        shopCartModel.isSelect = true;
        for (ShopCartModel.GoodsItemGroup groups : shopCartModel.getGoodsItemGroups()) {
            boolean stop = false;
            for (ShopCartModel.ShopCartGood shopCartGoods : groups.getShopCartGoods()) {
                if (!shopCartGoods.isSelect) {
                    shopCartModel.isSelect = false;
                    stop = true;
                    break;
                }
            }
            if (stop) break;
            
        }
    }

    /**
     * Tells the server to drop one good; the body lists goodsId and shopsId with no count or
     * userId. A null data field shows a toast, and network errors are silent; the local list was
     * already changed by the caller.
     */
    private void removeGoodsToService(String shopsId, String goodsId) {
        HashMap<String, String> headers = new HashMap<String, String>();
        JSONObject jsonSend = new JSONObject();
       
        JSONArray json = new JSONArray();
        
        try {
            JSONObject tempJson = new JSONObject();
            tempJson.put("goodsId", goodsId);
            tempJson.put("shopsId", shopsId);
            
            json.put(tempJson);
                
            jsonSend.put("goodsItems", json);
        }catch (Exception e) {
        
        }
        
        VolleyUtil.execute(mContext, Request.Method.PUT, HttpUrl.removeGoods(), headers, new ResponseListener() {
            
            @Override
            public void onResponse(JSONObject statusCode, int code) {
                if (statusCode.isNull("data")) {
                    NoteUtil.showSpecToast(mContext, "删除失败");
                }
            }

            @Override
            public void onError(VolleyError error, int code) {

            }
             
        }, jsonSend.toString(), 0, true);
    }
    
    /**
     * Batch removal for a logged-in user. The tree and flat list change only inside onResponse,
     * once any reply arrives; on network error the dialog is dismissed, a toast is shown and
     * nothing local changes.
     */
    private void removeGoodsToService(final Dialog dialog, final List<ShopCartModel.ShopCartGood> shopCartGoods) {
        HashMap<String, String> headers = new HashMap<String, String>();
        JSONObject jsonSend = new JSONObject();
       
        JSONArray json = new JSONArray();
        
        try {
            for (int i = 0; i < shopCartGoods.size(); i++) {
                
                ShopCartModel.ShopCartGood shopCartGood = shopCartGoods.get(i);
                
                JSONObject tempJson = new JSONObject();
                tempJson.put("goodsId", shopCartGood.getId());
                tempJson.put("shopsId", shopCartGood.getShopId());
                
                json.put(tempJson);
            }
            
            jsonSend.put("goodsItems", json);
        }catch (Exception e) {
        
        }
        // Collects activity groups (activityId not 0) that lost a selected good but still hold
        // goods, because their server totals need repricing.
        final List<ShopCartModel.GoodsItemGroup> goodsIterms = new ArrayList<>();
        VolleyUtil.execute(mContext, Request.Method.PUT, HttpUrl.removeGoods(), headers, new ResponseListener() {
            
            @Override
            public void onResponse(JSONObject statusCode, int code) {
               
                // For each good, every shop and group is visited. Removal uses List.remove, which
                // matches by equals; removeCartShop drops the flat entry matching that shop's id
                // and the good's id. Breaking right after removing an emptied group or shop stops
                // the for-each loops from continuing over a list just modified, which would throw
                // ConcurrentModificationException.
                for (ShopCartModel.ShopCartGood shopCartGood : shopCartGoods) {
                    for (ShopCartModel shopCarts : shopCartModels) {
                        for (ShopCartModel.GoodsItemGroup groups : shopCarts.getGoodsItemGroups()) {
                            boolean removed = groups.getShopCartGoods().remove(shopCartGood);
                            if (removed && groups.activityId != 0 && shopCartGood.isSelect) {
                                goodsIterms.add(groups);
                            }
                            removeCartShop(shopCarts.shopId, shopCartGood.getId());
                            if (groups.getShopCartGoods().size() == 0) {
                                shopCarts.getGoodsItemGroups().remove(groups);
                                goodsIterms.remove(groups);
                                break;
                            }
                        }
                        // The shop's flag is recomputed because the removed good may have been the
                        // only unselected one.
                        isAllSelectGoods(shopCarts);
                        if (isShopIsEmpty(shopCarts)) {
                            shopCartModels.remove(shopCarts);
                            break;
                        }
                    }
                }
                
                // When no shop remains, the view is told everything was deleted and no repricing
                // runs; otherwise affected activity groups are repriced first, and refreshView is
                // called from that request.
                boolean allDelete = false;
                if (shopCartModels.size() == 0) {
                    allDelete = true;
                }
                
                if (!allDelete) {
                    if (goodsIterms.size() > 0) {
                        refreshGoodsItemGroup(goodsIterms, dialog);
                    }else {
                        onDeleteRollBack.refreshView(dialog, allDelete);
                    }
                }else {
                    onDeleteRollBack.refreshView(dialog, allDelete);
                }
            }

            @Override
            public void onError(VolleyError error, int code) {
                dialog.dismiss();
                NoteUtil.showSpecToast(mContext, "删除失败");
            }
        }, jsonSend.toString(), 0, true);
    }
    
    /**
     * Reprices one shop's activity groups. Only selected goods in groups with a non-zero activity
     * id are sent, with their counts; the reply's data array holds per-activity totals, which
     * update matching groups before refreshGoodItem is called. Network errors are silent, and a
     * JSONException skips the callback.
     */
    public void refreshGoodsItemGroup(final ShopCartModel shopCartModel, final LinearLayout llShopListItem, final TextView tvShopListShopTotal, final Button btnShopListItemSettlement) {
        HashMap<String, String> headers = new HashMap<String, String>();
        JSONObject jsonSend = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject tempJson = null;
        try {
            for (ShopCartModel.GoodsItemGroup goodsItemGroup : shopCartModel.getGoodsItemGroups()) {
                if (goodsItemGroup.activityId == 0) {
                    continue;
                }
                for (int i = 0; i < goodsItemGroup.getShopCartGoods().size(); i++) {
                    ShopCartModel.ShopCartGood goods = goodsItemGroup.getShopCartGoods().get(i);
                    if (goods.isSelect) {
                        tempJson = new JSONObject();
                        tempJson.put("goodsId", goods.getId());
                        tempJson.put("count", goods.getCount());
                        tempJson.put("shopsId", goods.getShopId());
                        jsonArray.put(tempJson);
                    }
                }
            }
            
            jsonSend.put("goodsItems", jsonArray);
            // The pricing request sends userId as an empty string and carries no cart entries
            // outside activity groups.
            jsonSend.put("userId", "");
        } catch (Exception e) {

        }
        VolleyUtil.execute(mContext, Request.Method.PUT, HttpUrl.freshShopGoodItem(), headers, new ResponseListener() {

            @Override
            public void onResponse(JSONObject statusCode, int code) {

                try {
                    List<GoodActivityBean> goodActivityBeans = new ArrayList<GoodActivityBean>();
                    
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<GoodActivityBean>>() {}.getType();
                    
                    Map<Integer, String> availableActivityIds = new HashMap<Integer, String>();
                    
                    
                    JSONArray jsonLists = statusCode.getJSONArray("data");
                    // An empty reply array zeroes one group's three money fields and maps its id
                    // to "0", so the callback still receives one entry. Other activity groups keep
                    // their previous totals.
                    if (jsonLists.length() == 0) {
                        // 只清零第一个活动分组
                        for (ShopCartModel.GoodsItemGroup goodsItemGroup : shopCartModel.getGoodsItemGroups()) {
                            if (goodsItemGroup.activityId == 0) {
                                continue;
                            }
                            goodsItemGroup.setMoneyTotal("0");
                            goodsItemGroup.setMoneyOriginalTotal("0");
                            goodsItemGroup.setMoneyMinus("0");
                            availableActivityIds.put(goodsItemGroup.getActivityId(), goodsItemGroup.getMoneyTotal());
                            break;
                        }
                    }else {
                        goodActivityBeans = gson.fromJson(statusCode.getJSONArray("data").toString(), type);
                        // Each returned activity is matched to the first group with the same id.
                        // For example, a reply with ids 5 and 7 against groups 5 and 9 updates
                        // group 5, gives the map {5: its total}, ignores 7 and leaves group 9
                        // unchanged.
                        for (GoodActivityBean goodActivityBean : goodActivityBeans) {
                            for (ShopCartModel.GoodsItemGroup goodsItemGroup : shopCartModel.getGoodsItemGroups()) {
                                if (goodsItemGroup.activityId == 0) {
                                    continue;
                                }
                                if (goodsItemGroup.activityId == goodActivityBean.getActivityId()) {
                                    goodsItemGroup.setMoneyTotal(goodActivityBean.getMoneyTotal());
                                    goodsItemGroup.setMoneyOriginalTotal(goodActivityBean.getMoneyOriginalTotal());
                                    goodsItemGroup.setMoneyMinus(goodActivityBean.getMoneyMinus());
                                    availableActivityIds.put(goodActivityBean.getActivityId(), goodActivityBean.getMoneyTotal());
                                    break;
                                }
                            }
                        }
                    }
                    
                    //refresh the shop Item
                    onRollBackShopCart.refreshGoodItem(llShopListItem, tvShopListShopTotal, availableActivityIds, shopCartModel, btnShopListItemSettlement);
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int code) {

            }

        }, jsonSend.toString(), 0, true);
    }
    
    /**
     * Reprices the groups affected by a deletion. The request does not filter by activityId,
     * although only activity groups are collected by the callers; every path that reaches the
     * reply or the error callback ends with refreshView(dialog, false), but a JSONException ends
     * it without a callback.
     */
    public void refreshGoodsItemGroup(final List<ShopCartModel.GoodsItemGroup> goodsIterms, final Dialog dialog) {
        HashMap<String, String> headers = new HashMap<String, String>();

        JSONObject jsonSend = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        JSONObject tempJson = null;
        try {
            for (ShopCartModel.GoodsItemGroup goodsItemGroup : goodsIterms) {
                for (int i = 0; i < goodsItemGroup.getShopCartGoods().size(); i++) {
                    ShopCartModel.ShopCartGood goods = goodsItemGroup.getShopCartGoods().get(i);
                    if (goods.isSelect) {
                        tempJson = new JSONObject();
                        tempJson.put("goodsId", goods.getId());
                        tempJson.put("count", goods.getCount());
                        tempJson.put("shopsId", goods.getShopId());
                        jsonArray.put(tempJson);
                    }
                }
            }

            jsonSend.put("goodsItems", jsonArray);
            jsonSend.put("userId", "");
        } catch (Exception e) {

        }
        VolleyUtil.execute(mContext, Request.Method.PUT, HttpUrl.freshShopGoodItem(), headers, new ResponseListener() {

            @Override
            public void onResponse(JSONObject statusCode, int code) {

                try {
                    List<GoodActivityBean> goodActivityBeans = new ArrayList<GoodActivityBean>();

                    Gson gson = new Gson();
                    Type type = new TypeToken<List<GoodActivityBean>>() {
                    }.getType();

                    JSONArray jsonLists = statusCode.getJSONArray("data");
                    if (jsonLists.length() == 0) {
                        // Zeroes every given group, while the single-shop overload zeroes only the
                        // first activity group.
                        for (ShopCartModel.GoodsItemGroup goodsItemGroup : goodsIterms) {
                            goodsItemGroup.setMoneyTotal("0");
                            goodsItemGroup.setMoneyOriginalTotal("0");
                            goodsItemGroup.setMoneyMinus("0");
                        }
                        onDeleteRollBack.refreshView(dialog, false);
                    }else {
                        goodActivityBeans = gson.fromJson(statusCode.getJSONArray("data").toString(), type);
                        // Matching works as in the single-shop overload; given groups absent from
                        // the reply keep their previous totals.
                        for (GoodActivityBean goodActivityBean : goodActivityBeans) {
                            for (ShopCartModel.GoodsItemGroup goodsItemGroup : goodsIterms) {
                                if (goodsItemGroup.activityId == 0) {
                                    continue;
                                }
                                if (goodsItemGroup.activityId == goodActivityBean.getActivityId()) {
                                    goodsItemGroup.setMoneyTotal(goodActivityBean.getMoneyTotal());
                                    goodsItemGroup.setMoneyOriginalTotal(goodActivityBean.getMoneyOriginalTotal());
                                    goodsItemGroup.setMoneyMinus(goodActivityBean.getMoneyMinus());
                                    break;
                                }
                            }
                        }

                        //refresh the shop Item
                        onDeleteRollBack.refreshView(dialog, false);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int code) {
                onDeleteRollBack.refreshView(dialog, false);
            }

        }, jsonSend.toString(), 0, true);
    }

    /**
     * Removes the first flat entry matching both ids and does nothing when none matches; there is
     * no server call and no file save.
     */
    public void removeCartShop(String shopId, String goodId){
        CartGoodModel caModel = null;
        for(CartGoodModel model : cartGoodModels){
            if(model.getShopsId().equals(shopId) && 
                    model.getGoodsId().equals(goodId) ){
                caModel = model;
                break;
            }
        }
        if(caModel != null){
            cartGoodModels.remove(caModel);
        }
    }
    
    
    /**
     * A logged-in user, with a non-zero stored userId, has the server remove the goods first and
     * the local lists change in its callback; a guest gets the same local removal at once,
     * followed by the same repricing and callback steps.
     */
    public void removeGoods(Dialog dialog, List<ShopCartModel.ShopCartGood> shopCartGoods) {
        if (SharedPreferencesUtil.getInstance(mContext).getuserId() != 0) {
            removeGoodsToService(dialog, shopCartGoods);
        }else {
            final List<ShopCartModel.GoodsItemGroup> goodsIterms = new ArrayList<>();
            // Same walk as the logged-in reply handler: each good is removed from every group that
            // holds it, emptied groups and shops are dropped, and the flat entries are removed.
            for (ShopCartModel.ShopCartGood shopCartGood : shopCartGoods) {
                for (ShopCartModel shopCarts : shopCartModels) {
                    for (ShopCartModel.GoodsItemGroup groups : shopCarts.getGoodsItemGroups()) {
                        boolean removed = groups.getShopCartGoods().remove(shopCartGood);
                        if (removed && groups.activityId != 0 && shopCartGood.isSelect) {
                            goodsIterms.add(groups);
                        }
                        removeCartShop(shopCarts.shopId, shopCartGood.getId());
                        if (groups.getShopCartGoods().size() == 0) {
                            shopCarts.getGoodsItemGroups().remove(groups);
                            goodsIterms.remove(groups);
                            break;
                        }
                    }
                    isAllSelectGoods(shopCarts);
                    if (isShopIsEmpty(shopCarts)) {
                        shopCartModels.remove(shopCarts);
                        break;
                    }
                }
            }

            boolean allDelete = false;
            if (shopCartModels.size() == 0) {
                allDelete = true;
            }

            if (!allDelete) {
                if (goodsIterms.size() > 0 ) {
                    refreshGoodsItemGroup(goodsIterms, dialog);
                }else {
                    onDeleteRollBack.refreshView(dialog, allDelete);
                }
            }else {
                onDeleteRollBack.refreshView(dialog, allDelete);
            }
        }
    }

    /**
     * Toggles each shop on its own rather than forcing one state. For example, with shop A
     * selected and shop B not, A becomes unselected and B selected, each with its goods following.
     */
    public void isSelectAll() {
        for (ShopCartModel shopCarts : shopCartModels) {
            isSelectOnShopGood(shopCarts);
        }
    }

    /**
     * Sums the shop's selected price. For groups with activity id 0, each selected good adds
     * unitPrice times count; an activity group adds its server moneyTotal once if at least one of
     * its goods is selected and the total is not null. For example, "2.5" times "2" plus a group
     * total "10" gives 15.0, which is passed with 2 to MyUtils.formatFloatStr.
     */
    public String getPrice(ShopCartModel shopCartModel) {
        double allPrice = 0.0;
        
        boolean anySelected = false;
        for (ShopCartModel.GoodsItemGroup goodsItemGroup : shopCartModel.getGoodsItemGroups()) {
            if (goodsItemGroup.activityId == 0) {
                for (ShopCartModel.ShopCartGood goods : goodsItemGroup.getShopCartGoods()) {
                    if (goods.isSelect) {
                        // The running total plus the product is passed to CoreMathUtils.add as one
                        // value; non-numeric unitPrice or count strings throw
                        // NumberFormatException.
                        allPrice = CoreMathUtils.add(allPrice + CoreMathUtils.mul(Double.parseDouble(goods.unitPrice), Double.parseDouble(goods.count)));
                    }
                }
            }else {
                anySelected = false;
                for (ShopCartModel.ShopCartGood goods : goodsItemGroup.getShopCartGoods()) {
                    if (goods.isSelect) {
                        anySelected = true;
                        break;
                    }
                }
                if (anySelected && goodsItemGroup.getMoneyTotal() != null) {
                    allPrice = CoreMathUtils.add(allPrice + Double.parseDouble(goodsItemGroup.getMoneyTotal()));
                }
            }
        }

        return MyUtils.formatFloatStr(allPrice + "", 2);
    }

    /**
     * Sums unitPrice times count over every good in groups with the given activity id, selected or
     * not, from local prices rather than the server total.
     */
    public String getPrice(ShopCartModel shopCartModel, int activityId) {
        double allPrice = 0.0;
        
        for (ShopCartModel.GoodsItemGroup goodsItemGroup : shopCartModel.getGoodsItemGroups()) {
            if (goodsItemGroup.activityId == activityId) {
                for (ShopCartModel.ShopCartGood goods : goodsItemGroup.getShopCartGoods()) {
                    allPrice = CoreMathUtils.add(allPrice + CoreMathUtils.mul(Double.parseDouble(goods.unitPrice), Double.parseDouble(goods.count)));
                }
            }
        }

        return MyUtils.formatFloatStr(allPrice + "", 2);
    }

    /**
     * Adds the parsed counts of selected goods in every group, ignoring the shop flag; for
     * example, "2" selected and "3" unselected give 2.
     */
    public int getSelectCount(ShopCartModel shopCartModel) {
        int count = 0;
        for (ShopCartModel.GoodsItemGroup groups : shopCartModel.getGoodsItemGroups()) {
            for (ShopCartModel.ShopCartGood goods : groups.getShopCartGoods()) {
                if (goods.isSelect)
                    count += Integer.parseInt(goods.count);
            }
        }
        return count;
    }
}
