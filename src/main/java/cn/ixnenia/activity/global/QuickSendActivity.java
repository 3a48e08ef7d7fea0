/*
 * Shows fast-delivery goods grouped by category and lets the user search them. On every resume the
 * category list for the stored area is fetched, a synthetic 全部 entry is put in front, and a
 * ViewPager is rebuilt whose pages are ModelFragment instances cached in framentMap by position.
 * The cursor strip and the pager mirror each other's selection, and the static CusorId keeps the
 * chosen category id so the same tab is restored after the list is fetched again. Searching hides
 * the category area and fills a paged result list, where PageCount and searchGeneration decide
 * which page is asked for and which responses still count. Fragments report cart changes back
 * through OnSelectGoodsChange to refresh the badge, and onHolderClick plays the fly-to-cart
 * animation.
 */
package cn.ixnenia.activity.global;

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
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.adapter.QuicklySendListAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.FastDeliveryCommunityGoodsClassBean;
import cn.ixnenia.bean.QuicklySendBean;
import cn.ixnenia.bean.cart.CartGoodViewModel;
import cn.ixnenia.common.utils.AnimationGoCart;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.config.Constance;
import cn.ixnenia.fragment.ModelFragment;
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

/**
 * 快送商品中的碎片容器 Activity
 *
 * 30 分钟送餐，快送商品
 *
 */
public class QuickSendActivity extends BaseLibActivity implements View.OnClickListener ,ModelFragment.OnSelectGoodsChange,NewXListView.IXListViewListener {

    private FragumentCusourView fragument_cusour_view;//左右箭头的滚动视图
    private ViewPager viewPager;//快送选项卡

    private NewXListView search_result;//搜索快送商品的结果列表
    private RelativeLayout rll_bottom_car;//快送界面下方吧的购物车布局

    private LinearLayout sll_right_car;//底部去购物车结算

    /**
     * 搜索框
     */
    private MySearch mySearch;
    private LinearLayout class_context;

    private TextView goods_car;//购物车图标
    private TextView goods_number;

    private TextView goodsCartCom;//购物车空
    private CartGoodViewModel cartGoodViewModel;
    /**
     * Fragments keyed by pager position. getItem fills and reuses it, and onPageSelected and
     * onResume look a position up here. Nothing in this class removes entries, so a position keeps
     * its fragment when the adapter is rebuilt on a later resume.
     */
    private Map<Integer, ModelFragment> framentMap = new HashMap<>();

    private MyFragmentStatePagerAdapter adapter;
    private QuicklySendMeun quicklySendMeun;
    private PopupWindow quicklysendWindow;

    /**
     * 当前选中的商品标签的id
     */
    public static int CusorId = -1;
    private QuicklySendListAdapter quicklySendListAdapter;

    /**
     * 当前请求的页码
     */
    private int PageCount=-1;
    /**
     * Bumped once per new search. searchGoods copies it into each request so that callbacks from
     * an older search neither add rows nor roll back PageCount, which starts at -1 so the first
     * increment asks for page 0.
     */
    private int searchGeneration=0;

    /**
     * 每页的数量
     */
    private int PageSize=5;

    /**
     * 加载的商品标签
     */
    private List<Object> fastDeliveryCommunityGoodsClassBeanList=new ArrayList<>();
    /**
     * Results accumulate page by page and are handed whole to the adapter. A new search and
     * searchEnd both clear it.
     */
    private List<QuicklySendBean> searchFastDeliveryBeanList=new ArrayList<>();//快送商品的集合

    /**
     * Last submitted key; onLoadMore reuses it so later pages belong to the same query.
     */
    private String searchGoodsName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.quick_send_fragment);//设置界面的布局
        // The two button labels are glyphs drawn with the icon font held in
        // LehomeApplication.font.
        setTitleInfo(LehomeApplication.font,"30分钟送到家",String.valueOf((char)0xe600),String.valueOf((char)0xe036));
        // Opens the separate search screen with id "0" and a hint text as extras.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(QuickSendActivity.this,QuickSendSearchActivity.class);
                intent.putExtra("id", "0");
                intent.putExtra("hintText", "请输入快送商品名");
                startActivity(intent);
            }
        });
        //返回前保存购物车
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartGoodViewModel.saveCartGoodModelTOFile();
                QuickSendActivity.this.finish();
            }
        });
        // Must come after setContentLayout, because initView looks up views from that layout.
        // cartGoodViewModel is set there, before any click can reach the back button.
        initView();
    }

    private void initView(){
        // Read later by the back button and by updateTitleGoodsNumber.
        cartGoodViewModel=CartGoodViewModel.getInstance(this);
        viewPager=(ViewPager)findViewById(R.id.view_pager);
        mySearch=(MySearch)findViewById(R.id.my_search);
        sll_right_car = (LinearLayout) findViewById(R.id.sll_shopcar_pop_right);
        sll_right_car.setOnClickListener(this);

        rll_bottom_car=(RelativeLayout)findViewById(R.id.rll_pop_shopcar);
        // Alpha 200 of 255 leaves the bottom cart bar partly see-through.
        rll_bottom_car.getBackground().setAlpha(200);

        search_result=(NewXListView)findViewById(R.id.search_result);
        goods_car = (TextView) findViewById(R.id.goods_car);
        goods_number=(TextView)findViewById(R.id.number_goods);
        goodsCartCom=(TextView)findViewById(R.id.empty_notice);
        goods_car.setTypeface(LehomeApplication.font);
        goods_car.setText(String.valueOf((char) 0xe607));
        search_result.setXListViewListener(QuickSendActivity.this);
        // The result list only loads further pages; pull-to-refresh stays off, which is why
        // onRefresh is empty.
        search_result.setPullLoadEnable(true, false);
        search_result.setPullRefreshEnable(false);

        class_context=(LinearLayout)findViewById(R.id.class_context);

        fragument_cusour_view=(FragumentCusourView)findViewById(R.id.fragument_cusour_view);
        fragument_cusour_view.setCanTouchMove(true);//设置滚动条可以滑动
        // Strip to pager; onPageSelected below does pager to strip, so either control keeps the
        // other in step.
        fragument_cusour_view.setOnFragumentChange(new FragumentCusourView.OnFragumentChange() {
            @Override
            public void fragumentChange(int selectIndex) {
                viewPager.setCurrentItem(selectIndex);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int position) {}

            @Override
            public void onPageSelected(int position) {
                fragument_cusour_view.setSelect(position);
                // The page's fragment may not exist yet. When it does, it gets the category at the
                // same index and reloads.
                ModelFragment mf=framentMap.get(position);
                if (mf!=null){
                    mf.setFastDeliveryCommunityGoodsClassBean(((FastDeliveryCommunityGoodsClassBean)fastDeliveryCommunityGoodsClassBeanList.get(position)));
                    mf.onfreshData();
                }
                // Remembered as an int so onResume can find this category again. Selecting the 全部
                // page stores -100.
                CusorId=Integer.parseInt(((FastDeliveryCommunityGoodsClassBean)fastDeliveryCommunityGoodsClassBeanList.get(position)).id);
            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        quicklySendMeun=new QuicklySendMeun(this);
        quicklySendMeun.setLayoutClickInfo(new QuicklySendMeun.OnLayoutClick() {
            @Override
            public void onLayoutClick(int pos, FastDeliveryCommunityGoodsClassBean fdcb) {
                // The +1 skips page 0, which onResume fills with the synthetic 全部 category.
                fragument_cusour_view.setSelect(pos+1);
                viewPager.getAdapter().notifyDataSetChanged();
                viewPager.setCurrentItem(pos+1);
                closeQuicklySendWindow();
            }
        });

        mySearch.setSearchInfo(new MySearch.OnSearchClick() {
            @Override
            public void searchClick(String searchKey) {
                // Order matters: PageCount goes back to -1 so searchGoods asks for page 0, the
                // generation bump makes pending responses of the previous search be ignored, and
                // load-more is enabled again in case a short page turned it off.
                searchResult();
                PageCount=-1;
                searchGeneration=searchGeneration+1;
                searchFastDeliveryBeanList.clear();
                search_result.setPullLoadEnable(true, false);
                searchGoods(searchKey);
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
        //30分钟
        MobclickAgent.onEvent(this, Constance.PV_DELIVERY);

    }

    /**
     * 搜索的结果
     * @param searchKey
     */
    private void searchGoods(String searchKey){

        searchGoodsName=searchKey;
        // Incremented before the request. A first search moves -1 to 0, and each load-more moves
        // one page on, for example 0 to 1. onError undoes the step so a retry asks for the same
        // page.
        PageCount++;
        // Snapshot of the search this request belongs to, compared in both callbacks.
        final int generation=searchGeneration;
        SharedPreferencesUtil sharedPreferencesUtil=SharedPreferencesUtil.getInstance(this);
        try {
            VolleyUtil.execute(this, Request.Method.GET, HttpUrl.serchFastDeliverGoods(searchKey, sharedPreferencesUtil.getAreaId() + "", PageSize + "",PageCount+""), new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    // A response from a superseded search is dropped without touching the list or
                    // the loading indicators.
                    if (generation!=searchGeneration){
                        return;
                    }
                    JSONArray jarr=null;
                    try {
                        jarr = resonseObj.getJSONObject("data").getJSONArray("listData");
                        search_result.mFooterView.setVisibility(View.VISIBLE);
                        for (int i=0;i<jarr.length();i++){
                               JSONObject jobj=jarr.getJSONObject(i);
                            // Each item is parsed on its own with Gson. The adapter is created on
                            // the first item ever and is given the whole list again for each later
                            // item.
                            QuicklySendBean quicklySendBean= (QuicklySendBean) new GsonBuilder().generateNonExecutableJson().create().fromJson(jobj.toString(),new TypeToken<QuicklySendBean>() {}.getType());
                            searchFastDeliveryBeanList.add(quicklySendBean);
                            if (quicklySendListAdapter==null){
                               quicklySendListAdapter=new QuicklySendListAdapter(QuickSendActivity.this,LehomeApplication.font,QuickSendActivity.this);
                               quicklySendListAdapter.setData(searchFastDeliveryBeanList);
                               search_result.setAdapter(quicklySendListAdapter);
                            }else{
                               quicklySendListAdapter.setData(searchFastDeliveryBeanList);
                               quicklySendListAdapter.notifyDataSetChanged();
                            }
                        }
                        // A short page is taken as the last one: with PageSize 5, a page of 3
                        // turns load-more off, while a page of exactly 5 leaves it on.
                        if(jarr.length()<PageSize){
                            search_result.setPullLoadEnable(false, false);
                        }
                        // An empty page shows the not-found toast, on the first page or on any
                        // later one.
                        if(jarr.length()==0){
                            NoteUtil.showSpecToast(QuickSendActivity.this, "没有找到您要搜索的商品！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after any current-generation response, also after a JSONException,
                    // so the list never stays in its loading state.
                    search_result.stopRefresh();
                    search_result.stopLoadMore();
                }
                @Override
                public void onError(VolleyError error, int tag) {
                    // Only the current search may roll back its page, since the new search already
                    // reset PageCount.
                    if (generation==searchGeneration){
                        PageCount--;
                    }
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
        // Coming back to the screen always leaves search mode and clears earlier results.
        searchEnd();//结束搜索
        updateTitleGoodsNumber();
        final SharedPreferencesUtil sharedPreferencesUtil=SharedPreferencesUtil.getInstance(this);
        search_result.setPullLoadEnable(true, false);
        search_result.setPullRefreshEnable(false);
        String areaId=sharedPreferencesUtil.getAreaId()+"";
        // Errors are ignored here, so a failed fetch keeps whatever pager the previous resume
        // built.
        VolleyUtil.execute(this,Request.Method.GET, HttpUrl.getFastDeliverClassByAreaId(areaId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject resonseObj, int tag) {
                try {
                    // The 全部 entry is added first with id "-100", so the page count is the
                    // server's count plus one and page i+1 holds server item i.
                    fastDeliveryCommunityGoodsClassBeanList.clear();
                    FastDeliveryCommunityGoodsClassBean allfastDeliveryCommunityGoodsClassBean=new FastDeliveryCommunityGoodsClassBean();
                    allfastDeliveryCommunityGoodsClassBean.communityId="-1";
                    allfastDeliveryCommunityGoodsClassBean.enableStatus="-1";
                    allfastDeliveryCommunityGoodsClassBean.id="-100";
                    allfastDeliveryCommunityGoodsClassBean.name="全部";
                    fastDeliveryCommunityGoodsClassBeanList.add(allfastDeliveryCommunityGoodsClassBean);
                    JSONArray jarr=resonseObj.getJSONArray("data");
                    FastDeliveryCommunityGoodsClassBean reFastDeliveryCommunityGoodsClassBean=null;
                    for (int i=0;i<jarr.length();i++){
                        JSONObject jobj=jarr.getJSONObject(i);
                        FastDeliveryCommunityGoodsClassBean fastDeliveryCommunityGoodsClassBean= (FastDeliveryCommunityGoodsClassBean) new GsonBuilder().generateNonExecutableJson().create().fromJson(jobj.toString(), new TypeToken<FastDeliveryCommunityGoodsClassBean>() {}.getType());
                        fastDeliveryCommunityGoodsClassBeanList.add(fastDeliveryCommunityGoodsClassBean);
                        // Compares against CusorId as text. Its first value -1 becomes "-1", and
                        // the 全部 entry is never compared, so both fall through to the default
                        // below.
                        if (fastDeliveryCommunityGoodsClassBean.id.equals(CusorId+"")){
                            reFastDeliveryCommunityGoodsClassBean=fastDeliveryCommunityGoodsClassBean;
                        }
                    }
                    fragument_cusour_view.setFastDeliveryCommunityGoodsClassBean(fastDeliveryCommunityGoodsClassBeanList);
                    // A new adapter on every resume. Because framentMap survives, getItem hands
                    // back the fragments cached for each position.
                    adapter=new MyFragmentStatePagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    viewPager.setOffscreenPageLimit(2);

                    // indexOf(null) gives -1 when no category matched, which is mapped to the
                    // first page.
                    int reIndex=fastDeliveryCommunityGoodsClassBeanList.indexOf(reFastDeliveryCommunityGoodsClassBean);
                    reIndex=reIndex==-1?0:reIndex;

                    // If the page's fragment is already cached, the page is selected at once.
                    // Otherwise the index travels in the message's what field and the handler
                    // selects it 500 ms later.
                    ModelFragment mfFragment=framentMap.get(reIndex);
                    if (mfFragment!=null){
                        viewPager.setCurrentItem(reIndex);
                    }else{
                       handler.sendEmptyMessageDelayed(reIndex,500);
                    }

                    fragument_cusour_view.setSelect(reIndex);
                    // After setAdapter the pager already sits on page 0, so selecting 0 may not
                    // fire onPageSelected; this block gives the first fragment its category and
                    // reloads it directly.
                    if (fragument_cusour_view.getSelectIndex()==0){
                        mfFragment = framentMap.get(fragument_cusour_view.getSelectIndex());
                        if (mfFragment != null) {
                            mfFragment.setFastDeliveryCommunityGoodsClassBean((FastDeliveryCommunityGoodsClassBean) fastDeliveryCommunityGoodsClassBeanList.get(fragument_cusour_view.getSelectIndex()));
                            mfFragment.onfreshData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int tag) {

            }
        },0,true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sll_shopcar_pop_right:
                ConfirmOrderActivity.isFinish = false;
                ShopCartActivity.isFinish = false;
                Intent intentrightshop = new Intent(this, ShopCartActivity.class);
                startActivity(intentrightshop);
                break;

        }
    }

    /**
     * 关闭快送商品分类弹窗
     */
    private void closeQuicklySendWindow(){
        // Set back to null after dismissing so repeated calls do nothing.
        if (quicklysendWindow!=null){
            quicklysendWindow.dismiss();
            quicklysendWindow=null;
        }
    }

    /**
     * 搜索结果
     */
    private void searchResult(){
        // Search mode: the category area and the result list are shown one at a time; searchEnd
        // reverses this.
        class_context.setVisibility(View.GONE);
        search_result.setVisibility(View.VISIBLE);
    }

    /**
     * 结束搜索
     */
    private void searchEnd(){
        class_context.setVisibility(View.VISIBLE);
        search_result.setVisibility(View.GONE);
        searchFastDeliveryBeanList.clear();
    }

    /**
     * Builds pages from framentMap. Every call re-wires the context, the change listener and the
     * bottom cart bar, because a cached fragment may come from an adapter built on an earlier
     * resume. The page count follows the category list, including the 全部 entry.
     */
    class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter{
        public MyFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            ModelFragment mfFragment;
            if (framentMap.get(position)!=null){
                mfFragment=framentMap.get(position);
            }else{
                mfFragment=new ModelFragment();
                framentMap.put(position, mfFragment);
            }
            mfFragment.setContext(QuickSendActivity.this);
            mfFragment.setOnSelectGoodsChange(QuickSendActivity.this);
            mfFragment.mView1=rll_bottom_car;
            return mfFragment;
        }
        @Override
        public int getCount() {
            return fastDeliveryCommunityGoodsClassBeanList.size();
        }
    }

    /**
     * Receives the delayed selection posted in onResume, where what is the page index.
     */
    Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            viewPager.setCurrentItem(msg.what);
        }
    };

    @Override
    public void selectGoodsChange() {
        updateTitleGoodsNumber();
    }

    @Override
    public void onHolderClick(Drawable drawable, int[] start_location) {
        // The animation ends at the cart icon's position in the window; the start position comes
        // from the fragment's clicked item.
        int[] end_location = new int[2];
        goods_car.getLocationInWindow(end_location);
        AnimationGoCart animationGoCart=new AnimationGoCart(this);
        animationGoCart.doAnim(drawable, start_location, end_location);
    }

    /**
     * 更新购物车选中商品的数量的显示
     */
    public void updateTitleGoodsNumber(){
        // The badge is capped at two digits: a count of 150 shows "99". A count of 0 hides the
        // badge and shows the empty-cart notice instead.
        if (cartGoodViewModel.getCartGoodCount()>0){
            goods_number.setVisibility(View.VISIBLE);
            if(cartGoodViewModel.getCartGoodCount()>99){
                goods_number.setText("99");
            }else{
                goods_number.setText(cartGoodViewModel.getCartGoodCount()+"");
            }
            goodsCartCom.setVisibility(View.INVISIBLE);
        }else{
            goods_number.setVisibility(View.INVISIBLE);
            goodsCartCom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {
        // Asks for the next page of the last query; PageCount carries on from the previous
        // request.
        searchGoods(searchGoodsName);
    }

}
