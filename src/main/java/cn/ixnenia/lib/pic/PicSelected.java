/*
 * Resolves the file path of an image Uri by handing the work to UriTools.getPath.
 */
package cn.ixnenia.lib.pic;

import android.content.Context;
import android.net.Uri;

import cn.ixnenia.lib.utils.UriTools;

/**
 * 选择的图片
 */
public class PicSelected {

    /**
     * 图片Uri对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        return UriTools.getPath(context, uri);
    }
}
