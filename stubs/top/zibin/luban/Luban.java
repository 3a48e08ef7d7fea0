// Stand-in for Luban 1.1.x (top.zibin:Luban), not served by any registry here: only the members this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a picture file in the background: pictures up to 100 KB stay as they are; larger ones
 * are decoded at the power-of-two step that brings the long side near 1280 px and written as JPEG
 * quality 60 into the cache folder "luban_disk_cache".
 */
public class Luban {

    private static final long IGNORE_BYTES = 100 * 1024;
    private static final int TARGET_LONG_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress(file);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "luban");
        worker.setDaemon(true);
        worker.start();
    }

    private File compress(File source) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no such picture: " + source);
        }
        if (source.length() <= IGNORE_BYTES) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int sample = 1;
        // The scale step here halves toward a 1280 px long side; for example, a 5000 px long side
        // gives sample 2, since 5000/2 = 2500 is still at least 1280 but 5000/4 = 1250 is not.
        // Luban instead derives its scale from the picture's aspect ratio and also turns JPEGs by
        // their EXIF orientation, which this stub never does.
        while (longSide / (sample * 2) >= TARGET_LONG_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            stream.close();
        }
        return out;
    }
}
