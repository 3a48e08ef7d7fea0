/*
 * Process-wide cache of the fragments behind the five bottom tabs, each created on first request
 * and reused afterwards. Slot 2 never gets a fragment, so getFragmentByIndex(2) returns null. The
 * constructor also listens on RxBus for the Find page's sub-tab choice and keeps it only while the
 * Find fragment (slot 3) has no view yet. takeCoffersChoice hands that value out once and resets
 * it to 0.
 */
package cn.ixnenia.common.utils;

import android.support.v4.app.Fragment;

import cn.ixnenia.Redesign.Function.Commodity.UI.HomePage.HomePageFragment;
import cn.ixnenia.activity.find.MyFindHomeFragment;
import cn.ixnenia.activity.myhome.OurHomeFragment;
import cn.ixnenia.activity.news.NewsHomeFragment;
import cn.ixnenia.bean.find.rxbus.EventCoffersChoose;
import cn.ixnenia.rxbus.RxBus;

/**
 * 首页底部tab对应的Fragment
 * 0 首页, 1 左坊, 2 开门(无Fragment), 3 发现, 4 我家
 */
public class HomeTabManager {

    /**
     * Indexed by tab position 0 to 4; any other index throws ArrayIndexOutOfBoundsException in the
     * getters.
     */
    private final Fragment[] fragments = new Fragment[5];
    /** 推送选的发现页子tab（0 小金库, 1 集卡, 2 红包），发现页还没有视图时留到它建视图 */
    private int coffersChoice;

    private HomeTabManager() {
        // Events that arrive while the Find fragment already has a view are dropped by the filter.
        RxBus.getInstance().toObservable(EventCoffersChoose.class)
                .filter(event -> fragments[3] == null || fragments[3].getView() == null)
                .subscribe(event -> coffersChoice = event.getIndex());
    }

    public static HomeTabManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * The nested holder class creates the instance on the first getInstance call, through
         * class initialization.
         */
        private static final HomeTabManager INSTANCE = new HomeTabManager();
    }

    /**
     * 取对应tab的Fragment，没有则创建
     */
    public synchronized Fragment getFragmentByIndex(int index) {
        // For index 2 this calls createFragment on every call and stores null again.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
        }
        return fragments[index];
    }

    /**
     * 取对应tab的Fragment，还没创建时返回null
     */
    public synchronized Fragment getFragmentByIndexCanNull(int index) {
        return fragments[index];
    }

    /**
     * 取走留下的发现页子tab，没有则为0
     */
    public synchronized int takeCoffersChoice() {
        int choice = coffersChoice;
        // Reset so a stored choice is used only once; after an event with index 2, the first call
        // returns 2 and the next returns 0.
        coffersChoice = 0;
        return choice;
    }

    /**
     * 退出登录后丢弃"我家"，下次进入重新创建
     */
    public synchronized void cleanOurHome() {
        // The next getFragmentByIndex(4) builds a new OurHomeFragment.
        fragments[4] = null;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomePageFragment();
            case 1:
                return new NewsHomeFragment();
            case 3:
                return new MyFindHomeFragment();
            case 4:
                return new OurHomeFragment();
            default:
                return null;
        }
    }
}
