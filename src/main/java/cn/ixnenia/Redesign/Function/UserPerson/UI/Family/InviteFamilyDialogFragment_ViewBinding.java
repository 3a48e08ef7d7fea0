/*
 * ButterKnife view binding for InviteFamilyDialogFragment. It looks up three required views and
 * gives each a debouncing click listener that calls close() or toAddFamily(). It keeps the views
 * so unbind() can detach the listeners and drop every reference.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class InviteFamilyDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value means the bindings have already been cleared.
   */
  private InviteFamilyDialogFragment target;

  private View closeView;

  private View lookView;

  private View addFamilyView;

  public InviteFamilyDialogFragment_ViewBinding(final InviteFamilyDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the text describes
    // the target method in that error.
    view = Utils.findRequiredView(source, R.id.view_invite_family_close, "method 'close'");
    closeView = view;
    // ButterKnife's debouncing listener suppresses repeated taps in quick succession, so close()
    // is not run twice for one gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_family_look, "method 'close'");
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    // Taps on this button start the add-member screen through toAddFamily().
    view = Utils.findRequiredView(source, R.id.bt_invite_family, "method 'toAddFamily'");
    addFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAddFamily();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind() fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching each listener stops the views from holding the fragment after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    lookView.setOnClickListener(null);
    lookView = null;
    addFamilyView.setOnClickListener(null);
    addFamilyView = null;
  }
}
