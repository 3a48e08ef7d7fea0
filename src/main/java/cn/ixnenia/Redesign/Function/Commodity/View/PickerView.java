/*
 * Vertical wheel picker drawn on a Canvas. The selected text sits at a middle index and is drawn
 * at the centre, with the other entries stacked above and below, shrinking and fading along a
 * parabola. A drag shifts everything by mMoveLen. Each time the shift passes half a row, the list
 * rotates by one and the shift wraps, while mTurned counts the rotation. On release a Handler task
 * steps the shift back to zero and then notifies the listeners.
 */
package cn.ixnenia.Redesign.Function.Commodity.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：上下拖动选择一项，选中项居中放大显示，松手后自动回到最近的一项
 */
public class PickerView extends View {

    /**
     * text之间间距和minTextSize之比
     */
    public static final float MARGIN_ALPHA = 2.8f;
    /**
     * 自动回滚到中间的速度
     */
    public static final float SPEED = 2;

    /**
     * setData stores the caller's list itself, and dragging rotates that list in place.
     */
    private List<String> mDataList = new ArrayList<String>();
    /**
     * 选中的位置，这个位置是mDataList的中心位置，一直不变
     */
    private int mCurrentSelected;
    /**
     * 拖动时列表转过的项数，mCurrentSelected加上它即选中项在原列表中的位置
     */
    private int mTurned;
    private Paint mPaint;

    private float mMaxTextSize = 80;
    private float mMinTextSize = 40;

    private float mMaxTextAlpha = 255;
    private float mMinTextAlpha = 120;

    /**
     * The alpha byte of this value is zero. Text still shows because setAlpha is applied before
     * every drawText.
     */
    private int mColorText = 0x333333;

    private int mViewHeight;
    private int mViewWidth;

    private float mLastDownY;
    /**
     * 滑动的距离
     */
    private float mMoveLen = 0;
    private boolean isInit = false;
    private onSelectListener mSelectListener;
    private SelectedPostion mSelectedPostion;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mBackTask = new Runnable() {
        @Override
        public void run() {
            // For example, a release at mMoveLen 7 steps to 5, 3 and 1 at 10 ms intervals. Then 1
            // is below SPEED, so the shift snaps to 0 and the selection is reported.
            if (Math.abs(mMoveLen) < SPEED) {
                mMoveLen = 0;
                invalidate();
                performSelect();
                return;
            }
            // 这里mMoveLen / Math.abs(mMoveLen)是为了保有mMoveLen的正负号，以实现上滚或下滚
            mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
            invalidate();
            mHandler.postDelayed(this, 10);
        }
    };

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setSelectedPostion(SelectedPostion selectedPostion) {
        mSelectedPostion = selectedPostion;
    }

    private void performSelect() {
        if (mDataList.isEmpty()) {
            return;
        }
        if (mSelectListener != null) {
            // onSelect receives the text now at the centre of the rotated list. onSelectPostion
            // receives the index that text had in the list as passed to setData.
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
        if (mSelectedPostion != null) {
            // For example, with five items, middle index 2 and one downward rotation, mTurned is
            // 4, so (2 + 4) % 5 = 1, the item that was just above the centre.
            mSelectedPostion.onSelectPostion((mCurrentSelected + mTurned) % mDataList.size());
        }
    }

    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = mDataList.size() / 2;
        mTurned = 0;
        if (mCurrentSelected >= mDataList.size()) {
            mCurrentSelected = 0;
        }
        invalidate();
    }

    /**
     * 选中第selected项，并通知监听
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        // selected indexes the list in its current rotated order. mTurned is kept, so the reported
        // position is still the original index.
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
        performSelect();
    }

    private void moveHeadToTail() {
        String head = mDataList.get(0);
        mDataList.remove(0);
        mDataList.add(head);
        mTurned = (mTurned + 1) % mDataList.size();
    }

    private void moveTailToHead() {
        String tail = mDataList.get(mDataList.size() - 1);
        mDataList.remove(mDataList.size() - 1);
        mDataList.add(0, tail);
        // Adding size - 1 is a decrement that stays non-negative: with five items, 0 becomes 4.
        mTurned = (mTurned + mDataList.size() - 1) % mDataList.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        mMaxTextSize = mViewHeight / 8.0f;
        // For example, a 400 px tall view gives 50 px for the centre text and 25 px for the
        // smallest, so rows are 2.8 * 25 = 70 px apart.
        mMinTextSize = mMaxTextSize / 2f;
        isInit = true;
        invalidate();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Align.CENTER);
        mPaint.setColor(mColorText);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 根据index绘制view
        if (isInit && !mDataList.isEmpty()) {
            drawData(canvas);
        }
    }

    private void drawData(Canvas canvas) {
        // 先绘制选中的text再往上往下绘制其余的text
        float scale = parabola(mViewHeight / 4.0f, mMoveLen);
        // scale is 1 at the centre and falls to 0 a quarter of the view height away. Size and
        // alpha are interpolated between their limits by it.
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (mViewWidth / 2.0);
        float y = (float) (mViewHeight / 2.0 + mMoveLen);
        FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // top is negative and bottom positive, so subtracting their mean puts the glyphs' vertical
        // centre on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(mDataList.get(mCurrentSelected), x, baseline, mPaint);
        // 绘制上方data
        for (int i = 1; (mCurrentSelected - i) >= 0; i++) {
            drawOtherText(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (mCurrentSelected + i) < mDataList.size(); i++) {
            drawOtherText(canvas, i, 1);
        }
    }

    /**
     * @param position 距离mCurrentSelected的差值
     * @param type     1表示向下绘制，-1表示向上绘制
     */
    private void drawOtherText(Canvas canvas, int position, int type) {
        // d is this row's distance from the centre: the row spacing times position, plus the drag
        // for rows below or minus it for rows above.
        float d = MARGIN_ALPHA * mMinTextSize * position + type * mMoveLen;
        float scale = parabola(mViewHeight / 4.0f, d);
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        mPaint.setAlpha((int) ((mMaxTextAlpha - mMinTextAlpha) * scale + mMinTextAlpha));
        float y = (float) (mViewHeight / 2.0 + type * d);
        FontMetricsInt fmi = mPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(mDataList.get(mCurrentSelected + type * position), (float) (mViewWidth / 2.0), baseline, mPaint);
    }

    /**
     * 抛物线
     *
     * @param zero 零点坐标
     * @param x    偏移量
     * @return scale
     */
    private float parabola(float zero, float x) {
        // For example, in a 400 px view the zero is 100, so a row 70 px away gets 1 - 0.49 = 0.51,
        // a text size of about 37.8 and an alpha of 188.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any pending snap-back is cancelled so the new drag continues from the current
                // offset.
                mHandler.removeCallbacks(mBackTask);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += (event.getY() - mLastDownY);
                if (mMoveLen > MARGIN_ALPHA * mMinTextSize / 2) {
                    // 往下滑超过离开距离
                    moveTailToHead();
                    // Subtracting a full row keeps the text where it is on screen. With 70 px
                    // rows, a shift of 36 becomes -34 after the rotation.
                    mMoveLen = mMoveLen - MARGIN_ALPHA * mMinTextSize;
                } else if (mMoveLen < -MARGIN_ALPHA * mMinTextSize / 2) {
                    // 往上滑超过离开距离
                    moveHeadToTail();
                    mMoveLen = mMoveLen + MARGIN_ALPHA * mMinTextSize;
                }
                mLastDownY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.post(mBackTask);
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text);
    }

    public interface SelectedPostion {
        void onSelectPostion(int pos);
    }
}
