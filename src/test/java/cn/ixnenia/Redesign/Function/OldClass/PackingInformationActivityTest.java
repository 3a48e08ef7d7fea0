/*
 * Checks that the parking information screen, opened by a signed-in user against a fresh test
 * server, shows the community name, the household member's name, a car plate and a space's lease
 * line from the server's data.
 */
package cn.ixnenia.Redesign.Function.OldClass;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static cn.ixnenia.activity.propertymanagementfee.Views.find;
import static cn.ixnenia.activity.propertymanagementfee.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 55 (nothing in the code starts it; declared): the signed-in household's cars and parking spaces in its community. */
@RunWith(RobolectricTestRunner.class)
public class PackingInformationActivityTest {

    @Test
    public void carsAndSpacesOfTheHousehold() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // Built with no intent extras: the screen finds the household from the sign-in alone.
        Activity parking = Robolectric.buildActivity(PackingInformationActivity.class).setup().get();
        Backend.settle();
        assertEquals("望京花园", text(parking, R.id.area_name));
        assertEquals("张伟", text(parking, R.id.user_name));
        assertNotNull(find(parking, "京A12345"));
        // The lease line is matched as the full text of one view, prefix and separator included.
        assertNotNull(find(parking, "租期: 2026-01-01 - 2026-12-31"));
    }
}
