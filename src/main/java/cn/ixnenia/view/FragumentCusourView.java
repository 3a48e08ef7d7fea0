/*
 * Shows one tab per list item in a horizontally scrolling strip, four tabs to the view's width,
 * and highlights the selected one. setFastDeliveryCommunityGoodsClassBean stores the list and
 * builds one tab per item, tagged with its index. A tap reports that index through
 * OnFragumentChange. setSelect moves the highlight and scrolls when the selection moves to another
 * group of LineCount tabs, passing the target through the x and y fields to a posted Runnable.
 * itemWidth comes from onMeasure, so scrolls made before measuring use 0.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.BrandClassBean;

import java.util.List;

public class FragumentCusourView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private View fragumentCusourView;

    private CanNotTouchScrollHorizontalScrollView horizontal_scroll_view;

    private LinearLayout cusourContent;
    private int width, hight;
    private int selectIndex = 0;
    private OnFragumentChange onFragumentChange;

    public void setOnFragumentChange(OnFragumentChange onFragumentChange) {
        this.onFragumentChange = onFragumentChange;
    }

    public interface OnFragumentChange {
        void fragumentChange(int index);
    }

    public FragumentCusourView(Context context) {
        super(context);
        initView(context);
    }

    public FragumentCusourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setCanTouchMove(boolean bool) {
        horizontal_scroll_view.setCanTouchScroll(bool);
    }

    public void setSelect(int index) {
        // The old tab is reset first; getChildAt returns null for an index outside the tabs, and
        // that step is then skipped.
        LinearLayout linearLayout = (LinearLayout) cusourContent.getChildAt(selectIndex);
        if (linearLayout != null) {
            TextView cusour_text = (TextView) linearLayout.findViewById(R.id.cusour_text);
            cusour_text.setTextColor(getResources().getColor(R.color.black_assist_word));
            linearLayout.findViewById(R.id.diver).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        LinearLayout linearLayout2 = (LinearLayout) cusourContent.getChildAt(index);
        if (linearLayout2 != null) {
            TextView cusour_text = (TextView) linearLayout2.findViewById(R.id.cusour_text);
            cusour_text.setTextColor(getResources().getColor(R.color.bar_select_blue));
            linearLayout2.findViewById(R.id.diver).setBackgroundColor(getResources().getColor(R.color.bar_select_blue));
        }
        // Pages are groups of LineCount tabs. Moving to a later page puts the new tab at the left:
        // with itemWidth 100, going from 2 to 5 scrolls to x 500. Moving to an earlier page puts
        // it at the right: going from 9 to 6 scrolls to 100 * (6 - 4 + 1) = 300. Within one page
        // nothing scrolls.
        if (index > selectIndex) {
            if (selectIndex / LineCount < index / LineCount) {
                x = itemWidth * index;
                y = (int) getY();
                // Posted rather than run at once, so the scroll runs after the current message;
                // new Handler() needs a Looper on the calling thread.
                new Handler().post(runnable);
            }

        } else if (selectIndex / LineCount > index / LineCount) {
            x = itemWidth * (index - LineCount + 1);
            y = (int) getY();
            new Handler().post(runnable);
        }
        selectIndex = index;
    }

    public void moveHorizontal() {
        // Repeats the last target set by setSelect, or 0, 0 if none was set.
        new Handler().post(runnable);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    private List<Object> fastDeliveryCommunityGoodsClassBeanList;

    public Object getCurrectFastDeliveryCommunityGoodsClassBean() {
        // Returns null when the list is empty or selectIndex is past its end.
        if (fastDeliveryCommunityGoodsClassBeanList.size() != 0 && fastDeliveryCommunityGoodsClassBeanList.size() > selectIndex) {
            return fastDeliveryCommunityGoodsClassBeanList.get(selectIndex);
        }
        return null;
    }

    private int itemWidth;//一个分类的宽度
    private final int LineCount = 4;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = measureWidth(widthMeasureSpec);
        hight = measureHeight(heightMeasureSpec);
        // Integer division, so a width of 0 from an UNSPECIFIED spec gives itemWidth 0 and every
        // scroll target x becomes 0.
        itemWidth = width / LineCount;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public FragumentCusourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setFastDeliveryCommunityGoodsClassBean(List<Object> fastDeliveryCommunityGoodsClassBeanList) {
        this.fastDeliveryCommunityGoodsClassBeanList = fastDeliveryCommunityGoodsClassBeanList;
        updateClassView();
    }

    /**
     * Removes all tabs and builds them again; each item must be a BrandClassBean or the cast
     * throws ClassCastException.
     */
    private void updateClassView() {

        cusourContent.removeAllViews();
        if (fastDeliveryCommunityGoodsClassBeanList == null || fastDeliveryCommunityGoodsClassBeanList.size() == 0)
            return;
        for (int i = 0; i < fastDeliveryCommunityGoodsClassBeanList.size(); i++) {
            View inflate = View.inflate(mContext, R.layout.cusour_item, null);
            LinearLayout itemLayout = (LinearLayout) inflate;
            itemLayout.setTag(i);
            itemLayout.setOnClickListener(this);
            TextView cusour_text = (TextView) itemLayout.findViewById(R.id.cusour_text);
            if (i == selectIndex) {
                cusour_text.setTextColor(Color.parseColor("#499EE1"));
                itemLayout.findViewById(R.id.diver).setBackgroundColor(Color.parseColor("#499EE1"));
            }
            BrandClassBean fastDeliveryCommunityGoodsClassBean = (BrandClassBean) fastDeliveryCommunityGoodsClassBeanList.get(i);
            if (!TextUtils.isEmpty(fastDeliveryCommunityGoodsClassBean.getClsName())) {
                cusour_text.setText(fastDeliveryCommunityGoodsClassBean.getClsName());
            } else {
                // View.inflate with this as root returns the root, so one item with an empty name
                // hides this whole view; its tab is still added.
                fragumentCusourView.setVisibility(GONE);
            }
            cusourContent.addView(itemLayout, i);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each time onDraw runs, the tabs are rebuilt and only selectIndex is coloured, which
        // replaces colours set earlier.
        updateClassView();
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void initView(Context context) {
        mContext = context;
        fragumentCusourView = View.inflate(context, R.layout.fragument_cusour, this);
        cusourContent = (LinearLayout) findViewById(R.id.cusour_content);
        horizontal_scroll_view = (CanNotTouchScrollHorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            // UNSPECIFIED yields 0; AT_MOST and EXACTLY keep the spec size.
            case MeasureSpec.UNSPECIFIED:
                size = 0;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
        }
        return size;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.UNSPECIFIED:
                size = 0;
                break;
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        if (onFragumentChange != null) {
            // Only reports the tapped index; selectIndex and the highlight change only through
            // setSelect.
            onFragumentChange.fragumentChange((int) v.getTag());
        }
    }

    /**
     * y is this view's own Y position from getY, not a scroll offset.
     */
    private int x = 0;
    private int y = 0;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            horizontal_scroll_view.smoothScrollTo(x, y);
        }
    };
}
