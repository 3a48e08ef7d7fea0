// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry here.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
