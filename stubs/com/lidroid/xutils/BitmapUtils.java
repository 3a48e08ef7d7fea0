// Stand-in for xUtils 2 (com.lidroid.xutils 2.6.x), not served by any registry here: only the members this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Loads an image (URL or file path) into a view in the background, here through Glide. */
public class BitmapUtils {

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public <T extends View> void display(final T container, String uri) {
        if (container instanceof ImageView) {
            Glide.with(context).load(uri).into((ImageView) container);
            return;
        }
        Glide.with(context).load(uri).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                container.setBackground(resource);
            }
        });
    }
}
