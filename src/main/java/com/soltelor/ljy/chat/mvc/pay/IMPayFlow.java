/*
 * Lifecycle of one payment step: show it with startFlow, dismiss it with stopFlow.
 */
package com.soltelor.ljy.chat.mvc.pay;

import android.content.Context;

public interface IMPayFlow {
    void startFlow(Context context, Object... value);

    void stopFlow(Context context, Object... value);
}
