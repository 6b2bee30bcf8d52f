/*
 * Shows an invitation page whose banner pages carry a QR code of the user's invite link, the
 * office name and the invite code over template images, and lets the user save that page as a
 * picture or share the link to WeChat. Loading runs as a chain of presenter callbacks: office
 * info, then the invite URL (which also yields the QR bitmap), then the template images, after
 * which the banner is bound. Save and share both pass through one storage permission request, and
 * shareType records which button started it so onPermissionGranted can dispatch. Sharing needs
 * wxApi, registered in initWindow, and a non-blank shareUrl.
 */
package com.zaldadex.jiafutong.view.home.activity.header.yqhb

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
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
import com.zaldadex.jiafutong.model.data.home.DevelopCodeUrlResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.SharePicUrl
import com.zaldadex.jiafutong.model.data.home.share.ShareResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeInfoResponse
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.FrescoUtils
import com.zaldadex.jiafutong.utils.ImageUtil
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.utils.share.Util
import com.zaldadex.jiafutong.view.home.adapter.WxShareAdapter
import com.king.zxing.util.CodeUtils
import com.stx.xhb.xbanner.XBanner
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.home_activity_yqhb.*

import me.jessyan.autosize.internal.CustomAdapt

import per.goweii.actionbarex.common.OnActionBarChildClickListener

class YqhbActivity : PermissionsActivity<YqhbContract.View, YqhbPresenter>(),
    YqhbContract.View, CustomAdapt{

    /**
     * Holds "0" for save or "1" for share between the button click and onPermissionGranted; any
     * other value does nothing there.
     */
    private var shareType = "0"
    /**
     * Set only from a non-empty develop code URL; while it is null or blank, both save and share
     * stop at a toast.
     */
    private var shareUrl: String? = null
    /**
     * QR code of shareUrl, drawn into every banner page; it stays null if no URL arrives, so the
     * image view is left empty.
     */
    private var qrBitmap: Bitmap? = null
    private var officeName = ""
    /**
     * Set by the dialog item just before each send and copied into every request the share helpers
     * build.
     */
    private var scene = SendMessageToWX.Req.WXSceneTimeline
    /**
     * Edge in pixels of the square thumbnail attached to image and webpage shares.
     */
    private val thumbSize = 150
    var wxApi: IWXAPI? = null
    private val picUrls = ArrayList<SharePicUrl>()
    private val shareInfos = ArrayList<ShareResponse.ShareInfo>()
    /**
     * Parallel to shareTitles: buildShareInfos pairs the two lists by index, so both must keep the
     * same length and order.
     */
    private val iconResIds =
        listOf(R.drawable.home_icon_partner, R.drawable.home_icon_friend, R.drawable.home_icon_text)
    /**
     * The dialog click handler matches these exact strings, so renaming one means changing its
     * when branch too.
     */
    private val shareTitles =
        listOf("微信好友", "朋友圈", "复制邀请码")

    override fun createPresenter(): YqhbPresenter? = YqhbPresenter()

    /**
     * 调用SDK前，需要先向微信注册你的appId
     */
    private fun registerWxApi(){
        // Runs in initWindow, before any share can start; the share helpers dereference wxApi with
        // !!.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        wxApi!!.registerApp("YOUR_WX_APP_ID")
    }

    private fun saveShareImage(){
        showLoadingView()
        // After 3000 ms under the loading view, mBottomRL is hidden during the capture of
        // mHeaderLL and shown again on every outcome.
        Handler().postDelayed({
            mBottomRL.visibility = View.GONE
            val bitmap = captureView(mHeaderLL)
            bitmap?.let {
                val success = ImageUtil.saveBitmap(this, it)
                hideLoading()
                if (success){
                    showToast(resources.getString(R.string.home_picture_save_success))
                    mBottomRL.visibility = View.VISIBLE
                }else{
                    showToast(resources.getString(R.string.home_picture_save_fail))
                    mBottomRL.visibility = View.VISIBLE
                }
            } ?: run {
                hideLoading()
                showToast(resources.getString(R.string.home_picture_save_fail))
                mBottomRL.visibility = View.VISIBLE
            }
        },3000)
    }

    /**
     * Renders v through its drawing cache and returns an independent copy, putting the view's
     * cache settings back afterwards; returns null when no cache bitmap is produced.
     */
    private fun captureView(v: View): Bitmap? {
        v.clearFocus()
        v.isPressed = false

        val willNotCache = v.willNotCacheDrawing()
        v.setWillNotCacheDrawing(false)
        val color = v.drawingCacheBackgroundColor
        // A zero background colour builds the cache with transparency instead of a fill; a cache
        // built under a non-zero colour is dropped first so it is rebuilt with the new setting.
        v.drawingCacheBackgroundColor = 0

        if (color != 0) {
            v.destroyDrawingCache()
        }
        v.buildDrawingCache()
        val cacheBitmap = v.drawingCache
        if (cacheBitmap == null) {
            return null
        }

        // Copied before destroyDrawingCache, which releases the cache bitmap.
        var bitmap = Bitmap.createBitmap(cacheBitmap)
        v.destroyDrawingCache()
        v.setWillNotCacheDrawing(willNotCache)
        v.drawingCacheBackgroundColor = color
        return bitmap
    }

    /**
     * Sends bmp as an image message; bmp is recycled once its thumbnail is made, so callers must
     * not use it afterwards.
     */
    private fun shareImage(bmp: Bitmap){
        val imgObj = WXImageObject(bmp)
        val msg = WXMediaMessage().apply {
            mediaObject = imgObj
            // The thumbnail is always 150×150, so non-square images are stretched.
            val thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true)
            bmp.recycle()
            thumbData = Util.bmpToByteArray(thumbBmp, true)
        }

        val req = SendMessageToWX.Req().apply {
            transaction = createTransaction("img")
            message = msg
            scene = this@YqhbActivity.scene
        }

        wxApi!!.sendReq(req)
    }

    /**
     * Sends plain text to the current scene, with the same text as the description.
     */
    private fun shareText(text: String){
        val textObj = WXTextObject().apply {
            this.text = text
        }
        val msg = WXMediaMessage().apply {
            mediaObject = textObj
            description = text
        }

        val req = SendMessageToWX.Req().apply {
            transaction = createTransaction("text")
            message = msg
            scene = this@YqhbActivity.scene
        }

        wxApi!!.sendReq(req)
    }

    /**
     * Shares shareUrl as a link card titled with the app name and using the scaled app icon as
     * thumbnail; callers check shareUrl is non-blank first.
     */
    private fun shareWebpage(){
        val textObj = WXWebpageObject().apply {
            this.webpageUrl = shareUrl
        }
        val msg = WXMediaMessage(textObj).apply {
            this.title = getString(R.string.app_name) + "邀请函"
            this.description = "邀请您加入" + getString(R.string.app_name) + "，足不出户，乐享收益！"
            val bmp = BitmapFactory.decodeResource(resources, R.mipmap.app_icon)
            val tbmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true)
            bmp.recycle()
            this.thumbData = Util.bmpToByteArray(tbmp, true)
        }

        val req = SendMessageToWX.Req().apply {
            transaction = createTransaction("webpage")
            message = msg
            scene = this@YqhbActivity.scene
        }

        wxApi!!.sendReq(req)
    }

    /**
     * Appends the current time in milliseconds to type, e.g. "img" at 123456 ms gives "img123456";
     * a null type gives only the digits.
     */
    private fun createTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    override fun initWindow() {
        super.initWindow()
        initStatusBarFit()
        val title = argsBundle?.getString("HOME_TITLE")
        // Falls back to the default title when no HOME_TITLE is passed or it is blank.
        if (title.isNullOrBlank()) setToolbarTitle("邀请伙伴") else setToolbarTitle(title)
        registerWxApi()
    }

    override fun initListeners() {
        super.initListeners()
        mABC.setOnLeftIconClickListener(object : OnActionBarChildClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        mSave.setOnClickListener(this)
        mShare.setOnClickListener(this)
    }

    private val permissionRationales = arrayOf("申请读写设备目录的权限")

    private val permissionsOnSave = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Blocks only when wxApi exists and reports WeChat missing; otherwise opens the share dialog.
     */
    private fun share(){
        if (wxApi != null){
            if (!wxApi!!.isWXAppInstalled){
                showToast("当前设备没有安装微信客户端！")
                return
            }
        }

        showShareDialog(this)
    }

    override fun onMultiClick(v: View) {
        when(v.id){
            R.id.mSave ->{
                // Both buttons request the same storage permissions; shareType decides what runs
                // once they are granted.
                shareType = "0"
                requestPermission(permissionsOnSave,permissionRationales)
            }
            R.id.mShare ->{
                shareType = "1"
                requestPermission(permissionsOnSave,permissionRationales)
            }
        }
    }

    /**
     * Both actions need a non-blank shareUrl, which only onDevelopCodeUrl sets.
     */
    override fun onPermissionGranted() {
        when(shareType){
            "0" ->{
                if (shareUrl.isNullOrBlank()) showToast("分享地址异常,暂不支持保存") else saveShareImage()
            }
            "1" ->{
                if (shareUrl.isNullOrBlank()) showToast("分享地址异常，暂不支持分享") else share()
            }
        }
    }

    override fun initView() {
        super.initView()
        // With name empty, loading starts from office info; the else branch would skip straight to
        // the invite URL.
        val name = ""
        if (name.isEmpty()){
            presenter?.loadOfficeInfo()
        }else{
            officeName = name
            presenter?.loadDevelopCodeUrl()
        }
    }

    override fun onOfficeInfo(it: OfficeInfoResponse.OfficeInfo) {
        officeName = it.officeName
        // Next step of the load chain; onOfficeInfoError only toasts, so after it shareUrl stays
        // unset and the banner is not bound.
        presenter?.loadDevelopCodeUrl()
    }

    override fun onDevelopCodeUrl(it: DevelopCodeUrlResponse.DevelopCodeUrlInfo) {
        // An empty URL skips the QR code but still loads the templates, so the banner appears
        // without a QR image.
        if (!it.developCodeUrl.isNullOrEmpty()){
            shareUrl = it.developCodeUrl
            // QR edge is 185 dp converted to pixels for this screen.
            qrBitmap = CodeUtils.createQRCode(it.developCodeUrl, DensityUtil.dip2px(this,185f),null)
        }
        presenter?.loadShareMould()
    }

    override fun onShareMould(it: ShareMouldResponse.ShareMouldInfo) {
        bindShareMould(it)
    }

    /**
     * A template failure still binds the banner, using the placeholder page from setupBanner.
     */
    override fun onShareMouldError(msg: String?) {
        setupBanner()
    }

    private fun bindShareMould(it: ShareMouldResponse.ShareMouldInfo){
        picUrls.clear()
        if (it.imgList.isNotEmpty()){
            for (i in it.imgList.indices){
                // imgUrl is asserted non-null; a null entry throws here.
                picUrls.add(SharePicUrl(it.imgList[i].imgUrl!!))
            }
        }

        setupBanner()
    }

    private fun setupBanner(){
        // An empty list gets one entry with an empty URL so the banner still shows a page carrying
        // the QR code, name and invite code.
        if (picUrls.isEmpty()) picUrls.add(SharePicUrl(""))
        mBanner.setBannerData(R.layout.home_layout_banner_item, picUrls)
        mBanner.loadImage(object: XBanner.XBannerAdapter{
            override fun loadBanner(banner: XBanner, model: Any, view: View, position: Int) {
                val sdv = view.findViewById<SimpleDraweeView>(R.id.mSDV)
                val iv = view.findViewById<ImageView>(R.id.mIV)
                val name = view.findViewById<TextView>(R.id.mName)
                val invite = view.findViewById<TextView>(R.id.mInvite)
                // Every page shows the same QR code, office name and invite code; only the
                // background image depends on position.
                iv.setImageBitmap(qrBitmap)
                name.text = getName()
                val userInfo = SPUtils.getUserInfo()
                // Throws if no user info is stored.
                invite.text = userInfo!!.developCode
                FrescoUtils.loadImage(picUrls[position].xBannerUrl,sdv)
            }
        })
    }

    override fun showMessage(msg: String) {
        showToast(msg)
    }

    override fun onOfficeInfoError(msg: String?) {
       showToast(msg)
    }

    private fun getName()=officeName

    override fun getLayoutId(): Int = R.layout.home_activity_yqhb

    /**
     * With isBaseOnWidth false, AutoSize scales this screen so its height spans 667 dp.
     */
    override fun getSizeInDp(): Float = 667f

    override fun isBaseOnWidth(): Boolean = false

    /**
     * Called on each dialog open; clearing first keeps repeated opens from duplicating the three
     * items.
     */
    private fun buildShareInfos(){
        shareInfos.clear()
        for ((index,value) in iconResIds.withIndex()){
            val shareInfo = ShareResponse.ShareInfo(value,shareTitles[index])
            shareInfos.add(shareInfo)
        }
    }

    @SuppressLint("WrongConstant")
    fun showShareDialog(context: Context) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.home_dialog_layout_share, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val dialogWindow = dialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim_style)
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        buildShareInfos()
        dialog.show()
        val mIRV = view.findViewById<IRecyclerView>(R.id.mIRV)
        mIRV.layoutManager = GridLayoutManager(this,4)
        val adapter = WxShareAdapter()
        adapter.setNewData(shareInfos)
        mIRV.iAdapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
                // the list's first two positions are taken by the refresh header and header container
                when(shareTitles[position-2]){
                    "微信好友" ->{
                        // WXSceneSession sends to a chat and WXSceneTimeline below posts to
                        // Moments; scene must be set before shareWebpage reads it.
                        scene = SendMessageToWX.Req.WXSceneSession
                        shareWebpage()
                    }

                    "朋友圈" ->{
                        scene = SendMessageToWX.Req.WXSceneTimeline
                        shareWebpage()
                    }

                    "复制邀请码" ->{
                        // The invite code is copied at once; the loading view and the 2000 ms
                        // delay only pace the confirmation toast.
                        showLoadingView()
                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val userInfo = SPUtils.getUserInfo()
                        clipboard.text = userInfo!!.developCode
                        Handler().postDelayed({
                            hideLoading()
                            showToast("已复制到剪切板")
                        },2000)
                    }
                }
            // Runs after every branch, including the clipboard one, whose toast appears later.
            dialog.dismiss()
        }
    }
}
