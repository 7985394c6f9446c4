// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api.RefreshLayout):
// the refresh layout as handed to a header's callbacks; the headers here use none of its members.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
