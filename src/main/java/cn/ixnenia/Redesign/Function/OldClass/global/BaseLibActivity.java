/*
 * Base activity that gives every screen a shared title bar. onCreate inflates
 * activity_base_layout, binds the title-bar views in init and creates a ProgressiveDialog.
 * Subclasses then add their own layout through setContentLayout, which puts it into containLayout.
 * The setTitleInfo variants set the title text, the left and right buttons, an icon or the
 * right-corner frame. On first use in the process, measureImgSize writes screen-based sizes into
 * LehomeApplication's static fields.
 */
package cn.ixnenia.Redesign.Function.OldClass.global;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.basebusinesslib.base.BaseModuleActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.ui.widget.ProgressiveDialog;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.view.SystemBarTintManager;

public class BaseLibActivity extends BaseModuleActivity {
    public Button mBtnLeft, mBtnRight;
    public TextView mTvTitle;
    public TextView mTvSelect;
    public LinearLayout containLayout;
    public TextView mNuberGoods;
    /**
     * Static and loaded from assets again on each init, so every instance replaces the typeface
     * shared by all of them.
     */
    public static Typeface font;

    public RelativeLayout mRlTitleLayout;
    private ImageView leftImg;
    public FrameLayout mFrameLayout;// 装载右上角控件

    public SharedPreferencesUtil sharedPreferencesUtil;

    private static String scanResult;

    public Button mBtnTitleRightImg;// 右上角图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LeHomeActivity.topActivity = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        // Must come before init, because findViewById finds these views only after this layout is
        // set.
        setContentView(R.layout.activity_base_layout);
        init();

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this.getApplicationContext());

        measureImgSize();

        // The dialog is created last, so showDialog would find it null if called before onCreate
        // has finished.
        dialog = new ProgressiveDialog(this, "加载中");
    }

    /**
     * 进度条显示框
     */
    ProgressiveDialog dialog;


    @Override
    protected void onResume() {
        super.onResume();
        LeHomeActivity.topActivity = this;
    }

    public void init() {
        mTvSelect = (TextView) findViewById(R.id.title_select);
        font = Typeface.createFromAsset(getAssets(), "icomoon.ttf");

        leftImg = (ImageView) findViewById(R.id.title_left_img);

        mBtnLeft = (Button) findViewById(R.id.title_left);
        mBtnRight = (Button) findViewById(R.id.title_right);
        mTvTitle = (TextView) findViewById(R.id.title_text);
        mRlTitleLayout = (RelativeLayout) findViewById(R.id.rl_title_layout);
        containLayout = (LinearLayout) findViewById(R.id.contain_layout);
        mFrameLayout = (FrameLayout) findViewById(R.id.title_right_content);
        mBtnTitleRightImg = (Button) findViewById(R.id.title_right_img);
        mNuberGoods = (TextView) findViewById(R.id.nuber_goods);
        // By default the left button closes the screen, and a subclass can set its own listener
        // after super.onCreate to change that.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置标题栏信息，隐藏右侧按钮并显示右上角控件
     */
    public void setTitleInfoWithNumber(Typeface typeface, String title,
                                       String left, String right) {
        // The right text goes to mBtnTitleRightImg inside mFrameLayout, and the plain right button
        // is hidden. Left is hidden only when null, so an empty left string keeps a visible button
        // with no text. These setters only hide views and never show them again.
        mBtnRight.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        if (typeface != null) {
            mBtnLeft.setTypeface(typeface);
            mBtnTitleRightImg.setTypeface(typeface);
        }
        mTvTitle.setText(title);
        if (left == null) {
            mBtnLeft.setVisibility(View.INVISIBLE);
        } else {
            mBtnLeft.setText(left);
        }
        if (TextUtils.isEmpty(right)) {
            mBtnTitleRightImg.setVisibility(View.INVISIBLE);
        } else {
            mBtnTitleRightImg.setText(right);
        }
    }

    public void setRightNumber(String num) {
        // num must be non-null. Only the exact string "0" hides the badge, so "00" or "" still
        // show it.
        if (num.equals("0")) {
            mNuberGoods.setVisibility(View.GONE);
        } else {
            mNuberGoods.setVisibility(View.VISIBLE);
            mNuberGoods.setText(num);
        }
    }

    public void setTitleInfo(Typeface typeface, String title, String left,
                             String right) {
        // Here the typeface only decides whether leftImg is shown and is applied to no text,
        // unlike the other title variants.
        if (typeface != null) {
            leftImg.setVisibility(View.VISIBLE);

        } else {
            leftImg.setVisibility(View.GONE);
        }
        mTvTitle.setText(title);
        if (left == null) {
            mBtnLeft.setVisibility(View.INVISIBLE);
        } else {
            mBtnLeft.setText(left);
        }
        if (TextUtils.isEmpty(right)) {
            mBtnRight.setVisibility(View.INVISIBLE);
        } else {
            mBtnRight.setText(right);
        }
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    public void setTitleInfoSelect(Typeface typeface, String title,
                                   String left, String right, String textSelect) {
        if (typeface != null) {
            mBtnLeft.setTypeface(typeface);
            mBtnRight.setTypeface(typeface);
            mTvSelect.setTypeface(typeface);
        }
        mTvTitle.setText(title);
        if (left == null) {
            mBtnLeft.setVisibility(View.INVISIBLE);
        } else {
            mBtnLeft.setText(left);
        }
        if (TextUtils.isEmpty(right)) {
            mBtnRight.setVisibility(View.INVISIBLE);
        } else {
            mBtnRight.setText(right);
        }

        // GONE frees the space of the select text, while an empty right string makes the button
        // INVISIBLE, so it still takes its space.
        if (TextUtils.isEmpty(textSelect)) {
            mTvSelect.setVisibility(View.GONE);
        } else {
            mTvSelect.setVisibility(View.VISIBLE);
            mTvSelect.setText(textSelect);
        }
    }

    /**
     * 设置顶部 导航栏的 右边文字
     */
    public void setTitlebarRightText(String right, int rightTextSize) {
        if (!TextUtils.isEmpty(right)) {
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText(right);
            // The int is read as a size in sp.
            mBtnRight.setTextSize(rightTextSize);
        } else {
            mBtnRight.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置 contentLayout
     */
    public void setContentLayout(int layoutId) {
        // Inflated with a null parent, so layout_ attributes on the layout's root are ignored and
        // containLayout's default LinearLayout params apply.
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        containLayout.addView(view);
    }

    protected void openActivity(Class<?> clas) {
        openActivity(clas, null);
    }

    protected void openActivity(Class<?> clas, Bundle data) {
        Intent i = new Intent(this, clas);
        if (data != null) {
            i.putExtras(data);
        }
        startActivity(i);
    }

    protected void showToast(String msg) {
        NoteUtil.showSpecToast(this, msg);
    }

    public void measureImgSize() {
        // 0 means the sizes have not been worked out yet, so they are computed once per process by
        // the first activity created. Example: with a screen width of 1080 px, the image size is
        // (1080-140)/2 = 470 and the layout width is (1080-60)/2 = 510. The height is then 510 ×
        // 1.45 = 739.5.
        if (LehomeApplication.quickSendAdapterImgSize == 0) {
            int w_screen;
            WindowManager windowManager = getWindowManager();
            w_screen = windowManager.getDefaultDisplay().getWidth();
            int h_screen = windowManager.getDefaultDisplay().getHeight();

            LehomeApplication.quickSendAdapterImgSize = (w_screen - 140) / 2;

            LehomeApplication.quickSendAdapterLayoutWidth = (w_screen - 60) / 2;
            LehomeApplication.quickSendAdapterLayoutHeight = (float) (LehomeApplication.quickSendAdapterLayoutWidth * 1.45);
        }
    }

    public void showDialog(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        // Unlike the showDialog methods, this is guarded, so it does nothing before onCreate or
        // when no dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public int getTitlebarHeight() {
        // getMeasuredHeight returns 0 until the title bar has gone through its first layout pass.
        return mRlTitleLayout.getMeasuredHeight();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Resets the configuration to defaults on each lookup, so the system font scale is
        // ignored.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public SystemBarTintManager tintManager;

}
