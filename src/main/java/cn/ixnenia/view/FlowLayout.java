/*
 * Arranges children left to right in rows, and starts a new row when the next child plus its
 * horizontal margins would pass the width left after padding. onMeasure measures every child and
 * finds the widest row and the sum of row heights, and uses them for any dimension that is not
 * EXACTLY. onLayout repeats the same row split on the measured sizes, stores the rows in the two
 * fields, then places each child. Children need MarginLayoutParams, and onMeasure must run before
 * onLayout so that measured sizes exist.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rows rebuilt on each onLayout; entry i matches entry i of mLineHeight, the height of row i
     * including margins.
     */
    private List<List<View>> mAllViews = new ArrayList<>();
    private List<Integer> mLineHeight = new ArrayList<>();

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width=sizeWidth;
        int hight=sizeHeight;

        int lineWidth = 0;
        int lineHight = 0;
        int realWidth = 0;
        int realHight = 0;

        int mCount = getChildCount();
        for(int index=0;index<mCount;index++){
            View childView = getChildAt(index);
            // measureChild takes this layout's padding out of the spec but not the child's
            // margins, which are added just below.
            measureChild(childView,widthMeasureSpec,heightMeasureSpec);
            ViewGroup.MarginLayoutParams mp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth()+mp.leftMargin+mp.rightMargin;
            int childHight = childView.getMeasuredHeight()+mp.topMargin+mp.bottomMargin;
            // Wrap case: the finished row's width goes into realWidth and its height into
            // realHight, and this child opens the next row. Example: with 300 available and child
            // widths 120, 120, 100, the rows are 240 and 100 wide, so realWidth ends at 240.
            if(lineWidth+childWidth>width-getPaddingLeft()-getPaddingRight()){
                realWidth= Math.max(realWidth,lineWidth);
                realHight+=lineHight;
                lineWidth=childWidth;
                lineHight=childHight;
                // The last child's row is never closed by a later wrap, so it is counted here, as
                // in the else branch. With no children, realWidth and realHight stay 0.
                if(index==mCount-1){
                    realWidth= Math.max(lineWidth,realWidth);
                    realHight+=lineHight;
                }
            }else{
                lineWidth+=childWidth;
                lineHight=Math.max(lineHight,childHight);
                if(index==mCount-1){
                    realWidth = Math.max(realWidth,lineWidth);
                    realHight+=lineHight;
                }
            }

        }

        //wrap_content
        if (modeWidth != MeasureSpec.EXACTLY) {
            // In AT_MOST or UNSPECIFIED mode the result is content plus padding, not clamped to
            // the spec size.
            width = realWidth+getPaddingLeft()+getPaddingRight();
        }

        //wrap_content
        if (modeHeight != MeasureSpec.EXACTLY) {
            hight = realHight+getPaddingTop()+getPaddingBottom();
        }

        setMeasuredDimension(width,hight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cleared because onLayout can run many times; otherwise rows from earlier passes would
        // pile up.
        mAllViews.clear();
        mLineHeight.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> linevies = new ArrayList<>();
        int mcount = getChildCount();
        for (int i = 0; i < mcount; i++) {
            View childView = getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth();
            int childHight = childView.getMeasuredHeight();
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                mAllViews.add(linevies);
                lineWidth = 0;
                lineHeight = lp.topMargin+childHight+lp.bottomMargin;
                linevies = new ArrayList<>();
            }
            lineWidth = lineWidth + childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHight + lp.topMargin + lp.bottomMargin);
            linevies.add(childView);
        }

        // The open row is stored after the loop; with no children this adds one empty row of
        // height 0.
        mLineHeight.add(lineHeight);
        mAllViews.add(linevies);

        int left = getPaddingLeft();

        int top = getPaddingTop();
        int lineNums = mAllViews.size();
        for (int i = 0; i < lineNums; i++) {
            linevies = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            for (int j = 0; j < linevies.size(); j++) {
                View childView = linevies.get(j);
                // A GONE child still sits in its row list but is not laid out and does not move
                // the next child's left edge.
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                int cLeft = left + lp.leftMargin;
                int cTop = top + lp.topMargin;
                int cRight = cLeft + childView.getMeasuredWidth();
                int cBottom = cTop + childView.getMeasuredHeight();
                childView.layout(cLeft, cTop, cRight, cBottom);
                left = left + childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            // Rows stack by their stored height, the tallest child plus its margins in that row.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children inflated from XML MarginLayoutParams, so the casts in onMeasure and
        // onLayout succeed.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(getContext(), attrs);
        return lp;
    }
}
