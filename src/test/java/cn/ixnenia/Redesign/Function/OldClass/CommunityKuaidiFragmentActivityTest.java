package cn.ixnenia.Redesign.Function.OldClass;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 56 (nothing in the code starts it; declared): the user's parcels waiting in the cabinet, then the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class CommunityKuaidiFragmentActivityTest {

    @Test
    public void waitingAndPickedParcels() {
        StandIn server = Backend.start();
        Backend.signIn(server);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CommunityKuaidiFragmentActivity.class)
                .putExtra("CourierCount", 1); // as the service list's (dead) gotoApplocal starts it
        Activity parcels = Robolectric.buildActivity(CommunityKuaidiFragmentActivity.class, start).setup().get();
        Backend.settle();
        assertNotNull(find(parcels, "QJ20261201"));
        assertNull(find(parcels, "QJ20261125"));

        parcels.findViewById(R.id.Button2).performClick();
        Backend.settle();
        assertNotNull(find(parcels, "QJ20261125"));
    }
}
