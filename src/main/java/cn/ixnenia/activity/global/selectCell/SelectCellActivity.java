/*
 * Lets the user choose a community (cell) from a list of past picks and a list of nearby ones, and
 * saves the choice. onCreate builds the views, then setData fills the current-cell header from
 * stored preferences, or from the server's default cell when a token exists. It also loads nearby
 * cells when location is on and loads history when logged in. Tapping a list row calls
 * selectCellOpt: with a token it first posts the cell id and saves to preferences only on success,
 * and without one it saves at once. Either way it then opens the home screen on a first pick or
 * sends "switch_area", and clears the "selAreaFlow" activity flow.
 */
package cn.ixnenia.activity.global.selectCell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.ConfirmOrderActivity;
import cn.ixnenia.activity.user.address.MyAddressActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.adapter.selectCell.SelectCellAdapter;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.selectCell.AroundCell;
import cn.ixnenia.bean.selectCell.CellBean;
import cn.ixnenia.bean.selectCell.HistoryCell;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.service.AMapService;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择小区
 */
@FLOW("selAreaFlow")
public class SelectCellActivity extends BaseActivity implements View.OnClickListener {

    public final static String TAG = "cn.ixnenia.activity.global.selectCell";

    public static boolean isFinish = false;

    private LinearLayout historyCellLayout;
    private MyListView historyCellListView;

    private LinearLayout no_around_layout;
    private RelativeLayout selcetCellLayout;
    private RelativeLayout search;
    private MyListView aroundCellListView;    //周边小区
    private ImageView backImg;
    private ImageView selectAreaIco;
    private ImageView locationIcon;
    private ImageView no_around_cellIcon;
    private ImageView cell_icon;

    private LinearLayout mLLCell;
    /**
     * 当前小区
     **/
    private TextView mTvCellName, mTvCellAddress, mTvNoCell;

    /**
     * 全部
     **/
    private TextView moreTxt;
    private TextView locationTag, no_around_cell, unSelctMarkTxt;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private ScrollView mScrollView;
    
    
    
    /**
     * Passed on to selectCellOpt; each row tap sets it to "NO" regardless of the chosen cell's
     * data.
     */
    private String supportProperty;
    /* 最多显示多少小区 */
    private int pageSize = 4;
    /* 显示第几页 */
    private int pageCount = -1;
    /**
     * Grows across history pages and is never cleared here; the history adapter is bound to this
     * same list, and row taps index into it.
     */
    private List<CellBean> historyList = new ArrayList();

    private SelectCellAdapter historyAdapter;
    private SelectCellAdapter aroundCellAdapter;

    /**
     * Replaced wholesale by each nearby-cells response, so row taps always index into the latest
     * results.
     */
    private List<CellBean> aroundList = new ArrayList();

    private String areaName;
    private String cityName;
    private int areaId;
    /**
     * Set to "NO" on every row tap before being saved through saveData.
     */
    private String isSupportFast;
    /**
     * 判断从那里进行跳转至此页的
     */
    private String flag;

    /**
     * Used as the request tag for the nearby, history and default-cell GET requests alike, not
     * only on failure; for example, each of those three calls passes -1111.
     */
    private static final int GET_AROUNDCELL_FAILED = -1111;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there depends on it.
        setContentView(R.layout.activity_select_cell_new);

        // Must be ready before setData, which reads the stored area, token and location switch
        // from it.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        initView();
        // Runs after initView because it changes the visibility and text of the views found there.
        setData();

        historyCellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Uses the row id rather than the position as the historyList index, so the
                // adapter's row ids must match list indices or the wrong cell is chosen.
                areaId = (int) (historyList.get((int) id).getCommunityId());
                areaName = (String) (historyList.get((int) id).getName());
                // Both support flags are forced to "NO" here instead of being read from the chosen
                // CellBean.
                isSupportFast = "NO";
                supportProperty = "NO";
                cityName = (String) (historyList.get((int) id).getPosition());
                mLLCell.setVisibility(View.VISIBLE);
                cell_icon.setVisibility(View.VISIBLE);
                mTvNoCell.setVisibility(View.GONE);
                unSelctMarkTxt.setVisibility(View.GONE);
                selectAreaIco.setVisibility(View.GONE);
                // Marks the tapped row in the adapter, and the redraw shows the highlight before
                // the selection request starts.
                historyAdapter.setIndex(position);
                historyAdapter.notifyDataSetChanged();
                // This may start other activities or finish this one, so the header text set next
                // may never be seen.
                selectCellOpt(areaId, isSupportFast, areaName, cityName, supportProperty);
                mTvCellName.setText(areaName);
            }
        });

        aroundCellListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Same id-as-index rule as the history list, but against aroundList, which the
                // latest nearby response replaced.
                areaId = (int) (aroundList.get((int) id).getCommunityId());
                areaName = (String) (aroundList.get((int) id).getName());
                isSupportFast = "NO";
                supportProperty = "NO";
                cityName = (String) (aroundList.get((int) id).getPosition());
                mLLCell.setVisibility(View.VISIBLE);
                mTvNoCell.setVisibility(View.GONE);
                unSelctMarkTxt.setVisibility(View.GONE);
                selectAreaIco.setVisibility(View.GONE);
                cell_icon.setVisibility(View.VISIBLE);
                // Only the nearby adapter's marked row changes; any earlier mark in the history
                // list stays as it was.
                aroundCellAdapter.setIndex(position);
                aroundCellAdapter.notifyDataSetChanged();
                selectCellOpt(areaId, isSupportFast, areaName, cityName, supportProperty);
                mTvCellName.setText(areaName);
            }
        });
    }

    /**
     * 初始化小区信息的View
     */
    private void setData() {

        // A non-empty stored area name means a cell was picked before; otherwise the header is
        // hidden and the "no cell" prompt is shown.
        if (!"".equals(sharedPreferencesUtil.getAreaName())) {
            selectAreaIco.setVisibility(View.VISIBLE);
            unSelctMarkTxt.setVisibility(View.GONE);
            // When logged in, the header text comes from the server's default cell; otherwise it
            // is filled from the stored name and city.
            if (!"".equals(sharedPreferencesUtil.getToken())) {
                getDefaultCell();

            } else {
                mTvCellName.setText(sharedPreferencesUtil.getAreaName());
                // The city line is hidden when nothing is stored, so an empty address row never
                // shows.
                if (StringUtil.isNotEmpty(sharedPreferencesUtil.getCityName())) {
                    mTvCellAddress.setVisibility(View.VISIBLE);
                    mTvCellAddress.setText(sharedPreferencesUtil.getCityName());
                }else {
                    mTvCellAddress.setVisibility(View.GONE);
                }

            }
        } else {
            // No stored cell: the header and icons are hidden, and both the prompt and the mark
            // text, which open city selection, are shown.
            mLLCell.setVisibility(View.GONE);
            mTvNoCell.setVisibility(View.VISIBLE);
            selectAreaIco.setVisibility(View.GONE);
            unSelctMarkTxt.setVisibility(View.VISIBLE);
            selectAreaIco.setVisibility(View.GONE);
            cell_icon.setVisibility(View.GONE);
        }

        // With location on, nearby cells load silently (no toast); with it off, both the list and
        // its empty-state layout are hidden.
        if (sharedPreferencesUtil.getOpenLocation()) {
            initAroundCell(false);
            locationTag.setText("定位已开启");

        } else {

            aroundCellListView.setVisibility(View.GONE);
            no_around_layout.setVisibility(View.GONE);
            locationTag.setText("定位已关闭");
        }

        // History is fetched only for logged-in users; anonymous users never see that section
        // filled.
        if (!"".equals(sharedPreferencesUtil.getToken())) {
            initHistoryCell();

        }
    }

    /**
     * 初始化获取周边小区
     */
    private void initAroundCell(final boolean isShowFlg) {
        // isShowFlg is false for the silent load from setData and true when the user taps the
        // empty-state layout, where a waiting toast makes sense.
        String lng = sharedPreferencesUtil.getGeoLng();
        String lat = sharedPreferencesUtil.getGeoLat();

        // "30.00000" 表示尚未定位成功
        if (lng.equalsIgnoreCase("30.00000") || lat.equalsIgnoreCase("30.00000")) {
            // If the location service has no instance, nothing is requested and no toast appears;
            // otherwise location starts and the user must tap again later to fetch.
            if (AMapService.shareInstance() != null) {
                AMapService.shareInstance().startLocation();
                if (isShowFlg) {
                    showShortToast("正在定位,请稍候再试……");
                }
            }
        } else {
            try {
                VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getAroundCell(lng, lat),
                        new ResponseListener() {
                            @Override
                            public void onResponse(JSONObject resonseObj, int tag) {
                                try {
                                    // Visibility is reset before the count check, so a retry that
                                    // now has results replaces an earlier empty state with the
                                    // list.
                                    aroundCellListView.setVisibility(View.VISIBLE);
                                    no_around_layout.setVisibility(View.GONE);
                                    // A count of 0 shows the empty layout, whose click handler
                                    // retries this same request.
                                    if (resonseObj.getInt("count") == 0) {
                                        aroundCellListView.setVisibility(View.GONE);
                                        no_around_layout.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    // The whole response is mapped to AroundCell, and its data
                                    // list becomes the new nearby list.
                                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                    AroundCell listData = gson.fromJson(resonseObj.toString(), new TypeToken<AroundCell>() {
                                    }.getType());

                                    aroundList = listData.getData();
                                    // The first response creates the adapter bound to aroundList;
                                    // later responses push the new list into the existing adapter.
                                    if (aroundCellAdapter == null) {
                                        aroundCellAdapter = new SelectCellAdapter(SelectCellActivity.this, aroundList, LehomeApplication.font);
                                        aroundCellListView.setAdapter(aroundCellAdapter);
                                    } else {
                                        aroundCellAdapter.setData(listData.getData());
                                        aroundCellAdapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(VolleyError error, int tag) {
                                // Any network failure shows the empty layout so the user can tap
                                // to retry.
                                aroundCellListView.setVisibility(View.GONE);
                                no_around_layout.setVisibility(View.VISIBLE);
                            }
                        }, GET_AROUNDCELL_FAILED,true,false,false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * 历史小区
     */
    private void initHistoryCell() {
        pageCount++;
        // Captures the page number this request was made for, so the callback can tell the first
        // page apart even if pageCount moves on.
        final int requestPage = pageCount;
        try {

            // Page and size are sent as strings; with pageSize 4 the first call asks for page 0
            // with 4 entries.
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getHistoryCell(pageCount + "", pageSize + ""),
                    new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject resonseObj, int tag) {
                            try {
                                // The list is filled only when "total" exceeds 1; a total of 0 or
                                // 1 leaves the history section and its list untouched.
                                if (resonseObj.getInt("total") > 1) {
                                    // The section becomes visible only on the first page's
                                    // response; later pages just add rows.
                                    if (requestPage == 0) {
                                        historyCellLayout.setVisibility(View.VISIBLE);
                                    }
                                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                    HistoryCell listData = gson.fromJson(resonseObj.toString(), new TypeToken<HistoryCell>() {
                                    }.getType());
                                    // Skips the cell already stored as current; for example, with
                                    // stored id 12 and a page holding ids 12 and 34, only 34 is
                                    // appended.
                                    for (int i = 0; i < listData.getData().size(); i++) {
                                        if (listData.getData().get(i).getCommunityId() != sharedPreferencesUtil.getAreaId()) {
                                            historyList.add(listData.getData().get(i));
                                        }
                                    }


                                    // The adapter is created once around historyList; later pages
                                    // are appended to that same list and the adapter is refreshed.
                                    if (historyAdapter == null) {
                                        historyAdapter = new SelectCellAdapter(SelectCellActivity.this, historyList, LehomeApplication.font);
                                        historyCellListView.setAdapter(historyAdapter);
                                    } else {
                                        historyAdapter.setData(historyList);
                                        historyAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Failures are ignored, so the history section keeps its previous state.
                        @Override
                        public void onError(VolleyError error, int tag) {

                        }
                    }, GET_AROUNDCELL_FAILED,false,false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前的小区
     */
    private void getDefaultCell() {
        try {
            // Asks the server for the user's current cell and shows its name, plus its position as
            // the address when that is non-empty.
            VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getDefaultCell(),
                    new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject resonseObj, int tag) {
                            try {
                                if (!"".equals(resonseObj.getJSONObject("data"))) {
                                    Gson gson = new GsonBuilder().generateNonExecutableJson().create();
                                    // getJSONObject throws when "data" is missing or not an
                                    // object; that is caught below and only logged, so the header
                                    // keeps its earlier text.
                                    CellBean data = gson.fromJson(resonseObj.getJSONObject("data").toString(), new TypeToken<CellBean>() {
                                    }.getType());
                                    mTvCellName.setText(data.getName());
                                    if (StringUtil.isNotEmpty(data.getPosition())) {
                                        mTvCellAddress.setVisibility(View.VISIBLE);
                                        mTvCellAddress.setText(data.getPosition());
                                    } else {
                                        mTvCellAddress.setVisibility(View.GONE);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int tag) {

                        }
                    }, GET_AROUNDCELL_FAILED,false,false,true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up the views, wires the click handlers and decides from the launch intent's "flag"
     * extra whether a back button is offered.
     */
    private void initView() {
        backImg = (ImageView) findViewById(R.id.select_cell_back_img);
        backImg.setOnClickListener(this);
        moreTxt = (TextView) findViewById(R.id.select_cell_more_txt);
        moreTxt.setOnClickListener(this);
        // selectAreaIco and cell_icon are both looked up from R.id.tv_cell_icon, so they are the
        // same view and a visibility change through either affects that one icon.
        selectAreaIco = (ImageView) findViewById(R.id.tv_cell_icon);
        unSelctMarkTxt = (TextView) findViewById(R.id.tv_cell_txt);
        // The "not selected" mark opens city selection, just like the "more" text and the no-cell
        // tag handled in onClick.
        unSelctMarkTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                moreArea();
            }
        });

        mTvNoCell = (TextView) findViewById(R.id.no_cell_name_tag);
        // Routed through onClick, which also sends this tag to city selection.
        mTvNoCell.setOnClickListener(this);
        mTvCellName = (TextView) findViewById(R.id.tv_cell_name);
        mTvCellAddress = (TextView) findViewById(R.id.tv_cell_address);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        historyCellLayout = (LinearLayout) findViewById(R.id.history_cell);
        historyCellListView = (MyListView) findViewById(R.id.history_cell_list);

        aroundCellListView = (MyListView) findViewById(R.id.around_cell_list);

        locationTag = (TextView) findViewById(R.id.location_tag);
        no_around_cell = (TextView) findViewById(R.id.no_around_cell);

        mLLCell = (LinearLayout) findViewById(R.id.cell_layout);
        no_around_layout = (LinearLayout) findViewById(R.id.no_around_layout);
        selcetCellLayout = (RelativeLayout) findViewById(R.id.select_cell_relativeLayout);
        locationIcon = (ImageView) findViewById(R.id.location_icon);
        no_around_cellIcon = (ImageView) findViewById(R.id.no_around_cell_icon);
        cell_icon = (ImageView) findViewById(R.id.tv_cell_icon);
        search = (RelativeLayout) findViewById(R.id.select_cell_search);
        no_around_cellIcon.setImageResource(R.drawable.select_areas_ico_2);



        //进入界面时滚动到顶部
        mScrollView.smoothScrollTo(0, 0);

        //判断从那里进行跳转至此页的
        flag = getIntent().getExtras().getString("flag");

        // The flag above comes from the intent extras; getExtras() returns null when the intent
        // carries no extras, so callers must always supply them. The "welcome" entry hides back so
        // the user must choose a cell.
        if ("welcome".equals(flag)) {
            backImg.setVisibility(View.GONE);
        } else {
            backImg.setVisibility(View.VISIBLE);
        }

        // Tapping the empty nearby state retries the lookup and shows a toast if location is still
        // pending.
        no_around_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                initAroundCell(true);
            }
        });

        // Tapping the current-cell header closes the page without changing the stored selection.
        mLLCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });

        // Opens cell search; nothing here reads a result back from it.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent it = new Intent(SelectCellActivity.this, SearchCityActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * 保存小区信息和切换小区
     */
    private void selectCellOpt(final int cellId, final String supportFast, final String areaName, final String cityName, final String supportProperty) {

        //这里内置的五县一市的数据（写死）
        savaWuxiCityData("320200");

        // The regional cache call above runs on every selection but only fetches while its stored
        // value is empty. When logged in, the server is told first and preferences change only in
        // the success callback, so a failed post leaves the stored cell untouched.
        if (!TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
            VolleyUtilMAPI.execute(this, Request.Method.POST, HttpUrl.setCommunityID(cellId + ""),
                    new ResponseListener() {
                        @Override
                        public void onResponse(JSONObject resonseObj, int tag) {
                        	// Saving first makes sure every screen opened or notified below reads
                        	// the new cell id and name.
                        	saveData(cellId, supportFast, areaName, cityName, supportProperty);

                            DiscoveryFragment.isLoaded = false;
                            // The address-origin flag is consumed here, so it affects only this
                            // one selection, while the static finish flags of the order, cart,
                            // address and shop activities are raised.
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

                            // First-ever selection: the first-pick flag is cleared, the home
                            // activity starts, the flow is cleared and this page closes; later
                            // selections broadcast "switch_area" and clear the flow instead.
                            if(SharedPreferencesUtil.getInstance(SelectCellActivity.this).getFirstSelectArea()){
                            	SharedPreferencesUtil.getInstance(SelectCellActivity.this).setFirstSelectArea(false);
                            	startActivity(new Intent(SelectCellActivity.this, LeHomeActivity.class));
    							ActivityManager.shareInstance().clearFlow("selAreaFlow");
    							finishBase();
                            }else{
                            	//发送消息通知：切换小区
                            	MessageManager.manager().sendMessage("switch_area");
                            	ActivityManager.shareInstance().clearFlow("selAreaFlow");
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int tag) {
                            // On failure nothing is saved; the user sees a toast and the page
                            // closes.
                            NoteUtil.showSpecToast(SelectCellActivity.this, "切换小区失败！");
                            finishBase();
                        }
                    }, 2,true,false,true);
        } else {
        	// Without a token no server call is made; the cell is saved locally and the same
        	// first-pick and switch branches follow.
        	saveData(cellId, supportFast, areaName, cityName, supportProperty);
            DiscoveryFragment.isLoaded = false;
            
            if(SharedPreferencesUtil.getInstance(this).getFirstSelectArea()){
            	SharedPreferencesUtil.getInstance(this).setFirstSelectArea(false);
            	startActivity(new Intent(SelectCellActivity.this, LeHomeActivity.class));
				ActivityManager.shareInstance().clearFlow("selAreaFlow");
				finishBase();
            }else{
            	//发送消息通知：切换小区
            	MessageManager.manager().sendMessage("switch_area");
            	ActivityManager.shareInstance().clearFlow("selAreaFlow");
            }
        }
    }
    
    //这里内置的五县一市的数据（写死）
    private void savaWuxiCityData(final String regionId){
    	// Only region "320200" is handled, and a fetch starts only while nothing is cached under
    	// "wuxi_data"; any other id does nothing.
    	if(regionId.equalsIgnoreCase("320200")){
			String wuxiData = SharedPreferencesUtil.getInstance(this).getValue("wuxi_data");
        	if(StringUtil.isEmpty(wuxiData)){
        		setData(regionId);
        	}
        }
    }
    
    private void savaWuxiCityData(final String regionId , final String data){
    	// Writes only non-empty data for "320200" and only while the cache is still empty, so the
    	// first saved response is never overwritten.
    	if(!StringUtil.isEmpty(data) && regionId.equalsIgnoreCase("320200")){
			String wuxiData = SharedPreferencesUtil.getInstance(this).getValue("wuxi_data");
        	if(StringUtil.isEmpty(wuxiData)){
        		SharedPreferencesUtil.getInstance(this).savaValue("wuxi_data", data);
        	}
        }
    }
    
    private void setData(final String regionId){
    	// Fetches the cell list for the given region; it shares only its name with the no-argument
    	// setData, which fills the screen.
    	VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getCityCell(regionId),
                new ResponseListener() {
                    @Override
                    public void onResponse(JSONObject resonseObj, int tag) {
                        try {
                            // A count of 0 caches nothing, so the next selection fetches again.
                            if (resonseObj.getInt("count") == 0) {
								return;
							}
                            // The whole response text is cached as-is, not a parsed list.
                            savaWuxiCityData(regionId,resonseObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors are ignored; the cache stays empty and the next selection retries.
                    @Override
                    public void onError(VolleyError error, int tag) {

                    }
                }, 1,false,false,false);
    }
    
    private void saveData(final int cellId, final String supportFast, final String areaName, final String cityName, final String supportProperty){
    	
    	// Writes the id, support flags, city, name and location flag together, so stored cell
    	// values always come from one pick.
    	sharedPreferencesUtil.setAreaId(cellId);
        sharedPreferencesUtil.setSupportFast(supportFast);

        
        //取出解析的区
        sharedPreferencesUtil.setCityName(cityName);
        
        sharedPreferencesUtil.setAreaName(areaName);
        sharedPreferencesUtil.setIsLocation(1);
        sharedPreferencesUtil.setSupportProperty(supportProperty);
    }

    @Override
    public void onClick(View view) {
        // Handles the back image, the "more" text and the no-cell tag; other views have their own
        // listeners set in initView.
        switch (view.getId()) {
            case R.id.select_cell_back_img:
            	// Back closes through finishBase without saving anything.
            	finishBase();
                break;

            case R.id.select_cell_more_txt:
            case R.id.no_cell_name_tag:
            	moreArea();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events get no special handling here and go straight to the base class.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转城市选择页面
     */
    private void moreArea() {
        // Opens city selection; nothing here waits for a result from it.
        Intent intent = new Intent(SelectCellActivity.this, SelectCityActivity.class);
        startActivity(intent);
    }
}
