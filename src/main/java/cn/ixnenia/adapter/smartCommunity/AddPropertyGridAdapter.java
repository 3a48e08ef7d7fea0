/*
 * Fills grid cells from a list of RepairImageBean. A bean whose isType() is false shows its image
 * from a URI with a visible delete button. Any other bean shows the add-picture drawable and no
 * delete button. Cells are reused through a ViewHolder kept in the view's tag, and a delete tap
 * hands the bean to the listener that BaseAdapter supplies.
 */
package cn.ixnenia.adapter.smartCommunity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.bean.smartCommunityBean.RepairImageBean;
import cn.ixnenia.lib.ui.widget.SmartImageView;

import com.bumptech.glide.Glide;

public class AddPropertyGridAdapter extends BaseAdapter<RepairImageBean> {
	@Override
	public View view(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_property_grid_sqbj, null);
			holder = new ViewHolder();
			holder.imageView = (SmartImageView)convertView.findViewById(R.id.item_property_grid_img);
			holder.delete = (ImageView)convertView.findViewById(R.id.item_property_grid_delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final RepairImageBean imageBean = getData(position);
		if(!imageBean.isType()){
			holder.delete.setVisibility(View.VISIBLE);
			holder.imageView.setImageURI(Uri.parse(imageBean.getUri()));
			// The listener is attached on every bind, so a reused cell reports the bean now at
			// this position; nothing is sent when no listener is set.
			holder.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(getListener()!=null){
						getListener().onAdapterItemListener(imageBean);
					}
				}
			});
		}else{
			holder.delete.setVisibility(View.GONE);
			Glide.with(parent.getContext())
					.load(R.drawable.home_add_pic_button)
					.into(holder.imageView);

		}
		return convertView;
	}
	
	class ViewHolder{
		private ImageView delete;
		private SmartImageView imageView;
	}
}
