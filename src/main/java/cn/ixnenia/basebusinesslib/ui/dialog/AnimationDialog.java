/*
 * Shows one content view inside a full-screen translucent dialog and either slides it in from an
 * edge or shows it centered. Each public constructor sizes the window, applies the defaults (slide
 * from the bottom, close on outside tap, 500 ms, dimmed background) and wraps the view in a
 * LinearLayout container. showDialog shows the window and plays the slide-in. When the slide ends,
 * it pins the view in place with a translation and installs the outside-tap and event listeners.
 * closeDialog plays the reverse slide and dismisses only when it ends; dismiss is routed through
 * closeDialog, so every close is animated. The resting rectangle layoutRect is saved and restored
 * with the instance state.
 */
package cn.ixnenia.basebusinesslib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import cn.ixnenia.basebusinesslib.util.MathUtils;

public class AnimationDialog extends Dialog {

    /**
     * Chooses the edge the view slides from; with CENTER there is no animation and the view
     * appears at once.
     */
    public enum PullStyle{
        PULL_STYLE_FROM_BOTTOM,
        PULL_STYLE_FROM_TOP,
        PULL_STYLE_FROM_LEFT,
        PULL_STYLE_FROM_RIGHT,
        PULL_STYLE_FROM_CENTER
    }
    /**
     * Called once the view is in place: at the end of the slide-in, or right after show for
     * CENTER.
     */
    public interface EventSetListener{
        void setEvent(View animationView,Object... objs);
    }

    /**
     * Called at the end of the slide-in and at the end of the slide-out dismissal; never called
     * for CENTER.
     */
    public interface AnimationListener{
        void intoAnimation(View animationView,Object... objs);
        void outAnimation(View animationView,Object... objs);
    }

    /**
     * Bundle keys for layoutRect. LW and LH store the right and bottom edges, not the width and
     * height.
     */
    final String LX = "lx";
    final String LY = "ly";
    final String LW = "lw";
    final String LH = "lh";

    /**
     * Read when the slide-in ends, or right after show for CENTER, so a change takes effect on the
     * next showDialog.
     */
    private boolean isOutSideCancle;
    /**
     * Not set in initDefault, so it starts false: the back key is swallowed and the dialog stays
     * open.
     */
    private boolean isBackKeyClose;
    private long duration;
    private int backGround;
    private View animationView;
    /**
     * Resting place of the view; left and top become its translation. A slide style sets it on
     * each showDialog, and it stays null until then.
     */
    private Rect layoutRect;
	private LinearLayout linearLayout=null;
    private PullStyle pullStyle;
    private EventSetListener eventSetListener;
    private AnimationListener animationListener;

    private AnimationDialog(Context context) {
        super(context);
        initDefault();
    }
    
    private AnimationDialog(Context context, int style) {
        super(context, style);
        initDefault();
    }

    private AnimationDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDefault();
    }

    /**
     * Places the window just below the status bar and covers the rest of the screen. For example,
     * a 1080x1920 screen with a 60 px status bar gives y 60, width 1080 and height 1860.
     */
    public AnimationDialog(Context context, View animationView){
        super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = MathUtils.getStatusBarHeight();
        params.width = MathUtils.getWindowWidth();
        params.height = MathUtils.getWindowHeight()-MathUtils.getStatusBarHeight();
        // The attributes must be set before addContainer, which sizes the container from them.
        window.setAttributes(params);
        initDefault();
        // The view must be set before addContainer, or it is never added to the container.
        setAnimationView(animationView);
        addContainer();
    }

    /**
     * Same as the full-screen constructor, but the caller supplies the position and the size in
     * pixels (screenX is the width, screenY the height).
     */
    public AnimationDialog(Context context, View animationView,int x,int y,int screenX,int screenY){
        super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        params.width = screenX;
        params.height = screenY;
        window.setAttributes(params);
        initDefault();
        setAnimationView(animationView);
        addContainer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window resizes for the soft keyboard, and the keyboard starts hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 恢复布局
        this.restoreInstanceState(savedInstanceState);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The rectangle is stored only if a slide has set it; otherwise the plain state is
        // returned.
        if(layoutRect!=null){
            Bundle state= super.onSaveInstanceState();
            state.putInt(LX, layoutRect.left);
            state.putInt(LY, layoutRect.top);
            state.putInt(LW, layoutRect.right);
            state.putInt(LH, layoutRect.bottom);
            return state;
        }
        return super.onSaveInstanceState();
        
    }

    private void restoreInstanceState(Bundle state) {
        // A missing key makes getInt return 0, so a state saved without the rectangle restores the
        // view at translation (0,0). Any exception, such as a null content view, is only logged.
        if(state==null) return;
        try{
            int lx = state.getInt(LX);
            int ly = state.getInt(LY);
            int lw = state.getInt(LW);
            int lh = state.getInt(LH);
            layoutRect = new Rect(lx, ly, lw, lh);
            getAnimationView().setTranslationX(layoutRect.left);
            getAnimationView().setTranslationY(layoutRect.top);
        }catch (Exception e) {
            Log.v("restore-exception",e.toString());
        }
    }

    public LinearLayout getContainer() {
        // Created lazily, because setPullStyle, called from initDefault, can reach the container
        // before addContainer runs.
        if(linearLayout==null) linearLayout = new LinearLayout(getContext());
        return linearLayout;
    }

    private void addContainer() {
        // The container takes the window's width and height, so the bottom and right slides can
        // start exactly at its far edge.
        getContainer().setLayoutParams(new LinearLayout.LayoutParams(getWindow().getAttributes().width,getWindow().getAttributes().height));
        addContentView(getContainer(), getContainer().getLayoutParams());
        // backGround is already set at this point, because both public constructors call
        // initDefault before addContainer.
        getContainer().setBackgroundColor(backGround);
        if(getAnimationView()!=null){
            // Clearing first ensures the container holds only this one view.
            getContainer().removeAllViews();
            getContainer().addView(getAnimationView());
        }
    }

    private void initDefault() {
        setPullStyle(PullStyle.PULL_STYLE_FROM_BOTTOM);
        setOutSideCancle(true);
        setDuration(500);
        // An ARGB color: black with alpha 0xA2 (162 of 255) dims what lies behind the window.
        backGround = 0xA2000000;
    }

    // 负值（MATCH_PARENT/WRAP_CONTENT）换算为实际尺寸，flag为true时取高度，否则取宽度
    private int filter(int lenth,boolean flag){
        // WRAP_CONTENT is -2 and MATCH_PARENT is -1. A height of -2 with a measured height of 400
        // gives 400; a width of -1 in a 1080 px window gives 1080. Index 0 of getMeasureSize is
        // used as the width and index 1 as the height.
        if(lenth>=0)  return lenth;
        return flag?(lenth<=WindowManager.LayoutParams.WRAP_CONTENT?MathUtils.getMeasureSize(getAnimationView())[1]:getWindow().getAttributes().height):
            lenth<=WindowManager.LayoutParams.WRAP_CONTENT?MathUtils.getMeasureSize(getAnimationView())[0]:getWindow().getAttributes().width;
    }
    /**
     * Shows the dialog, then starts the slide-in. layoutRect is the resting place, which the view
     * is translated to when the animation ends. Exceptions are logged and swallowed.
     */
    public void showDialog(){
        try{
            // The dialog is shown before the animation starts, so the view is attached when
            // startAnimation runs.
            this.show();
            TranslateAnimation translateAnimation = null;
            switch (pullStyle) {
            case PULL_STYLE_FROM_TOP:
                // The view starts one view-height above its position and ends at it. For a 400 px
                // view that is y -400 to 0, and the rectangle becomes (0,0,width,400).
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0, 
                        Animation.ABSOLUTE,-filter(this.getAnimationView().getLayoutParams().height, true),Animation.ABSOLUTE,0);
                layoutRect = new Rect(0, 0, filter(this.getAnimationView().getLayoutParams().width, false), filter(this.getAnimationView().getLayoutParams().height, true));
                break;
                
            case PULL_STYLE_FROM_BOTTOM:
                // The view starts just below the container and rises by its own height. With a
                // 1860 px container and a 400 px view it moves from 1860 to 1460, giving the
                // rectangle (0,1460,width,1860).
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0, 
                        Animation.ABSOLUTE,getContainer().getLayoutParams().height,Animation.ABSOLUTE,getContainer().getLayoutParams().height-filter(this.getAnimationView().getLayoutParams().height, true));
                layoutRect = new Rect(0, getContainer().getLayoutParams().height-filter(this.getAnimationView().getLayoutParams().height, true), filter(this.getAnimationView().getLayoutParams().width, false), getContainer().getLayoutParams().height);
                break;
                
            case PULL_STYLE_FROM_LEFT:
                // The view starts one view-width to the left and ends at x 0.
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,-filter(this.getAnimationView().getLayoutParams().width, false),Animation.ABSOLUTE,0, 
                        Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
                layoutRect = new Rect(0, 0, filter(this.getAnimationView().getLayoutParams().width, false), filter(this.getAnimationView().getLayoutParams().height, true));
                break;
                
            case PULL_STYLE_FROM_RIGHT:
                // With a 1080 px container and a 300 px view the slide runs from x 1080 to 780,
                // and the rectangle becomes (780,0,1080,height).
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,getContainer().getLayoutParams().width,
                Animation.ABSOLUTE,getContainer().getLayoutParams().width-filter(this.getAnimationView().getLayoutParams().width, false), 
                        Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
                layoutRect = new Rect(getContainer().getLayoutParams().width-filter(this.getAnimationView().getLayoutParams().width, false),0,
                        getContainer().getLayoutParams().width, filter(this.getAnimationView().getLayoutParams().height, true));
                break;
            
            case PULL_STYLE_FROM_CENTER:
                
                // No animation here, so outside-tap closing and the listener are wired at once.
                if(isOutSideCancle){
                    // A clickable content view takes its own taps, so only taps on the dimmed
                    // container reach the close listener.
                    getAnimationView().setClickable(true);
                    getContainer().setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View arg0) {
                            closeDialog();
                        }
                    });
                }
                if(getEventSetListener()!=null){
                    getEventSetListener().setEvent(getAnimationView());
                }
                break;

            default:
                break;
            }
            // Only the four slide styles built an animation; CENTER and default skip this block.
            if(pullStyle==PullStyle.PULL_STYLE_FROM_TOP||pullStyle==PullStyle.PULL_STYLE_FROM_BOTTOM||
                    pullStyle==PullStyle.PULL_STYLE_FROM_LEFT||pullStyle==PullStyle.PULL_STYLE_FROM_RIGHT){
                translateAnimation.setDuration(getDuration());
                // fillAfter holds the final frame until onAnimationEnd replaces it with a real
                // translation.
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // clearAnimation must come before the move. Otherwise the offset would be
                        // drawn on top of the new position. Translation survives later layout passes.
                        getAnimationView().clearAnimation();
                        getAnimationView().setTranslationX(layoutRect.left);
                        getAnimationView().setTranslationY(layoutRect.top);
                        if(getAnimationListener()!=null){
                            getAnimationListener().intoAnimation(getAnimationView());
                        }
                        if(isOutSideCancle){
                            getAnimationView().setClickable(true);
                            getContainer().setOnClickListener(new View.OnClickListener() {
                                
                                @Override
                                public void onClick(View arg0) {
                                    closeDialog();
                                }
                            });
                        }else{
                            // With outside closing off, a listener from an earlier show is
                            // removed, and taps on the dim area do nothing.
                            getContainer().setOnClickListener(null);
                        }
                        if(getEventSetListener()!=null){
                            getEventSetListener().setEvent(getAnimationView());
                        }
                    }
                });
                getAnimationView().startAnimation(translateAnimation);
            }
        }catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }
    
    @Override
    public void show() {
        try{
            // An exception from the window system is logged, so a failed show does not crash the
            // caller.
            super.show();
        }catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }
    
    /**
     * Each slide-out delta is measured from the view's current translated position. For a bottom
     * slide resting at 1460 with height 400, the view moves down 400 to 1860; for a right slide
     * resting at 780 with width 300, it moves right 300 to 1080.
     */
    public void closeDialog(){
        TranslateAnimation translateAnimation = null;
        
        try{
            switch (pullStyle) {
            case PULL_STYLE_FROM_TOP:
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0, 
                        Animation.ABSOLUTE,0,Animation.ABSOLUTE,-filter(this.getAnimationView().getLayoutParams().height, true));
                break;
                
            case PULL_STYLE_FROM_BOTTOM:
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.ABSOLUTE,0, 
                        Animation.ABSOLUTE,0,Animation.ABSOLUTE,filter(this.getAnimationView().getLayoutParams().height, true ));
                break;
                
            case PULL_STYLE_FROM_LEFT:
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0,
                    Animation.ABSOLUTE,-filter(this.getAnimationView().getLayoutParams().width, false), Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
                break;
                
            case PULL_STYLE_FROM_RIGHT:
                translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,0,
                        Animation.ABSOLUTE,filter(this.getAnimationView().getLayoutParams().width, false),Animation.ABSOLUTE,0,Animation.ABSOLUTE,0);
                break;
                
            default:
                break;
            }
            if(pullStyle==PullStyle.PULL_STYLE_FROM_TOP||pullStyle==PullStyle.PULL_STYLE_FROM_BOTTOM||
                    pullStyle==PullStyle.PULL_STYLE_FROM_LEFT||pullStyle==PullStyle.PULL_STYLE_FROM_RIGHT){
                translateAnimation.setDuration(getDuration());
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        getAnimationView().clearAnimation();
                        // The superclass dismiss is called because this class's dismiss calls
                        // closeDialog, which would start the slide-out again instead of closing.
                        AnimationDialog.super.dismiss();
                        // Resetting the translation returns the view to its layout origin, which
                        // the slide-in deltas of the next showDialog assume.
                        getAnimationView().setTranslationX(0);
                        getAnimationView().setTranslationY(0);
                        if(getAnimationListener()!=null){
                            getAnimationListener().outAnimation(getAnimationView());
                        }
                    }
                });
                getAnimationView().startAnimation(translateAnimation);
            }else{
               // CENTER closes at once, with no animation and no outDialog callback.
               super.dismiss();
            }
        }catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }
    @Override
    public void dismiss() {
        try {
            closeDialog();
        }catch (Exception e) {
            Log.i(getClass().getSimpleName(), e.toString());
        }
    }

    public View getAnimationView() {
        return animationView;
    }

    /**
     * Only stores the view; the container receives a view only in addContainer during
     * construction.
     */
    public void setAnimationView(View animationView) {
        this.animationView = animationView;
    }

    public PullStyle getPullStyle() {
        return pullStyle;
    }

    /**
     * Sets the window gravity to match the edge. BOTTOM falls to default and keeps the window's
     * existing gravity; CENTER also centers the container's child.
     */
    public void setPullStyle(PullStyle pullStyle) {
        this.pullStyle = pullStyle;
        switch (pullStyle) {
        case PULL_STYLE_FROM_TOP:
            this.getWindow().setGravity(Gravity.TOP);
            break;
        case PULL_STYLE_FROM_LEFT:
            this.getWindow().setGravity(Gravity.LEFT);
            break;
        case PULL_STYLE_FROM_RIGHT:
            this.getWindow().setGravity(Gravity.RIGHT);
            break;
        case PULL_STYLE_FROM_CENTER:
            this.getWindow().setGravity(Gravity.CENTER);
            this.getContainer().setGravity(Gravity.CENTER);
            break;
        default:
            break;
        }
    }

    public long getDuration() {
        return duration;
    }

    /**
     * In milliseconds; used for both the slide-in and the slide-out.
     */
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

    public void setOutSideCancle(boolean isOutSideCancle) {
        this.isOutSideCancle = isOutSideCancle;
    }
    
    public EventSetListener getEventSetListener() {
        return eventSetListener;
    }

    public void setEventSetListener(EventSetListener eventSetListener) {
        this.eventSetListener = eventSetListener;
    }
    
    public AnimationListener getAnimationListener() {
        return animationListener;
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so Dialog's default cancel on back never runs; the
        // dialog closes only if isBackKeyClose is true.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isBackKeyClose){
                closeDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
