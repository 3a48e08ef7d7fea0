/*
 * Shows a swipeable gallery in a MultiTouchViewPager whose pages are pre-inflated Views held in
 * the shared views list. An ad page and a two-column grid of related news can be appended, after
 * which initAdapter wires the pager and the "n/total" label and initTimer starts a five-second
 * timer. The timer sets isStayTime, and reaching the second-to-last page sets isScrollThreshold.
 * Only when both are true does showMoneyDialog call getNewsView, and isShowDialog limits that to
 * one call. Sharing needs a stored token, otherwise the SMS login screen opens, and onDestroy
 * releases the dialog, media player and timer subscriptions.
 */
package cn.ixnenia.activity.news;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.Redesign.Function.topic.widget.MultiTouchViewPager;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新闻图片轮播
 */
@LAYOUT(R.layout.activity_news_imagegallery_view)
public class NewsImageGalleryActivity extends NewsBaseActivity {

    MultiTouchViewPager mViewPager;
    TextView mTvIndex;
    TextView mTvTitle;
    TextView mTvDataFrom;
    TextView mTvDataTime;
    TextView mTvContent;
    RelativeLayout mRelativeImageGallery;

    private RecyclerView recyclerView;
    public final String TAG = "NewsImageGalleryActivit";
    private RelativeLayout mRelADlayout;
    private TextView mTvNumber;

    private int adWidth,adHeight;
    private boolean isAdFullWidth,isAdAutoHeight;
    private MediaPlayer mediaPlayer;
    private boolean isScrollThreshold = false; //判断是否滑动到新闻临界点
    private boolean isStayTime = false;//判断页面停留的时间
    private boolean isShowDialog = true; //判断是否展示激励

    private boolean isHavePhoneStatePermission; //判断是否有读取手机状态权限
    private AnimationDialog cancleAnimationDialog ;//取消广告窗弹窗

    /**
     * Bound by the view binding to the back image, and finishing the activity is its only effect.
     */
    void clickBack(){
        finish();
    }

    /**
     * With no stored token the user is sent to SMS login and the method returns; with a token
     * present it ends without further action.
     */
    void clickShare(){
        if (TextUtils.isEmpty(SharedPreferencesUtil
                .getInstance(getApplicationContext()).getToken())) {

            Intent intent = new Intent(this , LoginBySmsActivity.class);
            startActivity(intent);
            return;
        }
    }

    /**
     * Override of the NewsBaseActivity hook, which here delegates to getNewsDetail.
     */
    @Override
    protected void layout() {
        getNewsDetail();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    private void loadAD(){
        // Inflated with a null parent because the pager adapter attaches it to its container
        // later.
        View view = getLayoutInflater().inflate(R.layout.activity_news_imagegallery_ad, null);
        mRelADlayout = (RelativeLayout) view.findViewById(R.id.rl_ad_layout);
        // Pages appear in the pager in the order they are added to views, so this must run before
        // initAdapter to be counted in the index label.
        views.add(view);
        try {
            isAdFullWidth = true;
            isAdAutoHeight = true;
        } catch (NumberFormatException e) {
        }
    }

    /**
     * MyViewPagerAdapter stores this same list reference, so the pager reads pages straight from
     * it.
     */
    public List<View> views = new ArrayList<>();
    /**
     * 加载相关新闻
     */
    private void getRelateNews(){

        // The related-news grid is built over tempList.
        NewsImageRelateAdapter adapter = new NewsImageRelateAdapter(tempList);
        adapter.setOnAdaterItemClickListener(new NewsImageRelateAdapter.OnAdapterItemClickListener() {
            @Override
            public void onItemClickListener(View view, HomeNewsInfoItem item, int position) {

         }
        });
        // Inflated with a null parent for the same reason as the ad page, because only the pager
        // adapter attaches it.
        View view = getLayoutInflater().inflate(R.layout.activity_news_imagegallery_relate, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        //创建一个GridLayoutManager类型的布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // Added last, so it becomes page views.size()-1, and the threshold page checked in
        // onPageSelected is the one just before it.
        views.add(view);

        // initAdapter must follow the append so its fixed viewSize includes the related page, and
        // the stay timer starts only once the pager is set up.
        initAdapter();
        initTimer();
    }

    /**
     * Holds the stay-timer subscription so onDestroy can cancel it.
     */
    private Disposable disposable;
    private Disposable disposableDialog;
    /**
     * 设定定时器
     */
    private void initTimer(){
        // Flowable.timer emits a single value after five seconds on a background scheduler, and
        // observeOn moves the callback to the main thread where the flag and dialog are touched.
        disposable = Flowable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        isStayTime = true;
                        showMoneyDialog();
                    }
                });
    }

    /**
     * Called from both the timer and page selection, so whichever event comes second triggers it.
     * For example, reaching the threshold page at 3 s does nothing, and the timer at 5 s then
     * finds both flags true and calls getNewsView.
     */
    private void showMoneyDialog(){ // 开启弹窗

            if (isScrollThreshold && isStayTime) {
                boolean showDialog = isShowDialog && isShowDialog;
                if (showDialog) {
                    // Cleared before getNewsView so later page selections or timer calls cannot
                    // trigger it again.
                    isShowDialog = false;
                    getNewsView();
                }
            }
    }
    private List<HomeNewsInfoItem> tempList = new ArrayList<HomeNewsInfoItem>();

    private void getNewsDetail(){

    }


    /**
     * 初始化adapter
     */
    private void initAdapter(){
        // Captured once, so the label total stays fixed: with 4 pages it starts at "1/4".
        final int viewSize = views.size();
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(views);
        mViewPager.setAdapter(mAdapter);//设置适配器
        mViewPager.setCurrentItem(0);
        mViewPager.setBackgroundColor(Color.BLACK);
        // Keeps up to three pages on each side attached, so instantiateItem and destroyItem run
        // less often while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mTvIndex.setText(String.valueOf("1/" + viewSize));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Uses the live list size, not viewSize. With 5 pages this matches position 3,
                // labelled "4/5", the page before the related grid.
                if (position == views.size() - 2){
                    isScrollThreshold = true;
                    showMoneyDialog();
                }
                // Position is zero-based, so position 2 of 5 is shown as "3/5".
                mTvIndex.setText(String.valueOf(position + 1 + "/" + viewSize));
                // Any page selection hides the relate_image_gallery layout.
                mRelativeImageGallery.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Serves the pre-built Views directly: instantiateItem attaches the stored View and returns it
     * as the page key, and isViewFromObject matches by identity. A View can have only one parent,
     * so destroyItem must detach it before the pager adds it again.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;// 构造方法，参数是要显示的页面
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the exact stored instance so the same View can be re-added when the page
            // returns.
            container.removeView(mListViews.get(position));// 删除页面
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页面
            container.addView(this.mListViews.get(position));
            return this.mListViews.get(position);
        }
        @Override
        public int getCount() {
            return this.mListViews.size();// 返回页面数量
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;//在PagerAdapter中，这两个参数相等即判定为一个page
        }

    }

    /**
     * Runs the cleanup steps below in order: dismiss the dialog, release the media player, then
     * cancel the timers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cancleAnimationDialog != null && cancleAnimationDialog.isShowing()){
            cancleAnimationDialog.dismiss();
        }

        if (mediaPlayer != null){

            // MediaPlayer.stop is only valid in playing-related states, so it is guarded and
            // release follows either way.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulled so a released player is never reused.
            mediaPlayer = null;
        }
        // Cancelling a pending timer keeps showMoneyDialog from running after the activity is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        if (disposableDialog != null && !disposableDialog.isDisposed()){
            disposableDialog.dispose();
        }
    }
}
