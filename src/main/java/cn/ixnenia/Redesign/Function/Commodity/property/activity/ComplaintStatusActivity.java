/*
 * Shows the progress of one complaint record that arrives in the launching Intent under
 * "repairRecordBean", reusing the repair-status layout with its repair-only rows hidden and
 * complaint labels swapped in. layout() fills the header from that record and calls
 * queryRepairStatus, whose response fills the operation list. The last status entry then decides
 * whether the title bar shows a cancel action or the star-rating panel appears. event() connects
 * the cancel action (confirm dialog, then cancleRepair), the rating bar that keeps the shared
 * score field, the score button that calls commitScore, and image taps that open the image viewer.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.RecordGridViewAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.adapter.RepairStatusAdapter;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairRecordBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.bean.RepairStatusBean;
import cn.ixnenia.Redesign.Function.Commodity.property.model.http.HttpScoreReqModel;
import cn.ixnenia.Redesign.Function.Commodity.property.model.response.RepairStatusResp;
import cn.ixnenia.Redesign.Function.Financing.util.ListViewForScrollView;
import cn.ixnenia.Redesign.Util.MathUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@LAYOUT(R.layout.activity_repair_status)
public class ComplaintStatusActivity extends BaseActivity{
	@ID(R.id.repair_status_rl)
	private RelativeLayout addressRl;
	@ID(R.id.repair_status_string)
	private View string;
	@ID(R.id.repair_status_repairIcon)
	private SmartCircleImageView repairIcon;
	@ID(R.id.repair_status_repairType)
	private TextView repairType;
	@ID(R.id.repair_status_repairTime)
	private TextView repairTime;
	@ID(R.id.repair_status_desc)
	private TextView repairDesc;
	@ID(R.id.repair_status_gridView)
	private GridView gridView;
	@ID(R.id.repair_status_repairll)
	private RelativeLayout repairll;
	@ID(R.id.repair_status_visitTime)
	private TextView visitTime;
	@ID(R.id.repair_status_againll)
	private LinearLayout repairAgain;
	@ID(R.id.repair_status_detail)
	private TextView repairDetail;
	@ID(R.id.repair_status)
	private TextView repairStatus;
	@ID(R.id.repair_status_listView)
	private ListViewForScrollView listView;
	@ID(R.id.repair_status_scrollView)
	private ScrollView scrollView;
	@ID(R.id.repair_status_scoreRl)
	private RelativeLayout scoreRl;
	@ID(R.id.repair_status_ratingBar)
	private RatingBar ratingBar;
	@ID(R.id.repair_status_scoreBtn)
	private Button scoreBtn;
	@ID(R.id.repair_status_again)
	private TextView again;
	@ID(R.id.repair_status_scored)
	private TextView scoreTxt;
	/**
	 * Adapter for the operation-record list; created in layout() and given data only when a status
	 * response arrives.
	 */
	private RepairStatusAdapter adapter;
	/**
	 * Cleared and refilled on every status response, so a repeated query replaces the records
	 * instead of appending to them.
	 */
	private ArrayList<RepairStatusBean> list = new ArrayList<RepairStatusBean>();
	private AnimationDialog animationDialog;
	/**
	 * Record from the launching Intent; its id, work order number, images and star level are read
	 * by the request and click handlers.
	 */
	private RepairRecordBean repairRecordBean;
	/**
	 * Stars chosen, truncated to an int; 0 means nothing chosen, which commitScore rejects, and it
	 * is set to 5 when an unrated record opens the rating panel.
	 */
	private int score = 0;
	/**
	 * 设置标题栏
	 */
	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("报事状态");
	}
	@Override
	protected void layout() {
		repairAgain.setVisibility(View.GONE);
		string.setVisibility(View.GONE);
		repairStatus.setText(R.string.complaint_status);
		repairDetail.setText(R.string.complaint_detail);

		// If this extra is absent the bean is null, so the header fill and the status query below
		// are skipped.
		repairRecordBean = (RepairRecordBean)getIntent().getExtras().get("repairRecordBean");
		adapter = new RepairStatusAdapter();
		adapter.setContext(this);
		listView.setAdapter(adapter);

		if (repairRecordBean!=null) {
			queryRepairStatus(repairRecordBean.getWorkOrderNo());
			repairIcon.setBackgroundResource(R.color.transparent);
			repairIcon.setImageUrl(repairRecordBean.getClassifyIconUrl());
			repairType.setText(repairRecordBean.getClassifyName());
			repairTime.setText(repairRecordBean.getCreateTime());
			repairDesc.setText(repairRecordBean.getContent());
			// The grid shows only when the record has at least one image; this local adapter
			// shadows the field, which keeps serving the list view.
			if (repairRecordBean.getImageList().size()>0) {
				RecordGridViewAdapter adapter = new RecordGridViewAdapter();
				adapter.setContext(this);
				adapter.setList(repairRecordBean.getImageList());
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				gridView.setVisibility(View.VISIBLE);
			}else{
				gridView.setVisibility(View.GONE);
			}
			addressRl.setVisibility(View.GONE);
			visitTime.setVisibility(View.GONE);
		}
	}
	@Override
	protected void event() {
		getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancle();
			}
		});

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Keeps the bar showing the chosen value; the stored score is truncated, e.g. 3.5
				// becomes 3.
				ratingBar.setRating(rating);
				score = (int)rating;
			}
		});

		scoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends whatever score holds; with 0 commitScore only shows a prompt and makes no
				// request.
				commitScore(repairRecordBean.getId(), score);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				// Passes the whole image list plus the tapped index so the viewer can open at that
				// image.
				gotoShowImageActivity(repairRecordBean.getImageList(),position);

			}
		});
	}
	private void gotoShowImageActivity(ArrayList<String> list,int position) {
		Intent it = new Intent(this, ShowRepairImageActivity.class);
		it.putExtra("image_urls", list);
		it.putExtra("image_index", position);
		this.startActivity(it);
	}
	private void showCancle(){
		// The listener given here dismisses the dialog and then sends the cancel request.
		animationDialog = AnimationDialogFactory.creatSimpleSure(this, "你确定要取消当前的报事单？","取消","确定",new AnimationDialogFactory.AnimationDialogEventListener() {
			@Override
			public void clickAnimationView(View view,
					Object... parames) {
				animationDialog.dismiss();
				cancleRepair();
			}
		});
		animationDialog.showDialog();
	}
	
	private void queryRepairStatus(long workOrderNo)
	{
		// Shown for the life of the request and dismissed in both the response and error
		// callbacks.
		final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);	
		progressDialog.show();
		VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.queryRepairStatus(workOrderNo), null, new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				progressDialog.dismiss();
				// A null response leaves the list and the title bar as they were.
				if (resonseObj== null) {
					return;
				}

				Gson gson = new Gson(); 
				TypeToken<RepairStatusResp> type = new TypeToken<RepairStatusResp>() { };  
				RepairStatusResp repairStatusResp = gson.fromJson(resonseObj.toString(), type.getType());
				list.clear();
				list.addAll(repairStatusResp.getOperateRecordItemList());
				// An empty record list leaves every view unchanged.
				if (list.size()>0) {
					adapter.setList(list);
					adapter.notifyDataSetChanged();
					// The rating panel is hidden and padding reset before the status checks, so a
					// repeated query shows only what the latest status calls for.
					scoreRl.setVisibility(View.GONE);
					scrollView.setPadding(0, 0, 0, 0);
					// The last entry is the latest status. This first check needs an exact match,
					// while the later ones look for a substring, e.g. any status containing "已取消"
					// hides the title action.
					if ("报修单提交成功".equals(list.get(list.size()-1).getStatus())) {
						//提交成功
						getTitleManager().getRightText().setText("取消");
						getTitleManager().getRightText().setVisibility(View.VISIBLE);
					}else if (list.get(list.size()-1).getStatus().indexOf("已取消")!=-1) { 
						//已经取消
						getTitleManager().getRightText().setVisibility(View.GONE);
					}else if (list.get(list.size()-1).getStatus().indexOf("处理中")!=-1) { 
						//正在处理中
						getTitleManager().getRightText().setText("取消");
						getTitleManager().getRightText().setVisibility(View.VISIBLE);
					}else if (list.get(list.size()-1).getStatus().indexOf("已受理")!=-1){
						//已受理
						getTitleManager().getRightText().setVisibility(View.GONE);
						// For an accepted record the rating panel appears, and 65dp of bottom
						// padding keeps the scroll content from ending under it.
						scoreRl.setVisibility(View.VISIBLE);
						scrollView.setPadding(0, 0, 0, MathUtil.diptopx(ComplaintStatusActivity.this, 65));
						// An existing star level is shown read-only, and the submit button is
						// swapped for the scored label.
						if (repairRecordBean.getSatisfactionStarLevel()>0) {
							ratingBar.setRating(repairRecordBean.getSatisfactionStarLevel());
							ratingBar.setIsIndicator(true);
							scoreTxt.setVisibility(View.VISIBLE);
							scoreBtn.setVisibility(View.GONE);
						}else{
							// With no stored rating the bar starts at 5 and score matches it, so
							// pressing submit without touching the bar sends 5.
							ratingBar.setRating(5);
							score = 5;
							ratingBar.setIsIndicator(false);
							scoreTxt.setVisibility(View.GONE);
							scoreBtn.setVisibility(View.VISIBLE);
						}
					}else if(list.get(list.size()-1).getStatus().indexOf("已受理")!=-1){ 
					}
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				progressDialog.dismiss();
				showShortToast("网络异常");
			}

		}, null, 1,false,false,true);
	}
	private void cancleRepair(){
		final ProgressDialogUtil progressDialog = new ProgressDialogUtil(this);	
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			// The body is {"complaintId": id}. A JSONException is only logged, and the request is
			// still sent with whatever the object holds.
			jsonObject.put("complaintId", repairRecordBean.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.sendRevoke(), null, new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				progressDialog.dismiss();
				// Any non-null response counts as success and closes this screen.
				if (resonseObj!=null) {
					showShortToast("取消成功");
					finish(); 
				}
			}

			@Override
			public void onError(VolleyError error, int tag) {
				progressDialog.dismiss();
				showShortToast("网络异常");
			}

		}, jsonObject.toString(), 1,false,false,true);
	}

	private void commitScore(int complaintId,int starLevel){
		// Guards against an unset rating, e.g. score still 0 because no status response set the
		// default.
		if (starLevel <=0) {
			showShortToast("您还没有评分,请先评分");
			return;
		}
		HttpScoreReqModel scoreReqModel = new HttpScoreReqModel();
		scoreReqModel.setComplaintId(complaintId);
		scoreReqModel.setStarLevel(starLevel);
		// serializeNulls keeps null fields of the request model in the JSON body instead of
		// dropping them.
		Gson gson = new GsonBuilder().serializeNulls().create();
		String json = gson.toJson(scoreReqModel);
		VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.repairScoreCommit(), null, new ResponseListener() {

			@Override
			public void onResponse(JSONObject resonseObj, int tag) {
				showShortToast("评分成功");
				// After success the bar becomes read-only and the button gives way to the scored
				// label, matching the already-rated view.
				ratingBar.setIsIndicator(true);
				scoreTxt.setVisibility(View.VISIBLE);
				scoreBtn.setVisibility(View.GONE);
			}

			@Override
			public void onError(VolleyError error, int tag) {
				if (!TextUtils.isEmpty(VolleyUtil.getErrorMsg(error))) {
					showShortToast(VolleyUtil.getErrorMsg(error));
				}else {
					showShortToast("评分失败");
				}
				// After a failure the status is queried again, which redraws the panel from
				// repairRecordBean. Its star level is unchanged, so an unrated record returns to
				// the default of 5.
				queryRepairStatus(repairRecordBean.getWorkOrderNo());
			}

		}, json, 1,true,false,true);

	}
}
