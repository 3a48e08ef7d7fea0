package cn.ixnenia.ui.banner.holder;

/**
 * 返回ViewHolder的接口
 *
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    /**
     * 返回ViewHolder实例
     * @return 返回 ViewHolder 实例
     */
    public VH createViewHolder();
}
