package cn.ixnenia.fragment;

/**
 * Plain class with no members; unlike the first page it does not extend GuideBaseFragment.
 */
public class GuideTwoFragment {
}
