// Stand-in for OnLoadMoreListener (library IRecyclerView by aspsine), written from the app's callers.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
