// Stand-in for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout.constant.RefreshState):
// the states a header is told of (only those the headers here tell apart).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    PullDownToRefresh,
    PullDownCanceled,
    Refreshing
}
