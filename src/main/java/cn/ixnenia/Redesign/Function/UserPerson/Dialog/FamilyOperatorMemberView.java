/*
 * Builds the content view for a member-operation dialog with two tappable text views. Taps go to
 * the DialogView listener as the integers 0 and 1, not as named strings. A fresh view is inflated
 * on every creatView call, so the listeners are attached again each time.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;

public class FamilyOperatorMemberView extends DialogView {

    public FamilyOperatorMemberView(Context context){
        super(context);
    }

    @Override
    public View creatView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_operator_member,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        // Sends 0 for the set-disable view and 1 for the cancel view; no constant names this
        // mapping, so the receiver must know it.
        view.findViewById(R.id.operator_member_set_disable_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(0);
                }
            }
        });
        view.findViewById(R.id.operator_member_set_cancle_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getDialogViewListener() != null){
                    getDialogViewListener().dialogViewOptEvent(1);
                }
            }
        });
        return view;
    }
}
