// Stand-in for SmartRefreshLayout (library SmartRefreshLayout 1.x by scwang90), written from the app's callers; pull-to-refresh over SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * This layout is built on SwipeRefreshLayout, where the library's is its own ViewGroup with header
 * and footer, and nothing here ever calls onLoadMore.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private OnMultiPurposeListener multiPurposeListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
        });
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout autoRefresh() {
        setRefreshing(true);
        if (multiPurposeListener != null) multiPurposeListener.onRefresh(this);
        return this;
    }
}
