// Stand-in for MPAndroidChart 3.0.x (com.github.PhilJay), not served by any registry here: only the members this app calls.
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or the right of the chart. */
public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }

    /** Without a set maximum/minimum the range leaves 10% room above and below the data. */
    @Override
    public float[] range(float dataMin, float dataMax) {
        float space = Math.abs(dataMax - dataMin) * 0.1f;
        return super.range(dataMin - space, dataMax + space);
    }
}
