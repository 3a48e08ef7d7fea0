/*
 * Lets a shop user create, edit, publish, pause, resume or delete a spend-threshold reduction
 * activity, depending on whether a MarketingListModel arrives under the intent extra "data". The
 * screen is set up in three steps: views are bound, listeners attached, then the fields are filled
 * either with defaults or from the model, and the model's post and validity states lock some
 * fields. Button handlers change activityPostStatus or send a status PUT, then run validate, which
 * calls upDataPlan to POST a new activity or PUT an edited one. Network results come back through
 * Handler fields that show a failure toast or set ReductionListActivity.isFlash and finish.
 */
package cn.ixnenia.activity.user.myshops;

import android.annotation.SuppressLint;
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
import cn.ixnenia.activity.global.BaseLibActivity;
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

import com.google.gson.Gson;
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
 * One activity serves both create and edit; isUpdata, set in initData, picks the branch in most
 * click handlers and in upDataPlan.
 */
public class ReductionActivity extends BaseLibActivity implements View.OnClickListener {
    private TextView editText_startTime, editText_endTime;
    /**
     * In Java an annotation on a multi-variable field declaration applies to every variable, so
     * all three EditTexts must be non-empty for FormValidator.
     */
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_desc, editText_money, editText_threshold;
    private TextView editText_redName;
    private Button button_save, button_ok;
    private LinearLayout linearLayout_types, linearLayout_settings;
    /**
     * Public static, so other classes can reach the goods count label and lists without an
     * instance; each onCreate replaces them with this screen's instances.
     */
    public static TextView textView_goodsNum;
    private TextView textView_icon, textView_icon1;
    private StyleAlertDialog updateDialog;
    /**
     * Static like textView_goodsNum; onDestroy empties it.
     */
    public static ArrayList<GoodsListModel> goods;
    private Date startDate, endDate;
    /**
     * Holds the selected goods IDs that are sent as goodsIds; in edit mode initData points it at
     * the model's own list, replacing the empty one made in initView.
     */
    public static ArrayList<Integer> goodsID;
    private int id;
    private MarketingListModel model;
    private boolean isUpdata = false;//新增和更新（true）
    /**
     * Sent only by the create request; button_save sets it to Unpublished and button_ok to
     * Published before validating.
     */
    private String activityPostStatus = "Unpublished";
    private ProgressiveDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_reduction);

        setTitleInfo(LehomeApplication.font, "满减", String.valueOf('\ue600'), String.valueOf('\ue9ac'));
        // Views must be bound before setListener and initData touch them, so this order matters.
        initView();
        setListener();
        initData();
    }

    private void initView() {

        dialog = new ProgressiveDialog(this, "加载中");
        // Fresh lists each time the screen opens, so a selection left over in the static fields
        // from an earlier screen is dropped.
        goods = new ArrayList<GoodsListModel>();
        goodsID = new ArrayList<Integer>();
        textView_icon = (TextView) findViewById(R.id.textView_icon);
        textView_icon1 = (TextView) findViewById(R.id.textView_icon1);
        linearLayout_types = (LinearLayout) findViewById(R.id.linearLayout_types);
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
     * 设置图标
     */
    private void setImage() {
        // Both icons render the same character and only show correctly in LehomeApplication.font.
        textView_icon.setTypeface(LehomeApplication.font);
        textView_icon.setText(String.valueOf('\ue601'));
        textView_icon1.setTypeface(LehomeApplication.font);
        textView_icon1.setText(String.valueOf('\ue601'));

    }

    private void initData() {
        // With no intent nothing is filled and isUpdata stays false, so the screen acts as create
        // mode.
        Intent intent = getIntent();
        if (intent != null) {
            model = (MarketingListModel) intent.getSerializableExtra("data");
            // Create mode: both time fields start at the current time, so the end time equals the
            // start until the user picks a later one.
            if (model == null) {
                isUpdata = false;
                // This pattern matches the one used by getDate, textChangeHandler and the value
                // sent to the server.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                editText_startTime.setText(time);
                editText_endTime.setText(time);
                // Nothing has been saved yet, so the delete button in the title bar is hidden.
                mBtnRight.setVisibility(View.GONE);
            } else {
                // Edit mode: id is kept for the update, delete and status URLs.
                isUpdata = true;
                id = model.id;
                String name = model.name;
                String desc = model.desc;
                String startTime = model.startTime;
                String endTime = model.endTime;
                double threshold = model.threshold;
                double money = model.money;
                activityPostStatus = model.activityPostStatus;
                // goodsID becomes the model's list, possibly null, which is why the count and
                // validate both check for null.
                goodsID = model.goodsIds;
                String validityState = model.validityState;//活动状态
                mTvTitle.setText(name);
                editText_redName.setText(name);
                editText_desc.setText(desc);
                editText_startTime.setText(startTime);
                editText_endTime.setText(endTime);
                // Doubles are shown through string concatenation, so a threshold of 100 shows as
                // "100.0".
                editText_threshold.setText(threshold + "");
                editText_money.setText(money + "");

                if (goodsID != null && goodsID.size() > 0) {
                    textView_goodsNum.setText("已选择" + goodsID.size() + "件商品");
                } else {
                    textView_goodsNum.setText("已选择0件商品");

                }
                System.out.println("------------activityPostStatus>>>>>>>>>>>>" + activityPostStatus);
                System.out.println("------------validityState>>>>>>>>>>>>" + validityState);
                // Fields are locked only for activities that are Published or Suspended; an
                // Unpublished activity stays fully editable with the layout's button labels.
                if (activityPostStatus.equals("Published") || activityPostStatus.equals("Suspended")) {

                    // An empty or null validityState, or "NotAatThe", skips all locking.
                    if (validityState != null && !validityState.equals("") && !validityState.equals("NotAatThe")) {
                        //活动已结束
                        if (validityState.equals("HasEnded")) {
                            editText_redName.setEnabled(false);
                            editText_desc.setEnabled(false);
                            editText_startTime.setClickable(false);
                            editText_endTime.setClickable(false);
                            editText_threshold.setEnabled(false);
                            editText_money.setEnabled(false);
                            editText_threshold.setEnabled(false);
                            textView_goodsNum.setClickable(false);
                            linearLayout_types.setClickable(false);
                            mBtnRight.setVisibility(View.GONE);
                            linearLayout_settings.setVisibility(View.GONE);
                        } else if (validityState.equals("Ongoing")) {
                            editText_redName.setEnabled(false);
                            editText_startTime.setClickable(false);
                            editText_threshold.setEnabled(false);
                            editText_money.setEnabled(false);
                            editText_threshold.setEnabled(false);
                            textView_goodsNum.setClickable(false);
                            linearLayout_types.setClickable(false);
                            mBtnRight.setVisibility(View.GONE);
                            button_ok.setText("保存");
                            button_save.setText("暂停");

                        } else if (validityState.equals("Paused")) {
                            editText_redName.setEnabled(false);
                            editText_startTime.setClickable(false);
                            editText_threshold.setEnabled(false);
                            editText_money.setEnabled(false);
                            editText_threshold.setEnabled(false);
                            textView_goodsNum.setClickable(false);
                            linearLayout_types.setClickable(false);
                            mBtnRight.setVisibility(View.GONE);
                            button_ok.setText("保存");

                            button_save.setText("继续");
                        }


                    }

                }

            }

        }
    }

    /**
     * Only these views forward to onClick; textView_goodsNum has no listener, so its setClickable
     * calls above do not start any action.
     */
    private void setListener() {
        mBtnRight.setOnClickListener(this);
        button_ok.setOnClickListener(this);
        button_save.setOnClickListener(this);
        linearLayout_types.setOnClickListener(this);
        editText_startTime.setOnClickListener(this);
        editText_endTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {


        // Views are told apart by ID, so each case must match an ID bound in setListener or the
        // title bar.
        switch (v.getId()) {
            case R.id.linearLayout_types:
                // Passes the current goodsID list to the goods chooser under "datas"; the count
                // label and goodsID are static so the chooser screen can reach them.
                Intent intent = new Intent(ReductionActivity.this, MarketingGoodsChooseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", goodsID);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.title_right:

                // Delete asks for confirmation first; in create mode nothing exists on the server,
                // so confirming just closes the screen.
                ShowAlertDialog.showCommenDialog(ReductionActivity.this, "确定要删除此满减活动吗？", "取消", "确定", null, false, null, new ShowAlertDialog.CallInterface() {
                    @Override
                    public void execute() {
                        if (isUpdata) {
                            deleteMarketing();
                        } else {
                            finish();
                        }

                    }

                });


                break;
            case R.id.editText_startTime:
                // Re-parses both fields so the picker opens at the time already shown; on a parse
                // failure it opens at the previously parsed value.
                getDate();
                MyTimePicker startTime = new MyTimePicker(this, true, startDate);
                startTime.setTime(editText_startTime);
                break;
            case R.id.editText_endTime:
                getDate();
                MyTimePicker endTime = new MyTimePicker(this, true, endDate);
                // Only the end picker gets textChangeHandler, so only picking an end time runs the
                // start-before-end check.
                endTime.setTime(editText_endTime, textChangeHandler);
                break;
            case R.id.button_save:
                // In edit mode the label decides the action: "暂停" sends Suspended, "继续" sends
                // Published, and "保存不发布" sends no status change.
                if (isUpdata) {
                    if (!"保存不发布".equals(button_save.getText().toString())) {

                        if ("暂停".equals(button_save.getText().toString())) {
                            // The status PUT is sent at once and separately from the edit, so it
                            // goes out even if validate then rejects the form.
                            setStatus("Suspended");

                        } else

                        if ("继续".equals(button_save.getText().toString())) {
                            setStatus("Published");

                        }
                    }
                } else {
                    // Create mode saves without publishing by posting Unpublished.
                    activityPostStatus = "Unpublished";

                }
                // Runs in every case, so each button_save press also tries to save the edited
                // fields.
                validate();


                break;
            case R.id.button_ok:

                // In edit mode the publish flow also sends a status PUT, because the update body
                // has no activityPostStatus field.
                if (isUpdata) {
                    // The "发布" path sends the Published status only after the confirmation dialog
                    // is confirmed, so cancelling the dialog sends nothing.
                    if ("发布".equals(button_ok.getText().toString())) {
                        ShowAlertDialog.showCommenDialog(ReductionActivity.this, "发布之后不可删除\n是否确认发布？", "取消", "确认", "", false, null, new ShowAlertDialog.CallInterface() {
                            @Override
                            public void execute() {
                                setStatus("Published");
                                validate();
                            }
                        });
                    } else {
                        validate();
                    }
                } else {//新增

                    // Set before the dialog, so the POST carries Published only when the user
                    // confirms; a later button_save press sets it back to Unpublished.
                    activityPostStatus = "Published";
                    ShowAlertDialog.showCommenDialog(ReductionActivity.this, "发布之后不可删除\n是否确认发布？", "取消", "确认", "", false, null, new ShowAlertDialog.CallInterface() {
                        @Override
                        public void execute() {
                            validate();
                        }

                    });

                }


                break;
            default:
                break;
        }
    }

    /**
     * Builds a new confirm dialog only when none is showing, so repeated calls don't stack
     * dialogs; confirming deletes in edit mode or closes in create mode.
     */
    public void showDialog(Context con, String Content) {
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = new StyleAlertDialog(con, R.style.MyDialog);
            updateDialog.setTitleMsg("");
            updateDialog.setCancelable(true);
            updateDialog.setContent(Content);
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
    }

    /**
     * Runs when the end picker signals a change: if the start is not strictly before the end, the
     * end is reset to the start. Example: start 10:00:00 and end 09:30:00 on the same day sets the
     * end to 10:00:00; equal times also show the toast, since before() is false for equal dates.
     */
    private Handler textChangeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                String start = editText_startTime.getText().toString();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date1 = formatter.parse(start);
                String end = editText_endTime.getText().toString();
                Date date2 = formatter.parse(end);
                if (!date1.before(date2)) {
                    editText_endTime.setText(start);
                    Toast.makeText(ReductionActivity.this, "结束日期必须晚于开始日期！", Toast.LENGTH_SHORT).show();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Fields are checked with FormValidator first. Then at least one goods ID is required. Then
     * the threshold must be strictly greater than the reduction: threshold 100 with money 20
     * passes, while 50 with 50 is rejected. Text that is not a number is rejected with a message.
     */
    private void validate() {
        //验证表单
        boolean isValid = FormValidator.validate(ReductionActivity.this, new SimpleErrorPopupCallback(ReductionActivity.this, true));
        // When a field is empty, SimpleErrorPopupCallback shows the error and nothing else
        // happens.
        if (isValid) {
            if (goodsID != null && goodsID.size() > 0) {
                double threshold;
                double money;
                try {
                    threshold = Double.valueOf(editText_threshold.getText().toString());
                    money = Double.valueOf(editText_money.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(ReductionActivity.this, "请输入有效的金额！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (threshold > money) {
                    upDataPlan();
                } else {
                    Toast.makeText(ReductionActivity.this, "满用金额必须大于减免金额！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ReductionActivity.this, "至少选择1件商品！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Fills startDate and endDate for the pickers; if a field doesn't parse, both keep their old
     * values, which are null before the first successful parse.
     */
    private void getDate() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startDate = formatter.parse(editText_startTime.getText().toString());
            endDate = formatter.parse(editText_endTime.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * A null ResponseInfo is treated as failure; any other response marks the list screen for
     * reload and closes this one.
     */
    private Handler upDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                Toast.makeText(ReductionActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
            } else {
                // isFlash is a static flag on the list screen, set before finish so the list can
                // reload when shown again.
                ReductionListActivity.isFlash = true;
                finish();
            }

        }
    };
    /**
     * Same pattern as upDataHandler, for the delete request.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                Toast.makeText(ReductionActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
            } else {
                ReductionListActivity.isFlash = true;
                finish();
            }
        }
    };

    /**
     * Only reports failure and never closes the screen, because validate usually runs right after
     * setStatus and the update response closes it.
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo info = (ResponseInfo) msg.obj;
            if (info == null) {
                Toast.makeText(ReductionActivity.this, "更改状态失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Both branches parse money and threshold again; reached through validate, the text has
     * already parsed as numbers, so these calls don't throw.
     */
    private void upDataPlan() {
        RequestParams params = new RequestParams();
        // The body is JSON text set as the request entity, so the content type is set by hand.
        params.addHeader("Content-Type", "application/json");
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        if (isUpdata) {
            // The update body has no activityPostStatus; status changes go only through setStatus.
            upDataMarketing model = new upDataMarketing();
            model.name = editText_redName.getText().toString();
            model.type = "FullSend";
            model.desc = editText_desc.getText().toString();
            model.goodsIds = goodsID;
            model.startTime = editText_startTime.getText().toString();
            model.endTime = editText_endTime.getText().toString();
            model.money = Double.valueOf(editText_money.getText().toString());
            model.threshold = Double.valueOf(editText_threshold.getText().toString());

            // serializeNulls keeps null fields such as goodsIds in the JSON as explicit nulls
            // instead of leaving them out; discount is never set, so it is sent as 0.0.
            Gson gson = new GsonBuilder().serializeNulls().create();  //有null也转换
            String json = gson.toJson(model);
            try {
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Edit mode uses PUT on the URL built from id; create mode below uses POST to the add
            // URL.
            LeHomeRequest.httpPutRequest(ReductionActivity.this, HttpUrl.upDataMarketing(id), params, upDataHandler, true);

        } else {
            addMarketing model = new addMarketing();
            model.name = editText_redName.getText().toString();
            model.type = "FullSend";
            model.desc = editText_desc.getText().toString();
            model.goodsIds = goodsID;
            model.startTime = editText_startTime.getText().toString();
            model.endTime = editText_endTime.getText().toString();
            model.money = Double.valueOf(editText_money.getText().toString());
            model.threshold = Double.valueOf(editText_threshold.getText().toString());
            // Only the create body carries the post status chosen by the button that started the
            // save.
            model.activityPostStatus = activityPostStatus;

            Gson gson = new GsonBuilder().serializeNulls().create();  //有null也转换
            String json = gson.toJson(model);
            try {
                params.setBodyEntity(new StringEntity(json, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LeHomeRequest.httpPostRequest(ReductionActivity.this, HttpUrl.addMarketing(), params, upDataHandler, true);

        }

    }

    /**
     * Sends DELETE for the current id with only the token header; the result goes to
     * deleteHandler.
     */
    private void deleteMarketing() {
        RequestParams params = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        LeHomeRequest.httpDeleteRequest(ReductionActivity.this, HttpUrl.deleteMarketing(id), params, deleteHandler, true);


    }

    /**
     * Sends the status in the URL with an empty body; the result goes only to statusHandler.
     */
    private void setStatus(String status) {
        RequestParams params = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        params.addHeader("Access-Token", Token);
        LeHomeRequest.httpPutRequest(ReductionActivity.this, HttpUrl.setMarketing(id, status), params, statusHandler, true);

    }

    /**
     * Formats the picked time without zero padding and adds 1 because DatePicker months start at
     * 0: month index 4, hour 8 and minute 5 become "-5-", "8:5:00".
     */
    @SuppressLint("NewApi")
    private void showTimePicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        MyDateTimePicker dialog = new MyDateTimePicker(this,
                3, new MyDateTimePicker.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int monthOfYear,
                                  int dayOfMonth, int hourOfDay, int minute) {

                String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + hourOfDay + ":"
                        + minute + ":" + "00";
                textView.setText(time);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY));
        // Only a cancel button is added here; the picked value is written in onDateSet.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Empties the static lists so the next screen doesn't start with this one's selection; in edit
     * mode this clears the list taken from the model, because goodsID refers to it.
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
     * JSON body for creating an activity; Gson writes the public field names as the JSON keys.
     */
    public class addMarketing {
        public String name;
        public String type;
        public String desc;
        public double discount;
        public String startTime;
        public String endTime;
        public double money;
        public double threshold;
        public ArrayList<Integer> goodsIds;
        public String activityPostStatus;
    }

    /**
     * JSON body for updating; same fields as addMarketing except activityPostStatus.
     */
    public class upDataMarketing {
        public String name;
        public String type;
        public String desc;
        public double discount;
        public ArrayList<Integer> goodsIds;
        public String startTime;
        public String endTime;
        public double money;
        public double threshold;
    }
}
