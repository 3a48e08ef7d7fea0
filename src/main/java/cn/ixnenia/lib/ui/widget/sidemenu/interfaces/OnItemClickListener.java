/*
 * Single-method callback that receives the view that was clicked.
 */
package cn.ixnenia.lib.ui.widget.sidemenu.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View v);
}
