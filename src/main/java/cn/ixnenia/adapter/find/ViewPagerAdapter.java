/*
 * Feeds a ViewPager from a list of maps whose ImageViews already exist, so pages reuse those views
 * instead of inflating new ones. instantiateItem loads each page's image with Universal Image
 * Loader, adds the view and returns it as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes the same view again.
 */
package cn.ixnenia.adapter.find;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.ixnenia.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * Each map holds an ImageView under the key "src/main/cn/ixnenia/baseui/view" and an image
 * address under "url". The page count is the list size.
 */
public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    List<Map<String, Object>> viewLists;

    public ViewPagerAdapter(Context context, List<Map<String, Object>> ViewLists) {
        this.context = context;
        this.viewLists = ViewLists;
    }


    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the very ImageView it added.
        return view==object;
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        // The view is only detached, not dropped, so the map keeps it for the next instantiateItem
        // at this position.
        ImageView iv = (ImageView) viewLists.get(position).get("src/main/cn/ixnenia/baseui/view");
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        ((ViewPager) container).removeView(iv);
    }


    @Override
    public Object instantiateItem(View container, int position) {
        ImageView iv = (ImageView) viewLists.get(position).get("src/main/cn/ixnenia/baseui/view");
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        iv.setAdjustViewBounds(true);
        ImageLoader loader = ImageLoader.getInstance();
        // One placeholder covers loading, an empty address and a failed load, and results are
        // cached in memory and on disk. The options are rebuilt on every call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.card_default_bg)			// 在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.drawable.card_default_bg)	// image连接地址为空时
                .showImageOnFail(R.drawable.card_default_bg)			// image加载失败
                .cacheInMemory(true)									// 加载图片时会在内存中加载缓存
                .cacheOnDisc(true)									// 加载图片时会在磁盘中加载缓存
                .build();
        // displayImage returns at once and fills the view when loading ends.
        loader.displayImage(viewLists.get(position).get("url").toString(), iv, options);
        ((ViewPager) container).addView(iv,0);
        // This is the same object as iv, the key later passed to isViewFromObject and destroyItem.
        return viewLists.get(position).get("src/main/cn/ixnenia/baseui/view");
    }

}
