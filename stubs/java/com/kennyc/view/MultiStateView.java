// Stand-in for MultiStateView (library MultiStateView 2.x by Kennyc1012), written from the app's callers.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, ERROR, EMPTY
    }

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // If the layout sets no such attribute, this stub falls back to a layout named
        // msv_default_loading in the app package when one exists; the library applies no such
        // fallback.
        int loading = layoutAttr(attrs, "msv_loadingView", "msv_default_loading");
        if (loading != 0) addStateView(inflater.inflate(loading, this, false), ViewState.LOADING);
        int empty = layoutAttr(attrs, "msv_emptyView", "msv_default_empty");
        if (empty != 0) addStateView(inflater.inflate(empty, this, false), ViewState.EMPTY);
        int error = layoutAttr(attrs, "msv_errorView", "msv_default_error");
        if (error != 0) addStateView(inflater.inflate(error, this, false), ViewState.ERROR);
        int state = intAttr(attrs, "msv_viewState");
        if (state >= 0 && state < ViewState.values().length) viewState = ViewState.values()[state];
    }

    private int layoutAttr(AttributeSet attrs, String attr, String fallback) {
        String pkg = getContext().getPackageName();
        int id = getResources().getIdentifier(attr, "attr", pkg);
        int value = 0;
        if (attrs != null && id != 0) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
            value = a.getResourceId(0, 0);
            a.recycle();
        }
        return value != 0 ? value : getResources().getIdentifier(fallback, "layout", pkg);
    }

    private int intAttr(AttributeSet attrs, String attr) {
        int id = getResources().getIdentifier(attr, "attr", getContext().getPackageName());
        if (attrs == null || id == 0) return -1;
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        int value = a.getInt(0, -1);
        a.recycle();
        return value;
    }

    private void addStateView(View view, ViewState state) {
        setView(state, view);
        view.setVisibility(GONE);
        super.addView(view, -1, view.getLayoutParams() != null ? view.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setView(ViewState state, View view) {
        switch (state) {
            case LOADING:
                loadingView = view;
                break;
            case ERROR:
                errorView = view;
                break;
            case EMPTY:
                emptyView = view;
                break;
            default:
                contentView = view;
                break;
        }
    }

    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case ERROR:
                return errorView;
            case EMPTY:
                return emptyView;
            default:
                return contentView;
        }
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        updateViews();
    }

    public void setViewForState(View view, ViewState state, boolean switchToState) {
        View old = getView(state);
        if (old != null) removeView(old);
        setView(state, view);
        super.addView(view, -1, view.getLayoutParams() != null ? view.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (switchToState) viewState = state;
        updateViews();
    }

    public void setViewForState(View view, ViewState state) {
        setViewForState(view, state, false);
    }

    public void setViewForState(int layoutRes, ViewState state, boolean switchToState) {
        setViewForState(LayoutInflater.from(getContext()).inflate(layoutRes, this, false), state, switchToState);
    }

    /**
     * Switches visibility at once in this stub, whereas the library can fade between states when
     * its animate-changes attribute is set.
     */
    private void updateViews() {
        for (ViewState s : ViewState.values()) {
            View v = getView(s);
            if (v != null) v.setVisibility(s == viewState ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateViews();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != loadingView && child != errorView && child != emptyView && contentView == null) {
            contentView = child;
        }
        super.addView(child, index, params);
        updateViews();
    }
}
