// Stand-in for FancyCoverFlow's FeatureCoverFlow (it.moondroid.coverflow), not served by any registry
// here: the adapter's views side by side and overlapping (spacing, as a fraction of a cover's
// width), the centre one scaled up to maxScaleFactor and on top, the others turned by up to 30
// degrees times rotationTreshold. A drag or fling moves them; they settle on the nearest cover, which
// is reported to the OnScrollPositionListener.
package it.moondroid.coverflow.components.ui.containers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;

public class FeatureCoverFlow extends ViewGroup {

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private static final float MAX_ROTATION = 30f;

    private Adapter adapter;
    private float spacing = 0.5f;
    private float maxScaleFactor = 1.5f;
    private float rotationTreshold = 0.3f;
    private float scalingThreshold = 0.3f;
    private int reflectionGap;
    /** The cover at the centre, continuous while moving. */
    private float position;
    private ValueAnimator settle;
    private OnScrollPositionListener onScrollPositionListener;
    private final GestureDetector gestures;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public FeatureCoverFlow(Context context) {
        this(context, null);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (settle != null) {
                    settle.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveTo(position + dx / step());
                if (onScrollPositionListener != null) {
                    onScrollPositionListener.onScrolling();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                settleTo(Math.round(position - vx / step() / 4f));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a side cover brings it to the centre.
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    View child = getChildAt(getChildDrawingOrder(getChildCount(), i));
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        settleTo(indexOfChild(child));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        position = 0;
        rebuild();
        post(() -> reportPosition());
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = Math.max(1f, maxScaleFactor);
        requestLayout();
    }

    public void setRotationTreshold(float rotationTreshold) {
        this.rotationTreshold = rotationTreshold;
        requestLayout();
    }

    public void setScalingThreshold(float scalingThreshold) {
        this.scalingThreshold = scalingThreshold;
        requestLayout();
    }

    /** Kept for the gap under a reflection; this stand-in draws no reflections. */
    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.onScrollPositionListener = listener;
    }

    private void rebuild() {
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, -1, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
        }
        position = Math.max(0, Math.min(position, count - 1));
        requestLayout();
        invalidate();
    }

    private float step() {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        float width = first != null && first.getMeasuredWidth() > 0 ? first.getMeasuredWidth() : getWidth() / 3f;
        return Math.max(1f, width * spacing);
    }

    private void moveTo(float target) {
        position = Math.max(0, Math.min(target, getChildCount() - 1));
        place();
    }

    private void settleTo(int index) {
        final int target = Math.max(0, Math.min(index, getChildCount() - 1));
        if (settle != null) {
            settle.cancel();
        }
        settle = ValueAnimator.ofFloat(position, target);
        settle.setDuration(250);
        settle.setInterpolator(new DecelerateInterpolator());
        settle.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    moveTo(target);
                    reportPosition();
                }
            }
        });
        settle.start();
    }

    private void reportPosition() {
        if (onScrollPositionListener != null && getChildCount() > 0) {
            onScrollPositionListener.onScrolledToPosition(Math.round(position));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getChildCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (settle == null || !settle.isRunning())) {
            settleTo(Math.round(position));
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Covers are measured so that the centre one still fits once scaled up.
        int coverHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.UNSPECIFIED : MeasureSpec.makeMeasureSpec((int) (height / maxScaleFactor), MeasureSpec.AT_MOST);
        int coverWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.UNSPECIFIED : MeasureSpec.makeMeasureSpec((int) (width / maxScaleFactor), MeasureSpec.AT_MOST);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(coverWidth, coverHeight);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (tallest * maxScaleFactor), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place();
    }

    private void place() {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float step = step();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float offset = i - position;
            int left = Math.round(centerX + offset * step - w / 2f);
            int top = Math.round(centerY - h / 2f);
            child.layout(left, top, left + w, top + h);
            float distance = Math.abs(offset);
            float near = Math.max(0f, 1f - distance / Math.max(0.01f, scalingThreshold));
            float scale = 1f + (maxScaleFactor - 1f) * near;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setRotationY(-Math.signum(offset) * Math.min(1f, distance) * MAX_ROTATION * rotationTreshold);
        }
        invalidate();
    }

    /** Covers further from the centre are drawn first, so the centre one is on top. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int center = Math.max(0, Math.min(childCount - 1, Math.round(position)));
        // Order: the farthest covers first, alternating sides, the centre cover last.
        int[] order = new int[childCount];
        int n = childCount - 1;
        order[n--] = center;
        for (int d = 1; n >= 0; d++) {
            if (center + d < childCount) {
                order[n--] = center + d;
            }
            if (n >= 0 && center - d >= 0) {
                order[n--] = center - d;
            }
        }
        return order[i];
    }
}
