/*
 * Callback receiving the long-pressed menu item's view and its position.
 */
package cn.ixnenia.lib.ui.widget.sidemenu.interfaces;

import android.view.View;

public interface OnMenuItemLongClickListener {
    void onMenuItemLongClick(View clickedView, int position);
}
