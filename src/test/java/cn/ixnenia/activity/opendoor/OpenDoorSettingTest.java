/*
 * Follows the path from the door screen to the door settings and checks that the bright-screen
 * switch is stored through SPCache. Signing in and caching the family houses come first, because
 * the door screen is built after them. The settings intent that the door screen starts is then
 * reused to build two OpenDoorSetting screens. The first screen flips the switch, and the second
 * reads the saved value back.
 */
package cn.ixnenia.activity.opendoor;

import android.app.Activity;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.host.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the door screen's settings row opens the door settings; the bright-screen switch is saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorSettingTest {

    @Test
    public void theBrightScreenSwitchIsSavedAndReadBack() {
        Backend.signIn(Backend.start());
        // Backend.settle() follows, so the house check's work runs before the door screen is
        // built.
        DisPatchDataUtil.getInstance().checkFamilyHouses(); // as the home page does once signed in
        Backend.settle();
        Activity door = Robolectric.buildActivity(AccessControlActivity.class).setup().get();
        Backend.settle();
        door.findViewById(R.id.llOpenDoorSetting).performClick();
        Backend.settle();
        Intent settings = shadowOf(door).getNextStartedActivity();
        // The settings row must start OpenDoorSetting; the same intent is kept for both screens
        // below.
        assertEquals(OpenDoorSetting.class.getName(), settings.getComponent().getClassName());

        OpenDoorSetting first = Robolectric.buildActivity(OpenDoorSetting.class, settings).setup().get();
        SwitchButton bright = first.findViewById(R.id.sbBrightScreen);
        // Starts unchecked because the preference read below falls back to false when nothing is
        // stored yet.
        assertFalse(bright.isChecked());
        bright.performClick();
        // The click alone must write the preference; no save step comes between.
        assertTrue(SPCache.manager(RuntimeEnvironment.getApplication()).getBoolean("BRIGHT_SCREEN_SWITCH", false));

        // A second instance built from the same intent can only start checked by reading the
        // stored value.
        OpenDoorSetting again = Robolectric.buildActivity(OpenDoorSetting.class, settings).setup().get();
        assertTrue(((SwitchButton) again.findViewById(R.id.sbBrightScreen)).isChecked());
    }
}
