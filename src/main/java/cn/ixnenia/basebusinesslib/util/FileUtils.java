/*
 * File helpers: creating a file path with its parent directories, and a random file name.
 */
package cn.ixnenia.basebusinesslib.util;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 创建文件(含上级目录)
     */
    public static File creatPath(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Creates only missing parents; the result of mkdirs is not checked.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            if (!file.exists()) {
                // An existing file is left as it is; on IOException the File object is still
                // returned, whether or not the file exists.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * UUID字符串，"-"替换为"_"，用作文件名
     */
    public static String getFileNameByUIID() {
        // The 36-character UUID with each of its four hyphens turned into an underscore.
        return UUID.randomUUID().toString().replaceAll("-", "_");
    }
}
