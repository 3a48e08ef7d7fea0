/*
 * Picks which child screen the NFC area shows. Every time the fragment resumes, it reads the card
 * state through BriviLixNFC. It then swaps in NFCActivationFragment when the card reports active,
 * and AddNfcCardFragment otherwise. Because the choice is redone on every resume, a card state
 * changed elsewhere shows up on return.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;

import com.brivilix.pay.nfc.card.BriviLixNFC;

/**
 * 添加NFC卡或者NFC卡激活的Fragment
 */
public class NFCManagerFragment extends Fragment {
    private final static String TAG = NFCManagerFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nfc_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        switchFragment();
    }

    /**
     * 进行是添加nfc卡fragment 还是 nfc激活 fragment的切换
     */
    public void switchFragment() {
        Context ctx = getContext();
        // getContext is null once the fragment is detached, so no card lookup or transaction is
        // attempted then.
        if (ctx == null) {
            return;
        }

        try {
            BriviLixNFC briviLixNFC = new BriviLixNFC(ctx);
            boolean isNfcActive = briviLixNFC.getCard().isActive();
            Fragment fragment = isNfcActive ? new NFCActivationFragment() : new AddNfcCardFragment();
            initFragment(fragment);
        } catch (Exception e) {
            // Any failure from constructing BriviLixNFC or reading the card is rethrown unchecked,
            // so it propagates out of onResume.
            throw new RuntimeException(e);
        }
    }

    private void initFragment(Fragment fragment) {
        // The child fragment manager keeps the sub-screen scoped to this fragment, and replace
        // leaves exactly one child in the container on each switch.
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();

        trans.replace(R.id.sub_nfc_fragment_container, fragment);
        trans.commit();
    }
}
