/*
 * Presenter contract: attach a view, supply a mutable request-parameter map, and be destroyed.
 */
package com.zaldadex.jiafutong.base

/***
 * 介绍：基类
 */
interface MvpPresenter<V:MvpView> {
    fun attachView(mvpView: V)
    fun getParams(): MutableMap<String, String?>
    fun onDestroy()
}
