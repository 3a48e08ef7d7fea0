/*
 * Last page of the access-control guide. Its next-step button passes the page's index to the
 * parent GuideOfAccessControl, which closes the guide when this is the last page. The see-more
 * link dismisses the guide and opens StrategyOfAccessControlActivity. Both handlers cast
 * getParentFragment() to GuideOfAccessControl, so this page must be hosted as its child.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnenia.R;

import com.dalverix.door.activity.StrategyOfAccessControlActivity;

public class GuidePager4 extends Fragment implements View.OnClickListener {

    public static Fragment newInstance(int index) {
        Fragment fragment = new GuidePager4();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_pager_4, container, false);
        view.findViewById(R.id.next_step).setOnClickListener(this);
        view.findViewById(R.id.see_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guide is dismissed first, then the activity is started from the clicked
                // view's context.
                GuideOfAccessControl fragment = (GuideOfAccessControl) getParentFragment();
                fragment.dismiss();
                Intent intent = new Intent(view.getContext(), StrategyOfAccessControlActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        Bundle args = getArguments();
        // The index stored by newInstance is the position the parent uses to decide whether this
        // is the final step.
        int index = args.getInt("index");
        GuideOfAccessControl fragment = (GuideOfAccessControl) getParentFragment();
        fragment.goToNextStep(index);
    }
}
