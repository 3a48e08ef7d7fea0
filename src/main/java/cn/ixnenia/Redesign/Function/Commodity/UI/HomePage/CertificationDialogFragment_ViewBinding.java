/*
 * Connects the certification dialog's three buttons to its methods and later disconnects them. The
 * constructor finds each button in the inflated view and gives it a debouncing click listener:
 * close and cancel both call closeFragment, and go calls toCertification. The button references
 * are kept only so that unbind can remove the listeners and drop them together with the target.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class CertificationDialogFragment_ViewBinding implements Unbinder {
  private CertificationDialogFragment target;

  private View viewCertificationClose;

  private View viewCertificationCancel;

  private View viewCertificationGo;

  public CertificationDialogFragment_ViewBinding(final CertificationDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if this id is absent from the layout, and the quoted text names the
    // method that needed it in that error.
    view = Utils.findRequiredView(source, R.id.bt_certification_close, "method 'closeFragment'");
    viewCertificationClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_certification_cancel, "method 'closeFragment'");
    viewCertificationCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_certification_go, "method 'toCertification'");
    viewCertificationGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCertification();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and fails here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCertificationClose.setOnClickListener(null);
    viewCertificationClose = null;
    viewCertificationCancel.setOnClickListener(null);
    viewCertificationCancel = null;
    viewCertificationGo.setOnClickListener(null);
    viewCertificationGo = null;
  }
}
