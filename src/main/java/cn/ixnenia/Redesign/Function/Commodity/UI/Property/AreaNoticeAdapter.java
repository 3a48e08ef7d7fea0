/*
 * Binds community notice items into list rows. Two item types are registered, both with the same
 * layout and both bound by commonText(). commonText() wires the row click to the optional listener
 * and builds the title as a colored label chip followed by the title text. The chip color is
 * chosen from the label id modulo 3. It then formats the publish time and hands off to
 * showImageAndText(), which shows the first "text" entry of the description JSON and the cover
 * image with rounded corners. Because rows are recycled, each bind sets every view's visibility
 * and text in both branches.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.commondata.AnnouncementLabels;
import cn.ixnenia.bean.square.responseBean.AreaNoticeData;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.view.forum.RadiusBackgroundSpan;

import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaNoticeAdapter extends BaseMultiItemQuickAdapter<AreaNoticeItem, BaseViewHolder> {

    public static final String TAG = "AreaNoticeAdapter";
    public Context context;
    public SharedPreferencesUtil sharedPreferencesUtil;
    private Activity activity;
    boolean isLab;
    boolean isLableUnClick;
    boolean isTopicAdapter;
    /**
     * May stay null; row clicks are then dropped.
     */
    public OnAdapterItemClickListener itemListener;
    private AnnouncementLabels category;

    //  是否数据加载种热门列表或者全部列表
    boolean isHotListOrNewList = false;
    // 是否跳转公告列表进入
    private boolean isJumpType = false;

    public interface OnAdapterItemClickListener {
        /**
         * item 被点击
         * @param view    点击的视图
         * @param data      点击的数据
         * @param position  position
         * @param viewType  点击类型
         */
        void onItemClickListener(View view, AreaNoticeItem data, int position, int viewType);

    }

    /**
     * context is the application context, not the passed activity. Item types must be TIEM_LONG or
     * TIEM_SERVICE_PUBLIC to get a layout registered here.
     */
    public AreaNoticeAdapter(Activity activity, List data) {
        // The list is handed to the base adapter, which picks each row's layout from the item's
        // type.
        super(data);
        this.activity = activity;
        context = LehomeApplication.getAppContext();
        this.sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        // Both types use one layout, so commonText() finds the same view ids for either type.
        addItemType(AreaNoticeItem.TIEM_LONG, R.layout.item_area_notice_first);
        addItemType(AreaNoticeItem.TIEM_SERVICE_PUBLIC, R.layout.item_area_notice_first);
    }

    /**
     * 设置接口是否请求最热列表  还是最新列表
     */
    public void setIsHotListOrNewList(boolean isFlase) {
        this.isHotListOrNewList = isFlase;
    }

    /**
     * 设置是否跳转公告列表进入
     * @param isFlase true：跳转公告列表进入    false：不是跳转公告列表进入
     */
    public void setJumpType(boolean isFlase) {
        this.isJumpType = isFlase;
    }


    public void setAreaNoticeCategory(AnnouncementLabels category) {
        this.category = category;
    }

    public void setOnAdaterItemClickListener(OnAdapterItemClickListener listener) {
        this.itemListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, AreaNoticeItem item) {
        // A null item binds nothing, so a recycled row keeps its old content.
        if(item == null){
            return;
        }
        // Any type other than TIEM_LONG or TIEM_SERVICE_PUBLIC binds nothing and leaves the recycled
        // view as it was.
        switch (helper.getItemViewType()) {
            case AreaNoticeItem.TIEM_LONG:
                commonText(helper,item,context);
                break;
            case AreaNoticeItem.TIEM_SERVICE_PUBLIC:
                commonText(helper,item,context);
                break;
            default:
                break;
        }

    }

    /**
     * 布局 1  第一中类型布局
     * @param helper viewHolder
     * @param item 当前item
     * @param context 上下文
     */
    private void commonText(BaseViewHolder helper, AreaNoticeItem item, Context context) {
        if(item == null){
            return;
        }
        AreaNoticeData itemData = item.getData();
        if(itemData == null){
            return;
        }
        RelativeLayout rl_content = helper.getView(R.id.rl_content_item);

        // A new listener is set on each bind and replaces the recycled one. The position is read
        // when the click happens, so it reflects moves since binding. The view type passed on is
        // always 1.
        rl_content.setOnClickListener((view) -> {
            if (null != itemListener) {
                itemListener.onItemClickListener(view,item,helper.getAdapterPosition(), 1);
            }
        });
        // 公告标题
        TextView tv_life_topic_title = helper.getView(R.id.tv_life_topic_title);
        // 公告时间
        TextView titmeTv = helper.getView(R.id.tv_time);
        // 公告描述
        TextView contentTv = helper.getView(R.id.tv_content);
        TextView tv_info_top = helper.getView(R.id.tv_info_top);
        // 如果置顶就显示
        if (itemData.isTop()) {
            tv_info_top.setVisibility(View.VISIBLE);
        } else {
            tv_info_top.setVisibility(View.GONE);
        }

        //公告名称
        String labelName = "";
        // An empty label name falls back to a string resource, so the chip is never empty.
        if (TextUtils.isEmpty(itemData.getBulletinLabelName())) {
             labelName = context.getResources().getString(R.string.topic_title_activity);
        } else {
            labelName = itemData.getBulletinLabelName();
        }

        // The default color stays when the label id is empty or not all digits.
        int labnameColor = context.getResources().getColor(R.color.crn_lab_color);
        String labelid = itemData.getBulletinLabelId();
        if (!TextUtils.isEmpty(labelid) && TextUtils.isDigitsOnly(labelid)) {
            // The remainder of a non-negative id is 0 to 2. For example, "7" gives 1, which picks
            // list_02, and "9" gives 0, which picks list_01. A digit string beyond int range makes
            // Integer.valueOf throw.
            int tag = Integer.valueOf(labelid) % 3;
            switch (tag) {
                case 1:
                    labnameColor = context.getResources().getColor(R.color.area_notice_list_02);
                    break;
                case 2:
                    labnameColor = context.getResources().getColor(R.color.area_notice_list_03);
                    break;
                case 0:
                    labnameColor = context.getResources().getColor(R.color.area_notice_list_01);
                    break;
                default:
                    break;
            }
        }

        String midle = " ";
        String rightTitle = itemData.getTitle();
        // For label "AB" and title "xyz", the text is "AB xyz". The chip span covers 0 to 2, and
        // the title color and size cover 2 to 6, including the space.
        String ttt = labelName + midle + rightTitle;

        SpannableString string = new SpannableString(ttt);

        int tage = 6;

        RadiusBackgroundSpan radiusBackgroundSpan = new RadiusBackgroundSpan(labnameColor, context.getResources().getColor(R.color.white), tage, MathUtil.diptopx(context, 17));
        // 背景
        string.setSpan(radiusBackgroundSpan, 0, labelName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体前景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.homelife_topic_title));
        string.setSpan(colorSpan, labelName.length(), ttt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 标签字体大小 12dp
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(MathUtil.diptopx(context, 12));
        string.setSpan(sizeSpan, 0, labelName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 标题字体大小 17dp
        AbsoluteSizeSpan sizeSpan_right = new AbsoluteSizeSpan(MathUtil.diptopx(context, 17));
        string.setSpan(sizeSpan_right, labelName.length(), ttt.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_life_topic_title.setText(string);

        //公告创建时间
        titmeTv.setText("");
        if (!TextUtils.isEmpty(itemData.getPublishTime())) {
            // The publish time is parsed as a long; a non-numeric value throws
            // NumberFormatException here.
            String time = TimeUtil.getInstance()
                    .formatDateLongToString(Long.parseLong(itemData.getPublishTime()), TimeUtil.DATE_PATTERN_8);
            titmeTv.setText(time);
        }

        showImageAndText(context, itemData, contentTv, helper.getView(R.id.simple_image_view_first));
    }

    private void showImageAndText(Context context, AreaNoticeData itemData, TextView contentTv, SimpleDraweeView simpleImageView) {
        // The description is expected to be a JSON array of objects, some with a "text" key.
        String content = itemData.getDescription();
        if (!TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.VISIBLE);
            // Cleared before parsing, so if no entry has "text" or parsing fails, the view stays
            // visible but empty.
            contentTv.setText("");
            try {
                JSONArray json = new JSONArray(content);
                // Only the first entry with "text" is shown: for
                // [{"resource":"a"},{"text":"hi"},{"text":"x"}], the result is "hi".
                for (int i = 0; i < json.length(); i++) {
                    // An element that is not an object throws JSONException, which ends the loop
                    // and is caught below.
                    JSONObject minJson = json.getJSONObject(i);
                    if (minJson != null) {
                        if (minJson.has("text")) {
                            String text = minJson.getString("text");
                            contentTv.setText(text);
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            contentTv.setVisibility(View.GONE);
        }

        String picUrl = itemData.getCover();
        if (!TextUtils.isEmpty(picUrl)) {
            simpleImageView.setVisibility(View.VISIBLE);
            // The 6 dp corner radius is converted to pixels, and a fresh hierarchy is set on each
            // bind.
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(MathUtil.diptopx(context, 6.0f));
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources()).setRoundingParams(roundingParams).build();
            simpleImageView.setHierarchy(hierarchy);
            simpleImageView.setImageURI(picUrl);
        } else {
            // Hidden when there is no cover, so a recycled row does not show the previous image.
            simpleImageView.setVisibility(View.GONE);
        }
    }



}
