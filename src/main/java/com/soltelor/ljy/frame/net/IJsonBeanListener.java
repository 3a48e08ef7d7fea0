/*
 * Joins Volley's success and error listeners for type T into one callback type.
 */
package com.soltelor.ljy.frame.net;

import com.android.volley.Response;

public interface IJsonBeanListener<T> extends Response.ErrorListener, Response.Listener<T> {

}
