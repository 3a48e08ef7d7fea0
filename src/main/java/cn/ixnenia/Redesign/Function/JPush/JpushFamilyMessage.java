/*
 * Handles family member change pushes by opening either the detail screen of one house or the list
 * of the user's houses. Routing between notification and pass-through messages uses the same
 * foreground checks as the other push types, and extendOperation offers a confirm dialog.
 * intoFamily marks the message read, then getFamilyHouses reads houseId from the business content.
 * A non-empty id opens the house detail directly. An empty id or unreadable content fetches the
 * house list over HTTP and opens the list screen with whatever came back.
 */
package cn.ixnenia.Redesign.Function.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyHousesRequest;
import cn.ixnenia.Redesign.Function.UserPerson.Http.Family.HttpFamilyHousesResponseModel;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyDetailForHouseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyHouseActivity;
import cn.ixnenia.Redesign.Http.Base.HttpRequest;
import cn.ixnenia.Redesign.Http.Base.HttpUtil;
import cn.ixnenia.Redesign.Util.StringUtil;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.Redesign.message.MessageManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 新家成员有新的变化
 */
public class JpushFamilyMessage extends JpushMessage {

    private AnimationDialog animationDialog;

    public JpushFamilyMessage() {
    }

    @Override
    public void parseMessage() {

    }

    @Override
    public void handleMessage(Context context, boolean fromNotice) {

        // A notification tap acts only when the app is in the background. A pass-through message
        // is forwarded only when the app is in the foreground.
        if (fromNotice) {
            if (!LehomeApplication.shareInstance().isAppOnForeground()) {
                intoFamily(context);
            }
        } else {
            //如果是前台，则透传消息
            if(LehomeApplication.shareInstance().isAppOnForeground()){
                MessageManager.manager().sendMessage("jiguangPushDialog", new Object[]{this});
            }

        }
    }

    @Override
    public void extendOperation(final Context context) {

        try {
            // A first click parameter of 1 starts the family navigation; any other value only
            // closes the dialog.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {
                @Override
                public void clickAnimationView(View v, Object... params) {
                    animationDialog.dismiss();
                    if (((Integer) params[0]) == 1) {
                        intoFamily(context);
                    }
                }
            });
            animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void intoFamily(Context context){

        // The read mark is sent first and does not depend on which screen is chosen afterwards.
        markMessageRead(context);
        getFamilyHouses(context);
    }


    private void getFamilyHouses(Context context){

        try {
            // Any parse problem, such as null content or a missing houseId key, is caught and
            // handled like an empty id, so the list screen is still shown.
            String houseId = new JSONObject(getBusinessContent()).getString("houseId");
            if(StringUtil.isNotEmpty(houseId)){
                intoFamilyDetail(context,houseId);
            }else{
                intoFamilyList(context);
            }
        }catch (Exception e){
            intoFamilyList(context);
        }
    }


    private void intoFamilyDetail(Context context,String houseId){

        Bundle bundle = new Bundle();
        // The house model extra is set explicitly to null, so the detail screen receives only the
        // houseId string to work from.
        bundle.putSerializable("houseModel", null);
        bundle.putString("houseId",houseId);
        Intent intent = new Intent(context, MyFamilyDetailForHouseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private void intoFamilyList(final Context context){

        // The request is asynchronous. The screen starts only inside one of the three callbacks,
        // using the captured context.
        HttpFamilyHousesRequest httpFamilyHousesRequest = new HttpFamilyHousesRequest();
        httpFamilyHousesRequest.setHttpResponseListener(new HttpRequest.HttpResponseListener<HttpFamilyHousesRequest>() {
            @Override
            public void responseSuccess(HttpFamilyHousesRequest request) {

                ArrayList<HouseModel> houses = null;
                if(request.getHttpResponseModel()!=null){
                    // Data is used only when the response model exists and holds at least one
                    // house. Otherwise an empty list is passed, so the list screen always receives
                    // a non-null list.
                    if (((HttpFamilyHousesResponseModel) request.getHttpResponseModel()).getData()!=null&&((HttpFamilyHousesResponseModel) request.getHttpResponseModel()).getData().size()>0) {
                        houses = ((HttpFamilyHousesResponseModel) request.getHttpResponseModel()).getData();
                    }
                }
                if (houses==null){
                    houses = new ArrayList<HouseModel>();
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("list", houses);
                Intent intent = new Intent(context, MyFamilyHouseActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void responseFaile(Object... faileObjects) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("list", new ArrayList<HouseModel>());
                Intent intent = new Intent(context, MyFamilyHouseActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void responseError(Object... errorObjects) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("list", new ArrayList<HouseModel>());
                Intent intent = new Intent(context, MyFamilyHouseActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // The house list is requested with GET; the callbacks above run when it completes.
        httpFamilyHousesRequest.submitRequest(HttpUtil.RequestType.RequestTypeGet);
    }

}
