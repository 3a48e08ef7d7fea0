/*
 * Drives a signed-in resident from a house's detail screen to its monthly bill page. A house
 * parsed from JSON opens MyFamilyDetailForHouseActivity, a tap on the bill row starts the bill
 * screen, and FamilyBillActivity is then built from that captured intent. The checks cover the
 * asset page the WebView loaded, the house id the bridge reports, the online flag, the title and
 * the base URL initWeb returns.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixnenia.R;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.host.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the house's bill row opens the bill page from the app's assets; its JS bridge answers for that house. */
@RunWith(RobolectricTestRunner.class)
public class FamilyBillActivityTest {

    @Test
    public void theBillPageOpensForTheHouse() {
        Backend.signIn(Backend.start());
        // The JSON gives 5001 as both id and houseId, and the screen also gets 5001 as a separate
        // houseId extra, so every path to the house id agrees.
        UserHouseItem house = new Gson().fromJson("{\"id\":\"5001\",\"houseId\":\"5001\",\"communityExtId\":\"1001\",\"houseType\":\"MAIN\"}", UserHouseItem.class);
        MyFamilyDetailForHouseActivity detail = Robolectric.buildActivity(MyFamilyDetailForHouseActivity.class,
                new Intent().putExtra("houseModel", house).putExtra("houseId", "5001")).setup().get();
        Backend.settle();
        detail.findViewById(R.id.bill_ly).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Started intents queue up and other screens may come first, so the queue is drained until
        // the bill screen's intent appears.
        while (!FamilyBillActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(detail).getNextStartedActivity();
        }

        FamilyBillActivity bill = Robolectric.buildActivity(FamilyBillActivity.class, next).setup().get();
        Backend.settle();
        WebView page = bill.findViewById(R.id.jswebview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("familyMonthBill/familyMonthBillAndriod.html"));
        assertEquals("5001", bill.gethouseId());
        assertTrue(bill.onLine());
        assertEquals("家庭月账单", ((android.widget.TextView) bill.findViewById(R.id.title)).getText().toString());
        assertEquals("https://api.community.example/mapi/", bill.initWeb());
    }
}
