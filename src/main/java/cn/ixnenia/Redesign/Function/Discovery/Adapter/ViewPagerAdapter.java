/*
 * Pages through a fixed list of prebuilt views, each paired by index with an image URL from list.
 * instantiateItem adds the page's view to the pager and loads its URL with Picasso into the child
 * view with id smart_imageview. destroyItem removes the same view. The view itself serves as the
 * page key, so isViewFromObject compares identity, and list must hold at least as many entries as
 * mListViews.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixnenia.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> mListViews;
    private Context context;
    private ArrayList<String> list;

    public ViewPagerAdapter(ArrayList<View> mListViews, Context context, ArrayList<String> list) {
        this.mListViews = mListViews;
        this.context=context;
        this.list=list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.smart_imageview);
        container.addView(view);
        // An empty URL skips the load, and the image view keeps whatever it already shows.
        if(!TextUtils.isEmpty(list.get(position))){
            Picasso.with(context).load(list.get(position)).into(imageView);
        }
        // The page view is returned as its own key, which is what isViewFromObject matches
        // against.
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
