/*
 * File helpers: storage root path, create a file with its parent folders, recursive delete, and
 * file size.
 */
package com.soltelor.ljy.frame.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 存储卡根目录,以"/"结尾
     */
    public static String getSDPath() {
        // Depends on external storage being present.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * 创建文件(含上级目录)
     */
    public static File creatPath(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a failure shows up when createNewFile throws.
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // On failure the trace is printed and the File is still returned, though it may not
            // exist.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 删除文件夹及其内容
     */
    public static void deleteFolder(String path) {
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // Children are deleted first because a directory must be empty to delete; a null listing
        // is skipped.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The delete result is ignored, so failures pass silently.
        file.delete();
    }

    /**
     * 文件大小,不存在为0
     */
    public static long fileSize(String path) {
        File file = new File(path);
        // A missing path gives 0 instead of an error.
        return file.exists() ? file.length() : 0;
    }
}
