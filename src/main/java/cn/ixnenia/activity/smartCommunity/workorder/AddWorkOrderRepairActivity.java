package cn.ixnenia.activity.smartCommunity.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.bean.bpp.ChargeHouseListBean;
import cn.ixnenia.bean.square.HttpCommenSuccessResp;
import cn.ixnenia.bean.square.responseBean.FamilyUserHouseResp;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.bean.workorder.TitleBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddWorkOrderRepairActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvRight;
    private Button btBack;

    private TabLayout tlTitle;
    private ViewPager viewPager;
    private TabLayout.Tab tabTitle;

    /**
     * Tab descriptors; index i here matches fragment i in fragmentList and, once setupTablayout
     * runs, the title view and underline at index i of textViewList and viewLineList.
     */
    private List<TitleBean> titileList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Both sizes are 17 dp, so a selected tab differs from the others only by its visible
     * underline.
     */
    private int selectedSize = 17;
    private int unSelectedSize = 17;

    MyFragmentPagerAdapter myFragmentPagerAdapter;

    private List<UserHouseItem> userHouseItemList = new ArrayList<>();
    private String communityExtId;
    /**
     * Houses of the current community, cleared and rebuilt by getHouseList on each successful
     * response.
     */
    private ArrayList<ChargeHouseListBean> houseListBeenList = new ArrayList<>();

    public String getOrderNumber() {
        return orderNumber;
    }

    private String orderNumber;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_repair);
        // init must run before onClick, which attaches listeners to the views it looks up, and
        // initTitleData must fill fragmentList before the pager adapter below reads it.
        init();
        onClick();
        initTitleData();

        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myFragmentPagerAdapter);

        TabOnPageChangeListener changeListener = new TabOnPageChangeListener();
        viewPager.addOnPageChangeListener(changeListener);

        // setupWithViewPager creates one tab per adapter page, so it has to come before
        // setupTablayout, which fetches those tabs by index.
        tlTitle.setupWithViewPager(viewPager);
        setupTablayout();

        // communityExtId is read here, before getOrderNumberNetData puts it into its request map
        // and before the house filter compares against it.
        communityExtId = SharedPreferencesUtil.getInstance(this).getCommunityExtId();
        getHouseList(communityExtId);

        getOrderNumberNetData();
    }

    @Override
    protected void layout() {
        super.layout();
    }

    void init() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.right_text);
        tvRight.setVisibility(View.VISIBLE);
        btBack = (Button) findViewById(R.id.back);
        tlTitle = (TabLayout) findViewById(R.id.tlTitle);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvTitle.setText("报事报修");
        tvRight.setText("我的提报");

    }

    void initTitleData() {
        TitleBean titleBean = new TitleBean();
        titleBean.setName("居家维修");
        // Home repair and public-area report share top type 2 and differ only in the public-area
        // flag; complaint, consultation and suggestion use 1, 5 and 6.
        titleBean.setTopTypeId(2);
        titleBean.setPublicArea(false);

        titileList.add(titleBean);
        TitleBean titleBean1 = new TitleBean();
        titleBean1.setName("公区报事");
        titleBean1.setPublicArea(true);
        titleBean1.setTopTypeId(2);

        titileList.add(titleBean1);
        TitleBean titleBean2 = new TitleBean();
        titleBean2.setName("投诉");
        titleBean2.setTopTypeId(1);
        titleBean2.setPublicArea(false);

        titileList.add(titleBean2);
        TitleBean titleBean3 = new TitleBean();
        titleBean3.setName("咨询");
        titleBean3.setPublicArea(false);
        titleBean3.setTopTypeId(5);
        titileList.add(titleBean3);
        TitleBean titleBean4 = new TitleBean();
        titleBean4.setName("建议");
        titleBean4.setPublicArea(false);
        titleBean4.setTopTypeId(6);

        titileList.add(titleBean4);

        // One fragment per title, carrying that title's type and flag; the pager shows them in
        // list order.
        for (int i = 0; i < titileList.size(); i++) {
            AddRepairFragment addRepairFragment = new AddRepairFragment();

            addRepairFragment.setTopTypeId(titileList.get(i).getTopTypeId());
            addRepairFragment.setPublicArea(titileList.get(i).isPublicArea());

            fragmentList.add(addRepairFragment);

        }
    }

    @Override
    protected void onClick() {
        super.onClick();
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddWorkOrderRepairActivity.this, RepairListActivity.class);
                startActivity(intent);

            }
        });

    }

    private void setupTablayout() {
        if (titileList.size() > 0) {
            for (int i = 0; i < titileList.size(); i++) {
                // getTabAt returns null for an index with no tab, and then no custom view or list
                // entry is added for that index.
                tabTitle = tlTitle.getTabAt(i);
                if (tabTitle != null) {
                    View view = LayoutInflater.from(this).inflate(R.layout.activity_add_repair_title, null);
                    TextView textView = (TextView) view.findViewById(R.id.tvTitle);

                    textView.setText(titileList.get(i).getName());
                    textViewList.add(textView);

                    View viewLine = view.findViewById(R.id.viewTabLine);
                    viewLineList.add(viewLine);

                    tabTitle.setCustomView(view);
                }
                // Runs on every pass and restyles the views added so far; after the last pass tab
                // 0 is shown as selected, matching the pager's first page.
                setTextViewSize(0);

            }
            // A limit equal to the tab count keeps every page's fragment view attached while
            // switching tabs instead of destroying pages that leave the screen.
            viewPager.setOffscreenPageLimit(titileList.size());
        }
    }

    /**
     * 设置下划线显示
     * 设置字体大小
     */
    private void setTextViewSize(int position) {
        // Indexes viewLineList with the same i as textViewList, relying on setupTablayout filling
        // both lists together. Example: position 2 makes only the third underline visible.
        for (int i = 0; i < textViewList.size(); i++) {
            View view = viewLineList.get(i);
            TextView textView = textViewList.get(i);
            if (i == position) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(selectedSize));
                view.setVisibility(View.VISIBLE);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(unSelectedSize));
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取订单编号
     */
    private void getOrderNumberNetData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("communityId", communityExtId);
        // bindToLifecycle ties the subscription to this activity's lifecycle; the request sends
        // only the community id.
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .getOrderNumber(map)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((HttpCommenSuccessResp resp) -> {
                    if (resp.isSuccess()) {

                        // orderNumber stays null until this succeeds. getOrderNumber returns null
                        // before then, after an error response, or after a network error, which is
                        // reported with a toast.
                        orderNumber = resp.getData();
                    } else {
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, (Throwable throwable) -> {
                    ToastUtil.showShort("获取订单编号失败，请稍后重试");
                });
    }

    /**
     * Fetches all of the user's family houses and keeps those whose community equals
     * communityExtId. Example: items in communities A, B, A with A current give two
     * ChargeHouseListBean entries; no item in A, or a null or empty list, opens the authentication
     * dialog.
     */
    private void getHouseList(String communityExtId) {
        BaseNetEngine.getInstance()
                .getsApiService(ApiInterface.class)
                .mGutUserFamilyHouse()
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe((FamilyUserHouseResp resp) -> {
                    if (resp.isSuccess()) {
                        // Cleared on every successful response, before filtering, so a repeated
                        // response does not duplicate entries.
                        houseListBeenList.clear();
                        if (resp.getData().getUserHouseItemList() != null && resp.getData().getUserHouseItemList().size() > 0) {
                            // The field is replaced by the response's list rather than filled.
                            userHouseItemList = resp.getData().getUserHouseItemList();

                            for (UserHouseItem item : userHouseItemList) {
                                if (item.getCommunityExtId().equals(communityExtId)) {
                                    ChargeHouseListBean houseListBean = new ChargeHouseListBean();
                                    // The house id arrives as a string. A non-numeric value makes
                                    // parseInt throw, and the exception ends in the error
                                    // handler.
                                    houseListBean.setHouseId(Integer.parseInt(item.getHouseId()));
                                    houseListBean.setHouseCommunityExtId(item.getCommunityExtId());
                                    houseListBean.setHouseAddress(item.getHouseAddress());
                                    houseListBeenList.add(houseListBean);
                                }

                            }
                            if (houseListBeenList.size() <= 0) {
                                // Inside the lambda, this is the enclosing activity, since lambdas
                                // do not introduce their own this.
                                showNtAuthentDialog(true, this);
                            }
                        } else {
                            showNtAuthentDialog(true, this);
                        }
                    } else {
                        // A server-side failure shows its message and leaves houseListBeenList
                        // empty, because it was not cleared or filled on this path.
                        ToastUtil.showShort(resp.getErrorMsg());
                    }
                }, (Throwable throwable) -> {
                    ToastUtil.showShort("获取房屋信息失败，请稍后重试");
                });
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter calls getItem only when the
            // FragmentManager holds no fragment for that position yet.
            return (AddRepairFragment) fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps tab styling in step with both swipes and tab taps, since a tap on a linked tab
            // also changes the pager's page.
            setTextViewSize(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
