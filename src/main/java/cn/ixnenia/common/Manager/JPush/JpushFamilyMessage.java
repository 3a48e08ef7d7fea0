/*
 * Handles a family push message. handleMessage opens the family screens when the notification is
 * tapped while the app is in the background. In the foreground it broadcasts a
 * house-authentication refresh and asks for the in-app dialog. extendOperation shows a cancel/view
 * dialog whose view button leads to the same navigation. Navigation first marks the message read,
 * then reads houseId from the business content: a non-empty id opens that house's detail directly,
 * otherwise the house list is fetched and routed by size. parseMessage is empty, so houseId is
 * read only when navigation needs it.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.GetHouseListResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyDetailForHouseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyHouseActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.Redesign.View.AnimationDialogFactory;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.common.utils.StringUtil;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推送消息-单个小区审核
 */
public class JpushFamilyMessage extends JpushMessage {

    /**
     * Kept in a field so the click listener can dismiss it; transient keeps it out of
     * serialization.
     */
    private transient AnimationDialog animationDialog;

    @Override
    public void parseMessage() {
    }

    @Override
    public void handleMessage(Context context, boolean isClick) {
        // A tap while the app is in the foreground opens nothing; only the analytics event below
        // is logged.
        if (isClick) {

            LehomeApplication application = LehomeApplication.shareInstance();
            if (!application.isAppOnForeground()) {
                intoFamily(context);
            }
        } else {
            LehomeApplication application = LehomeApplication.shareInstance();
            if (application.isAppOnForeground()) {
                MessageManager.manager().sendMessage("houseAuthentication");
                MessageManager.manager().sendMessage("jiguangPushDialog", this);
            }
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("style", "Family");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, maps);
    }

    @Override
    public void extendOperation(final Context context) {
        try {
            // The dialog is dismissed for either button, and only button index 1, the view button,
            // goes on to navigate.
            animationDialog = AnimationDialogFactory.creatSimpleSure1(context, "新消息提醒", getTitle(getMsgType()), getAlert(), "取消", "查看", new AnimationDialogFactory.AnimationDialogEventListener() {

                @Override
                public void clickAnimationView(View v,Object... values) {
                    animationDialog.dismiss();
                    if(((Integer) values[0]).intValue() == 1){
                        intoFamily(context);
                    }
                }
            });
                animationDialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //跳转到房屋认证
    private void intoFamily(Context context) {
        // The message is marked read before navigating, on both the tap path and the dialog path.
        markMessageRead(context);
        getFamilyHouses(context);
    }

    private void getFamilyHouses(Context context) {
        try {
            JSONObject josnBody = new JSONObject(getBusinessContent());
            // getString throws when houseId is absent, and the catch then takes the list path, as
            // it does for malformed content. For example, {"houseId":"88"} opens detail 88, while
            // {} opens the list.
            String houseId = josnBody.getString("houseId");
            if (StringUtil.isNotEmpty(houseId)) {
                intoFamilyDetail(context, houseId);
            } else {
                intoFamilyList(context);
            }
        } catch (Exception e) {
            intoFamilyList(context);
        }
    }

    private void intoFamilyDetail(Context context, String houseId) {
        Bundle bundle = new Bundle();
        // No model is passed, so the detail screen receives only houseId.
        bundle.putSerializable("houseModel", null);
        bundle.putString("houseId", houseId);
        Intent intent = new Intent(context,
                MyFamilyDetailForHouseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转我的家庭列表
     */
    private void intoFamilyList(final Context context) {
        // The request has no body; every listener outcome, including errors, ends in
        // filterFamilyHouse.
        JsonBeanRequestEngine<GetHouseListResp> loader = new JsonBeanRequestEngine.Builder<GetHouseListResp>(context, "http://api.homeapp.example/mapi/family/getHouseList.do", GetHouseListResp.class)
                .setReqEntity(null).create();
        loader.asyncRequest(new IJsonBeanListenerImpl<GetHouseListResp>(context) {

            @Override
            public void onError(VolleyError errorInfo) {
                    filterFamilyHouse(null, context);

            }

            @Override
            public void onResponse(GetHouseListResp respObj) {
                try {
                    if (respObj.getList() != null && respObj.getList().size() > 0) {
                        ArrayList<HouseModel> list = respObj.getList();
                        filterFamilyHouse(list, context);
                    } else {
                        filterFamilyHouse(null, context);
                    }
                } catch (Exception e) {
                    // A failure while reading the response, e.g. a null respObj, falls back to the
                    // empty list screen.
                    filterFamilyHouse(null, context);
                }
            }
        });
    }

    /**
     * Routes by list size: null opens the list screen with an empty list, more than one house
     * opens the list screen, and one house opens its detail with an empty houseId. Callers never
     * pass an empty list, so list.get(0) always has an element.
     */
    private void filterFamilyHouse(ArrayList<HouseModel> list, final Context context) {
        if (list == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", new ArrayList<HouseModel>());
            Intent intent = new Intent(context,
                    MyFamilyHouseActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (list.size() > 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", list);
            Intent intent = new Intent(context,
                    MyFamilyHouseActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            //只有一套房屋时直接传递model进入详情
            HouseModel model = list.get(0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("houseModel", model);
            bundle.putString("houseId", "");
            Intent intent = new Intent(context,
                    MyFamilyDetailForHouseActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
