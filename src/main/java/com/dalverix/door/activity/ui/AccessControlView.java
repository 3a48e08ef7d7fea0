/*
 * Callbacks a view gets for door-list results and for login.
 */
package com.dalverix.door.activity.ui;

public interface AccessControlView {
    void accessControlList(boolean isSuccess, boolean isFromCache);

    void login();
}
