/*
 * Lists the branches of one bank in one city and lets the user pick one. The bank and city codes
 * come from the launch arguments, and the presenter loads the list, which arrives in showBankSubs
 * and is kept in bankSubList. Typing in the search box filters that kept list locally into
 * filteredList, and clearing the box restores it. Tapping a row posts a BankBranchEvent and closes
 * the screen.
 */
package com.zaldadex.jiafutong.view.report.activity.bank.branch

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.QueryBankSubResponse
import com.zaldadex.jiafutong.model.data.report.QueryBankSubResponse.QueryBankSubItemInfo
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.report.adapter.ReportSubBankAdapter
import kotlinx.android.synthetic.main.mine_activity_addr_area.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 功能：开户支行
 */
class ReportBankBranchActivity : BackBaseActivity<ReportBankBranchContract.View, ReportBankBranchPresenter>(), ReportBankBranchContract.View {

    override fun getLayoutId(): Int = R.layout.mine_activity_addr_area

    /** 银行代码 */
    private var bankCode: String? = null

    /** 城市代码 */
    private var cityCode: String? = null

    /** 支行 */
    private var adapter: ReportSubBankAdapter? = null

    private var transBankName: String? = null //开户行

    /**
     * Holds the last non-empty list the server returned, because an empty reply does not overwrite
     * it; filtering and restoring the cleared search both read from here.
     */
    private var bankSubList: List<QueryBankSubItemInfo>? = null

    // 过滤后的新list
    private val filteredList = ArrayList<QueryBankSubItemInfo>()

    /**
     * Creates the adapter, so initListeners can attach the row click listener only if this has
     * already run; otherwise adapter?. skips it silently.
     */
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ReportSubBankAdapter()
        mRV.setIAdapter(adapter)
    }

    override fun createPresenter(): ReportBankBranchPresenter? = ReportBankBranchPresenter()

    /**
     * A non-empty reply replaces both the shown rows and the kept list. An empty reply clears the
     * rows and shows the empty state, but keeps the earlier list. Both paths stop the refresh
     * indicator.
     */
    override fun showBankSubs(it: QueryBankSubResponse.QueryBankSubInfo) {
        MultiStateUtils.showContent(mMSV)

        if (it.bankSubRes.isNotEmpty()) {
            adapter?.setNewData(it.bankSubRes)
            bankSubList = it.bankSubRes
        } else {
            if (adapter?.itemCount?:0 > 0) {
                adapter?.setNewData(null)
            }
            MultiStateUtils.showEmpty(mMSV)
        }

        mRV.setRefreshing(false)
    }

    override fun initView() {
        super.initView()

        // 加入activity到管理集合
        AppManager.addActivity(this)

        bankCode = argsBundle?.getString("REPORT_BANK_BANK_CODE")
        cityCode = argsBundle?.getString("REPORT_BANK_CITY_CODE")
        transBankName = argsBundle?.getString("REPORT_BANK_TRANS_BANK_NAME")

        initRecyclerView()

        // 加载开户支行
        presenter?.loadBankSubs()
    }

    override fun initListeners() {
        super.initListeners()
        adapter?.setOnItemClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            // 列表前有两个头部，位置需减去
            val data = adapter.getItem(position - 2) as QueryBankSubItemInfo
            // subCode is the chosen branch's own code, bankCode is the parent bank code from the
            // launch arguments, and bankName is the branch name.
            val event = BankBranchEvent()
            event.code = Constants.EventBusCode.reportBankBranchSelected
            event.subCode = data.bankCode
            event.bankCode = bankCode
            event.bankName = data.subName
            postEvent(event)

            // The close goes through AppManager, which initView registered this activity with.
            AppManager.finishActivity()
        }
        mSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 调用过滤
                    presenter?.filterBranches()
                }
                // Returning false leaves the editor's default action handling in place after
                // filtering.
                return false
            }
        })
        mSearch?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, so filtering already happens while typing. An empty box shows
            // the kept list again without a request, and reloads only if nothing was kept.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()) {
                    if (!bankSubList.isNullOrEmpty()) {
                        adapter!!.setNewData(bankSubList)
                    } else {
                        presenter?.loadBankSubs()
                    }
                } else {
                    presenter?.filterBranches()
                }
            }
        })
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("开户支行")
        mSearch.visibility= View.VISIBLE
    }

    /**
     * Keeps each branch whose subName contains the trimmed search text, ignoring case; for
     * example, "abc" matches "ABC Branch". filteredList is reused, so it is cleared first. With no
     * kept list, nothing changes and the adapter keeps its current rows.
     */
    override fun filterBranches() {
        // Whitespace-only input trims to "", which every name contains, so all branches are shown.
        val s = getSearchText().toString()
        filteredList.clear()
        if (!bankSubList.isNullOrEmpty()) {
            val length = bankSubList!!.size
            for (i in 0 until length){
                if (bankSubList!![i].subName!!.contains(s, ignoreCase = true)){
                    filteredList.add(bankSubList!![i])
                }
            }
            adapter!!.setNewData(filteredList)
        }
    }

    override fun getSearchText(): String? = mSearch?.text?.toString()?.trim()

    override fun getCityCode(): String? = cityCode

    override fun getBankCode(): String? = bankCode

    /**
     * The shown rows and the kept list stay as they were; only a message appears and refreshing
     * stops.
     */
    override fun showBankSubsError(msg: String?) {
        showToast(msg)
        mRV.setRefreshing(false)
    }
}
