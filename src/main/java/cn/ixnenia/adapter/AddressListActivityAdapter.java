/*
 * Binds a list of saved delivery addresses into list rows, showing name, phone and address for
 * each entry. The owner passes the list plus a mode string and a selected address id, either at
 * construction or later through setData, which also refreshes the list. getView reuses rows
 * through a ViewHolder. In the "use" mode it darkens the text and marks the row whose id matches
 * the selected id; in any other mode the text is grey and no row is marked.
 */
package cn.ixnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.user.address.AddressListActivity;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.view.ProgressiveDialog;

import java.util.ArrayList;

public class AddressListActivityAdapter extends BaseAdapter {
 private Context context;
 private ArrayList<AddressListActivity.Datas.Data> data;
 private ProgressiveDialog dialog;
 public SharedPreferencesUtil sharedPreferencesUtil;
 private String way;
 private String name;
 private String phone;
 private String addressId;
 private String devliverAddress;
 private String positions; 
 private String isDefault;
 private int  addId;


 public AddressListActivityAdapter(Context context,
   ArrayList<AddressListActivity.Datas.Data> data, String way,
   String addressId) {
  this.context = context;
  this.data = data;
  this.way = way;
  this.addressId = addressId;
 }
 
 /**
  * Replaces all three inputs at once and calls notifyDataSetChanged, so every visible row is
  * rebound with the new mode and selection.
  */
 public void setData(ArrayList<AddressListActivity.Datas.Data> data,
   String way, String addressId) {
  this.data = data;
  this.way = way;
  this.addressId = addressId;
  notifyDataSetChanged();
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
  ViewHolder holder;
  // A fresh row is inflated and its child views are looked up only once; the holder is stored as
  // the row's tag so recycled rows skip findViewById.
  if (convertView == null) {
   convertView = View.inflate(context,
     R.layout.addresslistactivity_item, null);
   holder = new ViewHolder();
   holder.textView_name = (TextView) convertView.findViewById(R.id.name);
   holder.textView_phone = (TextView) convertView
     .findViewById(R.id.phone);
   holder.textView_address = (TextView) convertView
     .findViewById(R.id.address);
   holder.textView_icon = (ImageView) convertView
     .findViewById(R.id.icon);
   holder.bottom_line = convertView.findViewById(R.id.bottomline);

   convertView.setTag(holder);
  } else {
   holder = (ViewHolder) convertView.getTag();
  }

  AddressListActivity.Datas.Data bean = data.get(position);
  holder.textView_name.setText(bean.getName());
  holder.textView_phone.setText(bean.getPhone());
  holder.textView_address.setText(bean.getDeliverAddress());
  if ("use".equals(way)) {
   holder.textView_name.setTextColor(context.getResources().getColor(
     R.color.black_important_word));
   holder.textView_phone.setTextColor(context.getResources().getColor(
     R.color.black_important_word));
   holder.textView_address
     .setTextColor(context.getResources().getColor(
       R.color.black_important_word));
   
   // In this mode addressId must hold a decimal integer, since Integer.parseInt throws
   // NumberFormatException otherwise. The icon visibility is set in both branches so a recycled
   // row never keeps another row's mark.
   if(bean.getId()== Integer.parseInt(addressId) ){
    holder.textView_icon.setVisibility(View.VISIBLE);
   }else holder.textView_icon.setVisibility(View.GONE);
  } else {
   holder.textView_name.setTextColor(context.getResources().getColor(
     R.color.gray_miniassist_word));
   holder.textView_phone.setTextColor(context.getResources().getColor(
     R.color.gray_miniassist_word));
   holder.textView_address
     .setTextColor(context.getResources().getColor(
       R.color.gray_miniassist_word));
   holder.textView_icon.setVisibility(View.GONE);
  }

  // Hides the divider under the final row only: with three entries, position 2 gives 2+1 == 3.
  // INVISIBLE keeps the row height unchanged.
  if(position+1 ==data.size()){
  holder.bottom_line.setVisibility(View.INVISIBLE);
  }else{
   holder.bottom_line.setVisibility(View.VISIBLE);
  }
  return convertView;
 }

 class ViewHolder {
  public TextView textView_name;
  public TextView textView_phone;
  public View bottom_line;
  public TextView textView_address;
  public ImageView textView_icon;
 }

 
}
