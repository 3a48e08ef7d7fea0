/*
 * Returns one id per install. The first call in a process reads the INSTALLATION file under the
 * app's files directory, writing a random UUID into it first if it is absent, and caches the text
 * in a static field for every later call. id is synchronized, so concurrent first calls cannot
 * race on creating or reading the file.
 */
package com.android.networkengine.sqbj.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 安装标识:首次调用时生成并保存在应用目录,之后一直不变
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // Decodes with the platform default charset; a UUID string is ASCII, so its 36 characters
        // come back unchanged.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            out.write(UUID.randomUUID().toString().getBytes());
            out.close();
        } catch (IOException e) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            // Removes a partly written file so that the next call generates a new id instead of
            // reading a truncated one.
            installation.delete();
            throw e;
        }
    }
}
