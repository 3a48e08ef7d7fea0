/*
 * Drives a list of category labels and keeps it in step with a sticky-header goods list, both
 * ways. The constructor registers the adapter as the goods list's header-change listener and as
 * the label list's item-click listener. sectionPos holds the index of the highlighted label.
 * Scrolling the goods list moves the highlight to the label whose key owns the new header.
 * Clicking a label moves the highlight and scrolls the goods list to the start of that key's
 * section. Each label view is tagged with its position, so the highlighted views can be found
 * again with findViewWithTag.
 */
package cn.ixnenia.Redesign.Function.Discovery.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.Discovery.Model.GoodsDictionary;

import com.orhanobut.logger.Logger;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * <p/>
 * 左侧标题adapter
 * <p/>
 */
public class GoodsTagAdapter extends BaseAdapter implements StickyListHeadersListView.OnStickyHeaderChangedListener, AdapterView.OnItemClickListener {
    private static final String TAG = GoodsTagAdapter.class.getSimpleName();
    private List<String> data;
    private GoodsDictionary mGoodsDictionary;
    private ListView mListView;
    private StickyListHeadersListView mCommodity_list;
    /**
     * Starts at 0, so the first label is highlighted before any scroll. It becomes -1 when a
     * header's key is not among the labels.
     */
    private int sectionPos = 0;
    /**
     * Index 0 holds the selected text color and index 1 the unselected one.
     */
    private int[] textColor = new int[2];

    /**
     * Registering sets the label list's single item-click listener and so replaces any earlier
     * one. Both lists must already exist.
     */
    public GoodsTagAdapter(GoodsDictionary goodsDictionary, ListView listView, StickyListHeadersListView commodityList) {
        data = goodsDictionary.getKeys();
        mGoodsDictionary = goodsDictionary;
        mListView = listView;
        mCommodity_list = commodityList;
        mCommodity_list.setOnStickyHeaderChangedListener(this);
        mListView.setOnItemClickListener(this);

        textColor[0] = ContextCompat.getColor(listView.getContext(), R.color.tx_gray_main_title);
        textColor[1] = ContextCompat.getColor(listView.getContext(), R.color.tx_gray_subhead);
    }

    /**
     * 设置商品字典
     *
     * @param goodsDictionary
     */
    public void setGoodsDictionary(GoodsDictionary goodsDictionary) {
        // Neither the label list nor the highlight is refreshed here, so the caller must call
        // notifyDataSetChanged. sectionPos keeps its old index.
        mGoodsDictionary = goodsDictionary;
        data = goodsDictionary.getKeys();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        if (convertView == null) {
            // Inflating against the parent without attaching gives the label the parent's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_tag_item, parent, false);
        }


        // The layout's root is cast to TextView, so goods_tag_item must be a single TextView.
        final TextView tvLabel = (TextView) convertView;
        tvLabel.setText(getItem(position));
        // The position is boxed as an Integer tag. findViewWithTag compares tags with equals, so
        // later lookups match this label by value.
        tvLabel.setTag(position);
        // A sectionPos of -1 highlights no label.
        final boolean isSelected = sectionPos != -1 && sectionPos == position ? true : false;
        Logger.i("getView isSelected->" + isSelected + " postion->" + position);
        tvLabel.setBackgroundColor(isSelected ? Color.WHITE : Color.TRANSPARENT);
        tvLabel.setTextColor(isSelected ? textColor[0] : textColor[1]);
        return convertView;
    }

    /**
     * list scroll trigger
     *
     * @param list
     * @param header
     * @param itemPosition
     * @param headerId
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView list, View header, int itemPosition, long headerId) {
        // The goods-list position is mapped to its key, then to a label index. indexOf returns -1
        // when the key is not among the labels.
        final String key = mGoodsDictionary.getKeyWithPosition(itemPosition);
        final int postion = data.indexOf(key);
        Log.i(TAG, "key->" + key + " postion->" + postion);
        // Only label views currently attached to the list are found. Off-screen labels get the
        // right colors from getView when they are bound again.
        TextView currTextView = (TextView) mListView.findViewWithTag(postion);
        if (currTextView != null) {
            currTextView.setBackgroundColor(Color.WHITE);
            currTextView.setTextColor(textColor[0]);
        }
        // The current label is repainted before this return, so repeated callbacks within one
        // section keep it highlighted. Example: with sectionPos 0 and a header whose key is at
        // index 2, label 2 turns white, label 0 turns transparent, and sectionPos becomes 2.
        if (postion == sectionPos) {
            return;
        }
        TextView lastTextView = (TextView) mListView.findViewWithTag(sectionPos);
        if (lastTextView != null) {
            lastTextView.setBackgroundColor(Color.TRANSPARENT);
            lastTextView.setTextColor(textColor[1]);
        }
        sectionPos = postion;
    }

    /**
     * lable select trigger
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click on the label that is already highlighted neither repaints nor scrolls.
        if (sectionPos == position) {
            return;
        }
        final TextView currentLabel = (TextView) view;
        currentLabel.setBackgroundColor(Color.WHITE);
        currentLabel.setTextColor(textColor[0]);
        TextView lastLabel = (TextView) mListView.findViewWithTag(sectionPos);
        if (lastLabel != null) {
            lastLabel.setBackgroundColor(Color.TRANSPARENT);
            lastLabel.setTextColor(textColor[1]);
        }

        final String key = getItem(position);
        // The dictionary maps the label's key to the goods-list position where that key's section
        // starts. setSelection jumps there, and only after that is sectionPos updated.
        int googsListPos = mGoodsDictionary.getPostionWithKey(key);
        Log.i(TAG, "googsListPos->" + googsListPos + " position->" + position);
        mCommodity_list.setSelection(googsListPos);

        sectionPos = position;
    }


}
