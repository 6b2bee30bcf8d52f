/*
 * Activity that receives WeChat payment results: onCreate and onNewIntent both pass the current
 * intent to an IWXAPI, which reports back through onResp. onNewIntent also calls setIntent, so
 * later reads of intent see the new one.
 */
package com.zaldadex.jiafutong.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.zaldadex.jiafutong.utils.NavigationManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 *@类描述 微信支付结果
 */
class WXPayEntryActivity :Activity(), IWXAPIEventHandler {
    companion object {
        private val TAG = "WXPayEntryActivity"
    }
    private lateinit var api:IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        Log.d(TAG, "onPayFinish, errCode = ${resp.errCode}")
        // The code is compared as text: "0" calls NavigationManager.openCommonPayResult with null
        // and finishes, "-2" shows a cancel toast and finishes, and "-1" or any other code leaves
        // the activity open.
        when (resp.errCode.toString()) {
            "0" -> {
                NavigationManager.openCommonPayResult(this, null)
                finish()
            }
            "-1" -> {

            }
            "-2" -> {
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }
}
