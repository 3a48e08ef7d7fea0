/*
 * Butter Knife binder for NewBitTaskListActivity: the two-argument constructor looks up the title
 * text view, the swipe-refresh layout and the recycler view in the given root and assigns them to
 * the activity's fields. The one-argument form uses the window's decor view as that root, and
 * unbind() clears the three fields once.
 */
package cn.ixnenia.activity.myhome.NewBitTask;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NewBitTaskListActivity_ViewBinding implements Unbinder {
  private NewBitTaskListActivity target;

  public NewBitTaskListActivity_ViewBinding(NewBitTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewBitTaskListActivity_ViewBinding(NewBitTaskListActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tv_title'", TextView.class);
    // The refresh layout is looked up by a literal numeric id; findRequiredViewAsType throws when
    // the view is missing or has another type.
    target.refreshView = Utils.findRequiredViewAsType(source, 2131299792, "field 'refreshView'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView_NewBitTask, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewBitTaskListActivity target = this.target;
    // Nulling target before clearing the fields makes any later unbind() throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.refreshView = null;
    target.recycleView = null;
  }
}
