/*
 * Another access-control guide page built like the first. It inflates guide_pager_3 and, on "next
 * step", passes its stored index to the parent GuideOfAccessControl so the guide can advance.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;

/**
 * 门禁蓝牙引导的一页，点击“下一步”翻到下一页。必须放在 GuideOfAccessControl 的子 FragmentManager 中
 */
public class GuidePager3 extends Fragment implements View.OnClickListener {

    public static Fragment newInstance(int index) {
        Fragment fragment = new GuidePager3();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_pager_3, container, false);
        view.findViewById(R.id.next_step).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The index is read from the arguments set in newInstance. A page created with the plain
        // constructor has null arguments, and this line then throws.
        int index = getArguments().getInt("index");
        GuideOfAccessControl fragment = (GuideOfAccessControl) getParentFragment();
        fragment.goToNextStep(index);
    }
}
