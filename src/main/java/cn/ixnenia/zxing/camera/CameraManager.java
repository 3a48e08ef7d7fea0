/*
 * Process-wide singleton, created once by init, that owns the scanning camera. openDriver opens
 * the default camera, turns on continuous focus when it is offered and binds the camera to a
 * surface. startPreview and stopPreview track state in previewing, so repeated calls do nothing.
 * requestPreviewFrame hands one frame to a Handler. getFramingRect caches a centred square, and
 * buildLuminanceSource rotates frames for portrait decoding.
 */
package cn.ixnenia.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 负责相机的打开、预览和取帧, 扫描框大小也在这里算
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		// Later init calls are ignored, so the application context from the first call is kept;
		// get() returns null until then.
		if (cameraManager == null) {
			cameraManager = new CameraManager(context.getApplicationContext());
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * 打开相机并把预览画到 holder 上
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open() returns null when there is no back-facing camera, and that case is
			// turned into an IOException for the caller.
			if (camera == null) {
				throw new IOException("no camera");
			}
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// 竖屏显示
			camera.setDisplayOrientation(90);
		}
		camera.setPreviewDisplay(holder);
	}

	public synchronized void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public synchronized void stopPreview() {
		if (camera != null && previewing) {
			// Any pending one-shot callback is cleared so that no frame arrives after preview
			// stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 取下一帧预览, 以 message what 发给 handler, obj 为帧数据, arg1/arg2 为宽高
	 */
	public synchronized void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera camera) {
					// The width and height passed on are the landscape preview size, which
					// buildLuminanceSource expects.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/**
	 * 扫描框: 屏幕宽度的 3/4 的正方形, 居中
	 */
	public synchronized Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			Point screen = new Point(metrics.widthPixels, metrics.heightPixels);
			// Example: a 1080 x 1920 screen gives side 810, left 135 and top 555, so the rect is
			// (135, 555, 945, 1365); it is cached after the first call.
			int side = screen.x * 3 / 4;
			int left = (screen.x - side) / 2;
			int top = (screen.y - side) / 2;
			framingRect = new Rect(left, top, left + side, top + side);
		}
		return framingRect;
	}

	/**
	 * 把横向的预览帧转成竖屏方向的亮度数据
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// Only the first width*height bytes, the luminance plane, are read and rotated 90 degrees
		// clockwise: source (x, y) goes to row x, column height-1-y of an image height pixels
		// wide.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// The rotated image is height wide and width tall, and the whole image is the crop area.
		return new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
	}
}
