// Stand-in for SmartRefreshLayout 1.x's RefreshKernel (com.scwang.smartrefresh.layout.api.RefreshKernel):
// the refresh layout's handle given to a header; the headers here use none of its members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
