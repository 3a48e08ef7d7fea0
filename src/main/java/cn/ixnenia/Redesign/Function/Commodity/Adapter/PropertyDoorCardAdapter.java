/*
 * Builds one card per door, choosing its background, device icons, button image and messages from
 * the door type, the item's device list, the phone's Bluetooth adapter state and the item's status
 * bits. A tap passes the item to the adapter listener only while no card in the list is opening.
 * When a result bit is set, showResult slides the result banner in, then after a delay clears that
 * bit and OPEN_ING on the item and refreshes the list, which unblocks further taps. The position
 * given to setItemHide is drawn invisible on each refresh.
 */
package cn.ixnenia.Redesign.Function.Commodity.Adapter;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;

import com.dalverix.door.activity.entity.DoorDeviceBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.soltelor.ljy.frame.util.MathUtil;

import java.util.ArrayList;

/**
 * Door cards driven by bit flags in each item's status. OPEN_PAST shows the last-open text, OPEN_ING
 * marks an open in progress, OPEN_RESULT_SHOW_SUCCESS a success result and OPEN_RESULT_SHOW_FAILE a
 * failure result.
 */
public class PropertyDoorCardAdapter extends BaseAdapter<NewDoorInfoBean> {
    /**
     * Only one position can be hidden at a time. A new call replaces the old one, and the refresh
     * redraws every card, so the card hidden before appears again.
     */
    public void setItemHide(int position) {
        mHidePosition = position;
        notifyDataSetChanged();
    }
    private int mHidePosition = -1;
    @Override
    public View view(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: a fresh layout is inflated and a new Holder filled on each
        // call. Every card therefore starts from the layout's own visibility and images, and the
        // branches below change only what differs.
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_door_card, null);
        Holder holder = new Holder();
        holder.door_bg = (RelativeLayout) convertView.findViewById(R.id.door_background);
        holder.loadPb = (ProgressBar) convertView.findViewById(R.id.door_card_load_pb);
        holder.numberTxt = (TextView) convertView.findViewById(R.id.door_card_number_txt);
        holder.descTxt = (TextView) convertView.findViewById(R.id.door_card_desc_txt);
        holder.timeFl = (FrameLayout) convertView.findViewById(R.id.door_card_time_fl);
        holder.timeTxt = (TextView) convertView.findViewById(R.id.door_card_time_txt);
        holder.resultTxt = (TextView) convertView.findViewById(R.id.door_card_result_show_txt);
        //NFC、蓝牙设备
        holder.deviceNFC = (ImageView) convertView.findViewById(R.id.door_NFC_deviceType);
        holder.deviceBluetooth = (ImageView) convertView.findViewById(R.id.door_bluetooth_deviceType);
        holder.img_pb = (ImageView) convertView.findViewById(R.id.door_card_img_pb);
        NewDoorInfoBean entranceGuardBean = getData(position);

        // Sets the default background by door type; the device checks below may replace it with
        // the texthint colour.
        if ("AreaDoor".equals(entranceGuardBean.getDoorType())) {
            holder.door_bg.setBackgroundResource(R.color.bg_door_grean);//区域门禁，绿色背景
        } else {
            holder.door_bg.setBackgroundResource(R.color.bg_person_info);//人员门禁，蓝色背景
        }
        boolean isRemote = false;// 是否有遥控设备
        boolean isBluetooth = false;// 是否有蓝牙设备
        boolean isOFF = false;// 是否遥控设备关闭
        // A null or empty device list leaves all three flags false, which leads to the no-device
        // branch and the texthint background.
        if (entranceGuardBean.getDeviceInfoList() != null && entranceGuardBean.getDeviceInfoList().size() > 0) {
            for (DoorDeviceBean bean : entranceGuardBean.getDeviceInfoList()) {
                // Types "All" and "NFC" both count as a remote, BLUE_TOOTH counts as Bluetooth,
                // and any other type is ignored.
                if ("All".equals(bean.getDeviceType())) {
                    isRemote = true;
                } else if ("BLUE_TOOTH".equals(bean.getDeviceType())) {
                    isBluetooth = true;
                } else if ("NFC".equals(bean.getDeviceType())) {
                    // Once any NFC entry reports "No", isOFF stays true for the rest of the loop,
                    // even if a later NFC entry is online.
                    if ("No".equals(bean.getOnlineStatus())) {
                        isRemote = true;
                        isOFF = true;
                    } else {
                        isRemote = true;
                    }

                }
            }
        }
        // This text is written before the device checks so that the offline and Bluetooth-off
        // branches can overwrite descTxt and hide timeTxt. Their message then replaces the
        // last-open time.
        if ((entranceGuardBean.getStatus() & NewDoorInfoBean.OPEN_PAST) != 0) {//使用完成，显示上次时间

            String time = entranceGuardBean.getLastOpenDoorTime();
            holder.timeTxt.setText(time);
            holder.descTxt.setText("上次开门时间");
        }

        holder.img_pb.setImageResource(R.drawable.gate_button_4);
        //检查蓝牙状态
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            holder.deviceBluetooth.setImageResource(R.drawable.gate_bluetooth_off_ico1);
        } else {
            holder.deviceBluetooth.setImageResource(R.drawable.gate_bluetooth_ico);
        }
        // For example, a list with one "All" entry and one "BLUE_TOOTH" entry lands here and shows
        // both icons. The remote icon is the off version only when isOFF is set.
        if (isRemote && isBluetooth) {//遥控，蓝牙都有
            holder.deviceNFC.setVisibility(View.VISIBLE);
            holder.deviceBluetooth.setVisibility(View.VISIBLE);
            if (isOFF) {//遥控关闭
                holder.deviceNFC.setImageResource(R.drawable.gate_remote_off_ico1);
            } else {
                holder.deviceNFC.setImageResource(R.drawable.gate_remote_ico);
            }
        } else if (isRemote && !isBluetooth) {//仅有遥控设备
            holder.deviceBluetooth.setVisibility(View.GONE);
            if (isOFF) {//遥控关闭
                holder.deviceNFC.setImageResource(R.drawable.gate_remote_off_ico2);
                holder.door_bg.setBackgroundResource(R.color.texthint);
                holder.img_pb.setImageResource(R.drawable.gate_button_4);
                holder.descTxt.setText("设备离线，暂不可用");
                holder.timeTxt.setVisibility(View.GONE);
            } else {//遥控开启
                holder.deviceNFC.setImageResource(R.drawable.gate_remote_ico);
                if ("AreaDoor".equals(entranceGuardBean.getDoorType())) {
                    holder.door_bg.setBackgroundResource(R.color.bg_door_grean);//区域门禁，绿色背景
                } else {
                    holder.door_bg.setBackgroundResource(R.color.bg_person_info);//人员门禁，蓝色背景
                }
            }
        } else {//没有遥控设备
            holder.deviceNFC.setVisibility(View.GONE);
            holder.deviceBluetooth.setVisibility(View.GONE);
            // With Bluetooth only and the adapter missing or off, the card gets the texthint
            // background, the time is hidden and the Bluetooth-off message is shown. With the
            // adapter on, the door-type background is kept.
            if (isBluetooth) {
                holder.deviceBluetooth.setVisibility(View.VISIBLE);
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {//没有开启蓝牙
                    holder.deviceBluetooth.setImageResource(R.drawable.gate_bluetooth_off_ico2);
                    holder.door_bg.setBackgroundResource(R.color.texthint);
                    holder.img_pb.setImageResource(R.drawable.gate_button_4);
                    holder.descTxt.setText("蓝牙未开启，暂不可用");
                    holder.timeTxt.setVisibility(View.GONE);
                } else {//开启蓝牙
                    holder.deviceBluetooth.setImageResource(R.drawable.gate_bluetooth_ico);
                    holder.img_pb.setImageResource(R.drawable.gate_button_4);
                    if ("AreaDoor".equals(entranceGuardBean.getDoorType())) {
                        holder.door_bg.setBackgroundResource(R.color.bg_door_grean);//区域门禁，绿色背景
                    } else {
                        holder.door_bg.setBackgroundResource(R.color.bg_person_info);//人员门禁，蓝色背景
                    }
                }
            } else {//没有任何设备
                holder.door_bg.setBackgroundResource(R.color.texthint);
            }
        }
        holder.numberTxt.setText(entranceGuardBean.getDisplayName());
        // INVISIBLE rather than GONE keeps the progress bar's space, so the layout does not shift
        // when an open starts or ends.
        if ((entranceGuardBean.getStatus() & NewDoorInfoBean.OPEN_ING) != 0) {
            holder.loadPb.setVisibility(View.VISIBLE);
        } else {
            holder.loadPb.setVisibility(View.INVISIBLE);
        }

        // SUCCESS is checked first, so an item carrying both result bits is shown as a success.
        if ((entranceGuardBean.getStatus() & NewDoorInfoBean.OPEN_RESULT_SHOW_SUCCESS) != 0) {
            showResult(entranceGuardBean, holder.timeFl, holder.resultTxt,holder.img_pb, NewDoorInfoBean.OPEN_RESULT_SHOW_SUCCESS,isRemote,isBluetooth,isOFF);
        } else if ((entranceGuardBean.getStatus() & NewDoorInfoBean.OPEN_RESULT_SHOW_FAILE) != 0) {
            showResult(entranceGuardBean, holder.timeFl, holder.resultTxt,holder.img_pb, NewDoorInfoBean.OPEN_RESULT_SHOW_FAILE,isRemote,isBluetooth,isOFF);
        } else {
            holder.resultTxt.setVisibility(View.INVISIBLE);
        }

        // The listener reads the bean's status at click time, not the status seen when the card
        // was built.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while this card or any other card has OPEN_ING set, so only one
                // open runs at a time.
                if (getListener() != null && (entranceGuardBean.getStatus() & NewDoorInfoBean.OPEN_ING) == 0&&isCanOpen()) {//没有在操作中
                    getListener().onAdapterItemListener(entranceGuardBean);
                }
            }
        });
        // Only the hidden position is changed here; every other card keeps the visible state from
        // the fresh inflate.
        if (position == mHidePosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * @param item       选中哪项
     * @param status     状态
     */
    private void showResult(final NewDoorInfoBean item,  View timeView, final TextView view, ImageView imageView, final int status, boolean isRemote, boolean isBluetooth,boolean isOFF) {
        view.setVisibility(View.VISIBLE);
        if (status == NewDoorInfoBean.OPEN_RESULT_SHOW_SUCCESS) {
            view.setBackgroundResource(R.color.bg_yes);
            view.setText("开门成功");
            imageView.setImageResource(R.drawable.gate_button_2);//开门成功
        } else {
            view.setBackgroundResource(R.color.bg_no);
            //检查蓝牙状态
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Every failure path uses gate_button_3. The text reads "无法使用,蓝牙未开启" only when the
            // adapter is missing or off and the door has Bluetooth with either no remote or an
            // offline remote; otherwise it reads "开门失败，请重试".
            if (isRemote && isBluetooth) {//遥控，蓝牙都有
                if (isOFF) {
                    if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {//没有开启蓝牙
                        view.setText("无法使用,蓝牙未开启");
                        imageView.setImageResource(R.drawable.gate_button_3);//开门失败
                    } else {//开启蓝牙
                        view.setText("开门失败，请重试");
                        imageView.setImageResource(R.drawable.gate_button_3);//开门失败

                    }
                } else {
                    view.setText("开门失败，请重试");
                    imageView.setImageResource(R.drawable.gate_button_3);//开门失败
                }
            } else if (!isRemote && isBluetooth) {
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {//没有开启蓝牙
                    view.setText("无法使用,蓝牙未开启");
                    imageView.setImageResource(R.drawable.gate_button_3);//开门失败
                }
                else {//开启蓝牙
                    view.setText("开门失败，请重试");
                    imageView.setImageResource(R.drawable.gate_button_3);//开门失败
                }
            } else {
                view.setText("开门失败，请重试");
                imageView.setImageResource(R.drawable.gate_button_3);//开门失败
            }
        }
        // Element 1 of the measured size of the time area becomes the banner's starting offset.
        final int[] measureSize=MathUtil.getMeasureSize(timeView);
        final int height=  measureSize[1];
        final int[] measureSize_resultTxt=MathUtil.getMeasureSize(view);
        final int height_resultTxt=measureSize_resultTxt[1];
        // The banner starts that many pixels below its place and rises to it over 1000 ms, so a
        // measured height of 60 moves it from y=60 to y=0. setFillAfter keeps it at the end
        // position.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, height, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The handler uses the main looper, so the status change and notifyDataSetChanged
                // run on the UI thread. They happen 2000 ms after the 1000 ms slide ends, which
                // leaves the result visible for about three seconds.
                Handler handler = new Handler(getContext().getMainLooper());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int netStatus=item.getStatus();
                        // Clears the result bit first, then OPEN_ING. For example, status 0x1101
                        // becomes 0x0001, leaving only the last-open flag.
                        netStatus=netStatus&~status;
                        item.setStatus(netStatus);
                        // Clearing OPEN_ING here is what lets isCanOpen return true again, so taps
                        // go through on every card.
                        netStatus=item.getStatus();
                        netStatus=netStatus&~NewDoorInfoBean.OPEN_ING;
                        item.setStatus(netStatus);
                        //刷新adapter
                        view.setVisibility(View.INVISIBLE);
                        view.clearAnimation();
                        notifyDataSetChanged();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(translateAnimation);
    }

    @Override
    public void setList(ArrayList<NewDoorInfoBean> list) {
        super.setList(list);
    }

    /**
     * item控制中是否可以开门
     * @return
     */
    private boolean isCanOpen() {
        // Scans every item, and a single OPEN_ING bit anywhere blocks opening. An empty list returns
        // true.
        for (int i = 0; i < getCount(); i++) {
            NewDoorInfoBean item= getData(i);
            if((item.getStatus()&NewDoorInfoBean.OPEN_ING)!=0){
                return false;
            }
        }
        return true;
    }

    class Holder {
        RelativeLayout door_bg; //整item布局背景

        TextView numberTxt; //编号TextView
        TextView descTxt; //描述TextView
        FrameLayout timeFl; //时间Layout
        ProgressBar loadPb; //门禁正在操作时旋转的ProgressBar
        TextView resultTxt; //操作结果
        TextView timeTxt; //时间
        ImageView deviceNFC;//NFC设备
        ImageView deviceBluetooth;//蓝牙设备
        ImageView img_pb;//loadding图标
    }
}
