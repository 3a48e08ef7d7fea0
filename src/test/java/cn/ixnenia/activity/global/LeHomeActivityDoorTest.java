package cn.ixnenia.activity.global;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.beacon_sdk.BeaconKey;
import com.dalverix.door.beaconlogic.BeaconKeyProvider;
import com.dalverix.door.beaconlogic.ConstanceLib;
import com.dalverix.door.log.entity.DoorLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.cachelib.SPCache;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10, opening a door without the network: the door tab opens the door screen and tries the keys kept from the
 * last door list over Bluetooth; the result goes out as the door log.
 */
@RunWith(RobolectricTestRunner.class)
public class LeHomeActivityDoorTest {

    private Context app;
    private ActivityController<LeHomeActivity> screen;

    /** Logged in, verified, a community bound; Bluetooth LE on. */
    @Before
    public void loggedInWithBluetooth() {
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app);
        prefs.setisDeviceBandArea(true);
        prefs.setAreaId(1);
        SPCache.manager(app).save("TOKEN", "token-1");
        prefs.setislogd(false);
        SPCache.manager(app).saveBoolean("isAuthent", true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
        BeaconKeyProvider.deleteAll(app);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the door sound plays
        screen = Robolectric.buildActivity(LeHomeActivity.class);
    }

    /** Closes the main screen and logs out again (the caches are statics that outlive the test). */
    @After
    public void close() {
        screen.destroy();
        SPCache.manager(app).save("TOKEN", "");
        SPCache.manager(app).saveBoolean("isAuthent", false);
    }

    @Test
    public void aKeyWithABluetoothKeyOpensTheDoor() {
        assertEquals("Success", doorTab(new BeaconKey("door-1", "uid-1", "bt-key-1", 7, "BLUE_TOOTH")).getStatus());
    }

    @Test
    public void aKeyWithoutABluetoothKeyFails() {
        DoorLog log = doorTab(new BeaconKey("door-2", "uid-2", "", 7, "BLUE_TOOTH"));
        assertEquals("Failed", log.getStatus());
        assertEquals("door-2", log.getDeviceId());
    }

    /** Taps the door tab with this key stored and returns the door log the result sends. */
    private DoorLog doorTab(BeaconKey key) {
        BeaconKeyProvider.bulkInsert(Collections.singletonList(key), app);
        LeHomeActivity home = screen.setup().get();
        settle();

        ((ViewGroup) home.findViewById(R.id.tab_widget)).getChildAt(2).performClick();
        settle();

        Intent door = shadowOf(home).getNextStartedActivity();
        while (door != null && !AccessControlActivity.class.getName().equals(door.getComponent().getClassName())) {
            door = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(AccessControlActivity.class.getName(), door.getComponent().getClassName());
        List<Intent> logs = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ConstanceLib.PRO_UPLOG_DATA.equals(sent.getAction())) {
                logs.add(sent);
            }
        }
        assertEquals(1, logs.size());
        DoorLog log = (DoorLog) logs.get(0).getSerializableExtra("doorLog");
        assertEquals("BLUE_TOOTH", log.getType());
        return log;
    }

    /** Lets the key query and the Bluetooth task, which run on other threads, post back to the main thread. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
