/*
 * Assigns the header holder's mTextView from the tv_header_text view under the given root, and
 * unbind clears it again. The binding keeps its target only until the first unbind, and a second
 * call throws IllegalStateException.
 */
package cn.ixnenia.Redesign.Function.certification.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class NearOrCityCommunityAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NearOrCityCommunityAdapter.HeaderViewHolder target;

  public NearOrCityCommunityAdapter$HeaderViewHolder_ViewBinding(NearOrCityCommunityAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_header_text, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    NearOrCityCommunityAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
