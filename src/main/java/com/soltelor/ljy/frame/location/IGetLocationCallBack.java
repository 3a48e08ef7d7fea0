/*
 * Receives one request's outcome: a fix, an error message, or a permission refusal.
 */
package com.soltelor.ljy.frame.location;

import com.soltelor.ljy.frame.location.bean.LocationBean;

public interface IGetLocationCallBack {
    void getLocationSuccess(LocationBean locationBean);

    void getLocationFail(String message);

    void permissionRefuse();
}
