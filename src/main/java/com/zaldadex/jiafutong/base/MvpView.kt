package com.zaldadex.jiafutong.base

interface MvpView {
    fun showLoading()
    fun hideLoading()
    fun addCommonParams(params: MutableMap<String,String?>):Map<String,String>
    fun showLogoutDialog(msg: String?)
    fun showToast(msg: String?)
    /**
     * The list view's showEmpty is a separate call. BaseRecyclerPresent uses that one, not this.
     */
    fun showEmptyView()
    fun showError(err: String?)
    fun getLoginUserId(): String?
    fun getToken(): String?
    fun onLoadFinished()
    fun getHeaders():Map<String,String>
    fun navigateToLogin(isGoToMain:Boolean)
}
