/*
 * Abstract support-library Fragment base whose subclasses must implement onfreshData, a refresh
 * hook.
 */
package cn.ixnenia.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFrament extends Fragment{
	//刷新
	public abstract void onfreshData();

}
