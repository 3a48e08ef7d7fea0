/*
 * An HTTP stack that sends MultiPartRequest POST and PUT bodies as multipart form data and leaves
 * every other request to HurlStack. setConnectionParametersForRequest chooses the path, and for
 * multipart sets the method and asks buildMultiPartEntity for the body. buildMultiPartEntity reads
 * the request's file and string maps into an Apache HttpMime entity. The entity's content type is
 * set as a header, and the entity is written to the connection's output stream.
 */
package cn.ixnenia.lib.http.volley;

import android.util.Log;

import cn.ixnenia.lib.http.volley.resource.AuthFailureError;
import cn.ixnenia.lib.http.volley.resource.Request;
import cn.ixnenia.lib.http.volley.resource.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;

/**
 * 多文件上传HttpStack实现
 */
public class MultiPartStack extends HurlStack {

    private static final String TAG = MultiPartStack.class.getSimpleName();

    @Override
    protected void setConnectionParametersForRequest(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        //只支持POST和PUT上传,其他请求按普通方式处理
        if (!(request instanceof MultiPartRequest)
                || (request.getMethod() != Request.Method.POST && request.getMethod() != Request.Method.PUT)) {
            super.setConnectionParametersForRequest(connection, request);
            return;
        }
        connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "PUT");
        HttpEntity entity = buildMultiPartEntity((MultiPartRequest) request);
        connection.setDoOutput(true);
        // The Content-Type is taken from the built entity because it holds the multipart boundary.
        // Without the matching boundary, the server could not split the body into parts.
        connection.addRequestProperty(HEADER_CONTENT_TYPE, entity.getContentType().getValue());
        OutputStream out = connection.getOutputStream();
        // The stream is closed in finally, so it is released even if writing fails partway.
        try {
            entity.writeTo(out);
        } finally {
            out.close();
        }
    }

    /**
     * 文件体在前，字符串体在后
     */
    private static HttpEntity buildMultiPartEntity(MultiPartRequest multiPartReq) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        //添加文件体
        Map<String, List<File>> fileMap = multiPartReq.getFileUploads();
        if (fileMap != null) {
            // Files are added before strings, so file parts come first in the body.
            for (Map.Entry<String, List<File>> entry : fileMap.entrySet()) {
                List<File> files = entry.getValue();
                // A key mapped to several files produces one part per file, all under the same
                // field name. Each list must be non-null.
                for (int i = 0; i < files.size(); i++) {
                    builder.addPart(entry.getKey(), new FileBody(files.get(i)));
                }
            }
        }

        //添加字符串体
        ContentType contentType = ContentType.create(HTTP.PLAIN_TEXT_TYPE, HTTP.UTF_8);
        Map<String, String> stringMap = multiPartReq.getStringUploads();
        if (stringMap != null) {
            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                try {
                    Log.i(TAG, "key:" + entry.getKey() + " value:" + entry.getValue());
                    builder.addPart(entry.getKey(), new StringBody(entry.getValue(), contentType));
                } catch (Exception e) {
                    Log.e(TAG, String.valueOf(e.getMessage()));
                }
            }
        }
        return builder.build();
    }
}
