/*
 * Binds each repair record to a list row that shows its category icon and name, creation time,
 * description, an optional address and appointment time, its processing state, and any attached
 * photos. view() reuses a recycled row through the ViewHolder stored in its tag. It then resets
 * every conditional widget before setting it, so nothing from a record shown earlier in that row
 * survives recycling. A nested RecordGridViewAdapter shows the photos, and tapping one opens
 * ShowRepairImageActivity at that photo. Taps on the row or on the score button both pass the bean
 * to the adapter listener, if one is set.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.ShowRepairImageActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordBean;
import cn.ixnenia.Redesign.View.SmartCircleImageView;

import java.util.ArrayList;

public class RepairRecordAdapter extends BaseAdapter<RepairRecordBean> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once. Later binds read them back from the tag instead of
        // searching the view tree again.
        if (convertView == null) {
            // Inflating with a null root means the root element's layout_ attributes are not
            // applied when the row is created.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_repair_myrecord, null);

            holder = new ViewHolder();
            holder.imageView = (SmartCircleImageView) convertView.findViewById(R.id.item_myrecord_repairIcon);
            holder.repairType = (TextView) convertView.findViewById(R.id.item_myrecord_repairType);
            holder.repairTime = (TextView) convertView.findViewById(R.id.item_myrecord_time);
            holder.repairDesc = (TextView) convertView.findViewById(R.id.item_myrecord_desc);
            holder.gridView = (GridView) convertView.findViewById(R.id.item_repairrecord_gridView);
            holder.address = (TextView) convertView.findViewById(R.id.item_myrecord_address);
            holder.status = (TextView) convertView.findViewById(R.id.item_myrecord_status);
            holder.scoreBtn = (Button) convertView.findViewById(R.id.item_myrecord_scoreBtn);
            holder.visitTime = (TextView) convertView.findViewById(R.id.item_myrecord_visitTime);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RepairRecordBean repairRecordBean = getData(position);

        holder.imageView.setBackgroundResource(R.color.transparent);
        holder.imageView.setImageUrl(repairRecordBean.getClassifyIconUrl());
        holder.repairType.setText(repairRecordBean.getClassifyName());
        holder.repairTime.setText(repairRecordBean.getCreateTime());
        holder.repairDesc.setText(repairRecordBean.getContent());

        // The address line is shown only when the address is neither null nor empty. Calling
        // equals on the literal lets a null address reach the null check without throwing.
        if (!"".equals(repairRecordBean.getAddress()) && null != repairRecordBean.getAddress()) {
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(repairRecordBean.getAddress());
        } else {
            holder.address.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats both null and the empty string as empty, so the appointment
        // line appears only when a visit time exists.
        if (!TextUtils.isEmpty(repairRecordBean.getVisitTime())) {
            holder.visitTime.setText("预约时间:" + repairRecordBean.getVisitTime());
            holder.visitTime.setVisibility(View.VISIBLE);
        } else {
            holder.visitTime.setVisibility(View.GONE);
        }
        holder.status.setText(repairRecordBean.getProState());
        // The score button is hidden and the status made visible on every bind, because a recycled
        // row may still carry the visibility set for another record. The branches below change
        // only what differs.
        holder.scoreBtn.setVisibility(View.GONE);
        holder.status.setVisibility(View.VISIBLE);
        // Only exact state strings match. The processing state is shown in orange. A completed
        // record shows the score button only when its star level is 0 or less, so level 0 shows it
        // and level 4 hides it. Any other state is gray with no button.
        if ("处理中".equals(repairRecordBean.getProState())) {
            holder.status.setTextColor(getContext().getResources().getColor(R.color.jyq_orange));
            holder.status.setVisibility(View.VISIBLE);
        } else if ("已完成".equals(repairRecordBean.getProState())) {

            if (repairRecordBean.getSatisfactionStarLevel() > 0) {
                holder.scoreBtn.setVisibility(View.GONE);
            } else {
                holder.scoreBtn.setVisibility(View.VISIBLE);
            }
            holder.status.setTextColor(getContext().getResources().getColor(R.color.textmain_gray));
        } else {
            holder.status.setTextColor(getContext().getResources().getColor(R.color.textmain_gray));
        }

        // A new grid adapter is built on every bind from this record's images, so a recycled grid
        // never keeps another record's photos.
        if (repairRecordBean.getImageList().size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            RecordGridViewAdapter adapter = new RecordGridViewAdapter();
            adapter.setContext(getContext());
            adapter.setList(repairRecordBean.getImageList());
            holder.gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            holder.gridView.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind so they capture the current bean rather than the
        // one the recycled row showed last. The row and the score button report through the same
        // callback, so the listener cannot tell which one was tapped.
        holder.scoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(repairRecordBean);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getListener() != null) {
                    getListener().onAdapterItemListener(repairRecordBean);
                }
            }
        });

        // Here position is the index of the tapped photo inside the grid, not the row position,
        // and it becomes the starting image.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoShowImageActivity(repairRecordBean.getImageList(), position);
            }
        });

        return convertView;
    }

    /**
     * The image screen must read the URL list and start index under the same keys, image_urls and
     * image_index. ArrayList is Serializable, so the list travels as a serializable extra.
     */
    private void gotoShowImageActivity(ArrayList<String> imageList, int selectPosition) {
        Intent intent = new Intent(getContext(), ShowRepairImageActivity.class);
        intent.putExtra("image_urls", imageList);
        intent.putExtra("image_index", selectPosition);
        getContext().startActivity(intent);
    }

    /**
     * Caches the row's child views and is stored as the row tag. The cast in view() therefore
     * holds only for rows this adapter inflated.
     */
    class ViewHolder {
        private GridView gridView;
        private SmartCircleImageView imageView;
        private TextView repairType;
        private TextView repairTime;
        private TextView repairDesc;
        private TextView address;
        private TextView status;
        private Button scoreBtn;
        private TextView visitTime;
    }
}
