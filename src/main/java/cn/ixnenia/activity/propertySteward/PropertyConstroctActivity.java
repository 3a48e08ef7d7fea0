/*
 * Shows the property company's introduction as HTML in a WebView, with an empty layout for when
 * there is no network or the response cannot be parsed. layout() sets up the WebView, starts the
 * GET request in getPropertyInfo(), then registers a MessageAction under the key "propertyDetail".
 * The response callback parses the body and sends the model under that same key, and the
 * registered listener renders it. onDestroy removes that registration.
 */
package cn.ixnenia.activity.propertySteward;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.Commodity.Model.PropertyInfoModel;
import cn.ixnenia.Redesign.Function.Commodity.UI.Property.PropertyStyleCompanyIntroduceFragment;
import cn.ixnenia.common.utils.SharedPreferencesUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

@LAYOUT(R.layout.fragment_property_style_company_introduce)
public class PropertyConstroctActivity extends BaseActivity {

    @ID(R.id.btn_back)
    private Button mBtnBack;
    @ID(R.id.tv_middle_titile)
    private TextView mTvTitle;
    @ID(R.id.property_style_company_introduce_desc_web)
    private WebView descWeb;
    @ID(R.id.property_style_company_introduce_empty_rl)
    private RelativeLayout emptyRl;
    private MessageAction detailAction;

    @Override
    public void layout() {
        super.layout();
        mBtnBack.setOnClickListener(this);
        mTvTitle.setText("物业介绍");
        descWeb.setBackgroundColor(getResources().getColor(R.color.bg_ui_base));
        // Overview mode and a wide viewport fit the page to the screen width. SINGLE_COLUMN
        // reflows content into one column, so the enlarged text stays readable without horizontal
        // scrolling.
        descWeb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        descWeb.getSettings().setLoadWithOverviewMode(true);
        descWeb.getSettings().setUseWideViewPort(true);
        descWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getPropertyInfo();
        // This visibility reflects connectivity when the screen is set up. The listener below
        // checks again when data arrives.
        if (!NetUtils.isNetworkConnected(PropertyConstroctActivity.this)) {
            emptyRl.setVisibility(View.VISIBLE);
        } else {
            emptyRl.setVisibility(View.GONE);
        }
        // onDestroy releases the listener.
        detailAction = new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... obj) {
                // The sender wraps a single PropertyInfoModel in the argument array, so obj[0] is
                // that model.
                PropertyInfoModel infoModel = (PropertyInfoModel) obj[0];
                descWeb.clearHistory();
                if (!NetUtils.isNetworkConnected(PropertyConstroctActivity.this)) {
                    emptyRl.setVisibility(View.VISIBLE);
                } else {
                    emptyRl.setVisibility(View.GONE);
                    String desc = infoModel.getDescription();
                    // replaceAll takes a regex, but "max-width" has no special characters, so it
                    // matches literally. A rule such as "max-width:100%" becomes "width:100%",
                    // which stretches those elements to that width instead of only capping them.
                    descWeb.loadDataWithBaseURL(null, desc.replaceAll(
                            "max-width", "width"), "text/html", "utf-8", null);
                }
            }
        });
        MessageManager.manager().registMessage("propertyDetail", detailAction);
    }

    @Override
    protected void onDestroy() {
        if (detailAction != null) {
            MessageManager.manager().clearAction(detailAction);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void getPropertyInfo() {
        // The URL is built from the community ext id stored in preferences, concatenated into a
        // String.
        VolleyUtilMAPI.execute(PropertyConstroctActivity.this, Request.Method.GET, HttpUrl.getPropertyPhone(SharedPreferencesUtil.getInstance(PropertyConstroctActivity.this).getCommunityExtId() + ""), new ResponseListener() {
            @Override
            public void onResponse(JSONObject response, int flag) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<PropertyInfoModel>() {}.getType();
                    // The whole response body maps onto PropertyInfoModel. A parse failure is
                    // logged and shows the empty layout.
                    PropertyInfoModel infoModel = gson.fromJson(response.toString(), type);
                    MessageManager.manager().sendMessage("propertyDetail", new Object[]{infoModel});
                } catch(Exception e) {
                    // The log tag is the introduce fragment's simple class name, not this
                    // activity's.
                    Log.i(PropertyStyleCompanyIntroduceFragment.class.getSimpleName(), e.toString());
                    emptyRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError volleyError, int flag) {

            }
        }, 2, false, true, true);
    }
}
