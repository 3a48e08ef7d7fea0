/*
 * Header card for one house in the property fee screens, built by newInstance from a house record
 * and its list position. layout reads both from the arguments, cycles the card background through
 * three drawables by position and fills the owner, area and address text. ButterKnife binds the
 * views in onCreateView and unbinds them in onDestroyView.
 */
package cn.ixnenia.fragment.propertyfee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.bean.propertyfee.rsp.BillMyHouseListRsp;

import com.soltelor.ljy.frame.util.TextUtil;

@LAYOUT(value = R.layout.fragment_property_management_fee_header)
public class PropertyFeeHeaderFragment extends BaseFragment {

    TextView tvHouseName;

    TextView tvHouseOwner;
    TextView tvHouseArea;
    LinearLayout llContent;


    private BillMyHouseListRsp.DataBean communityModel;
    private int position = 0;

    Unbinder unbinder;

    @Override
    public View layout(LayoutInflater inflater) {
        // Arguments are present only when the fragment is made through newInstance.
        communityModel = getArguments().getParcelable("model");
        position = getArguments().getInt("position");
        // Position modulo 3 picks the background: position 4 gives 1 and the second drawable,
        // position 5 gives 2 and the third; a negative position leaves a negative remainder and
        // falls to the third.
        int posistionNeed = position % 3;
        if (posistionNeed == 0) {
            llContent.setBackgroundResource(R.drawable.myhome_header_first);
        } else if (posistionNeed == 1) {
            llContent.setBackgroundResource(R.drawable.myhome_header_second);
        } else {
            llContent.setBackgroundResource(R.drawable.myhome_header_third);
        }
        tvHouseOwner.setText("业主：" + communityModel.getOwnerNames());
        tvHouseArea.setText("面积：" + communityModel.getAcreage() + "平米");
        tvHouseName.setText(TextUtil.setText(communityModel.getRoomAddress()));
        return super.layout(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static PropertyFeeHeaderFragment newInstance(BillMyHouseListRsp.DataBean communityModel, int position) {
        Bundle args = new Bundle();
        args.putParcelable("model", communityModel);
        args.putInt("position", position);
        PropertyFeeHeaderFragment fragment = new PropertyFeeHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class has torn down the view.
        unbinder.unbind();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
