// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry here:
// what a refresh listener may do with the layout that called it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh after delayed milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
