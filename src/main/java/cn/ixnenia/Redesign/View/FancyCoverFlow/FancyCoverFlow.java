/*
 * A Gallery that styles each child by how far its centre sits from the gallery's centre. Because
 * initialize enables static transformations, the platform calls getChildStaticTransformation for
 * each child; there the offset becomes an amount from -1 to 1 that drives alpha, saturation,
 * Y-axis rotation and scale. Saturation is not part of a Transformation, so it is pushed into the
 * child itself. That is why setAdapter accepts only a FancyCoverFlowAdapter, whose views are
 * FancyCoverFlowItemWrapper instances. The setters only store values, and an effect left at 1
 * (rotation at 0) is skipped.
 */
package cn.ixnenia.Redesign.View.FancyCoverFlow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * 画廊式横向滑动控件：离中心越远的条目越透明、越灰、越小，并可绕Y轴旋转
 */
public class FancyCoverFlow extends Gallery {

    /**
     * Alpha, saturation and scale reached at full distance from centre; 1 means unchanged, and
     * values in between are interpolated.
     */
    private float unselectedAlpha = 1.0f;

    private float unselectedSaturation = 1.0f;

    private float unselectedScale = 1.0f;

    /**
     * Largest Y rotation in degrees, reached at full distance; the sign flips between the two
     * sides.
     */
    private int maxRotation = 0;

    /**
     * Vertical scale pivot as a fraction of child height: 0 is the top, 0.5 the middle, 1 the
     * bottom.
     */
    private float scaleDownGravity = 0.5f;

    /**
     * Integer.MAX_VALUE 表示按控件宽度自动计算
     */
    private int actionDistance = Integer.MAX_VALUE;

    /**
     * One camera shared by all children; save/restore around each use keeps one child's rotation
     * out of the next.
     */
    private Camera transformationCamera;

    public FancyCoverFlow(Context context) {
        super(context);
        initialize();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        transformationCamera = new Camera();
        setSpacing(0);
        // Without this, getChildStaticTransformation is never called and none of the effects
        // apply.
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // getChildStaticTransformation casts every child to FancyCoverFlowItemWrapper, which only
        // FancyCoverFlowAdapter produces.
        if (!(adapter instanceof FancyCoverFlowAdapter)) {
            throw new ClassCastException(FancyCoverFlow.class.getSimpleName() + " only works in conjunction with a " + FancyCoverFlowAdapter.class.getSimpleName());
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        // Passed to Gallery and also kept here, because the per-child alpha below reads the local
        // copy.
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /**
     * Integer.MAX_VALUE restores the automatic distance; 0 turns every effect off.
     */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        FancyCoverFlowItemWrapper item = (FancyCoverFlowItemWrapper) child;

        final int coverFlowWidth = getWidth();
        final int coverFlowCenter = coverFlowWidth / 2;
        final int childWidth = item.getWidth();
        final int childHeight = item.getHeight();
        final int childCenter = item.getLeft() + childWidth / 2;

        // 作用距离：自动时为控件与条目宽度和的一半
        final int distance = actionDistance == Integer.MAX_VALUE ? (coverFlowWidth + childWidth) / 2 : actionDistance;
        // A zero distance would make the factor below infinite, so the child is returned
        // untransformed.
        if (distance == 0) {
            return false;
        }
        // -1 到 1 之间，0 表示在中心
        final float effectsAmount = Math.min(1.0f, Math.max(-1.0f, (1.0f / distance) * (childCenter - coverFlowCenter)));

        // Example: a gallery 1000 wide and a child 200 wide centred at 800 give distance 600 and
        // amount (800-500)/600 = 0.5. clear drops the alpha and matrix from any earlier use of t.
        t.clear();
        // TYPE_BOTH makes both the alpha and the matrix take effect.
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (unselectedAlpha != 1) {
            // With unselectedAlpha 0.4 and amount 0.5: (0.4-1)*0.5+1 = 0.7; a centred child keeps
            // 1.
            final float alphaAmount = (unselectedAlpha - 1) * Math.abs(effectsAmount) + 1;
            t.setAlpha(alphaAmount);
        }

        if (unselectedSaturation != 1) {
            final float saturationAmount = (unselectedSaturation - 1) * Math.abs(effectsAmount) + 1;
            item.setSaturation(saturationAmount);
        }

        final Matrix imageMatrix = t.getMatrix();

        if (maxRotation != 0) {
            // A child right of centre gets a negative angle, e.g. amount 0.5 and maxRotation 40
            // give -20 degrees, truncated to int.
            final int rotationAngle = (int) (-effectsAmount * maxRotation);
            transformationCamera.save();
            transformationCamera.rotateY(rotationAngle);
            // getMatrix overwrites imageMatrix, so the rotation must come before the scale steps,
            // which wrap it.
            transformationCamera.getMatrix(imageMatrix);
            transformationCamera.restore();
        }

        if (unselectedScale != 1) {
            final float zoomAmount = (unselectedScale - 1) * Math.abs(effectsAmount) + 1;
            // 以条目水平中心和按scaleDownGravity定的竖直位置为缩放中心
            final float translateX = childWidth / 2.0f;
            final float translateY = childHeight * scaleDownGravity;
            // The pre-translate moves the pivot to the origin and the post-translate moves it back
            // around the scale, with the rotation in between; scale 0.8 at amount 0.5 gives zoom
            // 0.9.
            imageMatrix.preTranslate(-translateX, -translateY);
            imageMatrix.postScale(zoomAmount, zoomAmount);
            imageMatrix.postTranslate(translateX, translateY);
        }

        return true;
    }

    /**
     * Makes the Gallery layout params available under this class's name; it adds nothing to them.
     */
    public static class LayoutParams extends Gallery.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
