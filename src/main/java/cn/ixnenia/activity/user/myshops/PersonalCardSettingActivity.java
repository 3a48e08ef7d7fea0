/*
 * Form for creating or editing a custom membership card. The mode depends on whether the launching
 * intent carries a CardContentModel under "data". Without one the form starts empty in create
 * mode; with one, the fields are pre-filled and cardID is kept for the update and delete URLs.
 * Commit first runs FormValidator over the @NotEmpty fields, then addCard builds a NewCardModel,
 * serialises it to JSON and sends it as PUT when editing or POST when creating. A non-null reply
 * sets PersonalCardTypeActivity.isChange and closes the screen. The title's right button deletes
 * the card in edit mode and only closes the screen in create mode.
 */
package cn.ixnenia.activity.user.myshops;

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
import cn.ixnenia.activity.global.BaseLibActivity;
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
 * 会员卡设置 （非默认卡）
 *
 */
public class PersonalCardSettingActivity extends BaseLibActivity implements View.OnClickListener {
    private TextView textView_icon2, textView_cardName, name;
    private RelativeLayout relativeLayout_type2;
    /**
     * A field annotation applies to every variable in its declaration, so both editText_much and
     * editText_comments must be non-empty to pass validation.
     */
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_much, editText_comments;
    @NotEmpty(messageId = R.string.not_empty)
    private EditText editText_nameEdit;
    private ImageView imageView_cardIcon;
    private LinearLayout linearLayout_card_bg;
    /**
     * Used only to load the existing card's icon from its URL in edit mode.
     */
    private BitmapUtils bitmapUtils;
    private Button button_commit;
    private ProgressiveDialog dialog;
    /**
     * Stays 0 in create mode; in edit mode it builds the deleteCard and upDataCard URLs.
     */
    private int cardID;//会员卡id
    /**
     * Null in create mode; addCard reads its conditions and iconUrl only when isUpdata is true.
     */
    private CardContentModel model;//会员卡详情模型
    /**
     * Set once in initData; onClick and addCard use it to choose between the edit paths and the
     * create paths.
     */
    private boolean isUpdata = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_personalcard_setting);
        // The title starts as "新建会员卡". In edit mode initData replaces it with the card name, and
        // the name field's watcher then keeps it in step with typing.
        setTitleInfo(LehomeApplication.font, "新建会员卡", String.valueOf('\ue600'), String.valueOf('\ue9ac'));
        initView();
        initData();
        setListener();
    }

    private void initView() {
        dialog = new ProgressiveDialog(this, "加载中");
        textView_icon2 = (TextView) findViewById(R.id.textView_icon2);

        relativeLayout_type2 = (RelativeLayout) findViewById(R.id.relativeLayout_type2);//花费多少积分

        editText_much = (EditText) findViewById(R.id.editText_much);//花费多少积分

        textView_cardName = (TextView) findViewById(R.id.textView_cardName);//会员卡名称

        editText_nameEdit = (EditText) findViewById(R.id.editText_nameEdit);//卡名称
        editText_comments = (EditText) findViewById(R.id.editText_comments);//注释

        imageView_cardIcon = (ImageView) findViewById(R.id.imageView_cardIcon);

        linearLayout_card_bg = (LinearLayout) findViewById(R.id.linearLayout_card_bg);

        button_commit = (Button) findViewById(R.id.button_commit);

        name = (TextView) findViewById(R.id.name);
        // The shop name is shown on the card preview in both modes.
        name.setText(StaticInfo.shopName);
        bitmapUtils = GetBitmapUtils.getBitmapUtils(this);


    }

    private void initData() {
        Intent intent = getIntent();
        // With no "data" extra, model stays null and the screen stays in create mode.
        if (intent != null) {
            model = (CardContentModel) intent.getSerializableExtra("data");
            if (model == null) {
                isUpdata = false;
            } else {
                isUpdata = true;
                String name = model.name;
                String imgUrl = model.iconUrl;
                int threshold = model.threshold;
                String comments = model.comments;
                String conditions = model.conditions;
                cardID = model.id;

                // The int threshold is shown as text, for example 100 becomes "100".
                editText_much.setText(threshold + "");
                mTvTitle.setText(name);
                textView_cardName.setText(name);
                editText_nameEdit.setText(name);
                editText_comments.setText(comments);

                // The icon is requested only for a non-null, non-empty URL; otherwise the image
                // view keeps what the layout gives it.
                if (imgUrl != null && !imgUrl.equals("")) {
                    bitmapUtils.display(imageView_cardIcon, imgUrl);
                }
            }
        }

    }

    private void setListener() {
        // onClick handles this button through its R.id.title_right case.
        mBtnRight.setOnClickListener(this);
        button_commit.setOnClickListener(this);
        editText_nameEdit.addTextChangedListener(new EditChangedListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // In create mode the right button discards the form without sending anything.
                if (isUpdata)
                    deleteCard();
                else
                    finish();
                break;

            case R.id.button_commit:
                validate();
                break;
            default:
                break;
        }
    }

    private void validate() {
        // Shows a popup on a failing field, and addCard runs only when all three @NotEmpty fields
        // have text.
        boolean result = FormValidator.validate(PersonalCardSettingActivity.this, new SimpleErrorPopupCallback(PersonalCardSettingActivity.this, true));
        if (result) {
            addCard();
        }


    }

    //删除会员卡
    private void deleteCard() {

        RequestParams requestParams = new RequestParams();
        String Token = sharedPreferencesUtil.getToken();
        requestParams.addHeader("Access-Token", Token);
        System.out.println("---------->>>>>>>>>cardID>>" + cardID);

        // Deletion is sent as a PUT to the deleteCard(cardID) URL with only the Access-Token
        // header, and the reply goes to deleteHandler.
        LeHomeRequest.httpPutRequest(PersonalCardSettingActivity.this, HttpUrl.deleteCard(cardID), requestParams, deleteHandler, true);

    }

    private Handler deleteHandler = new Handler() {
        public void handleMessage(Message msg) {

            // A null msg.obj counts as failure: a toast is shown and the screen stays open. Unlike
            // addHandler, success here does not set PersonalCardTypeActivity.isChange.
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo == null) {
                Toast.makeText(PersonalCardSettingActivity.this, "删除失败！", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    };

    /**
     * 添加会员卡
     */
    private void addCard() {
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Content-Type", "application/json");
        String Token = sharedPreferencesUtil.getToken();
        requestParams.addHeader("Access-Token", Token);

        PersonalCardSettingActivity.NewCardModel cardModel = new PersonalCardSettingActivity.NewCardModel();
        String name = editText_nameEdit.getText().toString();
        String threshold = editText_much.getText().toString();
        String comments = editText_comments.getText().toString();
        // Conditions cannot be edited on this screen; an update keeps the existing card's value
        // and a new card sends "".
        String conditions = isUpdata && model.conditions != null ? model.conditions : "";

        // An empty threshold becomes 0. Text that is not an int, such as "99999999999", which is
        // too large, makes parseInt throw, so a toast is shown and no request is sent.
        if (threshold == null || threshold.equals("")) {
            threshold = "0";
        }
        cardModel.name = name;
        try {
            cardModel.threshold = Integer.parseInt(threshold);
        } catch (NumberFormatException e) {
            Toast.makeText(PersonalCardSettingActivity.this, "积分门槛无效！", Toast.LENGTH_SHORT).show();
            return;
        }
        cardModel.comments = comments;
        cardModel.conditions = conditions;
        cardModel.iconUrl = isUpdata && model.iconUrl != null ? model.iconUrl : "";
        // Always "Custom", because this screen handles only non-default cards.
        cardModel.cardType = "Custom";

        // serializeNulls writes every field, including iconUrl and conditions, which are "" for a
        // new card and carried over from the existing card on update. The
        // body therefore always has all six keys, and an unset field would appear as null.
        Gson gson = new GsonBuilder()
                .serializeNulls().create();
        String json = gson.toJson(cardModel);
        try {
            // The body is encoded as UTF-8 so that Chinese names reach the server intact. If
            // building the entity throws, the trace is printed and the request below still goes
            // out.
            requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same addHandler handles the reply to both the update and the create request.
        if (isUpdata) {
            LeHomeRequest.httpPutRequest(PersonalCardSettingActivity.this, HttpUrl.upDataCard(cardID), requestParams, addHandler, true);
        } else {
            LeHomeRequest.httpPostRequest(PersonalCardSettingActivity.this, HttpUrl.addNewCard(), requestParams, addHandler, true);
        }
    }

    private Handler addHandler = new Handler() {
        public void handleMessage(Message msg) {

            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            if (responseInfo == null) {
                Toast.makeText(PersonalCardSettingActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
            } else {
                // This static flag is set only after a non-null reply, just before the screen
                // closes.
                PersonalCardTypeActivity.isChange = true;
                finish();
            }
        }
    };


    private class EditChangedListener implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int lengthBefore,
                                  int lengthAfter) {
            // Empty text leaves the title at its last value, so clearing the name field does not
            // blank the title.
            if (s != null) {
                String msg = s.toString();
                if (msg != null && !msg.equals("")) {
                    mTvTitle.setText(msg);
                }
            }
        }
    }

    /**
     * Gson uses these field names as the JSON keys, for example
     * {"name":"Gold","threshold":100,"iconUrl":"","cardType":"Custom","comments":"","conditions":""}.
     */
    class NewCardModel {
        String name;//会员卡名称
        int threshold; //积分门槛
        /**
         * addCard always overwrites this default before serialising.
         */
        String iconUrl = "";//会员卡图片
        String cardType;//会员卡类型
        String comments;//备注信息
        String conditions;//办卡条件
    }
}
