/*
 * Marks which coupons can be used for an order amount and reorders the same list in place so that
 * usable coupons come first, each group keeping its original order.
 */
package com.zaldadex.jiafutong.utils

import com.zaldadex.jiafutong.model.data.home.shoppingMall.TradeOrderCpnResponse.TradeOrderCpnItem

class RedListUtil {

    companion object{
        fun filterCoupons(
            list: MutableList<TradeOrderCpnItem>, amount: Double
        ): MutableList<TradeOrderCpnItem> {
            // A zero amount clears every flag and returns the list in its original order.
            if (amount == 0.0) {
                for (item in list) {
                    item.isUse = false
                }
                return list
            }
            val selectedCoupons: MutableList<TradeOrderCpnItem> = ArrayList()
            val unselectedCoupons: MutableList<TradeOrderCpnItem> = ArrayList()
            for (item in list) {
                // A coupon qualifies when its reachAmt is at most the amount: with amount 100.0,
                // coupons reaching 50 and 100 are marked usable and one reaching 150 is not.
                if (item.reachAmt.toDouble() <= amount) {
                    item.isUse = true
                    selectedCoupons.add(item)
                } else {
                    item.isUse = false
                    unselectedCoupons.add(item)
                }
            }
            // The caller's list is cleared and refilled rather than copied, so the returned list
            // is the same object that was passed in.
            list.clear()
            list.addAll(selectedCoupons)
            list.addAll(unselectedCoupons)
            return list
        }
    }



}
