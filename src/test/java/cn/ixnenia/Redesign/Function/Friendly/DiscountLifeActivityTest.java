/*
 * Opens the promotions screen for a signed-in user and checks that it lists two merchant
 * activities and shows its carousel of ads. It also checks that the activities were fetched with a
 * POST that got a 200.
 */
package cn.ixnenia.Redesign.Function.Friendly;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 66, promotions (nothing starts the screen; declared): the community's merchant activities and its ads. */
@RunWith(RobolectricTestRunner.class)
public class DiscountLifeActivityTest {

    @Test
    public void theCommunitysActivitiesAndAdsAreListed() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        DiscountLifeActivity page = Robolectric.buildActivity(DiscountLifeActivity.class).setup().get();
        Backend.settle();

        ListView list = page.findViewById(R.id.discount_life_lv);
        // Two rows, one for each merchant activity the server returns.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.discount_life_carousel).getVisibility());
        // Checks the request itself, so the row count cannot pass on data that came another way.
        assertTrue(server.log().contains("POST api.service.example/mkt/queryMerActiInfo.do -> 200"));
    }
}
