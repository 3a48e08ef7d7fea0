/*
 * Hosts three swipeable pages for one area (company introduction, style showcase and contact
 * details) under a title bar whose right text works as a share button. The starting page and area
 * id come from the launching intent's "index" and "areaId" extras, and each page receives the area
 * id when it is built. From layout it fetches the area's property info and publishes the parsed
 * PropertyInfoModel under the "propertyDetail" message key. The introduction page consumes that
 * message, hands the description back through getCompanyDesc and calls showShareButton or
 * hideShareButton. The share button's visibility therefore depends on the current page, the
 * starting index and whether a description has arrived.
 */
package cn.ixnenia.Redesign.Function.Commodity.UI.Property;

import android.content.Intent;
import android.view.View;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Base.BaseFragment;
import cn.ixnenia.Redesign.Function.Commodity.Model.PropertyInfoModel;
import cn.ixnenia.Redesign.View.TitleViewPage;
import cn.ixnenia.common.utils.ShareUtils;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.lib.http.volley.ResponseListener;
import cn.ixnenia.lib.http.volley.VolleyUtilMAPI;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.Redesign.message.MessageManager;
import cn.ixnenia.url.HttpUrl;

import com.soltelor.ljy.frame.util.ButtonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

@LAYOUT(R.layout.activity_property_style)
public class PropertyStyleActivity extends BaseActivity {

    @ID(R.id.property_style_title_view_page)
    private TitleViewPage titleViewPage;

    /**
     * Starting page position from the "index" extra, defaulting to 0. A value of 1 or 2 hides the
     * share button when the screen opens and also blocks showShareButton.
     */
    private int index;//进入标记
    private String areaId;
    /**
     * Kept in a field so onDestroy can release the introduction page, which holds a message
     * listener.
     */
    private PropertyStyleCompanyIntroduceFragment propertyStyleCompanyIntroduceFragment;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("物业风采");
        getTitleManager().getRightText().setBackgroundResource(R.drawable.nav_share_button_black);
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        this.index = getIntent().getIntExtra("index", 0);//进入标记
        // Must be read before getStyleFragments, because each page copies the area id in its
        // constructor. If the extra is missing, every page gets null.
        this.areaId = getIntent().getStringExtra("areaId");
        titleViewPage.setFragmentList(getStyleFragments());
        titleViewPage.setEqual(true);
        titleViewPage.selectPageItem(index);
        titleViewPage.setSwitchTitlePageListener(new TitleViewPage.SwitchTitlePageListener() {
            @Override
            public void switchTitlePage(int position, Object... args) {
                // companyDesc stays null until the introduction page reports one. Until then, or
                // while the description is empty, switching pages leaves the share button alone;
                // after that it is shown only on page 0.
                if(StringUtil.isNotEmpty(companyDesc)){
                    if(position == 0){
                        getTitleManager().getRightText().setVisibility(View.VISIBLE);
                    }else{
                        getTitleManager().getRightText().setVisibility(View.GONE);
                    }
                }
            }
        });
        // This is the only fetch made on open. The introduction page sends the same request again
        // only from its retry view.
        getPropertyInfo();
        // Opening on page 1 or 2 hides the share button at once, because the introduction page is
        // not on screen.
        if(index==1||index==2){
            getTitleManager().getRightText().setVisibility(View.GONE);
        }
    }

    @Override
    public void rightAction() {//分享功能
        super.rightAction();
        // The fast-double-click check keeps a rapid second tap from starting a second share.
        if(!ButtonUtils.isFastDoubleClick()) {
            ShareUtils.getShareUitls(this).startShare("3", areaId, true);
        }
    }

    @Override
    protected void onDestroy() {
        // The pages are never added to a fragment manager, so the introduction's view is let go here.
        if (propertyStyleCompanyIntroduceFragment != null) {
            // Besides releasing the view, this removes the page's "propertyDetail" listener from
            // MessageManager.
            propertyStyleCompanyIntroduceFragment.onDestroyView();
        }
        super.onDestroy();
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    /**
     * Pages are built in tab order: position 0 is the introduction, 1 the showcase and 2 the
     * contact list. The index extra and the page-switch check on position 0 both depend on this
     * order.
     */
    private ArrayList<BaseFragment> getStyleFragments() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        propertyStyleCompanyIntroduceFragment = new PropertyStyleCompanyIntroduceFragment(areaId);
        propertyStyleCompanyIntroduceFragment.setContext(this);
        propertyStyleCompanyIntroduceFragment.setPageTitle("公司介绍");
        fragments.add(propertyStyleCompanyIntroduceFragment);

        PropertyStyleShowFragment propertyStyleShowFragment = new PropertyStyleShowFragment(areaId);
        propertyStyleShowFragment.setContext(this);
        propertyStyleShowFragment.setPageTitle("风采展示");
        fragments.add(propertyStyleShowFragment);

        PropertyStyleContactWayFragment propertyStyleContactWayFragment = new PropertyStyleContactWayFragment(areaId);
        propertyStyleContactWayFragment.setContext(this);
        propertyStyleContactWayFragment.setPageTitle("联系方式");
        fragments.add(propertyStyleContactWayFragment);

        return fragments;
    }

    private void getPropertyInfo() {
        VolleyUtilMAPI.execute(this, Request.Method.GET, HttpUrl.getPropertyPhone(areaId),
                new ResponseListener() {

                    @Override
                    public void onResponse(JSONObject response, int tag) {
                        try {

                            Gson gson = new Gson();
                            Type type = new TypeToken<PropertyInfoModel>() {
                            }.getType();
                            PropertyInfoModel propertyPhoneRspModel = gson.fromJson(response.toString(), type);
                            // Publishes the model under the key the introduction page listens on.
                            // If parsing throws, the error is only printed, no message is sent and
                            // that page keeps its current content.
                            MessageManager.manager().sendMessage("propertyDetail", new Object[]{propertyPhoneRspModel});

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error, int tag) {
                        System.out.print(tag);
                    }
                },
                2,
                false,
                true,
                true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to ShareUtils so the share flow started in
        // rightAction can receive its result.
        ShareUtils.getShareUitls(this).onActivtyResult(requestCode, resultCode, data);
    }

    /**
     * 显示分享按钮
     */
    public void showShareButton(){
        // When the screen was opened on page 1 or 2 this method never shows the button. Only the
        // page-switch listener can show it then, and only on page 0.
        if(index!=1&&index!=2){
            getTitleManager().getRightText().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏分享按钮
     */
    public void hideShareButton(){
        getTitleManager().getRightText().setVisibility(View.GONE);
    }

    /**
     * Null until getCompanyDesc runs. It is read only by the page-switch listener.
     */
    private String companyDesc;
    /**
     * 获取公司介绍内容
     * @param companyDesc 公司介绍内容
     */
    public void getCompanyDesc(String companyDesc){
        this.companyDesc = companyDesc;
    }
}
