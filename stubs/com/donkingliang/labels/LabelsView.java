// Stand-in for LabelsView (com.donkingliang.labels), not served by any registry here: lays labels
// out in wrapping rows, and selects them on click as its select type says (none, single, single
// that cannot be undone, multi). Layout attributes are read by name: selectType (NONE/SINGLE/
// SINGLE_IRREVOCABLY/MULTI or 1-4), maxSelect, labelTextColor, labelTextSize, labelBackground,
// labelTextPadding, wordMargin, lineMargin.
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lays labels out in rows, wrapping when the next label would pass the right padding, and keeps
 * the selected positions in click order. In MULTI, a maxSelect of zero or less means no limit.
 * Layout attributes are matched by local name in any namespace, not read through a declared
 * styleable as in the library. A plain string dimension is parsed here, with dp as the unit when
 * none is given, and any attribute not listed is ignored.
 */
public class LabelsView extends ViewGroup implements View.OnClickListener {

    public enum SelectType {
        NONE, SINGLE, SINGLE_IRREVOCABLY, MULTI
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    private static final Pattern DIMEN = Pattern.compile("(-?[0-9.]+)\\s*(dip|dp|sp|px)?");

    private SelectType selectType = SelectType.NONE;
    private int maxSelect;
    private ColorStateList textColor = ColorStateList.valueOf(Color.BLACK);
    private float textSizePx;
    private int backgroundRes;
    private int textPadding;
    private int wordMargin;
    private int lineMargin;
    private final List<Object> datas = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    private OnLabelSelectChangeListener onLabelSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSizePx = px(TypedValue.COMPLEX_UNIT_SP, 14);
        textPadding = (int) px(TypedValue.COMPLEX_UNIT_DIP, 6);
        wordMargin = (int) px(TypedValue.COMPLEX_UNIT_DIP, 8);
        lineMargin = (int) px(TypedValue.COMPLEX_UNIT_DIP, 8);
        if (attrs != null) {
            readAttributes(attrs);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            int ref = attrs.getAttributeResourceValue(i, 0);
            switch (name) {
                case "selectType":
                    selectType = parseSelectType(value);
                    break;
                case "maxSelect":
                    maxSelect = attrs.getAttributeIntValue(i, 0);
                    break;
                case "labelTextColor":
                    textColor = ref != 0 ? getResources().getColorStateList(ref, getContext().getTheme())
                            : ColorStateList.valueOf(attrs.getAttributeIntValue(i, Color.BLACK));
                    break;
                case "labelTextSize":
                    textSizePx = ref != 0 ? getResources().getDimension(ref) : dimension(value, textSizePx);
                    break;
                case "labelBackground":
                    backgroundRes = ref;
                    break;
                case "labelTextPadding":
                    textPadding = ref != 0 ? getResources().getDimensionPixelSize(ref) : (int) dimension(value, textPadding);
                    break;
                case "wordMargin":
                    wordMargin = ref != 0 ? getResources().getDimensionPixelSize(ref) : (int) dimension(value, wordMargin);
                    break;
                case "lineMargin":
                    lineMargin = ref != 0 ? getResources().getDimensionPixelSize(ref) : (int) dimension(value, lineMargin);
                    break;
                default:
                    break;
            }
        }
    }

    private static SelectType parseSelectType(String value) {
        if (value == null) {
            return SelectType.NONE;
        }
        for (SelectType type : SelectType.values()) {
            if (type.name().equalsIgnoreCase(value) || String.valueOf(type.ordinal() + 1).equals(value)) {
                return type;
            }
        }
        return SelectType.NONE;
    }

    private float dimension(String value, float def) {
        Matcher m = value == null ? null : DIMEN.matcher(value.trim());
        if (m == null || !m.matches()) {
            return def;
        }
        float number = Float.parseFloat(m.group(1));
        String unit = m.group(2);
        if ("sp".equals(unit)) {
            return px(TypedValue.COMPLEX_UNIT_SP, number);
        }
        return "px".equals(unit) ? number : px(TypedValue.COMPLEX_UNIT_DIP, number);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, (label, position, data) -> data);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        clearSelect(false);
        removeAllViews();
        datas.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            T data = labels.get(i);
            TextView label = new TextView(getContext());
            label.setPadding(textPadding, textPadding / 2, textPadding, textPadding / 2);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            label.setTextColor(textColor);
            if (backgroundRes != 0) {
                label.setBackgroundResource(backgroundRes);
            }
            label.setText(provider.getLabelText(label, i, data));
            label.setOnClickListener(this);
            datas.add(data);
            addView(label);
        }
    }

    public void setSelectType(SelectType selectType) {
        if (this.selectType != selectType) {
            this.selectType = selectType;
            clearSelect(true);
        }
    }

    /** Positions of the selected labels, in the order they were selected. */
    public List<Integer> getSelectLabels() {
        return new ArrayList<>(selected);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.onLabelSelectChangeListener = listener;
    }

    /** The click listener hears of the click first, so it may still change the select type. */
    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        if (position < 0) {
            return;
        }
        if (onLabelClickListener != null) {
            onLabelClickListener.onLabelClick((TextView) v, datas.get(position), position);
        }
        boolean isSelected = selected.contains(position);
        switch (selectType) {
            case SINGLE:
                if (isSelected) {
                    select(position, false);
                } else {
                    clearSelect(true);
                    select(position, true);
                }
                break;
            case SINGLE_IRREVOCABLY:
                if (!isSelected) {
                    clearSelect(true);
                    select(position, true);
                }
                break;
            case MULTI:
                if (isSelected) {
                    select(position, false);
                } else if (maxSelect <= 0 || selected.size() < maxSelect) {
                    select(position, true);
                }
                break;
            default:
                break;
        }
    }

    private void select(int position, boolean select) {
        TextView label = (TextView) getChildAt(position);
        label.setSelected(select);
        if (select) {
            selected.add(position);
        } else {
            selected.remove(Integer.valueOf(position));
        }
        if (onLabelSelectChangeListener != null) {
            onLabelSelectChangeListener.onLabelSelectChange(label, datas.get(position), select, position);
        }
    }

    private void clearSelect(boolean notify) {
        for (Integer position : new ArrayList<>(selected)) {
            if (notify && position < getChildCount()) {
                select(position, false);
            } else {
                selected.remove(position);
                if (position < getChildCount()) {
                    getChildAt(position).setSelected(false);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (lineWidth > 0 && bounded && lineWidth + wordMargin + w > maxWidth) {
                widest = Math.max(widest, lineWidth);
                height += lineHeight + lineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        widest = Math.max(widest, lineWidth);
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
