/*
 * Shows one page of complaint categories, fetched from the server, as clickable labels split over
 * two rows. Each constructor inflates the layout and looks up the two row containers. A caller
 * then calls setData with a page index, which sends a GET built from that index, pageSize and the
 * stored area id. The response is parsed into a bean, and each entry is handed to addLabel: the
 * first four go to the first row and the rest to the second. Tapping a label opens
 * AddRepairActivity with that entry attached.
 */
package cn.ixnenia.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.propertySteward.AddRepairActivity;
import cn.ixnenia.bean.ComplaintsTypeBean;
import cn.ixnenia.bean.ComplaintsTypeBean.Data.ListData;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.MyUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class ComplaintsTypeView extends LinearLayout {

	private Context context;

	private LinearLayout lables1, lables2;

	/**
	 * Holds the entries from the last parsed response; if parsing throws, the catch does not reset
	 * it, so it keeps its earlier value (null at first).
	 */
	private List<ListData> listData;

	private SharedPreferencesUtil sharedPreferencesUtil;

	/**
	 * Number of entries requested per page; with four labels per row, 8 fills both rows.
	 */
	private int pageSize = 8;

	public ComplaintsTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ComplaintsTypeView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflates into this view itself, so labels1 and labels2 are found among its own children.
		inflate(context, R.layout.item_complaints_list, this);
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
		lables1 = (LinearLayout) findViewById(R.id.labels1);
		lables2 = (LinearLayout) findViewById(R.id.labels2);

	}

	/**
	 * The position is passed straight through as the page argument of the URL. Labels are appended
	 * and never removed, so a second call on the same view adds a second set.
	 */
	public void setData(final int position) {
		VolleyUtil.execute(context, Request.Method.GET, HttpUrl.getServiceClassifyMgt(position,
				pageSize, sharedPreferencesUtil.getAreaId(), 2),
				new ResponseListener() {

					@Override
					public void onResponse(JSONObject resonseObj, int tag) {
						try {
							// Gson turns the response text into the bean through a TypeToken. A
							// malformed body, or a null data section, throws and is caught below.
							ComplaintsTypeBean complaintsTypeBean = new GsonBuilder()
									.generateNonExecutableJson()
									.create()
									.fromJson(
											resonseObj.toString(),
											new TypeToken<ComplaintsTypeBean>() {
											}.getType());
							listData = complaintsTypeBean.getData()
									.getListData();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Nothing is drawn when no list is available.
						if (listData == null) {
							return;
						}
						// Example: 7 entries put indexes 0–3 in the first row and 4–6 in the
						// second. Exactly 4 entries, or 3, take the else branch and all land in
						// the first row.
						if (listData.size() > 4) {
							for (int i = 0; i < 4; i++) {
								addLabel(lables1, ComplaintsTypeView.this.listData.get(i));
							}
							for (int i = 4; i < ComplaintsTypeView.this.listData.size(); i++) {
								addLabel(lables2, ComplaintsTypeView.this.listData.get(i));
							}
						} else {
							for(int i = 0;i < ComplaintsTypeView.this.listData.size() ;i++){
								addLabel(lables1, ComplaintsTypeView.this.listData.get(i));
							}
						}

					}

					// Failures are ignored, so the rows stay as they were.
					@Override
					public void onError(VolleyError error, int tag) {

					}
				}, 0, true);
	}

	/**
	 * 添加投诉类型标签布局到对应线性布局
	 * 
	 * @param ll
	 * @param data
	 */
	private void addLabel(LinearLayout ll, final ListData data) {

		// Entries with an empty or null name are skipped, as is a missing row, so a row can hold
		// fewer labels than entries.
		if (TextUtils.isEmpty(data.getClassifyName()) || ll == null) {
			return;
		}
		View view = View.inflate(context, R.layout.complaints_list_label, null);
		LinearLayout linearLayout = (LinearLayout) view .findViewById(R.id.complaints_layout);
		TextView textView = (TextView) view.findViewById(R.id.complaints_type);
		RoundImageView mComplaints_photo = (RoundImageView) view.findViewById(R.id.complaints_iv_photo);
		ImageLoader.getInstance().displayImage(data.getIconUrl(), mComplaints_photo);
		textView.setText(data.getClassifyName());
		
		ll.addView(view);
		// The params are read after addView, once the row has given the label its LinearLayout
		// params. The child count is then at least one, so the sizing below runs for every label.
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		if (ll.getChildCount() != 0) {
			// 动态设置属性
			int width = MyUtils.getScreenWidth(context);
			// Each label gets a quarter of the screen width so four fit side by side; a 1080 px
			// wide screen gives labels 270 px wide and 95 dp tall.
			int px_one_blank = width / 4;
			params.width = px_one_blank;
			params.height = (int)MyUtils.dip2px(context, 95);
		}
		
		linearLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The whole entry travels as an extra, which requires ListData to be Serializable
				// or Parcelable.
				intent.putExtra("ComplaintData", data);
				intent.setClass(context, AddRepairActivity.class);
				context.startActivity(intent);
			}
		});

	}
}
