/*
 * Contract exposing a read-only tip string and a no-argument result callback for implementers to
 * supply.
 */
package com.zaldadex.jiafutong.view.home.listener

interface OnAuthStatusListener {
    val authTip:String
    fun onAuthResult()
}
