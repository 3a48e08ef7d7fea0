/*
 * Shows one image full screen in a zoomable PhotoView and can save it to the device's media store.
 * The image comes from the "img" extra, and the "type" extra decides how saving works. With 1, img
 * is treated as a local file path copied by MediaStore insertImage; with 0, it is downloaded with
 * Glide and the bitmap is inserted; any other value, including the default -1, makes save do
 * nothing. Both save paths end in saveImg, which turns the returned media Uri into a file path,
 * asks the media scanner to index it and shows that path in a toast.
 */
package com.soltelor.ljy.frame.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.soltelor.ljy.frame.R;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import java.io.FileNotFoundException;

public class PhotoActivity extends Activity implements View.OnClickListener{
    private String img;
    /**
     * Read with -1 as the default, so a missing extra leaves the save button without effect.
     */
    private int type;
    private View back_btn;
    private View save_btn;
    private static final String TAG = PhotoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);
        img = getIntent().getStringExtra("img");
        type = getIntent().getIntExtra("type",-1);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(photoView);
        // Any tap on the photo closes the viewer, in addition to the back button.
        photoViewAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
        // Glide takes img as given, so it can be a URL or a file path; the same string is reused
        // when saving.
        Glide.with(this).load(img).into(photoView);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_btn) {
            if(type == 1){
                insertImg(img);
            }else if(type == 0){
                // Save is disabled while the download runs, so repeated taps do not start parallel
                // downloads; both callbacks below turn it back on.
                save_btn.setClickable(false);
                final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this,"下载保存中");
                progressDialogUtil.show();
                // asBitmap makes Glide deliver a decoded Bitmap, which the Bitmap overload of
                // insertImg needs.
                Glide.with(PhotoActivity.this).load(img).asBitmap().into (new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    save_btn.setClickable(true);
                    Log.i(TAG, "onBitmapLoaded");
                    insertImg(bitmap);
                    progressDialogUtil.dismiss();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    save_btn.setClickable(true);
                    Log.i(TAG, "onBitmapFailed");
                    progressDialogUtil.dismiss();
                    Toast.makeText(PhotoActivity.this,"无法保存",Toast.LENGTH_SHORT).show();
                }
            });
            }
        } else if (id == R.id.back_btn) {
            finish();
        }
    }

    /**
     * Treats the string as a file path that insertImage copies into the media store. A missing
     * file raises FileNotFoundException, which is printed and reported to the user.
     */
    private void insertImg(String uri){
        String saveBitmapPath = null;
        try {
            // insertImage returns the new row's Uri as a string, or null when the insert fails; a
            // null goes on to saveImg, which then falls back to a direct MediaStore insert.
            saveBitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), uri, "", "");
            saveImg(saveBitmapPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(PhotoActivity.this,"无法保存",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used for downloaded images. A null result here makes saveImg fail, because its fallback only
     * runs when type is 1.
     */
    private void insertImg(Bitmap bitmap){
        String saveBitmapPath = null;
        saveBitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
        saveImg(saveBitmapPath);
    }

    /**
     * Reports where the image ended up. Every exception inside is caught, including one thrown by
     * getFilePathByContentResolver, so any failure ends in the same failure toast and a log line
     * rather than a crash.
     */
    private void saveImg(String saveBitmapPath) {
        String resultPath = saveBitmapPath;
        try {
            // If insertImage gave no Uri for a local file, a MediaStore row is added that points
            // straight at img as its file path, and that path is reported. A downloaded image has
            // no such file, so saving fails.
            if (TextUtils.isEmpty(saveBitmapPath)) {
                if (type != 1) {
                    throw new Exception("insert image failed.");
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.DATA, img);
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                resultPath = img;
            } else {
                // A successful insert gives a content Uri. Its file path is looked up so the toast
                // can name a real location and the scanner can index that file.
                Uri saveBitmapUri = Uri.parse(saveBitmapPath);
                resultPath = getFilePathByContentResolver(this, saveBitmapUri);
                if (TextUtils.isEmpty(resultPath)) {
                    throw new Exception("get file path failed via the content " +
                            "resolver.");
                }
                MediaScannerConnection.scanFile(this, new String[]{resultPath},
                        null, null);
            }
            Toast.makeText(PhotoActivity.this, "图片已保存至" + resultPath, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(PhotoActivity.this,"无法保存",Toast.LENGTH_SHORT).show();
            Log.i(TAG,"save photo exception:"+e.getMessage());
        }
    }

    /**
     * Returns the DATA column of the single row behind uri. It returns null when uri is null, or
     * when the query finds no row, more than one row, or cannot move to the first row. A null
     * cursor throws IllegalArgumentException, and getColumnIndexOrThrow throws when the row has no
     * DATA column; both reach saveImg's catch. The cursor is closed in finally even when reading
     * throws.
     */
    private String getFilePathByContentResolver(Context context, Uri uri) {
        String filePath = null;
        if (null == uri) {
            return filePath;
        }
        Cursor c = context.getContentResolver().query(uri, null,null,null,null);
        if (c == null) {
            throw new IllegalArgumentException("Error:" + uri +" is Null");
        }
        try {
            if (c.getCount() == 1 && c.moveToFirst()) {
                int columnIndex = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                filePath = c.getString(columnIndex);
            }
        } finally {
            c.close();
        }
        return filePath;
    }
}
