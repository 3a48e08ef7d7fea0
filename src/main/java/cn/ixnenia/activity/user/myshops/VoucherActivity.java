/*
 * Screen for creating a new voucher, or for editing, publishing, pausing, resuming and deleting an
 * existing one. Which of the two it is depends on whether the launching Intent carries a
 * VoucherContentModel under "data". initData fills the form and, for published or paused vouchers,
 * locks fields according to the "proState" extra; isUpdata then steers every later action between
 * create and edit. Both bottom buttons end in validate, which checks the @NotEmpty fields and a
 * positive amount before upDataVoucher serializes the form with Gson and sends it as a POST
 * (create) or PUT (edit); status changes and deletion use separate requests. Each request reports
 * to its own Handler, which receives a ResponseInfo in msg.obj, with null meaning failure.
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

    private ProgressiveDialog dialog;
    private TextView textView_icon,textView_startTime, textView_endTime, textView_conditions, textView_useRange;
    private Button button_ok, button_save;
    private LinearLayout linearLayout_settings;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_voucherName, editText_desc, editText_money, editText_postTotal, editText_eachUserCount, editText_threshold;
    private VoucherContentModel model;
    /**
     * True when a model arrived in the Intent. It decides POST versus PUT in upDataVoucher, and
     * whether confirming delete sends a request or only closes the screen.
     */
    private boolean isUpdata = false;
    /**
     * Sent only in the create request, where the buttons set it to Unpublished or Published before
     * validation. In edit mode it is overwritten from the model, and status changes are sent
     * through setStatus instead.
     */
    private String postStatus = "Unpublished";// null 表示未设置；Unpublished 表示 未发布；Published 表示 已发布；PausePublish 表示暂停发布；

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_voucher);
        setTitleInfo(LehomeApplication.font, "代金券", String.valueOf('\ue600'), String.valueOf('\ue9ac'));

        // Order matters: setListener and initData dereference the views bound in initView.
        // setListener must also run before initData, because setOnClickListener makes a view
        // clickable again, so the setClickable(false) calls in initData only hold because they
        // come after it.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        dialog = new ProgressiveDialog(this, "加载中");
        
        textView_icon = (TextView) findViewById(R.id.textView_icon);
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
    
    private void setImage(){
    	textView_icon.setTypeface(LehomeApplication.font);
    	textView_icon.setText(String.valueOf('\ue601'));
    }

    @SuppressWarnings("deprecation")
	private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra gives null when no "data" extra was put, which selects create
            // mode below.
            model = (VoucherContentModel) intent.getSerializableExtra("data");

            /**
             * 进入新建的页面
             */
            if (model == null) {
            	isUpdata = false;
            	// This pattern must match the one parsed in getDate and textChangeHandler; text in
            	// any other form fails to parse there. Start and end both begin at the current
            	// time.
            	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                textView_startTime.setText(time);
                textView_endTime.setText(time);
                // For a new voucher there is nothing to delete on the server, so the right title
                // button (the delete action in onClick) is hidden.
                mBtnRight.setVisibility(View.GONE);
            } else {
            	isUpdata = true;
            	
                // Read only when the stored postStatus is Published or PausePublish; for
                // unpublished vouchers every field stays editable whatever this holds.
                String validityState = getIntent().getStringExtra("proState");
                // id is kept in a field because the update, delete and status URLs are all built
                // from it.
                id = model.id;
                String name = model.name;
                String desc = model.desc;
                double money = model.money;
                String startTime = model.startTime;
                String endTime = model.endTime;
                int postTotal = model.postTotal;
                int eachUserCount = model.eachUserCount;
                double threshold = model.threshold;
                shopID = model.shopsId;
                conditions = model.conditions;
                useRange = model.useRange;
                postStatus = model.postStatus;
                /**
                 * 已发布或者暂停发布
                 */
                if (postStatus.equals("Published") ||
                		postStatus.equals("PausePublish")) {
                    // A missing or empty proState leaves every field editable and the button
                    // labels as the layout sets them.
                    if (validityState != null && !validityState.equals("")) {
                    	/**
						 * HasEnded 已过期 
						 * NotAatThe 未开始 
						 * Ongoing 进行中 
						 * Paused 已暂停
						 */
                        if (validityState.equals("NotAatThe")) {
                            // Not yet started: only the description, end time and total stay
                            // editable.
                            editText_voucherName.setEnabled(false);
                            editText_money.setEnabled(false);
                            textView_startTime.setClickable(false);
                            editText_eachUserCount.setEnabled(false);
                            editText_threshold.setEnabled(false);
                            
                            mBtnRight.setVisibility(View.GONE);

                        } else if (validityState.equals("HasEnded")) {
                            // Ended: every field is locked and the settings block is hidden, so
                            // the voucher can only be viewed.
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
                        } else if (validityState.equals("Ongoing")) {
                            // Ongoing locks the same fields as the not-started case. The button
                            // labels set here are the exact strings onClick compares against to
                            // choose the action.
                            editText_voucherName.setEnabled(false);
                            editText_money.setEnabled(false);
                            textView_startTime.setClickable(false);
                            editText_eachUserCount.setEnabled(false);
                            editText_threshold.setEnabled(false);
                            
                            mBtnRight.setVisibility(View.GONE);
                            

                            button_ok.setText("保存");
                            button_save.setText("暂停");
                            
                        } else if (validityState.equals("Paused")) {
                            // Paused: same locks as Ongoing, but the second button offers resume,
                            // which onClick maps to setStatus("Published").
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
                // Numbers go through string concatenation, so a money of 5 shows as "5.0" and a
                // total of 10 as "10"; validate and upDataVoucher later parse these texts back
                // with Double.valueOf and Integer.parseInt.
                mTvTitle.setText(name);
                editText_voucherName.setText(name);
                editText_desc.setText(desc);
                editText_money.setText("" + money);
                textView_startTime.setText(startTime);
                textView_endTime.setText(endTime);
                editText_postTotal.setText("" + postTotal);
                editText_eachUserCount.setText("" + eachUserCount);
                editText_threshold.setText("" + threshold);

            }

        }

    }

    /**
     * 如果这时结束日期不晚于开始日期，则弹出提示，并将结束日期改为开始日期。
     */
    private Handler textChangeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Date d1;
            Date d2;
            try {
                String start = textView_startTime.getText().toString();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");

                d1 = formatter.parse(start);
                String end = textView_endTime.getText().toString();
                d2 = formatter.parse(end);
                // !before also rejects equal times: start 10:00:00 and end 10:00:00 on the same
                // day resets end to start and shows the toast.
                if (!d1.before(d2)) {
                    textView_endTime.setText(start);
                    Toast.makeText(VoucherActivity.this, "结束日期必须晚于开始日期！", Toast.LENGTH_SHORT).show();
                }
            } catch (ParseException e) {
                // If either text cannot be parsed, nothing is reset and no toast appears; the
                // error is only logged.
                e.printStackTrace();
            }
        }
    };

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
            case R.id.textView_startTime:
                // getDate refreshes startDate and endDate from the text views, so each picker is
                // handed the time currently shown rather than a stale one.
                getDate();
                MyTimePicker timePicker = new MyTimePicker(VoucherActivity.this, true, startDate);
                timePicker.setTime(textView_startTime, textChangeHandler);
                break;
            case R.id.textView_endTime:
                getDate();
                MyTimePicker timeEndPicker = new MyTimePicker(VoucherActivity.this, true, endDate);
                // Both pickers get textChangeHandler, so changing either time is checked against
                // the other.
                timeEndPicker.setTime(textView_endTime, textChangeHandler);
                break;
            case R.id.title_right:// 删除
            	
            	// The confirmation comes first. In create mode, confirming only closes the screen,
            	// since no voucher exists yet on the server.
            	ShowAlertDialog.showCommenDialog(this, "确定要删除次代金券？", "取消", "确定", null, false, null, new ShowAlertDialog.CallInterface() {
            		
					@Override
					public void execute() {
						if (isUpdata) {
							deleteMarketing();
						}else{
							finish();
						}
					}
				});
                break;
            case R.id.button_save:
                // In edit mode the label set by initData selects the action. The status request
                // goes out before validate runs and does not depend on it, so it is sent even when
                // the form then fails validation.
                if (isUpdata) {
                    if ("保存".equals(button_save.getText().toString())) {// 保存，只向服务器发送更改信息请求,服务器保存该代金券的状态仍然为未发布或暂停发布。

                    } else if ("暂停".equals(button_save.getText().toString())) {// 反射服务器发布状态为暂停发布
                        setStatus("PausePublish");
                    } else if ("继续".equals(button_save.getText().toString())) {// 反射服务器发布状态为发布。
                        setStatus("Published");
                    }

                }else{
                	// Creating from this button stores the voucher unpublished; upDataVoucher
                	// copies postStatus into the create payload.
                	postStatus="Unpublished"; //未发布
                }
                validate();

                break;
            case R.id.button_ok:
                if (isUpdata) {
                    // "发布" is not set anywhere in this file, so this branch is taken only when the
                    // button keeps its layout label. Publishing then requires the confirmation,
                    // after which the status request and the save both run.
                    if ("发布".equals(button_ok.getText().toString())) {
                    	// The status request is sent only after the user confirms the dialog.
                    	
                    	ShowAlertDialog.showCommenDialog(this, "发布之后不可删除\n是否确认发布？", "取消", "确认", "", false, null, new ShowAlertDialog.CallInterface() {
        					
        					@Override
        					public void execute() {
        						setStatus("Published"); // 反射服务器发布状态为发布。
        						validate();
        					}
        				});
                    } else {
                        //保存
                        validate();
                    }
                } else {

                	// Set before the dialog, so cancelling leaves it at Published; a later click
                	// on the other button resets it to Unpublished before saving.
                	postStatus="Published"; // 反射服务器发布状态为发布。

                	ShowAlertDialog.showCommenDialog(this, "发布之后不可删除\n是否确认发布？", "取消", "确认", "", false, null, new ShowAlertDialog.CallInterface() {
    					
    					@Override
    					public void execute() {
    						validate();
    					}
    				});

                    
                }
               
                break;

        }

    }
    private StyleAlertDialog updateDialog;

    /**
     * Alternative confirmation built on StyleAlertDialog. A new dialog is built only when none is
     * showing, so repeated calls do not stack dialogs. Its positive button uses the same
     * delete-or-close rule as the title button.
     */
    public void showDialog(Context con, String content) {
        if (updateDialog == null || !updateDialog.isShowing()) {
            updateDialog = new StyleAlertDialog(con, R.style.MyDialog);
            updateDialog.setTitleMsg("");
            updateDialog.setCancelable(true);
            updateDialog.setContent(content);
            updateDialog.setPositiveButton("确认",
                    new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (isUpdata) {
                                deleteMarketing();// 删除
                            }else{
                            	finish();
                            }
                            updateDialog.dismiss();
                        }

                    });
            updateDialog.setNegativeButton("取消",
                    new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        	updateDialog.dismiss();
                        }
                    });
            updateDialog.show();
        }
    }
    private void validate() {
        // Checks every @NotEmpty EditText and pops up an error on the first empty one; the amount
        // check below runs only after all of them pass.
        boolean isValid = FormValidator.validate(this, new SimpleErrorPopupCallback(this, true));
        if (isValid) {
        	Double money = Double.valueOf(editText_money.getText().toString());
        	// For example "0.0" is rejected with the toast while "0.5" goes on to the request.
        	if(money>0){
        		upDataVoucher();
        	}else{
        		Toast.makeText(VoucherActivity.this, "券面价值必须大于0！", Toast.LENGTH_SHORT).show();
        	}
        }
    }

    private Date startDate;
    private Date endDate;

    /**
     * On a parse failure the earlier values remain, which are null before the first successful
     * parse.
     */
    private void getDate() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startDate = formatter.parse(textView_startTime.getText().toString());
            endDate = formatter.parse(textView_endTime.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建/编辑，代金券
     */

    /**
     * id：代金券id
     * shopsId:店铺id
     * name:代金券名称
     * desc:代金券简介
     * postTotal:						发行总量
     * money:代金券面额
     * conditions：代金券领取条件
     * eachUserCount:每人限领取数量
     * threshold:门栏金额
     * useRange:代金券使用范围
     * startTime:开始时间
     * endTime:结束时间
     * postStatus:Unpublished 未发布; Published 已发布; PausePublish 暂停发布
     * 
     */
    private int id;
    private String conditions;
    private String useRange;
    private int shopID;

    /**
     * Shared by the create and update requests. A non-null response counts as success: it sets
     * VoucherListActivity.isFlash and closes this screen.
     */
    private Handler upDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo result = (ResponseInfo) msg.obj;
            if (result == null) {
                Toast.makeText(VoucherActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
            } else {
                VoucherListActivity.isFlash = true;
                finish();
            }
        }
    };

    @SuppressWarnings("unused")
    private void upDataVoucher() {
        RequestParams params=new RequestParams();
        // Both branches send a JSON body and the stored token in the Access-Token header.
        params.addHeader("Content-Type","application/json");
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
        
        if (isUpdata){
        	// The update payload carries no shop id, conditions, use range or postStatus; status
        	// changes go through setStatus.
        	upDataVoucher voucher = new upDataVoucher();

	        voucher.couponsId=id;
	        voucher.name = editText_voucherName.getText().toString();
	        voucher.desc = editText_desc.getText().toString();
	        voucher.postTotal = Integer.parseInt(editText_postTotal.getText().toString());
	        voucher.money = Double.valueOf(editText_money.getText().toString());
	        voucher.eachUserCount = Integer.parseInt(editText_eachUserCount.getText().toString());
	        voucher.threshold = Double.valueOf(editText_threshold.getText().toString());
	        voucher.startTime = textView_startTime.getText().toString();
	        voucher.endTime = textView_endTime.getText().toString();

	        // serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
	        Gson gson = new GsonBuilder().serializeNulls().create();
	        String json = gson.toJson(voucher);
	        
	        try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}

	        System.out.println("---------->>>>>>>json>>>>"+json);
	        LeHomeRequest.httpPutRequest(this,HttpUrl.upDataCoupons(id),params,upDataHandler,true);
        }else{
        	addVoucher voucher = new addVoucher();
            // Create takes the shop id from StaticInfo, not from a model. Conditions and use range
            // are fixed Chinese labels rather than form input.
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
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	        System.out.println("---------->>>>>>>json>>>>"+json);
	        LeHomeRequest.httpPostRequest(this,HttpUrl.addCoupons(),params,upDataHandler,true);
        }
       
    }
    
    @SuppressWarnings("unused")
	public class upDataVoucher{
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
    
    @SuppressWarnings("unused")
	public class addVoucher{
    	public int id;
    	public int shopsId;
        public String name;
        public String desc;
        public int postTotal;
        public double money;
        public String conditions;
        public int eachUserCount;
        public double threshold;
        public String useRange;
        public String startTime;
        public String endTime;
        public String postStatus;// null 表示未设置；Unpublished 表示 未发布；Published 表示 已发布；PausePublish 表示暂停发布；
    }
    

    /**
     * 删除代金券
     */

    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same success rule as upDataHandler: any non-null response refreshes the list flag
            // and closes the screen.
            ResponseInfo result = (ResponseInfo) msg.obj;
            if (result == null) {
                Toast.makeText(VoucherActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
            } else {
                VoucherListActivity.isFlash = true;
                finish();
            }
        }
    };

    private void deleteMarketing() {
        RequestParams params=new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
		
        // DELETE with only the token header and no body; the voucher is named by the id in the
        // URL.
        LeHomeRequest.httpDeleteRequest(this,HttpUrl.deleteCoupons(id),params,deleteHandler,true);
    }

    /**
     * 修改代金券发布状态
     */
    private Handler statusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only failure is reported. On success nothing happens here, because the validate call
            // made right after setStatus is what saves and closes the screen.
            ResponseInfo result = (ResponseInfo) msg.obj;
            if (result == null) {
                Toast.makeText(VoucherActivity.this, "更改状态失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    
    // 设置代金券状态
    private void setStatus(String status) {
    	RequestParams params=new RequestParams();
		String Token = sharedPreferencesUtil.getToken();
		params.addHeader("Access-Token", Token);
    	
        // The new status travels in the URL built by setCouponsStatus, with no request body.
        LeHomeRequest.httpPutRequest(this,HttpUrl.setCouponsStatus(id, status),params,statusHandler,true);
    }


    /**
     * Opens MyDateTimePicker at the current date and hour and writes the choice without zero
     * padding. For example year Y, monthOfYear 2, day 5, hour 9 and minute 7 give "Y-3-5 9:7:00",
     * because monthOfYear is zero-based. SimpleDateFormat parsing still accepts these unpadded
     * fields with the "yyyy-MM-dd HH:mm:ss" pattern.
     */
    @SuppressLint("NewApi")
    private void showTimePicker(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        MyDateTimePicker dialog = new MyDateTimePicker(this, 3,
                new MyDateTimePicker.OnDateSetListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth,
                                          int hour, int minute) {
                        String time = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " " + hour + ":" + minute + ":00";
                        textView.setText(time);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY));
        // The negative button only dismisses the dialog and leaves the text view unchanged.
        dialog.setButton(MyDateTimePicker.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

}
