// Stand-in for ImagePicker 0.6.x (com.lzy.widget:imagepicker, jcenter only), not served by any registry here: only the members this app calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks pictures and hands them back as files: the system picker (ACTION_GET_CONTENT, several at
 * once up to ImagePicker's select limit, with the camera offered beside it when showCamera is on),
 * or straight the camera when started with the extra "TAKE". Picked pictures are copied into the
 * app's cache so each ImageItem has a file path. Result: RESULT_CODE_ITEMS with the ImageItems
 * under EXTRA_RESULT_ITEMS; RESULT_CANCELED when nothing was picked.
 */
public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_PICK = 1001;
    private static final String STATE_PHOTO = "photo_file";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(STATE_PHOTO);
            photoFile = saved != null ? new File(saved) : null;
            return;
        }
        // Unlike the library, which shows its own grid of thumbnails and opens its crop screen for
        // a single pick when crop is on, this stub hands straight to the system chooser and never
        // crops.
        ImagePicker picker = ImagePicker.getInstance();
        Intent request;
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            request = cameraIntent();
        } else {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (picker.getSelectLimit() > 1) {
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            request = Intent.createChooser(pick, "选择图片");
            if (picker.isShowCamera()) {
                request.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent()});
            }
        }
        startActivityForResult(request, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO, photoFile.getAbsolutePath());
        }
    }

    /** The camera, writing its photo to a new file under the app's pictures folder. */
    private Intent cameraIntent() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getCacheDir(), "Pictures");
        }
        dir.mkdirs();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        photoFile = new File(dir, "IMG_" + stamp + ".jpg");
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile)
                : Uri.fromFile(photoFile);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return camera;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            List<Uri> uris = new ArrayList<>();
            if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty()) {
                if (photoFile != null && photoFile.length() > 0) {
                    items.add(item(photoFile, "image/jpeg"));
                }
            } else {
                int limit = ImagePicker.getInstance().getSelectLimit();
                // The system picker cannot cap how many pictures are chosen, so any past the
                // select limit are dropped here without notice, whereas the library's grid stops
                // further picks at the limit.
                for (int i = 0; i < uris.size() && i < limit; i++) {
                    ImageItem item = copyToFile(uris.get(i), i);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private static ImageItem item(File file, String mimeType) {
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = file.getAbsolutePath();
        item.size = file.length();
        item.mimeType = mimeType;
        item.addTime = file.lastModified();
        return item;
    }

    /** A file: Uri is used where it is; any other is copied into the cache folder "imagepicker". */
    private ImageItem copyToFile(Uri uri, int index) {
        String mimeType = getContentResolver().getType(uri);
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.exists() ? item(file, mimeType) : null;
        }
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg";
        }
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name.replace('/', '_'));
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return item(file, mimeType);
    }
}
