/*
 * Shows one banner item as a fragment page. newInstance packs the item and its position into the
 * arguments. layout reads the item back, loads its image with 6dp rounded corners, and makes a tap
 * open the item's target through SquareCommonHandler.handlerBannerSkip. With no item it skips all
 * of this and just returns the base layout.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;

import com.soltelor.ljy.frame.util.MathUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * description:首页引导图
 */
@LAYOUT(R.layout.layout_homepage_info_fragment)
public class HomePageInfoFragment extends BaseFragment {
    /**
     * Argument keys that newInstance writes and layout reads.
     */
    public static final String KEY_MODULE = "key_module";
    public static final String KEY_POSITION = "key_position";
    SimpleDraweeView simpleDraweeView;
    private String url = null;

    @Override
    public View layout(LayoutInflater inflater) {
        Bundle bundle = getArguments();
        // A missing entry yields null and takes the early return below.
        BannerForwardItem item = (BannerForwardItem) bundle.getSerializable(KEY_MODULE);
        bundle.getInt(KEY_POSITION);
        if (item == null) {
            return super.layout(inflater);
        }
        url = item.getImgUrl();
        int mConrenRadius = MathUtil.diptopx(getActivity().getApplicationContext(), 6);
        // A null or empty URL leaves the view's hierarchy and image untouched, but the click
        // handler is still attached.
        if (!TextUtils.isEmpty(url)) {
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(mConrenRadius);
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getActivity().getApplicationContext()
                    .getResources()).setRoundingParams(roundingParams).build();
            simpleDraweeView.setHierarchy(hierarchy);
            simpleDraweeView.setImageURI(url);
        }
        initClick(item);
        return super.layout(inflater);
    }

    private void initClick(BannerForwardItem item) {
        // debounce emits only after clicks have stopped for 500 ms, so a burst of taps opens the
        // target once. observeOn returns that emission to the main thread, and bindToLifecycle
        // ends the subscription with the fragment.
        RxView.clicks(simpleDraweeView)
                .debounce(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    SquareCommonHandler.handlerBannerSkip(item, getActivity());
                });
    }


    /**
     * Storing the item and position as arguments lets them be restored when the fragment is
     * re-created.
     */
    public static HomePageInfoFragment newInstance(BannerForwardItem bannerForwardItem, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MODULE, bannerForwardItem);
        bundle.putInt(KEY_POSITION, position);
        HomePageInfoFragment fragment = new HomePageInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
