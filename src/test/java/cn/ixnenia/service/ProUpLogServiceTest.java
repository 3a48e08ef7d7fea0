package cn.ixnenia.service;

import android.app.Application;
import android.content.Intent;

import com.android.networkengine.NetWorkHttpEngine;
import com.android.networkengine.NetWorkUtilMAPI;
import com.dalverix.door.beaconlogic.ConstanceLib;
import com.dalverix.door.beaconlogic.OpenDoorRelativeNetInterface;
import com.dalverix.door.log.entity.DoorLog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cn.ixnenia.BroadcastReceiver.ProUpLogReceiver;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.AccessControlActivity;
import cn.ixnenia.common.utils.DisPatchDataUtil;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11, 12: the log of a Bluetooth open goes to the manifest's receiver, ProUpLogService uploads it and the server
 * stores it; a record the server refuses waits in a file and goes out with the next batch.
 */
@RunWith(RobolectricTestRunner.class)
public class ProUpLogServiceTest {

    private Application app;
    private StandIn server;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        server = Backend.start();
        NetWorkHttpEngine.getInstance().registerContext(app); // its singleton keeps an earlier test's context
        Backend.signIn(server);
        DisPatchDataUtil.getInstance().checkFamilyHouses(); // as the home page does once signed in
        Backend.settle();
    }

    @Test
    public void theOpenRecordIsUploaded() {
        ConstanceLib.SMART_OPENDOOR_UPLOG = true; // a Bluetooth open has just been made
        OpenDoorRelativeNetInterface.sendOpenDoorLog(app, "", log("BT-101", "A4C1-0101"), null, null);
        runStartedServices();

        JsonObject record = server.store.find("door_open_records", "deviceId", "BT-101");
        assertEquals("Success", record.get("status").getAsString());
        assertEquals("1001", record.get("communityExtId").getAsString());
        assertEquals("1", record.get("userId").getAsString());
    }

    /** Job 11: a shake's record made off the door screen goes up once, and so does one made while it is open. */
    @Test
    public void aRecordGoesUpOnceWithOrWithoutTheDoorScreen() {
        ConstanceLib.SMART_OPENDOOR_UPLOG = true; // a shake open on the main screen
        OpenDoorRelativeNetInterface.sendOpenDoorLog(app, "", log("BT-103", "A4C1-0103"), null, null);
        runStartedServices();
        assertEquals(1, server.store.where("door_open_records", "deviceId", "BT-103").size());

        Robolectric.buildActivity(AccessControlActivity.class).setup(); // the door screen is open
        Backend.settle();
        ConstanceLib.SMART_OPENDOOR_UPLOG = true;
        OpenDoorRelativeNetInterface.sendOpenDoorLog(app, "", log("BT-104", "A4C1-0104"), null, null);
        runStartedServices();
        assertEquals(1, server.store.where("door_open_records", "deviceId", "BT-104").size());
    }

    @Test
    public void aRefusedRecordGoesOutWithTheNextBatch() {
        server.store.expire(NetWorkUtilMAPI.getAccessToken(app)); // the server no longer knows the session
        new ProUpLogReceiver().onReceive(app, new Intent(ConstanceLib.PRO_UPLOG_DATA).putExtra("doorLog", log("BT-102", "A4C1-0102")));
        runStartedServices();
        File waiting = new File(app.getFilesDir(), ProUpLogService.SQBJ_SERVICE_UPFILEDIR);
        assertEquals(1, waiting.listFiles().length);
        assertEquals(0, server.store.where("door_open_records", "deviceId", "BT-102").size());

        NetWorkUtilMAPI.setAccessToken(app, server.store.issueToken("1")); // the session is renewed, as a token refresh does
        new ProUpLogReceiver().onReceive(app, new Intent(ConstanceLib.PRO_UPLOG_DATA).putExtra("doorLog", new DoorLog()));
        runStartedServices();
        assertEquals(1, server.store.where("door_open_records", "deviceId", "BT-102").size());
        assertEquals(0, waiting.listFiles().length);
    }

    /** A record refused while the batch of the waiting file is on its way stays for the next batch. */
    @Test
    public void aRecordRefusedWhileTheBatchIsOnItsWayIsKept() throws InterruptedException {
        server.store.expire(NetWorkUtilMAPI.getAccessToken(app));
        new ProUpLogReceiver().onReceive(app, new Intent(ConstanceLib.PRO_UPLOG_DATA).putExtra("doorLog", log("BT-105", "A4C1-0105")));
        runStartedServices(); // BT-105 waits in a file

        // BT-106 is refused as well; the waiting file's batch goes out with the renewed session before that is saved
        Intent batch = new Intent(app, ProUpLogService.class).setAction(ConstanceLib.PRO_UPLOG_DATA_SERVICE)
                .putExtra(ConstanceLib.PRO_UPLOG_BATCH_KEY, true);
        ProUpLogService batchService = Robolectric.buildService(ProUpLogService.class, batch).create().get();
        Intent single = new Intent(app, ProUpLogService.class).setAction(ConstanceLib.PRO_UPLOG_DATA_SERVICE);
        int seen = server.log().size();
        Robolectric.buildService(ProUpLogService.class, single.putExtra("doorLog", log("BT-106", "A4C1-0106"))).create().startCommand(0, 1);
        awaitAnswer(seen, "/entrance/single/upload/open/record");
        NetWorkUtilMAPI.setAccessToken(app, server.store.issueToken("1"));
        seen = server.log().size();
        batchService.onStartCommand(batch, 0, 2); // as the system does, without running the main looper
        awaitAnswer(seen, "/entrance/batch/upload/open/record");
        Backend.settle();
        assertEquals(1, server.store.where("door_open_records", "deviceId", "BT-105").size());

        new ProUpLogReceiver().onReceive(app, new Intent(ConstanceLib.PRO_UPLOG_DATA).putExtra("doorLog", new DoorLog()));
        runStartedServices();
        assertEquals(1, server.store.where("door_open_records", "deviceId", "BT-106").size());
    }

    /** Waits, without running the main looper, until the server has answered a request to the path after the first seen. */
    private void awaitAnswer(int seen, String path) throws InterruptedException {
        for (int i = 0; i < 100 && server.log().stream().skip(seen).noneMatch(line -> line.contains(path)); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300); // the answer reaches the app's main looper
    }

    /** The log a Bluetooth open in 望京花园 sends. */
    private static DoorLog log(String deviceId, String deviceUid) {
        DoorLog log = new DoorLog();
        log.setDeviceId(deviceId);
        log.setDeviceUid(deviceUid);
        log.setType("BLUE_TOOTH");
        log.setStatus("Success");
        log.setCommunityId("1001");
        log.setLastOpenDoorTime("2026-12-15 08:00:00");
        return log;
    }

    /** Runs the upload services the app started (once its broadcasts are delivered), as the system does. */
    private void runStartedServices() {
        Backend.settle();
        int id = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ProUpLogService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(ProUpLogService.class, started).create().startCommand(0, ++id);
                Backend.settle();
            }
        }
    }
}
