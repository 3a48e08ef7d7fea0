/*
 * Handles binding events for the remote IOSAService on behalf of one SpAppOSAA. On connect it
 * stores the binder's interface and the connected flag in the owner's package-private fields, then
 * sends the init request. On disconnect it only clears the flag.
 */
package cn.sysavex.wallet.sp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.sysavex.wallet.sp.util.MyLogUtil;

import com.unicom.open.service.IOSAService;

/**
 * 服务连接类
 * 
 */
final class OsaServiceConnection implements ServiceConnection {
    final SpAppOSAA owner;

    OsaServiceConnection(SpAppOSAA owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder boundService) {
        MyLogUtil.d(SpAppOSAA.tag, "OSAA onServiceConnected");
        // Every SpAppOSAA call checks the flag set on the next line before using this proxy.
        owner.service = IOSAService.Stub.asInterface(boundService);
        owner.connected = true;
        try {
            // Results of init come back asynchronously through owner.serviceCallback, not as a
            // return value; a RemoteException is only printed.
            owner.service.init(SpAppOSAA.jsonCreator.createJson(owner.initBusiness, null), owner.serviceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        MyLogUtil.d(SpAppOSAA.tag, "onServiceDisconnected");
        // The service field keeps its stale proxy; callers rely on the flag alone to avoid using
        // it.
        owner.connected = false;
    }
}
