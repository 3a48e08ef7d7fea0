/*
 * Builds the screen for creating or editing one "满减" (spend-a-threshold, get-money-off) marketing
 * activity. It sends the form to the server as JSON: a POST for a new activity, or a PUT keyed by
 * id for an existing one. onCreate wires the views first, then the click listeners, then initData.
 * initData fills the form from a MarketingListModel passed in the intent, if one is present, and
 * locks fields according to publish and validity state. A button click runs validate, which on
 * success calls upDataPlan. Publish, pause and resume in edit mode go through a separate setStatus
 * request. Each request reports back through its own Handler, and only upDataHandler and
 * deleteHandler close the screen.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.GoodsListModel;
import cn.ixnenia.bean.MarketingListModel;
import cn.ixnenia.lib.ui.widget.ShowAlertDialog;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.MyDateTimePicker;
import cn.ixnenia.view.MyTimePicker;
import cn.ixnenia.view.ProgressiveDialog;
import cn.ixnenia.view.StyleAlertDialog;

import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;

/**
 * 满减
 */
public class ReductionActivity extends BaseLibActivity implements View.OnClickListener {

	/**
	 * Although named editText_*, the name, start and end fields are held as plain TextViews; the
	 * two time fields are filled by a time picker rather than typed.
	 */
	private TextView textView_icon, textView_icon1, editText_startTime, editText_endTime,
			editText_redName;
	private Button button_ok, button_save;
	/**
	 * Static, so the list outlives this instance and other classes can reach it; onDestroy empties
	 * it.
	 */
	public static ArrayList<GoodsListModel> goods;
	/**
	 * Holds the selected goods ids. In edit mode it is replaced by the model's list, and it is
	 * both sent to the chooser screen and serialized into the request body, so the count shown and
	 * the ids submitted come from whatever this list holds when they run.
	 */
	public static ArrayList<Integer> goodsID;
	private LinearLayout linearLayout_types, linearLayout_settings;
	private MarketingListModel model;
	private boolean isUpdata = false;
	public static TextView textView_goodsNum;

	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_desc;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_threshold;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_money;

	/**
	 * Reused by showDialog so that a second call while it is showing does nothing.
	 */
	private StyleAlertDialog updateDialog;
	/**
	 * Filled by getDate from the text of the two time fields and handed to the picker as its
	 * initial value.
	 */
	private Date startDate, endDate;
	//要提交的id
	private int id;
	//活动的状态
	private String activityPostStatus = "Unpublished";
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentLayout(R.layout.activity_reduction);
		//设置Title
		setTitleInfo(LehomeApplication.font, "满减", String.valueOf('\ue600'),
				String.valueOf('\ue9ac'));
		// initData must run after setListener: setting a click listener makes a view clickable
		// again, so the setClickable(false) calls in initData only last because they come later.
		initView();
		setListener();
		initData();
	}

	@Override
	protected void initView() {

		dialog = new ProgressiveDialog(ReductionActivity.this, "加载中");

		goods = new ArrayList<GoodsListModel>();
		//存放已选商品id
		goodsID = new ArrayList<Integer>();

		textView_icon = (TextView) findViewById(R.id.textView_icon);
		textView_icon1 = (TextView) findViewById(R.id.textView_icon1);

		// The goods row; its click opens the chooser, and it is made unclickable for activities
		// that have ended, are ongoing or are paused.
		linearLayout_types = (LinearLayout) findViewById(R.id.linearLayout_types);
		//活动结束后隐藏
		linearLayout_settings = (LinearLayout) findViewById(R.id.relativeLayout_setting1);

		button_ok = (Button) findViewById(R.id.button_ok);
		button_save = (Button) findViewById(R.id.button_save);
		editText_redName = (TextView) findViewById(R.id.editText_redName);
		textView_goodsNum = (TextView) findViewById(R.id.textView_goodsNum);
		editText_desc = (EditText) findViewById(R.id.editText_desc);
		editText_startTime = (TextView) findViewById(R.id.editText_startTime);
		editText_endTime = (TextView) findViewById(R.id.editText_endTime);
		editText_threshold = (EditText) findViewById(R.id.editText_threshold);
		editText_money = (EditText) findViewById(R.id.editText_money);
		setImage();
	}

	/**
	 * Draws the same icon-font glyph into both icon TextViews using the application's shared
	 * typeface.
	 */
	private void setImage() {
		textView_icon.setTypeface(LehomeApplication.font);
		textView_icon.setText(String.valueOf('\ue601'));
		textView_icon1.setTypeface(LehomeApplication.font);
		textView_icon1.setText(String.valueOf('\ue601'));
	}

	/**
	 * Picks add mode or edit mode from the "data" extra and sets isUpdata, which later decides
	 * between POST and PUT, between deleting and just finishing, and which button branches apply.
	 */
	private void initData() {

		Intent intent = this.getIntent();

		if (intent == null) {
			return;
		}
		model = (MarketingListModel) intent.getSerializableExtra("data");
		// Add mode: start and end both default to the current time in the same pattern the parsers
		// use, so the two fields begin equal.
		if (model == null) {
			isUpdata = false;
			String dateOne;
			// This pattern must match the one in getDate and textChangeHandler, or their parse
			// calls throw and are only logged.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date(System.currentTimeMillis());
			dateOne = sdf.format(date);

			editText_startTime.setText(dateOne);
			editText_endTime.setText(dateOne);

			//添加的时候 不需要"删除"按钮
			mBtnRight.setVisibility(View.GONE);

		} else {
			// Edit mode keeps the model's id, which upDataMarketing, deleteMarketing and
			// setMarketing put into their URLs.
			isUpdata = true;
			id = model.id;
			String name = model.name;
			String desc = model.desc;
			String startTime = model.startTime;
			String endTime = model.endTime;
			// The amounts are shown through double string concatenation, so a threshold of 100
			// appears as "100.0", and validate later parses that text back.
			double discount = (double) model.threshold;
			double money = (double) model.money;
			activityPostStatus = model.activityPostStatus;
			// goodsID now refers to the list from the model, replacing the one created in
			// initView.
			goodsID = model.goodsIds;
			String validityState = model.validityState;

			//控件赋值
			mTvTitle.setText(name);
			//活动名称
			editText_redName.setText(name);
			//活动描述
			editText_desc.setText(desc);
			//开始时间
			editText_startTime.setText(startTime);
			//结束时间
			editText_endTime.setText(endTime);
			//满多少钱
			editText_threshold.setText(discount + "");
			//减多少钱
			editText_money.setText(money + "");

			// Null and empty lists both show a count of 0.
			if (goodsID != null && goodsID.size() > 0) {
				textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
			} else {
				textView_goodsNum.setText("已选择0件商品");
			}

			//是否发布
			System.out.println("------------activityPostStatus>>>>>>>>>>>>" + activityPostStatus);
			System.out.println("------------validityState>>>>>>>>>>>>" + validityState);
			// 已发布or暂停
			if (activityPostStatus.equals("Published")
					|| activityPostStatus.equals("Suspended")) {

				// Locking only applies when the post status is Published or Suspended. A null or
				// empty validity state, or "NotAatThe", leaves everything editable. An unpublished
				// activity keeps the delete button and the default button labels.
				if (validityState == null || validityState.equals("")) {
					// 未生效
				} else if (validityState.equals("NotAatThe")) {
					//未生效
				} else if (validityState.equals("HasEnded")) {
					//已发布，已结束
					//名称
					editText_redName.setEnabled(false);
					//描述
					editText_desc.setEnabled(false);
					//开始时间
					editText_startTime.setClickable(false);
					//结束时间
					editText_endTime.setClickable(false);
					//满多少钱
					editText_threshold.setEnabled(false);
					//减多少钱
					editText_money.setEnabled(false);

					//每满xx元的阀值
					editText_threshold.setEnabled(false);
					//商品不能选
					textView_goodsNum.setClickable(false);
					// For an ended activity every input is locked and both the delete button and
					// the publish/save row are hidden, so nothing can be submitted.
					linearLayout_types.setClickable(false);

					//去掉删除按钮
					mBtnRight.setVisibility(View.GONE);
					//去掉“发布、保存不发布”按钮
					linearLayout_settings.setVisibility(View.GONE);

				} else if (validityState.equals("Ongoing")) { //生效中
					//已发布，进行中
					//名称
					editText_redName.setEnabled(false);
					//开始时间
					editText_startTime.setClickable(false);
					//满多少钱
					editText_threshold.setEnabled(false);
					//减多少钱
					editText_money.setEnabled(false);

					//每满xx元的阀值
					editText_threshold.setEnabled(false);
					//商品不能选
					textView_goodsNum.setClickable(false);
					linearLayout_types.setClickable(false);

					//修改为“保存、暂停”
					//隐藏删除按钮
					mBtnRight.setVisibility(View.GONE);
					// For an ongoing activity the description and end time stay editable. The
					// relabelled buttons steer onClick: "保存" on button_ok skips the publish
					// prompt, and "暂停" on button_save sends Suspended.
					button_ok.setText("保存");
					button_save.setText("暂停");

				} else if (validityState.equals("Paused")) {
					//已暂停
					//名称
					editText_redName.setEnabled(false);
					//开始时间
					editText_startTime.setClickable(false);
					//满多少钱
					editText_threshold.setEnabled(false);
					//减多少钱
					editText_money.setEnabled(false);

					//每满xx元的阀值
					editText_threshold.setEnabled(false);
					//商品不能选
					textView_goodsNum.setClickable(false);
					linearLayout_types.setClickable(false);

					//隐藏删除按钮
					mBtnRight.setVisibility(View.GONE);
					// Paused differs from ongoing only in the second label, "继续", which makes
					// button_save send Published again.
					button_ok.setText("保存");
					button_save.setText("继续");
				}

			}
		}

	}

	/**
	 * The title's right button is the delete action; the time fields and goods row react to taps
	 * as well as the two bottom buttons.
	 */
	private void setListener() {
		mBtnRight.setOnClickListener(this);
		button_ok.setOnClickListener(this);
		button_save.setOnClickListener(this);

		linearLayout_types.setOnClickListener(this);
		editText_startTime.setOnClickListener(this);
		editText_endTime.setOnClickListener(this);

	}

	/**
	 * Dispatches on view id. The two bottom buttons choose their action from isUpdata and, in edit
	 * mode, from their current label text, so the labels set in initData and the layout must match
	 * the string literals compared here.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_right:
			//删除确认对话框
			ShowAlertDialog.showCommenDialog(ReductionActivity.this, "确定要删除此满减活动吗？", "取消",
					"确定", null, false, null, new ShowAlertDialog.CallInterface() {
						@Override
						public void execute() {
							// Delete only calls the server for an existing activity; in add mode
							// there is nothing stored, so confirming just closes the screen.
							if (isUpdata) {
								deleteMarketing();
							} else {
								finish();
							}
						}
					});

			break;
		case R.id.linearLayout_types:
			//选择活动商品
			intent = new Intent(this, MarketingGoodsChooseActivity.class);
			// The current goodsID list is passed to the chooser under the "datas" key.
			Bundle bundle = new Bundle();
			//传已选的id
			bundle.putSerializable("datas", goodsID);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.editText_startTime:
			// Reads both fields first so the picker opens at the date now shown. If parsing fails,
			// the previous startDate or endDate is used.
			getDate();
			MyTimePicker timePicker = new MyTimePicker(ReductionActivity.this, true, startDate);
			timePicker.setTime(editText_startTime);
			break;
		case R.id.editText_endTime:
			getDate();
			MyTimePicker timePicker2 = new MyTimePicker(ReductionActivity.this, true, endDate);
			// Only the end picker gets textChangeHandler, so the start-before-end check runs after
			// the end time is picked, not after the start time.
			timePicker2.setTime(editText_endTime, textChangeHandler);
			break;
		case R.id.button_ok:
			//发布
			if (!isUpdata) {
				// In add mode this status goes into the POST body; publishing happens through the
				// create request itself, not through setStatus.
				activityPostStatus = "Published";

				ShowAlertDialog.showCommenDialog(ReductionActivity.this, "发布之后不可删除\n是否确认发布？",
						"取消", "确认", "", false, null, new ShowAlertDialog.CallInterface() {
							@Override
							public void execute() {
								validate();
							}
						});
			} else {
				// Edit mode with the label "发布" asks for confirmation, and on confirm sends the
				// status change and then the form.
				if ("发布".equals(button_ok.getText().toString())) {
					// This status request is sent only once the confirmation is accepted, before
					// the save that follows it.
					ShowAlertDialog.showCommenDialog(ReductionActivity.this,
							"发布之后不可删除\n是否确认发布？", "取消", "确认", "", false, null,
							new ShowAlertDialog.CallInterface() {
								@Override
								public void execute() {
									setStatus("Published");
									validate();

								}
							});

				} else {
					// Any other label, such as "保存" for ongoing or paused activities, submits the
					// form without touching the status.
					validate();
				}
			}
			break;
		case R.id.button_save:
			//保存不发布
			if (!isUpdata) {
				activityPostStatus = "Unpublished";
			} else {

				// In edit mode the status is changed by its own PUT, because upDataMarketing has
				// no status field. "保存不发布" leaves the status as it is.
				if ("保存不发布".equals(button_save.getText()
						.toString())) {
					// 保存不发布时不修改状态
				} else if ("暂停".equals(button_save.getText()
						.toString())) {
					setStatus("Suspended");
				} else if ("继续".equals(button_save.getText()
						.toString())) {
					setStatus("Published");
				}
			}

			// Runs for every case, so even a pause or resume also re-submits the whole form and,
			// on success, closes the screen.
			validate();

			break;
		default:
			break;
		}

	}

	/**
	 * Builds a delete confirmation with the same outcome as the title button: a delete request in
	 * edit mode, a plain finish in add mode. Either way the dialog is dismissed afterwards.
	 */
	public void showDialog(Context context, String content) {
		if (updateDialog != null && updateDialog.isShowing()) {
			return;
		}
		updateDialog = new StyleAlertDialog(context, R.style.MyDialog);
		updateDialog.setTitleMsg("");
		updateDialog.setCancelable(true);
		updateDialog.setContent(content);

		updateDialog.setPositiveButton("确认", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUpdata) {
					deleteMarketing();
				} else {
					finish();
				}
				updateDialog.dismiss();
			}
		});
		updateDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateDialog.dismiss();
			}
		});

		updateDialog.show();
	}

	/**
	 * Checks, in order: annotated fields not empty, at least one goods id, then threshold strictly
	 * above money. It stops at the first failure with a toast and calls upDataPlan only when all
	 * pass.
	 */
	private void validate() {

		//根据注解校验表单
		if (FormValidator.validate(this, new SimpleErrorPopupCallback(this, true))) {

			//校验商品

			if (goodsID == null || goodsID.size() <= 0) {
				// Null and empty lists are both rejected here, so upDataPlan never sends an empty
				// goodsIds.
				Toast.makeText(ReductionActivity.this, "至少选择1件商品！", Toast.LENGTH_SHORT).show();
				return;
			}

			//判断是否满足满减关系
			try {
				// Strict comparison: threshold "100" with money "20" passes, while "20" with "20"
				// fails and shows the toast.
				if (!(Double.valueOf(editText_threshold.getText().toString()) > Double.valueOf(
						editText_money.getText().toString()))) {
					Toast.makeText(ReductionActivity.this, "满用金额必须大于减免金额！", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (NumberFormatException e) {
				// Covers text that is not empty but does not parse, such as "." or "abc", which
				// @NotEmpty lets through.
				Toast.makeText(ReductionActivity.this, "请输入有效的金额！", Toast.LENGTH_SHORT).show();
				return;
			}

			// upDataPlan parses the same two fields again; that parse cannot fail here because it
			// just succeeded above.
			upDataPlan();

		}

	}

	/**
	 * Receives the message sent after the end time is picked, then compares the two fields as text
	 * parsed in the shared pattern.
	 */
	private Handler textChangeHandler = new Handler() {

		public void handleMessage(Message msg) {

			//判断如果开始时间不早于结束时间，结束时间改为开始时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String start;
			String end;
			try {
				start = editText_startTime.getText().toString();
				end = editText_endTime.getText().toString();
				Date startDate = formatter.parse(start);
				Date endDate = formatter.parse(end);
				// Equal times also count as invalid: if start equals end, before() is false, so
				// end is reset to start and the toast is shown.
				if (!startDate.before(endDate)) {
					editText_endTime.setText(start);
					Toast.makeText(ReductionActivity.this, "结束日期必须晚于开始日期！",
							Toast.LENGTH_SHORT).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		};
	};

	//获取date
	private void getDate() {
		// A parse failure on either field is only logged, leaving startDate or endDate at its
		// previous value, or null if it was never set.
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			startDate = formatter.parse(editText_startTime.getText().toString());
			endDate = formatter.parse(editText_endTime.getText().toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	//前端发布接口
	private Handler upDataHandler = new Handler() {

		// A null msg.obj is treated as failure and keeps the screen open. Otherwise the list
		// screen is flagged to refresh and this screen closes.
		public void handleMessage(Message msg) {
			ResponseInfo<String> result = (ResponseInfo<String>) msg.obj;
			if (result == null) {
				Toast.makeText(ReductionActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			// A static flag on ReductionListActivity, set before finishing so that screen can tell
			// the data changed.
			ReductionListActivity.isFlash = true;
			finish();
		};
	};
	//前端删除接口
	private Handler deleteHandler = new Handler() {

		// Same handling as upDataHandler, but for the DELETE response.
		public void handleMessage(Message msg) {
			ResponseInfo<String> result = (ResponseInfo<String>) msg.obj;
			if (result == null) {
				Toast.makeText(ReductionActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
				return;
			}

			ReductionListActivity.isFlash = true;
			finish();
		};
	};

	//前端发布不发布状态修改接口
	private Handler statusHandler = new Handler() {

		// Only reports failure. On success nothing happens here, because closing the screen is
		// left to the form request that validate sends alongside it.
		public void handleMessage(Message msg) {
			ResponseInfo<String> result = (ResponseInfo<String>) msg.obj;

			if (result == null) {
				Toast.makeText(ReductionActivity.this, "更改状态失败！", Toast.LENGTH_SHORT).show();
				return;
			}
		};
	};

	/** 提交满减活动（修改或新增） */
	private void upDataPlan() {

		// Both the JSON content type and the access token from the base class's preferences helper
		// go on every create or update request.
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());

		// The edit and add branches build nearly the same body. Only the add body carries
		// activityPostStatus, and only the edit path sends a PUT with the stored id.
		if (isUpdata) {
			upDataMarketing marketing = new upDataMarketing();
			marketing.name = editText_redName.getText().toString();
			marketing.type = "FullSend";
			marketing.desc = editText_desc.getText().toString();
			marketing.goodsIds = goodsID;
			marketing.startTime = editText_startTime.getText().toString();
			marketing.endTime = editText_endTime.getText().toString();
			marketing.money = Double.valueOf(editText_money.getText().toString());
			marketing.threshold = Double.valueOf(editText_threshold.getText().toString());

			// serializeNulls keeps null fields such as an unset desc in the JSON. discount is
			// never assigned, so it is sent as 0.0.
			String toJson = new GsonBuilder().serializeNulls().create().toJson(marketing);
			try {

				StringEntity entity = new StringEntity(toJson, "UTF-8");
				params.setBodyEntity(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The final flag passed here and to the other LeHomeRequest calls is the same true in
			// every request.
			LeHomeRequest.httpPutRequest(ReductionActivity.this, HttpUrl.upDataMarketing(id),
					params, upDataHandler, true);
		} else {
			addMarketing marketing = new addMarketing();
			marketing.name = editText_redName.getText().toString();
			marketing.type = "FullSend";
			marketing.desc = editText_desc.getText().toString();
			marketing.goodsIds = goodsID;
			marketing.startTime = editText_startTime.getText().toString();
			marketing.endTime = editText_endTime.getText().toString();
			marketing.money = Double.valueOf(editText_money.getText().toString());
			marketing.threshold = Double.valueOf(editText_threshold.getText().toString());
			// Set from the field chosen by the last button press: Published from button_ok,
			// Unpublished from button_save.
			marketing.activityPostStatus = activityPostStatus;

			String toJson = new GsonBuilder().serializeNulls().create().toJson(marketing);
			try {

				StringEntity entity = new StringEntity(toJson, "UTF-8");
				params.setBodyEntity(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Both branches report to upDataHandler, so success and failure are handled the same
			// way for create and update.
			LeHomeRequest.httpPostRequest(ReductionActivity.this, HttpUrl.addMarketing(), params,
					upDataHandler, true);

		}
	}

	/** 删除满减活动 */
	private void deleteMarketing() {

		// Only the token is sent; the activity is identified by the id in the URL.
		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());

		LeHomeRequest.httpDeleteRequest(this, HttpUrl.deleteMarketing(id), params, deleteHandler,
				true);
	}

	/** 设置优惠活动发布状态 */
	private void setStatus(String status) {

		RequestParams params = new RequestParams();
		params.addHeader("Access-Token", sharedPreferencesUtil.getToken());

		// The status string goes into the URL built by setMarketing together with the id; the
		// request has no body.
		LeHomeRequest.httpPutRequest(this, HttpUrl.setMarketing(id, status), params, statusHandler,
				true);
	}

	/**
	 * Gson serializes the public fields of this class as the POST body for a new activity.
	 */
	public class addMarketing {

		/** 活动名称 */
		public String name;
		/** 活动描述 */
		public String desc;
		/** 类型 */
		public String type;
		/** 折扣类活动增加一个discount（0-1） */
		public double discount;
		/** 满用多少元 */
		public double threshold;
		/** 指定活动商品Id */
		public ArrayList<Integer> goodsIds;
		/** 起始时间 */
		public String startTime;
		/** 结束时间 */
		public String endTime;
		/** 满立减指定多少金额或者红包面额 */
		public double money;
		/** 是否发布 */
		public String activityPostStatus;
	}

	/**
	 * The PUT body for an existing activity; unlike addMarketing it has no activityPostStatus, so
	 * status changes go through setStatus.
	 */
	public class upDataMarketing {

		/** 活动名称 */
		public String name;
		/** 活动描述 */
		public String desc;
		/** 类型 */
		public String type;
		/** 折扣类活动增加一个discount（0-1） */
		public double discount;
		/** 满用多少元 */
		public double threshold;
		/** 指定活动商品Id */
		public ArrayList<Integer> goodsIds;
		/** 起始时间 */
		public String startTime;
		/** 结束时间 */
		public String endTime;
		/** 满立减指定多少金额或者红包面额 */
		public double money;

	}

	/**
	 * Empties the shared static lists so a later screen does not see stale selections. In edit
	 * mode this empties the list that came from the model.
	 */
	@Override
	protected void onDestroy() {
		if (goodsID != null && goodsID.size() > 0) {
			goodsID.clear();
		}
		if (goods != null && goods.size() > 0) {
			goods.clear();
		}

		super.onDestroy();
	}

	/**
	 * Opens a date-and-hour picker starting at the current system time and writes the chosen value
	 * into the given TextView.
	 */
	private void showTimePicker(final TextView textView) {
		// 获取系统日期
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, and the picker reports the month the same way, hence the
		// +1 when formatting below.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		MyDateTimePicker dateDialog = new MyDateTimePicker(ReductionActivity.this,
				// 绑定监听器
				AlertDialog.THEME_HOLO_LIGHT, new MyDateTimePicker.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int newYear, int monthOfYear,
							int dayOfMonth, int hourOfDay, int minute) {
						// Parts are joined without zero padding, so minute 5 appears as "5" and
						// month index 0 as "1".
						String date = newYear + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " "
								+ hourOfDay + ":" + minute + ":" + "00";
						textView.setText(date);
					}

				}, year, month, day, hour);
		// The negative button only dismisses the dialog and leaves the TextView unchanged.
		dateDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		dateDialog.show();
	}
}
