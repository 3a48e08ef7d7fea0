/*
 * Declares a dialog view whose creatView returns null, so it supplies no content view of its own.
 */
package com.soltelor.ljy.chat.mvc.pay.view;

import android.content.Context;
import android.view.View;

import com.soltelor.ljy.frame.view.dialog.DialogView;

public class IMPaymentVerifyPwdView extends DialogView {


    public IMPaymentVerifyPwdView(Context context) {
        super(context);
    }

    @Override
    public View creatView() {
        return null;
    }
}
