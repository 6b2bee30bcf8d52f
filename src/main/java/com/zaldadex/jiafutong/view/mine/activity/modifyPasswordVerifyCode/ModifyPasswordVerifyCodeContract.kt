/*
 * Defines how the phone-verification screen and its presenter talk to each other. The view
 * supplies the phone and code type and reacts to send outcomes. The presenter exposes a single
 * sendCode action.
 */
package com.zaldadex.jiafutong.view.mine.activity.modifyPasswordVerifyCode

import com.zaldadex.jiafutong.base.MvpPresenter
import com.zaldadex.jiafutong.base.MvpView
import com.zaldadex.jiafutong.model.data.base.VerifyCodeInfo

/**
 * 描述: 修改登录/支付密码验证码
 *
 */
interface ModifyPasswordVerifyCodeContract {

    interface View : MvpView {
        // 成功后回调
        fun onSendCodeSuccess(info: VerifyCodeInfo)
        // 失败后恢复发送按钮
        fun onSendCodeFailure(info: VerifyCodeInfo)

        //发送验证码失败恢复发送按钮
        fun enableSendButton()

        /**
         * 手机号
         */
        fun getPhone(): String


        /**
         * 验证码类型
         */
        fun getCodeType(): String
    }

    /**
     * Implemented by ModifyPasswordVerifyCodePresenter; sendCode reads the phone and type back
     * from the view.
     */
    interface Prensenter : MvpPresenter<View> {
        fun sendCode()
    }
}
