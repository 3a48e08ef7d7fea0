/*
 * Connects the activity's title, back button, address, payment, image and save views to its fields
 * from a given root view and forwards back-button clicks to onBack. unbind undoes this once,
 * clearing every bound field and the click listener.
 */
package cn.ixnenia.activity.propertypayment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class AreaPayMentQRActivity_ViewBinding implements Unbinder {
  private AreaPayMentQRActivity target;

  private View backView;

  public AreaPayMentQRActivity_ViewBinding(AreaPayMentQRActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AreaPayMentQRActivity_ViewBinding(final AreaPayMentQRActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    // The back view is looked up once as a plain View so that the same instance can be cast into
    // mBtnBack, kept in backView for unbind and given the click listener. A missing id makes
    // ButterKnife throw with this description.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBtnBack' and method 'onBack'");
    target.mBtnBack = Utils.castView(view, R.id.back, "field 'mBtnBack'", Button.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_imageview, "field 'imageView'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AreaPayMentQRActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBtnBack = null;
    target.mTvAddress = null;
    target.mTvPayment = null;
    target.imageView = null;
    target.mTvSave = null;

    // Detaching the listener stops later clicks from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
