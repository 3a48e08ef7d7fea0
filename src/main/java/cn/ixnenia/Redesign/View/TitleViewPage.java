/*
 * Builds a top tab control: a horizontally scrolling strip of titles, a thin divider and a
 * ViewPager, stacked in a vertical LinearLayout. Pages come in through setPageList or
 * setFragmentList as TitleViewPageModel objects, each holding a page view, a title and a selected
 * flag. Title taps and swipes both end in the pager's onPageSelected, which scrolls the title
 * strip when needed, moves the selected flag and notifies the SwitchTitlePageListener. isScroll
 * links a title tap to the next scroll check. When isStopScroll is set, the pager ignores touch,
 * so pages change only through title taps or calls from code.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.common.Manager.WindowManager;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

/**
 * 选项卡滑动
 *
 */
public class TitleViewPage extends LinearLayout {

	/**
	 * A tap that changes page sets this to false; scrollTitleListView consumes it once and
	 * restores true.
	 */
	private boolean isScroll = true;//是否滚动标记
	private HorizontalListView titleListView;//水平滚动list
	private ViewPager contentViewPage;//水平滚动Viewpage
	private ArrayList<TitleViewPageModel> pageList;
	private PagerAdapter contentPagerAdapter;
	private SwitchTitlePageListener switchTitlePageListener;
	private Context ct;	//上下文对象
	private TitleViewPageModel selectTitleViewPageModel;//选中对象
	private TitlesAdapter titlesAdapter;
	/**
	 * Measured from the title item layout in inititles; setEqual replaces it with an even share of
	 * the window width.
	 */
	private int titleWidth;	//标题填充宽度
	/**
	 * Also used as the height of the title strip itself.
	 */
	private int titleHeight;//标题填充高度
	private int currentIndex;//当前坐标
	private boolean isEqual;//是否平分
	/**
	 * Read by both touch overrides of the pager on every event.
	 */
	private boolean isStopScroll;//是否不允许滚动
	private int currentScrollWidth = 0;
	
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

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		
		inititles();
		initContent();
	}
	
	
	private void inititles() {
		titleListView = new HorizontalListView(getCt());
		View v = null;
		v = LayoutInflater.from(getContext()).inflate(R.layout.item_select_title_sb, null);
		titleWidth = MathUtil.getMeasureSize(v)[0];
		titleHeight = MathUtil.getMeasureSize(v)[1];
		// The strip is full width and exactly one measured title row high.
		addView(titleListView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
		titlesAdapter = new TitlesAdapter();
		// No width is passed to the adapter here, so each row keeps its layout's own width until
		// setEqual sets one.
		titlesAdapter.setContext(getCt());

		titleListView.setAdapter(titlesAdapter);
		titleListView.setBackgroundResource(R.color.white);
		// A tap on a different title skips the next strip scroll, because that title is already
		// visible; the pager change then fires onPageSelected.
		titleListView.setOnItemClickListener((parent, view, position, id) -> {
            if(position != contentViewPage.getCurrentItem())
                isScroll = false;
            contentViewPage.setCurrentItem(position, true);
        });

		// The divider is added between the strip and the pager, so the vertical order is titles,
		// line, pages.
		View divider = new View(getContext());
		divider.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, MathUtil.diptopx(getContext(), 1)));
		divider.setBackgroundColor(0xffe7e6e6);
		addView(divider);
	}
	
	/**
	 * Updates only the selection flag, the row colours and the listener; the pager position is not
	 * changed here, so callers that also need the page shown use selectPageItem.
	 */
	public void selectPage(int position){
		if(selectTitleViewPageModel != null)
			selectTitleViewPageModel.setSelect(false);
		selectTitleViewPageModel = titlesAdapter.getData(position);
		selectTitleViewPageModel.setSelect(true);
		titlesAdapter.notifyDataSetChanged();
		if(switchTitlePageListener != null)
			switchTitlePageListener.switchTitlePage(position,null);
	}

	/**
	 * setCurrentItem to the current index fires no onPageSelected, so selectPage is called
	 * directly only in that case.
	 */
	public void selectPageItem(int position){
		int current = contentViewPage.getCurrentItem();
		contentViewPage.setCurrentItem(position);
		if(current == position)
			selectPage(position);
	}
	
	/**
	 * Runs the visibility check on the main looper's queue, after the page-change callback
	 * returns.
	 */
	private void scrollTitleListView(final int index){
		if(!isScroll){
			isScroll = true;
			return;
		}
		Handler handler = new Handler(getContext().getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Scrolls so the selected title starts at the left edge when its right edge passes
				// the window width or its left edge is left of the current offset. For example,
				// titleWidth 200, window 1080, index 5 and currentX 0 give 1200 > 1080, so the
				// strip scrolls to 1000; currentX 600 with index 2 gives 600 > 400, so it scrolls
				// back to 400.
				if(titleWidth*(index+1)-titleListView.getCurrentX() > WindowManager.getWindowWidth(getContext()) || titleListView.getCurrentX() > titleWidth*index)
					titleListView.scrollTo(titleWidth*index);
			}
		});
	}
	
	private void initContent() {
		// With isStopScroll set, this pager neither handles nor intercepts touches, so swipes do
		// nothing and touches reach the page's children; setCurrentItem still changes pages.
		contentViewPage = new ViewPager(getCt()){
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if(!isStopScroll)
                    return super.onTouchEvent(event);
                else
                    return false;
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                if(!isStopScroll)
                    return super.onInterceptTouchEvent(event);
                else
                    return false;
            }
        };
		addView(contentViewPage, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Equal-width titles already fit the window, so the strip is not scrolled.
				if(!isEqual)
					scrollTitleListView(position);
				selectPage(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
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
	 * Replaces the page set, and the list must not be null. It records the first flagged index,
	 * builds or refreshes the pager, hands the list to the title adapter and shows the recorded
	 * page through selectPageItem.
	 */
	public void setPageList(ArrayList<TitleViewPageModel> pageList) {
		this.pageList = pageList;
		// Only the first flagged model counts; if none is flagged, currentIndex and
		// selectTitleViewPageModel keep their earlier values.
		for(int i=0;i<pageList.size();i++){
			TitleViewPageModel paveModel = pageList.get(i);
			if(paveModel.isSelect()){
				selectTitleViewPageModel = paveModel;
				currentIndex = i;
				break;
			}
		}
		// Created only once; it reads getPageList on each call, so later lists reach it through
		// notifyDataSetChanged.
		if(contentPagerAdapter == null){
			contentPagerAdapter = new PagerAdapter() {
				
				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}
				
				@Override
				public int getCount() {
					if(getPageList() == null)
						return 0;
					return getPageList().size();
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
				
				@Override
				public int getItemPosition(Object object) {
					// POSITION_NONE makes the pager destroy and re-instantiate every page on
					// notifyDataSetChanged.
					return POSITION_NONE;
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// The model's own view is added, so it must have no parent yet; destroyItem
					// detaches it.
					View v = getPageList().get(position).getPageView();
					container.addView(v);
					return v;
				}
			};
			contentViewPage.setAdapter(contentPagerAdapter);
		} else {
			contentPagerAdapter.notifyDataSetChanged();
		}
		if(titlesAdapter != null){
			titlesAdapter.setList(pageList);
			// Guards against a currentIndex left over from a longer earlier list.
			if(currentIndex < pageList.size())
				selectPageItem(currentIndex);
		}
	}


	/**
	 * Wraps each fragment as a page. onCreateView is called with a null container and null state
	 * before getContentView is read, and the title comes from getPageTitle. Only index 0 is
	 * flagged selected, so setPageList opens on the first page.
	 */
	public void setFragmentList(ArrayList<? extends BaseFragment> fragmentlist) {
		ArrayList<TitleViewPageModel> pageList = new ArrayList<TitleViewPageModel>();
		TitleViewPageModel titleViewPageModel = null;
		BaseFragment fragment = null;
		for (int i = 0; i < fragmentlist.size(); i++) {
			fragment = fragmentlist.get(i);
			fragment.onCreateView(LayoutInflater.from(fragment.getContext()), null, null);
			titleViewPageModel = new TitleViewPageModel();
			titleViewPageModel.setTitle(fragment.getPageTitle());
			titleViewPageModel.setPageView(fragment.getContentView());
			
			if (i == 0) {
				titleViewPageModel.setSelect(true);
			} else {
				titleViewPageModel.setSelect(false);
			}
			pageList.add(titleViewPageModel);
		}
		setPageList(pageList);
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
	
	public interface SwitchTitlePageListener {

		public void switchTitlePage(int position, Object[] args);
	}

	/**
	 * Title cells: the width stays 0 until setEqual runs, and 0 means each row keeps the width
	 * from its layout.
	 */
	private static class TitlesAdapter extends BaseAdapter<TitleViewPageModel> {
		
		private int titleWidth;
		
		@Override
		public View view(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_title_sb, null);
				holder = new Holder();
				holder.rootView = convertView.findViewById(R.id.select_title_root_view);
				holder.titleTxt = (TextView) convertView.findViewById(R.id.select_title_txt);
				holder.titleView = convertView.findViewById(R.id.select_title_view);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// In equal mode every row gets the same width and its height wraps the content.
			if(titleWidth != 0)
				holder.rootView.setLayoutParams(new LinearLayout.LayoutParams(titleWidth,LayoutParams.WRAP_CONTENT));
			TitleViewPageModel paveModel = getData(position);
			// A selected title gets its text and indicator in the button colour; others get
			// hint-coloured text and a white indicator.
			if (paveModel.isSelect()) {
				holder.titleTxt.setTextColor(getContext().getResources().getColor(R.color.new_btn_bg));
				holder.titleView.setBackgroundResource(R.color.new_btn_bg);
			} else {
				holder.titleTxt.setTextColor(getContext().getResources().getColor(R.color.txt_hint));
				holder.titleView.setBackgroundResource(R.color.white);
			}
			holder.titleTxt.setText(paveModel.getTitle());
			
			return convertView;
		}

		class Holder {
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

	public static class TitleViewPageModel {

		private View pageView;
		private String title;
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

		public void setSelect(boolean isSelect) {
			this.isSelect = isSelect;
		}
	}

	public boolean isEqual() {
		return isEqual;
	}

	/**
	 * Affects only the list already set, so call it after setPageList. For example, a window width
	 * of 1080 with 4 pages gives 270 px per title, and 7 pages give 154 px, leaving 2 px unused.
	 * Turning the flag off does not restore the measured width.
	 */
	public void setEqual(boolean isEqual) {
		this.isEqual = isEqual;
		if(isEqual){
			if(pageList != null && pageList.size() > 0){
				titleWidth = WindowManager.getWindowWidth(getCt()) / pageList.size();
				titlesAdapter.setTitleWidth(titleWidth);
				titlesAdapter.notifyDataSetChanged();
			}
		}
	}

	public boolean isStopScroll() {
		return isStopScroll;
	}

	/**
	 * Takes effect from the next touch event the pager receives.
	 */
	public void setStopScroll(boolean isStopScroll) {
		this.isStopScroll = isStopScroll;
	}
}
