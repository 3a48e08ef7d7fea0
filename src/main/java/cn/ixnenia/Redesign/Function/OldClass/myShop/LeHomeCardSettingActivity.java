/*
 * Shows one LeHome card's settings, lets the user edit its description, and submits it as either a
 * new card or an update. initData reads the level's threshold, ID, name and default comments from
 * the intent, plus an optional serialised CardContentModel. A model with a positive id puts the
 * screen in update mode. Pressing done runs upDataCard, which builds a NewCardModel JSON body and
 * sends a PUT to that card's URL when updating or a POST when adding. addHandler then sets the
 * static LeHomeCardTypeActivity.isChange and closes.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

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
import cn.ixnenia.Redesign.Function.OldClass.global.BaseActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.CardContentModel;
import cn.ixnenia.common.utils.GetBitmapUtils;
import cn.ixnenia.common.utils.StaticInfo;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.GsonBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

/**
 * @ClassName: LeHomeCardSettingActivity
 * @Description: 乐家卡设置
 * 
 */
public class LeHomeCardSettingActivity extends BaseActivity implements View.OnClickListener {

	private ProgressiveDialog dialog;

	private TextView textView_back;
	private TextView textView_done;
	private TextView textView_titleName;// 标题名称
	private TextView textView_cardName;// 乐家卡名称
	private TextView textView_conditions;// 消费条件
	private EditText editText_comments;// 卡说明
	private ImageView imageView_cardIcon;// 乐家卡图标
	private LinearLayout linearLayout_card_bg;// 乐家卡背景

	private TextView textView_shopName;// 店铺名称

	/**
	 * name and comments come from the passed model in edit mode; Comments holds the intent's
	 * comments extra, used as the default description and as conditions when adding.
	 */
	private String name, comments;// 乐家卡名称, 乐家卡说明
	private String Comments;
	private String leHomeName;// 乐家卡名称
	private int leHomeID;// 乐家卡ID
	private int leHomeThreshold;// 乐家卡消费积分

	/**
	 * A positive value means an existing card and switches submission to the PUT path.
	 */
	private int cardID;// 个人自定义乐家卡ID
	private int lehomeLeveId;// 乐家卡类型ID
	private String conditions;// 获得的条件
	private int threshold;// 阀值
	private String imgUrl;// 卡背景图片
	private boolean isUpdata = false;// 是否修改卡

	private BitmapUtils bitmapUtils;

	/**
	 * Null when the previous screen passed no card, which selects the add path.
	 */
	private CardContentModel model;// 上个页面获取卡的详细信息的model

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lehomecard_setting);
		initView();
		initData();
		setListener();
	}

	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(LeHomeCardSettingActivity.this, "\u63d0\u4ea4\u4e2d...");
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
		// The back button is a text view showing an icon-font glyph, so the typeface has to be set
		// for the character to render.
		textView_back.setTypeface(LehomeApplication.font);
		textView_back.setText(String.valueOf('\ue600'));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			model = (CardContentModel) intent.getSerializableExtra("data");
			// Missing extras fall back to 0 for the numbers and null for the name.
			leHomeThreshold = intent.getIntExtra("threshold", 0);// 乐家卡消费积分
			leHomeID = intent.getIntExtra("leHomeID", 0);// 乐家卡ID
			leHomeName = intent.getStringExtra("leHomeName");// 乐家卡名称
			textView_cardName.setText(leHomeName);
			Comments = intent.getStringExtra("comments");
			if (model != null) {// 修改
				name = model.name;// 卡名称
				imgUrl = model.iconUrl;// 图标
				comments = model.comments;// 卡说明
				conditions = model.conditions;// 获取条件
				cardID = model.id;// 乐家卡id
				lehomeLeveId = this.leHomeID;// 乐家卡类型id
				threshold = model.threshold;// 乐家卡消费积分
				// e.g. model.id 12 gives update mode and a PUT to upDataCard(12); model.id 0 still
				// shows the model's comments but submits as a new card.
				if (cardID > 0) {// 说明是修改卡
					/**修改卡的方式*/
					isUpdata = true;
				} else {
					isUpdata = false;
				}
				textView_titleName.setText(leHomeName);// 标题改为leHomeName
				editText_comments.setText(comments);// 添加说明
				// The condition line is built from the intent threshold, not model.threshold, e.g.
				// 500 followed by the fixed suffix.
				textView_conditions.setText(leHomeThreshold + "\u6d88\u8d39\u79ef\u5206\u4ee5\u4e0a\u81ea\u52a8\u83b7\u5f97");
				String url = this.imgUrl;// 图标路径
				if (url != null) {
					url.equals("");
				}
			} else {// 新增
				/**新增卡的方式*/
				isUpdata = false;// 以新增方式提交卡信息
				textView_titleName.setText(leHomeName);// 标题改为leHomeName
				textView_cardName.setText(leHomeName);// 卡名改为leHomeName
				editText_comments.setText(Comments);// 添加说明
				textView_conditions.setText(leHomeThreshold + "\u6d88\u8d39\u79ef\u5206\u4ee5\u4e0a\u81ea\u52a8\u83b7\u5f97");
				// The shop name from the static StaticInfo is shown only on the add path.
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
		int id = v.getId();
		switch (id) {
		case R.id.textView_back:// 返回
			finish();
			break;
		case R.id.textView_done:
			// addHandler closes the screen after a reply, so nothing more happens here.
			upDataCard();// 成功也在此返回
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: upDataCard
	 * @Description: 修改或新增乐家卡
	 */
	private void upDataCard() {
			if (isUpdata) {
				/**修改卡*/
				RequestParams params = new RequestParams();
				params.addHeader("Content-Type", "application/json");
				params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
				NewCardModel model = new NewCardModel();
				// In update mode name, conditions and iconUrl come from the model, while threshold
				// and lehomeLeveId come from the intent values.
				model.name = name;// 卡名称
				model.threshold = leHomeThreshold;// 乐家卡消费积分
				model.comments = editText_comments.getText().toString();// 卡说明
				model.conditions = conditions;// 条件
				model.cardType = "Lehome";// 卡类型
				model.iconUrl = imgUrl;// 图标路径
				model.lehomeLeveId = leHomeID;// 乐家卡ID
				// serializeNulls writes null fields such as a missing name as explicit JSON nulls
				// instead of dropping them.
				String json = new GsonBuilder().serializeNulls().create().toJson(model);
				try {
					params.setBodyEntity(new StringEntity(json, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("-------Updata>>>>>>>>>"+json);
				// cardID selects the card's URL; the reply is handled by addHandler, as on the add
				// path.
				LeHomeRequest.httpPutRequest(LeHomeCardSettingActivity.this, HttpUrl.upDataCard(this.cardID), params, addHandler, true);
				Log.e("............................", ".................................");
			} else {
				/**新增卡*/
				RequestParams params = new RequestParams();
				params.addHeader("Content-Type", "application/json");
				params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
				NewCardModel model = new NewCardModel();
				// Adding takes the name from the intent, sends the intent comments as conditions,
				// and always sends an empty icon URL.
				model.name = leHomeName;// 卡名称
				model.threshold = leHomeThreshold;// 乐家卡消费积分
				model.comments = editText_comments.getText().toString();// 卡说明
				model.conditions = Comments;// 条件
				model.cardType = "Lehome";// 卡类型
				model.iconUrl = "";// 图标路径
				model.lehomeLeveId = leHomeID;// 乐家卡ID
				String json = new GsonBuilder().serializeNulls().create().toJson(model);
				try {
					params.setBodyEntity(new StringEntity(json, "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("-------NEW>>>>>>>>>"+json);
				Log.e("............................", "12222222222222222222222222");
				LeHomeRequest.httpPostRequest(LeHomeCardSettingActivity.this, HttpUrl.addNewCard(), params, addHandler, true);
			}
			
	}

	/**
	 * 提交乐家卡返回
	 */
	private Handler addHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			// Any non-null reply counts as success; the body is not checked before flagging the
			// list screen and closing.
			if (responseInfo == null) {
				Toast.makeText(LeHomeCardSettingActivity.this, "\u63d0\u4ea4\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				return;
			} else {
				LeHomeCardTypeActivity.isChange = true;// 设置true返回刷新列表
				finish();
			}
		}
	};

	/**
	 * JSON body for both add and update; Gson uses these field names as keys, and iconUrl starts
	 * as an empty string.
	 */
	class NewCardModel {
		String name;// 卡名称
		int threshold;// 阀值
		String comments;// 说明
		String conditions;// 获取条件
		String cardType;// 卡类型
		String iconUrl = "";// 图片
		int lehomeLeveId;// 乐家卡等级ID
	}
	
	
}
