/*
 * Binds the views of InputInfoAuthentucateActivity into its fields by resource id, casting each to
 * its declared type and failing if a view is missing. The commit button's clicks go to the
 * activity's onClick through a debouncing listener. unbind clears every bound field and detaches
 * that listener, and it can run only once per binding.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class InputInfoAuthentucateActivity_ViewBinding implements Unbinder {
  private InputInfoAuthentucateActivity target;

  private View commitBtnView;

  public InputInfoAuthentucateActivity_ViewBinding(InputInfoAuthentucateActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public InputInfoAuthentucateActivity_ViewBinding(InputInfoAuthentucateActivity target,
      View source) {
    this.target = target;

    target.addressTxt =
        Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_address, "field 'addressTxt'",
            TextView.class);
    target.nameEdt =
        Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_name, "field 'nameEdt'",
            EditText.class);
    target.phoneTxt =
        Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_phone, "field 'phoneTxt'",
            TextView.class);
    target.reasonEdt =
        Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_reason, "field 'reasonEdt'",
            EditText.class);
    target.gridView =
        Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_gridView, "field 'gridView'",
            GridView.class);
    target.tipsTxt =
        Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_tips, "field 'tipsTxt'",
            TextView.class);
    target.mContentSize =
        Utils.findRequiredViewAsType(source, R.id.tv_auth_content_size, "field 'mContentSize'",
            TextView.class);
    target.mAuthType = Utils.findRequiredViewAsType(source, R.id.rg_auth_type,
        "field 'mAuthType'", RadioGroup.class);
    // The commit button is looked up as a plain View first so the same reference can be cast for
    // mNext and kept for unbind.
    View view = Utils.findRequiredView(source, R.id.auth_inputInfo_commitBtn,
        "field 'mNext' and method 'onClick'");
    target.mNext =
        Utils.castView(view, R.id.auth_inputInfo_commitBtn, "field 'mNext'", Button.class);
    commitBtnView = view;
    // Debouncing drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InputInfoAuthentucateActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTxt = null;
    target.nameEdt = null;
    target.phoneTxt = null;
    target.reasonEdt = null;
    target.gridView = null;
    target.tipsTxt = null;
    target.mContentSize = null;
    target.mAuthType = null;
    target.mNext = null;

    // The listener is detached before the view reference is dropped, so the button no longer holds
    // the activity.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
