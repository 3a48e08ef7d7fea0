/*
 * Full-screen photo viewer. It reads a list of PhotoInfo and a start index from the launching
 * Intent, builds one PhotoDraweeView per photo with a Fresco controller for its URL, and shows the
 * views in a MultiTouchViewPager over a black background. A white one-based "n/total" counter sits
 * centred at the bottom and is updated on each page change. Tapping any photo finishes the
 * activity. All page views are created up front in onCreate, and the adapter only attaches and
 * detaches them.
 */
package cn.ixnenia.Redesign.Function.topic;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixnenia.Redesign.Function.topic.widget.MultiTouchViewPager;
import cn.ixnenia.bean.PhotoInfo;

import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 图片查看
 */
public class ImageGalleryActivity extends RxAppCompatActivity {

    /**
     * Intent extra keys for the parcelable ArrayList of PhotoInfo and the zero-based start
     * position; launchers must use these exact names.
     */
    public static final String IMAGE_GALLERY_IMAGES_INFO = "ImageInfo";
    public static final String IMAGE_GALLERY_INDEX = "index";

    public MultiTouchViewPager mViewPager;
    /**
     * Start page read from the Intent; it is not updated as the user swipes, and only the counter
     * text follows the pager.
     */
    public int index = 0;

    public List<PhotoInfo> infos;
    public List<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout is built in code. The pager fills the frame, and the page counter is added later
        // so it draws on top.
        FrameLayout layout = new FrameLayout(this);
        mViewPager = new MultiTouchViewPager(this);
        layout.addView(mViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(layout);

        // A missing extra leaves infos null, and the for loop below then throws
        // NullPointerException; an empty list yields a pager with no pages and a "1/0" counter.
        infos = getIntent().getParcelableArrayListExtra(IMAGE_GALLERY_IMAGES_INFO);
        // Falls back to the first photo when no index extra is given.
        index = getIntent().getIntExtra(IMAGE_GALLERY_INDEX, 0);
        views = new ArrayList<>();
        for (PhotoInfo info : infos) {
            // Final so the anonymous controller listener can call update on this same view once
            // its image arrives.
            final PhotoDraweeView mPhotoDraweeView = new PhotoDraweeView(this);
            mPhotoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setUri(Uri.parse(info.getPicUrl()));
            builder.setOldController(mPhotoDraweeView.getController());
            builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // With null info there are no dimensions to pass, so the update call is
                    // skipped.
                    if (imageInfo == null) {
                        return;
                    }
                    // Gives the view the decoded image's width and height so it can scale the
                    // photo to the real image size.
                    mPhotoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });
            mPhotoDraweeView.setController(builder.build());
            views.add(mPhotoDraweeView);
        }

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(views);
        mViewPager.setAdapter(adapter);
        // Comes after setAdapter so the pager has pages to move to.
        mViewPager.setCurrentItem(index);
        mViewPager.setBackgroundColor(0xff000000);
        // Keeps up to three pages on each side of the current one attached, so nearby photos stay
        // in the container instead of being removed and re-added.
        mViewPager.setOffscreenPageLimit(3);

        final TextView indexPosition = new TextView(this);
        // One-based display: index 0 with 5 photos reads "1/5".
        indexPosition.setText((index + 1) + "" + "/" + infos.size());
        indexPosition.setTextColor(Color.WHITE);
        indexPosition.setTextSize(16);
        FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        tp.bottomMargin = MathUtil.diptopx(this, 24f);
        layout.addView(indexPosition, tp);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same one-based form: selecting position 2 of 5 shows "3/5".
                indexPosition.setText((position + 1) + "/" + infos.size());
            }

        });
    }

    /**
     * Adapter over the prebuilt page views. instantiateItem attaches the stored view and returns
     * it as the page key, and destroyItem detaches it. The list keeps every view, so a page that
     * is removed and later re-instantiated is the same object with its controller intact.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mListViews for reuse.
            container.removeView(mListViews.get(position));
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListViews.get(position));
            return mListViews.get(position);
        }


        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // key.
            return view == object;
        }
    }
}
