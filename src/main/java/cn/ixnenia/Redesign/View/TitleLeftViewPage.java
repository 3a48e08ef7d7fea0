/*
 * Builds a two-pane tab control: a vertical ListView of titles on the left and a pager of content
 * views filling the rest of a horizontal LinearLayout. Callers supply pages through setPageList or
 * setFragmentList. Each TitleViewPageModel holds a page view, a title and a selected flag. Tapping
 * a title moves the pager, and the pager's onPageSelected callback then marks the model selected,
 * redraws the titles, scrolls the list when needed and notifies the SwitchTitlePageListener. The
 * isScroll flag is shared between the tap handler and the scroll step, so a page change made by a
 * tap skips the list scroll once.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.common.Manager.WindowManager;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

/**
 * 左侧选项卡滑动
 *
 */
public class TitleLeftViewPage extends LinearLayout {

	/**
	 * A title tap that changes page clears this flag; the next scrollTitleListView call consumes
	 * it, skips its scroll and sets it back to true.
	 */
	private boolean isScroll = true;
	private ListView titleListView;
	private ViewPager contentViewPage;
	private ArrayList<TitleViewPageModel> pageList;
	private PagerAdapter contentPagerAdapter;
	private SwitchTitlePageListener switchTitlePageListener;
	private Context ct;
	/**
	 * The model whose flag selectPage last set; it is cleared before the next one is marked, so
	 * the previous title redraws as unselected.
	 */
	private TitleViewPageModel selectTitleViewPageModel;
	private TitlesAdapter titlesAdapter;
	/**
	 * Both sizes come from measuring the title item layout in inititles; setEqual replaces
	 * titleHeight with an even share of the window height.
	 */
	private int titleWidth;
	private int titleHeight;
	/**
	 * Index of the first model flagged selected in the last setPageList call; it keeps its
	 * previous value when no model is flagged.
	 */
	private int currentIndex;
	/**
	 * When true, the titles share the window height evenly and the list is not scrolled on a page
	 * change.
	 */
	private boolean isEqual;

	public TitleLeftViewPage(Context context) {
		super(context);
		ct = context;
		init();
	}

	public TitleLeftViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		ct = context;
		init();
	}

	/**
	 * Titles are added first, so the list sits to the left of the pager in this horizontal layout.
	 */
	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		
		inititles();
		initContent();
	}
	
	
	private void inititles() {
		titleListView = new ListView(getCt());
		titleListView.setDividerHeight(MathUtil.diptopx(getContext(), 0.5f));
		titleListView.setDivider(getResources().getDrawable(R.color.diver_line));
		View v = null;
		v = LayoutInflater.from(getContext()).inflate(R.layout.item_select_left_title, null);
		// The item layout is inflated once, only to measure it; index 0 of the result becomes the
		// title column width and index 1 the row height used for scrolling.
		titleWidth = MathUtil.getMeasureSize(v)[0];
		titleHeight = MathUtil.getMeasureSize(v)[1];
		// The list is exactly one title wide and full height; the pager added afterwards takes the
		// remaining width.
		addView(titleListView, new ViewGroup.LayoutParams(titleWidth, LayoutParams.MATCH_PARENT));
		titlesAdapter = new TitlesAdapter();
		titlesAdapter.setContext(getCt());
		titlesAdapter.setTitleWidth(titleWidth);
		titleListView.setAdapter(titlesAdapter);
		titleListView.setBackgroundResource(R.color.white);
		titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on a different title suppresses the next list scroll, because the tapped
				// row is already on screen; tapping the current title leaves the flag alone.
				if(position != contentViewPage.getCurrentItem())
					isScroll = false;
				contentViewPage.setCurrentItem(position, true);
			}
		});
	}
	
	/**
	 * Moves the selected flag from the old model to the one at position, redraws every row, and
	 * reports the position with null arguments to the listener if one is set.
	 */
	private void selectPage(int position){
		if(selectTitleViewPageModel != null)
			selectTitleViewPageModel.setSelect(false);
		selectTitleViewPageModel = titlesAdapter.getData(position);
		selectTitleViewPageModel.setSelect(true);
		titlesAdapter.notifyDataSetChanged();
		if(switchTitlePageListener != null)
			switchTitlePageListener.switchTitlePage(position,null);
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
				// Scrolls so the selected row sits at the top when its bottom edge falls below the
				// window height or its top is above the current scroll. For example, with
				// titleHeight 100, index 9, scrollY 0 and window 800, 1000 − 0 > 800, so the list
				// scrolls to 900.
				if(titleHeight*(index+1)-titleListView.getScrollY() > WindowManager.getWindowHeight(getContext()) || titleListView.getScrollY() > titleHeight*index)
					titleListView.scrollTo(0, titleHeight*index);
			}
		});
	}
	
	private void initContent() {
		contentViewPage = new UnScrollViewPager(getCt());
		addView(contentViewPage, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// In equal mode every title fits inside the window height, so no scroll is needed.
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
	 * builds or refreshes the pager, hands the list to the title adapter and moves the pager to
	 * that index.
	 */
	public void setPageList(ArrayList<TitleViewPageModel> pageList) {
		this.pageList = pageList;
		for(int i=0;i<pageList.size();i++){
			TitleViewPageModel paveModel = pageList.get(i);
			if(paveModel.isSelect()){
				selectTitleViewPageModel = paveModel;
				currentIndex = i;
				break;
			}
		}
		// The pager adapter is created only once and reads getPageList on every call, so later
		// lists reach it through notifyDataSetChanged.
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
				public int getItemPosition(Object object) {
					// POSITION_NONE makes the pager drop and re-instantiate every page on
					// notifyDataSetChanged, so a replaced list never keeps showing old views.
					return POSITION_NONE;
				}
				
				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView((View) object);
				}
				
				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					// The model's own view object is added to the container, so it must not
					// already have a parent; destroyItem detaches it again.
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
			// setCurrentItem fires no onPageSelected when the index is unchanged, so only then is
			// the selection applied directly.
			int current = contentViewPage.getCurrentItem();
			contentViewPage.setCurrentItem(currentIndex);
			if(current == currentIndex && currentIndex < pageList.size())
				selectPage(currentIndex);
		}
	}


	/**
	 * Wraps each fragment as a page. Its onCreateView is called with a null container and null
	 * state before getContentView is read, and its title comes from getPageTitle. Only the first
	 * page is flagged selected, so setPageList opens on index 0.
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

	public ListView getTitleListView() {
		return titleListView;
	}

	public void setTitleListView(ListView titleListView) {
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
	 * Title rows take their width from inititles; the height stays 0, which makes rows wrap their
	 * content, until setEqual supplies an even share.
	 */
	private static class TitlesAdapter extends BaseAdapter<TitleViewPageModel> {
		
		private int titleWidth;
		private int titleHeight;
		
		@Override
		public View view(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_select_left_title, null);
				holder = new Holder();
				holder.rootView = convertView.findViewById(R.id.select_title_root_view);
				holder.titleTxt = (TextView) convertView.findViewById(R.id.select_title_txt);
				holder.titleView = convertView.findViewById(R.id.select_title_view);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Rows are sized on every bind, including recycled ones.
			if(titleHeight != 0)
				holder.rootView.setLayoutParams(new LinearLayout.LayoutParams(titleWidth,titleHeight));
			else
				holder.rootView.setLayoutParams(new LinearLayout.LayoutParams(titleWidth,LayoutParams.WRAP_CONTENT));
			TitleViewPageModel paveModel = getData(position);
			// A selected row gets a white background with blue text and indicator; other rows use
			// the base background, the hint text colour and a white indicator.
			if (paveModel.isSelect()) {
				holder.rootView.setBackgroundResource(R.color.white);
				holder.titleTxt.setTextColor(getContext().getResources().getColor(R.color.bar_select_blue));
				holder.titleView.setBackgroundResource(R.color.bar_select_blue);
			} else {
				holder.rootView.setBackgroundResource(R.color.bg_ui_base);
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

		public int getTitleHeight() {
			return titleHeight;
		}

		public void setTitleHeight(int titleHeight) {
			this.titleHeight = titleHeight;
		}

		public int getTitleWidth() {
			return titleWidth;
		}

		public void setTitleWidth(int titleWidth) {
			this.titleWidth = titleWidth;
		}

	}

	/**
	 * One page: the view shown in the pager, the title shown in the list, and the flag the adapter
	 * draws as selected.
	 */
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
	 * Affects only the list already set, so call it after setPageList. For example, a window
	 * height of 1200 with 5 pages gives rows of 240 px. Turning the flag off does not restore the
	 * measured height.
	 */
	public void setEqual(boolean isEqual) {
		this.isEqual = isEqual;
		if(isEqual){
			if(pageList != null && pageList.size() > 0){
				titleHeight = WindowManager.getWindowHeight(getCt()) / pageList.size();
				titlesAdapter.setTitleHeight(titleHeight);
				titlesAdapter.notifyDataSetChanged();
			}
		}
	}
}
