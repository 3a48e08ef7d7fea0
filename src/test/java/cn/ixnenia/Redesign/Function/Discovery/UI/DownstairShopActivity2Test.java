/*
 * Drives the nearby merchant page through Robolectric against the Backend server and checks what
 * it shows: its coupon and rating sections, the merchant title, the goods count, the coupon rows,
 * and a search whose result row can be added to the cart. Each page test builds the activity with
 * a "merchantId" extra. It lets requests answer with Backend.settle or the main looper, reads
 * views by id, and ends the lifecycle with pause, stop and destroy. The request queue is a
 * process-wide singleton, so the teardown empties it after every test. The last test touches only
 * the search history saved in SharedPreferencesUtil.
 */
package cn.ixnenia.Redesign.Function.Discovery.UI;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedList;

import cn.ixnenia.R;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.StandIn;
import com.soltelor.ljy.frame.net.SingletonRequestQueue;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 59, a nearby merchant's page: it opens with its coupon and rating sections and closes again. */
@RunWith(RobolectricTestRunner.class)
public class DownstairShopActivity2Test {

    /** The page's requests to the (unreachable) shop server must not answer into the next test. */
    @After
    public void dropPendingRequests() {
        // A predicate that returns true matches every request, whatever its tag, so nothing this
        // test queued is left in the shared queue.
        SingletonRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
    }

    @Test
    public void theShopPageShowsItsSectionsAndCloses() {
        // No sign-in here, and the merchant "m1" is unknown, so the test checks only that both
        // sections are registered, not what they hold.
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownstairShopActivity2.class).putExtra("merchantId", "m1");
        ActivityController<DownstairShopActivity2> page = Robolectric.buildActivity(DownstairShopActivity2.class, intent).setup();
        // Runs the tasks already posted to the main looper, so the list's adapter and its sections
        // are in place before the list is read.
        ShadowLooper.idleMainLooper();

        RecyclerView list = page.get().findViewById(R.id.list_view);
        // The cast holds only while the list's adapter is a SectionedRecyclerViewAdapter; sections
        // are then looked up by the string keys "coupon" and "grade".
        SectionedRecyclerViewAdapter sections = (SectionedRecyclerViewAdapter) list.getAdapter();
        assertNotNull(sections.getSection("coupon"));
        assertNotNull(sections.getSection("grade"));
        // Ending the lifecycle explicitly runs the page's teardown inside the test, so a failure
        // there fails this test.
        page.pause().stop().destroy();
    }

    @Test
    public void theShopPageShowsTheMerchantItsCouponsGoodsAndRatings() {
        StandIn server = Backend.start();
        // Signing in and using merchant "3001" gives the server data that the later counts depend
        // on: its name, three goods, two coupons and two ratings.
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownstairShopActivity2.class).putExtra("merchantId", "3001");
        ActivityController<DownstairShopActivity2> page = Robolectric.buildActivity(DownstairShopActivity2.class, intent).setup();
        Backend.settle();
        Backend.settle(); // four requests, the goods one after the merchant's answer

        assertEquals("楼下便利店", ((TextView) page.get().findViewById(R.id.title_tv)).getText().toString());
        StickyListHeadersListView goods = page.get().findViewById(R.id.commodity_list);
        assertEquals(3, goods.getAdapter().getCount());
        SectionedRecyclerViewAdapter sections = (SectionedRecyclerViewAdapter) ((RecyclerView) page.get().findViewById(R.id.list_view)).getAdapter();
        assertEquals(2, sections.getSection("coupon").getContentItemsTotal()); // 满30减5 and the quick-send one
        assertEquals(2, sections.getSection("grade").getContentItemsTotal());
        // A log entry names the method, host and path, then the answer's status; this check proves
        // the rating list was fetched from the server.
        assertTrue(server.log().contains("POST api.community.example/bapi/score/queryNearbyMerchantEvaluationList.do -> 200"));
        page.pause().stop().destroy();
    }

    @Test
    public void eachCouponRowShowsItsAmount() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownstairShopActivity2.class).putExtra("merchantId", "3001");
        ActivityController<DownstairShopActivity2> page = Robolectric.buildActivity(DownstairShopActivity2.class, intent).setup();
        Backend.settle();
        Backend.settle();

        RecyclerView list = page.get().findViewById(R.id.list_view);
        // Child 1 of the list is read as the first coupon row, so these assertions depend on the
        // order of the list's rows.
        assertEquals("满30减5", ((TextView) list.getChildAt(1).findViewById(R.id.coupon_name_tv)).getText().toString());
        // The amount shows the coupon's reduction, the 5 of 满30减5, with the ¥ sign in front.
        assertEquals("¥5", ((TextView) list.getChildAt(1).findViewById(R.id.money_tv)).getText().toString());
        page.pause().stop().destroy();
    }

    @Test
    public void aGoodsFoundByTheShopSearchIsAddedByItsPlus() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownstairShopActivity2.class).putExtra("merchantId", "3001");
        ActivityController<DownstairShopActivity2> page = Robolectric.buildActivity(DownstairShopActivity2.class, intent).setup();
        Backend.settle();
        Backend.settle();
        // Clicking search opens ShopSearchFragment as a dialog, which is then found through the
        // fragment manager by its tag.
        page.get().findViewById(R.id.search_btn).performClick();
        Backend.settle();
        ShopSearchFragment search = (ShopSearchFragment) page.get().getSupportFragmentManager().findFragmentByTag("ShopSearchFragment");
        ((EditText) search.getDialog().findViewById(R.id.tv_certification_search_text)).setText("水");
        // The search is started by calling getSearchResult directly after filling in the field,
        // not through the keyboard.
        search.getSearchResult();
        Backend.settle();

        RecyclerView found = search.getDialog().findViewById(R.id.rl_search_result);
        // The plus on the first result adds one unit, and after the server answers, the same row's
        // count reads "1".
        found.getChildAt(0).findViewById(R.id.item_commodity_add).performClick();
        Backend.settle();
        assertEquals("1", ((TextView) found.getChildAt(0).findViewById(R.id.item_commodity_addNum)).getText().toString()); // 矿泉水 550ml
        page.pause().stop().destroy();
    }

    /** The shop search's history (ShopSearchFragment saves it on each search) keeps a term that ends an earlier one. */
    @Test
    public void theSearchHistoryKeepsATermInsideAnEarlierOne() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        // The terms are saved oldest first, so "苹果" is the later term, and it is also the end of
        // "青苹果".
        prefs.saveShopSearchHistory(new LinkedList<>(Arrays.asList("青苹果", "苹果")));
        // Read back newest first, both terms remain, so a term that is a suffix of an earlier one
        // is not merged into it.
        assertEquals(Arrays.asList("苹果", "青苹果"), prefs.getShopSearchHistory()); // newest first
    }
}
