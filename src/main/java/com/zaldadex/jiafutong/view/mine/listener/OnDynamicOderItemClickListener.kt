/*
 * Callback for a click on one order-menu item and for the set of items currently selected.
 */
package com.zaldadex.jiafutong.view.mine.listener

import com.zaldadex.jiafutong.model.data.common.BusOrderMenuListResponse

interface OnDynamicOderItemClickListener {
    fun onItemClick(info: BusOrderMenuListResponse.PageBusOrderItemInfo)
    fun onItemsSelected(selectedItems: List<BusOrderMenuListResponse.PageBusOrderItemInfo>)
}
