/*
 * Shows a two-pane goods browser: a category list fetched for the tag id passed in the intent, and
 * a paged goods list for the chosen category beside it. onCreate runs initView, then initData,
 * which requests the categories. When they arrive, the first category is marked selected and its
 * first page of goods is loaded. Pull-to-refresh and load-more then drive the shared pageIndex and
 * isLoadMore fields through getGoodsContentById. A cart badge mirrors the count held by
 * CartGoodViewModel and is refreshed after each add-to-cart animation.
 */
package cn.ixnenia.activity.life;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.GoodsDetailsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.adapter.GoodsSortContentAdapter;
import cn.ixnenia.adapter.GoodsSortListAdapter;
import cn.ixnenia.bean.GoodsSortContentBean;
import cn.ixnenia.bean.GoodsSortListBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.ListViewUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivity extends BaseLibActivity implements GoodsSortContentAdapter.OnSelectGoodsChange, NewXListView.IXListViewListener {

    private ImageView backImg;//返回按钮
    private TextView titleTxt;//标题
    private ImageView carImg;//购物车
    private TextView numberTxt;//显示购物车商品数量

    private NewXListView mListViewContent;//内容列表
    public ListView mListViewList;

    /**
     * Replaced wholesale by the parsed category response, not appended to.
     */
    private List<GoodsSortListBean> goodsSortListBeans = new ArrayList<GoodsSortListBean>();//分类List

    private String title;
    private String goodsTagId = "";
    /**
     * Public and shared with the content adapter; refreshes clear it and load-more pages append to
     * it.
     */
    public List<GoodsSortContentBean> goodsSortContentBeans = new ArrayList<GoodsSortContentBean>();//内容List
    /**
     * Id of the category whose goods are shown; onRefresh and onLoadMore both page through it.
     */
    public String goodsContentTagId = "";

    private GoodsSortListAdapter goodsSortListAdapter;//左侧分类适配器
    private GoodsSortContentAdapter goodsSortContentAdapter;//右侧内容适配器

    private int pageSize = 10;
    /**
     * Zero-based page to request; onLoadMore moves it forward before each request and a failed
     * load-more moves it back.
     */
    private int pageIndex = 0;

    private CartGoodViewModel cartGoodViewModel;

    /**
     * Despite its name, true means the last page has been reached, so further load-more pulls only
     * show a toast.
     */
    private boolean isLoadMore = false;//是否加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_layout);

        goodsTagId = getIntent().getStringExtra("goods_tag_id");
        title = getIntent().getStringExtra("title");

        // Must run before the badge code below, because initView is where cartGoodViewModel is
        // assigned.
        initView();
        // Counts above 99 are shown as "99", e.g. 150 items displays "99" while 42 displays "42".
        if (cartGoodViewModel.getCartGoodCount() > 99) {
            setRightNumber("99");
        } else {
            setRightNumber(cartGoodViewModel.getCartGoodCount() + "");
        }
        initData();

        mBtnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the back image from initView, this button writes the cart to file before
                // closing.
                cartGoodViewModel.saveCartGoodModelTOFile();
                finish();
            }
        });

        //购物车点击事件
        mBtnTitleRightImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ConfirmOrderActivity.isFinish = false;
                ShopCartActivity.isFinish = false;
                Intent intent = new Intent(GoodsListActivity.this, ShopCartActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // Assigned first because onCreate and selectGoodsChange read the cart count right after
        // initView returns.
        cartGoodViewModel = CartGoodViewModel.getInstance(this);
        backImg = (ImageView)findViewById(R.id.goods_list_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleTxt = (TextView)findViewById(R.id.goods_list_title_txt);
        titleTxt.setText(title);
        carImg = (ImageView)findViewById(R.id.goods_list_car_img);//购物车图片
        carImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsListActivity.this, ShopCartActivity.class);
                startActivity(intent);
            }
        });
        numberTxt = (TextView)findViewById(R.id.goods_list_number_txt);//显示购物车商品数量

        mListViewContent = (NewXListView)findViewById(R.id.listview_content);
        mListViewContent.setXListViewListener(this);
        mListViewContent.setPullLoadEnable(true,false);//设置上拉加载更多为true
        mListViewList = (ListView)findViewById(R.id.listView_list);

    }

    /**
     * 跳转商品详情页面
     * @param id 商品id
     */
    public void intoContent(String id) {
        Intent intentToContent = new Intent(GoodsListActivity.this, GoodsDetailsActivity.class);
        // Sets static flags on BrandShopActivity before opening the details screen, so other
        // screens can read them.
        BrandShopActivity.isFromH5 = true;
        BrandShopActivity.isFromShops = false;
        intentToContent.putExtra("goods_id", id);
        startActivity(intentToContent);
    }


    private void initData() {
        goodsSortListAdapter = new GoodsSortListAdapter(this, goodsSortListBeans);
        mListViewList.setAdapter(goodsSortListAdapter);

        // Issued before the content adapter exists; the category response handler calls
        // getGoodsContentById, which updates that adapter.
        getGoodsListById(goodsTagId);


        //内容适配器
        goodsSortContentAdapter = new GoodsSortContentAdapter(this, goodsSortContentBeans, this);

        goodsSortContentAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objects) {
                // The first callback argument is passed on as the goods id for intoContent.
                String url = (String) objects[0];
                intoContent(url);
                return false;
            }
        });
        mListViewContent.setAdapter(goodsSortContentAdapter);

    }


    /**
     * 获取左侧分类
     */
    private void getGoodsListById(String goodsTagId) {
        String url = HttpUrl.getGoodsList(goodsTagId);
        VolleyUtilMAPI.execute(this, Request.Method.GET, url, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<GoodsSortListBean>>() {}.getType();
                try {
                    // A response without a "data" array throws JSONException and is only logged,
                    // leaving the categories unchanged.
                    goodsSortListBeans = gson.fromJson(resonseObj.getJSONArray("data").toString(), type);
                    // An empty category list selects nothing, so no goods are requested.
                    if (goodsSortListBeans.size() != 0) {
                        for (int i = 0; i < goodsSortListBeans.size(); i++) {
                            // Only index 0 is selected, so the list shows exactly one highlighted
                            // category.
                            if (i == 0) {
                                goodsSortListBeans.get(i).setIsSelected(true);
                            } else {
                                goodsSortListBeans.get(i).setIsSelected(false);
                            }
                        }
                        goodsSortListAdapter.updateAdapter(goodsSortListBeans);
                        goodsContentTagId = goodsSortListBeans.get(0).getId();
                        // flag is true, so this first content load replaces the content list
                        // rather than appending to it.
                        getGoodsContentById(true, goodsContentTagId, pageIndex, pageSize);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        }, 1, false, false, false);
    }


    /**
     * 获取右侧内容
     */
    public void getGoodsContentById(final boolean flag,String goodsTagId, int pageIndex, int pageSize) {
        String url = HttpUrl.getGoodsContent(goodsTagId, pageIndex, pageSize);
        VolleyUtilMAPI.execute(this, Request.Method.GET, url, new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<GoodsSortContentBean>>() {}.getType();
                List<GoodsSortContentBean> goodsSortContentBeans1 = new ArrayList<GoodsSortContentBean>();
                try {
                    //如果是刷新则清空数据
                    if (flag) {
                        // Clearing happens before parsing, so on refresh the old items are gone
                        // even if the new data then fails to parse.
                        goodsSortContentBeans.clear();
                    }
                    goodsSortContentBeans1 = gson.fromJson(resonseObj.getJSONArray("data").toString(), type);
                    for (int i = 0; i < goodsSortContentBeans1.size(); i++) {
                        goodsSortContentBeans.add(goodsSortContentBeans1.get(i));
                    }
                    goodsSortContentAdapter.updateAdapter(goodsSortContentBeans);

                    //如果返回的数据小于每页显示的数量说明没有更多了
                    if (goodsSortContentBeans1.size() < pageSize) {
                        isLoadMore = true;
                    }

                    //代码的设置要在setAdapter之后
                    ListViewUtil listViewUtil = new ListViewUtil();
                    listViewUtil.setListViewHeightBasedOnChildren(mListViewContent);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Stopping both indicators covers either kind of request, whichever one started
                // this call.
                mListViewContent.stopRefresh();
                mListViewContent.stopLoadMore();
            }

            @Override
            public void onError(VolleyError error, int tag) {
                // On error a failed next page is taken back, the indicators are stopped, and
                // the current list is kept.
                if (!flag) {
                    // Qualified with the outer class because the pageIndex parameter shadows the
                    // field. This undoes the pre-increment done in onLoadMore.
                    GoodsListActivity.this.pageIndex--;
                }
                mListViewContent.stopRefresh();
                mListViewContent.stopLoadMore();
            }
        }, 1, false, false, false);
    }

    /**
     * 加入购物车回调，动画
     * @param img
     * @param start_location
     */
    @Override
    public void selectGoodsChange(Drawable img, int[] start_location) {

        // Filled by getLocationInWindow, so the start and end points are both window coordinates
        // for the fly-to-cart animation.
        int[] end_location = new int[2];//购物车的坐标
        carImg.getLocationInWindow(end_location);

        // 开始执行动画
        AnimationGoCart anim= new AnimationGoCart(this);
        anim.doAnim(img, start_location, end_location);

        // Same 99 cap as in onCreate, read after the adapter has changed the cart.
        if (cartGoodViewModel.getCartGoodCount() > 99) {
            setRightNumber("99");
        } else {
            setRightNumber(cartGoodViewModel.getCartGoodCount() + "");
        }
    }


    @Override
    public void setRightNumber(String number) {
        // A count of "0" hides the badge instead of showing zero.
        if(number.equalsIgnoreCase("0")){
            numberTxt.setVisibility(View.GONE);
        }else{
            numberTxt.setVisibility(View.VISIBLE);
            numberTxt.setText(number);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and the end-of-list flag, so loading more works again after reaching the
        // last page.
        pageIndex = 0;
        isLoadMore = false;
        getGoodsContentById(true, goodsContentTagId, pageIndex, pageSize);
    }

    @Override
    public void onLoadMore() {
        if (isLoadMore) {
            showToast("没有更多了");
            mListViewContent.stopLoadMore();
        } else {
            // The pre-increment sends the next page, e.g. pageIndex 0 becomes 1 and page 1 is
            // requested.
            getGoodsContentById(false, goodsContentTagId, ++pageIndex, pageSize);
        }
    }
}
