/*
 * Shows the grouped city list as a bottom dialog built from a GetCityListEvent passed through its
 * arguments. It talks to the activity only through RxBus: tapping a city posts that
 * RegionInfoItem, and every dismissal posts SCF_ACTION_DISMISS. A city tap does not close the
 * dialog; CertificationActivity closes it when handling the item.
 */
package cn.ixnenia.Redesign.Function.certification.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.certification.adapter.SelectCityAdapter;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.common.utils.OnRecycleItemClickListener;
import cn.ixnenia.rxbus.RXEvent.GetCityListEvent;
import cn.ixnenia.rxbus.RxBus;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public class SelectCityFragment extends DialogFragment implements OnRecycleItemClickListener<RegionInfoItem> {
    RecyclerView recyclerView;
    SelectCityAdapter cityAdapter;
    GetCityListEvent listEvent;
    /**
     * String posted on RxBus whenever the dialog is dismissed; CertificationActivity filters on
     * this exact value.
     */
    public static final String SCF_ACTION_DISMISS = "SelectCityFragmentDismiss";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Removes the dialog's title bar before its content is set up.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_select_city, null);
        // Tapping the top view closes the dialog.
        view.findViewById(R.id.view_select_city_top_view).setOnClickListener(v -> {
            SelectCityFragment.this.dismiss();
        });
        Bundle arguments = getArguments();
        // The fragment must be created through newInstance; otherwise the arguments are null and
        // this line throws.
        listEvent = arguments.getParcelable("cityList");

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_my_home_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityAdapter = new SelectCityAdapter();
        recyclerView.setAdapter(cityAdapter);
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(cityAdapter));
        cityAdapter.setClickListener(this);

        // The header map holds each group's start index, matching the flattened city list built in
        // CertificationActivity.
        cityAdapter.clear();
        cityAdapter.setStickHeader(listEvent.headers);
        cityAdapter.appendToList(listEvent.infoItems);

        // A transparent background and zero padding let the layout reach the window edges.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = window.getAttributes();
        // No dimming behind the dialog; it sits at the bottom at full width, with a height from
        // the shared window helper.
        lp.dimAmount = 0f;
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = cn.ixnenia.common.Manager.WindowManager.getWindowHeight(getContext());
        window.setAttributes(lp);

        return view;
    }

    /**
     * Stores the city list as a parcelable argument, so it is restored when the fragment is
     * recreated.
     */
    public static SelectCityFragment newInstance(GetCityListEvent getCityListEvent) {
        SelectCityFragment selectCityFragment = new SelectCityFragment();

        Bundle args = new Bundle();
        args.putParcelable("cityList", getCityListEvent);
        selectCityFragment.setArguments(args);
        selectCityFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentThemeNoBackground);
        return selectCityFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for every dismissal, whether from the top view, from CertificationActivity after a
        // city pick, or from back.
        RxBus.getInstance().post(SCF_ACTION_DISMISS);
    }

    @Override
    public void onItemClick(View view, int position, RegionInfoItem regionInfoItem) {
        // Leaves the dialog open; the receiver decides what to do with the picked city.
        RxBus.getInstance().post(regionInfoItem);
    }
}
