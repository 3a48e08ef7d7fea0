/*
 * Base fragment for ViewPager pages that records whether its page is shown to the user and calls
 * the subclass's lazyLoad whenever it becomes visible, so loading waits until then.
 */
package cn.ixnenia.shopmodule.view;

import cn.ixnenia.basebusinesslib.base.BaseModuleFragment;

/**
 * 懒加载Fragment:ViewPager中页面可见时才加载数据
 */
public abstract class LazyFragment extends BaseModuleFragment {

    /**
     * 当前页面是否可见
     */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // This runs on every call with true, not just the first, so a page shown again loads
            // again unless the subclass guards against it.
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 加载数据,子类自行判断布局是否已初始化
     */
    protected abstract void lazyLoad();
}
