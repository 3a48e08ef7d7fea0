/*
 * Lists CommodityBean items as rows with a cover image fetched through Universal Image Loader, a
 * name, a short name and a strip of coloured label chips. The chips come from splitting the bean's
 * comma-separated labels string into the dataList scratch list and creating one TextView per
 * entry. upDateAdapter swaps in a new list and triggers a redraw. Because dataList is a single
 * field reused by every getView call, rows must be bound one at a time, as the list does on the UI
 * thread.
 */
package cn.ixnenia.adapter.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.bean.Community.CommodityBean;
import cn.ixnenia.bean.Community.LabelBean;
import cn.ixnenia.lib.ui.widget.RoundAngleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends BaseAdapter {
    private List<CommodityBean> list;
    private List<LabelBean> labelBeanList = new ArrayList<LabelBean>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Scratch buffer for one row's label strings; it is cleared before each row's labels are
     * parsed, so it never holds labels from two rows.
     */
    private List<String> dataList = new ArrayList<String>();

    public CommodityAdapter(Context ctx, List<CommodityBean> listData) {
        this.context = ctx;
        this.list = listData;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 更新显示的adapter
     *
     * @param listData
     */
    public void upDateAdapter(List<CommodityBean> listData) {
        this.list = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        if (list == null)
            return 0;
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        CommodityBean bean = list.get(position);
        // always inflate a fresh row so label views are not appended to a recycled one
        if (true) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.community_comodity_item_layout, null);
            holder.icon = (RoundAngleImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linearlayout_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(bean.getName());
        holder.tvContent.setText(bean.getShortName());
        // An empty or null URL skips the image load, leaving the layout's default icon on the
        // fresh row.
        if (!TextUtils.isEmpty(bean.getCoverImageUrl())) {
            ImageLoader.getInstance().displayImage(bean.getCoverImageUrl(), holder.icon);
        }
        // 将数据添加到每个item中
        if (!TextUtils.isEmpty(bean.getLabels())) {
            // 将传进来的数据进行解析，并保存到集合
            dataList.clear();
            // For example "A,B" yields two chips, "A" and "B"; String.split keeps an empty middle
            // entry ("A,,B" gives an empty chip) but drops trailing empty ones.
            if (bean.getLabels().contains(",")) {
                String[] ss = bean.getLabels().split(",");
                for (int i = 0; i < ss.length; i++) {
                    dataList.add(ss[i]);
                }
            } else {
                // A labels string without a comma becomes a single chip.
                dataList.add(bean.getLabels());
            }
            // 将集合中的数据循环生成textview
            for (int j = 0; j < dataList.size(); j++) {
                TextView textView = new TextView(context);
                // Padding is in pixels, while setTextSize(13) below is in scaled pixels.
                textView.setPadding(10, 3, 10, 3);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                // Only chips after the first get a left margin, so the first chip sits flush with
                // the start of the strip.
                if (j != 0) {
                    lp.leftMargin = 10; // new distance to left
                }
                textView.setLayoutParams(lp);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setTextSize(13);
                textView.setText(dataList.get(j));
                // The background is chosen by substring in this order, so a label containing both
                // 折 and 减 gets the yellow background.
                if (dataList.get(j).contains("折")) {
                    textView.setBackgroundResource(R.drawable.backgroud_shop_yellow);
                } else if (dataList.get(j).contains("减")) {
                    textView.setBackgroundResource(R.drawable.backgroud_shop_green);
                } else {
                    textView.setBackgroundResource(R.drawable.backgroud_shop_orange);
                }
                // Chips are appended after whatever the layout already holds, which is why the row
                // above is inflated fresh each time.
                holder.linearLayout.addView(textView);
            }
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views; getView builds a new holder for each fresh row and stores
     * it in the row's tag.
     */
    class ViewHolder {
        RoundAngleImageView icon;
        TextView tvTitle;
        TextView tvContent;
        LinearLayout linearLayout;
    }

}
