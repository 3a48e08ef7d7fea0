// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay), not served by any registry here: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws line data sets over an x axis and a left/right y axis: grid lines, labels, the line with
 * its circles, fill and value texts, and the selected point. A tap (or a drag, when dragging the
 * view is off) selects the nearest point. Dragging and zooming the view are not offered: the app
 * switches both off.
 */
public class LineChart extends View {

    private LineData data;
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    /**
     * The legend's settings are kept, but this stub never draws the legend and leaves it no room.
     * The library draws an enabled legend beside the chart content by default.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private OnChartValueSelectedListener selectionListener;
    private Highlight highlight;
    private Entry highlightedEntry;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    /**
     * The scale, pinch-zoom and friction settings are stored but never read in this stub, so the
     * chart never zooms or flings. In the library, with scaling on, a pinch or double tap zooms
     * the view.
     */
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean highlightPerDragEnabled = true;
    private boolean drawGridBackground = false;
    private float phaseX = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float downX;
    private float downY;
    private boolean dragging;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- settings ----

    public void setData(LineData data) {
        this.data = data;
        this.highlight = null;
        this.highlightedEntry = null;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public LineData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    /** Draws the lines from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phaseX = 0f;
        animator.start();
    }

    /**
     * Centres the view on a point. The view is never zoomed (the app switches scaling off), so the
     * whole range is in view already and, as in the library, the viewport stays where it is; the
     * chart is redrawn with the selected point.
     */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        invalidate();
    }

    // ---- geometry ----

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return xAxis.range(min, max);
    }

    private float[] yRange(YAxis.AxisDependency side) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            if (set.getAxisDependency() != side) {
                continue;
            }
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min > max) {
            min = 0;
            max = 0;
        }
        return (side == YAxis.AxisDependency.LEFT ? axisLeft : axisRight).range(min, max);
    }

    private boolean hasData() {
        if (data == null) {
            return false;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set.getValues() != null && !set.getValues().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private RectF computeContent() {
        float offset = dp(15);
        float left = offset;
        float right = getWidth() - offset;
        float top = offset;
        float bottom = getHeight() - offset;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            float labelHeight = paint.getFontSpacing() + dp(5);
            if (xAxis.getPosition() != XAxis.XAxisPosition.TOP && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE
                    && xAxis.getPosition() != XAxis.XAxisPosition.BOTTOM_INSIDE) {
                bottom -= labelHeight;
            }
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        left += yLabelWidth(axisLeft, YAxis.AxisDependency.LEFT);
        right -= yLabelWidth(axisRight, YAxis.AxisDependency.RIGHT);
        RectF content = viewPortHandler.getContentRect();
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
        return content;
    }

    private float yLabelWidth(YAxis axis, YAxis.AxisDependency side) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0;
        }
        paint.setTextSize(dp(axis.getTextSize()));
        float[] range = yRange(side);
        float width = 0;
        for (float v : axis.computeEntries(range[0], range[1])) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width + dp(10);
    }

    private float px(float x, float[] xr, RectF c) {
        return c.left + (x - xr[0]) / (xr[1] - xr[0]) * c.width();
    }

    private float py(float y, float[] yr, RectF c) {
        return c.bottom - (y - yr[0]) / (yr[1] - yr[0]) * c.height();
    }

    // ---- drawing ----

    /** As the library's charts: wrap_content takes 50dp each way, within what the parent offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xfff7bd33);
                paint.setTextSize(dp(12));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        RectF c = computeContent();
        float[] xr = xRange();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xfff0f0f0);
            canvas.drawRect(c, paint);
        }
        drawXAxis(canvas, c, xr);
        drawYAxis(canvas, c, axisLeft, YAxis.AxisDependency.LEFT);
        drawYAxis(canvas, c, axisRight, YAxis.AxisDependency.RIGHT);

        List<LineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            drawDataSet(canvas, c, xr, sets.get(i), i);
        }
    }

    private void drawXAxis(Canvas canvas, RectF c, float[] xr) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float[] entries = xAxis.computeEntries(xr[0], xr[1]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            for (float v : entries) {
                float x = px(v, xr, c);
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = top ? c.top : c.bottom;
            canvas.drawLine(c.left, y, c.right, y, paint);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(c.left, c.top, c.right, c.top, paint);
            }
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline;
        if (top) {
            baseline = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? c.top - dp(5) - fm.descent : c.top + dp(5) - fm.ascent;
        } else {
            baseline = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE ? c.bottom - dp(5) - fm.descent : c.bottom + dp(5) - fm.ascent;
        }
        for (int i = 0; i < entries.length; i++) {
            String label = xAxis.getFormattedLabel(entries[i]);
            if (label == null) {
                continue;
            }
            float width = paint.measureText(label);
            float x = px(entries[i], xr, c) - width / 2f;
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                if (i == 0 && x < 0) {
                    x = px(entries[i], xr, c);
                } else if (i == entries.length - 1 && x + width > getWidth()) {
                    x = px(entries[i], xr, c) - width;
                }
            }
            canvas.drawText(label, x, baseline, paint);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawText(label, x, c.top - dp(5) - fm.descent, paint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, YAxis.AxisDependency side) {
        if (!axis.isEnabled()) {
            return;
        }
        float[] yr = yRange(side);
        float[] entries = axis.computeEntries(yr[0], yr[1]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(axis.getGridColor());
            for (float v : entries) {
                float y = py(v, yr, c);
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
        }
        float lineX = side == YAxis.AxisDependency.LEFT ? c.left : c.right;
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(lineX, c.top, lineX, c.bottom, paint);
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(axis.getTextColor());
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(side == YAxis.AxisDependency.LEFT ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = side == YAxis.AxisDependency.LEFT ? lineX - dp(5) : lineX + dp(5);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (float v : entries) {
            float y = py(v, yr, c) - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(axis.getFormattedLabel(v), x, y, paint);
        }
    }

    private void drawDataSet(Canvas canvas, RectF c, float[] xr, LineDataSet set, int index) {
        List<Entry> values = set.getValues();
        if (values == null || values.isEmpty()) {
            return;
        }
        float[] yr = yRange(set.getAxisDependency());
        float limitX = xr[0] + (xr[1] - xr[0]) * phaseX;

        // The points drawn so far, the last one cut at the animation's phase.
        int n = values.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        int count = 0;
        for (int i = 0; i < n; i++) {
            Entry e = values.get(i);
            if (e.getX() <= limitX) {
                xs[count] = px(e.getX(), xr, c);
                ys[count] = py(e.getY(), yr, c);
                count++;
            } else {
                if (i > 0) {
                    Entry prev = values.get(i - 1);
                    float t = (limitX - prev.getX()) / (e.getX() - prev.getX());
                    xs[count] = px(limitX, xr, c);
                    ys[count] = py(prev.getY() + t * (e.getY() - prev.getY()), yr, c);
                    count++;
                }
                break;
            }
        }
        if (count == 0) {
            return;
        }

        canvas.save();
        canvas.clipRect(c.left, c.top - dp(set.getCircleRadius()), c.right + dp(set.getCircleRadius()), c.bottom);
        if (set.isDrawFilledEnabled() && count > 1) {
            path.reset();
            path.moveTo(xs[0], c.bottom);
            for (int i = 0; i < count; i++) {
                path.lineTo(xs[i], ys[i]);
            }
            path.lineTo(xs[count - 1], c.bottom);
            path.close();
            Drawable fill = set.getFillDrawable();
            if (fill != null) {
                canvas.save();
                canvas.clipPath(path);
                fill.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                fill.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor((set.getFillAlpha() << 24) | (set.getColor() & 0xffffff));
                canvas.drawPath(path, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        for (int i = 1; i < count; i++) {
            canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
        }
        canvas.restore();

        // Circles and values for whole points only.
        int whole = 0;
        for (Entry e : values) {
            if (e.getX() <= limitX) {
                whole++;
            }
        }
        float radius = dp(set.getCircleRadius());
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < whole; i++) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], radius, paint);
            if (set.isDrawCircleHoleEnabled() && radius > dp(1)) {
                paint.setColor(0xffffffff);
                canvas.drawCircle(xs[i], ys[i], radius / 2f, paint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(dp(data.getValueTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < whole; i++) {
                Entry e = values.get(i);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, index, viewPortHandler)
                        : new java.text.DecimalFormat("###,###,##0.0").format(e.getY());
                if (text != null && text.length() > 0) {
                    canvas.drawText(text, xs[i], ys[i] - radius - dp(4), paint);
                }
            }
        }
        if (highlight != null && highlight.getDataSetIndex() == index && highlightedEntry != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(0.5f));
            paint.setColor(set.getHighLightColor());
            float hx = px(highlightedEntry.getX(), xr, c);
            float hy = py(highlightedEntry.getY(), yr, c);
            canvas.drawLine(hx, c.top, hx, c.bottom, paint);
            canvas.drawLine(c.left, hy, c.right, hy, paint);
        }
    }

    // ---- selection ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !hasData()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging && !dragEnabled && highlightPerDragEnabled) {
                    select(event.getX(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    select(event.getX(), true);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the point nearest in x to the touch; tapping the selected point again clears it. */
    private void select(float touchX, boolean toggle) {
        RectF c = computeContent();
        float[] xr = xRange();
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        List<LineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getValues()) {
                float d = Math.abs(px(e.getX(), xr, c) - touchX);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        Highlight h = best == null || bestDistance > dp(500) ? null : new Highlight(best.getX(), best.getY(), bestSet);
        if (h == null || (toggle && h.equalTo(highlight))) {
            boolean had = highlight != null;
            highlight = null;
            highlightedEntry = null;
            invalidate();
            if (had && selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        if (h.equalTo(highlight)) {
            return;
        }
        highlight = h;
        highlightedEntry = best;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onValueSelected(best, h);
        }
    }
}
