/*
 * Builds centered two-button dialogs from a layout through one shared, process-wide builder. Calls
 * go in order: createLayout inflates the layout and remembers the context, createIDS finds the
 * title and button views in it, the setters change text, colors and backgrounds, and buildDialog
 * wraps the view in an AnimationDialog. Because the builder is a singleton, each createLayout
 * replaces the state left by the previous caller. Button clicks reach the caller only through the
 * listener, as index 0 for the left button and 1 for the right.
 */
package cn.ixnenia.basebusinesslib.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixnenia.basebusinesslib.util.MathUtils;

public class BaseDialogFactory {

    private Context mContext;

    private TextView mTitleTxt;
    private TextView mCancleTxt;
    private TextView mSureTxt;
    private View animationView;


    // 枚举实现的单例
    private enum Singleton {
        INSTANCE;

        private BaseDialogFactory singleton;

        //JVM会保证此方法绝对只调用一次
        Singleton() {
            singleton = new BaseDialogFactory();
        }

        public BaseDialogFactory getInstance() {
            return singleton;
        }

    }

    private BaseDialogFactory() {
    }

    public static BaseDialogFactory getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    public BaseDialogFactory createLayout(Context context,int layoutID){
        this.mContext = context;
        // Inflating with no parent leaves the view without layout params, so they are set on the
        // next line. MATCH_PARENT width and WRAP_CONTENT height.
        animationView  = LayoutInflater.from(context).inflate(layoutID,null);
        animationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return  this;
    }

    public BaseDialogFactory createIDS(int titleID,int leftBtnID,int rightBtnID){
        // Each id must name a TextView inside the inflated layout; a missing id gives null here,
        // and the later setters then throw NullPointerException.
        mTitleTxt = (TextView) animationView.findViewById(titleID);
        mCancleTxt = (TextView) animationView.findViewById(leftBtnID);
        mSureTxt = (TextView) animationView.findViewById(rightBtnID);
        return this;
    }

    /**
     * 设置标题和左右按钮文字，空值保持原样
     */
    public BaseDialogFactory setText(String mTitle,String mLeftTxt,String mRightTxt){

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTxt.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mLeftTxt)) {
            mCancleTxt.setText(mLeftTxt);
        }
        if (!TextUtils.isEmpty(mRightTxt)){
            mSureTxt.setText(mRightTxt);
        }
        return  this;
    }

    /**
     * 设置 text
     * @param text
     * @return
     */
    public BaseDialogFactory setContentText(String text,int viewID) {
        if (animationView == null) {
            // Returns null instead of this, so a chained call after it throws
            // NullPointerException.
            return null;
        }

        if(!TextUtils.isEmpty(text)){
            TextView TextView = (TextView) animationView.findViewById(viewID);
            // The view is made visible, so it can stay hidden in the layout until text is
            // supplied.
            TextView.setVisibility(View.VISIBLE);
            TextView.setText(text);
        }
        return this;
    }

    /**
     * 设置 Button 文字颜色
     * @param leftCol
     * @param righCol
     * @return
     */
    public BaseDialogFactory setButtonTextColor(int leftCol,int righCol) {
        if (animationView == null) {
            return null;
        }

        mCancleTxt.setTextColor(leftCol);
        mSureTxt.setTextColor(righCol);
        return this;
    }

    /**
     * 设置左button 背景
     * @param leftBack
     * @return
     */
    public BaseDialogFactory setLeftBtnBackGround(int leftBack){
        if (animationView == null) {
            return null;
        }
        mCancleTxt.setBackgroundResource(leftBack);
        // The padding is set after the background, because setting a background resource can
        // replace the view's padding with the drawable's padding.
        mCancleTxt.setPadding(0,MathUtils.diptopx(5),0,MathUtils.diptopx(5));
        return this;
    }

    /**
     * 设置右button 背景
     * @param rightBack
     * @return
     */
    public BaseDialogFactory setRightBtnBackGround(int rightBack){
        if (animationView == null) {
            return null;
        }
        mSureTxt.setBackgroundResource(rightBack);
        mSureTxt.setPadding(0,MathUtils.diptopx(5),0,MathUtils.diptopx(5));
        return this;
    }


    /**
     * 获取AnimationDialog
     *
     * @return
     */
    public AnimationDialog buildDialog(final AnimationDialogEventListener animationDialogEventListener) {

        // The button listeners use the buttons found for this build, even if the factory is
        // reused for another layout before the dialog is shown.
        final TextView cancleTxt = mCancleTxt;
        final TextView sureTxt = mSureTxt;
        // Uses the full-screen constructor, so the window covers the screen below the status bar.
        AnimationDialog animationDialog = new AnimationDialog(mContext, animationView);
        // CENTER has no slide, so setEvent runs right after show, and the buttons respond at once.
        animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);


        animationDialog.setEventSetListener(new AnimationDialog.EventSetListener() {
            @Override
            public void setEvent(View animationView, Object... objs) {

                // Neither button closes the dialog itself; the listener receives the view and the
                // index and must dismiss the dialog if it should close.
                cancleTxt.setOnClickListener(v -> {
                    if (animationDialogEventListener != null) {
                        animationDialogEventListener.clickAnimationView(animationView, 0);
                    }
                });

                sureTxt.setOnClickListener(v -> {
                    if (animationDialogEventListener != null) {
                        animationDialogEventListener.clickAnimationView(animationView, 1);
                    }
                });

            }
        });
        // Outside taps do not close the dialog, and the back key stays disabled by default, so the
        // button listener decides when the dialog closes.
        animationDialog.setOutSideCancle(false);

        return animationDialog;
    }

    /**
     * animationview
     * @return
     */
    public View getAnimationView(){
        return animationView;
    }

    /**
     * 按钮点击回调，左按钮传0，右按钮传1
     */
    public interface AnimationDialogEventListener {
        public void clickAnimationView(View animationView, Object... objs);
    }
}
