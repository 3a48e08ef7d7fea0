package cn.ixnenia.activity.housingsale;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: the community's rentals, a listing's detail, and publishing starts from the user's verified house. */
@RunWith(RobolectricTestRunner.class)
public class HousingSaleActivityTest {

    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @Test
    public void browseDetailAndPublish() {
        Activity board = Robolectric.buildActivity(HousingSaleActivity.class).setup().get();
        Backend.settle();
        assertNotNull(find(board, "望京花园 2室1厅 南北通透"));
        board.findViewById(R.id.rlItem).performClick();
        Intent detailIntent = shadowOf(board).getNextStartedActivity();
        assertEquals("H801", detailIntent.getStringExtra(HousingSaleDetailActivity.HOUSE_ID));
        Activity detail = Robolectric.buildActivity(HousingSaleDetailActivity.class, detailIntent).setup().get();
        Backend.settle();
        assertNotNull(find(detail, "望京花园 2室1厅 南北通透"));

        board.findViewById(R.id.llAddHousingSource).performClick();
        Backend.settle();
        Intent add = shadowOf(board).getNextStartedActivity();
        assertEquals(AddHousingSourceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("RENTING", add.getStringExtra(AddHousingSourceActivity.BUSINESS_TYPE));
    }
}
