/*
 * Builds a Glide listener for string-model loads that puts the default banner drawable behind a
 * view when its image fails to load.
 */
package cn.ixnenia.common.utils;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import cn.ixnenia.R;

/**
 * Glide 加载回调
 */
public class GlideUtils {

    /**
     * 加载失败时把默认图设为控件背景(图片以背景显示的控件使用)
     */
    public static RequestListener<String, GlideDrawable> getRequestListener(final ImageView imageView) {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // A null view is allowed; the listener then does nothing on failure.
                if (imageView != null) {
                    imageView.setBackgroundResource(R.drawable.banner_default_bg);
                }
                // Returning false lets Glide go on with its own error handling on the target, such
                // as any error placeholder.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // False here too, so Glide still sets the loaded drawable on the target itself.
                return false;
            }
        };
    }
}
