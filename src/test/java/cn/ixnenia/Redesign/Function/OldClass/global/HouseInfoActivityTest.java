/*
 * Tests the community rental board and its detail screen against a fresh signed-in test server.
 * The first test opens the board, checks which entries and hints it shows, taps one entry and
 * feeds the intent it starts into DetailHouseInfoActivity. The second test edits the stored entry
 * before opening its detail screen directly. This covers an entry whose floor type is missing.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.tap;
import static cn.ixnenia.activity.propertymanagementfee.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 54: the community's rental board lists its flats to rent (not those for sale), not headed by the pull hint; an entry's details, one without a floor type too. */
@RunWith(RobolectricTestRunner.class)
public class HouseInfoActivityTest {

    @Test
    public void boardListsAndShowsAnEntry() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Activity board = Robolectric.buildActivity(HouseInfoActivity.class).setup().get();
        Backend.settle();
        // A flat for sale in the same community must not be listed on this board.
        assertNull(find(board, "望京花园5号楼三居出售"));
        assertNull(find(board, "下拉刷新")); // the pull hint shows only while the list is pulled
        tap(find(board, "望京花园2号楼精装两居"));
        Intent entry = shadowOf(board).getNextStartedActivity();
        // The tapped entry's id reaches the detail screen as the int extra "ID", 301 here.
        assertEquals(301, entry.getIntExtra("ID", 0));

        // The detail screen is built from the board's own intent, so a renamed extra would break
        // this step too.
        Activity detail = Robolectric.buildActivity(DetailHouseInfoActivity.class, entry).setup().get();
        Backend.settle();
        assertNotNull(find(detail, "6500"));
        assertNotNull(find(detail, "(押一付三)"));
    }

    @Test
    public void entryWithoutFloorTypeShowsItsDetails() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Removing floorType from the stored record before the screen asks for it makes the server
        // answer without that field.
        server.store.find("rent_sell_houses", "id", 301).remove("floorType");
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), DetailHouseInfoActivity.class).putExtra("ID", 301);
        Activity detail = Robolectric.buildActivity(DetailHouseInfoActivity.class, entry).setup().get();
        Backend.settle();
        assertNotNull(find(detail, "6500"));
        // Even without a floor type, the floor line is still built: "低层" together with the
        // building's 18 floors.
        assertNotNull(find(detail, "低层(共18层)"));
    }
}
