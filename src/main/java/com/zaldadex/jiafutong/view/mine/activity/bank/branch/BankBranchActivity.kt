/*
 * Shows the branches of one bank in one city and lets the user pick one. The bank and city codes
 * come from the launch bundle. The presenter fetches the list, and showBankList displays it and
 * caches the last non-empty result in bankList. Text in the search box filters that cache locally
 * through the presenter, and clearing the box restores the cache or fetches again. Picking a row
 * posts a BankBranchEvent holding both the branch and its parent bank, then closes this screen and
 * BankActivity.
 */
package com.zaldadex.jiafutong.view.mine.activity.bank.branch

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.view.mine.activity.bank.BankActivity
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.mine.adapter.BankAdapter

import kotlinx.android.synthetic.main.mine_activity_addr_area.*
import com.zaldadex.jiafutong.utils.Constants

/**
 * 开户支行
 */
class BankBranchActivity : BackBaseActivity<BankBranchContract.View, BankBranchPresenter>(),
    BankBranchContract.View {

    /**
     * Code and name of the parent bank, read from the launch bundle. Both are copied into the
     * selection event next to the chosen branch.
     */
    private var bankCode: String? = null
    private var bankName: String? = null
    private var cityCode: String? = null
    private var adapter: BankAdapter? = null
    /**
     * Set only when comeFrom is "bind". getOfficeCode and getUserToken dereference it, so they may
     * only be called in that mode, which is the only case in which the presenter calls them.
     */
    private var userInfo: UserResponse.UserInfo? = null
    private var comeFrom: String? = null
    /**
     * The last non-empty list from the server. It is the source for local filtering and for
     * restoring the list when the search box is cleared, and an empty response leaves it
     * unchanged.
     */
    private var bankList: List<BankResponse.BankItemInfo>? = null
    /**
     * A reused buffer for filter results, cleared on every filter pass and then handed to the
     * adapter.
     */
    private val filteredList: MutableList<BankResponse.BankItemInfo> = mutableListOf()

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = BankAdapter()
        mRV.iAdapter = adapter
    }

    override fun createPresenter(): BankBranchPresenter {
        return BankBranchPresenter()
    }

    override fun initView() {
        super.initView()
        AppManager.addActivity(this)
        bankCode = argsBundle?.getString("bank_code")
        bankName = argsBundle?.getString("bank_name")
        cityCode = argsBundle?.getString("code")
        initRecyclerView()
        // The first request sends whatever search text is present, so with an empty box no
        // subBankName is added.
        presenter?.loadBanks()
    }

    override fun initListeners() {
        super.initListeners()
        adapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                // the list has two header rows before the first item
                val bankItemInfo = adapter.getItem(position - 2) as BankResponse.BankItemInfo
                // The chosen branch goes into subCode and subName, and the parent bank into
                // bankCode and bankName, so the receiver gets both levels in one event.
                val bankChooseEvent = BankBranchEvent()
                bankChooseEvent.code = Constants.EventBusCode.bankSelected
                bankChooseEvent.subCode = bankItemInfo.bankCode
                bankChooseEvent.subName = bankItemInfo.bankName
                bankChooseEvent.bankCode = bankCode
                bankChooseEvent.bankName = bankName
                postEvent(bankChooseEvent)
                // The bank picker is closed too, and then finishActivity() is called with no
                // argument.
                AppManager.finishActivity(BankActivity::class.java)
                AppManager.finishActivity()
            }
        // 搜索监听
        mSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter?.filterBanks()
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs.
                return false
            }
        })
        mSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // An empty box restores the cached list without a request, and it fetches again
                // only when nothing was cached. Example: after typing "xy" and deleting it, the
                // earlier server list is shown again.
                if (s.isNullOrEmpty()) {
                    if (!bankList.isNullOrEmpty()) {
                        adapter!!.setNewData(bankList)
                    } else {
                        presenter?.loadBanks()
                    }
                } else {
                    // Any non-empty text filters on every edit, locally and without a new request.
                    presenter?.filterBanks()
                }
            }
        })
    }

    override fun getOfficeCode(): String? {
        return userInfo!!.officeCode
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("开户支行")
        // The "bind" mode decides whether user credentials are read from the bundle here and then
        // sent by the presenter's loadBanks.
        comeFrom = SPUtils.getString("Bind_COME_FROM")
        if (comeFrom == "bind") {
            userInfo = argsBundle?.getSerializable("Bank_UESR_INFO") as UserResponse.UserInfo
        }
        mSearch.visibility = View.VISIBLE
    }

    override fun filterBanks() {
        // Matching is a case-insensitive substring test of bankName against the trimmed search
        // text. Example: "abc" keeps "ABC Branch" and drops "XYZ Branch".
        val keywords = getSearchText().toString()
        filteredList.clear()
        if (!bankList.isNullOrEmpty()) {
            for (i in 0 until bankList!!.size) {
                val bankName = bankList!![i].bankName
                if (bankName!!.contains(keywords, true)) {
                    filteredList.add(bankList!![i])
                }
            }
        } else {
            // With no cached list there is nothing to filter, so the adapter keeps what it already
            // shows.
            return
        }
        adapter!!.setNewData(filteredList)
    }

    override fun getSearchText(): String? {
        return mSearch?.text?.toString()?.trim()
    }

    override fun getCityCode(): String? {
        return cityCode
    }

    override fun getComeFrom(): String? {
        return comeFrom
    }

    override fun getBankCode(): String? {
        return bankCode
    }

    override fun showBankError(msg: String?) {
        showToast(msg)
        // Stops the refresh indicator so that a failed load does not leave it running.
        mRV.setRefreshing(false)
    }

    override fun getUserToken(): String? {
        return userInfo!!.token
    }

    override fun showBankList(it: BankResponse.BankInfo) {
        MultiStateUtils.showContent(mMSV)
        // Only a non-empty result replaces the cache. An empty one clears any rows still shown and
        // switches to the empty state.
        if (it.resultList.isNotEmpty()) {
            adapter?.setNewData(it.resultList)
            bankList = it.resultList
        } else {
            if ((adapter?.itemCount ?: 0) > 0) {
                adapter?.setNewData(null)
            }
            MultiStateUtils.showEmpty(mMSV)
        }
        mRV.isRefreshing = false
    }

    override fun getLayoutId(): Int = R.layout.mine_activity_addr_area

}
