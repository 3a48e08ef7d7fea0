/*
 * Searches fast-delivery goods by keyword, keeps past keywords in shared preferences and lets the
 * user add found goods to a cart. A search from the custom search widget records the keyword,
 * clears the result list, resets the page index and calls searchGoods. Each server response
 * appends goods to the same list the adapter shows, then picks which layout is visible: the
 * results list with the bottom cart bar, or the empty-search view. Load-more calls searchGoods
 * again with the stored keyword, and because pageIndex is raised before each request it must be
 * reset to -1 whenever a new result set starts. Adding a good updates the cart badge and plays a
 * fly-to-cart animation; leaving by either back path saves the cart to file first.
 */
package cn.ixnenia.activity.global;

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
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.GoodsDetailsActivity;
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

/**
 * Serves as the goods-selection callback for the result adapter, the click listener for the clear
 * button, history labels and checkout, and the paging listener of the results list.
 */
public class QuickSendSearchActivity extends BaseLibActivity implements
        BrandShopFragment.OnSelectGoodsChange, View.OnClickListener, NewXListView.IXListViewListener { // 快送商品搜索页面

    private SearchHistoryAdapter historyAdapter; // 搜索历史适配器
    /**
     * Static so other code can reach the live search widget; onDestroy clears it only while it
     * still belongs to this instance.
     */
    public static BrandShopGoodSearch mySearch; // 品牌店商品搜索自定义控件
    private View viewHide; // 填充
    private MyListView historyListView; // 历史记录列表
    public SharedPreferencesUtil sharedPreferencesUtil;// 偏好设置
    private LinearLayout clearButton; // 清除按钮
    private LinearLayout historyRelativeLayout; // 历史布局

    // 搜索后结果
    private NewXListView myListView; // 商品列表
    private LinearLayout emptySearchRelativeLayout; // 空搜索
    private BrandShopGoodListAdapter brandShopGoodListAdapter; // 品牌店商品搜索适配器
    private CartGoodViewModel cartGoodViewModel; // 购物车业务逻辑类

    private String searchText; // 搜索内容
    /**
     * Filled once in onCreate from the stored set; addSearchText writes new keywords only to
     * preferences.
     */
    private List<String> searchHistoryList = new ArrayList<String>();// 搜索历史
    /**
     * The same list instance is given to the result adapter, so appends and clears here show after
     * notifyDataSetChanged.
     */
    private List<BrandShopGoodBean> data = new ArrayList<BrandShopGoodBean>(); // 商品数据
    /**
     * Starts at -1 because searchGoods raises it before sending, so the first request asks for
     * page 0, the next for page 1.
     */
    private int pageIndex = -1; // 页码
    /**
     * Sent as the page size and compared with the returned count to decide whether more pages
     * exist.
     */
    private int pageCount = 10; // 页面大小
    private String sdbId = ""; // 传入的id
    private String hintText = ""; // 提示字符串
    /**
     * Last keyword sent; onRefresh and onLoadMore reuse it.
     */
    private String searchGoodsName = "";
    private TextView goodsCartCom; // 顶部购物车角标
    /**
     * 底部购物车
     */
    private RelativeLayout rll_bottom_car; // 购物车布局(底部)
    private LinearLayout sll_right_car; // 右侧结算
    private TextView goods_car; // 购物车控件(底部)
    private TextView goods_number; // 商品类别个数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_shop_good_search); // 加载布局
        mRlTitleLayout.setVisibility(View.GONE); // 隐藏标题
        sdbId = getIntent().getStringExtra("id"); // 获取传入的id
        hintText = getIntent().getStringExtra("hintText");
        cartGoodViewModel = CartGoodViewModel.getInstance(this); // 购物车业务逻辑类
        myListView = (NewXListView) findViewById(R.id.listView_shopList); // 商品列表
        myListView.setXListViewListener(this); // 设置监听事件
        // Only load-more paging is used, and each response switches it on or off.
        myListView.setPullRefreshEnable(false); // 不可以刷新
        viewHide = findViewById(R.id.view_hide); // 隐藏view
        historyListView = (MyListView) findViewById(R.id.search_list); // 历史记录
        historyAdapter = new SearchHistoryAdapter(this, LehomeApplication.font,
                "quick"); // 搜索历史适配器
        sharedPreferencesUtil = SharedPreferencesUtil
                .getInstance(QuickSendSearchActivity.this); // 偏好设置
        clearButton = (LinearLayout) findViewById(R.id.clear_button); // 移除以前搜索按钮
        historyRelativeLayout = (LinearLayout) findViewById(R.id.history); // 历史布局
        emptySearchRelativeLayout = (LinearLayout) findViewById(R.id.empty_search); // 空搜索

        clearButton.setOnClickListener(this); // 监听事件
        // The results list, empty view and bottom cart bar all start hidden until a response
        // decides which to show.
        myListView.setVisibility(View.GONE); // 不可见
        myListView.setOnItemClickListener(new MyOnItemClick()); // 监听事件

        emptySearchRelativeLayout.setVisibility(View.GONE); // 空搜索不可见
        // 购物车
        sll_right_car = (LinearLayout) findViewById(R.id.sll_shopcar_pop_right);
        sll_right_car.setOnClickListener(this);
        rll_bottom_car = (RelativeLayout) findViewById(R.id.rll_pop_shopcar);
        // Alpha runs from 0 to 255, so 200 leaves the bar background partly transparent.
        rll_bottom_car.getBackground().setAlpha(200);
        rll_bottom_car.setVisibility(View.GONE);
        goods_car = (TextView) findViewById(R.id.goods_car);
        goods_number = (TextView) findViewById(R.id.number_goods);
        goodsCartCom = (TextView) findViewById(R.id.empty_notice); // 购物车角标
        goods_car.setTypeface(LehomeApplication.font);
        // Shows one glyph of the application icon font set just above as the cart icon.
        goods_car.setText((String.valueOf('\ue607')));

        mySearch = (BrandShopGoodSearch) findViewById(R.id.my_search);// 搜索自定义控件
        mySearch.setSearchInfo(new BrandShopGoodSearch.OnSearchClick() { // 监听事件
            @Override
            public void searchClick(String text) { // 点击
                // An empty keyword is ignored: nothing is stored and no request is sent.
                if (!TextUtils.isEmpty(text)) { // 非空
                    viewHide.setVisibility(View.GONE); // 填充不可见
                    addSearchText(text);// 添加搜索标记
                    searchText = text; // 搜索内容
                    // Clearing the list and resetting the page before searching makes the new
                    // keyword's results replace the old ones instead of being appended.
                    data.clear(); // 清除商品数据
                    pageIndex = -1; // 页码初始化
                    searchGoods(text); // 搜索商品
                }
            }

            @Override
            public void focusChange() { // 焦点改变

            }

            @Override
            public void cancelClick() { // 取消
            }

            @Override
            public void back() { // 返回
                // Saves the cart before closing, the same as the hardware back key in onKeyDown.
                cartGoodViewModel.saveCartGoodModelTOFile(); // 保存商品
                finish();
            }
        }, hintText);

        /**
         * 获取历史搜索
         */
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil
                .getBrandSearchs();
        // HashSet iteration order is unspecified, so history appears in no set order.
        Iterator<String> iterator = searchs.iterator(); // 遍历
        while (iterator.hasNext()) { // 遍历搜索历史
            String searchHistory = (String) iterator.next(); // 搜索历史
            searchHistoryList.add(searchHistory);
        }
        historyAdapter.setData(searchHistoryList); // 设置数据
        historyListView.setAdapter(historyAdapter); // 设置适配器
        brandShopGoodListAdapter = new BrandShopGoodListAdapter(
                QuickSendSearchActivity.this, LehomeApplication.font, this); // 商品搜索适配器
        brandShopGoodListAdapter.setData(data); // 设置数据
        myListView.setAdapter(brandShopGoodListAdapter); // 设置商品搜索适配器
    }

    /**
     * 添加搜索历史
     *
     * @param text
     */
    @SuppressWarnings("unchecked")
    private void addSearchText(String text) {

        // Read, extend and write back; a keyword already present leaves the set unchanged because
        // a set drops duplicates.
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getBrandSearchs();
        searchs.add(text); // 添加新的搜索内容
        sharedPreferencesUtil.setBrandSearchs(searchs);
    }

    public void searchGoods(String name) { // 搜索商品
        searchGoodsName = name;
        // Raised before the request; onError lowers it again so a failed page is asked for once
        // more on the next load.
        pageIndex++; // 页码
        try {
            // The URL carries the keyword, the stored area id, page size and page index, each
            // turned into a string.
            VolleyUtil.execute(QuickSendSearchActivity.this,
                    Request.Method.GET, HttpUrl.serchFastDeliverGoods(name, sharedPreferencesUtil.getAreaId()+ "", pageCount + "", pageIndex + ""),
                    new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject resonseObj, int tag) { // 请求成功
                            try {

                                myListView.mFooterView.setVisibility(View.VISIBLE); // 列表底部视图可见

                                // 判断没有获取到数据时候
                                if (resonseObj.isNull("data")) {
                                    // A null data field with nothing loaded counts as an empty
                                    // search: history and the bottom cart bar are hidden. After
                                    // earlier pages it ends paging and keeps those results.
                                    if (data.isEmpty()) {
                                        emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                                        myListView.setVisibility(View.GONE);
                                        viewHide.setVisibility(View.GONE);
                                        historyRelativeLayout.setVisibility(View.GONE); // 历史布局不可见
                                        rll_bottom_car.setVisibility(View.GONE);
                                    } else {
                                        myListView.setPullLoadEnable(false, false);
                                    }
                                    myListView.stopLoadMore(); // 停止加载
                                    myListView.stopRefresh(); // 停止刷新
                                    return;
                                }
                                // A response without a listData array throws JSONException, which
                                // is caught below; the load indicators are still stopped after the
                                // catch.
                                JSONObject jsonObjectMaster = resonseObj.getJSONObject("data");
                                JSONArray goodsJsonArray = jsonObjectMaster.getJSONArray("listData");
                                for (int i = 0; i < goodsJsonArray.length(); i++) {
                                    JSONObject jsonObject = goodsJsonArray.getJSONObject(i);
                                    // A new Gson is built for every item, and each JSON object is
                                    // converted to a bean through its text form.
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    Gson gson = gsonBuilder.generateNonExecutableJson().create();
                                    BrandShopGoodBean bsgb = gson.fromJson(
                                            jsonObject.toString(),
                                            new TypeToken<BrandShopGoodBean>() {
                                            }.getType());
                                    data.add(bsgb);
                                }

                                brandShopGoodListAdapter.setData(data);
                                brandShopGoodListAdapter.notifyDataSetChanged();

                                // A size of zero here means the first page came back with an empty
                                // listData array.
                                if (data.size() != 0) {
                                    myListView.mFooterView.setVisibility(View.VISIBLE);
                                    myListView.setVisibility(View.VISIBLE);
                                    viewHide.setVisibility(View.VISIBLE);
                                    emptySearchRelativeLayout
                                            .setVisibility(View.GONE);
                                    historyRelativeLayout
                                            .setVisibility(View.GONE);
                                    rll_bottom_car.setVisibility(View.VISIBLE);
                                } else {
                                    emptySearchRelativeLayout
                                            .setVisibility(View.VISIBLE);
                                    myListView.setVisibility(View.GONE);
                                    viewHide.setVisibility(View.GONE);
                                    historyRelativeLayout
                                            .setVisibility(View.GONE);
                                    rll_bottom_car.setVisibility(View.GONE);
                                }
                                // Fewer items than the page size marks the last page: 7 of 10
                                // disables load-more, while exactly 10 keeps it on, and the next
                                // request may then return none.
                                if (goodsJsonArray.length() < pageCount) { // 没有更多数据不加载
                                    myListView.setPullLoadEnable(false, false);
                                } else { // 加载可用
                                    myListView.setPullLoadEnable(true, true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached after a normal response or a caught JSONException, so the
                            // indicators never stay spinning.
                            myListView.stopLoadMore(); // 停止加载
                            myListView.stopRefresh(); // 停止刷新
                        }

                        @Override
                        public void onError(VolleyError error, int tag) { // 请求失败

                            // A failed request takes its page back and ends the indicators. The list
                            // and layouts keep their last state.
                            pageIndex--;
                            myListView.stopLoadMore(); // 停止加载
                            myListView.stopRefresh(); // 停止刷新
                        }
                    }, 0, true);
        } catch (Exception eHttp) {
            eHttp.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听按键事件
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 点击物理返回键
                // The back key saves the cart, closes the page and returns true so the event is
                // consumed here.
                cartGoodViewModel.saveCartGoodModelTOFile();
                finish(); // 关闭页面
                return true; // 不向上传递
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Clears these two static flags of BrandShopActivity each time this page comes to the
        // front.
        BrandShopActivity.isFromShops = false;
        BrandShopActivity.isFromH5 = false;
        // The cart may have changed on another screen, so the badge and the list rows are
        // refreshed on return.
        updateTitleGoodsNumber(); // 更新购物车角标
        if (brandShopGoodListAdapter != null) { // 刷新商品列表
            brandShopGoodListAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The context check keeps a newer instance's widget from being cleared by an older one
        // being destroyed.
        if (mySearch != null && mySearch.getContext() == this) {
            mySearch = null;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 0 with the stored keyword, dropping the goods already loaded.
        pageIndex = -1; // 页码初始化
        data.clear(); // 清除商品数据
        searchGoods(searchGoodsName); // 重新搜索商品
    }

    @Override
    public void onLoadMore() {
        // pageIndex is not reset, so this asks for the page after the last one loaded.
        searchGoods(searchGoodsName); // 加载下一页商品

    }

    /**
     * 更新购物车角标数量
     */
    public void updateTitleGoodsNumber() {

        // Counts above 99 are shown as 99: 120 gives "99", 5 gives "5"; at zero the number is
        // hidden and goodsCartCom is shown instead.
        if (cartGoodViewModel.getCartGoodCount() > 0) {
            goods_number.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Writes an empty set to preferences and gives the history adapter an empty list; this
        // local list named data is separate from the goods field.
        if (id == R.id.clear_button) { // 清除搜索历史
            HashSet<String> set = new HashSet<String>();
            List<String> data = new ArrayList<String>();
            sharedPreferencesUtil.setBrandSearchs(set);
            historyAdapter.setData(data);
        }
        // A history label holds its keyword in the view tag, which is handed to the search widget.
        if (id == R.id.label) { // 历史词被单击
            String historyWord = (String) view.getTag();
            mySearch.setSearchText(historyWord);
        }
        if (id == R.id.sll_shopcar_pop_right) { // 结算
            // Resets the static finish flags of the order and cart pages before opening the cart.
            ConfirmOrderActivity.isFinish = false;
            ShopCartActivity.isFinish = false;
            Intent intent = new Intent(QuickSendSearchActivity.this, ShopCartActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void selectGoodsChange(BrandShopGoodBean goodBean, Drawable drawable,
                                  int[] start_location) {
        // The surplus count goes with the ids; a false result is treated as out of stock.
        boolean isAdd = cartGoodViewModel.addCartGood(goodBean.getCurrShopsId(),
                goodBean.getGoodsId(), goodBean.getSurplusCount());
        // The badge is updated whether or not the good was added.
        updateTitleGoodsNumber();
        if (!isAdd) {
            NoteUtil.showSpecToast(QuickSendSearchActivity.this, "没有库存了哦！");
        } else {
            int[] end_location = new int[2];
            // The cart icon's window position is the end point; the animation moves the good's
            // drawable from start_location to there.
            goods_car.getLocationInWindow(end_location);// 购物车的坐标
            AnimationGoCart animationGoCart = new AnimationGoCart(QuickSendSearchActivity.this);
            animationGoCart.doAnim(drawable, start_location, end_location);
        }
    }

    /**
     * 商品列表单击事件
     */
    private class MyOnItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list position is shifted down by one before indexing data, so position 1 opens
            // the first good.
            if ((position - 1) < data.size()) {
                Intent intent = new Intent(QuickSendSearchActivity.this,
                        GoodsDetailsActivity.class);
                GoodsDetailsActivity.isFinish = false;
                intent.putExtra("is_from_shop", false);
                intent.putExtra("isScan", false);
                intent.putExtra("goods_id", data.get(position - 1).getGoodsId());
                // The selected good goes to the detail page through the static
                // BrandShopActivity.bsgb field, with sdb cleared.
                BrandShopActivity.bsgb = data.get(position - 1);
                BrandShopActivity.sdb = null;
                startActivity(intent);
            }
        }
    }

}
