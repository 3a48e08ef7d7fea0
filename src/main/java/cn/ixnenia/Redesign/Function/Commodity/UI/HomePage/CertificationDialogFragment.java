/*
 * Shows a certification prompt as a dialog. newInstance gives it an empty argument bundle and a
 * no-title, background-free style. onCreateView inflates the layout and lets ButterKnife wire its
 * buttons: close and cancel run closeFragment, and the go button runs toCertification, which opens
 * CertificationActivity and then dismisses the dialog.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;

public class CertificationDialogFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.dialog_certification,container);
        rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件渲染
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * Package-private so the generated binding in the same package can call it.
     */
    void closeFragment() {
        getDialog().dismiss();
    }

    void toCertification() {
        startActivity(new Intent(getContext(), CertificationActivity.class));
        closeFragment();
    }

    public static CertificationDialogFragment newInstance() {
        Bundle args = new Bundle();
        CertificationDialogFragment fragment = new CertificationDialogFragment();
        fragment.setArguments(args);
        fragment.setStyle(STYLE_NO_TITLE, R.style.DialogFragmentThemeNoBackground);
        return fragment;
    }
}
