/*
 * Runs a decode loop between the main thread and a HandlerThread named decode. The constructor
 * builds a MultiFormatReader with optional format and charset hints and starts preview. Frames
 * requested by restartPreviewAndDecode, or after DECODE_FAILED, go to the decode handler, which
 * posts its outcome back to this main-thread handler. A success clears running and passes the
 * Result to CaptureActivity.handleDecode; a failure requests the next frame. quitSynchronously
 * stops preview and the thread and drops queued outcomes.
 */
package cn.ixnenia.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.ixnenia.zxing.CaptureActivity;
import cn.ixnenia.zxing.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫描页的消息处理: 在解码线程里解每一帧, 解出后交给 CaptureActivity.handleDecode
 */
public final class CaptureActivityHandler extends Handler {

	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private boolean running;

	public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		// Bound to the main looper, so handleDecode and the frame requests run on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
		final MultiFormatReader reader = new MultiFormatReader();
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		// A null or empty format list adds no hint, which leaves the reader's default formats.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message message) {
				if (message.what == DECODE) {
					Result result = null;
					try {
						// arg1 and arg2 are the preview width and height set by
						// CameraManager.requestPreviewFrame.
						BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
								CameraManager.get().buildLuminanceSource((byte[]) message.obj, message.arg1, message.arg2)));
						result = reader.decodeWithState(bitmap);
					} catch (ReaderException e) {
						// 这一帧没有码, 取下一帧
					} finally {
						// The reader is reset after every frame so that state from decodeWithState
						// does not carry over.
						reader.reset();
					}
					if (result != null) {
						CaptureActivityHandler.this.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
					} else {
						CaptureActivityHandler.this.sendEmptyMessage(DECODE_FAILED);
					}
				}
			}
		};
		// Preview starts here, but no frame is requested; decoding begins with
		// restartPreviewAndDecode.
		CameraManager.get().startPreview();
		running = true;
	}

	@Override
	public void handleMessage(Message message) {
		// Drops outcomes that arrive after a success or after quitting.
		if (!running) {
			return;
		}
		if (message.what == DECODE_SUCCEEDED) {
			// running is cleared first, so any outcome still queued is ignored until the next
			// restart.
			running = false;
			activity.handleDecode((Result) message.obj, null);
		} else if (message.what == DECODE_FAILED) {
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * 重新开始预览并解码
	 */
	public void restartPreviewAndDecode() {
		running = true;
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	public void quitSynchronously() {
		running = false;
		CameraManager.get().stopPreview();
		decodeThread.quit();
		try {
			// Waits at most 500 ms for the decode thread to end; an interrupt only cuts the wait
			// short.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// 继续退出
		}
		// Outcomes already posted are removed so that none reach the activity after quitting.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
