/*
 * Checks the update flow from start to finish. A release row with a higher version code makes the
 * home screen show the update dialog. Its positive button starts ApkService with the download url.
 * The test then calls downloadFile and installApk directly to check the served bytes and the
 * installer intent. The second test shows that the current release gives no update dialog and that
 * an unknown package returns null.
 */
package cn.ixnenia.common.download.utils;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 75, the update check: a newer release in the store shows the update dialog; its package downloads and goes to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkServiceTest {

    @Test
    public void aNewerReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        StandIn server = Backend.start();
        Backend.signIn(server);
        // versionCode 2 is above the app's own code of 1, which is what makes this release an
        // update; forceUpdate NO allows a dismissible dialog.
        JsonObject release = new JsonObject();
        release.addProperty("versionCode", 2);
        release.addProperty("versionName", "1.1");
        release.addProperty("forceUpdate", "NO");
        release.addProperty("releaseNote", "门禁更快");
        release.addProperty("downloadUrl", "http://download.app.example/app-1.1.apk");
        server.store.insert("releases", release);

        // Keeping the controller lets the test destroy the home screen at the end.
        ActivityController<LeHomeActivity> home = Robolectric.buildActivity(LeHomeActivity.class).setup();
        Backend.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title includes a trailing space, so the comparison must include it.
        assertEquals("发现新版本 ", ((TextView) dialog.findViewById(R.id.style_alert_title)).getText().toString());
        assertEquals("门禁更快", ((TextView) dialog.findViewById(R.id.style_alert_content)).getText().toString());

        dialog.findViewById(R.id.style_alert_positive).performClick();
        // The positive button starts the download service rather than an activity, so the intent
        // is read from the started-services queue.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://download.app.example/app-1.1.apk", download.getStringExtra("url"));

        // The service is only created, so it can provide getExternalFilesDir; the download itself
        // is run synchronously through the static method.
        ApkService service = Robolectric.buildService(ApkService.class, download).create().get();
        File apk = ApkService.downloadFile(download.getStringExtra("url"), new File(service.getExternalFilesDir(null), "shequbanjing.apk"));
        // The server answers this url with these exact bytes, which name the version and its code.
        assertEquals("PK release 1.1 (2)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        ApkService.installApk(service, apk);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The installer is reached through an activity intent whose type is the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        home.destroy();
    }

    /** The release the app already runs is no update; an unknown package is not served. */
    @Test
    public void theRunningReleaseIsNoUpdate() {
        Backend.signIn(Backend.start());
        ActivityController<LeHomeActivity> home = Robolectric.buildActivity(LeHomeActivity.class).setup();
        Backend.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Other dialogs may appear on the home screen, so the check only rules out one that
        // carries the update title.
        assertTrue(dialog == null || dialog.findViewById(R.id.style_alert_title) == null);
        // downloadFile returns null when the server has no package at the url.
        assertNull(ApkService.downloadFile("http://download.app.example/none.apk",
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.apk")));
        home.destroy();
    }
}
