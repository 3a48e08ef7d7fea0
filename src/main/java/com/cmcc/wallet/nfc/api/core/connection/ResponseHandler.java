/*
 * Watcher that turns events from the remote service into calls on the connector's
 * ResponseCallback. onCheck always answers 0. onEvent works out a code and a message for each
 * command id; for command 140 it also records the session id in the connector and pushes it to the
 * operator and the sender. Bookkeeping keys are stripped from the JSON before it is delivered as
 * (code, message, commandId, json).
 */
package com.cmcc.wallet.nfc.api.core.connection;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ResponseHandler extends ResponseListener2 {
    final MocamConnector connector;

    ResponseHandler(MocamConnector connector) {
        super();
        this.connector = connector;
    }

    @Override
    public final int onCheck(int commandId, int code, String json) {
        return 0;
    }

    // code first carries the status (1 success, 2 failure) and is replaced by the result code where one is known
    @Override
    public final void onEvent(int commandId, int resultCode, int code, String json) {
        String message;
        // For status 1, sessionId comes from the JSON (-1 if absent), and only a positive id
        // reaches the operator and sender. Example: resultCode 0 with {"sessionId":7,"msg":"ok"}
        // gives sessionId 7, message "ok" and code 0, and the JSON delivered is {} after msg is
        // also stripped below.
        if (commandId == 140) {
            if (code == 1) {
                message = "msg";
                try {
                    JSONObject object = new JSONObject(json);
                    connector.sessionId = object.optLong("sessionId", -1L);
                    message = object.optString("msg", "\u8eab\u4efd\u8ba4\u8bc1\u5931\u8d25");
                    if (connector.sessionId > 0L) {
                        connector.operator.setSessionId(connector.sessionId);
                        connector.commandSender.setSessionId(connector.sessionId);
                    }
                    object.remove("sessionId");
                    code = resultCode;
                    json = object.toString();
                } catch (JSONException exception) {
                    // If the JSON does not parse, code stays 1, the JSON is passed on unchanged
                    // and the message stays "msg".
                    connector.sessionId = -1L;
                    exception.printStackTrace();
                }
            } else if (code == 2) {
                // Status 2 marks the session as failed and puts the raw JSON into the message
                // text.
                connector.sessionId = -1L;
                message = "\u548c\u5305\u5ba2\u6237\u7aef\u9519\u8bef" + json;
                code = resultCode;
            } else {
                message = "msg";
            }
            // Checked after the substitution above, so a result code of 16002 on command 140 sends
            // a follow-up request with command 141 through the operator.
            if (code == 16002) {
                // 构造新json串用于跳转
                HashMap<String,Integer> hashMap = new HashMap<>();
                hashMap.put("command", 141);
                JSONObject object = new JSONObject(hashMap);
                connector.getOperator().sendRequestToMocam(connector.context, object.toString());
            }
        } else if (commandId == 160 || commandId == 150 || commandId == 180 || commandId == 170 || commandId == 190) {
            try {
                if (code == 1) {
                    JSONObject object = new JSONObject(json);
                    code = object.optInt("errocode", 0);
                    message = object.getString("erromsg");
                } else {
                    JSONObject object = new JSONObject(json);
                    code = object.getInt("errocode");
                    message = object.getString("erromsg");
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
                message = "msg";
            }
        } else {
            message = "msg";
        }
        // Removes msg, commandID, code, errocode and erromsg so the callback receives only payload
        // fields. Text that does not parse as a JSON object is passed on as it is.
        try {
            JSONObject object = new JSONObject(json);
            object.remove("msg");
            object.remove("commandID");
            object.remove("code");
            object.remove("errocode");
            object.remove("erromsg");
            json = object.toString();
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        if (connector.callback != null) {
            connector.callback.onResponse(code, message, commandId, json);
        }
    }

}
