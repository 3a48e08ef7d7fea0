package cn.ixnenia.Redesign.Util;

/**
 * 提示、拍照、裁剪工具,同cn.ixnenia.common.utils.ShowUtil
 */
public class ShowUtil extends cn.ixnenia.common.utils.ShowUtil {
}
