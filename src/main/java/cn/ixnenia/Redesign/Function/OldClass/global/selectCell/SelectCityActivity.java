/*
 * Lists cities under letter headers, with a touchable letter strip that jumps the list to a group.
 * A tapped city is either reported back or used to go on to choosing a community. onCreate first
 * shows any city list CommunityUtil returns locally, then requests the list from the server. Each
 * successful response rebuilds newCitys, the letter list and the letter-to-position map, redraws
 * the strip and saves the list through CommunityUtil. The static isSelectCity flag picks the tap
 * path: when set, the city is sent as a select_city message and the screen closes; otherwise
 * SelectCityCellActivity opens with the city's id and name.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.content.Intent;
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
import cn.ixnenia.bean.selectCell.RegionInfoData;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.common.utils.CommunityUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.view.NewXListView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择城市
 */
@FLOW("selAreaFlow")
@LAYOUT(R.layout.activity_selcet_city)
public class SelectCityActivity extends BaseActivity implements View.OnClickListener, NewXListView.IXListViewListener {
    public static boolean isFinish;
    /**
     * Static, so it is shared across instances; it is cleared when a tap takes the select-city
     * path and in onDestroy, so it must be set again before each opening that should report a city
     * back.
     */
    public static boolean isSelectCity = false;

    private RelativeLayout titleRl;
    private NewXListView listView;
    private SelectCityAdapter adapter;
    private TextView tv_show;
    /**
     * Letters in the same order as their header rows; the strip draws one cell per entry, and a
     * touch index is looked up here.
     */
    private List<String> indextList = new ArrayList<String>();
    /**
     * Maps each letter to the position of its header row in newCitys; when a name matches a letter
     * more than once, the later position overwrites the earlier one.
     */
    private HashMap<String, Integer> selector;
    /**
     * Pixel height of one letter cell, set in setLayout; it sizes the cells and converts a touch y
     * into a letter index.
     */
    private int height;
    private LinearLayout layoutIndex;
    private View noNewCityDataView;

    @Override
    public void initNetManager() {
        super.initNetManager();
        reFreshNet();
    }

    private void reFreshNet() {
        // A true result from isOpenNetwork hides the no-network layout, and false shows it.
        boolean isNoNet = NetUtil.getInstance().isOpenNetwork(this);
        // Returns early when there is no no-network manager, so onResume can call this without
        // one.
        if (getNoNetManager() == null) {
            return;
        }
        if (isNoNet) {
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
        // A tap on the no-data view hides it and retries with isRetry true and isFirst false, so a
        // failing retry does not bring the view back.
        noNewCityDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noNewCityDataView.setVisibility(View.GONE);
                setData(true, false);
            }
        });

        layoutIndex = (LinearLayout) findViewById(R.id.layout);
        listView = (NewXListView) findViewById(R.id.listView);

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false, false);

        tv_show = (TextView) findViewById(R.id.tv);
        tv_show.setVisibility(View.GONE);

        // The click id is used as an index into newCitys; rows whose pinyin name is the empty
        // string do nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if ("".equals(newCitys.get((int) id).getPinYinName())) {
            } else {
                // The tapped city is stored as the temp city before either path runs, so both
                // paths see it.
                RegionTempModel.savaTempCityInfo(new StringBuilder().append(newCitys.get((int) id).getRegionId()).toString(), new StringBuilder().append(newCitys.get((int) id).getName()).toString());
                if (isSelectCity) {
                    // The flag is reset before the message is sent, so one tap consumes the
                    // select-city mode.
                    isSelectCity = false;
                    CityModel model = new CityModel();
                    model.setCityId(new StringBuilder().append(newCitys.get((int) id).getRegionId()).toString());
                    model.setCityName(new StringBuilder().append(newCitys.get((int) id).getName()).toString());
                    MessageManager.manager().sendMessage("select_city", new Object[]{model});
                    MessageManager.manager().clearMessage("select_city");
                    finishBase();
                } else {
                    Intent inten = new Intent(this, SelectCityCellActivity.class);
                    inten.putExtra("REGIONID", "" + newCitys.get((int) id).getRegionId());
                    inten.putExtra("CITYNAME", "" + newCitys.get((int) id).getName());
                    startActivity(inten);
                }
            }
        });

        //初始化索引表
        if ((newCitys = CommunityUtil.initializateCity(this)) != null) {
            for (int i = 0; i < newCitys.size(); i++) {
                //构建cityname索引表（其实就是构建大写字母索引表）
                if (newCitys.get(i).getName().length() == 1) {
                    indextList.add(newCitys.get(i).getName());
                }
            }
            if (adapter == null) {
                adapter = new SelectCityAdapter(SelectCityActivity.this, newCitys);
                listView.setAdapter(adapter);
            } else {
                adapter.setList(newCitys);
                adapter.notifyDataSetChanged();
            }
            // Nested scan over letters and rows; the cost grows with letters times rows.
            selector = new HashMap<String, Integer>();
            for (int i = 0; i < indextList.size(); i++) {
                for (int j = 0; j < newCitys.size(); j++) {
                    if (newCitys.get(j).getName().equals(indextList.get(i))) {
                        selector.put(indextList.get(i), j);
                    }
                }
            }
            setLayout();
        }else{
            // A null local result becomes an empty list, so later clears, adds and item lookups
            // work on a real list.
            newCitys = new ArrayList<RegionInfoItem>();
        }
        // Always asks the server once on creation; this is the only call with isFirst true, so
        // only it can reveal the no-data view.
        setData(false, true);
    }

    private void setLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the screen below the title bar, less 60 px, into 26 slots. For example, (1920 -
        // 120 - 60) / 26 = 66 px per letter, with integer division dropping any remainder.
        height = (dm.heightPixels - titleRl.getMeasuredHeight() - 60) / 26;
        getIndexView();
    }

    private List<RegionInfoItem> newCitys = new ArrayList<RegionInfoItem>();

    public void getIndexView() {
        // Old letter cells are removed first, so repeated calls after each response do not stack
        // cells.
        layoutIndex.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        for (int i = 0; i < indextList.size(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setGravity(4);
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.bar_select_blue));
            tv.setText(indextList.get(i));
            layoutIndex.addView(tv);
            // The listener goes on the whole strip, not on each letter; every loop pass installs
            // an equivalent one, and the last stays.
            layoutIndex.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touch y is counted from the first letter's top in the strip. For example,
                    // with letters of 66 px from y = 200, a touch at y = 300 gives (300 - 200) / 66 =
                    // index 1. The int cast truncates toward zero, so a touch slightly above the
                    // first letter still maps to 0.
                    float y = event.getY() - layoutIndex.getChildAt(0).getTop();
                    int index = (int) (y / height);
                    if (index > -1 && index < indextList.size()) {
                        String key = indextList.get(index);
                        // Letters with no entry in selector are ignored. List headers such as the
                        // pull-refresh header shift rows down, e.g. pos 5 with one header selects
                        // row 6.
                        if (selector.containsKey(key)) {
                            int pos = selector.get(key);
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.setSelectionFromTop(pos + listView.getHeaderViewsCount(), 0);
                            } else {
                                listView.setSelectionFromTop(pos, 0);
                            }

                            tv_show.setVisibility(View.VISIBLE);

                            tv_show.setText(indextList.get(index));
                        }
                    }
                    // Returning true keeps the strip receiving the rest of the gesture, so the
                    // letter overlay follows moves and is hidden on release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        tv_show.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * isRetry is handed to the request helper, and isFirst decides whether a failure may show the
     * no-data view.
     */
    private void setData(boolean isRetry, final boolean isFirst) {
        try {
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getRegionCity(), new ResponseListener() {

                @Override
                public void onResponse(JSONObject response, int id) {
                    try {
                        listView.stopRefresh();
                        // A count of zero keeps the current list and index untouched; refresh has
                        // already been stopped above.
                        if (response.getInt("count") == 0) {
                            return;
                        }
                        //更新，先清空
                        if (newCitys != null) {
                            newCitys.clear();
                            indextList.clear();
                        }
                        Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                        RegionInfoData data = gson.fromJson(response.toString(), new TypeToken<RegionInfoData>() {
                        }.getType());
                        // Each group adds a header row for its key followed by its cities, and the
                        // key goes to indextList in the same order. For example, groups A(2) and
                        // B(1) give rows [A, a1, a2, B, b1], and selector maps A to 0 and B to 3.
                        for (int i = 0; i < data.getData().size(); i++) {
                            RegionInfoData.Data newData = data.getData().get(i);
                            newCitys.add(new RegionInfoItem(newData.getGroupKey()));
                            indextList.add(newData.getGroupKey());
                            for (int j = 0; j < newData.getRegionInfoItemList().size(); j++) {
                                newCitys.add(newData.getRegionInfoItemList().get(j));
                            }
                        }
                        selector = new HashMap<String, Integer>();
                        for (int i = 0; i < indextList.size(); i++) {
                            for (int j = 0; j < newCitys.size(); j++) {
                                if (newCitys.get(j).getName().equals(indextList.get(i))) {
                                    selector.put(indextList.get(i), j);
                                }
                            }
                        }

                        // The strip is redrawn from the new letters before the list is saved and
                        // the adapter refreshed.
                        setLayout();
                        //把城市信息，持久化到文件中
                        CommunityUtil.saveCityTOFile(SelectCityActivity.this, newCitys);
                        //数据读取成功后，更新adapter
                        if (adapter == null) {
                            adapter = new SelectCityAdapter(SelectCityActivity.this, newCitys);
                        } else {
                            adapter.setList(newCitys);
                            adapter.notifyDataSetChanged();
                        }
                        listView.setAdapter(adapter);
                    } catch (JSONException e) {
                        boolean isNoNet = NetUtil.getInstance().isOpenNetwork(SelectCityActivity.this);
                        if (isFirst && isNoNet) {
                            noNewCityDataView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(VolleyError error, int id) {
                    // The same rule as the parse failure: refresh stops, and only a first load
                    // with isOpenNetwork true shows the no-data view.
                    listView.stopRefresh();
                    boolean isNoNet = NetUtil.getInstance().isOpenNetwork(SelectCityActivity.this);
                    if (isFirst && isNoNet) {
                        noNewCityDataView.setVisibility(View.VISIBLE);
                    }
                }
            }, 0, isRetry, false, true);

        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request itself, not those
            // raised later in the callbacks.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSelectCity = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finishBase();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes isFirst false, so its failures never show the no-data view.
        setData(false, false);
    }

    /**
     * Loading more is switched off in onCreate, so nothing is needed here.
     */
    @Override
    public void onLoadMore() {
    }
}
