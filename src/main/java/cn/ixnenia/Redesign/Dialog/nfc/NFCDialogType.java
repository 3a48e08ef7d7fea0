/*
 * Supplies the content view for a PublicDialog: an option button that shows the constructor's text
 * and runs the listener set beforehand, and a cancel button that dismisses the dialog.
 */
package cn.ixnenia.Redesign.Dialog.nfc;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.PublicDialog;

public class NFCDialogType  implements PublicDialog.Type{
    private final String optTxt;
    private View.OnClickListener onClickListener;
    public NFCDialogType(String optTxt) {
        this.optTxt = optTxt;
    }

    /**
     *
     * @param onClickListener  确认按钮事件
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View onCreate( final Dialog dialog) {
        View view= dialog.getLayoutInflater().inflate(R.layout.dialog_nfc_operation,null);
        TextView optTextView= (TextView) view.findViewById(R.id.nfc_operation_opt_txt);
        optTextView.setText(optTxt);
        // The listener is read here when the view is inflated, so setOnClickListener must be
        // called before the dialog builds its view. A null listener leaves the option button
        // without a handler.
        optTextView.setOnClickListener(onClickListener);
        TextView cancleTextView= (TextView) view.findViewById(R.id.nfc_operation_cancle_txt);
        cancleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return view;
    }
}
