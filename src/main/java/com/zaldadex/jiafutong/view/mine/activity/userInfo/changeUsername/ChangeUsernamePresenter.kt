/*
 * Sends the typed nickname to the server as officeName and reports the reply to the view.
 */
package com.zaldadex.jiafutong.view.mine.activity.userInfo.changeUsername

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse

class ChangeUsernamePresenter : BasePresenter<ChangeUsernameContract.View>(), ChangeUsernameContract.Presenter {
    override fun submitUsername() {
        val params = getParams()
        // If the view is detached, null is stored here, and then the !! on the next line throws.
        params["officeName"] = mvpView?.nickName
        request(apiRepository.updateOfficeName(mvpView?.addCommonParams(params)!!))
    }

    override fun handleSuccess(response: BaseResponse<*>) {
        when (response) {
            is UserResponse -> {
                response.data?.apply {
                    // Only code "0000" ends the screen through onUpdateSuccess. Any other code
                    // shows msg instead.
                    if (code == "0000") {
                        mvpView?.onUpdateSuccess(this)
                    } else {
                        mvpView?.showMessage(msg)
                    }
                }
            }
        }
    }
}
