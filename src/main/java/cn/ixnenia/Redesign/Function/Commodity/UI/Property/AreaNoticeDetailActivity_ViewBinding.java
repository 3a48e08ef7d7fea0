/*
 * Looks up the views of an area notice detail screen under a root view and stores them in the
 * activity's fields. It also wires the back image to call the activity's acClose. Either
 * constructor must run after the activity's layout is in place, because every lookup is required.
 * unbind then clears the fields and the click listener, and may be called only once.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class AreaNoticeDetailActivity_ViewBinding implements Unbinder {
  private AreaNoticeDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back image.
   */
  private View backImgView;

  public AreaNoticeDetailActivity_ViewBinding(AreaNoticeDetailActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AreaNoticeDetailActivity_ViewBinding(final AreaNoticeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has another class;
    // the quoted text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRlZan = Utils.findRequiredViewAsType(source, R.id.rl_zan, "field 'mRlZan'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvReadnum = Utils.findRequiredViewAsType(source, R.id.tv_readnum, "field 'mTvReadnum'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_view, "field 'webView'", WebView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.simple_image_view_first, "field 'simpleDraweeView'", SimpleDraweeView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_news_detail_back_img, "method 'acClose'");
    backImgView = view;
    // The debouncing listener ignores clicks that follow too closely on one another, so a quick
    // double tap calls acClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.acClose();
      }
    });
  }

  @Override
  public void unbind() {
    AreaNoticeDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mRlZan = null;
    target.mTvTime = null;
    target.mTvReadnum = null;
    target.mTvArea = null;
    target.webView = null;
    target.simpleDraweeView = null;
    target.mTvLike = null;

    // Removing the listener drops the view's hold on the anonymous class, which captured the
    // activity as target.
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
