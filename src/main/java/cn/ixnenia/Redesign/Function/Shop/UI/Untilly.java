/*
 * Static helpers that scale a Bitmap to a square, read a whole file into a byte array, and write a
 * byte array to a file. They share no state. readFile signals failure by returning null, and
 * writeToSdcard by returning false; neither throws.
 */
package cn.ixnenia.Redesign.Function.Shop.UI;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Untilly {
    //将图片缩放到宽高均为width的两倍
    public static Bitmap zoomBitmap(Bitmap mBitmap, int width) {
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept. For width 50 on a
        // 200x100 bitmap, x scales by 100/200 = 0.5 and y by 100/100 = 1.0, giving a 100x100
        // result. The last argument, false, turns off filtering.
        matrix.setScale((float) width * 2 / mBitmap.getWidth(), (float) width * 2 / mBitmap.getHeight());
        return Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////(sdcard)///////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////
    //获取文件数据
    public static byte[] readFile(String pPath) {
        byte[] buffer = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(pPath);
            // The file is copied in 8192-byte chunks until read returns -1 at end of stream. Only
            // the bytes actually read in each pass are appended.
            byte[] b = new byte[8192];
            baos = new ByteArrayOutputStream();
            int length = 0;
            while ((length = fis.read(b)) != -1) {
                baos.write(b, 0, length);
            }
            // Both streams are closed in the finally block whether reading succeeds or fails. Any
            // exception, such as a missing path, is printed and turned into a null return.
            buffer = baos.toByteArray();
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) fis.close();
                if (baos != null) baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //将data数据写入文件path
    public static boolean writeToSdcard(byte[] data, String dirPath,
                                        String fileName) {
        FileOutputStream fos = null;
        try {
            File filePath = new File(dirPath);
            if (!filePath.exists()) filePath.mkdirs();
            // The directory and the name are joined by plain concatenation, so dirPath must end
            // with a separator. For example, "a/b" + "c.png" names "a/bc.png" instead of a file
            // inside "a/b".
            File file = new File(dirPath + fileName);
            if (file.exists()) file.delete();
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            return true;
        } catch (Exception e) {
            // Any exception, including null data or a failed open, gives false without logging.
            // The stream is still closed in finally.
            return false;
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

}
