/*
 * Lets a shop owner create a new voucher or edit an existing one, then sends it to the server.
 * onCreate finds the views, wires the clicks, and then runs initData. initData reads an optional
 * serialized "data" extra. Without it the screen is in create mode; with it the form is filled in
 * and, for published vouchers, partly locked according to the "proState" extra. Both buttons pass
 * through validate and then upDataVoucher, which POSTs a new voucher or PUTs edited fields. Status
 * changes and deletion use separate requests. isUpdata, id and postStatus are set in initData and
 * read by every later step.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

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
import cn.ixnenia.bean.VoucherContentModel;
import cn.ixnenia.common.utils.StaticInfo;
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
import java.util.Calendar;
import java.util.Date;

import org.apache.http.entity.StringEntity;

public class VoucherActivity extends BaseLibActivity implements View.OnClickListener {

    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_voucherName;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_desc;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_money;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_postTotal;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_eachUserCount;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_threshold;

    private TextView textView_startTime;
    private TextView textView_endTime;
    private TextView textView_conditions;
    private TextView textView_useRange;
    private TextView textView_icon;
    private LinearLayout linearLayout_settings;
    private Button button_ok;
    private Button button_save;
    private ProgressiveDialog dialog;
    private String conditions;
    private String useRange;
    private int shopID;
    /**
     * Server id of the voucher being edited, copied from the model. The update, delete and status
     * URLs are built from it. It stays 0 in create mode.
     */
    private int id;
    private StyleAlertDialog updateDialog;
    private VoucherContentModel model;
    /**
     * 页面是否是编辑页面，true编辑，false 创建
     */
    private boolean isUpdata = false;
    /**
     * 优惠券的发布状态，默认为未发布Unpublished
     */
    private String postStatus = "Unpublished";
    /**
     * Refreshed by getDate just before a picker opens, so the picker starts at the time already
     * shown. If parsing fails they keep their previous values, which are null on first use.
     */
    private Date startDate;
    private Date endDate;
    /**
     * MyTimePicker receives this handler in setTime and notifies it after writing a time. Both
     * texts are re-parsed. If the start is not strictly before the end, the end is set to the
     * start. Example: start 10:00, end 09:30 on the same day gives end 10:00; equal times are also
     * reset. Parse errors are only printed.
     */
    private Handler textChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String startTime = textView_startTime.getText().toString();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date s = sdf.parse(startTime);
                if (!s.before(sdf.parse(textView_endTime.getText().toString()))) {
                    textView_endTime.setText(startTime);
                    Toast.makeText(VoucherActivity.this, "结束日期必须晚于开始日期！", Toast.LENGTH_SHORT).show();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * JSON body for the create POST. Gson writes each public field under its own name. id is never
     * assigned here, so it is sent as 0.
     */
    public class addVoucher {
        public int shopsId;
        public String name;
        public String desc;
        public int postTotal;
        public double money;
        public String conditions;
        public String useRange;
        public int eachUserCount;
        public double threshold;
        public String startTime;
        public String endTime;
        public String postStatus;
        public int id;
    }

    /**
     * JSON body for the edit PUT. It has no status, shop, conditions or range fields; status
     * changes go through setStatus instead.
     */
    public class upDataVoucher {
        public int couponsId;
        public String name;
        public String desc;
        public int postTotal;
        public double money;
        public int eachUserCount;
        public double threshold;
        public String startTime;
        public String endTime;
    }

    /**
     * initView must run first because setListener and initData use the views it finds. setListener
     * must run before initData: setOnClickListener makes a view clickable again, which would undo
     * the setClickable(false) locks applied in initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_voucher);
        setTitleInfo(LehomeApplication.font, "代金券",  String.valueOf((char) 0xe600), String.valueOf((char) 0xe9ac));
        initView();
        setListener();
        initData();
    }


    @Override
    protected void initView() {
        dialog = new ProgressiveDialog(this,"加载中");
        textView_icon = (TextView) findViewById(R.id.textView_icon);
        // This settings block is hidden only when an ended voucher is opened.
        linearLayout_settings = (LinearLayout) findViewById(R.id.relativeLayout_setting1);
        button_ok = (Button) findViewById(R.id.button_ok);
        button_save = (Button) findViewById(R.id.button_save);
        textView_startTime = (TextView) findViewById(R.id.textView_startTime);
        textView_endTime = (TextView) findViewById(R.id.textView_endTime);
        textView_conditions = (TextView) findViewById(R.id.textView_conditions);
        textView_useRange = (TextView) findViewById(R.id.textView_useRange);
        editText_voucherName = (EditText) findViewById(R.id.editText_voucherName);
        editText_desc = (EditText) findViewById(R.id.editText_desc);
        editText_money = (EditText) findViewById(R.id.editText_money);
        editText_postTotal = (EditText) findViewById(R.id.editText_postTotal);
        editText_eachUserCount = (EditText) findViewById(R.id.editText_eachUserCount);
        editText_threshold = (EditText) findViewById(R.id.editText_threshold);
        setImage();
    }

    /**
     * Draws the icon as one character of the application font rather than as an image.
     */
    private void setImage() {
        textView_icon.setTypeface(LehomeApplication.font);
        textView_icon.setText(String.valueOf((char) 0xe601));
    }

    private void initData() {
        Intent intent = getIntent();
        // With no intent the fields stay empty and isUpdata stays false, so the screen behaves as
        // create mode with blank times.
        if (intent == null) return;
        model = (VoucherContentModel) intent.getSerializableExtra("data");

        // Create mode starts both times at the current moment, so the user must move the end time
        // later. The delete button in the title bar is hidden.
        if (model == null) {
            isUpdata = false;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(new Date(System.currentTimeMillis()));
            textView_startTime.setText(time);
            textView_endTime.setText(time);
            mBtnRight.setVisibility(View.GONE);
        } else {
            isUpdata = true;

            //编辑优惠券时的状态，【未开始NotAatThe】【进行中Ongoing】【已暂停Paused】【已结束HasEnded】
            String proState = getIntent().getStringExtra("proState");

            id = model.id;
            String name = model.name;
            String desc = model.desc;
            double money = model.money;
            String starTime = model.startTime;
            String endTime = model.endTime;
            int postTotal = model.postTotal;
            int save = model.eachUserCount;
            double threshold = model.threshold;
            shopID = model.shopsId;
            conditions = model.conditions;
            useRange = model.useRange;
            postStatus = model.postStatus;

            // Lock table: NotAatThe, Ongoing and Paused lock the name, amount, start time,
            // per-user count and threshold, leaving the description, end time and total editable.
            // HasEnded locks every field and hides the settings block. Ongoing and Paused relabel
            // the buttons, and onClick compares these labels to pick the action.
            if (postStatus.equals("Published") || postStatus.equals("PausePublish")) {
                if (proState != null && !proState.equals("")) {
                    if (proState.equals("NotAatThe")) {
                        editText_voucherName.setEnabled(false);
                        editText_money.setEnabled(false);
                        textView_startTime.setClickable(false);
                        editText_eachUserCount.setEnabled(false);
                        editText_threshold.setEnabled(false);
                        mBtnRight.setVisibility(View.GONE);

                    } else if (proState.equals("HasEnded")) {
                        editText_voucherName.setEnabled(false);
                        editText_desc.setEnabled(false);
                        editText_money.setEnabled(false);
                        textView_startTime.setClickable(false);
                        textView_endTime.setClickable(false);
                        editText_postTotal.setEnabled(false);
                        editText_eachUserCount.setEnabled(false);
                        editText_threshold.setEnabled(false);
                        mBtnRight.setVisibility(View.GONE);
                        linearLayout_settings.setVisibility(View.GONE);

                    } else if (proState.equals("Ongoing")) {
                        editText_voucherName.setEnabled(false);
                        editText_money.setEnabled(false);
                        textView_startTime.setClickable(false);
                        editText_eachUserCount.setEnabled(false);
                        editText_threshold.setEnabled(false);
                        mBtnRight.setVisibility(View.GONE);
                        button_ok.setText("保存");
                        button_save.setText("暂停");

                    } else if (proState.equals("Paused")) {
                        editText_voucherName.setEnabled(false);
                        editText_money.setEnabled(false);
                        textView_startTime.setClickable(false);
                        editText_eachUserCount.setEnabled(false);
                        editText_threshold.setEnabled(false);
                        mBtnRight.setVisibility(View.GONE);
                        button_ok.setText("保存");
                        button_save.setText("继续");
                    }
                }
            }

            mTvTitle.setText(name);
            editText_voucherName.setText(name);
            editText_desc.setText(desc);
            // The double is shown with Java's default formatting, e.g. 5 becomes "5.0". validate
            // and upDataVoucher parse it back with Double.valueOf.
            editText_money.setText(money + "");
            textView_startTime.setText(starTime);
            textView_endTime.setText(endTime);
            editText_postTotal.setText(postTotal + "");
            editText_eachUserCount.setText(save + "");
            editText_threshold.setText(threshold + "");
        }
    }

    private void setListener() {
        mBtnRight.setOnClickListener(this);
        button_ok.setOnClickListener(this);
        button_save.setOnClickListener(this);
        textView_startTime.setOnClickListener(this);
        textView_endTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // getDate first copies the shown texts into startDate/endDate so the picker opens at
            // them. textChangeHandler then re-checks the order after a pick.
            case R.id.textView_startTime:
                getDate();
                new MyTimePicker(this, true, startDate)
                        .setTime(textView_startTime, textChangeHandler);
                break;

            case R.id.textView_endTime:
                getDate();
                new MyTimePicker(this, true, endDate)
                        .setTime(textView_endTime, textChangeHandler);
                break;

            case R.id.button_ok:
                // In edit mode a button labelled 发布 asks for confirmation, then fires the status
                // request and the field update one after the other without waiting for either.
                // Other labels, such as 保存 for Ongoing or Paused, only send the field update.
                if (isUpdata) {
                    if ("发布".equals(button_ok.getText().toString())) {
                        ShowAlertDialog.showCommenDialog(this, "发布之后不可删除\n是否确认发布？", "取消", "确认", "", false, null,
                                new ShowAlertDialog.CallInterface() {
                                    @Override
                                    public void execute() {
                                        setStatus("Published");
                                        validate();
                                    }
                                });
                    } else {
                        validate();
                    }
                } else {
                    // postStatus is set before the dialog so the create body carries Published. If
                    // the user cancels it stays Published until the other button resets it.
                    postStatus = "Published";
                    ShowAlertDialog.showCommenDialog(this, "发布之后不可删除\n是否确认发布？", "取消", "确认", "", false, null,
                            new ShowAlertDialog.CallInterface() {
                                @Override
                                public void execute() {
                                    validate();
                                }
                            });
                }
                break;

            case R.id.button_save:
                // In edit mode the label decides the status request sent before the field update:
                // 保存 sends none, 暂停 pauses, 继续 publishes again. In create mode the voucher is
                // saved as an Unpublished draft.
                if (isUpdata) {
                    // 保存时不改变状态
                    if ("保存".equals(button_save.getText().toString())) {

                        // 暂停时改为暂停状态
                    } else if ("暂停".equals(button_save.getText().toString())) {
                        setStatus("PausePublish");

                        // 继续时改为发布状态
                    } else if ("继续".equals(button_save.getText().toString())) {
                        setStatus("Published");
                    }
                } else {
                    postStatus = "Unpublished";
                }
                validate();
                break;

            // In edit mode a confirmed delete calls the server. In create mode there is nothing
            // stored, so the screen just closes.
            case R.id.title_right:// 删除优惠券
                ShowAlertDialog.showCommenDialog(this, "确定要删除次代金券？", "取消", "确定", null, false, null,
                        new ShowAlertDialog.CallInterface() {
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
        }
    }

    public void showDialog(Context ct, String message) {
        // Returns early while a dialog is already showing, so repeated calls open only one.
        // Confirming runs the same delete-or-close choice as the title button.
        if (updateDialog != null && updateDialog.isShowing())
            return;

        updateDialog = new StyleAlertDialog(ct, R.style.MyDialog);
        updateDialog.setTitleMsg("");
        updateDialog.setCancelable(true);
        updateDialog.setContent(message);
        updateDialog.setPositiveButton("确认", new android.view.View.OnClickListener() {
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
        updateDialog.setNegativeButton("取消", new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateDialog.dismiss();

            }
        });
        updateDialog.show();
    }

    /**
     * 验证表单
     */
    private void validate() {
        // SimpleErrorPopupCallback shows a popup on the first empty annotated field. The amount
        // must then be strictly positive: "0" shows a toast, while "0.5" goes on to the request.
        if (FormValidator.validate(this, new SimpleErrorPopupCallback(this, true))) {
            double money = Double.valueOf(editText_money.getText().toString());
            if (money > 0) {
                upDataVoucher();
            } else {
                Toast.makeText(VoucherActivity.this, "券面价值必须大于0！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The pattern must match the text written by initData and by the pickers; otherwise parsing
     * fails and the old dates stay.
     */
    private void getDate(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startDate = sdf.parse(textView_startTime.getText().toString());
            endDate = sdf.parse(textView_endTime.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新建/编辑优惠券的接口
     */
    private void upDataVoucher() {
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        // The token header is sent with every request in this screen. The JSON content type
        // applies only to this body-carrying request.
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());

        // Edit mode PUTs to the voucher's own URL. Create mode POSTs the shop id from StaticInfo,
        // fixed text for conditions and range, and the postStatus chosen in onClick. Both
        // responses go to upDataHandler.
        if (isUpdata) {
            upDataVoucher voucher = new upDataVoucher();
            voucher.couponsId = id;
            voucher.name = editText_voucherName.getText().toString();
            voucher.desc = editText_desc.getText().toString();
            voucher.postTotal = Integer.parseInt(editText_postTotal.getText().toString());
            voucher.money = Double.valueOf(editText_money.getText().toString());
            voucher.eachUserCount = Integer.parseInt(editText_eachUserCount.getText().toString());
            voucher.threshold = Double.valueOf(editText_threshold.getText().toString());
            voucher.startTime = textView_startTime.getText().toString();
            voucher.endTime = textView_endTime.getText().toString();

            // serializeNulls writes null fields as JSON null instead of leaving them out.
            Gson gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(voucher);
            try {
                // UTF-8 keeps the Chinese text intact in the body. If building the entity throws,
                // the exception is only printed and the request is still sent.
                StringEntity stringEntity = new StringEntity(json, "UTF-8");
                params.setBodyEntity(stringEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("---------->>>>>>>json>>>>" + json);

            LeHomeRequest.httpPutRequest(this, HttpUrl.upDataCoupons(id), params, upDataHandler, true);
        } else {
            addVoucher voucher = new addVoucher();
            voucher.shopsId = StaticInfo.shopID;
            voucher.name = editText_voucherName.getText().toString();
            voucher.desc = editText_desc.getText().toString();
            voucher.postTotal = Integer.parseInt(editText_postTotal.getText().toString());
            voucher.money = Double.valueOf(editText_money.getText().toString());
            voucher.conditions = "所有人可领";
            voucher.eachUserCount = Integer.parseInt(editText_eachUserCount.getText().toString());
            voucher.threshold = Double.valueOf(editText_threshold.getText().toString());
            voucher.useRange = "全店通过";
            voucher.startTime = textView_startTime.getText().toString();
            voucher.endTime = textView_endTime.getText().toString();
            voucher.postStatus = postStatus;

            Gson gson = new GsonBuilder().serializeNulls().create();
            String json = gson.toJson(voucher);
            try {
                StringEntity stringEntity = new StringEntity(json, "UTF-8");
                params.setBodyEntity(stringEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("---------->>>>>>>json>>>>" + json);
            LeHomeRequest.httpPostRequest(this, HttpUrl.addCoupons(), params, upDataHandler, true);
        }
    }

    /**
     * msg.obj holds the response, or null when the request failed. The body is not inspected: any
     * non-null response sets VoucherListActivity.isFlash and closes the screen.
     */
    private Handler upDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo<String> responseInfo = (ResponseInfo<String>) msg.obj;
            if (responseInfo == null) {
                Toast.makeText(VoucherActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
            } else {
                VoucherListActivity.isFlash = true;
                finish();
            }
        }

        ;
    };

    /**
     * 删除优惠券的请求接口
     */
    private void deleteMarketing() {
        RequestParams params = new RequestParams();
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
        LeHomeRequest.httpDeleteRequest(this, HttpUrl.deleteCoupons(id), params, deleteHandler, true);
    }

    /**
     * Same outcome rule as upDataHandler: null means failure and shows a toast; anything else sets
     * the flag and closes.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo<String> responseInfo = (ResponseInfo<String>) msg.obj;
            if (responseInfo == null) {
                Toast.makeText(VoucherActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
            } else {
                VoucherListActivity.isFlash = true;
                finish();
            }
        }

        ;
    };

    /**
     * 更改优惠券状态的接口
     */
    private void setStatus(String proStatus) {
        RequestParams params = new RequestParams();
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
        LeHomeRequest.httpPutRequest(this, HttpUrl.setCouponsStatus(id, proStatus), params, statusHandler, true);
    }

    /**
     * Only failure is reported here. Closing the screen is left to upDataHandler.
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo<String> responseInfo = (ResponseInfo<String>) msg.obj;
            if (responseInfo == null)
                Toast.makeText(VoucherActivity.this, "更改状态失败！", Toast.LENGTH_SHORT).show();
        }

        ;
    };

    /**
     * 选择时间并写入指定的TextView
     */
    private void showTimePicker(final TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        MyDateTimePicker mdp = new MyDateTimePicker(VoucherActivity.this, 3,
                new MyDateTimePicker.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, int hourOfDay,
                                          int minute) {

                        String textViewString = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + hourOfDay + ":"
                                + minute + ":00";
                        textView.setText(textViewString);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY));

        mdp.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mdp.show();
    }
}
