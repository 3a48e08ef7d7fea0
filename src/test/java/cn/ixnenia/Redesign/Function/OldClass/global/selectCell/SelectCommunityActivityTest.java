/*
 * Tests the community picker against a fresh test server with nobody signed in. The test reaches
 * into the picker's location client by reflection and reports no location fix, so the picker uses
 * its fixed location to ask for nearby communities. It then clicks the row holding "望京花园" and
 * checks the saved area, the main screen being started, and the device bind stored on the server.
 * The local find searches the RecyclerView's views in depth-first order.
 */
package cn.ixnenia.Redesign.Function.OldClass.global.selectCell;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5, the community picker: the stand-in's nearby list; picking one binds the device to it (mPutSelectArea). */
@RunWith(RobolectricTestRunner.class)
public class SelectCommunityActivityTest {

    @Test
    public void pickingANearbyCommunityBindsItAndOpensTheMainScreen() throws Exception {
        StandIn server = Backend.start();
        // With jump_to_lehome set to true, a pick is expected to open LeHomeActivity.
        SelectCommunityActivity picker = Robolectric.buildActivity(SelectCommunityActivity.class,
                new Intent().putExtra("jump_to_lehome", true)).setup().get();
        // The null location must be delivered before settling, so the nearby request goes out and
        // is answered within the settle.
        noLocationFix(picker);
        Backend.settle();
        RecyclerView list = picker.findViewById(R.id.list_topic);
        ((View) find(list, "望京花园").getParent()).performClick();
        // Settling here lets the bind request reach the server before the store is read.
        Backend.settle();

        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("望京花园", prefs.getAreaName());
        assertEquals(1001, prefs.getAreaId());
        assertEquals(LeHomeActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        // The bind record is found by the int 1001 but read back as the string "1001".
        assertEquals("1001", server.store.find("deviceBinds", "communityId", 1001).get("communityId").getAsString());
    }

    /** The location client answers as with no fix here: the picker falls back to its fixed location. */
    private static void noLocationFix(SelectCommunityActivity picker) throws Exception {
        // The listener is three fields deep: picker, then location client, then its strategy, then
        // the listener. Renaming any of these fields breaks the test.
        Object client = field(picker, "locationUitl");
        Object strategy = field(client, "strategy");
        ((AMapLocationListener) field(strategy, "locationListener")).onLocationChanged(null);
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, so a field declared on a
     * superclass throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The search is depth-first and returns the first TextView whose whole text equals the given
     * text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
