/*
 * Shows one page of channel entries in a grid: newInstance stores the list in the arguments under
 * "list", and layout() reads it back, fixes the grid height, attaches a LifeAdapter and sets the
 * click handler before returning the base class's layout. A tap opens the entry's channel through
 * SquareCommonHandler directly when the entry does not need login, otherwise only when a token is
 * stored, and without a token it opens the SMS login screen.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.Adapter.LifeAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;
import cn.ixnenia.Redesign.Function.OldClass.login.LoginBySmsActivity;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

@LAYOUT(R.layout.tab_icon_pager_layout)
public class IconPagerFragment extends BaseFragment{
	private static final String TAG = "IconPagerFragment";
	GridViewInScrollView gridView;
	RecyclerView bannerRecycleView;

int layoutHeight =0;

	@Override
	public View layout(LayoutInflater inflater) {
		ArrayList<CommunityChanaleBean> communityChanaleBeanArrayList=(ArrayList<CommunityChanaleBean>) getArguments().getSerializable("list");
		// The cast requires the grid's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)gridView.getLayoutParams();
		// 80 run through MathUtil.diptopx becomes the grid's fixed height.
		layoutHeight = MathUtil.diptopx(getActivity().getApplicationContext(), 80);

		params.height=layoutHeight;
		gridView.setLayoutParams(params);



		final LifeAdapter lifeAdapterTemp = new LifeAdapter();
		lifeAdapterTemp.setContext(getActivity());
		lifeAdapterTemp.setList(communityChanaleBeanArrayList);
		lifeAdapterTemp.notifyDataSetChanged();
		gridView.setAdapter(lifeAdapterTemp);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					CommunityChanaleBean entity = (CommunityChanaleBean) lifeAdapterTemp.getData(position);
					if ("NO".equals(entity.getIsNeedLogin())) {
						SquareCommonHandler.handlerChannelSkip(entity, getActivity());
					} else {
						String token = SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).getToken();
						// TextUtils.isEmpty treats a null token as missing too.
						if (TextUtils.isEmpty(token)) {
							getActivity().startActivity(new Intent(getActivity(), LoginBySmsActivity.class));
						} else {
							SquareCommonHandler.handlerChannelSkip(entity, getActivity());
						}
					}
			}
		});
		return super.layout(inflater);
	}

	public static Fragment newInstance(ArrayList<CommunityChanaleBean> list, int position) {
		Bundle bundle = new Bundle();
		// The key "list" must match the one read in layout(), where it is cast back to an
		// ArrayList.
		bundle.putSerializable("list",list);
		IconPagerFragment fragment = new IconPagerFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

}
