/*
 * Builds the property fee home screen from two paged views, a header and a body, each holding one
 * fragment per billable house in the current community. onCreate sets up the title bar. getHouse
 * then checks that one of the user's family houses belongs to the community id stored in shared
 * preferences, and only then does getBillMyHouseList fetch the houses. Both pagers are built from
 * that same list, so index i refers to the same house in each. Swiping the header moves the body
 * to the same page, stores that house id and posts an RxBus event carrying it; the right-hand
 * title text opens payment history for that id.
 */
package cn.ixnenia.activity.propertymanagementfee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.LodingScreenBackDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.ArrayUtil;
import cn.ixnenia.bean.propertyfee.eventbus.EventChooseCurrentFragment;
import cn.ixnenia.bean.propertyfee.rsp.BillMyHouseListRsp;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;
import cn.ixnenia.fragment.PropertyFeeChildFragment;
import cn.ixnenia.fragment.propertyfee.PropertyFeeHeaderFragment;
import cn.ixnenia.rxbus.RxBus;
import cn.ixnenia.view.MyViewPager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertyManagementFeeHomeActivity extends BaseActivity {
    private Button back;
    private TextView tvRight;
    private TextView tvTitle;
    private ViewPager viewpagerHeader;
    private MyViewPager viewpagerBody;
    /**
     * Houses from the last successful billing response; their order matches both pagers, and the
     * page listener reads from it.
     */
    List<BillMyHouseListRsp.DataBean> userHouseItemList = new ArrayList<>();

    private List<Fragment> headerFragment = new ArrayList<Fragment>();
    private List<Fragment> bodyFragmentList = new ArrayList<>();
    /**
     * Read from shared preferences in init; sent with the billing request and compared in isAuth.
     */
    private String communityExtId;
    private View viewDiverline;
    /**
     * Id of the house on the selected header page; it stays null until the billing list arrives.
     */
    private String houseId;
    LodingScreenBackDialog lodingScreenBackDialog;

    private HashMap<String, String> hashMap = new HashMap<>();
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_management_fee_home);
        ButterKnife.bind(this);
        init();
        getHouse();
    }

    void init() {
        // Must be read before getHouse runs, since both requests and isAuth depend on it.
        communityExtId = SharedPreferencesUtil.getInstance(this).getCommunityExtId();
        viewDiverline = findViewById(R.id.view_diverline);
        viewDiverline.setVisibility(View.GONE);
        tvRight = (TextView) findViewById(R.id.right_text);
        tvRight.setText("缴费记录");
        tvRight.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.title);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentHistory();
            }
        });
        tvTitle.setText("物业缴费");
        viewpagerBody = (MyViewPager) findViewById(R.id.viewpagerBody);
        viewpagerHeader = (ViewPager) findViewById(R.id.viewpagerHeader);
    }

    /**
     * 跳转缴费记录
     */
    void intentHistory() {
        //缴费历史
        Intent intent = new Intent(PropertyManagementFeeHomeActivity.this,PropertyManagementFeeHistory.class);
        // Before any house has loaded, houseId is null and the history screen receives a null
        // extra.
        intent.putExtra(PropertyManagementFeeHistory.EXTRA_HOUSEID,houseId);
        startActivity(intent);
    }

    /**
     * 初始化头部ViewPager
     */
    void initHeaderViewPager(List<BillMyHouseListRsp.DataBean> dataBeanList) {
        // Both collections are cleared before rebuilding, so a repeated call does not add
        // duplicate fragments.
        headerFragment.clear();
        hashMap.clear();
        for (int i = 0; i < dataBeanList.size(); i++) {
            hashMap.put(dataBeanList.get(i).getHouseId(), "0");
            PropertyFeeHeaderFragment fragment = PropertyFeeHeaderFragment.newInstance(dataBeanList.get(i), i);
            headerFragment.add(fragment);
        }
        // userHouseItemList is assigned before this call, so its size is the house count and every
        // header page stays alive; for example, 3 houses give a limit of 3.
        viewpagerHeader.setOffscreenPageLimit(userHouseItemList.size());
        ViewPagerAdapterHeader viewPagerAdapter = new ViewPagerAdapterHeader(getSupportFragmentManager());
        viewpagerHeader.setAdapter(viewPagerAdapter);
        viewpagerHeader.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the body on the header's index; get(i) is valid because both pagers were
                // built from userHouseItemList.
                viewpagerBody.setCurrentItem(i);
                //设置key
                houseId = userHouseItemList.get(i).getHouseId();
                refreshOrderListEvent(houseId);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 发送更新订单数据
     */
    void refreshOrderListEvent(String houseId) {
        // The event carries the update flag and the chosen house id over RxBus; it is posted on
        // first load and on every header page change.
        EventChooseCurrentFragment eventChooseCurrentFragment = new EventChooseCurrentFragment();
        eventChooseCurrentFragment.setUpdate(true);
        eventChooseCurrentFragment.setHouseId(houseId);
        RxBus.getInstance().post(eventChooseCurrentFragment);
    }

    /**
     * 初始化body ViewPager
     */
    private void initBodyViewPager(List<BillMyHouseListRsp.DataBean> beanList) {
        bodyFragmentList.clear();
        for (int i = 0; i < beanList.size(); i++) {
            // Each body fragment receives its house id and address through its arguments, under
            // the keys "houseId" and "addressName".
            PropertyFeeChildFragment fragment = new PropertyFeeChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("houseId", beanList.get(i).getHouseId());
            bundle.putString("addressName", beanList.get(i).getRoomAddress());
            fragment.setArguments(bundle);
            bodyFragmentList.add(fragment);
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpagerBody.setAdapter(viewPagerAdapter);
        // Starts on the first house, matching the houseId set after both pagers are built.
        viewpagerBody.setCurrentItem(0);
    }

    /**
     * 获取物业地址数据
     */

    public void getHouse() {
        // The billing list is requested only when the user has at least one house and one of them
        // is in the current community; otherwise showNtAuthentDialog is called. A failed response
        // shows its error message, and a network error is ignored.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.<FamilyUserHouseResp>bindToLifecycle())
                .compose(RxSchedulersHelper.<FamilyUserHouseResp>io_main())
                .subscribe(familyUserHouseResp -> {
                    if (familyUserHouseResp.isSuccess()) {
                        if (!ArrayUtil.isEmpty(familyUserHouseResp.getData().getUserHouseItemList())) {
                            if (isAuth(familyUserHouseResp.getData().getUserHouseItemList())) {
                                getBillMyHouseList();
                            } else {
                                showNtAuthentDialog(true, this);
                            }
                        } else {
                            showNtAuthentDialog(true, this);
                        }
                    } else {
                        ToastUtil.showShort(familyUserHouseResp.getErrorMsg());
                    }
                }, throwable -> {
                });
    }

    /**
     * 数据层获取物业地址
     */
    void getBillMyHouseList() {
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .getBillMyHouseList(communityExtId)
                .compose(this.<BillMyHouseListRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<BillMyHouseListRsp>io_main())
                .subscribe(billMyHouseListRsp -> {
                    if (billMyHouseListRsp.isSuccess()) {
                        // An empty list builds no pages and posts no event, so both pagers stay
                        // empty.
                        if (!ArrayUtil.isEmpty(billMyHouseListRsp.getData())) {
                            //记录去当前页数据
                            userHouseItemList = billMyHouseListRsp.getData();
                            // The header is built before the body, and houseId is set to the first
                            // house only after both pagers exist.
                            initHeaderViewPager(userHouseItemList);
                            initBodyViewPager(userHouseItemList);
                            //设置首页key
                            houseId = userHouseItemList.get(0).getHouseId();
                            //发送事件
                            refreshOrderListEvent(houseId);
                        }
                    } else {
                        ToastUtil.showShort(billMyHouseListRsp.getErrorMsg());
                    }
                }, throwable -> {
                    // A network error shows a fixed try-again message.
                    ToastUtil.showShort("网络异常，请稍后重试");
                });
    }

    /**
     * 判断用户是否是当前社区认证用户
     */
    boolean isAuth(ArrayList<UserHouseItem> listData) {
        // Returns true at the first house whose community id equals communityExtId and false for
        // an empty list; a house with a null community id makes equals throw.
        for (UserHouseItem item : listData) {
            if (item.getCommunityExtId().equals(communityExtId)) {
                return true;
            }
        }
        return false;
    }

    void creatDialog() {
        lodingScreenBackDialog = new LodingScreenBackDialog(this);
        lodingScreenBackDialog.show();
        lodingScreenBackDialog.getWindow().setDimAmount(0f);
    }

    void dissDialog() {
        if (lodingScreenBackDialog != null && lodingScreenBackDialog.isShowing()) {
            lodingScreenBackDialog.dismiss();
        }
    }

    /**
     * body Vp adapter
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt fragments, so bodyFragmentList must be filled before this
            // adapter is set.
            return bodyFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return bodyFragmentList.size();
        }

    }

    /**
     * header Vp adapter
     */
    class ViewPagerAdapterHeader extends FragmentStatePagerAdapter {

        public ViewPagerAdapterHeader(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt header fragments in house order, matching the body pager index
            // for index.
            return headerFragment.get(i);
        }

        @Override
        public int getCount() {
            return headerFragment.size();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the stored subscription if one is present and not yet disposed; the network
        // calls above are bound to the lifecycle instead.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

    }
}
