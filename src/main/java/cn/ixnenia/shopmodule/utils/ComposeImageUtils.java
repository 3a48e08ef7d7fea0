/*
 * Builds share posters by stacking bitmaps on one canvas, drawing name, price or title text with a
 * scaled logo and code image, then saving the result. Each compose method ends in loadImage, which
 * writes a JPEG to external storage, recycles the poster and calls scanPhoto so the media scanner
 * indexes the file. The mini-program share loads an icon with Picasso and hands the bytes to
 * ShareSPUtils, falling back to a bundled drawable. The static imageFile is shared by all saves
 * and holds the most recently chosen output file.
 */
package cn.ixnenia.shopmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.ixnenia.basebusinesslib.util.ImageUtils;
import cn.ixnenia.basebusinesslib.util.LogUtils;
import cn.ixnenia.basebusinesslib.util.ToastUtils;
import cn.ixnenia.basebusinesslib.util.Utils;
import cn.ixnenia.basebusinesslib.util.share.ShareSPUtils;
import cn.ixnenia.shopmodule.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

public class ComposeImageUtils {
    /**
     * Reassigned only when external storage is mounted, so otherwise the previous file (or null)
     * is used.
     */
    private static File imageFile;

    /**
     * Keeps the icon target reachable while Picasso loads it.
     */
    private static Target shareTarget;

    /**
     * Does nothing when iconUrl is empty; otherwise the share is sent from a Picasso callback, so
     * it happens after this method returns.
     */
    public static void shareSmallProgramerToWxFriend(Context context, String title,String content,String iconUrl,String linkUrl,String path) {
        if(!TextUtils.isEmpty(iconUrl)) {
            LogUtils.log("分享小程序" + "title:" + title + "\n" + "content:" + content + "\niconUrl:" +
                    iconUrl + "\nlinkUrl:" + linkUrl + "\npath:"+path);
            Picasso.with(context).load(iconUrl).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    // Both callbacks call getShareUitls with the context before shareSPToWX, so
                    // the share goes through the same setup whether or not the icon loaded.
                    byte[] shareImageData = ImageUtils.bitmap2Bytes(bitmap, 32 * 1024);
                    ShareSPUtils.getShareUitls(context);
                    ShareSPUtils.shareSPToWX(linkUrl, title, content, shareImageData, path);
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    // On load failure the bundled default_background drawable is shared in place
                    // of the icon.
                    byte[] shareImageData = ImageUtils.bmpToByteArray(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_background), true);
                    ShareSPUtils.getShareUitls(context);
                    ShareSPUtils.shareSPToWX(linkUrl, title, content, shareImageData, path);
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                }
            });
        }
    }

    /**
     * Returns silently if the code image (bitmap_2) or main image (bitmap_3) is null; bitmap_top,
     * bitmap_bottom and bitmap_logo are used without checks.
     */
    public static void productComposeBitmap(Context context, boolean isSave, String name, String myPrice, String oldPrice, Bitmap bitmap_top,
                                            Bitmap bitmap_bottom, Bitmap bitmap_logo, Bitmap bitmap_2, Bitmap bitmap_3) {
        if (bitmap_2 == null)
            return;
        if (bitmap_3 == null)
            return;
        WindowManager vm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        vm.getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        int width = metric.widthPixels; // 屏幕宽度（像素）

        // Scales to screen width while keeping aspect ratio, e.g. a 750x300 top on a 1080-wide
        // screen becomes 1080x432.
        bitmap_top = changeBitmapSize(bitmap_top, width, (width * bitmap_top.getHeight()) / bitmap_top.getWidth());
        int topHeight = bitmap_top.getHeight();
        int topWidth = bitmap_top.getWidth();
        bitmap_bottom = changeBitmapSize(bitmap_bottom, width, (width * bitmap_bottom.getHeight()) / bitmap_bottom.getWidth());
        int bottomHeight = bitmap_bottom.getHeight();
        int bottomWidth = bitmap_bottom.getWidth();


        // Canvas height is top + bottom + width because the main image is drawn as a
        // width-by-width square between them.
        Bitmap compoBitmap = Bitmap
                .createBitmap(width, topHeight + bottomHeight + width, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(compoBitmap);
        canvas.drawBitmap(bitmap_top, 0, 0, null);
        //写字
        TextPaint paint = new TextPaint(
                Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(3);
        paint.setTextSize(40);
        // Truncation needs both a measured width over width-30 and more than 18 characters,
        // keeping the first 18 and adding "...".
        if(paint.measureText(name)>width-30&&name.length()>18){
            name=name.substring(0, 18) + "...";
        }

        // Name baseline sits halfway down the top section, 30 px from the left edge.
        canvas.drawText(name, 30, topHeight / 2, paint);

        canvas.drawBitmap(bitmap_logo, 30, topHeight / 2 + 35, null);

        TextPaint paint_myPrice = new TextPaint(
                Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint_myPrice.setDither(true);
        paint_myPrice.setFilterBitmap(true);
        paint_myPrice.setTypeface(Typeface.DEFAULT_BOLD);
        //设置字体颜色
        paint_myPrice.setColor(Color.parseColor("#FA3E3E"));
        paint_myPrice.setStrokeWidth(3);
        paint_myPrice.setTextSize(40);
        // Price starts 20 px right of the logo, with its baseline 25 px above the logo's bottom
        // edge.
        if (!TextUtils.isEmpty(myPrice))
            canvas.drawText(myPrice, 30 + 20 + bitmap_logo.getWidth(),
                    topHeight / 2 + 25 + bitmap_logo.getHeight(), paint_myPrice);

        TextPaint paint_oldPrice = new TextPaint(
                Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint_oldPrice.setDither(true);
        paint_oldPrice.setFilterBitmap(true);
        paint_oldPrice.setTypeface(Typeface.DEFAULT_BOLD);
        //设置字体颜色
        paint_oldPrice.setColor(Color.parseColor("#A8A8A8"));
        paint_oldPrice.setStrokeWidth(3);
        paint_oldPrice.setTextSize(35);
        // Old price is right-aligned with a 20 px margin, e.g. 1080 - 100 (text width) - 20 = x of
        // 960.
        if (!TextUtils.isEmpty(oldPrice))
            // 绘制文字
            canvas.drawText(oldPrice, topWidth - (int) paint_oldPrice.measureText(oldPrice, 0, oldPrice.length()) -
                            20
                    , topHeight / 2 + bitmap_logo.getHeight() + 20, paint_oldPrice);
        // Main image is forced to a square, so a non-square bitmap_3 is stretched.
        Bitmap bitmap_main = changeBitmapSize(bitmap_3, width, width);
        int bitmap_main_height = bitmap_main.getHeight();
        canvas.drawBitmap(bitmap_main, 0, topHeight, null);
        canvas.drawBitmap(bitmap_bottom, 0, bitmap_main.getHeight() + topHeight, null);
        Bitmap codeBitmap = changeBitmapSize(bitmap_2, bottomWidth / 3, bottomWidth / 3);
        // x = bottomWidth/2 - codeWidth places the code's right edge at the centre, e.g. 540 - 360
        // = 180; the vertical offset centres it using its width as height, since it is square.
        canvas.drawBitmap(codeBitmap, bottomWidth / 2 - codeBitmap.getWidth(), topHeight + bitmap_main_height +
                (bottomHeight - codeBitmap.getWidth()) / 2, null);

        // 保存前，先保存图层
        canvas.save();

        canvas.restore();

        // Frees the scaled top and bottom copies plus the caller's main and code bitmaps, so
        // callers must not reuse bitmap_2 or bitmap_3.
        bitmap_top.recycle();
        bitmap_bottom.recycle();
        bitmap_3.recycle();
        bitmap_2.recycle();
        // The file is written regardless of isSave; isSave only controls the toast.
        loadImage(context, compoBitmap);
        if (isSave)
            ToastUtils.showShortToast(context.getString(R.string.spmodule_share_hint1));
    }


    //拼图
    public static void toBeginCompose(String title, Bitmap bitmap_2, Bitmap logoHead) {

        // Uses the three bundled shop images as top, middle and bottom, and passes bitmap_2 on as
        // the code image.
        Bitmap bitmap1 = BitmapFactory.decodeResource(Utils.getContext().getResources(),
                R.drawable.shop_one);
        Bitmap bitmap3 = BitmapFactory.decodeResource(Utils.getContext().getResources(),
                R.drawable.shop_two);
        Bitmap bitmap4 = BitmapFactory.decodeResource(Utils.getContext().getResources(),
                R.drawable.shop_three);
        toComposeBitmap(Utils.getContext(), title, bitmap1, bitmap3, bitmap4, bitmap_2, logoHead);
    }

    /**
     * Only bitmap_top is null-checked; canvas width comes from the middle bitmap and height is the
     * sum of all three.
     */
    public static void toComposeBitmap(Context context, String title, Bitmap bitmap_top, Bitmap bitmap_2, Bitmap bitmap_3, Bitmap codeBitmap, Bitmap bitmap_logo) {
        if (bitmap_top == null)
            return;
        int bitmap1width = bitmap_top.getWidth();
        int bitmap2width = bitmap_2.getWidth();
        int bitmap3width = bitmap_3.getWidth();


        int bitmap1heigth = bitmap_top.getHeight();
        int bitmap2heigth = bitmap_2.getHeight();
        int bitmap3heigth = bitmap_3.getHeight();


        Bitmap compoBitmap = Bitmap.createBitmap(bitmap2width, bitmap2heigth
                + bitmap3heigth + bitmap1heigth, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(compoBitmap);
        canvas.drawBitmap(bitmap_top, 0, 0, null);
        canvas.drawBitmap(bitmap_2, 0, bitmap1heigth, null);
        canvas.drawBitmap(bitmap_3, 0, bitmap1heigth + bitmap2heigth, null);


        Bitmap centerBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.shop_four);

        // Centres the overlay horizontally across the top width.
        int bitmapStart = (bitmap1width - centerBitmap.getWidth()) / 2;

        int bitmap2H = (bitmap3heigth) / 2;
        int bitmap2H2 = centerBitmap.getHeight() / 2;

        // Vertical centre is offset from the top section's bottom by half of bitmap_3's height,
        // e.g. 400 + 600/2 - 200/2 = 600.
        int bitmapStartH = bitmap1heigth + bitmap2H - bitmap2H2;

        canvas.drawBitmap(centerBitmap, bitmapStart, bitmapStartH, null);

        TextPaint paint = new TextPaint(
                Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        //设置字体颜色
        paint.setColor(Color.parseColor("#FAC60B"));
        paint.setStrokeWidth(3);
        paint.setTextSize(30);


        // Titles longer than 15 characters are cut to 15 plus "...", with no width measurement.
        if (title.length() > 15) {
            title = title.substring(0, 15) + "...";
        }

        int titleWidth = (int) paint.measureText(title);
        // Title is centred and its baseline sits 10 px above the overlay image.
        int titleStart = (bitmap1width - titleWidth) / 2;
        // 绘制文字
        canvas.drawText(title, titleStart, bitmapStartH - 10, paint);

        bitmap_logo = bimapRound(bitmap_logo, 5);
        // Logo is rounded with radius 5, then sized to a seventh of the middle width.
        bitmap_logo = changeBitmapSize(bitmap_logo, bitmap_2.getWidth() / 7, bitmap_2.getWidth() / 7);

        // Logo bottom edge lands 30 px above the title baseline (40 px above the overlay).
        canvas.drawBitmap(bitmap_logo, (bitmap1width - bitmap_logo.getWidth()) / 2, bitmapStartH - 10 - 30 -
                bitmap_logo.getHeight(), null);

        // Code is a quarter of the bottom width and its bottom edge sits two thirds down the
        // bottom section, e.g. 225 px square ending 400 px into a 600 px section.
        Bitmap codeScaled = changeBitmapSize(codeBitmap, bitmap_3.getWidth() / 4, bitmap_3.getWidth() / 4);
        canvas.drawBitmap(codeScaled, (bitmap3width - codeScaled.getWidth()) / 2, bitmap1heigth + bitmap2heigth + (bitmap3heigth * 2 / 3) -
                codeScaled.getHeight(), null);

        // 保存前，先保存图层
        canvas.save();

        canvas.restore();

        // Recycles all four input bitmaps except the logo, so callers must not reuse them; the
        // toast is always shown.
        bitmap_top.recycle();
        bitmap_2.recycle();
        bitmap_3.recycle();
        codeBitmap.recycle();
        loadImage(context, compoBitmap);
        ToastUtils.showShortToast(context.getString(R.string.spmodule_share_hint1));
    }

    /**
     * 将bitmap缩放到指定大小
     */
    private static Bitmap changeBitmapSize(Bitmap bitmap, int newWidth, int newHeight) {
        // Width and height scale independently, so aspect ratio can change, e.g. 200x100 to
        // 100x100 uses scales 0.5 and 1.0.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap bitmap_scale = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return bitmap_scale;
    }

    // 按比例缩放
    private static Bitmap scaleImage(Bitmap mPhoto, float fScale) {
        // Get the original image's width and height
        int nPhotoWidth = mPhoto.getWidth();
        // Uniform scaling: fScale 0.5 turns 400x300 into 200x150.
        int nPhotoHeight = mPhoto.getHeight();
        // Setup matrix for scaling
        Matrix photoMatrix = new Matrix();
        // Scale matrix
        photoMatrix.postScale(fScale, fScale);
        // Create the scaled bitmap using matrix
        Bitmap bmpPhotoScaled = Bitmap.createBitmap(mPhoto, 0, 0, nPhotoWidth, nPhotoHeight,
                photoMatrix, true);
        return bmpPhotoScaled;
    }

    /**
     * Any exception, such as a null imageFile, is swallowed and skips the media scan; a non-null
     * bitmap is recycled after writing.
     */
    public static void loadImage(Context context, Bitmap bitmap) {

        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // The name is a random integer between 100000 and 1000000 in the storage root, so
                // names can repeat and overwrite.
                imageFile = new File(Environment.getExternalStorageDirectory(),
                        Math.round((Math.random() * 9 + 1) * 100000) + ".jpg");
            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            try {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    bitmap.recycle();
                }
            } finally {
                // Closing in finally releases the stream even if compress or flush throws.
                fos.close();
            }
            scanPhoto(context, imageFile.getAbsolutePath());
        } catch (Exception e) {
        }
    }

    //scans photo
    public static void scanPhoto(Context context, String imgFileName) {
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imgFileName);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 获取分辨率
     */
    public void getScreen(Context mContext) {
        WindowManager vm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metric = new DisplayMetrics();
        vm.getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        int width = metric.widthPixels; // 屏幕宽度（像素）
    }

    /**
     * 圆角
     */
    public static Bitmap bimapRound(Bitmap bitmap, float cornerRadius) {
        // Output uses ARGB_4444, so the rounded copy has lower colour depth than the source.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // The rounded rectangle acts as a mask; SRC_IN keeps source pixels only where it was
        // drawn, leaving corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


}
