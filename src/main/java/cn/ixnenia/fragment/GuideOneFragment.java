/*
 * First guide page: it inflates activity_welcome_guide_one_layout without attaching it to the
 * container, because the fragment manager adds the returned view itself.
 */
package cn.ixnenia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;

public class GuideOneFragment extends GuideBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_welcome_guide_one_layout, container, false);
        return rootView;
    }
}
