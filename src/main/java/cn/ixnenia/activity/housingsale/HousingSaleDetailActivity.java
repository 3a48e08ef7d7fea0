/*
 * Shows one housing listing, either for rent or for sale, in a pull-to-refresh list. onCreate
 * reads the house id from the launching Intent and requests the listing. The response fills a
 * header view (image banner, price, area, layout, a two-column grid of key/value details and an
 * optional equipment grid) and hands the listing's item list to the list adapter. A debounced
 * consult button opens a dialog of contact phone numbers. Picking a number asks for the CALL_PHONE
 * permission, dials, and then sends a popularity-increment request for the same house.
 */
package cn.ixnenia.activity.housingsale;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.adapter.housingsale.HousingDetailEquipmentAdapter;
import cn.ixnenia.adapter.housingsale.HousingDetailWelfareAdapter;
import cn.ixnenia.adapter.housingsale.HousingSaleDetailAroundAdapter;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.TextUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.baseuilib.view.banner.MZBannerView;
import cn.ixnenia.baseuilib.view.banner.holder.MZHolderCreator;
import cn.ixnenia.baseuilib.view.banner.holder.MZViewHolder;
import cn.ixnenia.bean.housingsale.HouseDetailWelfareBean;
import cn.ixnenia.bean.housingsale.rspBean.HdEquipmentListBean;
import cn.ixnenia.bean.housingsale.rspBean.HdHouseInfoPropertiesBean;
import cn.ixnenia.bean.housingsale.rspBean.HdHouseListItemsBean;
import cn.ixnenia.bean.housingsale.rspBean.HouseDetailBean;
import cn.ixnenia.bean.housingsale.rspBean.HouseDetailRsp;
import cn.ixnenia.common.utils.HousingSaleUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.dialog.ContactListDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 房源详情页
 */

public class HousingSaleDetailActivity extends BaseModuleActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "HousingSaleDetailActivi";
    /**
     * Passed to the banner's setDelayedTime each time the header is filled.
     */
    private static final int BANNER_DELAYEDTIME = 3000;
    /**
     * Shows the 1-based index of the banner page in view; tvTotlePosition shows "/" plus the image
     * count.
     */
    private TextView tvSelectPosition;
    private TextView tvTotlePosition;
    private ImageView ivBack;
    private LinearLayout llAdvice;
    private RecyclerView recycleViewRound;
    /**
     * Created in initView; the network callback in loadData relies on it, so it must exist before
     * the first response is delivered.
     */
    private HousingSaleDetailAroundAdapter housingSaleDetailAdapter;
    private MZBannerView mMZBanner;
    private LinearLayout llEquipment;
    private View viewEquipment;
    /**
     * Sent unchanged to the detail, refresh and popularity-increment requests.
     */
    private String houseId = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recycleViewEquipment;
    private RecyclerView recycleWelfare;
    private WebView webviewDes;
    /**
     * Holds the most recent successful response. It stays null until one arrives, which is why the
     * consult click checks it first.
     */
    private HouseDetailBean houseDetailBean;
    private TextView tvHousingSaleName;
    private TextView tvHousingSaleDes;
    private LinearLayout llPicPosition;
    private TextView tvBuildPrice;
    private TextView tvBuildType;
    private TextView tvBuildSquare;
    private TextView tvBuildSquareDes;
    private TextView tvBuildPriceDes;
    private ContactListDialog contactListDialog;
    private List<String> contactList = new ArrayList<>();
    /**
     * Built in initView; mapperSellData needs it, so that code can only run after initView.
     */
    private DecimalFormat decimalFormat;
    private List<HdEquipmentListBean> hdEquipmentListBeanList = new ArrayList<>();
    /**
     * Replaced wholesale by mapperRentingData or mapperSellData on each response; no other code
     * path fills it.
     */
    private List<HouseDetailWelfareBean> houseDetailWelfareList = new ArrayList<>();
    private List<HdHouseListItemsBean> houseListItemsBeanList = new ArrayList<>();
    /**
     * Intent extra keys that callers use to pass the house id and the owner flag to this screen.
     */
    public static String HOUSE_ID = "HOUSE_ID";
    public static String IS_MYHOUSING = "IS_MYHOUSING";
    /**
     * True when the listing belongs to the current user; initView then hides the consult bar.
     */
    private boolean isMyHousing = false;

    /**
     * The order matters. The request starts before initView, but its callback uses the adapter and
     * header fields that initView sets up. onClick must come after initView because it binds
     * clicks to views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_sale_detail);
        getIntentParas();
        getHeadView();
        loadData(houseId);
        initView();
        onClick();
    }


    /**
     * When there is no Intent, houseId keeps its empty default and isMyHousing stays false.
     */
    public void getIntentParas() {
        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra returns null if the extra is absent, so houseId can become null here.
            houseId = intent.getStringExtra(HOUSE_ID);
            isMyHousing = intent.getBooleanExtra(IS_MYHOUSING, false);
        }
    }

    /**
     * Looks up the screen's views and sets up the list with a vertical LinearLayoutManager. The
     * header is attached as the adapter's header view, and the consult bar is shown or hidden from
     * isMyHousing.
     */
    @Override
    public void initView() {
        // The "0.00" pattern always prints two decimals and at least one integer digit, e.g. 15000
        // becomes "15000.00" and 0.5 becomes "0.50".
        decimalFormat = new DecimalFormat("0.00");
        llAdvice = (LinearLayout) findViewById(R.id.llAdvice);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        recycleViewRound = (RecyclerView) findViewById(R.id.recycleViewRound);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //下拉刷新的动画颜色
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.uilib_green));
        //下拉刷新的监听
        swipeRefreshLayout.setOnRefreshListener(this);
        housingSaleDetailAdapter = new HousingSaleDetailAroundAdapter(HousingSaleDetailActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleViewRound.setLayoutManager(layoutManager);
        recycleViewRound.setAdapter(housingSaleDetailAdapter);
        // Inflates a fresh header, so every header field now points at this instance. The views
        // from the call in onCreate are no longer referenced by the fields.
        housingSaleDetailAdapter.addHeaderView(getHeadView());
        if (isMyHousing) {
            llAdvice.setVisibility(View.GONE);
        } else {
            llAdvice.setVisibility(View.VISIBLE);
        }
    }

    public View getHeadView() {
        // Inflated with no parent, so the layout's root layout params are not applied until the
        // adapter attaches the view.
        View head = LayoutInflater.from(this).inflate(R.layout.activity_housing_sale_detail_header, null);
        mMZBanner = (MZBannerView) head.findViewById(R.id.bannerView);
        tvSelectPosition = (TextView) head.findViewById(R.id.tvSelectPosition);
        tvTotlePosition = (TextView) head.findViewById(R.id.tvTotlePosition);
        llPicPosition = (LinearLayout) head.findViewById(R.id.llPicPosition);
        recycleWelfare = (RecyclerView) head.findViewById(R.id.recycleWelfare);
        recycleViewEquipment = (RecyclerView) head.findViewById(R.id.recycleViewEquipment);
        llEquipment = (LinearLayout) head.findViewById(R.id.llEquipment);
        viewEquipment = head.findViewById(R.id.viewEquipment);
        tvHousingSaleName = (TextView) head.findViewById(R.id.tvHousingSaleName);
        tvHousingSaleDes = (TextView) head.findViewById(R.id.tvHousingSaleDes);
        tvBuildPrice = (TextView) head.findViewById(R.id.tvBuildPrice);
        tvBuildType = (TextView) head.findViewById(R.id.tvBuildType);
        tvBuildSquare = (TextView) head.findViewById(R.id.tvBuildSquare);
        tvBuildSquareDes = (TextView) head.findViewById(R.id.tvBuildSquareDes);
        tvBuildPriceDes = (TextView) head.findViewById(R.id.tvBuildPriceDes);
        webviewDes = (WebView) head.findViewById(R.id.webviewDes);
        return head;
    }

    /**
     * Fetches the listing detail. On success it stores the bean, fills the header, passes the
     * business type to the list adapter and replaces its items. If the server reports failure, its
     * error message is toasted. A stream error toasts the exception message. Neither failure path
     * clears the data already on screen.
     */
    public void loadData(String houseId) {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getHouseDetail(houseId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.<HouseDetailRsp>io_main())
                .subscribe(rsp -> {
                    if (rsp.isSuccess()) {
                        houseDetailBean = rsp.getData();
                        houseListItemsBeanList = houseDetailBean.getHouseListItems();
                        showHeadView(houseDetailBean);
                        // The adapter receives the business type before the new items so that it
                        // can lay them out for that type.
                        housingSaleDetailAdapter.setLocalBusinessType(houseDetailBean.getBusinessType());
                        housingSaleDetailAdapter.setNewData(houseListItemsBeanList);
                    } else {
                        ToastUtil.showShort(rsp.getErrorMsg());
                    }
                }, e -> {
                    ToastUtils.showShortToast(e.getMessage());
                });
    }

    /**
     * Fills every header widget from the bean, so calling it again on refresh overwrites the
     * previous values. The business type chooses the labels, price format and detail rows. Any
     * type other than "RENTING" or "SELL" leaves those three untouched.
     */
    public void showHeadView(HouseDetailBean houseDetailBean) {
        if (null != houseDetailBean) {
            // Rental: monthly price, rental detail rows, and the equipment section shown by
            // default.
            if (houseDetailBean.getBusinessType().equals("RENTING")) {
                houseDetailWelfareList = mapperRentingData(houseDetailBean);
                tvBuildPriceDes.setText(getResources().getString(R.string.string_add_housingsource_12));
                tvBuildSquareDes.setText(getResources().getString(R.string.string_add_housingsource_14));
                llEquipment.setVisibility(View.VISIBLE);
                viewEquipment.setVisibility(View.VISIBLE);
                // The raw money string goes straight to the point-conversion helper and then gets
                // the per-month suffix.
                String price = HousingSaleUtils.getInstance().ConvertStringPoint(houseDetailBean.getMoney());
                TextUtils.filtNull(tvBuildPrice, price + "元/月");
            } else if (houseDetailBean.getBusinessType().equals("SELL")) {
                // Sale: total price in units of ten thousand, sale detail rows, and the equipment
                // section hidden by default.
                houseDetailWelfareList = mapperSellData(houseDetailBean);
                tvBuildSquareDes.setText(getResources().getString(R.string.string_add_housingsource_12_02));
                tvBuildPriceDes.setText(getResources().getString(R.string.string_add_housingsource_14_02));
                llEquipment.setVisibility(View.GONE);
                viewEquipment.setVisibility(View.GONE);
                // Example: money "1500000" divided by 10000 gives 150.0. Its string "150.0" is
                // handed to the conversion helper and shown with the ten-thousand-yuan suffix.
                double unitPrice = Double.parseDouble(houseDetailBean.getMoney()) / 10000;
                String price = HousingSaleUtils.getInstance().ConvertStringPoint(unitPrice + "");
                TextUtils.filtNull(tvBuildPrice, price + "万元");
            }
            // The banner and counter are only set up when there is at least one image. Otherwise
            // they keep whatever they showed before.
            if (null != houseDetailBean.getImages() && houseDetailBean.getImages().size() > 0) {
                // With a single image there is nothing to page through, so the position counter is
                // hidden.
                if (houseDetailBean.getImages().size() == 1) {
                    llPicPosition.setVisibility(View.GONE);
                } else {
                    llPicPosition.setVisibility(View.VISIBLE);
                }
                // Example: with 5 images the counter starts as "1" and "/5".
                tvTotlePosition.setText("/" + houseDetailBean.getImages().size());
                tvSelectPosition.setText("1");
                mMZBanner.setDelayedTime(BANNER_DELAYEDTIME);
                mMZBanner.setIndicatorVisible(false);
                // Each image string becomes one page, and the creator supplies a new
                // BannerViewHolder for each page.
                mMZBanner.setPages(houseDetailBean.getImages(), new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                // Only page selection is used; the scroll callbacks are left empty.
                mMZBanner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Pages are 0-based, so selecting the third page shows "3".
                        tvSelectPosition.setText((position + 1) + "");
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            // These fields are set whether or not images exist. The description goes into the
            // WebView through the rich-text helper.
            TextUtils.filtNullString(tvHousingSaleName, houseDetailBean.getTitle());
            HousingSaleUtils.getRichText(webviewDes, houseDetailBean.getDesc());
            TextUtils.filtNull(tvBuildType, houseDetailBean.getHouseLayout());
            // The area string is converted the same way as the price and then gets the unit string
            // from getM().
            TextUtils.filtNull(tvBuildSquare, HousingSaleUtils.getInstance().ConvertStringPoint(houseDetailBean.getStructureArea())
                    + HousingSaleUtils.getInstance().getM());
            HdHouseInfoPropertiesBean hdHouseInfoPropertiesBean = houseDetailBean.getHouseInfoProperties();
            // A new adapter and layout manager are attached on every call, so a refresh rebuilds
            // the detail grid rather than updating it in place.
            HousingDetailWelfareAdapter housingDetailWelfareAdapter = new HousingDetailWelfareAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recycleWelfare.setLayoutManager(gridLayoutManager);
            recycleWelfare.setAdapter(housingDetailWelfareAdapter);
            housingDetailWelfareAdapter.setNewData(houseDetailWelfareList);

            HousingDetailEquipmentAdapter housingDetailEquipmentAdapter = new HousingDetailEquipmentAdapter();
            // Equipment icons are laid out five per row.
            GridLayoutManager EquipmentLayoutManager = new GridLayoutManager(this, 5);
            recycleViewEquipment.setLayoutManager(EquipmentLayoutManager);
            recycleViewEquipment.setAdapter(housingDetailEquipmentAdapter);
            // When properties are present, the equipment list decides visibility for either
            // business type: a non-empty list shows the section, an empty or null list hides it.
            // Without properties, the per-type default set above stands.
            if (null != hdHouseInfoPropertiesBean) {
                hdEquipmentListBeanList = hdHouseInfoPropertiesBean.getEquipmentList();
                if (null != hdEquipmentListBeanList && hdEquipmentListBeanList.size() > 0) {
                    llEquipment.setVisibility(View.VISIBLE);
                    viewEquipment.setVisibility(View.VISIBLE);
                    housingDetailEquipmentAdapter.setNewData(hdEquipmentListBeanList);
                } else {
                    llEquipment.setVisibility(View.GONE);
                    viewEquipment.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The spinner is hidden at once, before the reload, so it never waits for the response.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        loadData(houseId);
    }

    /**
     * The two views are looked up in initView, so this must run after it.
     */
    @Override
    public void onClick() {
        // debounce emits a click only after 500 ms without another click, so a burst of taps
        // closes the screen once, half a second after the last tap.
        RxView.clicks(ivBack)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    finish();
                });
        RxView.clicks(llAdvice)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Before the first successful load the click does nothing. After that, the
                    // phone list is re-read from the latest response on each click.
                    if (null != houseDetailBean) {
                        contactList = houseDetailBean.getCommunityContactsPhone();
                        showCallTeleDialog(contactList);
                    }
                });
    }

    /**
     * 房源热度自增
     *
     * @param houseId
     */
    public void getInCrease(String houseId) {
        // Sends the popularity-increment request for this house. The response and any error are
        // both ignored, so a failure has no visible effect.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getInCrease(houseId)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(rsp -> {
                    rsp.isSuccess();
                }, e -> {
                });
    }

    /**
     * 映射租房福利项
     *
     * @param houseDetailBean
     * @return
     */
    public List<HouseDetailWelfareBean> mapperRentingData(HouseDetailBean houseDetailBean) {
        // Builds ten rental detail rows in a fixed order, each labelled from a string resource. A
        // value is filled in only when the matching property object exists; otherwise the row
        // keeps its label with no value set.
        HdHouseInfoPropertiesBean hdHouseInfoPropertiesBean = houseDetailBean.getHouseInfoProperties();
        // This local list shadows the field of the same name; showHeadView assigns the returned
        // list to the field.
        List<HouseDetailWelfareBean> houseDetailWelfareList = new ArrayList<>();
        HouseDetailWelfareBean welfareSeeTime = new HouseDetailWelfareBean();
        welfareSeeTime.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_01));
        houseDetailWelfareList.add(welfareSeeTime);
        HouseDetailWelfareBean welfareLiveTime = new HouseDetailWelfareBean();
        welfareLiveTime.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_02));
        houseDetailWelfareList.add(welfareLiveTime);
        HouseDetailWelfareBean welfareDecoration = new HouseDetailWelfareBean();
        welfareDecoration.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_03));
        houseDetailWelfareList.add(welfareDecoration);
        HouseDetailWelfareBean welfareRentType = new HouseDetailWelfareBean();
        welfareRentType.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_04));
        houseDetailWelfareList.add(welfareRentType);
        HouseDetailWelfareBean welfareFloor = new HouseDetailWelfareBean();
        welfareFloor.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_05));
        houseDetailWelfareList.add(welfareFloor);
        HouseDetailWelfareBean welfareLiftStatus = new HouseDetailWelfareBean();
        welfareLiftStatus.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_06));
        houseDetailWelfareList.add(welfareLiftStatus);
        HouseDetailWelfareBean welfareGasStatus = new HouseDetailWelfareBean();
        welfareGasStatus.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_07));
        houseDetailWelfareList.add(welfareGasStatus);
        HouseDetailWelfareBean welfareHeatingStatus = new HouseDetailWelfareBean();
        welfareHeatingStatus.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_08));
        houseDetailWelfareList.add(welfareHeatingStatus);
        HouseDetailWelfareBean welfareWaterStatus = new HouseDetailWelfareBean();
        welfareWaterStatus.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_09));
        houseDetailWelfareList.add(welfareWaterStatus);
        HouseDetailWelfareBean welfarePowerStatus = new HouseDetailWelfareBean();
        welfarePowerStatus.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_rent_10));
        houseDetailWelfareList.add(welfarePowerStatus);

        // With no properties object, every row is returned label-only.
        if (null != hdHouseInfoPropertiesBean) {
            if (null != hdHouseInfoPropertiesBean.getSeeingHouse()) {
                welfareSeeTime.setWelfareValue(hdHouseInfoPropertiesBean.getSeeingHouse().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getLiveTime()) {
                welfareLiveTime.setWelfareValue(hdHouseInfoPropertiesBean.getLiveTime().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getDecoration()) {
                welfareDecoration.setWelfareValue(hdHouseInfoPropertiesBean.getDecoration().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getRenter()) {
                welfareRentType.setWelfareValue(hdHouseInfoPropertiesBean.getRenter().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getFloor()) {
                welfareFloor.setWelfareValue(hdHouseInfoPropertiesBean.getFloor().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getElevatorStatus()) {
                welfareLiftStatus.setWelfareValue(hdHouseInfoPropertiesBean.getElevatorStatus().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getGasStatus()) {
                welfareGasStatus.setWelfareValue(hdHouseInfoPropertiesBean.getGasStatus().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getHeatingStatus()) {
                welfareHeatingStatus.setWelfareValue(hdHouseInfoPropertiesBean.getHeatingStatus().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getWaterStatus()) {
                welfareWaterStatus.setWelfareValue(hdHouseInfoPropertiesBean.getWaterStatus().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getPowerStatus()) {
                welfarePowerStatus.setWelfareValue(hdHouseInfoPropertiesBean.getPowerStatus().getValue());
            }
        }
        return houseDetailWelfareList;
    }

    /**
     * 映射售房福利项
     *
     * @param houseDetailBean
     * @return
     */
    public List<HouseDetailWelfareBean> mapperSellData(HouseDetailBean houseDetailBean) {
        // Builds ten sale detail rows in a fixed order. Price per area, orientation and house type
        // come from the bean itself; the rest come from the properties object, each guarded
        // against a missing entry.
        HdHouseInfoPropertiesBean hdHouseInfoPropertiesBean = houseDetailBean.getHouseInfoProperties();
        List<HouseDetailWelfareBean> houseDetailWelfareList = new ArrayList<>();
        HouseDetailWelfareBean welfarePerPrice = new HouseDetailWelfareBean();
        welfarePerPrice.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_01));
        houseDetailWelfareList.add(welfarePerPrice);
        HouseDetailWelfareBean welfareSellStatus = new HouseDetailWelfareBean();
        welfareSellStatus.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_02));
        houseDetailWelfareList.add(welfareSellStatus);
        HouseDetailWelfareBean welfareFaceDirection = new HouseDetailWelfareBean();
        welfareFaceDirection.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_03));
        houseDetailWelfareList.add(welfareFaceDirection);
        HouseDetailWelfareBean welfareFloor = new HouseDetailWelfareBean();
        welfareFloor.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_04));
        houseDetailWelfareList.add(welfareFloor);
        HouseDetailWelfareBean welfareFloorType = new HouseDetailWelfareBean();
        welfareFloorType.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_05));
        houseDetailWelfareList.add(welfareFloorType);
        HouseDetailWelfareBean welfareLiftStatus = new HouseDetailWelfareBean();
        welfareLiftStatus.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_06));
        houseDetailWelfareList.add(welfareLiftStatus);
        HouseDetailWelfareBean welfareDecoration = new HouseDetailWelfareBean();
        welfareDecoration.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_07));
        houseDetailWelfareList.add(welfareDecoration);
        HouseDetailWelfareBean welfareBuildYear = new HouseDetailWelfareBean();
        welfareBuildYear.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_08));
        houseDetailWelfareList.add(welfareBuildYear);
        HouseDetailWelfareBean welfareBuildType = new HouseDetailWelfareBean();
        welfareBuildType.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_09));
        houseDetailWelfareList.add(welfareBuildType);
        HouseDetailWelfareBean welfareBuildProperty = new HouseDetailWelfareBean();
        welfareBuildProperty.setWelfareKEY(getResources().getString(R.string.string_housingsale_detail_sell_10));
        houseDetailWelfareList.add(welfareBuildProperty);

        if (null != hdHouseInfoPropertiesBean) {
            try {
                // Example: money "1500000" over area "100" gives 15000.0, shown as "15000.00"
                // followed by "元/" and the area unit. An area of "0" yields Infinity in double
                // arithmetic rather than an exception.
                double unitPrice = Double.parseDouble(houseDetailBean.getMoney()) / Double.parseDouble(houseDetailBean.getStructureArea());
                welfarePerPrice.setWelfareValue(decimalFormat.format(unitPrice) + "元/" + HousingSaleUtils.getInstance().getM());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (null != hdHouseInfoPropertiesBean.getSellingTime()) {
                welfareSellStatus.setWelfareValue(hdHouseInfoPropertiesBean.getSellingTime().getValue());
            }
            // Orientation and house type are taken from the bean as plain strings, so they are set
            // even when null.
            welfareFaceDirection.setWelfareValue(houseDetailBean.getOrientations());
            if (null != hdHouseInfoPropertiesBean.getFloor()) {
                welfareFloor.setWelfareValue(hdHouseInfoPropertiesBean.getFloor().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getFloorType()) {
                welfareFloorType.setWelfareValue(hdHouseInfoPropertiesBean.getFloorType().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getElevatorStatus()) {
                welfareLiftStatus.setWelfareValue(hdHouseInfoPropertiesBean.getElevatorStatus().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getDecoration()) {
                welfareDecoration.setWelfareValue(hdHouseInfoPropertiesBean.getDecoration().getValue());
            }
            if (null != hdHouseInfoPropertiesBean.getBuildYears()) {
                welfareBuildYear.setWelfareValue(hdHouseInfoPropertiesBean.getBuildYears().getValue());
            }
            welfareBuildType.setWelfareValue(houseDetailBean.getHouseType());
            if (null != hdHouseInfoPropertiesBean.getOwnership()) {
                welfareBuildProperty.setWelfareValue(hdHouseInfoPropertiesBean.getOwnership().getValue());
            }
        }
        return houseDetailWelfareList;
    }

    private void showCallTeleDialog(List<String> phoneList) {
        // A null or empty list shows a "cannot consult" toast and opens no dialog.
        if (phoneList == null || phoneList.size() <= 0) {
            ToastUtils.showShortToast("抱歉，暂时无法咨询");
            return;
        }
        // A second trigger while the dialog is open closes it instead of opening another one.
        if (null != contactListDialog && contactListDialog.isShowing()) {
            contactListDialog.dismiss();
        } else {
            // A new dialog is built on every open, so it always lists the phone numbers just
            // passed in.
            contactListDialog = new ContactListDialog(this, phoneList, new ContactListDialog.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View Group, Object... objects) {
                    // Treats the first extra argument from the dialog as the chosen number; a null
                    // or empty number does nothing.
                    String phone = (String) objects[0];
                    if (phone == null || StringUtil.isEmpty(phone)) {
                        return;
                    }

                    // requestEach emits one result for each requested permission, here just
                    // CALL_PHONE.
                    new RxPermissions(HousingSaleDetailActivity.this)
                            .requestEach(Manifest.permission.CALL_PHONE)
                            .subscribe(permission -> {
                                // The popularity increment is sent only when the permission is
                                // granted and the call is placed.
                                if (permission.granted) {
                                    callTele(phone);
                                    getInCrease(houseId);
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    ToastUtils.showShortToast("你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                                    Log.d(TAG, permission.name + " is denied.");
                                }
                            }, throwable -> {
                            });

                }

            });
            contactListDialog.show();
        }
    }


    private void callTele(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // The permission is checked again right before ACTION_CALL, which needs it; if it is
        // missing, the method returns without dialing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Builds the views for each banner page. createView keeps the inflated image view in a field,
     * so onBind must be called on the same instance after createView.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private SimpleDraweeView bannerImage;

        @Override
        public View createView(Context context) {
            // Inflated with no parent; the banner attaches the returned view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.activity_housing_sale_detail_image_banber, null);
            bannerImage = (SimpleDraweeView) view.findViewById(R.id.bannerImage);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // Each page's data is an image address string, parsed into a Uri and loaded by the
            // drawee view.
            bannerImage.setImageURI(Uri.parse(data));
        }
    }


}
