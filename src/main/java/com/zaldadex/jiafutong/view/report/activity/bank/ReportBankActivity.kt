/*
 * Shows a searchable list of banks and opens the branch screen when one is tapped, passing the
 * city code, bank code and a joined bank-name string in the navigation bundle. The presenter
 * fetches the list on start and on pull-to-refresh, and showBankList keeps it in bankList. The
 * search box filters that list locally into filteredList, going through the presenter. Clearing
 * the search restores bankList, or fetches again if nothing was loaded.
 */
package com.zaldadex.jiafutong.view.report.activity.bank

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnRefreshListener
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.report.QueryBankResponse
import com.zaldadex.jiafutong.utils.AppManager
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.utils.NavigationManager
import com.zaldadex.jiafutong.view.report.adapter.ReportBankAdapter
import kotlinx.android.synthetic.main.report_activity_addr_area.*

class ReportBankActivity : BackBaseActivity<ReportBankContract.View, ReportBankPresenter>(),
    ReportBankContract.View, OnRefreshListener {

    private var adapter: ReportBankAdapter? = null

    // Holds the full list from the last non-empty response. Every search filters this list, and it
    // is put back when the search box is cleared. It stays null until a load returns items.
    private var bankList: List<QueryBankResponse.QueryBankItemInfo>? = null

    private var cityCode: String? = null

    override fun createPresenter(): ReportBankPresenter? {
        return ReportBankPresenter()
    }

    override fun showBankList(it: QueryBankResponse.QueryBankInfo) {
        MultiStateUtils.showContent(mMSV)
        if (it.bankInfoRes.isNotEmpty()) {
            adapter?.setNewData(it.bankInfoRes)
            bankList = it.bankInfoRes
        } else {
            // An empty result clears rows already shown before switching to the empty state.
            // bankList keeps its earlier value.
            if ((adapter?.itemCount ?: 0) > 0) {
                adapter?.setNewData(null)
            }
            MultiStateUtils.showEmpty(mMSV)
        }
        // Ends the refresh spinner on both the filled path and the empty path.
        mRV.setRefreshing(false)
    }

    override fun initView() {
        super.initView()

        AppManager.addActivity(this)
        cityCode = argsBundle?.getString("REPORT_ACCOUNT_CITY_CODE")

        initRecyclerView()

        presenter?.loadBankList()
    }

    // The reload is posted 500 ms later on a Handler for the current thread. showBankList or
    // showBankError later stops the spinner.
    override fun onRefresh() {
        Handler().postDelayed({
            presenter?.loadBankList()
        }, 500)
    }

    override fun initListeners() {
        super.initListeners()

        mRV.setOnRefreshListener(this)
        adapter?.setOnItemClickListener { adapter, view, position ->
            // the list shows two header rows before the items
            val item = adapter.getItem(position - 2) as QueryBankResponse.QueryBankItemInfo
            navBundle?.putString("REPORT_BANK_CITY_CODE", cityCode)
            navBundle?.putString("REPORT_BANK_BANK_CODE", item.bankCode)
            // Nulls become empty strings, so a bank with only bankNameHK set gives ",name," and
            // the string still keeps both commas.
            val outBankCodeHK = item.outBankCodeHK ?: ""
            val bankNameHK = item.bankNameHK ?: ""
            val totalCodeHK = item.totalCodeHK ?: ""
            val hk = outBankCodeHK + "," + bankNameHK + "," + totalCodeHK
            navBundle?.putString("REPORT_BANK_TRANS_BANK_NAME", hk)
            NavigationManager.openReportBankBranch(this, navBundle)
        }
        mSearch?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter?.filterBanks()
            }
            // Returning false leaves the key event to the default handling after the search runs.
            false
        }
        mSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty box puts back the full list when one is held and otherwise fetches the
                // list again. Any other text filters locally.
                if (s == null || s.isEmpty()) {
                    if (!bankList.isNullOrEmpty()) {
                        adapter!!.setNewData(bankList)
                    } else {
                        presenter?.loadBankList()
                    }
                } else {
                    presenter?.filterBanks()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initWindow() {
        super.initWindow()

        setActionBarTitle("开户银行")
        mSearch.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.report_activity_addr_area
    }

    private fun initRecyclerView() {
        mRV.layoutManager = LinearLayoutManager(this)
        adapter = ReportBankAdapter()
        mRV.iAdapter = adapter
    }

    // Matches are case-insensitive substrings of bankName against the trimmed search text, so "ag"
    // matches "Agricultural Bank". An empty search text matches every named bank. If bankList is
    // null or empty, the adapter is left unchanged.
    override fun filterBanks() {
        val searchText = getSearchText().toString()
        filteredList.clear()
        bankList?.let {
            if (it.isNotEmpty()) {
                for (i in 0 until it.size) {
                    val bankName = it[i].bankName
                    // Items with a null or blank bankName are skipped.
                    if (bankName.isNullOrBlank()) {
                        continue
                    }
                    if (bankName.contains(searchText, true)) {
                        filteredList.add(it[i])
                    }
                }
                adapter!!.setNewData(filteredList)
            }
        }
    }

    override fun getSearchText(): String? = mSearch?.text?.toString()?.trim()

    override fun getCityCode(): String? = cityCode

    override fun showBankError(msg: String?) {
        showToast(msg)
        mRV.setRefreshing(false)
    }

    // This list is reused across searches and cleared at the start of each filter pass.
    private val filteredList = ArrayList<QueryBankResponse.QueryBankItemInfo>()
}
