/*
 * Holds back initView and initData until the view has been created and the fragment is marked
 * visible to the user; whichever of the two happens second starts them. Both flags are cleared
 * after a load and on onDestroyView, so a recreated view loads again only after it is next marked
 * visible.
 */
package com.zaldadex.jiafutong.base

import android.os.Bundle
import android.view.View

abstract class LazyLoadFragment<M:MvpView,T:BasePresenter<M>>:BaseFragment<M,T>() {

    private var isViewCreated = false
    private var isUserVisible = false

    private fun tryLoadData() {
        if (isViewCreated && isUserVisible){
            initView()
            initData()
            isViewCreated = false
            isUserVisible = false
        }
    }
    open fun sendRefreshFragmentViewEvent(refresh:Boolean = false){

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        isUserVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true
        tryLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            isUserVisible = true
            tryLoadData()
        }else{
            isUserVisible = false
        }
    }
}
