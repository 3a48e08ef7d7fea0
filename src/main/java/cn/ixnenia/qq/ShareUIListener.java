/*
 * QQ share listener that shows a success toast and writes a log line on completion, shows the SDK
 * error message in a toast on error, and does nothing on cancel.
 */
package cn.ixnenia.qq;

import android.content.Context;
import android.util.Log;

import com.soltelor.ljy.frame.util.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareUIListener implements IUiListener {
    private Context context;

    public ShareUIListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.showMessage(context,"分享成功");
        Log.d("share","---qq分享成功");

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError error) {
       ToastUtils.showMessage(context,"分享失败"+error.errorMessage);

    }

}
