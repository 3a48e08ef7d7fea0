/*
 * Connects SquireTopicWebActivity to its layout: it finds the WebView and the back image and
 * assigns both to the activity's fields. It also sets a debounced click listener on the back image
 * that calls onBackClose. unbind reverses this once, clearing the fields and removing the
 * listener; a second call throws IllegalStateException.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class SquireTopicWebActivity_ViewBinding implements Unbinder {
  private SquireTopicWebActivity target;

  private View backButtonView;

  public SquireTopicWebActivity_ViewBinding(SquireTopicWebActivity target) {
    // For an activity the search root is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SquireTopicWebActivity_ViewBinding(final SquireTopicWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_view, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.open_webview_back_img, "field 'mImageViewBack' and method 'onBackClose'");
    target.mImageViewBack = Utils.castView(view, R.id.open_webview_back_img, "field 'mImageViewBack'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener drops repeat clicks until the current one has been handled, so one
    // tap closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClose();
      }
    });
  }

  @Override
  public void unbind() {
    SquireTopicWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mImageViewBack = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
