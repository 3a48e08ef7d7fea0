package cn.ixnenia.host;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host loads none of Fresco's native libraries (ShadowSoLoader), so its image pipeline keeps pictures in Java
 * memory and decodes them with the platform, as with its native code disabled (otherwise the first picture's native
 * memory throws on the fetch thread and no picture ever shows).
 */
@Implements(ImagePipelineExperiments.class)
public class ShadowImagePipelineExperiments {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
