/*
 * Sends a multi-part request whose file and string parts are held in two maps, and returns the raw
 * reply body as a string. The constructor fixes the headers, may show a progress dialog at once
 * and sets a retry policy. getHeaders refreshes the token before sending. On completion,
 * deliverResponse or deliverError dismisses the dialog and calls the FileUpLoadResult callback.
 */
package cn.ixnenia.lib.http.volley;

import android.content.Context;
import android.text.TextUtils;

import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.DefaultRetryPolicy;
import cn.ixnenia.lib.http.volley.resource.NetworkResponse;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.Response;
import cn.ixnenia.lib.http.volley.resource.RetryPolicy;
import cn.ixnenia.lib.http.volley.resource.VolleyError;
import cn.ixnenia.lib.http.volley.resource.toolbox.HttpHeaderParser;
import cn.ixnenia.lib.ui.widget.ProgressiveDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *基于volley的多文件上传和参数上传
 */
public class MultiPartStringRequest extends Request<String> implements MultiPartRequest {

    private FileUpLoadResult fileUpLoadResult;
    private Map<String, List<File>> fileUploads = new HashMap<String, List<File>>();
    private Map<String, String> stringUploads = new HashMap<String, String>();
    private Context context;
    /**
     * Built once in the constructor and returned by reference from getHeaders.
     */
    private HashMap<String,String> headers;
    private boolean isShowDialog;
    private ProgressiveDialog dialog;
    /**
     * Result callback; it may be null, since both delivery paths check for null before calling it.
     */
    public interface FileUpLoadResult{
        void onSuccess(String result);
        void onError(VolleyError error);
    }
    public MultiPartStringRequest(Context context, int method, String url, FileUpLoadResult fileUpLoadResult, boolean isShowDialog) {
        // No error listener is given to the superclass; errors reach FileUpLoadResult through
        // deliverError.
        super(method, url, null);
        this.context = context;
        this.fileUpLoadResult = fileUpLoadResult;
        this.isShowDialog = isShowDialog;
        headers = new HashMap<>();

        headers.put("Connection", "Keep-Alive");
        headers.put("Charset", "UTF-8");
        // The token is captured now; getHeaders replaces it only with a non-empty current token.
        headers.put("Access-Token",VolleyUtil.getToken(context));
        if (isShowDialog){
            // Shown as soon as the request object exists, before it is queued.
            dialog = new ProgressiveDialog(context,"正在加载...");
            dialog.show();
        }
        // 60-second timeout, retry count -1, backoff multiplier 2.0.
        setRetryPolicy( new DefaultRetryPolicy(60 * 1000,
                -1, 2.0f) );

    }

    @Override
	public void addFileUpload(String param, File file) {
	}

    /**
     * Builds a new policy with the constructor's values on each call, instead of returning the one
     * set there.
     */
    @Override
    public RetryPolicy getRetryPolicy() {
        return new DefaultRetryPolicy(60 * 1000,
                -1, 2.0f);
    }

    @Override
	public String getBodyContentType() {
		return null;
	}

	@Override
	public void addStringUpload(String param, String content) {
		// Writes into whatever map is current, which may be the caller's map passed to
		// setStringUploads.
		stringUploads.put(param, content);
	}

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // An empty current token leaves the value captured in the constructor in place.
        if (!TextUtils.isEmpty(VolleyUtil.getToken(context))){
            headers.put("Access-Token",VolleyUtil.getToken(context));
        }
        return headers;
    }

    @Override
	public Map<String, List<File>> getFileUploads() {
		return fileUploads;
	}

	@Override
	public Map<String, String> getStringUploads() {
		return stringUploads;
	}

	/**
	 * Stores the caller's map itself, not a copy.
	 */
	public void setFileUploads(Map<String, List<File>> fileUploads) {
		this.fileUploads = fileUploads;
	}

	public void setStringUploads(Map<String, String> stringUploads) {
		this.stringUploads = stringUploads;
	}

	/**
	 * Never returns an error: if the charset named in the headers cannot be used, the bytes are
	 * decoded with the platform default charset.
	 */
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String jsonString = null;
		try {
			jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (Exception e) {
			jsonString = new String(response.data);
		}
		return Response.success(jsonString,
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
	    if (dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if (this.fileUpLoadResult != null) {
            this.fileUpLoadResult.onSuccess(response);
        }
	}

    /**
     * Dismisses the dialog and informs the callback before the base class handles the error.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if (fileUpLoadResult != null) {
            fileUpLoadResult.onError(error);
        }
        super.deliverError(error);
    }
}
