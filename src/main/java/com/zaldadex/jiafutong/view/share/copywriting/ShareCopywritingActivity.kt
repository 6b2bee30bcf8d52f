/*
 * Shows a paged list of share templates (an image with its text), filtered by category tabs, and
 * lets the user save a template's image, copy its text, or copy the text and send the image to
 * WeChat. initView asks the presenter for the first page and the category list, and showShareTypes
 * turns that list into tabs whose selection reloads the first page for that category. The
 * presenter drives the screen through showLoadingView, hideLoading and showMouldList, which all
 * branch on loadMode. An item button click stores the item's imgUrl, officialText and actionType,
 * then asks for storage permission, and onPermissionGranted runs the action matching actionType.
 */
package com.zaldadex.jiafutong.view.share.copywriting

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidkun.xtablayout.XTabLayout
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.model.data.home.share.ShareMouldResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareQueryPhotoOfficialType
import com.zaldadex.jiafutong.utils.GlideUtils
import com.zaldadex.jiafutong.utils.ImageUtil
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.share.Util
import com.zaldadex.jiafutong.view.partner.adapter.ShareCopywritingAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.share_copywriting_activity_layout.*

class ShareCopywritingActivity : PermissionsActivity<ShareCopywritingContract.View,
        ShareCopywritingPresenter>(),
        ShareCopywritingContract.View,
        OnRefreshListener,
        OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    override fun getLayoutId(): Int = R.layout.share_copywriting_activity_layout

    private var bottomText: String? = null
    // The presenter reads the selected category from here; onTabSelected sets it from the tab's
    // entry in shareTypeList.
    override fun getOfficialTypeUid(): String? = this.shareTypeUid
    private lateinit var adapter: ShareCopywritingAdapter
    private var loadMoreFooter: LoadMoreFooterView? = null
    // Guards against overlapping page requests. onLoadMore and onRefresh clear it, and hideLoading
    // sets it again.
    private var canLoadMore = true
    // Mode 1 is the first load or a tab switch, 2 is pull-to-refresh, and 3 is load-more.
    // hideLoading, showLoadingView and showMouldList pick their indicator and list behaviour from
    // it, and the presenter reads it through getLoadMode.
    private var loadMode = 1  //初始时加载数据
    private var imgUrl: String? = null
    private var shareBitmap: Bitmap? = null
    // "0" saves the image and "1" copies the text and shares the image. onItemChildClick sets it
    // before requesting permission, and onPermissionGranted reads it.
    private var actionType = "0"
    var wxApi: IWXAPI? = null
    // Every request built in this activity uses this scene, and nothing here changes it from 1.
    private var wxScene: Int = 1  // ("0") 微信好友 ,("1") 微信朋友圈
    // Thumbnails are scaled to 150 by 150 pixels whatever the source aspect ratio.
    private val thumbSize = 150
    // Replaced on each item button click; sendWXTextAndImg puts it on the clipboard.
    private var officialText:String? = "" //复制使用
    // Requested before saving or sharing; the action only runs once onPermissionGranted is called.
    private val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)

    private val permissionRationale = arrayOf("申请读写设备目录的权限")
    private var shareTypeUid: String? = ""
    // Tab positions index straight into this list, since tabs are added in list order after the
    // "全部" entry is inserted at 0.
    private var shareTypeList: MutableList<ShareQueryPhotoOfficialType.ShareTypeItemInfo> = arrayListOf()
    // Builds the adapter that the loading callbacks rely on and creates the WeChat API object that
    // every send call uses.
    override fun initWindow() {
        super.initWindow()
        mABC.titleTextView.text = "分享文案"
        initRecyclerView()
        registerWx()
    }

    override fun createPresenter(): ShareCopywritingPresenter? = ShareCopywritingPresenter()


    override fun initView() {
        super.initView()
        // Runs with loadMode still 1, so the full-page loading view is used.
        presenter?.loadMoulds(true)
        presenter?.loadTypes()
    }

    // Prefixes the current millisecond count with the type, e.g. "img" gives "img" followed by the
    // digits; a null type gives the digits alone.
    private fun buildTransaction(type: String?): String = if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ShareCopywritingAdapter()
        mRV.iAdapter = adapter
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
    }

    /**
     * 注册微信
     */
    private fun registerWx() {
        // The API object is created and then registered with the same app id; the send methods
        // dereference wxApi and expect it to be set here.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false)
        this.wxApi!!.registerApp("WX_APP_ID_PLACEHOLDER")
    }

    override fun initListeners() {
        super.initListeners()
        mABC.leftIconView.setOnClickListener { finish() }
        // Assumes the list's footer view is a LoadMoreFooterView; any other type makes this cast
        // throw.
        loadMoreFooter = mRV.loadMoreFooterView as LoadMoreFooterView
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        if (bottomText != null){loadMoreFooter?.setBottomTxt(bottomText!!)}
        // Choosing a tab maps its position into shareTypeList, resets loadMode to 1 and loads the
        // first page for that type.
        mShareTab.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                tab?.let {
                    shareTypeUid = shareTypeList[it.position].typeUid
                    loadMode = 1
                    this@ShareCopywritingActivity.presenter?.loadMoulds(true)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {}
            override fun onTabReselected(tab: XTabLayout.Tab?) {}
        })
    }

    // Both actions refuse a blank imgUrl with a toast; any other actionType value does nothing.
    override fun onPermissionGranted() {
        when(actionType){
            /**
             * 保存图片
             */
            "0" -> {
                //初始时是分享界面的保存图片按钮
                if (imgUrl.isNullOrBlank()){
                    showToast("分享地址异常,暂不支持保存")
                    return
                }
                saveShareImage()
            }
            /**
             * 复制文案，分享图片
             */
            "1" ->{
                if (imgUrl.isNullOrBlank()){
                    showToast("分享地址异常，暂不支持分享")
                    return
                }
                // "text" becomes the description of the WeChat message.
                sendWXTextAndImg("text")
            }
        }
    }

    override fun showShareTypes(typeInfo: ShareQueryPhotoOfficialType.ShareTypeInfo) {
        // Inserting the "全部" entry at 0 shifts every returned type up by one, so tab n still
        // matches list entry n.
        shareTypeList = typeInfo.resultList as MutableList<ShareQueryPhotoOfficialType.ShareTypeItemInfo>
        shareTypeList.add(0,ShareQueryPhotoOfficialType.ShareTypeItemInfo("全部",""))
        for (type: Int in shareTypeList.indices) {
            mShareTab.addTab(mShareTab.newTab().setText(shareTypeList[type].typeName))
        }
        mShareTab.getTabAt(0)?.select()
    }

    /**
     * 显示空页面
     */
    override fun showEmpty() {
        // Old items are cleared first so they do not stay loaded behind the empty view.
        if (adapter.itemCount > 0){
            adapter.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    /**
     * 根据加载的模式，隐藏加载动画
     */
    override fun hideLoading() {
        // Each mode sets canLoadMore again, so a load-more is accepted only after the presenter
        // hides the indicator of the previous request.
        when (loadMode) {
            1 -> {
                canLoadMore = true
                super.hideLoading()
            }
            2 -> {
                canLoadMore = true
                mRV?.setRefreshing(false)
            }
            3 -> {
                canLoadMore = true
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }
    }

    // saveShareImage also calls this, so its indicator follows the last list load: after a
    // pull-to-refresh loadMode stays 2 and saving shows the refresh spinner.
    override fun showLoadingView() {
        when (loadMode) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                loadMoreFooter?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }

    override fun getLoadMode(): Int = this.loadMode
    override fun showMouldError(msg: String?) = showToast(msg)

    // Only logged; no tabs are added and shareTypeList stays empty.
    override fun showTypeError(msg: String?) {
        LogUtils.debug("获取分享文案类型",msg)
    }

    override fun onLoadMore() {
        // A second load-more while a request is pending sends nothing and keeps loadMode.
        if (canLoadMore) {
            canLoadMore = false
            loadMode = 3
            presenter?.loadMoulds(true)
        }
    }

    // Not guarded by canLoadMore, so it starts even while a load-more is pending; clearing the
    // flag blocks further load-more until hideLoading.
    override fun onRefresh() {
        loadMode = 2
        canLoadMore = false
        presenter?.loadMoulds(true)
    }

    // The footer state follows isEnd first; then modes 1 and 2 replace the list while mode 3
    // appends the page.
    override fun showMouldList(mouldInfo: ShareMouldResponse.ShareMouldInfo, isEnd: Boolean) {
        if (isEnd) {
            mRV.setLoadMoreEnabled(false) //分页结束，禁止分页加载显示到底部了
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true) //分页未结束，可以继续向下分页加载
            loadMoreFooter?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        // The content view is shown and then switched to the empty view if the new page has no
        // items.
        if (loadMode != 3) {
            adapter.setNewData(mouldInfo.imgList)
            MultiStateUtils.showContent(mMSV)
            adapter.notifyDataSetChanged()
            if (mouldInfo.imgList.isEmpty()) {
                MultiStateUtils.showEmpty(mMSV)
            }
        } else {
            if (isEnd) loadMoreFooter?.setStatus(LoadMoreFooterView.Status.THE_END)
            adapter.addData(mouldInfo.imgList)
        }
    }

    /**
     * 保存分享图片
     */
    private fun saveShareImage(){
        // The bitmap is fetched on a worker thread and saved on the UI thread after a 2000 ms
        // delay; shareBitmap is written on one thread and read on the other.
        showLoadingView()  //显示保存动画
        Thread(Runnable {
            shareBitmap = GlideUtils.loadBitmap(applicationContext,imgUrl)
            runOnUiThread {
                Handler().postDelayed({
                    if (shareBitmap != null) {
                        // saveBitmap's boolean result picks the success or failure toast.
                        val saveState = ImageUtil.saveBitmap(this, shareBitmap)
                        hideLoading()
                        if (saveState) showToast(resources.getString(R.string.home_picture_save_success)) else showToast(resources.getString(R.string.home_picture_save_fail))
                    }else {
                        hideLoading()
                        showToast(resources.getString(R.string.home_picture_save_fail))
                    }
                }, 2000)
            }
        }).start()
    }

    /**
     * 分享图片到微信
     *
     */
    private fun sendImageToWx(bitmap: Bitmap) {
        // The passed bitmap is recycled once the thumbnail is made, so the caller must not use it
        // afterwards.
        val imgObj = WXImageObject(bitmap)
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = imgObj
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbSize, thumbSize, true)
        bitmap.recycle()
        wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img") //req.transaction 用于标识请求
        req.message = wxMediaMessage
        req.scene = wxScene
        wxApi!!.sendReq(req)
    }

    // The text is copied and the toast shown before the image loads; the send happens 1000 ms
    // after loading, and if loading returns null nothing is sent and no message appears.
    private fun sendWXTextAndImg(msg: String){
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = officialText
        showToast("文案已复制到剪切板")
        Thread{
            shareBitmap = GlideUtils.loadBitmap(applicationContext,imgUrl)
            runOnUiThread {
                Handler().postDelayed({
                    if (shareBitmap != null) {
                        val imgObj = WXImageObject(shareBitmap)
                        val wxMediaMessage = WXMediaMessage()
                        wxMediaMessage.mediaObject = imgObj
                        wxMediaMessage.description = msg
                        // The thumbnail is a 150 by 150 scaled copy of the loaded bitmap,
                        // converted to bytes by Util.bmpToByteArray.
                        wxMediaMessage.thumbData = Util.bmpToByteArray(Bitmap.createScaledBitmap(shareBitmap!!, thumbSize, thumbSize, true), true)
                        val req = SendMessageToWX.Req()
                        req.transaction = "img${System.currentTimeMillis()}"
                        req.message = wxMediaMessage
                        req.scene = wxScene
                        wxApi?.sendReq(req)
                    }
                },1000)
            }
        }.start()
    }


    // The same string is used as the message text and as its description.
    private fun sendTextToWx(message: String) {
        val textObj = WXTextObject()
        textObj.text = message
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = textObj
        wxMediaMessage.description = message
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")  //req.transaction 用于标识请求
        req.message = wxMediaMessage
        req.scene = wxScene
        wxApi!!.sendReq(req)
    }

    // Sends imgUrl as a web page link, titled with the app name and with the app icon as its
    // thumbnail; the icon bitmap is recycled once scaled.
    private fun sendWebpageToWx(){
        val webpage = WXWebpageObject()
        webpage.webpageUrl = imgUrl
        val wxMediaMessage = WXMediaMessage(webpage)
        wxMediaMessage.title = "${getString(R.string.app_name)}邀请函"
        wxMediaMessage.description = "邀请您加入${getString(R.string.app_name)}，足不出户，乐享收益！"
        val bmp = BitmapFactory.decodeResource(resources, R.mipmap.app_icon)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true)
        bmp.recycle()
        wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")  //req.transaction 用于标识请求
        req.message = wxMediaMessage
        req.scene = wxScene
        wxApi!!.sendReq(req)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.getItem(position-2) as ShareMouldResponse.ShareInfo
        LogUtils.debug("ItemChildClick:",item.toString())
        // These fields hold the last clicked item; the permission callback and the save and share
        // methods read them rather than the item itself.
        imgUrl = item.imgUrl
        officialText = item.official
        when(view?.id){
            R.id.mSaveImg -> {
                actionType = "0"
                // The save itself runs from onPermissionGranted with actionType "0".
                requestPermission(permissions, permissionRationale)
            }
            R.id.mCopyText ->{
                val clip = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clip.text = item.official
                // The confirmation toast appears one second after the text is copied.
                Handler().postDelayed({
                    showToast("已复制到剪切板")
                },1000)
            }
            com.jiahe.jiafutong.R.id.mShare ->{
                actionType = "1"
                requestPermission(permissions, permissionRationale)
            }
            R.id.mSimpDraView ->{
                // The viewer gets the image url and busName through navBundle.
                navBundle?.putString("Banner_FRAGMENT_URL_PIC",item.imgUrl)
                navBundle?.putString("Banner_FRAGMENT_URL_TITLE",item.busName)
                NavigationManager.openBannerPicture(this,navBundle)
            }
        }
    }

}
