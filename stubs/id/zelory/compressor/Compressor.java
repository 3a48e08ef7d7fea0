// Stand-in for Compressor 1.x (id.zelory:compressor; only the 2.x+ API is served): only the members this app calls.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture file: decodes it at the smallest power-of-two step that still covers 612 x 816,
 * scales it to fit inside that size, and writes it as JPEG quality 80, under its own name, into a new folder in the cache folder "images".
 */
public class Compressor {

    private static volatile Compressor instance;

    private final File destination;
    private final int maxWidth = 612;
    private final int maxHeight = 816;
    private final int quality = 80;

    private Compressor(Context context) {
        destination = new File(context.getCacheDir(), "images");
    }

    public static Compressor getDefault(Context context) {
        if (instance == null) {
            synchronized (Compressor.class) {
                if (instance == null) {
                    instance = new Compressor(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public File compressToFile(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + file);
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        float ratio = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (ratio < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        }
        // a folder of its own for each picture, so that one of the same name can't overwrite it while it is still sent
        File folder = new File(destination, String.valueOf(System.nanoTime()));
        if (!folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File out = new File(folder, file.getName());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("cannot write " + out);
            }
        } finally {
            stream.close();
        }
        return out;
    }
}
