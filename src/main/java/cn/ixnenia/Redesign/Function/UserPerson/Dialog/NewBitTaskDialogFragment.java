/*
 * Wraps a View built elsewhere in a DialogFragment so that it can be shown as a styled dialog. The
 * view passed to the constructor becomes the dialog's content in onCreateDialog; if the fragment
 * has no view, onCreate dismisses it instead.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;

public class NewBitTaskDialogFragment extends DialogFragment {
    private View view;

    public NewBitTaskDialogFragment(View view) {
        this.view = view;
    }
    public NewBitTaskDialogFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 系统重建时没有内容view，关闭而不显示空的dialog
        if (view == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.jingoal_Dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view != null) {
            // A View can have only one parent, so it is first detached from any earlier container;
            // otherwise setContentView would throw.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeAllViews();
            dialog.setContentView(view);
        }

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
