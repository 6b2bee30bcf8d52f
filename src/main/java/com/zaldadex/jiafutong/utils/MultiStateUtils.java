/*
 * Helpers for a MultiStateView. The bind methods give the empty and error views a click listener
 * that calls one SimpleListener. The show methods switch the visible view among content, empty,
 * error and loading. showEmptyWithImageAndText fills the empty view's icon and text before showing
 * it.
 */
package com.zaldadex.jiafutong.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldadex.jiafutong.listener.OnClickListener2;
import com.zaldadex.jiafutong.listener.SimpleListener;
import com.jiahe.jiafutong.R;
import com.kennyc.view.MultiStateView;

/**
 * Multistate便利工具类
 */

public class MultiStateUtils {
  /**
   * 绑定多种状态View的点击事件
   */
  public static void bindRetryListeners(MultiStateView multiStateView,
                                        final SimpleListener listener) {
    // One listener serves both states, so a single callback handles retry whether the view shows
    // empty or error.
    bindEmptyClick(multiStateView, listener);
    bindErrorClick(multiStateView, listener);
  }

  /**
   * 绑定EmptyView的点击事件
   */
  public static void bindEmptyClick(MultiStateView multiStateView, final SimpleListener listener) {
    //绑定emptyView的点击事件
    View emptyView = multiStateView.getView(MultiStateView.ViewState.EMPTY);
    // A state with no view is skipped and gets no click handler.
    if (emptyView != null) {
      // setOnClickListener replaces any earlier listener, so binding again swaps the callback
      // rather than adding a second one.
      emptyView.setOnClickListener(new OnClickListener2() {
        @Override
        public void handleClick(View v) {
          listener.onTrigger();
        }
      });
    }
  }

  /**
   * 绑定errorView的点击事件
   */
  public static void bindErrorClick(MultiStateView multiStateView, final SimpleListener listener) {
    //绑定errorView的点击事件
    View errorView = multiStateView.getView(MultiStateView.ViewState.ERROR);
    // Same rule as the empty view: no error view means nothing is bound.
    if (errorView != null) {
      errorView.setOnClickListener(new OnClickListener2() {
        @Override
        public void handleClick(View v) {
          listener.onTrigger();
        }
      });
    }
  }

  /**
   * 显示ContentView
   */
  public static void showContent(MultiStateView multiStateView) {
    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
  }

  /**
   * 显示EmptyView
   */
  public static void showEmpty(MultiStateView multiStateView) {
    multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
  }

  /**
   * 显示常用的中间有图标的emptyView，需指定常用的图标和要显示的文字
   *
   * @param iconDrawable iconDrawable
   * @param text         text
   */
  public static void showEmptyWithImageAndText(MultiStateView multiStateView,
                                               int iconDrawable, String text) {
    View emptyView = multiStateView.getView(MultiStateView.ViewState.EMPTY);
    // There is no null check here, so the view must hold an ImageView with id mIV and a TextView
    // with id content, or this throws NullPointerException.
    ImageView imageView = (ImageView) emptyView.findViewById(R.id.mIV);
    TextView textView = (TextView) emptyView.findViewById(com.zaldadex.jiafutong.R.id.content);
    // Icon and text are set before the state switch, so the empty view appears already filled.
    textView.setText(text);
    imageView.setImageResource(iconDrawable);
    multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
  }

  /**
   * 显示ErrorView
   */
  public static void showError(MultiStateView multiStateView) {
    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
  }

  /**
   * 显示LoadingView
   */
  public static void showLoading(MultiStateView multiStateView) {
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
  }
}
