/*
 * Single no-argument callback that implementers run when it is invoked.
 */
package com.zaldadex.jiafutong.view.home.listener

interface OnClickGoTOPopularListener {
    fun onClickGoToPopular()
}
