// Stand-in for SimpleCropView 1.1.x (com.isseiaoki:simplecropview), not served by any registry here: only the members this app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a picture with a square crop frame over it. Dragging inside the frame moves it, dragging a
 * corner resizes it; startCrop cuts the framed part out, scales it into the output maximum size
 * and saves it in the compress format and quality.
 */
public class CropImageView extends ImageView {

    /** The longest side a loaded picture is decoded to. */
    private static final int MAX_DECODE_SIDE = 2048;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "simplecropview");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    private Bitmap bitmap;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;
    private int outputMaxWidth;
    private int outputMaxHeight;

    /** Where the picture is drawn, and the frame, in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlay = new Path();
    private int touchArea = 0; // 0 none, 1 move, 2..5 corners lt, rt, lb, rb
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCompressFormat(Bitmap.CompressFormat format) {
        this.compressFormat = format;
    }

    public void setCompressQuality(int quality) {
        this.compressQuality = quality;
    }

    public void setOutputMaxSize(int maxWidth, int maxHeight) {
        this.outputMaxWidth = maxWidth;
        this.outputMaxHeight = maxHeight;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the room it is given, like the library, whatever the layout size says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    // ---- load ----

    /** Decodes the picture (upright by its EXIF orientation) in the background and shows it. */
    public void startLoad(final Uri sourceUri, final LoadCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap decoded = decode(sourceUri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (decoded == null) {
                            if (callback != null) {
                                callback.onError();
                            }
                            return;
                        }
                        bitmap = decoded;
                        setImageBitmap(decoded);
                        layoutImage();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_DECODE_SIDE) {
                options.inSampleSize *= 2;
            }
            in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (decoded == null) {
                return null;
            }
            int degrees = exifDegrees(uri);
            if (degrees == 0) {
                return decoded;
            }
            Matrix rotate = new Matrix();
            rotate.postRotate(degrees);
            return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private int exifDegrees(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return 0;
            }
            try {
                int orientation = new ExifInterface(in).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /** Fits the picture into the view and sets the frame to the largest centred square on it. */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        imageRect.set(left, top, left + w, top + h);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(left, top);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        float side = Math.min(w, h);
        frame.set(imageRect.centerX() - side / 2f, imageRect.centerY() - side / 2f,
                imageRect.centerX() + side / 2f, imageRect.centerY() + side / 2f);
        invalidate();
    }

    // ---- frame ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // Draws only the shade, the frame border and the four corner circles, with no guide grid
        // inside the frame, which the library shows by default.
        overlay.reset();
        overlay.addRect(imageRect, Path.Direction.CW);
        overlay.addRect(frame, Path.Direction.CCW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xbb000000);
        canvas.drawPath(overlay, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xffffffff);
        canvas.drawRect(frame, paint);
        paint.setStyle(Paint.Style.FILL);
        float r = dp(7);
        canvas.drawCircle(frame.left, frame.top, r, paint);
        canvas.drawCircle(frame.right, frame.top, r, paint);
        canvas.drawCircle(frame.left, frame.bottom, r, paint);
        canvas.drawCircle(frame.right, frame.bottom, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = areaAt(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touchArea != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == 1) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea > 1) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private int areaAt(float x, float y) {
        float reach = dp(24);
        if (Math.hypot(x - frame.left, y - frame.top) <= reach) {
            return 2;
        }
        if (Math.hypot(x - frame.right, y - frame.top) <= reach) {
            return 3;
        }
        if (Math.hypot(x - frame.left, y - frame.bottom) <= reach) {
            return 4;
        }
        if (Math.hypot(x - frame.right, y - frame.bottom) <= reach) {
            return 5;
        }
        return frame.contains(x, y) ? 1 : 0;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
        dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /** Moves the held corner to the finger, keeping the frame square, on the picture and at least 50dp. */
    private void resizeFrame(float x, float y) {
        float anchorX = touchArea == 2 || touchArea == 4 ? frame.right : frame.left;
        float anchorY = touchArea == 2 || touchArea == 3 ? frame.bottom : frame.top;
        float dirX = touchArea == 2 || touchArea == 4 ? -1 : 1;
        float dirY = touchArea == 2 || touchArea == 3 ? -1 : 1;
        float side = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY));
        float maxX = dirX < 0 ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxY = dirY < 0 ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        side = Math.min(Math.min(maxX, maxY), Math.max(dp(50), side));
        float endX = anchorX + dirX * side;
        float endY = anchorY + dirY * side;
        frame.set(Math.min(anchorX, endX), Math.min(anchorY, endY), Math.max(anchorX, endX), Math.max(anchorY, endY));
    }

    // ---- crop ----

    /** Cuts the framed part out, hands it to cropCallback, then saves it to saveUri in the background. */
    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        if (bitmap == null || frame.isEmpty()) {
            if (cropCallback != null) {
                cropCallback.onError();
            }
            return;
        }
        final Bitmap source = bitmap;
        final float scale = imageRect.width() / source.getWidth();
        final int left = clamp(Math.round((frame.left - imageRect.left) / scale), source.getWidth() - 1);
        final int top = clamp(Math.round((frame.top - imageRect.top) / scale), source.getHeight() - 1);
        final int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(frame.width() / scale)));
        final int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(frame.height() / scale)));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropped = scaleToOutput(Bitmap.createBitmap(source, left, top, width, height));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropCallback != null) {
                            cropCallback.onSuccess(cropped);
                        }
                    }
                });
                final boolean saved = save(cropped, saveUri);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saveCallback == null) {
                            return;
                        }
                        if (saved) {
                            saveCallback.onSuccess(saveUri);
                        } else {
                            saveCallback.onError();
                        }
                    }
                });
            }
        });
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    private Bitmap scaleToOutput(Bitmap cropped) {
        if (outputMaxWidth <= 0 || outputMaxHeight <= 0
                || (cropped.getWidth() <= outputMaxWidth && cropped.getHeight() <= outputMaxHeight)) {
            return cropped;
        }
        float ratio = Math.min((float) outputMaxWidth / cropped.getWidth(), (float) outputMaxHeight / cropped.getHeight());
        int w = Math.max(1, Math.round(cropped.getWidth() * ratio));
        int h = Math.max(1, Math.round(cropped.getHeight() * ratio));
        return Bitmap.createScaledBitmap(cropped, w, h, true);
    }

    private boolean save(Bitmap cropped, Uri saveUri) {
        if (saveUri == null) {
            return false;
        }
        try {
            OutputStream out = getContext().getContentResolver().openOutputStream(saveUri);
            if (out == null) {
                return false;
            }
            try {
                return cropped.compress(compressFormat, compressQuality, out);
            } finally {
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
