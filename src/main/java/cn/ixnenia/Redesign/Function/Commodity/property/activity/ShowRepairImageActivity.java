/*
 * Full-screen image viewer. A black ViewPager created in code holds one ImageView per path from
 * the intent. Each image is loaded with Glide and closes the activity on tap. The pager then jumps
 * to the requested start index when it is in range.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;

/**
 * 报修/投诉图片大图浏览：左右滑动翻页，点击图片关闭
 * 参数 image_urls 为图片地址列表（网络地址或本地路径），image_index 为首先显示的位置
 */
public class ShowRepairImageActivity extends RxAppCompatActivity {

    private ViewPager mViewPager;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewPager = new ViewPager(this);
        mViewPager.setBackgroundColor(Color.BLACK);
        setContentView(mViewPager);

        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        // A missing list leaves an empty pager instead of failing.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("image_index", 0);

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, so views map to pages directly.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is made for every page that comes into range and is removed
                // again in destroyItem; nothing is reused.
                ImageView imageView = new ImageView(ShowRepairImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide.with(activity) ties the request to this activity's lifecycle.
                Glide.with(ShowRepairImageActivity.this).load(imageUrls.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter because ViewPager ignores setCurrentItem while it has no
        // adapter. An out-of-range index leaves the first page showing.
        if (index >= 0 && index < imageUrls.size()) {
            mViewPager.setCurrentItem(index);
        }
    }
}
