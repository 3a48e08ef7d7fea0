/*
 * Lists past search terms, each row showing the term beside an icon glyph; tapping a row re-runs
 * that search in the screen named by the page key given at construction. The key "quick", "brand"
 * or "goodsSearch" chooses which activity's static mySearch receives the text. searchGoods is
 * called only when the context is an instance of that same activity. Any other key makes taps do
 * nothing.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.GoodSearchActivity;
import cn.ixnenia.Redesign.Function.OldClass.global.QuickSendSearchActivity;
import cn.ixnenia.activity.user.myshops.BrandShopGoodSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before setData is called.
     */
    private List<String> data = new ArrayList<>();
    private Context mContext;
    private Typeface font;
    private String mPage;

    public SearchHistoryAdapter(Context context, Typeface font, String page) {
        super();
        this.mContext = context;
        this.font = font;
        mPage = page;
    }

    /**
     * Swaps the list and notifies it to redraw; passing null would make the next getCount throw.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView history_icon;
        public TextView history_name;
        public LinearLayout history_ll;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // Each call inflates a new view rather than reusing convertView.
        convertView = View.inflate(mContext, R.layout.item_search_history_list, null);
        viewholder = new ViewHolder();
        viewholder.history_icon = (TextView) convertView.findViewById(R.id.tv_search_history_icon);
        viewholder.history_name = (TextView) convertView.findViewById(R.id.tv_search_history_name);
        viewholder.history_ll = (LinearLayout) convertView.findViewById(R.id.rll_search_history);

        // Final, so this row's click listener searches for the term bound here.
        final String name = data.get(position);
        viewholder.history_name.setText(name);
        viewholder.history_icon.setTypeface(font);
        viewholder.history_icon.setText(String.valueOf('\ue63c'));

        viewholder.history_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处判断搜索的类型,进行搜索
                if ("quick".equals(mPage)) {
                    // The static search field is set even when the context is a different
                    // activity; only the searchGoods call depends on the instanceof check.
                    QuickSendSearchActivity.mySearch.setSearchText(name);
                    if (mContext instanceof QuickSendSearchActivity)
                        ((QuickSendSearchActivity) mContext).searchGoods(name);
                } else if ("brand".equals(mPage)) {
                    BrandShopGoodSearchActivity.mySearch.setSearchText(name);
                    if (mContext instanceof BrandShopGoodSearchActivity)
                        ((BrandShopGoodSearchActivity) mContext).searchGoods(name);
                } else if ("goodsSearch".equals(mPage)) {
                    GoodSearchActivity.mySearch.setSearchText(name);
                    if (mContext instanceof GoodSearchActivity)
                        ((GoodSearchActivity) mContext).searchGoods(name);
                }
            }
        });

        convertView.setTag(this);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
