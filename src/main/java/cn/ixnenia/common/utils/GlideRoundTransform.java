/*
 * Exposes the frame library's Glide rounded-corner transform under this package, passing the
 * context and dp value straight to the parent constructor.
 */
package cn.ixnenia.common.utils;

import android.content.Context;

/**
 * Glide 圆角变换
 */
public class GlideRoundTransform extends com.soltelor.ljy.frame.util.img.GlideRoundTransform {

    public GlideRoundTransform(Context context, int dp) {
        super(context, dp);
    }
}
