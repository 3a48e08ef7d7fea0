/*
 * Hides or shows the soft keyboard through InputMethodManager.
 */
package cn.ixnenia.basebusinesslib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Hiding needs a window token; with no focused view, the decor view provides the
            // window's token.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(Context context, EditText editText) {
        // requestFocus does nothing on a view that cannot take focus, so focusability is enabled
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may ignore; a missing service means nothing
            // happens.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
