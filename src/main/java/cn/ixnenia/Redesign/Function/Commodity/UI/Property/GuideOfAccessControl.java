/*
 * Full-screen dialog with a transparent background that steps through access-control guide pages
 * in a ViewPager. Swiping is blocked, so a page advances only when it calls goToNextStep with its
 * own index. With Bluetooth four pages are shown; otherwise only a GuidePager2 page is shown. On
 * the last page the dialog tells its parent AccessControlListFragment to dismiss the guide and
 * closes itself, so it must be shown as a child of that fragment.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.ixnenia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁引导界面
 */

public class GuideOfAccessControl extends DialogFragment {
    private static final String TAG = GuideOfAccessControl.class.getSimpleName();

    private ViewPager viewPager;

    public static DialogFragment newInstance(boolean hasBluetooth) {
        GuideOfAccessControl fragment = new GuideOfAccessControl();
        Bundle args = new Bundle();
        args.putBoolean("hasBluetooth", hasBluetooth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the no-title, full-screen style applies before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_of_access_control, container, false);
        Window window = getDialog().getWindow();
        if (null != window)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewPager = (ViewPager) view.findViewById(R.id.guide_view_pager);
        // Returning true consumes every touch, which stops the user from swiping between pages.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The flag comes from the arguments written in newInstance, so the dialog must be created
        // through that factory.
        viewPager.setAdapter(new GuideAdapter(getChildFragmentManager(), getArguments().getBoolean("hasBluetooth")));
        return view;
    }

    protected void goToNextStep(int index) {
        // An index equal to count minus one marks the last page: 3 of four pages, or 0 when only
        // the non-Bluetooth page exists. Then the parent is notified and the dialog is dismissed.
        if (viewPager.getAdapter().getCount() - 1 == index) {
            AccessControlListFragment fragment = (AccessControlListFragment) getParentFragment();
            fragment.dissmissGuide();
            dismiss();
        }
        // Pages change without animation.
        viewPager.setCurrentItem(index + 1, false);
    }

    /**
     * The page list is built once in the constructor and never changes, so getCount stays fixed.
     * Each page gets its position as its index so it can pass it back to goToNextStep.
     */
    private static class GuideAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        private GuideAdapter(FragmentManager fm, boolean hasBluetooth) {
            super(fm);
            if (hasBluetooth) {
                fragments.add(GuidePager1.newInstance(0));
                fragments.add(GuidePager2.newInstance(1, true));
                fragments.add(GuidePager3.newInstance(2));
                fragments.add(GuidePager4.newInstance(3));
            } else {
                fragments.add(GuidePager2.newInstance(0, false));
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
