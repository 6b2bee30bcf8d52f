/*
 * Shows one menu's content in a single-tab pager and lets the user share a promotion link to
 * WeChat. initWindow reads the menu info from the launch arguments and sets the title. initView
 * builds the one tab from that info and registers the WeChat API, so the menu info must be loaded
 * before initView runs. Tapping the right icon sets shareFlag and requests storage permissions.
 * onPermissionGranted then checks shareUrl and whether WeChat is installed, and opens a bottom
 * dialog whose items choose the chat or timeline scene and send a webpage message.
 */
package com.zaldadex.jiafutong.view.home.activity.more.level

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.PermissionsActivity
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.share.ShareResponse
import com.zaldadex.jiafutong.utils.share.Util
import com.zaldadex.jiafutong.view.business.adapter.MyFragmentPagerAdapter
import com.zaldadex.jiafutong.view.home.adapter.WxShareAdapter
import com.zaldadex.jiafutong.view.home.fragment.business.BusinessItemFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.home_activity_secondary_menu.*
import kotlinx.android.synthetic.main.home_dialog_layout_share.view.*

class SecondaryMenuActivity : PermissionsActivity<SecondaryMenuContract.View,SecondaryMenuPresenter>(),SecondaryMenuContract.View {

    private var busUid :String?= null

    // Created and registered in initView; shareWebpage dereferences it with !!, so a share only
    // works after registration.
    private var wxApi: IWXAPI? = null

    private var menuInfo : HomePageAppMenuInfoResponse.HomePageMenuInfo ?=null

    // Set to "1" by the right-icon click; onPermissionGranted acts only on "1", and any other
    // value does nothing.
    private var shareFlag = "0"

    //推广链接
    private var shareUrl = ""

    // Each dialog item click overwrites this before shareWebpage reads it.
    private var shareScene = SendMessageToWX.Req.WXSceneTimeline
    //缩略图大小
    private val thumbSize = 150
    //动态权限
    private val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    //权限申请说明
    private val permissionRationales = arrayOf(
        "申请读写设备目录的权限"
    )


    override fun createPresenter(): SecondaryMenuPresenter? {
        return SecondaryMenuPresenter()
    }


    //构建唯一的请求ID标识
    private fun buildTransaction(type: String?): String {
        // The type plus the current time in milliseconds, e.g. "webpage" at 12345 ms gives
        // "webpage12345"; a null type yields only the time.
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }


    fun getWxApi(): IWXAPI? {
        return wxApi
    }

    fun setBusUid(busUid: String?) {
        this.busUid = busUid
    }

    // Replaces the title that initWindow set from the menu name.
    fun setTitleText(parentMenuName: String?) {
        mABC.titleTextView.text = parentMenuName
    }


    fun setWxApi(m: IWXAPI?) {
        this.wxApi = m
    }


    // Parallel lists: index i of tabTitles labels the fragment at index i of tabFragments, and
    // both hold one entry after initView.
    private val tabTitles = ArrayList<String>(1)
    private val tabFragments = ArrayList<Fragment>(1)
    //分享渠道
    private val shareInfos = ArrayList<ShareResponse.ShareInfo>()
    // Parallel to shareLabels by index; buildShareItems and the dialog click both index
    // shareLabels by position, so the two lists must keep the same length and order.
    private val shareIcons = listOf(R.drawable.home_icon_partner, R.drawable.home_icon_friend)
    private val shareLabels = listOf("微信好友", "朋友圈")

    // Rebuilds shareInfos from scratch on each dialog opening, pairing icon i with label i, so
    // repeated openings don't pile up duplicate channels.
    private fun buildShareItems() {
        shareInfos.clear()
        shareIcons.forEachIndexed { index, s ->
            val icon = shareIcons[index]
            val label = shareLabels[index]
            val shareInfo = ShareResponse.ShareInfo(icon, label)
            shareInfos.add(shareInfo)
        }
    }

    private fun registerWxApi() {
        // Creates the WeChat API handle and registers the app id with it; shareWebpage relies on
        // this having run first.
        setWxApi(WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false))
        wxApi!!.registerApp("YOUR_WX_APP_ID")
    }

    //分享网页链接
    private fun shareWebpage() {
        val webpageObject = WXWebpageObject()
        // The message opens shareUrl, which onPermissionGranted has already checked is not blank.
        webpageObject.webpageUrl = shareUrl
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(webpageObject)
        msg.title = "${getString(R.string.app_name)}邀请函"
        msg.description = "邀请您加入".plus(getString(R.string.app_name)).plus("，足不出户，乐享收益！")
        // Decodes the launcher icon, scales a copy, and recycles the original only after the copy
        // exists; the copy becomes the thumbnail bytes.
        val bmp = BitmapFactory.decodeResource(resources, R.mipmap.app_icon)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true)
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)
        //构造一个Req
        val req = SendMessageToWX.Req()
        // A fresh transaction id for each request, built from the time of sending.
        req.transaction = buildTransaction("webpage")
        req.message = msg
        //SendMessageToWX.Req.WXSceneSession  聊天界面
        //SendMessageToWX.Req.WXSceneTimeline 朋友圈
        //SendMessageToWX.Req.WXSceneFavorite 收藏
        req.scene = shareScene
        wxApi!!.sendReq(req)
    }

    private fun shareIfInstalled() {
        // The install check runs only when wxApi exists; a missing client ends here with a toast,
        // and the dialog does not open.
        if (wxApi != null) {
            if (!wxApi!!.isWXAppInstalled) {
                showToast("当前设备没有安装微信客户端！")
                return
            }
        }
        showShareDialog(this)
    }

    // Opens a full-width dialog anchored to the bottom, listing the share channels in a
    // four-column grid; back or an outside touch just closes it.
    @SuppressLint("WrongConstant")
    fun showShareDialog(context: Context) {
        val dialog = Dialog(context, R.style.DialogTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.home_dialog_layout_share, null)
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.dialog_anim_style)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // shareInfos is refilled before the adapter receives it.
        buildShareItems()
        dialog.show()
        view.mIRV.layoutManager = GridLayoutManager(this, 4)
        val adapter = WxShareAdapter().apply {
            setNewData(shareInfos)
        }
        view.mIRV.iAdapter = adapter

        adapter.setOnItemClickListener { adapter, itemView, position ->
            // IRecyclerView places its refresh header and header container before the items
            val i = position - 2
            // E.g. tapping the second channel arrives as position 3, giving i = 1 and the label
            // "朋友圈".
            val shareLabel = shareLabels[i]
            when (shareLabel) {
                "微信好友" -> {
                    shareScene = SendMessageToWX.Req.WXSceneSession
                    shareWebpage()
                }
                "朋友圈" -> {
                    shareScene = SendMessageToWX.Req.WXSceneTimeline
                    shareWebpage()
                }
            }
            // The dialog closes after either channel is sent.
            dialog.dismiss()
        }
    }

    fun setShareUrl(busShareUrl: String) {
        // The share icon appears only once a URL is supplied.
        mABC.rightIconView.visibility = View.VISIBLE
        this.shareUrl = busShareUrl
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_secondary_menu
    }

    override fun onPermissionGranted() {
        // Runs after the storage permissions are granted; for the promotion flag, a blank URL
        // stops with a toast, otherwise the install check and dialog follow.
        when (shareFlag) {
            "1" -> { //推广
                if (shareUrl.isNullOrBlank()) {
                    showToast("推广地址异常，暂不支持推广")
                    return
                }
                shareIfInstalled()
            }
            else -> {
            }
        }
    }

    override fun initView() {
        super.initView()
        // Clearing first keeps a repeated initView call from adding a second tab.
        tabTitles.apply {
            clear()
        }
        tabFragments.apply {
            clear()
        }

        val menuName = menuInfo?.menuName
        tabTitles.add(menuName?:"")
        // menuInfo must already be set by initWindow; a null here throws.
        tabFragments.add(BusinessItemFragment(menuInfo!!))


        val myFragmentPagerAdapter = MyFragmentPagerAdapter(supportFragmentManager, tabFragments, tabTitles)
        mVP.adapter = myFragmentPagerAdapter
        myFragmentPagerAdapter.notifyDataSetChanged()

        mVP.offscreenPageLimit = 3

        mTabLayout.setupWithViewPager(mVP)

        registerWxApi()

    }

    override fun initListeners() {
        super.initListeners()
        mABC.rightIconView.setOnClickListener {
            // The flag is set before the request so that onPermissionGranted takes the promotion
            // branch.
            shareFlag = "1"
            requestPermission(permissions, permissionRationales)
        }

        mABC.setOnLeftIconClickListener {
            finish()
        }

    }


    override fun initWindow() {
        super.initWindow()
        val bundle = argsBundle

        // The cast is to a non-null type, so a missing bundle or key throws rather than leaving
        // menuInfo null.
        menuInfo = bundle?.getSerializable("HOME_APP_MENU_INFO_ITEM") as HomePageAppMenuInfoResponse.HomePageMenuInfo

        mABC.titleTextView.text = menuInfo?.menuName

        mABC.rightTextView.visibility = View.VISIBLE

    }

}
