/*
 * Compresses image files in two ways. One goes through Luban, with its callbacks relayed to this
 * class's own listener interface. The other calls Compressor's default instance and returns the
 * compressed file directly.
 */
package com.soltelor.ljy.frame.util.img;

import android.content.Context;

import id.zelory.compressor.Compressor;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩工具类
 *
 */
public class CompressPicUtis {

    /**
     * 使用Luban压缩图片
     * @param context
     * @param file   需要压缩的图片文件
     * @param listener   压缩回调接口
     */
    public static void compressWithLb(Context context, File file, OnOwnCompressListener listener) {
        // With a null listener the method returns without compressing anything.
        if (listener != null) {
            // Each Luban callback maps one to one onto OnOwnCompressListener, with onError
            // becoming onFail; launch() starts the job.
            Luban.with(context).load(file).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onSuccess(File file) {
                    listener.onSuccess(file);
                }

                @Override
                public void onError(Throwable e) {
                    listener.onFail(e);
                }
            }).launch();
        }
    }

    public interface OnOwnCompressListener {

        void onStart();
        void onSuccess(File file);
        void onFail(Throwable e);
    }

    private OnOwnCompressListener listener;
    private void setOnOwnCompressListener(OnOwnCompressListener listener) {
        this.listener = listener;
    }

    /**
     * compress image use Compressor
     * @param context
     * @param file
     * @return
     */
    public static File compressWithCompressor(Context context, File file) {
        // Stays null when Compressor throws, so a null result means the compression failed and its
        // trace was printed.
        File thumb = null;
        try {
            thumb = Compressor.getDefault(context).compressToFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return thumb;
    }

}
