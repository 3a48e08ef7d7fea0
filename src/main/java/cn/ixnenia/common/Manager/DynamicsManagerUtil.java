/*
 * Routes navigation targets and push payloads to screens. beginDynamicIntent chooses by intent
 * type: it either opens the web view page, with the URL's placeholders filled in by getUrl, or it
 * hands the target to DynamicsManager. pushMessageIntent decodes the push extra with Gson and
 * reads the nested forward_value JSON. From that it either opens the web view from a possibly
 * non-Activity context or asks DynamicsManager for a message bean to execute.
 * getRemoteUrlShareParas builds a share bean, and the class keeps no state beyond its singleton.
 */
package cn.ixnenia.common.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ixnenia.Redesign.Function.OldClass.OpenWebViewActivity;
import cn.ixnenia.application.LehomeApplication;
import cn.ixnenia.bean.Community.CommunityChanaleBean;
import cn.ixnenia.bean.ShareBean;
import cn.ixnenia.bean.square.responseBean.BannerForwardItem;
import cn.ixnenia.bean.square.responseBean.ForwardValueItem;
import cn.ixnenia.common.Manager.JPush.bean.JGMessageBean;
import cn.ixnenia.common.utils.LogUtils;
import cn.ixnenia.common.utils.SharedPreferencesUtil;

import com.soltelor.ljy.frame.util.TextUtil;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态的工具方法
 */
public class DynamicsManagerUtil {


    /**
     * 单例
     */
    private static class SingletonHolder{
        /**
         * Created when the holder class is first initialized, which the JVM does on the first
         * getInstance call and does thread-safely, so no locking is needed.
         */
        private static final DynamicsManagerUtil INSTANCE = new DynamicsManagerUtil();
    }
    public static DynamicsManagerUtil getInstance(){
        return SingletonHolder.INSTANCE;
    }
    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private  DynamicsManagerUtil(){};

    /**
     * 处理跳转页面
     * @param activity 当前页面
     * @param shareBean 分享的信息
     * @param intentType 加载url的类型
     * @param targetUrl url
     * @param object 多地方调用，分类处理
     */
    public void beginDynamicIntent(Activity activity,ShareBean shareBean,String intentType, String targetUrl,Object object){
        // A null intentType throws NullPointerException in a String switch. Any type other than
        // the three cases below does nothing.
        switch (intentType){
            case "REMOTE_HTML5" :
                    /**
                     * url 需要特殊处理
                     */
                    if(object instanceof  CommunityChanaleBean){
                        CommunityChanaleBean channelBean = (CommunityChanaleBean)object;
                        if (channelBean.getChannelForwardItem() != null && channelBean.getChannelForwardItem().getForwardValueItem() != null) {
                            targetUrl = getUrl(channelBean.getChannelForwardItem().getForwardValueItem(), targetUrl);
                        }
                    }else   if (object instanceof  BannerForwardItem){
                        BannerForwardItem bannerItem = (BannerForwardItem)object;
                        if (bannerItem.getForwardValueItem() != null) {
                            targetUrl = getUrl(bannerItem.getForwardValueItem(), targetUrl);
                        }
                    }
                    // The web view always gets isShare set to true, and shareBean is passed along
                    // as given.
                    Intent intent = new Intent(activity, OpenWebViewActivity.class);
                    intent.putExtra("url", targetUrl);
                    intent.putExtra("isShare",true);
                    intent.putExtra("remoteUrlShareParasBean",shareBean);
                    activity.startActivity(intent);
                break;
            case "LOCAL_HTML5" :
                    // LOCAL_HTML5 and LOCAL_APP take the same path, with null as the second
                    // argument.
                    DynamicsManager.handlerIntent(targetUrl, null, activity, object);
                break;
            case "LOCAL_APP" :
                    DynamicsManager.handlerIntent(targetUrl, null, activity, object);
                break;
        }

    }

    /**
     * 极光自定义推送打开新的activity的处理
     * @param extra
     * @param bundle
     * @param foreground
     */
    public void pushMessageIntent(Context context,String extra,Bundle bundle,boolean foreground){
        Gson gson = new Gson();
        JGMessageBean jgMessageBean = gson.fromJson(extra, JGMessageBean.class);
        // A payload without forward_value is only logged and dropped.
        if (jgMessageBean == null || jgMessageBean.getForward_value() == null) {
            LogUtils.log("extra:"+extra);
            return;
        }
        String forward_value = jgMessageBean.getForward_value();
        try {
            LogUtils.log("extra:"+extra);
            JSONObject forward_value_json = new JSONObject(forward_value);
            // get throws JSONException when targetValue or type is missing. The catch below turns
            // that into a log line, and nothing opens.
            String targetValue = forward_value_json.get("targetValue").toString();
            String type = forward_value_json.get("type").toString();
            if(type.equals("REMOTE_HTML5")){
                /**
                 * 前端打开
                 */
                if(!foreground){
                    Intent intent = new Intent(context,OpenWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url",targetValue);
                    context.startActivity(intent);
                }

            }else if(type.equals("LOCAL_HTML5") || type.equals("LOCAL_APP")){
                /**
                 * 客户端打开
                 */
                JGMessageBean bestBean  = DynamicsManager.handlerPushMessage(extra,foreground);
                if(bestBean != null){
                    bestBean.execute(context, bundle, foreground);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.log("e:"+e.getMessage());
        }
    }

    /**
     *
     * @param valueItemList url参数
     */
    public String getUrl(List<ForwardValueItem> valueItemList, String url) {
        // Items of type DEFAULT fill one of three known placeholders from stored preferences, and
        // any other item replaces ${key} with its own value. Example: url
        // "p?c=${communityId}&t=${tab}" with items (DEFAULT, communityId) and (X, tab, "2") and a
        // stored area id of 5 gives "p?c=5&t=2". A DEFAULT item with another key, or a placeholder
        // with no item, stays literal.
        Context context = LehomeApplication.getAppContext();
        for (int i = 0; i < valueItemList.size(); i++) {
            if (valueItemList.get(i).getType().equals("DEFAULT")) {
                if (valueItemList.get(i).getKey().equals("communityId")) {
                    url = url.replace("${communityId}", String.valueOf(SharedPreferencesUtil.getInstance(context).getAreaId()));
                } else if (valueItemList.get(i).getKey().equals("communityExtId")) {
                    url = url.replace("${communityExtId}", SharedPreferencesUtil.getInstance(context).getCommunityExtId());
                } else if (valueItemList.get(i).getKey().equals("userId")) {
                    url = url.replace("${userId}", String.valueOf(SharedPreferencesUtil.getInstance(context).getuserId()));
                }
            } else {
                // String.replace swaps every occurrence, so a key repeated in the URL is filled
                // everywhere.
                url = url.replace("${" + valueItemList.get(i).getKey() + "}", valueItemList.get(i).getValue());
            }
        }

        return url;
    }

    public ShareBean getRemoteUrlShareParas(String title,String content,String imageUrl){
        ShareBean ret = new ShareBean();
        ret.setTitle(TextUtil.setText(title,""));
        ret.setContent(TextUtil.setText(content,""));
        ret.setImg(TextUtil.setText(imageUrl,""));
        return ret;
    }
}
