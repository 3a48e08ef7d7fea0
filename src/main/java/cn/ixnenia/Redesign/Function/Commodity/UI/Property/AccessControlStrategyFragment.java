/*
 * Inflates a static view that opens StrategyOfAccessControlActivity when tapped. It keeps no state
 * and takes no arguments.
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

/**
 * 门禁页顶部轮播中的“开门攻略”页，点击打开攻略页面
 */
public class AccessControlStrategyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.access_control_strategy_fragment, container, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v.getContext() supplies the context for the Intent. startActivity goes through
                // the fragment, which must still be attached to its host, or the call throws.
                startActivity(new Intent(v.getContext(), StrategyOfAccessControlActivity.class));
            }
        });
        return view;
    }
}
