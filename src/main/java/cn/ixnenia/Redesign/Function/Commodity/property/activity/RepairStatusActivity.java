/*
 * Shows the progress of one repair or complaint work order, which arrives as a RepairRecordBean in
 * the intent, with the "type" extra ("REPAIR" or "COMPLAINT") choosing titles and labels. layout()
 * fills the static order details and calls queryRepairStatus. Its response fills the status
 * timeline, and the last record's status text decides what the title's right text and the bottom
 * "again" button show. event() chooses each button action from the button's current label, so the
 * labels set in queryRepairStatus drive behaviour. Reminders, cancellation and scoring each send a
 * PUT with a JSON body, and reminders are throttled for 15 minutes through isReminder and
 * reminderHandler.
 */
package cn.ixnenia.Redesign.Function.Commodity.property.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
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
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.SmartCircleImageView;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtil;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.MathUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared by the callbacks: repairRecordBean and type are set once in layout(), while list,
 * repairPhone and the button labels are replaced on every queryRepairStatus response and then read
 * by the click handlers.
 */
@LAYOUT(R.layout.activity_repair_status)
public class RepairStatusActivity extends BaseActivity {

    @ID(R.id.repair_status)
    private TextView repairStatus;

    @ID(R.id.repair_status_detail)
    private TextView repairDetail;

    @ID(R.id.repair_status_address)
    private TextView address;

    /**
     * Divider view that is shown only for REPAIR orders and hidden for COMPLAINT.
     */
    @ID(R.id.repair_status_string)
    private View string;

    @ID(R.id.repair_status_listView)
    private ListViewForScrollView listView;

    @ID(R.id.repair_status_scored)
    private TextView scoreTxt;

    @ID(R.id.repair_status_repairll)
    private RelativeLayout repairll;

    @ID(R.id.repair_status_repairIcon)
    private SmartCircleImageView repairIcon;

    @ID(R.id.repair_status_repairType)
    private TextView repairType;

    @ID(R.id.repair_status_visitTime)
    private TextView visitTime;

    @ID(R.id.repair_status_desc)
    private TextView repairDesc;

    @ID(R.id.repair_status_repairTime)
    private TextView repairTime;

    @ID(R.id.repair_status_gridView)
    private GridView gridView;

    @ID(R.id.repair_status_ratingBar)
    private RatingBar ratingBar;

    @ID(R.id.repair_status_scoreBtn)
    private Button scoreBtn;

    /**
     * Container of the bottom action button; layout() always makes it visible.
     */
    @ID(R.id.repair_status_againll)
    private LinearLayout repairAgain;

    /**
     * Its label text doubles as state: the click handler compares it with fixed strings to decide
     * between reminding, calling and starting a new order.
     */
    @ID(R.id.repair_status_again)
    private TextView again;

    @ID(R.id.repair_status_scrollView)
    private ScrollView scrollView;

    /**
     * Score row; it is hidden on each status response and shown only when the latest status
     * contains the completed marker.
     */
    @ID(R.id.repair_status_scoreRl)
    private RelativeLayout scoreRl;

    @ID(R.id.repair_status_rl)
    private RelativeLayout addressRl;

    private RepairRecordBean repairRecordBean;

    /**
     * Reused by the adapter; each status response clears and refills it rather than appending.
     */
    private ArrayList<RepairStatusBean> list = new ArrayList<RepairStatusBean>();

    private RepairStatusAdapter adapter;

    private String type;

    AnimationDialog animationDialog;

    AnimationDialog callDialog;

    /**
     * Operator phone from the latest non-empty status response; when it is empty, the in-progress
     * state offers a reminder instead of a call.
     */
    private String repairPhone;

    /**
     * Star count chosen by the user, truncated from the float rating; 0 means not rated and is
     * rejected by commitScore.
     */
    private int score = 0;

    /**
     * Cleared after a successful reminder and set back by reminderHandler 15 minutes later; it
     * lives only in memory, so a new instance of the activity starts at true.
     */
    boolean isReminder = true;//是否可以催单

    private final Handler reminderHandler = new Handler();

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, so the delayed reset of isReminder cannot
        // run after the activity is destroyed.
        reminderHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void layout() {
        // Assumes the intent carries extras. If type is neither value, the title and status labels
        // keep their layout defaults.
        type = getIntent().getExtras().getString("type");
        repairAgain.setVisibility(View.VISIBLE);
        if ("REPAIR".equals(type)) {
            getTitleManager().setTitle("报修状态");
            repairStatus.setText(R.string.repair_status);
            repairDetail.setText(R.string.repair_detail);
            string.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.VISIBLE);
        } else if ("COMPLAINT".equals(type)) {
            getTitleManager().setTitle("报事状态");
            repairStatus.setText(R.string.complaint_status);
            repairDetail.setText(R.string.complaint_detail);
            string.setVisibility(View.GONE);
            addressRl.setVisibility(View.GONE);
        }

        // When no bean is passed, no status query is made and the detail views keep their layout
        // content.
        repairRecordBean = (RepairRecordBean) getIntent().getExtras().get("repairRecordBean");
        adapter = new RepairStatusAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);

        if (repairRecordBean != null) {
            // The query is asynchronous, so the fields below are filled before any status arrives.
            queryRepairStatus(repairRecordBean.getWorkOrderNo());
            repairIcon.setBackgroundResource(R.color.transparent);
            repairIcon.setImageUrl(repairRecordBean.getClassifyIconUrl());
            repairType.setText(repairRecordBean.getClassifyName());
            repairTime.setText(repairRecordBean.getCreateTime());
            repairDesc.setText(repairRecordBean.getContent());

            // Expects a non-null image list. With images, the grid shows them and item taps open
            // the viewer at that position; with none, the grid is hidden.
            if (repairRecordBean.getImageList().size() > 0) {
                RecordGridViewAdapter gridViewAdapter = new RecordGridViewAdapter();
                gridViewAdapter.setContext(this);
                gridViewAdapter.setList(repairRecordBean.getImageList());
                gridView.setAdapter(gridViewAdapter);
                gridViewAdapter.notifyDataSetChanged();
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }

            // Shows the address row for any type other than COMPLAINT, including an unknown type.
            if (!"COMPLAINT".equals(type)) {
                addressRl.setVisibility(View.VISIBLE);
            }
            address.setText(repairRecordBean.getAddress());

            // The appointment line appears only when a visit time exists, shown as "预约时间:"
            // followed by that value.
            if (!TextUtils.isEmpty(repairRecordBean.getVisitTime())) {
                visitTime.setText("预约时间:" + repairRecordBean.getVisitTime());
                visitTime.setVisibility(View.VISIBLE);
            } else {
                visitTime.setVisibility(View.GONE);
            }

        }


    }

    @Override
    protected void event() {

        getTitleManager().getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title text is only made visible by queryRepairStatus for states other
                // than completed, cancelled or closed, so cancelling is offered only there.
                showCancle();
            }
        });
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label compared here was last set in queryRepairStatus. A label matching none
                // of the cases makes a click do nothing.
                String string = again.getText().toString();


                if ("催单".equals(string)) {
                    if (isReminder) {
                        // After a successful reminder this branch is blocked for 15 minutes, and
                        // the user sees a wait message instead.
                        sendReminder();
                    } else {
                        showShortToast("您已催过单,请稍等再试!");
                    }
                } else if (("联系工作人员".equals(string)) || ("联系维修师傅".equals(string))) {
                    showDialog();
                } else if (("我还要报事".equals(string)) || ("我还要报修".equals(string))) {
                    // FLAG_ACTIVITY_CLEAR_TOP means that if RepairTypeAtivity is already in the
                    // back stack, the activities above it, this one included, are finished rather
                    // than a second copy being stacked.
                    Intent intent = new Intent(RepairStatusActivity.this, RepairTypeAtivity.class);
                    intent.putExtra("requestFlag", true);
                    intent.putExtra("type", type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        });


        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingBar.setRating(rating);
                // The cast drops the fraction, so a rating of 3.5 is stored as 3.
                score = (int) rating;
            }
        });

        scoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the order id with the last chosen score; commitScore itself refuses a
                // score of 0 or less.
                commitScore(repairRecordBean.getId(), score);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoShowImageActivity(repairRecordBean.getImageList(), position);
            }
        });

    }

    private void gotoShowImageActivity(ArrayList<String> list, int position) {
        Intent intent = new Intent(this, ShowRepairImageActivity.class);
        // Passes the full URL list plus the tapped index, so the viewer can open on the image that
        // was tapped.
        intent.putExtra("image_urls", list);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void showCancle() {
        animationDialog = AnimationDialogFactory.creatSimpleSure(
                RepairStatusActivity.this,
                "你确定要取消当前的报修单？",
                "取消",
                "确定",
                new AnimationDialogFactory.AnimationDialogEventListener() {
                    @Override
                    public void clickAnimationView(View view, Object... objs) {
                        animationDialog.dismiss();
                        // objs[0] is the index of the pressed button. Only index 1, the second
                        // option, goes on to the cancel request; any other choice just closes the
                        // dialog.
                        if (((Integer) objs[0]).intValue() == 1) {
                            cancleRepair();
                        }
                    }
                });
        animationDialog.showDialog();
    }

    private void showDialog() {
        // Role word used in both dialog texts; it stays empty when type is neither REPAIR nor
        // COMPLAINT.
        String htm = "";

        if ("REPAIR".equals(type)) {
            htm = "维修师傅";
        } else if ("COMPLAINT".equals(type)) {
            htm = "工作人员";
        }

        // Without a phone number, only an information dialog is shown and no call can be placed.
        if (StringUtil.isEmpty(repairPhone)) {
            AnimationDialogFactory.showSimpleSure(this, "抱歉，暂无" + htm + "联系电话");
        } else {
            callDialog = AnimationDialogFactory.creatSimpleSure(
                    RepairStatusActivity.this,
                    "确定要拨打" + htm + "电话？",
                    "取消",
                    "呼叫",
                    new AnimationDialogFactory.AnimationDialogEventListener() {
                        @Override
                        public void clickAnimationView(View view, Object... objs) {
                            callDialog.dismiss();
                            if (((Integer) objs[0]).intValue() == 1) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + repairPhone));
                                // The permission is checked only when the call is confirmed. If it
                                // is missing, a toast asks the user to grant it in settings, and
                                // no permission request is made here.
                                if (ActivityCompat.checkSelfPermission(RepairStatusActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    showShortToast("你没有拨打电话的权限,请在设置中开放权限后再拨打电话");
                                    return;
                                }
                                startActivity(intent);
                            }
                        }
                    });
            callDialog.showDialog();
        }


    }

    private void queryRepairStatus(final long id) {
        // Fetches the operation records of the order by its work order number; an error response
        // leaves the screen unchanged.
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.queryRepairStatus(id), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject dataObj, int tag) {
                if (dataObj != null) {
                    Gson gson = new Gson();
                    Type respType = new TypeToken<RepairStatusResp>() {
                    }.getType();
                    // Converts the JSON body into RepairStatusResp through Gson using a TypeToken.
                    RepairStatusResp resp = gson.fromJson(dataObj.toString(), respType);

                    list.clear();
                    list.addAll(resp.getOperateRecordItemList());
                    // An empty record list changes nothing else: repairPhone, the labels and the
                    // title button keep their previous values.
                    if (list.size() > 0) {
                        repairPhone = resp.getOperatorPhone();
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();

                        // Resets to the no-score layout first, so each response starts from the
                        // same state before one of the branches below adjusts it.
                        scoreRl.setVisibility(View.GONE);
                        scrollView.setPadding(0, 0, 0, 0);

                        // Only the last record decides the state, matched by substring in a fixed
                        // order: completed, then cancelled or closed, then in progress or
                        // accepted, then everything else. For example, a last status containing
                        // "已完成" hides cancelling and shows the score row.
                        if (list.get(list.size() - 1).getStatus().indexOf("已完成") != -1) {//已完成当前进度
                            getTitleManager().getRightText().setVisibility(View.GONE);
                            scoreRl.setVisibility(View.VISIBLE);
                            // Adds 65dp of bottom padding while the score row is visible; the
                            // padding returns to 0 on the next response unless the order is still
                            // completed.
                            scrollView.setPadding(0, 0, 0, MathUtil.diptopx(RepairStatusActivity.this, 65));


                            if ("REPAIR".equals(type)) {
                                again.setText("我还要报修");
                            } else if ("COMPLAINT".equals(type)) {
                                again.setText("我还要报事");
                            }


                            // The star level comes from the bean passed in the intent, not from
                            // this response. A value above 0 shows it read-only with the scored
                            // text, and 0 or less resets to an editable, unrated bar.
                            if (repairRecordBean.getSatisfactionStarLevel() > 0) {
                                ratingBar.setRating(repairRecordBean.getSatisfactionStarLevel());
                                ratingBar.setIsIndicator(true);
                                scoreTxt.setVisibility(View.VISIBLE);
                                scoreBtn.setVisibility(View.GONE);
                            } else {
                                ratingBar.setRating(0);
                                score = 0;
                                ratingBar.setIsIndicator(false);
                                scoreTxt.setVisibility(View.GONE);
                                scoreBtn.setVisibility(View.VISIBLE);
                            }
                        } else if (list.get(list.size() - 1).getStatus().indexOf("已取消") != -1
                                || list.get(list.size() - 1).getStatus().indexOf("已关闭") != -1) {
                            // A finished order can no longer be cancelled, and the bottom button
                            // switches to creating a new order of the same type.
                            getTitleManager().getRightText().setVisibility(View.GONE);//已取消不显示取消按钮

                            if ("REPAIR".equals(type)) {
                                again.setText("我还要报修");
                            } else if ("COMPLAINT".equals(type)) {
                                again.setText("我还要报事");
                            }
                        } else if (list.get(list.size() - 1).getStatus().indexOf("处理中") != -1
                                || list.get(list.size() - 1).getStatus().indexOf("已受理") != -1) {//未完成的
                            // For orders in progress or accepted, a known operator phone turns the
                            // button into a contact action; otherwise it becomes a reminder.
                            if (!TextUtils.isEmpty(repairPhone)) {//有联系方式的
                                getTitleManager().getRightText().setText("取消");
                                getTitleManager().getRightText().setVisibility(View.VISIBLE);
                                if ("REPAIR".equals(type)) {
                                    again.setText("联系维修师傅");
                                } else if ("COMPLAINT".equals(type)) {
                                    again.setText("联系工作人员");
                                }
                            } else {//没有联系方式的，只能催单
                                getTitleManager().getRightText().setText("取消");
                                getTitleManager().getRightText().setVisibility(View.VISIBLE);
                                again.setText("催单");
                            }
                        } else {//未完成的
                            getTitleManager().getRightText().setText("取消");
                            getTitleManager().getRightText().setVisibility(View.VISIBLE);
                            again.setText("催单");
                        }
                    }

                }


            }

            @Override
            public void onError(VolleyError volleyErr, int tag) {

            }
        }, null, 1, true, false, true);
    }

    /**
     * 催单
     */
    private void sendReminder() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is {"complaintId": id}, using the record id, not the work order
            // number used for the status query.
            jsonObject.put("complaintId", repairRecordBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.queryReminder(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject dataObj, int tag) {
                if (dataObj != null) {
                    // After a successful reminder, the status is fetched again and the 15-minute
                    // lockout starts; a null body starts neither.
                    showShortToast("催单成功,15分钟后可再次催单!");
                    queryRepairStatus(repairRecordBean.getWorkOrderNo());
                    refreshBtn();
                }

            }

            @Override
            public void onError(VolleyError volleyErr, int tag) {
                if (!TextUtils.isEmpty(VolleyUtil.getErrorMsg(volleyErr))) {
                    showShortToast(VolleyUtil.getErrorMsg(volleyErr));
                }
            }
        }, jsonObject.toString(), 1, true, false, true);
    }

    private void refreshBtn() {
        isReminder = false;
        // 15 * 60 * 1000 = 900000 ms. The runnable is posted on the handler's thread and is
        // removed in onDestroy.
        reminderHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isReminder = true;
            }
        }, 15 * 60 * 1000);


    }

    /**
     * 取消报修
     */
    private void cancleRepair() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same {"complaintId": id} body as the reminder, sent to the revoke endpoint.
            jsonObject.put("complaintId", repairRecordBean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.sendRevoke(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject dataObj, int tag) {
                if (dataObj != null) {
                    showShortToast("取消成功");
                    // Broadcasts the "repairRecordRefresh" key through MessageManager before
                    // finishing, so receivers registered for that key can reload the record list.
                    MessageManager.manager().sendMessage("repairRecordRefresh");
                    finish();
                }
            }

            @Override
            public void onError(VolleyError volleyErr, int tag) {
                if (!TextUtils.isEmpty(VolleyUtil.getErrorMsg(volleyErr))) {
                    showShortToast(VolleyUtil.getErrorMsg(volleyErr));
                }
            }
        }, jsonObject.toString(), 1, true, false, true);
    }

    /**
     * 评分
     */
    private void commitScore(int complaintId, int score) {
        // The rating bar starts at 0, so scoring without touching it stops here with a prompt.
        if (score <= 0) {
            showShortToast("您还没有评分,请先评分");
            return;
        }
        HttpScoreReqModel model = new HttpScoreReqModel();
        model.setComplaintId(complaintId);
        model.setStarLevel(score);

        // serializeNulls keeps null fields of the model in the JSON as explicit nulls instead of
        // dropping them.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String jsonParam = gson.toJson(model);//对象转json

        VolleyUtilMAPI.execute(this, Request.Method.PUT, HttpUrl.repairScoreCommit(), null, new ResponseListener() {
            @Override
            public void onResponse(JSONObject dataObj, int tag) {
                // Any response counts as success here: the bar becomes read-only and the scored
                // text replaces the button.
                showShortToast("评分成功");
                ratingBar.setIsIndicator(true);
                scoreTxt.setVisibility(View.VISIBLE);
                scoreBtn.setVisibility(View.GONE);
            }

            @Override
            public void onError(VolleyError volleyErr, int tag) {
                if (!TextUtils.isEmpty(VolleyUtil.getErrorMsg(volleyErr))) {
                    showShortToast(VolleyUtil.getErrorMsg(volleyErr));
                } else {
                    showShortToast("评分失败");
                }
                // Fetching again rebuilds the completed-state score UI from repairRecordBean. For
                // an unrated order, that clears the stars and resets score to 0, so the user must
                // rate again.
                queryRepairStatus(repairRecordBean.getWorkOrderNo());
            }
        }, jsonParam, 1, true, false, true);
    }
}
