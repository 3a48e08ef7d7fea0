/*
 * Shows the address selection step as a dialog that slides in from the right. The dialog and its
 * view are built on the first startFlow and reused until stopFlow, which closes and drops the
 * dialog so the next start rebuilds both. View events route back here: BACK closes the step, while
 * ADD and EDIT send messages carrying the order message's send id.
 */
package com.soltelor.ljy.chat.mvc.pay;

import android.content.Context;

import com.soltelor.ljy.chat.bean.HttpAddressRspBean;
import com.soltelor.ljy.chat.mvc.pay.view.IMPaymentAddressView;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.manager.WindowManager;
import com.soltelor.ljy.frame.view.dialog.AnimationDialog;
import com.soltelor.ljy.frame.view.dialog.DialogView;

public class IMPaymentAddressFlow implements IMPayFlow {

    private Context context;
    private AnimationDialog paymentAddressDialog;
    private IMPaymentAddressView imPaymentAddressView;
    private IMPayDirector imPayDirector;
    private IMPayBuild imPayBuild;

    public IMPaymentAddressFlow(Context context, IMPayDirector imPayDirector, IMPayBuild imPayBuild) {
        this.context = context;
        this.imPayDirector = imPayDirector;
        this.imPayBuild = imPayBuild;
    }

    private IMPaymentAddressFlow() {
    }

    @Override
    public void startFlow(Context context, Object... value) {

        if (paymentAddressDialog == null) {

            // Built with the context passed to startFlow rather than the stored field, as is the
            // dialog below.
            imPaymentAddressView = new IMPaymentAddressView(context, imPayDirector, imPayBuild, this);
            imPaymentAddressView.creatView();
            imPaymentAddressView.setDialogViewListener(new DialogView.DialogViewListener() {
                @Override
                public void dialogViewOptEvent(Object... value) {
                    // Unknown event names are ignored; EDIT requires value[1] to be an
                    // HttpAddressRspBean.Address.
                    switch (value[0].toString()) {
                        case "BACK":
                            stopFlow(context);
                            break;
                        case "ADD":

                            addAddress();

                            break;
                        case "EDIT":
                            HttpAddressRspBean.Address address = (HttpAddressRspBean.Address) value[1];
                            editAddress(address);
                            break;

                    }
                }

            });
            paymentAddressDialog = new AnimationDialog(context, imPaymentAddressView);
            // The dialog takes the full window width and height reported for this context.
            int width = WindowManager.getWindowWidth(context);
            int height = WindowManager.getWindowHeight(context);
            paymentAddressDialog.setWindow(width, height);
            paymentAddressDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_RIGHT);

        }

        paymentAddressDialog.showDialog();


    }

    private void addAddress() {
        MessageManager.manager().sendMessageCommon("PUSH_ADD_ADDRESS", context, imPayDirector.getImCreateOrderMsg().getSendId());
    }

    private void editAddress(HttpAddressRspBean.Address data) {
        MessageManager.manager().sendMessageCommon("PUSH_EDIT_ADDRESS", context, data, imPayDirector.getImCreateOrderMsg().getSendId());
    }


    @Override
    public void stopFlow(Context context, Object... value) {

        // Does nothing when no dialog is open, so a second call has no effect. When a dialog is
        // open, it also clears messages registered under optAddress.
        if (paymentAddressDialog != null) {
            paymentAddressDialog.closeDialog();
            paymentAddressDialog = null;
            MessageManager.manager().clearMessage("optAddress");
        }
    }
}
