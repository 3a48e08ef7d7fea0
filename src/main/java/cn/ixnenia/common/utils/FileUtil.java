/*
 * Static file helpers: image compression that falls back to the original file, random UUID
 * strings, and UTF-8 text read, write and delete. Errors are printed and turned into a return
 * value (an empty or partial string, false, or the original file) instead of being thrown.
 */
package cn.ixnenia.common.utils;

import android.content.Context;

import com.soltelor.ljy.frame.util.img.CompressPicUtis;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 压缩图片，压缩失败时返回原文件
     */
    public static File compressWithCompressor(Context context, File file) {
        File thumb = CompressPicUtis.compressWithCompressor(context, file);
        // Callers get a usable file either way: the compressed one, or the input when compression
        // returns null.
        return thumb != null ? thumb : file;
    }

    public static String getMyUUID() {
        // A random version-4 UUID in its 36-character dashed form.
        return UUID.randomUUID().toString();
    }

    /**
     * 读取文本文件内容，读取失败返回空字符串
     */
    public static String readFileContent(String filePath) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Decoded as UTF-8 regardless of the device's default charset.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "UTF-8"));
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } catch (IOException e) {
            // If an error happens part-way through, the text read so far is still returned; a
            // missing file gives an empty result.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * 把内容写入 filePath 目录下的 fileName 文件(覆盖)
     */
    public static boolean writeFile(String content, String filePath, String fileName) {
        OutputStreamWriter writer = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                // If creating the directory fails, opening the stream below throws and the method
                // returns false.
                dir.mkdirs();
            }
            // FileOutputStream truncates any existing file, so the new content replaces it
            // entirely.
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName)), "UTF-8");
            writer.write(content);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted; a directory or a missing path returns false.
        return file.isFile() && file.exists() && file.delete();
    }
}
