/*
 * Runs the property-fee payment screen. It reads the community ID from shared preferences, loads
 * the user's houses, keeps those in that community and lists them horizontally. For the selected
 * house it fetches the custom fee kinds and builds one tab and one PropertyPaymentFragment per fee
 * kind that has a name. Control flows getHouseList, then getCustomFee, then showCustomFee, then
 * setupWithViewPager, then setupTablayout, and a house tap re-enters at getCustomFee. Public
 * static fields tempHouseBean, customFeeBeanList, chooseTime and isTop hold the current selection
 * where code outside the instance can read it.
 */
package cn.ixnenia.activity.propertypayment;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaPayMentHorScrollAdapter;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AreaPayMentRefreshEvent;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.bean.bpp.ChargeHouseListBean;
import cn.ixnenia.bean.bpp.CustomFeeBean;
import cn.ixnenia.bean.bpp.rsp.CustomFeeRsp;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.SelecTimePropertyPaymentDialog;

import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@LAYOUT(R.layout.activity_area_payment_new)
public class AreaPayMentNewActivity extends BaseActivity implements SelecTimePropertyPaymentDialog.SelectTimeListener {

    public static String CHOOSE_TIME = "chooseTime";

    /**
     * These package-private views are assigned by AreaPayMentNewActivity_ViewBinding, not by
     * findViewById, and must be set before layout() runs because initView dereferences them at
     * once.
     */
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    TextView tvTitle;
    TextView tvRight;
    RecyclerView recyclerHorizontal;
    private LinearLayout llBelowTitle;
    private TabLayout tablayoutFeeKind;
    private ViewPager viewPagerFeeKind;
    RelativeLayout relEmptyView;

    /**
     * Set to true whenever the app bar is not fully collapsed; this file never sets it back to
     * false.
     */
    public static boolean isTop;
    private AreaPayMentHorScrollAdapter horScrollAdapter;
    /**
     * The house whose fees are shown; replaced on each house-list load (first house) and on each
     * tap of a different house.
     */
    public static ChargeHouseListBean tempHouseBean = null;
    /**
     * Replaced by reference with the latest fee response; ViewPagerAdapter reads it to find each
     * page's bill cycle.
     */
    public static List<CustomFeeBean> customFeeBeanList = new ArrayList<>();
    private String houseId;
    private String houseCommunityExtId;
    /**
     * Index of the selected house in the horizontal list; a tap on the same index does not refetch
     * fees.
     */
    private int currentIndex = 0;
    private TabLayout.Tab tabTitle;
    private String communityExtId;
    /**
     * Billing month in yyyyMM form; set to the current month in initView and overwritten by
     * selectTime.
     */
    public static String chooseTime;
    private List<UserHouseItem> userHouseItemList = new ArrayList<>();
    /**
     * Names of the fee kinds with a non-empty name, one per tab; fragmentList holds one fragment
     * per entry at the same index.
     */
    private List<String> titileList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Parallel lists of each tab's custom title view and underline, index i matching tab i;
     * setTextViewSize needs viewLineList to be at least as long as textViewList.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();
    private int selectedSize = 18;
    private int unSelectedSize = 16;
    private SelecTimePropertyPaymentDialog timeDialog;
    private boolean isRefresh;
    /**
     * Always empty; handed to the adapter to clear the house strip when the response has no
     * houses.
     */
    private List<ChargeHouseListBean> temp = new ArrayList<>();
    /**
     * Houses of the current community; cleared and refilled on every successful load, and this
     * same instance is handed to the adapter.
     */
    private ArrayList<ChargeHouseListBean> houseListBeenList = new ArrayList<>();

    /**
     * Wired to the close icon by the view binding.
     */
    void acClose() {
        finish();
    }

    @Override
    protected void layout() {
        super.layout();
        // initEvent subscribes first, and initView then sets communityExtId and finds the views.
        // initAdapter comes last because it needs recyclerHorizontal and communityExtId and starts
        // the first network load.
        initEvent();
        initView();
        initAdapter();
    }

    private void initEvent() {
        // Reloads the house list when another screen posts an AreaPayMentRefreshEvent with
        // isRefreshHome true; bindToLifecycle ends the subscription with the activity.
        RxBus.getInstance()
                .toObservable(AreaPayMentRefreshEvent.class)
                .compose(this.<AreaPayMentRefreshEvent>bindToLifecycle())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AreaPayMentRefreshEvent>() {
                    @Override
                    public void accept(AreaPayMentRefreshEvent event) throws Exception {
                        if (event != null) {
                            if (event.isRefreshHome()) {
                                // Uses the community ID captured in initView rather than reading
                                // preferences again.
                                getHouseList(communityExtId);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void initView() {
        communityExtId = SharedPreferencesUtil.getInstance(this.getApplicationContext()).getCommunityExtId();
        tvRight = (TextView) findViewById(R.id.tvRight);
        llBelowTitle = (LinearLayout) findViewById(R.id.llBelowTitle);
        tablayoutFeeKind = (TabLayout) findViewById(R.id.tablayoutFeeKind);
        viewPagerFeeKind = (ViewPager) findViewById(R.id.viewPagerFeeKind);
        tvTitle.setText(R.string.area_notice_02);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and minus the total scroll range when
                // fully collapsed. With a range of 300, an offset of -300 takes the collapsed
                // branch and moves the title into the toolbar, while -120 keeps it in tvTitle.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    toolbar.setTitleTextColor(getResources().getColor(R.color.uilib_white));
                    collapsingToolbarLayout.setTitle(getString(R.string.area_notice_02));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                    tvTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    tvTitle.setText(getString(R.string.area_notice_02));
                    tvTitle.setTextColor(getResources().getColor(R.color.black));
                    isTop = true;
                }
            }
        });
        tvRight.setVisibility(View.VISIBLE);
        // throttleFirst lets only the first tap in each second through, so a double tap opens the
        // bill list once.
        Observable<Object> clicks = RxView.clicks(tvRight);
        clicks.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                // houseId is filled only by getCustomFee, so it stays empty until a house has been
                // loaded; the list opens in non-paying mode with an empty feedId.
                if (!TextUtils.isEmpty(houseId)) {
                    Intent intent = new Intent(AreaPayMentNewActivity.this, AreaPayMentListActivity.class);
                    intent.putExtra("isPaying", false);
                    intent.putExtra("feedId", "");
                    intent.putExtra("houseId", houseId);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("请选择一个房间");
                }
            }
        });
        final Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMM");//设置日期格式
        // Defaults the billing month to the current month as a six-digit year-month string.
        chooseTime = df.format(date);
    }

    private void initAdapter() {
        horScrollAdapter = new AreaPayMentHorScrollAdapter();
        LinearLayoutManager manElmanage = new LinearLayoutManager(this);
        manElmanage.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerHorizontal.setLayoutManager(manElmanage);
        recyclerHorizontal.setAdapter(horScrollAdapter);
        horScrollAdapter.setOnAdaterItemClickListener(new AreaPayMentHorScrollAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, ChargeHouseListBean tempHouseBean, int position) {
                // Scrolls the tapped house to the left edge (offset 0) and marks it as selected
                // before deciding whether to reload.
                LinearLayoutManager manager = ((LinearLayoutManager) recyclerHorizontal.getLayoutManager());
                manager.scrollToPositionWithOffset(position, 0);
                horScrollAdapter.setScrollIndex(position);
                if (currentIndex != position) {
                    currentIndex = position;
                    // The listener parameter shadows the static field, so the class name is needed
                    // to assign the field.
                    AreaPayMentNewActivity.tempHouseBean = tempHouseBean;
                    getCustomFee(tempHouseBean);
                }
            }
        });
        // The first load runs only after the adapter is attached, because its success handler
        // calls setNewData on it.
        getHouseList(communityExtId);
    }

    /**
     * 设置ViewPager
     */
    private void setupWithViewPager() {
        // One fragment per named fee kind; showCustomFee clears fragmentList before this, so pages
        // don't pile up across reloads.
        if (titileList.size() > 0) {
            for (int i = 0; i < titileList.size(); i++) {
                PropertyPaymentFragment paymentFragment = new PropertyPaymentFragment();
                fragmentList.add(paymentFragment);
            }
        }
        // A new adapter is built on every reload; its getItemId override keeps
        // FragmentPagerAdapter from reusing a fragment from an earlier load under the same tag.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerFeeKind.setAdapter(viewPagerAdapter);
        TabOnPageChangeListener tabOnPageChangeListener = new TabOnPageChangeListener();
        // Clearing before adding stops listeners from stacking across reloads. It must happen
        // before setupWithViewPager, which re-adds the TabLayout's own listener that this call
        // also removes.
        viewPagerFeeKind.clearOnPageChangeListeners();
        viewPagerFeeKind.addOnPageChangeListener(tabOnPageChangeListener);
        // The adapter supplies no page titles, so the tabs get their text from the custom views
        // set in setupTablayout.
        tablayoutFeeKind.setupWithViewPager(viewPagerFeeKind);
        setupTablayout();
    }

    /**
     * 从新设置字体[title]渲染
     */
    private void setupTablayout() {
        if (titileList.size() > 0) {
            for (int i = 0; i < titileList.size(); i++) {
                tabTitle = tablayoutFeeKind.getTabAt(i);
                if (tabTitle != null) {
                    //基于getTabAt获取到的Tab实例，通过setCustomView改变其样式
                    View view = LayoutInflater.from(this).inflate(R.layout.activity_area_payment_tablyout_title, null);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                    tvTitle.setText(titileList.get(i));
                    textViewList.add(tvTitle);

                    View viewLine = view.findViewById(R.id.viewTabLine);
                    viewLineList.add(viewLine);

                    tabTitle.setCustomView(view);

                }
                // Marks tab 0 as selected, matching the pager's starting page; it runs after each
                // tab, so the last call leaves every tab sized correctly.
                setTextViewSize(0);
            }
        }
    }

    /**
     * Gives the selected tab 18dp text and every other tab 16dp, converted to pixels. For position
     * 2 of 4 tabs, tab 2 gets the converted 18dp and tabs 0, 1 and 3 get 16dp.
     */
    private void setTextViewSize(int position) {

        for (int i = 0; i < textViewList.size(); i++) {
            View view = viewLineList.get(i);
            TextView textView = textViewList.get(i);
            if (i == position) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(selectedSize));
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(unSelectedSize));
            }
        }
    }

    /**
     * Reacts only to page selection, enlarging the new page's tab title.
     */
    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            setTextViewSize(position);
        }

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a page whose fragment is not yet in the
            // FragmentManager. The page's index and its fee kind's bill cycle are passed to the
            // existing fragment.
            PropertyPaymentFragment paymentFragment = (PropertyPaymentFragment) fragmentList.get(position);
            paymentFragment.setPosition(position);
            paymentFragment.setBillCycle(getNamedFeeBean(position).getBillCycle());
            return paymentFragment;
        }

        @Override
        public long getItemId(int position) {
            // The identity hash differs per fragment instance, so pages rebuilt after a reload get
            // new IDs and new fragment tags.
            return System.identityHashCode(fragmentList.get(position));
        }

        /**
         * Maps a page position to the nth fee kind with a non-empty name, skipping unnamed ones so
         * pages line up with titileList. For fees [A, unnamed, B], position 1 returns B; a
         * position past the last named fee returns null.
         */
        private CustomFeeBean getNamedFeeBean(int position) {
            int named = 0;
            for (CustomFeeBean bean : customFeeBeanList) {
                if (!TextUtils.isEmpty(bean.getName())) {
                    if (named == position) {
                        return bean;
                    }
                    named++;
                }
            }
            return null;
        }

    }

    /**
     * 根据小区编号获取房屋列表
     */
    private void getHouseList(String communityExtId) {
        // The request itself takes no community ID; the parameter, which shadows the field, is
        // used only to filter the returned houses.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse().compose(this.<FamilyUserHouseResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<FamilyUserHouseResp>io_main())
                .subscribe(new Consumer<FamilyUserHouseResp>() {
                    @Override
                    public void accept(FamilyUserHouseResp resp) throws Exception {
                        if (resp.isSuccess()) {
                            houseListBeenList.clear();
                            if (resp.getData().getUserHouseItemList() != null && resp.getData().getUserHouseItemList().size() > 0) {
                                userHouseItemList = resp.getData().getUserHouseItemList();
                                for (UserHouseItem userHouseItem : userHouseItemList) {
                                    // Keeps only the houses whose community ID equals the one
                                    // requested.
                                    if (userHouseItem.getCommunityExtId().equals(communityExtId)) {
                                        ChargeHouseListBean chargeHouseListBean = new ChargeHouseListBean();
                                        // A non-numeric house ID throws here; RxJava routes that
                                        // to the error consumer below, which shows the message as
                                        // a toast.
                                        chargeHouseListBean.setHouseId(Integer.parseInt(userHouseItem.getHouseId()));
                                        chargeHouseListBean.setHouseCommunityExtId(userHouseItem.getCommunityExtId());
                                        chargeHouseListBean.setHouseAddress(userHouseItem.getHouseAddress());
                                        houseListBeenList.add(chargeHouseListBean);
                                    }
                                }
                                // The user has houses, but none in this community, so the
                                // not-authenticated dialog is shown instead.
                                if (houseListBeenList.size() <= 0) {
                                    showNtAuthentDialog(true, AreaPayMentNewActivity.this);
                                } else {
                                    // Resets the selection to the first house so currentIndex, the
                                    // adapter's highlight and tempHouseBean agree, then loads that
                                    // house's fees.
                                    currentIndex = 0;
                                    horScrollAdapter.setScrollIndex(0);
                                    horScrollAdapter.setNewData(houseListBeenList);
                                    tempHouseBean = houseListBeenList.get(0);
                                    getCustomFee(tempHouseBean);
                                }
                            } else {
                                // No houses at all: the dialog is shown and the strip is cleared
                                // with the empty list.
                                showNtAuthentDialog(true, AreaPayMentNewActivity.this);
                                horScrollAdapter.setNewData(temp);
                            }
                        } else {
                            ToastUtil.showShort(resp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * Stores houseId and houseCommunityExtId for the bill-list button, then fetches fee kinds. The
     * loading dialog is dismissed in both the success and error consumers.
     */
    private void getCustomFee(ChargeHouseListBean houseListBean) {
        if (houseListBean == null) return;

        houseId = houseListBean.getHouseId() + "";
        houseCommunityExtId = houseListBean.getHouseCommunityExtId();
        showBaseLoadingDialog(this);

        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getCustomFree(houseCommunityExtId, houseId).compose(this.<CustomFeeRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<CustomFeeRsp>io_main())
                .subscribe(new Consumer<CustomFeeRsp>() {
                    @Override
                    public void accept(CustomFeeRsp customFeeRsp) throws Exception {
                        dismissBaseLoadingDialog();
                        if (customFeeRsp.isSuccess()) {
                            showCustomFee(customFeeRsp);
                        } else {
                            // On a failed response or a network error the tabs are hidden and the
                            // empty view is shown.
                            goneTablayout();
                            ToastUtil.showShort(customFeeRsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissBaseLoadingDialog();
                        goneTablayout();
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });
    }

    /**
     * 显示费用类型
     */
    private void showCustomFee(CustomFeeRsp customFeeRsp) {
        // All three lists are cleared before rebuilding so titles, fragments and tab views stay
        // index-aligned with the new response.
        titileList.clear();
        fragmentList.clear();
        textViewList.clear();
        if (customFeeRsp.getData() != null && customFeeRsp.getData().size() > 0) {
            VisibleTablayout();
            customFeeBeanList = customFeeRsp.getData();
            for (CustomFeeBean customFeeBean : customFeeBeanList) {
                if (!TextUtils.isEmpty(customFeeBean.getName())) {
                    titileList.add(customFeeBean.getName());
                }
            }
        } else {
            // With no fee kinds, setupWithViewPager still runs on the empty lists, leaving the
            // pager with zero pages.
            goneTablayout();
        }
        setupWithViewPager();
    }

    /**
     * Shows the fee tabs and hides the empty view; goneTablayout below does the reverse. isRefresh
     * records which of the two is showing.
     */
    public void VisibleTablayout() {
        isRefresh = true;
        llBelowTitle.setVisibility(View.VISIBLE);
        relEmptyView.setVisibility(View.GONE);
    }

    public void goneTablayout() {
        isRefresh = false;
        llBelowTitle.setVisibility(View.GONE);
        relEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Callback from SelecTimePropertyPaymentDialog; it only stores the chosen month and does not
     * reload anything.
     */
    @Override
    public void selectTime(String time) {
        chooseTime = time;
    }
}
