/*
 * Process-wide singleton that stores Java-serialized objects as one file per key under the
 * application cache directory. save and get turn the key into a file name by hashing the key's two
 * halves, then write or read a single object through object streams. Any caught exception only
 * prints a stack trace and turns into false or null. get also returns null when the stored object
 * is not an instance of the requested class. deleteFile removes one key's file, and clearCache
 * hands the root directory's path to FileUtil.deleteFolder and logs any exception.
 */
package com.soltelor.ljy.frame.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.soltelor.ljy.frame.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCache implements CacheImp {
    /**
     * Created lazily by manager and shared by every later caller.
     */
    private static FileCache fileCache;

    /**
     * Synchronized so that concurrent first calls create only one instance; the instance keeps the
     * application context, and the context argument of later calls is ignored.
     */
    public static synchronized FileCache manager(Context context) {
        if (fileCache == null) {
            fileCache = new FileCache(context.getApplicationContext());
        }
        return fileCache;
    }

    private Context context;
    /**
     * Every key's file sits directly in this directory, which the one-argument constructor sets to
     * context.getCacheDir().
     */
    private File mRootDirectory;
    private FileCache(Context context, File rootDirectory) {
        this.context = context;
        this.mRootDirectory = rootDirectory;
    }

    private FileCache(Context context) {
        this(context, context.getCacheDir());
    }
    @Override
    public <T> boolean save(String key, T data) {
        // An empty key or null data returns false before any file is touched.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (data == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            // FileOutputStream creates or truncates the file, so saving twice under one key leaves
            // only the second value; non-serializable data throws NotSerializableException, an
            // IOException, and save returns false.
            outputStream = new FileOutputStream(getFileForKey(key));
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(data);
            objectOutputStream.flush();
            objectOutputStream.close();
            outputStream.close();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the file handle on the paths where writing threw before the explicit close
            // calls.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after one of the exceptions above was caught.
        return false;
    }

    @Override
    public <T> T get(String key, Class<T> clazz) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (clazz == null) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            // A key with no saved file throws FileNotFoundException here, and get returns null.
            inputStream = new FileInputStream(getFileForKey(key));
            ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
            Object obj = objectInputStream.readObject();
            objectInputStream.close();
            inputStream.close();
            // An object that is not an instance of clazz yields null.
            if (!clazz.isInstance(obj)) {
                return null;
            }
            return clazz.cast(obj);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after a caught exception, such as a missing file or a stored class that cannot
        // be loaded.
        return null;
    }

    @Override
    public void clearCache() {
        if (mRootDirectory == null) {
            return;
        }
        try {
            // A failure here is only logged, so clearCache always returns normally.
            FileUtil.deleteFolder(mRootDirectory.getAbsolutePath());
        } catch (Exception e) {
            Log.e(FileCache.class.getSimpleName(), "delete cache exception");
        }
    }

    /**
     * 删除文件缓存
     */
    public boolean deleteFile(String key) {
        // Returns false when nothing is stored for the key, otherwise the result of File.delete.
        File file = getFileForKey(key);
        if (!file.exists()) {
            return false;
        } else {
           return file.delete();
        }
    }

    /**
     * Returns a {@link File} for the given key.
     */
    public File getFileForKey(String key) {
        // The same key always maps to the same path, and key must be non-null because
        // getFilenameForKey calls key.length().
        return new File(mRootDirectory, getFilenameForKey(key));
    }

    /**
     * Creates a pseudo-unique filename for the specified cache key.
     * @param key The key to generate a file name for.
     * @return A pseudo-unique filename.
     */
    private String getFilenameForKey(String key) {
        // Example: for "abcd", firstHalfLength is 2, "ab".hashCode() is 3105 and "cd".hashCode()
        // is 3169, giving "31053169". For an odd length such as 5, the first half gets 2
        // characters and the second gets 3. A negative hash puts a minus sign into the name.
        int firstHalfLength = key.length() / 2;
        String localFilename = String.valueOf(key.substring(0, firstHalfLength).hashCode());
        localFilename += String.valueOf(key.substring(firstHalfLength).hashCode());
        return localFilename;
    }
}
