package cn.ixnenia.lib.ui.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.lib.ui.widget.TabSwitchView.OnPageSelected;

/**
 * Lint is silenced for the listener constructor. A fragment rebuilt empty has no listener and no
 * view.
 */
@SuppressLint("ValidFragment")
public class RightFragment extends Fragment {
    private OnPageSelected onPageSelected;

    public RightFragment() {

    }

    public RightFragment(OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Page 1 comes from the listener. Without one, the page has no view.
        if (onPageSelected != null) {
            return onPageSelected.getPageView(1);
        }
        return null;
    }
}
