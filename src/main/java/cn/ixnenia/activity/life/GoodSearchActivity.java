/*
 * Searches goods by name and shows the results in a paged list, lets the user add results to the
 * cart, and keeps past search terms in shared preferences. A search from the bar stores the term,
 * resets paging and calls searchGoods. Each response is converted into BrandShopGoodBean rows and
 * appended to data, and the visibility of the results, the empty view and the history list is
 * switched to match. Adding a result to the cart goes through CartGoodViewModel and animates the
 * item toward the cart icon in the search bar. The cart model is saved to file before the screen
 * closes through either back path.
 */
package cn.ixnenia.activity.life;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.GoodsDetailsActivity;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodSearchActivity extends BaseLibActivity implements BrandShopFragment.OnSelectGoodsChange, View.OnClickListener, NewXListView.IXListViewListener {

    private NewXListView myListView;
    private MyListView historyListView;
    private List<String> searchHistoryList = new ArrayList<>();
    private String searchText;
    private SearchHistoryAdapter historyAdapter;
    private BrandShopGoodListAdapter brandShopGoodListAdapter;
    /**
     * Static so that other classes can reach the search bar; onDestroy clears it only when it
     * still belongs to this instance.
     */
    public static BrandShopGoodSearch mySearch;
    private LinearLayout clearButton;
    private LinearLayout historyRelativeLayout;
    private LinearLayout emptySearchRelativeLayout;
    private View viewHide;
    private CartGoodViewModel cartGoodViewModel;
    public SharedPreferencesUtil sharedPreferencesUtil;
    private List<BrandShopGoodBean> data = new ArrayList<BrandShopGoodBean>();
    //页索引
    private int pageIndex = -1;
    //页大小
    private int pageCount = 10;
    private String sdbId = "";
    private String hintText = "";
    /**
     * Remembered by searchGoods so that load-more and refresh repeat the last query.
     */
    private String searchGoodsName = "";

    @Override
    protected void onDestroy() {
        // Another instance may have replaced the static view since this one was created; clearing
        // only our own view leaves that newer reference intact.
        if (mySearch != null && mySearch.getContext() == this) {
            mySearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_good_search);
        //隐藏默认的title
        mRlTitleLayout.setVisibility(View.GONE);
        sdbId = getIntent().getStringExtra("id");
        hintText = getIntent().getStringExtra("hintText");
        cartGoodViewModel = CartGoodViewModel
                .getInstance(GoodSearchActivity.this);
        myListView = (NewXListView) findViewById(R.id.listView_shopList);
        myListView.setXListViewListener(this);
        // Pull-to-refresh is turned off, so results are reached through the search bar and
        // extended only with load-more.
        myListView.setPullRefreshEnable(false);
        viewHide = findViewById(R.id.view_hide);
        historyListView = (MyListView) findViewById(R.id.search_list);
        historyAdapter = new SearchHistoryAdapter(GoodSearchActivity.this, LehomeApplication.font, "goodsSearch");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        clearButton = (LinearLayout) findViewById(R.id.clear_button);
        historyRelativeLayout = (LinearLayout) findViewById(R.id.history);
        emptySearchRelativeLayout = (LinearLayout) findViewById(R.id.empty_search);
        clearButton.setOnClickListener(this);
        // At start only the history list is visible; results and the empty view appear once a
        // response arrives.
        myListView.setVisibility(View.GONE);
        myListView.setOnItemClickListener(new MyOnItemClick());
        emptySearchRelativeLayout.setVisibility(View.GONE);
        mySearch = (BrandShopGoodSearch) findViewById(R.id.my_search);
        mySearch.setSearchInfo(new BrandShopGoodSearch.OnSearchClick() {

            @Override
            public void searchClick(String searchText) {
                // Empty input is ignored. If the bar is currently in cart mode, the action opens
                // the cart and closes this screen instead of searching.
                if (!TextUtils.isEmpty(searchText)) {
                    if (mySearch.getShowCar()) {
                        Intent intent = new Intent(GoodSearchActivity.this, ShopCartActivity.class);
                        startActivity(intent);
                        GoodSearchActivity.this.finish();
                    } else {
                        viewHide.setVisibility(View.GONE);
                        addSearchText(searchText);
                        GoodSearchActivity.this.searchText = searchText;
                        // Clearing data and resetting pageIndex before searching makes a new query
                        // start from page 0 with no rows from the previous query.
                        data.clear();
                        pageIndex = -1;
                        searchGoods(searchText);
                    }
                }
            }

            @Override
            public void focusChange() {

            }

            @Override
            public void cancelClick() {
            }

            @Override
            public void back() {
                // Saves the cart before leaving, the same as the hardware back key in onKeyDown.
                cartGoodViewModel.saveCartGoodModelTOFile();
                GoodSearchActivity.this.finish();
            }

        }, hintText);
        // 历史记录列表初始化
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        for (String s : searchs) {
            searchHistoryList.add(s);
        }
        historyAdapter.setData(searchHistoryList);
        historyListView.setAdapter(historyAdapter);

        brandShopGoodListAdapter = new BrandShopGoodListAdapter(GoodSearchActivity.this, LehomeApplication.font, this);
        brandShopGoodListAdapter.setData(data);
        myListView.setAdapter(brandShopGoodListAdapter);
        // The bar starts in search mode with a count of "0"; cart mode and the real count are set
        // once results are shown.
        mySearch.showCar(false, "0");
    }

    /**
     * 将数据保存至本地中
     */
    private void addSearchText(String searchText) {
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        // Because the store is a set, repeating a search term does not add a second history entry.
        searchs.add(searchText);
        sharedPreferencesUtil.setBrandSearchs(searchs);
    }

    public void searchGoods(String goodsName) {
        searchGoodsName = goodsName;
        // pageIndex is advanced before the request; onError steps it back so the next attempt asks
        // for the same page.
        pageIndex++;
        try {
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getSearch(goodsName, pageIndex, pageCount), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    try {
                        myListView.mFooterView.setVisibility(View.VISIBLE);
                        // A null "data" with nothing loaded shows the empty view and hides the
                        // results and history; after earlier pages it ends paging and keeps them.
                        if (resonseObj.isNull("data")) {
                            if (data.isEmpty()) {
                                emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                                myListView.setVisibility(View.GONE);
                                viewHide.setVisibility(View.GONE);
                                historyRelativeLayout.setVisibility(View.GONE);
                            } else {
                                myListView.setPullLoadEnable(false, false);
                            }
                            myListView.stopLoadMore();
                            myListView.stopRefresh();
                            return;
                        }
                        JSONArray goodsJsonArray = resonseObj.getJSONArray("data");
                        for (int i = 0; i < goodsJsonArray.length(); i++) {
                            JSONObject object = goodsJsonArray.getJSONObject(i);
                            BrandShopGoodBean bean = new BrandShopGoodBean();
                            Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                            GoodsSortContentBean goodsSortContentBean = gson.fromJson(object.toString(), new TypeToken<GoodsSortContentBean>() {
                            }.getType());
                            bean.setName(goodsSortContentBean.getName());
                            // Only the first image URL is used as the icon; goods without images
                            // keep the bean's default icon.
                            if (goodsSortContentBean.getFirstImageUrlList().size() != 0) {
                                bean.setIconUrl(goodsSortContentBean.getFirstImageUrlList().get(0));
                            }
                            bean.setOriginalPrice(goodsSortContentBean.getOriginalPrice());
                            bean.setPrice(goodsSortContentBean.getPrice());
                            bean.setGoodsId(goodsSortContentBean.getId());
                            bean.setCurrShopsId(goodsSortContentBean.getMerchantId());
                            // Every search result carries -1 as its surplus count, and
                            // selectGoodsChange passes that value to addCartGood.
                            bean.setSurplusCount(-1);
                            data.add(bean);
                        }
                        brandShopGoodListAdapter.setData(data);
                        brandShopGoodListAdapter.notifyDataSetChanged();
                        // data holds every page loaded so far, so this checks the total. Any
                        // results switch the bar to cart mode showing the current cart count.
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
                        // A page shorter than the page size ends paging: 4 rows against 10 turns
                        // load-more off.
                        if (goodsJsonArray.length() < pageCount) {
                            myListView.setPullLoadEnable(false, false);
                        } else {
                            myListView.setPullLoadEnable(true, true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    myListView.stopLoadMore();
                    myListView.stopRefresh();
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    pageIndex--;
                    myListView.stopLoadMore();
                    myListView.stopRefresh();
                }
            }, 0, true, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key is consumed (returns true) after saving the cart; every other key gets the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cartGoodViewModel.saveCartGoodModelTOFile();
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        // Both static flags on BrandShopActivity are cleared each time this screen comes back to
        // the front.
        BrandShopActivity.isFromShops = false;
        BrandShopActivity.isFromH5 = false;
        updateTitleGoodsNumber();
        // The adapter is rebuilt in onCreate, so this null check only matters if onResume could
        // run before that; it redraws the result rows on every return.
        if (brandShopGoodListAdapter != null) {
            brandShopGoodListAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onRefresh() {
        pageIndex = -1;
        data.clear();
        searchGoods(searchGoodsName);
    }

    @Override
    public void onLoadMore() {
        searchGoods(searchGoodsName);
    }

    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
            // The click position is shifted down by one to index data. The size check drops clicks
            // beyond the loaded rows: with 10 rows, position 11 maps to 10 and is ignored.
            int position = _position - 1;
            if (position < data.size()) {
                Intent intent = new Intent(GoodSearchActivity.this, GoodsDetailsActivity.class);
                GoodsDetailsActivity.isFinish = false;
                intent.putExtra("is_from_shop", false);
                intent.putExtra("isScan", false);
                intent.putExtra("goods_id", data.get(position).getGoodsId());
                // The chosen bean is passed to the detail flow through BrandShopActivity's static
                // bsgb, and sdb is set to null alongside it.
                BrandShopActivity.bsgb = data.get(position);
                BrandShopActivity.sdb = null;
                startActivity(intent);
            }
        }

    }

    public void updateTitleGoodsNumber() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                // Clearing writes an empty set to preferences and gives the adapter an empty list;
                // searchHistoryList itself keeps its old entries.
                HashSet<String> searchs = new HashSet<String>();
                List<String> search = new ArrayList<String>();
                sharedPreferencesUtil.setBrandSearchs(searchs);
                historyAdapter.setData(search);
                break;
            case R.id.label:
                // History labels carry their search term in the view tag, which is copied into the
                // search box.
                String text = (String) v.getTag();
                mySearch.setSearchText(text);
                break;
            case R.id.sll_shopcar_pop_right:
                // Both static flags are reset before opening the cart.
                ConfirmOrderActivity.isFinish = false;
                ShopCartActivity.isFinish = false;
                Intent intent = new Intent(this, ShopCartActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void selectGoodsChange(BrandShopGoodBean bsgb, Drawable drawable, int[] start_location) {
        // addCartGood returns false when the item cannot be added, which is shown as an
        // out-of-stock toast; on success the item image flies to the cart.
        boolean isAdd = cartGoodViewModel.addCartGood(bsgb.getCurrShopsId(),
                bsgb.getGoodsId(), bsgb.getSurplusCount());
        updateTitleGoodsNumber();
        if (!isAdd) {
            NoteUtil.showSpecToast(GoodSearchActivity.this, "没有库存了哦！");
        } else {
            int[] end_location = new int[2];
            // Start and end points are both window coordinates, so the animation runs from the
            // tapped row to the cart icon in the bar.
            mySearch.getCar().getLocationInWindow(end_location);// 这是获取购物车图片的X，Y坐标
            AnimationGoCart animationGoCart = new AnimationGoCart(this);
            animationGoCart.doAnim(drawable, start_location, end_location);
            // After a successful add, the bar badge is updated to the new cart count.
            mySearch.showCar(true, cartGoodViewModel.getCartGoodCount() + "");
        }
    }

}
