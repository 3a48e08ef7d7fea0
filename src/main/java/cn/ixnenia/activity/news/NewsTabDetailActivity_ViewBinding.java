/*
 * Binds views of NewsTabDetailActivity, found under its window's decor view or under a given root,
 * into the activity's package-private fields. It attaches ButterKnife debouncing click listeners
 * that call clickBack, clickShare from two views, and clickShouTu. Each clicked view is kept in a
 * field so unbind can detach its listener.
 */
package cn.ixnenia.activity.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NewsTabDetailActivity_ViewBinding implements Unbinder {
  private NewsTabDetailActivity target;

  private View view2131298301;

  private View view2131298302;

  private View view2131301708;

  private View view2131297683;

  public NewsTabDetailActivity_ViewBinding(NewsTabDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsTabDetailActivity_ViewBinding(final NewsTabDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, so the layout must contain every
    // bound view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_news_detail_back_img, "field 'mImageViewBack' and method 'clickBack'");
    target.mImageViewBack = Utils.castView(view, R.id.iv_news_detail_back_img, "field 'mImageViewBack'", ImageView.class);
    view2131298301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.linearLayoutBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'linearLayoutBottom'");
    target.tvAddOne = Utils.findRequiredViewAsType(source, R.id.addOne_tv, "field 'tvAddOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_news_detail_share_img, "method 'clickShare'");
    view2131298302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    // A second share view calls the same clickShare, so both share buttons behave alike.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'clickShare'");
    view2131301708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_shoutu, "method 'clickShouTu'");
    view2131297683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShouTu();
      }
    });
  }

  @Override
  public void unbind() {
    NewsTabDetailActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call. The fields are set to
    // null and the listeners removed, so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mImageViewBack = null;
    target.linearLayoutBottom = null;
    target.tvAddOne = null;

    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131298302.setOnClickListener(null);
    view2131298302 = null;
    view2131301708.setOnClickListener(null);
    view2131301708 = null;
    view2131297683.setOnClickListener(null);
    view2131297683 = null;
  }
}
