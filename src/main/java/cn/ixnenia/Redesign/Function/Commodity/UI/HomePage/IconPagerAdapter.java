/*
 * Fills a pager with grid views, each showing up to NORMAL_COUNT channel entries from the list
 * given to setCommunityList. Page p shows entries p*5 up to p*5+5, cut at the end of the list, and
 * its grid gets a new LifeAdapter each time the page is instantiated. Tapping an entry opens its
 * channel through SquareCommonHandler, unless it needs login and no token is stored, in which case
 * the SMS login screen opens.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.ixnenia.Redesign.Function.Commodity.Adapter.LifeAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class IconPagerAdapter extends PagerAdapter {
	public static final int NORMAL_COUNT = 5;
	private List<GridViewInScrollView> listData = new ArrayList<>();
	private Activity activity;
	private ArrayList<CommunityChanaleBean> communityChanaleBeans = new ArrayList<>();

	public IconPagerAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(List<GridViewInScrollView> list) {
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final GridViewInScrollView view = listData.get(position);
		ViewGroup parent = (ViewGroup) view.getParent();
		// A grid may still sit in a container from an earlier instantiate, and addView below
		// throws for a view that already has a parent, so all of that container's children are
		// removed first.
		if (parent != null) {
			parent.removeAllViews();
		}
		// With 12 entries, page 2 gets start 10 and end 15, clipped to 12, so it shows two; a
		// start past the end gives an empty grid.
		int start = position * NORMAL_COUNT;
		int end = start + NORMAL_COUNT;
		if (end > communityChanaleBeans.size()) {
			end = communityChanaleBeans.size();
		}
		ArrayList<CommunityChanaleBean> list = new ArrayList();
		for (int i = start; i < end; i++) {
			list.add(communityChanaleBeans.get(i));
		}
		final LifeAdapter lifeAdapterTemp = new LifeAdapter();
		lifeAdapterTemp.setContext(activity);
		lifeAdapterTemp.setList(list);
		lifeAdapterTemp.notifyDataSetChanged();
		view.setAdapter(lifeAdapterTemp);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommunityChanaleBean entity = (CommunityChanaleBean) lifeAdapterTemp.getData(position);
				// Only the exact string "NO" skips the login check.
				if ("NO".equals(entity.getIsNeedLogin())) {
					SquareCommonHandler.handlerChannelSkip(entity, activity);
				} else {
					String token = SharedPreferencesUtil.getInstance(activity.getApplicationContext()).getToken();
					if (TextUtils.isEmpty(token)) {
						activity.startActivity(new Intent(activity, LoginBySmsActivity.class));
					} else {
						SquareCommonHandler.handlerChannelSkip(entity, activity);
					}
				}
			}
		});
		container.addView(view);
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((GridViewInScrollView) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setCommunityList(ArrayList<CommunityChanaleBean> list) {
		// Keeps the caller's list itself and does not notify the pager; the entries are read only
		// when a page is next instantiated.
		communityChanaleBeans = list;
	}

}
