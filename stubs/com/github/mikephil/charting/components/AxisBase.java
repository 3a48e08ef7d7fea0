// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay), not served by any registry here: only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** An axis: its range, where its labels and grid lines go, and how they look. */
public abstract class AxisBase extends ComponentBase {

    private int gridColor = 0xffa0a0a0;
    private int axisLineColor = 0xffa0a0a0;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private IAxisValueFormatter valueFormatter;
    private boolean granularityEnabled = false;
    private float granularity = 1f;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private boolean customMaximum = false;
    private boolean customMinimum = false;
    private float axisMaximum;
    private float axisMinimum;

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Steps between labels are never smaller than the granularity (1 unless set). */
    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    /** count labels; with force they are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public void setAxisMaximum(float max) {
        this.customMaximum = true;
        this.axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        this.customMinimum = true;
        this.axisMinimum = min;
    }

    /** The axis range for data from dataMin to dataMax, as {min, max}. */
    public float[] range(float dataMin, float dataMax) {
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        if (max - min == 0) {
            max += 1f;
            min -= 1f;
        }
        return new float[]{min, max};
    }

    /** The values at which labels and grid lines are drawn between min and max. */
    public float[] computeEntries(float min, float max) {
        double range = Math.abs(max - min);
        if (forceLabels) {
            float[] entries = new float[labelCount];
            double step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                entries[i] = (float) (min + i * step);
            }
            return entries;
        }
        double interval = niceStep(range / labelCount);
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            n++;
        }
        float[] entries = new float[n];
        for (int i = 0; i < n; i++) {
            entries[i] = (float) (first + i * interval);
        }
        return entries;
    }

    private static double niceStep(double raw) {
        if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized <= 1 ? 1 : normalized <= 2 ? 2 : normalized <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("###,###,##0.##").format(value);
    }
}
