package cn.ixnenia.baseuilib.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 解决recycleView与scrollView
 * listView GridView等外层套ScrollView显示不全的问题
 */

public class MaxRecyclerView extends RecyclerView {

    /**
     * 构造此视图
     * @param context context to embed this view in.
     * @param attrs attributes, see {@link View}.
     */
    public MaxRecyclerView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Ignores the parent's height limit so every item is laid out inside a scrolling parent.
        // MAX_VALUE >> 2 = 536870911 fits in the 30 bits MeasureSpec keeps for size.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
