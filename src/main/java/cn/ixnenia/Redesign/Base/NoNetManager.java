/*
 * Finds the no-network layout inside a given view and makes a tap on it open network settings
 * through RtNetUtil, using the activity supplied later.
 */
package cn.ixnenia.Redesign.Base;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixnenia.R;

import com.soltelor.ljy.frame.util.RtNetUtil;

/**
 * 处理无网情况,采用标准无网布局
 * 
 * 
 */
public class NoNetManager {
	private Activity activity;
	private RelativeLayout netLayout;

	/**
	 * 默认调用构造方法当前Activity布局文件中应该包含无网布局
	 */
	public NoNetManager(View activity) {
		try {
			// Any failure, such as a missing id or a view that is not a RelativeLayout, is
			// swallowed and leaves netLayout unset.
			netLayout = (RelativeLayout) activity.findViewById(R.id.noNet_Rl);
			netLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The activity is read at click time, so setActivity must run before the user
					// taps.
					RtNetUtil.gotoNetSet(NoNetManager.this.activity);
				}
			});
		} catch (Exception e) {

		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public RelativeLayout getNetLayout() {
		return netLayout;
	}

	public void setNetLayout(RelativeLayout netLayout) {
		this.netLayout = netLayout;
	}

}
