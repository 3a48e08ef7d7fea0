/*
 * Shows the flag image of the door NFC card and, when the view is tapped, runs a card verification
 * flow behind a progress dialog. The card is fetched once in onCreate; if that fails it stays null
 * and the flag is drawn transparent. When the flow finishes, a result equal to the
 * enter_to_nfcmanageractivity string opens NfcManagerActivity, and any other result is shown as a
 * toast.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Nfc.NfcManagerActivity;
import cn.ixnenia.Redesign.Function.nfc.command.CardVerifyFlow;
import cn.ixnenia.Redesign.Function.nfc.command.Operator;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import com.brivilix.pay.nfc.card.ICard;
import com.brivilix.pay.nfc.card.BriviLixNFC;

public class NFCActivationFragment extends Fragment {
    private static final String TAG = NFCActivationFragment.class.getSimpleName();

    /**
     * Null when the NFC helper threw in onCreate.
     */
    private ICard card;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            card = new BriviLixNFC(getContext()).getCard();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nfc_activation_fragment, container, false);

        ImageView doorFlg = (ImageView) view.findViewById(R.id.door_nfc_cardFlg);
        if (card == null) {
            doorFlg.setImageResource(android.R.color.transparent);
        } else {
            doorFlg.setImageResource(card.getFlagDrawableRes());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final Activity activity = getActivity();
                // The fragment may already be detached when the tap arrives; in that case nothing
                // happens.
                if (activity == null) return;

                // Dismissed only inside onJobDone, so the dialog stays up until the flow reports a
                // result.
                final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(activity);
                progressDialogUtil.show();

                Operator operator = new Operator<>();
                operator.setOnJobDoneListener(new Operator.OnJobDoneListener<String>() {
                    @Override public void onJobDone(String result) {
                        progressDialogUtil.dismiss();

                        // The result is compared with the localized resource text, so the flow
                        // must return exactly that string to open the manager screen.
                        if(!result.equals(activity.getString(R.string.enter_to_nfcmanageractivity))) {
                            Toast.makeText(activity, result, Toast.LENGTH_SHORT)
                                .show();
                        } else {
                            activity.startActivity(new Intent(activity, NfcManagerActivity.class));
                        }
                    }
                });

                operator.work(new CardVerifyFlow(activity));
            }
        });

        return view;
    }
}
