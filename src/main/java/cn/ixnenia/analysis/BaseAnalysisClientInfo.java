/*
 * Supplies the client descriptor for analytics as pipe-separated fields: device model, "android",
 * SDK level and app version name.
 */
package cn.ixnenia.analysis;

import android.os.Build;

import cn.ixnenia.application.LehomeApplication;

public class BaseAnalysisClientInfo implements AnalysisClientInfoImp {
    @Override
    public String pageClientInfo() {
        return Build.MODEL+"|android|"+ Build.VERSION.SDK+"|"+
                LehomeApplication.getApplicationVersionName(LehomeApplication.instance().getApplicationContext());
    }
}
