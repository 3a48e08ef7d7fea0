/*
 * Makes the whole inflated view a button that runs a card check. Depending on the outcome string,
 * it either shows that string as a toast or opens NfcManagerActivity. The Operator runs
 * CardVerifyFlow and reports one String to the listener, while a progress dialog covers the wait
 * and is dismissed before the result is handled.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Nfc.NfcManagerActivity;
import cn.ixnenia.Redesign.Function.nfc.command.CardVerifyFlow;
import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

/**
 * 门禁卡未开通时的NFC入口：点击后先校验卡片，通过后进入NFC门禁卡管理页添加/开通
 */
public class AddNfcCardFragment extends Fragment {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_nfc_card_fragment, container, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final Activity activity = getActivity();
                // Stop here if the fragment is detached, because both the dialog and the result
                // handling need a live activity.
                if (activity == null) return;

                // activity is captured as final, so the listener keeps using this instance even if
                // the fragment detaches before the check ends.
                final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(activity);
                progressDialogUtil.show();

                Operator operator = new Operator<>();
                // The listener is set before work is called, so it is in place whenever the flow
                // finishes.
                operator.setOnJobDoneListener(new Operator.OnJobDoneListener<String>() {
                    @Override public void onJobDone(String result) {
                        progressDialogUtil.dismiss();

                        // Success is recognised only when the result equals the text of the
                        // enter_to_nfcmanageractivity resource, so that text and what the flow
                        // returns must stay identical. Any other string is shown as a message, and
                        // a null result throws here.
                        if(!result.equals(activity.getString(R.string.enter_to_nfcmanageractivity))) {
                            Toast.makeText(activity, result, Toast.LENGTH_SHORT)
                                .show();
                        } else {
                            activity.startActivity(new Intent(activity, NfcManagerActivity.class));
                        }
                    }
                });

                // A fresh Operator and CardVerifyFlow are built on each tap, so no check state
                // carries over between taps.
                operator.work(new CardVerifyFlow(activity));
            }
        });

        return view;
    }
}
