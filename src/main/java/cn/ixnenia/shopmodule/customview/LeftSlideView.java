/*
 * A horizontal scroll item that snaps fully open, showing a delete view, or fully closed. onLayout
 * takes the delete view's width as the scroll range. Touch down and move are reported to a
 * listener, and release snaps via changeScrollx. isOpen records the last snap for closeMenu.
 */
package cn.ixnenia.shopmodule.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import cn.ixnenia.shopmodule.R;

/**
 * 左滑显示删除按钮的条目
 */
public class LeftSlideView extends HorizontalScrollView {

    private View mDeleteView;//删除按钮

    private int mScrollWidth;//横向滑动范围

    private IonSlidingButtonListener mIonSlidingButtonListener;

    private boolean isOpen = false;

    public LeftSlideView(Context context) {
        this(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only on a real layout change is the item reset to closed and the range measured, after
        // super.onLayout has sized the children.
        if (changed) {
            this.scrollTo(0, 0);
            // The lookup is cached; if no view has that id, the range stays 0 and every release
            // closes the item.
            if (mDeleteView == null) {
                mDeleteView = findViewById(R.id.tv_shop_cart_delete);
            }
            mScrollWidth = mDeleteView == null ? 0 : mDeleteView.getWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            // Returning true skips HorizontalScrollView's own release handling, so a fling cannot
            // move the item off the snapped position.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                changeScrollx();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按滑动距离决定打开或关闭菜单
     */
    private void changeScrollx() {
        // With a 120 px delete view, release at scrollX 60 opens to 120, while 59 closes. The
        // width check keeps a 0 range from counting as open.
        if (getScrollX() >= (mScrollWidth / 2) && mScrollWidth > 0) {
            this.smoothScrollTo(mScrollWidth, 0);
            isOpen = true;
            if (mIonSlidingButtonListener != null) {
                // The listener hears only about opening; closing by gesture sends no callback.
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Skips the scroll when the last snap left the item closed.
        if (!isOpen) {
            return;
        }
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    public interface IonSlidingButtonListener {
        //菜单打开
        void onMenuIsOpen(View view);

        //按下或滑动
        void onDownOrMove(LeftSlideView leftSlideView);
    }
}
