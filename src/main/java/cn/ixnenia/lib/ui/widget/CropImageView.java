/*
 * Shows an image fitted to the view and overlays a crop frame that the user can drag or resize
 * inside the image, then cuts the framed part out of the bitmap. imageRect holds where the image
 * sits on screen and cropRect holds the frame, both in view pixels. Each image change, ratio
 * change or bounds change recomputes imageRect and re-centres the frame through resetCropRect. A
 * touch picks a mode on ACTION_DOWN and applies each move step through moveCropRect or
 * resizeCropRect. getCroppedImage maps the frame back into bitmap pixels with the inverted image
 * matrix.
 */
package cn.ixnenia.lib.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片裁剪控件：在图片上拖动、缩放裁剪框，取出框内的图片
 */
public class CropImageView extends ImageView {

    /** 不显示参考线 */
    public static final int GUIDELINES_OFF = 0;
    /** 拖动时显示参考线 */
    public static final int GUIDELINES_ON_TOUCH = 1;
    /** 总是显示参考线 */
    public static final int GUIDELINES_ON = 2;

    /**
     * These are the minimum frame side and the touch radius around a corner handle, in dp; init
     * converts both to pixels.
     */
    private static final float MIN_CROP_DP = 40;
    private static final float HANDLE_DP = 24;

    /**
     * The frame stays empty until a drawable is set and the view has a size. While it is empty,
     * nothing is drawn over the image and touches pass through.
     */
    private final RectF cropRect = new RectF();
    /**
     * These are the displayed bounds of the drawable in view pixels, padding included; every clamp
     * on the frame is made against them.
     */
    private final RectF imageRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();

    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio = false;
    /**
     * Only GUIDELINES_ON and GUIDELINES_ON_TOUCH draw lines in onDraw; any other value hides them.
     */
    private int guidelines = GUIDELINES_ON_TOUCH;

    private float minCropSize;
    private float handleSize;
    /**
     * touching is true from ACTION_DOWN until the gesture ends, and drives the on-touch
     * guidelines.
     */
    private boolean touching;
    /** 0 无, 1 移动, 2 右下角缩放, 3 左上角缩放 */
    private int touchMode;
    /**
     * This is the previous pointer position, so each move is applied as a delta from the last
     * event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, at density 2 the frame can shrink to 80px and a corner reacts within 48px
        // of the touch.
        minCropSize = MIN_CROP_DP * density;
        handleSize = HANDLE_DP * density;
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(density);
        maskPaint.setColor(0x99000000);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        // Non-positive values are ignored, which keeps the later divisions by the ratio away from
        // zero.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return;
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // A new ratio only reshapes the frame while the ratio is fixed.
        if (fixAspectRatio) {
            resetCropRect();
        }
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetCropRect();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetCropRect();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetCropRect();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout the view has no size, so earlier image changes could not place
        // the frame; a layout with changed bounds places it now.
        if (changed) {
            resetCropRect();
        }
    }

    /**
     * 图片在控件中显示的区域
     */
    private boolean computeImageRect() {
        Drawable drawable = getDrawable();
        // Returning false leaves imageRect untouched, and callers then keep the frame as it is.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The image matrix maps drawable pixels into content space, and the offset then adds the
        // padding. For example, an image mapped to left 0 with paddingLeft 16 starts at x 16.
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    private void resetCropRect() {
        if (!computeImageRect()) {
            return;
        }
        // The frame starts at 80 percent of the displayed image, centred. For example, a 500 by
        // 300 image gives 400 by 240; with a fixed 1:1 ratio, 400/240 exceeds 1, so the width
        // drops to 240.
        float width = imageRect.width() * 0.8f;
        float height = imageRect.height() * 0.8f;
        if (fixAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        cropRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // Four dark bands cover the image outside the frame. The bands above and below span the
        // full width, and the side bands span only the frame's height, so no area is shaded twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, maskPaint);
        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && touching)) {
            // Two vertical and two horizontal lines split the frame into thirds.
            float w = cropRect.width() / 3;
            float h = cropRect.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + w * i, cropRect.top, cropRect.left + w * i, cropRect.bottom, guidelinePaint);
                canvas.drawLine(cropRect.left, cropRect.top + h * i, cropRect.right, cropRect.top + h * i, guidelinePaint);
            }
        }
        canvas.drawRect(cropRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass on while the view is disabled or before a frame
        // exists.
        if (!isEnabled() || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The bottom-right handle is tested first, so when a small frame puts the touch
                // near both corners, resizing from bottom-right wins. A touch outside the frame
                // and its handles sets mode 0, and later moves change nothing.
                if (Math.abs(x - cropRect.right) < handleSize && Math.abs(y - cropRect.bottom) < handleSize) {
                    touchMode = 2;
                } else if (Math.abs(x - cropRect.left) < handleSize && Math.abs(y - cropRect.top) < handleSize) {
                    touchMode = 3;
                } else if (cropRect.contains(x, y)) {
                    touchMode = 1;
                } else {
                    touchMode = 0;
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Consuming ACTION_DOWN is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (touchMode == 1) {
                    moveCropRect(dx, dy);
                } else if (touchMode == 2) {
                    resizeCropRect(cropRect.width() + dx, cropRect.height() + dy, false);
                } else if (touchMode == 3) {
                    // Dragging the top-left corner by a positive delta shrinks the frame, so the
                    // delta is subtracted while the bottom-right corner stays put.
                    resizeCropRect(cropRect.width() - dx, cropRect.height() - dy, true);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the gesture and hide the on-touch
                // guidelines.
                touching = false;
                touchMode = 0;
                invalidate();
                return true;
        }
    }

    private void moveCropRect(float dx, float dy) {
        // Clamps the step so the frame stays inside the image. For example, with the frame's left
        // at 50, the image's left at 40 and dx of -30, dx becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * @param fromTopLeft true 时固定右下角，否则固定左上角
     */
    private void resizeCropRect(float width, float height, boolean fromTopLeft) {
        if (fixAspectRatio) {
            // With a fixed ratio the height follows the width and the vertical delta is ignored.
            // For example, a 4:3 ratio with width 200 gives height 150.
            height = width * aspectRatioY / aspectRatioX;
        }
        float maxWidth = fromTopLeft ? cropRect.right - imageRect.left : imageRect.right - cropRect.left;
        float maxHeight = fromTopLeft ? cropRect.bottom - imageRect.top : imageRect.bottom - cropRect.top;
        // A step that would go below the minimum size or past the image edge is dropped whole, so
        // the frame keeps its last accepted size rather than snapping to the limit.
        if (width < minCropSize || height < minCropSize || width > maxWidth || height > maxHeight) {
            return;
        }
        if (fromTopLeft) {
            cropRect.left = cropRect.right - width;
            cropRect.top = cropRect.bottom - height;
        } else {
            cropRect.right = cropRect.left + width;
            cropRect.bottom = cropRect.top + height;
        }
    }

    /**
     * 取出裁剪框内的图片
     */
    public Bitmap getCroppedImage() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable)) {
            // Only a bitmap-backed drawable can be cut; any other drawable yields null.
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap == null || !computeImageRect() || cropRect.isEmpty()) {
            // Without a usable frame, the whole bitmap is returned uncut.
            return bitmap;
        }
        Matrix inverse = new Matrix();
        Matrix matrix = new Matrix(getImageMatrix());
        // Rebuilds the drawable-to-view mapping, padding included, which is the same mapping
        // imageRect was made with. Inverting it carries the frame back into bitmap pixels.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        // The rounded edges are clamped to the bitmap so no pixels outside it are requested. A
        // zero or negative size falls back to the whole bitmap.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(src.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(src.height()));
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
