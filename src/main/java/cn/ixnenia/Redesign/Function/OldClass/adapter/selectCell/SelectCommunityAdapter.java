/*
 * Builds the community picker list with BaseMultiItemQuickAdapter, which picks a layout by each
 * item's type: type 1 is a section title and type 2 is a community entry. convert fills a row by
 * its view type and casts the item to SelectCommunityItemForTitle or
 * SelectCommunityItemForContent. An item's type must therefore match its class, or the cast fails.
 * Row taps and taps on the open-location prompt go to the two listener fields. Callers set these
 * through the setters, and they may be null.
 */
package cn.ixnenia.Redesign.Function.OldClass.adapter.selectCell;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 选择小区的适配器 集中处理删选后的数据响应
 */

public class SelectCommunityAdapter extends BaseMultiItemQuickAdapter<SelectCommunityItem, BaseViewHolder> {

    public OnAdapterItemClickListener itemListener;
    public OnItemLocationListener locationListener;

    public SelectCommunityAdapter(List data) {
        // The list is handed to the base adapter, and both item types are registered before any
        // row is bound.
        super(data);
        // 1: 标题, 2: 内容
        addItemType(1, R.layout.item_select_community_title);
        addItemType(2, R.layout.item_select_community_content);
    }

    //设置item点击响应监听
    public void setOnAdaterItemClickListener(OnAdapterItemClickListener listener) {
        itemListener = listener;
    }

    //设置定位功能的监听
    public void setOnItemLocationListener(OnItemLocationListener listener) {
        locationListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SelectCommunityItem item) {
        switch (helper.getItemViewType()) {
            case 2:
                SelectCommunityItemForContent itemContent = (SelectCommunityItemForContent) item;
                RelativeLayout contentView = helper.getView(R.id.rl_content);
                RelativeLayout locationEnabledView = helper.getView(R.id.rl_location_enabled);
                TextView tv_open_location = helper.getView(R.id.tv_open_location);
                TextView tv_select_community_item_name = helper.getView(R.id.tv_select_community_item_name);              //单个小区item名字
                TextView tv_select_area_name = helper.getView(R.id.tv_select_area_name);                                     //区域名字
                final TextView tv_band = helper.getView(R.id.tv_band);                                                      //单个小区item是否绑定
                TextView tv_select_community_item_location = helper.getView(R.id.tv_select_community_item_location);        //小区地址
                final ImageView view_location = helper.getView(R.id.view_location);                                               //地址图标

                // Only priority 21 shows the bound marker; any other value hides it.
                if (itemContent.getPriority() == 21) {
                    tv_band.setVisibility(View.VISIBLE);
                } else {
                    tv_band.setVisibility(View.GONE);
                }
                // When location is off, the prompt view holding the open-location button replaces
                // the entry and the content view is hidden.
                if (!itemContent.isLocationEnabled()) {
                    locationEnabledView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                } else {
                    locationEnabledView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                }
                // A located community shows its name in the community name field next to the
                // location icon. Otherwise the name goes to the area name field and the icon is
                // hidden. Both branches set all three views, so recycled rows stay consistent.
                if (itemContent.isShowLocalImage()) {
                    tv_select_area_name.setVisibility(View.GONE);
                    tv_select_community_item_name.setVisibility(View.VISIBLE);
                    view_location.setVisibility(View.VISIBLE);


                    tv_select_community_item_name.setText(itemContent.getName());
                } else {
                    tv_select_area_name.setVisibility(View.VISIBLE);
                    tv_select_community_item_name.setVisibility(View.GONE);
                    view_location.setVisibility(View.GONE);
                    tv_select_area_name.setText(itemContent.getName());

                }
                tv_select_community_item_location.setText(itemContent.getFullAddress());
                // A tap on the open-location prompt is only forwarded to locationListener; the
                // adapter does nothing else with it.
                tv_open_location.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locationListener != null) {
                            locationListener.onLocationListener();
                        }
                    }
                });


                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemListener != null) {
                            // getAdapterPosition is read at tap time, so the position matches the
                            // list as it is then. The last argument is the literal 2, matching the
                            // content type.
                            itemListener.onItemClickListener(v, item, helper.getAdapterPosition(), 2);
                        }
                    }
                });
                break;
            case 1:

                SelectCommunityItemForTitle titleHeater = (SelectCommunityItemForTitle) item;
                TextView tv_select_community_item_title = helper.getView(R.id.tv_select_community_item_title); //导航栏内容
                String name = titleHeater.getName();
                // Any title containing 绑定小区 is replaced by that fixed text in one colour, followed
                // by a string resource in a second colour; the rest of the name is dropped. Other
                // titles are shown whole in the first colour.
                if (name.contains("绑定小区")) {
                    tv_select_community_item_title.setText(Html.fromHtml("<font color='#29C985'>绑定小区</font><font color='#979797'>"
                            + tv_select_community_item_title.getResources().getString(R.string.home_fragment_select_05) + "</font>"));
                } else {
                    tv_select_community_item_title.setText(Html.fromHtml("<font color='#29C985'>" + name + "</font>"));
                }

                break;
            default:
                break;
        }
    }

    //点击监听
    public interface OnAdapterItemClickListener {
        /**
         * pageType receives the row's item type; the adapter passes 2 for community entries.
         */
        void onItemClickListener(View view, SelectCommunityItem item, int positon, int pageType);
    }
    //定位功能的点击事件
    public interface OnItemLocationListener {
        void onLocationListener();
    }
}
