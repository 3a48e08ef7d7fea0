/*
 * Lists fast-delivery goods for the stored area, one category per ViewPager page, with a cursor
 * strip, a search list and a cart badge. Each onResume fetches the categories, puts a synthetic
 * "all" entry with id "-100" at index 0, rebuilds the pager adapter, and returns to the page whose
 * id matches the static CusorId. Pages are ModelFragments cached in framentMap by position; they
 * report cart changes back through selectGoodsChange and onHolderClick. Search hides the category
 * area and loads results five at a time into a shared list. A generation counter drops replies
 * that belong to an earlier search.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.ModelFragment;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.adapter.QuicklySendListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.FastDeliveryCommunityGoodsClassBean;
import cn.ixnenia.bean.QuicklySendBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.FragumentCusourView;
import cn.ixnenia.view.MySearch;
import cn.ixnenia.view.QuicklySendMeun;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSendActivity extends BaseLibActivity implements View.OnClickListener, ModelFragment.OnSelectGoodsChange, NewXListView.IXListViewListener {
    private LinearLayout class_context;
    private TextView goods_car;
    private TextView goods_number;
    private ViewPager viewPager;
    /**
     * Maps each pager position to the fragment that getItem created for it. The same instance is
     * returned whenever the pager asks for that position again, and onPageSelected and onResume
     * use the map to refresh the visible page directly.
     */
    private Map<Integer, ModelFragment> framentMap = new HashMap<Integer, ModelFragment>();
    /**
     * Index of the last requested search page. It starts at -1 so that the first searchGoods call
     * asks for page 0.
     */
    private int PageCount = -1;
    private int PageSize = 5;
    private LinearLayout sll_right_car;
    private RelativeLayout rll_bottom_car;
    private TextView goodsCartCom;
    private CartGoodViewModel cartGoodViewModel;
    private MyFragmentStatePagerAdapter adapter;
    private PopupWindow quicklysendWindow;
    /**
     * Public and static, so the category id of the last selected page outlives this activity
     * instance. onResume uses it to reopen that category. It keeps -1 until a page is selected.
     */
    public static int CusorId = -1;
    private NewXListView search_result;
    private QuicklySendListAdapter quicklySendListAdapter;
    private MySearch mySearch;
    private FragumentCusourView fragument_cusour_view;
    private QuicklySendMeun quicklySendMeun;
    /**
     * Typed as Object but holds FastDeliveryCommunityGoodsClassBean instances only; every reader
     * casts them back. Position i in this list is page i of the pager.
     */
    private List<Object> fastDeliveryCommunityGoodsClassBeanList = new ArrayList<Object>();
    /**
     * This single list instance is handed to the search adapter and grows page by page. New
     * searches and searchEnd clear it.
     */
    private List<QuicklySendBean> searchFastDeliveryBeanList = new ArrayList<QuicklySendBean>();

    private String searchGoodsName;

    /**
     * Incremented on each new search. Each request captures the value when it starts, so a reply
     * that arrives after the next search has begun can be recognised and ignored.
     */
    private int searchGeneration = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.quick_send_fragment);
        // The last two arguments are single characters drawn with LehomeApplication.font for the
        // right and left title buttons.
        setTitleInfo(LehomeApplication.font, "30分钟送到家", String.valueOf('\ue600'), String.valueOf('\ue036'));
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(QuickSendActivity.this,
                        QuickSendSearchActivity.class);
                intent.putExtra("id", "0");
                intent.putExtra("hintText", "请输入快送商品名");
                startActivity(intent);
            }
        });
        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The in-memory cart is written to file before the screen closes through the left
                // title button.
                cartGoodViewModel.saveCartGoodModelTOFile();
                finish();
            }
        });

        initView();
    }

    @Override
    protected void initView() {
        cartGoodViewModel = CartGoodViewModel.getInstance(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mySearch = (MySearch) findViewById(R.id.my_search);
        sll_right_car = (LinearLayout) findViewById(R.id.sll_shopcar_pop_right);
        sll_right_car.setOnClickListener(this);
        rll_bottom_car = (RelativeLayout) findViewById(R.id.rll_pop_shopcar);
        // Sets the bottom cart bar background to alpha 200 out of 255, which makes it partly
        // transparent.
        rll_bottom_car.getBackground().setAlpha(200);
        search_result = (NewXListView) findViewById(R.id.search_result);
        goods_car = (TextView) findViewById(R.id.goods_car);
        goods_number = (TextView) findViewById(R.id.number_goods);
        goodsCartCom = (TextView) findViewById(R.id.empty_notice);
        goods_car.setTypeface(LehomeApplication.font);
        goods_car.setText(String.valueOf('\ue607'));
        search_result.setXListViewListener(this);
        // Pull-to-refresh is turned off, so only loading further pages at the bottom drives
        // onLoadMore.
        search_result.setPullLoadEnable(true, false);
        search_result.setPullRefreshEnable(false);
        class_context = (LinearLayout) findViewById(R.id.class_context);
        fragument_cusour_view = (FragumentCusourView) findViewById(R.id.fragument_cusour_view);

        fragument_cusour_view.setCanTouchMove(true);
        fragument_cusour_view.setOnFragumentChange(new FragumentCusourView.OnFragumentChange() {
            @Override
            public void fragumentChange(int index) {
                // Keeps the pager in step with a tap on the cursor strip. onPageSelected below
                // moves the strip in the other direction.
                viewPager.setCurrentItem(index);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                fragument_cusour_view.setSelect(position);

                // The page's fragment may not be in the map yet. When it is, it gets its category
                // again and reloads its goods.
                ModelFragment modelFragment = (ModelFragment) framentMap.get(position);
                if (modelFragment != null) {
                    modelFragment.setFastDeliveryCommunityGoodsClassBean((FastDeliveryCommunityGoodsClassBean) fastDeliveryCommunityGoodsClassBeanList
                            .get(position));
                    modelFragment.onfreshData();
                }

                // Records the id of the selected category, for example "-100" for the "all" page.
                // An id that is not numeric would make parseInt throw NumberFormatException.
                CusorId = Integer.parseInt(((FastDeliveryCommunityGoodsClassBean) fastDeliveryCommunityGoodsClassBeanList
                        .get(position)).id);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        quicklySendMeun = new QuicklySendMeun(this);
        quicklySendMeun.setLayoutClickInfo(new QuicklySendMeun.OnLayoutClick() {
            @Override
            public void onLayoutClick(int position, FastDeliveryCommunityGoodsClassBean shopClassBean) {
                // The pager index is the menu position plus one, because index 0 of the category
                // list is the prepended "all" entry.
                fragument_cusour_view.setSelect(position + 1);
                viewPager.getAdapter().notifyDataSetChanged();
                viewPager.setCurrentItem(position + 1);
                closeQuicklySendWindow();
            }
        });

        mySearch.setSearchInfo(new MySearch.OnSearchClick() {

            @Override
            public void searchClick(String searchText) {
                // Order matters here. The result list is shown, the page index is reset to -1 and
                // the generation is bumped before the list is cleared, so the request below asks
                // for page 0 and any reply still pending from the old search is discarded.
                searchResult();
                PageCount = -1;
                searchGeneration = searchGeneration + 1;
                searchFastDeliveryBeanList.clear();
                search_result.setPullLoadEnable(true, false);
                searchGoods(searchText);
                closeQuicklySendWindow();
            }

            @Override
            public void cancelClick() {
                searchEnd();
            }

            @Override
            public void focusChange() {
                closeQuicklySendWindow();
            }

        });
        MobclickAgent.onEvent(this, Constance.PV_DELIVERY);
    }

    /**
     * Each call moves to the next page and remembers the query, so onLoadMore can fetch page n+1
     * of the same search. With PageSize 5 the first call asks for page 0 and the next asks for
     * page 1.
     */
    private void searchGoods(String goodsName) {
        searchGoodsName = goodsName;
        PageCount = PageCount + 1;
        final int generation = searchGeneration;
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(this);
        try {
            VolleyUtil.execute(this, Request.Method.GET, HttpUrl.serchFastDeliverGoods(
                        goodsName, instance.getAreaId() + "", PageSize + "", PageCount + ""),
                    new ResponseListener() {
                        @Override
                        public void onError(VolleyError error, int statusCode) {
                            // A failed page is rolled back only for the current search, so the
                            // next load-more asks for the same page again. A stale failure leaves
                            // the new search's counter alone.
                            if (generation == searchGeneration) {
                                PageCount = PageCount - 1;
                            }
                            search_result.stopRefresh();
                            search_result.stopLoadMore();
                        }

                        @Override
                        public void onResponse(JSONObject jsonObject, int statusCode) {
                            // A reply from an earlier search is dropped, so its rows never mix
                            // into the current result list.
                            if (generation != searchGeneration) {
                                return;
                            }
                            try {
                                JSONObject dateObject = jsonObject
                                        .getJSONObject("data");
                                JSONArray jsonArray = dateObject
                                        .getJSONArray("listData");
                                search_result.mFooterView.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QuicklySendBean fastDeliveryBean = new GsonBuilder()
                                            .generateNonExecutableJson()
                                            .create()
                                            .fromJson(
                                                    jsonArray.getJSONObject(i)
                                                            .toString(),
                                                    new TypeToken<QuicklySendBean>() {
                                                    }.getType());

                                    searchFastDeliveryBeanList.add(fastDeliveryBean);

                                    // The adapter is created once with the shared list. Later rows
                                    // only refresh it, because it already holds the same list
                                    // object.
                                    if (quicklySendListAdapter == null) {
                                        quicklySendListAdapter = new QuicklySendListAdapter(QuickSendActivity.this, LehomeApplication.font, QuickSendActivity.this);
                                        quicklySendListAdapter.setData(searchFastDeliveryBeanList);
                                        search_result.setAdapter(quicklySendListAdapter);
                                    } else {
                                        quicklySendListAdapter.setData(searchFastDeliveryBeanList);
                                        quicklySendListAdapter.notifyDataSetChanged();
                                    }
                                }
                                // A short page ends paging. For example, 3 rows against a PageSize
                                // of 5 turns off further loading, while exactly 5 rows leaves it
                                // on even if nothing more exists.
                                if (jsonArray.length() < PageSize) {
                                    search_result.setPullLoadEnable(false, false);
                                }
                                if (jsonArray.length() == 0) {
                                    NoteUtil.showSpecToast(QuickSendActivity.this, "没有找到您要搜索的商品！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Refresh and load-more indicators stop on both success and a JSON
                            // error. On error they stop in onError.
                            search_result.stopRefresh();
                            search_result.stopLoadMore();
                        }
                    }, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen always closes any search and clears its results, so the
        // category view is shown.
        searchEnd();
        updateTitleGoodsNumber();
        final SharedPreferencesUtil instance = SharedPreferencesUtil
                .getInstance(QuickSendActivity.this);
        search_result.setPullLoadEnable(true, false);
        search_result.setPullRefreshEnable(false);

        VolleyUtil.execute(this, Request.Method.GET,
                HttpUrl.getFastDeliverClassByAreaId(instance.getAreaId() + ""),
                new ResponseListener() {
                    @Override
                    public void onError(VolleyError error, int statusCode) {
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int statusCode) {
                        try {
                            // The list is rebuilt from scratch on each resume. Index 0 is always
                            // the synthetic "all" category, so server categories start at index 1.
                            fastDeliveryCommunityGoodsClassBeanList.clear();
                            FastDeliveryCommunityGoodsClassBean allFastDeliveryCommunityGoodsClassBean = new FastDeliveryCommunityGoodsClassBean();
                            allFastDeliveryCommunityGoodsClassBean.communityId = "-1";
                            allFastDeliveryCommunityGoodsClassBean.enableStatus = "-1";
                            allFastDeliveryCommunityGoodsClassBean.id = "-100";
                            allFastDeliveryCommunityGoodsClassBean.name = "全部";
                            fastDeliveryCommunityGoodsClassBeanList.add(allFastDeliveryCommunityGoodsClassBean);
                            JSONArray dateObject = jsonObject
                                    .getJSONArray("data");
                            FastDeliveryCommunityGoodsClassBean lockItem = null;
                            for (int i = 0; i < dateObject.length(); i++) {
                                FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean = new GsonBuilder()
                                        .generateNonExecutableJson()
                                        .create()
                                        .fromJson(
                                                dateObject.getJSONObject(i)
                                                        .toString(),
                                                new TypeToken<FastDeliveryCommunityGoodsClassBean>() {
                                                }.getType());
                                fastDeliveryCommunityGoodsClassBeanList
                                        .add(fastDeliveryCommunityGoodsClassBean);
                                // Only server categories are compared. When CusorId is -100 (the
                                // "all" page) or -1, lockItem stays null, indexOf returns -1, and
                                // the index falls back to 0, which is the "all" page anyway.
                                if (fastDeliveryCommunityGoodsClassBean.id
                                        .equals(CusorId + "")) {
                                    lockItem = fastDeliveryCommunityGoodsClassBean;
                                }
                            }
                            fragument_cusour_view
                                    .setFastDeliveryCommunityGoodsClassBean(fastDeliveryCommunityGoodsClassBeanList);
                            // A new adapter is installed on every successful load, so the page
                            // count follows the fresh category list.
                            adapter = new MyFragmentStatePagerAdapter(getSupportFragmentManager());
                            viewPager.setAdapter(adapter);
                            viewPager.setOffscreenPageLimit(2);//设置缓存页面个数

                            int index = fastDeliveryCommunityGoodsClassBeanList
                                    .indexOf(lockItem);
                            if (index == -1) {
                                index = 0;
                            }
                            // If a fragment for that index already exists, the pager moves at
                            // once. Otherwise the index travels in msg.what, and the handler sets
                            // the page 500 ms later.
                            if (framentMap.get(index) != null) {
                                viewPager.setCurrentItem(index);
                            } else {
                                handler.sendEmptyMessageDelayed(index, 500);
                            }
                            fragument_cusour_view.setSelect(index);

                            // setAdapter resets the pager to item 0, and selecting the item that
                            // is already current does not trigger onPageSelected. The "all" page
                            // is therefore given its category and refreshed by hand.
                            if (fragument_cusour_view.getSelectIndex() == 0) {
                                ModelFragment modelFragment = (ModelFragment) framentMap
                                        .get(fragument_cusour_view
                                                .getSelectIndex());
                                if (modelFragment != null) {
                                    modelFragment
                                            .setFastDeliveryCommunityGoodsClassBean((FastDeliveryCommunityGoodsClassBean) fastDeliveryCommunityGoodsClassBeanList
                                                    .get(fragument_cusour_view
                                                            .getSelectIndex()));
                                    modelFragment.onfreshData();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, true);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Receives the delayed page index from onResume in msg.what and moves the pager to that page.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };

    /**
     * Builds pages from the category list. It reuses fragments from framentMap by position and
     * wires each one to this activity before it is returned.
     */
    class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ModelFragment modelFragment;
            if (framentMap.get(position) != null) {
                modelFragment = (ModelFragment) framentMap.get(position);
            } else {
                modelFragment = new ModelFragment();
                framentMap.put(position, modelFragment);
            }
            modelFragment.setContext(QuickSendActivity.this);
            // 页面的分类（ModelFragment 建视图时就按它取商品）
            modelFragment.setFastDeliveryCommunityGoodsClassBean((FastDeliveryCommunityGoodsClassBean) fastDeliveryCommunityGoodsClassBeanList.get(position));
            modelFragment.setOnSelectGoodsChange(QuickSendActivity.this);
            // Gives the fragment the bottom cart bar view.
            modelFragment.mView1 = rll_bottom_car;
            return modelFragment;
        }

        @Override
        public int getCount() {
            // One page per category, including the leading "all" entry.
            return fastDeliveryCommunityGoodsClassBeanList.size();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.sll_shopcar_pop_right:
                // Both static flags are cleared before the cart screen opens.
                ConfirmOrderActivity.isFinish=false;
                ShopCartActivity.isFinish=false;
                startActivity(new Intent(QuickSendActivity.this, ShopCartActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The field is nulled after dismissing, so repeated calls do nothing.
     */
    private void closeQuicklySendWindow() {
        if (quicklysendWindow != null) {
            quicklysendWindow.dismiss();
            quicklysendWindow = null;
        }
    }

    private void searchResult() {
        class_context.setVisibility(View.GONE);
        search_result.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the category view and empties the search results. The page counter and generation
     * are left as they are; the next search resets them.
     */
    private void searchEnd() {
        class_context.setVisibility(View.VISIBLE);
        search_result.setVisibility(View.GONE);
        searchFastDeliveryBeanList.clear();
    }

    @Override
    public void selectGoodsChange() {
        updateTitleGoodsNumber();
    }

    @Override
    public void onHolderClick(Drawable drawable, int[] location) {
        // The cart icon's window coordinates are the end point of the fly-to-cart animation, which
        // starts at the tapped item's location.
        int[] goCartLocation = new int[2];
        goods_car.getLocationInWindow(goCartLocation);//得到购物车图标的坐标
        new AnimationGoCart(this).doAnim(drawable, location, goCartLocation);
    }

    public void updateTitleGoodsNumber() {
        // The badge is capped at two digits: 120 items shows "99", 0 items hides the badge and
        // shows the empty notice instead.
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


    /**
     * Pull-to-refresh is switched off for the search list in initView and onResume.
     */
    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {  //加载更多
        // Continues the last search. searchGoods raises PageCount itself, so this asks for the
        // next page of searchGoodsName.
        searchGoods(searchGoodsName);

    }

}
