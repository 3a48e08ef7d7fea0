/*
 * Shows a shop's home page: store details in a header sitting under a sliding-up panel, and a tab
 * pager with one ShopTabFragment per goods category. findView locates the views and sets the
 * panel's anchor point and slide listener, bindView inflates the layout and wires the back and
 * share buttons, and initData reads the stored shop id and starts two independent requests. The
 * store request fills the header, keeps storeInforBean for sharing and passes the icon and the
 * handler to FrescoUtils. The category request builds the pager and custom tab titles. The handler
 * brings the title color and the share bitmaps back to the thread that owns it.
 */
package cn.ixnenia.shopmodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.base.BaseModuleFragment;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.basebusinesslib.ui.dialog.AnimationDialog;
import cn.ixnenia.basebusinesslib.util.FrescoUtils;
import cn.ixnenia.basebusinesslib.util.MathUtils;
import cn.ixnenia.basebusinesslib.util.StringUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.shopmodule.R;
import cn.ixnenia.shopmodule.activity.ShopSearchActivity;
import cn.ixnenia.shopmodule.activity.shopsetting.ApplyShopActivity;
import cn.ixnenia.shopmodule.api.BusinessModuleApiInterface;
import cn.ixnenia.shopmodule.api.RxSchedulersHelper;
import cn.ixnenia.shopmodule.bean.rep.GoodsCatalogBeanRsp;
import cn.ixnenia.shopmodule.bean.rep.StoreInforBean;
import cn.ixnenia.shopmodule.bean.rep.StoreInforBeanRsp;
import cn.ixnenia.shopmodule.bean.req.CategoryBean;
import cn.ixnenia.shopmodule.constant.BusinessModuleConstant;
import cn.ixnenia.shopmodule.utils.AnimationDialogFactory;
import cn.ixnenia.shopmodule.utils.ComposeImageUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 店铺首页
 */
public class ShopHomeFragment extends BaseModuleFragment {

    private static final String TAG = "ShopHomeFragment";

    /**
     * 编辑框
     */
    private EditText editText;
    /**
     * Found in findView under the same id that bindView uses for iv_shop_search_back; initListener
     * attaches its debounced finish handler.
     */
    private ImageView ivBack;
    private TabLayout channelTabLayout;
    /**
     * Scratch reference reused by each pass of the loop in setUpTabBadge; it holds only the last
     * tab handled.
     */
    private TabLayout.Tab tab1;
    private ViewPager viewPager;
    /**
     * Appended to by every successful category response; ViewPagerAdapter takes its count and page
     * titles from this list.
     */
    private List<CategoryBean> mFragmentTitleList = new ArrayList<>();
    /**
     * Title size for the selected tab, as a dp value that setTextViewSize passes through
     * MathUtils.diptopx before applying it as pixels.
     */
    private int selectedSize = 18;
    private int unSelectedSize = 16;
    /**
     * Kept parallel to viewLineList: setUpTabBadge adds one entry to each per tab, so index i in
     * both belongs to tab i.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();
    /**
     * Rebuilt by setupViewPager with one ShopTabFragment per title, so its indices match
     * mFragmentTitleList for the adapter and the reselect handler.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ImageView iv_shop_search_back;
    private ImageView iv_shop_share;
    private AnimationDialog shareDialog;
    private String shopName; //店铺的名称
    /**
     * Written by the share worker thread and read by the handler once a what-2 message arrives.
     */
    private Bitmap codeBitmap, iconBitmap;
    private Disposable disposable;
    private TextView tvShopDes;
    /**
     * Stays null until loadStoreInfo succeeds; until then the share button does nothing.
     */
    private StoreInforBean storeInforBean;
    private String token;


    /**
     * 返回到详情的背景
     */
    private LinearLayout mDragView;
    //上升的textview
    private TextView mSlideUpText;
    //详情的相关文字以及颜色状态
    private int titleColor;
    private RelativeLayout shopSearchTitle;
    //搜索的时候
    private RelativeLayout relShopRound;
    //店铺的相关信息
    private TextView mTvShopName, mTvShopDesc,mTvShopOpen,mTvDetail;
    private SimpleDraweeView mShopPhoto;
    private SlidingUpPanelLayout panelLayout;

    /**
     * Runs on the thread the fragment was constructed on. what 2 ends the share flow started in
     * getShopMainShareDialog; what 1000 takes a color from arg1 and applies it to both title bars.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Composes the share image only when both bitmaps loaded; otherwise a toast is shown.
            // The dialog is dismissed in either case.
            if (msg.what == 2) {
                if (codeBitmap != null && iconBitmap != null) {
                    ComposeImageUtils.toBeginCompose(shopName, codeBitmap, iconBitmap);
                    shareDialog.dismiss();
                } else {
                    ToastUtils.showShortToast(getString(R.string.spmodule_share_hint2));
                    shareDialog.dismiss();
                }
            } else if (msg.what == 1000) {
                // Stored so onPanelSlide can reuse the color each time the panel returns near the
                // top.
                titleColor = msg.arg1;
                shopSearchTitle.setBackgroundColor(titleColor);
                relShopRound.setBackgroundColor(titleColor);
            }
        }
    };

    @Override
    protected void findView() {
        // The token is read when views are found, and read again when the open-shop click is
        // handled.
        token = SPCache.manager(Utils.getContext()).get("TOKEN");
        // Starts out as a transparent resource color until a what-1000 message replaces it.
        titleColor = getActivity().getResources().getColor(R.color.uilib_transparent_base);
        mDragView = search(R.id.dragView);
        channelTabLayout = search(R.id.channelTabLayout);
        viewPager = search(R.id.shop_list_viewPager);
        editText = (EditText) search(R.id.editview_search_main);
        // The search box does not take focus or open a keyboard; tapping it starts
        // ShopSearchActivity (see initListener).
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        ivBack = (ImageView) search(R.id.iv_shop_search_back);
        mTvShopName = search(R.id.tv_shop_name);
        mTvShopDesc = search(R.id.tv_shop_intro_detail);
        mShopPhoto = search(R.id.shop_tab_item_simple_image);
        mTvShopOpen = search(R.id.tv_shop_open);
        mTvShopOpen.setOnClickListener(this);
        mTvDetail=search(R.id.tv_detail_bg);
        mTvDetail.setOnClickListener(this);
        relShopRound=search(R.id.view_shop_round);
        panelLayout = search(R.id.sliding_layout);
        // Starts anchored; onPanelStateChanged shows the detail button and description in this
        // state.
        panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        shopSearchTitle = search(R.id.rel_search_title_home);
        RelativeLayout.LayoutParams shopParams= (RelativeLayout.LayoutParams) shopSearchTitle.getLayoutParams();
        RelativeLayout relDetail=search(R.id.rel_detail_title);
        RelativeLayout.LayoutParams detailParams= (RelativeLayout.LayoutParams) relDetail.getLayoutParams();
        mSlideUpText = search(R.id.tv_shop_main_up);
        mSlideUpText.setOnClickListener(this);
        //得到屏幕的高度
        float windowHeight = MathUtils.getWindowHeight();
        MathUtils.getStatusBarHeight();
        //偏移的高度
        float offsetHeight = MathUtils.diptopx(20);
        // Anchor fraction equals the screen height minus both title bars plus a 20dp margin,
        // divided by screen height. With a 1920px screen, a 150px search title, a 200px detail
        // title and 60px for 20dp: (1920 - 150 - 200 + 60) / 1920 = 1630 / 1920 ≈ 0.85.
        panelLayout.setAnchorPoint((windowHeight - shopParams.height - detailParams.height + offsetHeight) / windowHeight);
        panelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Alpha comes from how far the panel's top, as a fraction of screen height, goes
                // past the panel's own height. Example: window 1920, panel 1800, slideOffset 0.99
                // gives 1900.8, then 100.8 over 120, so alpha ≈ 0.84. A negative ratio leaves the
                // alpha unchanged.
                float panelHeight = panelLayout.getHeight();
                //得到点击时候的高度
                float panelOffset = slideOffset * windowHeight;
                //得到偏移的高度
                float showOffHeight = panelOffset - panelHeight;
                //得到当前显示高度和最大显示的高度比例
                float showRatio = showOffHeight / (windowHeight - panelHeight);
                if (showRatio > 0) {
                    shopSearchTitle.setAlpha(showRatio);
                }
                //表示当前的顶部到中位置需要显示背景
                if (panelOffset-offsetHeight <= panelHeight) {
                    shopSearchTitle.setAlpha(1.0f);
                    shopSearchTitle.setBackgroundColor(titleColor);
                }else {
                    shopSearchTitle.setBackgroundColor(getResources().
                            getColor(R.color.uilib_white));
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Each state moves the drag handle: anchored and expanded drag by mDragView,
                // collapsed drags only by the slide-up text. tvShopDes comes from bindView, so
                // that method must have run before the panel changes state.
                if (newState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mSlideUpText.setVisibility(View.GONE);
                    panelLayout.setDragView(mDragView);
                    mTvDetail.setVisibility(View.VISIBLE);
                    tvShopDes.setVisibility(View.VISIBLE);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mSlideUpText.setVisibility(View.VISIBLE);
                    panelLayout.setDragView(mSlideUpText);
                    tvShopDes.setVisibility(View.GONE);
                    mTvDetail.setVisibility(View.GONE);
                } else if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    mSlideUpText.setVisibility(View.GONE);
                    panelLayout.setDragView(mDragView);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the ids below then pick the panel action or the
        // open-shop flow.
        super.onClick(v);
        if (v.getId() == R.id.tv_shop_main_up) {
            mSlideUpText.setVisibility(View.GONE);
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        } else if (v.getId()==R.id.tv_shop_open){
            //开店的判断
            token = SPCache.manager(Utils.getContext()).get("TOKEN");
            if(TextUtils.isEmpty(token)){
                ARouter.getInstance().build("/app/activity/login")
                        .navigation();
                return;
            }
            Intent intent = new Intent(getActivity(), ApplyShopActivity.class);
            startActivity(intent);
        }else if(v.getId()==R.id.tv_detail_bg){
            mSlideUpText.setVisibility(View.VISIBLE);
            panelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }

    @Override
    protected View bindView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout params are not applied from a container
        // here.
        View fragmentView = inflater.inflate(R.layout.spmodule_fragment_shop_home, null);
        iv_shop_share = fragmentView.findViewById(R.id.iv_shop_share);
        tvShopDes = fragmentView.findViewById(R.id.tvShopDes);
        iv_shop_search_back = fragmentView.findViewById(R.id.iv_shop_search_back);
        //返回上个界面
        RxView.clicks(iv_shop_search_back)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getActivity().finish();
                    }
                });
        //店铺分享
        RxView.clicks(iv_shop_share)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        //执行动画弹窗
                        if (storeInforBean != null) {
                            getShopMainShareDialog(storeInforBean);
                        }

                    }
                });
        return fragmentView;

    }

    @Override
    protected void initData() {
        initListener();
        // Both requests below take the same stored id and run independently, so neither the header
        // nor the tabs wait for the other.
        String shopStoreId = SPCache.manager(getActivity().getApplicationContext()).get("shop_module_shopStoreid");
        //获取到店铺的名称
        loadStoreInfo(shopStoreId);
        //获得分类列表
        loadCategory(shopStoreId);
    }
    /**
     * //获取到店铺内容
     *
     * @param shopId
     */
    public void loadStoreInfo(String shopId) {
        // The io_main helper sets threads for the request, and bindToLifecycle drops a response
        // that arrives after the fragment's lifecycle ends. A failed response shows the server's
        // error message. A thrown error shows the throwable's message.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getStoreInfo(shopId)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.<StoreInforBeanRsp>io_main())
                .subscribe(new Consumer<StoreInforBeanRsp>() { //成功回调
                    @Override
                    public void accept(StoreInforBeanRsp storeInforBeanRsp) throws Exception {
                        if (storeInforBeanRsp.isSuccess()) {  //成功
                            if (storeInforBeanRsp.getData() != null) {
                                storeInforBean = storeInforBeanRsp.getData();
                                if (storeInforBean == null) {
                                    return;
                                }
                                // filtNull is applied to each text field so that null names and
                                // descriptions go through one helper before display.
                                mTvShopName.setText(StringUtils.filtNull(storeInforBean.getStoreName()));
                                mTvShopDesc.setText(StringUtils.filtNull(storeInforBean.getStoreDesc()));
                                tvShopDes.setText(StringUtils.filtNull(storeInforBean.getStoreDesc()));
                                if(!TextUtils.isEmpty(storeInforBean.getStoreIconUrl())){
                                    mShopPhoto.setImageURI(storeInforBean.getStoreIconUrl());
                                    // The handler is handed over so a color taken from the icon
                                    // can come back as a what-1000 message; an empty icon URL
                                    // leaves both the photo and titleColor as they were.
                                    FrescoUtils.drawColorFormBitmap(Uri.parse(storeInforBean.getStoreIconUrl()), handler);
                                }
                                //店铺开店
                                mTvShopOpen.setVisibility(storeInforBean.isSelfOpenStore()?View.GONE:View.VISIBLE);
                            }
                        } else {  //错误
                            ToastUtils.showShortToast(storeInforBeanRsp.getErrorMsg());
                        }
                    }

                }, new Consumer<Throwable>() {  //失败回调
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取到店铺所有的分类
     */
    public void loadCategory(String shopStoreid) {
        // Follows the same request pattern as loadStoreInfo. An empty or null category list leaves
        // the pager without an adapter and the tab layout untouched.
        BaseNetEngine.getInstance().getsApiService(BusinessModuleApiInterface.class)
                .getGoodCataLog(shopStoreid)
                .compose(this.bindToLifecycle())
                .compose(RxSchedulersHelper.<GoodsCatalogBeanRsp>io_main())
                .subscribe(new Consumer<GoodsCatalogBeanRsp>() { //成功回调
                    @Override
                    public void accept(GoodsCatalogBeanRsp goodsCatalogBeanRsp) throws Exception {
                        if (goodsCatalogBeanRsp.isSuccess()) {  //成功
                            if (goodsCatalogBeanRsp.getData() != null) {
                                List<CategoryBean> list = goodsCatalogBeanRsp.getData();
                                if (list != null && list.size() > 0) {
                                    // Appends rather than replaces, so another successful response
                                    // adds its categories after the existing ones before the pager
                                    // is rebuilt.
                                    mFragmentTitleList.addAll(list);
                                    setupViewPager();
                                    //设置tablayout
                                    setUpTabBadge(mFragmentTitleList);
                                }
                            }
                        } else {  //错误
                            ToastUtils.showShortToast(goodsCatalogBeanRsp.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {  //失败回调
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showShortToast(throwable.getMessage());
                    }
                });
    }


    private void initListener() {
        // Uses editText and ivBack, so findView must have located them before initData calls this.
        editText.setOnClickListener((view) ->
                startActivity(new Intent(getActivity(), ShopSearchActivity.class)));
        // A 500ms debounce, longer than the 200ms used in bindView; the activity check covers a
        // fragment that is already detached when the delayed event arrives.
        RxView.clicks(ivBack)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }

                    }
                });
    }


    /**
     * //显示多个viewpager
     */
    private void setupViewPager() {
        // Cleared before rebuilding so mFragmentList always has exactly one fragment per title,
        // matching getCount.
        mFragmentList.clear();
        for (int i = 0; i < mFragmentTitleList.size(); i++) {
            CategoryBean categoryBean = mFragmentTitleList.get(i);
            ShopTabFragment tabFragment = new ShopTabFragment();
            tabFragment.setCategoryBean(categoryBean);
            tabFragment.setTitle(categoryBean.getName());
            // Each tab gets the shared panel so its content can work with the same sliding layout.
            tabFragment.setSlidingUpPanelLayout(panelLayout);
            mFragmentList.add(tabFragment);
        }
        // Child fragment manager, because these pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        TabOnPageChangeListener changeListener = new TabOnPageChangeListener();
        viewPager.addOnPageChangeListener(changeListener);
        // Creates one tab per adapter page, titled by getPageTitle.
        channelTabLayout.setupWithViewPager(viewPager);
        channelTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again scrolls that page to the top; the cast relies on
                // setupViewPager filling the list only with ShopTabFragment.
                int position = tab.getPosition();
                ShopTabFragment tabFragment = (ShopTabFragment) mFragmentList.get(position);
                tabFragment.scrollyToTop();
            }
        });
    }

    private void setUpTabBadge(List<CategoryBean> mFragmentTitles) {
        if (mFragmentTitles == null) {
            return;
        }
        for (int i = 0; i < mFragmentTitles.size(); i++) {
            // A null tab is skipped and adds nothing to textViewList or viewLineList, which would
            // shift their indices against tab positions.
            tab1 = channelTabLayout.getTabAt(i);
            if (tab1 != null) {
                View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.spmodule_tab_title_layout, null);
                TextView titleView = tabView.findViewById(R.id.shop_tab_title);
                CategoryBean bean = mFragmentTitles.get(i);
                // A category with a null or empty name keeps whatever text the inflated layout
                // has.
                if (bean != null && !TextUtils.isEmpty(bean.getName())) {
                    titleView.setText(bean.getName());
                }
                textViewList.add(titleView);
                View lineView = tabView.findViewById(R.id.shop_tab_line);
                viewLineList.add(lineView);
                tab1.setCustomView(tabView);
            }
        }
        // Sets the first tab as selected, matching the pager's first page.
        setTextViewSize(0);
    }


    /**
     * Both branches hide the underline, so only the text size marks the selection: position gets
     * 18 and the others 16, each converted by MathUtils.diptopx. With a position past the list
     * end, every title gets the smaller size.
     */
    private void setTextViewSize(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            View lineView = viewLineList.get(i);
            TextView titleView = textViewList.get(i);
            if (i == position) {
                lineView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(selectedSize));
            } else {
                lineView.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.diptopx(unSelectedSize));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Passing null removes every pending message, so a late share result or color message
            // cannot reach views that are already destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        // Disposed only if it was set and is still active.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * getItem reads mFragmentList while getCount and titles read mFragmentTitleList; the two stay
     * the same length because setupViewPager rebuilds the fragments from the full title list.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ShopTabFragment fragment = (ShopTabFragment) mFragmentList.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentTitleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position).getName();
        }
    }

    /**
     * Only page selection matters: swipes and tab taps both end in onPageSelected, which resizes
     * the titles.
     */
    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setTextViewSize(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * 获取到店铺的分享弹框
     *
     * @param storeInforBean
     */
    private void getShopMainShareDialog(final  StoreInforBean storeInforBean) {
        // Fields are copied into finals for the listener and worker thread. The share URL is the
        // module constant, not a value from the store data.
        final String shopId = storeInforBean.getId();
        // Passes the invite reward amount, "100" and 1 to MathUtils.decimaldivtip; concatenating
        // with an empty string turns the result into a String for the dialog.
        final String inviteFee = MathUtils.decimaldivtip(storeInforBean.getInviteRewardAmount(), "100", 1) + "";
        final String shopTitle = storeInforBean.getStoreName();
        final String shopContent = storeInforBean.getStoreDesc();
        final String iconUrl = storeInforBean.getStoreIconUrl();
        final String url = BusinessModuleConstant.SHARE_URL;
        final String codeUrl = storeInforBean.getqRCodeUrl();
        shareDialog = AnimationDialogFactory.getShopMainShareDialog(getActivity(), inviteFee, shopId,
                shopTitle, shopContent, iconUrl, url, new AnimationDialogFactory.AnimationDialogEventListener() {

                    @Override
                    public void clickAnimationView(View view, Object... objs) {
                        // Only an event whose first argument is the Integer 1 starts image
                        // composition; other events are ignored here, and a first argument that is
                        // not an Integer would fail the cast.
                        if ((int) objs[0] == 1) {
                            // Picasso's synchronous get may not run on the main thread, so both
                            // downloads run on a new thread. Results go into fields and reach the
                            // handler through a message.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    if (storeInforBean != null) {
                                        shopName = storeInforBean.getStoreName();
                                        // An IOException while loading the code image skips the
                                        // icon load too. The what-2 message is still sent, and the
                                        // handler's null check then shows the hint toast instead
                                        // of composing.
                                        try {
                                            if (!TextUtils.isEmpty(codeUrl)) {
                                                codeBitmap = Picasso.with(getActivity()).load(codeUrl).get();
                                            }
                                            if(!TextUtils.isEmpty(iconUrl)){
                                                iconBitmap = Picasso.with(getActivity()).load(iconUrl).get();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                    }
                                }
                            }.start();

                        }
                    }
                });
        // The dialog is kept in shareDialog so the handler can dismiss it once composition ends or
        // fails.
        shareDialog.showDialog();
    }

}
