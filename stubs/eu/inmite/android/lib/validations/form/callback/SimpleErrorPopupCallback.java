// Stand-in for android-validation-komensky 0.9.x (eu.inmite.android.lib.validations), not served by any registry here: only the members this app calls.
package eu.inmite.android.lib.validations.form.callback;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

/** Shows a validation failure as the field's error popup, and clears it from fields that pass. */
public class SimpleErrorPopupCallback {

    private final Context context;
    private final boolean focusFirstFail;

    public SimpleErrorPopupCallback(Context context, boolean focusFirstFail) {
        this.context = context;
        this.focusFirstFail = focusFirstFail;
    }

    /** failed is the first field that failed (null when all passed), messageId its message. */
    public void validationComplete(TextView failed, int messageId, List<TextView> passed) {
        for (TextView view : passed) {
            view.setError(null);
        }
        if (failed != null) {
            failed.setError(context.getString(messageId));
            if (focusFirstFail) {
                failed.requestFocus();
            }
        }
    }
}
