/*
 * Adapts the image picker library's ImageLoader interface to Glide, so the picker can draw images
 * from local file paths. Each path is wrapped as a file URI. The default_image mipmap shows while
 * loading and on failure. Glide's disk cache is skipped, and the image is decoded at the width and
 * height the picker passes.
 */
package cn.ixnenia.fragment;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import cn.ixnenia.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        //这里是框架要求必须要实现的一个显示图片的方法，不然没有任何显示   activity,图片的地址，放置图片的控件，应该显示的宽度和高度
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .diskCacheStrategy( DiskCacheStrategy.NONE )//禁用磁盘缓存
                .override(width, height)
                .into(imageView);
    }

    /**
     * Loads in the same way as displayImage, so previews get the same placeholder and error image,
     * no disk cache and the requested size.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .diskCacheStrategy( DiskCacheStrategy.NONE )//禁用磁盘缓存
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        //这里是清除缓存的方法,根据需要自己实现
    }
}
