/*
 * Supplies topic rows to an AdapterView from an internal list of HomeLifeTopicItem, choosing one
 * of three row layouts by each item's item type. getView inflates or reuses a row, copies the row
 * holder's views into the adapter's own view fields, and then calls commonText, which fills the
 * title, author, counts and type badge through those fields, before the type-specific picture is
 * bound. Because commonText works on shared fields, it must run right after they are assigned for
 * the same row; afterwards the fields point at the last row bound. addData and setNewData change
 * the list and call notifyDataSetChanged so the list view rebinds.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.HomePage;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.View.GridImageLayoutForLife;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.PhotoInfo;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.view.forum.RadiusBackgroundSpan;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TextUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HomeLifeTopicListViewAdapter extends BaseAdapter{
    /**
     * View fields of the row currently being bound; getView reassigns them from the holder each
     * time and commonText reads them, so they are meaningful only during that call.
     */
    private LinearLayout llHeaderIcon;
    private View mTopicTitle;
    private RelativeLayout relativeLayout;
    private SimpleDraweeView sdPhoto;
    private TextView tvName;
    private TextView tvRead;
    private TextView tvTitle;
    private TextView tvTitleFlag;
    private TextView tvType;
    private TextView tv_post_number;
    /**
     * Backing list; getCount, getItem and getItemViewType index it directly, so positions must be
     * below its size.
     */
    private List<HomeLifeTopicItem> mData = new ArrayList<>();
    /**
     * Application context, used for resources and dp conversion; inflation instead uses the
     * parent's context.
     */
    Context context = LehomeApplication.getAppContext();

    public HomeLifeTopicListViewAdapter(List<HomeLifeTopicItem> data) {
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
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return a value from 0 to 3 under this count; getView handles 1, 2
        // and 3.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type unchanged; the list passes a recycled convertView only from a
        // row of the same type, which is what makes the getTag casts in getView valid.
        HomeLifeTopicItem homeLifeTopicItem = mData.get(position);
        return homeLifeTopicItem.getItemType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LongViewHolder mLongViewHolder;
        SimpleViewHolder mSimpleViewHolder;
        ThreeViewHolder mThreeViewHolder;
        int itemViewType = getItemViewType(position);
        switch(itemViewType) {
            case 1:
                // A null convertView means no row of this type can be reused: inflate against the
                // parent with attachToRoot false, since the list adds the row itself, and keep the
                // holder in the view's tag for later reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .item_homelifetopic_first, parent, false);
                    mLongViewHolder = new LongViewHolder(convertView);
                    convertView.setTag(mLongViewHolder);
                } else {
                    mLongViewHolder = (LongViewHolder) convertView.getTag();
                }
                // Point the shared fields at this row's views; commonText below writes through
                // them.
                mTopicTitle = mLongViewHolder.mTopicTitle;
                tvTitleFlag = mLongViewHolder.tvTitleFlag;
                relativeLayout = mLongViewHolder.relativeLayout;
                tvTitle = mLongViewHolder.tvTitle;
                tvType = mLongViewHolder.tvType;
                tv_post_number = mLongViewHolder.tv_post_number;
                tvRead = mLongViewHolder.tvRead;
                llHeaderIcon = mLongViewHolder.llHeaderIcon;
                sdPhoto = mLongViewHolder.sdPhoto;
                tvName = mLongViewHolder.tvName;
                HomeLifeTopicItem homeLifeTopicItem = mData.get(position);
                commonText(homeLifeTopicItem, context);
                // Long rows show only the first picture, rounded, in simple_image_view_first.
                showImageUrl(homeLifeTopicItem, mLongViewHolder.mSimpleDraweeView);
                break;
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .item_homelifetopic_two, parent, false);
                    // Type 2 inflates item_homelifetopic_two and uses ThreeViewHolder, whose grid
                    // shows every picture.
                    mThreeViewHolder = new ThreeViewHolder(convertView);
                    convertView.setTag(mThreeViewHolder);
                } else {
                    mThreeViewHolder = (ThreeViewHolder) convertView.getTag();
                }
                mTopicTitle = mThreeViewHolder.mTopicTitle;
                tvTitleFlag = mThreeViewHolder.tvTitleFlag;
                relativeLayout = mThreeViewHolder.relativeLayout;
                tvTitle = mThreeViewHolder.tvTitle;
                tvType = mThreeViewHolder.tvType;
                tv_post_number = mThreeViewHolder.tv_post_number;
                tvRead = mThreeViewHolder.tvRead;
                llHeaderIcon = mThreeViewHolder.llHeaderIcon;
                sdPhoto = mThreeViewHolder.sdPhoto;
                tvName = mThreeViewHolder.tvName;
                HomeLifeTopicItem ln = mData.get(position);
                commonText(ln, context);
                GridImageLayoutForLife imageLayout = mThreeViewHolder.imageLayout;
                // Hidden before the picture check; it is made visible again only when at least one
                // URL exists.
                imageLayout.setVisibility(View.GONE);
                // 设置GridLayout点击回调函数
                imageLayout.setOnItemClickListener(new GridImageLayoutForLife.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }
                });
                List<String> images = ln.getPicList();
                if (images != null && images.size() > 0) {
                    // Each URL becomes a PhotoInfo with only picUrl set, the form setList accepts;
                    // three URLs give a three-entry list.
                    List<PhotoInfo> list = new ArrayList<>();
                    for (String image : images) {
                        PhotoInfo photoInfo = new PhotoInfo();
                        photoInfo.setPicUrl(image);
                        list.add(photoInfo);
                    }
                    imageLayout.setList(list);
                    imageLayout.setVisibility(View.VISIBLE);
                } else {
                    imageLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                            .item_homelifetopic_three, parent, false);
                    mSimpleViewHolder = new SimpleViewHolder(convertView);
                    convertView.setTag(mSimpleViewHolder);
                } else {
                    mSimpleViewHolder = (SimpleViewHolder) convertView.getTag();
                }
                mTopicTitle = mSimpleViewHolder.mTopicTitle;
                tvTitleFlag = mSimpleViewHolder.tvTitleFlag;
                relativeLayout = mSimpleViewHolder.relativeLayout;
                tvTitle = mSimpleViewHolder.tvTitle;
                tvType = mSimpleViewHolder.tvType;
                tv_post_number = mSimpleViewHolder.tv_post_number;
                tvRead = mSimpleViewHolder.tvRead;
                llHeaderIcon = mSimpleViewHolder.llHeaderIcon;
                sdPhoto = mSimpleViewHolder.sdPhoto;
                tvName = mSimpleViewHolder.tvName;
                HomeLifeTopicItem homeLifeTopicItem1 = mData.get(position);
                commonText(homeLifeTopicItem1, context);
                // Type 3 uses the same first-picture rounding as type 1, but in simple_image_view.
                showImageUrl(homeLifeTopicItem1, mSimpleViewHolder.simpleDraweeView);
                break;
        }
        // For a type outside 1 to 3 the convertView is returned as received, without binding.
        return convertView;
    }

    /**
     * 以圆角展示第一张图片
     * @param homeLifeTopicItem
     * @param simpleDraweeView
     */
    private void showImageUrl(HomeLifeTopicItem homeLifeTopicItem, SimpleDraweeView simpleDraweeView) {
        // Only the first picture is shown. With a null or empty list the image is cleared, so a
        // recycled row does not keep another item's picture.
        if (homeLifeTopicItem.getPicList() != null && homeLifeTopicItem.getPicList().size() > 0) {
            String url = homeLifeTopicItem.getPicList().get(0);
            // Corner radius is 6dp converted to pixels; the hierarchy with this rounding is
            // rebuilt on every bind of a row that has a picture.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(MathUtil.diptopx(context,6));
            simpleDraweeView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(context
                    .getResources()).setRoundingParams(roundingParams).build());
            simpleDraweeView.setImageURI(url);
        } else {
            simpleDraweeView.setImageURI((String) null);
        }
    }

    // 填充公共的部分
    private void commonText(HomeLifeTopicItem data,Context context) {

        // A null item returns before any view is touched, leaving the row as it was last filled.
        if (data == null) {
            return;
        }
        String mTitle =  "";
        RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(context.getResources()
                .getColor(R.color.crn_lab_color), context.getResources().getColor(R.color.white),
                6, MathUtil.diptopx(context, 17));
        ForegroundColorSpan textColor = new ForegroundColorSpan(context.getResources().getColor(R
                .color.homelife_topic_title));
        // The flag is drawn at 12dp and the rest at 17dp, both converted to pixels because
        // AbsoluteSizeSpan with one int argument takes pixels.
        AbsoluteSizeSpan mFlagTextSize = new AbsoluteSizeSpan(MathUtil.diptopx(context, 12));
        AbsoluteSizeSpan mContentTextSize = new AbsoluteSizeSpan(MathUtil.diptopx(context, 17));
        // The item_topic_title view is hidden for every item type.
        mTopicTitle.setVisibility(View.GONE);
            // Source type DEFAULT gets a flag-prefixed title and no author block or type badge;
            // any other value, including null, shows the author icon, name and badge.
            if("DEFAULT".equals(data.getSourceType())){
                llHeaderIcon.setVisibility(View.GONE);
                tvTitleFlag.setVisibility(View.GONE);
                tvType.setVisibility(View.GONE);
                // The spanned title is built for every item, since a recycled view may still show
                // another item's title.
                String title = context.getResources().getString(R.string.topic_title_flag);
                String firstText = data.getTitle();
                mTitle = title + " " + firstText;
                // Example: if the flag string has 2 characters and the title is "abc", mTitle is 6
                // long; the badge background and 12dp size cover 0 to 2, and the title color and
                // 17dp size cover 2 to 6, including the separating space.
                int dotLength = title.length();
                SpannableString spannableString = new SpannableString(mTitle);
                spannableString.setSpan(radiusBackgroundSpan, 0, dotLength, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(textColor, dotLength, mTitle.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(mFlagTextSize, 0, dotLength, Spanned
                        .SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(mContentTextSize, dotLength, mTitle.length(), Spanned
                        .SPAN_INCLUSIVE_INCLUSIVE);

                tvTitle.setText(spannableString);
            } else {
                llHeaderIcon.setVisibility(View.VISIBLE);
                tvTitleFlag.setVisibility(View.GONE);
                tvType.setVisibility(View.VISIBLE);
                // A null icon URL or user name clears that view.
                sdPhoto.setImageURI(data.getIconUrl());
                if (data.getUserName() != null) {
                    StringUtil.filtNull(tvName, data.getUserName());
                } else {
                    tvName.setText("");
                }
                // Non-default items show the plain title through TextUtil.setText, without the
                // spans.
                tvTitle.setText(TextUtil.setText(data.getTitle()));
            }
        // Counts and type text are set for every item, even in the DEFAULT branch where tvType is
        // hidden, so a recycled row shows current values.
        tv_post_number.setText(TextUtil.setText(data.getPostNumber()));
        tvRead.setText(TextUtil.setText(data.getFakeReadNumber()));
        tvType.setText(TextUtil.setText(data.getType()));
        // The badge color cycles with typeid: 7 % 3 = 1 gives green, 5 % 3 = 2 the orange
        // background, 9 % 3 = 0 red; a negative typeid such as -1 gives -1 in Java and falls to
        // default, also red.
        switch (data.getTypeid() % 3) {
            case 1:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                        .shap_common_topic_green));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_green));
                break;
            case 2:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                        .shap_common_topic_orange));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_yellow));
                break;
            case 0:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                        .shap_common_topic_red));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_red));
                break;
            default:
                tvType.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                        .shap_common_topic_red));
                tvType.setTextColor(context.getResources().getColor(R.color.homepage_red));
                break;
        }
}

    /**
     * Holds the views of a type 1 row; ButterKnife.bind in the constructor fills each annotated
     * field by id and throws if one is missing, so the layout must contain all eleven ids.
     */
    class LongViewHolder {
        @BindView(R.id.item_topic_title)
        View mTopicTitle;
        @BindView(R.id.tv_title_flag)
        TextView tvTitleFlag;
        @BindView(R.id.rl_content_item)
        RelativeLayout relativeLayout;
        @BindView(R.id.tv_life_topic_title)
        TextView tvTitle;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tv_post_number)
        TextView tv_post_number;
        @BindView(R.id.tv_read)
        TextView tvRead;
        @BindView(R.id.llHeaderIcon)
        LinearLayout llHeaderIcon;
        @BindView(R.id.sdPhoto)
        SimpleDraweeView sdPhoto;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.simple_image_view_first)
        SimpleDraweeView mSimpleDraweeView;
        public LongViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Type 3 holder; same fields as LongViewHolder except the picture view, bound from
     * simple_image_view.
     */
    class SimpleViewHolder {
        @BindView(R.id.item_topic_title)
        View mTopicTitle;
        @BindView(R.id.tv_title_flag)
        TextView tvTitleFlag;
        @BindView(R.id.rl_content_item)
        RelativeLayout relativeLayout;
        @BindView(R.id.tv_life_topic_title)
        TextView tvTitle;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tv_post_number)
        TextView tv_post_number;
        @BindView(R.id.tv_read)
        TextView tvRead;
        @BindView(R.id.llHeaderIcon)
        LinearLayout llHeaderIcon;
        @BindView(R.id.sdPhoto)
        SimpleDraweeView sdPhoto;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.simple_image_view)
        SimpleDraweeView simpleDraweeView;

        public SimpleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Type 2 holder; shares the ten common fields and adds the picture grid imageLayout.
     */
    class ThreeViewHolder {
        @BindView(R.id.item_topic_title)
        View mTopicTitle;
        @BindView(R.id.tv_title_flag)
        TextView tvTitleFlag;
        @BindView(R.id.rl_content_item)
        RelativeLayout relativeLayout;
        @BindView(R.id.tv_life_topic_title)
        TextView tvTitle;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tv_post_number)
        TextView tv_post_number;
        @BindView(R.id.tv_read)
        TextView tvRead;
        @BindView(R.id.llHeaderIcon)
        LinearLayout llHeaderIcon;
        @BindView(R.id.sdPhoto)
        SimpleDraweeView sdPhoto;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.imageLayout)
        GridImageLayoutForLife imageLayout;

        public ThreeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Returns the backing list itself, so changes made through it reach the list view only after
     * notifyDataSetChanged.
     */
    public List<HomeLifeTopicItem> getData(){
        return mData;
    }

    /**
     * add data
     *
     * @param data
     */
    public void addData(List<HomeLifeTopicItem> data) {
        // Appends after the current items, keeping existing positions; a null list throws from
        // addAll.
        mData.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * 填充新数据
     * @param newItems
     */
    public void setNewData(List<HomeLifeTopicItem> newItems) {
        // Empties and refills the same list object, so a list obtained from getData stays the one
        // the adapter uses.
        mData.clear();
        mData.addAll(newItems);
        notifyDataSetChanged();
    }
}
