/*
 * Abstract supplier of the empty-state view that OtherView shows; subclasses build it from the
 * stored context.
 */
package cn.ixnenia.Redesign.View.other_view;

import android.content.Context;
import android.view.View;

/**
 * 为OtherView提供内容之外的视图（如空数据视图）
 */
public abstract class OtherHolder {

    protected Context context;

    public OtherHolder(Context context) {
        this.context = context;
    }

    /**
     * 无数据时显示的视图
     */
    public abstract View getEmptyView();
}
