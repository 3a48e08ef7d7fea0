/*
 * Shows the error view for a failed door-access list load. A tap rebuilds the host activity and,
 * with it, every fragment it hosts.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;

/**
 * 门禁列表加载失败页，点击后重新进入门禁页重试
 */
public class AccessControlListLoadErrorFragment extends BaseFragmentOfAccessControl {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.access_control_list_load_error_fragment, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // getActivity returns null once the fragment is detached, so a late tap does
                // nothing instead of failing.
                if (activity != null) {
                    // recreate destroys and rebuilds the activity, including this fragment, so any
                    // state the activity does not save is lost.
                    activity.recreate();
                }
            }
        });
        return view;
    }
}
