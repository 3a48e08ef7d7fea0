/*
 * List screen bound by LAYOUT to a swipe-refresh list layout. Subclasses set the title with the
 * string overload, because the no-argument override does nothing.
 */
package cn.ixnenia.Redesign.Base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;

@LAYOUT(R.layout.activity_swap_list)
public class BaseListActivity extends BaseActivity{
	
	public SwipeRefreshLayout mSwipeRefreshLayout;
	public RecyclerView mRecyclerView;
	
	/**
	 * 设置界面title
	 */
	public void initTitleManager(String title){
		initToolbar();
		toolbar.setCenterTitle(title);
	};
	
	@Override
	public void initTitleManager() {};
	
}
