/*
 * Declares the promotional material screen's MVP pair: the presenter loads materials, and the view
 * receives either the material info or an error message.
 */
package com.zaldadex.jiafutong.view.share.material

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse

/**
 * 推广素材contract
 */
interface MaterialContract {

  interface Presenter :
      MvpPresenter<View> {
    fun loadMaterials()
  }

  interface View : MvpView {
    fun showMessage(msg: String?)
    fun showMaterials(it: ShareMouldResponse.ShareMouldInfo)
  }
}
