/*
 * Binds the authentication screen's views: each field is looked up by id from the given root view
 * and cast to its type, and the submit button's clicks are routed to the activity's onClick
 * through ButterKnife's debouncing listener. unbind() detaches that listener and sets every bound
 * field back to null.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.support.v7.widget.RecyclerView;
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

public class InputInfoAuthentucateNewActivity_ViewBinding implements Unbinder {
  private InputInfoAuthentucateNewActivity target;

  private View commitBtnView;

  public InputInfoAuthentucateNewActivity_ViewBinding(InputInfoAuthentucateNewActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InputInfoAuthentucateNewActivity_ViewBinding(final InputInfoAuthentucateNewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType fails on a missing id or wrong type, naming the field in its
    // message.
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_address, "field 'addressTxt'", TextView.class);
    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_name, "field 'nameEdt'", EditText.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_phone, "field 'phoneTxt'", TextView.class);
    target.reasonEdt = Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_reason, "field 'reasonEdt'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_gridView, "field 'gridView'", GridView.class);
    target.tipsTxt = Utils.findRequiredViewAsType(source, R.id.auth_inputInfo_tips, "field 'tipsTxt'", TextView.class);
    target.mContentSize = Utils.findRequiredViewAsType(source, R.id.tv_auth_content_size, "field 'mContentSize'", TextView.class);
    target.mAuthType = Utils.findRequiredViewAsType(source, R.id.rg_auth_type, "field 'mAuthType'", RadioGroup.class);
    // The submit button is found once, cast to Button for mNext, and kept in commitBtnView so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.auth_inputInfo_commitBtn, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.auth_inputInfo_commitBtn, "field 'mNext'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every accepted click reaches the activity's onClick, which acts only when the id is the
        // commit button's.
        target.onClick(v);
      }
    });
    target.recycleViewAddPic = Utils.findRequiredViewAsType(source, R.id.recycleViewAddPic, "field 'recycleViewAddPic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InputInfoAuthentucateNewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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
    target.recycleViewAddPic = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
