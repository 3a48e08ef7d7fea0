/*
 * Reports soft keyboard show and hide to one optional listener by watching this layout's own
 * height. Every size change posts a check to a Handler, which calls show when the height dropped
 * by more than 50 pixels and hidden for any other change. The listener is read when the posted
 * check runs, so a listener set later still receives pending checks.
 */
package cn.ixnenia.baseuilib.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * ShopListenerRelativeLayout  相对布局 可以实现监听fragment 界面软键盘隐藏和出现
 */
public class ShopListenerRelativeLayout extends RelativeLayout {
    /**
     * 键盘是否打开的最小值
     */
    private static final int SOFTKEYPAD_MIN_HEIGHT = 50;
    /**
     * 统一在主线程中进行 ui 更新
     */
    private Handler uiHandler = new Handler();
    private InputWindowListener listener;

    public static final int KEYBORAD_HIDE = 0;   //隐藏
    public static final int KEYBORAD_SHOW = 1;   //显示
    /**
     * 构造此视图
     *
     * @param context 相应上下文
     */
    public ShopListenerRelativeLayout(Context context) {
        super(context);
    }

    /**
     * 构造ShopListenerRelativeLayout
     *
     * @param context 上下文
     * @param attrs   Atrributeset
     */
    public ShopListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造ShopListenerRelativeLayout
     *
     * @param context  上下文
     * @param attrs    AttributeSet
     * @param defStyle 默认style
     */
    public ShopListenerRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs the check later on the Looper of the thread that created this view, not inside the
        // size change itself.
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                // Example: a height change from 1800 to 1000 is a drop of 800, so show is called;
                // the first size change has oldh 0, so it always reports hidden.
                if (oldh - h > SOFTKEYPAD_MIN_HEIGHT) {
                    //当键盘弹出的时候
                    if(listener != null){
                        listener.show();
                    }


                } else {
                    if(listener != null){
                        listener.hidden();
                    }
                }
            }
        });
    }



    /**
     * 设置监听
     */
    public void setListener(InputWindowListener listener) {
        this.listener = listener;
    }

    /**
     * 监听软键盘
     */
    public interface InputWindowListener {
        void show();

        void hidden();
    }

}
