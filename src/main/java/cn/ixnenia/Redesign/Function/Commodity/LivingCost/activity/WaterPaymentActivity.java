/*
 * Runs the bill payment screen for water, electricity or gas, chosen from the title of the
 * CommunityChanaleBean extra. layout() starts a region city download, which is written to a file
 * through CommunityUtil. It then loads the user's past bill searches. If there are any, they are
 * listed; otherwise, or when the add button is pressed, noHistorySetData asks the server for the
 * cities, payment units and form fields of cityId. setUI then builds the input rows of the chosen
 * unit into parallel lists of views and field descriptions. nextMethod checks the typed values
 * against the server's regexes and calls getBillSearch. getBillSearch builds its parameters either
 * from those lists or from a history record's reqData, and opens the detail screen on success. The
 * fields isAdd, map and cityId are shared by these steps and decide which path each request takes.
 */
package cn.ixnenia.Redesign.Function.Commodity.LivingCost.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter.LivingCostListAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.adapter.SpinnerAdapter;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.BillSearchHisesBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.CitysBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.GetElemtModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.LifeHistoryBillReqModel;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.OptionsBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.PaymentsBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.SaveLivingCostPayBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.bean.UiElementsBean;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request.HttpBillSearchReq;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request.HttpGetElementReq;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.request.HttpLifeHistoryBillReq;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpBillSearchResp;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.HttpGetElementResp;
import cn.ixnenia.Redesign.Function.Commodity.LivingCost.model.response.LifeHistoryResp;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.selectCell.RegionInfoData;
import cn.ixnenia.bean.selectCell.RegionInfoItem;
import cn.ixnenia.common.utils.CommunityUtil;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.utils.ProgressDialogUtil;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.MathUtil;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活缴费（水费、电费、燃气费）
 *
 */
@LAYOUT(R.layout.activity_livingpayment)
@FLOW("livingPay")
public class WaterPaymentActivity extends BaseActivity {
	/**
	 * Read from the intent extras in layout(); only its title is used, to pick payType, typeName
	 * and the header images.
	 */
	private CommunityChanaleBean communityChanaleBean;
	@ID(R.id.livingPayment_unit)
	private TextView unit;

	/**
	 * City entries loaded by CommunityUtil.initializateCity and searched by name to set
	 * cityInfoBean. The element search handler and the city result both loop over it, so it is
	 * loaded before each getElementSearch call made from the add button and from noHistorySetData.
	 */
	List<RegionInfoItem> alist;

	@ID(R.id.livingPayment_unitRl)
	private RelativeLayout unitRl;
	/**
	 * The payment unit now shown. It is set from the element search response or from
	 * SelectUnitActivity, and it supplies the form built by setUI and the paymentNumber and
	 * paymentName request parameters.
	 */
	private PaymentsBean paymentsBean;
	@ID(R.id.livingPayment_ll)
	private LinearLayout trendsll;
	/**
	 * Parallel lists rebuilt on every setUI call. edtList.get(i) is the input box for
	 * edtUIElementBean.get(i), and nextMethod and getBillSearch pair them by that index.
	 */
	private ArrayList<EditText> edtList;
	private ArrayList<UiElementsBean> edtUIElementBean;
	/**
	 * spinnerUiElementBean.get(i) is paired with optionBean.get(i), the option last chosen in the
	 * i-th spinner. hideUiElementBead holds the required hidden fields, which are sent with their
	 * default values.
	 */
	private ArrayList<UiElementsBean> spinnerUiElementBean;
	private ArrayList<UiElementsBean> hideUiElementBead;
	private ArrayList<OptionsBean> optionBean;
	/**
	 * 缴费类型
	 */
	private String payType;
	/**
	 * 页面标题
	 */
	@ID(R.id.livingPayment_type)
	private TextView type;
	/**
	 * 页面左上角图片
	 */
	@ID(R.id.livingPayment_typeImg)
	private ImageView typeImg;
	/**
	 * 页面左上角图片背景
	 */
	@ID(R.id.livingPayment_type_imgBg)
	private RelativeLayout imgBg;
	/**
	 * 页面标题名称
	 */
	private String typeName;
	/**
	 * 下一步按钮
	 */
	@ID(R.id.livingPayment_nextStep)
	private Button nextStep;
	/**
	 * 列表view
	 */
	@ID(R.id.livingPayment_listView)
	private ListView listView;
	/**
	 * History records from the last getHistoryList response. The history list's click handler
	 * indexes it by the clicked row's position.
	 */
	private ArrayList<BillSearchHisesBean> list;
	/**
	 * 城市Rl
	 */
	@ID(R.id.livingPayment_cityRl)
	private RelativeLayout cityRl;
	/**
	 * 城市名
	 */
	@ID(R.id.livingPayment_city)
	private TextView city;
	@ID(R.id.livingPay_tips)
	private TextView tips;

	/**
	 * Cities from the last successful element search, handed to SelectCostCityActivity as its
	 * choices.
	 */
	private ArrayList<CitysBean> cityList;
	/**
	 * Last element search response with code "00000". On the new payment path, getBillSearch takes
	 * areaPro and area from it.
	 */
	private HttpGetElementResp elementSearchResponse;
	/**
	 * 首页默认发起网络请求，请求的城市id
	 */
	private String cityId = "";
	/**
	 * 城市实体类
	 */
	RegionInfoItem cityInfoBean = null;
	private boolean isSelectArea = true;
	private CitysBean citysBean = null;
	@ID(R.id.livingPayment_addNew)
	private LinearLayout addNew;
	/**
	 * 是否为新增缴费（无历史记录或点击新增时为true）
	 */
	private boolean isAdd = true;
	/**
	 * 解析历史记录中的字符串reqData
	 */
	private Map<String,String> map = new HashMap<String,String>();
	
	/**
	 * Sets the fixed page title after the base class has prepared the title manager.
	 */
	@Override
	public void initTitleManager() {
		super.initTitleManager();
		getTitleManager().setTitle("生活缴费");
	}

	/**
	 * Wires the title add button, the unit and city pickers, the next step button and history row
	 * clicks. The pickers report back through onActivityResult with request codes 0 and 1.
	 */
	@Override
	protected void event() {
		// 历史记录的新增按钮
		getTitleManager().getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to a new payment: hides the history list, shows the form and requests
				// elements for the current cityId. map is not cleared here, so values parsed from
				// an earlier history click still select the unit and fill the form.
				isAdd = true;
				alist=CommunityUtil.initializateCity(WaterPaymentActivity.this);
				listView.setVisibility(View.GONE);
				addNew.setVisibility(View.VISIBLE);
				getTitleManager().getRightBtn().setVisibility(View.GONE);
				getElementSearch(cityId);
			}
		});
		{//选择缴费单位
			unitRl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The unit picker opens only after a successful element search that returned
					// at least one payment unit; otherwise the tap does nothing.
					if(elementSearchResponse!=null){
						if(elementSearchResponse.getPayments()!=null && elementSearchResponse.getPayments().size()>0){
							Intent intent = new Intent(WaterPaymentActivity.this, SelectUnitActivity.class);
							intent.putExtra("payments", elementSearchResponse.getPayments());
							startActivityForResult(intent, 0);
						}
					}
				}
			});
		}
		
		//选择城市
		{
			cityRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Request code 1; onActivityResult accepts the result only with result code 2.
					Intent intent = new Intent(WaterPaymentActivity.this, SelectCostCityActivity.class);
					intent.putExtra("citysList", cityList);
					startActivityForResult(intent, 1);
				}
			});
		}
		//下一步
		{
			nextStep.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					nextMethod();
				}
			});
		}
		//历史记录点击效果
		{
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// reqData of the clicked record is JSON parsed into a HashMap, and its
					// areaCity becomes cityId. A special city goes through noHistorySetData, which
					// rebuilds the form prefilled from map. Any other city queries the bill at
					// once with the stored parameters, because isAdd is false while the history
					// list is shown.
					BillSearchHisesBean bean = list.get(position);
					if(bean!=null){
						map.clear();
						String reqData = bean.getReqData();
						Gson gson=new Gson();
						map=gson.fromJson(reqData, map.getClass());
						String areaCity = map.get("areaCity");
						cityId=areaCity;
						if(bean.isSpecialCity()){
							noHistorySetData();
						}else{
							getBillSearch(bean,null);
						}
					}
				}
			});
		}
	}
	@Override
	protected void layout() {
		
		// Starts the asynchronous city download first; nothing below waits for it.
		setData();
		/**
		 * 根据传过来的对象，设置所要缴费的title，左上角图片，图片背景
		 */
		communityChanaleBean = ((CommunityChanaleBean) getIntent().getExtras().get("communityChanaleBean"));
		// Title mapping: "水费" gives WATER, "电费" gives ELECTRIC, and "燃气" or "燃气费" give GAS. Any
		// other or empty title leaves payType and typeName null, and the history request is still
		// sent with that payType.
		if ((communityChanaleBean != null) && (!TextUtils.isEmpty(communityChanaleBean.getTitle()))) {
			if ("水费".equals(communityChanaleBean.getTitle())) {
				payType = "WATER";
				typeName = "水费";
				imgBg.setBackgroundResource(R.drawable.convenience_pic_1_1080w);
				typeImg.setImageDrawable(getResources().getDrawable(R.drawable.home_convenience_button_1));
			} else if ("电费".equals(communityChanaleBean.getTitle())) {
				typeName = "电费";
				payType = "ELECTRIC";
				imgBg.setBackgroundResource(R.drawable.convenience_pic_2_1080w);
				typeImg.setImageDrawable(getResources().getDrawable(R.drawable.home_convenience_button_2));
			} else if (("燃气".equals(communityChanaleBean.getTitle())) || ("燃气费".equals(communityChanaleBean.getTitle()))) {
				typeName = "燃气费";
				payType = "GAS";
				imgBg.setBackgroundResource(R.drawable.convenience_pic_3_1080w);
				typeImg.setImageDrawable(getResources().getDrawable(R.drawable.home_convenience_button_3));
			}
		}
		type.setText(this.typeName);
		/**
		 * 获取缴费历史记录
		 */
		getHistoryList(payType);
	}
 
	/**
	 * GET of the region city list. A count of 0 returns without writing anything. Otherwise the
	 * groups are flattened: each group adds a header item built from its group key, then its own
	 * items. For example, groups of 3 and 2 items give 7 entries. Errors are ignored.
	 */
	private void setData(){
		try{
			VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getRegionCity(),new ResponseListener() {
				
				@Override
				public void onResponse(JSONObject obj, int flag) {
					try {
						// 存储获取的城市列表到文件中
						List<RegionInfoItem> list=new ArrayList<RegionInfoItem>();
						if(obj.getInt("count")==0){
							return;
						}else{
							RegionInfoData regionInfoData = new GsonBuilder().generateNonExecutableJson().create().fromJson(obj.toString(), new TypeToken<RegionInfoData>(){}.getType());
							for(int i=0;i<regionInfoData.getData().size();i++){
								RegionInfoData.Data data=regionInfoData.getData().get(i);
								list.add(new RegionInfoItem(data.getGroupKey()));
								for(int j=0;j<data.getRegionInfoItemList().size();j++){
									list.add(data.getRegionInfoItemList().get(j));
								}
							}
						}
						CommunityUtil.saveCityTOFile(WaterPaymentActivity.this,list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onError(VolleyError error, int tag) {
				}
			}, 0, false, false, true);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 根据传过来的cityId获取信息
	 * @param cityId 
	 */
	private void getElementSearch(String cityId) {
		// Requests the payment elements for industry CMPAY and the current payType. A non-empty
		// cityId is sent as areaCity; otherwise the stored geo city code is sent as the standard
		// code. A progress dialog stays up until a callback dismisses it.
		final ProgressDialogUtil progressDialog = new ProgressDialogUtil(WaterPaymentActivity.this);
		progressDialog.show();
		HttpGetElementReq httpFriendsCircleCommentReq = new HttpGetElementReq();
		GetElemtModel httpLoginRequestModel = new GetElemtModel();
		httpLoginRequestModel.setIndustryType("CMPAY");
		if(!TextUtils.isEmpty(cityId)){
			httpLoginRequestModel.setAreaCity(cityId);
		}
		else{
			httpLoginRequestModel.setStandardCode(SharedPreferencesUtil.getInstance(this).getGeoCityCode());
		}
		httpLoginRequestModel.setProjectType(payType);
		httpFriendsCircleCommentReq.setUrl(HttpUrl.getElementSearch());
		httpFriendsCircleCommentReq.setActivity(WaterPaymentActivity.this);
		httpFriendsCircleCommentReq.setHttpRequestModel(httpLoginRequestModel);
		httpFriendsCircleCommentReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpGetElementReq>() {
			@Override
			public void responseSuccess(HttpGetElementReq request) {
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				HttpGetElementResp httpLoginResponse1 = request.getHttpResponseModel();
				// On "00000" the response replaces elementSearchResponse and cityList, and
				// cityInfoBean is cleared so it can be matched again by area name. A response
				// without an area name means the geo city is not supported, and the city text
				// shows that message instead.
				if ("00000".equals(httpLoginResponse1.getRspCd())) {
					cityInfoBean = null;
					elementSearchResponse = new HttpGetElementResp();
					elementSearchResponse = httpLoginResponse1;
					cityList = new ArrayList<CitysBean>();
					cityList = elementSearchResponse.getCitys();
					if(!TextUtils.isEmpty(elementSearchResponse.getAreaName())){
						if(citysBean!=null){
							citysBean  = new CitysBean();
							citysBean.setAreaName(elementSearchResponse.getAreaName());
							citysBean.setArea(elementSearchResponse.getArea());
						}
						// Looks up the returned area name in alist; cityInfoBean stays null when
						// nothing matches.
						for(int i=0;i<alist.size();i++){
							if (elementSearchResponse.getAreaName().equals(alist.get(i).getName())) {
								cityInfoBean = alist.get(i);
								break;
							}
						}
						city.setText(elementSearchResponse.getAreaName());
						if(elementSearchResponse.getPayments().size()>0){
							// If no payment number matches, paymentsBean keeps its earlier value
							// and setUI is called with it when it is not null.
							if(map != null && map.size() > 0) {//判断是否是从历史记录进入的，是的话获取字段data字符串中的paymentNumber字段值
								String paymentNumber = map.get("paymentNumber");
								for (PaymentsBean bean :elementSearchResponse.getPayments()) {
									if(bean.getPaymentNumber().equals(paymentNumber)){
										paymentsBean = bean;
										break;
									}
								}
							}else{
								paymentsBean = elementSearchResponse.getPayments().get(0);
							}
							if(paymentsBean != null){
								setUI(paymentsBean);
							}
						}
					}else{
						city.setText(SharedPreferencesUtil.getInstance(WaterPaymentActivity.this).getGeoCityName()+"暂不支持缴"+typeName);
					}
					// A non-empty notice is shown in tips with a translate animation moving down
					// by the view's layout height; an empty notice hides tips.
					if(!TextUtils.isEmpty(httpLoginResponse1.getNotice())){
						tips.setVisibility(View.VISIBLE);
						tips.setText(httpLoginResponse1.getNotice());
						TranslateAnimation animation = new TranslateAnimation(0,0,0,tips.getLayoutParams().height);
						tips.setAnimation(animation);
					}else{
						tips.setVisibility(View.GONE);
					}
				}
				else if("P4006".equals(httpLoginResponse1.getRspCd())){
					showShortToast(httpLoginResponse1.getRspInf());
				}
				else {
					showShortToast(httpLoginResponse1.getRspInf());
				}
			}

			@Override
			public void responseFaile(Object... params) {
				// Network failure and error only close the dialog; the user is shown no message.
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}

			@Override
			public void responseError(Object... params) {
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
		httpFriendsCircleCommentReq.submitRequest();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns early when the picker closed without a result intent, so neither branch runs.
		super.onActivityResult(requestCode, resultCode, data);
		if(data==null){
			return;
		}
		//选择缴费单位
		if((requestCode==0)&&(resultCode==1)){
			paymentsBean = null;
			paymentsBean = (PaymentsBean) data.getExtras().get("paymentsBean");
			setUI(paymentsBean); 
		}
		//选择城市
		else if((requestCode==1)&&(resultCode==2)){
			CitysBean bean = (CitysBean) data.getExtras().get("citysBean");
			//根据城市编码获取缴费信息
			getElementSearch(bean.getArea());
			for(int i=0;i<alist.size();i++){
				if (bean.getAreaName().equals(alist.get(i).getName())) {
					cityInfoBean = alist.get(i);
					break;
				}
			}
		}
	}
	/**
	 * 选择城市，选择缴费单位后加载的数据
	 * 
	 * @param paymentsBean
	 */
	private void setUI(PaymentsBean paymentsBean) {
		// Only required elements ("1") produce anything. Types "0" and "3" get a labelled text
		// box, "1" gets a spinner, and "2" is kept as a hidden default. For example, [text
		// required, spinner required, hidden required, text optional] gives one box, one spinner
		// and one hidden field, and the optional text is dropped.
		unit.setText(paymentsBean.getPaymentName());
		//根据不同的paymentsBean，引入不同的布局
		if(paymentsBean.getUiElements()!=null){
			// Old rows and lists are discarded so that views and descriptions from a previous unit
			// cannot stay misaligned with the new ones.
			trendsll.removeAllViews();
			final ArrayList<UiElementsBean> uiElements = paymentsBean.getUiElements();
			int size = uiElements.size();
			edtList = new ArrayList<EditText>();
			edtUIElementBean = new ArrayList<UiElementsBean>();
			spinnerUiElementBean = new ArrayList<UiElementsBean>();
			hideUiElementBead = new ArrayList<UiElementsBean>();
			optionBean = new ArrayList<OptionsBean>();
			for(int i=0;i<size;i++){
				String type = uiElements.get(i).getType();
				String required = uiElements.get(i).getRequired();
				//文本框
				if(("0".equals(type)||"3".equals(type))&&("1".equals(required))){
					View trandsView = LayoutInflater.from(this).inflate(R.layout.layout_livingpayment_trends, null);
					TextView trandsLabel = (TextView)trandsView.findViewById(R.id.livingPayment_trends_label);
					EditText trendsEdt = (EditText)trandsView.findViewById(R.id.livingPayment_trends_userNo);
					trandsLabel.setText(uiElements.get(i).getLabel());
					trendsEdt.setHint(uiElements.get(i).getElementInputNotice());
					// 从历史记录进入时，回填历史数据
					if(map != null && map.size() > 0) {
						if(!TextUtils.isEmpty(uiElements.get(i).getName())) {
							String content = map.get(uiElements.get(i).getName());
							if(!TextUtils.isEmpty(content)) {// 历史数据中该字段不为空
								trendsEdt.setText(content);
							}else {
								trendsEdt.setText("");
							}
						}
					}
					edtList.add(trendsEdt);
					edtUIElementBean.add(uiElements.get(i));
					trendsll.addView(trandsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				//下拉框
				else if(("1".equals(type))&&("1".equals(required))){
					View spinnerView = LayoutInflater.from(this).inflate(R.layout.layout_livingpayment_spinner, null);
					TextView spinnerLabel = (TextView)spinnerView.findViewById(R.id.livingPayment_spinner_label);
					Spinner powerSpinner = (Spinner)spinnerView.findViewById(R.id.livingPayment_trends_spinner);
					spinnerLabel.setText(uiElements.get(i).getLabel());
					SpinnerAdapter adapter=new SpinnerAdapter();
					adapter.setContext(this);
					final ArrayList<OptionsBean> list = uiElements.get(i).getOptions();
					adapter.setList(list);
					powerSpinner.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// Reserves a null slot before attaching the listener, so this spinner's index
					// into optionBean equals its index in spinnerUiElementBean, since both lists
					// grow once per spinner.
					final int optionIndex = optionBean.size();
					optionBean.add(null);
					powerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// Every selection replaces the entry at this spinner's index,
							// including the selection Android reports when the spinner is first
							// laid out. getBillSearch reads the entry at each spinner's index.
							optionBean.set(optionIndex, list.get(position));
						}
						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
					spinnerUiElementBean.add(uiElements.get(i));
					trendsll.addView(spinnerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				}
				//隐藏字段，使用默认值
				else if("2".equals(type)&&("1".equals(required))){
					// Hidden fields get no view; getBillSearch sends their default value.
					hideUiElementBead.add(uiElements.get(i));
				}
			}
		}
		// Shown even when the unit has no uiElements, leaving the previous rows in place.
		trendsll.setVisibility(View.VISIBLE);
	}

	

	/**
	 * 下一步点击事件方法
	 */
	private void nextMethod() {
		// Checks in order: city text present, a unit with a name, and at least one text field.
		// Each box must then match its server regex in full (Matcher.matches). For example, a
		// condition of ten digits rejects "12345" and shows faildNotice. Only the first failure is
		// reported.
		String city_name=city.getText().toString();
		unit.getText().toString();
		if(TextUtils.isEmpty(city_name)){
			showShortToast("请选择缴费城市");
			return;
		}
		if((paymentsBean==null)||(TextUtils.isEmpty(paymentsBean.getPaymentName()))){
			showShortToast("请选择缴费单位");
			return;
		}
		if((edtUIElementBean==null)||(edtUIElementBean.size()<=0)){
			showShortToast("请选择");
			return;
		}
		else{
			ArrayList<String> listStr = new ArrayList<String>();
			for(int i=0;i<edtList.size();i++){
				EditText edt = edtList.get(i);
				listStr.add(edt.getText().toString());
				String str = edt.getText().toString();
				//按服务端返回的校验规则校验输入
				Pattern p = Pattern.compile(edtUIElementBean.get(i).getValidateCondition());
				Matcher m = p.matcher(str);
				boolean b = m.matches();
				if(!b){
					showShortToast(edtUIElementBean.get(i).getFaildNotice());
					return;
				}
			}
			// The values are passed in edtList order, which is the order getBillSearch pairs with
			// edtUIElementBean.
			getBillSearch(null,listStr);
		}
	}

	/**
	 * 缴费详情界面
	 */
	private void gotoWaterPaymentDetailActivity(SaveLivingCostPayBean saveLivingCostPayBean){
		// Opens the detail screen with the assembled bean; this screen stays on the back stack.
		Intent waterPaymentDetailIntent = new Intent(this, WaterPaymentDetailActivity.class);
		waterPaymentDetailIntent.putExtra("saveLivingCostPayBean", saveLivingCostPayBean);
		startActivity(waterPaymentDetailIntent);
	}
	
	@Override
	public void finish() {
		// Clears the shared history state after finishing, so nothing parsed here is used again by
		// this instance.
		super.finish();
		cityId = null;
		map = null;
	}
	/**
	 * 根据输入信息获取缴费详情
	 */
	private void getBillSearch(BillSearchHisesBean bean,ArrayList<String> listStr) {
		// Queries the bill. With isAdd set, the parameters come from the element response, the
		// typed values, the spinner choices, the hidden defaults and the unit. Otherwise the
		// history record's reqData is replayed as is. In both cases, areaPro, areaCity and
		// paymentName are copied into the bean sent to the detail screen.
		final ProgressDialogUtil progressDialog = new ProgressDialogUtil(WaterPaymentActivity.this);
		progressDialog.show();
		final SaveLivingCostPayBean saveLivingCostPayBean = new SaveLivingCostPayBean();
		saveLivingCostPayBean.setPayType(payType);
		HttpBillSearchReq httpFriendsCircleCommentReq = new HttpBillSearchReq();
		httpFriendsCircleCommentReq.setActivity(this);
		Map<String,String> paramsMap = new HashMap<String,String>();
		if(isAdd){
			paramsMap.put("areaPro", elementSearchResponse.getAreaPro());
			paramsMap.put("areaCity", elementSearchResponse.getArea());
			paramsMap.put("industryType", "CMPAY");
			paramsMap.put("projectType", payType);
			//文本框
			for(int i=0;i<edtUIElementBean.size();i++){
				// listStr is indexed like edtUIElementBean because nextMethod built it from
				// edtList in the same order.
				paramsMap.put(edtUIElementBean.get(i).getName(), listStr.get(i));
			}
			//下拉框
			for(int i=0;i<spinnerUiElementBean.size();i++){
				// Reads the option that the spinner at this index last recorded through its
				// selection listener.
				paramsMap.put(spinnerUiElementBean.get(i).getName(), optionBean.get(i).getOptionValue());
			}
			//隐藏选择
			for(int i=0;i<hideUiElementBead.size();i++){
				paramsMap.put(hideUiElementBead.get(i).getName(), hideUiElementBead.get(i).getDefaultValue());
			}
			paramsMap.put("paymentNumber", paymentsBean.getPaymentNumber());
			paramsMap.put("paymentName", paymentsBean.getPaymentName());
			//保存数据
			saveLivingCostPayBean.setAreaPro(elementSearchResponse.getAreaPro());
			saveLivingCostPayBean.setAreaCity(elementSearchResponse.getArea());
			saveLivingCostPayBean.setPaymentName(paymentsBean.getPaymentName());
		}else{
			// History path: bean is the clicked record. String.valueOf turns a missing key into
			// the text "null" rather than failing.
			String reqData = bean.getReqData();
			Gson gson=new Gson();
			paramsMap=gson.fromJson(reqData, paramsMap.getClass());
			saveLivingCostPayBean.setAreaCity(String.valueOf(paramsMap.get("areaCity")));
			saveLivingCostPayBean.setAreaPro(String.valueOf(paramsMap.get("areaPro")));
			saveLivingCostPayBean.setPaymentName(String.valueOf(paramsMap.get("paymentName")));
		}
		
		// Unlike the other two requests, this one sends a plain parameter map instead of a request
		// model.
		httpFriendsCircleCommentReq.setParams(paramsMap);
		httpFriendsCircleCommentReq.setUrl(HttpUrl.getBillSearch());
		httpFriendsCircleCommentReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpBillSearchReq>() {

			@Override
			public void responseSuccess(HttpBillSearchReq request) {
				progressDialog.dismiss();
				HttpBillSearchResp httpLoginResponse1 = request.getHttpResponseModel();
				// Only "00000" leads on to the detail screen; any other code shows rspInf and
				// stays on the form.
				if ("00000".equals(httpLoginResponse1.getRspCd())) {
					saveLivingCostPayBean.setHttpBillSearchResp(httpLoginResponse1);
					gotoWaterPaymentDetailActivity(saveLivingCostPayBean);
				}
				else if("P4006".equals(httpLoginResponse1.getRspCd())){
					showShortToast(httpLoginResponse1.getRspInf());
				}
				else {
					showShortToast(httpLoginResponse1.getRspInf());
				}
			}

			@Override
			public void responseFaile(Object... params) {
				progressDialog.dismiss();
			}

			@Override
			public void responseError(Object... params) {
				progressDialog.dismiss();
			}
		});
		httpFriendsCircleCommentReq.submitRequest();
	}
	/**
	 * 获取历史记录数据
	 */
	private void getHistoryList(String projectType) {
		// Loads past bill searches for CMPAY and the given project type. A non-empty result sets
		// isAdd to false, shows the list and shows the add button. The list is sized from its
		// children so every row is laid out. An empty or missing result falls back to
		// noHistorySetData; any other code shows rspInf.
		final ProgressDialogUtil progressDialog = new ProgressDialogUtil(WaterPaymentActivity.this);
		progressDialog.show();
		HttpLifeHistoryBillReq httpFriendsCircleCommentReq = new HttpLifeHistoryBillReq();
		LifeHistoryBillReqModel httpLoginRequestModel = new LifeHistoryBillReqModel();
		httpLoginRequestModel.setIndustryType("CMPAY");
		httpLoginRequestModel.setProjectType(projectType);
		httpFriendsCircleCommentReq.setActivity(WaterPaymentActivity.this);
		httpFriendsCircleCommentReq.setHttpRequestModel(httpLoginRequestModel);
		httpFriendsCircleCommentReq.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpLifeHistoryBillReq>() {
			@Override
			public void responseSuccess(HttpLifeHistoryBillReq request) {
				progressDialog.dismiss();
				LifeHistoryResp httpLoginResponse1 = request.getHttpResponseModel();
				if ("00000".equals(httpLoginResponse1.getRspCd())) {
					if(httpLoginResponse1.getBillSearchHises()!=null&&httpLoginResponse1.getBillSearchHises().size()>0){
						isAdd = false;
						list = httpLoginResponse1.getBillSearchHises();
						LivingCostListAdapter adapter = new LivingCostListAdapter();
						adapter.setContext(WaterPaymentActivity.this);
						adapter.setList(list);
						listView.setAdapter(adapter);
						listView.setVisibility(View.VISIBLE);
						MathUtil.setListViewHeightBasedOnChildren(listView);
						addNew.setVisibility(View.GONE);
						getTitleManager().getRightBtn().setBackgroundResource(R.drawable.nav_add_button);
						getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
					}else{
						noHistorySetData();
					}
				}else {
					showShortToast(httpLoginResponse1.getRspInf());
				}
			}
			@Override
			public void responseFaile(Object... params) {
				progressDialog.dismiss();
			}
			@Override
			public void responseError(Object... params) {
				progressDialog.dismiss();
			}
		});
		httpFriendsCircleCommentReq.submitRequest();
	}
	/**
	 * 不存在历史记录或需要重新选择时，初始化界面
	 */
	private void noHistorySetData(){
		// alist is loaded before the element request because the response handler loops over it.
		// isAdd is set after submitting, which is still before the asynchronous response and any
		// later getBillSearch call.
		alist = CommunityUtil.initializateCity(this);
		listView.setVisibility(View.GONE);
		addNew.setVisibility(View.VISIBLE);
		getTitleManager().getRightBtn().setVisibility(View.GONE);
		getElementSearch(cityId);
		isAdd = true;
	}
}
