/*
 * Shows a delivery's tracking steps as timeline rows and turns a number found in each step's text
 * into a tappable link. phoneClick marks the string returned by MethodUtils.getNumbers; tapping it
 * opens a confirm dialog, and when the dialog reports index 1 a call-permission request runs
 * before callTele dials. Position 0 gets the highlight icon and color, and the last row hides its
 * bottom line.
 */
package cn.ixnenia.Redesign.Function.Delivery.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.Delivery.Model.CourierDetailInfo;
import cn.ixnenia.Redesign.Function.Financing.util.MethodUtils;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;

import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.permission.utils.PermissionUtils;

public class CourierDetailAdapter extends BaseAdapter<CourierDetailInfo> {

	class ViewHolder{
		private ImageView icon;
		private TextView acceptedTitle;
		private TextView acceptedTime;
		private View line_top;
		private View line_bottom;
	}
	/**
	 * Set anew by each showCallTeleDialog call and read by its listener to dismiss the dialog.
	 */
	private AnimationDialog animationDialog;
	@Override
	public View view(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
			view=LayoutInflater.from(getContext()).inflate(R.layout.item_list_courierdetail, null);
			holder=new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.item_courierDetail_Icon);
			holder.acceptedTitle = (TextView) view.findViewById(R.id.item_courierDetail_title);
			holder.acceptedTime = (TextView) view.findViewById(R.id.item_courierDetail_time);
			holder.line_top = view.findViewById(R.id.item_courierDetail_line_top);
			holder.line_bottom = view.findViewById(R.id.item_courierDetail_line_bottom);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		final CourierDetailInfo bean = getData(position);
		//判断是否为电话， 加事件
		try {
			// Exceptions while building the linked title are caught and ignored so the row still
			// gets its time and lines.
			phoneClick(bean.getContext(), holder.acceptedTitle);
		} catch (Exception e) {
		}
		holder.acceptedTime.setText(bean.getTime());
		//先把上下两条线都显示出来
		holder.line_top.setVisibility(View.VISIBLE);
		holder.line_bottom.setVisibility(View.VISIBLE);
		//最后一个view.需要把线底部线隐藏
		if(position == getList().size()-1){
			holder.line_bottom.setVisibility(View.GONE);
		}
		//第一个view,需要把线的图标设置为正在处理，字体颜色为红色
		if(position == 0){
			holder.acceptedTitle.setTextColor(getContext().getResources().getColor(R.color.new_btn_bg));
			holder.icon.setImageResource(R.drawable.cells_repair_ico_chulihong);
		}else{
			holder.icon.setImageResource(R.drawable.shap_round_blue);
			holder.acceptedTitle.setTextColor(getContext().getResources().getColor(R.color.textmain_black));
		}
		return view;
	}

	/**
	 * 加电话click事件
	 */
	private void phoneClick(String context, TextView acceptedTitle) {
		if(TextUtils.isEmpty(context)){
			acceptedTitle.setText(context);
			return ;
		}
		SpannableString spanString = new SpannableString(context);
		// If text "call 13800" yields "13800", indexOf gives start 5 and end 10, the range that
		// gets the link and color; only the first occurrence is linked.
		final String mobile = MethodUtils.getInstance().getNumbers(context);
		if(!TextUtils.isEmpty(mobile)){
			int start = context.indexOf(mobile);
			int end = start+mobile.length();
			ClickableSpan span = new ClickableSpan() {
				@Override
				public void onClick(View paramView) {
					showCallTeleDialog(mobile);
				}
			};
			// If the found string does not occur in the text, indexOf returns -1 and the title is
			// shown without a link.
			if(-1 != start && end <= context.length()){
				spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.jyq_blue));
				spanString.setSpan(foregroundSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		}
		acceptedTitle.setText(spanString);
		// The ClickableSpan only receives taps with LinkMovementMethod set.
		acceptedTitle.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * 显示电话弹出框
	 */
	private void showCallTeleDialog(final String number) {
		if(TextUtils.isEmpty(number)){
			return ;
		}
		animationDialog =AnimationDialogFactory.creatSimpleSure(getContext(), "确定要拨打电话？", "取消", "呼叫", new AnimationDialogFactory.AnimationDialogEventListener() {
			@Override
			public void clickAnimationView(View v, Object... params) {
				animationDialog.dismiss();
				// params[0] holds the pressed button's index; other values only close the dialog.
				int index = (Integer)params[0];
				if(index == 1){//呼叫电话
					// The cast needs an Activity context; denied results do nothing, so only a
					// granted permission reaches callTele.
					PermissionUtils.getCallPerssion((Activity) getContext(), new IRequestPermissionResult() {
						@Override
						public void onPermissionDenied() {
						}
						
						@Override
						public void onPermissionAlwaysDenied() {
						}
						
						@Override
						public void doAllowpermission() {
							callTele(number);
						}
					});
				}
			}
		});
		animationDialog.showDialog();
	}
	
	/**
	 * 电话呼叫方法
	 */
	private void callTele(String number){
		// ACTION_CALL places the call directly rather than opening the dialer, so it runs only
		// after the permission grant.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + number));
		getContext().startActivity(intent);
	}

}
