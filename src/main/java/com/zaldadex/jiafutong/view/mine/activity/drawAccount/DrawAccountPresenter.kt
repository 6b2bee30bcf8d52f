/*
 * Sends three account requests (bind cards, phone update, account info) through request, each with
 * getParams() passed through the view's addCommonParams, and hands each typed reply back to the
 * view. handleSuccess matches the reply class, skips null data, and splits on whether code equals
 * "0000". Every request method dereferences mvpView with !!, so it throws if no view is attached.
 */
package com.zaldadex.jiafutong.view.mine.activity.drawAccount

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.model.data.base.BaseResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse

class DrawAccountPresenter: BasePresenter<DrawAccountContract.View>(), DrawAccountContract.Presenter {


    /**
     * Response types other than these three are dropped, as is any reply whose data is null. For a
     * matching type, code "0000" sends the data object to the loaded or navigate callback, and any
     * other code sends the same object to the error or message callback.
     */
    override fun handleSuccess(response: BaseResponse<*>) {
        if (response is OfficeSprataBindCardResponse){
            response.data?.apply {
                if ("0000" == code){
                     mvpView?.onBindCardLoaded(this)

                }else{
                    mvpView?.showBindCardError(this)

                }
            }
        }else if (response is UpdateSprataPhoneResponse){
            response.data?.apply {
                if ("0000" == code){
                   mvpView?.navigateToChangePhone(this)

                }else{
                    mvpView?.showUpdatePhoneMsg(this)
                }
            }
        }else if (response is OfficeAccountResponse){
            response.data?.apply {
                if ("0000" == code){
                    mvpView?.onAccountInfoLoaded(this)

                }else{
                    mvpView?.showAccountError(this)

                }
            }
        }
    }

    override fun updatePhone() {
        request(apiRepository.updateSprataPhone(mvpView!!.addCommonParams(getParams())))

    }

    override fun loadAccountInfo(loading: Boolean) {
        // Only this request forwards a loading flag. The other two use request's default.
        request(apiRepository.getOfficeAccount(mvpView!!.addCommonParams(getParams())), loading)

    }

    override fun loadBindCards() {
        request(apiRepository.getOfficeSprataBindCard(mvpView!!.addCommonParams(getParams())))
    }

}
