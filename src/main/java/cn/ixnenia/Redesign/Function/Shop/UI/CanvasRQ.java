/*
 * Draws a QR code with an icon in its centre. ZXing first encodes the text into a bit matrix at
 * the requested size. Each pixel is then taken from the scaled icon inside a centre square, and
 * from the matrix as black or white everywhere else. The pixels are copied into a new ARGB_8888
 * bitmap.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成中间带图标的二维码
 */
public class CanvasRQ {

    /**
     * 生成二维码，图标缩放到 2*halfWidth 见方画在正中
     *
     * @param str       二维码内容
     * @param mBitmap   中间的图标
     * @param width     二维码宽
     * @param height    二维码高
     * @param halfWidth 图标宽度的一半
     */
    public static Bitmap cretaeBitmap(String str, Bitmap mBitmap, int width, int height, int halfWidth) throws WriterException {
        // 图标缩放到宽高均为 halfWidth 的两倍
        mBitmap = Untilly.zoomBitmap(mBitmap, halfWidth);
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets non-ASCII text such as Chinese encode correctly, and MARGIN 1 keeps only a
        // one-module quiet zone.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 容错率高，中间遮住一块仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);
        // Worked case: width 400 and halfWidth 40 give halfW 200, so the strict bounds draw the
        // icon at x 161..239 and read icon columns 1..79 of an 80-pixel icon; column 0 and row 0
        // are never drawn.
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x > halfW - halfWidth && x < halfW + halfWidth
                        && y > halfH - halfWidth && y < halfH + halfWidth) {
                    // 中间区域取图标的像素
                    pixels[y * width + x] = mBitmap.getPixel(x - halfW + halfWidth, y - halfH + halfWidth);
                } else {
                    // Set modules become opaque black and the rest opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The array is row-major (y * width + x), so the stride passed is width.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
