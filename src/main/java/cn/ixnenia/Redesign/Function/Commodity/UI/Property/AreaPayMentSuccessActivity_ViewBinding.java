/*
 * Binds the payment-success activity's detail text and title by resource id and sends debounced
 * clicks on the back view to onBack. Lookups are required, so a missing view fails at
 * construction. unbind clears both fields and the back listener, and throws if called a second
 * time.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaPayMentSuccessActivity_ViewBinding implements Unbinder {
  private AreaPayMentSuccessActivity target;

  private View backView;

  public AreaPayMentSuccessActivity_ViewBinding(AreaPayMentSuccessActivity target) {
    // The window's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public AreaPayMentSuccessActivity_ViewBinding(final AreaPayMentSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_pay_detail, "field 'mTvDetail'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    AreaPayMentSuccessActivity target = this.target;
    // target being null marks that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDetail = null;
    target.mTvTitle = null;

    // Removing the listener drops its captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
