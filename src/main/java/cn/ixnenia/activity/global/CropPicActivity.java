/*
 * Crops a picture to a square and hands the result back to the caller. onResume loads the bitmap
 * from the intent's data URI; if its full-quality JPEG size is over 400 KB, it reloads the image
 * from the file path through ImageTools. The confirm button crops and compresses the image,
 * inserts it into the MediaStore and returns the new URI with RESULT_OK. It returns
 * RESULT_CANCELED if the image cannot be loaded or stored. Both bitmaps are recycled in onDestroy.
 */
package cn.ixnenia.activity.global;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Util.ShowUtil;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.pic.PicSelected;
import cn.ixnenia.lib.ui.widget.CropImageView;
import cn.ixnenia.lib.utils.ImageTools;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CropPicActivity extends BaseActivity{
    /**
     * Used for both width and height, so 10:10 gives a square crop.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES =10;
    private CropImageView mImageView;
    private Button mBtnLeft;
    private Button mBtnRight;
    Bitmap croppedImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_layout);
        mImageView = (CropImageView) findViewById(R.id.CropImageView);
        mBtnLeft = (Button) findViewById(R.id.title_left_img);
        mBtnRight = (Button) findViewById(R.id.title_right_img);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                croppedImage = mImageView.getCroppedImage();
                croppedImage = ShowUtil.uploadCompressImage(croppedImage);
                String insertedUrl = MediaStore.Images.Media.insertImage(getContentResolver(),
                        croppedImage, null, null);
                // MediaStore.insertImage returns null when the insert fails, so the caller gets
                // RESULT_CANCELED and no data.
                if (insertedUrl == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                Uri uri = Uri.parse(insertedUrl);
                Intent intent = new Intent();
                intent.setData(uri);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    private Bitmap bitMap;
    @Override
    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onResume() {
        super.onResume();
        Uri uri = getIntent().getData();
        try {
            // Runs on every resume, so the image is reloaded each time the screen returns to the
            // front.
            bitMap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays null when getBitmap throws, so any load failure ends here.
        if (bitMap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The comparison uses whole kilobytes after integer division. For example, 409,599 bytes
        // gives 399 and is kept, while 411,648 bytes gives 402 and triggers the reload.
        if(baos.toByteArray().length / 1024>400){
            String path=PicSelected.getPath(this,uri);
            bitMap=ImageTools.getimage(path);
        }
        mImageView.setImageBitmap(bitMap);

        mImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES, DEFAULT_ASPECT_RATIO_VALUES);

        mImageView.setGuidelines(1);
        // Locks the crop box to the ratio set above, so the user cannot change its shape.
        mImageView.setFixedAspectRatio(true);

        mBtnLeft.setTypeface(LehomeApplication.font);
        mBtnLeft.setText(String.valueOf('\ue600'));
        mBtnRight.setText("完成");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bitMap!=null){
            // Recycled bitmaps cannot be drawn again, so this runs only after the activity is
            // destroyed.
            bitMap.recycle();
            bitMap=null;
        }
        if(croppedImage!=null){
            croppedImage.recycle();
            croppedImage=null;
        }
    }
}
