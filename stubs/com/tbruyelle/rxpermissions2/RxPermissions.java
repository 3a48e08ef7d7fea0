// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2), not served by any registry here:
// checks permissions with ContextCompat.checkSelfPermission and asks for the missing ones through
// the activity (a headless fragment receives the answers).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One result: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            for (Permission p : list) {
                if (!p.granted) {
                    return false;
                }
            }
            return !list.isEmpty();
        }).toObservable();
    }

    /** One result per permission, in the order asked; the system is asked when it is subscribed to. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Permission>> results = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            RxPermissionsFragment fragment = null;
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    results.add(Observable.just(new Permission(permission, true, false)));
                } else {
                    if (fragment == null) {
                        fragment = fragment();
                    }
                    results.add(fragment.subjectFor(permission));
                    missing.add(permission);
                }
            }
            if (fragment != null) {
                fragment.request(missing.toArray(new String[0]));
            }
            return Observable.concat(results);
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }
}
