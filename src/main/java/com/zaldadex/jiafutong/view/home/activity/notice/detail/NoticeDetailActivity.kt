/*
 * Shows one notice from the launch arguments, sizes its optional image to the screen width, and
 * turns a tap on that image into navigation chosen by the notice's link code. The notice arrives
 * as a serialized item in argsBundle. initView fills the text views, starts an asynchronous Glide
 * load and attaches the click handler that calls openMenuByCode. Most codes open a screen at once
 * through NavigationManager with navBundle. Code "9014" instead asks NoticeDetailPresenter for a
 * URL, and the answer returns through showCreditCardUrl, which opens a web view, or
 * showCreditCardUrlError, which shows a toast.
 */
package com.zaldadex.jiafutong.view.home.activity.notice.detail

import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.QueryCltNoticeMagListResponse
import com.zaldadex.jiafutong.utils.DensityUtil
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import kotlinx.android.synthetic.main.home_activity_notice_detail.*
import org.litepal.LitePal

class NoticeDetailActivity : BackBaseActivity<NoticeDetailContract.View, NoticeDetailPresenter>(), NoticeDetailContract.View {

    override fun createPresenter(): NoticeDetailPresenter? = NoticeDetailPresenter()

    override fun getLayoutId(): Int = R.layout.home_activity_notice_detail

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("详情")
    }

    override fun initView() {
        super.initView()
        // The caller must put a NoticeMagListItemInfo under NOTICE_ITEM_INFO; if the bundle or
        // that entry is missing, the cast to a non-null type throws.
        val info = argsBundle?.getSerializable("NOTICE_ITEM_INFO") as QueryCltNoticeMagListResponse.NoticeMagListItemInfo
        mName.text = info.ntsName
        mTime.text = info.upDate
        mContent.text = info.ntsCont
        // With an empty or null image URL no load starts and mSDV keeps its layout size, but the
        // click handler below is still attached.
        if (!TextUtils.isEmpty(info.imgUrl)) {
            Glide.with(this)
                .asBitmap()
                .load(info.imgUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val params = mSDV.layoutParams
                        // Fits the bitmap's width to the screen width less dip2px(30) and keeps
                        // the aspect ratio; e.g. if that width is 990 px, a 330×200 bitmap gets
                        // scale 3.0 and becomes 990×600.
                        val scale = (DensityUtil.getScreenWidth(this@NoticeDetailActivity) - DensityUtil.dip2px(this@NoticeDetailActivity, 30f)).toFloat() / resource.width
                        params.height = (resource.height * scale).toInt()
                        params.width = (resource.width * scale).toInt()
                        // Assigning layoutParams back makes the view lay itself out again;
                        // changing fields on the params object alone would not.
                        mSDV.layoutParams = params
                        mSDV.setImageBitmap(resource)
                    }
                })
        }
        // The notice's innerLinkAddress is the code that decides which screen a tap opens.
        mSDV.setOnClickListener { openMenuByCode(info.innerLinkAddress, info.menuName, info.menuUid) }
    }

    /**
     * 根据code打开菜单
     */
    private fun openMenuByCode(code: String?, name: String, uid: String = "0") {
        // Only the 8001, 8002, 8003 and 8006 branches put this item into the bundle, under
        // HOME_APP_MENU_INFO_ITEM.
        val item = HomePageAppMenuInfoResponse.HomePageMenuInfo(uid, null, null, code, null, null, name, null, null, null, 0, null)
        // These extras are written before the switch, so every branch sees them; a code that
        // matches no branch, null included, opens nothing but still leaves them in navBundle.
        navBundle?.putString("HOME_TITLE", name)
        navBundle?.putString("type", "0")
        // Short codes and 9000-series codes overlap, e.g. "1" and "9003" both open openHbgl, and
        // "5" and "9006" both open the report.
        when (code) {
            "1" -> {
                NavigationManager.openHbgl(this, navBundle)
            }
            "2" -> {
                NavigationManager.openMineRights(this, navBundle)
            }
            "3" -> {
                NavigationManager.openExerciseList(this, navBundle)
            }
            "4" -> {
                NavigationManager.openSpcg(this, navBundle)
            }
            "5" -> {
                // LitePal.getDatabase() opens the LitePal database, creating it if needed, before
                // the report screen starts.
                LitePal.getDatabase()
                NavigationManager.openReport(this, navBundle)
            }
            "6" -> {
                NavigationManager.openMerchantList(this, navBundle)
            }
            "7" , "9002" -> {
                val sp = SPUtils
                // A stored shareFlag of "1" blocks sharing and shows the stored shareFlagMsg
                // instead; any other value opens the share screen.
                if (sp.getString("shareFlag") == "1") {
                    showToast(sp.getString("shareFlagMsg"))
                } else {
                    NavigationManager.openMaterialShare(this, navBundle)
                }
            }
            "8" -> {
                NavigationManager.openRedEnvelopes(this, navBundle)
            }

            "8002", "8003" -> {
                navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", item)
                NavigationManager.openOnlineApplicationCard(this, navBundle)
            }
            "8001" -> {
                navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", item)
                NavigationManager.openPosSpecialArea(this, navBundle)
            }
            "8005" -> {
                navBundle?.putString("HOME_TITLE", name)
                NavigationManager.openSpcg(this, navBundle)
            }
            "8006" -> {
                navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", item)
                NavigationManager.openAggregate(this, navBundle)
            }
            "8007" -> {
                NavigationManager.openMyTerminalList(this, navBundle)
            }
            "8008" -> {
                navBundle?.putString("TITLE_NAME", name)
                NavigationManager.openShoppingMall(this, navBundle)
            }
            "9001" -> {
                NavigationManager.openSpcg(this, navBundle)
            }
            "9003" -> {
                NavigationManager.openHbgl(this, navBundle)
            }
            "9004" -> {
                NavigationManager.openMineRights(this, navBundle)
            }
            "9005" -> {
                NavigationManager.openScore(this, navBundle)
            }
            "9006" -> {
                LitePal.getDatabase()
                NavigationManager.openReport(this, navBundle)
            }
            "9007" -> {
                NavigationManager.openMerchantList(this, navBundle)
            }
            "9008" -> {
                NavigationManager.openTerminalBinding(this, navBundle)
            }
            "9009" -> {
                NavigationManager.openExerciseList(this, navBundle)
            }
            "9010" -> {
                NavigationManager.openCollege(this, navBundle)
            }

            "9011" -> {
                NavigationManager.openMyRights(this, navBundle)
            }

            "9012" -> {
                NavigationManager.openRedEnvelopes(this, navBundle)
            }

            "9014" -> {
                // Navigation happens later: the presenter fetches the URL and calls
                // showCreditCardUrl or showCreditCardUrlError.
                presenter?.loadCreditCardUrl()
            }

            "11" -> {
                NavigationManager.openTerminalBinding(this, navBundle)
            }
        }
    }

    /**
     * The presenter calls this only for response code "0000"; a null info passes a null URL on to
     * the web page.
     */
    override fun showCreditCardUrl(it: CreditCardAgentUrlResponse.CreditCardAgentUrlInfo?) {
        openWebPage("信用卡还款", it?.jumpUrl, true)
    }

    /**
     * Writes into argsBundle, the bundle that brought the notice in, not navBundle, and hands it
     * to the web view screen.
     */
    private fun openWebPage(title: String, url: String?, isClose: Boolean = false) {
        argsBundle?.putString("web_title", title)
        argsBundle?.putString("web_url", url)
        argsBundle?.putBoolean("isClose", isClose)
        NavigationManager.openWebView(this, argsBundle)
    }

    /**
     * Shows the message the presenter passes on for a response code other than "0000".
     */
    override fun showCreditCardUrlError(msg: String?) {
        showToast(msg)
    }
}
