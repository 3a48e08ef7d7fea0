/*
 * Renders text as a QR code bitmap with ZXing, and separately builds random names from the current
 * time plus six random characters.
 */
package cn.ixnenia.common.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 二维码工具
 */
public class QrCodeUtil {

    /**
     * 生成二维码图片，失败返回null
     */
    public static Bitmap createImage(String text, int width, int height) {
        // Null or empty text returns null before ZXing is called.
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Margin 1 keeps a one-module quiet zone instead of ZXing's larger default, so the
            // code fills more of the image.
            hints.put(EncodeHintType.MARGIN, 1);
            // ZXing scales the matrix to the requested width and height, so the loops below can
            // read it pixel by pixel.
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) sits at y * width + x; set modules become
                    // opaque black, all others opaque white.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 随机的字母数字串，用作文件名
     */
    public static String getCharacterAndNumber() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        // The millisecond timestamp comes first, so names sort by creation time; six characters
        // from 36 give 36^6, about 2.2 billion, suffixes per millisecond.
        StringBuilder builder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < 6; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
