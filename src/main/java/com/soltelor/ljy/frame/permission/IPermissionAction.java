/*
 * Acts as a chain link that guards one runtime permission. Its call lets the chain continue when
 * the permission is granted or the platform is below API 23; otherwise it asks the system,
 * registers with RunTimePermissionManager and returns true to halt the chain. When the manager
 * later forwards a grant, the chain reruns from the last child, passes back through this check and
 * reaches that child. A denial either opens a settings dialog when forced, or ends in the denied
 * or always-denied hooks; in forced mode each resume rechecks the permission.
 */
package com.soltelor.ljy.frame.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;

public abstract class IPermissionAction extends IAction implements InnerOnRequestPermissionsResult {
    /**
     * When false, call still halts the chain and fires onPermissionUnable, but no request is sent
     * and nothing is registered.
     */
    public boolean isNeedRequestPermission = true;
    private Activity mActivity;
    private boolean isForceRequest;
    private String permissionDesc;
    private AlertDialog alertDialog;

    private final int mRequestCode;
    private String mRequestPermission;

    /**
     * Set once the settings dialog has been shown; later resumes reshow it only after that.
     */
    private boolean  againShow;

    public IPermissionAction(Activity activity){
        this( activity, false, "");
    }

    public IPermissionAction(Activity activity, boolean isForceRequest, String permissionDesc) {
        mActivity = activity;
        this.isForceRequest = isForceRequest;
        this.permissionDesc = permissionDesc;
        this.againShow = false;
        // getRequestPermission runs inside the superclass constructor, before a subclass's own
        // fields are set, so overrides should return a constant.
        mRequestPermission = getRequestPermission();
        if (TextUtils.isEmpty(mRequestPermission)) {
            mRequestCode = 0;
        } else {
            // The code ties a result back to this action; an empty name leaves it 0, which makes
            // call decline at once.
            mRequestCode = Math.abs(mRequestPermission.hashCode());
        }
    }

    public abstract String getRequestPermission();

    public void isNeedRequestPermission(boolean isNeedRequestPermission){
        this.isNeedRequestPermission = isNeedRequestPermission;
    }

    /**
     * @return isCall
     */
    @Override
    public final boolean call() {
        if (mRequestCode == 0) {
            return false;
        }
        int hasPermission = ContextCompat.checkSelfPermission(mActivity, mRequestPermission);
        // 不需要请求权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
            // 已授予请求权限
        } else if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            return false;
            // 未授予请求权限
        } else if (hasPermission == PackageManager.PERMISSION_DENIED) {
            // Returning true stops the chain now; the child runs later from
            // onRequestPermissionsResult if the grant arrives.
            doRequestPermission();
            onPermissionUnable();
            return true;
        }
        return false;
    }

    private final void doRequestPermission() {
        try {
            if(isNeedRequestPermission) {
                mActivity.requestPermissions(new String[]{mRequestPermission}, mRequestCode);
                // Registration follows the request, and the manager forwards results only to
                // registered listeners.
                RunTimePermissionManager.getInstance().addOnActivityPermissionsResults(this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == mRequestCode) {
            // Only the first entry is checked, and it must be this action's permission.
            if (permissions != null && permissions.length > 0 && mRequestPermission.equals(permissions[0]) && grantResults != null && grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                // Rerunning from the tail climbs back here, where call now sees the grant and
                // returns false, so the child's call runs.
                getLastChild().run();
                RunTimePermissionManager.getInstance().removeOnActivityPermissionsResults(this);
            } else {
                // A forced action stays registered so the next resume can recheck after a visit to
                // settings.
                if (isForceRequest) {
                    showPermissionDialog(mActivity, permissionDesc);
                } else {
                    RunTimePermissionManager.getInstance().removeOnActivityPermissionsResults(this);
                    // After a denial, no rationale means the system will not prompt again, so that
                    // case goes to onPermissionAlwaysDenied.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, mRequestPermission)) {
                        onPermissionDenied();
                    } else {
                        onPermissionAlwaysDenied();
                    }
                }
            }
        }

    }

    @Override
    public void permissionsOnResume() {
        // Once the requesting activity is finishing or gone, this action unregisters and shows
        // no dialog, so the manager no longer holds it or its activity.
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            RunTimePermissionManager.getInstance().removeOnActivityPermissionsResults(this);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isForceRequest) {
            // A grant made in settings reruns the chain so the child runs, then unregisters this
            // action.
            if (ContextCompat.checkSelfPermission(mActivity, mRequestPermission) == PackageManager.PERMISSION_GRANTED) {
                getLastChild().run();
                RunTimePermissionManager.getInstance().removeOnActivityPermissionsResults(this);
            }else {
                // Reshows the dialog only if it was already shown, so a resume before any denial
                // shows nothing.
                if(againShow){
                    showPermissionDialog(mActivity, permissionDesc);
                }
            }

        }


    }


    private void showPermissionDialog(final Context context, String desc) {
        // Built once and reused; it cannot be cancelled, so only its button closes it.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(context)
                .setTitle("【"+desc+"】"+"设置")
                .setMessage("你拒绝授权【"+desc+"】应用无法使用,需要你去系统设置界面设置相关权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface di, int i) {
                        alertDialog.dismiss();
                        // Only opens settings; whether access was granted there is checked by
                        // permissionsOnResume.
                        getAppDetailSettingIntent(context);
                    }
                }).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
        }
        if(!alertDialog.isShowing()) {
            againShow = true;
            alertDialog.show();
        }
    }


    private void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the app details screen is opened by action and package URI; older releases
        // use the settings component with a package extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }



    protected void onPermissionAlwaysDenied(){
        Log.d("permission","===onPermissionAlwaysDenied()");
    }

    protected void onPermissionDenied(){
        Log.d("permission","===onPermissionDenied");
    }

    /**
     * Fires right after a request is issued, before any result.
     */
    protected void onPermissionUnable(){
        Log.d("permission","===onPermissionUnable");
    }


}
