/*
 * Shows the "more" menu screen. During setup it builds a list with no paging and asks the
 * presenter for menus, then splits the returned apps into two sections for the adapter. Taps come
 * back from the adapter through the listener callbacks below, which map a group code or business
 * code to a NavigationManager screen or a web page. Quick credit card repayment takes two steps:
 * the tap asks the presenter for a URL, and the presenter calls openCreditCardRepayment back to
 * open it. The navBundle and argsBundle from the base class carry the extras for each screen.
 */
package com.zaldadex.jiafutong.view.home.activity.more

import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.listener.OnClickItemViewClickListener
import com.zaldadex.jiafutong.model.data.home.CreditCardAgentUrlResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.home.HomePageDynamicResponse
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.home.adapter.MoreMenuDynamicAdapter
import kotlinx.android.synthetic.main.home_activity_more_menu.*
import org.litepal.LitePal

/**
 * - More Menu Activity
 */
class MoreMenuActivity : BackBaseActivity<MoreMenuContract.View, MoreMenuPresenter>(),
    MoreMenuContract.View, OnClickItemViewClickListener {

    /**
     * Created in initRecyclerView. showMenus dereferences it with !!, so it must be set before a
     * menu response arrives.
     */
    private var adapter: MoreMenuDynamicAdapter? = null

    /**
     * 普通功能
     */
    private val normalMenus = arrayListOf<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
    /**
     * 特色功能
     */
    private val specialMenus = arrayListOf<HomePageAppMenuInfoResponse.HomePageMenuInfo>()
    /**
     * Rebuilt on each showMenus call with the special section first and the normal one second.
     * This same list instance is handed to the adapter.
     */
    private val sections = arrayListOf<HomePageDynamicResponse.DynamicInfo>()

    /**
     * Registers this activity as the adapter's click listener, so taps reach the onGroupItemClick,
     * onAppMenuClick and onMenuInfoClick callbacks.
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this@MoreMenuActivity)
        adapter = MoreMenuDynamicAdapter()
        mRV.iAdapter = adapter
        adapter!!.setOnClickItemViewClickListener(this@MoreMenuActivity)
    }

    // 通过groupCode进行跳转
    override fun onGroupItemClick(groupCode: String?, menuName: String?) {
        // The title is stored before the branch, so every target screen receives menuName as
        // HOME_TITLE. A null groupCode matches no branch and shows the toast.
        navBundle?.putString("HOME_TITLE", menuName)
        // Two code sets reach the same screens. For example, "9003" and "1" both open openHbgl,
        // and "9006" and "5" both open the report. Any unlisted code only shows a toast.
        when(groupCode) {
            "100000" ->{    // 更多功能
                NavigationManager.openMoreMenu(this@MoreMenuActivity, navBundle)
            }
            "9001" ->{  //超级采购
                NavigationManager.openSpcg(this@MoreMenuActivity, navBundle)
            }
            "9002" ->{  // 邀请红包
                NavigationManager.openYqhb(this@MoreMenuActivity, navBundle)
            }
            "9003" ->{  // 红包管理
                NavigationManager.openHbgl(this@MoreMenuActivity, navBundle)
            }
            "9004" ->{  //我的权益
                NavigationManager.openMineRights(this@MoreMenuActivity, navBundle)
            }
            "9005" ->{  // 签到
                NavigationManager.openScore(this@MoreMenuActivity, navBundle)
            }
            "9006" ->{  // 我的报表
                // The LitePal database is opened before the report screen starts, and branch "5"
                // does the same.
                LitePal.getDatabase()
                NavigationManager.openReport(this@MoreMenuActivity, navBundle)
            }
            "9007" ->{  // 我的商户
                NavigationManager.openMerchantList(this@MoreMenuActivity, navBundle)
            }
            "9008" ->{  // 终端激活
                NavigationManager.openTerminalBinding(this@MoreMenuActivity, navBundle)
            }
            "9009" ->{  // 活动列表
                NavigationManager.openExerciseList(this@MoreMenuActivity, navBundle)
            }
            "9010" ->{  // 学院
                NavigationManager.openCollege(this@MoreMenuActivity, navBundle)
            }
            "9011" ->{
                NavigationManager.openMyRights(this@MoreMenuActivity, navBundle)
            }
            "9012" ->{  // 红包发放
                NavigationManager.openRedEnvelopes(this@MoreMenuActivity, navBundle)
            }
            "9014" ->{//快捷信用卡还款
                // Nothing opens here. The presenter fetches the URL and, on code "0000", calls
                // openCreditCardRepayment.
                presenter?.loadCreditCardUrl()
            }
            "1" -> {
                NavigationManager.openHbgl(this@MoreMenuActivity, navBundle)
            }
            "2" -> {
                NavigationManager.openMineRights(this@MoreMenuActivity, navBundle)
            }
            "3" -> {
                NavigationManager.openExerciseList(this@MoreMenuActivity, navBundle)
            }
            "4" -> {
                NavigationManager.openSpcg(this@MoreMenuActivity, navBundle)
            }
            "5" -> {
                LitePal.getDatabase()
                NavigationManager.openReport(this@MoreMenuActivity, navBundle)
            }
            "6" -> {
                NavigationManager.openMerchantList(this@MoreMenuActivity, navBundle)
            }
            "7" -> {
                NavigationManager.openYqhb(this@MoreMenuActivity, navBundle)
            }
            "8" -> {
                NavigationManager.openRedEnvelopes(this@MoreMenuActivity, navBundle)
            }
            "11" -> {
                NavigationManager.openTerminalBinding(this@MoreMenuActivity, navBundle)
            }
            else ->{
                showToast("敬请期待")
            }
        }
    }

    // Open H5 Page
    fun openWebPage(name: String?, funUrl: String?, isClose: Boolean = false) {
        // Writes into argsBundle, the same bundle initWindow reads HOME_TITLE from. Unlike
        // onAppMenuClick, this also sets isClose, which defaults to false.
        argsBundle?.putString("web_title", name)
        argsBundle?.putString("web_url", funUrl)
        argsBundle?.putBoolean("isClose", isClose)
        NavigationManager.openWebView(this@MoreMenuActivity, argsBundle)
    }

    override fun onAppMenuClick(name: String?, funUrl: String?) {
        argsBundle?.putString("web_title", name)
        argsBundle?.putString("web_url", funUrl)
        NavigationManager.openWebView(this@MoreMenuActivity, argsBundle)
    }

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun showMenus(it: HomePageAppMenuInfoResponse.HomePageAppMenuInfo) {
        // A null apps list throws here. A non-empty list shows the content state, and an empty one
        // shows the empty state.
        if (it.apps!!.isNotEmpty()) {
            MultiStateUtils.showContent(mMSV)
            // Clearing all three lists first makes a repeated response replace the previous
            // sections instead of appending to them.
            normalMenus.clear()
            specialMenus.clear()
            sections.clear()
            it.apps.forEach {item ->
                if (item.busFlag == "0") {
                    specialMenus.add(item)
                } else {
                    normalMenus.add(item)
                }
            }

            val normalSection = HomePageDynamicResponse.DynamicInfo("功能", normalMenus)
            val specialSection = HomePageDynamicResponse.DynamicInfo("特色", specialMenus)
            // The special section is added before the normal one, so it is first in the list
            // passed to the adapter.
            sections.add(specialSection)
            sections.add(normalSection)
            adapter!!.setNewData(sections)
        } else {
            MultiStateUtils.showEmpty(mMSV)
        }
    }

    override fun createPresenter(): MoreMenuPresenter? {
        return MoreMenuPresenter()
    }

    override fun getLayoutId(): Int = R.layout.home_activity_more_menu

    override fun initView() {
        super.initView()
        initRecyclerView()
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle(argsBundle?.getString("HOME_TITLE"))
    }

    override fun initListeners() {
        super.initListeners()
        // With refresh and load-more off, the menus come only from this single loadMenus call.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        presenter?.loadMenus()
    }

    override fun onMenuInfoClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        // The whole menu item is stored before the branch, so every target screen receives it
        // under HOME_APP_MENU_INFO_ITEM.
        navBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
        when(menuInfo.busCode) {
            "8005" -> {
                navBundle?.putString("HOME_TITLE", menuInfo.menuName)
                NavigationManager.openSpcg(this@MoreMenuActivity, navBundle)
            }
            "8006" -> {   //聚合收款
                // Copies the merchant auth status from the incoming argsBundle into the bundle
                // passed to the aggregate screen.
                val status = argsBundle?.getString("MERCHANT_AUTH_STATUS")
                navBundle?.putString("MERCHANT_AUTH_STATUS", status)
                NavigationManager.openAggregate(this@MoreMenuActivity, navBundle)
            }
            "8007" -> {   //我的终端
                NavigationManager.openMyTerminalList(this@MoreMenuActivity, navBundle)
            }
            "8008" -> { //商城
                navBundle?.putString("TITLE_NAME", menuInfo.menuName)
                NavigationManager.openShoppingMall(this@MoreMenuActivity, navBundle)
            }
            "8001" -> { //pos专区
                NavigationManager.openPosSpecialArea(this@MoreMenuActivity, navBundle)
            }
            else -> {
                // Any other busCode, including null, opens the online card application screen.
                NavigationManager.openOnlineApplicationCard(this@MoreMenuActivity, navBundle)
            }
        }
    }

    override fun showErrorMessage(msg: String?) {
        showToast(msg)
    }

    override fun openCreditCardRepayment(it: CreditCardAgentUrlResponse.CreditCardAgentUrlInfo?) {
        // The title is fixed and isClose is true. If the response info or its jumpUrl is null, a
        // null URL is passed on.
        openWebPage("信用卡还款", it?.jumpUrl, true)
    }
}
