/*
 * Shows shop categories as a draggable tab strip above a ViewPager holding one AllShopsFragment
 * per category. Each time the activity resumes, it fetches the category list for the stored area
 * id, rebuilds the list, picks the starting tab from the static CusorId and moves the pager there.
 * The tab strip and the pager keep each other in step through their change listeners, while
 * positions remembers the current index across resumes. Fragments are cached by position in
 * shopFragmentCashMap, so the page listener and the response handler can hand each page its
 * ShopsBean.
 */
package cn.ixnenia.activity.user.myshops;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.ShopBean;
import cn.ixnenia.bean.ShopsBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.fragment.AllShopsFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.pulltorefresh.widge.PullToRefreshBase;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.FragumentCusourView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌商家
 */

public class BrandShopsActivity extends BaseLibActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2,AllShopsFragment.OnSelectGoodsChange,FragumentCusourView.OnFragumentChange {
    private FragumentCusourView mFragumentCusourView;//头部分类
    private ShopFragmentStatePagerAdapter shopFragmentStatePagerAdapter;
    private ViewPager viewPager;//viewpager
    /**
     * Filled by both getItem and instantiateItem; entries are replaced but never removed, so a key
     * can still hold a fragment the pager has already destroyed.
     */
    private Map<Integer,AllShopsFragment> shopFragmentCashMap=new HashMap<>();//儿子对象的缓存，用于在onPagechange时为儿子数据赋值并及时刷门面数据
    /**
     * Holds ShopsBean items in server order; its size is the page count, and index i is the data
     * for both tab i and page i.
     */
    private List<Object> shopClassBeanList = new ArrayList<>();//上面分类中的数据信息
    /**
     * Kept between resumes, so when CusorId matches no category the previously selected tab stays
     * selected.
     */
    private int positions=0;//哪一个，默认第0个
    public SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Read in onCreate for the analytics event and in onResume to choose the starting tab, then
     * set back to -1 once a response arrives.
     */
    public static int CusorId=-1;//用于接受分类id的上个页面带过来的id值，用于保存选中的是那个商铺分类
    /**
     * When true at onResume, the activity clears the flag and closes instead of loading.
     */
    public static boolean isFinish=false;
    public static String MerchantType="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_brand_shops);
        setTitleInfo(LehomeApplication.font,"商铺", String.valueOf('\ue600'),null);

        mFragumentCusourView = (FragumentCusourView) findViewById(R.id.cusour_view);
        mFragumentCusourView.setCanTouchMove(true);//如果分类顶部数据大于一屏幕，则可以拖动
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        shopFragmentStatePagerAdapter = new ShopFragmentStatePagerAdapter(getSupportFragmentManager());
        // A tap here only moves the pager; the tab highlight and the page data then follow from
        // onPageSelected.
        mFragumentCusourView.setOnFragumentChange(new FragumentCusourView.OnFragumentChange() {
            @Override
            public void fragumentChange(int position) {//设置当前显示适配其中第几个
                positions = position;
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.setAdapter(shopFragmentStatePagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                    positions = position;
                    mFragumentCusourView.setSelect(position);
                    // A page gets its category only when it becomes the current one. This relies
                    // on the fragment for this position already being in the cache.
                    shopFragmentCashMap.get(position).setData((ShopsBean) shopClassBeanList.get(position));
                    shopFragmentCashMap.get(position).mListView.mFooterView.setVisibility(View.GONE);//隐藏列表底部
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // The sort id is sent as a string, so the default is logged as "-1".
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("sortId",""+CusorId);
        MobclickAgent.onEvent(this, Constance.PV_DISCOVERY_CATALOG,map);
    }

    @Override
    public void fragumentChange(int position) {
            positions = position;
            viewPager.setCurrentItem(position);
            mFragumentCusourView.setSelect(position);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // These pages do no paging, so both pull gestures just end the refresh animation at once.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        refreshView.onRefreshComplete();
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked before the request, so a screen flagged to close sends no network call.
        if(isFinish){
            isFinish=false;
            finish();
            return;
        }

        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAllShops(sharedPreferencesUtil.getAreaId() + ""), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    shopClassBeanList.clear();//当界面从后台恢复时
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Each element of data is parsed on its own into a ShopsBean; a JSONException
                    // stops the loop but keeps the beans already added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ShopsBean bean = null;
                        JSONObject object = jsonArray.getJSONObject(i);
                        Type type = new TypeToken<ShopsBean>() {
                        }.getType();
                        Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                        bean = gson.fromJson(object.toString(), type);
                        shopClassBeanList.add(bean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The loop has no break, so with duplicate tar codes the last match wins: codes
                // "5", "12", "12" with CusorId 12 give positions 2.
                if (CusorId !=-1) {//如果不是默认的时候，就选择对应分类
                    for (int j = 0; j < shopClassBeanList.size(); j++) {
                        if(CusorId ==Integer.parseInt(((ShopsBean) shopClassBeanList.get(j)).getTarCode())){
                            positions = j;
                        }
                    }
                }
                mFragumentCusourView.setFastDeliveryCommunityGoodsClassBean(shopClassBeanList);//设置对应的名称
                mFragumentCusourView.setSelect(positions);//当进来之后选中的是哪一个
                // Called before setCurrentItem so the pager sees the new page count; an empty list
                // leaves zero pages.
                shopFragmentStatePagerAdapter.notifyDataSetChanged();//刷新viewpager
                // Keeps up to two pages on each side of the current one attached, so their
                // fragments stay in use.
                viewPager.setOffscreenPageLimit(2);
                // Captured before moving, so the check below can tell whether setCurrentItem
                // actually changed the page.
                int currentBefore = viewPager.getCurrentItem();
                viewPager.setCurrentItem(positions);//设置当前显示适配其中第几个

                AllShopsFragment fragment= shopFragmentCashMap.get(mFragumentCusourView.getSelectIndex());
                // Setting the pager to the page it already shows does not fire onPageSelected, so
                // that page is bound here by hand. A changed page is bound by that
                // callback.
                if(fragment!=null&&positions==currentBefore) {
                    fragment.setData((ShopsBean) shopClassBeanList.get(positions));//设置对应的数据
                }
                // Reached only from onResponse, so after a failed request the same CusorId is
                // tried again on the next resume.
                CusorId =-1;//一次赋值完成之后在还原成默认
            }

            @Override
            public void onError(VolleyError error, int requestCode) {

            }
        }, 0,true);
    }

    @Override
    public void selectShopsChange(ShopBean.Shop shop) {

    }

    /**
     * Builds one page per entry of shopClassBeanList and mirrors every fragment it hands out into
     * shopFragmentCashMap.
     */
    class ShopFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public ShopFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Reuses the cached fragment for a position or creates and caches a new one; context
            // and listener are set on every call.
            AllShopsFragment allShopsFragment;
            if(shopFragmentCashMap.containsKey(position)){
                allShopsFragment=shopFragmentCashMap.get(position);
            }else{
                allShopsFragment=new AllShopsFragment();
                shopFragmentCashMap.put(position,allShopsFragment);
            }
            allShopsFragment.setContext(BrandShopsActivity.this);
            allShopsFragment.setOnSelectGoodsChange(BrandShopsActivity.this);
            return allShopsFragment;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class may return a fragment it already holds instead of calling getItem, so
            // that instance is rewired and written over the cache entry.
            AllShopsFragment allShopsFragment = (AllShopsFragment) super.instantiateItem(container, position);
            allShopsFragment.setContext(BrandShopsActivity.this);
            allShopsFragment.setOnSelectGoodsChange(BrandShopsActivity.this);
            shopFragmentCashMap.put(position, allShopsFragment);
            return allShopsFragment;
        }
        @Override
        public int getCount() {
            return shopClassBeanList.size();
        }
    }

}
