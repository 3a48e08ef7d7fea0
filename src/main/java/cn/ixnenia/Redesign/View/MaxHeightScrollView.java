/*
 * A ScrollView whose height is capped by a styled attribute. The constructors read the cap once in
 * init, and onMeasure always measures with that cap instead of the parent's height constraint.
 */
package cn.ixnenia.Redesign.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.ixnenia.R;

public class MaxHeightScrollView extends ScrollView {

    /**
     * Used, in pixels, when the attribute is absent from the XML.
     */
    private final int defaultHeight = 200;
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipping init in the layout editor leaves maxHeight at its field default of 0, as does
        // the one-argument constructor, which never calls init.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 is the first attribute declared in the MaxHeightScrollView styleable.
            maxHeight = typedArray.getDimensionPixelSize(0, defaultHeight);// 默认为200像素
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets the view be shorter than the cap: with maxHeight 200, content 120 px tall
        // measures to 120, and content 500 px tall measures to 200 and scrolls.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
