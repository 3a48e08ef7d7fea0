/*
 * Drives the face-enrolment screen from start to finish against a StandIn server. The server is
 * started and signed in before each test, and the camera permission is granted at the same time.
 * The test first taps commit with no photo and expects the refusal toast. It then answers the
 * camera request with a real JPEG written to the cache directory and commits again. Three results
 * are checked: the stored face record's state, the text of tvReChoose, and that commit is now
 * disabled.
 */
package cn.ixnenia.activity.opendoor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import cn.ixnenia.R;
import cn.ixnenia.host.Backend;
import standin.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: a face photo taken for the community is enrolled and shows as waiting for review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is a real JPEG, shown by Uri
public class CommitFaceRecognitionActivityTest {

    /**
     * Assigned in signIn; the test reads its store to find the enrolled face record.
     */
    private StandIn server;

    @Before
    public void signIn() {
        server = Backend.start();
        Backend.signIn(server);
        // Granted before any activity is built, so the screen finds CAMERA already held when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aFacePhotoIsEnrolled() throws Exception {
        Intent start = new Intent() // as the door list's group row passes its community
                .putExtra(CommitFaceRecognitionActivity.AREA_NAME, "望京花园")
                .putExtra(CommitFaceRecognitionActivity.COMUNITY_ID, "1001")
                .putExtra(CommitFaceRecognitionActivity.PROPERTY_AREAID, "1001");
        CommitFaceRecognitionActivity face = Robolectric.buildActivity(CommitFaceRecognitionActivity.class, start).setup().get();
        Backend.settle();

        face.findViewById(R.id.tvCommit).performClick();
        // With no photo chosen yet, commit stops at this toast.
        assertEquals("请选择上传人脸", ShadowToast.getTextOfLatestToast());

        face.findViewById(R.id.ivAddPhoto).performClick(); // the camera screen answers with its photo's path
        ShadowActivity.IntentForResult camera = shadowOf(face).getNextStartedActivityForResult();
        File photo = new File(face.getCacheDir(), "face.jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 40 by 40 bitmap compressed at quality 90 still gives a valid JPEG file, which
        // native graphics mode lets the screen decode and show.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Files.write(photo.toPath(), jpeg.toByteArray());
        // Answers the captured camera request with RESULT_OK and the file's path under "picPath".
        shadowOf(face).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("picPath", photo.getPath()));
        face.findViewById(R.id.tvCommit).performClick();
        Backend.settle();

        // The record is looked up by key "1@1001", whose "1001" part matches the COMUNITY_ID
        // passed in the start intent.
        assertEquals("CREATED", server.store.find("faces", "key", "1@1001").get("state").getAsString());
        assertEquals("审核中", ((TextView) face.findViewById(R.id.tvReChoose)).getText().toString());
        // After a successful enrolment the commit button must stay disabled, so the same face
        // cannot be sent twice from this screen.
        assertFalse(face.findViewById(R.id.tvCommit).isEnabled());
    }
}
