/*
 * Drives one screen that either adds a visitor or edits an existing one, chosen by the intent's
 * "from" extra. Add mode offers quick validity presets and a phone-book pick, and edit mode loads
 * the visitor's open history from the server. The chosen validity is kept in curEndTime, which
 * layout(), setData, the presets, the picker dialog and the revoke dialog all overwrite, and the
 * last writer before submit wins. Submit, update and key revocation each post a nested
 * VisitorInfo, send the visitorRefresh message through MessageManager and close the screen on
 * success.
 */
package cn.ixnenia.Redesign.Function.visitor;

import android.content.Intent;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.View.PickerView;
import cn.ixnenia.Redesign.Function.PhoneRecharge.UI.PhoneBooksActivity;
import cn.ixnenia.Redesign.Function.visitor.adapter.ExpandableOpenHistoryAdapter;
import cn.ixnenia.Redesign.Function.visitor.model.VisitorOpenHistoryListModel;
import cn.ixnenia.Redesign.Function.visitor.model.VisitorOpenHistoryModel;
import cn.ixnenia.Redesign.Function.visitor.view.SelectVisitorEndTimeDialog;
import cn.ixnenia.Redesign.Http.Common.HttpCommonModel;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.utils.NoteUtil;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.manager.MessageManager;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.MathUtil;
import com.soltelor.ljy.frame.util.ProgressDialogUtil;
import com.soltelor.ljy.frame.util.TimeUtil;
import com.soltelor.ljy.frame.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加访客界面
 */
@LAYOUT(R.layout.activity_add_visitor)
public class AddVisitorActivity extends BaseActivity {
	
	/**
	 * Values compared with the intent's "from" extra, which initTitleManager, layout() and the
	 * submit button each read on their own to pick add or edit behaviour.
	 */
	public static String IS_ADD="visitor_add";
	public static String IS_UPDATE="visitor_update";
	//请求码
	public static int CODE_PHONE_BOOK=1000;
	
	@ID(R.id.et_visitor_name)
	private EditText et_visitor_name;//访客姓名
	@ID(R.id.et_visitor_tel)
	private EditText et_visitor_tel;//访客电话
	
	@ID(R.id.tv_visitor_end_time)
	private TextView tv_visitor_end_time;//有效时间
	@ID(isBindListener = true,value=R.id.iv_close_btn)
	private ImageView iv_close_btn;//点击清空
	@ID(isBindListener = true,value=R.id.rl_book_area)
	private RelativeLayout rl_book_area;//通讯录
	
	@ID(R.id.ctv_key_status)
	private CheckedTextView ctv_key_status;//钥匙状态
	@ID(isBindListener = true,value=R.id.tv_add_visitor_sure)
	private TextView tv_add_visitor_sure;//添加访客按钮
	@ID(R.id.expand_lv_open_history)
	private ExpandableListView expand_lv_open_history;
	private ExpandableOpenHistoryAdapter historyAapter;
	private String houseId;
	@ID(R.id.pv_pick_end_time)
	private PickerView pv_pick_end_time;
	@ID(isBindListener = true,value=R.id.rl_end_time_area)
	private RelativeLayout rl_end_time_area;
	@ID(R.id.ll_quick_end_time_area)
	private LinearLayout ll_quick_end_time_area;
    @ID(isBindListener = true,value=R.id.ctv_end_time_1)
	private CheckedTextView ctv_end_time_1;//一天有效期
    @ID(isBindListener = true,value=R.id.ctv_end_time_2)
   	private CheckedTextView ctv_end_time_2;//两天有效期
    @ID(isBindListener = true,value=R.id.ctv_end_time_7)
	private CheckedTextView ctv_end_time_7;//7天有效期
    @ID(isBindListener = true,value=R.id.ctv_end_time_30)
	private CheckedTextView ctv_end_time_30;//30天有效期
    /**
     * End date string sent as endDate; written as formatted date plus "235959" in every path
     * except the revoke dialog, which stores the current time in TIME_PATTERN_18.
     */
    private String curEndTime;//选择最近选择的结束时间
    /**
     * Picker labels and the matching submit values, rebuilt together by initPickViewData so that
     * index i in both lists means the same day.
     */
    private List<String> descTime;//描述的字符串
    private List<String> sourceTime;//提交用的结束时间字符串
    /**
     * True until the end-time area is first opened, so the default of today is applied only once
     * and later openings keep the previous choice.
     */
    private boolean isChoose=true;//是否首次打开时间选择
    private SelectVisitorEndTimeDialog endTimeDialog;
    /**
     * -1 means no "areaId" extra was given; addVisitor then falls back to the area id held in
     * SharedPreferencesUtil.
     */
    private long areaId=-1;
    /**
     * Sets title texts by mode; only the exact IS_UPDATE value shows the revoke-key right text and
     * registers this activity for rightAction, while any other value, null included, gets the add
     * title.
     */
    @Override
    public void initTitleManager() {
    	super.initTitleManager();
    	houseId=getIntent().getStringExtra("houseId");
    	String from=getIntent().getStringExtra("from");
    	if(IS_UPDATE.equals(from))
    	{
    		getTitleManager().setTitle("修改访客");
    		getTitleManager().getRightText().setText("收回钥匙");
    		getTitleManager().getRightText().setVisibility(View.VISIBLE);
    		getTitleManager().setActionImp(this);
    		tv_add_visitor_sure.setText("提交");
    	}else {
    		getTitleManager().setTitle("添加访客");
    		tv_add_visitor_sure.setText("添加");
    		getTitleManager().getRightText().setVisibility(View.GONE);
		}
    }
    /**
     * Visitor passed in the "info" extra; prefills the form and supplies the visitor id for update
     * and revoke, so both need it in edit mode.
     */
    private cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo info;
    /**
     * Fills the form from "info", builds the picker lists, then splits by mode: only the exact
     * IS_ADD value gets presets and a default end date of today, and anything else hides the phone
     * book, locks the phone field and fetches history.
     */
    @Override
    protected void layout() {
    	super.layout();
      info=(cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo) getIntent().getSerializableExtra("info");
        if(info!=null)
        {
        	setData(info);
        }
        pv_pick_end_time.setData(initPickViewData());
        String from=getIntent().getStringExtra("from");
        if(IS_ADD.equals(from))
        {
        	ll_quick_end_time_area.setVisibility(View.VISIBLE);
        	expand_lv_open_history.setVisibility(View.GONE);
        	areaId=getIntent().getLongExtra("areaId", -1);
        	String desc=TimeUtil.getInstance().formatLong(System.currentTimeMillis(), TimeUtil.DATE_PATTERN_2);
        	// Offset is zero days, so the default end is today, e.g. today's date formatted with
        	// TIME_PATTERN_17 followed by 235959.
        	curEndTime=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000*60*60*24*0, TimeUtil.TIME_PATTERN_17)+"235959";
        	setEndTime(desc);
        }else {
        	rl_book_area.setVisibility(View.GONE);
        	ll_quick_end_time_area.setVisibility(View.GONE);
        	expand_lv_open_history.setVisibility(View.VISIBLE);
        	et_visitor_tel.setEnabled(false);
        	queryVisitorInfo();
		}
        //EditText文本框变化
        et_visitor_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			// Moves the cursor to the end of the name after every change and shows the clear
			// button only while the name is non-empty.
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(et_visitor_name.getText().toString()))
				{
					if(et_visitor_name.getText().toString().length()>0)
					{
						et_visitor_name.setSelection(et_visitor_name.getText().toString().length());
					}
				}
				if(!TextUtils.isEmpty(s)&&s.toString().length()>0){
					iv_close_btn.setVisibility(View.VISIBLE);
				}else {
					iv_close_btn.setVisibility(View.GONE);
				}
			}
		});
        //EditText文本框变化
        et_visitor_tel.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			// Keeps the cursor at the end of the phone number after any change, including setText
			// from setData or the phone book.
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(et_visitor_tel.getText().toString()))
				{
					if(et_visitor_tel.getText().toString().length()>0)
					{
						et_visitor_tel.setSelection(et_visitor_tel.getText().toString().length());
					}
				}
			}
		});
	}
    /**
     * 查询访客信息
     */
	private void queryVisitorInfo() {
		// Posts the received model info as the request body and shows a progress dialog that both
		// callbacks dismiss.
		final ProgressDialogUtil progressUtils = new ProgressDialogUtil(this, "请求中");
        progressUtils.show();
    	String url=HttpUrl.getVisitorInfo();
    	new JsonBeanRequestEngine.Builder<cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo>(this, url, cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo.class).setMethod(Request.Method.POST)
        .setReqEntity(info).create().asyncRequest(new IJsonBeanListenerImpl<cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo>(this,"查询访客信息失败") {
			@Override
			public void onError(VolleyError error) {
				progressUtils.dismiss();
			}
			@Override
			public void onResponse(cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo response) {
				progressUtils.dismiss();
				historyAapter=new ExpandableOpenHistoryAdapter( expand_lv_open_history);
		  		historyAapter.setContext(AddVisitorActivity.this);
		  		
		  		// All open dates are placed in one group, so the expandable list always shows a
		  		// single section.
		  		List<VisitorOpenHistoryModel> openDateList=response.getOpenDateListReal();
		  		List<VisitorOpenHistoryListModel> listThings=new ArrayList<VisitorOpenHistoryListModel>();
		  		VisitorOpenHistoryListModel model=new VisitorOpenHistoryListModel();
		  		model.setOpenDate(openDateList);
		  		listThings.add(model);
		  		historyAapter.setSections((ArrayList)listThings);
		  		expand_lv_open_history.setAdapter(historyAapter);
			}
		});
    
	}
	/**
	 * 测试历史数据
	 */
    private List<VisitorOpenHistoryListModel> getHistoryTestData()
    {
    	List<VisitorOpenHistoryListModel> listThings=new ArrayList<VisitorOpenHistoryListModel>();
    	VisitorOpenHistoryListModel model=new VisitorOpenHistoryListModel();
    	List<VisitorOpenHistoryModel> historyList=new ArrayList<VisitorOpenHistoryModel>();
    	VisitorOpenHistoryModel history1=new VisitorOpenHistoryModel("2016-12-12 23:59");
    	VisitorOpenHistoryModel history2=new VisitorOpenHistoryModel("2016-12-13 23:59");
    	VisitorOpenHistoryModel history3=new VisitorOpenHistoryModel("2016-12-14 23:59");
    	historyList.add(history1);
    	historyList.add(history2);
    	historyList.add(history3);
    	model.setOpenDate(historyList);
	    listThings.add(model);
	    return listThings;
    }
   /**
    * Mirrors a received visitor into the form; the end date is reformatted from DATE_PATTERN_2 to
    * TIME_PATTERN_17 and given 235959 so curEndTime has the same shape as the picker values.
    */
   private void setData(cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo history)
   {
	   
	   //设置访客手机号
	   et_visitor_tel.setText(history.getVisitorMobile()+"");
	   
	   //设置访客姓名
	   et_visitor_name.setText(history.getVisitorName());
	   //设置有效时间
	   tv_visitor_end_time.setText(history.getsEndDate()+"");
	   curEndTime=TimeUtil.getInstance().formatString(history.getsEndDate(), TimeUtil.DATE_PATTERN_2, TimeUtil.TIME_PATTERN_17)+"235959";
	   //设置钥匙状态
	   setStatus(history.getVisitorStatus(), ctv_key_status);
   }
   /**
    * EXPIRED shows the key-status view and hides the revoke text, since there is no key to take
    * back; any other status, null included, does the reverse.
    */
   public void setStatus(String status,CheckedTextView ctv)
   {
	   if("EXPIRED".equals(status))
	   {
		   ctv.setVisibility(View.VISIBLE);
		   getTitleManager().getRightText().setVisibility(View.GONE);
	   }else {
		   ctv.setVisibility(View.GONE);
		   getTitleManager().getRightText().setVisibility(View.VISIBLE);
	   }
   }
   /**
    * 设置结束时间
    * @param date
    */
   public void setEndTime(String date)
   {
	   // Every shown end time ends at 23:59, matching the 235959 suffix on the submitted value.
	   tv_visitor_end_time.setText(date+" 23:59");
   }
 
	private AnimationDialog animationDialog;
   /**
    * Right title action, wired only in edit mode; asks for confirmation before revoking.
    */
   @Override
    public void rightAction() {
    	super.rightAction();
    	//弹出对话框询问提示是否收回钥匙
    	showBackKey();
    }
   
    /**
     * 显示收回钥匙
     */
    private void showBackKey()
    {
    	// The prompt names the visitor from the current field contents; eventParams[0] is the
    	// button index, and only 1 (confirm) sets the end date to now and sends the revoke
    	// request, while every button dismisses the dialog first.
    	animationDialog=AnimationDialogFactory.creatSimpleSure(this, "确定收回对"+et_visitor_name.getText().toString()+" "+et_visitor_tel.getText().toString()+"的访客权限吗？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener() {
			
			@Override
			public void clickAnimationView(View v, Object... eventParams) {
				animationDialog.dismiss();
				int status=(Integer) eventParams[0];
				//回收钥匙
				if(status==1)
				{
					//确定
					curEndTime=TimeUtil.getInstance().formatLong(System.currentTimeMillis(), TimeUtil.TIME_PATTERN_18);
					backKeyVisitor();
				}
			}
		});
    	animationDialog.showDialog();
    }

	@Override
	public void backAction()
	{
		super.backAction();
		finishBase();
	}
    
	/**
	 * Each quick preset checks only its own box, shows the end date and sets curEndTime with the
	 * same day offset; the offset is days minus one, because today counts as the first day.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId())
		{
		case R.id.iv_close_btn:
			
			et_visitor_name.setText("");
			
			break;
			 case R.id.ctv_end_time_1:
			    	{
			    		ctv_end_time_1.setChecked(true);
			    		ctv_end_time_2.setChecked(false);
			    		ctv_end_time_7.setChecked(false);
			    		ctv_end_time_30.setChecked(false);
			    		String date=TimeUtil.getInstance().formatLong(System.currentTimeMillis(), TimeUtil.DATE_PATTERN_2);
			    		setEndTime(date);
			    		curEndTime=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000*60*60*24*0, TimeUtil.TIME_PATTERN_17)+"235959";
			    	}
			    	break;
			    case R.id.ctv_end_time_2:
			    	{
			    		ctv_end_time_1.setChecked(false);
			    		ctv_end_time_2.setChecked(true);
			    		ctv_end_time_7.setChecked(false);
			    		ctv_end_time_30.setChecked(false);
			    		curEndTime=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000*60*60*24*1, TimeUtil.TIME_PATTERN_17)+"235959";
			    		String date=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000*60*60*24*1, TimeUtil.DATE_PATTERN_2);
			    		setEndTime(date);
			    	}
			    	break;
			    case R.id.ctv_end_time_7:
			    	{
			    		ctv_end_time_1.setChecked(false);
			    		ctv_end_time_2.setChecked(false);
			    		ctv_end_time_7.setChecked(true);
			    		ctv_end_time_30.setChecked(false);
			    		// Seven days is today plus 6, e.g. picked on day D the visitor stays valid
			    		// until D+6 23:59.
			    		curEndTime=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000*60*60*24*6, TimeUtil.TIME_PATTERN_17)+"235959";
			    		String date=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000*60*60*24*6, TimeUtil.DATE_PATTERN_2);
			    		setEndTime(date);
			    	}
			    	break;
			    case R.id.ctv_end_time_30:
			    	{
			    		ctv_end_time_1.setChecked(false);
			    		ctv_end_time_2.setChecked(false);
			    		ctv_end_time_7.setChecked(false);
			    		ctv_end_time_30.setChecked(true);
			    		// 29 days is 2,505,600,000 ms, beyond the int maximum of 2,147,483,647, so
			    		// the long literal 1000L is needed here, while the 6-day offset of
			    		// 518,400,000 ms fits in an int.
			    		curEndTime=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000L*60*60*24*29, TimeUtil.TIME_PATTERN_17)+"235959";
			    		String date=TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000L*60*60*24*29, TimeUtil.DATE_PATTERN_2);
			    		setEndTime(date);
			    	}
			    	break;
			    // Opening the picker clears all presets, so that a picked date is never shown next
			    // to a checked preset.
			    case R.id.rl_end_time_area:
			    	ctv_end_time_1.setChecked(false);
		    		ctv_end_time_2.setChecked(false);
		    		ctv_end_time_7.setChecked(false);
		    		ctv_end_time_30.setChecked(false);
		    		//弹出选择时间界面
		    		showPickView();
		            String timestr=descTime.get(descTime.size()/2);
		            
		            //首次打开时默认选中今天
		            if(isChoose)
		            {
		            	// Index 0 of sourceTime is today, the same default layout() sets in add
		            	// mode.
		            	curEndTime=sourceTime.get(0);
		            	tv_visitor_end_time.setText(TimeUtil.getInstance().formatString(curEndTime, TimeUtil.TIME_PATTERN_18, TimeUtil.DATE_PATTERN_2)+" 23:59");
		            	isChoose=false;
		            }
		    		break;
			    case R.id.rl_book_area:
			    	//进入通讯录
			    	intoPhoneBook();
			    	break;
			    case R.id.tv_add_visitor_sure:
			    	//提交：添加或修改访客
			    	String from=getIntent().getStringExtra("from");
			    	if(IS_ADD.equals(from))
			    	{
			    		//添加
			    		addVisitor();
			    	}else {
						upDateVisitor();
					}
			    	break;
		}
	}
	/**
	 * 显示选择
	 */
	private void showPickView()
	{
		// The dialog is built once and reused; building it calls initPickViewData again, which
		// replaces descTime and sourceTime with lists taken at that moment, and the callback reads
		// the sourceTime field so positions match those lists.
		if(endTimeDialog==null)
		{
			endTimeDialog=SelectVisitorEndTimeDialog.build(this, initPickViewData(), new SelectVisitorEndTimeDialog.SelectShareDialogView.SelectedPostion() {
				
				@Override
				public void onSelectPostion(int postion) {
					tv_visitor_end_time.setText(TimeUtil.getInstance().formatString(sourceTime.get(postion), TimeUtil.TIME_PATTERN_18, TimeUtil.DATE_PATTERN_2)+" 23:59");
					curEndTime=sourceTime.get(postion);
				}
			});
		}
		endTimeDialog.showDialog();
	}
	/**
	 * 初始化选择的时间
	 */
	private List<String> initPickViewData()
	{
		// Builds 30 days, i = 0..29, with today labelled as today and the rest formatted with
		// TIME_PATTERN_19; descTime is returned for display and sourceTime is filled in step for
		// submission.
		descTime=new ArrayList<String>();
		sourceTime=new ArrayList<String>();
		for(int i=0;i<30;i++)
		{
			if(i==0)
			{
				descTime.add("今天 23:59");
			}else {
				descTime.add(TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000L*60*60*24*i, TimeUtil.TIME_PATTERN_19)+" 23:59");	
			}
			sourceTime.add(TimeUtil.getInstance().formatLong(System.currentTimeMillis()+1000L*60*60*24*i, TimeUtil.TIME_PATTERN_17)+"235959");
		}
		return descTime;
	}
	/**
	 * 进入通讯录
	 */
	private void intoPhoneBook()
	{
		// Opens the phone book with no preset list and without family entries; the pick comes back
		// to onActivityResult under CODE_PHONE_BOOK.
		Intent intent=new Intent(this, PhoneBooksActivity.class);
		intent.putExtra("list", (Parcelable[])null);
	    intent.putExtra("isShowFamily", false);
	    startActivityForResult(intent, CODE_PHONE_BOOK);
	}
	/**
	 * A null result, such as a cancel without data, is ignored; for the phone book the name is
	 * filled first, and the number only if it is exactly 11 characters, otherwise a toast is shown
	 * and the phone field keeps its old value.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data==null)
		{
			return ;
		}
		if(requestCode==CODE_PHONE_BOOK)
		{
			String phone=(String) data.getExtras().get("phone");
			String name=(String) data.getExtras().get("name");
			et_visitor_name.setText(name);
			if(phone.length()==11){
			}else{
				NoteUtil.showSpecToast(this, "请输入正确的手机号码");
				return ;
			}
			et_visitor_tel.setText(phone);
			
		}
	
	}
	/**
	 * 添加访客
	 */
	private void addVisitor()
	{
		// The trimmed number must pass MathUtil.isMobileNumber before anything is sent; here
		// VisitorInfo is the nested class below, not the model class named in full elsewhere.
		String mobile=et_visitor_tel.getText().toString().trim();
		if(!MathUtil.isMobileNumber(mobile))
		{
			ToastUtils.showMessage(this, "请填写正确的手机号");
			return ;
		}
		VisitorInfo info=new VisitorInfo();
		info.setVisitorName(et_visitor_name.getText().toString());
		info.setVisitorMobile(mobile);
		info.setHouseId(houseId);
		// Uses the launching intent's area when given, otherwise the stored area.
		long id=areaId==-1?SharedPreferencesUtil.getInstance(this).getAreaId():areaId;
		info.setCommunityId(id);
		info.setEndDate(curEndTime);
		String url=HttpUrl.getAddVisitor();
		final ProgressDialogUtil progressUtils = new ProgressDialogUtil(this, "请求中");
        progressUtils.show();
		new JsonBeanRequestEngine.Builder<>(this, url, HttpCommonModel.class).setMethod(Request.Method.POST)
        .setReqEntity(info).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this,"添加访客失败") {
			@Override
			public void onError(VolleyError error) {
				progressUtils.dismiss();
			}
			@Override
			public void onResponse(HttpCommonModel response) {
				progressUtils.dismiss();
				ToastUtils.showMessage(AddVisitorActivity.this, "添加成功");
				// The visitorShare message is cleared and visitorRefresh sent through
				// MessageManager before the screen closes.
				MessageManager.manager().clearMessage("visitorShare");
				MessageManager.manager().sendMessageCommon("visitorRefresh");
				cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo info=new cn.ixnenia.Redesign.Function.visitor.model.VisitorInfo();
				// Only the mobile is set on the returned visitor, parsed from the string that
				// passed isMobileNumber.
				info.setVisitorMobile(Long.valueOf(mobile));
				// The launching intent is reused as the result, so its original extras go back to
				// the caller too.
				Intent intent=getIntent().putExtra("visitorInfo", info);
				AddVisitorActivity.this.setResult(RESULT_OK,intent);
				finishBase();
			}
		});
	}
	/**
	 * 收回钥匙
	 */
	private void backKeyVisitor()
	{
		// Called only after confirm in showBackKey, so curEndTime holds the current time and the
		// request sets the end date to now; the visitor id comes from the "info" extra and the
		// area from stored preferences.
		final ProgressDialogUtil progressUtils = new ProgressDialogUtil(this, "请求中");
        progressUtils.show();
		VisitorInfo info=new VisitorInfo();
		info.setVisitorName(et_visitor_name.getText().toString());
		info.setHouseId(houseId);
		info.setVisitorId(this.info.getVisitorId()+"");
		info.setEndDate(curEndTime);
		info.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());
		String url=HttpUrl.getBackKeyVisitor();
		new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, url, HttpCommonModel.class).setMethod(Request.Method.POST)
        .setReqEntity(info).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this) {
			
			@Override
			public void onError(VolleyError error) {
				progressUtils.dismiss();
				
			}
			
			@Override
			public void onResponse(HttpCommonModel response) {
				progressUtils.dismiss();
				ToastUtils.showMessage(AddVisitorActivity.this, "修改成功");
				MessageManager.manager().clearMessage("visitorShare");
				MessageManager.manager().sendMessageCommon("visitorRefresh");
				finishBase();
			}
		});
	}
	
	
	
	
	/**
	 * 修改访客信息
	 */
	private void upDateVisitor()
	{
		// Sends the edited name and end date for the visitor in "info"; the phone field is locked
		// in edit mode, so the mobile is not part of this request, and the area always comes from
		// stored preferences.
		final ProgressDialogUtil progressUtils = new ProgressDialogUtil(this, "请求中");
        progressUtils.show();
		VisitorInfo info=new VisitorInfo();
		info.setVisitorName(et_visitor_name.getText().toString());
		info.setHouseId(houseId);
		info.setVisitorId(this.info.getVisitorId()+"");
		info.setEndDate(curEndTime);
		info.setCommunityId(SharedPreferencesUtil.getInstance(this).getAreaId());
		String url=HttpUrl.getUpdateVisitor();
		new JsonBeanRequestEngine.Builder<HttpCommonModel>(this, url, HttpCommonModel.class).setMethod(Request.Method.POST)
        .setReqEntity(info).create().asyncRequest(new IJsonBeanListenerImpl<HttpCommonModel>(this,"修改访客信息失败") {
			@Override
			public void onError(VolleyError error) {
			   progressUtils.dismiss();	
			}
			@Override
			public void onResponse(HttpCommonModel response) {
				progressUtils.dismiss();
				ToastUtils.showMessage(AddVisitorActivity.this, "修改成功");
				MessageManager.manager().clearMessage("visitorShare");
				MessageManager.manager().sendMessageCommon("visitorRefresh");
				finishBase();
			}
		});
	}
	
	/**
	 * Request body for add, update and revoke; fields left unset stay null, and communityId stays
	 * 0 when not set.
	 */
	public class VisitorInfo implements Serializable {

		private String visitorName;// 访客姓名，在手机通讯录上选择
		private String visitorMobile;// 访客手机号码
		private String endDate;// 结束时间
		private String houseId;// 楼盘ID
		private String visitorId;
		public String getHouseId() {
			return houseId;
		}
		public void setHouseId(String houseId) {
			this.houseId = houseId;
		}
		
		public String getVisitorName() {
			return visitorName;
		}
		public void setVisitorName(String visitorName) {
			this.visitorName = visitorName;
		}
		public String getVisitorMobile() {
			return visitorMobile;
		}
		public void setVisitorMobile(String visitorMobile) {
			this.visitorMobile = visitorMobile;
		}
		public String getEndDate() {
			return endDate;
		}
		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
		public String getVisitorId() {
			return visitorId;
		}
		public void setVisitorId(String visitorId) {
			this.visitorId = visitorId;
		}
		private long communityId;
		public long getCommunityId() {
			return communityId;
		}
		public void setCommunityId(long communityId) {
			this.communityId = communityId;
		}
		
	}
}
