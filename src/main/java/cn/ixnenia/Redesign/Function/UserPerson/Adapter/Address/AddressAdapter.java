/*
 * Binds delivery-address items to list rows, with the row's look chosen by a mode string. Normal
 * mode shows the set-default control, show mode hides the controls and greys the text, and select
 * mode shows a check mark only on the row whose id equals selectAddressId. Tapping a row stores
 * its id as selected, redraws the list and reports code 0 to the adapter listener. A long press
 * reports 2, and tapping the default control reports 1. getDefaultAddress finds the item flagged
 * as default.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Adapter.Address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Discovery.Model.Address.AddressListBean;

/**
 * ClassName:AddressAdapter
 * Description:收货地址适配器
 */
public class AddressAdapter extends BaseAdapter<AddressListBean>{
    //如果是一般模式下
    public static final String NOMAL_ADDRESS="nomalAddress";
    //如果是地址查询模式下
    public static final String SHOW="show";
    //如果是选择模式
    public static final String SELECT_ADDESS="selectAddress";

    /**
     * Holds one of the three mode constants and starts in normal mode. Any other string falls to
     * the switch's default branch. setState does not redraw, so the change shows on the next bind.
     */
    private String state=NOMAL_ADDRESS;

    //选择地址的是Id
    private String selectAddressId;

    @Override
    public View view(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null){
            // A new row is inflated and its child views looked up once. Recycled rows get those
            // views back from the Holder stored in the tag.
            convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_address,null);
            holder=new Holder();
            holder.nameTxt=(TextView)convertView.findViewById(R.id.address_name_txt);
            holder.mobileTxt=(TextView)convertView.findViewById(R.id.address_mobile_txt);
            holder.detailTxt=(TextView)convertView.findViewById(R.id.address_detail_txt);
            holder.defaultImg=(ImageView)convertView.findViewById(R.id.address_default_img);
            holder.defaultTxt=(TextView)convertView.findViewById(R.id.address_default_txt);
            holder.defaultLy=(LinearLayout)convertView.findViewById(R.id.address_default_ly);
            holder.selectMarkImg=(ImageView)convertView.findViewById(R.id.address_select_mark_img);
            holder.phoneTxt=(TextView)convertView.findViewById(R.id.address_mobile);

            convertView.setTag(holder);
        }else {
            holder=(Holder)convertView.getTag();
        }
        final AddressListBean data=getData(position);
        holder.nameTxt.setText(data.getBuyerName());
        holder.mobileTxt.setText(data.getPhone());
        holder.phoneTxt.setText(data.getPhone());
        // Visibility is reset on every bind because a recycled row keeps whatever state its
        // previous item left. When a name is longer than 15 characters, the phone number moves
        // from mobileTxt to phoneTxt. For example, a 16-character name hides mobileTxt and shows
        // phoneTxt.
        holder.mobileTxt.setVisibility(View.VISIBLE);
        holder.phoneTxt.setVisibility(View.GONE);
        if (data.getBuyerName().length()>15){
            holder.mobileTxt.setVisibility(View.GONE);
            holder.phoneTxt.setVisibility(View.VISIBLE);
        }
        holder.detailTxt.setText(data.getDeliverAddress());
        switch (state){
            case NOMAL_ADDRESS:
                holder.defaultLy.setVisibility(View.VISIBLE);
                holder.selectMarkImg.setVisibility(View.GONE);
                // Only "NotDefault", ignoring case, is drawn as "set as default". Every other
                // value is drawn as the default address.
                if (data.getIsDefault().equalsIgnoreCase("NotDefault")){
                    holder.defaultImg.setImageResource(R.drawable.me_current_set_button_2);
                    holder.defaultTxt.setText("设为默认");
                }else {
                    holder.defaultImg.setImageResource(R.drawable.me_current_set_button_1);
                    holder.defaultTxt.setText("默认地址");
                }
                break;
            case SHOW:
                holder.defaultLy.setVisibility(View.GONE);
                holder.selectMarkImg.setVisibility(View.GONE);
                // Text colours are set only in this branch and the default branch. The normal and
                // select branches leave the row with whatever colour its view already had.
                holder.nameTxt.setTextColor(0xff9b9b9b);
                holder.mobileTxt.setTextColor(0xff9b9b9b);
                holder.phoneTxt.setTextColor(0xff9b9b9b);
                break;
            case SELECT_ADDESS:
                holder.defaultLy.setVisibility(View.GONE);
                holder.selectMarkImg.setVisibility(View.VISIBLE);
                // Prefixing "" turns the id into a string whatever its type. This row shows the
                // check mark only when that string equals selectAddressId.
                if ((""+data.getId()).equalsIgnoreCase(selectAddressId))
                    holder.selectMarkImg.setVisibility(View.VISIBLE);
                else
                    holder.selectMarkImg.setVisibility(View.GONE);
                break;
            default:
                holder.defaultLy.setVisibility(View.GONE);
                holder.selectMarkImg.setVisibility(View.GONE);
                holder.nameTxt.setTextColor(0xff9b9b9b);
                holder.mobileTxt.setTextColor(0xff9b9b9b);
                break;

        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs in every mode. The tapped row becomes the selected one, and the redraw
                // moves the check mark to it before the listener hears code 0.
                setSelectAddressId(""+data.getId());
                notifyDataSetChanged();
                if (getListener()!=null){
                    getListener().onAdapterItemListener(0,data);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getListener()!=null){
                    getListener().onAdapterItemListener(2,data);
                }
                // Returning false leaves the long press unconsumed, so the row's click handler can
                // also run when the finger lifts.
                return false;
            }
        });
        holder.defaultLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener()!=null){
                    getListener().onAdapterItemListener(1,data);
                }
            }
        });
        return convertView;
    }

    //获取默认的地址
    public AddressListBean getDefaultAddress(){
        // Returns the first item whose flag is "IsDefault", ignoring case. Returns null when none
        // matches or the list is empty.
        for (int i=0;i<getList().size();i++){
            AddressListBean bean=getList().get(i);
            if (bean.getIsDefault().equalsIgnoreCase("IsDefault"))
                return bean;
        }
        return null;
    }


    class Holder{
        TextView nameTxt;
        TextView mobileTxt;
        TextView detailTxt;
        LinearLayout defaultLy;
        ImageView defaultImg;
        TextView defaultTxt;
        ImageView selectMarkImg;
        TextView phoneTxt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSelectAddressId() {
        return selectAddressId;
    }

    public void setSelectAddressId(String selectAddressId) {
        this.selectAddressId = selectAddressId;
    }
}
