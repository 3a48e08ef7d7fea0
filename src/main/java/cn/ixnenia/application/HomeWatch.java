/*
 * Detects Home-key presses by listening for the system CLOSE_SYSTEM_DIALOGS broadcast and
 * forwarding those whose "reason" extra is "homekey" to a listener. Callers build it with a
 * Context, set a listener and call register. Each unregister must follow a register on the same
 * Context, since unregisterReceiver throws IllegalArgumentException for a receiver that is not
 * registered.
 */
package cn.ixnenia.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatch {

    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private HomeBroadcastReceiver mRecevier;

    public HomeWatch(Context context){
        mContext=context;
        mRecevier=new HomeBroadcastReceiver();
        mFilter=new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    /**
     * The listener is read when a broadcast arrives, so it may be set before or after register.
     */
    public void setOnHomePressedListener(OnHomePressedListener listener){
        mListener=listener;
    }
    public void register(){
        if(mRecevier!=null){
            mContext.registerReceiver(mRecevier,mFilter);
        }
    }

    public void unregister(){
        if(mRecevier!=null){
            mContext.unregisterReceiver(mRecevier);
        }
    }

    class HomeBroadcastReceiver extends BroadcastReceiver {

        final String SYSTEM_DIALOG_REASON_KEY="reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS="recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY="homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")){
                String reason=intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Broadcasts without a reason are ignored, and so are other reasons such as
                // "recentapps".
                if(reason!=null){
                    if(mListener!=null && reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)){
                        mListener.onHomePressed();
                    }
                }
            }
        }
    }

    /**
     * Invoked on the main thread, where a receiver registered without a Handler runs onReceive.
     */
    public interface OnHomePressedListener{
        void onHomePressed();
     }

}
