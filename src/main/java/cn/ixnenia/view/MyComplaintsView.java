/*
 * A paged panel of complaint categories, with up to three dot indicators, a shortcut to the user's
 * own complaints and a close button. After construction the caller must call initView with the
 * page count before anything is shown. initView inflates the layout and installs a PagerAdapter
 * whose pages are ComplaintsTypeView instances, created on first use and cached by position. It
 * also keeps the dots matched to the selected page. Because of the cache, each page fetches its
 * data once per panel, and detached pages are re-added from the cache.
 */
package cn.ixnenia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.community.ComplaintActivity;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的报修
 */
public class MyComplaintsView extends LinearLayout implements View.OnClickListener {

	private Context context;

	private View view;

	/**
	 * Page count read by the adapter; only values 0 to 3 have matching indicator handling.
	 */
	private int length = 1;

	private ComplaintsAdapter complaintsAdapter;

	private ViewPager viewPager;

	private ImageView image1, image2, image3;

	private RelativeLayout myComplaintes;

	private TextView icon, close;

	private List<ImageView> imageList = new ArrayList<ImageView>();

	private ComplaintsTypeView complaintsTypeView;
	
	/**
	 * Sent along when opening the user's complaint list; stays 0 when the view is built from XML.
	 */
	private int userId;

	/**
	 * Pages keyed by position. Entries are never removed, so a page keeps its loaded labels when
	 * the pager swipes it out and back.
	 */
	private Map<Integer,ComplaintsTypeView> ComplaintsViewCashMap = new HashMap<Integer, ComplaintsTypeView>();
	
	public MyComplaintsView(Context context,int userId) {
		super(context);
		this.context = context;
		this.userId = userId;
	}

	public MyComplaintsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@SuppressLint("ResourceAsColor")
	public View initView(int length) {

		// Stored before the adapter is attached, so getCount sees the new value.
		this.length = length;

		// Inflating with this as the root attaches the layout to this view and returns this view,
		// so the method hands back the panel itself.
		view = View.inflate(context, R.layout.view_complaints, this);
		viewPager = (ViewPager) view.findViewById(R.id.view_pager);
		myComplaintes = (RelativeLayout) view.findViewById(R.id.my_complaints);
		icon = (TextView) view.findViewById(R.id.complaints_icon);
		complaintsAdapter = new ComplaintsAdapter();
		myComplaintes.setOnClickListener(this);
		viewPager.setAdapter(complaintsAdapter);
		image1 = (ImageView) view.findViewById(R.id.tv_index_one);
		image2 = (ImageView) view.findViewById(R.id.tv_index_two);
		image3 = (ImageView) view.findViewById(R.id.tv_index_three);

		// The first dot starts selected to match page 0.
		image1.setSelected(true);
		// 按页数隐藏多余的页面指示器
		if (length == 0) {
			// For example, length 2 keeps dots one and two and hides the third; any value above 2
			// shows all three.
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
		} else if (length == 1) {
			image2.setVisibility(View.GONE);
			image3.setVisibility(View.GONE);
		} else if (length == 2) {
			image3.setVisibility(View.GONE);
		}
		// The list order matches the page index, which onPageSelected relies on.
		imageList.add(image1);
		imageList.add(image2);
		imageList.add(image3);

		close = (TextView) view.findViewById(R.id.complaints_close);
		close.setOnClickListener(this);

		// -------------------字体控制--------------------------------------
		icon.setTypeface(LehomeApplication.font);
		// Glyphs from the application's icon font, so these labels depend on
		// LehomeApplication.font being set.
		icon.setText(String.valueOf('\ue602'));
		close.setTypeface(LehomeApplication.font);
		close.setText(String.valueOf('\ue043'));
		// ----------------------------------------------------------------

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Selects the dot at the new position and clears the others; for positions past 2,
				// all three end up cleared.
				for (int i = 0; i < imageList.size(); i++) {
					if (position == i) {
						imageList.get(i).setSelected(true);
					} else {
						imageList.get(i).setSelected(false);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		return view;
	}

	class ComplaintsAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; the cached instance stays for reuse.
			container.removeView(ComplaintsViewCashMap.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The first visit to a position creates the page and starts its request; later visits
			// reuse the cached view.
			if(!ComplaintsViewCashMap.containsKey(position)) {
				complaintsTypeView = new ComplaintsTypeView(context);
				complaintsTypeView.setData(position);
				ComplaintsViewCashMap.put(position, complaintsTypeView);
			}
			container.addView(ComplaintsViewCashMap.get(position));
			return ComplaintsViewCashMap.get(position);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Opens the complaint list for this user, with a fixed label passed as an extra.
		case R.id.my_complaints:
			Intent intent = new Intent();
			intent.putExtra("Complaint", "个人投诉");
			intent.setClass(context, ComplaintActivity.class);
			intent.putExtra("userId", userId);
			context.startActivity(intent);
			break;
		// Closing is delegated to the host, which must be a LeHomeActivity.
		case R.id.complaints_close:
			((LeHomeActivity) context).closeComplaintsWindow();
			break;
		}
	}
}
