package cn.ixnenia.baseuilib.view.banner.holder;

/**
 * ViewHolder接口; the same as cn.ixnenia.ui.banner.holder.MZViewHolder, which the banner binds.
 */
public interface MZViewHolder<T> extends cn.ixnenia.ui.banner.holder.MZViewHolder<T> {
}
