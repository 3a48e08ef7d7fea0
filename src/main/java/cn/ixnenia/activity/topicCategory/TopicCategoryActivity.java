/*
 * Shows announcement or publicity content split into category tabs, under a collapsing app bar.
 * layout() reads the intent extras and sets up the title and collapse listener. It then requests
 * the label list for the current community, choosing the label type from areaIndex. When the
 * labels arrive, a local 全部 label is put first and one TopicCategoryFragment is built per label.
 * The ViewPager and TabLayout are then linked, and each tab gets a custom view whose title and
 * underline are kept in two parallel lists. After that, each page change resizes the titles and
 * moves the underline through setTextViewSize.
 */
package cn.ixnenia.activity.topicCategory;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.View.LodingDialog;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.commondata.AnnouncementLabels;
import cn.ixnenia.bean.commondata.rsp.AnnouncementLabelsRsp;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.SqbjMobAgent;
import cn.ixnenia.common.utils.ToastUtil;

import com.soltelor.ljy.frame.util.MathUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@LAYOUT(R.layout.activity_topic_category)
public class TopicCategoryActivity extends BaseActivity {

    /**
     * Set through the view binding class, like the other unmodified view fields, which is why they
     * are not private.
     */
    ViewPager viewPager;
    //选项卡
    TabLayout channelTabLayout;
    private int typeId;
    private int skipid;

    AppBarLayout           appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar                toolbar;
    TextView               textViewTitle;

    //区分板块标识
    private int areaIndex = 1;
    //区域公告标识
    public static final int AREA_NOTICE_ANNOTITION = 1;
    //小区服务体系
    public static final int AREA_SERVICE_PUBLIC    = 2;


    /**
     * Intent extra key for the board type. When it is absent, layout() falls back to
     * AREA_NOTICE_ANNOTITION, and only AREA_SERVICE_PUBLIC switches the labels and titles to the
     * service board.
     */
    public static final String SERVICE_TITLE_KEY = "service_title_key";

    private LodingDialog              lodingDialog;
    private TabLayout.Tab  tab;
    /**
     * Tab title sizes in dp, converted to pixels when applied: 18 for the selected tab and 16 for
     * the others.
     */
    private       int                    selectedSize      = 18;
    private       int                    unSelectedSize    = 16;
    /**
     * These two lists are index-aligned: pager position i shows mFragmentList at i, titled by
     * mFragmentTitleList at i.
     */
    private List<Fragment>               mFragmentList     = new ArrayList<>();
    private List<AnnouncementLabels>     mFragmentTitleList = new ArrayList<>();


    /**
     * Custom tab title views and underline views, added in pairs by setUpTabBadge, so index i of
     * each list belongs to the same tab.
     */
    private List<TextView> textViewList =new ArrayList<>();
    private List<View>viewLineList =new ArrayList<>();

    @Override
    protected void layout() {
        super.layout();

        // Missing extras fall back to 0 and to the announcement board.
        Intent intent = getIntent();
        if (intent != null) {
            typeId = intent.getIntExtra("typeId", 0);
            skipid = getIntent().getIntExtra("skipid",0);
            areaIndex = getIntent().getIntExtra(SERVICE_TITLE_KEY, AREA_NOTICE_ANNOTITION);
        }

        // initView uses the bound title view and app bar, so both must already be bound when
        // layout() runs.
        initView();

        initNetWorkData();
    }

    public void showLoadingDialog() {

        // A new dialog is created on every call. A dim amount of 0 leaves the screen behind it
        // undarkened.
        lodingDialog = new LodingDialog(this);
        lodingDialog.show();
        Window window = lodingDialog.getWindow();
        window.setDimAmount(0.0f);
    }


    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
    }

    private void initNetWorkData() {

        showLoadingDialog();

        //“全部”标签排在首位
        AnnouncementLabels all = new AnnouncementLabels();
        // This label has only a name set, and its fragment becomes the first page.
        all.setName("全部");
        mFragmentTitleList.add(all);

        //保存标签名称
        List<String> titleNameList = new ArrayList<>();

        final String admissionKey = SharedPreferencesUtil.getInstance(this.getApplicationContext()).getCommunityExtId();
        // Announcement labels are requested by default; the service board asks for publicity
        // labels instead.
        String labelsType = "ANNOUNCEMENT";
        if(areaIndex == AREA_SERVICE_PUBLIC){
            labelsType = "PUBLICITY";
        }
        final String finalLabelsType = labelsType;
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getAnnouncementLabels(admissionKey, finalLabelsType)
                .compose(this.<AnnouncementLabelsRsp>bindToLifecycle())
                .compose(RxSchedulersHelper.<AnnouncementLabelsRsp>io_main())
                .subscribe(new Consumer<AnnouncementLabelsRsp>() {
                    @Override
                    public void accept(AnnouncementLabelsRsp response) throws Exception {
                        dismissLoadingDialog();
                        // On a response that is not a success, the dialog closes and no tabs or
                        // pages are built.
                        if (response.isSuccess()) {
                            mFragmentTitleList.addAll(response.getData());

                            // The order matters: setupWithViewPager inside setupViewPager creates
                            // the tabs that setUpTabBadge then decorates by index.
                            setupViewPager();

                            setUpTabBadge(mFragmentTitleList, titleNameList);

                            skipType();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoadingDialog();
                        ToastUtil.showShort(throwable.getMessage());
                    }
                });

    }

    /**
     *  设置TabLayout
     */
    private void setUpTabBadge(List<AnnouncementLabels> mFragmentTitleList, List<String> titleContent) {
        // A null list does nothing: no custom views, no stored names and no highlight.
        if (mFragmentTitleList == null) {
            return;
        }
        for (int j = 0; j < mFragmentTitleList.size(); j++) {
            // Tabs are looked up by the same index as their label. A missing tab is skipped and
            // its name is left out of titleContent.
            tab = channelTabLayout.getTabAt(j);
            if (tab == null) {
                continue;
            }
            // Each tab gets its own inflated layout, holding a title and an underline view.
            View tabView = LayoutInflater.from(this).inflate(R.layout.topic_category_tab_title_layout, null);

            TextView textView = tabView.findViewById(R.id.tv_title);
            textView.setText(mFragmentTitleList.get(j).getName());
            titleContent.add(mFragmentTitleList.get(j).getName());

            textViewList.add(textView);

            View view = tabView.findViewById(R.id.view_tab_line);
            viewLineList.add(view);
            tab.setCustomView(tabView);
        }

        // The collected names, in tab order, are stored in DisPatchDataUtil.
        DisPatchDataUtil.getInstance().setAreaNoticeTitleList(titleContent);
        // Highlights the first tab, the 全部 one, to match the pager's starting position of 0.
        setTextViewSize(0);
    }



    /**
     * Runs when the close view is clicked; the view binding class wires this click.
     */
    void acClose(){
        finish();
    }


    @Override
    protected void initView() {

        setTitle();

        // The current title text is passed to SqbjMobAgent as the screen's tracked name.
        String titleTxt = textViewTitle.getText().toString();
        SqbjMobAgent.getInstance().statisticalLively(titleTxt);


        // The large title and the toolbar title take turns, depending on how far the app bar has
        // collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset是负值，要取绝对值
                int max = appBarLayout.getTotalScrollRange();//取toolbar与appbar高度差的值
                int i = Math.abs(verticalOffset);
                //下面是滑动展开以及隐藏toolbar
                if (i >= max) {
                    // Example: with a scroll range of 300 px, an offset of -300 counts as
                    // collapsed and shows the board title in the toolbar. An offset of -120 (120 <
                    // 300) clears the toolbar title and restores the large one.
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    if(areaIndex == AREA_SERVICE_PUBLIC){
                        collapsingToolbarLayout.setTitle(getString(R.string.area_service_public));
                    }else {
                        collapsingToolbarLayout.setTitle(getString(R.string.area_notice_01));
                    }
                    collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
                    textViewTitle.setText("");
                } else {
                    collapsingToolbarLayout.setTitle("");
                    setTitle();
                }
            }
        });

    }

    /**
     * Picks the title from areaIndex; both initView and the expanded state of the app bar use it.
     */
    private void setTitle(){

        if(areaIndex == AREA_SERVICE_PUBLIC){
            textViewTitle.setText(getString(R.string.area_service_public));
        }else {
            textViewTitle.setText(getString(R.string.area_notice_01));
        }

    }

    /**
     * 选项卡
     */
    private void setupViewPager() {

        // Each fragment receives the board type and its label before it is added, so page i shows
        // the label at index i.
        for (int i = 0; i < mFragmentTitleList.size(); i++) {

            AnnouncementLabels tabtitle = mFragmentTitleList.get(i);

            TopicCategoryFragment squareFragment = new TopicCategoryFragment();
            squareFragment.setTitleSelect(areaIndex);
            squareFragment.setSquareData(tabtitle);
            mFragmentList.add(squareFragment);
        }
        // The adapter reads mFragmentList and mFragmentTitleList directly, so both must be filled
        // before setAdapter.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        TabOnPageChangeListener listener = new TabOnPageChangeListener();
        viewPager.addOnPageChangeListener(listener);

        //关联TabLayout与ViewPager
        channelTabLayout.setupWithViewPager(viewPager);
    }


    /**
     * 设置选中标签的字号和下划线
     */
    private void setTextViewSize(int position) {

        // Example: with three tabs and position 1, tab 1 shows its underline at 18 dp, while tabs
        // 0 and 2 hide theirs at 16 dp.
        for (int i = 0; i < textViewList.size(); i++) {
            View view = viewLineList.get(i);
            TextView textView  = textViewList.get(i);

            if (i == position) {
                view.setVisibility(View.VISIBLE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), selectedSize));
            } else {
                view.setVisibility(View.GONE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getApplicationContext(), unSelectedSize));
            }
        }


    }

    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {

            //调动不同标签回调
            setTextViewSize(position);
        }
    }

    //适配器
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in setupViewPager; FragmentPagerAdapter asks for it only
            // when that page has no fragment in the FragmentManager yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // The page title becomes the default tab text; setUpTabBadge then replaces it with a
            // custom view showing the same name.
            AnnouncementLabels tabtitle = mFragmentTitleList.get(position);
            return tabtitle.getName();
        }
    }


    private void skipType() {
    }
}
