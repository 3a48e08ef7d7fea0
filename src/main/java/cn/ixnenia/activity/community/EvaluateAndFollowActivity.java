/*
 * Shows one of two screens, chosen by the "type" intent extra: a follow-up timeline or a
 * satisfaction evaluation form. For follow-up types, getFollow fetches a JSON list, Gson turns it
 * into FollowBean items, and FollowAdapter draws them as a progress list. For evaluation types,
 * the rating bar and text box are shown; only "EvaluateDetail" makes them read-only and fills them
 * from getEvalute. compId, content and satisfactionStatus are shared fields: network callbacks,
 * the rating listener and the submit click all read or write them, and sentEvalute posts them
 * together.
 */
package cn.ixnenia.activity.community;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.NoteUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价和跟进列表
 */
public class EvaluateAndFollowActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	private TextView		mTvNum;
	private RatingBar		mRatingBar;
	private Button			mBtnSubmit;
	private EditText		mEtInput;
	private ListView		mListView;
	private LinearLayout	mLinearLayout;
	private TextView		cancle;
	private TextView		describ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this must
		// precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_follow_layout);
		initView();
		String type = getIntent().getStringExtra("type");
		// The field is only overwritten when the extra is non-empty, otherwise it stays null; the
		// fetch calls below pass the raw extra rather than this field.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("compId"))) {
			compId = getIntent().getStringExtra("compId");
		}
		// These are substring checks, so any type containing "Follow" shows the list. Both
		// "Evaluate" and "EvaluateDetail" reach the else branch, but other evaluate types keep the
		// form editable with the default status.
		if (type.contains("Follow")) {// 跟进
			mListView.setVisibility(View.VISIBLE);
			mLinearLayout.setVisibility(View.GONE);
			getFollow(getIntent().getStringExtra("compId"));
		} else if (type.contains("Evaluate")) {// 评价
			mListView.setVisibility(View.GONE);
			mLinearLayout.setVisibility(View.VISIBLE);
			if (type.equals("EvaluateDetail")) {// 查看评价
				// An empty or missing from_type picks the "my evaluation" title; any other value
				// picks the "service evaluation" title.
				if (TextUtils.isEmpty(getIntent().getExtras().getString("from_type"))) {// 判断是否从我的评价入口进入
					((TextView) findViewById(R.id.tv_title)).setText("我的评价");
				} else {
					((TextView) findViewById(R.id.tv_title)).setText("服务评价");
				}
				((TextView) findViewById(R.id.tv_max)).setVisibility(View.GONE);
				mTvNum.setVisibility(View.GONE);
				// All three flags are cleared so the loaded text can only be displayed, not edited
				// or focused.
				mEtInput.setClickable(false);
				mEtInput.setEnabled(false);
				mEtInput.setFocusable(false);
				mEtInput.setBackgroundResource(R.color.white);
				mBtnSubmit.setVisibility(View.GONE);
				// As an indicator the bar ignores touches, so the loaded rating cannot be changed
				// in detail mode.
				mRatingBar.setIsIndicator(true);
				getEvalute(getIntent().getStringExtra("compId"));
			}
		}
	}

	protected void initView() {
		mTvNum = (TextView) findViewById(R.id.tv_num);
		mRatingBar = (RatingBar) findViewById(R.id.ratingBar);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mEtInput = (EditText) findViewById(R.id.et_input);
		mListView = (ListView) findViewById(R.id.listview);
		mLinearLayout = (LinearLayout) findViewById(R.id.tv_evaluate);
		cancle = (TextView) findViewById(R.id.tv_cancle);
		describ = (TextView) findViewById(R.id.tv_describ);
		cancle.setTypeface(LehomeApplication.font);
		// The text is a single private-use glyph that renders through the custom font set on the
		// line above.
		cancle.setText(String.valueOf('\ue043'));
		mEtInput.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Puts the cursor at the end of any existing text.
		mEtInput.setSelection(mEtInput.getText().length(), mEtInput.getText().length());
		cancle.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mRatingBar.setOnRatingBarChangeListener(this);
		mEtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The counter only updates for lengths of 200 or less. Above that, a toast is
				// shown and the counter keeps its last value; the text itself is not cut here. For
				// example, pasting from 10 to 250 characters leaves the counter at "10".
				if (s.toString().length() <= 200) {
					mTvNum.setText("" + s.toString().length());

				} else {
					NoteUtil.showSpecToast(EvaluateAndFollowActivity.this, "字符不能超过200");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private String	compId;
	private String	content;

	/**
	 * Reads the "data" object and copies its compId, content and status into the shared fields, so
	 * a later submit would reuse them. A status string outside the five known values leaves the
	 * stars and label unchanged.
	 */
	private void getEvalute(String compid) {
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getEvalute(compid), new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					JSONObject jsonObject = resonseObj.getJSONObject("data");
					compId = jsonObject.getString("compId");
					content = jsonObject.getString("content");
					satisfactionStatus = jsonObject.getString("satisfactionStatus");
					mEtInput.setText(content);
					if (satisfactionStatus.equals("VeryNotSatisfaction")) {
						describ.setText("非常不满意");
						mRatingBar.setRating(1);
					} else if (satisfactionStatus.equals("NotSatisfaction")) {
						describ.setText("很不满意");
						mRatingBar.setRating(2);
					} else if (satisfactionStatus.equals("Satisfaction")) {
						describ.setText("基本满意");
						mRatingBar.setRating(3);
					} else if (satisfactionStatus.equals("RatherSatisfaction")) {
						describ.setText("比较满意");
						mRatingBar.setRating(4);
					} else if (satisfactionStatus.equals("GreatSatisfaction")) {
						describ.setText("非常满意");
						mRatingBar.setRating(5);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				NoteUtil.showSpecToast(EvaluateAndFollowActivity.this, "服务器异常，获取数据失败！");
			}
		}, 2, true);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes; repeats from holding the key go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// The text is read at click time, while the status is whatever the rating listener
			// last stored, or the field's default if the bar was never moved.
			content = mEtInput.getText().toString();
			sentEvalute(compId, content, satisfactionStatus);
			break;
		case R.id.tv_cancle:
			finish();
			break;
		}
	}

	/**
	 * The body is built as a JSON string; if a put fails the trace is printed and the partly
	 * filled object is still sent.
	 */
	private void sentEvalute(String compId, String content, String satisfactionStatus) {
		JSONObject object = new JSONObject();
		try {
			object.put("compId", compId);
			object.put("content", content);
			object.put("satisfactionStatus", satisfactionStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyUtil.execute(this, Request.Method.POST, HttpUrl.evalute(), null, new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				try {
					JSONObject jsonObject = resonseObj.getJSONObject("data");
					String string = jsonObject.getString("satisfactionStatus");
					// Success is judged by the response echoing a non-empty satisfactionStatus;
					// only then does the screen close.
					if (TextUtils.isEmpty(string)) {
						NoteUtil.showSpecToast(EvaluateAndFollowActivity.this, "提交失败");
					} else {
						NoteUtil.showSpecToast(EvaluateAndFollowActivity.this, "评价成功");
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				NoteUtil.showSpecToast(EvaluateAndFollowActivity.this, "服务器异常，提交失败！");
			}
		}, object.toString(), 1, true);
	}

	/**
	 * Matches the four-star value, so a submit without touching the bar sends
	 * "RatherSatisfaction".
	 */
	private String satisfactionStatus = "RatherSatisfaction";

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// Exact float comparisons: only whole ratings 1 to 5 match. A value such as 0 or 3.5
		// matches no branch, keeping the previous status and label. For example, 4 sets "比较满意" and
		// "RatherSatisfaction".
		if (rating == 1) {
			describ.setText("非常不满意");
			satisfactionStatus = "VeryNotSatisfaction";
		} else if (rating == 2) {
			describ.setText("很不满意");
			satisfactionStatus = "NotSatisfaction";
		} else if (rating == 3) {
			describ.setText("基本满意");
			satisfactionStatus = "Satisfaction";
		} else if (rating == 4) {
			describ.setText("比较满意");
			satisfactionStatus = "RatherSatisfaction";
		} else if (rating == 5) {
			describ.setText("非常满意");
			satisfactionStatus = "GreatSatisfaction";
		}

	}

	/**
	 * Shared between getFollow and the adapter; the adapter always reads this field rather than
	 * its own copy.
	 */
	private List<FollowBean>	list	= new ArrayList<FollowBean>();

	/**
	 * Gson fills these fields by matching JSON keys to the field names.
	 */
	class FollowBean implements Serializable {

		private String				id;
		private String				orderId;
		private String				description;
		private String				createTime;

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

	}

	private FollowAdapter	adapter	= new FollowAdapter();

	class FollowAdapter extends BaseAdapter {

		/**
		 * Swaps the outer list reference and then notifies, so the ListView redraws from the new
		 * data.
		 */
		private void upDateAdapter(List<FollowBean> followList) {
			list = followList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id, as rows have no other stable key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			FollowBean bean = list.get(position);
			// New rows are inflated once and their child views cached in a ViewHolder tag;
			// recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.activity_follow_item, null);
				holder.ivBall = (ImageView) convertView.findViewById(R.id.iv_progress_ball);
				holder.ivLine = (TextView) convertView.findViewById(R.id.iv_progress_line);
				holder.tvtime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvDetial = (TextView) convertView.findViewById(R.id.tv_context);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches set backgrounds so a recycled row does not keep the first row's
			// highlight.
			if (position == 0) {
				holder.ivBall.setBackgroundResource(R.drawable.progress_select);
				holder.ivLine.setBackgroundResource(R.drawable.progress_line_select);
			} else {
				holder.ivBall.setBackgroundResource(R.drawable.progress_default);
				holder.ivLine.setBackgroundResource(R.drawable.progress_line_default);
			}
			holder.tvtime.setText(bean.getCreateTime());
			holder.tvDetial.setText(bean.getDescription());
			return convertView;
		}

		class ViewHolder {
			public ImageView	ivBall;
			public TextView		ivLine;
			public TextView		tvtime;
			public TextView		tvDetial;
		}

	}

	private void getFollow(String compId) {
		VolleyUtil.execute(this, Request.Method.GET, HttpUrl.getFollow(compId), new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type that erasure
				// would lose, so Gson builds FollowBean objects.
				Type typeToken = new TypeToken<List<FollowBean>>() {
				}.getType();
				try {
					list = gson.fromJson(resonseObj.getString("data"), typeToken);
					adapter.upDateAdapter(list);
					// The adapter is attached after the list is filled, so the first layout
					// already has the data.
					mListView.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				NoteUtil.showSpecToast(EvaluateAndFollowActivity.this, "服务器异常，获取数据失败！");
			}
		}, 3, true);

	}
}
