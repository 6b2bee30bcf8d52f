/*
 * Declares the MVP pair for the save screen: the presenter fetches the default QR code, and the
 * view shows either banner data or an error message.
 */
package com.zaldadex.jiafutong.view.fixedcode.activity.savefixedcode

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.fixedcode.QueryDefaultQrCodeResponse

interface SaveFixedCodeContract{

    interface View : MvpView{

        fun showDefaultQrCodeError(msg: String?)

        fun showBannerData(info:QueryDefaultQrCodeResponse.QueryDefaultQrCodeInfo?)
    }


    interface Presenter : MvpPresenter<SaveFixedCodeContract.View>{

        fun requestFixedCode()
    }

}
