/*
 * Shows short toasts through one shared Toast, updating its text on each call; host-lookup errors
 * and messages sent while offline appear as empty text.
 */
package cn.ixnenia.basebusinesslib.util;

import android.widget.Toast;

import cn.ixnenia.basebusinesslib.base.BaseApplication;

public class ToastUtils {

    public static Toast toast;

    public static void showShortToast(String msg) {
        BaseApplication mainApplication = BaseApplication.getIns();
        boolean islink = NetUtils.isOpenNetwork(mainApplication);
        // msg must be non-null, because startsWith is called on it.
        if (msg.startsWith("Unable to resolve host") || !islink) {
            msg = "";
        }
        if (toast == null) {
            toast = Toast.makeText(mainApplication, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
