/*
 * A fragment whose whole view is the page view for index 1, supplied by a
 * TabSwitchThreeView.OnPageSelected callback. The callback can come from the constructor or the
 * setter. Without a callback, onCreateView returns null, so the fragment shows no view.
 */
package cn.ixnenia.lib.ui.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.lib.ui.widget.TabSwitchThreeView.OnPageSelected;

@SuppressLint("ValidFragment")
public class ThreeCenterFragment extends Fragment {
    private OnPageSelected onPageSelected;

    public ThreeCenterFragment() {

    }

    public ThreeCenterFragment(OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Index 1 is fixed, so this fragment always asks for the middle page.
        if (onPageSelected != null) {
            return onPageSelected.getPageView(1);
        }
        return null;
    }

    public OnPageSelected getOnPageSelected() {
        return onPageSelected;
    }

    public void setOnPageSelected(OnPageSelected onPageSelected) {
        this.onPageSelected = onPageSelected;
    }

}
