/*
 * Shows the details of one membership card fetched from the server. initView reads the "cardId"
 * extra and parses it to an int, and initData then sends a GET for that id with the stored
 * Access-Token, so initView must run first. MyHandler parses the reply into VipInformation and
 * fills the shop name, address, phone, business hours and comments, with the card name, or "VIP"
 * when that name is empty, in the state field.
 */
package cn.ixnenia.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.VipInformation;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VipActivity extends BaseLibActivity implements View.OnClickListener {
	
	private TextView startBusinessTime,comments, shopsName, shopsAddress, shopsPhone, name, vip_state;
	private ProgressiveDialog dialog;
	private int cardId;
	private VipInformation.Data data;
	private String id;

	  @Override
	    public void onCreate(Bundle savedInstanceState) {
		  super.onCreate(savedInstanceState);
		  setContentLayout(R.layout.vip_activity);
			setTitleInfo(LehomeApplication.font, "\u4f1a\u5458\u5361", String.valueOf('\ue600'), null);
			initView();
			initData();
	        
	    }
	  
	  
	  protected void initView() {
		  name =(TextView)findViewById(R.id.name);
		  vip_state =(TextView)findViewById(R.id.vip_state);
		  shopsName=(TextView)findViewById(R.id.shopsName);
		  shopsAddress=(TextView)findViewById(R.id.shopsAddress);
		  shopsPhone=(TextView)findViewById(R.id.shopsPhone); 
		  startBusinessTime=(TextView)findViewById(R.id.startBusinessTime); 
		  comments=(TextView)findViewById(R.id.comments);
		 dialog = new ProgressiveDialog(VipActivity.this, "\u52a0\u8f7d\u4e2d");
		 Intent intent= getIntent();
		 
         id = intent.getStringExtra("cardId");
         
         // Integer.parseInt throws NumberFormatException when the extra is absent or not a decimal
         // integer, ending onCreate before any request is sent.
         cardId= Integer.parseInt(id);
		  
	  }


	  private void initData() {
		httpRequest();
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		}
	}
	
	private Handler myHandler  = new MyHandler();
	

private class MyHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		
		 ResponseInfo	mResponseInfo= (ResponseInfo) msg.obj;
		
		 
		 if(mResponseInfo!=null) {
		 
		   try {
			JSONObject Json =  new JSONObject(mResponseInfo.result.toString());
			
			  GsonBuilder gsonb = new GsonBuilder();
		      Gson gson = gsonb.generateNonExecutableJson().create();
		      
		      VipInformation bean =  gson.fromJson(Json.toString(),new TypeToken<VipInformation>(){  } .getType()); 
			
		   data = bean.getData();
		   
		   // The name view shows the shop name as well, not the card name.
		   name.setText(data.getShopsName().toString());
		   shopsName.setText(data.getShopsName().toString());
		   shopsAddress.setText(data.getShopsAddress().toString());
		   shopsPhone.setText(data.getShopsPhone().toString());
		   // Start and end business times are joined by a separator string into one line.
		   startBusinessTime.setText(data.getStartBusinessTime().toString()+"\u81f3"+data.getEndBusinessTime().toString());
		   comments.setText(data.getComments().toString());
		   // An empty card name falls back to the text "VIP"; any other name, for example "Gold",
		   // is shown as it is.
		   if(data.getName().equals("")) {
			  
			   vip_state.setText("VIP");
		   }else {
		   vip_state.setText(data.getName().toString());
		   }
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
		}else {
			
			// A null response is treated as a connection failure, and the views keep their layout
			// values.
			Toast.makeText(VipActivity.this, "\u8fde\u63a5\u5f02\u5e38", Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
	

private void httpRequest() {
	
	RequestParams params = new RequestParams();
	
	String Token  =  sharedPreferencesUtil.getToken();
	params.addHeader("Access-Token",Token);
	
	// cardId must already be set by initView when this runs.
	LeHomeRequest.httpGetRequest(this, HttpUrl.vipInformation( cardId),params, myHandler, true);
}

}
