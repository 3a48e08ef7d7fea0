/*
 * Fragment base that calls lazyLoad when it becomes visible to the user, and once more when its
 * activity is created, with isVisible kept up to date each time.
 */
package cn.ixnenia.Redesign.Base;

import android.os.Bundle;

/**
 * 懒加载Fragment:页面可见时才加载数据
 */
public abstract class MyLazyFragment extends BaseFragment {

    /**
     * 当前页面是否可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshed before lazyLoad so subclasses can check it. This setter can run before the
        // view exists.
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isVisible = getUserVisibleHint();
        // Called whatever the visibility hint is. isVisible is set just before, so subclasses can
        // skip loading when the page is hidden.
        lazyLoad();
    }

    /**
     * 加载数据,子类自行判断布局是否已初始化
     */
    protected abstract void lazyLoad();
}
