/*
 * Lets the user crop an image whose Uri arrives as the launching Intent's data. The image is
 * loaded into a CropImageView, and the bottom bar with its apply and cancel buttons is shown and
 * wired only after the load succeeds. Apply writes the crop to a new JPEG file in external storage
 * and, once it is saved, returns that file's Uri with RESULT_OK. Cancel or a load failure finishes
 * without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.soltelor.ljy.frame.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.soltelor.ljy.frame.R;
import com.soltelor.ljy.frame.util.FileProviderUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;

public class CropActivity extends Activity implements View.OnClickListener {
    public static final int CROP_REQ = 0xAA;
    private static final String TAG = CropActivity.class.getSimpleName();


    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "正在加载");
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
        }
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        // Crop output is a JPEG at quality 65, limited to 900 by 900 pixels.
        cropImageView.setCompressFormat(Bitmap.CompressFormat.JPEG);
        cropImageView.setCompressQuality(65);
        cropImageView.setOutputMaxSize(900, 900);
        cropImageView.startLoad(uri, new LoadCallback() {
            @Override
            public void onSuccess() {
                // The buttons get their listener here rather than in onCreate, so apply cannot
                // start a crop before an image has loaded.
                findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
                findViewById(R.id.apply_btn).setOnClickListener(CropActivity.this);
                findViewById(R.id.cancel_btn).setOnClickListener(CropActivity.this);
                progressDialogUtil.dismiss();
            }

            @Override
            public void onError() {
                Toast.makeText(CropActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                progressDialogUtil.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.apply_btn) {
            // The file name is the current time in milliseconds plus ".jpg", so separate applies
            // normally write separate files rather than overwriting an earlier crop.
            String name = System.currentTimeMillis() + ".jpg";
            File tempFile = new File(Environment.getExternalStorageDirectory(), name);
            Uri uri = FileProviderUtil.getFileUri(this, tempFile, getPackageName() + ".fileprovider");
            cropImageView.startCrop(uri, new CropCallback() {
                // The cropped bitmap is only logged; the result handed back to the caller comes
                // from the save callback below.
                public void onSuccess(Bitmap cropped) {
                    Log.i(TAG, "start Crop onSuccess:" + cropped.toString());
                }

                @Override
                public void onError() {
                    Toast.makeText(CropActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            }, new SaveCallback() {
                @Override
                public void onSuccess(Uri outputUri) {
                    Intent intent = new Intent();
                    // The saved output Uri is returned as the result Intent's data.
                    setResult(RESULT_OK,intent.setData(outputUri));
                    finish();
                }

                @Override
                public void onError() {
                    // On a save failure the activity stays open, so the user can press apply
                    // again.
                    Toast.makeText(CropActivity.this, "处理失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (id == R.id.cancel_btn) {
            finish();
        }
    }
}
