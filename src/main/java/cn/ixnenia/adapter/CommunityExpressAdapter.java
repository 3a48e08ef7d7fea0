/*
 * Binds express-cabinet parcel records to list rows, inflating one item layout per record and
 * reusing rows through a holder kept as the view's tag. Each row shows the creation time, cabinet
 * position, express number, the company with its logistics number, and the depositor's name with
 * phone. The record's status decides which bottom widgets appear. Tapping the icon sends the
 * record's QR code image URL to the hosting activity's handler, so the context given to the
 * constructor must be a CommunityKuaidiFragmentActivity.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.CommunityKuaidiFragmentActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CabinetMgtMode;
import cn.ixnenia.common.utils.TimeUtils;

import java.util.ArrayList;

public class CommunityExpressAdapter extends BaseAdapter {
    /**
     * Used for inflating rows and reading display density, and cast to the hosting activity when
     * the icon is clicked.
     */
    private Context                          context;
    private ArrayList<CabinetMgtMode.Data.ListData> data;
    public CommunityExpressAdapter(Context context,ArrayList<CabinetMgtMode.Data.ListData > data){
        this.context=context;
        this.data=data;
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
        ViewHolder viewHolder;
        // A recycled row already holds its looked-up views in the tag, so findViewById runs only
        // once per inflated row.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.expressfragment_itme,null);
            viewHolder=new ViewHolder();
            viewHolder.time=(TextView) convertView.findViewById(R.id.time);
            viewHolder.position=(TextView)convertView.findViewById(R.id.Position);
            viewHolder.orderNo=(TextView)convertView.findViewById(R.id.orderNo);
            viewHolder.deliverer=(TextView)convertView.findViewById(R.id.deliverer);
            viewHolder.logistics=(TextView)convertView.findViewById(R.id.logistics);
            viewHolder.kuaidi_icon=(TextView)convertView.findViewById(R.id.kuaidi_icon);
            viewHolder.kuaidi_value=(TextView)convertView.findViewById(R.id.kuaidi_text);
            viewHolder.kudidi_daiqu=(TextView)convertView.findViewById(R.id.kuaidi_text_daiqu);
            viewHolder.instructions=(TextView)convertView.findViewById(R.id.instructions);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        final CabinetMgtMode.Data.ListData bean=data.get(position);
        // The creation time must be a numeric string. A non-numeric value makes parseLong throw,
        // and a null value fails on toString.
        long time=Long.parseLong(bean.getCreateTime().toString());
        viewHolder.time.setText(TimeUtils.getFormatTime(time,"yyyy/MM/dd HH:mm"));
        viewHolder.position.setText(bean.getCabinetPosition().toString());
        viewHolder.orderNo.setText(bean.getExpressNo().toString());
        viewHolder.logistics.setText(bean.getSaveOneCompany()+" "+bean.getLogisticsNo());
        viewHolder.deliverer.setText(bean.getSaveOneName()+" "+bean.getSaveOnePhone());
        //快递盒底部的显示
        viewHolder.kuaidi_icon.setTypeface(LehomeApplication.font);
        viewHolder.kuaidi_icon.setText(String.valueOf('\ue6ad'));
        // Density converts the fixed 200 dp width below to pixels. For example, density 2.0 gives
        // a width of 400 px.
        float density =context.getResources().getDisplayMetrics().density;

        ViewGroup.LayoutParams  params=viewHolder.logistics.getLayoutParams();
        // Every branch sets all four bottom widgets. A recycled row may keep the visibilities of
        // the record it showed before, so each one must be set again. "Picked" hides them all,
        // "Saved" shows only the icon and its text, and any other status shows only the other two.
        if(bean.getStatus().toString().equals("Picked")){
            viewHolder.kuaidi_icon.setVisibility(View.GONE);
            viewHolder.kuaidi_value.setVisibility(View.GONE);
            viewHolder.kudidi_daiqu.setVisibility(View.GONE);
            viewHolder.instructions.setVisibility(View.GONE);
        }else if(bean.getStatus().toString().equals("Saved")){
            viewHolder.kudidi_daiqu.setVisibility(View.GONE);
            viewHolder.instructions.setVisibility(View.GONE);
            viewHolder.kuaidi_icon.setVisibility(View.VISIBLE);
            viewHolder.kuaidi_value.setVisibility(View.VISIBLE);
        }else {
            viewHolder.kudidi_daiqu.setVisibility(View.VISIBLE);
            viewHolder.instructions.setVisibility(View.VISIBLE);
            viewHolder.kuaidi_icon.setVisibility(View.GONE);
            viewHolder.kuaidi_value.setVisibility(View.GONE);
        }
        params.width=(int)(200*density);
        viewHolder.logistics.setLayoutParams(params);
        // A new listener is attached on each bind so that the captured bean is the record now
        // shown, not the one the recycled row held before.
        viewHolder.kuaidi_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only obj is set. The handler tells this message apart by its payload, the QR
                // code URL, which may be null if the record has none.
                Message msg=new Message();
                msg.obj=bean.getQrCodeImageUrl();
                ((CommunityKuaidiFragmentActivity)context).getHandler().sendMessage(msg);
            }
        });



        return convertView;
    }
    public  class ViewHolder {
        public TextView time;
        public TextView position;
        public TextView deliverer;
        public TextView logistics;
        public TextView kuaidi_icon;
        public TextView kuaidi_value;
        public TextView kudidi_daiqu;
        public TextView instructions;
        public TextView orderNo;
    }
}
