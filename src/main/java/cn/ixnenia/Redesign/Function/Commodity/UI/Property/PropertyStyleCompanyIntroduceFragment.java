/*
 * Shows the area's company description as HTML in a WebView and overlays an empty view when the
 * device is offline. It does not fetch on open: during layout it registers detailAction under
 * "propertyDetail" and renders any PropertyInfoModel that arrives, whether from the host
 * activity's request or from its own retry. Each delivery also reports the description to the host
 * PropertyStyleActivity and toggles that activity's share button. onDestroyView removes the
 * listener again.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.Model.PropertyInfoModel;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.Redesign.View.HintView;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageAction;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.lib.utils.NetUtils;
import cn.ixnenia.url.HttpUrl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

@LAYOUT(R.layout.fragment_property_style_company_introduce)
public class PropertyStyleCompanyIntroduceFragment extends BaseFragment {

    @ID(R.id.property_style_company_introduce_desc_web)
    private WebView descWeb;

    @ID(R.id.property_style_company_introduce_empty_rl)
    private RelativeLayout emptyRl;

    /**
     * Used only to build the URL for the retry request.
     */
    private String areaId;

    private MessageAction detailAction;

    private PropertyStyleCompanyIntroduceFragment(){

    }

    public PropertyStyleCompanyIntroduceFragment(String areaId){
        this.areaId = areaId;
    }

    @Override
    public View layout(LayoutInflater inflater) {
        descWeb.setBackgroundColor(getContext().getResources().getColor(R.color.bg_ui_base));//背景
        descWeb.getSettings().setTextSize(WebSettings.TextSize.LARGEST);//字体
        descWeb.getSettings().setLoadWithOverviewMode(true);
        descWeb.getSettings().setUseWideViewPort(true);
        descWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应屏幕
        // The empty view is added once here, and its retry button sends the info request again.
        // After this it is only shown or hidden.
        emptyRl.addView(AnimationDialogFactory.getEmptyView(getContext(), new HintView.OptImp() {
            @Override
            public void opt() {
                getPropertyInfo();
            }
        }));
        // The initial state depends on connectivity alone. When online, the web view stays blank
        // until a message arrives.
        if ( !NetUtils.isNetworkConnected(getContext())) {
            //网络不好的情况
            emptyRl.setVisibility(View.VISIBLE);
        } else {
            emptyRl.setVisibility(View.GONE);
        }

        // The sender must put a PropertyInfoModel at objects[0]. The host must be a
        // PropertyStyleActivity, or the casts below throw. onDestroyView releases it.
        detailAction = new MessageAction(new MessageAction.MessageActionListener() {
            @Override
            public void actionMessage(Object... objects) {
                // The sender must put the model at objects[0]; any other type fails this cast.
                PropertyInfoModel propertyInfo = (PropertyInfoModel)objects[0];
                // Clears the WebView's back/forward list before each new load.
                descWeb.clearHistory();
                if ( !NetUtils.isNetworkConnected(getContext())) {
                    //网络不好的情况
                    emptyRl.setVisibility(View.VISIBLE);

                } else {
                    emptyRl.setVisibility(View.GONE);
                    // A null description loads as an empty page. replaceAll takes a regex, but
                    // "max-width" has no special characters, so each occurrence is swapped
                    // literally; for example style="max-width:100%" becomes style="width:100%".
                    String changeStr = propertyInfo.getDescription() == null ? "" : propertyInfo.getDescription();
                    changeStr = changeStr.replaceAll("max-width", "width");
                    descWeb.loadDataWithBaseURL(null, changeStr, "text/html", "utf-8", null);
                }
                ((PropertyStyleActivity)getContext()).getCompanyDesc(propertyInfo.getDescription());
                // TextUtils.isEmpty treats null and "" alike. The host still keeps the button
                // hidden if the screen was opened on page 1 or 2.
                if(TextUtils.isEmpty(propertyInfo.getDescription())){
                    ((PropertyStyleActivity)getContext()).hideShareButton();
                }else{
                    ((PropertyStyleActivity)getContext()).showShareButton();
                }
            }
        });
        MessageManager.manager().registMessage("propertyDetail", detailAction);
        return super.layout(inflater);
    }

    @Override
    public void onDestroyView() {
        // Removes detailAction so that later "propertyDetail" messages no longer reach a fragment
        // whose views are gone. The host calls this from its own onDestroy.
        MessageManager.manager().clearAction(detailAction);
        super.onDestroyView();
    }

    /**
     * Repeats the host's request and sends the result under the same key, so it is rendered
     * through detailAction exactly like the first load. Parse failures are only logged and nothing
     * is sent.
     */
    private void getPropertyInfo() {
        VolleyUtilMAPI.execute(getContext(), Request.Method.GET, HttpUrl.getPropertyPhone(areaId),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response, int tag) {
                        try {

                            Gson gson = new Gson();
                            Type type = new TypeToken<PropertyInfoModel>() {
                            }.getType();
                            PropertyInfoModel propertyPhoneRspModel = gson.fromJson(response.toString(), type);
                            MessageManager.manager().sendMessage("propertyDetail", new Object[]{propertyPhoneRspModel});

                        } catch (Exception e) {
                            Log.i(PropertyStyleCompanyIntroduceFragment.class.getSimpleName(), e.toString());
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                    }
                },
                2,
                false,
                true,
                true);
    }
}
