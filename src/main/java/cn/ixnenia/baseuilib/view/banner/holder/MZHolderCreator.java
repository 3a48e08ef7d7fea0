package cn.ixnenia.baseuilib.view.banner.holder;

/**
 * 返回ViewHolder的接口; the same as cn.ixnenia.ui.banner.holder.MZHolderCreator, which the banner takes.
 */
public interface MZHolderCreator<VH extends MZViewHolder> extends cn.ixnenia.ui.banner.holder.MZHolderCreator<VH> {
}
