package com.soltelor.ljy.chat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.soltelor.ljy.chat.R;

/**
 * 语音或文本输入模块
 */
public class InputModeFragment extends Fragment implements View.OnClickListener {

    private Fragment currentFragment;
    private ImageView input_mode_switch;
    private boolean isVoice = true;

    public InputModeFragment() {
        // Required empty public constructor

    }

    /**
     * The flag is kept in the arguments too, so a fragment the system recreates through the empty
     * constructor reads it back in onCreate.
     */
    public InputModeFragment(boolean isVoice) {
        this();
        this.isVoice = isVoice;
        Bundle args = new Bundle();
        args.putBoolean("isVoice", isVoice);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isVoice = getArguments().getBoolean("isVoice", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_input_mode, container, false);
        input_mode_switch = view.findViewById(R.id.input_mode_switch);
        // With isVoice false the switch is hidden, so the panel stays on plain text input.
        if (isVoice) {
            input_mode_switch.setVisibility(View.VISIBLE);
        } else {
            input_mode_switch.setVisibility(View.GONE);
        }
        input_mode_switch.setOnClickListener(this);
        // Every new view starts in plain input mode, whatever was shown before.
        switchFragment(new PlainInputFragment());
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_mode_switch) {
            closeKeyboard();
            // The keyboard is hidden first so it does not stay open over the speech panel. The
            // next mode is chosen by comparing simple class names.
            switchFragment(currentFragment.getClass().getSimpleName().equals(PlainInputFragment.class.getSimpleName()) ? new SpeechInputFragment() : new PlainInputFragment());
        }
    }

    private void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 2);
        }
    }

    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        // This is set right after commit, which runs later, so a quick second tap still toggles
        // from the new mode.
        currentFragment = fragment;
        input_mode_switch.setImageResource(fragment instanceof PlainInputFragment ? R.mipmap.tabar_im_icon_2 : R.mipmap.plain_input_icon);
    }
}
