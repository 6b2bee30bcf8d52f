/*
 * Shows an income screen with two recycler lists, month tabs and money figures that can be masked
 * with asterisks, and sends taps to other screens through NavigationManager. initView builds both
 * lists and the tab header, and initData asks the presenter for revenue records, banners and the
 * account. The answers arrive in the show* callbacks, which fill the shared item lists and refresh
 * their adapters. A boolean stored in SPUtils under "INCOME_SHOW_HIDE_AMOUNT" is true while
 * figures are visible: each show method reads it before writing amounts, and the eye icon flips
 * it.
 */
package com.zaldadex.jiafutong.view.income.fragment.income

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.androidkun.xtablayout.XTabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BaseFragment
import com.zaldadex.jiafutong.dialog.ChoiceDialog
import com.zaldadex.jiafutong.dialog.RealNameDialog
import com.zaldadex.jiafutong.model.data.home.BannerInfoUrl
import com.zaldadex.jiafutong.model.data.home.BannerMouldResponse
import com.zaldadex.jiafutong.model.data.home.HomePageAppMenuInfoResponse
import com.zaldadex.jiafutong.model.data.mine.AccountChangeCountResponse
import com.zaldadex.jiafutong.model.data.mine.DrawAccountMultiItemEntity
import com.zaldadex.jiafutong.model.data.mine.IncomeMultiItemEntity
import com.zaldadex.jiafutong.model.data.mine.OfficeAccountResponse
import com.zaldadex.jiafutong.model.data.mine.OfficeSprataBindCardResponse
import com.zaldadex.jiafutong.model.data.mine.RevenueRecordResponse
import com.zaldadex.jiafutong.model.data.mine.UpdateSprataPhoneResponse
import com.zaldadex.jiafutong.utils.AppDateUtils
import com.zaldadex.jiafutong.utils.BigDecimalUtils
import com.zaldadex.jiafutong.utils.LogUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.home.listener.OnDynamicBannerListener
import com.zaldadex.jiafutong.view.home.listener.OnDynamicMenuItemClickClickListener
import com.zaldadex.jiafutong.view.mine.adapter.IncomeDrawAccountAdapter
import com.zaldadex.jiafutong.view.mine.adapter.IncomeStatisticsRecordAdapter
import com.zaldadex.jiafutong.widgets.CommonDialogFragment
import com.zaldadex.jiafutong.widgets.CustomLinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.stx.xhb.xbanner.XBanner

import kotlinx.android.synthetic.main.income_fragment_income.*

import java.util.Date

import org.litepal.LitePal

class IncomeFragment : BaseFragment<IncomeContract.View, IncomePresenter>(), IncomeContract.View,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, ChoiceDialog.ChooseItemListener,
    OnDynamicBannerListener, OnDynamicMenuItemClickClickListener {

    /**
     * Drives the statistics list mRV over statisticsItems and gets this fragment as its banner and
     * menu listener.
     */
    private var statisticsAdapter: IncomeStatisticsRecordAdapter? = null
    /**
     * Drives the account list mRV2 over drawAccountItems. Its child clicks arrive in
     * onItemChildClick, and its bound and editable flags decide what those clicks do.
     */
    private var drawAccountAdapter: IncomeDrawAccountAdapter? = null

    /**
     * These four views come from the header inflated in setupStatisticsList and stay null until
     * setupTabFooter runs. amountAddView and amountReduceView show the month's income and expense.
     */
    private var tabLayout: XTabLayout? = null
    private var amountAddView: TextView? = null
    private var amountReduceView: TextView? = null
    private var monthView: TextView? = null
    /**
     * Backing list of statisticsAdapter. showBannerMould keeps exactly one entry with itemTpe 1 in
     * it.
     */
    private val statisticsItems: ArrayList<IncomeMultiItemEntity> = ArrayList()
    /**
     * Backing list of drawAccountAdapter, rebuilt from scratch by showBindCard.
     */
    private val drawAccountItems: ArrayList<DrawAccountMultiItemEntity> = ArrayList()
    /**
     * Tab labels are "本月", then the values AppDateUtils.getOldDateByMonth returns for offsets -1,
     * -2 and -3 with a "月" suffix. They are computed once, when the fragment object is created,
     * and tab index i matches the offset -i used in onTabSelected.
     */
    private val titles = arrayOf(
        "本月",
        "${AppDateUtils.getOldDateByMonth(Date(), -1, "M")}月",
        "${AppDateUtils.getOldDateByMonth(Date(), -2, "M")}月",
        "${AppDateUtils.getOldDateByMonth(Date(), -3, "M")}月"
    )

    /**
     * Holds the selected tab's index as a string. "0" matches the first tab, which is selected
     * during setup, and getMonthType returns it.
     */
    private var monthType = "0"

    /**
     * Month income from the last showAccountChangeCount, kept so toggleAmountVisibility can reveal
     * it without another request. It is "0.00" until then.
     */
    private var amount = "0.00"

    /**
     * Month expense, kept for the same reason as amount.
     */
    private var deduction = "0.00"

    /**
     * Null until showOfficeAccount runs. While it is null, onClickView refuses to open the draw
     * screen and toggleAmountVisibility falls back to "0.00" for each field.
     */
    private var officeAccount: OfficeAccountResponse.OfficeAccountInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.income_fragment_income
    }

    /**
     * Opens a web page with the given title and url, writing into extras rather than
     * navigationBundle.
     */
    override fun onFunctionClick(title: String?, url: String?) {
        extras?.putString("web_title", title)
        extras?.putString("web_url", url)
        NavigationManager.openWebView(activity, extras)
    }

    /**
     * setupStatisticsList must run for amountAddView, amountReduceView and the tabs to exist.
     * Until then, writes to them are skipped by the safe calls.
     */
    override fun initView() {
        super.initView()
        initImmersionBar()
        setupStatisticsList()
        setupDrawAccountList()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
    }

    override fun initData() {
        super.initData()
        // Both lists show fixed content, so pull-to-refresh and load-more are turned off.
        // refreshData is the way to reload.
        mRV.setRefreshEnabled(false)
        mRV.setLoadMoreEnabled(false)
        mDraw.setOnClickListener(this)
        mIV.setOnClickListener { v -> toggleAmountVisibility(v as ImageView) }
        presenter?.loadRevenueRecord(false)
        mABC.rightTextView.setOnClickListener { NavigationManager.openRecordDetail(activity, navigationBundle) }

        presenter?.loadBannerMould()

        // The first tab is selected in setupTabFooter before its listener is attached, so that
        // selection starts no load. This call covers the initial month.
        presenter?.loadOfficeAccountByType()
    }

    /**
     * Only mDraw is handled. The draw screen receives the whole account under "Mine_USER_AMOUNT".
     * If the account has not loaded yet, a toast asks the user to retry instead.
     */
    override fun onClickView(v: View) {
        if (v.id == com.jiahe.jiafutong.R.id.mDraw) {
            if (officeAccount == null) {
                showToast("数据响应异常,请稍后尝试!")
                return
            }
            navigationBundle?.putSerializable("Mine_USER_AMOUNT", officeAccount)
            NavigationManager.openDraw(activity, navigationBundle)
        }
    }

    /**
     * Returns the selected tab index as text, from "0" for the current month to "3" for three
     * months back.
     */
    override fun getMonthType(): String? {
        return monthType
    }

    private fun setupStatisticsList() {
        val linearLayoutManager =
            CustomLinearLayoutManager(activity)
        linearLayoutManager.setScrollEnabled(false)
        // Inflated without a parent and added as a header view of mRV. It holds the month tabs and
        // the income and expense figures.
        val tabView = LayoutInflater.from(activity).inflate(R.layout.income_layout_table_statistics_item, null)
        mRV.addHeaderView(tabView)
        setupTabFooter(tabView)
        mRV.layoutManager = linearLayoutManager
        statisticsAdapter = IncomeStatisticsRecordAdapter(statisticsItems)
        mRV.iAdapter = statisticsAdapter
        statisticsAdapter?.setOnDynamicBannerListener(this)
        statisticsAdapter?.setOnDynamicMenuItemClickListener(this)
    }

    private fun setupDrawAccountList() {
        mRV2.layoutManager = LinearLayoutManager(activity)
        drawAccountAdapter = IncomeDrawAccountAdapter(drawAccountItems)
        mRV2.iAdapter = drawAccountAdapter
        drawAccountAdapter?.onItemChildClickListener = this
    }

    /**
     * Reloads revenue records and banners only. loadOfficeAccountByType is not called, so the
     * account figures stay as they are.
     */
    fun refreshData() {
        presenter?.loadRevenueRecord(false)
        presenter?.loadBannerMould()
    }

    /**
     * Does nothing when revenueList is empty, which leaves the previous text. Otherwise the flag
     * decides: true shows accumulatedRevenue formatted (using "0" when it is null), and false
     * shows the mask.
     */
    override fun showRevenueRecord(it: RevenueRecordResponse.RevenueRecordInfo) {
        if (it.revenueList.isNotEmpty()) {
            val isHide = SPUtils.getBoolean("INCOME_SHOW_HIDE_AMOUNT") ?: false
            if (isHide) {
                mTotalAmount.text = BigDecimalUtils.formatAmount(it.accumulatedRevenue ?: "0")
            } else {
                mTotalAmount.text = "******"
            }
        }
    }

    override fun showRevenueRecordError(msg: String?) {
        showToast(msg)
    }

    /**
     * Each new account resets the screen to the masked state: every figure becomes "******", the
     * icon becomes mine_icon_gbmm_2 and the flag is set to false, so the next eye tap reveals the
     * new values. It then requests the revenue summary.
     */
    override fun showOfficeAccount(it: OfficeAccountResponse.OfficeAccountInfo) {
        this.officeAccount = it
        mDrawAmount.text = "******"
        mTotalAmount.text = "******"
        mToBeCredited.text = "******"
        mTotalCashOut.text = "******"
        amountAddView?.text = "******"
        amountReduceView?.text = "******"
        mIV.setImageResource(R.drawable.mine_icon_gbmm_2)
        SPUtils.putBoolean("INCOME_SHOW_HIDE_AMOUNT", false)
        presenter?.loadRevenueSummary(false)
    }

    override fun showOfficeAccountError(it: OfficeAccountResponse.OfficeAccountInfo) {
        showToast(it.msg)
    }

    override fun showAccountChangeCount(it: AccountChangeCountResponse.AccountChangeCountInfo) {
        // Revenue and expense are stored before the flag check, so a later reveal in
        // toggleAmountVisibility can use them. They are shown with a sign only while the flag is
        // true.
        amount = it.revenue
        deduction = it.expend
        val isHide = SPUtils.getBoolean("INCOME_SHOW_HIDE_AMOUNT") ?: false
        if (isHide) {
            amountAddView?.text = "+${BigDecimalUtils.formatAmount(amount, 2)}"
            amountReduceView?.text = "-${BigDecimalUtils.formatAmount(deduction, 2)}"
        } else {
            amountAddView?.text = "******"
            amountReduceView?.text = "******"
        }
    }

    /**
     * Failure is only logged, so amount and deduction keep their earlier values.
     */
    override fun showAccountChangeCountError(it: String?) {
        LogUtils.debug("查看机构月累计支出&收益统计：", it)
    }

    /**
     * Opens the phone-change page in the web view, with "View_Source" set to "change" in
     * navigationBundle.
     */
    override fun showUpdatePhone(it: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
        navigationBundle?.putString("View_Source", "change")
        navigationBundle?.putString("web_title", "修改手机号")
        navigationBundle?.putString("web_url", it.url)
        NavigationManager.openWebView(activity, navigationBundle)
    }

    override fun showUpdatePhoneError(it: UpdateSprataPhoneResponse.UpdateSprataPhoneInfo) {
        showToast(it.msg)
    }

    /**
     * Rebuilds the account rows from resultList: type "1" becomes itemTpe 2, "2" becomes itemTpe 3
     * and "3" becomes itemTpe 1. Entries of any other type are dropped. For example, types "3",
     * "1", "9" give two rows, with itemTpe 1 and 2. A non-empty result holding only unknown types
     * shows the content state with no rows.
     */
    override fun showBindCard(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        // Cleared before either branch, so an empty result leaves no stale rows.
        drawAccountItems.clear()
        if (it.resultList.isNotEmpty()) {
            MultiStateUtils.showContent(mMSV2)
            for (a in it.resultList.indices) {
                when (it.resultList[a].type) {
                    "1" -> {
                        val item = DrawAccountMultiItemEntity()
                        item.itemTpe = 2
                        item.realName = it.resultList[a].realName
                        item.type = it.resultList[a].type
                        item.accountNo = it.resultList[a].accountNo
                        item.status = it.resultList[a].status
                        item.name = it.resultList[a].name
                        item.bankName = it.resultList[a].bankName
                        item.iconUrl = it.resultList[a].iconUrl
                        drawAccountItems.add(item)
                    }
                    "2" -> {
                        val item = DrawAccountMultiItemEntity()
                        item.itemTpe = 3
                        item.realName = it.resultList[a].realName
                        item.type = it.resultList[a].type
                        item.accountNo = it.resultList[a].accountNo
                        item.status = it.resultList[a].status
                        item.name = it.resultList[a].name
                        item.bankName = it.resultList[a].bankName
                        item.iconUrl = it.resultList[a].iconUrl
                        drawAccountItems.add(item)
                    }
                    "3" -> {
                        val item = DrawAccountMultiItemEntity()
                        item.itemTpe = 1
                        item.realName = it.resultList[a].realName
                        item.type = it.resultList[a].type
                        item.accountNo = it.resultList[a].accountNo
                        item.status = it.resultList[a].status
                        item.name = it.resultList[a].name
                        item.bankName = it.resultList[a].bankName
                        item.iconUrl = it.resultList[a].iconUrl
                        drawAccountItems.add(item)
                    }
                }
            }
        } else {
            MultiStateUtils.showEmpty(mMSV2)
        }
        drawAccountAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the empty state but leaves drawAccountItems and the adapter untouched.
     */
    override fun showBindCardError(it: OfficeSprataBindCardResponse.OfficeSprataBindCardInfo) {
        MultiStateUtils.showEmpty(mMSV2)
    }


    /**
     * Autoplay follows onStart and onStop. Both calls do nothing until onBannerBind has supplied a
     * banner.
     */
    override fun onStart() {
        super.onStart()
        startBannerAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        stopBannerAutoPlay()
    }

    /**
     * footView is the header view inflated in setupStatisticsList. If it is null, none of the
     * header fields are set.
     */
    private fun setupTabFooter(footView: View?) {
        if (footView != null) {
            tabLayout = footView.findViewById(com.jiahe.jiafutong.R.id.mTabLayout)
            amountAddView = footView.findViewById(R.id.mAmountAdd)
            amountReduceView = footView.findViewById(R.id.mAmountReduce)
            monthView = footView.findViewById(com.jiahe.jiafutong.R.id.mMonth)
            for (i in titles.indices) {
                tabLayout!!.addTab(tabLayout?.newTab()!!.setText(titles[i]))
            }
            // Tab 0 is selected before the listener below is added, so this selection does not
            // reach onTabSelected and monthType keeps its initial "0".
            tabLayout!!.getTabAt(0)?.select()
            val simpleDateFormatM = AppDateUtils.getOldDateByMonth(Date(), 0, "M")
            monthView?.text = simpleDateFormatM
            tabLayout?.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: XTabLayout.Tab?) {
                }

                override fun onTabReselected(tab: XTabLayout.Tab?) {
                }

                // Tab position p sets monthType to p as text, shows the month for offset -p and
                // reloads the account. For example, the third tab gives monthType "2" and the
                // month two before today.
                override fun onTabSelected(tab: XTabLayout.Tab?) {
                    monthType = tab?.getPosition().toString()
                    val date = Date()
                    val simpleDateFormatM = AppDateUtils.getOldDateByMonth(date, -tab!!.getPosition(), "M")
                    monthView?.text = simpleDateFormatM
                    presenter?.loadOfficeAccountByType()
                }
            })
        }
    }

    /**
     * A stored true means the figures are visible, so they get masked. A stored false reveals them
     * from officeAccount and the kept amount and deduction. The flag is then saved inverted, so
     * taps alternate. The total view gets earnAmount here, while showRevenueRecord writes
     * accumulatedRevenue into the same view.
     */
    private fun toggleAmountVisibility(iv: ImageView) {
        val mHideAmount = SPUtils.getBoolean("INCOME_SHOW_HIDE_AMOUNT") ?: false
        if (mHideAmount) {
            iv.setImageResource(R.drawable.mine_icon_gbmm_2)
            mTotalAmount.text = "******"
            mDrawAmount.text = "******"
            mToBeCredited.text = "******"
            mTotalCashOut.text = "******"
            amountAddView?.text = "******"
            amountReduceView?.text = "******"
        } else {
            iv.setImageResource(R.drawable.mine_icon_xsmm_2)
            mDrawAmount.text = BigDecimalUtils.formatAmount(officeAccount?.totalAmount ?: "0.00")
            mTotalAmount.text = BigDecimalUtils.formatAmount(officeAccount?.earnAmount ?: "0.00")
            mToBeCredited.text = BigDecimalUtils.formatAmount(officeAccount?.notArrive ?: "0.00")
            mTotalCashOut.text = BigDecimalUtils.formatAmount(officeAccount?.drawAmount ?: "0.00")

            amountAddView?.text = "+${BigDecimalUtils.formatAmount(amount, 2)}"
            amountReduceView?.text = "-${BigDecimalUtils.formatAmount(deduction, 2)}"
        }
        SPUtils.putBoolean("INCOME_SHOW_HIDE_AMOUNT", !mHideAmount)
    }

    override fun createPresenter(): IncomePresenter {
        return IncomePresenter()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Subtracting 2 turns the list position into the adapter item index, so position 2 gives
        // the first item. The item is passed on under "Revenue_RECORD_INFO".
        val item = adapter!!.getItem(position - 2) as RevenueRecordResponse.RecordInfo
        navigationBundle?.putSerializable("Revenue_RECORD_INFO", item)
        NavigationManager.openEarnDetail(activity, navigationBundle)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The row is read with the same minus-2 offset and is used only for the electronic account
        // number.
        val item = adapter?.getItem(position - 2) as DrawAccountMultiItemEntity
        // When authStatus is "0", every child tap only opens the real-name dialog, whose confirm
        // button leads to the real-name photo screen.
        if (officeAccount?.authStatus == "0") {
            RealNameDialog.show(activity!!, object : RealNameDialog.PolicyListener {
                override fun onConfirm() {
                    NavigationManager.openRealNamePhoto(activity, navigationBundle)
                }
            })
            return
        }
        when (view?.id) {
            com.jiahe.jiafutong.R.id.mZFB, com.jiahe.jiafutong.R.id.mReplaceZFB -> {
                NavigationManager.openBindZfb(activity, navigationBundle)
            }
            com.jiahe.jiafutong.R.id.mBindZFB -> {

            }
            // The bank card can be changed only when the adapter reports it both bound and
            // editable. Bound but not editable does nothing, and not bound shows a notice that the
            // card is under review.
            R.id.mReplace, R.id.mReplaceTV -> {
                val yhcEditable = drawAccountAdapter?.getYhcEditable()
                val yhcBound = drawAccountAdapter?.getYhcBound()
                if (yhcBound!!) {
                    if (yhcEditable!!) {
                        NavigationManager.openModifyCard(activity, navigationBundle)
                    }
                } else {
                    CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("卡片正在审核中，暂时无法操作，请您耐心等待~")
                        .withTitle("温馨提示")
                        .withConfirmBtn("我知道了") {
                        }
                        .withAutoDismiss(true)
                        .buildDialog().show(activity?.supportFragmentManager!!, "test")
                }
            }
            com.jiahe.jiafutong.R.id.mYHC -> {
                navigationBundle?.putString("CASH_COME_SOURCE", "CASH_ACCOUNT")
                NavigationManager.openBindYhc(activity, navigationBundle)
            }
            R.id.mElectronic -> {
                val bound = drawAccountAdapter?.getYhcBound()
                navigationBundle?.putString("CASH_COME_SOURCE", "CASH_ACCOUNT")
                NavigationManager.openBindElectronic(activity, navigationBundle)
            }
            // The electronic card follows the same pattern. Bound and editable opens ChoiceDialog
            // with this row's accountNo, and its choices return in onCenterClick and onTopClick.
            // Not bound shows the review notice.
            R.id.mElectronicReplace, R.id.mElectronicReplaceTV -> {
                val bound = drawAccountAdapter?.getElectronicBound()
                val editable = drawAccountAdapter?.getElectronicEditable()
                val yhcEditable = drawAccountAdapter?.getYhcEditable()
                val yhcBound = drawAccountAdapter?.getYhcBound()
                if (bound!!) {
                    if (editable!!) {
                        ChoiceDialog.show(context!!, item.accountNo, this)
                    }
                } else {
                    CommonDialogFragment.CommonDialogBuilder()
                        .withMessage("电子卡片正在审核中，暂时无法操作，请您耐心等待~")
                        .withTitle("温馨提示")
                        .withConfirmBtn("我知道了") {
                        }
                        .withAutoDismiss(true)
                        .buildDialog().show(activity?.supportFragmentManager!!, "test")
                }
            }
        }
    }

    /**
     * ChoiceDialog choice that reloads the office account through loadOfficeAccount.
     */
    override fun onCenterClick() {
        presenter?.loadOfficeAccount()
    }

    /**
     * ChoiceDialog choice that opens the card modification screen.
     */
    override fun onTopClick() {
        NavigationManager.openXModifyCard(activity, navigationBundle)
    }

    /**
     * Writes the menu name under "HOME_TITLE" for every code, then opens the screen mapped to
     * groupCode. Several short codes and 9000-range codes lead to the same screen; for example,
     * "1" and "9003" both call openHbgl. Unknown codes only leave the title in the bundle.
     */
    override fun onMenuItemClick(groupCode: String?, menuName: String?) {
        navigationBundle?.putString("HOME_TITLE", menuName)
        when (groupCode) {
            "1" -> NavigationManager.openHbgl(activity, navigationBundle)
            "2" -> NavigationManager.openMineRights(activity, navigationBundle)
            "3" -> NavigationManager.openExerciseList(activity, navigationBundle)
            "4" -> NavigationManager.openSpcg(activity, navigationBundle)
            "5" -> {
                // LitePal.getDatabase() runs before the report opens, and the same pair is used for "9006".
                LitePal.getDatabase()
                NavigationManager.openReport(activity, navigationBundle)
            }
            "6" -> NavigationManager.openMerchantList(activity, navigationBundle)
            // 物料分享
            "7",
            "9002" -> {
                val sp = SPUtils
                // When shareFlag is "1", shareFlagMsg is shown as a toast instead of opening
                // material sharing.
                if (sp.getString("shareFlag") == "1") {
                    showToast(sp.getString("shareFlagMsg"))
                } else {
                    NavigationManager.openMaterialShare(activity, navigationBundle)
                }
            }
            "8" -> NavigationManager.openRedEnvelopes(activity, navigationBundle)
            "9001" -> NavigationManager.openSpcg(activity, navigationBundle)
            "9003" -> NavigationManager.openHbgl(activity, navigationBundle)
            "9004" -> NavigationManager.openMineRights(activity, navigationBundle)
            "9005" -> NavigationManager.openScore(activity, navigationBundle)
            "9006" -> {
                LitePal.getDatabase()
                NavigationManager.openReport(activity, navigationBundle)
            }
            "9007" -> NavigationManager.openMerchantList(activity, navigationBundle)
            "9008","11" -> NavigationManager.openTerminalBinding(activity, navigationBundle)
            "9009" -> NavigationManager.openExerciseList(activity, navigationBundle)
            "9010" -> NavigationManager.openCollege(activity, navigationBundle)
            "9011" -> NavigationManager.openMyRights(activity, navigationBundle)
            "9012" -> NavigationManager.openRedEnvelopes(activity, navigationBundle)
        }
    }

    override fun showBannerMouldError(msg: String?) {
        showToast(msg)
    }

    /**
     * Reused across calls. The banner row built in showBannerMould holds a reference to this same
     * list.
     */
    private val bannerInfos = ArrayList<BannerInfoUrl>()

    /**
     * An empty bannerList still yields one placeholder entry made of blank fields, so the banner
     * row is added either way. Any earlier itemTpe 1 row is removed before the new one is
     * appended. This way repeated loads from refreshData keep exactly one banner row, and it sits
     * after all other items.
     */
    override fun showBannerMould(it: BannerMouldResponse.BannerMouldInfo) {
        bannerInfos.clear()
        if (it.bannerList.isNotEmpty()) {
            for (a in it.bannerList.indices) {
                bannerInfos.add(BannerInfoUrl(it.bannerList[a]))
            }
        } else {
            bannerInfos.add(BannerInfoUrl(BannerMouldResponse.BannerInfo("", "", "", "", "", "")))
        }
        statisticsItems.removeAll { item -> item.itemTpe == 1 }
        val element = IncomeMultiItemEntity()
        element.itemTpe = 1
        element.dynamicBannerInfo = bannerInfos
        statisticsItems.add(element)
        statisticsAdapter?.notifyDataSetChanged()
    }

    /**
     * The adapter hands over its XBanner here. It is kept so onStart and onStop can control
     * autoplay.
     */
    override fun onBannerBind(banner: XBanner?) {
        this@IncomeFragment.banner = banner
    }

    /**
     * Opens the banner picture screen with param as the picture and a fixed title.
     */
    override fun onMenuGroupClick(param: String?) {
        navigationBundle?.putString("Banner_FRAGMENT_URL_PIC", param)
        navigationBundle?.putString("Banner_FRAGMENT_URL_TITLE", "详情")
        NavigationManager.openBannerPicture(activity, navigationBundle)
    }

    override fun onMenuInfoClick(menuInfo: HomePageAppMenuInfoResponse.HomePageMenuInfo) {
        // Routes on busCode: 8005, 8006, 8008, 8007 and 8001 each open their own screen. Any other
        // code, including null, opens the online card application with the whole menuInfo.
        if (menuInfo.busCode == "8005") {
            navigationBundle?.putString("HOME_TITLE", menuInfo.menuName)
            NavigationManager.openSpcg(activity, navigationBundle)
        } else if (menuInfo.busCode == "8006") {
            navigationBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
            NavigationManager.openAggregate(activity, navigationBundle)
        } else if (menuInfo.busCode == "8008") {
            navigationBundle?.putString("TITLE_NAME", menuInfo.menuName)
            NavigationManager.openShoppingMall(activity, navigationBundle)
        } else if (menuInfo.busCode == "8007") {
            NavigationManager.openMyTerminalList(activity, navigationBundle)
        } else if (menuInfo.busCode == "8001") {
            navigationBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
            NavigationManager.openPosSpecialArea(activity, navigationBundle)
        } else {
            navigationBundle?.putSerializable("HOME_APP_MENU_INFO_ITEM", menuInfo)
            NavigationManager.openOnlineApplicationCard(activity, navigationBundle)
        }
    }

    private fun startBannerAutoPlay() {
        banner?.startAutoPlay()
    }

    private fun stopBannerAutoPlay() {
        banner?.stopAutoPlay()
    }

    /**
     * Null until onBannerBind runs.
     */
    private var banner: XBanner? = null

}
