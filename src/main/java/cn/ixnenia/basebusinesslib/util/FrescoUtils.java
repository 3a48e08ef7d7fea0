/*
 * Loads an image through Fresco's pipeline and reduces it to one average color.
 * drawColorFormBitmap subscribes to the decode, computes the color inside the callback from a
 * 16×16 downscale, and posts it to the caller's Handler as what MSG_DRAW_COLOR with arg1 set to
 * the color. Failures and null results post nothing, so the receiver must not wait for a message.
 */
package cn.ixnenia.basebusinesslib.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 图片工具
 */
public class FrescoUtils {

    /** 取色结果的消息，arg1 为颜色 */
    public static final int MSG_DRAW_COLOR = 1000;

    /**
     * 加载图片并取其主色(平均色)，通过handler发送 what=1000、arg1=颜色
     */
    public static void drawColorFormBitmap(Uri uri, final Handler handler) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // CallerThreadExecutor runs the callback on whichever thread delivers the result; the
        // Handler then moves the message to its own looper.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap == null || handler == null) {
                    return;
                }
                Message msg = handler.obtainMessage(MSG_DRAW_COLOR);
                // The color is worked out here, while the bitmap is still valid inside the
                // callback, rather than keeping the bitmap afterwards.
                msg.arg1 = getAverageColor(bitmap);
                handler.sendMessage(msg);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

    private static int getAverageColor(Bitmap bitmap) {
        // Scaling to 16×16 with filtering reduces any image to 256 samples, so the cost stays
        // fixed.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 16, 16, true);
        long r = 0, g = 0, b = 0;
        int count = 0;
        for (int x = 0; x < small.getWidth(); x++) {
            for (int y = 0; y < small.getHeight(); y++) {
                int c = small.getPixel(x, y);
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                count++;
            }
        }
        // With no sampled pixels there is nothing to divide by, so the result is transparent.
        if (count == 0) {
            return Color.TRANSPARENT;
        }
        // Integer division floors each channel and alpha is dropped: with 128 pure red and 128
        // black pixels, r is 32640/256 = 127.
        return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }
}
