/*
 * Lets the user pick a residential cell (community) from a history list, a nearby list or a city
 * and search flow, then stores the pick and moves on. onCreate binds views, renders the stored
 * selection through setData() and attaches the list click handlers. setData() loads the nearby
 * list, which may first ask for permissions and a location fix that calls setData() again. It also
 * loads one more page of history when a token is stored. A click on either list goes through
 * selectCellOpt(), which tells the server when logged in, saves the cell via saveData(), then
 * clears the "selAreaFlow" flow and notifies the home page.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Discovery.UI.ConfirmOrderActivity;
import cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell.SelectCellAdapter;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.activity.user.myshops.BrandShopActivity;
import cn.ixnenia.activity.user.myshops.BrandShopsActivity;
import cn.ixnenia.activity.user.myshops.cart.ShopCartActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.selectCell.AroundCell;
import cn.ixnenia.bean.selectCell.CellBean;
import cn.ixnenia.bean.selectCell.HistoryCell;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.Redesign.Manager.ActivityManager;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.fragment.DiscoveryFragment;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.rxbus.PostBusUtils;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.view.MyListView;

import com.soltelor.ljy.frame.location.IGetLocationCallBack;
import com.soltelor.ljy.frame.location.LocationUitl;
import com.soltelor.ljy.frame.location.bean.LocationBean;
import com.soltelor.ljy.frame.util.NetUtil;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 选择小区Activity
@FLOW("selAreaFlow")
@LAYOUT(R.layout.activity_select_cell_new)
public class SelectCellActivity extends BaseActivity implements OnClickListener {

    /**
     * Request code passed to ActivityCompat.requestPermissions in initAroundCell and matched in
     * onRequestPermissionsResult to start locating.
     */
    private static class PERMISSION_CODE {
        private static final int LOCATION_RELATIVE_PERMISSIONS = 10;
    }

    public static final String TAG = "cn.ixnenia.Redesign.Function.OldClass.global.selectCell";
    /**
     * Shared by initAroundCell and selectCellOpt: each creates a new dialog and overwrites this
     * field, so a callback dismisses whichever dialog was created last.
     */
    LodingDialog lodingDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private TextView title, moreTxt, mTvNoCell, txt, mTvCellName, mTvCellAddress, unSelctMarkTxt;
    private ImageView backImg, no_around_cellIcon, cell_icon, selectAreaIco;
    private int areaId;
    public static boolean isFinish = false;
    /**
     * flag comes from the "flag" extra and is forwarded to the city and search screens under the
     * key "flg"; the click handlers always set isSupportFast and supportProperty to "NO".
     */
    private String flag, areaName, isSupportFast, cityName, supportProperty;
    private LinearLayout mLLCell, historyCellLayout, no_around_layout;
    private MyListView historyCellListView, aroundCellListView;
    /**
     * pageCount starts at -1 because initHistoryCell increments it before building the URL, so the
     * first request asks for page 0 with 4 rows.
     */
    private int pageSize = 4, pageCount = -1;
    /**
     * Grows across history pages and is never cleared; rows whose community id equals the stored
     * area id are skipped when added.
     */
    private List<CellBean> historyList = new ArrayList<CellBean>();
    private SelectCellAdapter historyAdapter;
    /**
     * Replaced by the parsed "data" list on every successful nearby-cell response.
     */
    private List<CellBean> aroundList = new ArrayList<CellBean>();
    private SelectCellAdapter aroundCellAdapter;
    private ScrollView mScrollView;
    private TextView locationTag, no_around_cell;
    private RelativeLayout selcetCellLayout, search;
    private ImageView locationIcon;
    private LocationUitl locationUitl;

    @Override
    public void initNetManager() {
        super.initNetManager();
        reFreshNet();
    }

    private void reFreshNet() {
        // Reads connectivity first, then returns without changes if the base class provides no
        // no-network manager.
        boolean isNetWork = NetUtil.getInstance().isOpenNetwork(
                SelectCellActivity.this);
        if (getNoNetManager() == null) {
            return;
        }
        if (isNetWork == true) {
            getNoNetManager().getNetLayout().setVisibility(View.GONE);
        } else {
            getNoNetManager().getNetLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Rechecks the network on every return to the screen, so the banner reflects changes made
        // while the screen was hidden.
        super.onResume();
        reFreshNet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // initView must run before setData, because setData writes to the views that initView
        // looks up.
        super.onCreate(savedInstanceState);

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);

        initView();
        setData();

        historyCellListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The row id from the adapter is the index into historyList, and the same
                        // element supplies id, name, edition and position.
                        areaId = historyList.get((int) id)
                                .getCommunityId();
                        areaName = historyList.get((int) id).getName();
                        String edition = historyList.get((int) id).getEdition();
                        isSupportFast = "NO";
                        supportProperty = "NO";
                        cityName = historyList.get((int) id).getPosition();


                        // Switches the header from the "no cell selected" state to the
                        // selected-cell state before the save runs.
                        mLLCell.setVisibility(View.VISIBLE);
                        cell_icon.setVisibility(View.VISIBLE);
                        mTvNoCell.setVisibility(View.GONE);
                        unSelctMarkTxt.setVisibility(View.GONE);
                        selectAreaIco.setVisibility(View.GONE);

                        // setIndex records the clicked row so the adapter can mark it on the
                        // redraw requested by notifyDataSetChanged.
                        historyAdapter.setIndex(position);
                        historyAdapter.notifyDataSetChanged();
                        // selectCellOpt may finish this activity or start the home screen; the
                        // header name is set afterwards either way.
                        selectCellOpt(areaId, isSupportFast, areaName, cityName, supportProperty, edition);
                        mTvCellName.setText(areaName);
                    }
                });

        aroundCellListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Same steps as the history handler, applied to the nearby list.
                        String edition = aroundList.get((int) id).getEdition();

                        areaId = aroundList.get((int) id)
                                .getCommunityId();
                        areaName = aroundList.get((int) id).getName();
                        isSupportFast = "NO";
                        supportProperty = "NO";
                        cityName =  aroundList.get((int) id).getPosition();
                        mLLCell.setVisibility(View.VISIBLE);
                        mTvNoCell.setVisibility(View.GONE);
                        unSelctMarkTxt.setVisibility(View.GONE);
                        selectAreaIco.setVisibility(View.GONE);
                        cell_icon.setVisibility(View.VISIBLE);
                        aroundCellAdapter.setIndex(position);
                        aroundCellAdapter.notifyDataSetChanged();
                        selectCellOpt(areaId, isSupportFast, areaName, cityName,
                                supportProperty,edition);
                        mTvCellName.setText(areaName);
                    }
                });

    }

    private void setData() {
        // An empty stored area name means nothing has been chosen yet, so the header shows the
        // unselected prompt instead of a name and address.
        if ("".equals(sharedPreferencesUtil.getAreaName())) {
            mLLCell.setVisibility(View.GONE);
            mTvNoCell.setVisibility(View.VISIBLE);
            selectAreaIco.setVisibility(View.GONE);
            unSelctMarkTxt.setVisibility(View.VISIBLE);
            selectAreaIco.setVisibility(View.GONE);
            cell_icon.setVisibility(View.GONE);
        } else {
            selectAreaIco.setVisibility(View.VISIBLE);
            unSelctMarkTxt.setVisibility(View.GONE);
            txt.setText("当前小区");
            mTvCellName.setText(sharedPreferencesUtil.getAreaName());

            // The stored city name is shown under the cell name only when it is non-empty;
            // otherwise the address line is hidden.
            if(StringUtil.isNotEmpty(sharedPreferencesUtil.getCityName())) {
                mTvCellAddress.setVisibility(View.VISIBLE);
                mTvCellAddress.setText(sharedPreferencesUtil.getCityName());
            } else {
                mTvCellAddress.setVisibility(View.GONE);
            }
        }

        // Nearby cells load only when the stored location switch is on; otherwise the list and its
        // placeholder are both hidden.
        if (sharedPreferencesUtil.getOpenLocation() == true) {
            initAroundCell(false);
            locationTag.setText("定位已开启");
        } else {
            aroundCellListView.setVisibility(View.GONE);
            no_around_layout.setVisibility(View.GONE);
            locationTag.setText("定位已关闭");
        }

        // History needs a token. Because setData also runs after each location fix, each run of
        // this branch fetches the next history page.
        if (!"".equals(sharedPreferencesUtil.getToken())) {
            initHistoryCell();
        }
    }

    /**
     * Keeps the LocationUitl in a field so onDestroy can stop it. On success the coordinates are
     * stored as strings, e.g. 31.5 and 120.3 become "31.5", "120.3" and "31.5,120.3". setData()
     * then reruns, so initAroundCell finds stored coordinates and sends its request.
     */
    private void requestLocation() {

        locationUitl = new LocationUitl(this);
        locationUitl.startGetLocation(new IGetLocationCallBack() {

            @Override
            public void getLocationSuccess(LocationBean locationBean) {
                Double lat = locationBean.getGeoLat();
                Double lng = locationBean.getGeoLng();

                String locationCell = locationBean.getPoiName();
                String cityCode = locationBean.getCityCode();
                String cityName = locationBean.getCityName();

                sharedPreferencesUtil.setGeoLatAndGeoLng(lat + "," + lng);
                sharedPreferencesUtil.setGeoLat(lat + "");
                sharedPreferencesUtil.setGeoLng(lng + "");
                // Location-derived state is flagged with 0 here, while saving a chosen cell
                // through saveData sets the same flag to 1.
                sharedPreferencesUtil.setIsLocation(0);
                sharedPreferencesUtil.setLocationCell(locationCell);
                sharedPreferencesUtil.setGeoCityCode(cityCode);
                sharedPreferencesUtil.setGeoCityName(cityName);

                setData();
            }

            @Override
            public void getLocationFail(String errorCode) {
                Log.i(SelectCellActivity.class.getSimpleName(), "getLocationFail-->" + errorCode);
            }

            @Override
            public void permissionRefuse() {
                Log.i(SelectCellActivity.class.getSimpleName(), "permissionRefuse");
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request code is handled. Any denied entry stops the loop; an empty
        // grantResults array leaves isAllSuccess true and so also starts locating.
        switch (requestCode) {
            case PERMISSION_CODE.LOCATION_RELATIVE_PERMISSIONS:
                boolean isAllSuccess = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllSuccess = false;
                        break;
                    }
                }
                if (isAllSuccess) {
                    requestLocation();
                }
                break;
            default:
                break;
        }
    }

    private List<String> checkPermissionsIfNeedReq() {
        // Returns only the permissions not yet granted, out of storage write and coarse location;
        // an empty list means locating can start at once.
        List<String> needPermissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            needPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        return needPermissions;
    }

    /**
     * isShowToast is true only for the retry from the empty-list placeholder, so the automatic
     * load from setData stays silent.
     */
    private void initAroundCell(boolean isShowToast) {
        String geoLng = sharedPreferencesUtil.getGeoLng();
        String geoLat = sharedPreferencesUtil.getGeoLat();

        // 尚未定位时先申请权限并定位
        if (geoLng.equalsIgnoreCase("30.00000") || geoLat.equalsIgnoreCase("30.00000")) {

            // Without stored coordinates this call never sends the request itself: it starts
            // locating, and the success callback reaches this method again through setData.
            if (isShowToast) {
                showShortToast("正在定位,请稍候再试……");
            }

            // When permissions are missing, the system dialog is shown and locating starts from
            // onRequestPermissionsResult only if every permission is granted.
            List<String> needPermissions = checkPermissionsIfNeedReq();
            if (needPermissions.size() == 0) {
                requestLocation();
            } else {
                ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[0]), PERMISSION_CODE.LOCATION_RELATIVE_PERMISSIONS);
            }
            return;
        }

        try {
            // Dim amount 0 shows the spinner without darkening the screen behind it.
            lodingDialog = new LodingDialog(this);
            lodingDialog.show();
            lodingDialog.getWindow().setDimAmount(0f);
            VolleyUtilMAPI.execute(this, Request.Method.GET,
                    HttpUrl.getAroundCell(geoLng, geoLat),
                    new ResponseListener() {

                        @Override
                        public void onResponse(JSONObject rootobj, int id) {

                            // The dialog is dismissed before parsing, so a parse exception cannot
                            // leave it on screen.
                            if (lodingDialog != null && lodingDialog.isShowing()) {
                                lodingDialog.dismiss();
                            }

                            try {
                                // Visibility is reset to "list shown" first, so an earlier empty
                                // or failed result does not stick.
                                aroundCellListView.setVisibility(View.VISIBLE);
                                no_around_layout.setVisibility(View.GONE);

                                // A "count" of 0 shows the placeholder, whose click handler calls
                                // initAroundCell(true) to retry.
                                if (rootobj.getInt("count") == 0) {
                                    aroundCellListView.setVisibility(View.GONE);
                                    no_around_layout.setVisibility(View.VISIBLE);
                                    return;
                                }
                                Gson gson = new GsonBuilder()
                                        .generateNonExecutableJson().create();
                                // The whole root object is parsed into AroundCell, and its data
                                // list replaces aroundList, which the click handler indexes.
                                AroundCell mCellData = gson.fromJson(
                                        rootobj.toString(),
                                        new TypeToken<AroundCell>() {
                                        }.getType());

                                aroundList = mCellData.getData();

                                // The first response creates the adapter over aroundList; later
                                // responses hand it the new list and redraw.
                                if (aroundCellAdapter == null) {
                                    aroundCellAdapter = new SelectCellAdapter(
                                            SelectCellActivity.this, aroundList,
                                            LehomeApplication.font);
                                    aroundCellListView
                                            .setAdapter(aroundCellAdapter);
                                } else {
                                    aroundCellAdapter.setData(mCellData.getData());
                                    aroundCellAdapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int id) {

                            // Any error hides the list and shows the tappable placeholder, the
                            // same state as an empty result.
                            if (lodingDialog != null && lodingDialog.isShowing()) {
                                lodingDialog.dismiss();
                            }

                            aroundCellListView.setVisibility(View.GONE);
                            no_around_layout.setVisibility(View.VISIBLE);
                        }
                    }, -1111, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHistoryCell() {
        // requestPage keeps this call's page number so the callback is not affected by later
        // increments. For example, the first call moves pageCount from -1 to 0 and requests page
        // "0" of size "4".
        pageCount++;
        final int requestPage = pageCount;
        try {
            VolleyUtilMAPI.execute(SelectCellActivity.this, Request.Method.GET,
                    HttpUrl.getHistoryCell("" + pageCount, "" + pageSize),
                    new ResponseListener() {

                        @Override
                        public void onResponse(JSONObject rootobj, int id) {

                            try {
                                // A "total" of 0 or 1 returns early, which leaves the history
                                // section hidden and historyList unchanged.
                                if (rootobj.getInt("total") <= 1)
                                    return;

                                // Only the first page reveals the history section; later pages
                                // just add rows to it.
                                if (requestPage == 0)
                                    historyCellLayout.setVisibility(View.VISIBLE);

                                Gson gson = new GsonBuilder()
                                        .generateNonExecutableJson().create();
                                HistoryCell mCellData = gson.fromJson(
                                        rootobj.toString(),
                                        new TypeToken<HistoryCell>() {
                                        }.getType());

                                // Rows for the currently stored area are skipped, e.g. with stored
                                // area 12 and a page holding 12 and 15, only 15 is appended.
                                for (int i = 0; i < mCellData.getData().size(); i++)
                                    if (mCellData.getData().get(i).getCommunityId() != sharedPreferencesUtil
                                            .getAreaId())
                                        historyList.add(mCellData.getData().get(i));

                                // The adapter is created once over historyList. Later pages pass
                                // the same, now longer, list back and redraw.
                                if (historyAdapter == null) {
                                    historyAdapter = new SelectCellAdapter(
                                            SelectCellActivity.this, historyList,
                                            LehomeApplication.font);
                                    historyCellListView
                                            .setAdapter(historyAdapter);
                                } else {
                                    historyAdapter.setData(historyList);
                                    historyAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int id) {
                            // A 401 or 403 clears the stored token, so later setData calls stop
                            // requesting history; other errors are ignored.
                            if (error.networkResponse != null && (error.networkResponse.statusCode == 403 || error.networkResponse.statusCode == 401)) {
                                SharedPreferencesUtil.getInstance(
                                        SelectCellActivity.this).setToken("");
                                showShortToast("未登录或登录失效,无法查看历史小区");

                            }
                        }
                    }, -1111, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the server's default cell and fills the header name and address from its "data"
     * object, without saving it as the selection.
     */
    private void getDefaultCell() {
        try {
            VolleyUtilMAPI.execute(this, Request.Method.GET,
                    HttpUrl.getDefaultCell(), new ResponseListener() {

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            try {
                                if("".equals(response.getJSONObject("data"))) {
                                    return;
                                }

                                Gson gson = new GsonBuilder()
                                        .generateNonExecutableJson().create();
                                // Only the "data" object is parsed into CellBean, not the whole
                                // response.
                                CellBean cellBean = gson.fromJson(
                                        response.getJSONObject("data").toString(),
                                        new TypeToken<CellBean>() {
                                        }.getType());
                                mTvCellName.setText(cellBean.getName());
                                if(StringUtil.isNotEmpty(cellBean.getPosition())) {
                                    mTvCellAddress.setVisibility(View.VISIBLE);
                                    mTvCellAddress.setText(cellBean.getPosition());
                                } else {
                                    mTvCellAddress.setVisibility(View.GONE);
                                }

                                String edition = cellBean.getEdition();
                                // The edition is cached under "edition" only when non-empty, so an
                                // empty value does not overwrite an earlier one.
                                if (!TextUtils.isEmpty(edition))
                                {
                                    SPCache.manager(SelectCellActivity.this).save("edition", edition);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(VolleyError error, int id) {

                        }
                    }, -1111, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {

        title = (TextView) findViewById(R.id.select_cell_title_txt);
        backImg = (ImageView) findViewById(R.id.select_cell_back_img);
        backImg.setOnClickListener(this);
        moreTxt = (TextView) findViewById(R.id.select_cell_more_txt);
        moreTxt.setOnClickListener(this);
        // selectAreaIco and cell_icon are both looked up with R.id.tv_cell_icon, so they refer to
        // the same view and a visibility call on either affects it.
        selectAreaIco = (ImageView) findViewById(R.id.tv_cell_icon);
        unSelctMarkTxt = (TextView) findViewById(R.id.tv_cell_txt);
        // Tapping the unselected prompt opens the city picker, like the "more" text and the
        // no-cell tag.
        unSelctMarkTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreArea();
            }
        });
        mTvNoCell = (TextView) findViewById(R.id.no_cell_name_tag);
        mTvNoCell.setOnClickListener(this);
        txt = (TextView) findViewById(R.id.select_cell_relativeLayout_txt);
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

        mScrollView.smoothScrollTo(0, 0);

        title.setText("选择小区");

        // The starting intent must carry extras, since getExtras() is dereferenced directly.
        flag = getIntent().getExtras().getString("flag");
        // From the "welcome" entry the back arrow is hidden, so leaving requires picking a cell.
        // "discovery" shows a delivery-specific title.
        if ("welcome".equals(flag)) {
            backImg.setVisibility(View.GONE);
        } else if ("discovery".equals(flag)) {
            title.setText("选择收货小区");
            backImg.setVisibility(View.VISIBLE);
        } else {
            backImg.setVisibility(View.VISIBLE);
        }

        // Retry path for nearby cells, with a toast if coordinates are still missing.
        no_around_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initAroundCell(true);
            }
        });

        // Tapping the current-cell row closes the screen without changing the selection.
        mLLCell.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Forwards the entry flag so the search screen knows where the flow began.
        search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SelectCellActivity.this, SearchCityActivity.class);
                i.putExtra("flg", flag);
                startActivity(i);
            }
        });
    }

    /**
     * Always starts the "320200" region cache check first. With a token, the cell is POSTed to the
     * server and is saved locally only after success. Without a token, it is saved locally at
     * once. Either way the first selection opens the home screen and finishes, while later ones
     * broadcast "switch_area". Both clear the "selAreaFlow" flow.
     */
    private void selectCellOpt(final int areaId, final String isSupportFast,
                               final String areaName, final String cityName,
                               final String supportProperty, final String edition) {
        savaWuxiCityData("320200");//默认无锡
        if (!TextUtils.isEmpty(sharedPreferencesUtil.getToken())) {
            lodingDialog = new LodingDialog(this);
            lodingDialog.show();
            lodingDialog.getWindow().setDimAmount(0f);
            VolleyUtilMAPI.execute(SelectCellActivity.this,
                    Request.Method.POST,
                    HttpUrl.setCommunityID("" + areaId),
                    new ResponseListener() {

                        @Override
                        public void onResponse(JSONObject rootobj, int id) {

                            if (lodingDialog != null && lodingDialog.isShowing()) {
                                lodingDialog.dismiss();
                            }

                            // Saving before the flag updates means screens reopened through these
                            // static flags read the new area.
                            saveData(areaId, isSupportFast, areaName,
                                    cityName, supportProperty);
                            // Clearing DiscoveryFragment.isLoaded makes that fragment reload for
                            // the new cell.
                            DiscoveryFragment.isLoaded = false;
                            // isFromAddress is consumed once: it is reset here and sets static
                            // finish flags on several screens.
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
                            SPCache.manager(SelectCellActivity.this).save("edition", edition);
                            // The first-selection flag is cleared before the home screen starts,
                            // so a later selection takes the "switch_area" branch.
                            if (SharedPreferencesUtil.getInstance(SelectCellActivity.this).getFirstSelectArea()) {
                                SharedPreferencesUtil.getInstance(SelectCellActivity.this).setFirstSelectArea(false);
                                startActivity(new Intent(SelectCellActivity.this, LeHomeActivity.class));
                                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                                finishBase();
                                PostBusUtils.postHomePageFragmentBus();
                            } else {
                                // Later switches stay inside the existing app stack and only
                                // broadcast the change before clearing the flow.
                                MessageManager.manager().sendMessage("switch_area");
                                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                                PostBusUtils.postHomePageFragmentBus();
                            }
                        }

                        @Override
                        public void onError(VolleyError error, int id) {

                            // On failure nothing is saved locally: the user sees a toast, the
                            // screen closes and the home page is still notified.
                            if (lodingDialog != null && lodingDialog.isShowing()) {
                                lodingDialog.dismiss();
                            }

                            NoteUtil.showSpecToast(SelectCellActivity.this,
                                    "切换小区失败！");
                            finishBase();
                            PostBusUtils.postHomePageFragmentBus();
                        }
                    }, 2, false, false, true);
        } else {
            // Not logged in: same save and navigation steps as the success callback, but without
            // telling the server or handling isFromAddress.
            saveData(areaId, isSupportFast, areaName, cityName, supportProperty);
            SPCache.manager(SelectCellActivity.this).save("edition", edition);
            DiscoveryFragment.isLoaded = false;
            if (SharedPreferencesUtil.getInstance(SelectCellActivity.this).getFirstSelectArea()) {
                SharedPreferencesUtil.getInstance(SelectCellActivity.this).setFirstSelectArea(false);
                startActivity(new Intent(SelectCellActivity.this, LeHomeActivity.class));
                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                finishBase();
                PostBusUtils.postHomePageFragmentBus();
            } else {
                MessageManager.manager().sendMessage("switch_area");
                ActivityManager.shareInstance().clearFlow("selAreaFlow");
                PostBusUtils.postHomePageFragmentBus();
            }
        }
    }

    /**
     * Acts only for region id "320200" while nothing is stored under "wuxi_data". Any other id or
     * an existing value does nothing, so the fetch runs at most until the first payload is stored.
     */
    private void savaWuxiCityData(String regionId) {
        if (regionId.equalsIgnoreCase("320200")) {
            String wuxi_data = SharedPreferencesUtil.getInstance(this).getValue("wuxi_data");
            if (StringUtil.isEmpty(wuxi_data))
            {
                setData(regionId);
            }
        }
    }

    /**
     * 无锡市（320200）的小区数据尚未缓存时，将拉取到的数据保存下来。
     */
    private void savaWuxiCityData(String regionId, String datas) {
        // An empty payload returns at once. Otherwise the same JSON string goes to both
        // SharedPreferencesUtil and SPCache, and a stored value is never replaced.
        if (StringUtil.isEmpty(datas)) return;
        if (regionId.equalsIgnoreCase("320200")) {
            String wuxi_data = SharedPreferencesUtil.getInstance(this).getValue("wuxi_data");
            if (StringUtil.isEmpty(wuxi_data)) {
                SharedPreferencesUtil.getInstance(this).savaValue("wuxi_data", datas);
                SPCache.manager(this).save("wuxi_data", datas);
            }
        }
    }

    /**
     * Overload of setData(): fetches the region's cell list and passes the raw JSON to the caching
     * overload; a "count" of 0 or any error stores nothing.
     */
    private void setData(final String regionId) {
        VolleyUtilMAPI.execute(this, Request.Method.GET,HttpUrl.getCityCell(regionId), new ResponseListener() {
            @Override
            public void onResponse(JSONObject rootobj, int id) {
                try {
                    if (rootobj.getInt("count") == 0)
                        return;
                    savaWuxiCityData(regionId, rootobj.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError error, int id) {

            }
        }, 1, false, false, false);
    }

    /**
     * Persists the selection that setData() reads back as the area name and city name on the next
     * render, and sets the location flag to 1.
     */
    private void saveData(int areaId, String isSupportFast, String areaName,
                          String cityName, String supportProperty) {
        sharedPreferencesUtil.setAreaId(areaId);
        sharedPreferencesUtil.setSupportFast(isSupportFast);
        sharedPreferencesUtil.setCityName(cityName);
        sharedPreferencesUtil.setAreaName(areaName);
        sharedPreferencesUtil.setIsLocation(1);
        sharedPreferencesUtil.setSupportProperty(supportProperty);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow, "more" text and no-cell tag use this listener; other clickable
        // views have their own listeners set in initView.
        switch (v.getId()) {
            case R.id.select_cell_back_img:
                finishBase();
                break;
            case R.id.select_cell_more_txt:
            case R.id.no_cell_name_tag:
                moreArea();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the city picker, forwarding the entry flag under "flg" as the search screen does.
     */
    private void moreArea() {
        Intent i = new Intent(this, SelectCityActivity.class);
        i.putExtra("flg", flag);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationUitl exists only if requestLocation ran, hence the null check before stopping
        // location updates.
        if (null != locationUitl) locationUitl.destroyLocation();
    }
}
