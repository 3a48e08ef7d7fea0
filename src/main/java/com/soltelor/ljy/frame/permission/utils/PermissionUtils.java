/*
 * Wraps common permission requests for callers. Each request helper builds a two-link chain: a
 * leaf action whose call reports the grant, with an IPermissionAction for one fixed permission as
 * its parent, then runs it from the leaf. When the permission is already granted or the platform
 * is below API 23, the leaf runs at once. Otherwise the request is sent and the leaf runs later,
 * after the manager forwards a grant. Denials map to the caller's denied or always-denied
 * callbacks, with a toast for the latter, and a separate check reports whether device location is
 * switched on.
 */
package com.soltelor.ljy.frame.permission.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.soltelor.ljy.frame.permission.IAction;
import com.soltelor.ljy.frame.permission.IPermissionAction;
import com.soltelor.ljy.frame.permission.IRequestPermissionResult;
import com.soltelor.ljy.frame.util.ToastUtils;

public class PermissionUtils {

    /**
     * Both arguments are checked first, so a null throws before any request is made.
     */
    public static void getWritePerssion(final Activity context,final  IRequestPermissionResult result){


        if(result ==null){
            throw new NullPointerException("IRequestPermissionResult is must be not null");
        }
        if(context ==null){
            throw new NullPointerException("Activity context is must be not null");
        }

        new IAction() {
            @Override
            public boolean call() {

                // Reached only after the parent's call returns false, meaning it found no need to
                // request.
                result.doAllowpermission();
                // The leaf's return value becomes run's result, which these helpers ignore.
                return false;
            }
        }.setParent(new IPermissionAction(context) {
            @Override
            public String getRequestPermission() {
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }

            @Override
            protected void onPermissionAlwaysDenied() {
                super.onPermissionAlwaysDenied();
                result.onPermissionAlwaysDenied();
                // The toast follows the callback and tells the user to turn on storage read and
                // write access in settings.
                ToastUtils.showMessage(context,"请在安全设置中打开应用的内存卡读写权限");
            }

            @Override
            protected void onPermissionDenied() {
                super.onPermissionDenied();
                // A denial that still allows a rationale gets the callback but no toast.
                result.onPermissionDenied();
            }
        }).run();

    }

    /**
     * Forced variant with no caller callback: a denial shows the settings dialog named by
     * permissionDesc. A later resume runs the leaf once access is granted, or shows the dialog
     * again.
     */
    public static void  getWritePerssion(Activity activity,String permissionDesc){
        new IAction() {
            @Override
            public boolean call() {
                // Does nothing when reached; this helper only requests the permission and pushes
                // the user toward settings on denial.
                return true;
            }
        }.setParent(new IPermissionAction(activity,true,permissionDesc) {

            @Override
            public String getRequestPermission() {

                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }

            @Override
            protected void onPermissionAlwaysDenied() {
                super.onPermissionAlwaysDenied();
            }

            @Override
            protected void onPermissionDenied() {
                super.onPermissionDenied();

            }

        }).run();
    }



    /**
     * Same flow as the storage helper, for placing phone calls.
     */
    public static void getCallPerssion(final Activity context,final  IRequestPermissionResult result){
        if(result ==null){
            throw new NullPointerException("IRequestPermissionResult is must be not null");
        }

        if(context ==null){
            throw new NullPointerException("Activity context is must be not null");
        }

        new IAction() {
            @Override
            public boolean call() {
                result.doAllowpermission();
                return false;
            }
        }.setParent(new IPermissionAction(context) {
            @Override
            public String getRequestPermission() {
                return Manifest.permission.CALL_PHONE;
            }

            @Override
            protected void onPermissionAlwaysDenied() {
                super.onPermissionAlwaysDenied();
                result.onPermissionAlwaysDenied();
                Log.d("permission","onPermissionAlwaysDenied");
                ToastUtils.showMessage(context,"请在安全设置中打开应用的拨打电话权限");
            }

            @Override
            protected void onPermissionDenied() {
                super.onPermissionDenied();
                Log.d("permission","onPermissionDenied");
                result.onPermissionDenied();
            }
        }).run();
    }

    /**
     * Same flow for the camera.
     */
    public static void getCameraPermission(final Activity context,final  IRequestPermissionResult result){
        if(result ==null){
            throw new NullPointerException("IRequestPermissionResult is must be not null");
        }

        if(context ==null){
            throw new NullPointerException("Activity context is must be not null");
        }

        new IAction() {
            @Override
            public boolean call() {
                result.doAllowpermission();
                return false;
            }
        }.setParent(new IPermissionAction(context) {
            @Override
            public String getRequestPermission() {
                return Manifest.permission.CAMERA;
            }

            @Override
            protected void onPermissionAlwaysDenied() {
                super.onPermissionAlwaysDenied();
                result.onPermissionAlwaysDenied();
                Log.d("permission","onPermissionAlwaysDenied");
                ToastUtils.showMessage(context,"请在安全设置中打开应用相机权限");
            }

            @Override
            protected void onPermissionDenied() {
                super.onPermissionDenied();
                Log.d("permission","onPermissionDenied");
                result.onPermissionDenied();
            }
        }).run();
    }

    /**
     * Same flow for location; only coarse location is requested.
     */
    public static void getLocationPermission(final Activity context,final  IRequestPermissionResult result){
        if(result ==null){
            throw new NullPointerException("IRequestPermissionResult is must be not null");
        }

        if(context ==null){
            throw new NullPointerException("Activity context is must be not null");
        }

        new IAction() {
            @Override
            public boolean call() {
                result.doAllowpermission();
                return false;
            }
        }.setParent(new IPermissionAction(context) {
            @Override
            public String getRequestPermission() {
                return Manifest.permission.ACCESS_COARSE_LOCATION;
            }

            @Override
            protected void onPermissionAlwaysDenied() {
                super.onPermissionAlwaysDenied();
                result.onPermissionAlwaysDenied();
                Log.d("permission","onPermissionAlwaysDenied");
                ToastUtils.showMessage(context,"请在安全设置中打开应用位置权限");
            }

            @Override
            protected void onPermissionDenied() {
                super.onPermissionDenied();
                Log.d("permission","onPermissionDenied");
                result.onPermissionDenied();
            }

        }).run();
    }


    /**
     * Same flow for reading contacts.
     */
    public static void getContactPermission(final Activity context,final  IRequestPermissionResult result){

        if(result ==null){
            throw new NullPointerException("IRequestPermissionResult is must be not null");
        }

        if(context ==null){
            throw new NullPointerException("Activity context is must be not null");
        }

        new IAction() {
            @Override
            public boolean call() {
                result.doAllowpermission();
                return false;
            }
        }.setParent(new IPermissionAction(context) {
            @Override
            public String getRequestPermission() {
                return Manifest.permission.READ_CONTACTS;
            }

            @Override
            protected void onPermissionAlwaysDenied() {
                super.onPermissionAlwaysDenied();
                result.onPermissionAlwaysDenied();
                Log.d("permission","onPermissionAlwaysDenied");
                ToastUtils.showMessage(context,"请在安全设置中打开应用联系人权限");
            }

            @Override
            protected void onPermissionDenied() {
                super.onPermissionDenied();
                Log.d("permission","onPermissionDenied");
                result.onPermissionDenied();
            }

        }).run();

    }


    /**
     * 判断Gps是否可用
     *
     * @param context 上下文
     */

    public static boolean isLocationEnabled(Context context) {
        // From API 19, a readable location mode other than off counts as enabled and a missing
        // setting as disabled; earlier releases count any non-empty allowed-providers list as
        // enabled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) !=
                        Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider string means no provider is allowed.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
