package cn.ixnenia.ui.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * ViewHolder接口，用户的ViewHolder需要实现这个接口
 *
 */
public interface MZViewHolder<T> {
    /**
     * 返回根布局，供根布局添加点击事件
     *
     * @param context 上下文
     * @return 根布局
     */
    public View createView(Context context);

    /**
     * 数据绑定
     * @param context  上下文
     * @param position 数据位置
     * @param data     需要绑定的数据
     */
    public void onBind(Context context, int position, T data);
}
