package cn.ixnenia.Redesign.Function.OldClass.global;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.retrofit.ApiInterface;
import cn.ixnenia.Redesign.retrofit.RxSchedulersHelper;
import cn.ixnenia.basebusinesslib.base.network.BaseNetEngine;
import cn.ixnenia.bean.square.requestBean.PersonGuideInfoReq;
import cn.ixnenia.common.utils.JumpActivityUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.common.utils.StatusBarUtils;

import com.android.networkengine.sqbj.util.Installation;
import com.facebook.drawee.view.SimpleDraweeView;

@LAYOUT(R.layout.layout_webp_image)
public class GuideFragment extends BaseFragment {

    SimpleDraweeView draweeView;
    Button mNext;
    View viewAccess;
    TextView mTitle;
    TextView mSubtitle;
    /**
     * Indexed by newInstance; an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] resource = { R.mipmap.guide001,R.mipmap.guide002,R.mipmap.guide003 };
    /**
     * Set only by uploadUserInfo after it has navigated; the access-view click handler leaves it
     * false.
     */
    private boolean clickFlag=false;
    public void skipContent(){
        if (clickFlag==true) {
            return;
        }
        JumpActivityUtils.jumpHomeActivityOrSelectCommunity(getActivity());

    }
    int statusHeight;



    //标签页相关变量
    View labelView;
    ImageView mIvLabelMan;
    ImageView mIvLabelWoman;
    TextView mTvSevenBef;
    TextView mTvSevenAfter;
    TextView mTvEightAfter;
    TextView mTvNineAfter;
    TextView mTvZeroAfter;
    TextView mTvSkip;

    /**
     * Both values stay null until tapped; ageGroup holds the tapped label's displayed text, not a
     * code.
     */
    String sexType;
    String ageGroup;


    /**
     * Each branch selects one view in its group (two sex icons or five age labels), deselects the
     * others, records the value and uploads at once; unmatched ids are ignored.
     */
    public void labelClick(View view){
        switch (view.getId()){
            case R.id.iv_label_man:
                mIvLabelMan.setSelected(true);
                sexType="Male";
                mIvLabelWoman.setSelected(false);
                uploadUserInfo();
                break;
            case R.id.iv_label_woman:
                mIvLabelMan.setSelected(false);
                mIvLabelWoman.setSelected(true);
                sexType="Female";
                uploadUserInfo();
                break;
            case R.id.tv_label_seven_bef:
                mTvSevenBef.setSelected(true);
                ageGroup=mTvSevenBef.getText().toString();
                mTvSevenAfter.setSelected(false);
                mTvEightAfter.setSelected(false);
                mTvNineAfter.setSelected(false);
                mTvZeroAfter.setSelected(false);
                uploadUserInfo();
                break;
            case R.id.tv_label_seven_after:
                mTvSevenBef.setSelected(false);
                mTvSevenAfter.setSelected(true);
                ageGroup=mTvSevenAfter.getText().toString();
                mTvEightAfter.setSelected(false);
                mTvNineAfter.setSelected(false);
                mTvZeroAfter.setSelected(false);
                uploadUserInfo();
                break;
            case R.id.tv_label_eight_after:
                mTvSevenBef.setSelected(false);
                mTvSevenAfter.setSelected(false);
                mTvEightAfter.setSelected(true);
                ageGroup=mTvEightAfter.getText().toString();
                mTvNineAfter.setSelected(false);
                mTvZeroAfter.setSelected(false);
                uploadUserInfo();
                break;
            case R.id.tv_label_nine_after:
                mTvSevenBef.setSelected(false);
                mTvSevenAfter.setSelected(false);
                mTvEightAfter.setSelected(false);
                mTvNineAfter.setSelected(true);
                ageGroup=mTvNineAfter.getText().toString();
                mTvZeroAfter.setSelected(false);
                uploadUserInfo();
                break;
            case R.id.tv_label_zero_after:
                mTvSevenBef.setSelected(false);
                mTvSevenAfter.setSelected(false);
                mTvEightAfter.setSelected(false);
                mTvNineAfter.setSelected(false);
                mTvZeroAfter.setSelected(true);
                ageGroup=mTvZeroAfter.getText().toString();
                uploadUserInfo();
                break;
        }
    }


    //上传用户信息
    private void uploadUserInfo(){
        // Only non-empty values are saved, so a value stored earlier is not overwritten while the
        // other field is still unchosen.
        if (!TextUtils.isEmpty(sexType)) {
            SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).setSex(sexType);

        }
        if (!TextUtils.isEmpty(ageGroup)) {
            SharedPreferencesUtil.getInstance(getActivity().getApplicationContext()).setString("agegroup_key", ageGroup);

        }

        // The request is sent on every tap, so the first tap posts with the other field still
        // null.
        PersonGuideInfoReq personGuideInfoReq = new PersonGuideInfoReq();
        personGuideInfoReq.setClientId(Installation.id(getActivity().getApplicationContext()));
        personGuideInfoReq.setSexType(sexType);
        personGuideInfoReq.setAgeGroup(ageGroup);
        BaseNetEngine.getInstance().getsApiService(ApiInterface.class)
                .postPersonGuideInfo(personGuideInfoReq)
                .compose(bindToLifecycle())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(httpCommenSuccessResp -> {
                    if (httpCommenSuccessResp.isSuccess()) {
                    }
                }, throwable -> {

                });
        // The jump does not wait for the asynchronous upload; it happens as soon as both fields
        // are set locally.
        if (!TextUtils.isEmpty(sexType) && !TextUtils.isEmpty(ageGroup)) {
            clickFlag=true;
            JumpActivityUtils.jumpHomeActivityOrSelectCommunity(getActivity());
        }
    }

    @Override
    public View layout(LayoutInflater inflater) {
        statusHeight=StatusBarUtils.getStatusBarHeight(getActivity().getApplicationContext());
        StatusBarUtils.setDarkStatusIcon(getActivity(),true);
        // getArguments() must be non-null, so the fragment has to be created through newInstance.
        if (getArguments().getBoolean("next")) {
            viewAccess.setVisibility(View.VISIBLE);
        } else {
            viewAccess.setVisibility(View.GONE);
        }

        mTitle.setText(getArguments().getString("title"));
        mSubtitle.setText(getArguments().getString("subtitle"));

        Uri uri = Uri.parse("res://cn.ixnenia/"+getArguments().getString("url"));
        draweeView.setImageURI(uri);
        // Hides the access and label views and shows the image before jumping.
        viewAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏标签页
                viewAccess.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
                draweeView.setVisibility(View.VISIBLE);
                JumpActivityUtils.jumpHomeActivityOrSelectCommunity(getActivity());

            }
        });
        return super.layout(inflater);
    }

    /**
     * The index is stored as a string and also picks the image from resource.
     */
    public static GuideFragment newInstance(String title,String subtitle, boolean next, int index) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("subtitle", subtitle);
        bundle.putBoolean("next", next);
        bundle.putString("index", String.valueOf(index));
        bundle.putString("url", String.valueOf(resource[index]));
        fragment.setArguments(bundle);
        return fragment;
    }
}
