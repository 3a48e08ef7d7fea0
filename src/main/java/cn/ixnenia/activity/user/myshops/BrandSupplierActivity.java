/*
 * Shows shop categories as a draggable tab strip over a ViewPager with one AllShopsFragment per
 * category. On every resume, it requests the category list for the stored area id, replaces the
 * list, maps the static CusorId to a tab index and moves the strip and pager to it. The strip's
 * listener drives the pager, and the pager's listener drives the strip and gives each newly
 * selected page its ShopsBean through shopFragmentCashMap, which the adapter fills.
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

public class BrandSupplierActivity extends BaseLibActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AllShopsFragment.OnSelectGoodsChange, FragumentCusourView.OnFragumentChange {
    private FragumentCusourView mFragumentCusourView;//头部分类
    private ShopFragmentStatePagerAdapter shopFragmentStatePagerAdapter;
    private ViewPager viewPager;//viewpager

    /**
     * Written by the adapter in getItem and instantiateItem; entries are overwritten per position
     * but never removed.
     */
    private Map<Integer, AllShopsFragment> shopFragmentCashMap = new HashMap<Integer, AllShopsFragment>();//儿子对象的缓存，用于在onPagechange时为儿子数据赋值并及时刷门面数据
    /**
     * Parsed ShopsBean items in response order; index i feeds tab i and page i, and its size is
     * the adapter's count.
     */
    private List<Object> shopClassBeanList = new ArrayList<Object>();//上面分类中的数据信息
    /**
     * Survives across resumes, so an unmatched CusorId leaves the earlier tab selected.
     */
    private int positions = 0;//哪一个，默认第0个
    public SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Used for the analytics event in onCreate and for the tab choice in onResume, then set back
     * to -1 after a response.
     */
    public static int CusorId = -1;//用于接受分类id的上个页面带过来的id值，用于保存选中的是那个商铺分类
    /**
     * A true value makes the next onResume reset it and close the activity before any request.
     */
    public static boolean isFinish = false;
    public static String MerchantType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_brand_shops);
        setTitleInfo(LehomeApplication.font, "电商宅配", String.valueOf('\ue600'), null);

        mFragumentCusourView = (FragumentCusourView) findViewById(R.id.cusour_view);
        mFragumentCusourView.setCanTouchMove(true);//如果分类顶部数据大于一屏幕，则可以拖动
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        shopFragmentStatePagerAdapter = new ShopFragmentStatePagerAdapter(getSupportFragmentManager());
        // Only moves the pager; highlighting and binding the page are left to onPageSelected.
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
                // Assumes the adapter has already cached a fragment for this position; pages
                // receive their ShopsBean only when selected.
                shopFragmentCashMap.get(position).setData((ShopsBean) shopClassBeanList.get(position));
                shopFragmentCashMap.get(position).mListView.mFooterView.setVisibility(View.GONE);//隐藏列表底部
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // The event carries the sort id as text, "-1" when no category was passed in.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sortId", "" + CusorId);
        MobclickAgent.onEvent(this, Constance.PV_DISCOVERY_CATALOG, map);
    }

    @Override
    public void fragumentChange(int position) {
        positions = position;
        viewPager.setCurrentItem(position);
        mFragumentCusourView.setSelect(position);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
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
        // Returns before the request, so a closing screen starts no network call.
        if (isFinish) {
            isFinish = false;
            finish();
            return;
        }

        VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getAllShops(sharedPreferencesUtil.getAreaId() + ""), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int requestCode) {
                try {
                    shopClassBeanList.clear();//当界面从后台恢复时
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Each JSON object becomes a ShopsBean via Gson; a JSONException ends parsing
                    // with the earlier items kept.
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
                // Every index is checked without a break, so the last category whose tar code
                // equals CusorId is chosen: with codes "3", "8", "8" and CusorId 8, positions
                // becomes 2.
                if (CusorId != -1) {//如果不是默认的时候，就选择对应分类
                    for (int j = 0; j < shopClassBeanList.size(); j++) {
                        if (CusorId == Integer.parseInt(((ShopsBean) shopClassBeanList.get(j)).getTarCode())) {
                            positions = j;
                        }
                    }
                }
                mFragumentCusourView.setFastDeliveryCommunityGoodsClassBean(shopClassBeanList);//设置对应的名称
                mFragumentCusourView.setSelect(positions);//当进来之后选中的是哪一个
                // Run before setCurrentItem so the pager knows the new page count; no categories
                // means no pages.
                shopFragmentStatePagerAdapter.notifyDataSetChanged();//刷新viewpager
                // Up to two pages either side of the current one stay attached.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setCurrentItem(positions);//设置当前显示适配其中第几个

                AllShopsFragment fragment = shopFragmentCashMap.get(mFragumentCusourView.getSelectIndex());
                // The cached fragment for the strip's selected index is bound here only when the
                // starting tab is the first one; for any other tab this block binds nothing.
                if (fragment != null && positions == 0) {
                    fragment.setData((ShopsBean) shopClassBeanList.get(positions));//设置对应的数据
                }
                // Cleared only inside onResponse, so after an error the same id is used again on
                // the next resume.
                CusorId = -1;//一次赋值完成之后在还原成默认
            }

            @Override
            public void onError(VolleyError error, int requestCode) {

            }
        }, 0, true);
    }

    @Override
    public void selectShopsChange(ShopBean.Shop shop) {

    }

    /**
     * Supplies one AllShopsFragment per category and records each one it returns in
     * shopFragmentCashMap.
     */
    class ShopFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        public ShopFragmentStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment for the position if there is one, otherwise creates and
            // caches it, wiring context and listener either way.
            AllShopsFragment allShopsFragment;
            if (shopFragmentCashMap.containsKey(position)) {
                allShopsFragment = shopFragmentCashMap.get(position);
            } else {
                allShopsFragment = new AllShopsFragment();
                shopFragmentCashMap.put(position, allShopsFragment);
            }
            allShopsFragment.setContext(BrandSupplierActivity.this);
            allShopsFragment.setOnSelectGoodsChange(BrandSupplierActivity.this);
            return allShopsFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned fragment may be one the base class already held rather than a new
            // getItem result, so it is rewired and stored over the cache entry.
            AllShopsFragment allShopsFragment = (AllShopsFragment) super.instantiateItem(container, position);
            allShopsFragment.setContext(BrandSupplierActivity.this);
            allShopsFragment.setOnSelectGoodsChange(BrandSupplierActivity.this);
            shopFragmentCashMap.put(position, allShopsFragment);
            return allShopsFragment;
        }

        @Override
        public int getCount() {
            return shopClassBeanList.size();
        }
    }

}
