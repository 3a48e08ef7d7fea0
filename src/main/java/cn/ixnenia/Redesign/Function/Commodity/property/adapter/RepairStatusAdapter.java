/*
 * Draws one step of a repair's progress timeline per bean: its status title, time, content, a
 * description line and any photos for that step. Each bind first restores the default blue dot and
 * both connector lines, then trims them according to the status text. The submitted step gets no
 * line above it, and a cancelled or completed step gets no line below it. Step photos use a fresh
 * RecordGridViewAdapter, and tapping one opens ShowRepairImageActivity at that photo's index.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.activity.ShowRepairImageActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairStatusBean;
import cn.ixnenia.Redesign.Function.Financing.util.GridViewInScrollView;

import java.util.ArrayList;

public class RepairStatusAdapter extends BaseAdapter<RepairStatusBean> {

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row looks up its views; a recycled row gets them back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_repair_status, null);

            holder = new ViewHolder();
            holder.acceptedIcon = (ImageView) convertView.findViewById(R.id.repair_accepted_Icon);
            holder.acceptedTitle = (TextView) convertView.findViewById(R.id.repair_accepted_title);
            holder.acceptedTime = (TextView) convertView.findViewById(R.id.repair_accepted_time);
            holder.acceptedInfo = (TextView) convertView.findViewById(R.id.repair_accepted_tips);
            holder.line_top = convertView.findViewById(R.id.repairStatus_line_top);
            holder.line_bottom = convertView.findViewById(R.id.repairStatus_line_bottom);
            holder.repair_recordll = (LinearLayout) convertView.findViewById(R.id.repair_recordll);
            holder.recordType = (TextView) convertView.findViewById(R.id.repair_recordType);
            holder.gridView = (GridViewInScrollView) convertView.findViewById(R.id.repair_recordGridView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RepairStatusBean repairStatusBean = getData(position);
        holder.acceptedTitle.setText(repairStatusBean.getStatus());
        holder.acceptedTime.setText(repairStatusBean.getCreateTime());
        holder.acceptedInfo.setText(repairStatusBean.getContent());

        // The defaults are applied on every bind because a recycled row may still carry the icon
        // or hidden line of a first or last step.
        holder.acceptedIcon.setImageResource(R.drawable.shap_round_blue);
        holder.line_top.setVisibility(View.VISIBLE);
        holder.line_bottom.setVisibility(View.VISIBLE);

        // indexOf != -1 tests whether the status contains the phrase, so text around it still
        // matches. The submitted step uses INVISIBLE, which keeps the top line's space. A terminal
        // step uses GONE, so its bottom line takes no space. A status that contains neither phrase
        // keeps the blue dot and both lines.
        if (repairStatusBean.getStatus().indexOf("提交成功") != -1) {
            holder.line_top.setVisibility(View.INVISIBLE);
            holder.acceptedIcon.setImageResource(R.drawable.cells_repair_ico_1);
        } else if (repairStatusBean.getStatus().indexOf("已取消") != -1 || repairStatusBean.getStatus().indexOf("已完成") != -1) {
            holder.acceptedIcon.setImageResource(R.drawable.cells_repair_ico_3);
            holder.line_bottom.setVisibility(View.GONE);
        }

        // The record block is always shown here; only its photo grid is toggled.
        holder.repair_recordll.setVisibility(View.VISIBLE);
        holder.recordType.setText(repairStatusBean.getDesc());

        // A null or empty image list hides the grid. Otherwise a new adapter bound to this step's
        // list replaces the grid's previous one.
        if (repairStatusBean.getImageList() != null && repairStatusBean.getImageList().size() > 0) {
            holder.gridView.setVisibility(View.VISIBLE);
            RecordGridViewAdapter adapter = new RecordGridViewAdapter();
            adapter.setContext(getContext());
            adapter.setList(repairStatusBean.getImageList());
            holder.gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            holder.gridView.setVisibility(View.GONE);
        }

        // Set on every bind so the captured bean is the current step. Here position is the photo's
        // index in the grid.
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoShowImageActivity(repairStatusBean.getImageList(), position);
            }
        });


        return convertView;
    }

    /**
     * The target screen must read the list and start index under the keys image_urls and
     * image_index.
     */
    private void gotoShowImageActivity(ArrayList<String> imageList, int selectPosition) {
        Intent intent = new Intent(getContext(), ShowRepairImageActivity.class);
        intent.putExtra("image_urls", imageList);
        intent.putExtra("image_index", selectPosition);
        getContext().startActivity(intent);
    }
    /**
     * Caches the row's views for reuse through the row tag. The grid is a GridViewInScrollView,
     * not a plain GridView.
     */
    class ViewHolder {
        private ImageView acceptedIcon;
        private TextView acceptedTitle;
        private TextView acceptedTime;
        private TextView acceptedInfo;
        private View line_top;
        private View line_bottom;
        private LinearLayout repair_recordll;
        private TextView recordType;
        private GridViewInScrollView gridView;
    }
}
