/*
 * Handles a household review push. parseMessage reads a type flag and a houses string that holds a
 * JSON array of house names. handleMessage broadcasts a house-authentication refresh and, when the
 * app is in the foreground, asks for the in-app dialog. extendOperation waits 1.5 seconds and then
 * shows the names in a list dialog. Choosing "look" fetches the user's house list over Volley and
 * routes by its size: an empty or failed result opens the list screen with an empty list, several
 * houses open the list screen, and exactly one house opens its detail. FamilyAdapter draws each
 * name as a plain text row.
 */
package cn.ixnenia.common.Manager.JPush;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.ixnenia.Redesign.Base.BaseAdapter;
import cn.ixnenia.Redesign.Dialog.Base.DialogView;
import cn.ixnenia.Redesign.Function.UserPerson.Dialog.FamilyListShowView;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.GetHouseListResp;
import cn.ixnenia.Redesign.Function.UserPerson.Model.Family.HouseModel;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyDetailForHouseActivity;
import cn.ixnenia.Redesign.Function.UserPerson.UI.Family.MyFamilyHouseActivity;
import cn.ixnenia.Redesign.View.AnimationDialog;
import cn.ixnenia.activity.global.LeHomeActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.constance.Constance;
import cn.ixnenia.Redesign.message.MessageManager;

import com.android.volley.VolleyError;
import com.soltelor.ljy.frame.net.IJsonBeanListenerImpl;
import com.soltelor.ljy.frame.net.JsonBeanRequestEngine;
import com.soltelor.ljy.frame.util.StringUtil;
import com.soltelor.ljy.frame.util.json.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 推送消息-单个小区审核
 */
public class JpushFamilyIdentifyMessage extends JpushMessage {

    /**
     * Assigned in the delayed runnable and closed by the list dialog's listener; transient keeps
     * it out of serialization.
     */
    private transient AnimationDialog animationDialog;
    /**
     * Raw JSON array text, e.g. ["A-1-101","B-2-202"], which parseMessage turns into houseNames.
     */
    private String houses;

    /**
     * Flag from the payload that selects owner or resident mode for the list dialog.
     */
    private String type;

    /**
     * Stays null when houses is empty or cannot be parsed; the adapter then receives null.
     */
    private ArrayList<String> houseNames;

    private static final String TAG = "JpushFamilyIdentify";

    @Override
    public void parseMessage() {
        // Runs the base class parsing first, then reads this message's own keys from the business
        // content.
        super.parseMessage();
        try {
            JSONObject object = new JSONObject(getBusinessContent());
            type = JsonUtil.getJsonString(object,"type");
            houses = JsonUtil.getJsonString(object,"houses");
            if (StringUtil.isNotEmpty(houses)) {
                // This local Type hides the type field. It is the generic type token Gson needs to
                // build an ArrayList<String> rather than a raw list.
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                houseNames = (ArrayList<String>) new Gson().fromJson(houses,type);
            }
        } catch (Exception e) {
            // Parse failures are only logged: fields set before the failure keep their values, and
            // the rest stay null.
            Log.e(TAG, "parseMessage: ",e);
        }
    }

    @Override
    public void handleMessage(Context context, boolean isClick) {
        // A tap on the notification is ignored entirely; the return also skips the analytics event
        // below.
        if (isClick) {
            return;
        } else {
            // The refresh broadcast goes out whether or not the app is in the foreground, unlike
            // JpushFamilyMessage, which sends it only in the foreground.
            MessageManager.manager().sendMessage("houseAuthentication");
            LehomeApplication application = LehomeApplication.shareInstance();
            if (application.isAppOnForeground()) {
                MessageManager.manager().sendMessage("jiguangPushDialog", this);
            }
        }
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("style", "FamilyIdentify");
        MobclickAgent.onEvent(context, Constance.SQBJ_JPUSHZ_RECEIVE, maps);
    }

    @Override
    public void extendOperation(final Context context) {
        //延迟1500毫秒后再弹出窗口
        Handler mainThread = new Handler(Looper.getMainLooper());
        // The runnable builds every view from LeHomeActivity.instance() rather than the context
        // passed in, so that activity instance must exist when the 1500 ms delay ends.
        mainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                FamilyAdapter adapter = new FamilyAdapter(LeHomeActivity.instance());
                adapter.setList(houseNames);
                String mode = "resident";
                // Case-insensitive compare: type "1" gives owner mode, and any other value, e.g.
                // "2", keeps resident.
                if(type.equalsIgnoreCase("1")){
                    mode = "owner";
                }
                FamilyListShowView familyListView = new FamilyListShowView(LeHomeActivity.instance(),adapter,mode);
                familyListView.setDialogViewListener(new DialogView.DialogViewListener() {
                    @Override
                    public void dialogViewOptEvent(Object... values) {
                        // values[0] is the event name from FamilyListShowView: cancle and sure
                        // only close the dialog, look also opens the family screens, and any other
                        // name is ignored.
                        String event = values[0].toString();
                        switch (event){
                            case "cancle":
                            case "sure":
                                if (animationDialog != null) {
                                    animationDialog.closeDialog();
                                }
                                break;
                            case "look":
                                if (animationDialog != null) {
                                    animationDialog.closeDialog();
                                }
                                lookFamily(LeHomeActivity.instance());
                                break;
                        }
                    }
                });
                // Created after the listener is attached; the listener reads the field when a
                // click happens, so it sees this dialog.
                animationDialog = new AnimationDialog(LeHomeActivity.instance(),familyListView.creatView());
                animationDialog.setPullStyle(AnimationDialog.PullStyle.PULL_STYLE_FROM_CENTER);
                animationDialog.showDialog();
            }
        }, 1500);
    }

    /**
     * 查看我的家庭
     * @param context
     */
    private void lookFamily(final Context context) {
        intoFamilyList(context);
    }

    /**
     * 跳转我的家庭列表
     */
    private void intoFamilyList(final Context context) {
        // The request has no body. Every outcome of the listener below ends in filterFamilyHouse,
        // so the user is sent to a family screen even on error.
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
     * Routes by list size: null opens MyFamilyHouseActivity with an empty list, two or more houses
     * open it with the list, and a single house opens MyFamilyDetailForHouseActivity with that
     * model and an empty houseId. Callers pass null instead of an empty list, so the else branch
     * always sees exactly one element.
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

    public String getHouses() {
        return houses;
    }

    public void setHouses(String houses) {
        this.houses = houses;
    }

    public ArrayList<String> getHouseNames() {
        return houseNames;
    }

    public void setHouseNames(ArrayList<String> houseNames) {
        this.houseNames = houseNames;
    }

    /**
     * Reuses convertView as the TextView it created earlier. Colour, size and text are set again
     * on every bind, so a reused row shows the current position's name.
     */
    public static class FamilyAdapter extends BaseAdapter<String> {

        public FamilyAdapter(Context context) {
            setContext(context);
        }

        @Override
        public View view(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if(convertView == null) {
                // New rows get a white background, full width and 10 px padding once; a reused row
                // keeps these settings.
                textView = new TextView(getContext());
                textView.setBackgroundColor(Color.WHITE);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setPadding(10,10,10,10);
            } else {
                textView = (TextView) convertView;
            }
            textView.setTextColor(0xff3c3c3c);
            // With one argument, setTextSize uses sp units.
            textView.setTextSize(17);
            textView.setText(getData(position));
            return textView;
        }
    }

}
