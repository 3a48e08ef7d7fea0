package cn.ixnenia.activity.find;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.Manager.DynamicsManager;
import cn.ixnenia.host.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 42: the cards push (service code 10005) on the find tab's first visit opens its 集卡 page, not 小金库, with its list. */
@RunWith(RobolectricTestRunner.class)
public class MyFindHomeFragmentTest {

    private ActivityController<LeHomeActivity> screen;

    @After
    public void close() {
        screen.destroy();
    }

    @Test
    public void theFirstCardsPushOpensTheCardsPage() {
        Backend.signIn(Backend.start());
        screen = Robolectric.buildActivity(LeHomeActivity.class);
        LeHomeActivity home = screen.setup().get();
        DynamicsManager.handlerIntent("10005", null, home, null); // the page is made only after the push
        Backend.settle();

        ViewPager pages = home.findViewById(R.id.viewPager_findfragment);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("集卡", pages.getAdapter().getPageTitle(pages.getCurrentItem()));
        RecyclerView cards = home.findViewById(R.id.recycler_view);
        assertTrue(cards.getAdapter().getItemCount() > 0); // the page it lands on loads its list
    }
}
