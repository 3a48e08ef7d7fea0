/*
 * Shows the image named by the intent's data Uri in a CropImageView with a fixed square crop and
 * returns the cropped image. onResume loads the bitmap and, when it is too large, reloads it from
 * its file path through ImageTools. The right button crops, compresses and inserts the result into
 * MediaStore, then returns its Uri with RESULT_OK. A failed load or insert returns
 * RESULT_CANCELED, and onDestroy recycles both bitmaps.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.ShowUtil;
import cn.ixnenia.lib.pic.PicSelected;
import cn.ixnenia.lib.ui.widget.CropImageView;
import cn.ixnenia.lib.utils.ImageTools;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CropPicActivity extends BaseActivity {
	private CropImageView mImageView;// 编辑图片
	private Button mBtnLeft, mBtnRight;

	private Bitmap bitMap;

	/**
	 * Passed as both the width and the height, so the crop ratio is 10:10, that is 1:1, and only
	 * the ratio counts.
	 */
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;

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
				// Kept in a field, not a local, so that onDestroy can recycle it.
				croppedImage = mImageView.getCroppedImage();

				croppedImage = ShowUtil.uploadCompressImage(croppedImage);

				String insertedUrl = MediaStore.Images.Media
						.insertImage(CropPicActivity.this
								.getContentResolver(), croppedImage, null,
								null);
				// insertImage returns null when it cannot save the image, so the caller gets
				// RESULT_CANCELED with no data.
				if (insertedUrl == null) {
					CropPicActivity.this.setResult(RESULT_CANCELED);
					finish();
					return;
				}
				Uri croppedImaUri = Uri.parse(insertedUrl);

				Intent data = new Intent();
				data.setData(croppedImaUri);
				CropPicActivity.this.setResult(RESULT_OK, data);

				finish();

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, so each return to this screen reloads the image and resets
		// the crop settings.
		Intent intent = getIntent();
		Uri uri = intent.getData();

		try {
			bitMap = MediaStore.Images.Media.getBitmap(getContentResolver(),
					uri);

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This is null when the Uri cannot be read, since the exceptions above are only logged.
		if (bitMap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] datas = baos.toByteArray();
		// The size check encodes the bitmap as JPEG at quality 100 and uses integer division.
		// Example: 600,000 bytes gives 585 > 400, so the image is reloaded, while 410,000 bytes
		// gives exactly 400 and is kept.
		if (datas.length / 1024 > 400) {
			bitMap = ImageTools.getimage(PicSelected.getPath(this, uri));

		}

		mImageView.setImageBitmap(bitMap);

		mImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
				DEFAULT_ASPECT_RATIO_VALUES);
		mImageView.setGuidelines(1);
		mImageView.setFixedAspectRatio(true);

		mBtnLeft.setTypeface(LehomeApplication.font);
		// The glyph is drawn with LehomeApplication.font, which is set on the line above.
		mBtnLeft.setText("\uE600");
		mBtnRight.setText("完成");
	}

	Bitmap croppedImage;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both bitmaps are recycled and set to null so that their memory is freed when the screen
		// is destroyed.
		if (bitMap != null) {
			bitMap.recycle();
			bitMap = null;

		}

		if (croppedImage != null) {
			croppedImage.recycle();
			croppedImage = null;
		}

	}

}
