// Stand-in for PhotoDraweeView (me.relex.photodraweeview), not served by any registry here: a Fresco
// SimpleDraweeView with pinch zoom (1x to 3x), drag while zoomed, double-tap zoom, and taps on the
// photo reported as fractions of the shown image.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                matrix.postTranslate(-dx, -dy);
                keepInView();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float factor = (getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE) / getScale();
                matrix.postScale(factor, factor, e.getX(), e.getY());
                keepInView();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (onPhotoTapListener != null && rect.width() > 0 && rect.height() > 0 && rect.contains(e.getX(), e.getY())) {
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    /** Called with the loaded image's size: shows it fitted again, without zoom. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        matrix.reset();
        invalidate();
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            // While zoomed the drag belongs to the photo, not to a pager around it.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private RectF getDisplayRect() {
        RectF rect = new RectF();
        getHierarchy().getActualImageBounds(rect);
        matrix.mapRect(rect);
        return rect;
    }

    /** Keeps the photo centred where it is smaller than the view and edge to edge where larger. */
    private void keepInView() {
        RectF rect = getDisplayRect();
        float width = getWidth();
        float height = getHeight();
        float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
        float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
        matrix.postTranslate(dx, dy);
        invalidate();
    }
}
