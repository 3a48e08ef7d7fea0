/*
 * Runs a goods search screen in which the search box widget sends each non-empty query into a
 * stored history set and into searchGoods. searchGoods requests one page at a time and appends the
 * converted results to a list that BrandShopGoodListAdapter shows. The search callback, onRefresh
 * and onLoadMore share pageIndex, data and searchGoodsName. A new query clears data and sets
 * pageIndex to -1 before searching, so the first request is for page 0. Tapping a result opens the
 * goods detail screen through static fields on BrandShopActivity, and adding a result to the cart
 * animates it toward the search widget's cart icon.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.adapter.BrandShopGoodListAdapter;
import cn.ixnenia.adapter.SearchHistoryAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.bean.GoodsSortContentBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.BrandShopFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.BrandShopGoodSearch;
import cn.ixnenia.view.MyListView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 商品搜索页面
 */

public class GoodSearchActivity extends BaseLibActivity implements
        BrandShopFragment.OnSelectGoodsChange, View.OnClickListener, NewXListView.IXListViewListener{
    /**
     * Static so other code can reach the current search box; onDestroy clears it only while the
     * widget's context is still this activity.
     */
    public static BrandShopGoodSearch mySearch;
    private NewXListView myListView;
    private MyListView historyListView;
    private SearchHistoryAdapter historyAdapter;
    private BrandShopGoodListAdapter brandShopGoodListAdapter;
    private LinearLayout clearButton,historyRelativeLayout,emptySearchRelativeLayout;
    /**
     * Filled once in onCreate from the stored history set, so the set's iteration order decides
     * the display order.
     */
    private List<String> searchHistoryList = new ArrayList<String>();
    /**
     * The same list object is given to the adapter, so appending here and then calling
     * notifyDataSetChanged updates the visible rows.
     */
    private List<BrandShopGoodBean> data = new ArrayList<BrandShopGoodBean>();
    public SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Index of the last requested page. -1 means nothing has been requested yet, because
     * searchGoods increments it before building the URL.
     */
    private int pageIndex = -1;
    /**
     * Page size sent with each request; a returned page shorter than this turns load-more off.
     */
    private int pageCount = 10;
    private String sdbId = "",hintText = "";
    private View viewHide;
    private CartGoodViewModel cartGoodViewModel;
    private String searchText;
    /**
     * Query that onRefresh and onLoadMore repeat; each searchGoods call replaces it.
     */
    private String searchGoodsName = "";

    @Override
    protected void onDestroy() {
        if (mySearch != null && mySearch.getContext() == this) {
            mySearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_good_search);
        mRlTitleLayout.setVisibility(View.GONE);
        sdbId = getIntent().getStringExtra("id");
        hintText = getIntent().getStringExtra("hintText");
        cartGoodViewModel = CartGoodViewModel.getInstance(this);

        myListView = (NewXListView) this
                .findViewById(R.id.listView_shopList);
        myListView.setXListViewListener(this);
        myListView.setPullRefreshEnable(false);
        viewHide = this.findViewById(R.id.view_hide);
        historyListView = (MyListView)this.findViewById(R.id.search_list);
        historyAdapter = new SearchHistoryAdapter(this, LehomeApplication.font,"goodsSearch");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        clearButton = (LinearLayout)this.findViewById(R.id.clear_button);
        historyRelativeLayout = (LinearLayout)findViewById(R.id.history);
        emptySearchRelativeLayout = (LinearLayout)this.findViewById(R.id.empty_search);
        clearButton.setOnClickListener(this);
        // Results and the empty-result view stay hidden until a response arrives, so the history
        // block is what shows first.
        myListView.setVisibility(View.GONE);
        myListView.setOnItemClickListener(new MyOnItemClick());
        emptySearchRelativeLayout.setVisibility(View.GONE);
        mySearch = (BrandShopGoodSearch) findViewById(R.id.my_search);
        mySearch.setSearchInfo(new BrandShopGoodSearch.OnSearchClick() {

            @Override
            public void searchClick(String searchText) {
                if (TextUtils.isEmpty(searchText)) {
                    return;
                } else {
                    // When the widget is in its cart state, the search action opens the cart and
                    // closes this screen instead of searching.
                    if (mySearch.getShowCar()) {
                        startActivity(new Intent(GoodSearchActivity.this,
                                ShopCartActivity.class));
                        GoodSearchActivity.this.finish();
                    } else {
                        viewHide.setVisibility(View.GONE);
                        addSearchText(searchText);
                        GoodSearchActivity.this.searchText = searchText;
                        // Clearing data and setting pageIndex to -1 makes searchGoods request page
                        // 0 and replace the old results rather than append to them.
                        data.clear();
                        pageIndex = -1;
                        searchGoods(searchText);
                    }
                }
            }

            @Override
            public void back() {
                // The cart model is written to file before leaving, as onKeyDown also does for the
                // hardware back key.
                cartGoodViewModel.saveCartGoodModelTOFile();
                GoodSearchActivity.this.finish();
            }

            @Override
            public void cancelClick() {

            }

            @Override
            public void focusChange() {

            }
        }, hintText);
        // The stored set is copied into the list only here; addSearchText later writes to storage,
        // not to this list.
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        for (String search : searchs) {
            searchHistoryList.add(search);
        }

        historyAdapter.setData(searchHistoryList);
        historyListView.setAdapter(historyAdapter);

        brandShopGoodListAdapter = new BrandShopGoodListAdapter(this, LehomeApplication.font,this);
        brandShopGoodListAdapter.setData(data);
        myListView.setAdapter(brandShopGoodListAdapter);

        // The cart icon starts hidden with a count of 0. It is shown after a non-empty result page
        // or a successful add to cart.
        mySearch.showCar(false, "0");
    }

    /**
     * Reads the stored set, adds the query and writes the set back. Because it is a set, repeating
     * a query adds no second entry.
     */
    private void addSearchText(String searchText) {

        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        searchs.add(searchText);
        sharedPreferencesUtil.setBrandSearchs(searchs);
    }

    /**
     * 商品搜索
     *
     * @param value
     */
    public void searchGoods(String value) {
        // pageIndex is advanced before the request. A new query moves it from -1 to 0, and the
        // first load-more moves it from 0 to 1.
        searchGoodsName = value;
        pageIndex++;
        try {
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getSearch(value, pageIndex, pageCount), new ResponseListener() {
                @Override
                public void onResponse(JSONObject jsonObject, int id) {
                    try {
                        myListView.mFooterView.setVisibility(View.VISIBLE);
                        // A null "data" field with nothing loaded shows the empty-result view
                        // and hides both the results and the history; after earlier pages it
                        // ends paging and keeps those results.
                        if (jsonObject.isNull("data")) {
                            if (data.isEmpty()) {
                                emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                                myListView.setVisibility(View.GONE);
                                viewHide.setVisibility(View.GONE);
                                historyRelativeLayout.setVisibility(View.GONE);
                            } else {
                                myListView.setPullLoadEnable(false,false);
                            }
                            myListView.stopLoadMore();
                            myListView.stopRefresh();
                            return;
                        }
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Each item is parsed by Gson into GoodsSortContentBean and then copied
                        // field by field into the BrandShopGoodBean that the list adapter
                        // displays.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            BrandShopGoodBean goodData = new BrandShopGoodBean();
                            GoodsSortContentBean goodsSortContentBean = new GsonBuilder().generateNonExecutableJson().create().fromJson(object.toString(), new TypeToken<GoodsSortContentBean>() {
                            }.getType());
                            goodData.setName(goodsSortContentBean.getName());
                            // Only the first image URL is used; if the list is empty, the icon URL
                            // stays unset.
                            if(goodsSortContentBean.getFirstImageUrlList().size() != 0) {
                                goodData.setIconUrl(goodsSortContentBean.getFirstImageUrlList().get(0));
                            }
                            goodData.setOriginalPrice(goodsSortContentBean.getOriginalPrice());
                            goodData.setPrice(goodsSortContentBean.getPrice());
                            goodData.setGoodsId(goodsSortContentBean.getId());
                            goodData.setCurrShopsId(goodsSortContentBean.getMerchantId());
                            // Every search result gets -1 as its surplus count, which
                            // selectGoodsChange passes to addCartGood unchanged.
                            goodData.setSurplusCount(-1);
                            data.add(goodData);
                        }
                        brandShopGoodListAdapter.setData(data);
                        brandShopGoodListAdapter.notifyDataSetChanged();
                        // data holds all pages loaded so far. A later page with zero items
                        // therefore keeps earlier results visible, and only an empty first page
                        // shows the empty view.
                        if (data.size() != 0) {
                            myListView.mFooterView.setVisibility(View.VISIBLE);
                            myListView.setVisibility(View.VISIBLE);
                            viewHide.setVisibility(View.VISIBLE);
                            emptySearchRelativeLayout.setVisibility(View.GONE);
                            historyRelativeLayout.setVisibility(View.GONE);
                            mySearch.showCar(true, cartGoodViewModel.getCartGoodCount() + "");
                        } else {
                            emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                            myListView.setVisibility(View.GONE);
                            viewHide.setVisibility(View.GONE);
                            historyRelativeLayout.setVisibility(View.GONE);
                        }
                        // A short page ends paging. With pageCount 10, a page of 7 items disables
                        // load-more, while a full page of 10 keeps it enabled.
                        if(array.length() < pageCount) {
                            myListView.setPullLoadEnable(false,false);
                        }else {
                            myListView.setPullLoadEnable(true,true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success or a JSONException, so the list's loading indicators
                    // stop; the early return above stops them on its own path.
                    myListView.stopLoadMore();
                    myListView.stopRefresh();
                }

                @Override
                public void onError(VolleyError volleyError, int id) {
                    // Undoes the increment made in searchGoods, so the next load-more asks for the
                    // same page again.
                    pageIndex--;
                    myListView.stopLoadMore();
                    myListView.stopRefresh();
                }
            }, 0, true, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cartGoodViewModel.saveCartGoodModelTOFile();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // List positions are one ahead of data, so position 1 opens data.get(0). Positions
            // past the last item, such as a footer row, are ignored.
            int goodPosition = position - 1;
            if (goodPosition >= data.size()) {
                return;
            }
            Intent intent = new Intent(GoodSearchActivity.this,GoodsDetailsActivity.class);
            GoodsDetailsActivity.isFinish = false;
            intent.putExtra("is_from_shop",false);
            intent.putExtra("isScan",false);
            intent.putExtra("goods_id",data.get(goodPosition).getGoodsId());
            // The chosen bean reaches the detail screen through the static BrandShopActivity.bsgb,
            // with sdb cleared, in addition to the goods_id extra.
            BrandShopActivity.bsgb = data.get(goodPosition);
            BrandShopActivity.sdb = null;
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        // Static BrandShopActivity flags are reset each time this screen comes to the front. The
        // adapter then redraws its rows so they reflect changes made on other screens.
        BrandShopActivity.isFromShops = false;
        BrandShopActivity.isFromH5 = false;
        updateTitleGoodsNumber();
        if (brandShopGoodListAdapter != null) {
            brandShopGoodListAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Same reset as a new query: pageIndex goes to -1 and data is emptied, then the last query
        // is searched again from page 0.
        pageIndex = -1;
        data.clear();
        searchGoods(searchGoodsName);
    }

    @Override
    public void onLoadMore() {
        // Requests the next page of the current query; searchGoods advances pageIndex itself.
        searchGoods(searchGoodsName);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.clear_button) {
            // Clearing writes an empty set to storage and gives the adapter a new empty list;
            // searchHistoryList itself keeps its entries.
            HashSet<String> searchSet = new HashSet<String>();
            List<String> searchList = new ArrayList<String>();
            sharedPreferencesUtil
                    .setBrandSearchs(searchSet);
            historyAdapter.setData(searchList);
        }
        if(viewId == R.id.label) {
            // History labels carry their query text as the view tag, and that text is put into the
            // search box.
            String name = (String) view.getTag();
            mySearch.setSearchText(name);
        }
        if(viewId == R.id.sll_shopcar_pop_right) {
            // The static finish flags on the order and cart screens are reset before the cart
            // opens.
            ConfirmOrderActivity.isFinish = false;
            ShopCartActivity.isFinish = false;
            startActivity(new Intent(this,ShopCartActivity.class));
        }

    }

    @Override
    public void selectGoodsChange(BrandShopGoodBean bsgb, Drawable drawable, int[] startLocation) {
        // If addCartGood returns false, only an out-of-stock toast is shown. If it returns true,
        // the item image flies from startLocation to the cart icon and the shown count is
        // refreshed.
        boolean isOnlySellInfo = cartGoodViewModel.addCartGood(bsgb.getCurrShopsId(), bsgb.getGoodsId(), bsgb.getSurplusCount());
        updateTitleGoodsNumber();
        if (!isOnlySellInfo) {
            NoteUtil.showSpecToast(this, "没有库存了哦！");
        } else {
            int[] endLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
            mySearch.getCar().getLocationInWindow(endLocation);

            AnimationGoCart animationGoCart = new AnimationGoCart(this);
            animationGoCart.doAnim(drawable, startLocation, endLocation);
            mySearch.showCar(true,cartGoodViewModel.getCartGoodCount()+"");

        }
    }

    public void updateTitleGoodsNumber(){
    }
}
