/*
 * Runs the first-run guide on a new install against a fresh test server. A woman's label and an
 * age label are tapped, one main-loop turn apart. The test then checks the server's guide record
 * for this device's installation id and that the community picker is started.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.android.networkengine.sqbj.util.Installation;
import com.google.gson.JsonObject;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, the first-run guide: gender and age group go to the server; with both chosen the guide opens the community picker. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void genderAndAgeGroupArePostedThenThePickerOpens() {
        StandIn server = Backend.start();
        // These two preference writes make the device look new: no bound community and an empty
        // token.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setisDeviceBandArea(false); // a new install
        SPCache.manager(RuntimeEnvironment.getApplication()).save("TOKEN", "");
        WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling the main looper before each tap lets the guide accept the next label.
        ShadowLooper.idleMainLooper(); // the labels take one tap per main-loop turn
        guide.findViewById(R.id.iv_label_woman).performClick();
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.tv_label_nine_after).performClick();
        Backend.settle();

        // The server stores guide answers under the device's installation id, so the record is
        // looked up by the same id.
        JsonObject tags = server.store.find("guideInfos", "clientId", Installation.id(RuntimeEnvironment.getApplication()));
        assertEquals("Female", tags.get("sexType").getAsString());
        assertEquals("90后", tags.get("ageGroup").getAsString());
        // The picker opens only after both choices are made.
        assertEquals(SelectCommunityActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
