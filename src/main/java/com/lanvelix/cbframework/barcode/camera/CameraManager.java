/*
 * Wraps a single android.hardware.Camera behind a singleton: init(Context) must run before get()
 * returns anything but null. openCamera binds the camera to a surface, startCamera attaches the
 * preview callback and starts preview and autofocus, and stopCamera and releaseCamera undo those
 * steps. A decode thread is created on first use by getDecodeHandler and torn down by
 * releaseDecode. The decoding flag and the UI handler are shared through getters and setters, and
 * the scan frame is computed once from the screen size.
 */
package com.lanvelix.cbframework.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;

import com.lanvelix.cbframework.barcode.decode.QRDecodeHandler;

/**
 * 该类负责Camera的生命周期
 */
public class CameraManager {

	/**
	 * Set only by init(); each call to init replaces the previous instance.
	 */
	private static CameraManager instance = null;

	private final DisplayInfo displayInfo;

	private Camera camera;

	private boolean previewOpened;

	private Rect framingRect;

	private Camera.AutoFocusCallback autoFocusCallback;

	private boolean decoding;

	private Handler uiHandler;

	private Camera.PreviewCallback previewCallback;

	private Handler decodeHandler;

	private HandlerThread decodeThread;

	/**
	 * Built when the field is initialised and bound to this manager instance.
	 */
	private Handler autofocusHandler = new AutofocusHandler(this);

	private CameraManager(Context context) {
		displayInfo = new DisplayInfo(context);

		autoFocusCallback = new AutofocusCallbackImpl();

		previewCallback = new PreviewCallbackImpl();
	}

	public static CameraManager get() {
		return instance;
	}

	public static void init(Context context) {
		instance = new CameraManager(context);
	}

	/**
	 * 自动聚焦
	 */
	public void autoFocus() {
		if (null != camera)
			camera.autoFocus(autoFocusCallback);
	}

	public boolean cameraIsReady() {
		return camera != null;
	}

	/**
	 * 关灯
	 */
	public void closeLight() {
		if (cameraIsReady()) {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
		}
	}

	/**
	 * 自动聚焦Handler
	 */
	public Handler getAutofocusHandler() {
		return autofocusHandler;
	}

	/**
	 * 二维码解码线程Handler
	 */
	public Handler getDecodeHandler() {
		// Created lazily. The handler gets the new thread's looper, so its messages run on the
		// "decode" thread rather than the caller's thread.
		if (decodeHandler == null) {
			decodeThread = new HandlerThread("decode");
			decodeThread.start();
			decodeHandler = new QRDecodeHandler(decodeThread.getLooper());
		}
		return decodeHandler;
	}

	/**
	 * 取得扫描框大小
	 */
	public Rect getFramingRect() {
		Point screenResolution = displayInfo.getScreenSize();// 取得屏幕分辨率
		// Computed once and cached: a centred square three quarters of the screen width. For a
		// 1080x1920 screen, minScan=810, left=135, top=555, giving (135,555,945,1365).
		if (framingRect == null) {
			int minScan = screenResolution.x * 3 / 4;
			int left = (screenResolution.x - minScan) / 2;
			int top = (screenResolution.y - minScan) / 2;
			framingRect = new Rect(left, top, left + minScan, top + minScan);
		}
		return framingRect;
	}

	/**
	 * 解码成功后，Handler
	 */
	public Handler getUIHandler() {
		return uiHandler;
	}

	/**
	 * 是否正在解码中
	 */
	public boolean isDecoding() {
		return decoding;
	}

	public synchronized Camera openCamera(SurfaceHolder holder) throws Exception {
		if (!cameraIsReady()) {
			// Camera.open() returns null when the device has no back-facing camera, hence the null
			// check that follows.
			camera = Camera.open();
		}

		if (camera == null) {
			return null;
		}

		camera.setPreviewDisplay(holder);

		if (!previewOpened) {// 是否已经打开
			previewOpened = true;
		}
		// Rotates the preview by 90 degrees so it shows upright in portrait.
		camera.setDisplayOrientation(90);
		return camera;
	}

	/**
	 * 开灯
	 */
	public void openLight() {
		if (cameraIsReady()) {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
		}
	}

	/**
	 * 释放相机
	 */
	public synchronized void releaseCamera() {
		if (cameraIsReady()) {
			// The callback is detached before release so no further preview frames are delivered
			// to it.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/**
	 * 释放解码线程
	 */
	public void releaseDecode() {
		if (decodeThread != null) {
			decodeThread.quit();
		}
		// Both fields are cleared so the next getDecodeHandler() call starts a fresh thread.
		decodeThread = null;
		decodeHandler = null;
	}

	/**
	 * 设置解码状态
	 *
	 * @param isDecoding
	 */
	public void setDecoding(boolean isDecoding) {
		decoding = isDecoding;
	}

	/**
	 * 设置Handler，更新UI
	 *
	 * @param uiHandler
	 */
	public void setUIHandler(Handler uiHandler) {
		this.uiHandler = uiHandler;
	}

	/**
	 * 开始扫描
	 */
	public synchronized void startCamera() {
		if (cameraIsReady()) {
			// The callback is attached before the preview starts, so frames reach it from the
			// first one on; decoding is reset to false even when no camera is open.
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
		}
		decoding = false;

	}

	/**
	 * 停止扫描
	 */
	public synchronized void stopCamera() {
		if (cameraIsReady()) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
		}
	}

}
