// Stand-in for OnRefreshListener (library IRecyclerView by aspsine), written from the app's callers.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
