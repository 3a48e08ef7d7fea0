/*
 * Lets the user search communities by keyword, page through the results, and make a tapped
 * community the current one. A keyword submitted in the CitySearch bar is saved to the history set
 * in SharedPreferencesUtil and resets paging. It then goes to searchCitys, whose response appends
 * to the shared data list and switches between the history, result and empty layouts.
 * Pull-to-refresh and load-more reuse searchCityName with pageIndex to fetch the first or the next
 * page. A tap on a result goes through selectCellOpt, which saves the choice (after a server call
 * when a token exists, otherwise only locally), then opens the home screen on the first selection
 * or sends "switch_area", and finishes.
 */
package cn.ixnenia.activity.global.selectCell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.activity.global.BaseLibActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.address.MyAddressActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.adapter.selectCell.SearchCityListAdpater;
import cn.ixnenia.adapter.selectCell.SearchHistoryCityAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.selectCell.SearchCityBean;
import cn.ixnenia.bean.selectCell.SearchCityCell;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.ui.widget.NewXListView;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.CitySearch;
import cn.ixnenia.view.MyListView;

import com.google.common.reflect.TypeToken;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tagged with the same "selAreaFlow" name that selectCellOpt passes to ActivityManager.clearFlow
 * once a community is chosen.
 */
@FLOW(value = "selAreaFlow")
public class SearchCityActivity extends BaseLibActivity implements View.OnClickListener, NewXListView.IXListViewListener {
    // 小区列表
    private NewXListView listView;
    // 小区列表适配器
    private SearchCityListAdpater searchCityListAdpater;
    // 当前页
    private int pageIndex = -1;
    // 每页大小
    private int pageCount = 10;
    // 总页数
    private int allPage;
    // 小区ID
    private int areaId;
    // 小区名
    private String areaName;
    // 所在城市
    private String cityName;
    // 是否快递柜 YES/NO
    private String isSupportFast;
    // 搜索热词
    private String searchText;
    private String supportProperty;
    /**
     * Keyword of the latest searchCitys call, reused by onRefresh and onLoadMore so they keep
     * paging through the same query.
     */
    private String searchCityName = "";

    private MyListView historyListView;
    private Button clearButton;
    private View viewHide;
    // 搜索记录
    private List<String> searchHistoryList = new ArrayList<String>();
    // 搜索结果布局
    private LinearLayout search_list_ll;
    private SearchHistoryCityAdapter historyAdapter;
    // 定义搜索列表数据集合对象
    private List<SearchCityCell> data = new ArrayList<SearchCityCell>();
    public SharedPreferencesUtil sharedPreferencesUtil;
    // 有历史
    private LinearLayout historyRelativeLayout;
    // 无搜索结果
    private LinearLayout emptySearchRelativeLayout;
    /* searchview */
    public static CitySearch mySearch;
    // 是否从首页进入
    private boolean isFromHome = false;
    /**
     * True after a pull-to-refresh and false after a load-more. When true, the response clears
     * data before appending, so the refreshed first page replaces the list instead of extending
     * it.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_search_city);
        mRlTitleLayout.setVisibility(View.GONE);
        // Keeps the keyboard open on entry without resizing the layout; the search response later
        // switches the window to STATE_HIDDEN.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        initView();
        initData();
    }

    private void initView() {
        listView = (NewXListView) findViewById(R.id.listView_cityList);
        // Pull loading is enabled so that onLoadMore can fetch further pages; this activity is the
        // listener for both refresh and load-more.
        listView.setPullLoadEnable(true, true);
        listView.setXListViewListener(this);
        viewHide = findViewById(R.id.view_hide);

        historyListView = (MyListView) findViewById(R.id.search_list);
        search_list_ll = (LinearLayout) findViewById(R.id.search_list_ll);

        historyAdapter = new SearchHistoryCityAdapter(this, LehomeApplication.font);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        clearButton = (Button) findViewById(R.id.clear_button);
        historyRelativeLayout = (LinearLayout) findViewById(R.id.history);
        emptySearchRelativeLayout = (LinearLayout) findViewById(R.id.empty_search);
        clearButton.setOnClickListener(this);
        // Results and the empty-search notice start hidden, so only the history shows until a
        // search returns.
        search_list_ll.setVisibility(View.GONE);
        emptySearchRelativeLayout.setVisibility(View.GONE);

        mySearch = (CitySearch) findViewById(R.id.my_search);
        /* 配置searchview */
        mySearch.setSearchInfo(new CitySearch.OnSearchClick() {
            @Override
            public void searchClick(String key) {
                // Empty keywords are ignored: nothing is saved to history and nothing is
                // requested.
                if (!TextUtils.isEmpty(key)) {
                    // 收起软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mySearch.getWindowToken(), 0);
                    viewHide.setVisibility(View.GONE);

                    // The steps run in order: the keyword is persisted, data is cleared and
                    // pageIndex is reset to -1, then searchCitys runs. This way the new search
                    // starts at page 0 on an empty list.
                    addSearchText(key);
                    searchText = key;
                    // 清空历史数据源
                    data.clear();
                    pageIndex = -1;
                    // 发送网络请求
                    searchCitys(key);
                }
            }

            @Override
            public void cancelClick() {
            }

            @Override
            public void back() {
                finish();
            }

            @Override
            public void focusChange() {

            }
        }, "搜索小区");

        // History is loaded once here. Keywords saved later by addSearchText reach the list only
        // when setStatue reloads it.
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getCitySearchs();
        Iterator<String> iterator = searchs.iterator();
        while (iterator.hasNext()) {
            searchHistoryList.add(iterator.next());
        }
        historyAdapter.setData(searchHistoryList);
        historyListView.setAdapter(historyAdapter);
        historyListView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // 此处的position 是包含list的第一个空column的
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's first row is a header, so the data index is one less than the clicked
                // position. The bounds check drops the header (index -1) and any row past the last
                // result.
                position = position - 1;
                if (position >= 0 && position <= data.size() - 1) {
                    // The community id is parsed as an int; a non-numeric id throws
                    // NumberFormatException here.
                    areaId = Integer.parseInt(data.get(position).getCommunityId());
                    areaName = data.get(position).getName();
                    isSupportFast = "NO";
                    supportProperty = "NO";
                    cityName = data.get(position).getPosition();
                    searchCityListAdpater.setIndex(position);
                    searchCityListAdpater.notifyDataSetChanged();
                    // 切换小区
                    selectCellOpt(areaId, isSupportFast, areaName, cityName, supportProperty);
                }
            }
        });
    }

    /**
     * 添加搜索热词
     */
    private void addSearchText(String searchText) {
        // Reads the stored set, adds the keyword and writes the set back. A keyword that is
        // already saved leaves the set unchanged.
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getCitySearchs();
        searchs.add(searchText);
        sharedPreferencesUtil.setCitySearchs(searchs);
    }

    /**
     * 搜索小区
     *
     */
    public void searchCitys(String searchCityStr) {
        searchCityName = searchCityStr;
        // Incremented before use, so the first call after a reset asks for page 0 and each
        // load-more asks for the next page. onError undoes the increment, so a failed page is
        // retried. Example: -1 becomes 0, a load-more makes it 1, a failure puts it back to 0, and
        // the next load-more asks for 1 again.
        pageIndex++;
        String url = HttpUrl.searchCity(searchCityStr, "" + pageIndex, "" + pageCount);
        try {
            VolleyUtilMAPI.execute(this, Request.Method.GET, url, new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    try {
                        // Both pull indicators are stopped on every response, whichever gesture
                        // started the request.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (isRefresh) {
                            data.clear();
                        }
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        // A zero total shows the empty notice and hides the results and the
                        // history, without touching the adapter or data.
                        if (resonseObj.getInt("total") == 0) {
                            emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                            search_list_ll.setVisibility(View.GONE);
                            historyRelativeLayout.setVisibility(View.GONE);
                        } else {
                            SearchCityBean listData = new GsonBuilder().generateNonExecutableJson().create().fromJson(resonseObj.toString(),
                                    new TypeToken<SearchCityBean>() {
                                    }.getType());
                            // Items are appended, so when isRefresh is false each load-more
                            // extends the list already shown.
                            for (int i = 0; i < listData.getData().size(); i++) {
                                data.add(listData.getData().get(i));
                            }
                            // The adapter is created and attached on the first response that has
                            // results, and reused through setData afterwards.
                            if (searchCityListAdpater != null) {
                                searchCityListAdpater.setData(data);
                                searchCityListAdpater.notifyDataSetChanged();
                            } else {
                                searchCityListAdpater = new SearchCityListAdpater(SearchCityActivity.this, LehomeApplication.font, data);
                                listView.setAdapter(searchCityListAdpater);
                                searchCityListAdpater.notifyDataSetChanged();
                            }
                            if (data.size() != 0) {
                                search_list_ll.setVisibility(View.VISIBLE);
                                viewHide.setVisibility(View.VISIBLE);
                                emptySearchRelativeLayout.setVisibility(View.GONE);
                                historyRelativeLayout.setVisibility(View.GONE);
                            } else {
                                emptySearchRelativeLayout.setVisibility(View.VISIBLE);
                                search_list_ll.setVisibility(View.GONE);
                                viewHide.setVisibility(View.GONE);
                                historyRelativeLayout.setVisibility(View.GONE);
                            }
                            // Page count rounds up in groups of ten. A total of 23 gives 23/10 + 1
                            // = 3; a total of 30 gives exactly 3.
                            if (listData.getTotal() % 10 == 0) {
                                allPage = listData.getTotal() / 10;
                            } else {
                                allPage = listData.getTotal() / 10 + 1;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    // Rolls back this request's increment so paging stays on the last page that
                    // loaded.
                    pageIndex--;
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }, 0, false, false, false);
        } catch (Exception ex) {
            // Failures while building or sending the request are only logged; the pull indicators
            // are not stopped here.
            Log.i(SearchCityActivity.class.getSimpleName(), ex.toString());
        }
    }

    /**
     * 切换小区：已登录时通过接口切换，否则只保存到本地
     */
    private void selectCellOpt(final int cellId, final String supportFast, final String areaName, final String cityName,
            final String supportProperty) {
        // A stored token selects the logged-in path: the server is told about the new community by
        // POST, and the choice is saved locally only after that succeeds. Without a token it is
        // saved locally at once.
        if (!TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
            String url = HttpUrl.setCommunityID("" + cellId);
            VolleyUtilMAPI.execute(this, Request.Method.POST, url, new ResponseListener() {
                @Override
                public void onResponse(JSONObject resonseObj, int tag) {
                    saveData(cellId, supportFast, areaName, cityName, supportProperty);
                    // 存储小区ID
                    NoteUtil.showSpecToast(SearchCityActivity.this, "切换小区成功！");
                    // 通知业务模块重新请求
                    DiscoveryFragment.isLoaded = false;
                    // When the switch was started from the address flow, this flag is reset,
                    // DiscoveryFragment.isGoBack is set, and isFinish is raised on the order,
                    // cart, address and shop screens.
                    if (SharedPreferencesUtil.isFromAddress) {
                        SharedPreferencesUtil.isFromAddress = false;
                        DiscoveryFragment.isGoBack = true;
                        ConfirmOrderActivity.isFinish = true;
                        ShopCartActivity.isFinish = true;
                        MyAddressActivity.isFinish = true;
                        BrandShopActivity.isFinish = true;
                        BrandShopsActivity.isFinish = true;
                    }
                    sharedPreferencesUtil.setIsLocation(1);
                    SelectCellActivity.isFinish = true;
                    // On the very first selection the flag is cleared and the home screen is
                    // opened; later switches broadcast "switch_area" instead. Both paths clear
                    // "selAreaFlow" and finish this activity.
                    if (SharedPreferencesUtil.getInstance(SearchCityActivity.this).getFirstSelectArea()) {
                        SharedPreferencesUtil.getInstance(SearchCityActivity.this).setFirstSelectArea(false);
                        startActivity(new Intent(SearchCityActivity.this, LeHomeActivity.class));
                        ActivityManager.shareInstance().clearFlow("selAreaFlow");
                        SearchCityActivity.this.finish();
                    } else {
                        MessageManager.manager().sendMessage("switch_area");
                        ActivityManager.shareInstance().clearFlow("selAreaFlow");
                        SearchCityActivity.this.finish();
                    }
                }

                @Override
                public void onError(VolleyError error, int tag) {
                    // On failure nothing is saved and the activity stays open, so the user can
                    // pick again.
                    NoteUtil.showSpecToast(SearchCityActivity.this, "切换小区失败！");
                }
            }, 2, false, false, true);

        } else {
            saveData(cellId, supportFast, areaName, cityName, supportProperty);
            // 通知业务模块重新请求
            DiscoveryFragment.isLoaded = false;
            SelectCellActivity.isFinish = true;

            // Same first-selection handling as the logged-in path, without the address-flow flags.
            if (SharedPreferencesUtil.getInstance(SearchCityActivity.this).getFirstSelectArea()) {
                SharedPreferencesUtil.getInstance(SearchCityActivity.this).setFirstSelectArea(false);
                startActivity(new Intent(SearchCityActivity.this, LeHomeActivity.class));
                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                finish();
            } else {
                MessageManager.manager().sendMessage("switch_area");
                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchCityListAdpater != null) {
            searchCityListAdpater.notifyDataSetChanged();
        }
        // Read again from the launching intent on every resume, defaulting to false.
        isFromHome = getIntent().getBooleanExtra("is_from_home", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static bar is cleared only if it still belongs to this instance, so a bar that a
        // newer instance has placed there is kept.
        if (mySearch != null && mySearch.getContext() == this) {
            mySearch = null;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.clear_button) {
            // Writes an empty set to preferences and empties the in-memory list, then hides the
            // history list.
            HashSet<String> searchs = new HashSet<String>();
            searchHistoryList.clear();
            sharedPreferencesUtil.setCitySearchs(searchs);
            historyAdapter.setData(searchHistoryList);
            historyAdapter.notifyDataSetChanged();
            historyListView.setVisibility(View.GONE);

        } else if (i == R.id.label) {
            // History labels carry their keyword in the view tag, which is handed to the search
            // bar's setSearchText.
            String text = (String) v.getTag();
            mySearch.setSearchText(text);

        }
    }

    /**
     * Writes the chosen community to preferences and marks isLocation as 1. The caller decides
     * whether this runs before or after the server call.
     */
    private void saveData(int cellId, String supportFast, String areaName, String cityName, String supportProperty) {
        sharedPreferencesUtil.setAreaId(cellId);
        sharedPreferencesUtil.setSupportFast(supportFast);
        sharedPreferencesUtil.setCityName(cityName);
        sharedPreferencesUtil.setAreaName(areaName);
        sharedPreferencesUtil.setIsLocation(1);
        sharedPreferencesUtil.setSupportProperty(supportProperty);
    }

    /***
     * 恢复显示搜索历史布局
     */
    public void setStatue() {
        // Reloads history from preferences, which picks up keywords saved since initView. It then
        // returns the screen to history mode by hiding the results, the overlay view and the empty
        // notice.
        searchHistoryList.clear();
        // 刷新历史记录的显示
        HashSet<String> searchs = (HashSet<String>) sharedPreferencesUtil.getCitySearchs();
        Iterator<String> iterator = searchs.iterator();
        while (iterator.hasNext()) {
            searchHistoryList.add(iterator.next());
        }
        historyAdapter.setData(searchHistoryList);
        historyAdapter.notifyDataSetChanged();
        historyListView.setVisibility(View.VISIBLE);
        search_list_ll.setVisibility(View.GONE);
        viewHide.setVisibility(View.GONE);
        historyRelativeLayout.setVisibility(View.VISIBLE);
        emptySearchRelativeLayout.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 0 with an empty list for the last keyword. isRefresh also
        // makes the response clear data again before appending.
        isRefresh = true;
        pageIndex = -1;
        data.clear();
        searchCitys(searchCityName);
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps pageIndex and data, so searchCitys asks for the following page and
        // appends it.
        isRefresh = false;
        searchCitys(searchCityName);
    }
}
