/*
 * Binds contact groups to an expandable list. Each ContactListModel is a group whose header shows
 * its type, and each ContactBean in its list becomes a child row. Rows are reused through a Holder
 * kept in the view tag, so every bind resets the label styling, icon and divider before it applies
 * the current contact. A member row shows the number as its title and labels it as self, as a
 * relation badge or with the name; a non-member row shows the name as its title and the number in
 * orange. Tapping a row passes its contact to the adapter click listener if one is set.
 */
package cn.ixnenia.Redesign.Function.PhoneRecharge.Adapter;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseExpandableListAdapter;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.ContactBean;
import cn.ixnenia.Redesign.Function.PhoneRecharge.Model.ContactListModel;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.frame.util.MathUtil;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ContactExplAdapter extends BaseExpandableListAdapter<ContactListModel,ContactBean>{

	public ContactExplAdapter(ExpandableListView listView) {
		super(listView);
	}
	
	
	@Override
	public ArrayList<ContactBean> getRows(ContactListModel section) {
		// A group's child rows are exactly its own list, so the row indices in rowView match
		// positions in getList().
		return section.getList();
	}

	@Override
	public View sectionView(int section, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// A header is inflated only when no recycled view is offered; otherwise the old view
			// just gets the new type text.
			convertView =LayoutInflater.from(getContext()).inflate(R.layout.item_delivery_company_list_section, null);
		}
		TextView typeTxt = (TextView) convertView.findViewById(R.id.delivery_company_list_section_txt);
		typeTxt.setText(getSection(section).getType());
		return convertView;
	}

	@Override
	public View rowView(int section, int row, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Holder holder = null;
		// Child views are looked up once per inflate and cached in the Holder tag, and recycled
		// rows reuse them.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_phonebooks, null);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.item_phoneBooks_icon_img);
			holder.companyTxt = (TextView) convertView.findViewById(R.id.item_phoneBooks_title_txt);
			holder.type = (TextView) convertView.findViewById(R.id.item_phoneBooks_type_txt);
			holder.diverView = convertView.findViewById(R.id.item_phoneBooks_diver_view);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		final ContactBean contactBean = getRow(section,row);
		// Padding and background are cleared first because a recycled row may still carry the
		// badge style of the contact it showed before.
		holder.type.setPadding(0, 0, 0, 0);
        holder.type.setBackgroundResource(R.color.transparent);
		//是否会员
		if(contactBean.isMember()){
				holder.companyTxt.setText(contactBean.getMobileNum());
				holder.type.setTextColor(getContext().getResources().getColor(R.color.textgray));
				//自己：特殊标识
				 if(SharedPreferencesUtil.getInstance(getContext()).getphone_name().equalsIgnoreCase(
                         contactBean.getMobileNum())){
                     holder.type.setText("自己");
                     holder.type.setBackgroundResource(R.drawable.shape_bg_mark_gray);
                     holder.type.setPadding(MathUtil.diptopx(getContext(), 7f),MathUtil.diptopx(getContext(), 1.5f),
                    		 MathUtil.diptopx(getContext(), 7f),MathUtil.diptopx(getContext(), 1.5f));
                     holder.type.setTextColor(getContext().getResources().getColor(R.color.white));
                 }else if(!TextUtils.isEmpty(contactBean.getRelation()) 
                		 && !contactBean.getRelation().equalsIgnoreCase("空")
                		 && !contactBean.getRelation().equalsIgnoreCase("无")
                		 && TextUtils.isEmpty(contactBean.getRemark())){
                	 // A relation badge is drawn only when the relation is non-empty, is neither 空
                	 // nor 无, and no remark is set; its background resource comes from
                	 // getReationMarkBgColor.
                	 holder.type.setPadding(MathUtil.diptopx(getContext(), 7f),MathUtil.diptopx(getContext(), 1.5f),
                    		 MathUtil.diptopx(getContext(), 7f),MathUtil.diptopx(getContext(), 1.5f));
                	 holder.type.setBackgroundResource(contactBean.getReationMarkBgColor());
                	 holder.type.setTextColor(getContext().getResources().getColor(R.color.white));
                	 holder.type.setText(contactBean.getRelation());
                 }else{
                	 // In every other case the label falls back to the contact name in gray.
                	 holder.type.setText(contactBean.getName());
                 }
       
		}else{
			holder.companyTxt.setText(contactBean.getName());
			holder.type.setText(contactBean.getMobileNum());
			holder.type.setTextColor(getContext().getResources().getColor(R.color.jyq_orange));
		}
		//icon
		if(!TextUtils.isEmpty(contactBean.getIcon())){
			 // A non-empty icon string is loaded with Picasso and resized to a square of
			 // diptopx(36f) pixels per side.
			 Picasso.with(getContext())
		        .load(contactBean.getIcon()).resize(MathUtil.diptopx(getContext(), 36f), MathUtil.diptopx(getContext(), 36f))
		        .into(holder.iconImg);
		}else if(0 == contactBean.getPhotoId()){
			// Cancelling any pending Picasso load stops a request made for this recycled view's
			// previous contact from later overwriting the default picture.
			Picasso.with(getContext()).cancelRequest(holder.iconImg);
			holder.iconImg.setImageResource(R.drawable.contacts_user_pic);
		}else{
			Picasso.with(getContext()).cancelRequest(holder.iconImg);
			// The photo is read synchronously from the contacts provider using contactId; a null
			// stream means there is no photo, so the default picture is shown.
			Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactBean.getContactId());  
             InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(getContext().getContentResolver(), uri);  
             if(input != null ){
            	 try {
            		 Bitmap photo = BitmapFactory.decodeStream(input);
            		 holder.iconImg.setImageBitmap(photo);
            	 } finally {
            		 try {
            			 // The stream is closed even if decoding throws, and any failure to close
            			 // is ignored.
            			 input.close();
            		 } catch (IOException e) {
            		 }
            	 }
             }else{
            	 holder.iconImg.setImageResource(R.drawable.contacts_user_pic);
             }
             
		}
		
		//最后一行不要底部灰色线
		if(row == getSection(section).getList().size()-1){
			// With 3 rows in a group, row 2 hides its divider and rows 0 and 1 show it; both
			// branches set visibility because the view may be recycled.
			holder.diverView.setVisibility(View.GONE);
		}else{
			holder.diverView.setVisibility(View.VISIBLE);
		}
		
		// The listener is replaced on each bind so a recycled view reports the contact it now
		// shows; clicks do nothing if no adapter click listener is set.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getAdapterClickListener() !=null){
					getAdapterClickListener().adapterClick(contactBean);
				}
			}
		});
		return convertView;
	}

	
	/**
	 * Caches one row's icon, title, label and divider views in the convertView tag.
	 */
	class Holder{
		
		ImageView iconImg;
		
		TextView companyTxt;
		
		TextView type;
		
		View diverView;
	}
}
