/*
 * Creates a member card, or edits one when the launching intent carries a CardContentModel under
 * "data". In edit mode the form is prefilled, the card id is kept, and the right title button
 * deletes the card; in create mode that button just closes the screen. On commit, FormValidator
 * checks the three @NotEmpty fields, and addCard then builds a NewCardModel and sends it as a JSON
 * body. That body is PUT to the update URL or POSTed to the create URL. Request results come back
 * through the two Handlers as a ResponseInfo in msg.obj, where null means failure.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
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

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import org.apache.http.entity.StringEntity;

/**
 * 新建会员卡
 */
public class PersonalCardSettingActivity extends BaseLibActivity implements
		View.OnClickListener {

	private TextView textView_icon2;
	private RelativeLayout relativeLayout_type2;
	private TextView textView_cardName;
	private ImageView imageView_cardIcon;
	private LinearLayout linearLayout_card_bg;
	private Button button_commit;
	/**
	 * isUpdata is true only when the intent carried a card; it picks PUT versus POST and delete
	 * versus close.
	 */
	private boolean isUpdata = false;
	private BitmapUtils bitmapUtils;
	private TextView name;
	/**
	 * cardID is assigned only in edit mode and is used only on the edit-mode paths (delete and
	 * update).
	 */
	private int cardID;
	private ProgressiveDialog dialog;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_much;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_nameEdit;
	@NotEmpty(messageId = R.string.not_empty)
	private EditText editText_comments;
	/**
	 * model is null in create mode; addCard reads its conditions and iconUrl only when isUpdata is
	 * true.
	 */
	private CardContentModel model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_personalcard_setting);// 设置页面布局文件
		setTitleInfo(LehomeApplication.font, "新建会员卡",
				String.valueOf('\ue600'), String.valueOf('\ue9ac'));
		initView();
		initData();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void initView() {
		dialog = new ProgressiveDialog(this, "加载中");
		textView_icon2 = (TextView) findViewById(R.id.textView_icon2);
		relativeLayout_type2 = (RelativeLayout) findViewById(R.id.relativeLayout_type2);
		editText_much = (EditText) findViewById(R.id.editText_much);
		textView_cardName = (TextView) findViewById(R.id.textView_cardName);
		editText_nameEdit = (EditText) findViewById(R.id.editText_nameEdit);
		editText_comments = (EditText) findViewById(R.id.editText_comments);
		imageView_cardIcon = (ImageView) findViewById(R.id.imageView_cardIcon);
		linearLayout_card_bg = (LinearLayout) findViewById(R.id.linearLayout_card_bg);
		button_commit = (Button) findViewById(R.id.button_commit);
		name = (TextView) findViewById(R.id.name);
		name.setText(StaticInfo.shopName);
		// bitmapUtils must exist before initData, which uses it to load the card icon in edit
		// mode.
		bitmapUtils = GetBitmapUtils.getBitmapUtils(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			CardContentModel memberCard = (CardContentModel) intent
					.getSerializableExtra("data");
			model = memberCard;
			// getSerializableExtra gives null when "data" is absent, which selects create mode.
			if (model == null) {
				isUpdata = false;
			} else {
				isUpdata = true;
				// This local name shadows the TextView field of the same name within this block.
				String name = model.name;
				String iconUrl = model.iconUrl;
				int threshold = model.threshold;
				String comments = model.comments;
				String conditions = model.conditions;
				cardID = model.id;
				// The int threshold is shown as text; for example, 100 becomes "100".
				editText_much.setText("" + threshold);
				mTvTitle.setText(name);
				textView_cardName.setText(name);
				editText_nameEdit.setText(name);
				editText_comments.setText(comments);
				// The icon is loaded only for a non-empty URL; otherwise the ImageView keeps
				// whatever the layout gives it.
				if (iconUrl != null && !iconUrl.equals("")) {
					bitmapUtils.display(imageView_cardIcon, iconUrl);
				}
			}
		}
	}

	private void setListener() {
		mBtnRight.setOnClickListener(this);
		button_commit.setOnClickListener(this);
		// The watcher copies the card name into the title while the user types.
		editText_nameEdit.addTextChangedListener(new EditChangedListener());
	}

	/**
	 * TextView值实时变化
	 */
	private class EditChangedListener implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s != null) {
				String name = s.toString();
				// Clearing the field leaves the last non-empty name in the title instead of
				// blanking it.
				if (name != null && !name.equals("")) {
					mTvTitle.setText(name);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int arg2,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_right:
			// The right title button is registered as mBtnRight in setListener and handled here by
			// the id title_right.
			if (isUpdata) {
				deleteCard();
			} else {
				finish();
			}
			break;
		case R.id.button_commit:
			validate();
			break;
		default:
			break;
		}
	}

	/**
	 * 验证表单控件
	 */
	private void validate() {
		// addCard runs only when every @NotEmpty field has text; otherwise the callback shows the
		// error popup and nothing is sent.
		if (FormValidator.validate(this, new SimpleErrorPopupCallback(this,
				true))) {
			addCard();
		}
	}

	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A null ResponseInfo marks a failed delete: a toast is shown and the screen stays
			// open.
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(PersonalCardSettingActivity.this, "删除失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		}
	};

	private void deleteCard() {
		RequestParams requestParams = new RequestParams();
		// Auth uses the Access-Token header from sharedPreferencesUtil; the delete is sent as a
		// PUT to the deleteCard URL with no body.
		requestParams.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		System.out.println("---------->>>>>>>>>cardID>>"+cardID);
		LeHomeRequest.httpPutRequest(this, HttpUrl.deleteCard(cardID),
				requestParams, deleteHandler, true);
	}

	/**
	 * Serialized with serializeNulls, so the field names become the JSON keys and unset fields are
	 * sent as null. iconUrl is an empty string for a new card and the loaded card's on update.
	 */
	class NewCardModel {
		String iconUrl = "";
		String name;
		int threshold;
		String comments;
		String conditions;
		String cardType;
	}

	private Handler addHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ResponseInfo responseInfo = (ResponseInfo) msg.obj;
			if (responseInfo == null) {
				Toast.makeText(PersonalCardSettingActivity.this, "提交失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				// Only a successful add or update sets this static flag on
				// PersonalCardTypeActivity; a failure leaves it unchanged.
				PersonalCardTypeActivity.isChange = true;
				finish();
			}
		}
	};

	private void addCard() {
		RequestParams requestParams = new RequestParams();
		// The JSON content type matches the Gson body built below.
		requestParams.addHeader("Content-Type", "application/json");
		requestParams.addHeader("Access-Token", sharedPreferencesUtil.getToken());
		NewCardModel newCardModel = new NewCardModel();
		String name = editText_nameEdit.getText().toString();
		String threshold = editText_much.getText().toString();
		String comments = editText_comments.getText().toString();
		// Validation normally keeps this field non-empty, but "0" covers an empty value anyway.
		if (threshold == null || threshold.equals("")) {
			threshold = "0";
		}
		newCardModel.name = name;
		try {
			// Non-numeric or out-of-range input, such as "abc" or "2147483648", throws here; the
			// user gets a toast and no request is sent.
			newCardModel.threshold = Integer.parseInt(threshold);
		} catch (NumberFormatException e) {
			Toast.makeText(PersonalCardSettingActivity.this, "积分门槛无效！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		newCardModel.comments = comments;
		// Edit mode keeps the loaded card's conditions, or uses "" if they are null; create mode
		// sends "".
		newCardModel.conditions = isUpdata && model.conditions != null ? model.conditions : "";
		if (isUpdata && model.iconUrl != null) {
			newCardModel.iconUrl = model.iconUrl;
		}
		// New and updated cards are both sent as "Custom". A new card has empty conditions; the
		// conditions of a loaded card are carried over.
		newCardModel.cardType = "Custom";
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.serializeNulls().create();
		String body = gson.toJson(newCardModel);
		try {
			// The explicit UTF-8 charset makes non-ASCII names and comments go out as UTF-8 bytes.
			requestParams.setBodyEntity(new StringEntity(body, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both branches report to addHandler, so a success or failure is handled the same way for
		// update and create.
		if (isUpdata) {
			LeHomeRequest.httpPutRequest(this, HttpUrl.upDataCard(cardID),
					requestParams, addHandler, true);
		} else {
			LeHomeRequest.httpPostRequest(this, HttpUrl.addNewCard(),
					requestParams, addHandler, true);
		}
	}
}
