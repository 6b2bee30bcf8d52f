/*
 * Sends the mine screen's three requests and routes each reply back to the view by its response
 * type. Every request merges the view's common parameters into a parameter map from getParams, and
 * the !! on the view's result throws if no view is attached. A reply coded "0000" goes to the
 * matching show method and any other code goes to a message callback. A reply with no data is
 * dropped silently.
 */
package com.zaldadex.jiafutong.view.mine.fragment.mine

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.AccountIsHaveResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse

class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {

  override fun loadOfficeAccount(isManual: Boolean) {
    // isManual is passed to request alongside the account call.
    request(apiRepository.getOfficeAccount(mvpView?.addCommonParams(getParams())!!), isManual)
  }

  override fun handleSuccess(response: BaseResponse<*>) {
    when (response) {
      is OfficeAccountResponse -> {
        val data = response.getData()
        data?.let {
          // Failed account replies still carry data, so showOfficeAccountStatus can show their
          // message and stop the spinner.
          if (it.code == "0000") {
            mvpView?.showOfficeAccount(it)
          } else {
            mvpView?.showOfficeAccountStatus(it)
          }
        }
      }
      is UserResponse -> {
        val data = response.getData()
        data?.let {
          if (it.code == "0000") {
            mvpView?.showUserInfo(it)
          } else {
            mvpView?.showFailure(it.msg)
          }
        }
      }
      is AccountIsHaveResponse -> {
        val data = response.getData()
        data?.let {
          if (it.code == "0000") {
            mvpView?.showAccountIsHave(it)
          } else {
            mvpView?.showMessage(it.msg)
          }
        }
      }
    }
  }

  override fun loadUserInfo() {
    val map = getParams()
    // catAgtType "1" is added on top of the shared parameters for the switch request only.
    map["catAgtType"] = "1"
    request(apiRepository.getOfficeAgtType(mvpView?.addCommonParams(map)!!))
  }

  override fun loadAccountIsHave() {
    request(apiRepository.checkAccountIsHave(mvpView?.addCommonParams(getParams())!!))
  }
}
