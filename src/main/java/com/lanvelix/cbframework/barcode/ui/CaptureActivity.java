/*
 * Shows a full-screen camera preview for scanning, with a dimming mask and a moving scan line
 * stacked over it in a FrameLayout. The camera opens only once the preview surface exists: from
 * surfaceCreated, or directly in onResume when the surface is still alive. It is released in
 * onPause. The scan-line animation is set up on the first window focus, using the frame rectangle
 * from CameraManager. Static helpers hand QR code generation to QrcodeManager and image scanning
 * to the decode thread.
 */
package com.lanvelix.cbframework.barcode.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.barcode.camera.CameraManager;
import com.lanvelix.cbframework.barcode.util.QrcodeManager;
import com.lanvelix.cbframework.barcode.view.ScanMaskView;

/**
 * 解码捕获类
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;// 显示图像的SurfaceView

    private Context context = this;

    private FrameLayout mainLayout;

    private ScanMaskView maskView;

    private Rect framingRect = null;

    private ImageView scanLine;

    boolean enabled = false;

    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether to open
     * the camera now or wait for the surface callback.
     */
    private boolean surfaceReady = false;

    private Handler handler = new CaptureHandler(this);

    public static Bitmap Create2DCode(String str) {
        return QrcodeManager.Create2DCode(str);
    }

    public static Bitmap Create2DCode(String str, int WH) {
        return QrcodeManager.Create2DCode(str, WH);
    }

    /**
     * Any exception from opening or binding the camera is shown as a toast. startCamera() does
     * nothing if no camera was obtained.
     */
    private void openAndStartCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openCamera(holder);
            CameraManager.get().startCamera();
        } catch (Exception e) {
            Toast.makeText(this, "照相机打开失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the path as the message object with what=9878 to the decode handler, starting the
     * decode thread on first use, and returns an empty string at once without waiting. Requires
     * CameraManager.init to have run.
     */
    public static String scanningImage(String path) {
        CameraManager.get().getDecodeHandler().obtainMessage(9878, path).sendToTarget();
        return "";
    }

    public void callback(String result) {
    }

    /**
     * 关灯
     */
    public void closeLight() {
        CameraManager.get().closeLight();
    }

    public FrameLayout getMainLayout() {
        return mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setUIHandler and before ScanMaskView is created, because both use
        // CameraManager.get().
        CameraManager.init(context);

        // 把handler给Camera Manager
        CameraManager.get().setUIHandler(handler);

        mainLayout = new FrameLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(params);

        mainLayout.addView(surfaceView);

        maskView = new ScanMaskView(context);
        maskView.setLayoutParams(params);
        mainLayout.addView(maskView);

        scanLine = new ImageView(context);

        ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scanLine.setLayoutParams(rlp);
        scanLine.setBackgroundResource(R.drawable.fw_qrcode_scan_line);
        // Stays hidden until onWindowFocusChanged starts its animation.
        scanLine.setVisibility(View.INVISIBLE);
        mainLayout.addView(scanLine);

        setContentView(mainLayout);

        surfaceReady = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera. onResume opens it again once the surface is available.
        CameraManager.get().releaseCamera();
    }

    /**
     * 由这个方法启动camera相机
     */
    @Override
    protected void onResume() {
        super.onResume();

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera is opened right away; otherwise
        // surfaceCreated opens it.
        if (surfaceReady) {
            openAndStartCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, guarded by framingRect. By the first focus the views have been laid out, so
        // getHeight() returns the scan line's drawn height.
        if (hasFocus && framingRect == null) {
            framingRect = CameraManager.get().getFramingRect();
            scanLine.setVisibility(View.VISIBLE);
            int parentH = scanLine.getHeight();

            int bottomY = framingRect.bottom - parentH;

            TranslateAnimation topDownAnimation = new TranslateAnimation(
                    framingRect.left, framingRect.left, framingRect.top
                    - parentH / 4, bottomY);

            scanLine.getLayoutParams().width = framingRect.width();

            topDownAnimation.setRepeatCount(Animation.INFINITE);
            topDownAnimation.setRepeatMode(Animation.RESTART);
            topDownAnimation.setDuration(2000);
            scanLine.clearAnimation();
            scanLine.startAnimation(topDownAnimation);
        }
    }

    public void openLight() {
        CameraManager.get().openLight();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera only once for each surface lifetime.
        if (!surfaceReady) {
            surfaceReady = true;
            openAndStartCamera(holder);
        }


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

}
