/*
 * Shows the user's family page and loads, once its layout is built, the houses listed under the
 * user's property with a GET request. A response holding at least one house is kept in
 * housePropertyModels. Any other result leaves that field null. The title bar's add button and the
 * certificate text both lead to intoAuthenticate. That method opens HouseAuthenticateActivity when
 * houses were loaded, and CertificationActivity otherwise. A tap made before the response arrives
 * sees a null field and goes to certification.
 */
package cn.ixnenia.Redesign.Function.UserPerson.UI.HouseAuthenticate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixnenia.R;
import cn.ixnenia.Redesign.Annotation.ID;
import cn.ixnenia.Redesign.Annotation.LAYOUT;
import cn.ixnenia.Redesign.Base.BaseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpListHouseInPropertyResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HousePropertyModel;
import cn.ixnenia.Redesign.Function.certification.ui.CertificationActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Http.Common.HttpUrl;

import java.util.ArrayList;

@LAYOUT(R.layout.activity_myfamily_authenticate)
public class MyfamilyAuthenticateActivity extends  BaseActivity {
    /**
     * onClick handles this view's id and sends it to intoAuthenticate, the same as the title bar's
     * add button.
     */
    @ID(value = R.id.myfamily_authenticate_certificate_txt, isBindListener = true)
    private TextView authenticateTxt;
    /**
     * Stays null until a response with a non-empty list arrives. Its null or non-null state alone
     * decides which screen intoAuthenticate opens.
     */
    private ArrayList<HousePropertyModel> housePropertyModels;

    @Override
    public void initTitleManager() {
        super.initTitleManager();
        getTitleManager().setTitle("我的家庭");
        getTitleManager().getRightText().setVisibility(View.GONE);
        getTitleManager().getRightBtn().setVisibility(View.VISIBLE);
        getTitleManager().getRightBtn().setBackgroundResource(R.drawable.nav_add_button);
        // Passes this activity as the title bar's action handler, so the overrides of backAction
        // and rightAction below apply.
        getTitleManager().setActionImp(this);
    }

    @Override
    protected void layout() {
        super.layout();
        getPropertytHouses();
    }

    private void getPropertytHouses() {
        HttpListHouseInPropertyRequest request=new HttpListHouseInPropertyRequest();
        request.setActivity(this);
        request.setUrl(HttpUrl.getlistHousesInProperty());
        request.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpListHouseInPropertyRequest>() {
            @Override
            public void responseSuccess(HttpListHouseInPropertyRequest httpListHouseInPropertyRequest) {
                // All three checks are needed. A missing model, missing data or empty list each
                // leaves the field null, so the user is routed to certification rather than to the
                // house list.
                if(httpListHouseInPropertyRequest.getHttpResponseModel()!=null
                        &&((HttpListHouseInPropertyResponseModel)httpListHouseInPropertyRequest.getHttpResponseModel()).getData()!=null
                        &&((HttpListHouseInPropertyResponseModel)httpListHouseInPropertyRequest.getHttpResponseModel()).getData().size()>0){
                    housePropertyModels= ((HttpListHouseInPropertyResponseModel)httpListHouseInPropertyRequest.getHttpResponseModel()).getData();

                }
            }

            // Errors and failures are ignored, so the field stays null and later taps open
            // CertificationActivity.
            @Override
            public void responseError(Object... obj) {

            }

            @Override
            public void responseFaile(Object... obj) {

            }
        });
        request.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }

    @Override
    public void backAction() {
        super.backAction();
        finishBase();
    }

    @Override
    public void rightAction() {
        super.rightAction();
        intoAuthenticate();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.myfamily_authenticate_certificate_txt:
                intoAuthenticate();
                break;

        }
    }

    private void intoAuthenticate() {
        // Non-null here means the last successful response held at least one house.
        if (housePropertyModels != null) {
            openActivity(HouseAuthenticateActivity.class);
        } else {
            Bundle bundle=new Bundle();
            // CertificationActivity gets an empty list under the key "propertyHouses" instead of
            // no extra at all.
            bundle.putSerializable("propertyHouses", new ArrayList<HousePropertyModel>());
            openActivity(CertificationActivity.class, bundle);
        }
    }
}
