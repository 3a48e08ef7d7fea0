/*
 * Checks LehomeApplication as the manifest's application object under Robolectric: its static
 * accessors, version figures, foreground flag and pay-password encryption. The encryption test
 * decrypts the two returned parts using a private key from the test resources, to show that the
 * RSA part carries the 3DES key for the password block.
 */
package cn.ixnenia.application;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The tests share no fields; each one reads the single application object that Robolectric creates
 * from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class LehomeApplicationTest {

    @Test
    public void startsAsTheManifestsApplicationAndAnswersItsCallers() {
        // Robolectric creates this object from the manifest, so every static accessor must return
        // this same instance or its context.
        LehomeApplication app = (LehomeApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LehomeApplication.shareInstance());
        assertSame(app, LehomeApplication.instance());
        assertEquals(app.getPackageName(), LehomeApplication.getAppContext().getPackageName());
        assertNotNull(LehomeApplication.font);
        assertEquals("1.0", app.getAppVersion());
        assertEquals("1.0", LehomeApplication.getApplicationVersionName(app));
        assertEquals(1, app.getAppVersionCode());
        // No one is signed in at startup, so the stored login flag starts false.
        assertFalse(LehomeApplication.STORE_BEAN.ISLOGIN);
    }

    @Test
    public void isForegroundFollowsTheStartedActivities() {
        // create().start() moves the activity to started, and the flag follows the start and the
        // stop.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(LehomeApplication.isForeground);
        screen.stop();
        assertFalse(LehomeApplication.isForeground);
    }

    /** The pay backend's side: the RSA part carries the 3DES key, which opens the password block. */
    @Test
    public void payPasswordOpensOnlyWithThePayBackendsKey() throws Exception {
        // parts[0] is 16 hex characters, which is one 8-byte 3DES block; parts[1] is 256 hex
        // characters, which is one 128-byte RSA block.
        String[] parts = LehomeApplication.shareInstance().encryptPayPwd("123456");
        assertEquals(16, parts[0].length());
        assertEquals(256, parts[1].length());

        // The key is PKCS#8 in Base64; the MIME decoder accepts the line breaks in the file.
        InputStream in = getClass().getClassLoader().getResourceAsStream("pay_pwd_private_key.b64");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(in.readAllBytes())));
        // NoPadding returns the whole 128-byte block without removing any padding, so the key is
        // found by searching for a marker instead of by a fixed offset.
        Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
        rsa.init(Cipher.DECRYPT_MODE, key);
        String block = HexFormat.of().formatHex(rsa.doFinal(HexFormat.of().parseHex(parts[1])));
        // at+8 skips the marker's 8 hex characters, and the next 32 hex characters (up to at+40)
        // are the 16 key bytes.
        int at = block.indexOf("301c0410");
        assertTrue(at >= 0);
        byte[] k16 = HexFormat.of().parseHex(block.substring(at + 8, at + 40));
        // The 16-byte key is widened to 24 bytes by repeating its first 8 bytes, giving K1,K2,K1
        // as DESede requires.
        byte[] k24 = new byte[24];
        System.arraycopy(k16, 0, k24, 0, 16);
        System.arraycopy(k16, 0, k24, 16, 8);
        Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
        // The PIN 123456 is filled out with f characters to 16 hex characters, exactly one 8-byte
        // block.
        assertEquals("123456ffffffffff", HexFormat.of().formatHex(des.doFinal(HexFormat.of().parseHex(parts[0]))));

        // A second call gives a different block for the same PIN, so the 3DES key is not fixed
        // between calls.
        assertFalse(parts[0].equals(LehomeApplication.shareInstance().encryptPayPwd("123456")[0]));
    }
}
