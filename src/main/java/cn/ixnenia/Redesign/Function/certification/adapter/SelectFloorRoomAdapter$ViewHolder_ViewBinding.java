/*
 * Butter Knife view binding for SelectFloorRoomAdapter.ViewHolder: it fills mText from the row's
 * tv_select_storied_build_text view when constructed and sets it back to null on unbind.
 */
package cn.ixnenia.Redesign.Function.certification.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class SelectFloorRoomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectFloorRoomAdapter.ViewHolder target;

  public SelectFloorRoomAdapter$ViewHolder_ViewBinding(SelectFloorRoomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.tv_select_storied_build_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectFloorRoomAdapter.ViewHolder target = this.target;
    // target is cleared on the first unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
