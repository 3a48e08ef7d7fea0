/*
 * Connects PropertyFeePrestoeFragment to its layout: the constructor finds eight views by id and
 * stores each one in the matching fragment field. unbind sets all eight fields back to null and
 * drops the fragment reference. findRequiredViewAsType fails if a view is missing or has another
 * type, and its message names the field.
 */
package cn.ixnenia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ixnenia.R;

public class PropertyFeePrestoeFragment_ViewBinding implements Unbinder {
  private PropertyFeePrestoeFragment target;

  public PropertyFeePrestoeFragment_ViewBinding(PropertyFeePrestoeFragment target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.btRetry = Utils.findRequiredViewAsType(source, R.id.btRetry, "field 'btRetry'", Button.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PropertyFeePrestoeFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Clearing the fields keeps the fragment from holding on to views after its layout is
    // released.
    target.recycleview = null;
    target.tvMessage = null;
    target.ivEmpty = null;
    target.tvHint = null;
    target.btRetry = null;
    target.llEmpty = null;
    target.rlContent = null;
    target.scrollView = null;
  }
}
