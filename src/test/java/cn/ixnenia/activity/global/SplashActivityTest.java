/*
 * Drives the launch screen from two start states built in the setup. On a new install it shows the
 * consent dialog, whose confirm button records consent under "isShow" and hands over to the
 * first-run guide. An install that has consented and seen this version's guide but has no bound
 * community goes straight to the community picker. Each test reads the first activity the launch
 * screen started from its shadow.
 */
package cn.ixnenia.activity.global;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.WelcomeActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.selectCell.SelectCommunityActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.dialog.AgreementDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, the launch: consent first, then the first-run guide, later the community picker while none is bound. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SharedPreferencesUtil prefs;
    private String versionKey;

    /** The preference holder is static, so each test starts from the state of a new install. */
    @Before
    public void freshInstall() {
        LehomeApplication app = (LehomeApplication) RuntimeEnvironment.getApplication();
        prefs = SharedPreferencesUtil.getInstance(app);
        // The guide flag is keyed by the version name followed by the version code, so the key
        // matches this build; setting it to false makes the guide due again.
        versionKey = app.getAppVersion() + app.getAppVersionCode();
        prefs.savaBoolean("isShow", false);
        prefs.savaBoolean(versionKey, false);
        // With no community bound, a launch that is past consent and the guide has only the picker
        // to go to.
        prefs.setisDeviceBandArea(false);
    }

    @Test
    public void consentLeadsToTheFirstRunGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());

        // The confirm tap must both store "isShow" and start the guide; the launch screen also
        // finishes, so the guide is left as the visible screen.
        dialog.findViewById(R.id.tvConfirm).performClick();

        assertTrue(prefs.getBoolean("isShow"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartsWithoutACommunityOpenThePicker() {
        // With both flags true the dialog and the guide are skipped, and the unbound community
        // decides the next screen.
        prefs.savaBoolean("isShow", true);
        prefs.savaBoolean(versionKey, true);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectCommunityActivity.class.getName(), next.getComponent().getClassName());
    }
}
