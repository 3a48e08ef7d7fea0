/*
 * Turns a message beginning with "Unable to resolve host" into the app's error_message_http string
 * and returns other messages unchanged.
 */
package cn.ixnenia.Redesign.retrofit;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;

public class FilterNetErrorUtil {
    public static String filterNetError(String message){
        if (message.startsWith("Unable to resolve host"))
            message = LehomeApplication.getAppContext().getResources().getString(R.string.error_message_http);
        return message;
    }
}
