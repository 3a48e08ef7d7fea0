/*
 * Fills each row of the user's house list from UserHouseItem data, reusing row views through a
 * Holder kept in the view's tag. The community name, a shortened building address and a shortened
 * full address go into the row. measureAddress and measureDetailAddress cut the two address
 * strings so that each line, together with the default-toggle area, fits the window width. A tap
 * on the row reports action 0 and a tap on the default toggle reports action 1 to the listener
 * held by BaseAdapter. getDefaultHouseModel scans the same list for the entry flagged as default.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.HouseAuthenticate;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.square.responseBean.UserHouseItem;
import cn.ixnenia.common.Manager.WindowManager;
import cn.ixnenia.common.utils.StringUtil;

import com.soltelor.ljy.frame.util.MathUtil;

public class HouseAdapter extends BaseAdapter<UserHouseItem> {
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        // A row is inflated with a null parent only when no recycled view is given; otherwise the
        // Holder saved by setTag at creation is reused and the findViewById lookups are skipped.
        if(convertView==null){
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_house,null);
            holder=new Holder();
            holder.houseTxt= (TextView) convertView.findViewById(R.id.house_house_txt);
            holder.buildFloorTxt= (TextView) convertView.findViewById(R.id.house_floor_txt);
            holder.addressIcon= (ImageView) convertView.findViewById(R.id.house_address_icon);
            holder.addressTxt= (TextView) convertView.findViewById(R.id.house_address_txt);
            holder.defaultLy= (LinearLayout) convertView.findViewById(R.id.house_default_ly);
            holder.defaultImg= (ImageView) convertView.findViewById(R.id.house_default_img);
            holder.defaultTxt= (TextView) convertView.findViewById(R.id.house_default_txt);
            convertView.setTag(holder);
        }else{
            holder= (Holder) convertView.getTag();
        }
        // Any exception while binding, such as a null field making trim() or equalsIgnoreCase
        // throw, blanks the row, hides the toggle and drops both click listeners, so a recycled
        // view keeps neither the old text nor the old handlers.
        try{
            final UserHouseItem houseModel=getData(position);
            // Made visible again on every bind because the catch branch hides it, and this view
            // may be a recycled one.
            holder.defaultLy.setVisibility(View.VISIBLE);
            holder.houseTxt.setText(houseModel.getCommunityName().trim());
            // The same trimmed strings are measured and displayed, so the width check sees exactly
            // the text that is shown.
            holder.buildFloorTxt.setText(measureAddress(houseModel.getCommunityName().trim(),houseModel.getHouseAddress().trim(),holder.defaultLy,holder.buildFloorTxt.getPaint()));
            holder.addressTxt.setText(measureDetailAddress(houseModel.getFullHouseAddress().trim(),holder.addressIcon,holder.defaultLy,holder.addressTxt.getPaint()));
            //设置默认状态
            if(houseModel.getIsDefault().equalsIgnoreCase("YES")){
                // A flag of "YES" in any letter case selects the checked icon and label; any other
                // value shows the set-as-default prompt.
                holder.defaultImg.setImageResource(R.drawable.me_current_set_button_1);
                holder.defaultTxt.setText("默认小区");
            }else{
                holder.defaultImg.setImageResource(R.drawable.me_current_set_button_2);
                holder.defaultTxt.setText("设为默认");
            }
            //注册点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 0 means the whole row was tapped; the final local hands over this
                    // position's item even after the view is recycled.
                    if(getListener()!=null){
                        getListener().onAdapterItemListener(0,houseModel);
                    }
                }
            });
            holder.defaultLy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 1 means the default toggle was tapped; the listener is replaced on
                    // every bind, so it always refers to the current item.
                    if(getListener()!=null){
                        getListener().onAdapterItemListener(1, houseModel);
                    }
                }
            });
        }catch (Exception e){
            holder.houseTxt.setText("");
            holder.buildFloorTxt.setText("");
            holder.addressTxt.setText("");
            holder.defaultLy.setVisibility(View.GONE);
            holder.defaultLy.setOnClickListener(null);
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
    /**
         *测量宽度判断显示针对楼栋室号
         */
    private String measureAddress(String title, String address, View defaultView, Paint paint){
        // Sums the fixed paddings (15 + 10 + 15 + 20 dp), the pixel widths of title and address in
        // the row's paint, and the toggle's measured width; the address is cut only when this
        // reaches the window width.
        if(MathUtil.diptopx(getContext(),15)+StringUtil.getWidth(title,paint)+
           MathUtil.diptopx(getContext(),10)+StringUtil.getWidth(address,paint)+
           MathUtil.diptopx(getContext(),15)+MathUtil.getMeasureSize(defaultView)[0]+MathUtil.diptopx(getContext(),20)>=WindowManager.getWindowWidth(getContext())){
            // Characters kept = (window − 60 dp − toggle width) / width of one "房" glyph − title
            // length − 1; e.g. 1080 − 180 − 200 = 700 px, over 45 px per glyph is 15, minus a
            // 6-char title and 1 gives 8.
            int size=(WindowManager.getWindowWidth(getContext())-MathUtil.diptopx(getContext(),60)-MathUtil.getMeasureSize(defaultView)[0])/StringUtil.getWidth("房",paint)-title.length()-1;
            // Math.max floors a negative count at 0, so a very long title leaves only "...".
            return address.substring(0,Math.max(0,size))+"...";
        }
        return address;
    }
    /**
         *测量宽度判断显示针对详细地址
         */
    private String measureDetailAddress(String address, View addressView, View defaultView, Paint paint){
        if(MathUtil.diptopx(getContext(),17)+MathUtil.getMeasureSize(addressView)[0]+StringUtil.getWidth(address,paint)+
           MathUtil.diptopx(getContext(),15)+MathUtil.getMeasureSize(defaultView)[0]+MathUtil.diptopx(getContext(),20)>=WindowManager.getWindowWidth(getContext())){
            // Same scheme for the detail line: (window − 52 dp − icon width − toggle width) /
            // glyph width − 1 characters are kept before the ellipsis.
            int size=(WindowManager.getWindowWidth(getContext())-MathUtil.diptopx(getContext(),52)-MathUtil.getMeasureSize(addressView)[0]-MathUtil.getMeasureSize(defaultView)[0])/StringUtil.getWidth("房",paint)-1;
            return address.substring(0,size)+"...";
        }
        return address;
    }
    /**
         *返回默认的房屋对象
         */
    public UserHouseItem getDefaultHouseModel(){
        // Returns the first item flagged "YES" in any case, or null when the list is empty or no
        // item is flagged.
        for (int i=0;i<getList().size();i++){
            UserHouseItem model=getList().get(i);
            if(model.getIsDefault().equalsIgnoreCase("YES")){
                return model;
            }
        }
        return null;
    }
    /**
     * Cached child views of one row, stored in the row's tag; addressIcon and defaultLy are also
     * measured by the width helpers.
     */
    class Holder{
        TextView houseTxt;
        TextView buildFloorTxt;
        ImageView addressIcon;
        TextView addressTxt;
        LinearLayout defaultLy;
        ImageView defaultImg;
        TextView defaultTxt;

    }
}
