/*
 * Blurs a bitmap with the Stack Blur algorithm. The source is first scaled down by scaleRatio and
 * copied to a mutable ARGB_8888 bitmap. A horizontal pass then writes blurred per-channel values
 * into r, g and b, and a vertical pass reads those arrays and writes the final pixels back. Both
 * passes slide a window of 2·radius+1 pixels with triangular weights, updating running sums at
 * each step instead of re-summing the window. The result stays at the reduced size and keeps each
 * pixel's alpha from the scaled copy.
 */
package cn.ixnenia.common.utils;

import android.graphics.Bitmap;

/**
 * 图片高斯模糊(Stack Blur)
 */
public class FastBlur {

    /**
     * @param sentBitmap 原图
     * @param scaleRatio 先缩小的倍数，1 为不缩小
     * @param radius     模糊半径
     * @return 模糊后的新图，失败返回null
     */
    public static Bitmap fastblur(Bitmap sentBitmap, int scaleRatio, int radius) {
        // A null bitmap or a radius below 1 returns null without blurring.
        if (sentBitmap == null || radius < 1) {
            return null;
        }
        // A scaleRatio below 1 counts as 1, and each side stays at least 1 pixel: e.g. a 1080×720
        // image with scaleRatio 8 is blurred at 135×90.
        int ratio = Math.max(1, scaleRatio);
        int w = Math.max(1, sentBitmap.getWidth() / ratio);
        int h = Math.max(1, sentBitmap.getHeight() / ratio);
        // Scaling without filtering and then copying as mutable gives a bitmap that setPixels can
        // write to.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, w, h, false).copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        // The radius is capped at half the shorter side: for 135×90, a requested 100 becomes 45.
        radius = Math.min(radius, Math.max(1, Math.min(w, h) / 2));

        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Window width; radius 2 gives 5 pixels.
        int div = radius + radius + 1;

        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
        int[] vmin = new int[Math.max(w, h)];

        // divsum becomes the total kernel weight ((div+1)/2)²: radius 2 gives weights 1,2,3,2,1
        // summing to 9, and radius 1 gives 1,2,1 summing to 4.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // Maps a weighted sum to its average: a channel sum is at most 255 times divsum, so
        // dv[sum] equals sum / divsum without a division per pixel.
        int[] dv = new int[256 * divsum];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = (i / divsum);
        }

        yw = yi = 0;

        // Ring buffer of the window's RGB values, indexed modulo div; stackpointer marks the
        // centre.
        int[][] stack = new int[div][3];
        int stackpointer;
        int stackstart;
        int[] sir;
        int rbs;
        int r1 = radius + 1;
        int routsum, goutsum, boutsum;
        int rinsum, ginsum, binsum;

        for (y = 0; y < h; y++) {
            // Builds the window for the row's first pixel. Offsets -radius..radius are clamped to
            // the row, so positions left of x=0 repeat the first pixel. Weight r1-|i| peaks at the
            // centre; outsum collects the centre and left half, and insum the right half.
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            for (i = -radius; i <= radius; i++) {
                p = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            stackpointer = radius;

            for (x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];

                // Steps to the next pixel: subtracting outsum drops one unit of weight from every
                // pixel on the leaving side, then the oldest stack entry is overwritten with the
                // pixel entering on the right.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (y == 0) {
                    // Column of the entering pixel, clamped to the last column; it is computed
                    // once on the first row and reused for every row.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                p = pix[yw + vmin[x]];

                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0x00ff00) >> 8;
                sir[2] = (p & 0x0000ff);

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                // Adding insum raises the weight of every pixel on the incoming side by one.
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                // Advances the centre, which moves one pixel from the incoming half to the
                // outgoing half.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[(stackpointer) % div];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi++;
            }
            yw += w;
        }
        // Vertical pass over the horizontal results, using the same sliding scheme down each
        // column.
        for (x = 0; x < w; x++) {
            rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
            yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                sir = stack[i + radius];

                sir[0] = r[yi];
                sir[1] = g[yi];
                sir[2] = b[yi];

                rbs = r1 - Math.abs(i);

                rsum += r[yi] * rbs;
                gsum += g[yi] * rbs;
                bsum += b[yi] * rbs;

                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }

                // Keeps yp from advancing past the last row, so the initial window does not read
                // beyond the bitmap.
                if (i < hm) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (y = 0; y < h; y++) {
                // Keeps the pixel's alpha and replaces its colour channels with the averaged
                // values.
                pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;

                stackstart = stackpointer - radius + div;
                sir = stack[stackstart % div];

                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];

                if (x == 0) {
                    // Stores the entering row's start offset (row times w), clamped to the last
                    // row; it is computed once, for the first column.
                    vmin[y] = Math.min(y + r1, hm) * w;
                }
                p = x + vmin[y];

                sir[0] = r[p];
                sir[1] = g[p];
                sir[2] = b[p];

                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];

                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;

                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];

                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];

                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];

                yi += w;
            }
        }

        // Writes the blurred pixels into the scaled copy, which is returned; sentBitmap itself is
        // not written to.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
