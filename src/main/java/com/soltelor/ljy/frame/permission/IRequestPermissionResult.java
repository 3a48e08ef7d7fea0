/*
 * Caller callbacks for a granted, denied or permanently denied permission.
 */
package com.soltelor.ljy.frame.permission;

public interface IRequestPermissionResult {

    void doAllowpermission();
    void onPermissionDenied();
    void onPermissionAlwaysDenied();
}
