/*
 * Sends local analytics files to a fixed FTP server. uploadAnalysisData opens a file and calls
 * uploadFile with the fixed host and account and a remote directory built from the base path plus
 * a date string. uploadFile connects in passive binary mode, logs in, checks the reply, enters or
 * creates each directory level through creatMultiDirectory and stores the stream. Only a
 * successful store fires the listener, which here deletes the local file, so a failed file stays
 * on disk and is sent again by the next cache scan.
 */
package cn.ixnenia.analysis;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class AnalysisUploadUtil {
    private static final String TAG = "AnalysisUploadUtil";


    /** 线上服IP和端口 **/
    private static final String FTP_CONST_IP_RELEASE = "203.0.113.10";
    private static final int FTP_PORT_RELEASE = 21;
    /** 线上服ftp资源路径 **/
    private static final String FTP_PATH_RELEASE = "data/vsftpd/android/";

    /** 管理用户 **/
    private static final String FTP_USER = "FTP_USER_PLACEHOLDER";
    /** 管理密码**/
    private static final String FTP_PASSWORD = "FTP_PASSWORD_PLACEHOLDER";

    /**
     * 上传文件
     *
     * @param ip
     *            　服务器ip.
     * @param port
     *            　端口.
     * @param username
     *            管理用户.
     * @param password
     *            密码.
     * @param pathname
     *            ftp服务器保存目录.
     * @param fileName
     *            保存的文件名称.
     * @param input
     *            　输入文件.
     * @param uploadFinishListener
     *            上传成功后的回调,可为null.
     * @return 上传成功返回true
     */
    public static boolean uploadFile(String ip, int port, String username, String password,
                                     String pathname, String fileName, InputStream input, UploadFinishListener uploadFinishListener) {

        FTPClient ftp = new FTPClient();
        // The transfer buffer is 1024 * 1024 * 2 = 2097152 bytes.
        ftp.setBufferSize(1024 * 1024 * 2);
        // This is set before connecting; the client then opens each data connection to the server,
        // as passive mode requires.
        ftp.enterLocalPassiveMode();//设置被动模式
        boolean isSuccess = false;
        try {
            int reply;
            ftp.connect(ip, port);
            ftp.login(username, password);// 登录
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            // This reply code belongs to the last command sent, setFileType, and it alone decides
            // whether the upload goes ahead.
            reply = ftp.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {
                ftp.disconnect();
                return isSuccess;
            }else {
                // The && short-circuits, so storeFile is skipped when the directory walk fails.
                // storeFile writes into the working directory that creatMultiDirectory left at the
                // deepest level.
                boolean stored = creatMultiDirectory(ftp,pathname)
                        && ftp.storeFile(fileName, input);
                input.close();
                ftp.logout();
                // On a failed store the listener is not called, so the caller keeps its local
                // file.
                if (!stored) {
                    return isSuccess;
                }
                isSuccess = true;
                if (uploadFinishListener != null) {
                    uploadFinishListener.finish();
                }
            }
        } catch (IOException e) {
                e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns above, and closes the control
            // connection if it is still open.
            if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                    Log.e(TAG, "uploadFile: ", ioe);
                }
            }
        }
        return isSuccess;
    }

    /**
     * 创建多层目录：先切换到根目录，再逐级进入子目录，子目录不存在时先创建
     *
     * @param ftpClient
     *            ftp客户端
     * @param path
     *            目录结构，使用'/'分割
     * @return 所有目录都能进入时返回true，否则返回false
     */
    private static boolean creatMultiDirectory(FTPClient ftpClient, String path) {
        try {
            try {
                // Split on '/': "a/b/c" gives ["a", "b", "c"], and a trailing slash adds no empty
                // segment.
                String pathArr[] = path.split("/");
                // 切换到根目录
                ftpClient.changeWorkingDirectory("/");
                boolean allEntered = true;
                if (pathArr != null) {
                    for (int i = 0; i < pathArr.length; i++) {
                        // Try to enter the level; if that fails, create it and then enter it. Any
                        // failed step stops the walk with false and leaves the working directory
                        // at the last level reached.
                        if (!ftpClient.changeWorkingDirectory((pathArr[i]))) {
                            if (ftpClient.makeDirectory(pathArr[i])) {
                                if (!ftpClient
                                        .changeWorkingDirectory((pathArr[i]))) {
                                    allEntered = false;
                                    break;
                                }
                            } else {
                                allEntered = false;
                                break;
                            }

                        }
                    }
                }
                return allEntered;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (Throwable e) {
        }
        // Reached only after the outer catch swallows a non-IO Throwable.
        return false;
    }

    /**
     * 上传分析数据
     */
    public synchronized static void uploadAnalysisData(final String fileName, final String uploadFileName,final String dateName) {
        InputStream input = null;
        try {
            // A missing file throws FileNotFoundException here, which is logged like other
            // failures.
            input = new FileInputStream(fileName);

            // The boolean result is ignored; success shows only through the listener deleting the
            // file.
            uploadFile(FTP_CONST_IP_RELEASE, FTP_PORT_RELEASE, FTP_USER, FTP_PASSWORD,
                        FTP_PATH_RELEASE + dateName, uploadFileName, input,new UploadFinishListener() {
                            @Override
                            public void finish() {
                                File f = new File(fileName);
                                if (f.isFile() && f.exists()) {
                                    f.delete();
                                }
                            }
                        });
        } catch (Exception e) {
            Log.e(TAG, "uploadAnalysisData: ", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ioe) {
                    Log.e(TAG, "uploadAnalysisData: ", ioe);
                }
            }
        }
    }


    /**
     * Called once, after the file has been stored and the session logged out.
     */
    public interface UploadFinishListener {
        void finish();
    }
}
