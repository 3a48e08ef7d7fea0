/*
 * A drop-down menu for a single complaint. Its rows come from the caller's adapter and map by
 * position to follow-up, calling the property phone, and either withdrawing or evaluating the
 * complaint. The constructor builds the popup, sizes it from the screen width and installs the
 * item listener; showPopupWindow toggles it under an anchor view. Withdrawing sends a GET through
 * VolleyUtil and, on success, casts the activity to ComplaintDetailsActivity and reloads it, so
 * that path needs that host type.
 */
package cn.ixnenia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.community.ComplaintDetailsActivity;
import cn.ixnenia.activity.community.EvaluateAndFollowActivity;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MenuPopWindow extends PopupWindow {
	/**
	 * The complaint id sent with every action chosen from this menu.
	 */
	private String compId;
	private View conentView;

	@SuppressWarnings("static-access")
	public MenuPopWindow(final String id, final Activity context,
			BaseAdapter adapter, final String propertyPhone) {
		this.compId = id;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.comlaint_detail_popwindow, null);
		context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();

		setContentView(conentView);
		// Half the screen plus 50 px; for example, a 720 px wide display gives a 410 px wide menu.
		setWidth(w / 2 + 50);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// Focusable plus outside-touchable lets a tap outside the menu close it.
		setFocusable(true);
		setOutsideTouchable(true);
		update();

		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);

		setAnimationStyle(R.style.AnimationPreview);

		ListView listView = (ListView) conentView.findViewById(R.id.lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("InlinedApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The menu closes first, whichever row was tapped.
				dismiss();
				switch (position) {
				// The meaning comes from position alone, so the adapter must list the rows in this
				// order; taps beyond index 2 do nothing.
				case 0:
					Intent intentFollow = new Intent(context,
							EvaluateAndFollowActivity.class);
					intentFollow.putExtra("type", "Follow");
					intentFollow.putExtra("compId", MenuPopWindow.this.compId);
					context.startActivity(intentFollow);
					break;
				case 1:
					// Without a phone number, a toast is shown and no dialog opens.
					if (TextUtils.isEmpty(propertyPhone)) {
						NoteUtil.showSpecToast(context, "暂时没有物业电话信息");
						return;
					}
					ShowAlertDialog.showCommenDialog(context, "您确定要拨打电话吗？",
							"取消", "确定", null, true, null,
							new ShowAlertDialog.CallInterface() {

								@Override
								public void execute() {
									// ACTION_CALL places the call directly rather than opening the
									// dialer, and needs the CALL_PHONE permission. The confirm
									// dialog comes first.
									Intent intent = new Intent(
											Intent.ACTION_CALL, Uri
													.parse("tel:" + propertyPhone));
									context.startActivity(intent);
								}
							});
					break;
				case 2:
					// The third row's label decides what it does: the withdraw text withdraws the
					// complaint, and any other text opens evaluation. The cast requires the
					// adapter's items to be Strings.
					if (((String) adapter.getItem(2)).equals("撤销提报")) {
						ShowAlertDialog.showCommenDialog(context,
								"您确定要撤销提报吗？撤消后\n您只能重新发起投诉报修。",
								"取消", "确定", "撤销报修", true, null,
								new ShowAlertDialog.CallInterface() {

									@Override
									public void execute() {
										VolleyUtil.execute(context, Request.Method.GET,
												HttpUrl.getDestroy(compId),
												new ResponseListener() {

													@Override
													public void onResponse(
															JSONObject resonseObj,
															int tag) {
														// On success, a toast is shown and the details page
														// reloads through the host activity.
														Toast.makeText(context,
																"撤销成功!",
																Toast.LENGTH_SHORT)
																.show();
														((ComplaintDetailsActivity) context)
																.loadData();
													}

													@Override
													public void onError(
															VolleyError error,
															int tag) {
														// A failed request only shows a toast; the complaint
														// is left unchanged.
														Toast.makeText(context,
																"撤销失败!",
																Toast.LENGTH_SHORT)
																.show();

													}
												}, 1, true);
									}
								});
					} else {
						Intent intentEvaluate = new Intent(context,
								EvaluateAndFollowActivity.class);
						intentEvaluate.putExtra("type", "Evaluate");
						intentEvaluate.putExtra("compId", MenuPopWindow.this.compId);
						context.startActivity(intentEvaluate);
					}
					break;
				}
			}
		});
	}

	/**
	 * Acts as a toggle: the same call opens or closes the menu. The x offset is half the anchor's
	 * layout width, so a 200 px anchor gives 100 px. For MATCH_PARENT or WRAP_CONTENT the width
	 * constant is negative, giving 0 or -1.
	 */
	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			this.showAsDropDown(parent, (parent.getLayoutParams().width) / 2, 0);
		} else {
			this.dismiss();
		}
	}
}
