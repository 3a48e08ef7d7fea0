/*
 * Reads door lists that were saved earlier in SPCache and turns them into one flat response,
 * making no network request. loadDoorList parses the stored group list on a new background thread.
 * When that list holds at least one group, it hands the listener a NewDoorInfoResp flagged as
 * cached. getCache instead looks up a NewDoorResponse stored under a key hashed from the base URL,
 * a fixed path, the phone and the area id.
 */
package com.dalverix.door.activity.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.ixnenia.cachelib.SPCache;

import com.dalverix.door.activity.entity.NewDoorGroupBean;
import com.dalverix.door.activity.entity.NewDoorInfoBean;
import com.dalverix.door.activity.entity.NewDoorInfoResp;
import com.dalverix.door.activity.entity.NewDoorResponse;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 检索门列表数据
 */

public class DoorInfoProvider {
    private static final String TAG = DoorInfoProvider.class.getSimpleName();
    private final Context context;

    public DoorInfoProvider(Context context) {
        this.context = context;
    }

    public void loadDoorList(String communityId, final OnLoadDoorListListener listener) {
        // The work runs off the caller's thread, so onSuccess is called on this background thread,
        // not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int doorSize = SPCache.manager(context).getInt("doorListSizeKey");

                // A stored size of zero or less skips parsing, and the listener then gets no
                // callback.
                if (doorSize > 0) {
                    String doorListJson = SPCache.manager(context).get("doorList");//获取缓存
                    Type type = new TypeToken<ArrayList<NewDoorGroupBean>>() {
                    }.getType();
                    List<NewDoorGroupBean> doorList = new ArrayList<NewDoorGroupBean>();
                    // Any exception while parsing or flattening is caught below and ends the
                    // thread without calling the listener.
                    try {
                        doorList = (ArrayList<NewDoorGroupBean>) new Gson().fromJson(doorListJson, type);//如果json串不正确，解析后返回的可能是个null
                        // A null result or an empty list ends the thread here with no callback.
                        if (doorList != null && doorList.size() > 0) {
                            boolean isCacheFlag = true;
                            ArrayList<NewDoorInfoBean> newDoorInfoBeens = new ArrayList<>();
                            // Groups are flattened in order into one list, so two groups of 3 and
                            // 2 doors give count 5.
                            for (NewDoorGroupBean doorGroupBean :
                                    doorList) {
                                newDoorInfoBeens.addAll(doorGroupBean.getEntranceGuardInfoList());
                            }
                            NewDoorInfoResp newDoorInfoResp = new NewDoorInfoResp();
                            newDoorInfoResp.setCount(newDoorInfoBeens.size());
                            newDoorInfoResp.setData(newDoorInfoBeens);
                            if (listener != null) {
                                listener.onSuccess(isCacheFlag, newDoorInfoResp);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }).start();
    }


    public static NewDoorResponse getCache(Context context, String phone) {
        // Nothing is stored under a key without the base URL and the area.
        String urlNew = SPCache.manager(context).get("urlNewMAPI");
        String AreaId = SPCache.manager(context).get("AreaId");
        if (TextUtils.isEmpty(urlNew) || TextUtils.isEmpty(AreaId)) {
            return null;
        }
        String API_ID = urlNew.concat("entranceguard/newQueryAllGuardList.do");
        // The base URL, the path, the phone and the area id are joined in that order, then
        // replaced by the decimal string of the joined string's hashCode, which may be negative,
        // e.g. "-1234".
        String cacheKey = API_ID.concat(phone).concat(AreaId);
        cacheKey = String.valueOf(cacheKey.hashCode());
        String cache = SPCache.manager(context).get(cacheKey);
        Log.i(TAG, "key:" + cacheKey + " cache data:" + cache);
        if (!TextUtils.isEmpty(cache)) {
            Gson gson = new Gson();
            // A cached string that is not valid JSON makes fromJson throw to the caller.
            return gson.fromJson(cache, NewDoorResponse.class);
        }
        return null;
    }


    /**
     * The flag in onSuccess tells whether the data came from the cache, and loadDoorList always
     * passes true.
     */
    public interface OnLoadDoorListListener {
        void onSuccess(boolean isGotFromCache, NewDoorInfoResp response);

        void onFailed(VolleyError error);
    }

    private static class ReqDoorInfoEntity implements Serializable {
        public String communityId;
    }
}
