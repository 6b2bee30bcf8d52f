// Stand-in for RefreshLayout (library SmartRefreshLayout 1.x by scwang90), written from the app's callers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout autoRefresh();
}
