// Stand-in for MultiItemEntity (library BaseRecyclerViewAdapterHelper 2.x), written from the app's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
