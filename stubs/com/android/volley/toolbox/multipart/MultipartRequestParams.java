// Stand-in for the app's Volley fork (based on com.mcxiaoke.volley:library 1.0.19, which is served): its
// toolbox.multipart.MultipartRequestParams, which no published Volley has.
package com.android.volley.toolbox.multipart;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** The text fields and files of a multipart/form-data body, in the order they were put. */
public class MultipartRequestParams {

    final Map<String, String> stringParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }
}
