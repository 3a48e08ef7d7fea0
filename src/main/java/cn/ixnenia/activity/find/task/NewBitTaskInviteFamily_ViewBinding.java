/*
 * Binds the invite activity's view fields to views found by id, and clears them again. The
 * two-argument constructor looks up each required view under the given root and stores it in the
 * matching package-private field of the target. The one-argument form uses the activity window's
 * decor view as the root. unbind nulls every field and its own target, so it can succeed only
 * once.
 */
package cn.ixnenia.activity.find.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NewBitTaskInviteFamily_ViewBinding implements Unbinder {
  private NewBitTaskInviteFamily target;

  public NewBitTaskInviteFamily_ViewBinding(NewBitTaskInviteFamily target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails if an id is absent or the view has a different type; the quoted
   * field name goes into that error message.
   */
  public NewBitTaskInviteFamily_ViewBinding(NewBitTaskInviteFamily target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite_family, "field 'tv_invite'", TextView.class);
    target.tv_invite_schedule = Utils.findRequiredViewAsType(source, R.id.tv_invite_schedule, "field 'tv_invite_schedule'", TextView.class);
    target.tv_invite_award = Utils.findRequiredViewAsType(source, R.id.tv_invite_family_award, "field 'tv_invite_award'", TextView.class);
    target.tv_invite_descrip = Utils.findRequiredViewAsType(source, R.id.tv_invite_description, "field 'tv_invite_descrip'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView_NewBitTask_family, "field 'recycleView'", RecyclerView.class);
    target.mImageViewEmpty = Utils.findRequiredViewAsType(source, R.id.iv_newbit_task_empty, "field 'mImageViewEmpty'", ImageView.class);
    target.mTextViewEmpty = Utils.findRequiredViewAsType(source, R.id.tv_invite_empty, "field 'mTextViewEmpty'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewBitTaskInviteFamily target = this.target;
    // A second call finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_invite = null;
    target.tv_invite_schedule = null;
    target.tv_invite_award = null;
    target.tv_invite_descrip = null;
    target.recycleView = null;
    target.mImageViewEmpty = null;
    target.mTextViewEmpty = null;
    target.refreshView = null;
  }
}
