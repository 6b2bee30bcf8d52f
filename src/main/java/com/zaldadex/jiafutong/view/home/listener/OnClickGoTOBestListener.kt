/*
 * Single-method callback that gets an optional string parameter, which may be null.
 */
package com.zaldadex.jiafutong.view.home.listener

interface OnClickGoTOBestListener {
    fun onClickGoToBest(param: String?)
}
