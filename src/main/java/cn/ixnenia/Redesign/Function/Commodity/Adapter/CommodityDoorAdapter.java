/*
 * Binds door entries to list rows, each showing the door name, a thumbnail from a DoorDrawableAnim
 * built once in the constructor, and the last open time. Rows reuse inflated views through a
 * ViewHolder kept in the view tag. Every row takes its thumbnail from the same adapter-wide
 * DoorDrawableAnim.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Financing.util.DateUtil;

import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorInfoResp;
import com.dalverix.door.activity.ui.DoorDrawableAnim;
import com.dalverix.door.activity.ui.drawables.BackgroudDoorDrawable;
import com.dalverix.door.activity.ui.drawables.LockSwingDrawable;

public class CommodityDoorAdapter extends BaseAdapter<NewDoorInfoBean> {
    private static final String TAG = CommodityDoorAdapter.class.getSimpleName();
    /**
     * Kept only for getNewDoorInfoResp; row binding reads the per-item beans from getData instead.
     */
    private NewDoorInfoResp newDoorInfoResp;

    private DoorDrawableAnim doorDrawableAnim;

    public NewDoorInfoResp getNewDoorInfoResp() {
        return newDoorInfoResp;
    }

    public void setNewDoorInfoResp(NewDoorInfoResp newDoorInfoResp) {
        this.newDoorInfoResp = newDoorInfoResp;
    }

    public CommodityDoorAdapter(Activity activity) {
        // Converts 70dp to pixels and truncates the result, so 70dp at density 2.0 gives 140 px.
        // That value is both the width and the height of the door drawable, while the 1dp stroke
        // width stays a float.
        int dp70= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,70,activity.getResources().getDisplayMetrics());
        BackgroudDoorDrawable.Property property=new BackgroudDoorDrawable.Property();
        property.width=dp70;
        property.height=dp70;
        property.corner=0;
        property.strokewidth=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,activity.getResources().getDisplayMetrics());
        // The three callbacks map the failure, locked and success states to lock icons 3, 1 and 2.
        doorDrawableAnim=new DoorDrawableAnim(activity,property, new LockSwingDrawable.DrawableRes() {
            @Override
            public int getFailureDrawable() {
                return R.mipmap.door_lock_icon_3;
            }

            @Override
            public int getLockDrawable() {
                return R.mipmap.door_lock_icon_1;
            }

            @Override
            public int getSuccessDrawable() {
                return R.mipmap.door_lock_icon_2;
            }
        });
    }

    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_door_listview, null);
            viewHolder=new ViewHolder();
            viewHolder.doorName = (TextView) convertView.findViewById(R.id.item_door_name);
            viewHolder.thumbnail= (ImageView) convertView.findViewById(R.id.thumbnail);
            viewHolder.time = (TextView) convertView.findViewById(R.id.item_door_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        NewDoorInfoBean newDoorInfoBean=getData(position);
        // Set on every bind, recycled or not, from the shared animation object.
        viewHolder.thumbnail.setImageDrawable(doorDrawableAnim.getLayerDrawable());
        long time=newDoorInfoBean.getLastOpenTime();
        String showTime;
        // A zero or negative timestamp means no recorded opening and shows the placeholder text.
        // Otherwise the time is formatted as yyyy-MM-dd HH:mm:ss and inserted into the
        // last_open_time_format string.
        if(time<=0){
            showTime="暂无开门记录";
        }else{
            showTime=String.format(convertView.getContext().getString(R.string.last_open_time_format),DateUtil.getInstance().formatDateLongToString(time, "yyyy-MM-dd HH:mm:ss"));
        }
        viewHolder.time.setText(showTime);
        // The door id rides on the time view's tag and is rewritten on each bind, so it always
        // matches the row currently shown.
        viewHolder.time.setTag(newDoorInfoBean.getDoorId());
        viewHolder.doorName.setText(newDoorInfoBean.getDisplayName());
        return convertView;
    }
    static class ViewHolder{
        private TextView doorName;
        private ImageView thumbnail;
        private TextView time;

    }


}
