package cn.ixnenia.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no native library folder for the app (ApplicationInfo.nativeLibraryDir is null under
 * Robolectric), so SoLoader is set up the way it is for tests: libraries come from the system only.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
