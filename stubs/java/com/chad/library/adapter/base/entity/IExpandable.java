// Stand-in for IExpandable (library BaseRecyclerViewAdapterHelper 2.x), written from the app's callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
