/*
 * Paged-list contract: the presenter loads data, and the view shows pages and the empty state and
 * reports its load type.
 */
package com.zaldadex.jiafutong.base

/**
 * MVP 使用
 */
interface BaseRecyclerContract {

    interface Presenter<T : View<*>> : MvpPresenter<T> {
        fun loadData()
    }

    interface View<T> : MvpView {
        fun showData(data: MutableList<T>?, isEnd: Boolean)
        fun getLoadType(): Int
        fun showEmpty()
    }

}
