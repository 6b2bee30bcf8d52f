/*
 * Activity that receives results sent back by the WeChat SDK: onCreate passes the launching intent
 * to an IWXAPI, which reports through onResp. onResp shows a short toast for a cancelled, denied
 * or other non-success code and then closes the activity.
 */
package com.zaldadex.jiafutong.wxapi

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        api.handleIntent(intent, this)
        super.onCreate(savedInstanceState)
    }

    override fun onResp(resp: BaseResp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show()
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show()
            }
            else -> {
                Toast.makeText(this, "不支持错误", Toast.LENGTH_SHORT).show()
            }
        }
        // Runs for every code, success included, so the activity closes as soon as a response
        // arrives.
        finish()
    }

    override fun onReq(req: BaseReq) {

    }
}
