/*
 * Lets a screen report its auth status and announce changes.
 */
package com.zaldadex.jiafutong.view.mine.listener

// 认证状态监听器
interface OnAuthStatusListener {
    fun getAuthStatus(): String  // 获取认证状态
    fun onAuthStatusChanged()
}
