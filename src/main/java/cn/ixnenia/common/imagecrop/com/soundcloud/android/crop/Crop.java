/*
 * Builder for a crop request: the constructor puts the source Uri on an intent, output and
 * asSquare add extras, and start sends the intent to CropPicActivity with REQUEST_CROP. The caller
 * matches that request code in onActivityResult and passes the result intent to getOutput.
 */
package cn.ixnenia.common.imagecrop.com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.ixnenia.Redesign.Function.OldClass.global.CropPicActivity;

/**
 * 图片裁剪入口：交给裁剪页面(正方形)，结果在 onActivityResult 中用 getOutput 取得
 */
public class Crop {

    /**
     * The caller compares this request code in onActivityResult to recognize the crop result.
     */
    public static final int REQUEST_CROP = 6709;

    private Intent cropIntent;

    public Crop(Uri source) {
        cropIntent = new Intent();
        cropIntent.setData(source);
    }

    /**
     * 裁剪结果保存位置
     */
    public Crop output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    /**
     * 正方形裁剪
     */
    public Crop asSquare() {
        // Aspect extras of 1 and 1 ask CropPicActivity for a square selection.
        cropIntent.putExtra("aspect_x", 1);
        cropIntent.putExtra("aspect_y", 1);
        return this;
    }

    public void start(Activity activity) {
        // Only the target class is set here, so output and asSquare must be called before start
        // for their extras to be sent.
        cropIntent.setClass(activity, CropPicActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * 裁剪结果的Uri
     */
    public static Uri getOutput(Intent result) {
        Uri output = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Prefers the EXTRA_OUTPUT Uri in the result and falls back to the result's data Uri when
        // that extra is absent.
        return output != null ? output : result.getData();
    }
}
