/*
 * Checks the merchant's basic details read from the view in a fixed order, and moves to the next
 * page only when every check passes. validateInput stops at the first failing field, shows a toast
 * for it and returns true, so true here means "invalid". next() relies on that meaning and
 * navigates only on false.
 */
package com.zaldadex.jiafutong.view.report.activity.person.basic

import com.zaldadex.jiafutong.base.BasePresenter
import com.zaldadex.jiafutong.utils.PhoneUtils
import com.zaldadex.jiafutong.utils.RegexUtil

class BasicePresenter : BasePresenter<BasiceContract.View>(), BasiceContract.Presenter {

    /**
     * 验证输入框内容
     */
    fun validateInput(): Boolean {
        // With no view attached the whole block is skipped and false is returned, so next() goes
        // on, but navigateToNext is then also skipped by the safe call.
        mvpView?.let {
            if (it.getName().isNullOrBlank()) {
                it.showToast("请输入商户姓名")
                return true
            }
            // validatePhone comes from the base class; a true result ends validation at once, and
            // this method shows no toast of its own for it.
            if (validatePhone(it.getPhone())) {
                return true
            }
            // The mobile-format check runs only after validatePhone has returned false for the
            // same value.
            if (!PhoneUtils.isMobileNumber(it.getPhone())) {
                it.showToast("手机号码格式错误")
                return true
            }
            if (it.getIdCardNum().isNullOrBlank()) {
                it.showToast("请输入身份证号")
                return true
            }
            if (!RegexUtil.isIdCard(it.getIdCardNum())) {
                it.showToast("请输入正确的身份证号!")
                return true
            }
            if (it.getLegalStartDate().isNullOrBlank()) {
                it.showToast("请选择证件的起始日期")
                return true
            }
            if (it.getLegalEndDate().isNullOrBlank()) {
                it.showToast("请选择证件的结束日期")
                return true
            }
            if (it.getBusinessScope().isNullOrBlank()) {
                it.showToast("请选择营业范围")
                return true
            }
            if (it.getBusinessAddress().isNullOrBlank()) {
                it.showToast("请选择营业地址")
                return true
            }
            if (it.getAddress().isNullOrBlank()) {
                it.showToast("请输入详细地址")
                return true
            }

        }
        return false
    }

    /**
     * Navigates only when validateInput returns false, which means no toast was shown.
     */
    override fun next() {
        if (validateInput()) {
            return
        }
        mvpView?.navigateToNext()
    }
}
