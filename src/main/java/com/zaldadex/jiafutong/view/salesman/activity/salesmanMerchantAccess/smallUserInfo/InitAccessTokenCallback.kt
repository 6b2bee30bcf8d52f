/*
 * A singleton camera native-init callback whose error handler ignores both code and throwable.
 */
package com.zaldadex.jiafutong.view.salesman.activity.salesmanMerchantAccess.smallUserInfo

import com.baidu.ocr.ui.camera.CameraNativeHelper

object InitAccessTokenCallback : CameraNativeHelper.CameraNativeInitCallback {
    override fun onError(i: Int, throwable: Throwable?) {
    }

}
