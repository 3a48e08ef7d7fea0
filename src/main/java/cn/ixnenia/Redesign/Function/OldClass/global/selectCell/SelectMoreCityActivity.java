/*
 * Lists cities in groups with a letter index strip beside them, and reports the city tapped.
 * onCreate shows the city list read through CommunityUtil at once, then always asks the network
 * for the grouped list. Both paths build the same shared state: newCitys as a flat list of group
 * headers and cities, indextList of group keys, and selector mapping each key to its position. A
 * successful reply rebuilds all three, redraws the index strip and saves the list. A tap stores
 * the city, then either sends a "select_city" message when the static isSelectCity flag is true,
 * or posts a refresh event for the community search screen; both paths finish the activity.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SelectCityAdapter;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.bean.square.responseBean.CityGroupBean;
import cn.ixnenia.bean.square.responseBean.CityGroupItem;
import cn.ixnenia.common.utils.CommunityUtil;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.shopmodule.event.RefreshSelectCommunitySearchEvent;

import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.view.NewXListView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@FLOW("selAreaFlow")
@LAYOUT(R.layout.activity_selcet_city)
public class SelectMoreCityActivity extends BaseActivity implements View.OnClickListener, NewXListView.IXListViewListener {

    private NewXListView listView;
    private SelectCityAdapter adapter;
    private LinearLayout layoutIndex;
    /**
     * Maps each group key to its position in newCitys; it is rebuilt every time the list is
     * rebuilt.
     */
    private HashMap<String, Integer> selector;
    private TextView tv_show;
    private RelativeLayout titleRl;
    /**
     * Height in pixels of each letter in the index strip, computed in setLayout.
     */
    private int height;
    private View noNewCityDataView;


    /**
     * Static, so it outlives any one instance. It is reset to false on a pick and in onDestroy.
     */
    public static boolean isSelectCity = false; // 控制返回
    public static boolean isFinish = false;

    /**
     * Group keys in list order; the touch handler turns a touch position into an index into this
     * list.
     */
    private List<String> indextList = new ArrayList<String>();// a-z
    /**
     * A flat list in which each group's header item comes before that group's cities.
     */
    private List<RegionInfoItem> newCitys = new ArrayList<RegionInfoItem>();

    @Override
    public void initNetManager() {
        super.initNetManager();
        // The network banner is refreshed here and again on every resume.
        reFreshNet();

    }

    private void reFreshNet() {
        boolean haveNet = NetUtil.getInstance().isOpenNetwork(this);

        // Without a no-network manager there is no banner to toggle.
        if (getNoNetManager() == null) {
            return;
        }

        if (true == haveNet) {
            getNoNetManager().getNetLayout().setVisibility(View.GONE);
        } else {
            getNoNetManager().getNetLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reFreshNet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.back_img).setOnClickListener(this);
        titleRl = (RelativeLayout) findViewById(R.id.select_city_title_rl);
        noNewCityDataView = findViewById(R.id.not_city_data);
        noNewCityDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNewCityDataView.setVisibility(View.GONE);
                // Hides the no-data view and asks the network for the city list again.
                setData(true,false);
            }
        });

        layoutIndex = (LinearLayout) findViewById(R.id.layout);
        listView = (NewXListView) findViewById(R.id.listView);

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);// 是否支持下拉刷新
        listView.setPullLoadEnable(false, false); // 是否支持上拉加载更多

        tv_show = (TextView) findViewById(R.id.tv);
        tv_show.setVisibility(View.GONE);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The row id is used directly as an index into newCitys.
            RegionInfoItem item = newCitys.get((int) id);
            // Items whose pinyin name is empty cannot be picked.
            if ("".equals(item.getPinYinName())) {
                return;
            }
            // The pick is stored before branching, so both paths save it.
            RegionTempModel.savaTempCityInfo(String.valueOf(newCitys.get((int) id).getRegionId()), String.valueOf(newCitys.get((int) id).getName()));

            if (isSelectCity) { // 是否是选择城市
                // Reset at once, so the next pick uses the refresh-event path unless the flag is
                // set to true again.
                isSelectCity = false;
                CityModel cityModel = new CityModel();
                cityModel.setCityId(String.valueOf(newCitys.get((int) id).getRegionId()));
                cityModel.setCityName(String.valueOf(newCitys.get((int) id).getName()));
                MessageManager.manager().sendMessage("select_city", new Object[]{cityModel});
                MessageManager.manager().clearMessage("select_city");

                finishBase();
            } else { // 不是的话，通知小区搜索页刷新城市
                // The event carries the picked city's name and city code.
                RefreshSelectCommunitySearchEvent refreshSelectCommunitySearchEvent = new RefreshSelectCommunitySearchEvent();
                refreshSelectCommunitySearchEvent.setCityName(item.getName());
                refreshSelectCommunitySearchEvent.setCityCode(item.getCityCode());
                refreshSelectCommunitySearchEvent.setType("refresh_select_community_search_title");
                BaseRxBus.getInstance().post(refreshSelectCommunitySearchEvent);

                finishBase();
            }
        });

        // The list from CommunityUtil is shown first, so the screen has content before the network
        // reply.
        newCitys = CommunityUtil.initializateCity(SelectMoreCityActivity.this);// 先读本地存储的全部城市
        if (newCitys != null) {
            for (int i = 0; i < newCitys.size(); i++) {
                // Single-character names are taken as group keys for the index.
                if (newCitys.get(i).getName().length() == 1) {
                    indextList.add(newCitys.get(i).getName());
                }
            }
            if (adapter == null) {
                adapter = new SelectCityAdapter(SelectMoreCityActivity.this, newCitys);
                listView.setAdapter(adapter);
            } else {
                adapter.setList(newCitys);
                adapter.notifyDataSetChanged();
            }
            // The inner loop keeps the last match for each key. For example, keys [A, B] and the
            // list [A, Anshan, B, Baotou] give A→0 and B→2.
            selector = new HashMap<String, Integer>();
            for (int j = 0; j < indextList.size(); j++) {
                for (int i = 0; i < newCitys.size(); i++) {
                    if (newCitys.get(i).getName().equals(indextList.get(j))) {
                        selector.put(indextList.get(j), i);
                    }
                }
            }
            setLayout();
        } else {
            // A null result is replaced with an empty list, so the later clear and add calls have
            // a list to work on.
            newCitys = new ArrayList<RegionInfoItem>();
        }
        setData(false,true); // 从网络获取城市数据
    }

    private void setLayout() {
        // Posted so that the title's measured height is known when the row height is computed.
        titleRl.post(() -> {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1920 px screen with a 120 px title gives (1920−120−60)/26 = 66 px per
        // letter after integer division.
        height = (dm.heightPixels - titleRl.getMeasuredHeight() - 30 * 2) / 26;
        getIndexView();
        });
    }

    public void getIndexView() {
        //将右边A-Z字母加载到上面！！！
        layoutIndex.removeAllViews();
        // Any old listener is removed first; if indextList is empty, none is added and the strip
        // stays blank.
        layoutIndex.setOnTouchListener(null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

        for (int i = 0; i < indextList.size(); i++) {
            TextView Tv = new TextView(this);
            Tv.setLayoutParams(params);
            Tv.setGravity(4);
            Tv.setTextSize(14);
            Tv.setTextColor(getResources().getColor(R.color.bar_select_blue));//设置主色
            Tv.setText(indextList.get(i));
            layoutIndex.addView(Tv);
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Converts touch y to a letter index, counted from the first letter's top in
                    // the strip. For example, letters of 66 px from y = 200 map y = 300 to
                    // (300−200)/66 = 1, the second letter. Values between −1 and 0 truncate to
                    // index 0.
                    int index = (int) ((event.getY() - layoutIndex.getChildAt(0).getTop()) / height);
                    if (index > -1 && index < indextList.size()) {// 防止越界
                        String key = indextList.get(index);
                        if (selector.containsKey(key)) {
                            int pos = selector.get(key);
                            // Header rows shift adapter positions. With one header, a group at
                            // position 5 scrolls to row 6.
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.setSelectionFromTop(pos + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);
                            }
                            tv_show.setVisibility(View.VISIBLE);
                            tv_show.setText(indextList.get(index));
                        }
                    }

                    // The letter popup hides on release. The handler always returns true, so the
                    // strip keeps getting the move events of the whole gesture.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        tv_show.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        }
    }

    private void setData(final boolean isRefresh, final boolean isInit) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGetCityGroupData()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(reponse -> {
                    // The refresh spinner stops on both success and error.
                    listView.stopRefresh();
                    if (reponse.isSuccess()) {
                        // The old lists are emptied before refilling, so entries from the earlier
                        // list do not remain.
                        if(newCitys!=null){
                            newCitys.clear();
                            indextList.clear();
                        }
                        for (CityGroupBean mgb : reponse.getData()) {
                            // A header item named after the group key comes before the group's
                            // cities, so selector finds the header's position for each key.
                            newCitys.add(new RegionInfoItem(mgb.getGroupKey()));
                            indextList.add(mgb.getGroupKey());
                            for (CityGroupItem cg : mgb.getItems()) {
                                RegionInfoItem r=new RegionInfoItem(cg.getName());
                                r.setName(cg.getName());
                                r.setCityCode(cg.getCityCode());
                                newCitys.add(r);
                            }
                        }
                        selector = new HashMap<String, Integer>();
                        for (int j = 0; j < indextList.size(); j++) {
                            for (int i = 0; i < newCitys.size(); i++) {
                                if (newCitys.get(i).getName().equals(indextList.get(j))) {
                                    selector.put(indextList.get(j), i);
                                }
                            }
                        }
                       // The strip is redrawn because the keys may differ from the earlier list's
                       // keys.
                       setLayout();

                        // The rebuilt list is saved to file through CommunityUtil.
                        CommunityUtil.saveCityTOFile(this, newCitys);

                        if (adapter == null) {
                            adapter = new SelectCityAdapter(SelectMoreCityActivity.this, newCitys);
                        } else {
                            adapter.setList(newCitys);
                            adapter.notifyDataSetChanged();
                        }
                        // The adapter is set on every success, which also covers an adapter
                        // created just above.
                        listView.setAdapter(adapter);
                    }
                }, throwable -> {
                    // On failure the current list stays as it is; only the error message is
                    // logged.
                    listView.stopRefresh();
                    Logger.e(throwable.getMessage());
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag, so a later instance does not inherit it.
        isSelectCity = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finishBase();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh reloads the whole grouped list.
        setData(false,false);
    }

    @Override
    public void onLoadMore() {

    }
}
