/*
 * Butter Knife view binding for the video activity. The constructors look up the player
 * (R.id.jz_video) and the list (R.id.rl_news_content) under the given root and assign them to its
 * fields. They fail if either view is missing or has another type. unbind() clears both fields
 * once; calling it again throws IllegalStateException.
 */
package cn.ixnenia.activity.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;
import cn.ixnenia.ui.videoview.CustomJZVideoPlayerStandard;

public class NewsTabVideoActivity_ViewBinding implements Unbinder {
  private NewsTabVideoActivity target;

  public NewsTabVideoActivity_ViewBinding(NewsTabVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsTabVideoActivity_ViewBinding(NewsTabVideoActivity target, View source) {
    this.target = target;

    target.customJZVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'customJZVideoPlayerStandard'", CustomJZVideoPlayerStandard.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_news_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsTabVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customJZVideoPlayerStandard = null;
    target.recyclerView = null;
  }
}
