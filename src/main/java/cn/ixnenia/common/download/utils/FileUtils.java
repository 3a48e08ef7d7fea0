/*
 * Reads and writes local data files made of a header followed by a Java-serialized object. To
 * write, call writeObjectToFile, then encrypt, which rewrites the file with the UTF-8 header bytes
 * in front. To read, call decrypt, which copies everything after the first headerLength bytes into
 * a temporary file that readObjectFromFile can then open. The instance holds a Context only for
 * getFilePath, and APP_DIR is a static path created when the class is first loaded.
 */
package cn.ixnenia.common.download.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 本地数据文件读写
 * 数据文件为 文件头 + Java序列化对象，写入后在文件前加上文件头，读取前去掉文件头
 */
public class FileUtils {

    /**
     * 图片等文件的保存目录
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getPath() + "/LeHomeApp/";

    static {
        // Runs once, when the class is loaded; a directory that already exists is left as is.
        new File(APP_DIR).mkdirs();
    }

    private Context context;

    public FileUtils(Context context) {
        this.context = context;
    }

    /**
     * 应用内部文件目录，以 / 结尾
     */
    public String getFilePath() {
        // The trailing slash lets callers append a file name directly, e.g. getFilePath() +
        // "data.bin".
        return context.getFilesDir().getPath() + "/";
    }

    /**
     * 把对象序列化写入文件
     */
    public void writeObjectToFile(String filePath, Object object) throws IOException {
        // Overwrites any existing file; missing parent directories are created first.
        File file = new File(filePath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        try {
            out.writeObject(object);
            out.flush();
        } finally {
            // Closing in finally releases the file even when writeObject throws, e.g.
            // NotSerializableException for an object that is not Serializable.
            out.close();
        }
    }

    /**
     * 从文件读出序列化的对象
     */
    public Object readObjectFromFile(String filePath) throws IOException, ClassNotFoundException {
        // The path must point at a file whose header is already removed, such as the temp file
        // from decrypt; a missing file throws FileNotFoundException.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * 在文件前加上文件头
     */
    public void encrypt(String filePath, String header) throws IOException {
        File file = new File(filePath);
        // A missing file is skipped rather than created with only the header.
        if (!file.exists()) {
            return;
        }
        // The whole file is read into memory before it is reopened for writing, because opening
        // the FileOutputStream truncates it.
        byte[] content = readAll(new FileInputStream(file));
        OutputStream out = new FileOutputStream(file);
        try {
            // The header is written as UTF-8, so the headerLength later passed to decrypt must be
            // its byte count: a 4-character ASCII header is 4 bytes, and each Chinese character
            // adds 3.
            out.write(header.getBytes("UTF-8"));
            out.write(content);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 去掉文件头后写入临时文件
     *
     * @return 临时文件路径，文件不存在或不足文件头长度时返回null
     */
    public String decrypt(String filePath, String tempPath, int headerLength) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        // readAll closes this stream.
        return decrypt(new FileInputStream(file), tempPath, headerLength);
    }

    /**
     * 去掉文件头后写入临时文件
     *
     * @return 临时文件路径，内容不足文件头长度时返回null
     */
    public String decrypt(InputStream in, String tempPath, int headerLength) throws IOException {
        byte[] content = readAll(in);
        // Content equal to or shorter than the header gives null. For example, headerLength 4 with
        // 4 bytes of content returns null, while 10 bytes writes the last 6 to tempPath.
        if (content.length <= headerLength) {
            return null;
        }
        File temp = new File(tempPath);
        if (temp.getParentFile() != null && !temp.getParentFile().exists()) {
            temp.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(temp);
        try {
            out.write(content, headerLength, content.length - headerLength);
            out.flush();
        } finally {
            out.close();
        }
        return tempPath;
    }

    public boolean delSDFile(String filePath) {
        File file = new File(filePath);
        // Returns false both when the file is missing and when deletion fails.
        return file.exists() && file.delete();
    }

    public boolean delFile(String filePath) {
        return delSDFile(filePath);
    }

    /**
     * Closes the stream it is given, even on error, so callers must not reuse it afterwards.
     */
    private byte[] readAll(InputStream in) throws IOException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
