/*
 * Search screen for the goods of one brand shop, whose id arrives as the intent extra "id". It
 * first shows the saved search history. Submitting a query stores it in preferences and loads
 * results page by page over Volley into a pull-up list. Picking a goods item opens its detail
 * screen, and adding one to the cart updates the badge and runs a fly-to-cart animation. State is
 * shared through static fields: mySearch here, and flags and beans on BrandShopActivity and the
 * cart and order screens, which are set before those screens start.
 */
package cn.ixnenia.activity.user.myshops;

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
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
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
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.BrandShopGoodSearch;
import cn.ixnenia.view.MyListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopGoodSearchActivity extends BaseActivity implements
        BrandShopFragment.OnSelectGoodsChange, View.OnClickListener, NewXListView.IXListViewListener {

    private SearchHistoryAdapter historyAdapter;
    private List<String> searchHistoryList = new ArrayList<String>();
    private MyListView historyListView;
    private NewXListView myListView;
    /**
     * Static and shared by every instance. onDestroy clears it only while it still belongs to this
     * activity.
     */
    public static BrandShopGoodSearch mySearch;
    private LinearLayout clearButton;
    private LinearLayout emptySearchRelativeLayout;
    private LinearLayout historyRelativeLayout;
    private List<BrandShopGoodBean> data = new ArrayList<BrandShopGoodBean>();
    private BrandShopGoodListAdapter brandShopGoodListAdapter;

    private String searchText;
    /**
     * -1 means no page has been loaded yet. searchGoods increments it before each request, so a
     * new query asks for page 0 first.
     */
    private int pageIndex = -1;
    /**
     * Page size. A response with fewer items than this turns load-more off.
     */
    private int pageCount = 10;
    private String sdbId = "";
    private String hintText = "";
    private RelativeLayout rll_bottom_car;
    private LinearLayout sll_right_car;
    private CartGoodViewModel cartGoodViewModel;
    private TextView goods_car;
    private TextView goods_number;
    private TextView goodsCartCom;

    private View viewHide;

    public SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_shop_good_search);

        sdbId = getIntent().getStringExtra("id");
        hintText = getIntent().getStringExtra("hintText");

        cartGoodViewModel = CartGoodViewModel.getInstance(this);

        myListView = findViewById(R.id.listView_shopList);
        myListView.setXListViewListener(this);
        // Only pull-up loading is used here, so onRefresh is reached only if refreshing is enabled
        // elsewhere.
        myListView.setPullRefreshEnable(false);
        historyListView = findViewById(R.id.search_list);
        historyAdapter = new SearchHistoryAdapter(this, LehomeApplication.font, "brand");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        clearButton = findViewById(R.id.clear_button);
        viewHide = findViewById(R.id.view_hide);

        historyRelativeLayout = findViewById(R.id.history);
        emptySearchRelativeLayout = findViewById(R.id.empty_search);
        clearButton.setOnClickListener(this);
        myListView.setVisibility(View.GONE);
        myListView.setOnItemClickListener(new MyOnItemClick());
        emptySearchRelativeLayout.setVisibility(View.GONE);

        sll_right_car = findViewById(R.id.sll_shopcar_pop_right);
        sll_right_car.setOnClickListener(this);

        rll_bottom_car = findViewById(R.id.rll_pop_shopcar);
        // Makes the bottom cart bar background partly transparent, with an alpha of 200 out of
        // 255.
        rll_bottom_car.getBackground().setAlpha(200);
        rll_bottom_car.setVisibility(View.GONE);
        goods_car = findViewById(R.id.goods_car);
        goods_number = findViewById(R.id.number_goods);
        goodsCartCom = findViewById(R.id.empty_notice);
        goods_car.setTypeface(LehomeApplication.font);
        // Shows one glyph from the icon typeface set on the line above.
        goods_car.setText(String.valueOf('\ue607'));

        mySearch = findViewById(R.id.my_search);
        mySearch.setSearchInfo(new BrandShopGoodSearch.OnSearchClick() {

            @Override
            public void searchClick(String text) {
                // Empty queries are ignored. A real query is saved to history, and the old results
                // and paging are reset before page 0 is requested.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                addSearchText(text);
                searchText = text;
                data.clear();
                pageIndex = -1;
                searchGoods(text);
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
                finish();
            }
        }, hintText);


        /**
         * 历史搜索记录
         */
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        // Copies the saved history into the adapter's list. It comes from a HashSet, so the
        // display order is not the order the searches were made.
        Iterator<String> iterator = searchs.iterator();
        while (iterator.hasNext()) {
            searchHistoryList.add(iterator.next());
        }
        historyAdapter.setData(searchHistoryList);
        historyListView.setAdapter(historyAdapter);

        brandShopGoodListAdapter = new BrandShopGoodListAdapter(this, LehomeApplication.font, this);
        brandShopGoodListAdapter.setData(data);
        myListView.setAdapter(brandShopGoodListAdapter);
    }

    /**
     * Reads the saved history set, adds the query and writes the set back. A repeated query
     * collapses into the existing entry.
     */
    private void addSearchText(String text) {
        HashSet<String> set = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        set.add(text);
        sharedPreferencesUtil.setBrandSearchs(set);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the cart to file before finishing and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cartGoodViewModel.saveCartGoodModelTOFile();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Loads the next page for text and appends it to data. pageIndex is advanced before the
     * request and moved back in onError, so a failed page is asked for again on the next load.
     */
    public void searchGoods(String text) {
        pageIndex++;
        try {
            VolleyUtil.execute(this, Request.Method.GET,
                    HttpUrl.searchBrandGoods(sdbId, null, text, pageCount, pageIndex),
                    new ResponseListener() {

                        @Override
                        public void onResponse(JSONObject response, int requestId) {
                            try {
                                // A null data field shows the "no results" layout and returns
                                // early.
                                if (response.isNull("data")) {
                                    emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                                    myListView.setVisibility(View.GONE);
                                    viewHide.setVisibility(View.GONE);
                                    historyRelativeLayout.setVisibility(View.GONE);
                                    rll_bottom_car.setVisibility(View.GONE);
                                    return;
                                }
                                JSONObject dataObject = response.getJSONObject("data");
                                JSONArray array = dataObject.getJSONArray("listData");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject item = array.getJSONObject(i);
                                    Gson gson = new GsonBuilder().generateNonExecutableJson()
                                            .create();
                                    BrandShopGoodBean brandShopGoods = gson.fromJson(
                                            item.toString(),
                                            new TypeToken<BrandShopGoodBean>() {
                                            }.getType());
                                    data.add(brandShopGoods);
                                }
                                brandShopGoodListAdapter.setData(data);
                                brandShopGoodListAdapter.notifyDataSetChanged();
                                // data holds every page loaded so far. It is empty only if no page
                                // of this query has returned any items.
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
                                // A short page means there is nothing more to load. For example, 7
                                // items against pageCount 10 disables load-more. Exactly 10 keeps
                                // it on, and the next page may then come back empty.
                                if (array.length() < pageCount) {
                                    myListView.setPullLoadEnable(false, false);
                                } else {
                                    myListView.setPullLoadEnable(true, true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Stops both list spinners after a parsed response, including when a
                            // JSONException was caught.
                            myListView.stopLoadMore();
                            myListView.stopRefresh();
                        }

                        @Override
                        public void onError(VolleyError error, int requestId) {
                            // Undoes the increment from searchGoods so the same page is requested
                            // next time.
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
    protected void onResume() {
        super.onResume();
        // Resets two static flags on BrandShopActivity each time this screen comes back to the
        // front.
        BrandShopActivity.isFromShops = false;
        BrandShopActivity.isFromH5 = false;
        updateTitleGoodsNumber();

        // Redraws the current result rows and refreshes the cart badge on every resume.
        if (brandShopGoodListAdapter != null) {
            brandShopGoodListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared static widget only if it was created with this activity as its
        // context, so another live instance keeps its own.
        if (mySearch != null && mySearch.getContext() == this) {
            mySearch = null;
        }
        super.onDestroy();
    }

    @Override
    public void selectGoodsChange(BrandShopGoodBean bsgb, Drawable mdrawable, int[] start_location) {
        boolean success = cartGoodViewModel.addCartGood(bsgb.getCurrShopsId(), bsgb.getGoodsId(), bsgb.getSurplusCount());
        updateTitleGoodsNumber();
        if (!success) {
            NoteUtil.showSpecToast(this, "没有库存了哦！");
        } else {
            int[] end_location = new int[2];
            goods_car.getLocationInWindow(end_location);

            AnimationGoCart ac = new AnimationGoCart(this);
            ac.doAnim(mdrawable, start_location, end_location);
        }

    }

    private void addSearchLabel() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (String item : searchHistoryList) {
            int indexLabel = searchHistoryList.indexOf(item);
            View view = View.inflate(this, R.layout.search_result_label, null);
            TextView label = (TextView) view.findViewById(R.id.label);
            label.setOnClickListener(this);
            label.setTag(item);
            label.setText(item);
            linearLayout.addView(view);
            if (linearLayout.getChildCount() > 1) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = (int) MyUtils.dip2px(BrandShopGoodSearchActivity.this, 15);
            }
            indexLabel++;
            if (indexLabel % 3 == 0 || indexLabel == searchHistoryList.size()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                params.topMargin = (int) (MyUtils.dip2px(BrandShopGoodSearchActivity.this, 15));
                linearLayout = new LinearLayout(BrandShopGoodSearchActivity.this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clear history writes an empty set to preferences and gives the adapter a new empty list.
        if (id == R.id.clear_button) {
            HashSet<String> set = new HashSet<String>();
            List<String> list = new ArrayList<String>();
            sharedPreferencesUtil.setBrandSearchs(set);
            historyAdapter.setData(list);
        }
        // A history label carries its query text in its tag, which is copied into the search box.
        if (id == R.id.label) {
            String text = (String) v.getTag();
            mySearch.setSearchText(text);
        }
        // Resets the static isFinish flags on the order and cart screens before opening the cart.
        if (id == R.id.sll_shopcar_pop_right) {
            ConfirmOrderActivity.isFinish = false;
            ShopCartActivity.isFinish = false;
            startActivity(new Intent(this, ShopCartActivity.class));
        }

    }

    /**
     * Maps a list row to its goods and opens GoodsDetailsActivity for it.
     */
    private class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // List positions are offset by one. For example, a tap at position 1 opens data[0].
            // With 10 items, position 11 gives pos 10, which is not less than data.size(), so the
            // tap is ignored.
            int pos = arg2 - 1;
            if (pos >= data.size()) {
                return;
            }
            Intent intent = new Intent(BrandShopGoodSearchActivity.this, GoodsDetailsActivity.class);
            GoodsDetailsActivity.isFinish = false;
            intent.putExtra("is_from_shop", false);
            intent.putExtra("isScan", false);
            intent.putExtra("goods_id", data.get(pos).getGoodsId());
            // The detail screen gets the chosen bean through a static field on BrandShopActivity,
            // and that class's sdb is cleared at the same time.
            BrandShopActivity.bsgb = data.get(pos);
            BrandShopActivity.sdb = null;
            startActivity(intent);
        }

    }

    /**
     * Shows the cart count on the badge and caps the text at "99", so a count of 150 displays as
     * 99. A count of 0 hides the badge and shows the empty-cart notice instead.
     */
    public void updateTitleGoodsNumber() {

        if (cartGoodViewModel.getCartGoodCount() > 0) {
            goods_number.setVisibility(View.VISIBLE);
            if (cartGoodViewModel.getCartGoodCount() > 99) {
                goods_number.setText("99");
            } else {
                goods_number.setText("" + cartGoodViewModel.getCartGoodCount());
            }
            goodsCartCom.setVisibility(View.INVISIBLE);
        } else {
            goods_number.setVisibility(View.INVISIBLE);
            goodsCartCom.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onRefresh() {
        // Starts the current query again from page 0 with an emptied list.
        pageIndex = -1;
        data.clear();
        searchGoods(searchText);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded for the current query.
        searchGoods(searchText);
    }
}
