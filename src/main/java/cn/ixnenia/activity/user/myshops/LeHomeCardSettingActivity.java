/*
 * Shows one membership level's card for editing and submits it as JSON. initData reads the extras
 * that LeHomeCardTypeActivity puts in the intent: a serialized card model, which may be absent,
 * plus the level's threshold, id, name and comments. The card's id picks the mode, so the done
 * button leads upDataCard to either PUT an update for that id or POST a new card. addHandler
 * receives the reply; on success it sets LeHomeCardTypeActivity.isChange so the level list reloads
 * when it resumes, then closes this screen.
 */
package cn.ixnenia.activity.user.myshops;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.activity.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CardContentModel;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

public class LeHomeCardSettingActivity extends BaseActivity implements View.OnClickListener {
	private int lehomeLeveId;
	private TextView textView_back, textView_done, textView_shopName, textView_titleName,
			textView_cardName,
	textView_conditions;
	private EditText editText_comments;
	private LinearLayout linearLayout_card_bg;
	private ImageView imageView_cardIcon;
	/**
	 * Lowercase comments and conditions come from the card model; Comments comes from the intent
	 * and becomes the conditions of a new card; leHomeName is the level name from the intent.
	 */
	private String name, comments, imgUrl, conditions, Comments, leHomeName;
	private BitmapUtils bitmapUtils;
	private CardContentModel model;
	/**
	 * threshold and cardID are read from the model, while leHomeThreshold and leHomeID come from
	 * the intent; only the intent values are sent as the card's threshold and level id.
	 */
	private int threshold, cardID, leHomeThreshold, leHomeID;
	/**
	 * True only when a model arrived with a positive id; it selects the PUT path in upDataCard.
	 */
	private boolean isUpdata = false;
	private ProgressiveDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lehomecard_setting);
		initView();
		initData();
		setListener();
	}

	private void initView() {
		dialog = new ProgressiveDialog(LeHomeCardSettingActivity.this, "提交中...");
		textView_back = (TextView) findViewById(R.id.textView_back);
		textView_done = (TextView) findViewById(R.id.textView_done);
		textView_titleName = (TextView) findViewById(R.id.textView_titleName);
		textView_cardName = (TextView) findViewById(R.id.textView_cardName);
		textView_conditions = (TextView) findViewById(R.id.textView_conditions);
		editText_comments = (EditText) findViewById(R.id.editText_comments);
		linearLayout_card_bg = (LinearLayout) findViewById(R.id.linearLayout_card_bg);
		imageView_cardIcon = (ImageView) findViewById(R.id.imageView_cardIcon);
		textView_shopName = (TextView) findViewById(R.id.textView_shopName);
		bitmapUtils = GetBitmapUtils.getBitmapUtils(LeHomeCardSettingActivity.this);
		setImage();
	}

	private void setImage() {
		textView_back.setTypeface(LehomeApplication.font);
		textView_back.setText("" + (char) 0xe600);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			model = (CardContentModel) intent.getSerializableExtra("data");
			// Missing extras default to 0 for the numbers and to null for the strings.
			leHomeThreshold = intent.getIntExtra("threshold", 0);
			leHomeID = intent.getIntExtra("leHomeID", 0);
			leHomeName = intent.getStringExtra("leHomeName");
			textView_cardName.setText(leHomeName);
			Comments = intent.getStringExtra("comments");
			if (model != null) {
				name = model.name;
				imgUrl = model.iconUrl;
				comments = model.comments;
				conditions = model.conditions;
				cardID = model.id;
				lehomeLeveId = leHomeID;
				threshold = model.threshold;
				// An id of 0 or below counts as no saved card yet, so a model with id 0 still
				// leads to a POST; id 12 gives an update sent to HttpUrl.upDataCard(12).
				if (cardID > 0) {
					isUpdata = true;
				} else {
					isUpdata = false;
				}
				textView_titleName.setText(leHomeName);
				editText_comments.setText(comments);
				// The condition line is the intent threshold followed by a fixed suffix, so a
				// threshold of 500 shows as 500 and then the suffix.
				textView_conditions.setText(leHomeThreshold + "消费积分以上自动获得");
				if (imgUrl != null&& imgUrl.equals("")) {
				}
			} else {
				// 第一次添加
				isUpdata = false;
				textView_titleName.setText(leHomeName);
				textView_cardName.setText(leHomeName);
				editText_comments.setText(Comments);
				textView_conditions.setText(leHomeThreshold + "消费积分以上自动获得");				
				// StaticInfo.shopName is filled by MainMyShopsActivity when it loads the shop
				// content.
				textView_shopName.setText(StaticInfo.shopName);
			}

		}
	}

	private void setListener() {
		textView_back.setOnClickListener(this);
		textView_done.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_back:
			finish();
			break;
		case R.id.textView_done:
			upDataCard();
			break;
		default:
			break;
		}
	}

	/**
	 * The comments always come from the edit box, and the threshold and level id always from the
	 * intent, whichever path runs; the card type is fixed.
	 */
	private void upDataCard() {
		//整合字段
		if (isUpdata){
			//更新会员卡
			RequestParams params = new RequestParams();
			params.addHeader("Content-Type", "application/json");
			// The token comes from the preferences helper inherited from the base activity and is
			// sent as the Access-Token header.
			String Token = sharedPreferencesUtil.getToken();
			params.addHeader("Access-Token",Token);
			NewCardModel card = new NewCardModel();
			card.name = name;
			card.threshold=leHomeThreshold;
			card.comments=editText_comments.getText().toString();
			card.conditions = conditions;
			card.cardType = "Lehome";
			card.iconUrl = imgUrl;
			card.lehomeLeveId= leHomeID;
			// serializeNulls keeps null fields as explicit nulls, e.g. a model without conditions
			// yields "conditions":null instead of dropping the key.
			Gson gson=new GsonBuilder().serializeNulls().create(); 
			String json=gson.toJson(card); 
			try {
				StringEntity stringEntity = new StringEntity(json,"UTF-8");
				params.setBodyEntity(stringEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println("-------Updata>>>>>>>>>"+json);

			LeHomeRequest.httpPutRequest(this, HttpUrl.upDataCard(cardID), params, addHandler,true);
			Log.e("............................", ".................................");
		}else{
			//增加会员卡
			RequestParams params = new RequestParams();
			params.addHeader("Content-Type", "application/json");
			String Token = sharedPreferencesUtil.getToken();
			params.addHeader("Access-Token",Token);
			NewCardModel card = new NewCardModel();
			card.name = leHomeName;
			card.threshold=leHomeThreshold;
			card.comments=editText_comments.getText().toString();
			card.conditions = Comments;
			card.cardType = "Lehome";
			// A new card is sent with an empty icon URL and takes its name from the level name.
			card.iconUrl = "";
			card.lehomeLeveId= leHomeID;
			Gson gson=new GsonBuilder().serializeNulls().create(); 
			   String json=gson.toJson(card); 
			 try {
				StringEntity stringEntity = new StringEntity(json,"UTF-8");
				params.setBodyEntity(stringEntity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			 System.out.println("-------NEW>>>>>>>>>"+json);
			Log.e("............................", "12222222222222222222222222");
			LeHomeRequest.httpPostRequest(this, HttpUrl.addNewCard(), params, addHandler,true);			
		}
	}
	
	private Handler addHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null response is treated as failure and keeps this screen open.
			ResponseInfo info = (ResponseInfo) msg.obj;
			if (info == null) {
				Toast.makeText(LeHomeCardSettingActivity.this,"提交失败！", Toast.LENGTH_SHORT).show();
			} else {
				// Setting this static flag before finishing makes LeHomeCardTypeActivity reload
				// its list in onResume.
				LeHomeCardTypeActivity.isChange = true;
				finish();
			}
		}
	};

	/**
	 * The field names are the JSON keys Gson writes for the card request, so renaming a field
	 * changes the request body.
	 */
	class NewCardModel{
		//乐家园新增会员卡 请求实体
		String name;
		String cardType;
		int lehomeLeveId;
		String iconUrl="";
		String comments;
		String conditions;
		int threshold;
	}
		
}
