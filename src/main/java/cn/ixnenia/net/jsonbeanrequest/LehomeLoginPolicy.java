/*
 * Login policy for the request future wrapper that answers a login demand by broadcasting the
 * "goLogin" message.
 */
package cn.ixnenia.net.jsonbeanrequest;

import cn.ixnenia.Redesign.message.MessageManager;

import com.soltelor.ljy.frame.net.RequestFutureWrapper;

public class LehomeLoginPolicy implements RequestFutureWrapper.LoginPolicy {

    @Override
    public void login() {
        MessageManager.manager().sendMessage("goLogin");
    }

}
