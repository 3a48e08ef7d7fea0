package cn.ixnenia.fragment;

import android.support.v4.app.Fragment;

/**
 * Base for the pages of the first-run guide (GuideActivity). A page may carry an indicator icon
 * and a title; the guide pages set none, so they read 0 and null.
 */
public class GuideBaseFragment extends Fragment {

    protected int iconId;
    protected String title;

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }
}
