/*
 * Tests the city list in the community picker. A @Before step saves an empty server list, so each
 * test starts from the bundled cities. Row names are read from the ListView's adapter through
 * names. A tap on a city must post one RefreshSelectCommunitySearchEvent on BaseRxBus with the
 * city's name and code, and the screen must then close. Saving a list from the server replaces the
 * bundled cities; saving an empty list brings the bundled ones back.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.ixnenia.R;
import cn.ixnenia.basebusinesslib.base.BaseRxBus;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.common.utils.CommunityUtil;
import cn.ixnenia.shopmodule.event.RefreshSelectCommunitySearchEvent;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5, picking a community by city: the city list comes from the bundled community/city.dat until the server sends one. */
@RunWith(RobolectricTestRunner.class)
public class SelectMoreCityActivityTest {

    /** No city list saved from the server yet, as on a new install. */
    @Before
    public void noSavedCities() {
        // Saving an empty list clears any list left by another test, so the bundled file is used.
        CommunityUtil.saveCityTOFile(RuntimeEnvironment.getApplication(), Collections.<RegionInfoItem>emptyList());
    }

    @Test
    public void showsTheBundledCitiesAndSendsTheTappedOneToTheSearchPage() {
        SelectMoreCityActivity screen = Robolectric.buildActivity(SelectMoreCityActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // The section letters are RegionInfoItem rows too, so they appear in the names list in
        // order with the cities.
        assertEquals(Arrays.asList("B", "北京市", "S", "上海市", "深圳市"), names(list));

        // Subscribing before the click is required, since the observer gets only events posted
        // after it subscribes.
        TestObserver<RefreshSelectCommunitySearchEvent> sent =
                BaseRxBus.getInstance().toObservable(RefreshSelectCommunitySearchEvent.class).test();
        // names skips non-RegionInfoItem rows, and adding the header count turns its index back
        // into a list position. For example, with one header, "上海市" at index 3 becomes row 4.
        int row = list.getHeaderViewsCount() + names(list).indexOf("上海市");
        list.performItemClick(null, row, list.getItemIdAtPosition(row));

        // Exactly one event is posted per tap.
        sent.assertValueCount(1);
        RefreshSelectCommunitySearchEvent picked = sent.values().get(0);
        assertEquals("refresh_select_community_search_title", picked.getType());
        assertEquals("上海市", picked.getCityName());
        assertEquals("021", picked.getCityCode());
        // After posting, the screen finishes itself, so it returns to the search page.
        assertTrue(screen.isFinishing());
    }

    /** The server's list is saved over the bundled one; an empty answer removes it again. */
    @Test
    public void aSavedListWinsUntilAnEmptyOneIsSaved() {
        RegionInfoItem hangzhou = new RegionInfoItem("杭州市");
        hangzhou.setCityCode("0571");
        // Both the letter row "H" and the city are RegionInfoItem entries; only the city is given
        // a code.
        CommunityUtil.saveCityTOFile(RuntimeEnvironment.getApplication(), Arrays.asList(new RegionInfoItem("H"), hangzhou));
        ListView list = Robolectric.buildActivity(SelectMoreCityActivity.class).setup().get().findViewById(R.id.listView);
        assertEquals(Arrays.asList("H", "杭州市"), names(list));

        CommunityUtil.saveCityTOFile(RuntimeEnvironment.getApplication(), Collections.<RegionInfoItem>emptyList());
        list = Robolectric.buildActivity(SelectMoreCityActivity.class).setup().get().findViewById(R.id.listView);
        // Index 1 is "北京市" because "B" sits before it, just as in the bundled order checked above.
        assertEquals("北京市", names(list).get(1));
    }

    /**
     * Collects the names of the adapter rows that are RegionInfoItem, in adapter order; other
     * rows, such as headers, are left out.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof RegionInfoItem) {
                names.add(((RegionInfoItem) rows.getItem(i)).getName());
            }
        }
        return names;
    }
}
