/*
 * Shows a caller-supplied view in a dialog window over a tinted container, either sliding it in
 * from the top, bottom, left or right, or placing it in the centre with no animation. The public
 * constructors size the window, apply defaults, then wrap the view in a LinearLayout container
 * that becomes the dialog's content. showDialog picks the slide from pullStyle and records the
 * view's resting rectangle in layoutRect. When the slide ends, it pins the view there with
 * translations and runs the listeners. closeDialog, and dismiss through it, slide the view back
 * out before the real Dialog dismissal, and layoutRect is saved and restored across instance
 * state.
 */
package cn.ixnenia.Redesign.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.soltelor.ljy.frame.util.MathUtil;

/**
 * 带移动动画的Dialog
 *
 */
public class AnimationDialog extends Dialog {

    /**
     * 弹出的View布局对象
     */
    private View animationView;

    /**
     * 弹出的方向
     */
    private PullStyle pullStyle;

    /**
     * 完全弹出是的位置
     */
    private Rect layoutRect;

    /**
     * 持续时间
     */
    private long duration;

    /**
     * 返回键关闭
     */
    private boolean isBackKeyClose;

    /**
     * 弹出弹窗的时候，点击背景对话框是否关闭
     */
    private boolean isOutSideCancle;

    /**
     * 按钮事件的监听器
     */
    private EventSetListener eventSetListener;

    /**
     * 弹框动画的监听器
     */
    private AnimationListener animationListener;

    /**
     * 弹窗的背景颜色
     */
    private int backGround;

    /**
     * Adjust-nothing soft input keeps the window from resizing when a keyboard opens. The saved
     * rectangle, if there is one, then repositions the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        restoreInstanceState(savedInstanceState);
    }

    /**
     * The private constructors only apply defaults; only the public constructors set the view and
     * add the container.
     */
    private AnimationDialog(Context context) {
        super(context);
        initDefault();
    }


    private AnimationDialog(Context context, int theme) {
        super(context, theme);
        initDefault();
    }

    /**
     * Fills the screen below the status bar: x is 0, y is the status bar height, and the height is
     * the window height minus that bar. For a 1920-pixel window and a 72-pixel bar, the dialog is
     * 1848 pixels tall and starts at y = 72. The attributes are set before addContainer because
     * the container copies this width and height.
     */
    public AnimationDialog(Context context, View animationView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Window window = getWindow();
        WindowManager.LayoutParams atr = window.getAttributes();
        atr.x = 0;
        atr.y = MathUtil.getStatusBarHeight(context);
        atr.width = cn.ixnenia.common.Manager.WindowManager.getWindowWidth(context);
        atr.height = cn.ixnenia.common.Manager.WindowManager.getWindowHeight(context) - MathUtil.getStatusBarHeight(context);
        window.setAttributes(atr);//设置对话框位置
        initDefault();
        setAnimationView(animationView);
        addContainer();
    }



    /**
     * Same steps as the constructor above, but with the caller's position and size. The container
     * reuses this width and height as its own layout size.
     */
    public AnimationDialog(Context context, View animationView, int x, int y, int width, int height) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Window window = getWindow();
        WindowManager.LayoutParams atr = window.getAttributes();
        atr.x = x;
        atr.y = y;
        atr.width = width;
        atr.height = height;
        window.setAttributes(atr);
        initDefault();
        setAnimationView(animationView);
        addContainer();
    }

    private AnimationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDefault();
    }

    /**
     * Bundle keys for layoutRect. LW and LH hold the rect's right and bottom edges, not a width
     * and height.
     */
    final String LX="lx";
    final String LY="ly";
    final String LW="lw";
    final String LH="lh";
    /**
     * When layoutRect is set, that rect is saved beside the default dialog state.
     */
    @Override
    public Bundle onSaveInstanceState() {
        // Without a layoutRect, as in centre style or before any slide-in has finished, only the
        // default dialog state is saved.
        if(layoutRect!=null){
            Bundle bundle=super.onSaveInstanceState();
            bundle.putInt(LX, layoutRect.left);
            bundle.putInt(LY, layoutRect.top);
            bundle.putInt(LW, layoutRect.right);
            bundle.putInt(LH, layoutRect.bottom);
            return bundle;
        }
        return super.onSaveInstanceState();
    }

    /**
     * 重新设置窗体的大小
     *
     * @param savedInstanceState
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState==null)return;
        try{
            // getInt reads a missing key as 0, so a bundle saved without the rect gives an empty
            // rect at the origin and zero translations.
            int lx = savedInstanceState.getInt(LX);
            int ly = savedInstanceState.getInt(LY);
            int rx = savedInstanceState.getInt(LW);
            int ry = savedInstanceState.getInt(LH);
            layoutRect=new Rect(lx, ly, rx, ry);
            // The view jumps straight to the saved top-left corner with no slide. If no view is
            // set, the exception is only logged.
            getAnimationView().setTranslationX(layoutRect.left);
            getAnimationView().setTranslationY(layoutRect.top);
        }catch(Exception e){
            Log.v("restore-exception", e.toString());
        }
    }

    /**
     * 构建布局
     */
    private LinearLayout linearLayout = null;


    /**
     * 获取它的容器
     *
     * @return
     */
    public LinearLayout getContainer() {
        // Created lazily, so setPullStyle (run from initDefault before addContainer) and
        // addContainer work on the same container.
        if (linearLayout == null) {
            linearLayout = new LinearLayout(this.getContext());
        }
        return linearLayout;
    }

    /**
     * 添加容器
     */
    private void addContainer() {
        // 设置容器的布局
        getContainer().setLayoutParams(new LinearLayout.LayoutParams(getWindow().getAttributes().width, getWindow().getAttributes().height));
        // The container takes the window's current width and height, and gets backGround as its
        // colour, so initDefault has to run before this.
        addContentView(getContainer(), getContainer().getLayoutParams());
        getContainer().setBackgroundColor(backGround);
        // removeAllViews leaves the container holding only the current animation view.
        if(getAnimationView()!=null){
            getContainer().removeAllViews();
            getContainer().addView(getAnimationView());
        }
    }

    /**
     * 初始化一些默认值
     */
    private void initDefault() {
        // Defaults are a bottom slide, outside taps that close, and 500 ms slides. isBackKeyClose
        // is not set here, so it stays false and the back key closes nothing until it is enabled.
        setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
        setOutSideCancle(true);
        setDuration(500);
        backGround = 0xa2000000;
    }

    /**
     * Turns a layout size into pixels. Non-negative sizes are returned as they are. WRAP_CONTENT
     * (-2) or below gives the view's measured size from MathUtil.getMeasureSize, using index 1 for
     * height and 0 for width. MATCH_PARENT (-1) gives the window's height or width; for example, a
     * MATCH_PARENT height in an 1848-pixel window gives 1848.
     */
    private int filter(int size, boolean isY) {
        if (size >= 0) {
            return size;
        }

        if (isY) {
            if (size <= ViewGroup.LayoutParams.WRAP_CONTENT) {
                return MathUtil.getMeasureSize(getAnimationView())[1];
            } else {
                return getWindow().getAttributes().height;
            }
        } else {
            if (size <= ViewGroup.LayoutParams.WRAP_CONTENT) {
                return MathUtil.getMeasureSize(getAnimationView())[0];
            } else {
                return getWindow().getAttributes().width;
            }
        }
    }

    /**
     * 弹出框的方法
     */
    public void showDialog() {
        // show runs first so the window exists before any animation starts. A failure in the steps
        // below, such as a missing view or missing layout params, is logged and the method returns
        // without throwing.
        try {
            show();
            TranslateAnimation translateAnimation=null;
            switch (pullStyle) {
                case PULL_STYLE_FROM_TOP:
                    // Top: the view slides from minus its own height down to 0, and its resting
                    // rect is its own size at the origin.
                    translateAnimation=new TranslateAnimation(0, 0, -filter(getAnimationView().getLayoutParams().height, true), 0);
                    layoutRect=new Rect(0,0,filter(getAnimationView().getLayoutParams().width,false),filter(getAnimationView().getLayoutParams().height,true));
                    break;

                case PULL_STYLE_FROM_BOTTOM:
                    // Bottom: the view slides from the container's height up to that height minus
                    // the view's height. With a 1848-pixel container and a 400-pixel view, Y runs
                    // from 1848 to 1448 and layoutRect becomes (0, 1448, width, 1848).
                    translateAnimation=new TranslateAnimation(0, 0,getContainer().getLayoutParams().height, getContainer().getLayoutParams().height-filter(getAnimationView().getLayoutParams().height,true));
                    layoutRect=new Rect(0,getContainer().getLayoutParams().height-filter(getAnimationView().getLayoutParams().height,true),filter(getAnimationView().getLayoutParams().width,false),getContainer().getLayoutParams().height);
                    break;

                case PULL_STYLE_FROM_LEFT:
                    // Left: the view slides from minus its own width to 0, resting at the origin.
                    translateAnimation=new TranslateAnimation(-filter(getAnimationView().getLayoutParams().width,false), 0, 0, 0);
                    layoutRect=new Rect(0,0,filter(getAnimationView().getLayoutParams().width,false),filter(getAnimationView().getLayoutParams().height,true));
                    break;

                case PULL_STYLE_FROM_RIGHT:
                    // Right mirrors bottom on the X axis. With a 1080-pixel container and a
                    // 300-pixel view, X runs from 1080 to 780 and layoutRect starts at left 780.
                    translateAnimation=new TranslateAnimation(getContainer().getLayoutParams().width, getContainer().getLayoutParams().width-filter(getAnimationView().getLayoutParams().width,false), 0, 0);
                    layoutRect=new Rect(getContainer().getLayoutParams().width-filter(getAnimationView().getLayoutParams().width,false),0,getContainer().getLayoutParams().width,filter(getAnimationView().getLayoutParams().height,true));
                    break;

                case PULL_STYLE_FROM_CENTER:
                    // Centre has no animation, so the tap and event listeners are set at once and
                    // layoutRect is left as it was. The view is made clickable so it takes its own
                    // taps, and only taps on the surrounding container close the dialog.
                    if (isOutSideCancle) {
                        getAnimationView().setClickable(true);
                        getContainer().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                closeDialog();
                            }
                        });
                    }
                    if (getEventSetListener() != null) {
                        getEventSetListener().setEvent(getAnimationView());
                    }
                    break;

                default:
                    break;
            }
            // translateAnimation is non-null only for the four slide styles, which is why this
            // check guards its use.
            if (pullStyle == PullStyle.PULL_STYLE_FROM_TOP||
                    pullStyle == PullStyle.PULL_STYLE_FROM_BOTTOM||
                    pullStyle == PullStyle.PULL_STYLE_FROM_LEFT||
                    pullStyle == PullStyle.PULL_STYLE_FROM_RIGHT) {
                translateAnimation.setDuration(getDuration());
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the animation ends, it is cleared and the view is translated to
                        // layoutRect, so it stays where the slide ended, through later layout passes.
                        getAnimationView().clearAnimation();
                        getAnimationView().setTranslationX(layoutRect.left);
                        getAnimationView().setTranslationY(layoutRect.top);
                        if (getAnimationListener() != null) {
                            getAnimationListener().intoAnimation(getAnimationView());
                        }
                        // Container taps close nothing until the slide-in has ended. When outside
                        // taps are off, any container listener set earlier is removed.
                        if (isOutSideCancle) {
                            getAnimationView().setClickable(true);
                            // 设置外部点击事件
                            getContainer().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    closeDialog();
                                }
                            });
                        } else {
                            getContainer().setOnClickListener(null);
                        }
                        // Runs after every finished slide-in, so repeated showDialog calls call it
                        // again each time.
                        if (getEventSetListener() != null) {
                            getEventSetListener().setEvent(getAnimationView());
                        }
                    }
                });
                getAnimationView().startAnimation(translateAnimation);
            }
        } catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }


    /**
     * Errors from Dialog.show are logged here rather than thrown to the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * 关闭的方法
     */
    public void closeDialog() {
        // Reverses the slide-in: each offset moves the view out past its edge by its own size, so
        // a 400-pixel bottom view moves 400 pixels down. Centre style has no animation and
        // dismisses at once.
        TranslateAnimation translateAnimation = null;
        try {
            switch (pullStyle) {
                case PULL_STYLE_FROM_TOP:
                    translateAnimation = new TranslateAnimation(0, 0, 0, -filter(getAnimationView().getLayoutParams().height, true));
                    break;

                case PULL_STYLE_FROM_BOTTOM:
                    translateAnimation = new TranslateAnimation(0, 0, 0, filter(getAnimationView().getLayoutParams().height, true));
                    break;

                case PULL_STYLE_FROM_LEFT:
                    translateAnimation = new TranslateAnimation(0, -filter(getAnimationView().getLayoutParams().width, false), 0, 0);
                    break;

                case PULL_STYLE_FROM_RIGHT:
                    translateAnimation = new TranslateAnimation(0, filter(getAnimationView().getLayoutParams().width, false), 0, 0);
                    break;
                default:
                    break;
            }
            if (pullStyle == PullStyle.PULL_STYLE_FROM_TOP ||
                    pullStyle == PullStyle.PULL_STYLE_FROM_BOTTOM ||
                    pullStyle == PullStyle.PULL_STYLE_FROM_LEFT ||
                    pullStyle == PullStyle.PULL_STYLE_FROM_RIGHT) {
                translateAnimation.setDuration(getDuration());
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        getAnimationView().clearAnimation();
                        // AnimationDialog.super.dismiss calls Dialog.dismiss directly. Calling the
                        // overridden dismiss here would re-enter closeDialog and start another
                        // slide.
                        AnimationDialog.super.dismiss();
                        // Translations go back to 0 after dismissal, so the next showDialog slides
                        // from the untranslated position.
                        getAnimationView().setTranslationX(0);
                        getAnimationView().setTranslationY(0);
                        if (getAnimationListener() != null) {
                            getAnimationListener().outAnimation(getAnimationView());
                        }
                    }
                });
                getAnimationView().startAnimation(translateAnimation);
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * Calls to dismiss are routed through closeDialog, so they also get the slide-out.
     */
    @Override
    public void dismiss() {
        try {
            closeDialog();
        } catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }

    public View getAnimationView() {
        return animationView;
    }

    public void setAnimationView(View animationView) {
        this.animationView = animationView;
    }

    public PullStyle getPullStyle() {
        return pullStyle;
    }

    /**
     * Sets the window gravity to match the direction; bottom sets none and keeps the window's
     * current gravity. Centre also centres the view inside the container. The slide itself is
     * chosen in showDialog from the value stored here.
     */
    public void setPullStyle(PullStyle pullStyle) {
        this.pullStyle = pullStyle;
        switch (pullStyle) {
            case PULL_STYLE_FROM_TOP:
                getWindow().setGravity(Gravity.TOP);
                break;

            case PULL_STYLE_FROM_LEFT:
                getWindow().setGravity(Gravity.LEFT);
                break;
            case PULL_STYLE_FROM_RIGHT:
                getWindow().setGravity(Gravity.RIGHT);
                break;
            case PULL_STYLE_FROM_CENTER:
                getWindow().setGravity(Gravity.CENTER);
                getContainer().setGravity(Gravity.CENTER);
                break;
            default:
                break;
        }
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isBackKeyClose() {
        return isBackKeyClose;
    }

    public void setBackKeyClose(boolean isBackKeyClose) {
        this.isBackKeyClose = isBackKeyClose;
    }

    public boolean isOutSideCancle() {
        return isOutSideCancle;
    }

    /**
     * Read by showDialog, so a change takes effect at the next show.
     */
    public void setOutSideCancle(boolean isOutSideCancle) {
        this.isOutSideCancle = isOutSideCancle;
    }

    public EventSetListener getEventSetListener() {
        return eventSetListener;
    }

    /**
     * 设置事件的回调
     *
     * @param eventSetListener
     */
    public void setEventSetListener(EventSetListener eventSetListener) {
        this.eventSetListener = eventSetListener;
    }

    public AnimationListener getAnimationListener() {
        return animationListener;
    }


    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }


    /**
     * 内容填充完毕的回调
     *
     *
     */
    public interface EventSetListener {
        /**
         * Called with the dialog's view once it is in place: after the slide-in ends, or at once
         * in centre style.
         */
        void setEvent(View view, Object... arg);
    }

    /**
     * 弹出框动画的监听器
     *
     *
     */
    public interface AnimationListener {
        /**
         * intoAnimation runs after the slide-in ends, and outAnimation after the slide-out and
         * dismissal. Neither runs in centre style.
         */
        void intoAnimation(View view, Object... arg);

        void outAnimation(View view, Object... arg);
    }

    /**
     * 弹出框选项的点击监听；工厂方法按 AnimationDialogEventListener 回调它
     */
    public interface OnAnimtionDialogItemClickListenner extends AnimationDialogFactory.AnimationDialogEventListener {
        /**
         * Lets an item-click listener be passed where an
         * AnimationDialogFactory.AnimationDialogEventListener is expected. clickAnimationView
         * forwards to onAnimationDialogItemClickListenner with the same arguments.
         */
        void onAnimationDialogItemClickListenner(View v, Object... objects);

        @Override
        default void clickAnimationView(View view, Object... o) {
            onAnimationDialogItemClickListenner(view, o);
        }
    }

    /**
     * The back key is always consumed. It closes the dialog only when isBackKeyClose is true, so
     * by default back does nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 设置点击back键时，是否能退出
            if(isBackKeyClose) {
                closeDialog();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 弹出框的样式枚举类
     *
     *
     */
    public enum PullStyle {
        /**
         * 用户传入一个View--底下弹出模式
         */
        PULL_STYLE_FROM_BOTTOM,
        /**
         * 用户传入一个View--顶部弹出模式
         */
        PULL_STYLE_FROM_TOP,

        /**
         * 用户传入一个View--左侧弹出模式
         */
        PULL_STYLE_FROM_LEFT,
        /**
         * 用户传入一个View--右侧弹出模式
         */
        PULL_STYLE_FROM_RIGHT,
        /**
         * 用户传入一个View--中间弹出模式
         */
        PULL_STYLE_FROM_CENTER;
    }
}
