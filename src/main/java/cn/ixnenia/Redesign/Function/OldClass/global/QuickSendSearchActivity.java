/*
 * Runs a goods search for the fast-delivery shop and shows results a page at a time. The search
 * box records each query in a history set in SharedPreferences, clears the current results, resets
 * paging and calls searchGoods. searchGoods and the load-more callback share the data list,
 * pageIndex and searchGoodsName, so a fresh search must clear data and set pageIndex to -1 before
 * the call. The goods adapter reports taps on a good through selectGoodsChange, which adds it to
 * the shared cart model, refreshes the cart badge and animates toward the cart icon.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.GoodsDetailsActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.adapter.BrandShopGoodListAdapter;
import cn.ixnenia.adapter.SearchHistoryAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.BrandShopGoodBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.BrandShopFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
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
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSendSearchActivity extends BaseLibActivity implements BrandShopFragment.OnSelectGoodsChange, View.OnClickListener, NewXListView.IXListViewListener {

    public SharedPreferencesUtil sharedPreferencesUtil;
    private List<String> searchHistoryList = new ArrayList<String>();
    private SearchHistoryAdapter historyAdapter;
    private MyListView historyListView;
    private LinearLayout clearButton;
    private LinearLayout historyRelativeLayout;
    private LinearLayout emptySearchRelativeLayout;
    private String searchText;
    /**
     * Static, so other classes can reach the search box; onDestroy clears it only when it still
     * belongs to this instance.
     */
    public static BrandShopGoodSearch mySearch;
    private NewXListView myListView;
    private BrandShopGoodListAdapter brandShopGoodListAdapter;
    private CartGoodViewModel cartGoodViewModel;
    private List<BrandShopGoodBean> data = new ArrayList<BrandShopGoodBean>();
    private TextView goods_car, goodsCartCom, goods_number;
    private RelativeLayout rll_bottom_car;
    private LinearLayout sll_right_car;
    private View viewHide;

    /**
     * -1 means no page has been requested yet; searchGoods increments before sending, so the first
     * request asks for page 0.
     */
    private int pageIndex = -1;
    /**
     * Page size sent to the server, also used to decide whether another page may exist.
     */
    private int pageCount = 10;
    private String sdbId = "";

    private String hintText = "";
    private String searchGoodsName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_good_search);
        mRlTitleLayout.setVisibility(View.GONE);
        // Shop id and hint come from the launching Intent; either is null when the extra is
        // absent.
        sdbId = getIntent().getStringExtra("id");
        hintText = getIntent().getStringExtra("hintText");
        cartGoodViewModel = CartGoodViewModel.getInstance(this);

        myListView = (NewXListView) findViewById(R.id.listView_shopList);
        myListView.setXListViewListener(this);
        // Only load-more paging is used, so pull-to-refresh is turned off here.
        myListView.setPullRefreshEnable(false);
        viewHide = findViewById(R.id.view_hide);
        historyListView = (MyListView) findViewById(R.id.search_list);
        historyAdapter = new SearchHistoryAdapter(this, LehomeApplication.font, "quick");

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        clearButton = (LinearLayout) findViewById(R.id.clear_button);
        historyRelativeLayout = (LinearLayout) findViewById(R.id.history);
        emptySearchRelativeLayout = (LinearLayout) findViewById(R.id.empty_search);
        clearButton.setOnClickListener(this);
        myListView.setVisibility(View.GONE);
        myListView.setOnItemClickListener(new MyOnItemClick());

        emptySearchRelativeLayout.setVisibility(View.GONE);
        sll_right_car = (LinearLayout) findViewById(R.id.sll_shopcar_pop_right);
        sll_right_car.setOnClickListener(this);

        rll_bottom_car = (RelativeLayout) findViewById(R.id.rll_pop_shopcar);
        // Alpha 200 of 255 leaves the cart bar background slightly see-through.
        rll_bottom_car.getBackground().setAlpha(200);
        rll_bottom_car.setVisibility(View.GONE);
        goods_car = (TextView) findViewById(R.id.goods_car);
        goods_number = (TextView) findViewById(R.id.number_goods);
        goodsCartCom = (TextView) findViewById(R.id.empty_notice);
        goods_car.setTypeface(LehomeApplication.font);
        // The custom typeface set above draws this single character code as the cart icon.
        goods_car.setText((char) 0xe607 + "");
        mySearch = (BrandShopGoodSearch) findViewById(R.id.my_search);
        mySearch.setSearchInfo(new BrandShopGoodSearch.OnSearchClick() {

            @Override
            public void searchClick(String searchText) {
                if (TextUtils.isEmpty(searchText)) {
                    return;
                } else {
                    // The overlay stays hidden until a non-empty result page makes it visible
                    // again.
                    viewHide.setVisibility(View.GONE);
                    addSearchText(searchText);
                    QuickSendSearchActivity.this.searchText = searchText;
                    data.clear();
                    pageIndex = -1;
                    searchGoods(searchText);
                }
            }

            @Override
            public void focusChange() {
            }

            @Override
            public void back() {
                // The cart model is written to file before finishing, matching the hardware back
                // path in onKeyDown.
                cartGoodViewModel.saveCartGoodModelTOFile();
                QuickSendSearchActivity.this.finish();
            }

            @Override
            public void cancelClick() {
            }
        }, hintText);
        // History is read once when the screen is created; addSearchText only writes preferences,
        // so the list shown here does not change until the screen is created again.
        Set<String> historyList = sharedPreferencesUtil.getBrandSearchs();
        for (String string : historyList) {
            searchHistoryList.add(string);
        }
        historyAdapter.setData(searchHistoryList);
        historyListView.setAdapter(historyAdapter);

        brandShopGoodListAdapter = new BrandShopGoodListAdapter(this, LehomeApplication.font, this);
        brandShopGoodListAdapter.setData(data);
        myListView.setAdapter(brandShopGoodListAdapter);
    }

    // 搜索历史增加
    private void addSearchText(String text) {
        HashSet<String> brandSearches = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        // The set keeps each query once, so repeating a search leaves the history unchanged.
        brandSearches.add(text);
        sharedPreferencesUtil.setBrandSearchs(brandSearches);
    }

    public void searchGoods(final String searchGoodsName) {
        // Stored so onLoadMore and onRefresh can repeat the last query without the search box.
        this.searchGoodsName = searchGoodsName;
        pageIndex++;

        try {
            // The request carries the query, the area id from preferences, the page size and the
            // zero-based page number, for example page 0, then 1, 2 on later loads.
            VolleyUtil.execute(this, Request.Method.GET, HttpUrl.serchFastDeliverGoods(searchGoodsName, "" + sharedPreferencesUtil.getAreaId(), "" + pageCount, (pageIndex + "")),
                    new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject jos, int responseId) {
                            try {
                                // The footer is shown before the result is checked, including when
                                // the data field is null.
                                myListView.mFooterView.setVisibility(View.VISIBLE);
                                // A null data field with nothing loaded shows the empty-result
                                // view and hides the list, history and cart bar; after earlier
                                // pages it ends paging and keeps those results.
                                if (jos.isNull("data")) {
                                    if (data.isEmpty()) {
                                        emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                                        myListView.setVisibility(View.GONE);
                                        viewHide.setVisibility(View.GONE);
                                        historyRelativeLayout.setVisibility(View.GONE);
                                        rll_bottom_car.setVisibility(View.GONE);
                                    } else {
                                        myListView.setPullLoadEnable(false, false);
                                    }
                                    myListView.stopLoadMore();
                                    myListView.stopRefresh();
                                    return;
                                }

                                // Each page's listData items are turned into beans and appended to
                                // data, so the list grows across pages rather than being replaced.
                                JSONArray jsa = jos.getJSONObject("data").getJSONArray(
                                        "listData");
                                for (int i = 0; i < jsa.length(); i++) {
                                    JSONObject jot = jsa.getJSONObject(i);
                                    BrandShopGoodBean bean = new GsonBuilder().generateNonExecutableJson().create().fromJson(jot.toString(),
                                            new TypeToken<BrandShopGoodBean>() {
                                            }.getType());
                                    data.add(bean);
                                }
                                brandShopGoodListAdapter.setData(data);
                                brandShopGoodListAdapter.notifyDataSetChanged();

                                // data.size() counts every page loaded so far, so an empty later
                                // page still keeps earlier results on screen.
                                if (data.size() != 0) {
                                    myListView.mFooterView.setVisibility(View.VISIBLE);
                                    myListView.setVisibility(View.VISIBLE);
                                    viewHide.setVisibility(View.VISIBLE);
                                    emptySearchRelativeLayout.setVisibility(View.GONE);
                                    historyRelativeLayout.setVisibility(View.GONE);
                                    rll_bottom_car.setVisibility(View.VISIBLE);
                                } else {
                                    emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                                    myListView.setVisibility(View.GONE);
                                    viewHide.setVisibility(View.GONE);
                                    historyRelativeLayout.setVisibility(View.GONE);
                                    rll_bottom_car.setVisibility(View.GONE);
                                }
                                // A short page ends paging: with pageCount 10, a page of 7 goods
                                // turns load-more off, while a full page of 10 keeps it on.
                                if (jsa.length() < pageCount) {
                                    myListView.setPullLoadEnable(false, false);
                                } else {
                                    myListView.setPullLoadEnable(true, true);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after a JSONException as well, so the loading indicators
                            // always stop once a response arrives.
                            myListView.stopLoadMore();
                            myListView.stopRefresh();
                        }

                        @Override
                        public void onError(VolleyError error, int responseId) {
                            // Undoes the increment made before the request, so the next load-more
                            // asks for the same page again.
                            pageIndex--;
                            myListView.stopLoadMore();
                            myListView.stopRefresh();
                        }
                    }, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key after saving the cart, so the default back handling never runs
            // for this screen.
            cartGoodViewModel.saveCartGoodModelTOFile();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Clears the two static flags on BrandShopActivity each time this screen comes to the
        // front.
        BrandShopActivity.isFromShops = false;
        BrandShopActivity.isFromH5 = false;
        // The cart may have changed on another screen, so the badge and list are refreshed on
        // every resume.
        updateTitleGoodsNumber();
        if (brandShopGoodListAdapter != null) {
            brandShopGoodListAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing contexts keeps a newer instance's search box from being cleared when an older
        // instance is destroyed.
        if (mySearch != null && mySearch.getContext() == this) {
            mySearch = null;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 0 with the stored query; pull-to-refresh is disabled in onCreate, so
        // other callers are the only way in.
        pageIndex = -1;
        data.clear();
        searchGoods(searchGoodsName);
    }

    @Override
    public void onLoadMore() {
        // Continues the stored query; searchGoods moves pageIndex to the next page.
        searchGoods(searchGoodsName);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.clear_button) {
            // Saves an empty set to preferences and shows an empty list; searchHistoryList itself
            // keeps its old entries.
            HashSet<String> brandSearches = new HashSet<String>();
            ArrayList<String> list = new ArrayList<String>();
            sharedPreferencesUtil.setBrandSearchs(brandSearches);
            historyAdapter.setData(list);
        }
        if (vId == R.id.label) {
            // A tapped history label carries its query text in its tag, which is copied into the
            // search box.
            String labelText = (String) v.getTag();
            mySearch.setSearchText(labelText);
        }
        //购物车进入
        if (vId == R.id.sll_shopcar_pop_right) {
            // Both static flags are set false before the cart screen is opened.
            ConfirmOrderActivity.isFinish = false;
            ShopCartActivity.isFinish = false;
            Intent intent = new Intent(this, ShopCartActivity.class);
            this.startActivity(intent);
        }

    }

    public void updateTitleGoodsNumber() {
        // The count is read from the shared cart model; a zero count hides the badge and shows the
        // empty-cart notice instead.
        if (cartGoodViewModel.getCartGoodCount() > 0) {
            goods_number.setVisibility(View.VISIBLE);
            // The badge caps at two digits, so a count of 150 shows as 99.
            if (cartGoodViewModel.getCartGoodCount() > 99) {
                goods_number.setText("99");
            } else {
                goods_number.setText(cartGoodViewModel.getCartGoodCount() + "");
            }
            goodsCartCom.setVisibility(View.INVISIBLE);
        } else {
            goods_number.setVisibility(View.INVISIBLE);
            goodsCartCom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the details screen for a tapped result, passing the chosen bean through
     * BrandShopActivity's static field instead of the Intent.
     */
    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list has a header row, so shift the position by one
            position = position - 1;
            // Clicks below the last loaded good, such as the footer row, are ignored; with 5
            // goods, adapter position 6 becomes 5 and returns.
            if (position >= data.size()) {
                return;
            }
            Intent intent = new Intent(QuickSendSearchActivity.this, GoodsDetailsActivity.class);
            GoodsDetailsActivity.isFinish = false;
            intent.putExtra("is_from_shop", false);// 不是从商圈详情进入
            intent.putExtra("isScan", false);// 不是扫描商品
            String goodsId = data.get(position).getGoodsId();
            intent.putExtra("goods_id", goodsId);
            BrandShopActivity.bsgb = data.get(position);
            // The shop bean is cleared so the details screen sees only the good chosen here.
            BrandShopActivity.sdb = null;
            QuickSendSearchActivity.this.startActivity(intent);
        }

    }

    @Override
    public void selectGoodsChange(BrandShopGoodBean bean, Drawable drawable, int[] startXY) {

        // The remaining stock is passed with the ids; a false result means no more can be added,
        // and the badge is refreshed before that check either way.
        boolean selectSuccess = cartGoodViewModel.addCartGood(bean.getCurrShopsId(), bean.getGoodsId(), bean.getSurplusCount());
        updateTitleGoodsNumber();
        if (!selectSuccess) {
            NoteUtil.showSpecToast(this, "没有库存了哦！");
            return;
        }
        // The cart icon's window position is the end point of the fly-to-cart animation that
        // starts at the tapped item's startXY.
        int[] locationXY = new int[2];
        goods_car.getLocationInWindow(locationXY);
        new AnimationGoCart(this).doAnim(drawable, startXY, locationXY);
    }
}
