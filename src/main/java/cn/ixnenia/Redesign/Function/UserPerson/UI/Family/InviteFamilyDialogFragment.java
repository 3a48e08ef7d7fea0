/*
 * Dialog-styled fragment that invites the user to add a family member. The close view and the
 * "look" text both dismiss it. The invite button opens MyFamilyAddMemberActivity with the houseId
 * and communityId stored in the fragment's arguments. newInstance() creates it with those
 * arguments and a no-title dialog style.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.Family;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseFragment;

public class InviteFamilyDialogFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates with no parent. ButterKnife.bind then attaches the @OnClick methods through the
        // generated binding class.
        View rootView = View.inflate(getContext(), R.layout.fragment_invite_family, null) ;

        ButterKnife.bind(this,rootView) ;
        return rootView;
    }

    /**
     * Two separate views share this handler, and both simply dismiss the dialog.
     */
    @OnClick({R.id.view_invite_family_close, R.id.tv_invite_family_look})
    void close(){
        dismiss();
    }

    @OnClick(R.id.bt_invite_family)
    void toAddFamily(){

        // getArguments() is non-null only when the fragment comes from newInstance(). The dialog
        // stays open after the activity starts.
        Intent intent = new Intent(getContext(), MyFamilyAddMemberActivity.class);
        intent.putExtra("houseId", getArguments().getString("houseId"));
        intent.putExtra("communityId", getArguments().getString("communityId"));
        startActivity(intent);
    }

    public static InviteFamilyDialogFragment newInstance(String houseId, String communityId) {
        InviteFamilyDialogFragment fragment = new InviteFamilyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("houseId", houseId);
        bundle.putString("communityId", communityId);
        fragment.setArguments(bundle);
        // The style must be set before the dialog is created, so it is applied here along with the
        // arguments.
        fragment.setStyle(STYLE_NO_TITLE,R.style.DialogFragmentThemeNoBackground);
        return fragment;
    }
}
