/*
 * Base fragment that inflates a shared page layout of a title bar plus a content container, and
 * exposes the title-bar views as public fields for subclasses. onCreateView binds the views
 * through init and loads the icon typeface. setTitleInfo and setContentLayout can only be used
 * after that, because both touch fields that init assigns. onFreshData is an empty hook that
 * subclasses override to refresh their content.
 */
package cn.ixnenia.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;

public class LeBaseFragment extends Fragment {

    //左右两边按钮样式
    public Button mBtnLeft, mBtnRight;
    //上方标题
    public TextView mTvTitle;
    //内容区域
    public LinearLayout containLayout;
    public FrameLayout mFrameLayout; //标题右上角可以定制的View
    public Button mBtnTitleRightImg; //右上角字体图标
    public TextView mNuberGoods;  //右上角红色数量
    /**
     * Static, so one typeface is shared by all instances; it is reloaded from the assets on every
     * onCreateView.
     */
    public static Typeface font;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the root element's layout attributes from the XML are not
        // applied.
        View view = inflater.inflate(R.layout.activity_base_layout, null);
        init(view);
        font = Typeface.createFromAsset(getActivity().getAssets(), "icomoon.ttf");
        return view;
    }

    public  void  init(View view){

        mBtnLeft = (Button) view.findViewById(R.id.title_left);
        mBtnRight = (Button) view.findViewById(R.id.title_right);
        mTvTitle = (TextView) view.findViewById(R.id.title_text);
        containLayout=(LinearLayout)view.findViewById(R.id.contain_layout);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.title_right_content);
        mBtnTitleRightImg = (Button) view.findViewById(R.id.title_right_img);
        mNuberGoods = (TextView)view.findViewById(R.id.nuber_goods);
        // By default the left button closes the hosting activity; subclasses can replace this
        // listener.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void setTitleInfo(Typeface typeface, String titleText, String leftText, String rightText) {

        if (typeface != null) {
            mBtnLeft.setTypeface(typeface);
            mBtnRight.setTypeface(typeface);
        }
        mTvTitle.setText(titleText);
        // A null label hides the button with INVISIBLE, which keeps its space in the layout.
        if (leftText == null) {
            mBtnLeft.setVisibility(View.INVISIBLE);
        } else {
            mBtnLeft.setText(leftText);
        }

        if (rightText == null) {
            mBtnRight.setVisibility(View.INVISIBLE);
        } else {
            mBtnRight.setText(rightText);
        }
    }

    /**
     * Appends the inflated layout to containLayout; each call adds another child rather than
     * replacing the previous one.
     */
    public void setContentLayout(int resId) {
        View view=LayoutInflater.from(getActivity()).inflate(resId,null);
        containLayout.addView(view);
    }


    /**
     * 各子类刷新内容
     */
    public void onFreshData() {
    }
}
