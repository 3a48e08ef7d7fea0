/*
 * Default jsbridge handler: a non-empty message from the page goes to the listener given at
 * construction, if there is one, and every message, empty or not, is answered with a fixed
 * acknowledgment string.
 */
package cn.ixnenia.fragment.merchantnum;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

class MyHandlerCallBack implements BridgeHandler {

    private OnSendDataListener mSendDataListener;

    public MyHandlerCallBack(OnSendDataListener mSendDataListener) {
        this.mSendDataListener = mSendDataListener;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        if (!TextUtils.isEmpty(data)) {
            if (mSendDataListener != null) {
                mSendDataListener.sendData(data);
            }
        }
        function.onCallBack("Native已收到消息！");
    }

    public interface OnSendDataListener {

        void sendData(String data);

    }

}
