/*
 * Shows a promotion page for one item passed in the launch arguments and lets the user share its
 * link to WeChat. The item read in initWindow feeds initView, which fills the name, amounts, level
 * and rules, draws a QR code of goodsUrl and registers the WeChat API. The action bar's right icon
 * and the mPopularizes view both set shareType to "1" and request storage permission.
 * onPermissionGranted then checks goodsUrl and whether WeChat is installed, and showShareDialog
 * lets the user pick friend or Moments before shareWebpage sends the request. The mApply view
 * instead opens goodsUrl in a web view.
 */
package com.zaldadex.jiafutong.view.home.activity.increment.spread

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.model.data.home.share.PageBusShopListResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareResponse
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.share.Util
import com.zaldadex.jiafutong.view.home.adapter.WxShareAdapter
import com.gyf.barlibrary.ImmersionBar
import com.king.zxing.util.CodeUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import per.goweii.actionbarex.common.ActionBarCommon

/**
 * 推广
 */
class SpreadActivity: PermissionsActivity<SpreadContract.View, SpreadPresenter>(), SpreadContract.View {

    /**
     * Marks that a share was asked for; only "1" lets onPermissionGranted go on to sharing, and
     * nothing here sets it back.
     */
    private var shareType: String = "0"
    /**
     * Item shown on this page; if it stays null, every field below shows null or empty text.
     */
    private var itemInfo: PageBusShopListResponse.SonMenuItemInfo? = null
    /**
     * WeChat target used by both share methods; the share dialog overwrites it with 0 or 1 before
     * each send.
     */
    private var scene: Int = SendMessageToWX.Req.WXSceneTimeline
    /**
     * Storage permissions requested before sharing; permissionTips holds the single explanation
     * passed with them.
     */
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private val permissionTips = arrayOf(
        "申请读写设备目录的权限"
    )

    override fun getLayoutId(): Int { return R.layout.home_activity_spread }

    override fun initWindow() {
        super.initWindow()

        initStatusBarFit()

        try {
            val bundle = argsBundle
            // The non-null cast throws when the key is missing or holds another type; the empty
            // catch then leaves itemInfo null and skips setting the title and the right-icon
            // listener.
            itemInfo = bundle?.getSerializable("HOME_BUSINESS_ITEM_INFO") as PageBusShopListResponse.SonMenuItemInfo

            findViewById<ActionBarCommon>(R.id.mABC).titleTextView.text = itemInfo?.goodsName

            findViewById<ActionBarCommon>(R.id.mABC).rightIconView.setOnClickListener {
                shareType = "1"
                requestPermission(permissions, permissionTips)
            }
        } catch (e: Exception) {

        }
    }

    override fun initView () {
        super.initView()

        LogUtils.info("info_11", itemInfo.toString())

        // An empty string is passed when there is no image, so loadImage never receives null.
        val menuImg = itemInfo?.menuImg ?: ""
        FrescoUtils.loadImage(menuImg, findViewById<SimpleDraweeView>(R.id.mSDV))

        findViewById<TextView>(R.id.mGoodsName).text = itemInfo?.goodsName
        findViewById<TextView>(R.id.mDiscount).text = itemInfo?.goodsAdv

        // 生成二维码
        if (!itemInfo?.goodsUrl.isNullOrEmpty()) {
            // Square QR code of the item link, 185 dp converted to pixels; without a link the
            // image view keeps its layout content.
            val qr = CodeUtils.createQRCode(itemInfo?.goodsUrl, DensityUtil.dip2px(this,185F), null)
            findViewById<ImageView>(R.id.mIV).setImageBitmap(qr)
        }

        // 累计赚得收益
        setAmountText(findViewById(R.id.mTotalAmt), itemInfo?.totalProfitAmtStr, itemInfo?.totalProfitAmtUnit)
        // 推广收益
        setAmountText(findViewById(R.id.mSpreadAmt), itemInfo?.goodsPriceDetailStr, itemInfo?.goodsPriceUnit)
        // 权益收益
        setAmountText(findViewById(R.id.mRightsAmt), itemInfo?.busRgtProfitAmtStr, itemInfo?.busRgtProfitAmtUnit)

        // 权益等级
        val rgtLevel = itemInfo?.rgtLevel
        // Null, blank or "0" shows no level; any other value gets a V prefix, so "3" shows as
        // 权益:V3.
        if (rgtLevel.isNullOrBlank() || rgtLevel == "0") {
            findViewById<TextView>(R.id.mLevel).text = "权益:无"
        }else{
            findViewById<TextView>(R.id.mLevel).text = "权益:V${rgtLevel}"
        }

        // 推广规则
        findViewById<TextView>(R.id.mRuleDesc).text = itemInfo?.goodsDesc

        // Sets wxApi, which checkWxAndShare tests and the share methods dereference with !!.
        registerWxApp()
    }

    override fun initListeners() {
        super.initListeners()

        findViewById<TextView>(R.id.mPopularizes).setOnClickListener(this)
        findViewById<TextView>(R.id.mApply).setOnClickListener(this)
        findViewById<ActionBarCommon>(R.id.mABC).setOnLeftIconClickListener {
            finish()
        }
    }

    /**
     * Continues only when shareType is "1": a blank goodsUrl ends in a toast, otherwise
     * checkWxAndShare runs.
     */
    override fun onPermissionGranted() {
        if (shareType == "1") {
            if (itemInfo?.goodsUrl.isNullOrBlank()) {
                showToast("推广地址异常，暂不支持推广")
            }else{
                checkWxAndShare()
            }
        }
    }

    /**
     * mPopularizes starts the same permission-then-share path as the action-bar icon; mApply puts
     * the item name and link into navBundle for the web view.
     */
    override fun onMultiClick(v: View) {
        when (v.id) {
            R.id.mPopularizes -> {
                shareType = "1"
                requestPermission(permissions, permissionTips)
            }
            com.jiahe.jiafutong.R.id.mApply -> {
                navBundle?.putString("web_title", itemInfo?.goodsName)
                navBundle?.putString("web_url", itemInfo?.goodsUrl)
                NavigationManager.openWebView(this, navBundle)
            }
        }
    }

    override fun initStatusBarFit() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(
            R.color.colorWhite).init()
    }

    override fun createPresenter(): SpreadPresenter? { return SpreadPresenter() }

    /**
     * Request id is the type followed by the current milliseconds, e.g. "webpage" plus the millis;
     * a null type gives the millis alone.
     */
    private fun createTransaction(type: String?) : String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * Edge length in pixels of the square thumbnail sent with each WeChat message.
     */
    private val thumbSize = 150

    var wxApi: IWXAPI? = null

    /**
     * Built index by index from shareIcons and shareNames, so those two lists must keep the same
     * length and order; the dialog click maps back through shareNames.
     */
    private val shareInfos = mutableListOf<ShareResponse.ShareInfo>()
    private val shareIcons = listOf(R.drawable.home_icon_partner, R.drawable.home_icon_friend)
    private val shareNames = listOf("微信好友", "朋友圈")

    // 金额超过万元
    private fun isAmountAboveTenThousand(amt: String) : Boolean {
        return BigDecimalUtils.isGreaterOrEqual(amt,"10000")
    }

    // 金额显示，单位含“万”时带上单位
    private fun setAmountText(tv: TextView, amt: String?, amtUnit: String?) {
        // With ("1.5", "万") the view shows "1.5 万"; units containing 元, other units or no unit
        // show the amount alone, and a null amount prints as "null".
        if (amtUnit.isNullOrBlank()) {
            tv.text = amt.toString()
        } else {
            if (amtUnit.contains("元")) {
                tv.text = amt.toString()
            } else if (amtUnit.contains("万")) {
                tv.text = "$amt $amtUnit"
            } else {
                tv.text = amt.toString()
            }
        }
    }

    // 截屏生成图片
    private fun captureView(v: View): Bitmap? {
        v.clearFocus()
        v.isPressed = false
        // Caching flag and background colour are saved so both can be put back after the copy.
        val willNotCache = v.willNotCacheDrawing()
        v.setWillNotCacheDrawing(false)

        val color = v.drawingCacheBackgroundColor
        v.drawingCacheBackgroundColor = 0

        // A cache built with a non-transparent background is dropped so the rebuild uses the
        // transparent one.
        if (color != 0) {
            v.destroyDrawingCache()
        }
        v.buildDrawingCache()

        val cacheBitmap = v.drawingCache
        if (cacheBitmap == null) {
            return null
        }
        // The cache is copied so the result is still usable after destroyDrawingCache below.
        val bitmap = Bitmap.createBitmap(cacheBitmap)

        // Restore the view
        v.destroyDrawingCache()
        v.setWillNotCacheDrawing(willNotCache)
        v.drawingCacheBackgroundColor = color

        return bitmap
    }

    ///////////////////////////////////////////////////////////////////////////
    // 微信
    ///////////////////////////////////////////////////////////////////////////
    // 初始数据
    private fun initShareInfos() {
        // Cleared first so each opening of the dialog holds exactly the two entries, not repeats.
        shareInfos.clear()
        (shareIcons.indices).forEach { i ->
            val shareInfo = ShareResponse.ShareInfo(shareIcons[i], shareNames[i])
            shareInfos.add(shareInfo)
        }
    }

    private fun registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        wxApi!!.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * bmp is recycled after scaling, so callers must not use it after this call; only the scaled
     * copy becomes the thumbnail bytes.
     */
    private fun shareImage(bmp: Bitmap) {
        val wxImageObject = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = wxImageObject
        val thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true)
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()

        req.transaction = createTransaction("img")
        req.message = msg
        req.scene = scene
        wxApi!!.sendReq(req)
    }

    private fun shareWebpage() {
        val wxWebpageObject = WXWebpageObject()
        // goodsUrl here has already been checked as non-blank by onPermissionGranted.
        wxWebpageObject.webpageUrl = itemInfo?.goodsUrl
        val msg = WXMediaMessage(wxWebpageObject)
        msg.title = getString(R.string.app_name) + "邀请函"
        msg.description = "邀请您加入${getString(R.string.app_name)}，足不出户，乐享收益！"
        // The app icon is scaled to a thumbSize square for the thumbnail, and the full-size decode
        // is recycled at once.
        val bmp = BitmapFactory.decodeResource(resources, R.mipmap.app_icon)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true)
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = createTransaction("webpage")
        req.message = msg
        req.scene = scene
        wxApi!!.sendReq(req)
    }

    // 微信好友，朋友圈 Dialog
    @SuppressLint("WrongConstant")
    fun showShareDialog(context: Context) {
        // Bottom sheet dialog: full width, content height, closed by back or by a touch outside.
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflate = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_share, null)
        dialog.setContentView(inflate)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initShareInfos()
        dialog.show()

        val mIRV = inflate.findViewById<IRecyclerView>(com.jiahe.jiafutong.R.id.mIRV)
        // Four-column grid holding the two share entries.
        val layoutManager = GridLayoutManager(this, 4)
        mIRV.layoutManager = layoutManager
        val adapter = WxShareAdapter()
        adapter.setNewData(shareInfos)
        mIRV.iAdapter = adapter

        // The reported position is two above the shareNames index, so position 2 maps to 微信好友 and
        // 3 to 朋友圈; the friend entry sets scene 0, Moments sets 1, both send the webpage, then the
        // dialog closes.
        adapter.setOnItemClickListener { _, _, position ->
            when(shareNames[position-2]) {
                "微信好友" -> {
                    scene = 0
                    shareWebpage()
                }
                "朋友圈" -> {
                    scene = 1
                    shareWebpage()
                }
            }
            dialog.dismiss()
        }
    }

    private fun checkWxAndShare() {
        // Starts as installed, so a null wxApi skips the check and the dialog still opens.
        var installFlag = true

        if (wxApi != null) {
            if (!wxApi!!.isWXAppInstalled) installFlag = false
        }

        if (!installFlag) {
            showToast("当前设备没有安装微信客户端！")
        }else{
            showShareDialog(this)
        }
    }
}
