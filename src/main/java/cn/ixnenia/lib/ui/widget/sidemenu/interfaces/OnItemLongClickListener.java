/*
 * Single-method callback that receives the view that was long-pressed.
 */
package cn.ixnenia.lib.ui.widget.sidemenu.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onLongClick(View v);
}
