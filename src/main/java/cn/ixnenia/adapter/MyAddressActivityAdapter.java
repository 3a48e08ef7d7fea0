/*
 * Lists the user's delivery addresses inside MyAddressActivity, showing name, phone, address, and
 * edit and delete icon glyphs. A range notice is shown unless the address's deliver-range flag is
 * YES. Deleting asks for confirmation and then hands the address id to the activity's handler as a
 * Message. Editing opens UpdateNewAddressActivity with the address, the activity's delivery type
 * and its merchant id. Both click paths cast the context to MyAddressActivity, so the adapter only
 * works when built with that activity.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.address.MyAddressActivity;
import cn.ixnenia.Redesign.Function.OldClass.address.UpdateNewAddressActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.view.ProgressiveDialog;

import java.util.ArrayList;

public class MyAddressActivityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MyAddressActivity.Datas.Data> data;
    private ProgressiveDialog dialog;
    private String name ;
    private String phone ;
    private String devliverAddress;
    private String isDefault;
    private String positions;
    public  SharedPreferencesUtil sharedPreferencesUtil;
    private MyAddressActivity.Datas.Data bean;
    private int addId;

    public MyAddressActivityAdapter(Context context, ArrayList<MyAddressActivity.Datas.Data> data) {
        super();
        this.context = context;
        this.data = data;
    }

    /**
     * Only swaps the list; call notifyDataSetChanged afterwards to redraw.
     */
    public void setData(ArrayList<MyAddressActivity.Datas.Data> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row, so the tags and listeners set below always belong to this
        // position.
        convertView = View.inflate(context,R.layout.myaddressactivity_itme,null);
        TextView  nameText = (TextView)convertView.findViewById(R.id.name);
        TextView phoneText = (TextView)convertView.findViewById(R.id.phone);
        TextView is_delevery_range = (TextView) convertView.findViewById(R.id.is_delevery_range);
        TextView txt_address_edit = (TextView) convertView.findViewById(R.id.txt_address_edit);
        TextView txt_address_delete = (TextView) convertView.findViewById(R.id.txt_address_delete);
        final TextView  AddressText = (TextView)convertView.findViewById(R.id.Address);
        // bianjiLayout holds R.id.layout1 and opens the editor. deleteLayout holds
        // R.id.layout2 and triggers deletion.
        final LinearLayout bianjiLayout = (LinearLayout) convertView.findViewById(R.id.layout1);
        LinearLayout deleteLayout = (LinearLayout) convertView.findViewById(R.id.layout2);
        dialog = new ProgressiveDialog(context, "加载中");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        final MyAddressActivity.Datas.Data bean = data.get(position);

        nameText.setText(bean.getName());
        phoneText.setText(bean.getPhone());
        AddressText.setText(bean.getDeliverAddress());

        // Both icons are private-use glyphs drawn with the application-wide icon font.
        txt_address_edit.setTypeface(LehomeApplication.font);
        txt_address_edit.setText(String.valueOf('\ue636'));

        txt_address_delete.setTypeface(LehomeApplication.font);
        txt_address_delete.setText(String.valueOf('\ue9ac'));

        // The edit layout's tag holds the address id as an Integer, which later becomes the
        // Message payload for deletion. The address text's tag holds the position as a string.
        bianjiLayout.setTag(Integer.valueOf(bean.getId()));
        AddressText.setTag(position + "");

        // INVISIBLE keeps the notice's space, so rows for in-range and out-of-range addresses stay
        // aligned.
        if ("YES".equals(bean.getIsDeliverRange())) {
            is_delevery_range.setVisibility(View.INVISIBLE);
        } else {
            is_delevery_range.setVisibility(View.VISIBLE);
        }
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the position string in the adapter-wide positions field before the dialog
                // is shown.
                positions = (String)AddressText.getTag();
                ShowAlertDialog.showDialog((MyAddressActivity)context, "是否确认删除该收货地址?",
                        "取消", "确定", null, 3, false, null,
                        new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                                // On confirmation, a Message carrying only the Integer address id
                                // in obj is sent to the activity's handler. Nothing is sent when
                                // the context is not a MyAddressActivity.
                                if(context instanceof MyAddressActivity){
                                    Message message =new Message();
                                    message.obj = bianjiLayout.getTag();
                                    ((MyAddressActivity)context).getMyHandler().sendMessage(message);
                                }
                            }
                        });
            }
        });

        bianjiLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The bean is passed as a Serializable under "Address". MerchantId is added only
                // when the activity reports a non-empty one.
                bundle.putSerializable("Address",bean);
                bundle.putSerializable("DeliveryType", ((MyAddressActivity)context).getDeliveryType());
                if(!TextUtils.isEmpty(((MyAddressActivity)context).getMerchantId())){
                    bundle.putSerializable("MerchantId", ((MyAddressActivity)context).getMerchantId());
                }
                intent.putExtras(bundle);
                intent.setClass(context, UpdateNewAddressActivity.class);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

}
