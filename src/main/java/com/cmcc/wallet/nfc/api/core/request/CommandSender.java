/*
 * Sends query commands to the remote service on the current session. Each doCheck or doGet method
 * builds a JSON with commandID and appletAID and passes it to queryAllCardInfomation. That method
 * reads commandID back and calls sendCommand only when both a service and a positive session id
 * are set. MocamConnector supplies the service and callback, and ResponseHandler the session id.
 * Results come back later as watcher events, because the int returned by sendCommand is ignored.
 */
package com.cmcc.wallet.nfc.api.core.request;

import android.os.RemoteException;

import com.cmcc.wallet.mocam.aidl.RemoteService;
import com.cmcc.wallet.nfc.api.core.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommandSender implements CommandApi {
    private long sessionId;
    private RemoteService remoteService;
    private ResponseCallback callback;
    /**
     * No setter for mode exists here, so every command goes out with mode 0.
     */
    private int mode = 0;

    public final void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public final void setRemoteService(RemoteService remoteService) {
        this.remoteService = remoteService;
    }

    public final void setCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void doCheckCardInstalled(String aid) {
        // The ids 150, 160, 180, 170 and 190 are the ones ResponseHandler decodes through errocode
        // and erromsg.
        String commandStr = buildCommand(150, aid);
        queryAllCardInfomation(commandStr);
    }

    @Override
    public final void doCheckDefaultCard(String aid) {
        String commandStr = buildCommand(160, aid);
        queryAllCardInfomation(commandStr);
    }

    @Override
    public final void doCheckNFCFeature(String aid) {
        String commandStr = buildCommand(180, aid);
        queryAllCardInfomation(commandStr);
    }

    @Override
    public final void doCheckUpdate(String aid) {
        String commandStr = buildCommand(170, aid);
        queryAllCardInfomation(commandStr);
    }

    @Override
    public final void doGetSimInfo(String aid) {
        String commandStr = buildCommand(190, aid);
        queryAllCardInfomation(commandStr);
    }

    @Override
    public final void queryAllCardInfomation(String commandStr) {
        // Input that is not JSON, or that has no integer commandID, is reported as 10004 with
        // command id 0, and nothing is sent.
        int commandId = 0;
        try {
            JSONObject commandJson = new JSONObject(commandStr);
            commandId = commandJson.getInt("commandID");
        } catch (JSONException exception) {
            if (this.callback != null) {
                this.callback.onResponse(10004, "\u8bf7\u6c42\u53c2\u6570\u683c\u5f0f\u9519\u8bef", 0, "\u67e5\u8be2\u5931\u8d25");
            }
            return;
        }
        if (this.remoteService != null && this.sessionId > 0L) {
            try {
                this.remoteService.sendCommand(this.sessionId, commandId, this.mode, commandStr);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
                if (this.callback != null) {
                    this.callback.onResponse(10001, "\u8fde\u63a5AIDL\u670d\u52a1\u5931\u8d25", commandId, "\u67e5\u8be2\u5931\u8d25");
                }
            }
            return;
        }
        // The two checks are independent, so a missing service together with a non-positive
        // session id produces two callbacks, 10001 and then 10000.
        if (this.callback != null) {
            if (this.remoteService == null) {
                this.callback.onResponse(10001, "\u8fde\u63a5AIDL\u670d\u52a1\u5931\u8d25", commandId, "\u67e5\u8be2\u5931\u8d25");
            }
            if (this.sessionId <= 0L) {
                this.callback.onResponse(10000, "\u8eab\u4efd\u8ba4\u8bc1\u5931\u8d25", commandId, "\u67e5\u8be2\u5931\u8d25");
            }
        }
    }

    /**
     * Under org.json, putting a null aid removes the key, so a null appletAid gives a command with
     * only commandID, e.g. {"commandID":150}.
     */
    private static String buildCommand(int commandId, String appletAid) {
        JSONObject commandJson = new JSONObject();
        try {
            commandJson.put("commandID", commandId);
            commandJson.put("appletAID", appletAid);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return commandJson.toString();
    }
}
