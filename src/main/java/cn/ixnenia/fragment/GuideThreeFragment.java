package cn.ixnenia.fragment;

/**
 * A page of the guide with no members of its own; it shows no view.
 */
public class GuideThreeFragment extends GuideBaseFragment {
}
