/*
 * Base fragment with one navigation helper, which replaces the current page in a drawer container
 * and records the change on the back stack.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.Fragment;

import android.support.v4.app.Fragment;

/**
 * 抽屉中逐级选择（楼栋 -> 房间）页面的基类
 */
public class DrawerBaseFragment extends Fragment {

    /**
     * 在抽屉容器中打开下一级页面，返回键回到上一级
     *
     * @param fragment    下一级页面
     * @param containerId 抽屉容器的id
     */
    public void showNext(Fragment fragment, int containerId) {
        // Uses the manager holding this fragment, so containerId must belong to that manager's
        // host.
        getFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }
}
