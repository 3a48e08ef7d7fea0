/*
 * Feeds a ListView of home life topic items and picks one of three row layouts for each item.
 * getItemViewType maps each item's own type code to a view type. getViewTypeCount tells the list
 * there are three types, so recycled rows come back only for a matching type. getView then
 * inflates the layout for that type and stores a holder as the view's tag, or reuses a recycled
 * row as it is.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;

import java.util.ArrayList;
import java.util.List;

public class HomeLifeListAdapter extends BaseAdapter{

    private List mData = new ArrayList();
    private LayoutInflater inflater;

    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 2;

    public HomeLifeListAdapter(List data) {
        // Copies the caller's list, so later changes to that list are not seen by the adapter; a
        // null list fails in addAll.
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //每个convert view都会调用此方法，获得当前所需要的view样式
    @Override
    public int getItemViewType(int position){
        // Every element must be a HomeLifeTopicItem, otherwise this cast throws.
        HomeLifeTopicItem homeLifeTopicItem = (HomeLifeTopicItem) mData.get(position);
        int postion = homeLifeTopicItem.getItemType();
        // Codes are not mapped in order: 1 gives TYPE_1, 2 gives TYPE_3 and 3 gives TYPE_2, and
        // any other code falls back to TYPE_1.
        if(postion==1){
            return TYPE_1;
        } else if(postion==2){
            return TYPE_3;
        } else if(postion==3){
            return TYPE_2;
        }
        return TYPE_1;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay equal to the number of distinct values getItemViewType can return, 0 to 2
        // here.
        return 3; //返回需要显示的条目类型数
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // Worked case: an item with code 2 maps to TYPE_3 and so inflates
        // item_homelifetopic_three, while code 3 gets item_homelifetopic_two.
        if(convertView == null){
            inflater=LayoutInflater.from(parent.getContext());
            switch (type) {
                case TYPE_1: //第一种布局
                    /*
                     * 初始化布局及其控件
                     */
                    convertView = inflater.inflate(
                            R.layout.item_homelifetopic_first, parent, false);
                    ViewHolder1 holder1 = new ViewHolder1();
                    holder1.tvShengHuoTopic = (TextView) convertView
                            .findViewById(R.id.tv_shenghuo_topic);
                    convertView.setTag(holder1);
                    break;
                case TYPE_2: //第二种布局
                    convertView = inflater.inflate(
                            R.layout.item_homelifetopic_two, parent, false);
                    ViewHolder2 holder2 = new ViewHolder2();
                    holder2.tvShengHuoTopic = (TextView) convertView
                            .findViewById(R.id.tv_shenghuo_topic);
                    convertView.setTag(holder2);
                    break;
                case TYPE_3:
                    convertView = inflater.inflate(
                            R.layout.item_homelifetopic_three, parent, false);
                    ViewHolder3 holder3 = new ViewHolder3();
                    holder3.tvShengHuoTopic = (TextView) convertView
                            .findViewById(R.id.tv_shenghuo_topic);
                    convertView.setTag(holder3);
                    break;
                default:
                    break;

            }
        }else {
            // A recycled row already has the right layout for this type, so only its tag is read
            // back.
            switch (type) {
                case TYPE_1: //第一种布局
                    ViewHolder1 holder1 = (ViewHolder1) convertView.getTag();
                    break;
                case TYPE_2: //第二种布局
                    ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
                    break;
                case TYPE_3: //第三种布局
                    ViewHolder3 holder3 = (ViewHolder3) convertView.getTag();

                    break;
            }
        }
        return convertView;
    }


    public class ViewHolder1{
        TextView tvShengHuoTopic;
    }

    public class ViewHolder2{
        TextView tvShengHuoTopic;
    }

    public class ViewHolder3{
        TextView tvShengHuoTopic;
    }
}
