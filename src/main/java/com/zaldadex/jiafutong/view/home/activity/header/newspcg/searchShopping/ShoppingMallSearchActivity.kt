/*
 * Searches mall goods and lists the results, supporting new searches, pull-to-refresh and
 * load-more on one list. Typing, the search button, a pull or a scroll to the end sets searchMode
 * and then calls the presenter's loadData. The presenter can read the keyword, product type and
 * mode back through the view contract. showLoadingView and hideLoading choose an indicator by
 * searchMode, and showGoods replaces or appends by it. canLoadMore stops a second load-more, or a
 * refresh, while one is pending. Tapping a result posts a ShoppingSearchEvent and closes the
 * screen.
 */
package com.zaldadex.jiafutong.view.home.activity.header.newspcg.searchShopping

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.jiafutong.R
import com.zaldadex.jiafutong.base.BackBaseActivity
import com.zaldadex.jiafutong.model.data.home.shoppingMall.ShoppingGoodsResponse
import com.zaldadex.jiafutong.model.event.ShoppingSearchEvent
import com.zaldadex.jiafutong.utils.KeyBoardUtils
import com.zaldadex.jiafutong.utils.MultiStateUtils
import com.zaldadex.jiafutong.view.home.adapter.newShoppingAdapter.SearchAdapter
import com.zaldadex.jiafutong.widgets.refresh.LoadMoreFooterView
import kotlinx.android.synthetic.main.shopping_mall_search_actviity.*

class ShoppingMallSearchActivity : BackBaseActivity<ShoppingMallSearchContract.View, ShoppingMallSearchPresenter>(), ShoppingMallSearchContract.View,
        OnLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    // Must be set before each loadData call, because the loading callbacks and showGoods read it.
    private var searchMode = 1 // 1 -> 新的搜索   2 -> 下拉刷新  3 -> 上拉加载

    override fun showMessage(msg: String?) {
        showToast(msg)
    }

    override fun createPresenter(): ShoppingMallSearchPresenter? {
        return ShoppingMallSearchPresenter()
    }

    private var footerText: String? = null
    private var footerView: LoadMoreFooterView? = null
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The event carries the tapped item's product name and type uid, tagged with code 22310.
        val info = adapter?.getItem(position) as ShoppingGoodsResponse.GoodsItemInfo
        val event = ShoppingSearchEvent()
        event.code = 22310
        event.productName = info.productName
        event.productTypeUid = info.productTypeUid
        // The event is posted before finish so it goes out while this screen still exists.
        postEvent(event)
        finish()
    }

    override fun getProductTypeUid(): String? {
        return argsBundle?.getString("mProductTypeUid")
    }

    override fun getSearchKeyword(): String? {
        // Removes all whitespace, not only at the ends, so "red  shoe" is sent as "redshoe".
        return mSearchEdit.text.toString().replace("\\s".toRegex(), "")
    }

    private var hasInput: Boolean? = false
    private var adapter: SearchAdapter? = null

    override fun showEmpty() {
        // Old results are cleared only when the list has items; the empty state is then shown over
        // the list.
        if ((adapter?.itemCount ?: 0) > 0) {
            adapter?.setNewData(null)
        }
        MultiStateUtils.showEmpty(mMSV)
    }

    override fun getSearchMode(): Int? {
        return searchMode
    }

    private var canLoadMore = true

    override fun onLoadMore() {
        // The mode becomes 3 even when the request below is skipped.
        searchMode = 3
        if (canLoadMore) {
            // Cleared here and set back to true only by hideLoading in mode 3, so one load-more
            // runs at a time.
            canLoadMore = false
            presenter?.loadData()
        }
    }

    override fun initView() {
        super.initView()
        val rvLM = LinearLayoutManager(this)
        mRV.layoutManager = rvLM
        adapter = SearchAdapter()
        mRV.adapter = adapter
        adapter?.setOnItemClickListener(this)
        // The list's footer is used for the loading and end states; footerText, when not null,
        // sets its bottom text.
        footerView = mRV.loadMoreFooterView as LoadMoreFooterView?
        mRV.setOnRefreshListener(this)
        mRV.setOnLoadMoreListener(this)
        footerText?.let {
            footerView?.setBottomTxt(it)
        }
    }

    override fun onRefresh() {
        // A refresh is not started while a load-more request is still in flight.
        if (!canLoadMore) {
            mRV?.setRefreshing(false)
            return
        }
        // Mode 2 makes showGoods replace the list and hideLoading stop the refresh spinner.
        searchMode = 2
        presenter?.loadData()
    }

    override fun initListeners() {
        super.initListeners()
        mSearchTv.setOnClickListener(this)
        mBack.setOnClickListener(this)

        mSearchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each text change starts a new search, so typing three letters sends three
                // requests.
                searchMode = 1
                hasInput = !mSearchEdit.text.toString().isNullOrBlank()
                presenter?.loadData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initWindow() {
        super.initWindow()
        // Focusing the field and opening the keyboard lets the user type at once.
        mSearchEdit.isFocusable = true
        KeyBoardUtils.openKeyboard(mSearchEdit, this)
        mSearchEdit.requestFocus()
    }

    override fun hideLoading() {

        // Hides the indicator that showLoadingView showed for the same mode.
        when (searchMode) {
            1 -> {
                super.hideLoading()
            }
            2 -> {
                mRV?.setRefreshing(false)
            }
            3 -> {
                // If this call never comes for a load-more, later load-mores and refreshes stay
                // blocked.
                canLoadMore = true
                footerView?.setStatus(LoadMoreFooterView.Status.GONE)
            }
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.shopping_mall_search_actviity
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.mSearchTv -> {
                searchMode = 1
                hasInput = !mSearchEdit.text.toString().isNullOrBlank()
                presenter?.loadData()
                // The keyboard is hidden only after a search from the button, not after one from
                // typing.
                KeyBoardUtils.hideKeyboard(mSearchEdit, this)
            }
            R.id.mBack -> {
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden so it doesn't stay open after the screen is left.
        KeyBoardUtils.hideKeyboard(mSearchEdit, this)
    }

    override fun showLoadingView() {
        when (searchMode) {
            1 -> {
                super.showLoadingView()
            }
            2 -> {
                mRV?.setRefreshing(true)
            }
            3 -> {
                footerView?.setStatus(LoadMoreFooterView.Status.LOADING)
            }
        }
    }
    override fun showGoods(goodsInfo: ShoppingGoodsResponse.GoodsInfo, theEnd: Boolean) {
        // On the last page, load-more is turned off and the footer shows its end state; otherwise
        // load-more is turned back on.
        if (theEnd) {
            mRV.setLoadMoreEnabled(false)
            footerView?.setStatus(LoadMoreFooterView.Status.THE_END)
        } else {
            mRV.setLoadMoreEnabled(true)
            footerView?.setStatus(LoadMoreFooterView.Status.GONE)
        }
        for (i in 0 until goodsInfo.resultList.size) {
            // Each item is stamped with the raw field text, spaces kept, unlike the keyword from
            // getSearchKeyword.
            goodsInfo.resultList[i].changeText = mSearchEdit.text.toString()
        }
        // Modes 1 and 2 replace the list with this page, while mode 3 appends it.
        if (searchMode != 3) {
            adapter?.setNewData(goodsInfo.resultList)
        } else {
            footerView?.setStatus(if (theEnd) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE)
            adapter?.addData(goodsInfo.resultList)
        }
        adapter?.notifyDataSetChanged()
    }

}
