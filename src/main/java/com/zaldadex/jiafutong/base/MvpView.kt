/*
 * Screen callbacks a presenter drives: loading, toast, error and logout display, plus accessors
 * for the user id, token, headers and common request parameters.
 */
package com.zaldadex.jiafutong.base

interface MvpView {
    fun showLoading()
    fun hideLoading()
    fun addCommonParams(params: MutableMap<String,String?>):Map<String,String>
    fun showLogoutDialog(msg: String?)
    fun showToast(msg: String?)
    fun showLoadingView()
    fun showError(err: String?)
    fun getLoginUserId(): String?
    fun getToken(): String?
    fun onLoadFinished()
    fun getHeaders():Map<String,String>
    fun navigateToLogin(isGoToMain:Boolean)
}
