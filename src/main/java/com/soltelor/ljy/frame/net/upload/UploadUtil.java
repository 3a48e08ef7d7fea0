/*
 * Uploads files and form fields through one shared Volley queue built on MultiPartStack,
 * compressing files first. upLoad hands straight to upLoadInCompressPic. When a file map is given,
 * that method compresses each file in turn and writes each compressed list back into the caller's
 * map under the same key. It then posts a single POST request carrying that map and the string
 * fields. With no file map, only the string fields are sent. The result reaches the caller through
 * the FileUpLoadResult passed in.
 */
package com.soltelor.ljy.frame.net.upload;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.soltelor.ljy.frame.util.img.CompressPicUtis;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*封装上传方法*/
public class UploadUtil {

    private static RequestQueue sRequestQueue;

    /**
     * Synchronized lazy creation, so concurrent first calls build only one queue. The application
     * context is used so the queue holds no activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new MultiPartStack());
        }
        return sRequestQueue;
    }

    /*封装上传方法*/
    public static void upLoad(final Context context, String postUrl, final Map<String, List<File>> fileMap,
                              Map<String, String> stringUploads, final MultiPartStringRequest.FileUpLoadResult fileUpLoadResult) {
        upLoadInCompressPic(context, postUrl, fileMap, stringUploads, fileUpLoadResult);
    }

    /*压缩图片内存上传*/
    public static void upLoadInCompressPic(final Context context, final String postUrl, final Map<String, List<File>> fileMap,
                                           final Map<String, String> stringUploads, final MultiPartStringRequest.FileUpLoadResult fileUpLoadResult) {
        // A null file map is passed to the request as is; the stack then skips file parts and
        // sends only the strings.
        if (fileMap == null) {
            MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
                    context, Request.Method.POST, postUrl,
                    fileUpLoadResult);
            multiPartRequest.setFileUploads(fileMap);
            multiPartRequest.setStringUploads(stringUploads);
            // 添加到请求队列
            getRequestQueue(context).add(multiPartRequest);
        } else {
            Log.i("fileUploadResultPre", "onSuccess: " + "" + fileUpLoadResult.toString());
            Iterator<Map.Entry<String, List<File>>> entries = fileMap.entrySet().iterator();/*遍历fileMap,拿到相应的key值*/
            Map<String, MultiPartStringRequest.FileUpLoadResult> fileUploadResultMap = new HashMap<>();
            while (entries.hasNext()) {
                final Map.Entry<String, List<File>> entry = entries.next();
                final List<File> fileList = new ArrayList<>();/*用于装入压缩后的list*/
                /*逐个压缩，将压缩后的图片装入fileList中*/
                for (int i = 0; i < entry.getValue().size(); i++) {
                    // compressWithCompressor returns the compressed file directly, so files are
                    // compressed one after another on the calling thread before any request is
                    // built.
                    fileList.add(CompressPicUtis.compressWithCompressor(context,
                            entry.getValue().get(i)));
                        /*如果fileList的长度和取到的集合的长度相等则说明压缩结束，执行上传以及更新操作*/
                    if (fileList.size() == entry.getValue().size()) {

                        // The size test passes only after the entry's last file, so each key's
                        // value is replaced once. An empty list never enters the loop and stays
                        // unchanged. Only existing keys are overwritten and no entries are added
                        // or removed, but the caller's own map is modified.
                        fileMap.put(entry.getKey(), fileList);/*把压缩后的图片覆盖原来的list*/
                    }
                }
            }
            // A single request goes through the shared RequestQueue with a MultiPartStack.
            final MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
                    context, Request.Method.POST, postUrl,
                    fileUpLoadResult);
            Log.i("fileUploadResultSuccess", "onSuccess: " + fileUpLoadResult.toString());
            // The request carries this fileMap, now holding all compressed files.
            multiPartRequest.setFileUploads(fileMap);
            multiPartRequest.setStringUploads(stringUploads);
            // 添加到请求队列
            getRequestQueue(context).add(multiPartRequest);
        }
    }


    /*压缩图片,压缩图片回调*/
    private static void CompressAndUpload(final Context context, final String postUrl, final Map<String, List<File>> fileMap,
                                          final Map<String, String> stringUploads, final MultiPartStringRequest.FileUpLoadResult fileUpLoadResult,
                                          final Iterator<Map.Entry<String, List<File>>> entries, Map<String, MultiPartStringRequest.FileUpLoadResult> fileUploadResultMap,
                                          final Map.Entry<String, List<File>> entry, int i) {
        // Maps each original file path to the callback before compression starts.
        fileUploadResultMap.put(entry.getValue().get(i).getPath(), fileUpLoadResult);/*遍历list拿取到相应的图片的原始地址*/
        CompressPicUtis.compressWithLb(context, entry.getValue().get(i), new CompressPicUtis.OnOwnCompressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {

                // A fresh list is made in each callback, so it holds only this one compressed
                // file. The size test therefore passes only when the entry's original list has
                // exactly one file.
                final List<File> fileList = new ArrayList<>();/*用于装入压缩后的list*/

                fileList.add(file);
                        /*如果fileList的长度和取到的集合的长度相等则说明压缩结束，执行上传以及更新操作*/
                if (fileList.size() == entry.getValue().size()) {

                    fileMap.put(entry.getKey(), fileList);/*把压缩后的图片覆盖原来的list*/
                    // This request goes to a new queue with its own MultiPartStack, not the shared
                    // queue from getRequestQueue.
                    final MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
                            context, Request.Method.POST, postUrl,
                            fileUpLoadResult);

                    Log.i("fileUploadResultSuccess", "onSuccess: " + fileUpLoadResult.toString());
                    multiPartRequest.setFileUploads(fileMap);
                    multiPartRequest.setStringUploads(stringUploads);
                    // 添加到请求队列
                    Volley.newRequestQueue(context,
                            new MultiPartStack()).add(
                            multiPartRequest);
                }

            }


            @Override
            public void onFail(Throwable e) {
            }

        });
    }

    /**
     * 内部类：自定义图片压缩回调
     */
    public static class MyOwnCompressListener implements CompressPicUtis.OnOwnCompressListener {

        private MultiPartStringRequest.FileUpLoadResult uploadResult;
        private MultiPartStringRequest.FileUpLoadResult fileUpLoadResult;

        /**
         * The constructor is private, so only UploadUtil's own code can wrap a callback in this
         * listener.
         */
        private MyOwnCompressListener(MultiPartStringRequest.FileUpLoadResult uploadResult) {
            this.uploadResult = uploadResult;
        }

        public MultiPartStringRequest.FileUpLoadResult getUploadResult() {
            return uploadResult;
        }

        public void setUploadResult(MultiPartStringRequest.FileUpLoadResult uploadResult) {
            this.uploadResult = uploadResult;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(final File file) {

        }

        @Override
        public void onFail(Throwable e) {
        }


    }

}
