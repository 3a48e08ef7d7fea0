/*
 * HTTP task that asks a server for the advertisement list of a user and community.
 * getRequestParams turns the task's string arguments into three form fields. onResponse parses the
 * reply with BigSurprise.parseList and passes the list to the ResultCallback. If parsing throws
 * ResponseException, the callback gets null and the error code and message go to a new
 * ErrorReporter.
 */
package com.dalretec.miaodou.sdk.core.advertisement;

import android.content.Context;

import com.dalretec.miaodou.sdk.common.util.ErrorReporter;
import com.dalretec.miaodou.sdk.common.util.Logger;
import com.dalretec.miaodou.sdk.common.util.ResponseException;
import com.dalretec.miaodou.sdk.core.bluetooth.MDActionListener;
import com.dalretec.miaodou.sdk.core.model.BigSurprise;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Requests the advertisement list for a user and community.
 */
public class AdvertisementTask extends HttpTask {
    private final String tag = this.getClass().getSimpleName();
    private final String serviceUrl = "http://203.0.113.10:18080/mdserver/service/advertisement";
    private ResultCallback callback;

    public AdvertisementTask(Context context, MDActionListener listener, ResultCallback callback) {
        super(context, listener);
        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(Object result);
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }


    @Override
    public String getUrl() {
        return "http://203.0.113.10:18080/mdserver/service/advertisement";
    }


    /**
     * Expects at least three strings, in the order userId, community, timestamp; fewer throw
     * ArrayIndexOutOfBoundsException and any extra strings are ignored.
     */
    public List<NameValuePair> buildParams(String... params) {
        List<NameValuePair> valuePairList = new ArrayList<NameValuePair>();
        valuePairList.add(new BasicNameValuePair("userId", params[0]));
        valuePairList.add(new BasicNameValuePair("community", params[1]));
        valuePairList.add(new BasicNameValuePair("timestamp", params[2]));

        return valuePairList;
    }


    @Override
    protected void handleResponse(JSONObject o) {
        super.handleResponse(o);
    }


    /**
     * Without a callback, a parsed list is dropped and an error is logged, while a parse failure
     * is dropped apart from its stack trace.
     */
    @Override
    protected boolean onResponse(JSONObject object) {

        Logger.debug(tag, "Response : " + object);
        try {
            List<BigSurprise> list = BigSurprise.parseList(object);
            if(callback != null) {
                callback.onResult(list);
            } else {
                Logger.error(tag, "Null mtaskuicallback ");
            }
        } catch (ResponseException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onResult(null);
            }
            new ErrorReporter(e.getErrorCode(), e.getMessage());
        }
        return false;
    }

    /**
     * The result must be a JSONObject or null; any other type throws ClassCastException.
     */
    @Override
    protected void onPostExecute(Object o) {
        handleResponse((JSONObject) o);
    }

    /**
     * The cast needs an array whose runtime type is String[]; an Object[] that holds strings still
     * throws ClassCastException.
     */
    @Override
    public List getRequestParams(Object[] o) {
        return buildParams((String[]) o);
    }


}
