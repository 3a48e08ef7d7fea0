/*
 * Shows a two-pane goods browser: mListViewList holds the categories for the tag id passed in the
 * intent, and the paged mListViewContent holds the goods of a category. Loading is chained.
 * getGoodsListById marks the first category selected, stores its id in goodsContentTagId and then
 * calls getGoodsContentById for the first page. onRefresh and onLoadMore reuse goodsContentTagId
 * together with the shared pageIndex, pageSize and isLoadMore fields to replace or extend
 * goodsSortContentBeans. The cart count from CartGoodViewModel drives the badge, and tapping a
 * goods row opens its detail screen.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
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

public class GoodsListActivity extends BaseLibActivity implements GoodsSortContentAdapter.OnSelectGoodsChange,NewXListView.IXListViewListener{
    private List<GoodsSortListBean> goodsSortListBeans = new ArrayList<>();
    private GoodsSortListAdapter goodsSortListAdapter;
    private String goodsTagId = "";
    public ListView mListViewList;
    private ImageView backImg,carImg;
    private TextView titleTxt,numberTxt;
    private String title;
    private NewXListView mListViewContent;
    private GoodsSortContentAdapter goodsSortContentAdapter;
    /**
     * Public and given to GoodsSortContentAdapter, so the adapter and the loaders work on the same
     * list.
     */
    public List<GoodsSortContentBean> goodsSortContentBeans = new ArrayList<>();
    private CartGoodViewModel cartGoodViewModel;

    /**
     * 默认加载获取到的第一个列表元素
     */
    public String goodsContentTagId = "";
    private int pageSize = 10;
    /**
     * Index of the last requested content page. It starts at 0 because the first request uses it
     * directly, while onLoadMore increments it before each request.
     */
    private int pageIndex = 0;
    /**
     * Becomes true once a page shorter than pageSize arrives, meaning no pages remain; onLoadMore
     * then only shows a toast.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.ixnenia.R.layout.activity_goods_list_layout);
        goodsTagId = getIntent().getStringExtra("goods_tag_id");
        title = getIntent().getStringExtra("title");
        // initView creates cartGoodViewModel, so it has to run before the cart count is read
        // below.
        initView();
        // Counts above 99 are shown as 99, and a count of 0 hides the badge through
        // setRightNumber.
        if(cartGoodViewModel.getCartGoodCount() > 99) {
            setRightNumber("99");
        }else {
            setRightNumber(cartGoodViewModel.getCartGoodCount()+"");
        }
        initData();
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart model is saved to file before this screen closes.
                cartGoodViewModel.saveCartGoodModelTOFile();
                GoodsListActivity.this.finish();
            }
        });
        mBtnTitleRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static finish flags on the order and cart screens are reset before the cart
                // opens.
                ConfirmOrderActivity.isFinish = false;
                ShopCartActivity.isFinish = false;
                Intent intent=new Intent(GoodsListActivity.this, ShopCartActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        cartGoodViewModel = CartGoodViewModel.getInstance(this);
        backImg = (ImageView)findViewById(cn.ixnenia.R.id.goods_list_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        titleTxt = (TextView)findViewById(cn.ixnenia.R.id.goods_list_title_txt);
        titleTxt.setText(title);
        carImg = (ImageView)findViewById(cn.ixnenia.R.id.goods_list_car_img);
        carImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(GoodsListActivity.this,ShopCartActivity.class));
            }
        });
        numberTxt = (TextView)findViewById(cn.ixnenia.R.id.goods_list_number_txt);

        mListViewContent = (NewXListView)findViewById(cn.ixnenia.R.id.listview_content);
        mListViewContent.setXListViewListener(this);
        mListViewContent.setPullLoadEnable(true,false);

        mListViewList = (ListView)findViewById(cn.ixnenia.R.id.listView_list);
    }

    /**
     * 跳转到商品详情
     * @param id
     */
    public void intoContent(String id) {
        Intent intent = new Intent(GoodsListActivity.this, GoodsDetailsActivity.class);
        // Static BrandShopActivity flags are set before the detail screen starts, and the id
        // travels in the goods_id extra.
        BrandShopActivity.isFromH5 = true;
        BrandShopActivity.isFromShops = false;
        intent.putExtra("goods_id",id);
        startActivity(intent);
    }

    private void initData() {
        goodsSortListAdapter = new GoodsSortListAdapter(GoodsListActivity.this,goodsSortListBeans);
        mListViewList.setAdapter(goodsSortListAdapter);

        // Starts the category request; goods are fetched only after the categories arrive.
        getGoodsListById(goodsTagId);

        goodsSortContentAdapter = new GoodsSortContentAdapter(GoodsListActivity.this,goodsSortContentBeans,this);
        goodsSortContentAdapter.setListener(new BaseAdapter.AdapterItemListener() {
            @Override
            public boolean onAdapterItemListener(Object... objs) {
                // The adapter passes the goods id as its first argument, and that id opens the
                // detail screen.
                GoodsListActivity.this.intoContent((String)objs[0]);
                return false;
            }
        });
        mListViewContent.setAdapter(goodsSortContentAdapter);
    }

    /**
     * 初始化商品列表
     */
    private void getGoodsListById(String value){
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getGoodsList(value), new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int id) {
                Gson gson = new Gson();
                Type typeGoodsSortTags = new TypeToken<List<GoodsSortListBean>>(){}.getType();
                try {
                    // The data array replaces the category list. An empty array returns here, so
                    // no goods are requested and goodsContentTagId stays empty.
                    goodsSortListBeans = gson.fromJson(jsonObject.getJSONArray("data").toString(),typeGoodsSortTags);
                    if(goodsSortListBeans.size() == 0) {
                        return;
                    }
                    // Only the first category is marked selected, which matches the goods that are
                    // loaded next.
                    for (int i = 0; i < goodsSortListBeans.size(); i++){
                        if(i == 0) {
                            goodsSortListBeans.get(i).setIsSelected(true);
                        }else {
                            goodsSortListBeans.get(i).setIsSelected(false);
                        }
                    }
                    goodsSortListAdapter.updateAdapter(goodsSortListBeans);
                    goodsContentTagId = goodsSortListBeans.get(0).getId();
                    // flag true clears the goods list before this page is added. At this point
                    // pageIndex still holds its starting value of 0.
                    getGoodsContentById(true,goodsContentTagId,pageIndex,pageSize);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError volleyError, int id) {

            }
        }, 1, false, false, false);
    }

    /**
     * 获取目录下的商品
     * @param value
     */
    public void getGoodsContentById(final boolean flag, String value,int pageIndex,int pageSize){
        // flag true replaces goodsSortContentBeans with the page, and false appends to it. The
        // pageIndex and pageSize parameters shadow the fields of the same name.
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getGoodsContent(value,pageIndex,pageSize), new ResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject, int id) {
                Gson gson = new Gson();
                Type typeGoodsContent = new TypeToken<List<GoodsSortContentBean>>(){}.getType();
                List<GoodsSortContentBean> content = new ArrayList<>();
                try {
                    if(flag){
                        goodsSortContentBeans.clear();
                    }
                    content = gson.fromJson(jsonObject.getJSONArray("data").toString(),typeGoodsContent);
                    for (int i = 0; i < content.size(); i++) {
                        goodsSortContentBeans.add(content.get(i));
                    }
                    goodsSortContentAdapter.updateAdapter(goodsSortContentBeans);
                    // A short page marks the end. With pageSize 10, a page of 4 sets isLoadMore,
                    // so the next onLoadMore only shows a toast; a full page of 10 leaves it
                    // false.
                    if(content.size() < pageSize) {
                        isLoadMore = true;
                    }
                    ListViewUtil listViewUtil = new ListViewUtil();
                    // The content list's height is recomputed from its rows after each loaded
                    // page.
                    listViewUtil.setListViewHeightBasedOnChildren(mListViewContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success or any caught exception, so the refresh and load-more
                // indicators stop either way.
                mListViewContent.stopRefresh();
                mListViewContent.stopLoadMore();
            }

            @Override
            public void onError(VolleyError volleyError, int id) {
                // A failed load-more undoes the increment from onLoadMore, so the same page is
                // requested again. The field is reached through the outer instance because the
                // parameter shadows it.
                if(!flag) {
                    GoodsListActivity.this.pageIndex--;
                }
                mListViewContent.stopRefresh();
                mListViewContent.stopLoadMore();
            }
        }, 1, false, false, false);
    }

    @Override
    public void selectGoodsChange(Drawable drawable, int[] startLocation) {
        int[] endLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        carImg.getLocationInWindow(endLocation);
        AnimationGoCart animationGoCart = new AnimationGoCart(this);
        animationGoCart.doAnim(drawable, startLocation, endLocation);
        // After the animation starts, the badge is refreshed with the same 99 cap used in
        // onCreate.
        if(cartGoodViewModel.getCartGoodCount() > 99) {
            setRightNumber("99");
        }else {
            setRightNumber(cartGoodViewModel.getCartGoodCount()+"");
        }
    }

    @Override
    public void setRightNumber(String number) {
        // The text "0" hides the badge; any other text is shown as given.
        if(number.equalsIgnoreCase("0")) {
            numberTxt.setVisibility(View.GONE);
        }else {
            numberTxt.setVisibility(View.VISIBLE);
            numberTxt.setText(number);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 0, clears the end-of-pages marker and replaces the goods list.
        pageIndex = 0;
        isLoadMore = false;
        getGoodsContentById(true,goodsContentTagId,pageIndex,pageSize);
    }

    @Override
    public void onLoadMore() {
        // No request is made on this path, so the load-more indicator has to be stopped here.
        if(isLoadMore){
            showToast("没有更多了");
            mListViewContent.stopLoadMore();
            return;
        }
        // pageIndex is advanced before the call, for example from 0 to 1 on the first load-more;
        // onError moves it back if the request fails.
        getGoodsContentById(false,goodsContentTagId,++pageIndex,pageSize);
    }
}
