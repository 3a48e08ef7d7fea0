package cn.ixnenia.lib.ui.widget.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 数组数据的滚轮适配器，每项显示为一行文字
 *
 * @param <T> 元素类型，显示 toString()
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private static final int TEXT_SIZE = 18;
    private static final int PADDING = 10;

    private Context context;
    private T[] items;
    private List<DataSetObserver> datasetObservers;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        T item = items[index];
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setLines(1);
        textView.setPadding(0, PADDING, 0, PADDING);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
