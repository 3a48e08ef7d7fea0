/*
 * Lists the houses returned by the server and lets the user confirm one to run an owner
 * verification on it. layout() wires a HousePropertyAdapter whose item callback opens a
 * confirmation dialog, and onResume() reloads the list from the server each time the screen comes
 * back, sorting houses in the stored community to the top. Confirming calls verifyOwner(), which
 * either goes straight to HouseAuthenticateResultActivity when the house record is incomplete or
 * sends a verification request and forwards its outcome there. The "verify more" row instead opens
 * CertificationActivity with the current list.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.FLOW;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Adapter.HouseAuthenticate.HousePropertyAdapter;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HousePropertyModel;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.utils.ProgressDialogUtil;

import java.net.URLDecoder;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

@FLOW("certificationResidentsFlow")
@LAYOUT(R.layout.activity_house_authenticate)
public class HouseAuthenticateActivity extends BaseActivity
{
	
	/**
	 * Holds the house list shown in houseListView; the same list is sorted in place after loading
	 * and later passed on to CertificationActivity.
	 */
	private HousePropertyAdapter houseAdapter;
	/**
	 * Kept as a field so the dialog's click listener can dismiss the instance created in
	 * verifyOwnerDialog.
	 */
	private AnimationDialog animationDialog;
	@ID(value = R.id.house_authenticate_listview)
	private ListView houseListView;
	@ID(value = R.id.house_authenticate_vertify_more_ly, isBindListener = true)
	private LinearLayout vertifyMoreLy;
	
	@ID(value = R.id.house_authenticate_title_txt)
	private TextView titleTxt;
	
	@Override
	protected void layout()
	{
		super.layout();
		
		// Stays hidden until a non-empty house list arrives in getPropertytHouses.
		titleTxt.setVisibility(View.GONE);
		houseAdapter = new HousePropertyAdapter();
		houseAdapter.setContext(HouseAuthenticateActivity.this);
		
		houseAdapter.setListener(new BaseAdapter.AdapterItemListener() {
			@Override
			public boolean onAdapterItemListener(Object... objects)
			{
				// The adapter passes the tapped house as the first argument.
				HousePropertyModel housePropertyModel = (HousePropertyModel) objects[0];
				
				verifyOwnerDialog(housePropertyModel);
				return false;
			}
		});
		houseListView.setAdapter(houseAdapter);
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Reloading here rather than once in layout() refreshes the list whenever the user returns
		// from the verification screens.
		getPropertytHouses();
	}
	
	@Override
	public void initTitleManager()
	{
		super.initTitleManager();
		// 设置标题
		getTitleManager().setTitle("认证");	
	}
	
	/**
	 * 获取业主的房屋
	 */
	private void getPropertytHouses()
	{
		
		HttpListHouseInPropertyRequest request = new HttpListHouseInPropertyRequest();
		request.setActivity(HouseAuthenticateActivity.this);
		request.setUrl(HttpUrl.getlistHousesInProperty());
		request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpListHouseInPropertyRequest>()
		{
			
			@Override
			public void responseSuccess(HttpListHouseInPropertyRequest httpRequest)
			{
				try
				{
					// Null or empty data leaves the screen as it was: the title text and right
					// button stay hidden and the adapter keeps its previous list.
					if (((HttpListHouseInPropertyResponseModel) httpRequest.getHttpResponseModel()).getData() != null && ((HttpListHouseInPropertyResponseModel) httpRequest.getHttpResponseModel()).getData().size() > 0)
					{
						titleTxt.setVisibility(View.VISIBLE);
						getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
						houseAdapter.setList(((HttpListHouseInPropertyResponseModel) httpRequest.getHttpResponseModel()).getData());
						// Moves houses whose community name equals the stored area name, ignoring
						// case, ahead of the rest; every other pair compares equal, and since
						// Collections.sort is stable those keep the server's order. For example
						// [X, Y-match, Z] becomes [Y-match, X, Z].
						Collections.sort(houseAdapter.getList(), new Comparator<HousePropertyModel>()
						{
							@Override
							public int compare(HousePropertyModel model1, HousePropertyModel model2)
							{
								String areaName = SharedPreferencesUtil.getInstance(HouseAuthenticateActivity.this).getAreaName();
								boolean match1 = model1.getCommunityName().equalsIgnoreCase(areaName);
								boolean match2 = model2.getCommunityName().equalsIgnoreCase(areaName);
								if (match1 == match2)
								{
									return 0;
								}
								else if (match1)
								{
									return -1;
								}
								else
								{
									return 1;
								}
								
							}
						});
						// The sort changed the adapter's own list after setList, so the view must
						// be told to redraw in the new order.
						houseAdapter.notifyDataSetChanged();
					}
					
				}
				catch (Exception e)
				{
					// Failures while reading the response or sorting are only logged, and the
					// screen keeps whatever state it had reached.
					Log.i(HouseAuthenticateActivity.class.getSimpleName(), e.toString());
				}
			}
			
			// Failed or errored requests leave the list and title untouched.
			@Override
			public void responseFaile(Object... objects)
			{
				
			}
			
			@Override
			public void responseError(Object... objects)
			{
				
			}
		});
		request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
	}
	
	/**
	 * 转入房屋认证
	 */
	private void intoHouseAuthenticate()
	{
		
		Bundle bundle = new Bundle();
		// 已添加的业主的房屋
		bundle.putSerializable("propertyHouses", houseAdapter.getList());
		openActivity(CertificationActivity.class, bundle);
	}
	
	/**
	 * 弹出确认框
	 * @param housePropertyModel
	 */
	private void verifyOwnerDialog(final HousePropertyModel housePropertyModel)
	{
		animationDialog = AnimationDialogFactory.creatSimpleSure(HouseAuthenticateActivity.this,
				"您确定要认证业主？", "取消", "确定", new AnimationDialogFactory.AnimationDialogEventListener()
				{
					@Override
					public void clickAnimationView(View view, Object... argments)
					{
						// The dialog reports the pressed button as an Integer in the first
						// argument; 0 cancels, 1 confirms and starts verification, any other value
						// does nothing.
						int flag = (Integer) argments[0];
						switch (flag)
						{
							// 取消
							case 0:
								animationDialog.dismiss();
								break;
							// 确定
							case 1:
								animationDialog.dismiss();
								verifyOwner(housePropertyModel);
								break;
						}
					}
				});
		animationDialog.showDialog();
	}
	
	/**
	 * 认证业主
	 * @param housePropertyModel
	 */
	private void verifyOwner(final HousePropertyModel housePropertyModel)
	{
		
		// An incomplete owner record skips the request: the result screen opens as a failure with
		// an empty desc and no msg, so it shows its own default texts about missing owner
		// information.
		if (!housePropertyModel.isCompleteInfo())
		{
			Bundle bundle = new Bundle();
			// 业主名称
			bundle.putString("houseOwnerName", "");
			// 身份证号
			bundle.putString("desc", "");
			// The address is area address, community name and street address joined with no
			// separator.
			bundle.putString("address", housePropertyModel.getAreaAddress() + housePropertyModel.getCommunityName() + housePropertyModel.getAddress());
			bundle.putBoolean("isOwner", false);
			bundle.putBoolean("isSuccess", false);
			bundle.putString("houseId", housePropertyModel.getHouseId());
			bundle.putBoolean("isFromAuthClass", false);
			bundle.putSerializable("regionModel", null);
			bundle.putBoolean("isShowBackBtn", true);
			openActivity( HouseAuthenticateResultActivity.class, bundle);
			return;
		}
		// The progress dialog is dismissed on both the response and the error path before the
		// result screen opens.
		final ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(this, "认证业主中");
		progressDialogUtil.show();
		
		//添加认证业主请求地址
		VolleyUtilMAPI.execute(this, 2, HttpUrl.getVerifyOwne(
				housePropertyModel.getHouseId(), 
				housePropertyModel.getHouseholdsId()), null,
				new ResponseListener() {
					// A successful reply is read as JSON carrying the owner's name and identity
					// card number.
					@Override
					public void onResponse(JSONObject response, int tag) {

						try {
							progressDialogUtil.dismiss();
							
				            // getString throws JSONException when a key is missing, which lands in
				            // the catch below and shows the generic failure instead.
				            String houseOwnerName = response.getString("houseOwnerName");// 业主名称
				            String description = response.getString("identityCard");// 身份证号
				            
				            Bundle bundle = new Bundle();
							// 业主名称
							bundle.putString("houseOwnerName", houseOwnerName);
							// 身份证号
							bundle.putString("desc", description);
							// 表述
							bundle.putString("msg", "");
							bundle.putString("address", housePropertyModel.getAreaAddress() + housePropertyModel.getCommunityName() + housePropertyModel.getAddress());
							// Only this path sets isOwner and isSuccess true, which makes the
							// result screen show the owner success text and broadcast the
							// verification message.
							bundle.putBoolean("isOwner", true);
							bundle.putBoolean("isSuccess", true);
							bundle.putString("houseId", housePropertyModel.getHouseId());
							bundle.putBoolean("isFromAuthClass", false);
							bundle.putSerializable("regionModel", null);
							bundle.putBoolean("isShowBackBtn", true);
							openActivity( HouseAuthenticateResultActivity.class, bundle);
							
						} catch (Exception e) {
							authOwnerFail("认证业主失败", "请仔细核对信息后重试",housePropertyModel);
						}
			             
					}
					
					@Override
					public void onError(VolleyError error, int tag) {
						progressDialogUtil.dismiss();
						
						// A server message header is preferred when present and is URL-decoded
						// before display; a missing response, headers map or header falls back to
						// the generic retry hint.
						if(error.networkResponse != null && error.networkResponse.headers != null
								&& error.networkResponse.headers.get("API-Error-Message")!=null){
							String message = URLDecoder.decode(error.networkResponse.headers.get("API-Error-Message"));
							authOwnerFail("认证业主失败", message,
									housePropertyModel);	
						}
			            else
			            {
			            	authOwnerFail("认证业主失败", "请仔细核对信息后重试",housePropertyModel);
						}

					}
				}, "", -1111,
				false, true, true);
	}
	
	/**
	 * Opens the result screen as a failure: desc becomes its main text and msg its supplementary
	 * line, with the house address and id carried along as in the success case.
	 */
	private void authOwnerFail(String desc, String msg,HousePropertyModel housePropertyModel)
	{
		
		Bundle bundle = new Bundle();
		// 业主名称
		bundle.putString("houseOwnerName", "");
		bundle.putString("desc", desc);
		// 表述
		bundle.putString("msg", msg);
		bundle.putString("address", housePropertyModel.getAreaAddress() + housePropertyModel.getCommunityName() + housePropertyModel.getAddress());
		bundle.putBoolean("isOwner", false);
		bundle.putBoolean("isSuccess", false);
		bundle.putString("houseId", housePropertyModel.getHouseId());
		bundle.putBoolean("isFromAuthClass", false);
		bundle.putSerializable("regionModel", null);
		bundle.putBoolean("isShowBackBtn", true);
		openActivity(HouseAuthenticateResultActivity.class, bundle);
	}
	
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId())
		{
			case R.id.house_authenticate_vertify_more_ly:
			{
				// Opens CertificationActivity to verify another way, passing the loaded house
				// list.
				intoHouseAuthenticate();
			}
				break;
		
		}
	}
}
