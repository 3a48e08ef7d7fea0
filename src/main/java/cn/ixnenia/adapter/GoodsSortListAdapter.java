/*
 * Backs the left-hand category list of GoodsListActivity. Each row shows one GoodsSortListBean's
 * tag name and is styled by that bean's selected flag. Tapping a row's text moves the single
 * selection to that bean and redraws the list. It then makes the hosting activity clear its
 * content list and load goods for the chosen id. The selection lives in the beans themselves, so
 * the list passed in is state shared between this adapter and whoever built it.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.GoodsListActivity;
import cn.ixnenia.bean.GoodsSortListBean;

import java.util.List;

public class GoodsSortListAdapter extends BaseAdapter {

    private List<GoodsSortListBean> mList;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public GoodsSortListAdapter(Context context, List<GoodsSortListBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the backing list and redraws. The click handler also calls it with the same list,
     * only to refresh after changing the selection flags.
     */
    public void updateAdapter(List<GoodsSortListBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final GoodsSortListBean bean = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.goods_sort_list_item, null);
            viewHolder.tvLine = convertView.findViewById(R.id.tv_line);
            viewHolder.tvList = (TextView) convertView.findViewById(R.id.tv_list);
            viewHolder.tvRightLine = convertView.findViewById(R.id.rigth_line);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_sort);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvList.setText(bean.getTagName());
        // A new listener is attached on every bind, so a recycled row always reports the position
        // it currently shows.
        viewHolder.tvList.setOnClickListener(new MyOnClickListerner(mContext,position));
        // The selected row shows its indicator line, drops the right divider and turns both
        // backgrounds white, which sets it apart from the grey module background of the others.
        // Unselected rows use INVISIBLE rather than GONE for the indicator, so the text does not
        // shift when the selection changes.
        if (mList.get(position).isSelected()){
            viewHolder.tvLine.setVisibility(View.VISIBLE);
            viewHolder.tvRightLine.setVisibility(View.GONE);
            viewHolder.tvList.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.tvList.setTextColor(0xff3c3c3c);
            viewHolder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            viewHolder.tvLine.setVisibility(View.INVISIBLE);
            viewHolder.tvRightLine.setVisibility(View.VISIBLE);
            viewHolder.tvList.setTextColor(0xff7c979a);
            viewHolder.tvList.setBackgroundColor(mContext.getResources().getColor(R.color.white_module_bg));
            viewHolder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white_module_bg));
        }
        return convertView;
    }

    /**
     *
     * 点击事件，接口回调给主界面，实现点左侧列表请求右侧列表数据
     *
     */
    class MyOnClickListerner implements View.OnClickListener {
        Context context;
        int position;

        MyOnClickListerner(Context context, int position) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_list:
                    // Every flag is cleared first, so exactly one bean is selected after the
                    // click, and the list is then redrawn.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setIsSelected(false);
                    }
                    mList.get(position).setIsSelected(true);
                    // The steps after this cast mContext to GoodsListActivity, so the adapter must
                    // be built with that activity as its context. The old content is cleared
                    // before goods for the new tag id are requested with the arguments true, 0 and
                    // 10.
                    updateAdapter(mList);
                    ((GoodsListActivity)mContext).goodsSortContentBeans.clear();
                    ((GoodsListActivity)mContext).goodsContentTagId = mList.get(position).getId();
                    ((GoodsListActivity)mContext).getGoodsContentById(true, mList.get(position).getId(), 0, 10);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Caches the row's four views in the row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public View tvLine;
        public View tvRightLine;
        public TextView tvList;
        public LinearLayout linearLayout;
    }
}
