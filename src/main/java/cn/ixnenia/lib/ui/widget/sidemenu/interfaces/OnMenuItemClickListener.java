/*
 * Callback receiving the clicked menu item's view and its position.
 */
package cn.ixnenia.lib.ui.widget.sidemenu.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View v, int position);
}
