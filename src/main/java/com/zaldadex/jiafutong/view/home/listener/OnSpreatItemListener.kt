/*
 * Callback that gets a non-null SonMenuItemInfo when an item in the spread list is clicked.
 */
package com.zaldadex.jiafutong.view.home.listener

import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse

interface OnSpreatItemListener {
    fun onSpreadItemClick(item: PageBusShopListResponse.SonMenuItemInfo)
}
