/*
 * Hosts the news home screen: a ViewPager of NewsTabFragment channels under a TabLayout, plus a
 * banner shown while the device is offline. The layout is inflated and bound once in onCreate and
 * reused by every onCreateView. Channels come from the server, and setupViewPager builds one
 * fragment per channel. Connectivity changes arrive through a broadcast receiver and the
 * dispatcher's onNetChange callback. A NewsHomeRefEvent on RxBus rewrites the local channel's tab
 * title and refreshes that tab, and what onCreate registers is released in onDestroy.
 */
package cn.ixnenia.activity.news;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.ixnenia.BroadcastReceiver.NetEvevt;
import cn.ixnenia.BroadcastReceiver.NetStateBroadcastReceiver;
import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.common.utils.NetWorkUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StatusBarUtils;
import cn.ixnenia.common.utils.StringsUtil;
import cn.ixnenia.rxbus.RXEvent.news.NewsHomeRefEvent;
import cn.ixnenia.rxbus.RxBus;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.NetUtil;
import com.soltelor.ljy.frame.util.RtNetUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeFragment extends BaseFragment implements NetEvevt{
    public static final String TAG = "NewsHomeFragment";

    /**
     * Filled by NewsHomeFragment_ViewBinding when onCreate binds the layout.
     */
    ViewPager viewPager;
    TabLayout channelTabLayout;

    View netLayout;
    RelativeLayout rlNews;

    public static final int AD_COUNT = 10;
    private NetStateBroadcastReceiver netReceiver;

    private View layoutView;
    private TabLayout.Tab tab1;

    /**
     * Tab text sizes in dp, converted to pixels when applied.
     */
    private int selectedSize = 18;
    private int unSelectedSize = 16;
    /**
     * Position of the local-news tab; values of 0 or below make resetNewsTitle do nothing.
     */
    private int titleIndex = -1;
    private Disposable newsHomeRefDisposable;
    private boolean isHaveNetWork = true;
    public static boolean DIALOG_FLAG = true;
    public static boolean MASK_FLAG = true;

    void clickNetSetting() {
        //联网设置
        RtNetUtil.gotoNetSet(getActivity());
    }

    @Override
    public void onNetChange(int netMobile) {
        // -1 means no connection and shows the offline banner; any other value hides it.
        if (netMobile == -1) {
            netLayout.setVisibility(View.VISIBLE);
        } else {
            netLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the banner from the current network state, so it is correct when the view is created
     * without waiting for a broadcast.
     */
    private void initNet() {
        boolean openNetwork = NetUtil.getInstance().isOpenNetwork(getContext());
        if (openNetwork) {
            netLayout.setVisibility(View.GONE);
        } else {
            netLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once with no parent so the same view survives recreation of the fragment's
        // view. Binding here means fields such as rlNews exist before onCreateView runs.
        layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_news, null);
        ButterKnife.bind(this, layoutView);
        isHaveNetWork = NetWorkUtil.isNetworkAvailable(getActivity().getApplicationContext());

        netReceiver = new NetStateBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity and unregistered from it in onDestroy.
        getActivity().registerReceiver(netReceiver, filter);
        DisPatchDataUtil.getInstance().addNetEventData(NewsHomeFragment.this);
        netLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtNetUtil.gotoNetSet(getActivity());
            }
        });
        // Kept as a Disposable and disposed in onDestroy, because it is not tied to the fragment
        // lifecycle.
        newsHomeRefDisposable = RxBus.getInstance().toObservable(NewsHomeRefEvent.class).subscribe(newsHomeRefEvent -> {
            resetNewsTitle();
        },throwable -> {});
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The reused view may still be attached to the container from an earlier onCreateView. A
        // View can have only one parent, so it is detached first.
        if (layoutView != null) {
            ViewGroup parent = (ViewGroup) layoutView.getParent();
            if (parent != null) {
                parent.removeView(layoutView);
            }
        }
        // Top padding equal to the status bar height keeps the content below the status bar.
        rlNews.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNet();
        // If the phone-state permission check fails, channels still load through handInitdata, but
        // the up-front loading dialog and the ad setup are skipped.
        boolean checkResult = StringsUtil.checkPhoneStatePersmission();
        if (checkResult) {
            boolean isOpen = NetUtil.getInstance().isOpenNetwork(getActivity());
            if (!isOpen) {
                initCache();
            } else {
                // Online path: show the loading dialog, fetch channels, and run the two
                // ad-position setups on an IO thread.
                showBaseLoadingDialog(getActivity());
                handInitdata();
                Flowable.just(true).subscribeOn(Schedulers.io()).subscribe(aBoolean -> {

                    initNativeExpressAD("YOUR_AD_POS_ID_1");
                    initNativeExpressAD("YOUR_AD_POS_ID_2");

                }, throwable -> {});

            }
        } else {
            handInitdata();
        }
    }

    private void initCache() {
    }

    private void handInitdata() {
        boolean isOpen = NetUtil.getInstance().isOpenNetwork(getActivity());
        if (!isOpen) {
            initCache();
        } else {
            initNetWorkData();
        }
    }

    private void initNetWorkData() {
        showBaseLoadingDialog(getActivity());
        // Bound to the fragment lifecycle and delivered on the main thread. The loading dialog
        // closes on success and error alike, and channels replace the pager only on a successful,
        // non-null response.
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class).getNewsChannelList()
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(resp -> {
                    dismissBaseLoadingDialog();
                    if (resp.isSuccess() && resp.getData() != null) {
                        setupViewPager(resp.getData());
                    }
                }, throwable -> dismissBaseLoadingDialog());
    }


    private List<Fragment> mFragmentList = new ArrayList<>();
    private void setupViewPager(List<HomeNewsInfoItem> channels) {
        // Cleared first so a repeat call builds a fresh set instead of appending.
        mFragmentList.clear();
        for (int i = 0; i < channels.size(); i++) {
            NewsTabFragment fragment = new NewsTabFragment();
            // Each fragment gets its position and its channel's id before the pager receives it.
            fragment.setIndex(i);
            fragment.setChannelId(channels.get(i).getId());
            mFragmentList.add(fragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // setupWithViewPager uses these titles as the tab labels.
                return channels.get(position).getTitle();
            }
        });
        TabOnPageChangeListener tabOnPageChangeListener = new TabOnPageChangeListener();
        // Old listeners are removed so repeated setups don't stack duplicate callbacks.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(tabOnPageChangeListener);
        channelTabLayout.clearOnTabSelectedListeners();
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
                int position = tab.getPosition();
                // The cast holds because mFragmentList only receives NewsTabFragment instances.
                // Reselecting the current tab scrolls it to the top.
                NewsTabFragment fragment = (NewsTabFragment) mFragmentList.get(position);
                fragment.scrollyToTop();
            }
        });
    }

    private void resetNewsTitle() {
        // The index must also be valid for both mFragmentList and textViewList.
        if (titleIndex>0){
            NewsTabFragment fragment = (NewsTabFragment) mFragmentList.get(titleIndex);
            TextView newsTextTitle = textViewList.get(titleIndex);
            String localTitle = SharedPreferencesUtil.getInstance(LehomeApplication.getAppContext()).getString("news_local_title");
            // A missing or empty saved title ends here without refreshing the tab.
            if (TextUtils.isEmpty(localTitle)){
                return;
            }
            // Only the text before the first "市" is kept, so "XX市" becomes "XX"; other titles are
            // shown whole.
            if (localTitle.contains("市")){
                newsTextTitle.setText(localTitle.substring(0,localTitle.indexOf("市")));
            }else {
                newsTextTitle.setText(localTitle);
            }
            if (fragment != null) {
                fragment.refreshData();
            }
        }
    }

    /**
     * Parallel lists in which entry i is the title and underline of tab i, so they must be the
     * same length.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> viewLineList = new ArrayList<>();

    private void setTextViewSize(int position) {
        for (int i = 0; i < textViewList.size(); i++) {
            View linLine = viewLineList.get(i);
            TextView tabSlideTextView = textViewList.get(i);
            // The selected tab shows its underline and the larger size; every other tab hides the
            // line and uses the smaller size.
            if (i == position) {
                linLine.setVisibility(View.VISIBLE);
                tabSlideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), selectedSize));
            } else {
                linLine.setVisibility(View.GONE);
                tabSlideTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtil.diptopx(getActivity().getApplicationContext(), unSelectedSize));
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from the activity it was registered on in onCreate.
        if (netReceiver != null) {
            getActivity().unregisterReceiver(netReceiver);
        }
        // Matches addNetEventData in onCreate, so the dispatcher no longer holds this fragment.
        DisPatchDataUtil.getInstance().getNetEvevtList().remove(this);
        // Stops bus events from reaching a destroyed fragment.
        if (newsHomeRefDisposable != null) {
            newsHomeRefDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initNativeExpressAD(String posId) {

    }

    class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Tab styling follows page changes, including swipes.
            setTextViewSize(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

}
