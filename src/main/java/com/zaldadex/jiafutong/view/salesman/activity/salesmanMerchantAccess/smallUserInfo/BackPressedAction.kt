/*
 * A singleton no-argument function object whose invocation has no effect.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo

internal object BackPressedAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }

}
