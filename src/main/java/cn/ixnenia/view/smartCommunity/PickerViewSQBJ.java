/*
 * Subclass of PickerView that adds nothing beyond the two constructors, so it behaves exactly like
 * PickerView.
 */
package cn.ixnenia.view.smartCommunity;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;

/**
 * 社区报修选择预约时间用的滚动选择器（沿用PickerView）
 */
public class PickerViewSQBJ extends PickerView {

    public PickerViewSQBJ(Context context) {
        super(context);
    }

    public PickerViewSQBJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
