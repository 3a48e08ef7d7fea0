/*
 * Lets the shop pick its membership card system, either the platform system ("Lehome") or its own
 * ("Custom"). The current value arrives in the "superCardSys" extra and sets which of the two
 * check marks shows. A tap stores the old value and the old check-mark drawables, moves the mark
 * at once, and sends a PUT whose JSON body enables cards and names the chosen system. The handler
 * shares that state with onClick. On failure it restores the saved value and drawables; on success
 * it updates the static setting icon and label on MembershipCardActivity and closes. saveType,
 * previousType and the two drawables carry state from the tap to the reply.
 */
package cn.ixnenia.Redesign.Function.OldClass.myShop;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Function.OldClass.global.BaseLibActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.url.HttpUrl;
import cn.ixnenia.url.LeHomeRequest;
import cn.ixnenia.view.ProgressiveDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

import org.apache.http.entity.StringEntity;

public class CardTypeChooseActivity extends BaseLibActivity implements View.OnClickListener {
    // (控件)
    private RelativeLayout relativeLayout_types1, relativeLayout_types2;
    private ImageView imageView_icon1, imageView_icon2;
    /**
     * Overwritten in initView with the intent extra, which is null when the extra is absent.
     */
    private String saveType = "";
    /**
     * previousType and the two Drawables hold the state from just before the last tap, so a failed
     * request can restore it.
     */
    private String previousType;
    private Drawable icon1Background, icon2Background;
    private ProgressiveDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cardtype_choose);
        setTitleInfo(LehomeApplication.font, "会员卡体系", String.valueOf('\ue600'), null);

        initView();
        initData();
        setListener();
    }

    @Override
    protected void initView() {
        // Read in initView so that saveType is set before initData uses it.
        saveType = getIntent().getStringExtra("superCardSys");

        dialog = new ProgressiveDialog(this, "加载中");

        relativeLayout_types1 = (RelativeLayout) findViewById(R.id.relativeLayout_types1);
        relativeLayout_types2 = (RelativeLayout) findViewById(R.id.relativeLayout_types2);

        imageView_icon1 = (ImageView) findViewById(R.id.imageView_icon1);
        imageView_icon2 = (ImageView) findViewById(R.id.imageView_icon2);
    }

    private void initData() {
        // Null, empty or unlisted values leave both icons with their layout backgrounds. For
        // example, "Custom" clears icon 1 and checks icon 2.
        if ((saveType != null) && !saveType.equals("")) {
            if (saveType.equals("Unknown")) { // 不确定
                imageView_icon1.setBackgroundResource(R.drawable.choice_no);
                imageView_icon2.setBackgroundResource(R.drawable.choice_no);
            } else if (saveType.equals("Custom")) {// 选中自定义
                imageView_icon1.setBackgroundResource(R.drawable.choice_no);
                imageView_icon2.setBackgroundResource(R.drawable.choice);
            } else if (saveType.equals("Lehome")) { // 选中平台体系
                imageView_icon1.setBackgroundResource(R.drawable.choice);
                imageView_icon2.setBackgroundResource(R.drawable.choice_no);
            }
        }
    }

    private void setListener() {
        relativeLayout_types1.setOnClickListener(this);
        relativeLayout_types2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The snapshot has to be taken before the switch below changes either background.
        previousType = saveType;
        icon1Background = imageView_icon1.getBackground();
        icon2Background = imageView_icon2.getBackground();
        switch (view.getId()) {
            case R.id.relativeLayout_types1:
                // The check mark moves before the server answers. A failed request moves it
                // back.
                imageView_icon1.setBackgroundResource(R.drawable.choice);
                imageView_icon2.setBackgroundResource(R.drawable.choice_no);
                httpRequest("Lehome");
                break;
            case R.id.relativeLayout_types2:
                imageView_icon2.setBackgroundResource(R.drawable.choice);
                imageView_icon1.setBackgroundResource(R.drawable.choice_no);
                httpRequest("Custom");
                break;
            default:
                break;
        }
    }

    /**
     * Gson uses these field names as JSON keys, so tapping the second row sends
     * {"isEnableCard":"Yes","superCardSys":"Custom"}.
     */
    class CardType {
        String isEnableCard;
        String superCardSys;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResponseInfo reposeInfo = (ResponseInfo) msg.obj;
            if (reposeInfo == null) {
                Toast.makeText(CardTypeChooseActivity.this, "更改体系失败！", Toast.LENGTH_SHORT).show();
                // Puts back the value and the exact Drawable objects captured in onClick, which
                // undoes the early check-mark move.
                saveType = previousType;
                imageView_icon1.setBackgroundDrawable(icon1Background);
                imageView_icon2.setBackgroundDrawable(icon2Background);
                return;
            }
            // These are static views on MembershipCardActivity, and they must already hold views
            // when a successful reply arrives.
            MembershipCardActivity.imageView_settingIcon.setBackgroundResource(R.drawable.setting_on);
            // saveType here is the value sent, set in httpRequest, so the label matches the
            // request that succeeded.
            if (saveType.equals("Lehome")) {
                MembershipCardActivity.textView_cardSys.setText("悦邻会员卡体系");
            } else if (saveType.equals("Custom")) {
                MembershipCardActivity.textView_cardSys.setText("商铺自定义会员卡体系");
            }
            finish();
        }
    };

    private void httpRequest(String superCardSys) {
        RequestParams params = new RequestParams();
        CardType cardType = new CardType();
        cardType.isEnableCard = "Yes";
        cardType.superCardSys = superCardSys;
        // Set before the request goes out so that the handler can read the chosen system and
        // onClick's previousType can restore the old one.
        saveType = superCardSys;

        Gson gsonPeople = new GsonBuilder().serializeNulls().create();
        String strBedList = gsonPeople.toJson(cardType);
        try {
            StringEntity entity = new StringEntity(strBedList, "UTF-8");
            params.setBodyEntity(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The headers mark the body as JSON and carry the stored access token; they can follow
        // setBodyEntity because both only fill params before the send.
        params.addHeader("Content-Type", "application/json");
        params.addHeader("Access-Token", sharedPreferencesUtil.getToken());
        LeHomeRequest.httpPutRequest(CardTypeChooseActivity.this, HttpUrl.setCardType(), params, handler, true);
    }
}
