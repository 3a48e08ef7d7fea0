/*
 * Keeps one list, mDatas, that is shared with the adapter. initData wires the views, parses the
 * cached location and starts an initial nearby search. Every text change then starts another
 * asynchronous AMap POI search, and onPoiSearched rebuilds the list from each response.
 */
package cn.ixnenia.shopmodule.activity.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.adapter.ShopSelectAddrAdapter;
import cn.ixnenia.shopmodule.adapter.ShopSelectAddrItem;
import cn.ixnenia.shopmodule.event.ShopPaymentAddressActivityEvent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货详细地址:按关键字或当前位置周边搜索地点,选中后通过ShopPaymentAddressActivityEvent回传
 */
public class ShopSelectDetailAddrActivity extends BaseModuleActivity implements PoiSearch.OnPoiSearchListener {

    private EditText mEtSearch;
    private RecyclerView recyclerView;
    private ShopSelectAddrAdapter adapter;
    /**
     * This same list instance is handed to the adapter; onPoiSearched clears and refills it rather
     * than replacing it.
     */
    private List<ShopSelectAddrItem> mDatas = new ArrayList<>();

    /**
     * Stays null when no valid cached location exists, which turns each keyword-less search into a
     * no-op.
     */
    private LatLonPoint mLatLonPoint;//当前位置 纬度,经度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spmodule_activity_shop_select_detail_addr);
        // initView must run first, because initData uses recyclerView and mEtSearch, which
        // initView assigns.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ((Button) search(R.id.btBack)).setOnClickListener(this);
        ((TextView) search(R.id.tvTitle)).setText("选择地址");
        mEtSearch = (EditText) search(R.id.et_select_addr_search);
        recyclerView = (RecyclerView) search(R.id.recycle_select_addr);
    }

    private void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopSelectAddrAdapter(mDatas);
        recyclerView.setAdapter(adapter);
        // A tap posts the chosen item on BaseRxBus and then finishes, so the chosen address leaves
        // this screen only through that event.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            ShopSelectAddrItem item = adapter.getItem(position);
            if (item != null) {
                ShopPaymentAddressActivityEvent event = new ShopPaymentAddressActivityEvent();
                event.setItem(item);
                BaseRxBus.getInstance().post(event);
                finish();
            }
        });

        // 缓存的位置为 "纬度,经度"
        String location = SPCache.manager(getApplicationContext()).get("location_address_key");
        // For example, "39.9,116.4" splits into latitude 39.9 and longitude 116.4. A value without
        // a comma is skipped, while a non-numeric part makes Double.valueOf throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(location) && location.contains(",")) {
            String[] split = location.split(",");
            mLatLonPoint = new LatLonPoint(Double.valueOf(split[0]), Double.valueOf(split[1]));
        }

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new search. Responses can arrive in any order, and whichever
                // callback runs last decides the list.
                searchPoi(s.toString().trim());
            }
        });
        // The initial empty-keyword search lists places around the cached location, or does
        // nothing when no location is cached.
        searchPoi("");
    }

    /**
     * 关键字为空时搜索当前位置周边的住宅和地址
     */
    private void searchPoi(String keyword) {
        // An empty keyword limits results to the three categories joined by '|'; a typed keyword
        // searches with no category filter.
        String category = TextUtils.isEmpty(keyword) ? "商务住宅|地名地址信息|道路附属设施" : "";
        PoiSearch.Query query = new PoiSearch.Query(keyword, category, "");
        // Only the first page of at most 20 results is requested; later pages are never loaded.
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, query);
        if (TextUtils.isEmpty(keyword)) {
            // Without a location there is no area to search, so clearing the box with no cached
            // location leaves the previous results on screen.
            if (mLatLonPoint == null) {
                return;
            }
            // Limits the nearby search to a 1000-metre radius around the cached point.
            poiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, 1000));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // 1000 is the code treated as success here. Any other code shows a toast with that code
        // and leaves the current list unchanged.
        if (rCode != 1000) {
            ToastUtils.showShortToast("搜索失败(" + rCode + ")");
            return;
        }
        mDatas.clear();
        if (poiResult != null && poiResult.getPois() != null) {
            for (PoiItem poiItem : poiResult.getPois()) {
                ShopSelectAddrItem item = new ShopSelectAddrItem();
                // mDatas is empty only before the first add, so just the first result gets
                // first=true.
                item.setFirst(mDatas.isEmpty());
                item.setName(poiItem.getTitle());
                item.setDetailAddr(poiItem.getSnippet());
                item.setProvinceId(poiItem.getProvinceCode());
                item.setProvinceName(poiItem.getProvinceName());
                item.setCityCode(poiItem.getCityCode());
                item.setCityName(poiItem.getCityName());
                item.setAreaCode(poiItem.getAdCode());
                item.setAreaName(poiItem.getAdName());
                mDatas.add(item);
            }
        }
        // Passes the same list object the adapter was built with, after it has been refilled.
        adapter.setNewData(mDatas);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btBack) {
            finish();
        }
    }
}
