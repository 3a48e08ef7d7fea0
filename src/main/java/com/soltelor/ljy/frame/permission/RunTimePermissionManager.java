/*
 * Holds one shared list of permission listeners and fans each result or resume out to all of them.
 * Listeners remove themselves while being called, so removals go to a pending list that is applied
 * only after a dispatch loop ends. Removing in place would shift later listeners down an index and
 * skip one.
 */
package com.soltelor.ljy.frame.permission;

import java.util.ArrayList;

public class RunTimePermissionManager {

    private static RunTimePermissionManager mInstance;

    private ArrayList<InnerOnRequestPermissionsResult> mPermissionsResults;
    private ArrayList<InnerOnRequestPermissionsResult> mRemovedPermissionsResults;

    public static RunTimePermissionManager getInstance() {
        if (mInstance == null) {
            mInstance = new RunTimePermissionManager();
        }
        return mInstance;
    }

    private RunTimePermissionManager() {
        mPermissionsResults = new ArrayList<InnerOnRequestPermissionsResult>();
        mRemovedPermissionsResults = new ArrayList<InnerOnRequestPermissionsResult>();
    }

    /**
     * Every listener receives every result and filters it by its own request code.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                             int[] grantResults) {

        if (mPermissionsResults != null) {
            for(int i = 0; i <mPermissionsResults.size();i++){
                InnerOnRequestPermissionsResult permissionsResult = mPermissionsResults.get(i);
                if(permissionsResult != null){
                    permissionsResult.onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
            }
            if (mRemovedPermissionsResults != null && mRemovedPermissionsResults.size() > 0) {
                // The pending list is cleared only when something was removed; otherwise its
                // entries wait for the next dispatch.
                if (mPermissionsResults.removeAll(mRemovedPermissionsResults)) {
                    mRemovedPermissionsResults.clear();
                }
            }
        }
    }

    public void permissionsOnResume(){
        if (mPermissionsResults != null) {
            for(int i = 0; i <mPermissionsResults.size();i++){
                InnerOnRequestPermissionsResult permissionsResult = mPermissionsResults.get(i);
                if(permissionsResult != null){
                    permissionsResult.permissionsOnResume();
                }
            }
            if (mRemovedPermissionsResults != null && mRemovedPermissionsResults.size() > 0) {
                if (mPermissionsResults.removeAll(mRemovedPermissionsResults)) {
                    mRemovedPermissionsResults.clear();
                }
            }
        }



    }

    /**
     * No duplicate check: a listener added twice is called twice per dispatch, and one removal
     * drops both copies.
     */
    public void addOnActivityPermissionsResults(InnerOnRequestPermissionsResult results){
        if(mPermissionsResults != null){
            mPermissionsResults.add(results);
        }
    }

    public void removeOnActivityPermissionsResults(InnerOnRequestPermissionsResult results){
        if(mPermissionsResults != null && mRemovedPermissionsResults != null){
            // Until the next dispatch ends, a removed listener still receives calls.
            mRemovedPermissionsResults.add(results);
        }
    }
}
