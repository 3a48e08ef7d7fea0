/*
 * Shows a city's residential communities in one list split into sticky headed groups, lets the
 * user switch city through a bottom dialog, and opens a search screen for the current city. During
 * layout it fetches the grouped city list, which the city dialog needs, and loads communities for
 * the default city code. A city tapped in the dialog arrives over RxBus as a RegionInfoItem; it
 * closes the dialog, updates cityCode and the label, and reloads the list. The dialog's dismiss
 * string resets the arrow icon, and each response converter flattens groups into CellBean rows
 * with header text at each group's first row.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.SetCityIdReq;
import cn.ixnenia.Redesign.Function.certification.adapter.NearOrCityCommunityAdapter;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.selectCell.AroundCell;
import cn.ixnenia.bean.selectCell.CellBean;
import cn.ixnenia.bean.selectCell.CommunityData;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.bean.square.responseBean.CityGroupBean;
import cn.ixnenia.bean.square.responseBean.CityGroupItem;
import cn.ixnenia.bean.square.responseBean.CityGroupReponse;
import cn.ixnenia.bean.square.responseBean.PropertyCommunityItem;
import cn.ixnenia.bean.square.responseBean.PropertyGroupCommunityData;
import cn.ixnenia.bean.square.responseBean.PropertyGroupCommunityResp;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.rxbus.RXEvent.GetCityListEvent;
import cn.ixnenia.rxbus.RxBus;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.soltelor.ljy.frame.util.MathUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.reactivestreams.Publisher;

@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_certification)
public class CertificationActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Stopped and then destroyed in onDestroy when it is non-null.
     */
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption = null;

    NearOrCityCommunityAdapter communityAdapter;
    StickyRecyclerHeadersDecoration decoration;
    SelectCityFragment cityFragment;
    /**
     * Stays null until getCityList gets a successful response, so openCitySelectView does nothing
     * before then.
     */
    GetCityListEvent getCityListEvent;
    TextView mCityName;
    View mUpDown;
    LinearLayout mButtonSelectCity;
    TextView mSearchText;
    RecyclerView recyclerView;

    /**
     * Code sent with the community requests in getData and passed to the search screen; it keeps
     * this default until a city is picked from the dialog.
     */
    private String cityCode = "010";
    /**
     * Name of the last picked city, shown in the label only once that city's communities load
     * successfully.
     */
    String selectCityName;
    ProgressDialogUtil progressDialogUtil;


    @Override
    public void initTitleManager() {
        initToolbar();
        toolbar.setCenterTitle(R.string.certification_title);
    }

    @Override
    protected void layout() {
        super.layout();
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given a
        // 16 dp square first.
        Drawable drawable = getResources().getDrawable(R.drawable.nav_search_icon_black);
        drawable.setBounds(0, 0, MathUtil.diptopx(getApplicationContext(), 16.0F), MathUtil.diptopx(getApplicationContext(), 16.0F));
        mSearchText.setCompoundDrawables(drawable, null, null, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        communityAdapter = new NearOrCityCommunityAdapter();
        recyclerView.setAdapter(communityAdapter);
        // The decoration reads header data from the same adapter and is kept in a field so both
        // converters can call invalidateHeaders after new rows arrive.
        decoration = new StickyRecyclerHeadersDecoration(communityAdapter);
        recyclerView.addItemDecoration(decoration);

        RxPermissions rxPermissions = new RxPermissions(this);
        progressDialogUtil = new ProgressDialogUtil(this);
        // The two requests run independently; the city dialog cannot open until the city list has
        // arrived.
        getCityList();
        getData();
        // Listens for the string the city dialog posts on dismissal and turns the arrow back to
        // its open state; any other string is filtered out.
        RxBus.getInstance().toObservable(String.class)
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(s -> SelectCityFragment.SCF_ACTION_DISMISS.equals(s))
                .subscribe(s -> mUpDown.setBackgroundResource(R.drawable.me_button_open_black),
                        throwable -> Logger.e(throwable.getMessage()));

        // Handles a city chosen in the dialog, dropping events while no dialog has been created.
        // The second filter always passes and runs only for its side effects. concatMap loads the
        // picked city's communities one pick at a time; a failed request is logged and replaced by
        // an empty stream, so later picks still get through.
        RxBus.getInstance().toObservable(RegionInfoItem.class)
                .compose(this.<RegionInfoItem>bindToLifecycle())
                .filter(regionInfoItem -> cityFragment != null)
                .filter(s -> {
                    // Closes the dialog here because the fragment only posts the item and stays
                    // open on its own.
                    cityFragment.dismiss();
                    selectCityName = s.name;
                    cityCode = s.getCityCode();
                    return true;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatMap(s -> getCityCommunityListByCityID(String.valueOf(s.getCityCode()))
                        .doOnError(throwable -> Logger.e(throwable.getMessage()))
                        .onErrorResumeNext(Flowable.<PropertyGroupCommunityResp>empty())
                        .toObservable())
                .subscribe(resp -> {
                    // A response that is not a success leaves the label and the previous list in
                    // place.
                    if (resp.isSuccess()) {
                        mCityName.setText(selectCityName);
                        communityAdapter.clear();
                        transformData(0, resp);
                    }
                }, throwable -> {
                });
    }

    //查询小区数据
    private void getData() {
        // Loads communities for cityCode with an empty keyword. On success it sets the label to a
        // fixed city name, clears the adapter and refills it with headers starting at row 0; on
        // failure it shows the server's error message.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).
                mGetPropertyGroupCommunity(cityCode, "").
                compose(this.<PropertyGroupCommunityResp>bindToLifecycle()).
                compose(RxSchedulersHelper.io_main()).
                subscribe(resp -> {
                    if (resp.isSuccess()) {
                        mCityName.setText("北京市");
                        communityAdapter.clear();
                        transformData(0, resp);
                    } else {
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, throwable -> Logger.e(throwable.getMessage()));
    }

    /**
     * Passes the current cityCode, so after a city pick the search runs within that city.
     */
    void openSearchActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("cityCode", cityCode);
        startActivity(intent);
    }


    /**
     * Builds a fresh dialog on each tap from the stored city list and switches the arrow to its
     * closed state; the dialog's dismiss event switches it back.
     */
    void openCitySelectView() {
        if (getCityListEvent != null) {
            cityFragment = SelectCityFragment.newInstance(getCityListEvent);
            cityFragment.show(getSupportFragmentManager(), "cityFragment");
            mUpDown.setBackgroundResource(R.drawable.me_button_close_black);
        }
    }

    /**
     * Flattens the server's city groups into one RegionInfoItem list and maps each group's start
     * index, as a string, to its group key, then stores both in getCityListEvent. For group A with
     * three cities and group B with two, the list holds five items and the map is {"0": A, "3":
     * B}. A failed response leaves getCityListEvent unchanged.
     */
    void getCityList() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetCityGroupData()
                .compose(this.<CityGroupReponse>bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(reponse -> {
                    if (reponse.isSuccess()) {
                        HashMap<String, String> stringStringHashMap = new HashMap<>();
                        List<RegionInfoItem> regionInfoItems = new ArrayList<>();
                        int count = 0;
                        for (CityGroupBean bean : reponse.getData()) {
                            List<CityGroupItem> items1 = bean.getItems();
                            for (CityGroupItem item : items1) {
                                RegionInfoItem infoItem = new RegionInfoItem(item.getName());
                                infoItem.setName(item.getName());
                                infoItem.setCityCode(item.getCityCode());
                                regionInfoItems.add(infoItem);
                            }
                            stringStringHashMap.put(String.valueOf(count), bean.getGroupKey());
                            // count is the running number of cities added so far, so it always
                            // equals the next group's first row.
                            count += items1.size();
                        }

                        getCityListEvent = new GetCityListEvent(regionInfoItems, stringStringHashMap);
                    }
                }, throwable -> Logger.e(throwable.getMessage()));
    }

    //    定位获取附近小区
    private Flowable<List<CellBean>> getNearCommunityList(String longitude, String latitude) {
        // Fetches cells near the given coordinates, emits them one by one, keeps at most the first
        // three and collects them into a single list.
        return BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetCommunityListByLocation(longitude, latitude)
                .compose(this.<AroundCell>bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .concatMap(new Function<AroundCell, Publisher<CellBean>>() {
                    @Override
                    public Publisher<CellBean> apply(AroundCell aroundCell) {
                        return Flowable.fromIterable(aroundCell.data);
                    }
                })
                .take(3)
                .toList()
                .toFlowable();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped before it is destroyed.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Acts only when a location arrives with a nonzero error code: it shows a short toast and
        // loads communities for a fixed default city id, placing headers from row 1.
        if (aMapLocation != null && aMapLocation.getErrorCode() != 0) {
            ToastUtil.showShort("定位失败");
            getCityCommunityListByCityID()
                    .subscribe(resp -> {
                        transformData(1, resp);
                    });
        }

    }


    /**
     * Delegates with a fixed city id.
     */
    private Flowable<PropertyGroupCommunityResp> getCityCommunityListByCityID() {
        return getCityCommunityListByCityID("110000");
    }

    /**
     * Requests one city's communities with an empty keyword, tied to the activity lifecycle; the
     * progress dialog is dismissed whether the request completes or fails.
     */
    private Flowable<PropertyGroupCommunityResp> getCityCommunityListByCityID(String cityId) {
        SetCityIdReq req = new SetCityIdReq(cityId);
        return BaseNetEngine.getInstance().getsApiService(ApiInterface.class).mGetPropertyGroupCommunity(
                cityId, "")
                .compose(this.<PropertyGroupCommunityResp>bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .doOnComplete(() -> progressDialogUtil.dismiss())
                .doOnError(throwable -> progressDialogUtil.dismiss());
    }

    /**
     * Appends every group's cells and sets each group's name as header text at the row where that
     * group starts. Starting at section 0 with groups of two and four cells, headers land at rows
     * 0 and 2 and six cells are appended. Unlike the other converter it sets no header count.
     */
    @SuppressWarnings("Duplicates")
    private void transformData(int section, CommunityData communityList) {
        List<CellBean> appendToList = new ArrayList<>();
        for (CommunityData.Data datum : communityList.data) {
            appendToList.addAll(datum.communityItemList);
            communityAdapter.setHeaderText(section, datum.regionInfoItem.getName());
            section += datum.communityItemList.size();
        }
        communityAdapter.appendToList(appendToList);
        decoration.invalidateHeaders();
    }

    // 将分组小区数据转换为列表并设置分组标题
    private void transformData(int sectionStartIndex, PropertyGroupCommunityResp resp) {
        List<PropertyGroupCommunityData> items = resp.getData();
        // Null or empty data leaves the adapter untouched; the success handlers in layout and
        // getData clear it first, so an empty success ends with an empty list.
        if (items != null && items.size() > 0) {
            List<CellBean> appendToList = new ArrayList<>();
            for (PropertyGroupCommunityData datum : items) {
                List<PropertyCommunityItem> communityItems = datum.getPropertyCommunityItems();
                for (PropertyCommunityItem communityItem : communityItems) {
                    CellBean cellBean = new CellBean();
                    cellBean.setName(communityItem.getName());
                    cellBean.setPosition(communityItem.getFullAddress());
                    cellBean.setCommunityId(Integer.valueOf(communityItem.getPropertyCommunityId()));
                    cellBean.setEdition(communityItem.getEditionType());
                    cellBean.setCommunityExtId(communityItem.getCommunityExtId());
                    appendToList.add(cellBean);
                }
                communityAdapter.setHeaderText(sectionStartIndex, datum.getName());
                // Moves the start index past this group: starting at 0 with three items, the next
                // header goes at row 3.
                sectionStartIndex += datum.getPropertyCommunityItems().size();
            }
            // The header count is the number of groups, not the number of rows.
            communityAdapter.setHeaderSize(items.size());
            communityAdapter.appendToList(appendToList);
            // Clears cached header views so the sticky headers show the new text.
            decoration.invalidateHeaders();
        }
    }
}
