/*
 * Base activity for the pay screens. It makes each screen wait for the CBFramework handshake
 * before continuing. In onCreate it reads the handshake state. If the handshake is not finished,
 * it shows a progress dialog, sets handshakePending and registers sessionEventListener. For states
 * -1 and 1 it also starts PayCenter_getServer on a new thread. The listener ends the wait on event
 * 3004 or 3005. onStop removes the listener and onRestart checks the state again, so a handshake
 * that ends while the screen is stopped is still picked up. Messages posted with sendMsg come back
 * to handleMessage, which handles a few cases itself and passes the rest to the subclass hook
 * bussnessHandlerMassage.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.CBFrameworkListener;
import com.lanvelix.cbframework.messagecenter.CBTopActivityManager;
import com.lanvelix.cyberpay.assist.common.manager.PayActivityManager;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.ProgressDialogCreater;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

public class CyberPayBaseActivity extends Activity implements Handler.Callback
{
    /**
     * handleMessage answers this code by showing the progress dialog, and the message never
     * reaches bussnessHandlerMassage.
     */
    public static final int WHAT_MSG_SHOW_PROGRESSDIALOG = 900;
    public static final int WHAT_MSG_SHOW_SESSION_TIMEOUT = 9000;
    /**
     * The handler is built with the Callback constructor, so messages are delivered on the looper
     * of the thread that created the activity.
     */
    protected Handler handler = new Handler(this);
    /**
     * This is true from the moment onCreate starts waiting until the listener sees 3004 or 3005.
     * onRestart reads it to decide whether the handshake must be checked again.
     */
    private boolean handshakePending = false;
    CBFrameworkListener.SessionEventListener sessionEventListener = new CBFrameworkListener.SessionEventListener()
    {

        @Override
        public void onSessionEvent(int state, Object params)
        {
            if (state == 3004)
            {
                handshakePending = false;
                // The listener unregisters itself, so a later event does not dismiss dialogs or
                // start the main view a second time.
                CBFramework.removeListener(this);
                ProgressDialogCreater.hideProgressDialog();
                // Only CyberPayMainActivity goes on to startMainView. Every other subclass just
                // has its progress dialog hidden.
                if (isMainActivity())
                {
                    startMainView();
                    return;
                }
            }
            else if (state == 3005)
            {
                handshakePending = false;
                CBFramework.removeListener(this);
                ProgressDialogCreater.hideProgressDialog();
                DialogCreater.showOneBtnDialogForErrorWithImg(CyberPayBaseActivity.this, "无法连接到服务器，请检查网络再试...", new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                    }
                });
            }
        }
    };

    /**
     * 判断当前Activity是否为主Activity
     */
    private boolean isMainActivity()
    {
        // This is an exact class match, so a subclass of CyberPayMainActivity does not count as
        // the main activity.
        return this.getClass() == CyberPayMainActivity.class;
    }

    public void addPayActivityToManagerList(Activity activity)
    {
        // Failures from the manager are logged and swallowed, so the caller carries on either way.
        try
        {
            PayActivityManager.getInstance().addActivity(activity);
        }
        catch (Exception e)
        {
            LoggerUtil.exception(e);
        }
    }

    /**
     * 派发新的Activity
     */
    public void dispatcherActivity(Class<?> cls)
    {
        Intent intent = new Intent();
        intent.setClass(CyberPayBaseActivity.this, cls);
        // 关键的一句，将新的activity置为栈顶
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * This is a hook for subclasses. handleMessage ignores its return value.
     */
    public boolean bussnessHandlerMassage(Message msg)
    {
        return false;
    }

    public void finishAllPayActivityFromManagerList()
    {
        try
        {
            PayActivityManager.getInstance().finishAllActivity();
        }
        catch (Exception e)
        {
            LoggerUtil.exception(e);
        }
    }

    public void finishPayActivityFromManagerList(Activity activity)
    {
        try
        {
            PayActivityManager.getInstance().finishActivity(activity);
        }
        catch (Exception e)
        {
            LoggerUtil.exception(e);
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        boolean isHandle = false;
        // For example, what=900 shows the progress dialog and returns true. A ResponseInfo whose
        // ret code or resp code is CPFO010 hides the dialog, shows its ret message and returns
        // true. Any other message, including one whose obj is not a ResponseInfo, goes to
        // bussnessHandlerMassage.
        if (msg.what != WHAT_MSG_SHOW_PROGRESSDIALOG)
        {
            if (msg.obj != null && msg.obj instanceof ResponseInfo)
            {
                ResponseInfo response = (ResponseInfo) msg.obj;
                isHandle = true;
                if ("CPFO010".equals(response.getRetCode()) || "CPFO010".equals(response.getRespCode()))
                {
                    ProgressDialogCreater.hideProgressDialog();
                    DialogCreater.showOneBtnDialogForErrorWithImg(this, response.getRetMsg(), new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                        }
                    });
                }
                else
                {
                    // This is reset so that a ResponseInfo without CPFO010 falls through to the
                    // subclass hook.
                    isHandle = false;
                }
            }
        }
        else
        {
            isHandle = true;
            ProgressDialogCreater.showProgressDialog(this);
        }
        if (isHandle)
            return true;

        // 处理业务统一消息提示
        bussnessHandlerMassage(msg);
        // Every message counts as handled, whatever the hook returns.
        return true;
    }

    protected boolean inputIsValidate()
    {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        int state = CBFramework.getHandshakeState();
        // Any state except -2, -1 and 1 is treated as a finished handshake. States -1 and 1 wait
        // and also start a server request. State -2 only waits for the listener.
        if (state != -2 && state != -1 && state != 1)
        {
            if (isMainActivity())
            {
                startMainView();
            }
        }
        else if (state == -1 || state == 1)
        {
            ProgressDialogCreater.showProgressDialog(CyberPayBaseActivity.this);
            handshakePending = true;
            CBFramework.addListener(sessionEventListener);

            // The request runs on a new thread, not the main thread that runs onCreate.
            new Thread()
            {
                @Override
                public void run()
                {
                    PayCenter.PayCenter_getServer();
                    super.run();
                }
            }.start();

        }
        else
        {
            ProgressDialogCreater.showProgressDialog(this);
            handshakePending = true;
            CBFramework.addListener(sessionEventListener);
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // While the screen is stopped the listener is removed, so a handshake that finished in the
        // meantime is detected here by reading the state.
        if (handshakePending)
        {
            int state = CBFramework.getHandshakeState();
            if (state != -2 && state != -1 && state != 1)
            {
                // A finished handshake is routed through the same 3004 path, which clears the
                // flag, hides the dialog and may start the main view.
                sessionEventListener.onSessionEvent(3004, null);
                return;
            }
            CBFramework.addListener(sessionEventListener);
            // Only -1 and 1 trigger a new server request on restart. For -2 the screen just
            // listens again.
            if (state == -1 || state == 1)
            {
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        PayCenter.PayCenter_getServer();
                        super.run();
                    }
                }.start();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        CBFramework.getSecurityKeyboard().hide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While the security keyboard is showing, any key only hides it, and the event is
        // consumed.
        if (CBFramework.getSecurityKeyboard().isShowing())
        {
            CBFramework.getSecurityKeyboard().hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        CBTopActivityManager.onActivityPause();
        CBFramework.getSecurityKeyboard().hide();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        CBTopActivityManager.onActivityResume(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Once stopped, a 3004 or 3005 is no longer acted on. If the handshake is still pending,
        // onRestart adds the listener again.
        CBFramework.removeListener(sessionEventListener);
        Util.activityOnstop();
        CBFramework.getSecurityKeyboard().hide();
    }

    /**
     * The message is posted, not handled inline, so handleMessage runs later on the handler's
     * looper even when this is called from a worker thread.
     */
    public void sendMsg(int type, ResponseInfo response)
    {
        Message msg = handler.obtainMessage();
        msg.what = type;
        msg.obj = response;
        handler.sendMessage(msg);
    }

    /**
     * This is empty here. It is called after the handshake, but only on CyberPayMainActivity.
     */
    protected void startMainView()
    {
    }
}
