package com.android.networkengine.sqbj.util;

/**
 * 文件操作,同com.soltelor.ljy.frame.util.FileUtil
 */
public class FileUtil extends com.soltelor.ljy.frame.util.FileUtil {
}
