/*
 * Stacks a horizontal strip of tab titles, a 1 dp divider and a ViewPager of page views, and keeps
 * the highlighted tab in step with the current page. Pages arrive as TitleViewPageModel objects
 * through setPageList, or are built from fragments by setFragmentList, and both the pager adapter
 * and TitlesAdapter read that list. A tab tap or a swipe changes the pager page. onPageSelected
 * then scrolls the strip, unless tabs are equal width, and calls selectPage, which moves the
 * select flag, refreshes the titles and notifies SwitchTitlePageListener. The isScroll flag lets a
 * tab tap skip that strip scroll.
 */
package com.soltelor.ljy.frame.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltelor.ljy.frame.R;
import com.soltelor.ljy.frame.base.BaseAdapter;
import com.soltelor.ljy.frame.base.BaseFragment;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

/**
 * 选择页面带头部
 */

public class TitleViewPage extends LinearLayout {
    /**
     * Context from the constructor, used to build the child views and to read the window width in
     * setEqual.
     */
    private Context ct;
    private HorizontalListView titleListView;
    private ViewPager contentViewPage;
    /**内容页签适配器*/
    private PagerAdapter contentPagerAdapter;
    /**内容页签*/
    private ArrayList<TitleViewPageModel> pageList;
    /**
     * After setPageList it holds the same list as pageList and draws one title per page.
     */
    private TitlesAdapter titlesAdapter;
    /**是否滚动*/
    private boolean isScroll = true;
    /**页签切换监听*/
    private SwitchTitlePageListener switchTitlePageListener;
    /**
     * The model currently flagged as selected; selectPage clears its flag before flagging the new
     * one.
     */
    private TitleViewPageModel selectTitleViewPageModel;
    /**每个页签的宽度*/
    private int titleWidth;
    /**初始化选中索引*/
    private int currentIndex;
    /**头部页签高度*/
    private int titleHeight;
    /**页签是否平分屏幕宽度*/
    private boolean isEqual;
    /**当前滚动宽度*/
    private int currentScrollWidth = 0;
    /**是否停止了页面滚动*/
    private boolean isStopScroll;

    public TitleViewPage(Context context) {
        super(context);
        ct = context;
        init();
    }

    public TitleViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ct = context;
        init();
    }

    /**
     * 初始化操作
     * */
    private void init(){
        // The strip, the divider and the pager are added in that order, which sets their
        // top-to-bottom order.
        setOrientation(LinearLayout.VERTICAL);
        inititles();
        initContent();

    }

    /**
     * 初始化头部
     * */
    private void inititles(){
        titleListView = new HorizontalListView(getCt());
        // titleWidth and titleHeight come from measuring one inflated item_select_title layout.
        // The height sizes the strip, and the width is the step used by scrollTitleListView.
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_title,null);
        //初始化标题宽度
        titleWidth = MathUtil.getMeasureSize(titleView)[0];
        titleHeight = MathUtil.getMeasureSize(titleView)[1];
        addView(titleListView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,titleHeight));
        titlesAdapter = new TitlesAdapter();
        titlesAdapter.setContext(getCt());
        titleListView.setAdapter(titlesAdapter);
        titleListView.setBackgroundResource(R.color.white);
        titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping a different tab clears isScroll, so the following onPageSelected skips
                // the strip scroll and sets isScroll back to true. Tapping the current tab leaves
                // it set, since no page change follows.
                if(i != contentViewPage.getCurrentItem())
                    isScroll = false;
                // Smooth page change; the highlight is updated later by onPageSelected.
                contentViewPage.setCurrentItem(i,true);
            }
        });

        View lineView = new View(getContext());
        lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,MathUtil.diptopx(getContext(),1f)));
        lineView.setBackgroundColor(0xffE7E6E6);
        addView(lineView);

    }

    /**
     * 页签的选中
     * @param pos 选中的索引
     * */
    public void selectPage(int pos){
        // Clearing the old flag first leaves one flagged model in the list.
        if(selectTitleViewPageModel!=null){
            selectTitleViewPageModel.setSelect(false);
        }
        // pos indexes the same list the pager shows.
        selectTitleViewPageModel = titlesAdapter.getData(pos);
        selectTitleViewPageModel.setSelect(true);
        titlesAdapter.notifyDataSetChanged();
        if(switchTitlePageListener!=null){
            // The listener always receives null for args from this path.
            switchTitlePageListener.switchTitlePage(pos,null);
        }
    }

    /**
     * 页签页面选中
     * @param pos 选中的索引
     * */
    public void selectPageItem(int pos){
        // When pos differs from the current page, onPageSelected runs selectPage, so it is called
        // directly only when the page stays the same.
        int current = contentViewPage.getCurrentItem();
        contentViewPage.setCurrentItem(pos);
        if(current == pos)
            selectPage(pos);
    }

    /**
     * 滚动到相应的页面
     * @param index 滚动到的页面索引
     * */
    private void scrollTitleListView(final int index){
        // When isScroll is false, this page change came from a tab tap: the flag is reset and the
        // strip is left where it is.
        if(isScroll){
            new Handler(getContext().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Scrolls the tab's left edge to the strip start when its right edge lies past
                    // the window width, or when its left edge is left of the current offset. With
                    // titleWidth 200 and window width 1080, index 5 at offset 0 gives 1200 > 1080
                    // and scrolls to 1000. Index 2 at offset 1000 gives 1000 > 400 and scrolls to
                    // 400.
                    if(titleWidth*(index+1)- titleListView.getCurrentX()> WindowManager.getWindowWidth(getContext())
                            ||titleListView.getCurrentX()>titleWidth*index){
                        titleListView.scrollTo(titleWidth*index);
                    }
                }
            });

        }else{
            isScroll = true;
        }
    }

    /**
     * 初始化内容显示
     * */
    private void initContent(){
        contentViewPage = new ViewPager(getCt()){
            @Override
            public boolean onTouchEvent(MotionEvent event) {

                // While isStopScroll is true, both touch handlers return false, so swipes neither
                // page nor get intercepted. setCurrentItem from a tab tap still changes the page.
                if(!isStopScroll){
                    return super.onTouchEvent(event);
                }
                return false;

            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {

                if(!isStopScroll){
                    return super.onInterceptTouchEvent(event);
                }
                return false;
            }
        };
        addView(contentViewPage,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        contentViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Equal-width tabs all fit the window, so the strip is not scrolled.
                if(!isEqual)scrollTitleListView(position);
                // Every page change, whether from a swipe, a tab tap or selectPageItem, passes
                // through here to update the highlight.
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 设置页签的内容
     * @param pos 选中的索引
     * @param title 内容
     * */
    public void setTitle(int pos,String title){
        // Edits the model in place; pos must be a valid index of the loaded list.
        titlesAdapter.getData(pos).setTitle(title);
        titlesAdapter.notifyDataSetChanged();
    }

    public Context getCt() {
        return ct;
    }

    public void setCt(Context ct) {
        this.ct = ct;
    }

    public ArrayList<TitleViewPageModel> getPageList() {
        return pageList;
    }

    /**
     * 加载页面显示
     * @param pageList 用于显示的页面
     * */
    public void setPageList(ArrayList<TitleViewPageModel> pageList) {
        this.pageList = pageList;
        // Takes the first model flagged as selected. If none is flagged, currentIndex keeps its
        // previous value, which is 0 on the first load.
        for(int i=0;i<pageList.size();i++){
            TitleViewPageModel page = pageList.get(i);
            if(page.isSelect()){
                selectTitleViewPageModel = page;
                currentIndex = i;
                break;
            }
        }

        if(contentPagerAdapter==null){
            contentPagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {

                    // The count is read from pageList on each call, so a replaced list is seen
                    // after notifyDataSetChanged.
                    if(getPageList()==null)return 0;
                    return getPageList().size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getItemPosition(Object object) {
                    // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so a
                    // new list replaces all shown views.
                    return POSITION_NONE;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Adds the model's existing view to the pager; destroyItem removes it again,
                    // so the view has one parent at a time.
                    View view = getPageList().get(position).getPageView();
                    container.addView(view);
                    return view;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
            // The adapter is created on the first call only; later calls refresh it.
            contentViewPage.setAdapter(contentPagerAdapter);
        } else {
            contentPagerAdapter.notifyDataSetChanged();
        }
        // titlesAdapter is created in init, so this branch runs on each call.
        if(titlesAdapter!=null){
            titlesAdapter.setList(pageList);

            // An empty list skips selection, because 0 < 0 is false.
            if(currentIndex < pageList.size())
                selectPageItem(currentIndex);
        }


    }
    /**
     * 设置页面
     * @param fragmentArrayList 页面
     * */
    public void setFragmentList(ArrayList<? extends BaseFragment> fragmentArrayList){
        ArrayList<TitleViewPageModel> titlesList = new ArrayList<>();
        for(int i=0;i<fragmentArrayList.size();i++){
            BaseFragment mainFragment = fragmentArrayList.get(i);
            // Calls each fragment's onCreateView directly with a null container and null saved
            // state, then reads its content view as the page. Only the first model is flagged, so
            // setPageList opens on page 0.
            mainFragment.onCreateView(LayoutInflater.from(mainFragment.getContext()),null,null);

            TitleViewPageModel model = new TitleViewPageModel();
            model.setTitle(mainFragment.getPageTitle());
            model.setPageView(mainFragment.getContentView());
            if(i==0){
                model.setSelect(true);
            }else{
                model.setSelect(false);
            }
            titlesList.add(model);

        }
        setPageList(titlesList);
    }

    public ViewPager getContentViewPage() {
        return contentViewPage;
    }

    public void setContentViewPage(ViewPager contentViewPage) {
        this.contentViewPage = contentViewPage;
    }

    public HorizontalListView getTitleListView() {
        return titleListView;
    }

    public void setTitleListView(HorizontalListView titleListView) {
        this.titleListView = titleListView;
    }

    public SwitchTitlePageListener getSwitchTitlePageListener() {
        return switchTitlePageListener;
    }

    public void setSwitchTitlePageListener(SwitchTitlePageListener switchTitlePageListener) {
        this.switchTitlePageListener = switchTitlePageListener;
    }

    public boolean isEqual() {
        return isEqual;
    }

    public void setEqual(boolean equal) {
        isEqual = equal;
        // Gives each tab the window width divided by the page count, for example 1080 / 4 = 270
        // pixels. With no pages loaded nothing changes, so this takes effect only after
        // setPageList.
        if(isEqual){
            if(pageList!=null&&pageList.size()>0){
                titleWidth = WindowManager.getWindowWidth(getCt())/pageList.size();
                titlesAdapter.setTitleWidth(titleWidth);
                titlesAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 是否停止了滚动
     * */
    public boolean isStopScroll() {
        return isStopScroll;
    }

    /**
     * 设置是否停止页面滚动
     * */
    public void setStopScroll(boolean stopScroll) {
        // Blocks touch paging only; tab taps and selectPageItem still switch pages.
        isStopScroll = stopScroll;
    }

    /**
     * 页签适配器
     * */
    private static class TitlesAdapter extends BaseAdapter<TitleViewPageModel> {
        private int titleWidth;
        @Override
        public View view(int pos, View view, ViewGroup parent) {
            // A new row inflates item_select_title and stores its subviews in the tag; a reused
            // row reads them back.
            Holder holder;
            if(view==null){
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_title,null);
                holder = new Holder();
                holder.rootView = view.findViewById(R.id.select_title_root_view);
                holder.titleTxt = (TextView)view.findViewById(R.id.select_title_txt);
                holder.titleView = view.findViewById(R.id.select_title_view);
                view.setTag(holder);
            }else{
                holder = (Holder)view.getTag();
            }
            //处理标题的宽度
            if(titleWidth!=0){
                // Applied only after setEqual has set a width; 0 keeps the width from the layout.
                holder.rootView.setLayoutParams(new LinearLayout.LayoutParams(titleWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            TitleViewPageModel model = getData(pos);
            // The selected tab gets yellow text and a yellow select_title_view; the others get the
            // unselected text color and a white one.
            if(model.isSelect()){
                holder.titleTxt.setTextColor(getContext().getResources().getColor(R.color.yellow));
                holder.titleView.setBackgroundResource(R.color.yellow);
            }else{
                holder.titleTxt.setTextColor(getContext().getResources().getColor(R.color.txt_not_select));
                holder.titleView.setBackgroundResource(R.color.white);
            }
            holder.titleTxt.setText(model.getTitle());
            return view;
        }

        class Holder{
            View rootView;
            TextView titleTxt;
            View titleView;


        }

        public int getTitleWidth() {
            return titleWidth;
        }

        public void setTitleWidth(int titleWidth) {
            this.titleWidth = titleWidth;
        }
    }

    public interface SwitchTitlePageListener{
        /**
         * 页面切换监听
         * @param position 选中的索引
         * @param args 附带参数
         * */
        public void switchTitlePage(int position, Object []args);
    }

    /**
     * Data for one page: its title, its page view and its select flag, read by both the pager
     * adapter and TitlesAdapter.
     */
    public static class TitleViewPageModel{
        /**页签的title*/
        private String title;
        /**页签对应的页面*/
        private View pageView;
        /**是否选中了*/
        private boolean isSelect;

        public View getPageView() {
            return pageView;
        }

        public void setPageView(View pageView) {
            this.pageView = pageView;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
