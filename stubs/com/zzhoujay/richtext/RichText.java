// Stand-in for RichText 3.x (com.zzhoujay.richtext), not served by any registry here: shows HTML in a
// TextView through Html.fromHtml, links clickable, <img> pictures downloaded in the background
// (kept in the cache folder set by initCacheDir), scaled to the TextView's width.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.LruCache;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RichText {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final List<RichText> ACTIVE = new ArrayList<>();
    private static File cacheDir;

    private final String source;
    private final List<Future<?>> loads = new ArrayList<>();
    private WeakReference<TextView> target = new WeakReference<>(null);

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (dir.isDirectory() || dir.mkdirs()) {
            cacheDir = dir;
        }
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText into(TextView textView) {
        target = new WeakReference<>(textView);
        synchronized (ACTIVE) {
            ACTIVE.add(this);
        }
        textView.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, this::picture, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** Stops the picture downloads of the texts shown in this activity (or other context). */
    public static void clear(Object tag) {
        synchronized (ACTIVE) {
            Iterator<RichText> it = ACTIVE.iterator();
            while (it.hasNext()) {
                RichText richText = it.next();
                TextView textView = richText.target.get();
                // In this stub a text belongs to the tag when its TextView's context is the tag,
                // or when the TextView is gone, while the library clears the texts that were bound
                // to that object with bind.
                if (textView == null || textView.getContext() == tag) {
                    richText.cancel();
                    it.remove();
                }
            }
        }
    }

    /** Stops every download and lets go of the pictures held in memory. */
    public static void recycle() {
        synchronized (ACTIVE) {
            for (RichText richText : ACTIVE) {
                richText.cancel();
            }
            ACTIVE.clear();
        }
        MEMORY.evictAll();
    }

    private synchronized void cancel() {
        for (Future<?> load : loads) {
            load.cancel(true);
        }
        loads.clear();
    }

    private Drawable picture(final String src) {
        final Picture picture = new Picture();
        if (src == null || !(src.startsWith("http://") || src.startsWith("https://"))) {
            return picture;
        }
        Bitmap cached = MEMORY.get(src);
        if (cached != null) {
            show(picture, cached);
            return picture;
        }
        Future<?> load = LOADER.submit(() -> {
            Bitmap bitmap = load(src);
            if (bitmap != null) {
                MEMORY.put(src, bitmap);
                MAIN.post(() -> {
                    TextView textView = target.get();
                    if (textView != null) {
                        show(picture, bitmap);
                        // Setting the same text again lays it out with the picture's new size.
                        textView.setText(textView.getText());
                    }
                });
            }
        });
        synchronized (this) {
            loads.add(load);
        }
        return picture;
    }

    private void show(Picture picture, Bitmap bitmap) {
        TextView textView = target.get();
        if (textView == null) {
            return;
        }
        picture.drawable = new BitmapDrawable(textView.getResources(), bitmap);
        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (maxWidth <= 0) {
            maxWidth = textView.getResources().getDisplayMetrics().widthPixels;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        picture.drawable.setBounds(0, 0, width, height);
        picture.setBounds(0, 0, width, height);
    }

    private static Bitmap load(String src) {
        File file = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(src.hashCode()) + "_" + src.length());
        try {
            if (file == null || !file.isFile()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    if (file == null) {
                        return BitmapFactory.decodeStream(in);
                    }
                    File part = new File(file.getPath() + ".part");
                    try (OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(file)) {
                        part.delete();
                        return null;
                    }
                } finally {
                    connection.disconnect();
                }
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Takes the place of a picture in the text; empty until the picture has arrived. */
    private static class Picture extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
