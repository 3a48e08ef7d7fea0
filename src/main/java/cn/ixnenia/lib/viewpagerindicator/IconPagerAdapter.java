package cn.ixnenia.lib.viewpagerindicator;

/**
 * Adapter that also supplies an icon resource for each page index; getCount matches PagerAdapter.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();

}
