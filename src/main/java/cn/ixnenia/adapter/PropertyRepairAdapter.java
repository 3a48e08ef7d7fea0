/*
 * Binds one row of a list of repair requests. For each call it reuses or inflates the row layout
 * and keeps the child views in a MyViewHolder stored as the view's tag. It then fills status,
 * thumbnails, name, address, content and visit time from the item at the given position. Taps are
 * not handled here. They are forwarded through the base adapter's listener as an integer code with
 * a payload: 0, 1 or 2 with the item's image list for the three thumbnails, and 4 with the item's
 * id for the action button.
 */
package cn.ixnenia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.PropertyRepairBean;
import cn.ixnenia.lib.utils.DateFormatUtil;

import com.bumptech.glide.Glide;

/**
 * 已报修的故障列表适配器
 */
public class PropertyRepairAdapter extends BaseAdapter<PropertyRepairBean.RepairBean> {

    @Override
    public View view(final int position, View convertView, ViewGroup parent) {
        MyViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered. Its child lookups happen once
        // here and are kept in the tag, so later binds of the same view skip findViewById.
        if (convertView == null) {
            convertView = (LayoutInflater.from(getContext()).inflate(R.layout.item_property_repair_layout, null));
            viewHolder = new MyViewHolder();
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvAddress = convertView.findViewById(R.id.tv_address);
            viewHolder.tvContent = convertView.findViewById(R.id.tv_content);

            viewHolder.tvStatus = convertView.findViewById(R.id.tv_type);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            viewHolder.btnNext = convertView.findViewById(R.id.btn_next);
            viewHolder.imageOne = convertView.findViewById(R.id.image1);
            viewHolder.imageTwo = convertView.findViewById(R.id.image2);
            viewHolder.imageThree = convertView.findViewById(R.id.image3);
            viewHolder.linearLayout = convertView.findViewById(R.id.linear);
            viewHolder.tv_time_hint = convertView.findViewById(R.id.tv_time_hint);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view carries the holder set in the branch above, so the cast holds only
            // for views this method produced.
            viewHolder = (MyViewHolder) convertView.getTag();
        }
        // bean drives what is displayed. The click handlers below instead read the list again when
        // tapped, so they report whatever item sits at this position at click time.
        final PropertyRepairBean.RepairBean bean = this.getList().get(position);
        viewHolder.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    // Code 4 signals the action button and passes the repair item's id rather than
                    // its image list.
                    getListener().onAdapterItemListener(4, getList().get(position).getId());
                }
            }
        });


        // Each thumbnail reports its slot index (0, 1 or 2) together with the full image list, so
        // the listener knows which of the images was tapped.
        viewHolder.imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(0, getList().get(position).getImageList());
                }
            }
        });
        viewHolder.imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(1, getList().get(position).getImageList());
                }
            }
        });
        viewHolder.imageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(2, getList().get(position).getImageList());
                }
            }
        });

        // Maps the status string to a label and colour. Created and Accepting use orange, Accepted
        // and ReturnVisited use the main app colour, and Closed uses orange. equals is called on
        // getStatus(), so the status must be non-null. A status outside these five sets neither
        // text nor colour.
        if (bean.getStatus().equals("Created")) { //待处理
            viewHolder.tvStatus.setText("待处理");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.orange_001));
        } else if (bean.getStatus().equals("Accepting")) { //处理中
            viewHolder.tvStatus.setText("处理中");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.orange_001));
        } else if (bean.getStatus().equals("Accepted")) {
            viewHolder.tvStatus.setText("完成待评价");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.main_app_color));
        } else if (bean.getStatus().equals("ReturnVisited")) {
            viewHolder.tvStatus.setText("已评价");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.main_app_color));
        } else if (bean.getStatus().equals("Closed")) {
            viewHolder.tvStatus.setText("已关闭");
            viewHolder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.orange_001));
        }


        // The whole image strip is hidden when the item has no images. getImageList() must be
        // non-null because size() is called on it.
        if (bean.getImageList().size() == 0) {
            viewHolder.linearLayout.setVisibility(View.GONE);
        }else{
            viewHolder.linearLayout.setVisibility(View.VISIBLE);
        }

        // Visibility is set for each count, so a recycled row hides slots left over from an
        // earlier item. INVISIBLE, not GONE, keeps the space of unused slots in the strip.
        // Example: with two images, slots one and two load them and slot three stays blank but
        // still takes its space.
        if (bean.getImageList().size() == 3) {
            viewHolder.imageOne.setVisibility(View.VISIBLE);
            viewHolder.imageTwo.setVisibility(View.VISIBLE);
            viewHolder.imageThree.setVisibility(View.VISIBLE);

            Glide.with(getContext()).load(bean.getImageList().get(0)).into(viewHolder.imageOne);
            Glide.with(getContext()).load(bean.getImageList().get(1)).into(viewHolder.imageTwo);
            Glide.with(getContext()).load(bean.getImageList().get(2)).into(viewHolder.imageThree);
        } else if (bean.getImageList().size() == 2) {
            viewHolder.imageOne.setVisibility(View.VISIBLE);
            viewHolder.imageTwo.setVisibility(View.VISIBLE);
            viewHolder.imageThree.setVisibility(View.INVISIBLE);

            Glide.with(getContext()).load(bean.getImageList().get(0)).into(viewHolder.imageOne);
            Glide.with(getContext()).load(bean.getImageList().get(1)).into(viewHolder.imageTwo);
        } else if (bean.getImageList().size() == 1) {
            viewHolder.imageOne.setVisibility(View.VISIBLE);
            viewHolder.imageThree.setVisibility(View.INVISIBLE);
            viewHolder.imageTwo.setVisibility(View.INVISIBLE);

            Glide.with(getContext()).load(bean.getImageList().get(0)).into(viewHolder.imageOne);
        }

        // repairBean is the same list element as bean, read again.
        PropertyRepairBean.RepairBean repairBean = this.getList().get(position);
        // Empty or null name and address are set to empty text, so a recycled row does not keep
        // the previous item's values.
        if (!TextUtils.isEmpty(repairBean.getUserName())) {
            viewHolder.tvName.setText(repairBean.getUserName());
        } else {
            viewHolder.tvName.setText("");
        }
        if (!TextUtils.isEmpty(repairBean.getHouseAddress())) {
            viewHolder.tvAddress.setText(repairBean.getHouseAddress());
        } else {
            viewHolder.tvAddress.setText("");
        }

        // Content and visit time hide their views when empty, so the row shrinks. The time and its
        // hint label always share visibility, and the shown time is the raw string formatted by
        // DateFormatUtil.
        if (!TextUtils.isEmpty(repairBean.getContent())) {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(repairBean.getContent());
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(repairBean.getVisitTime())) {
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(DateFormatUtil.getStringDate(repairBean.getVisitTime()));
            viewHolder.tv_time_hint.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.tv_time_hint.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row. As an inner class, the adapter reads its
     * private fields directly.
     */
    public class MyViewHolder {
        private TextView tvName;
        private TextView tvContent;
        private TextView tvAddress;
        private TextView tvStatus;
        private TextView tvTime;
        private Button btnNext;
        private ImageView imageOne;
        private ImageView imageTwo;
        private ImageView imageThree;
        private LinearLayout linearLayout;
        private TextView tv_time_hint;
    }


}
