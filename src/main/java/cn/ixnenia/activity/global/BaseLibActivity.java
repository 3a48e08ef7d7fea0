/*
 * Base screen that every subclass builds on. onCreate installs a shared layout with a title bar
 * and an empty content container, then binds the title views and a progress dialog. Subclasses
 * call setContentLayout to add their own views to that container, and call a setTitleInfo variant
 * to fill the left, centre and right title slots. The class records itself as the top activity on
 * create and on resume. It also computes, once for the whole app, image sizes kept in static
 * fields of LehomeApplication.
 */
package cn.ixnenia.activity.global;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.fragment.BaseFrament;
import cn.ixnenia.lib.ui.widget.ProgressiveDialog;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.view.SystemBarTintManager;

public class BaseLibActivity extends FragmentActivity {

    public Button mBtnLeft;
    public Button mBtnRight;
    public Button mBtnTitleRightImg;
    public TextView mTvTitle;
    public TextView mNuberGoods;
    public TextView mTvSelect;
    public LinearLayout containLayout;
    //图标
    public static Typeface font;


    public RelativeLayout mRlTitleLayout;
    /*
   * 手机状态栏玻璃渲染色彩
   * */
    public SystemBarTintManager tintManager;


    public SharedPreferencesUtil sharedPreferencesUtil;
    public FrameLayout mFrameLayout;
    private ImageView leftImg;

    private static String scanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //记录当前Activity
        LeHomeActivity.topActivity=this;
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        setContentView(R.layout.activity_base_layout);
        // Must run after setContentView, because its findViewById calls need the base layout to be
        // inflated.
        this.init();


        sharedPreferencesUtil = SharedPreferencesUtil
                .getInstance(getApplicationContext())    ;
        measureImgSize();
        // Created last, so showDialog works only after onCreate has run.
        dialog = new ProgressiveDialog(this,"加载中");
    }



    @Override
    protected void onResume() {
        super.onResume();
        //记录当前Activity
        LeHomeActivity.topActivity=this;
    }
    public void init(){
        mTvSelect = (TextView) findViewById(R.id.title_select);
        font = Typeface.createFromAsset(getAssets(),"icomoon.ttf");
        leftImg= (ImageView) findViewById(R.id.title_left_img);
        mBtnLeft = (Button) findViewById(R.id.title_left);
        mBtnRight = (Button) findViewById(R.id.title_right);
        mTvTitle = (TextView)findViewById(R.id.title_text);
        mRlTitleLayout = (RelativeLayout)findViewById(R.id.rl_title_layout);
        containLayout = (LinearLayout) findViewById(R.id.contain_layout);
        mFrameLayout = (FrameLayout) findViewById(R.id.title_right_content);
        mBtnTitleRightImg = (Button) findViewById(R.id.title_right_img);
        mNuberGoods = (TextView) findViewById(R.id.nuber_goods);

        // The default left-button action closes the screen; subclasses may replace this listener.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 设置标题信息
     * @param icoType
     * @param mTextTitle
     * @param mTextLeft
     * @param mTextRight
     */
    public void setTitleInfoWithNumber(Typeface icoType,String mTextTitle,String mTextLeft,
                              String mTextRight){
        // The plain right button is hidden, and the right image button sits with the goods-count
        // badge inside mFrameLayout.
        mBtnRight.setVisibility(View.GONE);
        mFrameLayout.setVisibility(View.VISIBLE);
        if (icoType != null){
            mBtnLeft.setTypeface(icoType);
            mBtnTitleRightImg.setTypeface(icoType);
        }
        mTvTitle.setText(mTextTitle);
        // Only null hides the left button; an empty string leaves it visible with no text. Nothing
        // here sets it visible again, so one hidden by an earlier call stays hidden.
        if (mTextLeft == null){
            mBtnLeft.setVisibility(View.INVISIBLE);
        } else {
            mBtnLeft.setText(mTextLeft);
        }
        // Null or empty right text hides the button.
        if (TextUtils.isEmpty(mTextRight)){
            mBtnTitleRightImg.setVisibility(View.INVISIBLE);
        } else {
            mBtnTitleRightImg.setText(mTextRight);
        }
    }

    public void setRightNumber(String number){
        // number must not be null. "0" hides the badge; any other string, including "00" or "", is
        // shown as given.
        if (number.equals("0")){
            mNuberGoods.setVisibility(View.GONE);
        } else {
            mNuberGoods.setVisibility(View.VISIBLE);
            mNuberGoods.setText(number);
        }
    }

    /**
     * 设置标题信息
     * @param icoType
     * @param mTextTitle
     * @param mTextLeft
     * @param mTextRight
     */
    public void setTitleInfo(Typeface icoType,String mTextTitle,String mTextLeft,
                              String mTextRight){
        // Here icoType only toggles the left image's visibility; it is never applied as a
        // typeface.
        if (icoType != null){
            leftImg.setVisibility(View.VISIBLE);
        } else {
            leftImg.setVisibility(View.GONE);
        }
        mTvTitle.setText(mTextTitle);
        if (mTextLeft == null){
            mBtnLeft.setVisibility(View.INVISIBLE);
        } else {
            mBtnLeft.setText(mTextLeft);
        }
        if (TextUtils.isEmpty(mTextRight)){
            mBtnRight.setVisibility(View.INVISIBLE);
        } else {
            mBtnRight.setText(mTextRight);
        }

    }
    public void setTitleInfoSelect(Typeface icoType,String mTextTitle,String mTextLeft,
                                   String mTextRight,String mTextSelect){
        if (icoType != null){
            mBtnLeft.setTypeface(icoType);
            mBtnRight.setTypeface(icoType);
            mTvSelect.setTypeface(icoType);
        }
        mTvTitle.setText(mTextTitle);
        if (mTextLeft == null){
            mBtnLeft.setVisibility(View.INVISIBLE);
        } else {
            mBtnLeft.setText(mTextLeft);
        }
        if (TextUtils.isEmpty(mTextRight)){
            mBtnRight.setVisibility(View.INVISIBLE);
        } else {
            mBtnRight.setText(mTextRight);
        }
        // Unlike the other slots, this one is set VISIBLE again when text is given, so a later
        // call can bring it back.
        if (TextUtils.isEmpty(mTextSelect)){
            mTvSelect.setVisibility(View.GONE);
        } else {
            mTvSelect.setVisibility(View.VISIBLE);
            mTvSelect.setText(mTextSelect);
        }
    }
    public void setTitlebarRightText(String text,int textSize){
        if (!TextUtils.isEmpty(text)){
            mBtnRight.setVisibility(View.VISIBLE);
            mBtnRight.setText(text);
            mBtnRight.setTextSize(textSize);
        }else {
            mBtnRight.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 设置中间布局
     * @param resId
     */
    public void setContentLayout(int resId){
        // With a null root, the layout parameters on the resource's root view are ignored. Each
        // call adds one more child to containLayout rather than replacing the earlier one.
        View view = LayoutInflater.from(this).inflate(resId, null);
        containLayout.addView(view);
    }
    /**
     * 跳转activity
     * @param pClass
     */
    protected void openActivity(Class<?> pClass){
        openActivity(pClass, null);
    }

    /**
     * 跳转activity
     * @param pClass
     * @param pBundle
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle){
        Intent intent = new Intent(this, pClass);
        // A null bundle starts the activity with no extras.
        if (pBundle != null){
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**show toast
     *
     * @param hint
     */
    protected void showToast(String hint){
        NoteUtil.showSpecToast(this, hint);
    }

    /**send bundle to fragment
     *
     * @param frament
     * @param bundle
     */
    public void sendBundleToFragment(BaseFrament frament, Bundle bundle){
        // Android rejects setArguments once the fragment has been added, so call this before the
        // transaction.
        frament.setArguments(bundle);
    }



    public void measureImgSize(){
        //在这里获取图片的尺寸，确定LayoutParams
        if (LehomeApplication.quickSendAdapterImgSize==0) {
            WindowManager wm = getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            LehomeApplication.quickSendAdapterImgSize=(width - 140)/2;
            LehomeApplication.quickSendAdapterLayoutWidth = (width - 60)/2;
            LehomeApplication.quickSendAdapterLayoutHeight = (float) (LehomeApplication.quickSendAdapterLayoutWidth*1.45);
        }
    }
    ProgressiveDialog dialog;
    public void showDialog(String msg){
        dialog.setMessage(msg);
        dialog.show();
    }

    public void showDialog(){
        dialog.show();
    }
    public void dismissDialog(){
        // Checks both null and showing state, so it is harmless when no dialog is up.
        if(dialog!=null&&dialog.isShowing()) dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops Android from reporting a leaked window once the activity is gone.
        if(dialog!=null&&dialog.isShowing()) dialog.dismiss();
    }

    public int getTitlebarHeight(){
        // Returns 0 until the title bar has been laid out.
        return mRlTitleLayout.getMeasuredHeight();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // A fresh Configuration reset to defaults is applied on every call, so values such as the
        // system font scale return to their default of 1.0, and text ignores the user's font-size
        // setting.
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );

        return res;
    }
}
