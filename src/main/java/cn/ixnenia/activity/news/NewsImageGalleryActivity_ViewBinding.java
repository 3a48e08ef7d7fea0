/*
 * A Butter Knife binding that looks up required views under a root View and assigns them to the
 * activity's package-private fields. It also attaches debounced click handlers that call clickBack
 * and clickShare. unbind reverses this by clearing each field and listener, and a second unbind
 * throws.
 */
package cn.ixnenia.activity.news;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.topic.widget.MultiTouchViewPager;

public class NewsImageGalleryActivity_ViewBinding implements Unbinder {
  private NewsImageGalleryActivity target;

  private View backImgView;

  private View shareImgView;

  @UiThread
  public NewsImageGalleryActivity_ViewBinding(NewsImageGalleryActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set;
    // each required lookup throws if its id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsImageGalleryActivity_ViewBinding(final NewsImageGalleryActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message when the view is missing or has the
    // wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_multi, "field 'mViewPager'", MultiTouchViewPager.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDataFrom = Utils.findRequiredViewAsType(source, R.id.tv_data_from, "field 'mTvDataFrom'", TextView.class);
    target.mTvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'mTvDataTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'mTvContent'", TextView.class);
    target.mRelativeImageGallery = Utils.findRequiredViewAsType(source, R.id.relate_image_gallery, "field 'mRelativeImageGallery'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_news_detail_back_img, "method 'clickBack'");
    // Kept so unbind can detach the listener.
    backImgView = view;
    // DebouncingOnClickListener ignores further clicks until the next main-thread pass, so a
    // double tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news_detail_share_img, "method 'clickShare'");
    shareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  public void unbind() {
    NewsImageGalleryActivity target = this.target;
    // A null target means bindings were already cleared, so a second unbind fails instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvIndex = null;
    target.mTvTitle = null;
    target.mTvDataFrom = null;
    target.mTvDataTime = null;
    target.mTvContent = null;
    target.mRelativeImageGallery = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    shareImgView.setOnClickListener(null);
    shareImgView = null;
  }
}
