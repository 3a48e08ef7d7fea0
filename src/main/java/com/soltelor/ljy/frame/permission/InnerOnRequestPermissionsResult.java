/*
 * Lets the manager forward permission results and activity resumes to registered actions.
 */
package com.soltelor.ljy.frame.permission;

public interface InnerOnRequestPermissionsResult {
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults);

    void permissionsOnResume();
}
