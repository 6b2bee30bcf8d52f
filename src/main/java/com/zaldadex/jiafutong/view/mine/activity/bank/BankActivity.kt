/*
 * Shows a pull-to-refresh list of banks for a city code, lets the user narrow it with a search
 * box, and passes the chosen bank on. initView reads the arguments and asks BankPresenter to load,
 * and the presenter answers through showBankList or showBankListError. The full result is cached
 * in bankList, so searches filter it locally instead of fetching again. A tap either opens the
 * branch picker with the bank's code and name or, when CARD_TYPE is "1", posts the choice as an
 * event and closes this screen.
 */
package com.zaldadex.jiafutong.view.mine.activity.bank

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.mine.BankResponse
import com.zaldadex.jiafutong.model.data.user.UserResponse
import com.zaldadex.jiafutong.model.event.BankBranchEvent
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.utils.SPUtils
import com.zaldadex.jiafutong.view.mine.adapter.BankAdapter
import com.zaldadex.jiafutong.widgets.ClearEditText
import com.kennyc.view.MultiStateView
import kotlinx.android.synthetic.main.mine_activity_addr_area.*
import com.zaldadex.jiafutong.utils.Constants

class BankActivity : BackBaseActivity<BankContract.View, BankPresenter>(), BankContract.View, OnRefreshListener {
    /**
     * City code from the arguments; it is sent as cityCode in the request and forwarded to the
     * branch picker.
     */
    private var code: String? = null
    /**
     * When "1", a tap returns the bank through an event instead of opening the branch screen.
     */
    private var cardType: String? = null
    override fun getLayoutId(): Int = R.layout.mine_activity_addr_area

    private var adapter: BankAdapter? = null
    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = BankAdapter()
        mRV.iAdapter = adapter
    }

    /**
     * Last non-empty server result, used for filtering and for restoring the list when the search
     * box is cleared; an empty response leaves it unchanged.
     */
    private var bankList : List<BankResponse.BankItemInfo>? = null
    /*************************************** LogicPart ***************************************/
    override fun createPresenter(): BankPresenter = BankPresenter()
    override fun initView() {
        super.initView()
        AppManager.addActivity(this)
        code = argsBundle?.getString("code")
        cardType = argsBundle?.getString("CARD_TYPE")
        initRecyclerView()
        presenter?.loadBanks()
    }

    override fun onRefresh() {
        // Reloads half a second after the pull; showBankList or showBankListError stops the
        // refresh indicator.
        Handler().postDelayed({
            presenter?.loadBanks()
        }, 500)
    }

    override fun initListeners() {
        super.initListeners()
        mRV.setOnRefreshListener(this)
        adapter?.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                // The clicked position runs 2 ahead of the data index, so position 2 maps to the
                // first bank.
                val info = adapter.getItem(i - 2) as BankResponse.BankItemInfo
                if (cardType != "1") {
                    if (comeFrom == "bind") {
                        // Only the bind flow carries the user info on to the branch screen.
                        navBundle?.putSerializable("Bank_UESR_INFO", userInfo)
                    }
                    navBundle?.putString("code", code)
                    navBundle?.putString("bank_code", info.bankCode)
                    navBundle?.putString("bank_name", info.bankName)
                    NavigationManager.openBankBranch(this@BankActivity, navBundle)
                }
                else{
                    val bankBranchEvent = BankBranchEvent()
                    bankBranchEvent.code = Constants.EventBusCode.bankSelected
                    bankBranchEvent.bankCode = info.bankCode
                    bankBranchEvent.bankName = info.bankName
                    // Receivers of bankSelected get the code and name, then this screen is closed
                    // through AppManager, with which initView registered it.
                    postEvent(bankBranchEvent)
                    AppManager.finishActivity()
                }
            }
        })
        mSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter?.search()
                }

                // Returning false leaves the default IME handling in place, even after a search.
                return false
            }
        })
        mSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A cleared box restores the cached list with no network call, and reloads from
                // the server only when nothing is cached.
                if (s == null || s.isEmpty()) {
                    if (!bankList.isNullOrEmpty()) {
                        adapter!!.setNewData(bankList)
                    } else {
                        presenter?.loadBanks()
                    }
                } else {
                    // Each change that leaves text re-filters locally: the presenter's search just
                    // calls filterBanks.
                    presenter?.search()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    private var userInfo: UserResponse.UserInfo? = null
    override fun getOfficeCode(): String? {
        // Throws if userInfo is null; the presenter asks for this only when comeFrom is "bind",
        // the same case in which initWindow fills userInfo.
        return userInfo!!.officeCode
    }

    override fun initWindow() {
        super.initWindow()
        setActionBarTitle("开户行")
        // comeFrom is read from shared preferences, not the intent, and decides both whether user
        // info is read here and whether the presenter adds officeCode and token.
        comeFrom = SPUtils.getString("Bind_COME_FROM")
        if (comeFrom == "bind") {
            userInfo = argsBundle?.getSerializable("Bind_USER_INFO") as UserResponse.UserInfo
        }
        mSearch.visibility = View.VISIBLE
    }

    /**
     * Reused buffer that is cleared and refilled on each search, then handed to the adapter.
     */
    private val filteredList : ArrayList<BankResponse.BankItemInfo> = ArrayList()
    override fun filterBanks() {
        val query: String = getSearchText().toString()
        // keep only the banks whose name contains the query, ignoring case
        filteredList.clear()
        // With nothing cached, the adapter keeps whatever it already shows.
        if (!bankList.isNullOrEmpty()) {
            for (i in bankList!!.indices) {
                val city = bankList!![i].bankName
                // Example: the query "bank" keeps "Bank of X" and "XBANK" but not "Credit Union";
                // getSearchText has already trimmed the query.
                if (city!!.contains(query, ignoreCase = true)) {
                    filteredList.add(bankList!![i])
                }
            }
            adapter!!.setNewData(filteredList)
        }
    }

    override fun getSearchText(): String? {
        return mSearch?.text?.toString()?.trim()
    }

    override fun getCityCode(): String? {
        return code
    }

    private var comeFrom: String? = null
    override fun getComeFromValue(): String? {
        return comeFrom
    }

    /*************************************** PresenterImpl ***************************************/
    override fun showBankListError(msg: String?) {
        showToast(msg)
        mRV.setRefreshing(false)
    }

    override fun getUserToken(): String? {
        return userInfo!!.token
    }

    override fun showBankList(bankInfo: BankResponse.BankInfo) {
        // The content state is shown first and is replaced by the empty state only when the result
        // has no items.
        MultiStateUtils.showContent(mMSV)
        if (!bankInfo.resultList.isEmpty()) {
            adapter?.setNewData(bankInfo.resultList)
            bankList = bankInfo.resultList
        } else {
            // Clears old rows so the empty view does not sit over stale data; bankList keeps its
            // previous value.
            if ((adapter?.itemCount ?: 0) > 0) {
                adapter?.setNewData(null)
            }
            MultiStateUtils.showEmpty(mMSV)
        }
        mRV.setRefreshing(false)
    }
}
